import de.looksgood.ani.Ani;

import hypermedia.net.UDP;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;
import processing.xml.XMLElement;

public class DataLogger_GUI extends PApplet {
	/*----------------------------------------------------------------------------------------------------------------
	 * * *******************************************************************************************************
	 *  UDP - User Datagram Protocol 
	 *  * *******************************************************************************************************
	 *---------------------------------------------------------------------------------------------------------------- */ 
	// define the UDP object 
	UDP udpTemperature;
	UDP udpAccelerometer;

	// define multicast address 
	String MULTICAST_IP = System.getProperty("multicast.ip", "224.0.0.1"); 
	int TEMPERATURE_PORT = 51016; 
	int ACCELEROMETER_PORT = 51017;

	/*----------------------------------------------------------------------------------------------------------------
	 * * *******************************************************************************************************
	 *  Global Variables 
	 *  * *******************************************************************************************************
	 *---------------------------------------------------------------------------------------------------------------- */ 
	classThermostat Thermostat;
	classAccelerometer Accel;
	classGraph ShortTermGraph;
	classGraph LongTermGraph;
	classPowerGraph PowerGraph;

	/**
	 * These lengths match the handler's size limits and the classGraph branch that treats more
	 * than 60 points as the 24-hour graph.
	 */
	float[] ShortTermTimeAlignedBuffer = new float[60];           // array to hold 60s of temperature data ordered in running order
	float[] LongTermTimeAlignedBuffer = new float[1440];          // array to hold 24h of temperature data ordered in running order
	float[] MspPowerData = new float[150];                        // array to hold power consumption data

	/**
	 * Number of filled MspPowerData entries, from 0 to 150.
	 */
	int MspPowerActiveIndex = 0;

	String TI_LINK = "http://www.ti.com";
	String PDE_LINK = "http://www.pde.com";

	PImage PDEImg;                   
	PImage TIImg; 
	PImage UpHotSpot;
	PImage DownHotSpot;

	// Positioning of logos
	int TI_IMG_X = 840;            // position of TI logo  X
	int TI_IMG_Y = 573;            // position of TI logo  Y
	int PDE_IMG_X = 29;            // position of PDE logo  X
	int PDE_IMG_Y = 612;           // position of PDE logo  Y

	PFont f; 

	String TemperatureUnitsString;

	/**
	 * The accelerometer view stays while millis() is less than this plus 1000. Starting at -1001
	 * makes that test false until the first 0x06 packet.
	 */
	int AccelerometerLastUpdateMs = -1001;      // timestamp of the most recent PacketType 0x06 - which include accelerometer data
	int lastSecond;

	int NumOfBytesReceivedCounter = 0;

	boolean HotSpotActive = false;

	int View;
	int NewView;
	int LastView;

	// Configurable values
	int SHORT_TERM_GRAPH_VIEW = 0;
	int LONG_TERM_GRAPH_VIEW = 1;
	int POWER_GRAPH_VIEW = 2;
	int ACCELEROMETER_VIEW = 3;

	// Positioning of thermometer, short term graph and long term graph
	int THERM_X_LOC = 75;             // position of thermometer and thumbnail graph X
	int THERM_Y_LOC = 150;            // position of thermometer and thumbnail graph Y
	int SHORT_TERM_X_LOC = 300;      // position of short term graph X
	int SHORT_TERM_Y_LOC = 240;       // position of short term graph Y
	int LONG_TERM_X_LOC = 300;        // position of long term graph X
	int LONG_TERM_Y_LOC = 240;        // position of long term graph Y
	int POWER_GRAPH_X_LOC = 300;       // position of power graph X 
	int POWER_GRAPH_Y_LOC = 340;
	int ACCELEROMETER_X_LOC = 476;            // position of Accelerometer X  
	int ACCELEROMETER_Y_LOC = 240;

	/**
	 * -500 parks a view above the window. Only the long-term graph starts on screen.
	 */
	int ShortTermGraphYoffset = -500;
	int LongTermGraphYoffset = LONG_TERM_Y_LOC;
	int PowerGraphYoffset = -500;
	int AccelerometerYoffset = -500;

	// Graph state machine
	String ViewArray[] = {"ShortTermGraphYoffset","LongTermGraphYoffset","PowerGraphYoffset"};
	/**
	 * ViewArray holds field names that Ani animates by name, so they must match the fields
	 * exactly. Both arrays are indexed by view numbers 0..2. LastView only ever holds 0..2,
	 * because the accelerometer view has no entry. The power graph is drawn upward from its y, so
	 * 340 puts its 100-pixel area at 240..340, level with the other graphs.
	 */
	int ViewYOffsetArray[] = {SHORT_TERM_Y_LOC,LONG_TERM_Y_LOC,POWER_GRAPH_Y_LOC};

	PImage msp;

	classGraph MyGraph;

	byte TestBuffer[];

