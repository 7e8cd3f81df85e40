import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NavigationTest
{
	// Up steps 60 s -> 24 h -> power -> 60 s, Down steps back, both wrap
	@Test
	public void hotspotsStepThroughTheGraphsAndWrap() throws Exception
	{
		DataLogger_GUI.main(new String[0]);
		DataLogger_GUI sketch = Sketches.running();

		hover(sketch, 5);
		assertEquals(sketch.POWER_GRAPH_VIEW, sketch.View);
		// staying on the hotspot steps once only
		Sketches.frames(sketch, 10);
		assertEquals(sketch.POWER_GRAPH_VIEW, sketch.View);
		// the power graph slides in and the 24-hour graph out
		Sketches.waitFor("the power graph in view", () -> sketch.PowerGraphYoffset == 340 && sketch.LongTermGraphYoffset == -500, 7000);

		hover(sketch, 5);
		assertEquals(sketch.SHORT_TERM_GRAPH_VIEW, sketch.View);
		hover(sketch, 5);
		assertEquals(sketch.LONG_TERM_GRAPH_VIEW, sketch.View);
		hover(sketch, 675);
		assertEquals(sketch.SHORT_TERM_GRAPH_VIEW, sketch.View);
		hover(sketch, 675);
		assertEquals(sketch.POWER_GRAPH_VIEW, sketch.View);
	}

	// Moves off the hotspots, then onto one on the window's centre line
	static void hover(DataLogger_GUI sketch, int y) throws Exception
	{
		Sketches.mouse(sketch, MOUSE_MOVED, 476, 400);
		Sketches.mouse(sketch, MOUSE_MOVED, 476, y);
	}
}
