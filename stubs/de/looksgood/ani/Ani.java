/*
 * Stand-in for the Ani animation library (de.looksgood.ani), which no registry serves. It has
 * only what DataLogger_GUI calls: init() and to(). to() moves a named int or float field of its
 * target from its present value to an end value over some seconds, stepped once a frame before
 * draw().
 */
package de.looksgood.ani;

import java.lang.reflect.Field;
import java.util.ArrayList;

import processing.core.PApplet;

public class Ani
{
	static PApplet papplet;
	static ArrayList<Ani> running = new ArrayList<Ani>();

	Object target;
	Field field;
	float begin;
	float end;
	int beginMs;
	int durationMs;

	// Hooks the stepping of all animations into the sketch's frames
	public static void init(PApplet theApplet)
	{
		papplet = theApplet;
		papplet.registerPre(new Ani());
	}

	// Animates target's field to end over the given seconds; 0 seconds sets it at once. A running
	// animation of the same target and field is replaced.
	public static void to(Object target, float seconds, String fieldName, float end)
	{
		Ani ani = new Ani();
		try
		{
			// the field may be declared by a superclass of target's class
			for (Class<?> type = target.getClass(); ani.field == null; type = type.getSuperclass())
			{
				try
				{
					ani.field = type.getDeclaredField(fieldName);
				}
				catch (NoSuchFieldException e)
				{
				}
			}
			ani.field.setAccessible(true);
			ani.begin = ani.field.getFloat(target);
		}
		catch (Exception e)
		{
			throw new RuntimeException("Ani: no int or float field " + fieldName, e);
		}
		ani.target = target;
		ani.end = end;
		ani.beginMs = papplet.millis();
		ani.durationMs = (int)(seconds * 1000);

		synchronized (running)
		{
			for (int i = running.size() - 1; i >= 0; i--)
			{
				if (running.get(i).target == target && running.get(i).field.equals(ani.field))
					running.remove(i);
			}
			if (ani.durationMs > 0)
				running.add(ani);
			else
				ani.set(end);
		}
	}

	// Called by Processing before each draw(): steps every running animation
	public void pre()
	{
		synchronized (running)
		{
			for (int i = running.size() - 1; i >= 0; i--)
			{
				Ani ani = running.get(i);
				float t = Math.min(1, (papplet.millis() - ani.beginMs) / (float)ani.durationMs);
				// quadratic ease in and out
				float eased = t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
				ani.set(ani.begin + (ani.end - ani.begin) * eased);
				if (t >= 1)
					running.remove(i);
			}
		}
	}

	void set(float value)
	{
		try
		{
			if (field.getType() == int.class)
				field.setInt(target, Math.round(value));
			else
				field.setFloat(target, value);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}
}
