import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts a MIDlet of the suite in the MicroEmulator host, in this JVM, and presses its keys. */
final class Host {

	interface Check {
		boolean ok() throws Exception;
	}

	static void start(String midlet) {
		Headless.main(new String[] { "--rms", "memory", "--resizableDevice", "240", "320", "--appclassloader", "system",
				"--propertiesjad", "src/main/resources/META-INF/MANIFEST.MF", midlet });
	}

	static void waitFor(String what, long millis, Check check) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!check.ok()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	static Displayable current() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Presses and releases a key, holding it for the given time. */
	static void press(int key, long hold) throws InterruptedException {
		display().keyPressed(key);
		Thread.sleep(hold);
		if (display() != null) { // null once the key ended the program
			display().keyReleased(key);
		}
		Thread.sleep(150);
	}

	static void press(int key) throws InterruptedException {
		press(key, 150);
	}
}
