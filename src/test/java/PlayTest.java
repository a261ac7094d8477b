import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A round as it is played: the player at screen (playerX, playerY) with the view scrolled by
 * scrollX; enemies at world x enemyX and screen y enemyY.
 */
public class PlayTest
{
	@Test
	public void difficultySetsFortifiedEnemiesAndSlots()
	{
		ZombieAttack_M2 midlet = Phone.toGame(1);
		assertEquals(2, midlet.gameCanvas.fortifiedCount);
		assertEquals(15, midlet.gameCanvas.enemyState.length);
		assertEquals(30, midlet.gameCanvas.enemyHealth[1]);
		assertSame(midlet.gameCanvas, midlet.display.getCurrent());
		assertEquals(2, midlet.menuScreen.nextScreen);
	}

	@Test
	public void walkingScrollsTheViewAndTombsBlock()
	{
		ZombieAttack_M2 midlet = Phone.toGame(0);
		GameScreen game = midlet.gameCanvas;
		Phone.parkEnemies(game);

		Phone.hold(midlet, Canvas.RIGHT, 3);
		assertEquals(100, game.scrollX);
		assertEquals(88, game.playerX);
		Phone.hold(midlet, Canvas.LEFT, 3);
		assertEquals(88, game.scrollX);

		// Nothing stands above the player: the walk up ends at the top edge.
		Phone.hold(midlet, Canvas.UP, 20);
		assertEquals(32, game.playerY);

		// A tomb stands below, its top at y 130: the walk down stops on it, short of the bottom.
		Phone.hold(midlet, Canvas.DOWN, 40);
		assertTrue("stopped at " + game.playerY, game.playerY >= 120 && game.playerY <= 128);
	}

	@Test
	public void shotsInLineKillAndScore()
	{
		ZombieAttack_M2 midlet = Phone.toGame(0);
		GameScreen game = midlet.gameCanvas;
		Phone.parkEnemies(game);
		Phone.hold(midlet, Canvas.UP, 0);
		// Enemy 0 is fortified on Blood Bath, enemy 1 is not; both stand in the line above.
		// Enemy 2 stands beside the line.
		game.enemyX[0] = game.enemyX[1] = 176;
		game.enemyY[0] = 40;
		game.enemyY[1] = 60;
		game.enemyX[2] = 150;
		game.enemyY[2] = 40;
		game.enemyHealth[0] = game.enemyHealth[1] = game.enemyHealth[2] = 1;

		Phone.hold(midlet, Canvas.FIRE, 1);
		Phone.hold(midlet, Canvas.FIRE, 1);
		Phone.tick(midlet, 14);

		assertEquals(1, game.fortifiedKills);
		assertEquals(1, game.normalKills);
		assertEquals(7, game.score);
		assertEquals(0, game.enemyState[2]);
	}

	@Test
	public void pickupsGiveWeaponAndAmmo()
	{
		ZombieAttack_M2 midlet = Phone.toGame(0);
		GameScreen game = midlet.gameCanvas;
		Phone.parkEnemies(game);

		drop(midlet, 3);
		assertEquals(3, game.weaponType);
		assertEquals(10, game.ammo);
		assertEquals(4, game.pickupState);
		drop(midlet, 3);
		assertEquals(20, game.ammo);
		drop(midlet, 2);
		assertEquals(2, game.weaponType);
		assertEquals(50, game.ammo);

		// Every shot of an ammo weapon costs one; an empty weapon gives way to the pistol.
		Phone.hold(midlet, Canvas.FIRE, 0);
		assertEquals(49, game.ammo);
		game.ammo = 0;
		Phone.tick(midlet);
		assertEquals(0, game.weaponType);
	}

	/**
	 * Lays a pickup of the given kind under the player and lets the player take it.
	 */
	private static void drop(ZombieAttack_M2 midlet, int kind)
	{
		GameScreen game = midlet.gameCanvas;
		game.pickupState = 1;
		game.pickupKind[0] = game.pickupKind[1] = kind;
		game.pickupX[0] = game.pickupX[1] = game.scrollX + game.playerX - 8;
		game.pickupY[0] = game.pickupY[1] = game.playerY - 5;
		Phone.tick(midlet);
	}

	@Test
	public void grenadeFliesAndBlastsEnemiesWhereItLands()
	{
		ZombieAttack_M2 midlet = Phone.toGame(0);
		GameScreen game = midlet.gameCanvas;
		Phone.parkEnemies(game);
		game.weaponType = 4;
		game.ammo = 3;
		Phone.hold(midlet, Canvas.RIGHT, 0);
		// Enemy 1 waits where a grenade thrown right lands, 50 px on; enemy 2 stands behind.
		game.enemyX[1] = 176 + 50;
		game.enemyY[1] = 98;
		game.enemyX[2] = 176 - 50;
		game.enemyY[2] = 98;

		Phone.hold(midlet, Canvas.FIRE, 0);
		assertEquals(2, game.ammo);
		assertEquals(1, game.grenadeState);
		Phone.tick(midlet, 40);

		assertEquals(0, game.grenadeState);
		assertEquals(1, game.normalKills);
		assertEquals(10, game.enemyHealth[2]);

		// Thrown up, it lands 36 px above the player: the blast there kills enemy 3.
		Phone.parkEnemies(game);
		Phone.hold(midlet, Canvas.UP, 0);
		game.enemyX[3] = 176;
		game.enemyY[3] = 30;
		Phone.hold(midlet, Canvas.FIRE, 0);
		Phone.tick(midlet, 40);
		assertEquals(2, game.normalKills);
	}

	@Test
	public void enemiesSteerAndFortifiedOnesShoot()
	{
		ZombieAttack_M2 midlet = Phone.toGame(0);
		GameScreen game = midlet.gameCanvas;
		Phone.parkEnemies(game);
		// Enemy 0 is fortified, enemy 1 is not; both stand on screen to the left of the player.
		game.enemyX[0] = game.enemyX[1] = 120;
		game.enemyY[0] = 30;
		game.enemyY[1] = 160;

		int shots = 0;
		for (int i = 0; i < 45; i++)
		{
			Phone.tick(midlet);
			shots += game.bulletActive[0] != 0 ? 1 : 0;
			assertEquals(0, game.bulletActive[1]);
		}
		assertTrue(shots > 0);
		assertTrue(game.enemyX[0] > 120 && game.enemyY[0] > 30);
		assertTrue(game.enemyX[1] > 120 && game.enemyY[1] < 160);
	}

	@Test
	public void bulletsAndContactCostHealthAndFiftyEndsTheRound()
	{
		ZombieAttack_M2 midlet = Phone.toGame(0);
		GameScreen game = midlet.gameCanvas;
		Phone.parkEnemies(game);

		// An enemy bullet arriving on the player costs 5.
		game.bulletActive[0] = 8;
		game.bulletX[0] = 176;
		game.bulletY[0] = 70;
		Phone.tick(midlet, 4);
		assertEquals(5, game.damage);
		assertEquals(0, game.bulletActive[0]);

		// Contact costs 2 once the hurt frames have played, then the player blinks.
		Phone.tick(midlet, 16);
		game.enemyX[1] = 176;
		game.enemyY[1] = 88;
		Phone.tick(midlet, 7);
		assertEquals(7, game.damage);
		assertEquals(1, game.actionState);

		game.damage = 48;
		Phone.tick(midlet, 20);
		Phone.tickUntil(midlet, () -> ZombieAttack_M2.state == 9);
		assertSame(midlet.menuScreen, midlet.display.getCurrent());
	}
}
