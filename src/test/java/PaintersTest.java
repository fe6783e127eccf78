/*
 * Builds .teq pages with TeqWriter, saves each to a temporary file and reads it back through
 * TeqFileReader, then checks the resulting ChartView: its painter classes and layouts, the repaint
 * and mouse-action entries with their nested conditions, and pixels painted into an image. Every
 * test runs after the static Defines fields are cleared, and then writes a page, loads it, and
 * asserts on it or paints it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Before;
import org.junit.Test;

/** A .teq page of every painter kind loads through TeqFileReader (editor path) and paints. */
public class PaintersTest {
	static final Color RED = new Color(200, 0, 0), BLUE = new Color(0, 0, 200);

	/**
	 * Runs before each test, so a value left in the static Defines fields by an earlier test
	 * cannot change how a page is read or painted.
	 */
	@Before
	public void editorPath() {
		Defines.applet = null; // no applet: TeqFileReader's and the painters' editor path
		Defines.master = null;
	}

	/**
	 * Writes the page bytes to a new temporary file, marks the file for deletion on JVM exit, and
	 * returns the model the reader builds from it.
	 */
	static ChartView load(TeqWriter w) throws Exception {
		File f = w.save(File.createTempFile("page", ".teq"));
		f.deleteOnExit();
		return new TeqFileReader(f).getModel();
	}

	/**
	 * Masks off the alpha byte, which getRGB reports for a TYPE_INT_RGB image, so a pixel can be
	 * compared with a plain 24-bit colour such as 0xFFFFFF.
	 */
	static int rgb(BufferedImage img, int x, int y) {
		return img.getRGB(x, y) & 0xFFFFFF;
	}

	@Test
	public void everyPainterKindLoadsWithItsPlaceAndPaints() throws Exception {
		TeqWriter w = new TeqWriter().size(420, 300);
		// Fifteen ids, so the grid below fills three full rows of four and a fourth row of three.
		int[] ids = {1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16};
		for (int i = 0; i < ids.length; i++) {
			// Four columns 100 apart and rows 70 apart: i = 14 gives column 2, row 3, so x = 210
			// and y = 220, and its 80 by 50 box still ends inside the 420 by 300 page.
			int x = 10 + (i % 4) * 100, y = 10 + (i / 4) * 70;
			TeqWriter.P p = w.painter(ids[i], x, y, 80, 50);
			// Layout markers stay set for the painters after this one, so the blue pen also
			// reaches the line checked below.
			if (ids[i] == 1) p.pen(BLUE).fill(RED).text(BLUE).filled(true).outlined(false); // a text colour changes no fill
			if (ids[i] == 2) p.outlined(true).end(x, y); // from the top left corner to the bottom right one
			// A triangle inside the box: the top left corner, the top right corner and the middle
			// of the bottom edge.
			if (ids[i] == 8 || ids[i] == 13) p.points(x, y, x + 80, y, x + 40, y + 50);
		}
		ChartView view = load(w);

		assertEquals(ids.length, view.getLayers().size());
		assertEquals(RED, view.getBackColor()); // the first fill colour is the page's
		for (int i = 0; i < ids.length; i++) {
			PainterInfo info = view.getLayers().getLayer(i);
			PainterLayout l = info.getLayout();
			// Used as the assertion message, so a failure names the painter kind.
			String where = TeqFileReader.painterNameForId(ids[i]);
			assertEquals(where, TeqFileReader.painterNameForId(ids[i]), info.getPainter().getClass().getName());
			assertEquals(where, 10 + (i % 4) * 100, l.getX());
			assertEquals(where, 10 + (i / 4) * 70, l.getY());
			assertEquals(where, 80, l.getWidth());
			assertEquals(where, 50, l.getHeight());
		}

		// A white background lets the pixel checks below tell paint from empty page.
		BufferedImage img = new BufferedImage(420, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 420, 300);
		Frame frame = new Frame(); // a displayable component: XMoireP draws through c.createImage
		frame.addNotify();
		view.paint(g, frame);
		frame.dispose();
		g.dispose();
		// (50, 35) lies inside the first box, which spans 10 to 90 across and 10 to 60 down.
		assertEquals(RED.getRGB() & 0xFFFFFF, rgb(img, 50, 35)); // inside the rectangle
		assertEquals(BLUE.getRGB() & 0xFFFFFF, rgb(img, 110 + 40, 10 + 25)); // the line's middle
		// At x = 170 the diagonal from (110, 10) to (190, 60) is at y = 10 + 60 * 50 / 80 = 47.5,
		// so y = 20 is well clear of it.
		assertEquals(0xFFFFFF, rgb(img, 110 + 60, 10 + 10)); // beside the line
	}

