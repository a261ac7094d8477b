import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ScoreTest
{
	/**
	 * Game over shows the picture, then the scorecard, then the question; '#' goes straight back
	 * to the menu when the score is below all five best.
	 */
	@Test
	public void lowScoreGoesBackToTheMenu()
	{
		ZombieAttack_M2 midlet = Phone.toGame(0);
		midlet.menuScreen.scores = new int[] {90, 80, 70, 60, 50, 0};
		midlet.gameCanvas.normalKills = 3;
		Phone.loseRound(midlet);
		assertEquals(6, midlet.gameCanvas.score);
		assertEquals("Play Again", midlet.menuScreen.mainMenuItems[0]);

		Phone.menu(midlet, Canvas.FIRE);
		assertEquals(910, ZombieAttack_M2.state);
		Phone.tick(midlet);
		Phone.menu(midlet, Canvas.FIRE);
		assertEquals(13, ZombieAttack_M2.state);
		Phone.tick(midlet);
		midlet.menuScreen.keyPressed(Canvas.KEY_POUND);
		assertEquals(2, ZombieAttack_M2.state);
		Phone.tick(midlet);
		assertSame(midlet.menuScreen, midlet.display.getCurrent());
		assertEquals(50, midlet.menuScreen.scores[4]);
	}

	/**
	 * A score among the five best asks for a name and a country, is sorted into the table and
	 * saved; a new start reads it back from the record store.
	 */
	@Test
	public void savedScoreIsSortedAndReadAfterRestart() throws IOException
	{
		File home = new File(System.getProperty("user.home"), ".microemulator");
		if (home.exists())
		{
			Files.walk(home.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
		ZombieAttack_M2 midlet = Phone.toMenu(Phone.start("ZombieAttack_M2.jad", "file"));
		midlet.menuScreen.scores = new int[] {90, 80, 10, 5, 1, 0};
		Phone.toGame(midlet, 0);
		midlet.gameCanvas.fortifiedKills = 3;
		Phone.loseRound(midlet);
		Phone.saveAs(midlet, Canvas.KEY_POUND, "Ann Lee");
		assertEquals(2, ZombieAttack_M2.state);
		assertEquals("A@90/B*80~Ann Lee^15(C)10!D#5%E&1$::::::lv0", SaveStore.getSave());

		ZombieAttack_M2 restarted = Phone.toMenu(Phone.start("ZombieAttack_M2.jad", "file"));
		assertArrayEquals(new String[] {"A", "B", "Ann Lee", "C", "D", "E"}, restarted.menuScreen.names);
		assertArrayEquals(new int[] {90, 80, 15, 10, 5, 1}, restarted.menuScreen.scores);
		assertEquals("::::::lv0", restarted.extraData);
		MenuTest.select(restarted, 3);
		Phone.tick(restarted);
		assertEquals(23, ZombieAttack_M2.state);
	}
}