	// This is called once, automagically, by processing
	public void setup() 
	{    
		// set the width, height in pixel and how to draw on screen
		size(952, 681, OPENGL);      //set the window size
		smooth();
		f = loadFont("ComicSansMS-24.vlw");    // Load font
		textFont(f);        

		// init the animation library
		Ani.init(this);

		// Must run before the units check below, which reads TemperatureUnitsString. A value other
		// than "C" or "F" leaves everything in Celsius.
		ReadConfigFile();

		// create a UDP object which will use the UDP library to send and receive UDP messages
		// 1st parameter is a reference to this sketch
		// 2nd parameter is the port number to communicate on
		// 3rd parameter is the multicast address
		udpTemperature = new UDP( this, TEMPERATURE_PORT, MULTICAST_IP );
		// The handler is found by this method name, so a renamed method stops receiving packets.
		udpTemperature.setReceiveHandler("TemperatureRxHandler");
		udpTemperature.listen( true );

		udpAccelerometer = new UDP( this, ACCELEROMETER_PORT, MULTICAST_IP );
		udpAccelerometer.setReceiveHandler("AccelerometerRxHandler");
		udpAccelerometer.listen( true );

		println(udpTemperature.isJoined());
		println(udpTemperature.isMulticast());

		Thermostat = new classThermostat(THERM_X_LOC,THERM_Y_LOC);  

		if(TemperatureUnitsString.equals("C"))
			Thermostat.SetUnits(Thermostat.UNITS_C);
		else if(TemperatureUnitsString.equals("F"))
			Thermostat.SetUnits(Thermostat.UNITS_F);

		// Call this after SetUnits, because setup() chooses the starting reading (24.5 or 85.0) by
		// units.
		Thermostat.setup();

		Accel = new classAccelerometer();
		Accel.setup(); 

		// Load images
		DownHotSpot = loadImage("DownHotSpot2.png");
		UpHotSpot = loadImage("UpHotSpot2.png");
		PDEImg  = loadImage("PDE_Logo.jpg");
		TIImg = loadImage("TI_Logo.jpg");

		// There are 60 data points in the short term graph and approximately 1440 points in the long term graph graph    
		ShortTermGraph = new classGraph(0,-500,60, 8);
		// The 60-point graph loads the 6-tick axis image; any other count loads the 4-tick one.
		LongTermGraph = new classGraph(0, 0,1440, 8.0f / 24.0f);

		// Load resources
		ShortTermGraph.setup();    
		LongTermGraph.setup();

		// The 150-pixel thumbnail, one pixel per MspPowerData entry, ends 5 px from the right
		// edge.
		PowerGraph = new classPowerGraph(width - MspPowerData.length - 5 , 55);  

		PowerGraph.setup();

		if(TemperatureUnitsString.equals("C") )
		{
			ShortTermGraph.SetUnits(Thermostat.UNITS_C);
			LongTermGraph.SetUnits(Thermostat.UNITS_C);
		}
		else if(TemperatureUnitsString.equals("F"))
		{
			ShortTermGraph.SetUnits(Thermostat.UNITS_F);
			LongTermGraph.SetUnits(Thermostat.UNITS_F);
		}  
		// Initialize state machine
		NewView = LONG_TERM_GRAPH_VIEW;
		LastView = NewView;
		View = NewView;    

		// Move IN screen
		Ani.to(this, 0.1f, "ShortTermGraphYoffset", -500.0f );
		Ani.to(this, 5, "LongTermGraphYoffset", LONG_TERM_Y_LOC); 

		// Initialize all other states
		lastSecond = second();
	}


	// This is called over and over again by processing, automagically
	public void draw() 
	{
		background(0x262626); 


		// Runs once per change of the clock second. A frame gap longer than a second still adds
		// only one sample.
		if(second() != lastSecond)
		{
			lastSecond = second();

			// In order to create the plot, we must update the plot after collecting 1 second of temperature measurments
			int bytesReceived;
			synchronized(this)                                                   // the receive threads add to the counter on their own threads
			{
				bytesReceived = NumOfBytesReceivedCounter;                       // Temporary counters to analyze how many data was sent in a 1 sec interval
				NumOfBytesReceivedCounter = 0;                                   // reset received bytes in preperation for next second      
			}

			// Bytes per second scaled by 594/7000000; e.g. 7000 bytes gives 0.594 mW.
			float mspPowerMilliWatts = (bytesReceived / 7000000.0f)*594.0f;      // tranlate received bytes reading to mili watts

			// The buffer fills left to right. Once 150 entries are filled it scrolls left one slot
			// per second, and the index stays at 150 as the count of valid entries.
			if(MspPowerActiveIndex >= MspPowerData.length)
			{
				arraycopy(MspPowerData,1,MspPowerData,0,MspPowerData.length-1);       // Shift MspPowerData
				MspPowerData[MspPowerData.length-1] = mspPowerMilliWatts;        // insert new value in the last index
			}
			else
			{
				MspPowerData[MspPowerActiveIndex] = mspPowerMilliWatts;  
				MspPowerActiveIndex++;
			}

		}

		// Draw thermostat thumbnail
		Thermostat.draw();

		// Check if hotspot is active
		UpdateViewAndDrawHotSpots();

		// Draw accelerometer
		Accel.draw(ACCELEROMETER_X_LOC, AccelerometerYoffset);

		// Draw graphs
		ShortTermGraph.draw(ShortTermTimeAlignedBuffer,SHORT_TERM_X_LOC,ShortTermGraphYoffset); 
		LongTermGraph.draw(LongTermTimeAlignedBuffer,LONG_TERM_X_LOC,LongTermGraphYoffset);
		PowerGraph.draw(MspPowerData,MspPowerActiveIndex,POWER_GRAPH_X_LOC,PowerGraphYoffset);

		// Draw logo and check if the user hovers over or clicks one of them 

		DrawLogos();
	}

