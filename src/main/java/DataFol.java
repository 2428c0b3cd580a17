/*
 * Holds folder and save settings and loads bundled data. Init splits an int into big-endian bytes
 * in m_SaveCode, Set_FolData picks a file URL root by type, and Load_FolFile returns a resource's
 * whole contents.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class DataFol {
	String m_Fol_Str = null;
	String [] m_FileNameList;

	int  m_ErrorId   = 0;
	String m_LastFileName = null;
	int    m_LastTaskId   = 0;

	byte []m_SaveCode = new byte[4];
	String m_Debug_Str = "";
	public	void		Init(int dec_no)
	{
		// Most significant byte first, so 0x01020304 gives bytes 1, 2, 3 and 4.
		m_SaveCode[0] = (byte)((dec_no>>24)&0xff);
		m_SaveCode[1] = (byte)((dec_no>>16)&0xff);
		m_SaveCode[2] = (byte)((dec_no>> 8)&0xff);
		m_SaveCode[3] = (byte)((dec_no    )&0xff);
	}
  public
  void Set_FolData(int fol_type,String folderName)
  {
  		m_Fol_Str = null;

		// Type 0 uses the ms root and any other value uses mc; the URL ends with a slash so a file
		// name can be appended.
		if(fol_type == 0)
			m_Fol_Str = new StringBuffer("file:///ms/Other Documents/").append(folderName).append("/").toString();
		else
			m_Fol_Str = new StringBuffer("file:///mc/Other Documents/").append(folderName).append("/").toString();
  }

	public boolean   Create_Folder()
	{

		return true;
	}

  public
  boolean Del_FolFile(String fileName)
  {

		return true;
  }

	public
		boolean Save_FolFile(String fileName,byte[] d_buf)
	{

		return true;
	}

	/**
	 * Returns null when the resource is missing or reading fails, because the exception is caught;
	 * the stream is closed either way.
	 */
	public byte[] Load_FolFile(String fileName)
	{
		byte [] result = null;
		InputStream in = null;
		try {
			in = getClass().getResourceAsStream("/" + fileName);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			int value = in.read();
			while (value >= 0) {
				bout.write(value);
				value = in.read();
			}
			result = bout.toByteArray();

		}
		catch (Exception e) {}
		finally {
			if (in != null) try { in.close(); } catch (Exception e) {}
		}
		return result;
	}

	public boolean Check_FolData(String f_name)
	{

		return true;
	}

	public void InitErrorCode(){

		m_ErrorId = 0;
	}
	public int GetErrorCode(){
		return m_ErrorId;
	}
}
