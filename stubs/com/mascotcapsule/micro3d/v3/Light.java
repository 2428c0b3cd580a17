// Stand-in for the 3D renderer API (com.mascotcapsule.micro3d.v3), which draws nothing.
// Light computes nothing: it only keeps what is set on it (4096 = full intensity).
package com.mascotcapsule.micro3d.v3;

public class Light
{
	private int ambIntensity, dirIntensity;
	private Vector3D direction;

	public Light()
	{
	}

	public void setAmbIntensity(int i)
	{
		ambIntensity = i;
	}

	public void setDirIntensity(int i)
	{
		dirIntensity = i;
	}

	public void setDirection(Vector3D v)
	{
		direction = v;
	}
}
