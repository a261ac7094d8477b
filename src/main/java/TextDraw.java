import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text from a bitmap font: one row of 95 equal cells holding ASCII 32 to 126, where '{' and
 * '}' are the page arrows. Align 20 centres the text on x, any other value starts it at x.
 */
final class TextDraw
{
	static Image normalFontImage, selectedFontImage;

	static
	{
		try {
			normalFontImage = Image.createImage("/font.png");
			selectedFontImage = Image.createImage("/selectedfont.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private TextDraw()
	{
	}

	static void drawText(Graphics g, String s, int x, int y, int align)
	{
		drawStyledText(g, s, x, y, align, 0, normalFontImage);
	}

	/**
	 * Draws s glyph by glyph, each cell cut out of fontImage by a clip, with spacing extra pixels
	 * between letters. Characters outside the font are drawn as spaces.
	 */
	static void drawStyledText(Graphics g, String s, int x, int y, int align, int spacing, Image fontImage)
	{
		int cell = fontImage.getWidth() / 95;
		int height = fontImage.getHeight();
		if (align == 20)
		{
			x -= (s.length() * (cell + spacing) - spacing) / 2;
		}
		int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
		for (int i = 0; i < s.length(); i++)
		{
			int glyph = s.charAt(i) - 32;
			if (glyph < 0 || glyph >= 95) glyph = 0;
			g.clipRect(x, y, cell, height);
			g.drawImage(fontImage, x - glyph * cell, y, Graphics.TOP | Graphics.LEFT);
			g.setClip(clipX, clipY, clipWidth, clipHeight);
			x += cell + spacing;
		}
	}
}
