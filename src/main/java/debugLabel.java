import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The repaints (RuntimeRepaint) of a painter, in file order.
 * .teq framing, as InfoSourceList: IFormat = multibyte count, then the items;
 * legacy = format version byte, count byte, then the items. Each item reads its own header.
 */
public class debugLabel {
	protected Vector items = new Vector();

	public int getCount() {return items.size();}
	public RuntimeRepaint get(int i) {return (RuntimeRepaint) items.elementAt(i);}
	public void addRepaint(RuntimeRepaint repaint) {items.addElement(repaint);}

	public void loadFromIFormat(DataInputStream in) {
		items = new Vector();
		int count = (int) TeqFileReader.readMultibyteValue(in);
		for (int i = 0; i < count; i++) {
			RuntimeRepaint repaint = new RuntimeRepaint();
			repaint.loadFromIFormat(in);
			addRepaint(repaint);
		}
	}

	public void loadFrom(DataInputStream in) throws IOException {
		items = new Vector();
		in.readByte(); // format version
		int count = in.readByte() & 0xff;
		for (int i = 0; i < count; i++) {
			RuntimeRepaint repaint = new RuntimeRepaint();
			repaint.loadFrom(in);
			addRepaint(repaint);
		}
	}
}
