/*
 * Launches the sketch through its own main() and checks the window size, the renderer, the Celsius
 * units, the starting thermometer reading, and which graph is in view with its offsets. It then
 * stops the draw loop, samples pixels at fixed points against expected colours, and restarts the
 * loop, waiting ten frames to see that drawing resumes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import processing.opengl.PGraphicsOpenGL;

public class StartTest
{
	// The start, with the manifest's Celsius
	@Test
	public void mainOpensTheWindowWithThermometerGraphThumbnailHotspotsAndLogos() throws Exception
	{
		DataLogger_GUI.main(new String[0]);
		DataLogger_GUI sketch = Sketches.running();

		assertEquals(952, sketch.width);
		assertEquals(681, sketch.height);
		assertTrue(sketch.g instanceof PGraphicsOpenGL);
		assertEquals(sketch.Thermostat.UNITS_C, sketch.Thermostat.units);
		assertEquals(sketch.Thermostat.UNITS_C, sketch.LongTermGraph.units);
		assertEquals(24.5f, sketch.Thermostat.temperature, 0);
		assertEquals(sketch.LONG_TERM_GRAPH_VIEW, sketch.View);
		assertEquals(240, sketch.LongTermGraphYoffset);
		assertEquals(-500, sketch.ShortTermGraphYoffset);
		assertEquals(-500, sketch.PowerGraphYoffset);

		// Hold a finished frame still to look at it
		sketch.noLoop();
		// The pause lets any frame in progress finish before get() reads pixels.
		Thread.sleep(300);
		assertColour(0xD0D0D0, sketch.get(80, 160));     // thermometer
		assertColour(0x606060, sketch.get(476, 5));      // Up hotspot
		assertColour(0x606060, sketch.get(476, 675));    // Down hotspot
		assertColour(0x3060A0, sketch.get(40, 625));     // PDE logo
		assertColour(0xC03020, sketch.get(880, 600));    // TI logo
		assertTrue(sketch.red(sketch.get(310, 335)) > 200);  // 24-hour graph's orange bars
		assertColour(0x808080, sketch.get(sketch.width - 100, 54));   // power thumbnail's axis
		sketch.loop();
		Sketches.frames(sketch, 10);
	}

	static void assertColour(int expected, int actual)
	{
		// Checks blue, green and red (shifts 0, 8 and 16) each within 12 and ignores alpha, so
		// expected 0xD0D0D0 passes with an actual red of 0xC8, a difference of 8.
		for (int shift = 0; shift <= 16; shift += 8)
			assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 12);
	}
}
