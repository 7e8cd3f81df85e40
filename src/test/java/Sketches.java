import java.awt.Component;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

/**
 * Finds the sketch that main() started and drives it as a user and the board would: the mouse
 * through AWT events, the board through UDP datagrams to the sketch's own address.
 */
class Sketches
{
	// The sketch that PApplet.main() put in a window, once setup() is done and it draws
	static DataLogger_GUI running() throws Exception
	{
		DataLogger_GUI[] found = new DataLogger_GUI[1];
		waitFor("the sketch to start", () -> {
			for (Frame frame : Frame.getFrames())
				for (Component component : frame.getComponents())
					if (component instanceof DataLogger_GUI && ((DataLogger_GUI)component).frameCount > 2)
						found[0] = (DataLogger_GUI)component;
			return found[0] != null;
		}, 30000);
		return found[0];
	}

	static void waitFor(String what, BooleanSupplier condition, long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	static void frames(DataLogger_GUI sketch, int count) throws Exception
	{
		int last = sketch.frameCount + count;
		waitFor(count + " frames", () -> sketch.frameCount >= last, 10000);
	}

	// A mouse event of the given id (MOUSE_MOVED, MOUSE_PRESSED, MOUSE_RELEASED), then three
	// frames, but not after a press: a press on a logo holds draw() until the release. The sketch
	// takes in the event after a draw(), maybe only after the next one, and draws with it after that.
	static void mouse(DataLogger_GUI sketch, int id, int x, int y) throws Exception
	{
		int modifiers = id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0;
		sketch.dispatchEvent(new MouseEvent(sketch, id, System.currentTimeMillis(), modifiers, x, y, 1, false, MouseEvent.BUTTON1));
		if (id != MouseEvent.MOUSE_PRESSED)
			frames(sketch, 3);
	}

	static void send(DataLogger_GUI sketch, int port, byte[] data) throws Exception
	{
		try (DatagramSocket socket = new DatagramSocket())
		{
			socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(sketch.MULTICAST_IP), port));
		}
	}

	// The thermistor formula, in Celsius, for an 8-bit ADC sample
	static float degrees(int sample)
	{
		float adc = sample * 4;
		float resistance = 470000 * (adc / 1024.0f) / (1 - adc / 1024.0f);
		return 66.12f * (float)Math.pow(0.9999904f, resistance);
	}
}
