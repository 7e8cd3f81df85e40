/*
 * Stand-in for the UDP library (hypermedia.net), which no registry serves. It has only what
 * DataLogger_GUI calls, on real sockets: a multicast address joins that group on the port, any
 * other address binds the port on that local address. listen(true) starts a thread that hands
 * each datagram to the owner's receive handler, a public method (byte[] data, String ip, int port).
 */
package hypermedia.net;

import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;

public class UDP implements Runnable
{
	Object owner;
	InetAddress address;
	DatagramSocket socket;
	boolean joined = false;
	String handlerName = "receive";
	Thread thread;

	public UDP(Object owner, int port, String ip)
	{
		this.owner = owner;
		try
		{
			address = InetAddress.getByName(ip);
			if (address.isMulticastAddress())
			{
				MulticastSocket multicast = new MulticastSocket(port);
				multicast.joinGroup(address);
				socket = multicast;
				joined = true;
			}
			else
				socket = new DatagramSocket(new InetSocketAddress(address, port));
		}
		catch (Exception e)
		{
			throw new RuntimeException("UDP: cannot open port " + port + " on " + ip, e);
		}
	}

	public void setReceiveHandler(String name)
	{
		handlerName = name;
	}

	// Starts handing received datagrams to the owner's handler
	public void listen(boolean on)
	{
		if (on && thread == null)
		{
			thread = new Thread(this, "UDP " + socket.getLocalPort());
			thread.setDaemon(true);
			thread.start();
		}
	}

	public boolean isJoined()
	{
		return joined;
	}

	public boolean isMulticast()
	{
		return address.isMulticastAddress();
	}

	public void run()
	{
		byte[] buffer = new byte[65535];
		Method handler;
		try
		{
			handler = owner.getClass().getMethod(handlerName, byte[].class, String.class, int.class);
		}
		catch (NoSuchMethodException e)
		{
			throw new RuntimeException("UDP: no public method " + handlerName + "(byte[], String, int)", e);
		}
		while (!socket.isClosed())
		{
			try
			{
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				byte[] data = new byte[packet.getLength()];
				System.arraycopy(buffer, 0, data, 0, data.length);
				handler.invoke(owner, data, packet.getAddress().getHostAddress(), packet.getPort());
			}
			catch (Exception e)
			{
				// a failed datagram or handler call stops no later datagram
				e.printStackTrace();
			}
		}
	}
}