	public void UpdateViewAndDrawHotSpots() 
	{
		// Draw Up Hotspot
		image(UpHotSpot,width/2-UpHotSpot.width/2,0);            

		// Draw Down Hotspot
		image(DownHotSpot,width/2-DownHotSpot.width/2,height-DownHotSpot.height);

		int CameByTouch = 0;

		// In the Up Hotspot
		if( mouseY < UpHotSpot.height && mouseX > width/2-UpHotSpot.width/2 && mouseX < width/2+UpHotSpot.width/2)  
		{
			// HotSpotActive latches, so hovering triggers only one view change until the mouse
			// leaves both hotspots. Touches are latched but ignored while the accelerometer view
			// is up.
			if(HotSpotActive == false) 
			{
				// The Up hotspot has just been activated 
				HotSpotActive = true;
				CameByTouch = 1;
			}
		}

		// In the Down Hotspot 
		else if( mouseY > height-DownHotSpot.height && mouseX > width/2-DownHotSpot.width/2 && mouseX < width/2+DownHotSpot.width/2)
		{
			if(HotSpotActive == false) 
			{
				// The Down hotspot has just been activated 
				HotSpotActive = true;
				CameByTouch = -1;
			}
		}

		// No longer in the hotspots
		else
			HotSpotActive = false;


		// Bring Accelerometer to view  
		if(millis() < AccelerometerLastUpdateMs + 1000)
		{
			// Switch to accelerometer view
			NewView = ACCELEROMETER_VIEW;

			// Animate to accelerometer view 
			if(View != NewView)
			{
				// Move previous view out            
				Ani.to(this, 5.0f, ViewArray[LastView], -500.0f);

				// Positon Accelerometer view under other views
				Ani.to(this, 0, "AccelerometerYoffset", height+500);

				// Bring it in
				Ani.to(this, 5, "AccelerometerYoffset",ACCELEROMETER_Y_LOC); 

				// Update State Machine
				LastView = View;
			}

			// Update State Machine
			View = NewView;
		}
		else
		{
			// Is this the first 'timeout' transition? If so then remove accerometer
			if(View == ACCELEROMETER_VIEW)
			{
				// Move Accelerometer out of sight 
				Ani.to(this, 5, "AccelerometerYoffset", -500f); 

				// resume the view that was interrupted by the sudden accelerometer dataflow
				View = LastView-1;
				// Together with View = LastView-1 above, the +1 step below lands back on the graph
				// that was showing before the accelerometer took over. A hotspot touch in the same
				// frame is overridden.
				CameByTouch = 1;
			}

			// Check if user touched a hotspot
			if(CameByTouch != 0)
			{               
				// If moving forward then force the next border out
				View = View + CameByTouch;            

				// State machine, loop forward and backwards
				if(View < 0)
				{
					View = POWER_GRAPH_VIEW;
				}

				// Wraps the three graph views both ways: 2+1=3 becomes 0, and 0-1 was set to 2
				// above.
				View = View % 3 ;//  wrap around the three graph views
				println(ViewArray[LastView]+","+ViewArray[View]);   

				// Check if need to position the next view above or below the current one 
				if(CameByTouch > 0)
				{
					// Place next border below the previous one  
					Ani.to(this, 0, ViewArray[View], height+500);  

					// Animate previous border above screen
					Ani.to(this, 5.0f, ViewArray[LastView], -500.0f);
				}
				else
				{
					// Place next border above the previous one  
					Ani.to(this, 0, ViewArray[View], -500.0f);  

					// Animate previous border below the screen
					Ani.to(this, 5.0f, ViewArray[LastView], height+500);
				}

				// Bring current border into view
				Ani.to(this, 5, ViewArray[View],ViewYOffsetArray[View]); 

				// write down history
				LastView = View;
			}
		}
	}

