import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Title entry ("#t") of an IGraphicP chart file: "#t;text", drawn centred at the top of the plot.
 */
public class ChartTitle extends ChartElement {
	public String text = "";

	@Override
	public int load(String entry) {
		this.text = entry.substring(1).trim(); // after the separator that follows "#t"
		return 1;
	}

	@Override
	public void paint(Graphics g, double xScale, double yScale, int xOffset, int yOffset, double xMin, double yMin, double xMax, double yMax, Color c, int xLineStyle, int yLineStyle, int width, int height) {
		FontMetrics fm = g.getFontMetrics();
		g.setColor(this.lineColor != null ? this.lineColor : c);
		g.drawString(this.text, xOffset + (width - fm.stringWidth(this.text)) / 2, yOffset - height + fm.getAscent());
	}
}
