import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sketch, recording the text it draws and the addresses it asks link() to open instead of
 * opening them.
 */
public class RecordingSketch extends DataLogger_GUI
{
	List<String> texts = new CopyOnWriteArrayList<String>();
	List<String> links = new CopyOnWriteArrayList<String>();

	public void text(String text, float x, float y)
	{
		texts.add(text);
		super.text(text, x, y);
	}

	public void link(String url)
	{
		links.add(url);
	}
}
