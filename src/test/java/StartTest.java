/*
 * Starts the applet on pages written into the host's folder, then checks what it paints and what
 * its actions write into the containers, reading pixels from an offscreen paint of the applet.
 * Tests share the static helpers here: openSample starts the sample pages and waits for the first
 * poll, until retries a check, click paints once and then sends mouse events on the event thread,
 * and painterAt finds a painter by its layout position. A page's painters get their targets only
 * when painted, so each test paints before clicking or reading a painter's text. Each test gets a
 * new host in setUp, which tearDown closes.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * IMaster6_30_02 started by its host (Host: AppletStub on the stand-in) shows the sample project's pages
 * (SampleProject) with the polled values and follows their changes; EventP's actions; the conditions the pages rest on.
 * The input jobs (buttons, dialogs, text field, drop-down list) are in StartInputTest.
 */
public class StartTest {
	/**
	 * The colours are compared as 24-bit RGB with alpha masked off; GREEN, 0x00A000, is the
	 * interior colour "0,160,0" that the condition test writes.
	 */
	static final int GREEN = 0x00A000, RED = 0xC80000, BLUE = 0x0000C8, BACK = 0xEBEBEB;
	Host h;

	@Before
	public void setUp() throws Exception { h = new Host(); }

	@After
	public void tearDown() { h.close(); }

	// ---- helpers (StartInputTest uses them too)

	/** The sample project's pages written into the stand-in's folder, the applet started on them, the first values in. */
	static void openSample(Host h) throws Exception {
		// The wait below uses Level reaching 42 as the sign that the first poll has arrived;
		// painting before then would show no values yet.
		SampleProject.main(new String[] {h.folder.getPath()});
		h.open("Page1.teq,Page2.teq");
		h.applet.start();
		until("values polled", () -> "42".equals(Defines.readString("Level")));
	}

	static void until(String what, BooleanSupplier c) throws InterruptedException {
		// Retries every 20 ms and fails after about 5000 ms, so a check gets about 250 tries
		// before the assertion message names what was awaited.
		for (long end = System.currentTimeMillis() + 5000; !c.getAsBoolean(); Thread.sleep(20))
			assertTrue("waited in vain for: " + what, System.currentTimeMillis() < end);
	}

	static BufferedImage paint(Host h) {
		// A fixed 800 by 600 image, so each test samples inside that area.
		BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		h.applet.paint(img.getGraphics());
		return img;
	}

	static int rgb(BufferedImage img, int x, int y) {
		// getRGB returns ARGB with the alpha byte set, so the mask is needed for equality with the
		// plain RGB constants.
		return img.getRGB(x, y) & 0xFFFFFF;
	}

	/** Pixels of the colour in the box r. */
	static int count(BufferedImage img, int[] r, int colour) {
		int n = 0;
		// Counts columns r[0] up to r[0]+r[2] and rows r[1] up to r[1]+r[3], both exclusive; a box
		// {300, 280, 200, 40} checks 8000 pixels.
		for (int x = r[0]; x < r[0] + r[2]; x++)
			for (int y = r[1]; y < r[1] + r[3]; y++)
				if (rgb(img, x, y) == colour) n++;
		return n;
	}

