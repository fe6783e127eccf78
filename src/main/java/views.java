import java.util.Vector;

/** The layers of a page (PainterInfo), in file order: index 0 is painted first. */
public class views {
	protected ChartView view;
	protected Vector layers = new Vector();

	public views(ChartView view) {
		this.view = view;
	}

	public int size() {return layers.size();}
	public PainterInfo getLayer(int i) {return (PainterInfo) layers.elementAt(i);}
	public void addPainterInfo(PainterInfo info) {layers.addElement(info);}
}