	// This method is called automagically, when data is received on the specified UDP socket.
	// The byte array containes the data, 
	// The string ip represents the ip address of the sending computer, 
	// and the integer port represents the remote port that broadcasted the receone
	public void TemperatureRxHandler(byte[] data, String ip, int port) 
	{   
		int adcSample;

		// Bytes are counted before validation, so rejected packets still feed the power estimate
		// in draw().
		synchronized(this)
		{
			NumOfBytesReceivedCounter = NumOfBytesReceivedCounter + data.length;     // Counters to analyze how much data was sent in a 1 sec interval
		}
		byte[] ArrayTempBuffer = new byte[60*24];

		if(data.length < 4)                                                    // header is 2 bytes NumOfSamples and 2 bytes StartPointer
			return;

		// Both header fields are little-endian with a sign-extended high byte, so bytes 0x3C,0x00
		// give 60, while a high byte of 0x80 or more gives a negative value that the check below
		// rejects.
		int NumOfSamples = (data[1]<<8) + (data[0] & 0xFF);                    // First 2 bytes are the number of samples in the packet
		int StartPointer = (data[3]<<8) + (data[2] & 0xFF);                    // Second 2 bytes are the start pointer 

		// ignore packets whose header does not match the payload or the buffers
		if(NumOfSamples <= 0 || StartPointer < 0 || StartPointer > NumOfSamples
				|| NumOfSamples > data.length - 4 || NumOfSamples > ArrayTempBuffer.length)
			return;

		// The threshold is 64, so packets of 61 to 64 samples take the 60-second branch and are
		// then dropped by its own length check.
		if(NumOfSamples > ShortTermTimeAlignedBuffer.length + 4)                       // more samples than the 60s buffer holds, this is the 24h data
		{
			if(NumOfSamples > LongTermTimeAlignedBuffer.length)
				return;

			//Routine to handle 24H graph, need to re align the incoming data
			// ordered the data so the most recent readings are displayed last
			arrayCopy(data,StartPointer+4,ArrayTempBuffer,0,NumOfSamples-StartPointer);    // 4 bytes were cut          2 bytes - NumOfSamples,2 bytes StartPointer              
			arrayCopy(data,4,ArrayTempBuffer,NumOfSamples-StartPointer,StartPointer);

			// Convert data to temperature
			for(int i = 0;i < NumOfSamples; i++)
			{             
				// Each 8-bit sample is scaled into the 0..1023 range ConvertToTemperature divides
				// by; e.g. 0x40 becomes 256.
				adcSample = (ArrayTempBuffer[i] & 0xFF)<<2;     // replace the 2 lsb
				// When fewer than 1440 samples arrive, entries past NumOfSamples keep their
				// earlier values.
				LongTermTimeAlignedBuffer[i] = Thermostat.ConvertToTemperature(adcSample);
			}
		}
		else
		{                                               
			if(NumOfSamples > ShortTermTimeAlignedBuffer.length)
				return;

			// ordered the data so the most recent readings are displayed last
			arrayCopy(data,StartPointer+4,ArrayTempBuffer,0,NumOfSamples-StartPointer);    // 4 bytes were cut           2 bytes - NumOfSamples,2 bytes StartPointer              
			arrayCopy(data,4,ArrayTempBuffer,NumOfSamples-StartPointer,StartPointer);

			// Convert data to temperature
			for(int i = 0;i < NumOfSamples; i++)
			{             
				adcSample = (ArrayTempBuffer[i] & 0xFF)<<2;     // replace the 2 lsb
				ShortTermTimeAlignedBuffer[i] = Thermostat.ConvertToTemperature(adcSample);
			}

			// Set thermostat LCD 
			Thermostat.temperature = ShortTermTimeAlignedBuffer[NumOfSamples-1];
		}
	}

	public void AccelerometerRxHandler(byte[] data, String ip, int port) 
	{  
		synchronized(this)
		{
			NumOfBytesReceivedCounter = NumOfBytesReceivedCounter + data.length;                     // Counters to analyze how much data was sent in a 1 sec interval
		}

		if(data.length < 7)                                                 // packet type plus 3 two-byte axis values
			return;

		int PacketType = data[0];                                           // First byte is the packet type 

		// Axes are little-endian, low byte first. Bytes 0x03,0x02 give 515.
		if(PacketType == 0x06)                          // make sure we're receiving a valid data packet, most likely to be PacketType 0x06
		{
			// set the accelerometer values
			Accel.X = (data[2]<<8) + (data[1] & 0xFF);
			Accel.Y = (data[4]<<8) + (data[3] & 0xFF);
			Accel.Z = (data[6]<<8) + (data[5] & 0xFF);   

			AccelerometerLastUpdateMs = millis();                                // update Timestamp

		}
	}

	class classThermistor
	{     
		int UNITS_C = 0;
		int UNITS_F = 1;

		int units = UNITS_C;

		int ADCLimitHigh;
		int ADCLimitLow;

		int ADCSetPoint;

		int THERMOSTAT_STATE_IDLE = 1;
		int THERMOSTAT_STATE_HEATING = 2;
		int THERMOSTAT_STATE_COOLING = 3;
		int THERMOSTAT_STATE_ALARM = 4;


		// Convert thermistor ADC reading to temperature
		public float ConvertToTemperature(float adc)
		{                           
			float thermsitorResistance = 0;
			float thermistorTemp = 0;
			float temp = 0;    

			// Voltage-divider resistance with a 470000 ohm partner: adc 256 gives
			// 470000*0.25/0.75, about 156.7 kOhm.
			thermsitorResistance = (470000 * (adc/ 1024.0f))/(1 - (adc/1024.0f));

			// 156.7 kOhm gives 66.12*0.9999904^156667, about 14.7 C. For Fahrenheit, dividing by
			// 0.5555556 is multiplying by 1.8 before adding 32.
			thermistorTemp = 66.12f * pow(0.9999904f,thermsitorResistance);

			if(units == UNITS_C)
				temp = thermistorTemp;
			else
				temp = (thermistorTemp/0.5555556f)+32.0f;


			return(temp); 
		}

