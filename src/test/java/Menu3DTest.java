import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/**
 * Jobs 7–10 of the 3D program from the Title menu: options, instructions and About, exit and
 * "more games", pause; and the rule that a reset of all missions lasts across a restart.
 * Each test starts at the Title menu (after a restart when the one before ended the program).
 */
public class Menu3DTest {

	/** Messages of the host; its platformRequest shows the requested URL as one. */
	private static final List<String> messages = new Vector<>();

	@BeforeClass
	public static void startProgram() throws Exception {
		Message.addListener((level, title, text, throwable) -> messages.add(text));
		Host3D.start();
	}

	@Before
	public void atTitle() throws Exception {
		if (ended()) {
			Host3D.restart();
		}
		Host.waitFor("the Title menu", 5000, () -> Host3D.state() == GameConstants.STATE_TITLE
				&& Host3D.i("st_title__m_nScene") == 0 && Host3D.i("st_title__m_nFadeMode") == 1);
		Host3D.frames(2);
		messages.clear();
	}

	@Test
	public void optionsKeyDifficultyAndSaveOnLeaving() throws Exception {
		chooseEasyInOptions();

		assertEquals("cursor on key settings", 0, Host3D.i("st_option__m_nMenu"));
		Host3D.step(Host3D.SELECT, "key settings", () -> Host3D.i("st_option__m_nScene") == 1);
		Host3D.step(Host3D.DOWN, "", () -> Host3D.i("st_option__m_nMenu") == 1);
		Host3D.step(Host3D.DOWN, "cursor on the third action", () -> Host3D.i("st_option__m_nMenu") == 2);
		Host3D.step('5', "key 5 bound", () -> keyConfig(2) == 0x20);
		Host3D.step(Host3D.LSK, "the defaults back", () -> keyConfig(2) == 0xC00);
		Host3D.step('5', "key 5 bound again", () -> keyConfig(2) == 0x20);
		Host3D.step(Host3D.RSK, "the options menu", () -> Host3D.i("st_option__m_nScene") == 0);
		assertEquals("as the reset saved it", "3072", new String(Host3D.record("2", 3)));
		Host3D.step(Host3D.RSK, "the Title", () -> Host3D.state() == GameConstants.STATE_TITLE);
		assertEquals("the binding saved on leaving", "32", new String(Host3D.record("2", 3)));
	}

	@Test
	public void instructionsAndAboutShowTheirText() throws Exception {
		titleMenu(4);
		Host3D.step(Host3D.SELECT, "the instructions", () -> Host3D.state() == GameConstants.STATE_INSTRUCTIONS);
		Host.waitFor("the instructions drawn", 3000, () -> Host3D.brightPixels(8, 45, 224, 120) > 200);
		Host3D.step(Host3D.RSK, "the Title", () -> Host3D.state() == GameConstants.STATE_TITLE);

		titleMenu(5);
		Host3D.step(Host3D.SELECT, "About", () -> Host3D.state() == GameConstants.STATE_HELP && Host3D.i("st_help__m_nScene") == 1);
		String version = null;
		for (String line : Files.readAllLines(Paths.get("src/main/resources/META-INF/MANIFEST.MF"))) {
			if (line.startsWith("MIDlet-Version:")) {
				version = line.substring(15).trim();
			}
		}
		assertEquals("the manifest's version in About", version, ((String[]) Host3D.get("aboutText"))[3]);
		// The version is the fourth line of the window (18 px a line, from y 38).
		Host.waitFor("the version drawn", 3000, () -> Host3D.brightPixels(8, 38 + 3 * 18, 100, 18) > 10);
		Host3D.step(Host3D.RSK, "the Title", () -> Host3D.state() == GameConstants.STATE_TITLE);
	}

	@Test
	public void exitPromptThenAdvertThenTheProgramEnds() throws Exception {
		exitFromTheTitle();
		assertTrue("no platformRequest", messages.isEmpty());
	}

	@Test
	public void moreGamesRequestsThePortalThenTheProgramEnds() throws Exception {
		titleMenu(2);
		Host3D.keys(Host3D.SELECT);
		Host.waitFor("the platformRequest", 5000, () -> messages.toString().contains("http://portal.example/"));
		Host.waitFor("the host's launcher", 5000, Menu3DTest::ended);
	}

	@Test
	public void pauseOnHideResumesWithLeftSoftKey() throws Exception {
		titleMenu(3);
		Displayable canvas = Host.current();
		Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		display.setCurrent(new Form("Another screen"));
		Host.waitFor("the pause", 3000, () -> (Boolean) Host3D.get("isPause"));
		display.setCurrent(canvas);
		Host.waitFor("the canvas shown again", 3000, () -> Host.current() == canvas);
		Host3D.keys(Host3D.DOWN);
		assertEquals("no move while paused", 3, Host3D.i("st_title__m_nMenu"));
		Host3D.step(Host3D.LSK, "the resume", () -> !(Boolean) Host3D.get("isPause"));
		assertEquals(GameConstants.STATE_TITLE, Host3D.state());
		assertEquals("the Title menu as it was", 0, Host3D.i("st_title__m_nScene"));
		assertEquals(3, Host3D.i("st_title__m_nMenu"));
		Host3D.step(Host3D.DOWN, "keys act again", () -> Host3D.i("st_title__m_nMenu") == 4);
	}

