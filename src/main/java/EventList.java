import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The F1..F3 key targets (FKeyTargetEvent) of a painter. The painters' constructors add one entry per key;
 * loading fills the entries in order (adding entries past them).
 * .teq framing, as InfoSourceList: IFormat = multibyte count, then the items;
 * legacy = format version byte, count byte, then the items. Each item reads its own flags and target.
 */
public class EventList {
	public static final String KEY_F1 = "F1 KEY";
	public static final String KEY_F2 = "F2 KEY";
	public static final String KEY_F3 = "F3 KEY";

	public Vector eventItems = new Vector();

	public void addEvent(FKeyTargetEvent event) {eventItems.addElement(event);}

	protected FKeyTargetEvent entry(int i) {
		if (i >= eventItems.size()) addEvent(new FKeyTargetEvent());
		return (FKeyTargetEvent) eventItems.elementAt(i);
	}

	public void loadFromIFormat(DataInputStream in) {
		int count = (int) TeqFileReader.readMultibyteValue(in);
		for (int i = 0; i < count; i++) entry(i).loadFromIFormat(in);
	}

	public void loadFrom(DataInputStream in) throws IOException {
		in.readByte(); // format version
		int count = in.readByte() & 0xff;
		for (int i = 0; i < count; i++) entry(i).loadFrom(in);
	}
}
