/*
 * Buys an upgrade from a score set by reflection, then plays a training lesson with real key
 * events and checks that its state changes. It then reads the text of the information and About
 * screens from the labels arrays. Most steps are menu moves through Host2D.go and Host2D.cursor.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.util.Arrays;
import java.util.jar.Manifest;

import org.junit.Test;

/**
 * Job 4: an upgrade spends the score; a training lesson is played to its end; the information
 * (with its help) and About screens show their text, About with the manifest's version.
 */
public class Game2DUpgradesTest {

	@Test
	public void upgradeTrainingInformationAbout() throws Exception {
		Host2D.start();
		// 700 is enough for the 600 upgrade and leaves the 100 checked after the purchase.
		Host2D.set("score", 700);
		Host2D.go(-5, 5);
		Host2D.go(-5, 7);
		Host2D.go(-5, 8);
		Host2D.go(-5, 9);
		Host2D.cursor(-2, 0);
		Host2D.go(-5, 10);
		Host2D.go(-5, 11);
		Host2D.go(-5, 10);
		assertEquals("the sword's next level costs 600", 100, Host2D.num("score"));
		assertEquals(1, Host2D.num("gameState"));
		Host2D.go(-7, 9);
		Host2D.go(-7, 8);
		Host2D.go(-7, 7);
		Host2D.go(-7, 5);
		Host2D.go(-7, 4);

		// training, lesson 1: the third blow of a combo on a dummy ends it
		Host2D.menu(0);
		Host2D.go(-5, 32);
		Host2D.go(-5, 24);
		Host.waitFor("training play", 8000, () -> GameScreen.screenId == 40 && Host2D.num("state") == 1);
		assertTrue((Boolean) Host2D.get("bonusMode"));
		Actor[] a = Host2D.actors();
		Host.waitFor("a dummy standing", 8000, () -> a[1] != null && a[1].height == 0 && a[1].state == 0);
		Actor p = Host2D.player();
		// Walks right until the crate in actor slot 23 stops the player 24 px in front of it,
		// close enough for the blows to reach the dummy.
		Host2D.holdKey(-4, "the crate", () -> p.x >= a[23].x - 24);
		// Each press waits for the player's state to become 3, 4 and then 5, one per blow.
		// Releasing key 35 before the next press makes every blow a new key event.
		for (int i = 0; i < 3; i++) {
			int action = 3 + i;
			Host.display().keyPressed(35);
			Host.waitFor("blow " + action, 1500, () -> p.state == action);
			Host.display().keyReleased(35);
		}
		Host.waitFor("the lesson done", 1000, () -> Host2D.num("state") == 7);
		Host2D.go(-6, 35);
		Host2D.cursor(-1, 4);
		Host2D.go(-5, 36);
		Host2D.go(-6, 4);

		Host2D.menu(5);
		Host2D.go(-5, 6);
		String text = String.join("", (String[]) Host2D.get("labels"));
		// Each of menuLabels 103 to 114 must appear somewhere in the shown labels joined end to
		// end.
		for (int i = 103; i <= 114; i++) {
			String part = ((String[]) Host2D.get("menuLabels"))[i];
			assertTrue("the information text keeps " + part, text.contains(part));
		}
		Host.press(-2, 40);
		Host.waitFor("the next page", 1000, () -> Host2D.num("delay") > 0);
		Host2D.go(-7, 4);

		Host2D.menu(6);
		Host2D.go(-5, 14);
		String version;
		// The version is read from the project's manifest, so the check follows whatever
		// MIDlet-Version it holds.
		try (FileInputStream in = new FileInputStream("src/main/resources/META-INF/MANIFEST.MF")) {
			version = new Manifest(in).getMainAttributes().getValue("MIDlet-Version");
		}
		assertTrue("About shows " + version, Arrays.asList((String[]) Host2D.get("labels")).contains(version));
	}
}
