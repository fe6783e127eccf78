/*
 * Paints a filled oval in the offset painter box, shaded by a radial gradient from interiorColor
 * to outlineColor, and outlines it in outlineColor when hasOutlineOnCondition is set; hidden
 * painters and boxes narrower or lower than 2 pixels are skipped.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;

/** Painter kind 14: a sphere in the painter's box, shaded from the fill colour (light, upper left) to the outline colour. */
public class XSphere2P extends MPainter implements EPainter {
	@Override
	public void configure(Graphics g, int xp, int yp, int wp, int hp, Color fillColor, Color lineColor, boolean interiorTest, boolean outlineTest, Component c, int scale, int style, int lineWidth) {
		super.configure(g, xp, yp, wp, hp, fillColor, lineColor, interiorTest, outlineTest, c, scale, style, lineWidth);
		int x = xp + xOffset;
		int y = yp + yOffset;
		int w = wp + wOffset;
		int h = hp + hOffset;
		if (hidePainter || hidePainterGroup || w < 2 || h < 2)
			return;
		try {
			// A copy of g takes the gradient paint, so the caller's Graphics keeps its paint; the
			// copy is disposed after drawing.
			Graphics2D g2d = (Graphics2D) g.create();
			// For w=90, h=60 the gradient centres at (x+30, y+20) with radius 67.5.
			g2d.setPaint(new RadialGradientPaint(x + w / 3f, y + h / 3f, Math.max(w, h) * 0.75f, new float[] {0f, 1f}, new Color[] {interiorColor, outlineColor}));
			g2d.fillOval(x, y, w, h);
			if (hasOutlineOnCondition) {
				g2d.setColor(outlineColor);
				g2d.drawOval(x, y, w, h);
			}
			g2d.dispose();
		} catch (Exception e) {
			System.out.println("Exception in XSphere2P.paint() " + e.getMessage());
		}
	}
}
