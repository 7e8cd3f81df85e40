import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class TemperatureTest
{
	static DataLogger_GUI sketch;

	@BeforeClass
	public static void start() throws Exception
	{
		DataLogger_GUI.main(new String[0]);
		sketch = Sketches.running();
	}

	// A 60-second packet is put in time order by its start pointer and converted
	@Test
	public void sixtySecondPacketLandsInTimeOrderAndSetsTheThermometer() throws Exception
	{
		int[] samples = new int[60];
		for (int i = 0; i < 60; i++)
			samples[i] = 20 + 3 * i;     // up to 197: the 8-bit readings are unsigned
		Sketches.send(sketch, 51016, SensorBoard.temperature(60, 17, samples));

		// the newest sample is the one before the start pointer
		float newest = Sketches.degrees(samples[16]);
		Sketches.waitFor("the 60 s packet", () -> sketch.ShortTermTimeAlignedBuffer[59] == newest, 5000);
		for (int i = 0; i < 60; i++)
			assertEquals("sample " + i, Sketches.degrees(samples[(i + 17) % 60]), sketch.ShortTermTimeAlignedBuffer[i], 0.0001f);
		assertEquals(newest, sketch.Thermostat.temperature, 0);
	}

	// A 1440-sample packet fills the 24-hour buffer
	@Test
	public void twentyFourHourPacketLandsInTimeOrder() throws Exception
	{
		int[] samples = new int[1440];
		for (int i = 0; i < 1440; i++)
			samples[i] = 30 + i % 101;
		Sketches.send(sketch, 51016, SensorBoard.temperature(1440, 1000, samples));

		Sketches.waitFor("the 24 h packet", () -> sketch.LongTermTimeAlignedBuffer[1439] == Sketches.degrees(samples[999]), 5000);
		for (int i = 0; i < 1440; i++)
			assertEquals("sample " + i, Sketches.degrees(samples[(i + 1000) % 1440]), sketch.LongTermTimeAlignedBuffer[i], 0.0001f);
	}

	// Packets the handler rejects change neither buffer nor the thermometer
	@Test
	public void rejectedPacketsChangeNothing() throws Exception
	{
		int[] shortMarker = new int[60];
		Arrays.fill(shortMarker, 50);
		int[] longMarker = new int[1440];
		Arrays.fill(longMarker, 60);

		// rejects, then a good 60 s packet: the 24 h buffer stays as it was
		float[] longBefore = sketch.LongTermTimeAlignedBuffer.clone();
		sendRejects();
		Sketches.send(sketch, 51016, SensorBoard.temperature(60, 0, shortMarker));
		Sketches.waitFor("the 60 s packet", () -> sketch.ShortTermTimeAlignedBuffer[0] == Sketches.degrees(50), 5000);
		assertArrayEquals(longBefore, sketch.LongTermTimeAlignedBuffer, 0);

		// rejects, then a good 24 h packet: the 60 s buffer and the thermometer stay
		float[] shortBefore = sketch.ShortTermTimeAlignedBuffer.clone();
		float thermometer = sketch.Thermostat.temperature;
		sendRejects();
		Sketches.send(sketch, 51016, SensorBoard.temperature(1440, 0, longMarker));
		Sketches.waitFor("the 24 h packet", () -> sketch.LongTermTimeAlignedBuffer[0] == Sketches.degrees(60), 5000);
		assertArrayEquals(shortBefore, sketch.ShortTermTimeAlignedBuffer, 0);
		assertEquals(thermometer, sketch.Thermostat.temperature, 0);
	}

	static void sendRejects() throws Exception
	{
		int[] samples = new int[1441];
		Arrays.fill(samples, 10);
		Sketches.send(sketch, 51016, new byte[] {60, 0, 0});                                             // under 4 bytes
		Sketches.send(sketch, 51016, SensorBoard.temperature(0, 0));                                        // no samples
		Sketches.send(sketch, 51016, SensorBoard.temperature(60, 0, Arrays.copyOf(samples, 59))); // count over payload
		Sketches.send(sketch, 51016, SensorBoard.temperature(20, 21, Arrays.copyOf(samples, 20))); // start past count
		Sketches.send(sketch, 51016, SensorBoard.temperature(20, -1, Arrays.copyOf(samples, 20))); // negative start
		Sketches.send(sketch, 51016, SensorBoard.temperature(-32768, 0, Arrays.copyOf(samples, 20))); // negative count
		Sketches.send(sketch, 51016, SensorBoard.temperature(62, 0, Arrays.copyOf(samples, 62))); // 61 to 64 samples
		Sketches.send(sketch, 51016, SensorBoard.temperature(1441, 0, samples));                            // over 1440
	}
}
