/*
 * Loads the layers of a background .teq page as painters and draws them. loadBackPainters reads
 * from a URL under an applet and from the file otherwise; drawPainters then configures each
 * painter from its own layout. The background file must be set before loading, since its name is
 * read there.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.io.File;
import java.net.URL;
import java.util.Vector;

/** The painters of a background page (.teq) drawn under a page. */
public class BackgroundPainters {
	protected boolean enabled = true;
	protected File backgroundFile = null;
	protected Vector painters = new Vector(); // of PainterInfo

	public void setEnabled(boolean value) {enabled = value;}
	public boolean isEnabled() {return enabled;}
	public void setBackgroundFile(File f) {backgroundFile = f;}
	public Vector getPainters() {return painters;}

	// loads the background page, resolved as Picture resolves a page
	public void loadBackPainters() {
		// A new vector, so a failed read keeps none of the previous page's painters, only those
		// added before the failure.
		painters = new Vector();
		try {
			TeqFileReader reader;
			if (Defines.applet != null) {
				URL url = null;
				// With a current page known, the URL is the settings' protocol, "//", the page and
				// the file name; else the applet's document base resolves the name.
				if (Defines.spiderEditorSettings != null && Defines.currentPage != null && Defines.currentPage.length() > 0)
					url = new URL(Defines.spiderEditorSettings.protocol + "//" + Defines.currentPage + "/" + backgroundFile.getName());
				if (url == null) url = new URL(Defines.applet.getDocumentBase(), backgroundFile.getName());
				reader = new TeqFileReader(url);
			} else {
				reader = new TeqFileReader(backgroundFile);
			}
			views layers = reader.getModel().getLayers();
			for (int i = 0; i < layers.size(); i++) painters.addElement(layers.getLayer(i));
		} catch (Exception e) {
			System.out.println("! BackgroundPainters.loadBackPainters() failed, " + e.toString());
		}
	}

	public void drawPainters(Graphics g, Component c) {
		for (int i = 0; i < painters.size(); i++) {
			PainterInfo info = (PainterInfo) painters.elementAt(i);
			PainterLayout l = info.getLayout();
			info.getPainter().configure(g, l.getX(), l.getY(), l.getWidth(), l.getHeight(), l.getColor(), l.getPenColor(), l.getFlag(), l.isVisible(), c, ChartView.baseScale, l.getOutlineStyle(), l.getOutlineWidth());
		}
	}
}
