/*
 * Draws and drives every screen outside actual play: the loading bar, logo splash, intro, warning,
 * main menu, difficulty choice, story, instructions, scorecard, top scores, pause menu and country
 * picker. Everything keys off the shared static ZombieAttack_M2.state. paint draws the screen for
 * the current value and, for transitional values, also moves state on. keyPressed and handleSelect
 * change state and the menu indices that paint reads on its next run, so several steps only
 * advance as paint is called again. Images are dropped by releaseImages and reloaded by
 * loadMenuImages as the set of screens changes, and parseSaveData fills the top-score arrays from
 * one delimited string.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen2 extends GameCanvas {
	ZombieAttack_M2 midlet;

	/**
	 * difficulty and pageCount are separate from gameCanvas.fortifiedCount. pageCount is recomputed by
	 * every drawPagedLines call.
	 */
	int difficulty, pageCount;

	Image loadingImage,introImage,buttonImage, backImage, menuImage, titleImage, selectorImage;

	public int page, helpPage;

	/**
	 * Grows by 5 on each paint of the loading and logo states and is reset on reaching 120. Steps
	 * of 5 from 0 land exactly on 120, which still fits in a byte.
	 */
	byte progress;

	/**
	 * inputLocked blocks the arrow and fire handling in keyPressed. enteringName records whether
	 * '*' or a left soft key led into name entry. continued makes state 20 skip the difficulty
	 * menu and go straight to the game canvas.
	 */
	boolean inputLocked, enteringName, continued;
	
	/**
	 * nextScreen is set to 0 before the menu screen is shown and to 2 before the game canvas is
	 * shown. countryIndex picks a letter (0..25) and countryOptionIndex picks a row within that
	 * letter's country list.
	 */
	int mainMenuIndex, pauseMenuIndex, nextScreen, difficultyIndex,countryIndex, countryOptionIndex;
	
	/**
	 * The letter strip of the country picker; position i matches row i of countries.
	 */
	String alphabet[] =  {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
	/**
	 * One row per letter a to z, indexed by countryIndex. Every row ends in "other", so letters
	 * with no listed country still offer one selectable entry and the option index never faces an
	 * empty row.
	 */
	String countries[][] = 
	{
			{"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"},
			{"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"},
			{"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"},
			{"Denmark", "other"},
			{"Ecuador", "Egypt", "Estonia", "Ethiopia", "other"},
			{"Finland", "France", "other"}, 
			{"Germany", "Ghana", "Greece", "other"}, 
			{"Hong Kong", "Hungary", "other"}, 
			{"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"}, 
			{"Jamaica", "Japan", "Jordan", "other"},
			{"Kazakhstan", "Kenya", "Kuwait", "other"},
			{"Latvia", "Lebanon", "Libya", "Lithuania", "other"},
			{"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"},
			{"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"},
			{"Oman", "other"},
			{"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"},
			{"Qatar", "other"},
			{"Romania", "Russia", "other"},
			{"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"},
			{"Taiwan", "Tanzania", "Thailand", "Turkey", "other"},
			{"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"},
			{"Venezuela", "Vietnam", "other"},
			{"other"},
			{"other"},
			{"Yemen", "other"},
			{"Zambia", "Zimbabwe", "other"}
	};


	/**
	 * GameCanvas(false) leaves key events enabled, so keyPressed receives them. The four images
	 * are loaded in order inside one try. A failure prints the trace and leaves that image and the
	 * ones after it null.
	 */
	public GameScreen2(ZombieAttack_M2 midlet) {
		super(false);

		this.midlet = midlet;

		try {
			introImage = Image.createImage("/intro.png");
			loadingImage = Image.createImage("/loading.png");
			backImage = Image.createImage("/p.png");
			titleImage = Image.createImage("/mtitle.png");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nulls every image field except backImage, so back-button art survives while intro, loading
	 * and menu art must be reloaded before use.
	 */
	public final void releaseImages()
	{
		menuImage = titleImage = introImage = loadingImage = buttonImage = selectorImage = null;
		System.gc();
	}

	/**
	 * Calls the game canvas's unloadImages before creating the menu set. If one createImage
	 * throws, the fields before it hold new images and those after it keep their previous values.
	 */
	private void loadMenuImages()
	{
		midlet.gameCanvas.unloadImages();

		try {
			
			menuImage = Image.createImage("/menu.png");
			buttonImage = Image.createImage("/btn1.png");
			selectorImage = Image.createImage("/btn0.png");
			titleImage = Image.createImage("/mtitle.png");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Six slots: indices 0 to 4 are the top five shown in state 23, and index 5 holds the latest
	 * run's score and name before saving.
	 */
	int[] scores = {0,0,0,0,0,0};
	String[] names = {"A","B","C","D","E","F"};
	/**
	 * Entry 0 is relabelled "Start Game", "Play Again" or "Continue", and entry 2 toggles between
	 * "Sound On" and "Sound Off". handleSelect compares these exact strings to decide what
	 * selecting does.
	 */
	String mainMenuItems[] = {"Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Examplesoft", "Exit"};
	String difficultyItems[] = {"Blood Bath", "Carnage", "Suicidal"};
	String pauseMenuItems[] = {"Continue", "New Game", "Main Menu", "Exit"};

	/**
	 * Called on each repaint. It draws the screen for the current state and, in transitional
	 * states, changes state, loads or frees images, or switches the displayed Displayable, so the
	 * next repaint shows the next step.
	 */
	public final void paint(Graphics g) {
		g.setFont(midlet.font);
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 250, 250);

		switch (ZombieAttack_M2.state)
		{
		case 0:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, midlet.width, midlet.height);

			g.drawImage(loadingImage, midlet.width / 2, midlet.height / 2, Graphics.HCENTER | Graphics.VCENTER);
			
			g.setColor(255, 255, 255);
			g.fillRect(midlet.width / 2 - 60, midlet.height - 20, 120, 10);
			g.setColor(255, 0, 0);
			// One step per paint, so the 120-pixel bar fills after 24 paints.
			progress += 5;
			g.fillRect(midlet.width / 2 - 60, midlet.height - 20, progress, 10);
			g.setColor(0, 0, 0);
			g.drawRect(midlet.width / 2 - 60, midlet.height - 20, 120, 10);

			if (progress >= 120)
			{
				progress = 0;
				// splash.mode 0 goes straight to the intro (state 1), and mode 1 first shows the
				// logo in state 8888, which then also leads to state 1.
				switch (midlet.splash.mode) 
				{
				case 0:
                    ZombieAttack_M2.state = 1;
					break;
				case 1:
					ZombieAttack_M2.state = 8888;
					break;
				}
			}
			break;
		case 1:
			// Started on every paint of the intro; any exception is swallowed so the intro still
			// draws.
			try {midlet.player.start();} catch (Exception e) {}
			g.drawImage(introImage,midlet.width/2,0, Graphics.HCENTER | Graphics.TOP);
			break;
		case 2:
			// The first paint after entering the menu only frees the intro and loading images and
			// stops. The menu appears on the following paint, once both fields are null.
			if (introImage != null || loadingImage != null)
			{
				introImage = null;
				loadingImage = null;
				System.gc();
				break;
			}
			if (helpPage != 0) helpPage = 0;
			try {midlet.player.stop();} catch (Exception e) {}
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, midlet.width, midlet.height);

			g.drawImage(menuImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(titleImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
			
			// Button i sits at y = 55 + i*20 with its label 6 pixels lower. For example, item 3
			// has its button at 115 and its text at 121; only the font image differs for the
			// selected item.
			for (int i = 0; i < mainMenuItems.length; i++)
			{
				if (i != mainMenuIndex) {
			        g.drawImage(buttonImage, midlet.width / 2, 5 * 11 + i * 20, Graphics.HCENTER | Graphics.TOP);
			        TextDraw.drawStyledText(g, mainMenuItems[i], midlet.width / 2, 5 * 11 + i * 20 + 6, 20, 0, TextDraw.normalFontImage);
				}
				else {
			        g.drawImage(buttonImage, midlet.width / 2, 5 * 11 + i * 20, Graphics.HCENTER | Graphics.TOP);
			        TextDraw.drawStyledText(g, mainMenuItems[i], midlet.width / 2, 5 * 11 + i * 20 + 6, 20, 0, TextDraw.selectedFontImage);
				}
			}
			// The selector graphic is centred on the right edge of the selected button, half a
			// button width right of centre and half a button height down.
			for (int i = 0; i < mainMenuItems.length; i++)
			{
				if (i == mainMenuIndex) {
					g.drawImage(selectorImage, midlet.width / 2 + buttonImage.getWidth() / 2, 5 * 11 + i * 20 + buttonImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			break;
		case 3:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, midlet.width, midlet.height);

			g.drawImage(menuImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(titleImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);

			pageLines = new String [] { "Zombie Attack puts you", "in the middle of the", "action as you try to", "escape the ever", "advancing flesh eating", "zombie horde. The more", "you kill the more", "they come. Beware of", "the mutant zombies,", "who throw fire at you." };
			drawPagedLines(g, pageLines, 5 * 12, 10);		    
			g.drawImage(backImage, midlet.width / 2, midlet.height - 4, Graphics.HCENTER | Graphics.BOTTOM);
			break;
		// Reached when a game ends. It draws the loading strip, swaps to the menu images, and
		// queues the scorecard (state 910) with "Play Again" as the first menu entry.
		case 9999:
			drawLoading(g);
			releaseImages();
			loadMenuImages();
			mainMenuItems[0] = "Play Again";
			// The scorecard draws on the next repaint of menuScreen, which is made current here.
			ZombieAttack_M2.state = 910;
			nextScreen = 0;
			midlet.display.setCurrent(midlet.menuScreen);
			break;
		case 9:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, midlet.width, midlet.height);

			g.drawImage(introImage, midlet.width / 2, midlet.height / 2, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 10:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, midlet.width, midlet.height);

			g.drawImage(introImage, midlet.width / 2, midlet.height / 2, Graphics.HCENTER | Graphics.VCENTER);

			break;
		// Asks whether to submit the score; keyPressed handles '*' (Yes) and '#' (No) for this
		// state.
		case 13:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, midlet.width, midlet.height);
			pageLines = new String [] { "Submit your score", "to compete with gamers", "all round the globe.", "(This feature will", "depend on carrier", "networks and handset", "compatibility.)" };
			drawPagedLines(g, pageLines, 65, 7);

			TextDraw.drawText(g, "No(#)", midlet.width - 25, midlet.height - 15, 20);
			TextDraw.drawText(g, "Yes(*)", 35, midlet.height - 15, 20);
			break;
		case 910:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, midlet.width, midlet.height);

			g.drawImage(menuImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(titleImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);

			// The scorecard uses the game canvas's images and counters. Each row shows "count x
			// multiplier : product", for example 7 x 10 : 70, and then "Total Score" shows
			// score.
			TextDraw.drawText(g, "scorecard", midlet.width / 2, 70, 20);
			
			g.drawImage(midlet.gameCanvas.enemyDownFrames[0], 15, 90, Graphics.VCENTER | Graphics.LEFT);
			TextDraw.drawText(g, midlet.gameCanvas.normalKills + " x " + midlet.gameCanvas.normalKillPoints + " : " + (midlet.gameCanvas.normalKillPoints * midlet.gameCanvas.normalKills), 15 + midlet.gameCanvas.enemyDownFrames[0].getWidth() + 10, 90, 0);
			g.drawImage(midlet.gameCanvas.bossImage1, 12, 90 + midlet.gameCanvas.enemyDownFrames[0].getHeight() + 15 - 1, Graphics.TOP | Graphics.LEFT);
			g.drawImage(midlet.gameCanvas.enemyDownFrames[0], 15, 90 + midlet.gameCanvas.enemyDownFrames[0].getHeight() + 15, Graphics.VCENTER | Graphics.LEFT);
			g.drawImage(midlet.gameCanvas.bossImage2, 12, 90 + midlet.gameCanvas.enemyDownFrames[0].getHeight() + 15, Graphics.TOP | Graphics.LEFT);
			TextDraw.drawText(g, "}", 15 + midlet.gameCanvas.enemyDownFrames[0].getHeight() / 2 - 8 - 3, 90 + midlet.gameCanvas.enemyDownFrames[0].getHeight() - 8, 20);
			TextDraw.drawText(g, midlet.gameCanvas.fortifiedKills + " x " + midlet.gameCanvas.fortifiedKillPoints + " : " + (midlet.gameCanvas.fortifiedKillPoints * midlet.gameCanvas.fortifiedKills), 15 + midlet.gameCanvas.enemyDownFrames[0].getWidth() + 10, 90 + midlet.gameCanvas.enemyDownFrames[0].getHeight() + 15, 0);
			TextDraw.drawText(g, "Total Score: " + midlet.gameCanvas.score, midlet.width / 2, 90 + midlet.gameCanvas.enemyDownFrames[0].getHeight() * 2 + 15, 20);

			g.drawImage(backImage, midlet.width / 2, midlet.height - 4, Graphics.HCENTER | Graphics.BOTTOM);
			break;
		case 1111:
			// Warning text drawn over the image that state 21111 loaded into loadingImage.
			pageLines = new String [] { "WARNING: The shock", "and horror of this", "game is unusually", "intense. It is not", "a game for the", "faint-hearted." };
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, midlet.width, midlet.height);
			g.drawImage(loadingImage, midlet.width / 2, 10, Graphics.HCENTER | Graphics.TOP);

			drawPagedLines(g, pageLines, 5 * 24, 10);
			break;
		// Leaving the warning: every image is freed, the menu set is loaded, and the main menu
		// (state 2) follows.
		case 11112:
			releaseImages();
			loadMenuImages();
			ZombieAttack_M2.state = 2;
			break;
		// Replaces loadingImage with the warning picture, then shows the warning (state 1111) on
		// the next paint.
		case 21111:
			loadingImage = null;
			System.gc();
            try {
            	loadingImage = Image.createImage("/pg.png");
            }
            catch (Exception e) {
            	e.printStackTrace();
            }
			ZombieAttack_M2.state = 1111;
			break;
		// Logo shown before the difficulty menu when splash.mode is 1. After 24 paints it moves to
		// state 20 and counts one more showing.
		case 88888:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, midlet.width, midlet.height);

			g.drawImage(midlet.splash.logoImage, midlet.width / 2, midlet.height / 2, Graphics.HCENTER | Graphics.VCENTER);
			
			progress += 5;

			if (progress >= 120)
			{
				progress = 0;
				ZombieAttack_M2.state = 20;
				midlet.splash.shownCount ++;
			}
			break;
		// Logo shown after the first loading bar. After 24 paints it moves on to the intro (state
		// 1).
		case 8888:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, midlet.width, midlet.height);

			g.drawImage(midlet.splash.logoImage, midlet.width / 2, midlet.height / 2, Graphics.HCENTER | Graphics.VCENTER);
			
			progress += 5;

			if (progress >= 120)
			{
				progress = 0;
				ZombieAttack_M2.state = 1;
				midlet.splash.shownCount ++;
			}
			break;
		// Entered when play is paused. The menu's first entry becomes "Continue", continued is set
		// so state 20 resumes directly, and the pause menu (state 100) is shown starting on its
		// first entry.
		case 15:
			drawLoading(g);
			loadMenuImages();
			mainMenuItems[0] = "Continue";
			continued = true;
			pauseMenuIndex = 0;
			ZombieAttack_M2.state = 100;
			nextScreen = 0;
			midlet.display.setCurrent(midlet.menuScreen);
			break;
		case 16:
			drawLoading(g);
			loadMenuImages();
			mainMenuItems[0] = "Play Again";
			ZombieAttack_M2.state = 13;
			nextScreen = 0;
			midlet.display.setCurrent(midlet.menuScreen);
			break;
		// The menu images are loaded before gf.png, and state 9 then shows that picture full
		// screen until fire leads to the scorecard.
		case 17:
			loadMenuImages();
			try {
				introImage = Image.createImage("/gf.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			drawLoading(g);
			mainMenuItems[0] = "Play Again";
			nextScreen = 0;
			ZombieAttack_M2.state = 9;
			midlet.display.setCurrent(midlet.menuScreen);
			break;
		case 18:
			drawLoading(g);
			loadMenuImages();
			try {
				introImage = Image.createImage("/gf.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			mainMenuItems[0] = "Play Again";
			nextScreen = 0;
			ZombieAttack_M2.state = 10;
			midlet.display.setCurrent(midlet.menuScreen);
			break;
		case 19:
			drawLoading(g);
			loadMenuImages();
			mainMenuItems[0] = "Play Again";
			nextScreen = 0;
			ZombieAttack_M2.state = 13;
			midlet.display.setCurrent(midlet.menuScreen);
			break;
		// Pause entries are spaced 31 pixels apart from height/4 + 14. On a 320-pixel screen,
		// button 0 sits at y = 94 and button 1 at 125, with each label 6 pixels below its button.
		case 100:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, midlet.width, midlet.height);

			g.drawImage(menuImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(titleImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);

			for (int i = 0; i < pauseMenuItems.length; i++)
			{
				if (i == pauseMenuIndex) {
			        g.drawImage(buttonImage, midlet.width / 2, midlet.height / 4 - 6 + i * 31 + 20, Graphics.HCENTER | Graphics.TOP);
			        TextDraw.drawStyledText(g, pauseMenuItems[i], midlet.width / 2, midlet.height / 4 + i * 31 + 20, 20, 0, TextDraw.selectedFontImage);
				}
				else {
			        g.drawImage(buttonImage, midlet.width / 2, midlet.height / 4 - 6 + i * 31 + 20, Graphics.HCENTER | Graphics.TOP);
			        TextDraw.drawStyledText(g, pauseMenuItems[i], midlet.width / 2, midlet.height / 4 + i * 31 + 20, 20, 0, TextDraw.normalFontImage);
				}
			}
			for (int i = 0; i < pauseMenuItems.length; i++)
			{
				if (i == pauseMenuIndex) {
					g.drawImage(selectorImage, midlet.width / 2 + buttonImage.getWidth() / 2, midlet.height / 4 - 6 + i * 31 + 20 + buttonImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			break;
		// Country picker reached before saving a score. LEFT and RIGHT change the letter, UP and
		// DOWN change the country within it, and fire saves.
		case 99999:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);

			TextDraw.drawStyledText(g, "select your country", midlet.width / 2, 10, 20, 0, TextDraw.selectedFontImage);
			TextDraw.drawStyledText(g, "{", 10, 30, 20, 0, TextDraw.selectedFontImage);
			TextDraw.drawStyledText(g, "}", midlet.width - 9, 30, 20, 0, TextDraw.selectedFontImage);

			// At most 15 letters fit; past 'o' the strip scrolls so the selected letter stays last
			for (int i = 0; i < 15; i++)
			{
				// With countryIndex 0..14 the strip shows a..o and highlights the chosen letter in
				// place. Beyond that, the strip shifts so the chosen letter is the 15th shown. For
				// example, countryIndex 20 gives an offset of 6 and shows g..u with u highlighted.
				if (countryIndex < 15) {
					if (i == countryIndex) {
						TextDraw.drawStyledText(g, alphabet[i], 18 + i * 10, 30, 20, 0, TextDraw.selectedFontImage);
					}
					else {
						TextDraw.drawStyledText(g, alphabet[i], 18 + i * 10, 30, 20, 0, TextDraw.normalFontImage);
					}
				}
				else {
					if (i == 14) {
						TextDraw.drawStyledText(g, alphabet[i + (countryIndex - 14)], 18 + i * 10, 30, 20, 0, TextDraw.selectedFontImage);
					}
					else {
						TextDraw.drawStyledText(g, alphabet[i + (countryIndex - 14)], 18 + i * 10, 30, 20, 0, TextDraw.normalFontImage);
					}
				}
			}

			// Countries are listed 10 pixels apart from y = 50. The longest row, for s, has 12
			// entries and reaches y = 160.
			for (int i = 0; i < countries[countryIndex].length; i++)
			{
				if (i == countryOptionIndex) {
					TextDraw.drawStyledText(g, countries[countryIndex][i], midlet.width / 2, 50 + i * 10, 20, 0, TextDraw.selectedFontImage);
				}
				else {
					TextDraw.drawStyledText(g, countries[countryIndex][i], midlet.width / 2, 50 + i * 10, 20, 0, TextDraw.normalFontImage);
				}
			}
			g.drawImage(backImage, midlet.width / 2, midlet.height - 4, Graphics.HCENTER | Graphics.BOTTOM);
			break;
		case 999:
			drawLoading(g);
			break;
		// Top-score table: five rows from y = 95, 20 pixels apart, each under a white rule, drawn
		// from names and scores 0 to 4.
		case 23:
			if (nextScreen == 0) {
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, midlet.width, midlet.height);

				g.drawImage(menuImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
				g.drawImage(titleImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);

				TextDraw.drawStyledText(g, "Top score", midlet.width / 2, 5 * 12, 20, 0, TextDraw.normalFontImage);
				int row = 95;

				TextDraw.drawText(g, "Top 5", 10, 80, 0);
				TextDraw.drawText(g, "Name", 55, 80, 0);
				TextDraw.drawText(g, "Score", 125, 80, 0);

				// scores.length - 1 leaves out slot 5, which holds the latest unsaved score.
				for (int i = 0; i < scores.length - 1; i++)
				{
					g.setColor(255, 255, 255);
					g.drawLine(10, row - 3, midlet.width - 10, row - 3);
					TextDraw.drawText(g, "" + (i + 1), 13, row + 4, 0);
					TextDraw.drawText(g, "" + names[i], 55, row + 4, 0);
					TextDraw.drawText(g, "" + scores[i], 125, row + 4, 0);

					row += 20;
				}
				break;
			}
			break;
		// Difficulty menu for a new game. When continued is true nothing is drawn, nextScreen
		// becomes 2 and the game canvas becomes current, which resumes play.
		case 20:
			if (!continued) {
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, midlet.width, midlet.height);

				g.drawImage(menuImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
				g.drawImage(titleImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);

				for (int i = 0; i < difficultyItems.length; i++)
				{
					if (i != difficultyIndex) {
				        g.drawImage(buttonImage, midlet.width / 2, 5 * 11 + i * 20, Graphics.HCENTER | Graphics.TOP);
				        TextDraw.drawStyledText(g, difficultyItems[i], midlet.width / 2, 5 * 11 + i * 20 + 6, 20, 0, TextDraw.normalFontImage);
					}
					else {
				        g.drawImage(buttonImage, midlet.width / 2, 5 * 11 + i * 20, Graphics.HCENTER | Graphics.TOP);
				        TextDraw.drawStyledText(g, difficultyItems[i], midlet.width / 2, 5 * 11 + i * 20 + 6, 20, 0, TextDraw.selectedFontImage);
					}
				}
				for (int i = 0; i < mainMenuItems.length; i++)
				{
					if (i == difficultyIndex) {
						g.drawImage(selectorImage, midlet.width / 2 + buttonImage.getWidth() / 2, 5 * 11 + i * 20 + buttonImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
					}
				}
				break;
			}
			nextScreen = 2;
			midlet.display.setCurrent(midlet.gameCanvas);

			break;
		case 24:
			pageLines = new String [] { "Retrieval of", "Global Scorecard", "will depend on", "carrier networks", "and handset", "compatibility" };
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, midlet.width, midlet.height);

			g.drawImage(menuImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(titleImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
			drawPagedLines(g, pageLines, 5 * 17, 6);

			TextDraw.drawStyledText(g, "Global Scorecard", midlet.width / 2, 5 * 12, 20, 0, TextDraw.normalFontImage);
			TextDraw.drawText(g, "Back", midlet.width - 25, midlet.height - 15, 20);
			TextDraw.drawText(g, "Continue", 35, midlet.height - 15, 20);
			break;
		case 25:
			pageLines = new String [] { "Did you know that", "Fugu is a fatal delicacy?", "Now experience the same", "heart pounding ", "but yet deliciously", "prepared menu of games", "@ www.examplesoft.example.", "What are you waiting for?", "Get Hooked!" };
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, midlet.width, midlet.height);

			g.drawImage(menuImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(titleImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
			TextDraw.drawStyledText(g, "About Examplesoft", midlet.width / 2, 5 * 12, 20, 0, TextDraw.normalFontImage);
			drawPagedLines(g, pageLines, 5 * 16, 9);
			break;
		// Exit from the main or pause menu: releases the splash, then destroys the MIDlet and
		// notifies the platform.
		case 26:
			midlet.splash.release();
			midlet.destroyApp(false);
			midlet.notifyDestroyed();
			break;
		// State 21 is Instructions from the main menu and returns early after its page arrows, so
		// no back image is drawn. State 211 follows the story before play, falls through to the
		// back image, and advances pages with fire.
		case 211:
		case 21:
			g.drawImage(menuImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(titleImage, midlet.width / 2, 0, Graphics.HCENTER | Graphics.TOP);
			switch (helpPage)
			{
			// Four lines with a page size of 10 give one page; drawPagedLines stops after the
			// fourth line.
			case 0:
				pageLines = new String [] { "Key UP/DOWN/LEFT/RIGHT", "to Move", "Press Joystick/5", "to Fire" };
				drawPagedLines(g, pageLines, 5 * 16, 10);		    
				if (ZombieAttack_M2.state == 21) {
					TextDraw.drawStyledText(g, "Instructions", midlet.width / 2, 5 * 12, 20, 0, TextDraw.normalFontImage);
					TextDraw.drawText(g, "}", midlet.width - 18, midlet.height - 20, 20);
					return;
				}
				break;
			case 1:
				TextDraw.drawText(g, "Ammunition Available", midlet.width / 2, 5 * 12, 20);
		    
				g.drawImage(midlet.gameCanvas.gunWeapon1, 15, 75, Graphics.TOP | Graphics.LEFT);
				TextDraw.drawText(g, "Pistol", midlet.gameCanvas.gunWeapon1.getWidth() + 25, 87, 0);
				g.drawImage(midlet.gameCanvas.gunWeapon1, 15, 100, Graphics.TOP | Graphics.LEFT);
				TextDraw.drawText(g, "Pistol (Rapid Fire)", midlet.gameCanvas.gunWeapon1.getWidth() + 25, 87 + 25, 0);
				g.drawImage(midlet.gameCanvas.gunWeapon2, 15, 125, Graphics.TOP | Graphics.LEFT);
				TextDraw.drawText(g, "AK 47", midlet.gameCanvas.gunWeapon2.getWidth() + 25, 87 + 25 * 2, 0);
				g.drawImage(midlet.gameCanvas.gunWeapon3, 15, 150, Graphics.TOP | Graphics.LEFT);
				TextDraw.drawText(g, "Shotgun", midlet.gameCanvas.gunWeapon3.getWidth() + 25, 87 + 25 * 3, 0);
				g.drawImage(midlet.gameCanvas.gunWeapon4, 15, 175, Graphics.TOP | Graphics.LEFT);
				TextDraw.drawText(g, "Grenade", midlet.gameCanvas.gunWeapon4.getWidth() + 25, 87 + 25 * 4, 0);
				if (ZombieAttack_M2.state == 21) {
					TextDraw.drawText(g, "{", midlet.width - 18, midlet.height - 25, 20);
					TextDraw.drawText(g, "}", midlet.width - 18, midlet.height - 20, 20);
					return;
				}
				break;
			case 2:
				TextDraw.drawText(g, "Scoring Points", midlet.width / 2, 5 * 12, 20);
				g.drawImage(midlet.gameCanvas.enemyDownFrames[0], 15, 90, Graphics.VCENTER | Graphics.LEFT);
				TextDraw.drawText(g, "}", 15 + midlet.gameCanvas.enemyDownFrames[0].getHeight() / 2 - 8, 90 + midlet.gameCanvas.enemyDownFrames[0].getHeight() - 8, 20);
				TextDraw.drawText(g, midlet.gameCanvas.normalKillPoints + " points", 15 + midlet.gameCanvas.enemyDownFrames[0].getWidth() + 10, 90, 0);
				g.drawImage(midlet.gameCanvas.bossImage1, 12, 90 + midlet.gameCanvas.enemyDownFrames[0].getHeight() + 15 - 1, Graphics.TOP | Graphics.LEFT);
				g.drawImage(midlet.gameCanvas.enemyDownFrames[0], 15, 90 + midlet.gameCanvas.enemyDownFrames[0].getHeight() + 15, Graphics.VCENTER | Graphics.LEFT);
				g.drawImage(midlet.gameCanvas.bossImage2, 12, 90 + midlet.gameCanvas.enemyDownFrames[0].getHeight() + 15, Graphics.TOP | Graphics.LEFT);
				TextDraw.drawText(g, midlet.gameCanvas.fortifiedKillPoints + " points", 15 + midlet.gameCanvas.enemyDownFrames[0].getWidth() + 10, 90 + midlet.gameCanvas.enemyDownFrames[0].getHeight() + 15, 0);
				if (ZombieAttack_M2.state == 21) {
					TextDraw.drawText(g, "{", midlet.width - 18, midlet.height - 25, 20);
					return;
				}
				break;
			// Any helpPage outside 0..2 draws nothing beyond the title art.
			default:
				return;
			}
		    g.drawImage(backImage, midlet.width / 2, midlet.height - 4, Graphics.HCENTER | Graphics.BOTTOM);
			break;
		}
	}

	public final void requestRepaint() {
		repaint();
	}

	/**
	 * Arrow and fire handling is taken from getGameAction, or from the key code when it maps to
	 * none. Each case returns, so the raw key-code switch below only runs for keys that map to none
	 * of these.
	 */
	public final void keyPressed(int key) 
	{
		switch (getGameAction(key) == 0 ? key : getGameAction(key)) 
		{
		case UP:
		case KEY_NUM2:
			if (!inputLocked)
			{
			    if (ZombieAttack_M2.state == 2) {
			    	// Wraps around: pressing UP on item 0 of the seven-item main menu moves to
			    	// item 6.
			    	mainMenuIndex = mainMenuIndex <= 0 ? mainMenuIndex + (mainMenuItems.length - 1) : mainMenuIndex - 1;
					return;
			    }
				if (ZombieAttack_M2.state == 20) {
			    	difficultyIndex = difficultyIndex <= 0 ? difficultyIndex + (difficultyItems.length - 1) : difficultyIndex - 1;
					return;
				}
			    if (ZombieAttack_M2.state == 100) {
			    	pauseMenuIndex = pauseMenuIndex <= 0 ? pauseMenuIndex + (pauseMenuItems.length - 1) : pauseMenuIndex - 1;
					return;
			    }
			    if (ZombieAttack_M2.state == 99999) {
			    	countryOptionIndex = countryOptionIndex <= 0 ? countryOptionIndex + (countries[countryIndex].length - 1) : countryOptionIndex - 1;
					return;
			    }
			    // Instructions pages from the main menu go back one page with UP and stop at page
			    // 0.
			    if (ZombieAttack_M2.state == 21 && helpPage > 0) {
			    	helpPage--;
			    	return;
			    }
			}
			return;
		case DOWN:
		case KEY_NUM8:
			if (!inputLocked)
			{
			    if (ZombieAttack_M2.state == 2) {
			    	// Wraps around: pressing DOWN on the last item returns to index 0.
			    	mainMenuIndex = mainMenuIndex >= mainMenuItems.length - 1 ? 0 : mainMenuIndex + 1;
			    }
				else if (ZombieAttack_M2.state == 20) {
			    	difficultyIndex = difficultyIndex >= difficultyItems.length - 1 ? 0 : difficultyIndex + 1;
				}
			    else if (ZombieAttack_M2.state == 100) {
			    	pauseMenuIndex = pauseMenuIndex >= pauseMenuItems.length - 1 ? 0 : pauseMenuIndex + 1;
			    }
			    else if (ZombieAttack_M2.state == 99999) {
			    	countryOptionIndex = countryOptionIndex >= countries[countryIndex].length - 1 ? 0 : countryOptionIndex + 1;
			    }
			}
		    // This page step runs even while inputLocked is set, and stops at helpPage 2.
		    switch (ZombieAttack_M2.state) 
		    {
		    case 21:
		    	if (helpPage < 2) helpPage++;
				break;
		    default:
		}
			return;
		case LEFT:
		case KEY_NUM4:
			if (!inputLocked) {
			    if (ZombieAttack_M2.state == 99999) {
					// Letters wrap from a (0) to z (25) and back, matching the 26 rows of
					// countries.
					countryIndex = countryIndex <= 0 ? countryIndex + 25 : countryIndex - 1;
			    }
			    // The option index resets on any LEFT or RIGHT, not only in the picker, so a new
			    // letter always starts on its first country.
			    countryOptionIndex = 0;
			}
			return;
		case RIGHT:
		case KEY_NUM6:
			if (!inputLocked) {
			    if (ZombieAttack_M2.state == 99999) {
					countryIndex = countryIndex >= 25 ? 0 : countryIndex + 1;
			    }
			    countryOptionIndex = 0;
			}
			return;
		case FIRE:
		case KEY_NUM5:
			if (!inputLocked)
			{
				// In states 7, 9, 10, 11 and 13, fire does not reach handleSelect. From the
				// picture screens 9 and 10 it opens the scorecard (state 910).
				if (ZombieAttack_M2.state != 10 && ZombieAttack_M2.state != 7 && ZombieAttack_M2.state != 13 && ZombieAttack_M2.state != 11 && ZombieAttack_M2.state != 9) {
					handleSelect();
					return;
				}
				else 
				{
					if (ZombieAttack_M2.state == 10) {
						ZombieAttack_M2.state = 910;
						midlet.display.setCurrent(midlet.menuScreen);
					}
					else if (ZombieAttack_M2.state == 9) {
						ZombieAttack_M2.state = 910;
						midlet.display.setCurrent(midlet.menuScreen);
					}
				}
			}
			return;
		}
		// Soft keys and '*' / '#' arrive as raw key codes
		switch (key) 
		{
		// In state 11 this opens the submit form, and in state 13 it opens the name form. Both set
		// enteringName so the country picker later leads on to submission.
		case -21:
		case KEY_STAR:
		case 21:
			if (ZombieAttack_M2.state == 11) {
				enteringName = true;
				midlet.display.setCurrent(midlet.submitForm);
			}
			else if (ZombieAttack_M2.state == 13) {
				enteringName = true;
				midlet.display.setCurrent(midlet.nameForm);
			}
			if (ZombieAttack_M2.state != 10 && ZombieAttack_M2.state != 7 && ZombieAttack_M2.state != 13 && ZombieAttack_M2.state != 11)
				handleSelect();
			break;
		case -22:
		case KEY_POUND:
		case 22:
			// In the global-score notice, '#' returns to the main menu.
			if (ZombieAttack_M2.state == 24) {
				ZombieAttack_M2.state = 2;
				return;
			}
			else if (ZombieAttack_M2.state == 13) {
				enteringName = false;
				// The score is stored in slot 5 first. If it is below all of the top five it goes
				// back to the menu without asking for a name; for example, 40 against top scores
				// 100, 90, 80, 70 and 50 returns to the menu.
				scores[5] = midlet.gameCanvas.score;
				if (midlet.gameCanvas.score < scores[0] && midlet.gameCanvas.score < scores[1] && midlet.gameCanvas.score < scores[2] 
							&& midlet.gameCanvas.score < scores[3] && midlet.gameCanvas.score < scores[4]) {
					ZombieAttack_M2.state = 2;
					midlet.display.setCurrent(midlet.menuScreen);
				}
				else {
					midlet.display.setCurrent(midlet.nameForm);
				}
				return;
			}
		}
	}

	/**
	 * Acts on fire or select for the current state by choosing the next state and, where needed,
	 * the current Displayable. Whatever branch runs, page and difficultyIndex are reset
	 * afterwards, so the next paged text starts at page 1 and the difficulty menu starts on its
	 * first entry.
	 */
	private void handleSelect() 
	{
		if (ZombieAttack_M2.state == 23 || ZombieAttack_M2.state == 21 || ZombieAttack_M2.state == 25)
		{
			ZombieAttack_M2.state = 2;
		}
		else if (ZombieAttack_M2.state == 1)
		{
			ZombieAttack_M2.state = 21111;
		}
		else if (ZombieAttack_M2.state == 1111)
		{
			ZombieAttack_M2.state = 11112;
		}
		else if (ZombieAttack_M2.state == 2 && mainMenuIndex == 2)
		{
			if (mainMenuItems[2].equals("Sound On"))
			{
				mainMenuItems[2] = "Sound Off";
				midlet.soundMode = 1;
			}
			else if (mainMenuItems[2].equals("Sound Off"))
			{
				mainMenuItems[2] = "Sound On";
				midlet.soundMode = 0;
			}
		}
		else if (ZombieAttack_M2.state == 2)
		{
			// With "Play Again" on entry 0, a new game starts through the logo (state 88888) when
			// splash.mode is 1, or straight to difficulty (state 20) otherwise; continued is
			// cleared so the difficulty menu is drawn.
			if (mainMenuItems[0].equals("Play Again") && mainMenuIndex == 0)
			{
				continued = false;
				if (midlet.splash.mode == 1)
				{
					ZombieAttack_M2.state = 88888;
				}
				else
				{
					ZombieAttack_M2.state = 20;
				}
			}
			else 
			{
				// Menu index maps to state by adding 20: 0 gives difficulty 20, 1 gives
				// instructions 21, 3 gives top score 23, 4 gives global notice 24, 5 gives about
				// 25 and 6 gives exit 26.
				ZombieAttack_M2.state = mainMenuIndex + 20;
				// The "Continue" entry overrides that mapping. It reloads the game images and
				// returns to the game canvas, with state 999 showing the loading strip meanwhile.
				if (mainMenuItems[0].equals("Continue") && mainMenuIndex == 0)
				{
					ZombieAttack_M2.state = 999;
					midlet.gameCanvas.loadImages();
					nextScreen = 2;
					midlet.display.setCurrent(midlet.gameCanvas);
				}
			}
		}
		else if (ZombieAttack_M2.state == 100)
		{
			switch (pauseMenuIndex)
			{
			case 0:
				ZombieAttack_M2.state = 999;
				nextScreen = 2;
				midlet.display.setCurrent(midlet.gameCanvas);
				break;
			case 1:
				continued = false;
				if (midlet.splash.mode == 1)
				{
					ZombieAttack_M2.state = 88888;
				}
				else
				{
					ZombieAttack_M2.state = 20;
				}
				midlet.display.setCurrent(midlet.menuScreen);
				break;
			case 2:
				ZombieAttack_M2.state = 2;
				midlet.display.setCurrent(midlet.menuScreen);
				break;
			case 3:
				ZombieAttack_M2.state = 26;
				break;
			}
		}
		else if (ZombieAttack_M2.state == 20)
		{
			// Each difficulty sets gameCanvas.fortifiedCount to 1, 2 or 3 and calls the matching init
			// method. phase is then reset to 0 and the story screen (state 3) is shown.
			switch (difficultyIndex) 
			{
			case 0:
				midlet.gameCanvas.fortifiedCount = 1;
				midlet.gameCanvas.initSmall();
				break;
			case 1:
				midlet.gameCanvas.fortifiedCount = 2;
				midlet.gameCanvas.initMedium();
				break;
			case 2:
				midlet.gameCanvas.fortifiedCount = 3;
				midlet.gameCanvas.initLarge();
				break;
			}
			    midlet.gameCanvas.phase = 0;
			    ZombieAttack_M2.state = 3;
			    midlet.display.setCurrent(midlet.menuScreen);
		}
		else if (ZombieAttack_M2.state == 24)
		{
			// Hands over to globalScoreScreen in mode 1, with this class's state parked at 12.
			ZombieAttack_M2.state = 12;
			midlet.globalScoreScreen.mode = 1;
		    midlet.display.setCurrent(midlet.globalScoreScreen);
		}
		else if (ZombieAttack_M2.state == 3)
		{
			helpPage = 0;
			ZombieAttack_M2.state = 211;
			midlet.display.setCurrent(midlet.menuScreen);
		}
		else if (ZombieAttack_M2.state == 211)
		{
		    // Before play, fire steps through help pages 0 to 2, and on the last page it resets
		    // helpPage and opens the game canvas.
		    if (helpPage < 2) helpPage++;
		    else 
		    {
			    helpPage = 0;
				nextScreen = 2;
				midlet.display.setCurrent(midlet.gameCanvas);
		    }
		}
		else if (ZombieAttack_M2.state == 212)
		{
			nextScreen = 2;
			midlet.display.setCurrent(midlet.gameCanvas);
		}
		else if (ZombieAttack_M2.state == 910)
		{
			ZombieAttack_M2.state = 13;
			midlet.display.setCurrent(midlet.menuScreen);
		}
		else if (ZombieAttack_M2.state == 99999) 
		{
			// Stores the chosen country, puts the score and player name into slot 5 of
			// menuScreen's arrays, and saves through nameForm. If a name was being entered it then
			// opens the submit form in state 11; otherwise it returns to the main menu.
			midlet.nameForm.country = countries[countryIndex][countryOptionIndex];
			midlet.menuScreen.scores[5] = midlet.gameCanvas.score;
			midlet.menuScreen.names[5] = midlet.nameForm.playerName;
			midlet.nameForm.saveScores();
			if (enteringName) {
				ZombieAttack_M2.state = 11;
				midlet.submitForm.setEntry(midlet.gameCanvas.score, midlet.nameForm.playerName);
				midlet.display.setCurrent(midlet.submitForm);
			}
			else {
				ZombieAttack_M2.state = 2;
				midlet.display.setCurrent(midlet.menuScreen);
			}
		}
		page = 0;
		difficultyIndex = 0;
	}

	/**
	 * Paints a white 20-pixel strip across the bottom of the screen with "LOADING..." centred on
	 * it, without clearing the rest of the screen.
	 */
	private void drawLoading(Graphics g)
	{
		g.setColor(255, 255, 255);
		g.fillRect(0, midlet.height - 20, midlet.width, 20);
		g.setColor(0, 0, 0);
		g.drawString("LOADING...", midlet.width / 2, midlet.height - 18, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * Set by paint just before each drawPagedLines call.
	 */
	String pageLines[];

	/**
	 * Draws page number page of s, with size lines per page and 13 pixels between lines starting
	 * at y. page is clamped to 1..pageCount first. Arrows at the bottom right mark whether earlier
	 * or later pages exist: "}" on the first page, "{" on the last, and both in between.
	 */
	private void drawPagedLines(Graphics g, String[] s, int y, int size) 
	{
	    // Rounds up. For example, 4 lines with size 10 give 0 full pages plus 1, so pageCount is
	    // 1.
	    pageCount = s.length % size == 0? s.length / size : s.length / size + 1;
	    if (page < 1) page = 1;
	    if (page > pageCount) page = pageCount;
	    for (int i = page * size - size; i < page * size; i++) 
	    {
	    	TextDraw.drawText(g, s[i], midlet.width / 2, y + (i - page * size + size) * 13, 20);
			// Setting i to 100 ends the loop once the last line is drawn, so a short final page
			// does not index past the end of s.
			if (i == s.length - 1) i = 100;
	    }
	    if (page == 1 && pageCount != 1) {
	    	TextDraw.drawText(g, "}", midlet.width - 18, midlet.height - 20, 20);
	    }
	    else if (page == pageCount && pageCount != 1) {
	    	TextDraw.drawText(g, "{", midlet.width - 18, midlet.height - 25, 20);
	    }
	    else if (pageCount > 1) {
	    	TextDraw.drawText(g, "{", midlet.width - 18, midlet.height - 25, 20);
	    	TextDraw.drawText(g, "}", midlet.width - 18, midlet.height - 20, 20);
	    }
	}

	/**
	 * Parses the saved table into names and scores. Each name and score is cut out between fixed
	 * delimiters in the order @ / * ~ ^ ( ) ! # % &, and an optional $ ends the last score and
	 * starts extra data. Each indexOf finds the first occurrence, so names containing a delimiter
	 * character shift the fields. Any parse failure prints the trace and leaves the remaining
	 * entries unchanged.
	 */
	final void parseSaveData(String result)
	{
		try {
			names[0] = result.substring(0,result.indexOf('@'));  
			scores[0] = Integer.parseInt(result.substring(result.indexOf('@') + 1, result.indexOf('/')));
			names[1] = result.substring(result.indexOf('/') + 1,result.indexOf('*'));  
			scores[1] = Integer.parseInt(result.substring(result.indexOf('*') + 1, result.indexOf('~')));
			names[2] = result.substring(result.indexOf('~') + 1,result.indexOf('^'));  
			scores[2] = Integer.parseInt(result.substring(result.indexOf('^') + 1, result.indexOf('(')));
			names[3] = result.substring(result.indexOf('(') + 1,result.indexOf(')'));  
			scores[3] = Integer.parseInt(result.substring(result.indexOf(')') + 1, result.indexOf('!')));
			names[4] = result.substring(result.indexOf('!') + 1,result.indexOf('#'));  
			scores[4] = Integer.parseInt(result.substring(result.indexOf('#') + 1, result.indexOf('%')));
			names[5] = result.substring(result.indexOf('%') + 1,result.indexOf('&')); 
			// Without '$', the final score runs from '&' to the end of the string.
			if (result.indexOf("$") != -1) {
				scores[5] = Integer.parseInt(result.substring(result.indexOf('&') + 1, result.indexOf('$')));
				midlet.extraData = result.substring(result.indexOf('$') + 1,result.length());
			}
			else {
				scores[5] = Integer.parseInt(result.substring(result.indexOf('&') + 1, result.length()));
				midlet.extraData = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
