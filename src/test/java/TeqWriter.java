import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;

/**
 * The tests' writer of .teq pages, in the IFormat (version 105) that TeqFileReader.parseTeq reads.
 *
 * Page: multibyte version 105, then one-byte markers, each with its content; the end is 35 255.
 *   3 pen (outline) colour r g b · 6 fill colour r g b · 22 text colour r g b · 4/5 fill off/on (layout flag) ·
 *   1/2 outline off/on (layout visible) · 30 outline style byte · 31 outline width byte · 32 font: multibyte style
 *   (|16: UTF name), multibyte size, UTF name · 16 page size: pair (w, h) · 23 painter.
 *   The layout markers are sticky: the reader keeps one layout and gives each painter a copy, so a painter gets
 *   every layout value set before it, by its own calls or by an earlier painter's.
 * Multibyte value: 0xxxxxxx | 10xxxxxx +1 byte | 110xxxxx +2 | 1110xxxx +3 (TeqFileReader.readMultibyteValue);
 * pair (readMultibytePair): two signed 11-bit values in 3 bytes (first 2 bits 00), or two 15-bit values in 4 bytes
 * (first 2 bits 01).
 * Painter (marker 23): multibyte flags (1 size and place, 16 depth, 8 name as UTF instead of id, 2 byte count;
 *   this writer always sets 1|16|2), pair (w, h), pair (x, y), depth (= the painter's mode), multibyte id of
 *   TeqFileReader.painterNameForId or UTF name, multibyte byte count of the body (the reader skips it for a
 *   class it cannot create), body.
 *   Body of a painter class (MPainter.loadFromIFormat): multibyte revision, multibyte file version, actions
 *   (MouseActionList: multibyte count, RuntimeMouseAction each), repaints (debugLabel: count, RuntimeRepaint each),
 *   F-key targets (EventList: count 0 here), then the class's own fields: XLineP its end point (pair),
 *   XPolygoneP/XPolylineP multibyte count and pairs.
 *   Body of the reader's own names (DEFAULTS): DefaultLineP end point as two ints, DefaultPolygoneP/PolylineP int
 *   count and 3-byte pairs, DefaultTextP UTF text and two int alignments, the others (IRoundRectangleP,
 *   IDegradeHP, ISphere4P, ...) nothing.
 * Repaint: multibyte flags, multibyte kind, source data point, condition. Action: multibyte flags, multibyte
 *   event, multibyte action, destination, source, infos (InfoSourceList: count, data points), flow condition.
 * Data point (InfoSourceNDestination): multibyte flags, multibyte type (index in InfoSourceNDestination.typeCodes),
 *   UTF value. Condition (ConditionLogic): multibyte flags, multibyte operator (0 ONE, 1 AND, 2 OR, 3 NOT,
 *   4 UNDEFINED = always true, 5 XOR), expressions: multibyte flags, multibyte type (1 Condition, 2 ConditionLogic),
 *   then the Condition (flags, operator, operand A, operand B) or the nested ConditionLogic.
 * The codes of repaint kinds, events, actions and comparison operators are the reader's: code() finds the number
 * the reader turns into the given name (RuntimeRepaint.paintSource, RuntimeMouseAction.mouseUpEvent, ...).
 */
public class TeqWriter {
	static final List<String> DEFAULTS = Arrays.asList("DefaultLineP", "IMoireP", "DefaultOvalP", "DefaultRectangleP",
			"IRoundRectangleP", "DefaultPolygoneP", "DefaultPolylineP", "IDegradeHP", "IDegradeVP", "ISphere2P", "ISphere4P",
			"DefaultTextP");
	/** a data point with no type (an unused source or destination) */
	public static final byte[] NONE = dp(InfoSourceNDestination.undefinedType, "");
	/** the condition that always holds (ConditionLogic UNDEFINED) */
	public static final byte[] ALWAYS = new B().mb(0).mb(4).bytes();

	final List<Object> parts = new ArrayList<Object>();

	public TeqWriter() {
		parts.add(new B().mb(105).bytes());
	}

	/** The page size (marker 16). */
	public TeqWriter size(int w, int h) {
		parts.add(new B().b(16).pair(w, h).bytes());
		return this;
	}

	/** The page colours: the reader takes the first fill and pen colours of the file as the page's background and foreground. */
	public TeqWriter background(Color fill, Color pen) {
		parts.add(new B().b(6).rgb(fill).b(3).rgb(pen).bytes());
		return this;
	}

