/*
 * Tests the two ways of pausing a round. '#' toggles the paused flag, which stops frameCount and
 * draws a banner. '*' opens the pause menu on the menu canvas, whose items lead back to the round,
 * to the main menu, to a new game or to exit. A proxy Player counts shot sounds, which shows that
 * sound turned off on the main menu also silences shots after the round continues.
 */
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PauseTest
{
	@Test
	public void poundTogglesThePausedBanner()
	{
		ZombieAttack_M2 midlet = Phone.toGame(0);
		GameScreen game = midlet.gameCanvas;
		game.keyPressed(Canvas.KEY_POUND);
		assertTrue(game.paused);
		// While the round is paused, clock ticks must leave frameCount unchanged.
		int frames = game.frameCount;
		Phone.tick(midlet, 5);
		assertEquals(frames, game.frameCount);

		Image screen = Image.createImage(midlet.width, midlet.height);
		game.paint(screen.getGraphics());
		int[] banner = new int[1];
		// This samples one pixel at x 5, halfway down the screen, where the paused banner is
		// drawn.
		screen.getRGB(banner, 0, 1, 5, midlet.height / 2, 1, 1);
		assertEquals(0xFFC8C8C8, banner[0]);

		game.keyPressed(Canvas.KEY_POUND);
		Phone.tick(midlet);
		assertFalse(game.paused);
		assertTrue(game.frameCount > frames);
	}

	/**
	 * '*' opens the pause menu; Continue returns to the round, and so does "Continue" on the main
	 * menu, where sound can be turned off on the way: shots then stay silent.
	 */
	@Test
	public void pauseMenuContinueMainMenuAndSound()
	{
		ZombieAttack_M2 midlet = Phone.toGame(0);
		GameScreen game = midlet.gameCanvas;
		Phone.parkEnemies(game);
		int[] shots = new int[1];
		// The proxy counts each start call, so every shot sound played is counted.
		midlet.shotPlayer = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] {Player.class}, (proxy, method, args) -> {
			if (method.getName().equals("start")) shots[0]++;
			return null;
		});
		// With the enemies parked, holding FIRE for one tick plays exactly one shot.
		Phone.hold(midlet, Canvas.FIRE, 1);
		assertEquals(1, shots[0]);

		pause(midlet);
		// The pause menu opens on its first item, which sets state 999 and returns to the round
		// unpaused.
		Phone.menu(midlet, Canvas.FIRE);
		assertEquals(999, ZombieAttack_M2.state);
		Phone.tickUntil(midlet, () -> midlet.display.getCurrent() == game && !game.paused);
		int frames = game.frameCount;
		Phone.tick(midlet);
		assertTrue(game.frameCount > frames);

		pause(midlet);
		// Two DOWN presses reach the item for the main menu. There, the first item reads
		// "Continue" instead of starting a new game.
		Phone.menu(midlet, Canvas.DOWN);
		Phone.menu(midlet, Canvas.DOWN);
		Phone.menu(midlet, Canvas.FIRE);
		assertEquals(2, ZombieAttack_M2.state);
		assertEquals("Continue", midlet.menuScreen.mainMenuItems[0]);
		MenuTest.select(midlet, 2);
		assertEquals(1, midlet.soundMode);
		// Two UP presses go from Sound back to item 0, "Continue", which resumes the round.
		Phone.menu(midlet, Canvas.UP);
		Phone.menu(midlet, Canvas.UP);
		Phone.menu(midlet, Canvas.FIRE);
		Phone.tickUntil(midlet, () -> midlet.display.getCurrent() == game && game.frameCount > frames + 1);
		// soundMode is 1 now, so this shot must not start the player, and the count stays 1.
		Phone.hold(midlet, Canvas.FIRE, 1);
		assertEquals(1, shots[0]);
	}

	@Test
	public void pauseMenuNewGameShowsLogoThenDifficulty()
	{
		ZombieAttack_M2 midlet = Phone.toGame(0);
		pause(midlet);
		// One DOWN press selects the new-game item. State 88888 shows the logo, then state 20 asks
		// for the difficulty, and continued is cleared.
		Phone.menu(midlet, Canvas.DOWN);
		Phone.menu(midlet, Canvas.FIRE);
		assertEquals(88888, ZombieAttack_M2.state);
		Phone.tickUntil(midlet, () -> ZombieAttack_M2.state == 20);
		assertFalse(midlet.menuScreen.continued);
	}

	@Test
	public void pauseMenuExit()
	{
		ZombieAttack_M2 midlet = Phone.toGame(0);
		pause(midlet);
		// UP from the first item wraps to the last item, exit.
		Phone.menu(midlet, Canvas.UP);
		Phone.menu(midlet, Canvas.FIRE);
		assertEquals(26, ZombieAttack_M2.state);
		Phone.tick(midlet);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	/**
	 * Presses '*' in the round and waits for the pause menu.
	 */
	static void pause(ZombieAttack_M2 midlet)
	{
		midlet.gameCanvas.keyPressed(Canvas.KEY_STAR);
		assertEquals(15, ZombieAttack_M2.state);
		// '*' sets state 15 at once; ticks then carry it to state 100 and to the menu canvas.
		Phone.tickUntil(midlet, () -> ZombieAttack_M2.state == 100);
		assertSame(midlet.menuScreen, midlet.display.getCurrent());
		assertTrue(midlet.gameCanvas.paused);
	}
}
