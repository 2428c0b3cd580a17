import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas implements Constants, Runnable
{
    private static String[] musicFiles = new String[] {
        "s0.mid", 
        "s1.mid", 
        "s2.mid", 
        "s3.mid", 
        "s4.mid"
    };
    public static SoundPlayer soundPlayer = new SoundPlayer(6, GameScreen.musicFiles);
    
    private Stage stage;
    private BitmapFontUtil camera;
    private Actor[] actors;
    private Controller controller;
    public static short[][][] spriteFrames;
    public static short[][][] frameSetB;
    private static byte[] buffer2;
    public static final byte[][] byteTable;
    private static final byte[][][] animTimings;
    private static final byte[][] byteTableB;
    private static final String[] labels2;
    private Actor currentPanel;
    private Actor player;
    /**
     * Four history rows of three values, filled by pushInput.
     */
    private int[][] counters = new int[4][3];
    private boolean active;
    private byte phase;
    private byte activeCount;
    private boolean[][] blocked = new boolean[2][2];
    private int frameCounter;
    public int counter;
    public byte phase2;
    private byte fadeTimer;
    public static Image[] images;
    private static Image[] hudImages;
    private static Image buttonImage;
    private static Image cursorImage;
    private static Image frameImage;
    private static Image backgroundImage;
    private static Image[] menuIcons;
    private static Image[][] tileImages;
    private String[] labels;
    private int bgOffset;
    private byte energy;
    private boolean gameOver;
    private byte[][] animFrames;
    private byte[] counters2;
    public byte[] buffer;
    private byte state;
    private byte[] cooldowns;
    private int cameraX;
    private int elapsedSeconds;
    private int lives;
    private byte fuel;
    private boolean complete;
    private boolean musicOn;
    private int[][] keyMap;
    private int[] keyHistory;
    private int keyCode;
    public int buttons;
    public static byte screenId;
    private byte avgTally;
    static Font font;
    
    /**
     * Shifts a four-entry history: newest at row 0, oldest dropped. Each new entry starts with 2
     * in its third field.
     */
    private void pushInput(final int n, final int n2) {
		for (int i = this.counters.length - 1; i > 0; --i) {
			this.counters[i][0] = this.counters[i - 1][0];
			this.counters[i][1] = this.counters[i - 1][1];
			this.counters[i][2] = this.counters[i - 1][2];
		}
		this.counters[0][0] = n;
		this.counters[0][1] = n2;
		this.counters[0][2] = 2;
	}
    
    private void loadImageGroup(int index)
    {
        try
        {
            // A group is only built while its slot is null. Calling again is a no-op until
            // loadImagesFor or resetGame frees it.
            if (tileImages[index] == null)
            {
                // Groups 0, 5 and 6 have four frames, group 2 has two, and the rest have one.
                switch (index)
                {
                    case 0:
                    case 5:
                    case 6:
                    {
                        tileImages[index] = new Image[4];
                        break;
                    }
                    case 2:
                    {
                        tileImages[index] = new Image[2];
                        break;
                    }
                    default:
                    {
                        tileImages[index] = new Image[1];
                        break;
                    }
                }
                
                for (int i = 0; i < tileImages[index].length; i++)
                {
                    byte[] data = null;
                    
                    // Some first frames are recoloured with their own palette
                    if ((i == 0) && (index == 5))
                    {
                        data = camera.loadPaletteData("/d0.png", "/vergil.plt");
                    }
                    else if ((i == 0) && (index == 2))
                    {
                        data = camera.loadPaletteData("/p0.png", "/lust.plt");
                    }
                    
                    if (index == 6)
                    {
                        // Group 6 always uses the fixed -255 tint, whatever tint counters2[10]
                        // selects.
                        tileImages[index][i] = camera.loadTintedImage(("/" + labels2[index]) + i + ".png", -255, -255, -255, true);
                    }
                    else if ((i == 3) && (index == 5))
                    {
                        // Frame 3 of group 5 always comes from this file, untinted.
                        tileImages[index][i] = Image.createImage("/d3.png");
                    }
                    else if ((counters2 != null) && (counters2[10] != 0x0))
                    {
                        if (data != null)
                        {
                            tileImages[index][i] = BitmapFontUtil.createTintedImage(data, animFrames[counters2[10]][0], animFrames[counters2[10]][1], animFrames[counters2[10]][2], animFrames[counters2[10]][3] == 1);
                        }
                        else
                        {
                            tileImages[index][i] = camera.loadTintedImage(("/" + labels2[index]) + i + ".png", animFrames[counters2[10]][0], animFrames[counters2[10]][1], animFrames[counters2[10]][2], animFrames[counters2[10]][3] == 1);
                        }
                    }
                    else if (data != null)
                    {
                        tileImages[index][i] = Image.createImage(data, 0x0, data.length);
                    }
                    else
                    {
                        tileImages[index][i] = Image.createImage(("/" + labels2[index]) + i + ".png");
                    }
                }
            }
        }
        catch (Exception e)
        {}
    }
    
    private static void loadHudImages()
    {
        try
        {
            hudImages = new Image[9];
            // Loads h0 to h8. A failure leaves the later entries null.
            for (int i = 0; i < 9; i++)
            {
                hudImages[i] = Image.createImage("/h" + i + ".png");
            }
        }
        catch (Exception e) {}
    }
    
    private void loadItemImages()
    {
        try
        {
            // Twelve item images, ig0 to ig11, tinted like the tile groups when counters2[10] is
            // nonzero.
            images = new Image[12];
            for (int i = 0; i < 12; i++)
            {
                if ((counters2 != null) && (counters2[10] != 0x0))
                {
                    images[i] = camera.loadTintedImage(("/ig" + i) + ".png", animFrames[counters2[10]][0], animFrames[counters2[10]][1], animFrames[counters2[10]][2], animFrames[counters2[10]][3] == 1);
                }
                else
                {
                    images[i] = Image.createImage("/ig" + i + ".png");
                }
            }
        }
        catch (Exception e) {}
    }
    
	// The two header bytes give the size of the data that follows them
	public final byte[] readResourceBytes ( final String name )
	{
		InputStream in = null;
		byte[] array = null;

		try
		{
			in = this.getClass().getResourceAsStream(name);

			final byte first = (byte) in.read();
			final byte second = (byte) in.read();
			// Header bytes are kept as signed values. With first 3 and second 5 the array is 258 +
			// 6 + 10 = 274 bytes, and 272 of them are read after the header.
			array = new byte[ 258 + (first << 1) + (second << 1) ];
			array[0] = first;
			array[1] = second;

			in.read(array, 2, array.length - 2);
		}
		catch (final Exception ex)
		{

		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (final Exception ex)
			{

			}
		}

		return array;
	}

	private byte[][] readPackedRows(final String name) {
		InputStream in = null;
		byte[][] array = null;
		try {
			in = this.getClass().getResourceAsStream("/" + name);
			final byte count = (byte) in.read();
			array = new byte[count][];
			for (int i = 0; i < count; ++i) {
				final int read;
				// A zero length leaves the row empty
				if ((read = (in.read() & 0xFF)) != 0) {
					// Each row holds twice as many bytes as its length byte says. A length of 3
					// gives a 6 byte row. The length byte is read unsigned, but the row count is a
					// signed byte.
					array[i] = new byte[read << 1];
					array[i][0] = (byte)read;
					in.read(array[i], 0, array[i].length);
				}
			}
		}
		catch(final Exception e) { }
		finally {
			try {
				if (in != null) {
					in.close();
				}
			}
			catch(final Exception e2) { }
		}
		return array;
	}

    /**
     * menuIcons must already hold at least three slots. The button and cursor images are only
     * reloaded after changeState(0) has cleared them.
     */
    private static void loadTitleImages()
    {
        try
        {
            GameScreen.frameImage = Image.createImage("/mm.png");
            GameScreen.menuIcons[0] = Image.createImage("/wi_r.png");
            GameScreen.menuIcons[1] = Image.createImage("/wi_e.png");
            GameScreen.menuIcons[2] = Image.createImage("/ig0.png");
            if (GameScreen.buttonImage == null)
            {
                GameScreen.buttonImage = Image.createImage("/tl_dante.png");
            }
            if (GameScreen.cursorImage == null)
            {
                GameScreen.cursorImage = Image.createImage("/tl_txt.png");
            }
        }
        catch (IOException ex) {}
    }
	
	/**
	 * Format: a count byte, then per entry a count byte, then per row a length byte followed by
	 * that many big-endian shorts. An IOException returns null.
	 */
	private short[][][] readShortGrid(final String name) {

		DataInputStream in = null;
		short[][][] array = null;
		try {
			in = new DataInputStream(this.getClass().getResourceAsStream("/" + name));
			array = new short[in.readByte()][][];
			for (int i = 0; i < array.length; ++i) {
				int j = 0;
				array[i] = new short[in.readByte()][];
				while (j < array[i].length) {
					final int len = in.readByte();
					array[i][j] = new short[len];
					for (int k = 0; k < array[i][j].length; ++k) {
						array[i][j][k] = in.readShort();
					}
					++j;
				}
			}
		}
		catch(final IOException ex) { array = null; }
		finally {
			try {
				in.close();
			}
			catch(final Exception ex2) { }
		}
		return array;
	}

	/**
	 * Format: a count byte, then per row a length byte and that many bytes. An IOException returns
	 * null.
	 */
	private byte[][] readByteRows(final String war) {
		DataInputStream in = null;
		byte[][] mar = null;
		try {
			in = new DataInputStream(this.getClass().getResourceAsStream("/" + war));
			int i = 0;
			mar = new byte[in.readByte()][];
			while (i < mar.length) {
				final int len = in.readByte();
				mar[i] = new byte[len];
				for (int k = 0; k < mar[i].length; ++k) {
					mar[i][k] = in.readByte();
				}
				++i;
			}
		}
		catch (final IOException ex) { mar = null; }
		finally {
			try {
				in.close();
			}
			catch (final Exception ex2) {

			}
		}
		return mar;
	}
	
	/**
	 * Same layout as readByteRows, nested four levels deep, each level starting with its own count
	 * byte.
	 */
	private byte[][][][] readByteCube(final String war) {
		DataInputStream in = null;
		byte[][][][] mar = null;
		try {
			in = new DataInputStream(this.getClass().getResourceAsStream("/" + war));
			int i = 0;
			mar = new byte[in.readByte()][][][];
			while (i < mar.length) {
				int j = 0;
				mar[i] = new byte[in.readByte()][][];
				while (j < mar[i].length) {
					final int len = in.readByte();
					mar[i][j] = new byte[len][];
					for (int k = 0; k < mar[i][j].length; ++k) {
						final int len2 = in.readByte();
						mar[i][j][k] = new byte[len2];
						for (int l = 0; l < mar[i][j][k].length; ++l) {
							mar[i][j][k][l] = in.readByte();
						}
					}
					++j;
				}
				++i;
			}
		}
		catch(final IOException ex) { mar = null; }
		finally {
			try {
				in.close();
			}
			catch(final Exception ex2) { }
		}
		return mar;
	}
	
	/**
	 * Matches by id, not by reference, so every slot with the same id is cleared. actors needs at
	 * least 40 slots.
	 */
	private void removeActor(final Actor actor) {
		for (int n = 0; n < 40; ++n) {
			if (this.actors[n] != null && actor.id == this.actors[n].id) {
				this.actors[n] = null;
			}
		}
	}
	
	private String keyName(final int n) {
		// 999999 shows as "-". Any code not listed gives an empty string.
		final int[] array = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, -1, -2, -3, -4, -5, 42, 35, 999999 };
		final String[] array2 = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "^", "~", "<", ">", texts[80], "*", "#", "-" };
		for (int n2 = 0; n2 < array.length; ++n2) {
			if (array[n2] == n) {
				return array2[n2];
			}
		}
		return "";
	}
	
	// Each row holds two key codes and the game action bit they map to
	private void initKeyMap() {
		this.keyMap[4][0] = 35;
		this.keyMap[5][0] = 57;
		this.keyMap[6][0] = 48;
		this.keyMap[0][0] = -1;
		this.keyMap[1][0] = -2;
		this.keyMap[2][0] = -3;
		this.keyMap[3][0] = -4;
		this.keyMap[4][1] = -5;
		this.keyMap[5][1] = 55;
		this.keyMap[6][1] = 42;
		this.keyMap[0][1] = 50;
		this.keyMap[1][1] = 56;
		this.keyMap[2][1] = 52;
		this.keyMap[3][1] = 54;
		this.keyMap[4][2] = 1;
		this.keyMap[5][2] = 2;
		this.keyMap[6][2] = 4;
		this.keyMap[0][2] = 8;
		this.keyMap[1][2] = 16;
		this.keyMap[2][2] = 32;
		this.keyMap[3][2] = 64;
	}
	
	protected final void keyPressed(final int keyCode) {
        if (GameScreen.screenId == 40)
        {
            search:
            for (int i = 0; i < 7; i++)
            {
                if ((keyCode != this.keyMap[i][0]) && (keyCode != this.keyMap[i][1]))
                {
                    continue;
                }
                final int n = this.keyMap[i][2];
                // While phase2 is 2 to 5 or state is 8, the press changes nothing, but keyCode
                // below is still stored.
                if ((phase2 >= 2 && phase2 <= 5) || state == 8)
                {
                    break;
                }
                
                switch (n)
                {
                    case 1: case 2: case 4:
                    {
                        break;
                    }
                    case 8: case 16: case 32: case 64: case 128:
                    {
                        // During action 11 direction bits are not added to keys, but the press
                        // still goes into the key history.
                        if (player.action != 11)
                        {
                            if (n == 128)
                            {
                                player.keys = 0x0;
                                break;
                            }
                            // Pressing a direction releases the opposite one
                            if (n == 32)
                            {
                                if ((player.keys & 0x40) != 0x0)
                                {
                                    player.keys ^= 0x40;
                                }
                            }
                            else if (n == 64)
                            {
                                if ((player.keys & 0x20) != 0x0)
                                {
                                    player.keys ^= 0x20;
                                }
                            }
                            else if (n == 8)
                            {
                                if ((player.keys & 0x10) != 0x0)
                                {
                                    player.keys ^= 0x10;
                                }
                            }
                            else if (n == 16 && (player.keys & 0x8) != 0x0)
                            {
                                player.keys ^= 0x8;
                            }
                            if ((player.keys & n) == 0x0)
                            {
                                player.keys |= n;
                            }
                        }
                        break;
                    }
                    default:
                    {
                        // A bit not listed above ends the search without being recorded in the
                        // history.
                        break search;
                    }
                }

                // A 4 is not recorded again when the newest entry is already 4 or the player is in
                // action 2.
                if (n == 4 && (this.keyHistory[0] == 4 || player.action == 2))
                {
                    break;
                }
                // The newest entry is at index 0 and the oldest is dropped.
                for (int j = this.keyHistory.length - 1; j > 0; j--)
                {
                    this.keyHistory[j] = this.keyHistory[j - 1];
                }
                this.keyHistory[0] = n;
                break;
            }
        }
	
		// Stored on every screen, not only screen 40.
		this.keyCode = keyCode;
	}

	protected final void keyReleased ( final int keyCode )
	{
        if (screenId == 40)
        {
            int n = 0;
            while ( n <= 3 )
            {
                if ( keyCode != keyMap[ n ][ 0 ] && keyCode != keyMap[ n ][ 1 ] )
                {
                    ++n;

                    continue;
                }

                break;
            }

            // Only the four direction keys are handled on release
            if ( n > 3 )
            {
                return;
            }

            final int n2 = keyMap[ n ][ 2 ];

            switch ( n2 )
            {
                case 8: case 16: case 32: case 64:
                {
                    if ( ( player.keys & n2 ) != 0 )
                    {
                        player.keys ^= n2;
                    }
                    return;

                }

                case 128:
                {
                    player.keys = 0;
                    return;

                }

                default:
                {
                    return;

                }
            }
        }
	}

	
	private static void loadBackground() {
		try {
			GameScreen.backgroundImage = Image.createImage("/b" + randomInt(0x4) + ".png");
		}
		catch (final Exception e) {
			
		}
	}
	
	/**
	 * Slots 0, 5, 22 and 39 survive the reset.
	 */
	private void resetGame() {

		for (int i = 1; i < 5; ++i) {
			if (this.actors[i] != null) {
				this.actors[i] = null;
			}
		}
		for (int j = 6; j < 22; ++j) {
			if (this.actors[j] != null) {
				this.actors[j] = null;
			}
		}
		for (int k = 23; k < 39; ++k) {
			if (this.actors[k] != null) {
				this.actors[k] = null;
			}
		}
		this.phase = 0;
		this.blocked[0][0] = false;
		this.blocked[0][ 1 ] = false;
		this.blocked[1][0] = false;
		this.blocked[1][  1 ] = false;
		this.activeCount = 0;
		this.clearQueue();
		this.clearKeyHistory();
		this.clearKeyHistory2();
		GameScreen.tileImages[0] = null;
		for (int n = 1; n < 7; ++n) {
			GameScreen.tileImages[n] = null;
		}
		for (int n = 0; n < 12; ++n) {
			GameScreen.images[n] = null;
		}
		this.bgOffset = 0;
		this.gameOver = false;
		this.phase2 = 0;
		this.fadeTimer = 0;
		// Images are freed before the collection so that loadTitleImages can reuse the memory.
		System.gc();
		loadTitleImages();
	}
	
	/**
	 * Scans columns from firstColumn up to but not including lastColumn, six cells each. A null
	 * cell, or one whose element 1 is zero, counts as cleared.
	 */
	private boolean allCleared() {
		for (int i = stage.firstColumn; i < stage.lastColumn; ++i) {
			for (int j = 0; j < 6; ++j) {
				if (stage.cells[i][j] != null && stage.cells[i][j][1] != 0) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Each entry counts 2 less. For {4, 6} the result is (2 + 4) / 2 = 3, truncated toward zero.
	 * cooldowns must not be empty.
	 */
	private void computeAverage() {
		int n = 0;
		for (int i = 0; i < cooldowns.length; ++i) {
			n += cooldowns[i] - 2;
		}
		avgTally = (byte) (n / cooldowns.length);
	}
	
	/**
	 * Tests the given bits of counters2[7].
	 */
	private boolean hasFlag(final byte b) {
		if ((counters2[7] & b) != 0) {
			return true;
		}
		return false;
	}
	
	// Loads the image groups whose bits are set and frees the others
	public final void loadImagesFor(final int n) {
		if ((n & 0x1) != 0x0) {
			loadImageGroup(0x1);
		}
		else {
			tileImages[1] = null;
		}
		if ((n & 0x2) != 0x0) {
			loadImageGroup(0x2);
		}
		else {
			tileImages[2] = null;
		}
		if ((n & 0x4) != 0x0) {
			loadImageGroup(0x3);
		}
		else {
			tileImages[3] = null;
		}
		if ((n & 0x8) != 0x0) {
			loadImageGroup(0x4);
		}
		else {
			tileImages[4] = null;
		}
		if ((n & 0x10) != 0x0) {
			loadImageGroup(0x6);
		}
		else {
			tileImages[6] = null;
		}
		if ((n & 0x20) != 0x0) {
			loadImageGroup(0x5);
		}
		else {
			tileImages[5] = null;
		}
	}
	
	/**
	 * A value from 2 to 8 counts as in range. cooldowns needs at least 36 entries. The first
	 * matching pair from the top picks the group.
	 */
	private void chooseLayout() {

		boolean b = true;
		for (int i = 0; i < 35; ++i) {
			if (cooldowns[i] < 2 || cooldowns[i] > 8) {
				b = false;
			}
		}
		if (b) {
			clearTally(4);
			if (cooldowns[35] >= 2 && cooldowns[35] <= 8) {
				complete = true;
			}
		}
		else if ((cooldowns[32] >= 2 && cooldowns[32] <= 8) || (cooldowns[33] >= 2 && cooldowns[33] <= 8)) {
			clearTally(3);
		}
		else if ((cooldowns[30] >= 2 && cooldowns[30] <= 8) || (cooldowns[31] >= 2 && cooldowns[31] <= 8)) {
			clearTally(2);
		}
		else if ((cooldowns[28] >= 2 && cooldowns[28] <= 8) || (cooldowns[29] >= 2 && cooldowns[29] <= 8)) {
			clearTally(1);
		}
		else {
			clearTally(0);
		}
	}
	
	private void clearTally(final int n) {
		// Table entries are 1-based positions. Group 4 is only entry 36, which is cooldowns[35].
		// An entry equal to 9 is reset to 0.
		final byte[][] array = { { 1, 2, 4, 7, 11, 16, 22, 29, 30 }, { 3, 5, 8, 9, 12, 13, 17, 18, 23, 24, 31, 32 }, { 6, 10, 14, 19, 20, 25, 26, 33, 34 }, { 15, 21, 27, 28, 35 }, { 36 } };
		for (int i = 0; i < array[n].length; ++i) {
			if (cooldowns[array[n][i] - 1] == 9) {
				cooldowns[array[n][i] - 1] = 0;
			}
		}
	}
	
	private void changeState(final int n) {
		
		switch (n) {
			// Frees every title image and collects before the level loads. musicOn copies
			// complete.
			case 0: {
				this.frameCounter = 6;
				this.energy = 0;
				GameScreen.frameImage = null;
				GameScreen.menuIcons[0] = null;
				GameScreen.menuIcons[1] = null;
				GameScreen.menuIcons[2] = null;
				GameScreen.backgroundImage = null;
				GameScreen.buttonImage = null;
				GameScreen.cursorImage = null;
				this.fuel = 100;
				this.musicOn = this.complete;
				System.gc();
				break;
			}
			case 1: {
				final int n2 = counters2[0];
				final String s = "rooms";
				final GameScreen gameScreen = this;
				InputStream in = null;
				try
				{
					in = gameScreen.getClass().getResourceAsStream("/" + s);
					int n3 = 0;
					// Skip the records of the rooms before the selected one
					while (true)
					{
						// Records are numbered from 1. Each skipped record is one byte, a length
						// byte, then that many bytes. A counters2[0] of 0 or 1 both select the
						// first record.
						if (n3 >= n2 - 1)
						{
							final byte b = (byte) in.read();
							final byte b2 = (byte) in.read();
							// The buffer keeps both header bytes before the payload, so buffer[0]
							// later picks which ts file is the tileset.
							gameScreen.buffer = new byte[b2 + 2];
							gameScreen.buffer[0] = b;
							gameScreen.buffer[1] = b2;
							in.read(gameScreen.buffer, 2, b2);
							break;
						}
						in.read();
						final int n4;
						in.read(new byte[n4 = in.read()], 0, n4);
						++n3;
					}
				}
				catch (final Exception ex2) { }
				finally
				{
					try
					{
						if (in != null)
						{
							in.close();
						}
					}
					catch (final Exception ex4) { }
				}
				
				final Stage stage = this.stage;
				final byte[][] packedRows = gameScreen.readPackedRows(("i" + counters2[1]));
				
				final Stage stage2 = stage;
				
				try
				{
					// If readPackedRows returned null, rows becomes null and rowCount keeps its
					// old value, because the exception is swallowed.
					stage2.rows = packedRows;
					stage2.rowCount = (byte) stage2.rows.length;
				}
				catch (final Exception ex) { }
			
				this.stage.attachActors(this.actors);
				this.stage.build();
				final byte n5 = this.buffer[0];
				final GameScreen gameScreen2 = this;
				
				try
				{
					if ((gameScreen2.counters2 != null) && (gameScreen2.counters2[10] != 0x0))
					{
						gameScreen2.stage.tileset = gameScreen2.camera.loadTintedImage("/ts" + n5 + ".png", gameScreen2.animFrames[gameScreen2.counters2[10]][0], gameScreen2.animFrames[gameScreen2.counters2[10]][1], gameScreen2.animFrames[gameScreen2.counters2[10]][2], gameScreen2.animFrames[gameScreen2.counters2[10]][3] == 1);
					}
					else
					{
						gameScreen2.stage.tileset = Image.createImage("/ts" + n5 + ".png");
					}
				}
				catch (IOException e) {
					return;
				}
				break;
			}
			case 2: {
				this.stage.load((byte)0);
				break;
			}
			case 3: {
				this.loadItemImages();
				break;
			}
			case 4: {
				this.initPlayer();
				this.player.init((byte) 0, GameScreen.tileImages[0], GameScreen.images[3]);
				this.player.setPosition(40, 0, 60);
				this.player.velocityX = 0;
				this.player.velocityY = 0;
				this.player.targetIndex = -1;
				this.player.direction = 64;
				this.player.setAnimation((byte) 0, (byte) 0);
				this.player.visible = true;
				this.player.enabled = true;
				this.player.health = 100;
				this.player.id = -1;
				this.active = false;
				// With flag 4 the stored health in counters2[9] replaces the default 100.
				if (this.hasFlag((byte) 4)) {
					this.player.health = this.counters2[9];
				}
				break;
			}
			case 5: {
				final int flags = this.stage.getImageFlags();
				this.loadImagesFor(flags);
				// Bit 0x10 sets phase2 to 1. Bit 0x20 restarts frameCounter and spawns a sprite.
				if ((flags & 0x10) != 0x0) {
					this.phase2 = 1;
				}
				else {
					this.phase2 = 0;
				}
				this.currentPanel = null;
				if ((flags & 0x20) != 0x0) {
					this.frameCounter = 0;
					this.spawnSprite();
				}
				break;
			}
			case 6: {
				if (this.hasFlag((byte) 1)) {
					// A stored 6 gives 60 seconds. Without flag 1 the value is 1.
					this.elapsedSeconds = this.counters2[8] * 10;
				}
				else {
					this.elapsedSeconds = 1;
				}
				// Mode 3 uses counters2[6] as is, mode 1 multiplies it by 10, and any other mode
				// gives 1.
				if (this.counters2[5] == 3) {
					this.lives = this.counters2[6];
				}
				else if (this.counters2[5] == 1) {
					this.lives = this.counters2[6] * 10;
				}
				else {
					this.lives = 1;
				}
				this.cameraX = 12;
				this.state = 0;
				this.controller.selection = -1;
				break;
			}
		}
	}
}
