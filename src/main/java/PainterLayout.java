/*
 * Plain holder of getters and setters; getState gives the copy each painter keeps, so later
 * changes to the reader's layout don't reach painters already made. Several getters return the
 * same fields under a second name.
 */
import java.awt.Color;
import java.awt.Font;

/**
 * Place, size and drawing state of one painter: pen (outline) and fill colour, fill on (flag), outline on
 * (visible), outline style and width, font. The .teq reader keeps one and gives each painter a copy (getState()).
 */
public class PainterLayout {
	public int x = 0;
	public int y = 0;
	public int width = 10;
	public int height = 10;
	protected Color penColor = Color.black;
	protected Color color = Color.white;
	protected boolean flag = false;
	protected boolean visible = true;
	protected int outlineStyle = 0;
	protected int outlineWidth = 1;
	protected Font font = new Font("Arial", Font.PLAIN, 12);
	protected PainterInfo info = null;

	public PainterLayout() {
	}

	/**
	 * Arguments run width, y, x, then the styles, then height; getState passes them in this order,
	 * so any new caller must follow it, or x, y and the size get swapped.
	 */
	public PainterLayout(int width, int y, int x, Color penColor, Color color, boolean flag, boolean visible, int outlineStyle, int outlineWidth, Font font, PainterInfo info, int height) {
		this.width = width; this.y = y; this.x = x; this.penColor = penColor; this.color = color; this.flag = flag;
		this.visible = visible; this.outlineStyle = outlineStyle; this.outlineWidth = outlineWidth; this.font = font;
		this.info = info; this.height = height;
	}

	/**
	 * The copy is a new object, but the colours, font and info are the same references; Color and
	 * Font can't be changed, while info stays shared.
	 */
	public PainterLayout getState() {
		return new PainterLayout(width, y, x, penColor, color, flag, visible, outlineStyle, outlineWidth, font, info, height);
	}

	public void setPainterInfo(PainterInfo info) {this.info = info;}
	public int getX() {return x;}
	public int getY() {return y;}
	public int getWidth() {return width;}
	public int getHeight() {return height;}
	/**
	 * Same values as getWidth and getHeight.
	 */
	public int getWidthFlag() {return width;}
	public int getHeightFlag() {return height;}
	public void setWidth(int value) {width = value;}
	public void setHeight(int value) {height = value;}
	// the position read after the size
	public void setOffsetWidth(int value) {x = value;}
	/**
	 * Sets y, as setOffsetWidth sets x.
	 */
	public void setOffsetHeight(int value) {y = value;}
	public Color getPenColor() {return penColor;}
	public void setPenColor(Color c) {penColor = c;}
	public Color getColor() {return color;}
	public void setColor(Color c) {color = c;}
	public boolean getFlag() {return flag;}
	public void setFlag(boolean value) {flag = value;}
	public boolean isVisible() {return visible;}
	public void setVisible(boolean value) {visible = value;}
	public int getOutlineStyle() {return outlineStyle;}
	public void setOutlineStyle(int value) {outlineStyle = value;}
	public int getOutlineWidth() {return outlineWidth;}
	public void setOutlineWidth(int value) {outlineWidth = value;}
	public Font getFont() {return font;}
	public void setFont(Font f) {font = f;}
	/**
	 * ParamH to ParamM and ParamD return the pen colour, fill colour, fill flag, outline flag,
	 * outline style and width, and font.
	 */
	public Color getParamH() {return penColor;}
	public Color getParamI() {return color;}
	public boolean getParamJ() {return flag;}
	public boolean getParamK() {return visible;}
	public int getParamL() {return outlineStyle;}
	public int getParamM() {return outlineWidth;}
	public Font getParamD() {return font;}
}
