/**
 * Started on the way out, just before the MIDlet reports that it is destroyed. It writes the
 * progress to the record store once more, so what changed since the last save (the score of a
 * level left unfinished) is kept.
 */
final class SaveThread extends Thread {

	private final GameScreen screen;

	SaveThread(GameScreen screen) {
		this.screen = screen;
	}

	public void run() {
		screen.saveGame();
	}
}
