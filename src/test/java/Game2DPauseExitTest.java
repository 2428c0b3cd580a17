/*
 * Covering the GameScreen with another Displayable must bring up the pause screen and freeze play
 * until the left soft key; the exit prompt must then write the score to the record store as the
 * MIDlet ends.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Job 5: hiding the screen pauses play and the left soft key resumes it; the exit prompt saves
 * through SaveThread and ends the program.
 */
public class Game2DPauseExitTest {

	@Test
	public void hiddenScreenPausesAndExitPromptSaves() throws Exception {
		Host2D.start();
		Host2D.go(-5, 5);
		Host2D.play(0);
		GameScreen screen = Host2D.screen();
		Display display = Display.getDisplay(DMC2DMIDlet.instance);
		// Showing any other Displayable hides the canvas, which is what the pause reacts to.
		display.setCurrent(new Form("Call"));
		Host.waitFor("the pause screen", 2000, () -> GameScreen.screenId == 56);
		Actor p = Host2D.player();
		int x = p.x;
		display.setCurrent(screen);
		Host.waitFor("the screen shown", 2000, () -> Host.current() == screen);
		// Holding right (-4) for 300 ms must leave the player where it stood while paused.
		Host.press(-4, 300);
		assertEquals("paused", x, p.x);
		Host2D.go(-6, 40);
		Host.press(-4, 300);
		Host.waitFor("play again", 1000, () -> p.x > x);

		Host2D.go(-6, 42);
		Host2D.menu(3);
		Host2D.go(-5, 44);
		Host2D.go(-6, 4);
		// A distinct score, so the saved value can be told apart from an earlier save.
		Host2D.set("score", 77);
		Host2D.go(-7, 20);
		Host2D.go(-7, 45);
		Host.press(-5, 40);
		Host.waitFor("the end of the program", 5000, () -> !(MIDletBridge.getCurrentMIDlet() instanceof DMC2DMIDlet));
		// The save runs on SaveThread and may finish after the MIDlet is gone, so this polls.
		Host.waitFor("the score saved", 5000, () -> savedScore() == 77);
	}

	private static int savedScore() throws Exception {
		RecordStore store = RecordStore.openRecordStore("dmc2d", true);
		try {
			if (store.getNumRecords() == 0) {
				return -1;
			}
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
			// Two bytes precede the score int in the record; they are read and dropped.
			in.readByte();
			in.readByte();
			return in.readInt();
		} finally {
			store.closeRecordStore();
		}
	}
}