	/** A painter by its id (TeqFileReader.painterNameForId) at x, y with size w, h. */
	public P painter(int id, int x, int y, int w, int h) {
		P p = new P(null, id, x, y, w, h);
		parts.add(p);
		return p;
	}

	/** A painter by name: a painter class name or one of the reader's own names (DEFAULTS). */
	public P painter(String name, int x, int y, int w, int h) {
		P p = new P(name, 0, x, y, w, h);
		parts.add(p);
		return p;
	}

	/** The page with its end marker. */
	public byte[] bytes() {
		B b = new B();
		for (Object o : parts) b.raw(o instanceof P ? ((P) o).bytes() : (byte[]) o);
		return b.b(35).b(255).bytes();
	}

	public File save(File f) throws IOException {
		Files.write(f.toPath(), bytes());
		return f;
	}

	/** One painter: its layout markers, header and body. */
	public static class P {
		final String name;
		final int id, x, y, w, h;
		int depth = 0;
		final B layout = new B();
		final List<byte[]> actions = new ArrayList<byte[]>(), repaints = new ArrayList<byte[]>();
		int[] points = null;
		String text = "";

		P(String name, int id, int x, int y, int w, int h) {
			this.name = name; this.id = id; this.x = x; this.y = y; this.w = w; this.h = h;
		}

		/** The depth, which the reader gives the painter as its mode (setLayer). */
		public P depth(int d) { depth = d; return this; }
		public P pen(Color c) { layout.b(3).rgb(c); return this; }
		public P fill(Color c) { layout.b(6).rgb(c); return this; }
		/** The text colour (marker 22): the reader makes it the pen colour, which the painters draw their text in. */
		public P text(Color c) { layout.b(22).rgb(c); return this; }
		/** Fill on/off (the layout flag: fill on in configure). */
		public P filled(boolean on) { layout.b(on ? 5 : 4); return this; }
		/** Outline on/off (the layout's visible: outline on in configure). */
		public P outlined(boolean on) { layout.b(on ? 2 : 1); return this; }
		public P outline(int style, int width) { layout.b(30).b(style).b(31).b(width); return this; }
		public P font(String fontName, int style, int size) { layout.b(32).mb(style | 16).mb(size).utf(fontName); return this; }

		/** A repaint of the kind (a RuntimeRepaint name) with its source data point, always applied. */
		public P repaint(String kind, byte[] source) { return repaint(kind, source, ALWAYS); }

		public P repaint(String kind, byte[] source, byte[] condition) {
			repaints.add(new B().mb(0).mb(repaintCode(kind)).raw(source, condition).bytes());
			return this;
		}

		/** A mouse action: event and action are RuntimeMouseAction names; infos are its extra data points. */
		public P action(String event, String action, byte[] source, byte[] destination, byte[] flow, byte[]... infos) {
			B b = new B().mb(0).mb(eventCode(event)).mb(actionCode(action)).raw(destination, source).mb(infos.length);
			for (byte[] i : infos) b.raw(i);
			actions.add(b.raw(flow).bytes());
			return this;
		}

		/** XLineP, DefaultLineP: the end point (a corner of the box). */
		public P end(int ex, int ey) { points = new int[] {ex, ey}; return this; }

		/** XPolygoneP, XPolylineP and their Default names: the points x0, y0, x1, y1, ... */
		public P points(int... xy) { points = xy; return this; }

		/** DefaultTextP: its text. */
		public P text(String t) { text = t; return this; }

		byte[] body() {
			B b = new B();
			String n = name == null ? TeqFileReader.painterNameForId(id) : name;
			if (DEFAULTS.contains(n)) {
				if (n.equals("DefaultLineP")) b.i32(points[0]).i32(points[1]);
				if (n.startsWith("DefaultPoly")) {
					b.i32(points.length / 2);
					for (int i = 0; i < points.length; i += 2) b.pair(points[i], points[i + 1]); // readPair: the 3-byte form
				}
				if (n.equals("DefaultTextP")) b.utf(text).i32(0).i32(0);
				return b.bytes();
			}
			b.mb(0).mb(0).mb(actions.size());
			for (byte[] a : actions) b.raw(a);
			b.mb(repaints.size());
			for (byte[] r : repaints) b.raw(r);
			b.mb(0);
			if (n.equals("XLineP")) b.pair(points[0], points[1]);
			if (n.equals("XPolygoneP") || n.equals("XPolylineP")) {
				b.mb(points.length / 2);
				for (int i = 0; i < points.length; i += 2) b.pair(points[i], points[i + 1]);
			}
			return b.bytes();
		}

