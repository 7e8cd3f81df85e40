import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import processing.core.PApplet;

public class CursorTest
{
	// Hovering a graph shows the reading and the time under the cursor
	@Test
	public void hoveringAGraphShowsReadingAndTime() throws Exception
	{
		PApplet.main(new String[] {"RecordingSketch"});
		RecordingSketch sketch = (RecordingSketch)Sketches.running();

		// 24-hour graph, in view at start: 240 px in is sample 720, twelve hours ago
		sketch.LongTermTimeAlignedBuffer[720] = 21.25f;
		List<String> texts = hover(sketch, 300 + 240, 290);
		assertTrue(texts.toString(), texts.contains("21.2C") && texts.contains("12:00"));
		// no readout off the graph
		assertFalse(hover(sketch, 300 + 240, 400).contains("21.2C"));

		// 60-second graph, brought in by the Down hotspot: 8 px a sample
		Sketches.mouse(sketch, MOUSE_MOVED, 476, 675);
		Sketches.waitFor("the 60 s graph in view", () -> sketch.ShortTermGraphYoffset == 240, 7000);
		sketch.ShortTermTimeAlignedBuffer[30] = 19.75f;
		texts = hover(sketch, 300 + 243, 290);
		assertTrue(texts.toString(), texts.contains("19.7C") && texts.contains("29s"));
	}

	// The text drawn in a frame with the mouse at x, y
	static List<String> hover(RecordingSketch sketch, int x, int y) throws Exception
	{
		Sketches.mouse(sketch, MOUSE_MOVED, x, y);
		sketch.texts.clear();
		Sketches.frames(sketch, 2);
		return sketch.texts;
	}
}
