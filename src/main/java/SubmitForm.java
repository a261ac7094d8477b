import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Sends a finished round's name, score and country to the score server at the JAD setting
 * Score-URL (state 11) and shows its answer. Back returns to the main menu.
 */
final class SubmitForm extends Form implements CommandListener, Runnable
{
	ZombieAttack_M2 midlet;
	String query;

	/**
	 * Set by the sending thread, shown and cleared by update.
	 */
	volatile String answer;

	SubmitForm(ZombieAttack_M2 midlet)
	{
		super("Submit score");
		this.midlet = midlet;
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	void setEntry(int score, String name)
	{
		deleteAll();
		append(name + " " + score + " " + midlet.nameForm.country + "\n");
		append("Sending...");
		answer = null;
		query = "?name=" + encode(name) + "&score=" + score + "&country=" + encode(midlet.nameForm.country);
		new Thread(this).start();
	}

	public void run()
	{
		answer = GlobalScoreScreen.fetch(midlet.getAppProperty("Score-URL") + query);
	}

	/**
	 * Called on every clock tick in state 11; replaces "Sending..." with the answer once it came.
	 */
	void update()
	{
		if (answer != null)
		{
			delete(size() - 1);
			append(answer);
			answer = null;
		}
	}

	public void commandAction(Command c, Displayable d)
	{
		ZombieAttack_M2.state = 2;
		midlet.display.setCurrent(midlet.menuScreen);
	}

	/**
	 * URL-encodes s as UTF-8, keeping only letters and digits as they are.
	 */
	static String encode(String s)
	{
		StringBuffer out = new StringBuffer();
		byte[] bytes;
		try {
			bytes = s.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			bytes = s.getBytes();
		}
		for (int i = 0; i < bytes.length; i++)
		{
			int b = bytes[i] & 0xff;
			if ((b >= '0' && b <= '9') || (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z'))
			{
				out.append((char) b);
			}
			else
			{
				out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
			}
		}
		return out.toString();
	}
}
