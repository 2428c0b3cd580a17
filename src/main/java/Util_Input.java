public final class Util_Input implements ConstantsUtilInput
{
	/**
	 * These are the same bits that mapKey returns for the directional, select and soft keys;
	 * change both together.
	 */
	public static final int kKey_Up = 0x1000;
	public static final int kKey_Down = 0x8000;
	public static final int kKey_Left = 0x2000;
	public static final int kKey_Right = 0x4000;
	public static final int kKey_Select = 0x10000;
	public static final int kKey_Soft1 = 0x20000;
	public static final int kKey_Soft2 = 0x40000;

	private int m_nKey = 0x0000;
	private int m_nTrig = 0x0000;
	private boolean trigUsed = false;
	private int currentTrig;

	/**
	 * Gives each key its own bit so that held keys can be combined in one mask. A code not listed
	 * maps to 0; pressing it then clears the pending trigger, and releasing it changes nothing.
	 */
	private int mapKey(int key)
	{
		int keyValue = 0x0000;
		switch (key)
		{
			case 48://0:
				keyValue = 0x0001;
				break;
			case 49://1:
				keyValue = 0x0002;
				break;
			case 50://2:
				keyValue = 0x0004;
				break;
			case 51://3:
				keyValue = 0x0008;
				break;
			case 52://4:
				keyValue = 0x0010;
				break;
			case 53://5:
				keyValue = 0x0020;
				break;
			case 54://6:
				keyValue = 0x0040;
				break;
			case 55://7:
				keyValue = 0x0080;
				break;
			case 56://8:
				keyValue = 0x0100;
				break;
			case 57://9:
				keyValue = 0x0200;
				break;

			case 42://*:
				keyValue = 0x0400;
				break;
			case 35://#:
				keyValue = 0x0800;
				break;
			case -1://Up
				keyValue = 0x1000;
				break;
			case -2://Down
				keyValue = 0x8000;
				break;
			case -3://Left
				keyValue = 0x2000;
				break;
			case -4://Right
				keyValue = 0x4000;
				break;
			case -5://Select
				keyValue = 0x10000;
				break;
			case -6://Left soft key
				keyValue = 0x20000;
				break;
			case -7://Right soft key
				keyValue = 0x40000;
				break;
		}
		return keyValue;
	}

	public void keyPressed(int key)
	{
		int keyValue = mapKey(key);
		// The trigger holds only the latest press, while the held mask keeps every key that is
		// down.
		m_nTrig = keyValue;
		m_nKey |= keyValue;
	}

	public void keyReleased(int key)
	{
		int keyValue = mapKey(key);
		m_nKey &= ~keyValue;
	}

	/**
	 * Zero means no key is held, so both masks reset; any other state is ignored.
	 */
	public void checkKeyState(int keyState)
	{
		if (keyState == 0)
		{
			m_nTrig = 0;
			m_nKey  = 0;
		}
	}

	/**
	 * Per-frame order: syncTrig snapshots the latest press, getTrig reads it and marks it used,
	 * and clearTrig drops it only if it was read. A press that no caller read survives to the next
	 * frame.
	 */
	public void syncTrig()
	{
		trigUsed  = false;
		currentTrig = m_nTrig;
	}

	public void clearTrig()
	{
		if(trigUsed)
		{
			currentTrig = 0;
			m_nTrig = 0;
		}
	}

	public int getTrig()
	{
		trigUsed = true;
		return currentTrig;
	}

	public int getScan()
	{
		return m_nKey;
	}

}
