// Stand-in for the 3D renderer API (com.mascotcapsule.micro3d.v3), which draws nothing.
// Texture computes nothing: it only keeps the bytes it is given.
package com.mascotcapsule.micro3d.v3;

public class Texture
{
	private byte[] data;
	private boolean flag;

	/** Keeps the (BMP) bytes. Never throws. */
	public Texture(byte[] data, boolean flag)
	{
		this.data = data;
		this.flag = flag;
	}
}