	/** Missions progress, saved, then reset from the options: still gone after a restart. */
	@Test
	public void resetAllMissionsLastsAcrossRestart() throws Exception {
		// Set by reflection: progress as if missions 1 and 2 were played (cleared, ranked, a route, an item).
		((byte[]) Host3D.get("m_acSaveData.clear"))[1] = 2;
		((byte[]) Host3D.get("m_acSaveData.rank"))[0] = 3;
		((byte[]) Host3D.get("m_acSaveData.route"))[0] = 1;
		((byte[]) Host3D.get("m_acSaveData.item"))[0] = 1;
		// Saved with a changed key on leaving the options.
		titleMenu(3);
		Host3D.step(Host3D.SELECT, "the options", () -> Host3D.state() == GameConstants.STATE_OPTION);
		Host3D.step(Host3D.SELECT, "key settings", () -> Host3D.i("st_option__m_nScene") == 1);
		int before = keyConfig(0);
		Host3D.step('2', "key 2 bound", () -> keyConfig(0) != before);
		Host3D.step(Host3D.RSK, "the options menu", () -> Host3D.i("st_option__m_nScene") == 0);
		Host3D.step(Host3D.RSK, "the Title", () -> Host3D.state() == GameConstants.STATE_TITLE);
		assertEquals("progress saved", 2, Host3D.record("4", 2)[0]);

		chooseEasyInOptions();
		Host3D.step(Host3D.RSK, "the Title", () -> Host3D.state() == GameConstants.STATE_TITLE);
		Host.waitFor("the Title menu", 3000, () -> Host3D.i("st_title__m_nFadeMode") == 1);
		Host3D.frames(2);
		exitFromTheTitle();

		Host3D.restart();
		assertFalse("mission 2 not cleared", ((byte[]) Host3D.get("m_acSaveData.clear"))[1] == 2);
		assertEquals("no rank", -1, ((byte[]) Host3D.get("m_acSaveData.rank"))[0]);
		assertEquals("no route", 0, ((byte[]) Host3D.get("m_acSaveData.route"))[0]);
		assertEquals("no item", 0, ((byte[]) Host3D.get("m_acSaveData.item"))[0]);
		assertTrue("easy mode read back", (Boolean) Host3D.get("easyMode"));
	}

	/** The program ended itself: the host shows its launcher instead of the game. */
	private static boolean ended() throws Exception {
		return Host3D.canvas() == null
				&& !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("DevilMayCry_J");
	}

	/** From the Title at Normal (set by reflection): Options, difficulty Easy, Yes to the reset. */
	private static void chooseEasyInOptions() throws Exception {
		Host3D.set("easyMode", false);
		titleMenu(3);
		Host3D.step(Host3D.SELECT, "the options", () -> Host3D.state() == GameConstants.STATE_OPTION);
		Host3D.step(Host3D.DOWN, "cursor on difficulty", () -> Host3D.i("st_option__m_nMenu") == 1);
		Host3D.step(Host3D.SELECT, "the difficulties", () -> Host3D.i("st_option__m_nScene") == 2);
		Host3D.step(Host3D.UP, "cursor on Easy", () -> Host3D.i("st_option__m_nMenu") == 0);
		Host3D.step(Host3D.SELECT, "the reset prompt", () -> Host3D.i("st_option__m_nScene") == 3);
		Host3D.step(Host3D.UP, "cursor on Yes", () -> Host3D.i("st_option__m_nMenu") == 0);
		Host3D.step(Host3D.SELECT, "the reset done", () -> Host3D.i("st_option__m_nScene") == 0);
		assertTrue("easy mode chosen", (Boolean) Host3D.get("easyMode"));
	}

	/** The Title's exit: Yes, then the right soft key on the advert; the program ends. */
	private static void exitFromTheTitle() throws Exception {
		Host3D.step(Host3D.RSK, "the exit prompt", () -> Host3D.i("st_title__m_nScene") == 5);
		Host3D.step(Host3D.UP, "cursor on Yes", () -> Host3D.i("st_title__m_nMenu") == 0);
		Host3D.step(Host3D.SELECT, "the advert screen", () -> Host3D.state() == GameConstants.STATE_ADVERT);
		Host3D.keys(Host3D.RSK);
		Host.waitFor("the host's launcher", 5000, Menu3DTest::ended);
	}

	/** Moves the Title cursor down to the given entry. */
	private static void titleMenu(int entry) throws Exception {
		for (int i = 0; i < 6 && Host3D.i("st_title__m_nMenu") != entry; i++) {
			Host3D.keys(Host3D.DOWN);
		}
		assertEquals(entry, Host3D.i("st_title__m_nMenu"));
	}

	private static int keyConfig(int action) throws Exception {
		return ((int[]) Host3D.get("m_nKeyConfig"))[action];
	}

}
