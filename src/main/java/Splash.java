import javax.microedition.lcdui.Image;

/**
 * The logo shown after the loading bar and before each new game. mode is 1 when the logo loaded
 * and 0 when there is none to show.
 */
final class Splash
{
	int mode, shownCount;
	Image logoImage;

	Splash()
	{
		try {
			logoImage = Image.createImage("/logo.png");
			mode = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void release()
	{
		logoImage = null;
	}
}
