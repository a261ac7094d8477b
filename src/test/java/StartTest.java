/*
 * Follows the game's shared static state from the self-timed loading and logo screens through the
 * intro and warning to the main menu. Its own clock drives the first part, which the test polls;
 * after that clock is cancelled, key presses and ticks advance each step.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest
{
	/**
	 * The MIDlet's own timer runs the loading bar and the logo into the intro; fire leads through
	 * the warning to the main menu.
	 */
	@Test
	public void loadingLogoIntroWarningMenu() throws InterruptedException
	{
		ZombieAttack_M2 midlet = Phone.launch("ZombieAttack_M2.jad", "memory");
		assertEquals(1, midlet.splash.mode);
		assertEquals(176, midlet.width);
		assertEquals(220, midlet.height);

		StringBuffer states = new StringBuffer();
		long end = System.currentTimeMillis() + 10000;
		// Polls every 5 ms for up to ten seconds and records a state only when it differs from the
		// last one recorded, so " 0 8888" means loading, then logo, then intro, with nothing else
		// between.
		while (ZombieAttack_M2.state != 1 && System.currentTimeMillis() < end)
		{
			if (states.length() == 0 || !states.toString().endsWith(" " + ZombieAttack_M2.state))
			{
				states.append(" " + ZombieAttack_M2.state);
			}
			Thread.sleep(5);
		}
		assertEquals(" 0 8888", states.toString());
		assertEquals(1, ZombieAttack_M2.state);
		assertEquals(1, midlet.splash.shownCount);
		midlet.clock.cancel();

		Phone.menu(midlet, Canvas.FIRE);
		assertEquals(21111, ZombieAttack_M2.state);
		Phone.tickUntil(midlet, () -> ZombieAttack_M2.state == 1111);
		assertNotNull(midlet.menuScreen.loadingImage);
		Phone.menu(midlet, Canvas.FIRE);
		Phone.tickUntil(midlet, () -> ZombieAttack_M2.state == 2);
		assertNotNull(midlet.menuScreen.menuImage);
	}
}
