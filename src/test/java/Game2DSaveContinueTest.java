import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

/**
 * Save and continue (with the menu's exit and the reset): the progress of a won level
 * survives the program's exit and a new start, until New game resets it.
 */
public class Game2DSaveContinueTest {

	@Test
	public void wonLevelIsContinuedAfterExitAndRestartThenReset() throws Exception {
		Host2D.start();
		Host2D.go(-5, 5);
		Host2D.playHeld(-1);
		Host2D.winLevel();
		int score = Host2D.num("score");
		Host2D.go(-5, 5);
		Host2D.go(-7, 4);

		Host2D.go(-7, 20);
		Host2D.go(-7, 45);
		Host.press(-7, 40);
		Host.waitFor("the end of the program", 5000, () -> !(MIDletBridge.getCurrentMIDlet() instanceof DMC2DMIDlet));
		restart();

		assertEquals("Continue is offered", 2, Host2D.num("cursor"));
		Host2D.go(-5, 5);
		assertEquals("the level after the won one", 1, Host2D.num("levelIndex"));
		byte won = ((byte[]) Host2D.get("cooldowns"))[0];
		assertTrue("the won level keeps its rank", won >= 2 && won <= 8);
		assertEquals(score, Host2D.num("score"));

		Host2D.go(-7, 4);
		Host2D.menu(1);
		Host2D.go(-5, 21);
		Host2D.cursor(-2, 1);
		Host2D.go(-5, 27);
		Host2D.go(-6, 5);
		assertEquals("reset: the won level is open again", 0, ((byte[]) Host2D.get("cooldowns"))[0]);
		assertEquals(0, Host2D.num("levelIndex"));
	}

	/**
	 * Starts the MIDlet anew in the same host and record stores, as a device would: the device
	 * ends the old program's threads and loads its classes fresh, so the screen id starts at 0.
	 */
	@SuppressWarnings("deprecation")
	private static void restart() throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().equals("GameScreen") && e.getMethodName().equals("run")) {
					t.stop();
				}
			}
		}
		GameScreen.screenId = 0;
		Field f = Common.class.getDeclaredField("instance");
		f.setAccessible(true);
		((Common) f.get(null)).initMIDlet(true);
		Host.waitFor("the main menu", 20000, () -> Host.current() instanceof GameScreen && GameScreen.screenId == 4);
	}
}