		byte[] bytes() {
			byte[] body = body();
			B b = new B().raw(layout.bytes()).b(23).mb(1 | 2 | 16 | (name != null ? 8 : 0)).pair(w, h).pair(x, y).mb(depth);
			if (name != null) b.utf(name);
			else b.mb(id);
			return b.mb(body.length).raw(body).bytes();
		}
	}

	// ---- data points and conditions

	/** A data point of the type (an InfoSourceNDestination type name) and value. */
	public static byte[] dp(String type, String value) {
		return new B().mb(0).mb(Arrays.asList(InfoSourceNDestination.typeCodes).indexOf(type)).utf(value).bytes();
	}

	public static byte[] ppo(String name) { return dp(InfoSourceNDestination.ppoType, name); }
	public static byte[] container(String name) { return dp(InfoSourceNDestination.containerType, name); }
	public static byte[] str(String text) { return dp(InfoSourceNDestination.stringType, text); }

	/** The condition "a op b", op a Condition operator name (Condition.equalOp, ...). */
	public static byte[] cond(byte[] a, String op, byte[] b) {
		return new B().mb(0).mb(0).mb(0).mb(1).mb(0).mb(conditionCode(op)).raw(a, b).bytes();
	}

	public static byte[] not(byte[] c) { return logic(3, c); }
	public static byte[] and(byte[] c1, byte[] c2) { return logic(1, c1, c2); }
	public static byte[] or(byte[] c1, byte[] c2) { return logic(2, c1, c2); }

	static byte[] logic(int op, byte[]... conditions) {
		B b = new B().mb(0).mb(op);
		for (byte[] c : conditions) b.mb(0).mb(2).raw(c);
		return b.bytes();
	}

	// ---- the reader's codes

	/** The code (0..127) the reader decodes to name. */
	static int code(String name, IntFunction<String> decode) {
		for (int c = 0; c < 128; c++)
			if (name.equals(decode.apply(c))) return c;
		throw new IllegalArgumentException("the reader has no code for " + name);
	}

	static DataInputStream in(B b) {
		return new DataInputStream(new ByteArrayInputStream(b.bytes()));
	}

	static int repaintCode(String kind) {
		return code(kind, c -> { RuntimeRepaint r = new RuntimeRepaint(); r.loadFromIFormat(in(new B().mb(0).mb(c).raw(NONE, ALWAYS))); return r.source; });
	}

	static int eventCode(String event) {
		return code(event, c -> { RuntimeMouseAction a = new RuntimeMouseAction(); a.loadFromIFormat(in(new B().mb(0).mb(c).mb(0).raw(NONE, NONE).mb(0).raw(ALWAYS))); return a.eventName; });
	}

	static int actionCode(String action) {
		return code(action, c -> { RuntimeMouseAction a = new RuntimeMouseAction(); a.loadFromIFormat(in(new B().mb(0).mb(0).mb(c).raw(NONE, NONE).mb(0).raw(ALWAYS))); return a.actionName; });
	}

	static int conditionCode(String op) {
		return code(op, c -> { Condition k = new Condition(); k.loadFromIFormat4(in(new B().mb(0).mb(c).raw(NONE, NONE))); return k.operatorName; });
	}

	/** Bytes in the reader's encodings. */
	static class B extends ByteArrayOutputStream {
		B b(int v) { write(v); return this; }
		byte[] bytes() { return toByteArray(); }
		B raw(byte[]... parts) { for (byte[] p : parts) write(p, 0, p.length); return this; }
		B rgb(Color c) { return b(c.getRed()).b(c.getGreen()).b(c.getBlue()); }
		B i32(int v) { return b(v >>> 24).b(v >>> 16).b(v >>> 8).b(v); }

		B mb(long v) {
			if (v < 0x80) return b((int) v);
			if (v < 0x4000) return b(0x80 | (int) (v >> 8)).b((int) v);
			if (v < 0x200000) return b(0xC0 | (int) (v >> 16)).b((int) (v >> 8)).b((int) v);
			return b(0xE0 | (int) (v >> 24)).b((int) (v >> 16)).b((int) (v >> 8)).b((int) v);
		}

		B pair(int a, int b) {
			if (a >= -1024 && a < 1024 && b >= -1024 && b < 1024) {
				int v = ((a & 0x7FF) << 11) | (b & 0x7FF);
				return b(v >> 16).b(v >> 8).b(v);
			}
			return b(0x40 | (a >> 9)).b(a >> 1).b(((a & 1) << 7) | (b >> 8)).b(b);
		}

		B utf(String s) {
			try {
				new DataOutputStream(this).writeUTF(s);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			return this;
		}
	}
}
