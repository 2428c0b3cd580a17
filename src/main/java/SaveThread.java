/**
 * Started on the way out, just before the MIDlet reports that it is destroyed. It opens the page
 * named by the MIDlet-Info-URL attribute, if the suite has one.
 */
final class SaveThread extends Thread {

	SaveThread(GameScreen screen) {
	}

	public void run() {
		try {
			String url = DMC2DMIDlet.instance.getAppProperty("MIDlet-Info-URL");
			if (url != null) {
				DMC2DMIDlet.instance.platformRequest(url);
			}
		} catch (Exception e) {
		}
	}
}
