/**
 * Defines one bit flag per keypad key, each a distinct power of two from 0x1 to 0x40000. Any set
 * of pressed keys therefore fits in one int and is tested with a bitwise AND; for example, KEY_UP
 * | KEY_SELECT is 0x11000.
 */
public interface ConstantsUtilInput {
public static final int KEY_0        = 0x00000001;
public static final int KEY_1        = 0x00000002;
public static final int KEY_2        = 0x00000004;
public static final int KEY_3        = 0x00000008;
public static final int KEY_4        = 0x00000010;
public static final int KEY_5        = 0x00000020;
public static final int KEY_6        = 0x00000040;
public static final int KEY_7        = 0x00000080;
public static final int KEY_8        = 0x00000100;
public static final int KEY_9        = 0x00000200;
public static final int KEY_STARKEY  = 0x00000400;
public static final int KEY_SHARP    = 0x00000800;
/**
 * The four direction keys occupy bits 12 to 15.
 */
public static final int KEY_UP       = 0x00001000;
public static final int KEY_LEFT     = 0x00002000;
public static final int KEY_RIGHT    = 0x00004000;
public static final int KEY_DOWN     = 0x00008000;
public static final int KEY_SELECT   = 0x00010000;
public static final int SOFT_1       = 0x00020000;
public static final int SOFT_2       = 0x00040000;
}
