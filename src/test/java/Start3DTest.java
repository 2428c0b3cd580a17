/*
 * Starts the MIDlet through Host and waits in turn for the splash canvas, the initial loading
 * state and the Title state, then checks the game canvas is displayed.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Start3DTest {

	@Test
	public void splashLoadingThenTitle() throws Exception {
		Host.start("DevilMayCry_J");
		Host.waitFor("the splash", 5000, () -> Host.current() instanceof LogoCanvas);
		Host.waitFor("the loading state", 20000, () -> DevilMayCry_J.m_canvas.m_current == GameConstants.STATE_INITLOAD);
		Host.waitFor("the Title state", 30000, () -> DevilMayCry_J.m_canvas.m_current == GameConstants.STATE_TITLE);
		// Both states were read from this canvas, so it must have replaced the splash as current.
		assertEquals(DevilMayCry_J.m_canvas, Host.current());
	}
}