	@Test
	public void repaintsActionsAndConditionsComeBackAsWritten() throws Exception {
		TeqWriter w = new TeqWriter();
		// One condition reused in a repaint and, twice, inside the action's flow.
		byte[] alarm = TeqWriter.cond(TeqWriter.ppo("Alarm"), Condition.equalOp, TeqWriter.str("1"));
		w.painter(3, 10, 10, 80, 30).depth(3)
				.repaint(RuntimeRepaint.paintSource, TeqWriter.ppo("Temp"))
				.repaint(RuntimeRepaint.useInteriorColor, TeqWriter.str("0,255,0"), alarm)
				.action(RuntimeMouseAction.mouseUpEvent, RuntimeMouseAction.writeSourceToDest, TeqWriter.str("5"),
						TeqWriter.ppo("Set"), TeqWriter.and(alarm, TeqWriter.not(alarm)), TeqWriter.str("a"), TeqWriter.str("b"));
		w.painter(2, 100, 10, 40, 40).end(140, 10);
		// Layer 0 is the first painter written.
		MPainter button = (MPainter) load(w).getLayers().getLayer(0).getPainter();

		assertEquals(2, button.entries.getCount()); // depth 3: no USE 3D FRAME added
		RuntimeRepaint paint = button.entries.get(0), colour = button.entries.get(1);
		assertEquals(RuntimeRepaint.paintSource, paint.source);
		assertEquals(InfoSourceNDestination.ppoType, paint.painter.valueType);
		assertEquals("Temp", paint.painter.value);
		// A repaint written without a condition gets ALWAYS, which reads back as UNDEFINED.
		assertEquals(ConditionLogic.UNDEFINED, paint.painterGroup.operator);
		assertEquals(RuntimeRepaint.useInteriorColor, colour.source);
		assertEquals("0,255,0", colour.painter.value);
		assertEquals(ConditionLogic.ONE, colour.painterGroup.operator);
		Condition c = (Condition) colour.painterGroup.firstExpr.condition;
		assertEquals(Condition.equalOp, c.operatorName);
		assertEquals("Alarm", c.operandA.value);
		assertEquals(InfoSourceNDestination.stringType, c.operandB.valueType);

		assertEquals(1, button.controls.getCount());
		RuntimeMouseAction a = button.controls.get(0);
		assertEquals(RuntimeMouseAction.mouseUpEvent, a.eventName);
		assertEquals(RuntimeMouseAction.writeSourceToDest, a.actionName);
		// The writer puts the destination before the source, and the reader still puts each in its
		// own field.
		assertEquals("5", a.source.value);
		assertEquals("Set", a.destination.value);
		assertEquals(2, a.actionInfos.getCount());
		assertEquals("b", a.actionInfos.getInfoSource(1).value);
		assertEquals(ConditionLogic.AND, a.flow.operator);
		// The flow is "alarm AND NOT alarm", so the second expression holds the NOT.
		ConditionLogic not = (ConditionLogic) a.flow.secondExpr.condition;
		assertEquals(ConditionLogic.NOT, not.operator);
		// Goes NOT, then the ONE logic from cond, then its Condition.
		assertEquals("Alarm", ((Condition) ((ConditionLogic) not.firstExpr.condition).firstExpr.condition).operandA.value);
	}