	/** A mouse click in the middle of r of the page as painted, through the applet's own listeners on the event thread (a modal dialog may open). */
	static void click(Host h, int[] r) throws Exception {
		paint(h); // the painters take their targets from the page's repaints when painted
		// The middle of the box, so {0, 0, 100, 30} is clicked at (50, 15).
		int x = r[0] + r[2] / 2, y = r[1] + r[3] / 2;
		// invokeLater queues both events without blocking, and the empty invokeAndWait returns
		// only after the queued events ahead of it have run.
		EventQueue.invokeLater(() -> {
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
				h.applet.dispatchEvent(new MouseEvent(h.applet, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
		});
		EventQueue.invokeAndWait(() -> {});
	}

	static MPainter painterAt(Host h, int[] r) {
		views layers = h.applet.picture.getModel().getLayers();
		// Walks from the last layer down, so the topmost painter at that position wins; only x and
		// y are compared, not the size.
		for (int i = layers.size() - 1; i >= 0; i--) {
			PainterLayout l = layers.getLayer(i).getLayout();
			if (l.getX() == r[0] && l.getY() == r[1]) return (MPainter) layers.getLayer(i).getPainter();
		}
		return null;
	}

	// ---- the jobs

	@Test
	public void startShowsTheFirstPageWithThePolledValues() throws Exception {
		openSample(h);
		assertEquals(0, h.applet.pictureNr);
		assertEquals("Page1.teq", h.applet.picture.getFile().getName());
		BufferedImage img = paint(h);
		assertEquals(BACK, rgb(img, 790, 590));
		assertEquals(0xFFC800, rgb(img, SampleProject.RECTANGLE[0] + 40, SampleProject.RECTANGLE[1] + 25));
		assertEquals(RED, rgb(img, SampleProject.OVAL[0] + 40, SampleProject.OVAL[1] + 25));
		// The lamp is sampled 12 pixels into its box, where its fill shows.
		assertEquals(GREEN, rgb(img, SampleProject.LAMP[0] + 12, SampleProject.LAMP[1] + 12)); // Pump = 1
		// the values as polled: Temperature with its unit, the bar up to 42 % of its height, the warning hidden (Level <= 80)
		assertEquals("21.5  \u00b0C", ((TextFieldP) painterAt(h, SampleProject.TEMPERATURE)).text);
		assertTrue(count(img, SampleProject.TEMPERATURE, 0) > 20); // its black text
		int[] bar = SampleProject.LEVEL_BAR;
		// The pixel 80 above the bar's bottom is filled and the one 90 above is not, which
		// brackets the fill edge for Level 42.
		assertEquals(BLUE, rgb(img, bar[0] + 20, bar[1] + bar[3] - 80));
		assertEquals(BACK, rgb(img, bar[0] + 20, bar[1] + bar[3] - 90));
		assertEquals(0, count(img, SampleProject.WARNING, RED));
		assertEquals(1, ((DropDownListP) painterAt(h, SampleProject.MODE)).selectedIndex); // Mode = 1: "Auto"
	}

	@Test
	public void aValueChangedOnTheControllerShowsOnTheNextRefresh() throws Exception {
		openSample(h);
		// The changed values reach the page only through the next poll, so the test waits on the
		// polled copies before painting.
		h.server.setValue("Temperature", "23");
		h.server.setValue("Level", "85");
		h.server.setValue("Pump", "0");
		until("the new values", () -> "85".equals(Defines.readString("Level")) && "0".equals(Defines.readString("Pump")));
		BufferedImage img = paint(h);
		assertEquals("23  \u00b0C", ((TextFieldP) painterAt(h, SampleProject.TEMPERATURE)).text);
		int[] bar = SampleProject.LEVEL_BAR;
		// With Level 85 the fill edge lies between 165 and 175 pixels above the bottom, roughly
		// twice the height it had at 42.
		assertEquals(BLUE, rgb(img, bar[0] + 20, bar[1] + bar[3] - 165));
		assertEquals(BACK, rgb(img, bar[0] + 20, bar[1] + bar[3] - 175));
		assertEquals(RED, rgb(img, SampleProject.LAMP[0] + 12, SampleProject.LAMP[1] + 12));
		assertTrue(count(img, SampleProject.WARNING, RED) > 20); // Level > 80: shown
	}

	@Test
	public void eventActionsRunOnRepaintAndOnPageFocusGainAndLoss() throws Exception {
		TeqWriter w = new TeqWriter();
		// The container Copy is written only during a paint, which is why Copy still holds 42
		// after the poll brings 50 and changes only after the next paint.
		w.painter(6, 0, 0, 10, 10)
				.action(RuntimeMouseAction.appletRepaintEvent, RuntimeMouseAction.writeSourceToDest, TeqWriter.ppo("Level"), TeqWriter.container("Copy"), TeqWriter.ALWAYS)
				.action(RuntimeMouseAction.viewGainedFocus, RuntimeMouseAction.writeSourceToDest, TeqWriter.str("gained"), TeqWriter.container("Focus"), TeqWriter.ALWAYS)
				.action(RuntimeMouseAction.viewLostFocus, RuntimeMouseAction.writeSourceToDest, TeqWriter.str("lost"), TeqWriter.container("Focus"), TeqWriter.ALWAYS)
				// not run: another event, a condition that does not hold
				.action(RuntimeMouseAction.mouseUpEvent, RuntimeMouseAction.writeSourceToDest, TeqWriter.str("up"), TeqWriter.container("Focus"), TeqWriter.ALWAYS)
				.action(RuntimeMouseAction.appletRepaintEvent, RuntimeMouseAction.writeSourceToDest, TeqWriter.str("x"), TeqWriter.container("Copy"),
						TeqWriter.cond(TeqWriter.ppo("Level"), Condition.greaterOp, TeqWriter.str("100")));
		w.save(new File(h.folder, "a.teq"));
		new TeqWriter().save(new File(h.folder, "b.teq"));
		h.open("a.teq,b.teq");
		h.applet.start();
		assertEquals("gained", Defines.ppoStore.readValue("Focus")); // the first page gains the focus when the applet starts
		until("values polled", () -> "42".equals(Defines.readString("Level")));
		paint(h);
		assertEquals("42", Defines.ppoStore.readValue("Copy"));
		h.server.setValue("Level", "50");
		until("the new value", () -> "50".equals(Defines.readString("Level")));
		assertEquals("42", Defines.ppoStore.readValue("Copy"));
		paint(h);
		assertEquals("50", Defines.ppoStore.readValue("Copy"));

		// Leaving the page runs its lost-focus action and coming back runs its gained-focus action
		// again.
		h.applet.setPictureNr2(1);
		assertEquals("lost", Defines.ppoStore.readValue("Focus"));
		h.applet.setPictureNr2(0);
		assertEquals("gained", Defines.ppoStore.readValue("Focus"));
	}

	@Test
	public void sessionContainersComeFromTheClipboardAndGoBackToItAtStop() throws Exception {
		TeqWriter w = new TeqWriter().size(800, 600);
		// The text field paints container _NOINITSESSCO_3, and the button writes "shift B" into
		// it.
		SampleProject.box(w, 5, SampleProject.TEMPERATURE, Color.white, Color.black).repaint(RuntimeRepaint.paintSource, TeqWriter.container("_NOINITSESSCO_3"));
		SampleProject.write(SampleProject.button(w, SampleProject.SET_20, "B"), RuntimeMouseAction.writeSourceToDest, TeqWriter.str("shift B"), TeqWriter.container("_NOINITSESSCO_3"));
		w.save(new File(h.folder, "s.teq"));
		Clipboard clipboard = h.frame.getToolkit().getSystemClipboard();
		String text = "IMASTERCLIPBOARDSESSIONCO_" + Defines.now();
		// Twenty slots, 0 to 19, follow the prefix and time; only slot 3 carries text, so the
		// painted "night shift" shows the container was read from the clipboard.
		for (int i = 0; i <= 19; i++) text += "_NOINITSESSCO_" + i + (i == 3 ? "night shift" : "");
		clipboard.setContents(new StringSelection(text), null);
		h.open("s.teq");
		h.applet.start();
		paint(h);
		assertEquals("night shift", ((TextFieldP) painterAt(h, SampleProject.TEMPERATURE)).text);
		click(h, SampleProject.SET_20);
		paint(h);
		assertEquals("shift B", ((TextFieldP) painterAt(h, SampleProject.TEMPERATURE)).text);
		// Stopping writes the containers back, so slot 3 is followed directly by its new text and
		// then the slot 4 marker.
		h.applet.stop();
		text = (String) clipboard.getData(DataFlavor.stringFlavor);
		assertTrue(text, text.startsWith("IMASTERCLIPBOARDSESSIONCO_") && text.contains("_NOINITSESSCO_3shift B_NOINITSESSCO_4"));
	}

	// ---- the rules

	@Test
	public void conditionsCompareNumbersAsNumbersTextsByLengthAndCombine() throws Exception {
		byte[] level = TeqWriter.ppo("Level"), temp = TeqWriter.ppo("Temperature"), msg = TeqWriter.ppo("Message"); // 42, 21.5, Hello
		byte[] yes = TeqWriter.cond(level, Condition.equalOp, TeqWriter.str("42")), no = TeqWriter.cond(level, Condition.notEqualOp, TeqWriter.str("42.0"));
		// With Level 42 and the andEqual operator, 42 & 10 = 10 holds; with 11 it fails, because
		// 42 & 11 = 10, not 11. And 42 & 5 = 0, 42 & 2 = 2.
		byte[][] holds = {
				TeqWriter.cond(level, Condition.greaterOp, TeqWriter.str("7.5")), // as text "42" is shorter
				TeqWriter.cond(temp, Condition.equalOp, TeqWriter.str("21.50")),
				TeqWriter.cond(msg, Condition.greaterOp, TeqWriter.str("Hi")), // texts: by length
				TeqWriter.cond(msg, Condition.lessEqualOp, TeqWriter.str("World")),
				TeqWriter.cond(msg, Condition.equalIgnoreCaseOp, TeqWriter.str("HELLO")),
				TeqWriter.cond(level, Condition.andEqualOp, TeqWriter.str("10")), // 42 = 101010b
				TeqWriter.cond(level, Condition.andEqual0Op, TeqWriter.str("5")),
				TeqWriter.cond(level, Condition.andNotEqual0Op, TeqWriter.str("2")),
				TeqWriter.cond(temp, Condition.isFloatOp, TeqWriter.NONE),
				TeqWriter.and(yes, TeqWriter.not(no)), TeqWriter.or(no, yes), TeqWriter.logic(5, yes, no)};
		byte[][] fails = {
				TeqWriter.cond(level, Condition.lessOp, TeqWriter.str("7.5")),
				TeqWriter.cond(msg, Condition.equalOp, TeqWriter.str("hello")),
				TeqWriter.cond(msg, Condition.greaterEqualOp, TeqWriter.str("Hello!")),
				TeqWriter.cond(level, Condition.andEqualOp, TeqWriter.str("11")),
				TeqWriter.cond(temp, Condition.isIntOp, TeqWriter.NONE),
				TeqWriter.cond(msg, Condition.andNotEqual0Op, TeqWriter.str("1")), // no number: false
				TeqWriter.and(yes, no), TeqWriter.or(no, TeqWriter.not(yes)), TeqWriter.logic(5, yes, yes)};
		TeqWriter w = new TeqWriter().size(800, 600);
		int n = holds.length + fails.length;
		for (int i = 0; i < n; i++)
			w.painter(1, 10 + 30 * i, 10, 20, 20).fill(Color.red).filled(true).outlined(false)
					.repaint(RuntimeRepaint.useInteriorColor, TeqWriter.str("0,160,0"), i < holds.length ? holds[i] : fails[i - holds.length]);
		w.save(new File(h.folder, "c.teq"));
		h.open("c.teq");
		h.applet.start();
		// Message is awaited too, since the text conditions rest on "Hello" being polled.
		until("values polled", () -> "42".equals(Defines.readString("Level")) && "Hello".equals(Defines.readString("Message")));
		BufferedImage img = paint(h);
		for (int i = 0; i < n; i++)
			assertEquals("condition " + i, i < holds.length ? GREEN : 0xFF0000, rgb(img, 20 + 30 * i, 20));
	}
}
