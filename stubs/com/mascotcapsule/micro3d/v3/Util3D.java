// Stand-in for the 3D renderer API (com.mascotcapsule.micro3d.v3), which draws nothing.
// Util3D.sqrt is computed for real: the floor of the square root of a plain int.
package com.mascotcapsule.micro3d.v3;

public class Util3D
{
	/** Integer square root (floor); 0 for 0 and for negative values. */
	public static int sqrt(int v)
	{
		if (v <= 0) return 0;
		int r = (int)Math.sqrt((double)v);
		while ((long)r * r > v) r--;
		while ((long)(r + 1) * (r + 1) <= v) r++;
		return r;
	}
}
