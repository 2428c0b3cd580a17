/*
 * Runs the application lifecycle. The constructor publishes itself and a new canvas through static
 * fields and builds a logo canvas; startApp shows the logo while its isDisplay flag is true and
 * the main canvas otherwise.
 */
import javax.microedition.lcdui.Display;

import javay.microedition.lcdui.MIDhack;


public class DevilMayCry_J extends MIDhack
{
	public
	static DevilMayCry_J	m_app			= null;

	public
	static DevilMayCry_J_Canvas			m_canvas		= null;

	private LogoCanvas mLogoCanvas = null;

  public DevilMayCry_J()
  {
	  m_app = this;
	  m_canvas  = new DevilMayCry_J_Canvas();
	  mLogoCanvas          = new LogoCanvas(this, m_canvas);
  }

  public void startApp()
  {
		if(mLogoCanvas.isDisplay == true){
			Display.getDisplay(this).setCurrent(mLogoCanvas);
		}else{
			Display.getDisplay(this).setCurrent(m_canvas);
		}
  }

  public void pauseApp()
  {
  }

  public void destroyApp(boolean i_uncondition)
  {
    if (m_canvas != null)
    {
      m_canvas.term();
  	}
  }

  public void termApp()
  {
    try
    {
      // termApp terminates the canvas through destroyApp before dropping the reference, then
      // collects garbage and pauses briefly before notifyDestroyed.
      destroyApp(false);
      m_canvas  = null;
		System.gc();

		try{
			Thread.sleep(10);
		} catch (InterruptedException e) {}

	    notifyDestroyed();
    }
    catch(Exception e)
    {
    }
  }
}
