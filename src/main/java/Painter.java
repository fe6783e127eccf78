import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * A page element that draws itself. configure() is the painters' paint entry: the box (x, y, w, h), fill and
 * outline colour, fill and outline on, the component drawn on, the drawing scale, the outline style and width.
 */
public interface Painter {
	void configure(Graphics g, int x, int y, int w, int h, Color fillColor, Color lineColor, boolean interiorTest, boolean outlineTest, Component c, int scale, int outlineStyle, int outlineWidth);
}
