// Stand-in for the 3D renderer API (com.mascotcapsule.micro3d.v3), which draws nothing.
// ActionTable computes for real the one value the game reads back: the length of each action.
//
// Placeholder action-file format defined by this stand-in (all big-endian):
//   bytes 0-1 : N, unsigned 16-bit action count
//   then N x  : unsigned 16-bit frame count of action 0, 1, ..., N-1
// getNumFrame(a) returns frames[a] << 16 (16.16 fixed point), and 0 for an index out of
// range or for an action whose count is missing because the data is too short.
package com.mascotcapsule.micro3d.v3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ActionTable
{
	private int[] frames = new int[0];

	/** Parses the bytes; null or short data gives fewer (or no) actions. Never throws. */
	public ActionTable(byte[] data)
	{
		parse(data);
	}

	/** Reads the resource from the classpath root ("/" is added if missing). Throws IOException if absent. */
	public ActionTable(String name) throws IOException
	{
		if (name == null) throw new IOException("no name");
		if (!name.startsWith("/")) name = "/" + name;
		InputStream in = getClass().getResourceAsStream(name);
		if (in == null) throw new IOException("not found: " + name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[256];
			int l;
			while ((l = in.read(buf)) != -1) out.write(buf, 0, l);
			parse(out.toByteArray());
		} finally {
			in.close();
		}
	}

	private void parse(byte[] d)
	{
		if (d == null || d.length < 2) return;
		int n = ((d[0] & 0xFF) << 8) | (d[1] & 0xFF);
		int have = (d.length - 2) / 2;
		if (n > have) n = have;
		frames = new int[n];
		for (int i = 0; i < n; i++)
			frames[i] = ((d[2 + 2 * i] & 0xFF) << 8) | (d[3 + 2 * i] & 0xFF);
	}

	/** Length of the action in 16.16 fixed point; 0 if unknown. */
	public int getNumFrame(int action)
	{
		if (action < 0 || action >= frames.length) return 0;
		return frames[action] << 16;
	}
}