		// Sets the class to calculate and output the temperature in C/F
		public void SetUnits(int units)
		{
			this.units = units;
		}

		// helper function, convert a temperature plus an offset to the thermistor resistance
		public float ConvertToR(float temperature, float offset)
		{                        
			// This is the inverse of ConvertToTemperature. The ratio of logs is the same in any
			// base, and Fahrenheit input is turned back into Celsius first.
			float resistance = 0;           

			if(units == UNITS_C)
				resistance = ( log( (temperature + offset)/66.12f)/ log(0.9999904f) );           
			else        
				resistance = ( log( ((temperature-32.0f)*0.5555556f + offset)/66.12f)/ log(0.9999904f) );

			return resistance;
		}

	}

	class classThermostat extends classThermistor
	{
		int mx,my;

		// Logic
		float temperature;      

		// Images
		PImage ThermometerImg;
		PImage ArrowImg;
		PImage DegCImg;
		PImage DegFImg;
		PImage RedStripImg;
		PImage MiniscusImg;
		PImage ThermLineImg;

		PFont f;

		// Constructor
		classThermostat(int mx,int my)
		{
			this.mx = mx;
			this.my = my;
		}

		public void setup()
		{
			f = loadFont("ComicSansMS-48.vlw");    // Load font 
			// Load images
			ArrowImg = loadImage("Arrow.jpg");
			ThermometerImg = loadImage("Thermometer.jpg");            
			DegCImg  = loadImage("Deg C.jpg");
			DegFImg  = loadImage("Deg F.jpg");
			RedStripImg = loadImage("Thermometer Red Strip.jpg"); 
			MiniscusImg = loadImage("Thermometer Red Top Strip.jpg");
			ThermLineImg = loadImage("Thermometer Line.png");

			if(units == UNITS_C)
				temperature = 24.5f;
			else
				temperature = 85.0f;
		}


		// draw
		public void draw()
		{      
			// Draw thermometer
			image(ThermometerImg,mx,my); 

			// Draw text
			if(units == UNITS_C)
				image(DegCImg,mx + ThermometerImg.width/2 - DegCImg.width/2 - 5,my + 235); 
			else
				image(DegFImg,mx + ThermometerImg.width/2 - DegCImg.width/2 - 5,my + 235); 

			textFont(f,16);                  // Specify font to be used
			fill(255);  	// color of font

			// Celsius maps 15 C to 200 px (the bar base) at 8.8 px per degree; e.g. 24.5 C gives
			// 200-83=117. The Fahrenheit scale uses 59 F (15 C) at 4.89 px per degree, about
			// 8.8/1.8.
			int arrowOffset;
			// Draw Red arrow on Axis, approximation 
			if(units == UNITS_C)
				arrowOffset = 200 - (int)( (temperature-15.0f)*8.8f);                         // 8.8 pixle per celcius degree
			else
				arrowOffset = 200 - (int)( (temperature-59.0f)*4.89f);                         // 4.89 pixle per fahrenheit degree

			image(ArrowImg,mx+62+13,my+arrowOffset-5);   
			// Shows only the first four characters, e.g. 24.53 is shown as 24.5.
			text(str(temperature).substring(0,4), mx+62+13,my+arrowOffset-5);   

			// The bar is stacked one pixel per strip upward from my+200, then capped with the
			// meniscus image.
			int i;
			// Draw bar
			for(i = 0; i < 200 - (arrowOffset - MiniscusImg.height); i++)
			{
				image(RedStripImg,mx+21,my + 200 - i);
			}

			image(MiniscusImg,mx+21,my + 200 - i);

			// Draw lines
			tint(255, 255.0f);
			// Ten tick lines, 20 px apart.
			for( i = 0; i < 200; i+= 20)
			{
				image(ThermLineImg,mx+21,my+200-i);    
			}
		}

	}

	class classGraph
	{
		int MyX;
		int MyY;
		int NumOfDataPoints;
		float DataPerPixel;

		int GRAPH_WIDTH = 480;

		// images
		PImage img = createImage(GRAPH_WIDTH, 100, RGB);            // create an black image to be the basis of the graph

		PImage axis;
		PImage axisMask;

		int UNITS_C = 0;
		int UNITS_F = 1;

		int units = UNITS_C;

		// Constructor
		classGraph(int x, int y, int numOfPoints, float dataPerPixel)
		{
			MyX = x;
			MyY = y;
			NumOfDataPoints = numOfPoints;
			DataPerPixel = dataPerPixel;
		}

