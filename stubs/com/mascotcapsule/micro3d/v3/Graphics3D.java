// Stand-in for the 3D renderer API (com.mascotcapsule.micro3d.v3), which draws nothing.
// Graphics3D computes nothing: every call is a no-op that never throws.
package com.mascotcapsule.micro3d.v3;

import javax.microedition.lcdui.Graphics;

public class Graphics3D
{
	public Graphics3D()
	{
	}

	public void bind(Graphics g)
	{
	}

	public void release(Graphics g)
	{
	}

	public void flush()
	{
	}

	public void renderFigure(Figure f, int x, int y, FigureLayout l, Effect3D e)
	{
	}

	/** The only 11-argument form, so a bare null texture stays unambiguous. */
	public void renderPrimitives(Texture t, int x, int y, FigureLayout l, Effect3D e,
			int command, int count, int[] vertices, int[] normals, int[] texCoords, int[] colors)
	{
	}
}
