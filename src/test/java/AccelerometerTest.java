import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccelerometerTest
{
	// Accelerometer packets bring the tilting board in; a second after they stop, the
	// graph that was showing comes back
	@Test
	public void accelerometerPacketsBringTheBoardInWhileTheyFlow() throws Exception
	{
		DataLogger_GUI.main(new String[0]);
		DataLogger_GUI sketch = Sketches.running();

		// X=620, Y=410, Z=515, little-endian, ten a second for a second
		for (int i = 0; i < 10; i++)
		{
			Sketches.send(sketch, 51017, new byte[] {0x06, 0x6C, 0x02, (byte)0x9A, 0x01, 0x03, 0x02});
			Thread.sleep(100);
		}
		assertEquals(620, sketch.Accel.X);
		assertEquals(410, sketch.Accel.Y);
		assertEquals(515, sketch.Accel.Z);
		assertEquals(sketch.ACCELEROMETER_VIEW, sketch.View);
		// the board rises from below the window while the 24-hour graph leaves
		assertTrue(sketch.AccelerometerYoffset > 240 && sketch.AccelerometerYoffset < sketch.height + 500);
		assertTrue(sketch.LongTermGraphYoffset < 240);

		Sketches.waitFor("the 24 h graph back", () -> sketch.View == sketch.LONG_TERM_GRAPH_VIEW, 2500);
		Sketches.waitFor("the 24 h graph in place", () -> sketch.LongTermGraphYoffset == 240 && sketch.AccelerometerYoffset == -500, 7000);

		// a packet of another type is ignored
		for (int i = 0; i < 5; i++)
		{
			Sketches.send(sketch, 51017, new byte[] {0x05, 0x00, 0x01, 0x00, 0x01, 0x00, 0x01});
			Thread.sleep(100);
		}
		assertEquals(620, sketch.Accel.X);
		assertEquals(sketch.LONG_TERM_GRAPH_VIEW, sketch.View);
	}
}
