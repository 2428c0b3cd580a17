/*
 * Loads bitmap font strips and their per-character metrics, draws text by mixing those strips with
 * the platform font, wraps text by measured width, and rewrites PNG palettes in memory to make
 * recoloured images. loadResources must run first, because it fills the static images,
 * fontCharSets, charWidths and charOffsets arrays that drawText reads. Palette edits find the PLTE
 * chunk, change its RGB bytes, then call fixPngChecksum so the decoder accepts the changed bytes.
 * Width measurement for wrapping, alignment and the measure methods always uses GameScreen.font,
 * not the bitmap metrics.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFontUtil implements Constants {

	/**
	 * Base names shared by each font's .png strip and .bmf metrics file; the array index is the
	 * font index used by fontCharSets, charWidths and charOffsets.
	 */
	private static final String[] resourceNames;
	static {
		resourceNames = new String[3];
		resourceNames[0] = "title";
		resourceNames[1] = "small";
		resourceNames[2] = "small_sp";
	}

	/**
	 * Slots 0 to 2 hold the strips of fonts 0 to 2, and slots 4 and 5 hold recoloured copies of
	 * fonts 1 and 2, so drawText reaches those copies with iTypeColor 3.
	 */
	private static Image[] images = null;
	private static String[] fontCharSets = null;
	private Boolean[] fontFlags = null;

	/**
	 * For each font, the pixel width of each character, in the same order as that font's entry in
	 * fontCharSets.
	 */
	private static byte[][] charWidths = null;

	/**
	 * For each font, the x position of each character inside its strip image, which is the running
	 * sum of the widths before it.
	 */
	private static short[][] charOffsets = null;

	/**
	 * Creates fresh arrays and fills them; any exception stops loading silently and leaves the
	 * later slots null.
	 */
	public final void loadResources() {
		try {
			images = new Image[6];
			fontCharSets = new String[3];
			fontFlags = new Boolean[3];
			charWidths = new byte[3][];
			charOffsets = new short[3][];
			images[0] = Image.createImage("/" + resourceNames[0] + ".png");
			images[1] = Image.createImage("/" + resourceNames[1] + ".png");
			images[2] = Image.createImage("/" + resourceNames[2] + ".png");

			// The shaded copies are built from the raw PNG bytes, separately from the images 1 and
			// 2 decoded above.
			images[4] = loadShadedImage(1, 0x969696, 0);
			images[5] = loadShadedImage(2, 0x969696, 0);

			loadFontMetrics(0);
			loadFontMetrics(1);
			loadFontMetrics(2);
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the PNG for the given font index, overwrites one palette entry with a fixed RGB value,
	 * recomputes the chunk CRC and decodes the result; returns null on any failure.
	 */
	private Image loadShadedImage(int index, int color, int flag) {
		Image shadedImage = null;
		try {
			byte[] data = readResource("/" + resourceNames[index] + ".png");
			// The search does not stop at a match, so the last occurrence of the four chunk-type
			// bytes wins; pos lands three bytes past the start of the chunk data, on the second
			// three-byte entry.
			int pos = 0;
			// locate the PLTE chunk and point at its first palette entry
			for (int i = 0; i < data.length; ++i) {
				if ((data[i] == 80) && (data[i + 1] == 76) && (data[i + 2] == 84) && (data[i + 3] == 69)) {
					pos = i + 4 + 3;
				}
			}
			data[pos] = -106;
			data[pos + 1] = -106;
			data[pos + 2] = -106;
			// pos - 8 - 3 steps back over the first entry, the four type bytes and the four length
			// bytes, so it lands on the chunk's length field, which fixPngChecksum expects.
			fixPngChecksum(data, pos - 8 - 3);
			shadedImage = Image.createImage(data, 0, data.length);
		} catch (Exception e) {
		}
		return shadedImage;
	}

	/**
	 * Reads one .bmf file: a boolean, a UTF string listing the font's characters, then one signed
	 * width byte per character; a read failure leaves that font's arrays partly filled or null.
	 */
	private void loadFontMetrics(int offset) {
		try {
			String file = "/" + resourceNames[offset] + ".bmf";
			InputStream hInput = getClass().getResourceAsStream(file);
			DataInputStream inStream = new DataInputStream(hInput);

			fontFlags[offset] = new Boolean(inStream.readBoolean());
			fontCharSets[offset] = inStream.readUTF();
			int numChars = fontCharSets[offset].length();
			charWidths[offset] = new byte[numChars];
			charOffsets[offset] = new short[numChars];

			// Offsets accumulate the widths, so widths 5, 3 and 6 give offsets 0, 5 and 8.
			short offsetX = 0;
			for (int a = 0; a < numChars; a++) {
				charWidths[offset][a] = inStream.readByte();
				charOffsets[offset][a] = offsetX;
				offsetX += charWidths[offset][a];
			}
			try {
				inStream.close();
			} catch (IOException e) {
			}
		} catch (Exception e) {
		}
	}

	private static String[] wrapBuffer = null;
	private static String[] textCache = new String[2];

	/**
	 * Besides g, only s, y, wrapWidth and lineHeight affect the output: each line is drawn centred
	 * in a box starting at x 0, with font 1 and colour 0, one lineHeight apart. Returns the number
	 * of lines, or 1 when the text fits.
	 */
	public static final int drawWrappedText(Graphics g, String s, int x, int y, int wrapWidth, int flags, int font, int iTypeColor, int lineHeight) {
		int result = 1;
		String string = s;
		// A width exactly equal to wrapWidth already counts as too wide and goes through wrapping.
		if (GameScreen.font.stringWidth(string) >= wrapWidth - (font == 0? 0 : 0)) {
			String[] lines = wrapText(string, wrapWidth, 1);
			for (int a = 0; a < lines.length; ++a) {
				drawText(g, lines[a], 0, y + (a * lineHeight), wrapWidth, 1, 1, 0);
			}
			result = lines.length;
		}
		else {
			drawText(g, string, 0, y, wrapWidth, 1, 1, 0);
		}
		return result;
	}

	/**
	 * Splits text into lines narrower than wrapWidth, breaking between characters rather than at
	 * spaces; '\n' and '$' force a break and are dropped. Returns null for null or empty text, and
	 * also when more than 128 lines are needed, because the buffer overflow is caught.
	 */
	public static final String[] wrapText(String text, int wrapWidth, int font) {
		int lastIndex = 0;
		int newLineIndex = 0;
		int lineCount = 0;
		try {
			if (text == null || text.equals("")) {
				return null;
			}
			wrapBuffer = new String[128];
			for (int a = 0; a < text.length(); ++a) {
				if ((text.charAt(a) == '\n') || (text.charAt(a) == '$')) {
					String toTest = text.substring(newLineIndex, a);
					// A segment that is already too wide at a hard break is first cut before the
					// previous character, and the rest up to the break becomes its own line.
					if (GameScreen.font.stringWidth(toTest) >= wrapWidth) {
						wrapBuffer[lineCount++] = text.substring(newLineIndex, lastIndex);
						newLineIndex = lastIndex;
					}
					wrapBuffer[lineCount++] = text.substring(newLineIndex, a);
					newLineIndex = a + 1;
				}
				else {
					// With 6-pixel characters and wrapWidth 30, at a = 5 the prefix "abcde"
					// measures 30, so "abcd" is emitted and "e" starts the next line.
					String toTest = text.substring(newLineIndex, a);
					if (GameScreen.font.stringWidth(toTest) >= wrapWidth) {
						// As above, the character at lastIndex starts the next line.
						wrapBuffer[lineCount++] = text.substring(newLineIndex, lastIndex);
						newLineIndex = lastIndex;
					}
				}
				// lastIndex trails a by one, so during the check in each iteration it points at
				// the previous character, where a cut falls.
				lastIndex = a;
			}
			// The tail is measured without its last character, like the exclusive prefixes in the
			// loop; Math.max keeps the range valid when the tail is empty.
			String toTest = text.substring(newLineIndex, Math.max(newLineIndex, text.length() - 1));
			if (GameScreen.font.stringWidth(toTest) >= wrapWidth) {
				wrapBuffer[lineCount++] = text.substring(newLineIndex, lastIndex);
				newLineIndex = lastIndex;
			}
			// The remainder always becomes the last line, so text that ends in a break gives a
			// trailing empty line.
			wrapBuffer[lineCount++] = text.substring(newLineIndex);
			String[] result = new String[lineCount];
			System.arraycopy(wrapBuffer, 0, result, 0, result.length);
			return result;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Joins the non-empty strings with '\n' and wraps them as one text, so each element starts a
	 * new line.
	 */
	public static final String[] wrapStringArray(String[] strings, int wrapWidth, int iTypeColor) {
		String everything = "";
		for (int a = 0; a < strings.length; ++a) {
			if (!strings[a].equals("")) {
				// The separator is left out only after the final array element, so an empty final
				// element still leaves the trailing '\n' added after the element before it.
				everything = everything + strings[a] + (a == strings.length - 1? "" : "\n");
			}
		}
		return wrapText(everything, wrapWidth, 1);
	}

	/**
	 * Draws s at x, y; flags 1 centres it inside wrapWidth, and flags 8 makes x the right edge.
	 * Some glyphs come from the strip images[iTypeColor + fontAdjust] and the rest from the
	 * platform font; anchor 0x14 is Graphics.TOP | Graphics.LEFT.
	 */
	public static final void drawText(Graphics g, String s, int x, int y, int wrapWidth, int flags, int font, int iTypeColor) {
		if (font == 0) {
			s = normalizeText(s);
		}
		try {
			int xOffset = 0;
			// Alignment is measured with GameScreen.font, even though strip glyphs advance by
			// their own widths.
			if (flags == 1 || flags == 8) {
				int stringWidth = GameScreen.font.stringWidth(s);
				if (flags == 1) {
					x += wrapWidth / 2 - stringWidth / 2;
				}
				else if (flags == 8) {
					x -= stringWidth;
				}
			}
			int fontAdjust = 0;
			for (int a = 0; a < s.length(); ++a) {
				char c = s.charAt(a);
				// Font 0 is never shifted to the next charset, whatever the character.
				fontAdjust = font;
				// non-alphanumeric characters use the special-character font
				if ((c < 48 || c > 57) && (c < 65 || c > 90) && (c < 97 || c > 122) && font != 0) {
					fontAdjust++;
				}
				// indexOf returns -1 for a character missing from the charset; a strip draw then
				// throws, and the catch abandons the rest of the string.
				int charIndex = fontCharSets[fontAdjust].indexOf(c);
				// A space or a non-breaking space (160) only moves the pen 4 pixels and draws
				// nothing.
				if (c == ' ' || c == 160) {
					xOffset += 4;
				}
				else {
					if (c == '^' || c == '~' || c == '<' || c == '>' || c == '#' || c == '*') {
						// With iTypeColor 3, fonts 1 and 2 resolve to slots 4 and 5, the
						// recoloured strips made in loadResources.
						g.drawRegion(images[iTypeColor + fontAdjust], charOffsets[fontAdjust][charIndex], 0, charWidths[fontAdjust][charIndex], images[iTypeColor + fontAdjust].getHeight(), 0, x + xOffset, y, 0x14);
						xOffset += charWidths[fontAdjust][charIndex] + (font == 0? 0 : 1);
					}
					else {
						// This colour only matters for glyphs drawn with drawChar; drawRegion
						// copies image pixels.
						if (iTypeColor == 0) {
							g.setColor(0xffffff);
						}
						else {
							g.setColor(128, 128, 128);
						}
						// For font 0, digits and ':' come from the strip, and continue skips the
						// platform-font path.
						if (font == 0) {
							if ((c >= 48 && c <= 57) || c == 58) {
								g.drawRegion(images[iTypeColor + fontAdjust], charOffsets[fontAdjust][charIndex], 0, charWidths[fontAdjust][charIndex], images[iTypeColor + fontAdjust].getHeight(), 0, x + xOffset, y, 0x14);
								xOffset += charWidths[fontAdjust][charIndex] + (font == 0? 0 : 1);
								continue;
							}
							else {
								// Other font-0 characters get an outline: copies one pixel above
								// and below in one colour, one pixel left and right in a second,
								// then the centre draw below on top in a third.
								g.setColor(235, 116, 106);
								g.drawChar(c, x + xOffset, y - 1, 0x14);
								g.drawChar(c, x + xOffset, y + 1, 0x14);
								g.setColor(254, 179, 160);
								g.drawChar(c, x + xOffset - 1, y, 0x14);
								g.drawChar(c, x + xOffset + 1, y, 0x14);
								g.setColor(255, 237, 213);
							}
						}
						else {
							// On screen ids 0x14 and 4, this one exact string is drawn in red
							// instead.
							if ((GameScreen.screenId == 0x14 || GameScreen.screenId == 4) && s.equals("\u66f4\u591a\u6e38\u620f")) {
								g.setColor(0xFF0000);
							}
						}
						g.drawChar(c, x + xOffset, y, 0x14);
						// Platform-font glyphs advance by the current font's own width, with no
						// extra pixel.
						xOffset += g.getFont().charWidth(c);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Keeps a one-entry cache, so calling again with an equal string returns the stored result.
	 * Each replacement swaps one character, so the length never changes.
	 */
	public static String normalizeText(String text) {
		if (textCache[0] != null && textCache[0].equals(text)) {
			return textCache[1];
		}
		textCache[0] = text;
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
		textCache[1] = text;
		return text;
	}

	/**
	 * Both measuring methods return the platform font width, the same value drawText uses for
	 * alignment.
	 */
	public static int measureText(String text) {
		return GameScreen.font.stringWidth(text);
	}

	public static int measureTextWidth(String text) {
		return GameScreen.font.stringWidth(text);
	}

	/**
	 * Reads a resource's bytes and passes them to createTintedImage; returns null if either step
	 * fails.
	 */
	public final Image loadTintedImage(String sImage, int colorOffsetRed, int colorOffsetGreen, int colorOffsetBlue, boolean toGrayscale) {
		Image tintedImage = null;
		try {
			byte[] fileData = readResource(sImage);
			tintedImage = createTintedImage(fileData, colorOffsetRed, colorOffsetGreen, colorOffsetBlue, toGrayscale);
		} catch (Exception e) {
		}
		return tintedImage;
	}

	/**
	 * Changes data in place: each palette entry after the first is optionally greyed, then shifted
	 * by the three offsets, before the CRC is rewritten and the bytes decoded. Returns null on
	 * failure.
	 */
	public static Image createTintedImage(byte[] data, int offsetR, int offsetG, int offsetB, boolean toGrayscale) {
		Image image = null;
		try {
			int dataStart = 0;
			// locate the PLTE chunk and point at its first palette entry
			for (int i = 0; i < data.length; ++i) {
				if ((data[i] == 80) && (data[i + 1] == 76) && (data[i + 2] == 84) && (data[i + 3] == 69)) {
					dataStart = i + 4 + 3;
				}
			}
			// idx is the chunk length field, four bytes before the chunk type.
			int idx = dataStart - 8 - 3;
			byte[] rawSize = new byte[4];
			for (int j = 0; j < 4; j++) {
				rawSize[j] = data[idx + j];
			}
			int paletteSize = readBigEndianInt(rawSize);
			boolean applyTint = !((offsetR == 0) && (offsetG == 0) && (offsetB == 0));
			// dataStart is already three bytes into the data, so subtracting 3 from the end still
			// reaches the last entry: for a 12-byte palette with data starting at d, j takes d +
			// 3, d + 6 and d + 9.
			for (int j = dataStart; j < dataStart + (paletteSize - 3); j += 3) {
				if (toGrayscale) {
					// Grey is the plain average of the three channels, taken before tinting, so
					// (200, 100, 30) becomes 110 in each channel and the offsets then apply to
					// 110.
					byte avg = (byte)(((data[j] & 255) + (data[j + 1] & 255) + (data[j + 2] & 255)) / 3);
					data[j] = avg;
					data[j + 1] = avg;
					data[j + 2] = avg;
				}
				if (applyTint) {
					// Channels clamp rather than wrap: 110 + 200 gives 255, and 110 - 150 gives 0.
					data[j] = clampByte((data[j] & 255) + offsetR);
					data[j + 1] = clampByte((data[j + 1] & 255) + offsetG);
					data[j + 2] = clampByte((data[j + 2] & 255) + offsetB);
				}
			}
			fixPngChecksum(data, dataStart - 8 - 3);
			image = Image.createImage(data, 0, data.length);
		} catch (Exception e) {
		}
		return image;
	}

	/**
	 * Reads image A's bytes, patches them with bytes from file B and returns the array, or A's
	 * bytes unchanged if B cannot be read.
	 */
	public final byte[] loadPaletteData(String sImageA, String sImageB) {
		byte[] result = readResource(sImageA);
		byte[] tempBuffer = null;
		DataInputStream stream = null;
		try {
			stream = new DataInputStream(getClass().getResourceAsStream(sImageB));
			int size = stream.available();
			tempBuffer = new byte[size];
			stream.read(tempBuffer);
			// B begins with a start offset and an entry count, and the copy ends at start + count
			// * 3 + 4; with bytes 41 and 2 it copies B[2] to B[11] into result[41] to result[50].
			int offset = (tempBuffer[0] & 255) + (tempBuffer[1] & 255) * 3 + 4;
			int writePos = tempBuffer[0] & 255;
			for (int i = 2; writePos < offset; i++) {
				result[writePos++] = tempBuffer[i];
			}
		} catch (Exception e) {
			new StringBuffer("getImageWithPalette: ").append(e).toString();
		}
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				new StringBuffer("getImageWithPalette - close stream: ").append(e).toString();
			}
		}
		return result;
	}

	/**
	 * Reads a whole resource in 256-byte chunks; returns null if the resource is absent, because
	 * reading the null stream throws and is caught.
	 */
	private final byte[] readResource(String filename) {
		byte[] buffer = null;
		byte[] data = new byte[256];
		try {
			InputStream stream = getClass().getResourceAsStream(filename);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int read;
			// A read that returns 0 or -1 ends the loop.
			while ((read = stream.read(data)) > 0) {
				out.write(data, 0, read);
			}
			try {
				stream.close();
			} catch (IOException e) {
			}
			return out.toByteArray();
		} catch (Exception e) {
		}
		return buffer;
	}

	// recomputes the CRC32 of the palette chunk starting at the given length field
	private static final void fixPngChecksum(byte[] pngData, int position) {
		try {
			// position is the chunk's length field; the CRC covers the four type bytes and the
			// data after them, and it is written big-endian right after the data, as PNG requires.
			byte[] sizeBytes = new byte[4];
			for (int i = 0; i < 4; i++) {
				sizeBytes[i] = pngData[position + i];
			}
			// The length is rounded down to a whole number of three-byte entries before use.
			int paletteSize = readBigEndianInt(sizeBytes) / 3;
			int checksumStart = position + 8 + paletteSize * 3;
			byte[] checksumData = pngData;
			int checksumLength = checksumStart;
			int dataOffset = position + 4;
			long start = 0xFFFFFFFFL;
			long crc = start;
			// The standard CRC-32 table is built once, on first use, and kept in the static
			// crcTable for later calls.
			if (!crcTableReady) {
				for (int n = 0; n < 256; n++) {
					long c = n;
					for (int k = 0; k < 8; k++) {
						c = (c & 1) != 0 ? (0xEDB88320L ^ (c >> 1)) : (c >> 1);
					}
					crcTable[n] = c;
				}
				crcTableReady = true;
			}
			for (int i = dataOffset; i < checksumLength; i++) {
				// Only the low eight bits of the XOR index the table, so the byte's sign extension
				// does not change the result.
				crc = crcTable[(int) ((crc ^ checksumData[i]) & 255)] ^ (crc >> 8);
			}
			long result = crc ^ 0xFFFFFFFFL;

			byte[] resultBytes = new byte[4];
			resultBytes[3] = (byte) result;
			resultBytes[2] = (byte) (result >> 8);
			resultBytes[1] = (byte) (result >> 16);
			resultBytes[0] = (byte) (result >> 24);

			for (int i = 0; i < 4; i++) {
				pngData[position + 8 + paletteSize * 3 + i] = resultBytes[i];
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Lookup table for fixPngChecksum, filled on the first call while crcTableReady is false.
	 */
	private static long crcTable[] = new long[256];
	private static boolean crcTableReady = false;

	/**
	 * Draws a filled triangle arrow of five rows or columns, 9 pixels across at the base:
	 * direction 0 points up, 1 down, 2 left and 3 right; other values draw nothing.
	 */
	public static void drawArrow(Graphics g, int x, int y, int direction, int size, int color) {
		try {
			g.setColor(color);
			int count = 1;
			int offset = 3;
			if (direction == 0) {
				// Row i is 2i + 1 pixels wide and starts at x + 3 - i, so the tip sits at x + 3
				// and the base spans x - 1 to x + 7.
				for (int i = 0; i < 5; ++i) {
					g.fillRect(x + offset, y + i, count, 1);
					count += 2;
					offset--;
				}
			} else if (direction == 1) {
				for (int i = 4; i >= 0; --i) {
					g.fillRect(x + offset, y + i, count, 1);
					count += 2;
					offset--;
				}
			} else if (direction == 2) {
				for (int i = 0; i < 5; ++i) {
					g.fillRect(x + i, y + offset - 3, 1, count);
					count += 2;
					offset--;
				}
			} else if (direction == 3) {
				for (int i = 5; i > 0; --i) {
					g.fillRect(x + i, y + offset - 3, 1, count);
					count += 2;
					offset--;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * fillColor -1 draws a red ramp that brightens from both ends toward the centre; any other
	 * value fills with that colour. The fill leaves the top and bottom rows for the border drawn
	 * after it.
	 */
	public static void drawGradientBar(Graphics g, int x, int y, int width, int height, int fillColor) {
		int step;

		if (fillColor == -1) {
			step = 2;
			// red is raised before each use, so the outermost columns start at 42; the second
			// fillRect mirrors each column from the right edge.
			for (int i = x, red = 40; i <= x + width / 2; i += step) {
				if ((red += step) > 255) {
					red = 255;
				}
				g.setColor(red, 0, 0);
				g.fillRect(i, y + 1, step, height - 2);
				g.fillRect(x + width - (i - x) - step, y + 1, step, height - 2);
			}
		} else {
			g.setColor(fillColor);
			g.fillRect(x, y + 1, width, height - 2);
		}
		// The top and bottom edges use about 15 segments per half: grey rises by 11 per segment up
		// to the centre and falls after it, clamped to 90..255. With width 60, step is 2, and the
		// segments at i = 1 to 29 reach 90 + 15 * 11 = 255.
		step = (width / 2) / 15;
		if (step < 1) {
			step = 1;
		}
		g.setColor(90, 90, 90);
		g.fillRect(x, y, 1, height);
		g.fillRect(x + width - 1, y, 1, height);

		int gray = 90;
		for (int i = 1; i < width; i += step) {
			// The last segment is trimmed so it ends at width.
			int barWidth = (i + step > width) ? (width - i) : step;
			if (i < width / 2) {
				gray += 11;
			} else {
				gray -= 11;
			}
			if (gray < 90) {
				gray = 90;
			}

			if (gray > 255) {
				gray = 255;
			}

			g.setColor(gray, gray, gray);
			g.fillRect(x + i, y, barWidth, 1);
			g.fillRect(x + i, y + height - 1, barWidth, 1);
		}
	}

	/**
	 * A single red ramp from left to right in 2-pixel columns, starting at 42 and capped at 255.
	 */
	public static void drawRedBar(Graphics g, int x, int y, int width, int height) {
		int step = 2;
		for (int i = x, red = 40; i < x + width; i += step) {
			if ((red += step) > 255) {
				red = 255;
			}
			g.setColor(red, 0, 0);
			g.fillRect(i, y, step, height);
		}
	}

	/**
	 * Clamps to 0..255 before narrowing, so 300 is stored as 255 (-1 as a signed byte) and -20 as
	 * 0.
	 */
	private static byte clampByte(int value) {
		return (byte)(value > 0? value <= 255? value : 255 : 0);
	}

	/**
	 * Reads the first four bytes as a big-endian value; 3 - b << 3 parses as (3 - b) << 3, giving
	 * shifts of 24, 16, 8 and 0.
	 */
	private static int readBigEndianInt(byte[] pngData) {
		int value = 0;
		for (int b = 0; b < 4; b++) {
			value += (pngData[b] & 255) << (3 - b << 3);
		}
		return value;
	}

	/**
	 * v1 is the weight of color1 in tenths, and color2 gets the rest; with v1 3, 0xFF0000 and
	 * 0x0000FF give red 76 and blue 178. Alpha is dropped.
	 */
	public static int blendColor(int color1, int color2, int v1, int v2) {
		int r1 = (color1 >> 16) & 255, r2 = (color2 >> 16) & 255;
		int g1 = (color1 >> 8) & 255, g2 = (color2 >> 8) & 255;
		int b1 = color1 & 255, b2 = color2 & 255;
		int blendedR = ((r1 * v1 + r2 * (10 - v1)) / 10);
		int blendedG = ((g1 * v1 + g2 * (10 - v1)) / 10);
		int blendedB = ((b1 * v1 + b2 * (10 - v1)) / 10);
		return (blendedR << 16) | (blendedG << 8) | blendedB;
	}
}
