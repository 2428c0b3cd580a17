import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Key configuration rules of the 3D program: a key moves between actions, and the binding acts in battle. */
public class Menu3DKeysTest {

	private static final int KEY_5 = 0x20, KEY_7 = 0x80, KEY_9 = 0x200;

	@Test
	public void keyTakenFromAnotherActionActsInBattle() throws Exception {
		Host3D.start();
		Host3D.frames(2);
		while (Host3D.i("st_title__m_nMenu") != 3) {
			Host3D.keys(Host3D.DOWN);
		}
		Host3D.step(Host3D.SELECT, "the options", () -> Host3D.state() == GameConstants.STATE_OPTION);
		Host3D.step(Host3D.SELECT, "key settings", () -> Host3D.i("st_option__m_nScene") == 1);
		Host3D.step(Host3D.DOWN, "", () -> Host3D.i("st_option__m_nMenu") == 1);
		Host3D.step(Host3D.DOWN, "cursor on jump", () -> Host3D.i("st_option__m_nMenu") == 2);
		assertEquals("gun attack on 7 and 9", KEY_7 | KEY_9, keyConfig(0));
		// Jump holds two keys (* and #): a third key replaces both, and leaves the gun attack.
		Host3D.step('7', "7 on jump", () -> keyConfig(2) == KEY_7);
		assertEquals("gun attack keeps 9", KEY_9, keyConfig(0));
		// With one key, the next is added.
		Host3D.step('5', "5 added to jump", () -> keyConfig(2) == (KEY_5 | KEY_7));
		Host3D.step(Host3D.RSK, "the options menu", () -> Host3D.i("st_option__m_nScene") == 0);
		Host3D.step(Host3D.RSK, "the Title", () -> Host3D.state() == GameConstants.STATE_TITLE);

		// Challenge 1: New, normal, Challenge, first challenge, Start.
		Host.waitFor("the Title menu", 3000, () -> Host3D.i("st_title__m_nFadeMode") == 1);
		Host3D.frames(2);
		while (Host3D.i("st_title__m_nMenu") != 0) {
			Host3D.keys(Host3D.UP);
		}
		Host3D.step(Host3D.SELECT, "difficulty prompt", () -> Host3D.i("st_title__m_nScene") == 6);
		Host3D.step(Host3D.SELECT, "story or challenge", () -> Host3D.i("st_title__m_nScene") == 3);
		Host3D.step(Host3D.DOWN, "cursor on Challenge", () -> Host3D.i("st_title__m_nMenu") == 1);
		Host3D.step(Host3D.SELECT, "the challenge list", () -> Host3D.state() == GameConstants.STATE_CHALLENGE);
		Host3D.step(Host3D.SELECT, "the equipment screen", () -> Host3D.i("st_challenge__m_nScene") == 1);
		Host3D.keys(Host3D.SELECT);
		Host.waitFor("the battle intro", 20000, () -> Host3D.state() == GameConstants.STATE_BATTLE && Host3D.i("m_nGameMode") == 3);
		Host3D.frames(2);
		Host3D.step(Host3D.SELECT, "play", () -> Host3D.i("m_nGameMode") == 0);
		assertNotEquals("not jumping", 2, ((int[]) Host3D.get("m_nAct"))[0]);
		// A press that lands while a battle frame runs its logic is dropped by the game's input,
		// so the key is pressed again (at most three times) until the jump starts.
		boolean jumped = false;
		for (int i = 0; i < 3 && !jumped; i++) {
			Host.display().keyPressed('7');
			for (long end = System.currentTimeMillis() + 1000; !jumped && System.currentTimeMillis() < end; Thread.sleep(10)) {
				jumped = ((int[]) Host3D.get("m_nAct"))[0] == 2;
			}
			Host.display().keyReleased('7');
		}
		assertTrue("a jump on key 7", jumped);

		// '*' has no game action, so each frame clears it from the held keys while it is down; when
		// it is released while a direction key is held, it must stay cleared.
		Host.display().keyPressed('*');
		Host3D.frames(2);
		Host.display().keyPressed(Host3D.RIGHT);
		Host3D.frames(1);
		Host.display().keyReleased('*');
		Host3D.frames(2);
		int held = Host3D.i("m_input.m_nKey");
		Host.display().keyReleased(Host3D.RIGHT);
		assertEquals("only the direction held", ConstantsUtilInput.KEY_RIGHT, held);
	}

	private static int keyConfig(int action) throws Exception {
		return ((int[]) Host3D.get("m_nKeyConfig"))[action];
	}
}
