import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A ZIP archive held in memory. The whole archive is unpacked when it is opened;
 * entries are then served from memory. Directory entries are skipped.
 */
public class Util_ZipArchive
{
	private Vector names = new Vector();
	private Hashtable files = new Hashtable();

	/** An empty archive. */
	public Util_ZipArchive()
	{
	}

	/** Unpacks the archive in zip; throws if it is not a readable ZIP. */
	public Util_ZipArchive(byte[] zip) throws Exception
	{
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		try {
			byte[] buf = new byte[1024];
			ZipEntry e;
			while ((e = in.getNextEntry()) != null)
			{
				if (e.isDirectory()) continue;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int l;
				while ((l = in.read(buf)) != -1) out.write(buf, 0, l);
				if (!files.containsKey(e.getName())) names.addElement(e.getName());
				files.put(e.getName(), out.toByteArray());
			}
		} finally {
			in.close();
		}
	}

	/** Releases the data; the archive is empty afterwards. */
	public void close()
	{
		names.removeAllElements();
		files.clear();
	}

	/** Entry names in archive order (never null). */
	public String[] entries()
	{
		String[] a = new String[names.size()];
		names.copyInto(a);
		return a;
	}

	/** Uncompressed size of the entry, or -1 if absent. */
	public int getSize(String name)
	{
		byte[] d = (byte[])files.get(name);
		return d == null ? -1 : d.length;
	}

	/** The uncompressed bytes of the entry; IOException if absent. */
	public InputStream getInputStream(String name) throws IOException
	{
		byte[] d = name == null ? null : (byte[])files.get(name);
		if (d == null) throw new IOException("no entry: " + name);
		return new ByteArrayInputStream(d);
	}
}
