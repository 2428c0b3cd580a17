import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The rules the story jobs of the 3D program rest on: hits and deaths, door entry, the clear
 * conditions of the three story missions, and what the save writes in the record stores. One
 * program run; the tests run in name order, each starting where the one before ended. The player
 * is placed (by reflection) in front of each target; the actions are real keys.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Story3DRulesTest {

	@BeforeClass
	public static void startAtTitle() throws Exception {
		Host3D.start();
	}

	/** Mission 1, room 1: a swing only hurts in front; a kill counts once and drops orbs when its death ends. */
	@Test
	public void rule1Hits() throws Exception {
		startMission(0);
		int[] result = (int[]) Host3D.get("m_nResultInfo");
		// 300 in front of enemy 1, facing away from it: the swing misses
		Host.waitFor("the player to stand", 3000, () -> Host3D.act() <= 1);
		Host3D.placeBefore(1);
		((int[]) Host3D.get("m_aRotateY"))[0] = 0;
		Host3D.key(Host3D.SELECT, "a sword swing", () -> Host3D.act() >= 6 && Host3D.act() <= 8);
		Host.waitFor("the swing to end", 3000, () -> Host3D.act() == 0);
		assertEquals("no hit from behind", 500, info()[1][2]);
		// facing it: the swing hits (swung again when the enemy's own attack broke it off)
		for (int i = 0; i < 5 && info()[1][2] == 500; i++) {
			Host.waitFor("the player to stand", 3000, () -> Host3D.act() <= 1);
			Host3D.placeBefore(1);
			Host3D.key(Host3D.SELECT, "a sword swing", () -> Host3D.act() >= 6 && Host3D.act() <= 8);
			Host.waitFor("a hit or the swing's end", 3000, () -> info()[1][2] < 500 || Host3D.act() < 6 || Host3D.act() > 8);
		}
		assertTrue("the sword hits", info()[1][2] < 500);
		kill(2);
		assertEquals("one kill", 1, result[4]);
		Host.waitFor("the end of its death", 5000, () -> info()[2][28] == 1);
		assertEquals("still one kill", 1, result[4]);
		assertEquals("its orbs dropped", 3, ((int[][]) Host3D.get("m_OrbStatus"))[1][0]);
	}

	/** Door entry: sealed until 2 kills; only facing the door; arrival on the door back, facing away. */
	@Test
	public void rule2DoorEntry() throws Exception {
		// enemy 1 is moved (by reflection) to the far side, cell (2,12), so it cannot interrupt
		((int[]) Host3D.get("m_aPosX"))[1] = -2200;
		((int[]) Host3D.get("m_aPosZ"))[1] = -1800;
		Host.waitFor("the player to stand", 3000, () -> Host3D.act() <= 1);
		Host3D.place(8, 2, 2048);
		Host.press(Host3D.UP, 300);
		Host.waitFor("the player to stand", 3000, () -> Host3D.act() <= 1);
		assertEquals("on the door cell", 8 + 16, ((int[]) Host3D.get("m_aGridXZ"))[0]);
		Host3D.key(Host3D.SELECT, "the sealed-door message", () -> Host3D.i("m_nGameMode") == 11);
		Host3D.key(Host3D.SELECT, "play", () -> Host3D.i("m_nGameMode") == 0);
		assertEquals("still room 1", 0, Host3D.i("m_nNowRoomNo"));

		kill(1);
		byte[] doors = (byte[]) Host3D.get("m_DMC_MissionBody.0.next");
		Host.waitFor("the seal to open", 3000, () -> doors[3] == -1);
		Host.waitFor("the player to stand", 3000, () -> Host3D.act() <= 1);
		Host3D.place(8, 1, 0);
		Host3D.key(Host3D.SELECT, "a swing away from the door", () -> Host3D.act() >= 6 && Host3D.act() <= 8);
		assertEquals("no entry facing away", 0, Host3D.i("m_nNowRoomNo"));
		Host.waitFor("the swing to end", 3000, () -> Host3D.act() == 0);
		Host.press(Host3D.UP, 150);
		Host.waitFor("the player to stand", 3000, () -> Host3D.act() <= 1);
		Host3D.key(Host3D.SELECT, "room 2", () -> Host3D.i("m_nNowRoomNo") == 1 && Host3D.i("m_bBlarCount") == 0
				&& Host3D.i("m_bChangeRoom") == -1);
		Host3D.frames(2);
		assertEquals("on the door back", 8 + 16 * 14, ((int[]) Host3D.get("m_aGridXZ"))[0]);
		assertEquals("facing away from it", 2048, ((int[]) Host3D.get("m_aRotateY"))[0]);
		Host3D.key(Host3D.SELECT, "a swing", () -> Host3D.act() >= 6 && Host3D.act() <= 8);
		Host3D.frames(25);
		assertEquals("no way back while facing away", 1, Host3D.i("m_nNowRoomNo"));
	}

	/** Losing all health: the death motion, then retry or quit; quit goes to the Title. */
	@Test
	public void rule3DeathAndQuit() throws Exception {
		info()[0][2] = 1;
		Host3D.placeBefore(2);
		Host.waitFor("the player's death", 20000, () -> info()[0][1] == 0);
		assertEquals("the death motion", 5, Host3D.act());
		Host.waitFor("the retry/quit prompt", 10000, () -> Host3D.i("m_nGameMode") == 8);
		Host3D.key(Host3D.DOWN, "the cursor on quit", () -> Host3D.i("st_battle__m_nMenu") == 1);
		Host3D.key(Host3D.SELECT, "the Title", () -> Host3D.state() == GameConstants.STATE_TITLE);
	}

	/** Mission 2 ends when 40 orbs are collected, not before. */
	@Test
	public void rule4ClearByOrbs() throws Exception {
		// mission 2 is chosen by its number (set by reflection) instead of clearing mission 1 again
		Host.waitFor("the Title menu", 5000, () -> Host3D.i("st_title__m_nFadeMode") == 1);
		Host3D.set("m_nOldMissionNo", 1);
		startMission(1);
		int[] result = (int[]) Host3D.get("m_nResultInfo");
		int[][] room1 = { { 3, 4 }, { 6, 4 }, { 9, 4 }, { 12, 4 }, { 4, 8 }, { 11, 8 } };
		for (int[] c : room1) {
			pickOrb(c[0], c[1], result);
		}
		assertEquals(30, result[1]);
		// an orb in the last of the 21 slots (set by reflection, high out of reach) is drawn, and
		// the next room clears it
		int[][] orbs = (int[][]) Host3D.get("m_OrbStatus");
		Host3D.set("m_OrbPos.20.x", 1234);
		Host3D.set("m_OrbPos.20.y", 9000);
		orbs[20][0] = 3;
		Host3D.frames(2);
		int[] quads = (int[]) Host3D.get("m_ORBvertexCoords");
		assertEquals("drawn", 1234, (quads[0] + quads[3]) / 2);
		Host3D.throughTopDoor();
		assertEquals("cleared in room 2", 0, orbs[20][0]);
		pickOrb(2, 3, result);
		Host3D.frames(10);
		assertEquals("35 orbs: still playing", 0, Host3D.i("m_nGameMode"));
		pickOrb(5, 3, result);
		assertEquals(40, result[1]);
		Host.waitFor("the end of the mission", 3000, () -> Host3D.i("m_nGameMode") == 6);
		Host.waitFor("the Result", 20000, () -> Host3D.state() == GameConstants.STATE_RESULT);
		leaveResult();
		assertEquals("mission 3 next", 2, Host3D.i("m_nNowMissionNo"));
	}

	/** Mission 3 ends when the boss's death motion has run to its end (frame 80), not when it is hit to 0. */
	@Test
	public void rule5ClearByBoss() throws Exception {
		startFromMap(2);
		kill(1);
		kill(2);
		byte[] doors = (byte[]) Host3D.get("m_DMC_MissionBody.0.next");
		Host.waitFor("the door to open when the room is empty", 5000, () -> doors[3] == -1);
		Host3D.throughTopDoor();
		assertEquals("the boss", 5, info()[1][0]);
		// the boss's 2000 points of health are set (by reflection) to 1: one hit ends it
		info()[1][2] = 1;
		for (int i = 0; i < 20 && info()[1][1] != 0; i++) {
			Host3D.placeBefore(1);
			Host3D.keys(Host3D.SELECT);
		}
		assertEquals("the boss is down", 0, info()[1][1]);
		assertTrue("its death motion runs", ((int[]) Host3D.get("m_nActFrame"))[1] < 80);
		assertEquals("still playing", 0, Host3D.i("m_nGameMode"));
		Host.waitFor("the end of the mission", 10000, () -> Host3D.i("m_nGameMode") == 6);
		assertTrue("after frame 80", ((int[]) Host3D.get("m_nActFrame"))[1] >= 80);
		Host.waitFor("the Result", 20000, () -> Host3D.state() == GameConstants.STATE_RESULT);
		leaveResult();
	}

	/** The Result's save writes what the next start reads: progress, the save flags and the marker. */
	@Test
	public void rule6Save() throws Exception {
		assertEquals("saved at the Result", GameConstants.STATE_SELECT, Host3D.state());
		// store "4": one byte per mission, 2 = cleared (mission 1 was not played in this run)
		assertArrayEquals(new byte[] { 1, 2, 2 },
				new byte[] { record("4", 1)[0], record("4", 2)[0], record("4", 3)[0] });
		assertEquals("orbs as decimal text", String.valueOf(Host3D.i("m_acSaveData.orb")),
				new String(record("19", 1)));
		assertEquals("a save exists", 1, record("21", 1)[0]);
		assertEquals("no re-initialisation on the next start", 0, record("0", 1)[0]);
		assertEquals("the marker the next start looks for", "rsdmc", new String(record("24", 1)));
	}

	/** New game → difficulty → Story (→ the last-mission prompt) → the given mission → play. */
	private static void startMission(int mission) throws Exception {
		Host3D.key(Host3D.SELECT, "the difficulty prompt", () -> Host3D.i("st_title__m_nScene") == 6);
		Host3D.key(Host3D.SELECT, "story or challenge", () -> Host3D.i("st_title__m_nScene") == 3);
		if (mission > 0 && Host3D.state() == GameConstants.STATE_TITLE) {
			Host3D.key(Host3D.SELECT, "the last-mission prompt", () -> Host3D.i("st_title__m_nScene") == 4);
		}
		if (Host3D.state() == GameConstants.STATE_TITLE) {
			Host3D.key(Host3D.SELECT, "the mission map", () -> Host3D.state() == GameConstants.STATE_SELECT);
		}
		startFromMap(mission);
	}

	private static void startFromMap(int mission) throws Exception {
		assertEquals("the map's mission", mission, Host3D.i("m_nNowMissionNo"));
		Host3D.key(Host3D.SELECT, "the prologue", () -> Host3D.i("st_select__m_nScene") == 1);
		Host3D.key(Host3D.SELECT, "the clear condition", () -> Host3D.i("st_select__m_nScene") == 2);
		Host3D.key(Host3D.SELECT, "the mission menu", () -> Host3D.i("st_select__m_nScene") == 3);
		Host3D.key(Host3D.SELECT, "loading", () -> Host3D.state() == GameConstants.STATE_LOAD);
		Host.waitFor("the battle intro", 20000, () -> Host3D.state() == GameConstants.STATE_BATTLE
				&& Host3D.i("m_nGameMode") == 3);
		Host3D.key(Host3D.SELECT, "play", () -> Host3D.i("m_nGameMode") == 0);
	}

	/** Result → (reward) → … → saved → the mission map. */
	private static void leaveResult() throws Exception {
		for (int i = 0; i < 8 && Host3D.state() == GameConstants.STATE_RESULT; i++) {
			Host3D.frames(15);
			Host3D.keys(Host3D.SELECT);
		}
		Host.waitFor("the mission map", 5000, () -> Host3D.state() == GameConstants.STATE_SELECT);
	}

	/** Walks one cell up onto the orb lying at (col, row). */
	private static void pickOrb(int col, int row, int[] result) throws Exception {
		int before = result[1];
		Host3D.place(col, row + 1, 2048);
		Host.press(Host3D.UP, 150);
		Host.waitFor("the orb at " + col + "," + row, 3000, () -> result[1] > before);
	}

	private static int[][] info() throws Exception {
		return (int[][]) Host3D.get("m_aaPlayerInfo");
	}

	/** Sword on enemy slot id, standing in front of it, until it has died. */
	private static void kill(int id) throws Exception {
		for (int i = 0; i < 60 && info()[id][1] != 0; i++) {
			if (i % 3 == 0) {
				Host3D.placeBefore(id);
			}
			Host3D.keys(Host3D.SELECT);
		}
		assertEquals("enemy " + id + " dead", 0, info()[id][1]);
	}

	private static byte[] record(String store, int id) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, false);
		try {
			return rs.getRecord(id);
		} finally {
			rs.closeRecordStore();
		}
	}
}
