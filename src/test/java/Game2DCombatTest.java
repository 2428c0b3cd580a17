import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Collisions and damage: a crate stops the player; an attack takes its damage from what stands in
 * front within reach and spares what is behind; an enemy's hit costs the player its damage.
 */
public class Game2DCombatTest {

	@Test
	public void obstaclesAndHits() throws Exception {
		Host2D.start();
		// training: two dummies that stand still, behind a crate
		Host2D.menu(0);
		Host2D.go(-5, 32);
		Host2D.go(-5, 24);
		Host.waitFor("training play", 8000, () -> GameScreen.screenId == 40 && Host2D.num("state") == 1);
		Actor[] a = Host2D.actors();
		Host.waitFor("the dummies standing", 8000, () -> a[1] != null && a[2] != null && a[1].height == 0 && a[2].height == 0
				&& a[1].state == 0 && a[2].state == 0);
		Actor p = Host2D.player();
		int crate = a[23].x;
		Host2D.holdKey(-4, "the crate", () -> p.x >= crate - 24);
		assertEquals("the crate stops the player", crate - 24, p.x);

		a[1].health = 50;
		a[2].health = 50;
		attack(p);
		assertEquals("10 from the first blow", 40, a[1].health);
		assertEquals(40, a[2].health);
		Host.press(-3, 40);
		Host.waitFor("the player turned", 1000, () -> p.facing == 32 && p.state == 0);
		attack(p);
		assertEquals("nothing behind is hit", 40, a[1].health);
		assertEquals(40, a[2].health);

		// a level: the first enemy's blow costs 5
		Host2D.go(-6, 35);
		Host2D.cursor(-1, 4);
		Host2D.go(-5, 36);
		Host2D.go(-6, 4);
		Host2D.go(-5, 5);
		Host2D.playHeld(0);
		Actor player = Host2D.player();
		Host2D.stepUntil("a blow", 2000, () -> player.health < 100);
		assertEquals(95, player.health);
	}

	private static void attack(Actor p) throws Exception {
		Host.display().keyPressed(35);
		Host.waitFor("an attack", 1000, () -> p.state >= 3 && p.state <= 9);
		Host.display().keyReleased(35);
		Host.waitFor("its end", 2000, () -> p.state == 0);
	}
}
