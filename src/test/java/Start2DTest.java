import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Start2DTest {

	@Test
	public void loadingThenMainMenu() throws Exception {
		Host.start("DMC2DMIDlet");
		Host.waitFor("the loading screen", 10000, () -> GameScreen.screenId == 3);
		Host.waitFor("the main menu", 20000, () -> GameScreen.screenId == 4);
		assertTrue(Host.current() instanceof GameScreen);
	}
}
