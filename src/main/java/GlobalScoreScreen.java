import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The Global Scorecard (state 12): the best scores as the score server at the JAD setting
 * Score-URL lists them, one per line. Back returns to the main menu.
 */
final class GlobalScoreScreen extends Form implements CommandListener, Runnable
{
	ZombieAttack_M2 midlet;

	/**
	 * 1 asks the next update to fetch the scorecard; update sets it back to 0 as the fetch starts.
	 */
	int mode;

	/**
	 * Set by the fetching thread, shown and cleared by update.
	 */
	volatile String answer;

	GlobalScoreScreen(ZombieAttack_M2 midlet)
	{
		super("Global Scorecard");
		this.midlet = midlet;
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	/**
	 * Called on every clock tick in state 12.
	 */
	void update()
	{
		if (mode == 1)
		{
			mode = 0;
			answer = null;
			deleteAll();
			append("Loading...");
			new Thread(this).start();
		}
		else if (answer != null)
		{
			deleteAll();
			append(answer);
			answer = null;
		}
	}

	public void run()
	{
		answer = fetch(midlet.getAppProperty("Score-URL"));
	}

	public void commandAction(Command c, Displayable d)
	{
		ZombieAttack_M2.state = 2;
		midlet.display.setCurrent(midlet.menuScreen);
	}

	/**
	 * Returns the text the server answers to a GET of url, or the error that stopped it.
	 */
	static String fetch(String url)
	{
		try {
			InputStream in = Connector.openInputStream(url);
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read())
			{
				text.write(b);
			}
			in.close();
			return new String(text.toByteArray(), "UTF-8");
		} catch (Exception e) {
			return "Error: " + e.getMessage();
		}
	}
}
