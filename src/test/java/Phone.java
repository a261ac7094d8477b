import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the MIDlet in MicroEmulator's headless launcher, in this JVM, and drives it as the
 * phone would: key presses on the current canvas and ticks of the MIDlet's own clock.
 */
final class Phone
{
	private Phone()
	{
	}

	/**
	 * Starts the MIDlet as a new process would, with the given JAD and record store kind; the
	 * statics a new process starts without are cleared first.
	 */
	static ZombieAttack_M2 launch(String jad, String rms)
	{
		ZombieAttack_M2.state = 0;
		SaveStore.loaded = false;
		SaveStore.saveData = null;
		Headless.main(new String[] {"--appclassloader", "system", "--rms", rms, "--propertiesjad", jad, "ZombieAttack_M2"});
		return (ZombieAttack_M2) MIDletBridge.getCurrentMIDlet();
	}

	/**
	 * Launches the MIDlet and stops its timer, so that the test runs the clock itself.
	 */
	static ZombieAttack_M2 start(String jad, String rms)
	{
		ZombieAttack_M2 midlet = launch(jad, rms);
		midlet.clock.cancel();
		return midlet;
	}

	static ZombieAttack_M2 start()
	{
		return start("ZombieAttack_M2.jad", "memory");
	}

	/**
	 * Runs one clock tick and waits, at most five seconds, until the display has handled the
	 * repaints it asked for.
	 */
	static void tick(ZombieAttack_M2 midlet)
	{
		midlet.clock.run();
		CountDownLatch painted = new CountDownLatch(1);
		midlet.display.callSerially(painted::countDown);
		try {
			painted.await(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static void tick(ZombieAttack_M2 midlet, int ticks)
	{
		for (int i = 0; i < ticks; i++)
		{
			tick(midlet);
		}
	}

	/**
	 * Ticks until done holds; fails after ten seconds. Screens change asynchronously, so a tick
	 * may paint nothing yet.
	 */
	static void tickUntil(ZombieAttack_M2 midlet, BooleanSupplier done)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
		{
			tick(midlet);
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
			}
		}
		assertTrue("not reached in ten seconds", done.getAsBoolean());
	}

	/**
	 * Presses a game action (Canvas.FIRE, Canvas.UP, ...) on the menu canvas.
	 */
	static void menu(ZombieAttack_M2 midlet, int action)
	{
		midlet.menuScreen.keyPressed(midlet.menuScreen.getKeyCode(action));
	}

	/**
	 * From start to the main menu: loading bar, logo, intro, warning, menu.
	 */
	static ZombieAttack_M2 toMenu()
	{
		return toMenu(start());
	}

	static ZombieAttack_M2 toMenu(ZombieAttack_M2 midlet)
	{
		tickUntil(midlet, () -> ZombieAttack_M2.state == 1);
		menu(midlet, Canvas.FIRE);
		tickUntil(midlet, () -> ZombieAttack_M2.state == 1111);
		menu(midlet, Canvas.FIRE);
		tickUntil(midlet, () -> ZombieAttack_M2.state == 2 && midlet.menuScreen.introImage == null);
		return midlet;
	}

	/**
	 * From start into a round at the given difficulty (0 Blood Bath, 1 Carnage, 2 Suicidal),
	 * through the story and the three help pages.
	 */
	static ZombieAttack_M2 toGame(int difficulty)
	{
		return toGame(toMenu(), difficulty);
	}

	/**
	 * From the main menu into a round.
	 */
	static ZombieAttack_M2 toGame(ZombieAttack_M2 midlet, int difficulty)
	{
		menu(midlet, Canvas.FIRE);
		for (int i = 0; i < difficulty; i++)
		{
			menu(midlet, Canvas.DOWN);
		}
		menu(midlet, Canvas.FIRE);
		menu(midlet, Canvas.FIRE);
		for (int i = 0; i < 3; i++)
		{
			menu(midlet, Canvas.FIRE);
		}
		tickUntil(midlet, () -> midlet.gameCanvas.frameCount > 0);
		return midlet;
	}

	/**
	 * Moves every enemy far off the level, so that only the ones a test places take part.
	 */
	static void parkEnemies(GameScreen game)
	{
		for (int i = 0; i < game.enemyX.length; i++)
		{
			game.enemyX[i] = -1000;
			game.enemyY[i] = -1000;
		}
	}

	/**
	 * Lets an enemy reach the player when the damage is 48, which ends the round; waits for the
	 * game-over picture.
	 */
	static void loseRound(ZombieAttack_M2 midlet)
	{
		GameScreen game = midlet.gameCanvas;
		game.damage = 48;
		game.enemyX[0] = game.scrollX + game.playerX;
		game.enemyY[0] = game.playerY;
		tickUntil(midlet, () -> ZombieAttack_M2.state == 9);
	}

	/**
	 * From the game-over picture through the scorecard to the question, where key ('*' or '#')
	 * answers; then the name form takes the name and the country picker "Bangladesh".
	 */
	static void saveAs(ZombieAttack_M2 midlet, int key, String name)
	{
		menu(midlet, Canvas.FIRE);
		menu(midlet, Canvas.FIRE);
		midlet.menuScreen.keyPressed(key);
		tickUntil(midlet, () -> midlet.display.getCurrent() == midlet.nameForm);
		midlet.nameForm.nameField.setString(name);
		midlet.nameForm.commandAction(new Command("OK", Command.OK, 1), midlet.nameForm);
		assertEquals(99999, ZombieAttack_M2.state);
		tickUntil(midlet, () -> midlet.display.getCurrent() == midlet.menuScreen);
		menu(midlet, Canvas.RIGHT);
		menu(midlet, Canvas.DOWN);
		tick(midlet);
		menu(midlet, Canvas.FIRE);
		assertEquals("Bangladesh", midlet.nameForm.country);
	}

	/**
	 * Holds a game action on the game canvas for the given number of ticks.
	 */
	static void hold(ZombieAttack_M2 midlet, int action, int ticks)
	{
		GameScreen game = midlet.gameCanvas;
		game.keyPressed(game.getKeyCode(action));
		tick(midlet, ticks);
		game.keyReleased(game.getKeyCode(action));
	}
}
