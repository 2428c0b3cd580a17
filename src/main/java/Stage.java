import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The room of a level, 240-wide sections side by side. screen.buffer holds the room record:
 * {tileset number, section count, then one panel number per section}; panel p is the 240x240
 * square at x = p * 240 of the tileset, and a tileset taller than 240 keeps the foreground of the
 * panel below it. rows comes from the level's i file, one row per section: {image flags,
 * end of area (non-zero), then groups of {kind, count, cell, variant}}; kinds 1 to 6 are spawn
 * groups (six at most per section), kind 7 and up statues and objects with count as health.
 * A cell is column + 16 * row on a 15-px grid, row 8 being depth 0.
 */
final class Stage {

	GameScreen screen;
	Image bufferImage;
	Image tileset;
	byte[][] rows;
	byte rowCount;
	byte[][][] spawnGroups;
	/** Section under the camera. */
	int section;
	/** Open sections of the current area, leftSection to rightSection - 1. */
	int leftSection, rightSection;
	/** End of the room: the last area ends at lastSection. */
	int lastSection;
	private Actor[] actors;

	Stage(GameScreen screen) {
		this.screen = screen;
	}

	void attachActors(Actor[] actors) {
		this.actors = actors;
		spawnGroups = null;
		leftSection = 0;
		rightSection = 0;
	}

	/**
	 * Opens the area after the current one.
	 */
	void prepare() {
		leftSection = rightSection;
	}

	/**
	 * Reads the area that starts at leftSection: its spawn groups, statues and bounds.
	 */
	void build() {
		lastSection = rowCount;
		if (spawnGroups == null || spawnGroups.length != rowCount) {
			spawnGroups = new byte[rowCount][6][];
		}
		int s = leftSection;
		while (s < rowCount) {
			byte[] row = rows[s];
			int group = 0;
			for (int i = 2; row != null && i + 3 < row.length; i += 4) {
				if (row[i] > 0 && row[i] < 7) {
					if (group < 6) {
						spawnGroups[s][group++] = new byte[] {row[i], row[i + 1], row[i + 2], row[i + 3]};
					}
				} else if (row[i] >= 7) {
					addObject(s, row[i], row[i + 1], row[i + 2] & 0xff);
				}
			}
			s++;
			if (row != null && row[1] != 0) {
				break;
			}
		}
		rightSection = s;
	}

	private void addObject(int s, byte kind, byte health, int cell) {
		for (int i = 23; i < 39; i++) {
			if (actors[i] == null) {
				Actor a = new Actor(screen);
				a.init(kind, null, null);
				a.setPosition(cell % 16 * 15 + s * 240, 0, (cell / 16 - 8) * 15);
				a.health = health;
				a.alive = true;
				a.hittable = true;
				a.id = screen.nextId++;
				actors[i] = a;
				return;
			}
		}
	}

	int getImageFlags() {
		return leftSection < rowCount && rows[leftSection] != null ? rows[leftSection][0] : 0;
	}

	void setSection(byte s) {
		load(s);
	}

	/**
	 * Draws the background of section s into bufferImage.
	 */
	void load(byte s) {
		section = s;
		if (bufferImage == null) {
			return;
		}
		Graphics g = bufferImage.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 240, 240);
		int px = panel();
		if (px >= 0) {
			g.drawRegion(tileset, px, 0, 240, 240, 0, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Draws the foreground of the current section over the actors.
	 */
	void draw(Graphics g, int x, int y) {
		int px = panel();
		if (px >= 0 && tileset.getHeight() > 240) {
			int h = tileset.getHeight() - 240;
			g.drawRegion(tileset, px, 240, 240, h, 0, x, y + 240 - h, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * x of the current section's panel in the tileset, or -1 when there is none.
	 */
	private int panel() {
		if (tileset == null || tileset.getHeight() < 240 || section + 2 >= screen.buffer.length) {
			return -1;
		}
		int px = screen.buffer[section + 2] * 240;
		return px + 240 <= tileset.getWidth() ? px : -1;
	}
}
