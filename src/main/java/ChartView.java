/*
 * Holds a drawing's layers, its background painters and its display settings, and paints them onto
 * a Graphics. paint first runs every background painter in items, but only when no applet is set.
 * It then walks the layers in order and configures each painter from its layout and the static
 * baseScale. Outside an applet it also resizes polygon and polyline layouts to their corners'
 * bounding box. hitTest and layersAt answer whether, and which, layers contain a point. Most
 * setters raise the modified flag; setOriginX and setZoom do not.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.io.File;
import java.util.Vector;

public class ChartView {
	protected File file = null;
	protected views layers;
	public static int baseScale = 1;

	/**
	 * Set to true by the colour, size, font and file setters; nothing shown here clears it.
	 */
	protected boolean modified = false;
	protected Color foreColor = Color.black;
	protected Color backColor = Color.white;
	protected int width = 300;
	protected int height = 300;
	protected Font font = new Font("Arial", Font.PLAIN, 12);
	protected int originX = 0;
	protected int zoom = 1;
	protected TeqFileReader owner = null;
	protected TeqFileWriterInterface writer = null;
	/**
	 * Expected to contain only BackgroundPainters; paint and releaseAll cast each element and skip
	 * null ones.
	 */
	protected Vector items = new Vector();

	public ChartView() {
		layers = new views(this);
	}
	public void setOriginX(int value) {originX = value;}
	public void setZoom(int value) {zoom = value;}
	public Vector getItems() {return items;}
	public views getLayers() {return layers;}
	public void setFile(File c) {file = c; modified = true;}
	
	public void setForeColor(Color c) {
		foreColor = c;
		modified = true;
	}

	public Color getBackColor() {
		return backColor;
	}

	public void setBackColor(Color c) {
		backColor = c;
		modified = true;
	}

	public void setWidth(int c) {width = c; modified = true;}
	public void setHeight(int c) {height = c; modified = true;}
	public Font getFont() {return font;}
	public void setFont(Font c) {font = c; modified = true;}

	public boolean hitTest(int x, int y) {
		boolean ret = false;
		// Scans from the last layer down to the first and stops at the first layer whose area
		// contains the point.
		for (int i = layers.size(); !ret && i > 0; i--) {
			ret = layers.getLayer(i - 1).containsCoordinates(x, y);
		}
		return ret;
	}
	
	public void paint(Graphics g, Component c) {
		g.setColor(this.getBackColor());
		// A font with a blank name is not applied, so the Graphics keeps its current font; each
		// layer repeats this check with its own layout font.
		if (this.font.getName().trim().length() > 0) g.setFont(this.getFont());
		if (Defines.applet == null) {
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					BackgroundPainters oBackgroundPainters = (BackgroundPainters) items.elementAt(i);
					if (oBackgroundPainters != null) {
						oBackgroundPainters.drawPainters(g, c);
					}
				}
			}
		}
		for (int i = 0; i < layers.size(); i++) {
			PainterInfo info = layers.getLayer(i);
			Painter painter = info.getPainter();
			PainterLayout layout = info.getLayout();
			if (layout.getFont().getName().trim().length() > 0) g.setFont(layout.getFont());
			// baseScale is static, so every view paints with the same scale.
			painter.configure(g, layout.getX(), layout.getY(), layout.getWidth(), layout.getHeight(), layout.getColor(), layout.getPenColor(), layout.getFlag(), layout.isVisible(), c, ChartView.baseScale, layout.getOutlineStyle(), layout.getOutlineWidth());
			if (Defines.applet == null) {
				// polygons and polylines take their size from their corners
				if (painter instanceof XPolygoneP) {
					XPolygoneP oXPolygoneP = (XPolygoneP)painter;
					// The layout takes the painter's corner extent. For example, corners (10,5)
					// and (40,25) give a 30 by 20 layout. This happens after configure, so the new
					// size is used from the next paint.
					int newWidth = (oXPolygoneP.getMaxCorner().x - oXPolygoneP.getMinCorner().x);
					int newHeight = (oXPolygoneP.getMaxCorner().y - oXPolygoneP.getMinCorner().y);
					layout.setHeight(newHeight);
					layout.setWidth(newWidth);
				} else if (painter instanceof XPolylineP) {
					XPolylineP oXPolylineP = (XPolylineP)painter;
					int newWidth = (oXPolylineP.getMaxCorner().x - oXPolylineP.getMinCorner().x);
					int newHeight = (oXPolylineP.getMaxCorner().y - oXPolylineP.getMinCorner().y);
					layout.setHeight(newHeight);
					layout.setWidth(newWidth);
				}
			}
		}
	}
	
	public Vector layersAt(int x, int y) {
		Vector ret = new Vector();
		// The hitTest check is only an early exit. The result lists every containing layer in
		// order from the first to the last, not just the top one.
		if (hitTest(x, y)) {
			PainterInfo pi;
			for (int i = 0; i < layers.size(); i++) {
				pi = layers.getLayer(i);
				if (pi.containsCoordinates(x, y)) ret.addElement(pi);
			}
		}
		return ret;
	}

	public void releaseAll() {
		int ibp;
		BackgroundPainters oBackgroundPainters = null;
		if (items != null && items.size() > 0) {
			// Walks items backwards and calls loadBackPainters on each non-null entry through
			// release.
			for (ibp = items.size() - 1; ibp >= 0; ibp--) {
				oBackgroundPainters = (BackgroundPainters)items.elementAt(ibp);
				if (oBackgroundPainters != null) release(oBackgroundPainters);
			}
		}
	}

	public void release(BackgroundPainters oBackgroundPainters) {
		oBackgroundPainters.loadBackPainters();
	}

}
