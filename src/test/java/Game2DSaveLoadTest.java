/*
 * Writes a save from the running screen, then reads it into a new screen and checks every field it
 * set. Private fields are set and read by reflection, and the private loadSave is called the same
 * way. There are three rounds: a save with editing on, one with editing off, and a load after the
 * record store is deleted. Each load uses a new GameScreen, so the values can only come from the
 * store.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * Save and load: a fresh screen reads back what saveGame wrote, key bindings only when they were
 * changed; with no record the load reports that it failed.
 */
public class Game2DSaveLoadTest {

	@Test
	public void freshScreenReadsBackTheSave() throws Exception {
		Host2D.start();
		GameScreen saver = Host2D.screen();
		// The values cycle 0 to 9, so neighbouring entries differ and an entry read one place off
		// fails the array compare.
		byte[] cooldowns = new byte[36];
		for (int i = 0; i < 36; i++) {
			cooldowns[i] = (byte) (i % 10);
		}
		set(saver, "gameState", (byte) 2);
		set(saver, "difficulty", (byte) 3);
		set(saver, "score", 4321);
		set(saver, "cooldowns", cooldowns);
		set(saver, "flags", new byte[] { 4, 5 });
		set(saver, "vibrationOn", true);
		set(saver, "extraOption", true);
		set(saver, "complete", true);
		set(saver, "tipIndex", (byte) 7);
		set(saver, "editing", true);
		((int[][]) get(saver, "hitBoxes"))[4][0] = 49;
		// The key entry hitBoxes[4][0] = 49 is saved together with editing set true, which is the
		// case where the load is expected to bring it back.
		saver.saveGame();

		GameScreen loader = new GameScreen();
		assertTrue(load(loader));
		assertEquals((byte) 2, get(loader, "gameState"));
		assertEquals((byte) 3, get(loader, "difficulty"));
		assertEquals(4321, get(loader, "score"));
		assertArrayEquals(cooldowns, (byte[]) get(loader, "cooldowns"));
		assertArrayEquals(new byte[] { 4, 5 }, (byte[]) get(loader, "flags"));
		assertEquals(true, get(loader, "vibrationOn"));
		assertEquals(true, get(loader, "extraOption"));
		assertEquals(true, get(loader, "complete"));
		assertEquals((byte) 7, get(loader, "tipIndex"));
		assertEquals(true, get(loader, "editing"));
		assertEquals(49, ((int[][]) get(loader, "hitBoxes"))[4][0]);

		set(saver, "editing", false);
		// The save again, now with editing false, so the same changed key entry should not be
		// stored this time.
		saver.saveGame();
		loader = new GameScreen();
		assertTrue(load(loader));
		assertEquals("default keys are not stored", 0, ((int[][]) get(loader, "hitBoxes"))[4][0]);

		// With the store gone the load has no record to read, so loadSave must return false.
		RecordStore.deleteRecordStore("dmc2d");
		assertFalse(load(new GameScreen()));
	}

	/**
	 * loadSave is private, so it is reached through setAccessible, and its Boolean result is
	 * unboxed for the assert.
	 */
	private static boolean load(GameScreen screen) throws Exception {
		Method m = GameScreen.class.getDeclaredMethod("loadSave");
		m.setAccessible(true);
		return (Boolean) m.invoke(screen);
	}

	private static Object get(GameScreen screen, String name) throws Exception {
		Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(screen);
	}

	/**
	 * Field.set unwraps the value and allows only widening, so a byte field needs a Byte; that is
	 * why the callers cast with (byte).
	 */
	private static void set(GameScreen screen, String name, Object value) throws Exception {
		Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(screen, value);
	}
}
