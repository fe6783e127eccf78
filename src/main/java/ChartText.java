import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

/**
 * Text entry ("#d") of an IGraphicP chart file: "#d;l;x,y;text" (IGraphicP loads what follows "#d;l;").
 * The text is drawn at the chart point (x, y): starting there when leftAligned ('l'), else ending there.
 */
public class ChartText extends ChartElement {
	public boolean leftAligned = false;
	public double x = 0, y = 0;
	public String text = "";

	@Override
	public int load(String entry) {
		try {
			StringTokenizer st = new StringTokenizer(entry, "\t\n\r\f;");
			StringTokenizer point = new StringTokenizer(st.nextToken(), ",");
			this.x = Double.valueOf(point.nextToken().trim()).doubleValue();
			this.y = Double.valueOf(point.nextToken().trim()).doubleValue();
			this.text = st.hasMoreTokens() ? st.nextToken() : "";
			return 1;
		} catch (Exception e) {
			System.out.println("! ChartText.load() failed, " + e.toString());
			return -1;
		}
	}

	@Override
	public void paint(Graphics g, double xScale, double yScale, int xOffset, int yOffset, double xMin, double yMin, double xMax, double yMax, Color c, int xLineStyle, int yLineStyle, int width, int height) {
		g.setColor(this.lineColor != null ? this.lineColor : c);
		int px = xOffset + (int) Math.round(xScale * (this.x - xMin));
		if (!this.leftAligned)
			px -= g.getFontMetrics().stringWidth(this.text);
		g.drawString(this.text, px, yOffset - (int) Math.round(yScale * (this.y - yMin)));
	}
}
