import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapFont {
	protected byte BMF_CONTAINS_IMAGES = 1;

	/**
	 * Extra pixels added after each bitmap glyph for every font except the title font.
	 */
	private static final int FONT_SPACING = 1;
	/**
	 * Advance in pixels for a space or no-break space; nothing is drawn for either.
	 */
	private static final int FONT_SPACE = 4;

	public static final int FONT_TITLE = 0;
	public static final int FONT_SMALL = 1;
	public static final int FONT_SMALL_SPECIAL = 2;
	public static final int FONT_COUNT = 3;
	public static final int FONT_STYLE_NORMAL = 0;
	/**
	 * Added to a font index to pick its image, so FONT_SMALL plus FONT_STYLE_ALT is slot 4, the
	 * grey copy that init builds.
	 */
	public static final int FONT_STYLE_ALT = 3;

	/**
	 * Resource base names indexed by font constant; '.png' gives the glyph strip and '.bmf' gives
	 * its metrics.
	 */
	private static final String[] fontFiles = {"title_font", "small", "small_sp"};

	/**
	 * Six slots: 1 and 2 hold the loaded strips, and 4 and 5 hold the grey copies of those two.
	 */
	private Image[] fontImage;
	/**
	 * Per font, the glyphs in strip order; indexOf on this string gives the column used in
	 * fontCharWidths and fontCharX.
	 */
	private static String[] fontCharMap;
	private Boolean[] fontMixedCase;
	private static byte[][] fontCharWidths;
	/**
	 * Left edge of each glyph in its strip, which is the running sum of the widths before it.
	 */
	private short[][] fontCharX;


	public static final String altCode = "[alt]";
	public static final String scrollCode = "[scr]";

	public static final int ARROW_UP=0;
	public static final int ARROW_DOWN=1;
	public static final int ARROW_LEFT=2;
	public static final int ARROW_RIGHT=3;

	public DevilMayCry_J_Canvas canvas;

	BitmapFont(DevilMayCry_J_Canvas _canvas){
		canvas = _canvas;
	}


	/**
	 * One-entry cache: slot 0 holds the last input and slot 1 its prepared result.
	 */
	private static String[] titleString = new String[2];
	public static int missionHeaderScrollTime;

	/**
	 * Maps the listed accented capitals to plain letters and turns ! ¡ ? ¿ into spaces, so '¿OÙ?'
	 * becomes ' OU '. Passing the same text as the previous call returns the cached result without
	 * redoing the replacements.
	 */
	public static String textPrepareTitleString(String text) {
		if(titleString[0] != null && titleString[0].equals(text))return titleString[1];
		titleString[0] = text;

		text = text.replace('È', 'E');
		text = text.replace('É', 'E');
		text = text.replace('Ù', 'U');
		text = text.replace('À', 'A');
		text = text.replace('Ü', 'U');
		text = text.replace('Ú', 'U');
		text = text.replace('Ö', 'O');
		text = text.replace('Ó', 'O');
		text = text.replace('Á', 'A');

		text = text.replace('!', ' ');
		text = text.replace('¡', ' ');
		text = text.replace('?', ' ');
		text = text.replace('¿', ' ');
		titleString[1] = text;
		return text;
	}

	public void drawString(Graphics g, String text, int x, int y, int width, int allignment, int font, int fontType) {
		if (font == FONT_TITLE) {
			text = textPrepareTitleString(text);
		}
		int wordWidth = 0;
		int xOffset = 0;
		// Any exception, such as a glyph index of -1, silently stops drawing at that character.
		try {
			// Only centred and right alignment measure the text. For example, width 176 and a
			// 60-pixel string move x by 88 - 30 = 58, while RIGHT treats x as the right edge.
			if (allignment == Graphics.HCENTER || allignment == Graphics.RIGHT) {
				wordWidth = stringWidth(text, font);
				if (allignment == Graphics.HCENTER) {
					x += (width / 2) - (wordWidth / 2);
				}
				else if (allignment == Graphics.RIGHT) {
					x -= wordWidth;
				}
			}

			int fontTmp = font;

			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);

				// Reset for each character. Any character that isSpecialChar reports moves a
				// non-title font to the next index, for example FONT_SMALL to FONT_SMALL_SPECIAL.
				fontTmp = font;
				if (isSpecialChar(c)) {
					if (font != FONT_TITLE) {
						fontTmp++;
					}
				}
				// This is -1 when the character is absent from the map; only the strip-drawing
				// branches use it.
				int charPosInMap = fontCharMap[fontTmp].indexOf(c);

				if (c == ' ' || c == '\u00A0') {
					xOffset += FONT_SPACE;
				}
				else if (c != '^' && c != '~' && c != '<' && c != '>' && c != '#' && c != '*') {
					if (fontType == FONT_STYLE_NORMAL) {
						g.setColor(0x00FFFFFF);
					}
					else{
						g.setColor(0x00808080);
					}

					if (font == FONT_TITLE) {
						if ((c >= '0' && c <= '9') || c == ':') {
							g.drawRegion(fontImage[fontTmp + fontType], fontCharX[fontTmp][charPosInMap], 0, fontCharWidths[fontTmp][charPosInMap], fontImage[fontTmp + fontType].getHeight(), 0, x + xOffset, y, Graphics.TOP|Graphics.LEFT);
							xOffset += fontCharWidths[fontTmp][charPosInMap] + (font == FONT_TITLE ? 0 : FONT_SPACING);
						}
						else {
							// Draws the glyph shifted up, down, left and right in two tints, then
							// the centre in a third, giving an outlined character that advances by
							// the system font's width.
							g.setColor(0x00EB746A);
							g.drawChar(c, x + xOffset, y - 1, Graphics.TOP|Graphics.LEFT);
							g.drawChar(c, x + xOffset, y + 1, Graphics.TOP|Graphics.LEFT);
							g.setColor(0x00FEB3A0);
							g.drawChar(c, x + xOffset - 1, y, Graphics.TOP|Graphics.LEFT);
							g.drawChar(c, x + xOffset + 1, y, Graphics.TOP|Graphics.LEFT);
							g.setColor(0x00FFEDD5);
							g.drawChar(c, x + xOffset, y, Graphics.TOP|Graphics.LEFT);
							xOffset += g.getFont().charWidth(c);
						}
					}
					else{
						// In canvas state 2, this one label is drawn in red instead of the style
						// colour.
						if (canvas.getState() == 2  && text.equals("更多游戏")) {
							g.setColor(0x00FF0000);
						}
						g.drawChar(c, x + xOffset, y, Graphics.TOP|Graphics.LEFT);
						xOffset += g.getFont().charWidth(c);
					}


				}
				else {
					// Copies the glyph's column, at full strip height, from the image chosen by
					// font plus style, then advances by its width plus FONT_SPACING for non-title
					// fonts.
					g.drawRegion(fontImage[fontTmp + fontType], fontCharX[fontTmp][charPosInMap], 0, fontCharWidths[fontTmp][charPosInMap], fontImage[fontTmp + fontType].getHeight(), 0, x + xOffset, y, Graphics.TOP|Graphics.LEFT);
					xOffset += fontCharWidths[fontTmp][charPosInMap] + (font == FONT_TITLE ? 0 : FONT_SPACING);
				}
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * True when the text is at least as wide as the space from x to width; splitString gets the
	 * same width - x as its line width.
	 */
	private boolean needsWrapping (String text, int x, int width, int font) {
		if (stringWidth(text, font) >= width - x) {
			return true;
		}
		else {
			return false;
		}
	}

	public void drawStringWrapped(Graphics g, String text, int x, int y, int width, int allignment, int font, int fontType) {
		if (needsWrapping(text, x, width, font)) {
			String[] lines = splitString (text, width - x, font);
			for (int i = 0; i < lines.length; i++) {
				// Each wrapped line is placed 18 pixels below the previous one at the same x.
				drawString(g, lines[i], x, y + (i * 18), width, allignment, font, fontType);
			}
		}
		else {
			drawString(g, text, x, y, width, allignment, font, fontType);
		}
	}

	/**
	 * Draws up to lines rows in the small font, each 18 pixels below the last and inset 1 pixel
	 * right and 4 down; null entries are skipped without using a row. Scrolled mode starts at
	 * startLine, while the other mode starts at 0 and lets '[scr]' entries scroll.
	 */
	public void drawTextBox (Graphics g, int x, int y, int width, int lines, String[] text, boolean scrolled, int anchor, int startLine) {
		int line = 0;
		int i = 0;
		// Advances the shared ticker by 2 on every call, so the scroll speed follows the call
		// rate.
		missionHeaderScrollTime+=2;
		if (text != null) {
			if (scrolled == true) {
				for (i = startLine; (i < text.length && line < lines); i++) {
					if (i < text.length && text[i] != null) {
						// Both prefix codes are five characters long, hence substring(5); '[alt]'
						// only strips the code.
						if (text[i].startsWith (altCode) == true) {
							drawString(g, text[i].substring (5), x + 1, y + 4 + (line * 18), width, anchor, BitmapFont.FONT_SMALL, BitmapFont.FONT_STYLE_NORMAL);
						}
						else {
							drawString(g, text[i], x + 1, y + 4 + (line * 18), width, anchor, BitmapFont.FONT_SMALL, BitmapFont.FONT_STYLE_NORMAL);
						}
						line++;
					}
				}
			}
			else{
				for (i = 0; i < text.length && line < lines; i++) {
					if (i < text.length && text[i] != null) {
						if (text[i].startsWith (altCode) == true) {
							drawString(g, text[i].substring (5), x+1, y + 4 + (line * 18), width, anchor, BitmapFont.FONT_SMALL, BitmapFont.FONT_STYLE_NORMAL);
						}
						else  if (text[i].startsWith (scrollCode) == true) {
							int nameWidth = stringWidth(text[i].substring (5));
							// Text that fits is drawn once with no ticker; wider text is clipped
							// to its own row.
							if (nameWidth >= width)
							{
									g.setClip(x+1, y + 4 + (line * 18), width, Layout.FONT_HEIGHT);
									if(missionHeaderScrollTime>0){
										g.setClip(x+1, y + 4 + (line * 18), width, Layout.FONT_HEIGHT);
										// Two copies spaced scrollLength apart make the text wrap
										// around. For example, nameWidth 150 gives 174, and at
										// time 200 the copies sit 26 pixels left of x + 1 and 148
										// pixels right of it.
										int scrollLength = nameWidth+24;
										drawString(g, text[i].substring (5), (x+1)-(missionHeaderScrollTime%(scrollLength)), y + 4 + (line * 18), width, anchor, BitmapFont.FONT_SMALL, BitmapFont.FONT_STYLE_NORMAL);
										drawString(g, text[i].substring (5), 1+x-(missionHeaderScrollTime%(scrollLength))+scrollLength, y + 4 + (line * 18), width, anchor, BitmapFont.FONT_SMALL, BitmapFont.FONT_STYLE_NORMAL);
									}else{
										// While the ticker is 0 or below, the text stays at its
										// start position.
										drawString(g, text[i].substring (5), 1+x, y + 4 + (line * 18), width, anchor, BitmapFont.FONT_SMALL, BitmapFont.FONT_STYLE_NORMAL);
									}
							}else{
								drawString(g, text[i].substring (5), x+1, y + 4 + (line * 18), width, anchor, BitmapFont.FONT_SMALL, BitmapFont.FONT_STYLE_NORMAL);
							}
						}
						else {
							drawString(g, text[i], x+1, y + 4 + (line * 18), width, anchor, BitmapFont.FONT_SMALL, BitmapFont.FONT_STYLE_NORMAL);
						}
						line++;
					}
				}
				// Restores the full-screen clip after any ticker rows; the scrolled branch sets no
				// clip.
				g.setClip(0,0,canvas.screenWidth, canvas.screenHeight);
			}
		}
	}
	/**
	 * Starting from -20, drawTextBox's +2 steps keep the value at or below 0 for ten calls, so the
	 * ticker holds still and first moves on the eleventh call.
	 */
	public static void resetScroll(){
		missionHeaderScrollTime=-20;
	}

	public void init() {
		try {
			// Each table is sized FONT_COUNT, but the loops below load a strip and metrics only
			// for fonts 1 and 2; a caught exception leaves later entries null.
			fontImage = new Image[6];
			fontCharMap = new String[FONT_COUNT];
			fontMixedCase = new Boolean[FONT_COUNT];
			fontCharWidths = new byte[FONT_COUNT][];
			fontCharX = new short[FONT_COUNT][];

			for (int i = 1; i < FONT_COUNT; i++) {
				fontImage[i] = Image.createImage("/" + fontFiles[i] + ".png");
			}

			// Slots 4 and 5 are each small font's index plus FONT_STYLE_ALT; both copies use
			// colour 0x969696 with brightness 0.
			fontImage[FONT_COUNT + FONT_STYLE_NORMAL + 1] = createFontWithColourOrBrightness(
				FONT_SMALL, 0x00969696, 0
			);
			fontImage[FONT_COUNT + FONT_STYLE_NORMAL + 2] = createFontWithColourOrBrightness(
				FONT_SMALL_SPECIAL, 0x00969696, 0
			);

			for (int i = FONT_TITLE + 1; i < FONT_COUNT; i++) {
				addBMF(i);
			}

		}
		catch (Exception e) {
		}
	}

	/**
	 * Returns a recoloured copy of a font's PNG, or null if any step throws. It finds the palette
	 * chunk in the raw bytes, changes bytes inside it, rewrites the chunk's CRC and decodes the
	 * result.
	 */
	private Image createFontWithColourOrBrightness(int font, int colour, int brightness) {
		Image image = null;
		try {
			byte[] imageBytes = getImageAsBytes("/" + fontFiles[font] + ".png");

			// locate the PLTE chunk
			int paletteStart = 0;
			for (int j = 0; j < imageBytes.length; j++) {
				if (imageBytes[j] == 80 && imageBytes[j + 1] == 76 && imageBytes[j + 2] == 84 && imageBytes[j + 3] == 69) {
					// The loop keeps the last match. j + 4 is the first palette byte, and the
					// extra 3 skip the first RGB entry, so edits start at the second entry.
					paletteStart = j + 4 + 3;
				}
			}

			// init always passes brightness 0, so it uses only the colour branch; this branch
			// lowers each palette byte by brightness.
			if (brightness != 0) {
				// paletteStart - SPRITE_HEADER - 3 equals j - 4, which is the chunk's big-endian
				// length field.
				int numEntries = getPaletteEntryCount(imageBytes,  paletteStart - SPRITE_HEADER - 3);

				for (int i = paletteStart; i < paletteStart + (numEntries - 3); i++) {

					int val = (int)imageBytes[i];
					if (val > 0) {
						val = (byte)(val - brightness);
						if (val < 0) {
							val = 0;
						}
					}
					else {
						val = (byte)(val - brightness);
						if (val < -128) {
							val += 256;
						}
					}

					imageBytes[i] = (byte)val;
				}
			}
			else {
				// Writes the colour's red, green and blue into that entry, so 0x969696 gives 0x96
				// in each byte.
				imageBytes[paletteStart] =     (byte)((colour >> 16) & 0xFF);
				imageBytes[paletteStart + 1] = (byte)((colour >> 8) & 0xFF);
				imageBytes[paletteStart + 2] = (byte)((colour) & 0xFF);
			}
			// PNG stores a CRC after every chunk, so it is recomputed over the edited palette
			// before decoding.
			updatePNGCRC(imageBytes, paletteStart - SPRITE_HEADER - 3);
			image =  Image.createImage(imageBytes, 0, imageBytes.length);

		}
		catch (Exception e) {
		}
		return image;
	}

	/**
	 * Reads a .bmf stream in order: a mixed-case flag, the UTF char map, then one width byte per
	 * character. X offsets are running sums, so widths 3, 5 and 4 give offsets 0, 3 and 8.
	 */
	private void addBMF(int font) {
		try {
			InputStream in = getClass().getResourceAsStream("/" + fontFiles[font] + ".bmf");
			DataInputStream dis = new DataInputStream(in);

			fontMixedCase[font] = new Boolean(dis.readBoolean());
			fontCharMap[font] = dis.readUTF();
			int noOfChars = fontCharMap[font].length();
			fontCharWidths[font] = new byte[noOfChars];
			fontCharX[font] = new short[noOfChars];
			short xPos = 0;
			for (int i = 0; i < noOfChars; i++)
			{
				fontCharWidths[font][i] = dis.readByte();
				fontCharX[font][i] = xPos;
				xPos += fontCharWidths[font][i];
			}
			try {
				dis.close();
			}
			catch (IOException ie) {}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Fills a triangle one row or column at a time, each 2 pixels longer than the last and shifted
	 * 1 back so it stays centred. For example, UP with size 4 fills widths 1, 3, 5 and 7 starting
	 * at x + 3, 2, 1 and 0 for rows y to y + 3, tip on top.
	 */
	public static void drawArrow(Graphics g, int x, int y, int type, int size, int colour) {
		try {
			g.setColor(colour);

			int width = 1;
			int offset = 3;

			if (type == ARROW_UP) {
				for (int i = 0; i < size; i++) {
					g.fillRect(x + offset, y + i, width, 1);
					width += 2;
					offset--;
				}
			}
			else if (type == ARROW_DOWN) {
				// The same rows are drawn from y + size up to y + 1, which puts the tip at the
				// bottom.
				for (int i = size; i > 0; i--) {
					g.fillRect(x + offset, y+ i, width, 1);
					width += 2;
					offset--;
				}
			}
			else if (type == ARROW_LEFT) {

				// Horizontal arrows use columns instead, centred on row y; offset - 3 moves each
				// column's top up by one as it grows.
				for (int i = 0; i < size; i++) {
					g.fillRect(x + i, y + offset-3, 1, width);
					width += 2;
					offset--;
				}
			}
			else if (type == ARROW_RIGHT) {

				// Columns run from x + size back to x + 1, which puts the tip on the right.
				for (int i = size; i > 0; i--) {
					g.fillRect(x + i, y + offset-3, 1, width);
					width += 2;
					offset--;
				}
			}
		}
		catch (Exception e) {
		}
	}


	public static int stringWidth(String text) {
		return stringWidth(text, FONT_SMALL);
	}



	public static int stringWidth(String text, int font) {
	    return DevilMayCry_J_Canvas.m_font_small.stringWidth( text );
	}

	/**
	 * Scratch space for 128 lines, replaced on each split; a longer text throws and the split
	 * returns null.
	 */
	private static String[] buffer;

	/**
	 * Splits text into lines narrower than width, breaking hard at '\n' or '$' and otherwise
	 * between characters rather than at spaces. Returns null for null or empty text, or when an
	 * exception is caught.
	 */
	public static final String[] splitString(String msg, int width, int font) {
		String[] result = null;

		try {
			if (msg == null || msg.equals(""))
				return null;

			// mark trails i by one character, so an overflowing line is cut before the previous
			// character and the next line starts with that character.
			int mark = 0, start = 0, bufferIndex = 0;
			buffer = new String[128];

			for (int i = 0; i < msg.length(); i++) {
				if (msg.charAt(i) == '\n' || msg.charAt(i) == '$') {
					// A hard-break segment that is already too wide is first cut at mark before
					// the rest is emitted.
					if (stringWidth(msg.substring(start, i), font) >= width) {
						buffer[bufferIndex++] = msg.substring(start, mark);
						start = mark + 1;
					}
					buffer[bufferIndex++] = msg.substring(start, i);
					start = i + 1;
					mark = i;
				}
				else if (stringWidth(msg.substring(start, i), font) >= width) {
					buffer[bufferIndex++] = msg.substring(start, mark);
					start = mark;
					mark = i;
				}
				else {
					mark = i;
				}
			}
			// The tail is measured without its last character; if it still overflows, it is split
			// once more at mark.
			if (stringWidth(msg.substring(start, Math.max(start, msg.length() - 1)), font) >= width) {
				buffer[bufferIndex++] = msg.substring(start, mark);
				start = mark + 1;
			}
			buffer[bufferIndex++] = msg.substring(start);
			result = new String[bufferIndex];
			System.arraycopy(buffer, 0, result, 0, result.length);

		}
		catch (Exception e) {
		}
		return result;
	}

	/**
	 * Joins the non-empty entries with '\n' and then splits the result, so {"a", "", "b"} becomes
	 * "a\nb" before wrapping.
	 */
	public static final String[] splitString(String[] msg, int width, int font) {
		String fullString = "";
		for (int i = 0; i < msg.length; i++) {
			if (!msg[i].equals("")) {
				fullString += msg[i] + (i == msg.length - 1 ? "" : "\n");
			}
		}
		return splitString(fullString, width, font);
	}


	/**
	 * True for anything except ASCII digits and letters, so spaces, punctuation and accented
	 * letters all count.
	 */
	private static boolean isSpecialChar(char c) {
		if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
			return false;
		}
		return true;
	}
	/**
	 * Reads a resource in full, one byte at a time. Returns null if it is missing or reading
	 * fails, and closes the stream either way.
	 */
	private byte[] getImageAsBytes(String URI) {
		byte[] result = null;
		InputStream in = null;
		try {
			in = getClass().getResourceAsStream(URI);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			int value = in.read();
			while (value >= 0) {
				bout.write(value);
				value = in.read();
			}
			result = bout.toByteArray();
		}
		catch (Exception e) {
		}
		finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (IOException ie) {}
			}
		}
		return result;
	}

	/**
	 * Returns the big-endian int stored in the four bytes at the given offset.
	 */
	private int getPaletteEntryCount(byte[] imageData, int paletteChuckStart) {
		byte[] paletteLength = new byte[4];
		for (int i = 0; i < 4; i++) {
			paletteLength[i] = imageData[paletteChuckStart + i];
		}

		return byteArrayToInt(paletteLength);
	}

	/**
	 * Given the chunk's start, reads its length, computes the CRC over the type field and data,
	 * and stores it big-endian right after the data. For example, a 48-byte palette holds 16
	 * colours: the CRC covers offsets 4 to 55 and is stored at 56 to 59.
	 */
	private void updatePNGCRC(byte[] imageData, int paletteChuckStart) {
		try {
			byte[] paletteLength = new byte[4];

			for (int i = 0; i < 4; i++) {
				paletteLength[i] = imageData[paletteChuckStart + i];
			}
			int numberOfColours =  byteArrayToInt(paletteLength) / 3;

			byte[] crc = getCRC(imageData, paletteChuckStart + 4, paletteChuckStart + 8 + (numberOfColours * 3));
			for (int j = 0; j < 4; j++) {
				imageData[paletteChuckStart + 8 + (numberOfColours * 3) + j] = crc[j];
			}
		}
		catch (Exception ex) {
		}

	}


	/**
	 * Lookup table for the standard CRC-32 that PNG uses, built once on first use.
	 */
	private long[] crcTable = new long[256];
	private boolean crcTableComputed = false;

	private void makeCRCTable() {

		// Each entry is its own index run through eight shift steps with the reflected polynomial
		// 0xEDB88320.
		for (int n = 0; n < 256; n++) {
			long c = (long)n;
			for (int k = 0; k < 8; k++) {
				if ((c & 1L) != 0) {
					c = 0xedb88320L ^ (c >> 1);
				}
				else {
					c >>= 1;
				}
			}
			crcTable[n] = c;
		}
		crcTableComputed = true;
	}


	/**
	 * Feeds buf[from] up to, but not including, index len into the running CRC; len is an end
	 * index, not a count.
	 */
	private long generateCRC(long crc, byte[] buf, int from, int len) {

		long c = crc;

		if (!crcTableComputed) {
			makeCRCTable();
		}
		for (int n = from; n < len; n++) {
			c = crcTable[(int)((c ^ buf[n]) & 0xFFL)] ^ (c >> 8);
		}
		return c;
	}

	private byte[] getCRC(byte[] buf, int from, int to) {
		// Starts from all ones, inverts the result, then splits it into four big-endian bytes, the
		// order PNG stores them in.
		long crcVal =  generateCRC(0xffffffffL, buf, from, to) ^ 0xffffffffL;
		byte[] byteArray = new byte[4];
		byteArray[3] = (byte)crcVal;
		byteArray[2] = (byte)(crcVal >> 8);
		byteArray[1] = (byte)(crcVal >> 16);
		byteArray[0] = (byte)(crcVal >> 24);

		return byteArray;
	}

	private static final int SPRITE_HEADER = 8;

	/**
	 * Big-endian conversion: {0, 0, 0, 48} gives 48 and {0, 0, 1, 0} gives 256.
	 */
	public int byteArrayToInt(byte[] bytes) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			int shift = (4 - 1 - i) * 8;
			value += (bytes[i] & 0x000000FF) << shift;
		}
		return value;
	}


	public static void printException(String str) {
	}
}
