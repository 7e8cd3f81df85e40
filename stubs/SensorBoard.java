/*
 * Stand-in for the sensor board, a device that can't be had here. It sends to the address on its
 * command line the two packet kinds that DataLogger_GUI reads, built from the numbers given:
 *
 *   SensorBoard ADDRESS temperature START S1 S2 ...   one packet to port 51016: the sample count
 *       and START as 2 bytes little-endian each, then each sample (an 8-bit ADC reading) as a byte
 *   SensorBoard ADDRESS accelerometer X Y Z SECONDS   packets to port 51017, ten a second: the
 *       type byte 0x06, then X, Y and Z as 2 bytes little-endian each
 */
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SensorBoard
{
	public static void main(String[] args) throws Exception
	{
		InetAddress address = InetAddress.getByName(args[0]);
		DatagramSocket socket = new DatagramSocket();

		if (args[1].equals("temperature"))
		{
			int[] samples = new int[args.length - 3];
			for (int i = 0; i < samples.length; i++)
				samples[i] = Integer.parseInt(args[3 + i]);
			byte[] data = temperature(samples.length, Integer.parseInt(args[2]), samples);
			socket.send(new DatagramPacket(data, data.length, address, 51016));
		}
		else if (args[1].equals("accelerometer"))
		{
			byte[] data = new byte[7];
			data[0] = 0x06;
			for (int axis = 0; axis < 3; axis++)
			{
				int value = Integer.parseInt(args[2 + axis]);
				data[1 + 2 * axis] = (byte)value;
				data[2 + 2 * axis] = (byte)(value >> 8);
			}
			for (int i = 0; i < Float.parseFloat(args[5]) * 10; i++)
			{
				socket.send(new DatagramPacket(data, data.length, address, 51017));
				Thread.sleep(100);
			}
		}
		else
			System.err.println("usage: SensorBoard ADDRESS temperature START S1 S2 ... | SensorBoard ADDRESS accelerometer X Y Z SECONDS");

		socket.close();
	}

	// A temperature packet: the count and start pointer as given, then one byte a sample
	static byte[] temperature(int count, int start, int... samples)
	{
		byte[] data = new byte[4 + samples.length];
		data[0] = (byte)count;
		data[1] = (byte)(count >> 8);
		data[2] = (byte)start;
		data[3] = (byte)(start >> 8);
		for (int i = 0; i < samples.length; i++)
			data[4 + i] = (byte)samples[i];
		return data;
	}
}
