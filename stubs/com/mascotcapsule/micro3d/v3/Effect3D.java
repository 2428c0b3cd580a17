// Stand-in for the 3D renderer API (com.mascotcapsule.micro3d.v3), which draws nothing.
// Effect3D computes nothing: it only keeps what is set on it.
package com.mascotcapsule.micro3d.v3;

public class Effect3D
{
	private Light light;
	private boolean semiTransparent;
	private int shading;
	private Texture sphereMap;

	public Effect3D()
	{
	}

	public void setLight(Light l)
	{
		light = l;
	}

	public void setSemiTransparentEnabled(boolean b)
	{
		semiTransparent = b;
	}

	public void setShading(int mode)
	{
		shading = mode;
	}

	public void setSphereMap(Texture t)
	{
		sphereMap = t;
	}
}