		public void setup()
		{
			// Load resources 
			if(NumOfDataPoints == 60)
			{
				axis  = loadImage("Graph with 6 X Ticks.png");  
			}
			else
			{
				axis  = loadImage("Graph with 4 X Ticks.png");  
			}

			axisMask  = loadImage("axisMask2.png");     

			img.loadPixels(); 
		}
		// Draw graph function             
		public void draw(float[] samples,int x,int y)
		{          
			MyX = x;
			MyY = y;    

			// Initialize locals         
			float[] sampleAfterScale = new float[1440];
			int c;
			PImage tempimg = createImage(GRAPH_WIDTH, 100, ARGB);
			tempimg.loadPixels();       

			// Calculate the dimensions of the graph to find the most peaky feature
			float min = min(samples);
			float max = max(samples);
			float y_axis_Top = 0;
			float y_axis_Bottom = 0;

			// Prevent y values from being over and under LCD screen. 
			if(units == UNITS_C)
			{
				y_axis_Bottom = max(0,min);     // do not go beyond the LCD screen
				y_axis_Top = min(45,max);      // do not go beyond the LCD screen
			}
			else
			{
				y_axis_Bottom = max(0,min);     // do not go beyond the LCD screen
				y_axis_Top = min(100,max);      // do not go beyond the LCD screen
			}

			// If boundries to close to each other then expand them
			if(y_axis_Top - y_axis_Bottom < 4)
			{
				// A span under 4 degrees is widened by 6 so a flat trace still has room.
				y_axis_Top = y_axis_Top + 5;
				y_axis_Bottom = y_axis_Bottom - 1;
			}

			// max(1, ...) keeps the divisor positive, e.g. when every sample is above 45 so Top
			// falls below Bottom.
			float Scale = 100.0f / max(1,(y_axis_Top-y_axis_Bottom));   // calculate the scale factor by which y data should be converted (from 0 to 100)
			float vertOffset = 2;                                       // pixle offset, to keep the graph of the axis
			// The bottom value lands 2 units above the axis. With bottom 20 and top 30, Scale is
			// 10 and a sample of 25 maps to (25-18)*10=70 px.
			float finalOffset = y_axis_Bottom - vertOffset;             // this number represents the value of the bottom of the graph after using all floats to normalize

			// sampleAfterScale has a fixed length of 1440, so samples may not be longer than that.
			for(int i = 0; i < samples.length;i++)                      // run all samples
			{
				sampleAfterScale[i] = (samples[i] - finalOffset) * Scale;
			}    

			// Only the 1440-point buffer takes this branch. Averaging 3 samples per column gives
			// 1440/3 = 480 columns, equal to GRAPH_WIDTH.
			if(samples.length > 60)
			{
				int pixelOffset = 3;

				// Iterate over pixels in a graph 
				for(int i = 0; i < 1440; i += pixelOffset)
				{                
					float temp = 0;

					for(int j = 0; j < pixelOffset; j ++)
					{
						temp = temp + sampleAfterScale[i + j];
					}

					temp = temp / pixelOffset;                                // generate the average between samples

					temp = (int)temp;

					tempimg.loadPixels();         

					for(c = 0; c < 100; c ++)
					{                        
						int temperture_color;

						if(c < temp)
						{                        
							// Filled rows fade from orange at the axis toward red: green drops
							// from 112 and blue from 0x23 as the row rises.
							temperture_color = color(255,112 - (int)(c*1.12f),0X23 - (int)(c*0.35f));
							tempimg.pixels[c*tempimg.width + i/pixelOffset] = temperture_color;     // set the previous pixels 
						}
						else
						{
							// In this ARGB image the literal's alpha byte is zero, so unfilled
							// rows are fully transparent.
							tempimg.pixels[c*tempimg.width + i/pixelOffset] = 0x262626;     // set the previous pixels 
						}           
					}     
				} 
			}
			else
			{
				// 60 samples times 8 columns each gives 480, equal to GRAPH_WIDTH.
				int pixelOffset = 8;               // to map 60 points onto a 480*100 screen each point will become and addition of 8 points

				// Iterate over pixels in a graph 
				for(int i = 0; i < GRAPH_WIDTH; i ++)
				{                
					for(c = 0; c < 100; c ++)
					{                        
						int temperture_color;

						if(c < (int)sampleAfterScale[i/pixelOffset])
						{                        
							temperture_color = color(255,112 - (int)(c*1.12f),0X23 - (int)(c*0.35f));
							tempimg.pixels[c*tempimg.width + i] = temperture_color;     // set the previous pixels 
						}
						else
						{
							tempimg.pixels[c*tempimg.width + i] = 0x262626;     // set the previous pixels 
						}           
					}     
				}
			}

			tempimg.updatePixels();

			pushMatrix();
			// Row 0 of tempimg is the value axis. Flipping y and drawing at -(MyY+100) places it
			// on screen from MyY to MyY+100 with row 0 at the bottom.
			scale(1.0f,-1.0f);
			image(tempimg,MyX,-(MyY+100)); 
			popMatrix();

			// draw graph axis 
			image(axis,MyX-20,MyY-10);   

			// Draw a temporarily axis image            
			pushMatrix();                 // isolate translation - move origion of graph
			translate(MyX,MyY+100,0);     // move to position of graph             
			// mask() alters tempimg in place, so the unmasked copy must be drawn before this line.
			tempimg.mask(axisMask); 
			image(tempimg, 0, 20);
			popMatrix();                  // back to normal

			// Draw scale values
			drawScaleValues(y_axis_Bottom,y_axis_Top); 

			drawCursorValue(samples);
		}

