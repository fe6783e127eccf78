import java.awt.Color;
import java.awt.Graphics;

/**
 * The vertical scroll bar of a table (FileViewerP), in the table content's coordinates: an arrow box at the top
 * and at the bottom, the thumb in the track between them.
 */
public class VerticalScroller {
	protected int x = 0, y = 0, width = 20, height = 0, arrowSize = 20;
	protected int selected = 0, pageSize = 0, total = 0, first = 0;

	public void setX(int value) {x = value;}
	public void setY(int value) {y = value;}
	public void setHeight(int value) {height = value;}
	public void setWidth(int value) {width = value;}
	public void setArrowSize(int value) {arrowSize = value;}
	public void setSelected(int row) {selected = row;}
	// rows shown at once
	public void setPageSize(int rows) {pageSize = rows;}
	public int getPageSize() {return pageSize;}
	// all rows
	public void setTotal(int rows) {total = rows;}
	public int getTotal() {return total;}
	public void setFirst(int row) {first = row;}
	public int getHeight() {return height;}

	public boolean containsCoordinates(int px, int py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	// "up" scrolls the text up (FileViewerP shows later rows): the bottom box; "down" is the top box
	public boolean isUpArrow(int px, int py) {return containsCoordinates(px, py) && py >= y + height - arrowSize;}
	public boolean isDownArrow(int px, int py) {return containsCoordinates(px, py) && py < y + arrowSize;}

	public void paint(Graphics g, boolean upPressed, boolean downPressed, Color color) {
		int track = height - 2 * arrowSize;
		// The thumb length is track * pageSize / total, kept between 4 and the track. With height
		// 100 and arrows of 20 the track is 60, and 5 of 30 rows give 10. With no rows the thumb
		// fills the track.
		int thumb = (total > 0) ? Math.max(4, Math.min(track, track * pageSize / total)) : track;
		// The offset scales first over the rows that can scroll: first 25 of 30 with a page of 5
		// gives (60-10)*25/25 = 50, the thumb at the track's end. With all rows visible the offset
		// is 0 and there is no division by zero.
		int thumbY = (total > pageSize) ? (track - thumb) * first / (total - pageSize) : 0;
		g.setColor(color);
		g.drawRect(x, y, width - 1, height - 1);
		// The top box is the "down" box, drawn with its tip pointing up (up = true).
		arrow(g, y, downPressed, true);
		arrow(g, y + height - arrowSize, upPressed, false);
		// The offset is clamped so that a first row outside 0..total-pageSize still draws inside
		// the track.
		g.fillRect(x + 2, y + arrowSize + Math.max(0, Math.min(track - thumb, thumbY)), width - 4, thumb);
	}

	protected void arrow(Graphics g, int top, boolean pressed, boolean up) {
		g.drawRect(x, top, width - 1, arrowSize - 1);
		// A pressed box is filled whole, which hides its triangle.
		if (pressed) g.fillRect(x, top, width, arrowSize);
		else {
			int tip = up ? top + arrowSize / 4 : top + arrowSize * 3 / 4, base = up ? top + arrowSize * 3 / 4 : top + arrowSize / 4;
			g.fillPolygon(new int[] {x + width / 4, x + width * 3 / 4, x + width / 2}, new int[] {base, base, tip}, 3);
		}
	}
}
