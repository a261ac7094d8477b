/*
 * Tests the online scorecard from end to end. The first test starts a score server in this JVM on
 * a free port and sends it two scores by plain GET. It then launches the MIDlet from a temporary
 * JAD whose Score-URL points at that server, loses a round, submits a score and reads the global
 * list. The second test points Score-URL at a port nothing listens on and expects an "Error" text
 * on both forms. The helpers pick ports, write the JAD, read URLs and join a Form's items into one
 * string.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The score server is the stand-in from stubs/, started on a free port that a JAD of the test's
 * names as Score-URL.
 */
public class GlobalScoresTest
{
	@Test
	public void submittedScoreIsAnsweredAndListedInOrder() throws IOException
	{
		String url = "http://localhost:" + serve() + "/scores";
		get(url + "?name=Bo&score=40&country=Peru");
		get(url + "?name=Cy&score=5&country=Chile");

		ZombieAttack_M2 midlet = Phone.toGame(Phone.toMenu(Phone.start(jad(url), "memory")), 0);
		// Setting three fortified kills is the only change to the round, and it yields the score
		// of 15 that the submitted entry shows.
		midlet.gameCanvas.fortifiedKills = 3;
		Phone.loseRound(midlet);
		// Answering with '*' leads to submitting, so state 11 must follow.
		Phone.saveAs(midlet, Canvas.KEY_STAR, "Ann Lee");
		assertEquals(11, ZombieAttack_M2.state);

		// The answer comes on another thread; only a tick's SubmitForm.update puts it in place of
		// "Sending...".
		Phone.tickUntil(midlet, () -> text(midlet.submitForm).endsWith("Your rank: 2 of 3\n"));
		assertEquals("Ann Lee 15 Bangladesh\nYour rank: 2 of 3\n", text(midlet.submitForm));
		assertSame(midlet.submitForm, midlet.display.getCurrent());
		// commandAction ignores both of its arguments, so null is enough.
		midlet.submitForm.commandAction(null, midlet.submitForm);
		assertEquals(2, ZombieAttack_M2.state);

		// Item 4 opens state 24, and '#' returns from there. The index stays on item 4, so one
		// FIRE reopens state 24 and a second opens the global scorecard.
		MenuTest.select(midlet, 4);
		assertEquals(24, ZombieAttack_M2.state);
		midlet.menuScreen.keyPressed(Canvas.KEY_POUND);
		assertEquals(2, ZombieAttack_M2.state);
		Phone.menu(midlet, Canvas.FIRE);
		Phone.menu(midlet, Canvas.FIRE);
		assertEquals(12, ZombieAttack_M2.state);
		Phone.tickUntil(midlet, () -> text(midlet.globalScoreScreen).startsWith("1."));
		assertEquals("1. Bo 40 Peru\n2. Ann Lee 15 Bangladesh\n3. Cy 5 Chile\n", text(midlet.globalScoreScreen));
		midlet.globalScoreScreen.commandAction(null, midlet.globalScoreScreen);
		assertEquals(2, ZombieAttack_M2.state);
		// setCurrent takes effect asynchronously, so the switch back to the menu canvas is awaited
		// with ticks.
		Phone.tickUntil(midlet, () -> midlet.display.getCurrent() == midlet.menuScreen);
	}

	@Test
	public void withNoServerBothFormsShowTheError() throws IOException
	{
		// freePort has already closed its socket, so the connection is refused and fetch returns
		// its "Error: " text.
		ZombieAttack_M2 midlet = Phone.toMenu(Phone.start(jad("http://localhost:" + freePort() + "/scores"), "memory"));
		MenuTest.select(midlet, 4);
		Phone.menu(midlet, Canvas.FIRE);
		Phone.tickUntil(midlet, () -> text(midlet.globalScoreScreen).startsWith("Error"));

		// This skips the round: it sets state 11 directly and supplies the country that setEntry
		// reads.
		ZombieAttack_M2.state = 11;
		midlet.nameForm.country = "Peru";
		midlet.submitForm.setEntry(12, "Bo");
		Phone.tickUntil(midlet, () -> text(midlet.submitForm).contains("Error"));
		// update replaces only the last item, so the first item keeps the entry line.
		assertTrue(text(midlet.submitForm).startsWith("Bo 12 Peru\n"));
	}

	private static int freePort() throws IOException
	{
		// Port 0 lets the system choose any free port, and the socket closes before the number is
		// used.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Starts the stand-in score server and returns its port.
	 */
	private static int serve() throws IOException
	{
		int port = freePort();
		ScoreServer.main(new String[] {"" + port});
		return port;
	}

	private static String jad(String url) throws IOException
	{
		File jad = File.createTempFile("scores", ".jad");
		jad.deleteOnExit();
		// The regex's ".*" stops at the line end, so only the Score-URL value of the project JAD
		// changes.
		String text = new String(Files.readAllBytes(new File("ZombieAttack_M2.jad").toPath()), "UTF-8");
		Files.write(jad.toPath(), text.replaceAll("Score-URL: .*", "Score-URL: " + url).getBytes("UTF-8"));
		return jad.getPath();
	}

	private static void get(String url) throws IOException
	{
		// The whole answer is read so that the server completes each request before the next one.
		try (InputStream in = new URL(url).openStream()) {
			while (in.read() != -1) {
			}
		}
	}

	private static String text(Form form)
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < form.size(); i++)
		{
			text.append(((StringItem) form.get(i)).getText());
		}
		return text.toString();
	}
}
