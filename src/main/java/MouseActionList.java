import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The mouse actions (RuntimeMouseAction) of a painter, in file order.
 * .teq framing, as InfoSourceList: IFormat = multibyte count, then the items;
 * legacy = format version byte, count byte, then the items. Each item reads its own header.
 */
public class MouseActionList {
	protected Vector items = new Vector();

	public int getCount() {return items.size();}
	public RuntimeMouseAction get(int i) {return (RuntimeMouseAction) items.elementAt(i);}
	public void add(RuntimeMouseAction action) {items.addElement(action);}

	public void loadFromIFormat(DataInputStream in) {
		items = new Vector();
		int count = (int) TeqFileReader.readMultibyteValue(in);
		for (int i = 0; i < count; i++) {
			RuntimeMouseAction action = new RuntimeMouseAction();
			action.loadFromIFormat(in);
			add(action);
		}
	}

	public void loadFrom(DataInputStream in) throws IOException {
		items = new Vector();
		in.readByte(); // format version
		int count = in.readByte() & 0xff;
		for (int i = 0; i < count; i++) {
			RuntimeMouseAction action = new RuntimeMouseAction();
			action.loadFrom(in);
			add(action);
		}
	}
}
