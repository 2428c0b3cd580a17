import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The story jobs of the 3D program as a player does them, by keys, from the
 * MIDlet's start: mission select and equipment, the battle of mission 1, its result and save, and
 * Continue after the program is started again. The tests run in name order in one program run;
 * each starts where the one before ended.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Story3DJobsTest {

	/** Key 7: the gun in the default key configuration. */
	static final int GUN = 55;

	/** The save data as the Result saved it, compared after the restart. */
	static Map<String, Object> savedAtResult;

	@BeforeClass
	public static void startAtTitle() throws Exception {
		Host3D.start();
	}

	/** New game → difficulty → Story → map → prologue → clear condition → sword, gun, style → Start */
	@Test
	public void job1SelectMissionAndEquipment() throws Exception {
		Host3D.key(Host3D.SELECT, "the difficulty prompt", () -> Host3D.i("st_title__m_nScene") == 6);
		Host3D.key(Host3D.SELECT, "story or challenge", () -> Host3D.i("st_title__m_nScene") == 3);
		Host3D.key(Host3D.SELECT, "the mission map", () -> Host3D.state() == GameConstants.STATE_SELECT);
		assertEquals("a new game starts on mission 1", 0, Host3D.i("m_nNowMissionNo"));
		Host3D.key(Host3D.SELECT, "the prologue", () -> Host3D.i("st_select__m_nScene") == 1);
		assertNotNull("mission text", ((String[]) Host3D.get("m_DMC_MissionHead.logue"))[0]);
		Host3D.key(Host3D.SELECT, "the clear condition", () -> Host3D.i("st_select__m_nScene") == 2);
		Host3D.key(Host3D.SELECT, "the mission menu on Start", () -> Host3D.i("st_select__m_nScene") == 3
				&& Host3D.i("st_select__m_nMenu") == 5);

		Host3D.key(Host3D.DOWN, "the cursor on the sword", () -> Host3D.i("st_select__m_nMenu") == 0);
		equip(4, false);
		Host3D.key(Host3D.DOWN, "the cursor on the gun", () -> Host3D.i("st_select__m_nMenu") == 1);
		equip(5, false);
		Host3D.key(Host3D.DOWN, "the cursor on the style", () -> Host3D.i("st_select__m_nMenu") == 2);
		equip(6, true);
		assertArrayEquals("style 2, sword 1, gun 1", new byte[] { 1, 0, 0, 0 },
				(byte[]) Host3D.get("m_acSaveData.soubi"));

		Host3D.key(Host3D.DOWN, "the cursor on power up", () -> Host3D.i("st_select__m_nMenu") == 3);
		Host3D.key(Host3D.DOWN, "the cursor on Start", () -> Host3D.i("st_select__m_nMenu") == 5);
		Host3D.key(Host3D.SELECT, "loading", () -> Host3D.state() == GameConstants.STATE_LOAD);
		Host.waitFor("the battle intro", 20000, () -> Host3D.state() == GameConstants.STATE_BATTLE
				&& Host3D.i("m_nGameMode") == 3);
		assertEquals("clear by kills", 1, ((byte[]) Host3D.get("m_DMC_MissionHead.info"))[8]);
		assertEquals("the chosen style", 1, ((int[]) Host3D.get("m_nSoubiStatus"))[0]);
	}

	/**
	 * Mission 1: death and retry, move, enemies chase, sword and gun, kills, orbs, pause/info and
	 * options, the sealed door, the item, the clear condition → Result. To keep it short the player
	 * is placed (by reflection) in front of each target; the actions are real keys.
	 */
	@Test
	public void job2Battle() throws Exception {
		Host3D.key(Host3D.SELECT, "play", () -> Host3D.i("m_nGameMode") == 0);
		int[][] info = (int[][]) Host3D.get("m_aaPlayerInfo");

		// losing all health: one enemy hit on 1 point of health (set by reflection) → retry
		info[0][2] = 1;
		Host3D.placeBefore(1);
		Host.waitFor("the retry/quit prompt", 20000, () -> Host3D.i("m_nGameMode") == 8);
		assertEquals("cursor on retry", 0, Host3D.i("st_battle__m_nMenu"));
		Host3D.key(Host3D.SELECT, "the mission intro again", () -> Host3D.i("m_nGameMode") == 3);
		info = (int[][]) Host3D.get("m_aaPlayerInfo");
		assertEquals("full health again", 2000, info[0][2]);
		Host3D.key(Host3D.SELECT, "play", () -> Host3D.i("m_nGameMode") == 0);

		// move: up runs towards the top rows, right turns and runs right
		int[] x = (int[]) Host3D.get("m_aPosX"), z = (int[]) Host3D.get("m_aPosZ");
		int[] rot = (int[]) Host3D.get("m_aRotateY");
		int z0 = z[0];
		Host.press(Host3D.UP, 500);
		assertTrue("moved up", z[0] > z0 + 400);
		int x0 = x[0];
		Host.press(Host3D.RIGHT, 500);
		assertTrue("moved right", x[0] > x0 + 400);
		assertTrue("turned right", rot[0] != 2048);

		// enemies chase
		int d0 = distance(1);
		Host.waitFor("enemy 1 to come closer", 10000, () -> distance(1) < d0 - 300);

		// HUD timer runs; pause/info freezes it, the right soft key resumes
		Host3D.key(Host3D.LSK, "pause/info", () -> Host3D.i("m_nGameMode") == 4);
		int[] result = (int[]) Host3D.get("m_nResultInfo");
		int t = result[0];
		Host3D.frames(5);
		assertEquals("time stands still in pause", t, result[0]);
		Host3D.key(Host3D.RSK, "play", () -> Host3D.i("m_nGameMode") == 0);
		Host3D.key(Host3D.RSK, "the in-battle options", () -> Host3D.i("m_nGameMode") == 2
				&& Host3D.i("st_option__m_nScene") == 0);
		Host3D.key(Host3D.RSK, "play", () -> Host3D.i("m_nGameMode") == 0);
		assertTrue("time runs", result[0] > t);

		// sword and gun: both enemies of room 1 hit until they die; they drop orbs
		Host.waitFor("the player to stand", 3000, () -> Host3D.act() <= 1);
		Host3D.placeBefore(1);
		Host3D.key(Host3D.SELECT, "a sword swing", () -> Host3D.act() >= 6 && Host3D.act() <= 8);
		Host.waitFor("the sword to hit", 2000, () -> info()[1][2] < 500);
		Host.waitFor("the player to stand", 3000, () -> Host3D.act() <= 1);
		Host3D.placeBefore(2);
		Host3D.key(GUN, "a shot", () -> Host3D.act() >= 15 && Host3D.act() <= 20);
		kill(1);
		kill(2);
		assertEquals("HUD kill count", 2, result[4]);
		Host.waitFor("the dropped orbs to be picked up", 5000, () -> result[1] > 0);

		// a placed orb: walk onto it
		int orbs = result[1];
		Host3D.place(3, 8, 2048);
		Host.press(Host3D.UP, 300);
		Host.waitFor("the orb at (3,7) picked up", 3000, () -> result[1] == orbs + 5);

		// the door (sealed until 2 kills) takes the player to room 2
		Host3D.throughTopDoor();
		Host3D.frames(2);
		assertEquals("arrived on the door back", 8 + 16 * 14, ((int[]) Host3D.get("m_aGridXZ"))[0]);

		// the item at (8,6)
		Host3D.place(8, 8, 2048);
		Host.press(Host3D.UP, 500);
		Host.waitFor("the item message", 3000, () -> Host3D.i("m_nGameMode") == 12);
		assertEquals(2, Host3D.i("m_nLastGetItemID"));
		Host3D.key(Host3D.SELECT, "play", () -> Host3D.i("m_nGameMode") == 0);

		// 4 kills in all: the mission ends on the Result
		kill(1);
		kill(2);
		Host.waitFor("the Result", 20000, () -> Host3D.state() == GameConstants.STATE_RESULT);
	}

	/** Score and rank → reward → route → saved → Select on mission 2; orbs spent on a power-up. */
	@Test
	public void job3ResultSaveAndPowerUp() throws Exception {
		int[] info = (int[]) Host3D.get("m_DMC_MissionResult.info");
		assertEquals("complete", 2, info[0]);
		assertTrue("a rank", 0 <= info[5] && info[5] <= 6);
		int orbs = ((int[]) Host3D.get("m_nResultInfo"))[1];
		assertEquals("bonus and collected orbs", 5000 + orbs, Host3D.i("m_DMC_MissionResult.b_orb"));

		Host.waitFor("the score counted up", 5000, () -> Host3D.i("m_nDispResultStep") == 1);
		Host3D.key(Host3D.SELECT, "the reward", () -> Host3D.i("m_nDispResultStep") == 2);
		assertEquals("sword 2 obtained", 1, ((byte[]) Host3D.get("m_acSaveData.have"))[1]);
		Host3D.key(Host3D.SELECT, "the epilogue", () -> Host3D.i("st_result__m_nScene") == 2);
		Host3D.key(Host3D.SELECT, "the route", () -> Host3D.i("st_result__m_nScene") == 4);
		assertEquals("mission 1 cleared", 2, ((byte[]) Host3D.get("m_acSaveData.clear"))[0]);
		assertEquals("rank kept", info[5], ((byte[]) Host3D.get("m_acSaveData.rank"))[0]);
		Host3D.key(Host3D.SELECT, "saved, the mission map", () -> Host3D.state() == GameConstants.STATE_SELECT);
		assertEquals("the map is on mission 2", 1, Host3D.i("m_nNowMissionNo"));
		assertEquals("mission 2 open", 3, ((byte[]) Host3D.get("m_acSaveData.clear"))[1]);
		assertEquals("a save exists", 1, Host3D.i("m_acSaveData.init"));
		int saved = Host3D.i("m_acSaveData.orb");
		assertEquals(5000 + orbs, saved);
		savedAtResult = saveData();

		Host3D.key(Host3D.SELECT, "the prologue", () -> Host3D.i("st_select__m_nScene") == 1);
		Host3D.key(Host3D.SELECT, "the clear condition", () -> Host3D.i("st_select__m_nScene") == 2);
		Host3D.key(Host3D.SELECT, "the mission menu", () -> Host3D.i("st_select__m_nScene") == 3);
		Host3D.key(Host3D.UP, "the cursor on power up", () -> Host3D.i("st_select__m_nMenu") == 3);
		Host3D.key(Host3D.SELECT, "the power-up screen", () -> Host3D.i("st_select__m_nScene") == 7);
		Host3D.key(Host3D.SELECT, "sword 1 powered up",
				() -> ((byte[]) Host3D.get("m_acSaveData.l_sword"))[0] == 1);
		assertEquals("5000 orbs spent", saved - 5000, Host3D.i("m_acSaveData.orb"));
		Host.waitFor("the confirmation", 3000, () -> Host3D.i("m_nEffectWindowCount") == 0);
		Host3D.key(Host3D.SELECT, "the confirmation closed", () -> Host3D.i("m_nEffectWindowCount") == -1);
		Host3D.key(Host3D.RSK, "the mission menu", () -> Host3D.i("st_select__m_nScene") == 3);

		// the reward can be equipped
		Host3D.key(Host3D.UP, "the cursor on style", () -> Host3D.i("st_select__m_nMenu") == 2);
		Host3D.key(Host3D.UP, "the cursor on the gun", () -> Host3D.i("st_select__m_nMenu") == 1);
		Host3D.key(Host3D.UP, "the cursor on the sword", () -> Host3D.i("st_select__m_nMenu") == 0);
		Host3D.key(Host3D.SELECT, "the sword list", () -> Host3D.i("st_select__m_nScene") == 4);
		Host3D.key(Host3D.DOWN, "sword 2", () -> ((int[]) Host3D.get("m_nSoubiStatus"))[1] == 1);
		Host3D.key(Host3D.SELECT, "sword 2 equipped", () -> ((byte[]) Host3D.get("m_acSaveData.soubi"))[1] == 1);
		Host.waitFor("the confirmation", 3000, () -> Host3D.i("m_nEffectWindowCount") == 0);
		Host3D.key(Host3D.SELECT, "the confirmation closed", () -> Host3D.i("m_nEffectWindowCount") == -1);
		Host3D.key(Host3D.RSK, "the mission menu", () -> Host3D.i("st_select__m_nScene") == 3);
	}

	/** Title → exit → the program ends; started again, Title → Continue shows the saved progress. */
	@Test
	public void job4ContinueAfterRestart() throws Exception {
		for (int i = 0; i < 4 && Host3D.state() == GameConstants.STATE_SELECT; i++) {
			Host3D.frames(2);
			Host3D.keys(Host3D.RSK);
		}
		Host.waitFor("the Title's story/challenge menu", 5000, () -> Host3D.state() == GameConstants.STATE_TITLE
				&& Host3D.i("st_title__m_nFadeMode") == 1 && Host3D.i("st_title__m_nScene") == 3);
		Host3D.key(Host3D.RSK, "the Title's top menu", () -> Host3D.i("st_title__m_nScene") == 0);
		Host3D.key(Host3D.RSK, "the exit prompt", () -> Host3D.i("st_title__m_nScene") == 5);
		Host3D.key(Host3D.UP, "Yes", () -> Host3D.i("st_title__m_nMenu") == 0);
		Host3D.key(Host3D.SELECT, "the advert screen", () -> Host3D.state() == GameConstants.STATE_ADVERT);
		Host3D.frames(2);
		Host3D.keys(Host3D.RSK);
		Host.waitFor("the program to end", 5000, () -> Host3D.canvas() == null);

		Host3D.restart();
		assertEquals("the cursor on Continue", 1, Host3D.i("st_title__m_nMenu"));
		// every value as saved at the Result (the power-up bought afterwards was not saved)
		Map<String, Object> loaded = saveData();
		for (String name : savedAtResult.keySet()) {
			Object a = savedAtResult.get(name), b = loaded.get(name);
			if (a instanceof byte[]) {
				assertArrayEquals(name, (byte[]) a, (byte[]) b);
			} else if (a instanceof int[]) {
				assertArrayEquals(name, (int[]) a, (int[]) b);
			} else {
				assertEquals(name, a, b);
			}
		}
		Host3D.key(Host3D.SELECT, "story or challenge", () -> Host3D.i("st_title__m_nScene") == 3);
		Host3D.key(Host3D.SELECT, "the prompt for the last mission", () -> Host3D.i("st_title__m_nScene") == 4);
		Host3D.key(Host3D.SELECT, "the mission map", () -> Host3D.state() == GameConstants.STATE_SELECT);
		assertEquals("the map is on mission 2", 1, Host3D.i("m_nNowMissionNo"));
		assertEquals("mission 2 open", 3, ((byte[]) Host3D.get("m_acSaveData.clear"))[1]);
	}

	/** Equips in an equipment page: Select, (Down to change,) Select, close the window, back. */
	private static void equip(int scene, boolean change) throws Exception {
		Host3D.key(Host3D.SELECT, "equipment page " + scene, () -> Host3D.i("st_select__m_nScene") == scene);
		if (change) {
			int[] status = (int[]) Host3D.get("m_nSoubiStatus");
			int before = status[0];
			Host3D.key(Host3D.DOWN, "another style", () -> status[0] != before);
		}
		Host3D.key(Host3D.SELECT, "the equip confirmation", () -> Host3D.i("m_nEffectWindowCount") == 0);
		Host3D.key(Host3D.SELECT, "the confirmation closed", () -> Host3D.i("m_nEffectWindowCount") == -1);
		Host3D.key(Host3D.RSK, "the mission menu", () -> Host3D.i("st_select__m_nScene") == 3);
	}

	static int[][] info() throws Exception {
		return (int[][]) Host3D.get("m_aaPlayerInfo");
	}


	static int distance(int id) throws Exception {
		int[] x = (int[]) Host3D.get("m_aPosX"), z = (int[]) Host3D.get("m_aPosZ");
		return (int) Math.hypot(x[id] - x[0], z[id] - z[0]);
	}

	/** Sword (and every third press the gun) on enemy slot id until it has died. */
	static void kill(int id) throws Exception {
		for (int i = 0; i < 60 && info()[id][1] != 0; i++) {
			if (i % 3 == 0) {
				Host3D.placeBefore(id);
			}
			Host3D.keys(i % 3 == 2 ? GUN : Host3D.SELECT);
		}
		assertEquals("enemy " + id + " dead", 0, info()[id][1]);
	}

	/** A copy of every field of the save data (arrays copied). */
	private static Map<String, Object> saveData() throws Exception {
		Object data = Host3D.get("m_acSaveData");
		Map<String, Object> copy = new LinkedHashMap<>();
		for (Field f : data.getClass().getDeclaredFields()) {
			if (!f.isSynthetic()) {
				f.setAccessible(true);
				Object v = f.get(data);
				copy.put(f.getName(), v instanceof byte[] ? ((byte[]) v).clone()
						: v instanceof int[] ? ((int[]) v).clone() : v);
			}
		}
		return copy;
	}
}
