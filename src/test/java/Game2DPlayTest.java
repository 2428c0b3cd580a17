import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Job 1: New game, level select, story, the first level fought to its win, then the next level
 * lost when its clock (set near its end) runs out.
 */
public class Game2DPlayTest {

	@Test
	public void newGameLevelIsWonAndTheNextLost() throws Exception {
		Host2D.start();
		Host2D.go(-5, 5);
		assertEquals(0, Host2D.num("levelIndex"));
		Host2D.go(-5, 7);
		assertTrue("story text", ((String[]) Host2D.get("labels"))[0].length() > 0);
		Host2D.go(-7, 5);
		Host2D.play(-1);

		Actor p = Host2D.player();
		int x = p.x;
		Host2D.holdKey(-4, "a walk", () -> p.x > x);
		Host.press(48, 40);
		Host.waitFor("a jump", 1000, () -> p.height > 0);

		int orbs = fight(40000);
		assertEquals("won: the item was picked up", 15, GameScreen.screenId);
		assertTrue("an orb was picked up", orbs > 0);

		Host2D.go(-5, 5);
		assertEquals("the next level is offered", 1, Host2D.num("levelIndex"));
		Host2D.play(-1);
		Host2D.set("elapsedSeconds", 1);
		Host.waitFor("the lost screen", 8000, () -> GameScreen.screenId == 26);
		assertEquals("the time is up", 0, Host2D.num("elapsedSeconds"));
	}

	/**
	 * Plays as a person would: goes for a pickup on the field, else faces an enemy and
	 * attacks it. Returns the number of orbs picked up.
	 */
	private static int fight(long millis) throws Exception {
		Set<Integer> orbs = new HashSet<>();
		int picked = 0;
		long end = System.currentTimeMillis() + millis;
		while (GameScreen.screenId == 40 && System.currentTimeMillis() < end) {
			Actor p = Host2D.player();
			Actor[] a = Host2D.actors().clone();
			int state = Host2D.num("state");
			Set<Integer> here = new HashSet<>();
			Actor t = null;
			for (int i = 6; i < 22; i++) {
				if (a[i] != null && (a[i].kind == 8 || a[i].kind == 9)) {
					here.add(a[i].id);
					t = a[i];
				}
			}
			if (state >= 1 && state <= 4) {
				for (Integer id : orbs) {
					if (!here.contains(id)) {
						picked++;
					}
				}
				orbs = here;
			}
			for (int i = 1; i < 5 && t == null; i++) {
				if (a[i] != null && a[i].alive) {
					t = a[i];
				}
			}
			if (t == null) {
				Thread.sleep(50);
				continue;
			}
			int dx = t.x - p.x;
			int dz = t.depth - p.depth;
			if (t.kind > 6) {
				Host.press(Math.abs(dx) > 12 ? (dx > 0 ? -4 : -3) : (dz < 0 ? -1 : -2), 130);
			} else if (Math.abs(dz) > 12) {
				Host.press(dz < 0 ? -1 : -2, 130);
			} else if (Math.abs(dx) > 70) {
				Host.press(dx > 0 ? -4 : -3, 130);
			} else {
				if ((dx > 0) != (p.facing == 64)) {
					Host.press(dx > 0 ? -4 : -3, 30);
				}
				Host.press(35, 60);
			}
		}
		return picked;
	}
}
