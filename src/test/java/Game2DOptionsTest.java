/*
 * Drives the options menu by key codes: turning the sound off and on stops and restarts the menu
 * track in Controller, and key 1 is then bound to up and moves the player in a level.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 3: the options turn the sound off and on and bind a new key that acts in play. */
public class Game2DOptionsTest {

	@Test
	public void soundAndKeyBinding() throws Exception {
		Host2D.start();
		Host2D.menu(4);
		Host2D.go(-5, 13);
		Host2D.cursor(-2, 3);
		Host.press(-5, 40);
		Host.waitFor("sound off", 2000, () -> !Controller.soundOn);
		// Gives the game loop time to run, so the check below sees the music stay off and not just
		// a moment before it restarts.
		Thread.sleep(400);
		assertEquals("no music", -1, Controller.selection);
		Host.press(-5, 40);
		Host.waitFor("sound on", 2000, () -> Controller.soundOn);
		Host.waitFor("the menu music", 2000, () -> Controller.selection == 4);

		Host2D.cursor(-2, 1);
		Host2D.go(-5, 16);
		Host2D.go(-5, 17);
		Host.press(49, 40);
		// hitBoxes[0][0] holds the key code bound to up; 49 is the code of the 1 key.
		Host.waitFor("key 1 bound to up", 1000, () -> ((int[][]) Host2D.get("hitBoxes"))[0][0] == 49);
		Host2D.go(-7, 16);
		Host2D.go(-7, 13);
		Host2D.go(-7, 4);

		Host2D.menu(1);
		Host2D.go(-5, 5);
		Host2D.play(-1);
		Actor p = Host2D.player();
		int depth = p.depth;
		Host2D.holdKey(49, "key 1 moving up", () -> p.depth < depth);
	}
}
