// Stand-in for the 3D renderer API (com.mascotcapsule.micro3d.v3), which draws nothing.
// Figure computes nothing: it accepts any model data and only keeps the texture and pose set on it.
package com.mascotcapsule.micro3d.v3;

public class Figure
{
	private Texture texture;
	private Texture[] textures;
	private ActionTable action;
	private int actionNo, frame;

	/** Accepts any name (with or without "/"), even a missing resource. Never throws. */
	public Figure(String name)
	{
	}

	/** Accepts any bytes, including null or empty. Never throws. */
	public Figure(byte[] data)
	{
	}

	public void setTexture(Texture t)
	{
		texture = t;
		textures = null;
	}

	public void setTexture(Texture[] t)
	{
		textures = t;
		texture = null;
	}

	/** frame is 16.16 fixed point; a may be null. */
	public void setPosture(ActionTable a, int action, int frame)
	{
		this.action = a;
		this.actionNo = action;
		this.frame = frame;
	}
}
