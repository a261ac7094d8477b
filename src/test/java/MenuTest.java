/*
 * Drives the main menu with key presses and clock ticks. It checks that the seven items wrap
 * around and that Sound toggles both its label and soundMode. It also checks that the instructions
 * page within three pages, and that top score, about and exit each work.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

public class MenuTest
{
	@Test
	public void upAndDownWrapOverTheSevenItems()
	{
		ZombieAttack_M2 midlet = Phone.toMenu();
		Phone.menu(midlet, Canvas.UP);
		// UP from item 0 wraps to item 6, and DOWN from 6 wraps back to 0.
		assertEquals(6, midlet.menuScreen.mainMenuIndex);
		Phone.menu(midlet, Canvas.DOWN);
		assertEquals(0, midlet.menuScreen.mainMenuIndex);
		Phone.menu(midlet, Canvas.DOWN);
		assertEquals(1, midlet.menuScreen.mainMenuIndex);
	}

	@Test
	public void soundItemToggles()
	{
		ZombieAttack_M2 midlet = Phone.toMenu();
		select(midlet, 2);
		// Sound changes its label and soundMode in place, and the state stays 2. The index stays
		// on the item, so the next FIRE toggles it back.
		assertEquals("Sound Off", midlet.menuScreen.mainMenuItems[2]);
		assertEquals(1, midlet.soundMode);
		assertEquals(2, ZombieAttack_M2.state);
		Phone.menu(midlet, Canvas.FIRE);
		assertEquals("Sound On", midlet.menuScreen.mainMenuItems[2]);
		assertEquals(0, midlet.soundMode);
	}

	@Test
	public void instructionsHaveThreePagesThenFireReturns()
	{
		ZombieAttack_M2 midlet = Phone.toMenu();
		select(midlet, 1);
		assertEquals(21, ZombieAttack_M2.state);
		// Three DOWN presses on three pages end on index 2, so the page number stops at the last
		// page and does not wrap.
		for (int i = 0; i < 3; i++)
		{
			Phone.menu(midlet, Canvas.DOWN);
			Phone.tick(midlet);
		}
		assertEquals(2, midlet.menuScreen.helpPage);
		Phone.menu(midlet, Canvas.UP);
		Phone.tick(midlet);
		assertEquals(1, midlet.menuScreen.helpPage);
		Phone.menu(midlet, Canvas.FIRE);
		assertEquals(2, ZombieAttack_M2.state);
		Phone.tick(midlet);
		// Leaving the instructions resets the page to 0 after the next tick.
		assertEquals(0, midlet.menuScreen.helpPage);
	}

	@Test
	public void topScoreAndAboutReturnOnFire()
	{
		ZombieAttack_M2 midlet = Phone.toMenu();
		// A fresh memory store holds no save, so the table shows the starting names, which run
		// from A to E.
		assertEquals("A", midlet.menuScreen.names[0]);
		assertEquals("E", midlet.menuScreen.names[4]);
		select(midlet, 3);
		assertEquals(23, ZombieAttack_M2.state);
		Phone.tick(midlet);
		Phone.menu(midlet, Canvas.FIRE);
		assertEquals(2, ZombieAttack_M2.state);
		select(midlet, 5);
		assertEquals(25, ZombieAttack_M2.state);
		Phone.tick(midlet);
		Phone.menu(midlet, Canvas.FIRE);
		assertEquals(2, ZombieAttack_M2.state);
	}

	@Test
	public void exitDestroysTheMidlet()
	{
		ZombieAttack_M2 midlet = Phone.toMenu();
		select(midlet, 6);
		assertEquals(26, ZombieAttack_M2.state);
		Phone.tick(midlet);
		// The tick in state 26 releases the logo and destroys the MIDlet, so the bridge no longer
		// returns it.
		assertNull(midlet.splash.logoImage);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	/**
	 * Moves down from the first item to the given one and selects it.
	 */
	static void select(ZombieAttack_M2 midlet, int item)
	{
		// select moves down from wherever the index is, relying on the wrap to reach any item.
		while (midlet.menuScreen.mainMenuIndex != item)
		{
			Phone.menu(midlet, Canvas.DOWN);
		}
		Phone.menu(midlet, Canvas.FIRE);
	}
}