	@Test
	public void readerNamesModesAndFallbacks() throws Exception {
		TeqWriter w = new TeqWriter();
		w.painter("IRoundRectangleP", 0, 0, 40, 20);
		w.painter("IDegradeHP", 0, 0, 40, 20);
		w.painter("ISphere4P", 0, 0, 40, 20);
		w.painter("DefaultLineP", 0, 0, 40, 20).end(40, 0);
		w.painter("DefaultPolygoneP", 0, 0, 40, 20).points(0, 0, 40, 0, 20, 20, -20, -5);
		w.painter("DefaultTextP", 0, 0, 40, 20).text("hello");
		w.painter("ImagesViewerP", 0, 0, 40, 20);
		w.painter("NoSuchPainterP", 0, 0, 40, 20).repaint(RuntimeRepaint.paintSource, TeqWriter.ppo("Lost"));
		// 1500 and 1200 are outside -1024..1023, so the pair takes the 4-byte 15-bit form.
		w.painter(5, 1500, 700, 1200, 40).depth(1).outlined(true); // TextFieldP, mode 1; 15-bit pairs
		w.painter(2, 0, 0, 40, 20).end(-30, 5); // a negative end in the short multibyte pair
		views v = load(w).getLayers();

		assertEquals(10, v.size());
		// Layers 0 to 8 in order; the unknown name at layer 7 comes back as XRectangleP.
		String[] classes = {"XRectangleP", "XDegradeVP", "XSphere2P", "XLineP", "XPolygoneP", "TextFieldP", "IButtonP", "XRectangleP", "TextFieldP"};
		for (int i = 0; i < classes.length; i++)
			assertEquals(classes[i], v.getLayer(i).getPainter().getClass().getName());
		// The first three names are turned into a plain painter plus a repaint entry for the shape
		// or gradient.
		String[] added = {RuntimeRepaint.paintAsRoundRectangle, RuntimeRepaint.paintHorizontal, RuntimeRepaint.paintAsSphere};
		for (int i = 0; i < added.length; i++)
			assertEquals(added[i], ((MPainter) v.getLayer(i).getPainter()).entries.get(0).source);
		assertEquals(40, ((XLineP) v.getLayer(3).getPainter()).endX);
		assertEquals(new Dimension(20, 20), ((XPolygoneP) v.getLayer(4).getPainter()).getPoints().elementAt(2));
		assertEquals(new Dimension(-20, -5), ((XPolygoneP) v.getLayer(4).getPainter()).getPoints().elementAt(3)); // 11-bit values keep their sign
		assertEquals(-30, ((XLineP) v.getLayer(9).getPainter()).endX);
		RuntimeRepaint text = ((MPainter) v.getLayer(5).getPainter()).entries.get(0);
		assertEquals(RuntimeRepaint.editSource, text.source);
		assertEquals("hello", text.painter.value);
		assertEquals(RuntimeRepaint.use3DFrame, ((MPainter) v.getLayer(6).getPainter()).entries.get(0).source); // mode 0 < 3
		assertEquals(0, ((MPainter) v.getLayer(7).getPainter()).entries.getCount()); // unknown class: body skipped

		PainterInfo field = v.getLayer(8);
		assertEquals(1500, field.getLayout().getX());
		assertEquals(1200, field.getLayout().getWidth());
		assertEquals(RuntimeRepaint.useAwtComponent, ((MPainter) field.getPainter()).entries.get(0).source);
		assertTrue(!field.getLayout().isVisible()); // a text field's mode < 3 turns its outline off
	}

	/**
	 * The timeout turns a paint that never returns into a failure instead of a hung build.
	 */
	@Test(timeout = 10000)
	public void barGraphScaleOnAPainterWithoutInnerHeightPaints() throws Exception {
		TeqWriter w = new TeqWriter();
		w.painter(4, 10, 10, 80, 4).outline(0, 2) // the outline takes the whole height
				.repaint(RuntimeRepaint.paintSource, TeqWriter.str("50"))
				.repaint(RuntimeRepaint.showYScale, TeqWriter.str("1"));
		// The image is larger than the painter's box at 10, 10 with size 80 by 4.
		BufferedImage img = new BufferedImage(100, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		load(w).paint(g, null); // returns: the tick loops end
		g.dispose();
	}
}
