/**
 * Turns raw key codes into bit flags and keeps two views of them: a bitmask of held keys, updated
 * on press and release, and a one-shot trigger that holds only the latest press. The trigger is
 * latched by syncTrig, read through getTrig, and dropped by clearTrig only after a read.
 */
public final class Util_Input implements ConstantsUtilInput
{
	/**
	 * The same bits as KEY_UP to SOFT_2, which mapKey returns for the directional, select and
	 * soft keys.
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
	 * Digit, star and hash codes are their character values; the negative codes are the direction,
	 * select and soft keys. Any other code maps to 0.
	 */
	private int mapKey(int key)
	{
		int keyValue = 0x0000;
		switch (key)
		{
			case 48://0:
				keyValue = KEY_0;
				break;
			case 49://1:
				keyValue = KEY_1;
				break;
			case 50://2:
				keyValue = KEY_2;
				break;
			case 51://3:
				keyValue = KEY_3;
				break;
			case 52://4:
				keyValue = KEY_4;
				break;
			case 53://5:
				keyValue = KEY_5;
				break;
			case 54://6:
				keyValue = KEY_6;
				break;
			case 55://7:
				keyValue = KEY_7;
				break;
			case 56://8:
				keyValue = KEY_8;
				break;
			case 57://9:
				keyValue = KEY_9;
				break;

			case 42://*:
				keyValue = KEY_STARKEY;
				break;
			case 35://#:
				keyValue = KEY_SHARP;
				break;
			case -1://Up
				keyValue = KEY_UP;
				break;
			case -2://Down
				keyValue = KEY_DOWN;
				break;
			case -3://Left
				keyValue = KEY_LEFT;
				break;
			case -4://Right
				keyValue = KEY_RIGHT;
				break;
			case -5://Select
				keyValue = KEY_SELECT;
				break;
			case -6://Left soft key
				keyValue = SOFT_1;
				break;
			case -7://Right soft key
				keyValue = SOFT_2;
				break;
		}
		return keyValue;
	}

	public void keyPressed(int key)
	{
		int keyValue = mapKey(key);
		// The trigger is assigned, not ORed, so only the latest press is kept, and an unmapped key
		// sets it to 0.
		m_nTrig = keyValue;
		m_nKey |= keyValue;
	}

	public void keyReleased(int key)
	{
		int keyValue = mapKey(key);
		m_nKey &= ~keyValue;
	}

	public void checkKeyState(int keyState)
	{
		if (keyState == 0)
		{
			m_nTrig = 0;
			m_nKey  = 0;
		}
	}

	public void syncTrig()
	{
		trigUsed  = false;
		currentTrig = m_nTrig;
	}

	public void clearTrig()
	{
		// A trigger that nobody read since syncTrig is kept for the next frame.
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
