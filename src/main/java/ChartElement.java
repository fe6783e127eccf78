import java.awt.Color;
import java.awt.Graphics;

/**
 * Base of the entries of an IGraphicP chart (Curve, AxisUnit, ChartText, ChartTitle):
 * object type, value range, colour, line styles, load of one chart file entry and paint.
 */
public class ChartElement {
	public int objectType = 0;
	public Region region = new Region(0.0D, 0.0D, 0.0D, 0.0D);
	public Color lineColor = null; // null: the colour given to paint()
	public int lineXIndex = -1, lineYIndex = -1; // -1: the graphic's line styles

	public ChartElement() {
	}

	public ChartElement(int objectType, int classID, String name, String categ) {
		this.objectType = objectType;
	}

	/**
	 * Loads the entry from the text of one chart file entry.
	 * @return -1 when the entry is not accepted
	 */
	public int load(String entry) {
		return -1;
	}

	public void paint(Graphics g, double xScale, double yScale, int xOffset, int yOffset, double xMin, double yMin, double xMax, double yMax, Color c, int xLineStyle, int yLineStyle, int width, int height) {
	}

	public void setColor(Color c) {
		this.lineColor = c;
	}

	public Color getColor() {
		return this.lineColor;
	}

	public Region getRange() {
		return this.region;
	}
}
