/*
 * Starts a RecordingSketch and, for each of two logo positions, hovers to check that the drawn
 * text includes the address, then presses to check that link() received it, then releases.
 * RecordingSketch records link() calls instead of opening them, so the final list shows that both
 * presses reached link() in order.
 */
import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import processing.core.PApplet;

public class LinkTest
{
	// Hovering a logo shows its site's address, a press opens it
	@Test
	public void logosShowAndOpenTheirAddresses() throws Exception
	{
		PApplet.main(new String[] {"RecordingSketch"});
		RecordingSketch sketch = (RecordingSketch)Sketches.running();

		click(sketch, 880, 600, "http://www.ti.com");
		click(sketch, 100, 625, "http://www.pde.com");
		assertEquals(Arrays.asList("http://www.ti.com", "http://www.pde.com"), sketch.links);
	}

	static void click(RecordingSketch sketch, int x, int y, String address) throws Exception
	{
		Sketches.mouse(sketch, MOUSE_MOVED, x, y);
		// Clearing after the move leaves only the text drawn while the mouse is over the logo.
		sketch.texts.clear();
		Sketches.frames(sketch, 2);
		assertTrue(sketch.texts.toString(), sketch.texts.contains(address));

		// The size is taken before the press so that the wait notices a new link() call by the
		// list growing.
		int links = sketch.links.size();
		Sketches.mouse(sketch, MOUSE_PRESSED, x, y);
		Sketches.waitFor("link()", () -> sketch.links.size() > links, 5000);
		// the sketch waits for the release, then draws on
		Sketches.mouse(sketch, MOUSE_RELEASED, x, y);
	}
}
