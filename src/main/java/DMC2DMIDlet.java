/*
 * The MIDlet entry point: startApp builds one GameScreen, shows it and runs it on its own thread;
 * quit stops the music through Controller.reset, drops the screen and reports the program
 * destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class DMC2DMIDlet extends MIDlet
{
	/**
	 * Set in the constructor so that other code, such as the tests, can reach the running MIDlet.
	 */
	static DMC2DMIDlet instance = null;

	private GameScreen screen = null;

	public DMC2DMIDlet()
	{
		instance = this;
	}

	/**
	 * The first call builds the screen and starts its loop; later calls only show it again.
	 */
	public void startApp()
	{
		if (screen == null)
		{
			screen = new GameScreen();
			Display.getDisplay(this).setCurrent(screen);
			new Thread(screen).start();
		}
		else
		{
			Display.getDisplay(this).setCurrent(screen);
		}
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
		Controller.reset();
	}

	public void quit()
	{
		try
		{
			destroyApp(false);
			screen = null;
			System.gc();

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {}

			notifyDestroyed();
		}
		catch (Exception e)
		{
		}
	}
}
