// Stand-in for the 3D renderer API (com.mascotcapsule.micro3d.v3), which draws nothing.
// FigureLayout computes nothing: it only keeps what is set on it.
package com.mascotcapsule.micro3d.v3;

public class FigureLayout
{
	private AffineTrans affineTrans;
	private int near, far, angle;
	private int centerX, centerY;
	private int scaleX, scaleY;

	public FigureLayout()
	{
	}

	public void setAffineTrans(AffineTrans a)
	{
		affineTrans = a;
	}

	/** angle: 4096 = one full turn. */
	public void setPerspective(int near, int far, int angle)
	{
		this.near = near;
		this.far = far;
		this.angle = angle;
	}

	public void setCenter(int cx, int cy)
	{
		centerX = cx;
		centerY = cy;
	}

	public void setScale(int sx, int sy)
	{
		scaleX = sx;
		scaleY = sy;
	}
}
