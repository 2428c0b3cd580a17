import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The objectives that end a level (kill N, find the item, survive, collect orbs, kill all), and
 * the losses by the clock and by the health drain. The loop is held as for a hidden screen and
 * the test runs the game's frames itself.
 */
public class Game2DObjectivesTest {

	private static final Class<?>[] SPAWN = { Actor.class, int.class, int.class, int.class, byte.class };

	@Test
	public void objectivesAndLosses() throws Exception {
		Host2D.start();
		Host2D.go(-5, 5);

		// kill 3: won with enemies left
		Host2D.playHeld(1);
		Host2D.stepUntil("win", 2000, () -> {
			Host2D.killEnemies();
			return state() == 3;
		});
		assertFalse("enemies were left", allCleared());
		won();

		// find the item: the level has only its own spawn group; its last enemy leaves the item,
		// whose pickup wins
		Host2D.playHeld(0);
		Stage stage = (Stage) Host2D.get("stage");
		assertNull("no group left from the level before", stage.spawnGroups[0][1]);
		boolean[] item = { false };
		Host2D.stepUntil("win", 2000, () -> {
			Host2D.killEnemies();
			for (Actor a : Host2D.actors()) {
				item[0] |= a != null && a.kind == 19;
			}
			return state() == 3;
		});
		assertTrue("the item was on the field", item[0]);
		won();

		// the clock's end loses a level whose objective is not to survive
		Host2D.playHeld(1);
		Host2D.set("elapsedSeconds", 2);
		Host2D.stepUntil("loss", 100, () -> state() == 4);
		lost();

		// health drains from a start health of 80; drained to 0, the player goes down and loses
		Host2D.playHeld(3);
		Actor p = Host2D.player();
		assertEquals(80, p.health);
		Host2D.stepUntil("the drain", 8, () -> p.health < 80);
		p.health = 2;
		Host2D.stepUntil("loss", 100, () -> state() == 4);
		assertEquals("the player is down", 11, p.state);
		lost();

		// survive: the clock's end wins with enemies left (and the loss before is not carried over)
		Host2D.playHeld(4);
		Host2D.set("elapsedSeconds", 2);
		Host2D.stepUntil("win", 100, () -> state() == 3);
		assertFalse("enemies were left", allCleared());
		won();

		// collect 30: red orbs of 10 count, a green one heals by 20
		Host2D.playHeld(2);
		Actor kind1 = new Actor(Host2D.screen());
		kind1.kind = 1;
		p.health = 50;
		Host2D.call("spawnActor", SPAWN, kind1, p.x, 60, p.depth, (byte) 9);
		Host2D.stepUntil("the heal", 20, () -> p.health == 70);
		assertEquals("green orbs leave the objective", 30, Host2D.num("lives"));
		int score = Host2D.num("score");
		for (int i = 0; i < 3; i++) {
			Host2D.call("spawnActor", SPAWN, kind1, p.x, 60, p.depth, (byte) 8);
		}
		Host2D.stepUntil("win", 20, () -> state() == 3);
		assertEquals(score + 30, Host2D.num("score"));
		won();

		// kill all: clearing the first of two sections is no win, clearing both is
		Host2D.playHeld(3);
		Host2D.stepUntil("the first section cleared", 1000, () -> {
			Host2D.killEnemies();
			return Host2D.num("phase") == 0 && stage.spawnGroups[0][0][1] == 0;
		});
		Host2D.step();
		assertEquals("no win yet", 1, state());
		p.keys = 64;
		Host2D.stepUntil("win", 1000, () -> {
			Host2D.killEnemies();
			return state() == 3;
		});
		assertTrue(allCleared());
		won();
	}

	private static int state() throws Exception {
		return Host2D.num("state");
	}

	private static boolean allCleared() throws Exception {
		return (Boolean) Host2D.call("allCleared", new Class<?>[0]);
	}

	/** Runs the frames to the lost screen, then picks the level select there. */
	private static void lost() throws Exception {
		Host2D.stepUntil("the lost screen", 40, () -> GameScreen.screenId == 26);
		Host2D.cursor(-2, 1);
		Host2D.go(-5, 5);
	}

	/** Runs the frames to the won screen, then goes on to the level select. */
	private static void won() throws Exception {
		Host2D.stepUntil("the won screen", 40, () -> GameScreen.screenId == 15);
		Host2D.go(-5, 5);
	}
}
