// Stand-in for the 3D renderer API (com.mascotcapsule.micro3d.v3), which draws nothing.
// AffineTrans is computed for real: a 3x4 matrix with 4096 = 1.0 in the 3x3 part,
// plain world units in the translation column (m03, m13, m23), angles with 4096 = one turn.
package com.mascotcapsule.micro3d.v3;

public class AffineTrans
{
	public int m00, m01, m02, m03;
	public int m10, m11, m12, m13;
	public int m20, m21, m22, m23;

	/** Identity. */
	public AffineTrans()
	{
		m00 = 4096; m11 = 4096; m22 = 4096;
	}

	private static int sin(int a)
	{
		a = ((a % 4096) + 4096) % 4096;
		return (int)Math.round(Math.sin(a * Math.PI / 2048.0) * 4096.0);
	}

	private static int cos(int a)
	{
		return sin(a + 1024);
	}

	private void setRot(int a00, int a01, int a02, int a10, int a11, int a12, int a20, int a21, int a22)
	{
		m00 = a00; m01 = a01; m02 = a02;
		m10 = a10; m11 = a11; m12 = a12;
		m20 = a20; m21 = a21; m22 = a22;
	}

	/** Sets the 3x3 part to a rotation about X (m12 = -sin); the translation is left as is. */
	public void rotationX(int a)
	{
		int s = sin(a), c = cos(a);
		setRot(4096, 0, 0, 0, c, -s, 0, s, c);
	}

	/** Sets the 3x3 part to a rotation about Y (m02 = sin, m20 = -sin); the translation is left as is. */
	public void rotationY(int a)
	{
		int s = sin(a), c = cos(a);
		setRot(c, 0, s, 0, 4096, 0, -s, 0, c);
	}

	/** Sets the 3x3 part to a rotation about Z (m01 = -sin); the translation is left as is. */
	public void rotationZ(int a)
	{
		int s = sin(a), c = cos(a);
		setRot(c, -s, 0, s, c, 0, 0, 0, 4096);
	}

	/** this = a * b. Safe when this is a or b (translation sums in long, as positions can be large). */
	public void multiply(AffineTrans a, AffineTrans b)
	{
		int r00 = (a.m00 * b.m00 + a.m01 * b.m10 + a.m02 * b.m20) >> 12;
		int r01 = (a.m00 * b.m01 + a.m01 * b.m11 + a.m02 * b.m21) >> 12;
		int r02 = (a.m00 * b.m02 + a.m01 * b.m12 + a.m02 * b.m22) >> 12;
		int r03 = (int)(((long)a.m00 * b.m03 + (long)a.m01 * b.m13 + (long)a.m02 * b.m23) >> 12) + a.m03;
		int r10 = (a.m10 * b.m00 + a.m11 * b.m10 + a.m12 * b.m20) >> 12;
		int r11 = (a.m10 * b.m01 + a.m11 * b.m11 + a.m12 * b.m21) >> 12;
		int r12 = (a.m10 * b.m02 + a.m11 * b.m12 + a.m12 * b.m22) >> 12;
		int r13 = (int)(((long)a.m10 * b.m03 + (long)a.m11 * b.m13 + (long)a.m12 * b.m23) >> 12) + a.m13;
		int r20 = (a.m20 * b.m00 + a.m21 * b.m10 + a.m22 * b.m20) >> 12;
		int r21 = (a.m20 * b.m01 + a.m21 * b.m11 + a.m22 * b.m21) >> 12;
		int r22 = (a.m20 * b.m02 + a.m21 * b.m12 + a.m22 * b.m22) >> 12;
		int r23 = (int)(((long)a.m20 * b.m03 + (long)a.m21 * b.m13 + (long)a.m22 * b.m23) >> 12) + a.m23;
		m00 = r00; m01 = r01; m02 = r02; m03 = r03;
		m10 = r10; m11 = r11; m12 = r12; m13 = r13;
		m20 = r20; m21 = r21; m22 = r22; m23 = r23;
	}

	/**
	 * World-to-view matrix. look is a direction (not a target), up is usually (0,4096,0).
	 * Row 0 = unit(look x up) (screen right), row 2 = unit(look) (forward),
	 * row 1 = unit(look x row0) (screen down), each times 4096; so row0 x row1 = row2.
	 * Translation = -(R * pos) >> 12. A zero-length axis becomes a zero row; never throws.
	 */
	public void setViewTrans(Vector3D pos, Vector3D look, Vector3D up)
	{
		double lx = look.x, ly = look.y, lz = look.z;
		double ux = up.x, uy = up.y, uz = up.z;
		double[] f = unit(lx, ly, lz);
		double[] r = unit(ly * uz - lz * uy, lz * ux - lx * uz, lx * uy - ly * ux);
		double[] d = unit(f[1] * r[2] - f[2] * r[1], f[2] * r[0] - f[0] * r[2], f[0] * r[1] - f[1] * r[0]);
		m00 = fix(r[0]); m01 = fix(r[1]); m02 = fix(r[2]);
		m10 = fix(d[0]); m11 = fix(d[1]); m12 = fix(d[2]);
		m20 = fix(f[0]); m21 = fix(f[1]); m22 = fix(f[2]);
		long px = pos.x, py = pos.y, pz = pos.z;
		m03 = (int)-((m00 * px + m01 * py + m02 * pz) >> 12);
		m13 = (int)-((m10 * px + m11 * py + m12 * pz) >> 12);
		m23 = (int)-((m20 * px + m21 * py + m22 * pz) >> 12);
	}

	private static double[] unit(double x, double y, double z)
	{
		double len = Math.sqrt(x * x + y * y + z * z);
		if (len == 0.0) return new double[] { 0.0, 0.0, 0.0 };
		return new double[] { x / len, y / len, z / len };
	}

	private static int fix(double v)
	{
		return (int)Math.round(v * 4096.0);
	}
}
