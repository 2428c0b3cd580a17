import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Reads and writes GameScreen's private fields and walks its menus, for the 2D tests. */
final class Host2D {

	private static GameScreen last;

	/** Starts the 2D MIDlet and waits for its main menu. */
	static void start() throws Exception {
		Host.start("DMC2DMIDlet");
		Host.waitFor("the main menu", 20000, () -> GameScreen.screenId == 4);
	}

	/** The MIDlet's GameScreen, also while another screen is shown. */
	static GameScreen screen() {
		if (Host.current() instanceof GameScreen) {
			last = (GameScreen) Host.current();
		}
		return last;
	}

	static Object get(String name) throws Exception {
		return field(name).get(screen());
	}

	static int num(String name) throws Exception {
		return ((Number) get(name)).intValue();
	}

	static void set(String name, Object value) throws Exception {
		field(name).set(screen(), value);
	}

	/** Calls a private method of the screen; the argument types are given first, then the values. */
	static Object call(String name, Class<?>[] types, Object... args) throws Exception {
		Method m = GameScreen.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		return m.invoke(screen(), args);
	}

	static Actor player() throws Exception {
		return (Actor) get("player");
	}

	static Actor[] actors() throws Exception {
		return (Actor[]) get("actors");
	}

	/** Presses a key and waits for the screen it leads to. */
	static void go(int key, int screenId) throws Exception {
		Host.press(key, 40);
		Host.waitFor("screen " + screenId, 5000, () -> GameScreen.screenId == screenId);
	}

	/**
	 * Holds a key down until the check holds and four frames more (so that the press is no longer
	 * a recent one for the next key), then lets it go.
	 */
	static void holdKey(int key, String what, Host.Check check) throws Exception {
		Host.display().keyPressed(key);
		try {
			Host.waitFor(what, 3000, check);
			int frame = num("buttons") + 4;
			Host.waitFor("four frames", 3000, () -> num("buttons") >= frame);
		} finally {
			Host.display().keyReleased(key);
		}
	}

	/** Presses a key and waits for the menu cursor it moves. */
	static void cursor(int key, int cursor) throws Exception {
		Host.press(key, 40);
		Host.waitFor("cursor " + cursor, 5000, () -> num("cursor") == cursor);
	}

	/** Moves the main menu's cursor to the item, letting each slide finish. */
	static void menu(int item) throws Exception {
		while (num("cursor") != item) {
			Host.press(item < num("cursor") ? -1 : -2, 40);
			Host.waitFor("the menu slide", 3000, () -> num("laneCount") == 0);
		}
	}

	/**
	 * From the level select screen: picks the level (none if negative), passes the story, the
	 * objective, the start menu and the loading screen, and waits until play begins.
	 */
	static void play(int level) throws Exception {
		enter(level);
		Host.waitFor("play", 5000, () -> num("state") == 1);
	}

	/** Like play, but holds the loop as soon as the level's screen shows (see hold). */
	static void playHeld(int level) throws Exception {
		enter(level);
		hold();
		stepUntil("play", 50, () -> num("state") == 1);
	}

	private static void enter(int level) throws Exception {
		if (level >= 0) {
			set("levelIndex", (byte) level);
		}
		go(-5, 7);
		go(-5, 8);
		go(-5, 9);
		go(-5, 24);
		Host.waitFor("the start item", 8000, () -> GameScreen.screenId == 25);
		go(-5, 40);
	}

	/** Holds the game loop as the device does when the screen is hidden: the loop idles on screen 56. */
	static void hold() throws Exception {
		call("hideNotify", new Class<?>[0]);
	}

	/** Runs the game's frame as the loop does (its frame counter, then tick) until the check holds. */
	static void stepUntil(String what, int frames, Host.Check check) throws Exception {
		for (int i = 0; !check.ok(); i++) {
			if (i == frames) {
				throw new AssertionError("no " + what + " in " + frames + " frames");
			}
			step();
		}
	}

	static void step() throws Exception {
		set("buttons", num("buttons") + 1);
		try {
			call("tick", new Class<?>[0]);
		} catch (InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
	}

	/** In a held level: takes the enemies' health, as hits would, frame by frame until the won screen. */
	static void winLevel() throws Exception {
		stepUntil("the won screen", 2000, () -> {
			killEnemies();
			return GameScreen.screenId == 15;
		});
	}

	/** Takes the health of every enemy on the field, as hits would. */
	static void killEnemies() throws Exception {
		Actor[] a = actors();
		for (int i = 1; i < 5; i++) {
			if (a[i] != null && a[i].alive) {
				a[i].health = 0;
			}
		}
	}

	private static Field field(String name) throws Exception {
		Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
