/**
 * Menu and level music through GameScreen.soundPlayer. setMode names the wanted track, and
 * update starts it on the next tick unless it is already playing or the sound is paused.
 */
final class Controller {

	static boolean soundOn = true;

	/** Track now playing, -1 for none. */
	static byte selection = -1;

	private static boolean paused;

	byte volume = 100;

	/** Track wanted, -1 for none. */
	private byte mode = -1;

	Controller(GameScreen screen) {
	}

	static void applySettings() {
		if (!soundOn) {
			reset();
		}
	}

	/**
	 * Stops the music; update starts the wanted track again from its beginning.
	 */
	static void reset() {
		SoundPlayer.stopMusicPlayer();
		selection = -1;
		paused = false;
	}

	void setMode(byte track) {
		mode = track;
	}

	void sendCommand(byte track) {
		reset();
		mode = track;
	}

	void update() {
		if (!paused && mode >= 0 && mode != selection) {
			selection = mode;
			GameScreen.soundPlayer.playSound(mode, -1);
		}
	}

	/**
	 * Stops the music until the next reset.
	 */
	void pause() {
		SoundPlayer.stopMusicPlayer();
		selection = -1;
		paused = true;
	}
}
