import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks for the player's name after a round. OK keeps the name and opens the country picker
 * (state 99999) on the menu canvas; saveScores then stores the table with the new score.
 */
final class NameForm extends Form implements CommandListener
{
	ZombieAttack_M2 midlet;
	TextField nameField = new TextField("Your name", "", 10, TextField.ANY);
	String playerName, country;

	NameForm(ZombieAttack_M2 midlet)
	{
		super("Save score");
		this.midlet = midlet;
		append(nameField);
		addCommand(new Command("OK", Command.OK, 1));
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		playerName = nameField.getString();
		ZombieAttack_M2.state = 99999;
		midlet.display.setCurrent(midlet.menuScreen);
	}

	/**
	 * Moves the score in slot 5 up past every lower score, then writes the table in the layout
	 * that GameScreen2.parseSaveData reads, followed by the extra data read with it.
	 */
	void saveScores()
	{
		int[] scores = midlet.menuScreen.scores;
		String[] names = midlet.menuScreen.names;
		for (int i = 5; i > 0 && scores[i] > scores[i - 1]; i--)
		{
			int score = scores[i];
			scores[i] = scores[i - 1];
			scores[i - 1] = score;
			String name = names[i];
			names[i] = names[i - 1];
			names[i - 1] = name;
		}
		SaveStore.writeRecord(names[0] + "@" + scores[0] + "/" + names[1] + "*" + scores[1] + "~" + names[2] + "^" + scores[2] + "(" + names[3] + ")" + scores[3]
				+ "!" + names[4] + "#" + scores[4] + "%" + names[5] + "&" + scores[5] + "$" + midlet.extraData);
	}
}