		// Draw scale values function
		public void drawScaleValues(float bottomValue, float topValue)
		{
			if(NumOfDataPoints == 60)
			{
				text("60s",MyX - 35, MyY + 120);    
				text("0S",MyX + 485, MyY + 120);    
			}
			else
			{
				text("24H",MyX - 35, MyY + 120);    
				text("0H",MyX + 485, MyY + 120);    
			}

			text(PApplet.parseInt(bottomValue),MyX - 35, MyY + 100);                               
			text(PApplet.parseInt(topValue),MyX - 35, MyY);

		}                   

		public void drawCursorValue(float[] samples)
		{          
			if(mouseX > MyX && mouseX < MyX + GRAPH_WIDTH && mouseY > MyY && mouseY < MyY + 100)
			{
				// Draw background for pin writing
				fill(30);
				rect(mouseX,MyY-30,50,30); 

				// Draw text - temperature reading
				fill(255); 
				// DataPerPixel is 8 for the 60-second graph and 1/3 for the 24-hour graph. 240 px
				// into the long graph reads sample 720. The strict bounds in the test above keep
				// the index inside the buffer.
				String temperature = str(samples[ PApplet.parseInt((mouseX - MyX) / DataPerPixel)]);      
				// Keeps one digit after the point: "24.53" becomes "24.5".
				String roundedTemperature = temperature.substring(0,temperature.indexOf(".") + 2);

				if(units == UNITS_C)
					text(roundedTemperature + "C",mouseX,MyY-15);  
				else
					text(roundedTemperature + "F",mouseX,MyY-15);  

				// Draw text - time stamp in 'mins:sec' format  
				int SecondCounter = (int)(GRAPH_WIDTH/DataPerPixel)-(int)((mouseX - MyX) / DataPerPixel);       // reverse counter                
				String minute;
				String second;

				if(NumOfDataPoints > 60)
				{
					// The counter is split by 60, e.g. 125 is shown as 2:05.
					minute = str( SecondCounter/60 );

					second = str(SecondCounter%60);
					if(SecondCounter%60 < 10)
						second = "0" + str(SecondCounter%60);

					text(minute + ":" + second,mouseX,MyY);               
				}
				else
				{
					second = str((SecondCounter-1)%60);
					text(second + "s",mouseX,MyY);  
				}                                   
			}            
		}   

		public void SetUnits(int units)
		{
			this.units = units;
		}
	}

	class classPowerGraph
	{
		int ThumbX,ThumbY;      // graph psital position, thumb = small outline at top right of GUI
		int MyX,MyY;

		PImage axis;    //Image for graph axis
		PImage axisMask;

		int GraphThumbWidth = 150;
		int GraphThumbHeight = 50;
		int GraphWidth = 480;
		int GraphHeight = 100;

		PFont f;  

		classPowerGraph(int ThumbX,int ThumbY)
		{

			this.ThumbX = ThumbX;
			this.ThumbY = ThumbY;

		}

		public void setup()
		{     
		}

		public void draw(float[] powerData,int numberOfElements, int x, int y)
		{                  
			// Load font
			f = loadFont("ComicSansMS-48.vlw");

			MyX = x;
			MyY = y;

			int i;
			// Pixels per data unit are ThumbY/0.75 (55 gives 73) for the thumbnail and 100/0.75
			// (133) for the large graph.
			int pixelsPerDataUnit;

			// scale factor from data value to pixels
			// thumbnail 
			pixelsPerDataUnit = (int)(ThumbY / 0.75f);

			beginShape();
			stroke(128);
			line(ThumbX,ThumbY,ThumbX + GraphThumbWidth,ThumbY);          //x axis          

			line(ThumbX,ThumbY,ThumbX,ThumbY-GraphThumbHeight);  // y axis 

			// Each curve() call has control points equal to its end points, so it draws one
			// segment between neighbouring samples. The thumbnail uses 1 px per sample, and only
			// the filled entries, numberOfElements, are drawn.
			for(i = 1; i < numberOfElements; i++)
			{
				// Draw lines
				curve(ThumbX + (i-1),ThumbY - (powerData[i-1]*pixelsPerDataUnit), ThumbX + i,ThumbY - (powerData[i]*pixelsPerDataUnit), ThumbX + (i-1), ThumbY - (powerData[i-1]*pixelsPerDataUnit), ThumbX + i,ThumbY - (powerData[i]*pixelsPerDataUnit));                     
			}     
			endShape();

			// Write scale unit
			textFont(f,12);     
			text("0mW",ThumbX-30,ThumbY + 15);
			text("750mW",ThumbX - 60,ThumbY - 35);   

			textFont(f,16);                   

			// Graph   
			pixelsPerDataUnit = (int)(GraphHeight / 0.75f);
			beginShape();
			stroke(128);
			line(MyX,MyY,MyX + GraphWidth,MyY);
			line(MyX,MyY,MyX,MyY - GraphHeight);  // 100 is the height of the graph in pixel 

			// 3.2 px per sample stretches 150 samples over the 480 px graph width.
			for(i = 1; i < numberOfElements; i++)
			{
				// Draw lines
				curve(MyX + (int)((i-1)*3.2f), MyY - (powerData[i-1]*pixelsPerDataUnit), MyX + (int)(i*3.2f), MyY - (powerData[i]*pixelsPerDataUnit), MyX + (int)((i-1)*3.2f), MyY - (powerData[i-1]*pixelsPerDataUnit), MyX + (int)(i*3.2f), MyY - (powerData[i]*pixelsPerDataUnit));                     
			}     
			endShape();

			// Write scale unit
			text("0mW",MyX-40,MyY + 15);
			text("750mW",MyX - 75,MyY - 80);   
		}

