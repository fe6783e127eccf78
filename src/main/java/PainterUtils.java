import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/** Drawing helpers of the painters: text in a box, 3D borders and bevels, icons. */
public class PainterUtils {

	public void drawText(Graphics g, String text, boolean pressed, boolean bevel, int x, int y, int w, int h, Color color, boolean centerH, boolean centerV, boolean right, boolean bottom, int inset) {
		Vector lines = new Vector();
		lines.addElement(text);
		drawTextLines(g, lines, pressed, bevel, x, y, w, h, color, centerH, centerV, right, bottom, inset);
	}

	// the lines aligned in the box less the inset; a pressed 3D button moves its text by one pixel
	public void drawTextLines(Graphics g, Vector lines, boolean pressed, boolean bevel, int x, int y, int w, int h, Color color, boolean centerH, boolean centerV, boolean right, boolean bottom, int inset) {
		FontMetrics fm = g.getFontMetrics();
		int lineHeight = fm.getAscent() + fm.getDescent();
		int shift = (pressed && bevel) ? 1 : 0;
		int ty = y + inset + fm.getAscent();
		if (centerV) ty = y + (h - lines.size() * lineHeight) / 2 + fm.getAscent();
		else if (bottom) ty = y + h - inset - lines.size() * lineHeight + fm.getAscent();
		g.setColor(color);
		for (int i = 0; i < lines.size(); i++) {
			String s = (String) lines.elementAt(i);
			int tx = x + inset;
			if (centerH) tx = x + (w - fm.stringWidth(s)) / 2;
			else if (right) tx = x + w - inset - fm.stringWidth(s);
			g.drawString(s, tx + shift, ty + shift + i * lineHeight);
		}
	}

	// 3D border of inset pixels: raised, sunken when pressed
	public void drawBorder(Graphics g, boolean pressed, int x, int y, int w, int h, Color color, int inset) {
		drawEdges(g, pressed, x, y, w, h, color, Math.max(1, inset));
	}

	// a button face
	public void drawBevel(Graphics g, String caption, boolean pressed, int x, int y, int w, int h) {
		g.setColor(Color.lightGray);
		g.fillRect(x, y, w, h);
		drawEdges(g, pressed, x, y, w, h, null, 2);
	}

	// icon 23: an arrow pointing down, in the current colour
	public void drawIcon(Graphics g, int icon, int x, int y, int w, int h, int style, boolean pressed) {
		if (icon == 23) {
			int s = Math.min(w, h) / 3;
			int cx = x + w / 2, cy = y + h / 2;
			g.fillPolygon(new int[] {cx - s, cx + s, cx}, new int[] {cy - s / 2, cy - s / 2, cy + s / 2}, 3);
		}
	}

	// sunken 3D frame
	public static void drawBevelOutline(Graphics g, String caption, int x, int y, int w, int h, Color color, Color shade) {
		drawEdges(g, true, x, y, w, h, color, 2);
	}

	protected static void drawEdges(Graphics g, boolean sunken, int x, int y, int w, int h, Color dark, int n) {
		Color shadow = (dark != null) ? dark : Color.gray;
		for (int i = 0; i < n; i++) {
			g.setColor(sunken ? shadow : Color.white);
			g.drawLine(x + i, y + i, x + w - 1 - i, y + i);
			g.drawLine(x + i, y + i, x + i, y + h - 1 - i);
			g.setColor(sunken ? Color.white : shadow);
			g.drawLine(x + i, y + h - 1 - i, x + w - 1 - i, y + h - 1 - i);
			g.drawLine(x + w - 1 - i, y + i, x + w - 1 - i, y + h - 1 - i);
		}
	}
}
