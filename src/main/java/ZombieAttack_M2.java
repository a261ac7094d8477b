import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. startApp builds every screen once, loads the saved top scores, shows the menu canvas
 * and starts the clock that repaints the current screen every 100 ms.
 */
public final class ZombieAttack_M2 extends MIDlet
{
	/**
	 * The screen being shown; GameScreen2 documents each value.
	 */
	static int state;

	Display display;
	GameScreen gameCanvas;
	GameScreen2 menuScreen;
	NameForm nameForm;
	SubmitForm submitForm;
	GlobalScoreScreen globalScoreScreen;
	Splash splash;
	GameTickTask clock;
	Player player, shotPlayer;
	Font font;
	int width, height;

	/**
	 * 0 while sound is on, 1 while it is off.
	 */
	int soundMode;

	/**
	 * Whatever follows the score table in the saved string; it is written back after the table.
	 */
	String extraData;

	public void startApp()
	{
		if (display != null) return;

		display = Display.getDisplay(this);
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		splash = new Splash();
		clock = new GameTickTask(this);

		menuScreen = new GameScreen2(this);
		menuScreen.setFullScreenMode(true);
		// GameScreen's constructor reads the screen size.
		width = menuScreen.getWidth();
		height = menuScreen.getHeight();
		gameCanvas = new GameScreen(this);
		gameCanvas.setFullScreenMode(true);

		nameForm = new NameForm(this);
		submitForm = new SubmitForm(this);
		globalScoreScreen = new GlobalScoreScreen(this);

		// Without a sound device a player cannot be made and stays null; starting it is guarded.
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream("/intro.wav"), "audio/x-wav");
		} catch (Exception e) {
		}
		try {
			shotPlayer = Manager.createPlayer(getClass().getResourceAsStream("/shot.wav"), "audio/x-wav");
		} catch (Exception e) {
		}

		menuScreen.parseSaveData(SaveStore.getSave());
		display.setCurrent(menuScreen);
		new Timer().schedule(clock, 100, 100);
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
		clock.cancel();
	}
}
