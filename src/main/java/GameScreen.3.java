import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

final class GameScreen extends GameCanvas {
	ZombieAttack_M2 game;

	byte fortifiedCount;

	byte phase;

	int screenWidth;

	int screenHeight;

	boolean imagesLoaded;

	int frameCount;

	int displayNumber;

	int counter;

	boolean paused;

	Random random = new Random();

	Image[] digitImages;

	int cannonX;

	int baseX;

	int aimX;

	int aimY;

	int moveDirection;

	int ammo;

	int actionState;

	int actionTimer;

	int enemyCount;

	int weaponType;

	int firing;

	int spawnSide;

	int backgroundIndex;

	int killsB;

	int maxWeapons;

	int maxLives;

	int freeSlot;

	int frameCounter;

	int flashState;

	int phaseCounter;

	int pickupCount;

	int comboCount;

	int bossHealth;

	int bossX;

	int bossY;

	int ammo2;

	int bossTimer;

	int ammoLimit;

	int[] enemyState = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] enemyMove = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] enemyAnim = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] enemyFrame = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] enemyFrameIndex = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] enemyX = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] animTimer = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] enemySpeed = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] enemyRate = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] enemyHealth = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] enemyCounted = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] debrisActive = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] debrisX = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] debrisY = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] debrisFrame = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] bulletX = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] bulletY = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] bulletActive = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	int[] pickupX = new int[] { 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000 };

	int[] bonusTable = new int[] { 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000 };

	int comboCount2;

	int[] randomCounts = new int[] { 0, 0 };

	boolean downPressed;

	boolean firePressed;

	boolean bossSpawned;

	boolean downHeld;

	public final void keyPressed(int p1) {
		switch (getGameAction(p1)) {
			case 1:
			case 50:
				// While paused, every key falls through to the end, so nothing changes. Only the
				// right soft key below can lift the pause.
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.firing = 0;
							// The direction codes 2, 4, 6 and 8 match the keypad digits for up,
							// left, right and down.
							this.moveDirection = 2;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case 2:
			case 52:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.firing = 0;
							this.moveDirection = 4;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case 5:
			case 54:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.firing = 0;
							this.moveDirection = 6;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case 6:
			case 56:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.firing = 0;
							this.moveDirection = 8;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case 8:
			case 53:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							// Weapon 4 fires only while frameCounter is 0, then sets it to 1.
							// Holding or repeating the key does nothing until frameCounter is
							// cleared again.
							if (this.weaponType == 4) {
								if (this.frameCounter == 0) {
									// Takes a snapshot of the cannon and aim positions at the
									// moment of firing, so later movement does not shift the shot.
									this.pickupCount = this.baseX + this.cannonX;

									this.comboCount = this.aimX;

									this.phaseCounter = 0;

									this.ammoLimit = 0;

									this.bossHealth = this.ammo;

									this.ammo2 -= 1;

									this.flashState = 1;

									this.frameCounter = 1;

									return;
								}
								break;
							}

							// firing acts as a latch. The sound plays and ammo2 drops once per
							// press, and keyReleased is the only place here that clears it.
							if (this.firing == 0) {
								if (this.game.soundMode == 0) {
									try {
										this.game.shotPlayer.start();
									} catch (Exception e) {
									}
								}
								// Weapon 0 never uses ammo2.
								if (this.weaponType != 0) {
									this.ammo2 -= 1;
								}
								this.firing = 1;
							}
							break;
						default:
							break;
					}
					return;
				}
				break;

			default:
				// left soft key: leave to the menu
				if ((p1 == -21 || p1 == 42 || p1 == 21) && !this.paused && this.phase == 0) {
					ZombieAttack_M2.screenState = 15;

					this.game.display.setCurrent(this.game.mainScreen);
				}

				// right soft key: toggle pause
				if ((p1 == -22 || p1 == 35 || p1 == 22) && this.phase == 0) {
					this.paused = !this.paused;

					repaint();
				}
				break;
		}
	}

	public final void keyReleased(int p1) {
		switch (getGameAction(p1)) {
			case 1:
			case 50:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							// On release, movement stops and ammo keeps the digit of the direction
							// that was last held.
							this.moveDirection = 0;

							this.enemyCount = 0;

							this.ammo = 2;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case 2:
			case 52:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.moveDirection = 0;

							this.enemyCount = 0;

							this.ammo = 4;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case 5:
			case 54:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.moveDirection = 0;

							this.enemyCount = 0;

							this.ammo = 6;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case 6:
			case 56:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							this.moveDirection = 0;

							this.enemyCount = 0;

							this.ammo = 8;
							break;
						default:
							break;
					}
					return;
				}
				break;

			case 8:
			case 53:
				if (!this.paused) {
					switch (this.phase) {
						case 0:
							// firing is cleared only when none of the four hold flags is set.
							// Otherwise the next fire press will not sound or spend ammo.
							if ((!this.downPressed) && (!this.firePressed) && (!this.bossSpawned) && (!this.downHeld)) {
								this.firing = 0;
							}

							break;
						default:
							break;
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Every per-enemy, bullet and debris array is rebuilt at one shared length (10 here, 15 and 20
	 * below), because resetGame walks them all by enemyState.length. pickupX and bonusTable are
	 * not resized and stay at 20.
	 */
	public final void initSmall() {
		enemyState = new int[10];
		enemyMove = new int[10];
		enemyAnim = new int[10];
		enemyFrame = new int[10];
		enemyFrameIndex = new int[10];
		enemyX = new int[10];
		animTimer = new int[10];
		enemySpeed = new int[10];
		enemyRate = new int[10];
		enemyHealth = new int[10];
		enemyCounted = new int[10];
		bulletX = new int[10];
		bulletY = new int[10];
		bulletActive = new int[10];
		debrisActive = new int[10];
		debrisX = new int[10];
		debrisY = new int[10];
		debrisFrame = new int[10];
		maxWeapons = 2;
		maxLives = 5;
		// resetGame reads screenWidth and screenHeight, so both must be set before any init method
		// is called.
		resetGame();
	}

	public final void initMedium() {
		enemyState = new int[15];
		enemyMove = new int[15];
		enemyAnim = new int[15];
		enemyFrame = new int[15];
		enemyFrameIndex = new int[15];
		enemyX = new int[15];
		animTimer = new int[15];
		enemySpeed = new int[15];
		enemyRate = new int[15];
		enemyHealth = new int[15];
		enemyCounted = new int[15];
		bulletX = new int[15];
		bulletY = new int[15];
		bulletActive = new int[15];
		debrisActive = new int[15];
		debrisX = new int[15];
		debrisY = new int[15];
		debrisFrame = new int[15];
		maxWeapons = 2;
		maxLives = 5;
		resetGame();
	}

	public final void initLarge() {
		enemyState = new int[20];
		enemyMove = new int[20];
		enemyAnim = new int[20];
		enemyFrame = new int[20];
		enemyFrameIndex = new int[20];
		enemyX = new int[20];
		animTimer = new int[20];
		enemySpeed = new int[20];
		enemyRate = new int[20];
		enemyHealth = new int[20];
		enemyCounted = new int[20];
		bulletX = new int[20];
		bulletY = new int[20];
		bulletActive = new int[20];
		debrisActive = new int[20];
		debrisX = new int[20];
		debrisY = new int[20];
		debrisFrame = new int[20];
		maxWeapons = 2;
		maxLives = 5;
		resetGame();
	}

	// Draws displayNumber (up to four digits) with the digit images, left to right from x = 140.
	private void drawNumber(Graphics g) {
		if ((displayNumber >= 0) && (displayNumber <= 9)) {
			g.drawImage(digitImages[displayNumber], 140, 10, 20);
		} else if ((displayNumber >= 10) && (displayNumber <= 99)) {
			g.drawImage(digitImages[(displayNumber / 10)], 140, 10, 20);

			g.drawImage(digitImages[(displayNumber - displayNumber / 10 * 10)], 147, 10, 20);
		} else if ((displayNumber >= 100) && (displayNumber <= 999)) {
			g.drawImage(digitImages[(displayNumber / 100)], 140, 10, 20);

			g.drawImage(digitImages[((displayNumber - displayNumber / 100 * 100)
					/ 10)], 147, 10, 20);

			g.drawImage(digitImages[(displayNumber - displayNumber / 100 * 100
					- (displayNumber - displayNumber / 100 * 100) / 10 * 10)], 154,
					10, 20);
		} else {
			if ((displayNumber < 1000) || (displayNumber > 9999))
				return;
			g.drawImage(digitImages[(displayNumber / 1000)], 140, 10, 20);

			g.drawImage(digitImages[((displayNumber - displayNumber / 1000 * 1000)
					/ 100)],
					147, 10, 20);

			g.drawImage(digitImages[((displayNumber - displayNumber / 1000 * 1000
					- (displayNumber - displayNumber / 1000 * 1000) / 100 * 100) / 10)],
					154, 10, 20);

			g.drawImage(digitImages[(displayNumber - displayNumber / 1000 * 1000
					- (displayNumber - displayNumber / 1000 * 1000) / 100 * 100
					- (displayNumber - displayNumber / 1000 * 1000
							- (displayNumber - displayNumber / 1000 * 1000) / 100 * 100) / 10
					* 10)],
					161, 10, 20);
		}
	}

	private void exitToMenu() {
		// Uses a different screenState (17) from the soft-key exit (15), so the main screen can
		// tell the two exits apart.
		ZombieAttack_M2.screenState = 17;

		this.game.display.setCurrent(this.game.mainScreen);
	}

	private void resetGame() {
		this.baseX = (this.screenWidth / 2);

		this.aimX = (this.screenWidth / 2);

		this.cannonX = (this.screenWidth / 2);

		this.moveDirection = 0;

		this.ammo = 8;

		this.frameCount = 0;

		this.aimY = 0;

		this.actionState = 0;

		this.actionTimer = 0;

		this.enemyCount = 0;

		this.weaponType = 0;

		this.firing = 0;

		this.backgroundIndex = 0;

		this.killsB = 0;

		this.frameCounter = 0;

		this.phaseCounter = 0;

		this.pickupCount = 0;

		this.comboCount = 0;

		this.bossHealth = 0;

		this.bossX = 0;

		this.flashState = 0;

		this.ammoLimit = 0;

		// Starts at the last pickup index, which is 19 for the 20-entry table.
		this.freeSlot = (this.pickupX.length - 1);

		this.ammo2 = 0;

		this.bossY = 0;

		this.bossTimer = 0;

		this.comboCount2 = 0;
		// Every array indexed here must be at least as long as enemyState, or this loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < this.enemyState.length; i++) {
			// nextInt() % 373 lies in -372..372, and abs brings it to 0..372, so x runs from -20
			// to 352. Taking the remainder before abs also keeps Integer.MIN_VALUE from staying
			// negative.
			this.enemyX[i] = (-20 + Math.abs(this.random.nextInt() % 373));

			// spawn either above the top edge or at the bottom edge
			this.spawnSide = Math.abs(this.random.nextInt() % 2);
			switch (this.spawnSide) {
				case 0:
					this.animTimer[i] = -30;

					break;
				case 1:
					this.animTimer[i] = this.screenHeight;

					break;
				default:
					break;
			}

			this.enemyMove[i] = 0;

			this.enemyAnim[i] = 0;

			this.enemyFrame[i] = 0;

			this.enemyFrameIndex[i] = 0;

			this.bulletActive[i] = 0;

			this.enemyState[i] = 0;

			this.debrisActive[i] = 0;

			this.debrisX[i] = 0;

			this.debrisY[i] = 0;

			this.debrisFrame[i] = 0;

			// the first fortifiedCount enemies are fixed and tougher, the rest are random
			if (i < this.fortifiedCount) {
				this.enemySpeed[i] = 4;
				this.enemyRate[i] = 4;
				this.enemyHealth[i] = 30;
			} else {
				// Speed and rate fall in 1..4, the same range as the fixed value 4 for fortified
				// enemies.
				this.enemySpeed[i] = (1 + Math.abs(this.random.nextInt() % 4));
				this.enemyRate[i] = (1 + Math.abs(this.random.nextInt() % 4));
				this.enemyHealth[i] = 10;
			}
		}
		for (int i = 0; i < this.randomCounts.length; i++) {
			this.randomCounts[i] = (1 + Math.abs(this.random.nextInt() % 4));
		}
		// 1000 marks a pickup or bonus slot as empty. This is the same value the field
		// initializers use.
		for (int i = 0; i < this.pickupX.length; i++) {
			this.pickupX[i] = 1000;

			this.bonusTable[i] = 1000;
		}
	}

	public final void repaintAll() {
		// Asks for a repaint of the whole screen area.
		repaint(0, 0, this.screenWidth, this.screenHeight);
	}
}