		public void drawCursorValue(float[] powerData,int pixelStep)
		{
			// Draw recording time            
			if(mouseX > MyX && mouseX < MyX + GraphWidth && mouseY > MyY && mouseY < MyY + GraphHeight)
			{
				// Draw background for pin writing
				fill(30);
				rect(mouseX,MyY-30,50,30); 

				// Draw text 
				fill(255); 
				String pwrValue = str(powerData[ (mouseX - MyX) / pixelStep ] );       
				text(pwrValue + "mW",mouseX,MyY-15);  
			}
		}

	};

	class classAccelerometer
	{
		// Logic
		int MyX,MyY; 

		int X = 0;
		int Y = 0;
		int Z = 0;

		int ActiveSwipeOffset = 0;
		int ActiveSwipeTimeMs = 0;

		public void setup()
		{
			msp = loadImage("framAndEM.png");            
		}

		public void draw(int x, int y)
		{      
			MyX = x;
			MyY = y;

			// 515 counts is treated as level and 105 counts as a quarter turn, so X=620 gives
			// +PI/2.
			float xRotation = ((  X - 515.0f)/105.0f) * PI / 2.0f;      // scale acc to allownce of +-90 degrees (PI/2)
			float yRotation = ((  Y - 515.0f)/105.0f) * PI / 2.0f - PI / 2.0f;      // scale acc to allownce of +-90 degrees (PI/2)
			float zRotation = ((  Z - 515.0f)/105.0f) * PI / 2.0f;      // scale acc to allownce of +-90 degrees (PI/2)

			// no rotation around the z axis is applied
			zRotation = 0.0f;

			// Draw Plot
			pushMatrix();                  // Matrice backup

			imageMode(CENTER);
			translate(MyX,MyY);            // moving to image position

			// yRotation drives rotateX and xRotation drives rotateY. rotateX and rotateY need the
			// 3D OPENGL renderer chosen in setup().
			rotateX(yRotation);
			rotateY(xRotation); 
			rotateZ(zRotation);             

			image(msp, 0, -msp.height/2);

			// Restores corner mode, which every other image() call assumes.
			imageMode(CORNER);

			popMatrix();                  // Back to original axis
		}


	};

	public static void main(String _args[]) {
		PApplet.main(new String[] { "--bgcolor=#ECE9D8", "DataLogger_GUI" });
	}

	/*---------------------------------------------------------------------------------------------------------------	
	// Read Setup file 
	//---------------------------------------------------------------------------------------------------------------	
	 /*---------------------------------------------------------------------------------------------------------------	
	 * * *******************************************************************************************************
	 *  ReadConfigFile
	 *  *******************************************************************************************************
	 *---------------------------------------------------------------------------------------------------------------	 */
	 public void ReadConfigFile()
	 {   
		 XMLElement xml = new XMLElement(this, "../manifest.xml");  // Load the xml file   
		 XMLElement[] DataSource = xml.getChildren(); 

		 // Read Temperature units
		 TemperatureUnitsString = DataSource[0].getChild(0). getStringAttribute("type");                      
	 }

	 /*---------------------------------------------------------------------------------------------------------------	
	 * * *******************************************************************************************************
	 *  DrawLogos
	 *  * *******************************************************************************************************
	 *---------------------------------------------------------------------------------------------------------------	 */
	 public void DrawLogos()
	 {
		 // Draw PDE and TI logos in their respective positions
		 image(PDEImg,PDE_IMG_X,PDE_IMG_Y);
		 image(TIImg,TI_IMG_X,TI_IMG_Y); 

		 // write down logos URL
		 if(mouseY > TI_IMG_Y && mouseX > TI_IMG_X && mouseX < TIImg.width+TI_IMG_X )
		 {            
			 fill(30);
			 rect(TI_IMG_X - 40,TI_IMG_Y+TIImg.height,150,30);

			 fill(255);
			 text(TI_LINK,TI_IMG_X - 30,TI_IMG_Y+TIImg.height + 20); 

			 if(mousePressed == true) 
			 {
				 link(TI_LINK);

				 while(mousePressed == true){
					 noLoop();
				 }
				 loop();
			 }
		 }

		 if(mouseY > PDE_IMG_Y && mouseX > PDE_IMG_X && mouseX < PDEImg.width+PDE_IMG_X )
		 {
			 fill(30);
			 rect(PDE_IMG_X,PDE_IMG_Y+PDEImg.height,170,30);

			 fill(255);
			 text(PDE_LINK,PDE_IMG_X + 10,PDE_IMG_Y+PDEImg.height + 20);

			 if(mousePressed == true) 
			 {
				 link(PDE_LINK);

				 while(mousePressed == true){
					 noLoop();  
				 }        
				 loop();
			 }
		 }     
	 }
};
