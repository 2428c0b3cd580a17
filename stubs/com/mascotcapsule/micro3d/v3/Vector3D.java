// Stand-in for the 3D renderer API (com.mascotcapsule.micro3d.v3), which draws nothing.
// Vector3D is computed for real: plain int components and a plain (unshifted) inner product.
package com.mascotcapsule.micro3d.v3;

public class Vector3D
{
	public int x, y, z;

	public Vector3D()
	{
	}

	public Vector3D(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** a.x*b.x + a.y*b.y + a.z*b.z, with no fixed-point shift. */
	public static int innerProduct(Vector3D a, Vector3D b)
	{
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}
}
