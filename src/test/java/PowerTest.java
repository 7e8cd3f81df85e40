import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class PowerTest
{
	static DataLogger_GUI sketch;

	@BeforeClass
	public static void start() throws Exception
	{
		DataLogger_GUI.main(new String[0]);
		sketch = Sketches.running();
	}

	// The bytes received in one second become one entry in mW; once 150 entries are
	// filled the buffer scrolls left
	@Test
	public void bytesReceivedEachSecondBecomeEntriesThatScroll() throws Exception
	{
		nextSecond();
		int index = sketch.MspPowerActiveIndex;
		sendBytes(7000);
		nextSecond();
		assertEquals(index + 1, sketch.MspPowerActiveIndex);
		assertEquals(0.594f, sketch.MspPowerData[index], 0.00001f);

		for (int i = 0; i < 150; i++)
			sketch.MspPowerData[i] = i + 1;
		sketch.MspPowerActiveIndex = 150;
		sendBytes(14000);
		nextSecond();
		assertEquals(150, sketch.MspPowerActiveIndex);
		assertEquals(2, sketch.MspPowerData[0], 0);
		assertEquals(150, sketch.MspPowerData[148], 0);
		assertEquals(1.188f, sketch.MspPowerData[149], 0.00001f);
	}

	// The temperature and accelerometer packets arrive on their own receive threads: none of
	// their bytes is lost to the other's count
	@Test
	public void bytesFromBothReceiveThreadsAreAllCounted() throws Exception
	{
		sketch.noLoop();
		Thread.sleep(500);     // no draw() takes the count meanwhile
		sketch.NumOfBytesReceivedCounter = 0;
		byte[] packet = new byte[1];
		Thread temperature = new Thread(() -> {
			for (int i = 0; i < 1000000; i++)
				sketch.TemperatureRxHandler(packet, "127.0.0.1", 51016);
		});
		temperature.start();
		for (int i = 0; i < 1000000; i++)
			sketch.AccelerometerRxHandler(packet, "127.0.0.1", 51017);
		temperature.join();
		int counted = sketch.NumOfBytesReceivedCounter;
		sketch.loop();
		assertEquals(2000000, counted);
	}

	// Waits for draw() to take in a second
	static void nextSecond() throws Exception
	{
		int second = sketch.lastSecond;
		Sketches.waitFor("the next second", () -> sketch.lastSecond != second, 2000);
		Sketches.frames(sketch, 1);
	}

	// Datagrams of a type the accelerometer handler ignores, counted all the same
	static void sendBytes(int count) throws Exception
	{
		for (int i = 0; i < count / 7000; i++)
			Sketches.send(sketch, 51017, new byte[7000]);
	}
}
