import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Job 6 of the 3D program, challenge mode, from the MIDlet's start; then the rules it rests on:
 * a high score is kept after a restart, and a story reward opens a locked challenge.
 * The tests run in name order in one program run; each starts where the one before ended.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Challenge3DTest {

	@BeforeClass
	public static void startAtTitle() throws Exception {
		Host3D.start();
		Host3D.frames(2);
	}

	/** Title → New → Challenge → list → equipment → Start → battle → score → save → retry → … → quit. */
	@Test
	public void challengeFromTitleThroughScoreRetryAndQuit() throws Exception {
		Host3D.step(Host3D.SELECT, "difficulty prompt", () -> Host3D.i("st_title__m_nScene") == 6);
		Host3D.step(Host3D.SELECT, "story or challenge", () -> Host3D.i("st_title__m_nScene") == 3);
		Host3D.step(Host3D.DOWN, "cursor on Challenge", () -> Host3D.i("st_title__m_nMenu") == 1);
		Host3D.step(Host3D.SELECT, "the challenge list", () -> Host3D.state() == GameConstants.STATE_CHALLENGE);
		Host3D.keys(Host3D.DOWN);
		assertEquals("a locked challenge is skipped", 0, Host3D.i("st_challenge__m_nMenu"));
		Host3D.step(Host3D.SELECT, "the equipment screen", () -> Host3D.i("st_challenge__m_nScene") == 1);
		assertEquals("challenge 1 is mission 50", 50, Host3D.i("m_nNowMissionNo"));

		startBattle();
		// The intro names the clear condition: challenge text from mission.txt, in its window.
		assertNotNull("challenge text loaded", ((String[]) Host3D.get("m_DMC_MissionHead.logue"))[0]);
		Host.waitFor("the clear condition drawn", 3000, () -> Host3D.brightPixels(8, 153, 224, 14) > 20);
		Host3D.step(Host3D.SELECT, "play", () -> Host3D.i("m_nGameMode") == 0);
		endChallenge(30);
		Host3D.step(Host3D.SELECT, "the save of a new high score", () -> Host3D.i("st_challenge__m_nScene") == 6);
		assertEquals(30, ((int[]) Host3D.get("m_acSaveData.score"))[0]);
		assertEquals("high score in the record store", "30", new String(Host3D.record("18", 1)));

		Host3D.step(Host3D.SELECT, "retry: back to the equipment screen",
				() -> Host3D.i("st_challenge__m_nScene") == 1 && Host3D.i("st_challenge__m_nMenu") == 4);
		startBattle();
		Host3D.step(Host3D.SELECT, "play", () -> Host3D.i("m_nGameMode") == 0);
		endChallenge(10);
		Host3D.step(Host3D.SELECT, "a lower score goes straight to the retry prompt", () -> Host3D.i("st_challenge__m_nScene") == 6);
		assertEquals("30", new String(Host3D.record("18", 1)));
		Host3D.step(Host3D.DOWN, "cursor on quit", () -> Host3D.i("st_challenge__m_nMenu") == 1);
		Host3D.step(Host3D.SELECT, "the Title", () -> Host3D.state() == GameConstants.STATE_TITLE);
	}

	/** The saved high score is read back when the program starts again. */
	@Test
	public void highScoreKeptAfterRestart() throws Exception {
		Host.waitFor("the Title menu", 3000, () -> Host3D.i("st_title__m_nFadeMode") == 1);
		Host3D.frames(2);
		Host3D.keys(Host3D.RSK);
		Host3D.step(Host3D.UP, "exit prompt on Yes", () -> Host3D.i("st_title__m_nScene") == 5 && Host3D.i("st_title__m_nMenu") == 0);
		Host3D.step(Host3D.SELECT, "the advert screen", () -> Host3D.state() == GameConstants.STATE_ADVERT);
		Host3D.keys(Host3D.RSK);
		Host.waitFor("the program to end", 5000, () -> Host3D.canvas() == null
				&& !org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getName().equals("DevilMayCry_J"));
		Host3D.restart();
		Host3D.frames(2);
		assertEquals(30, ((int[]) Host3D.get("m_acSaveData.score"))[0]);
	}

	/** A story mission whose reward is challenge 2 (8 + 1) opens it in the challenge list. */
	@Test
	public void storyRewardUnlocksChallenge() throws Exception {
		// Continue (the save of the high score), Story.
		assertEquals("cursor on Continue", 1, Host3D.i("st_title__m_nMenu"));
		Host3D.step(Host3D.SELECT, "story or challenge", () -> Host3D.i("st_title__m_nScene") == 3);
		Host3D.step(Host3D.SELECT, "mission select", () -> Host3D.state() == GameConstants.STATE_SELECT);
		assertEquals(0, ((byte[]) Host3D.get("m_acSaveData.challenge"))[1]);
		Host3D.step(Host3D.SELECT, "prologue", () -> Host3D.i("st_select__m_nScene") == 1);
		Host3D.step(Host3D.SELECT, "clear condition", () -> Host3D.i("st_select__m_nScene") == 2);
		Host3D.step(Host3D.SELECT, "mission menu", () -> Host3D.i("st_select__m_nScene") == 3);
		Host3D.step(Host3D.SELECT, "the battle", () -> Host3D.state() == GameConstants.STATE_BATTLE);
		Host.waitFor("the mission intro", 20000, () -> Host3D.i("m_nGameMode") == 3);
		Host3D.frames(2);
		Host3D.step(Host3D.SELECT, "play", () -> Host3D.i("m_nGameMode") == 0);
		// Set by reflection: this mission's reward becomes challenge 2, and its four kills are
		// counted as done, so it clears at once.
		((byte[]) Host3D.get("m_DMC_MissionHead.info"))[4] = 9;
		((int[]) Host3D.get("m_nResultInfo"))[4] = 4;
		Host.waitFor("the result", 20000, () -> Host3D.state() == GameConstants.STATE_RESULT);
		Host3D.frames(2);

		Host.waitFor("the score shown", 5000, () -> Host3D.i("m_nDispResultStep") == 1);
		Host3D.step(Host3D.SELECT, "the reward", () -> ((byte[]) Host3D.get("m_acSaveData.challenge"))[1] == 1);
		// On through the result's pages to the mission select (its last page saves).
		for (int i = 0; i < 6 && Host3D.state() != GameConstants.STATE_SELECT; i++) {
			Host3D.keys(Host3D.SELECT);
			Host3D.frames(2);
		}
		Host3D.step(Host3D.RSK, "the Title", () -> Host3D.state() == GameConstants.STATE_TITLE);
		Host.waitFor("the Title menu", 3000, () -> Host3D.i("st_title__m_nFadeMode") == 1);
		Host3D.frames(2);
		Host3D.step(Host3D.DOWN, "cursor on Challenge", () -> Host3D.i("st_title__m_nMenu") == 1);
		Host3D.step(Host3D.SELECT, "the challenge list", () -> Host3D.state() == GameConstants.STATE_CHALLENGE);
		Host3D.step(Host3D.DOWN, "cursor on challenge 2", () -> Host3D.i("st_challenge__m_nMenu") == 1);
		Host3D.step(Host3D.SELECT, "its equipment screen", () -> Host3D.i("st_challenge__m_nScene") == 1);
		assertEquals(51, Host3D.i("m_nNowMissionNo"));
	}

	private static void startBattle() throws Exception {
		Host3D.step(Host3D.SELECT, "loading", () -> Host3D.state() == GameConstants.STATE_LOAD || Host3D.state() == GameConstants.STATE_BATTLE);
		Host.waitFor("the battle intro", 20000, () -> Host3D.state() == GameConstants.STATE_BATTLE && Host3D.i("m_nGameMode") == 3);
		Host3D.frames(2);
	}

	/** Ends the running challenge by its time limit, with the given orbs (set by reflection). */
	private static void endChallenge(int orbs) throws Exception {
		int limit = ((byte[]) Host3D.get("m_DMC_MissionHead.info"))[7] & 0xFF;
		int[] result = (int[]) Host3D.get("m_nResultInfo");
		result[1] = orbs;
		result[0] = limit * 100 + 1;
		Host.waitFor("the score screen", 20000, () -> Host3D.state() == GameConstants.STATE_CHALLENGE
				&& Host3D.i("st_challenge__m_nScene") == 5);
		Host3D.frames(2);
		assertEquals(orbs, ((int[]) Host3D.get("m_DMC_MissionResult.info"))[5]);
	}

}
