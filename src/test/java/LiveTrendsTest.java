import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * IGraphicP pages through the real IMaster6_30_02 against the stand-in: a chart file and a live plot
 * without macro, and the MON live trend (TrendingMacroExtImplDefault) with its cursor, zoom, scroll, auto-adjust,
 * line/colour edit, grid and Y axes, and save to CSV.
 */
public class LiveTrendsTest {
	/**
	 * count() compares exact RGB values, so the page must draw in these very colours.
	 */
	static final Color RED = new Color(220, 0, 0), BLUE = new Color(0, 0, 220), GREEN = new Color(0, 160, 0);
	Host h;

	@Before
	public void setUp() throws Exception {
		h = new Host();
	}

	@After
	public void tearDown() {
		h.close();
	}

	/** Saves the page, opens it in the applet and starts the refresh. */
	void open(TeqWriter w) throws Exception {
		w.save(new File(h.folder, "p.teq"));
		h.open("p.teq");
		// start() begins the refresh that set() waits for.
		h.applet.start();
	}

	BufferedImage paint() {
		BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		h.applet.paint(img.getGraphics());
		return img;
	}

	IGraphicP graphic(int layer) {
		return (IGraphicP) h.applet.picture.getModel().getLayers().getLayer(layer).getPainter();
	}

	/** Changes a value on the stand-in and waits until the refresh has read it. */
	void set(String ppo, String value) throws Exception {
		h.server.setValue(ppo, value);
		// The loop polls for at most 100 x 50 ms = 5 s; the assert then fails and shows the last
		// read value.
		for (int i = 0; i < 100 && !value.equals(Defines.readString(ppo)); i++) Thread.sleep(50);
		assertEquals(value, Defines.readString(ppo));
	}

	/** How many pixels of the colour lie in the box. */
	static int count(BufferedImage img, Color c, int x, int y, int w, int h) {
		int n = 0;
		for (int i = x; i < x + w; i++)
			for (int j = y; j < y + h; j++)
				if ((img.getRGB(i, j) & 0xFFFFFF) == (c.getRGB() & 0xFFFFFF)) n++;
		return n;
	}

	// ---- IGraphicP without macro

	@Test
	public void chartFileIsDrawnAndLivePlotKeepsItsNewestPoints() throws Exception {
		// The range is x 0..10 and y 0..100. The red curve passes (0,0), (5,100) and (10,0); the
		// blue label "Text" sits at (1,20), then a green title and an x unit named "sec".
		Files.write(new File(h.folder, "chart.txt").toPath(), ("#r;0,10,0,100\n#S;color;f;220;0;0\n#c;3;0,0;5,100;10,0\n"
				+ "#S;color;f;0;0;220\n#d;l;1,20;Text\n#S;color;f;0;160;0\n#t;Title\n#U;x;0;10;sec\n").getBytes());
		TeqWriter w = new TeqWriter().size(800, 600);
		w.painter(10, 0, 0, 330, 202).pen(Color.black).fill(Color.white).filled(true).outlined(false)
				.repaint(RuntimeRepaint.editSource, TeqWriter.dp(InfoSourceNDestination.fileType, "chart.txt"));
		w.painter(10, 400, 0, 300, 200).repaint(RuntimeRepaint.editSource, TeqWriter.ppo("Level"))
				.repaint(RuntimeRepaint.useNbOfPointsToStore, TeqWriter.str("3"));
		open(w);

		BufferedImage img = paint();
		IGraphicP chart = graphic(0);
		assertEquals(3, chart.curves.size());
		assertEquals(1, chart.labelRows.size());
		// plot: x 0..300 (30 px for the x unit name), y 1..200; the rising line of the curve passes (75, 100)
		assertTrue(count(img, RED, 73, 98, 5, 5) > 0);
		assertTrue(count(img, BLUE, 30, 150, 60, 20) > 0); // "Text" from (30, 160) to the right
		assertTrue(count(img, GREEN, 130, 1, 70, 20) > 0); // "Title" centred at the top
		assertTrue(count(img, Color.black, 0, 201, 330, 1) > 100); // the x axis line
		assertEquals(0, count(img, GREEN, 0, 30, 330, 170));

		// Each set() waits for the refresh, and each paint adds one point.
		for (int v = 1; v <= 5; v++) {
			set("Level", "" + v * 10);
			paint();
		}
		Curve live = (Curve) graphic(1).curves.elementAt(0);
		assertEquals(3, live.getPointCount());
		assertEquals(50.0, ((MonPoint) live.getPoints().lastElement()).value, 0);
		assertEquals(30.0, ((MonPoint) live.getPoints().firstElement()).value, 0);
	}

	// ---- MON live trend

	static final String CURVES = "Temperature\\t0\\t40\\t220,0,0\\nLevel\\t0\\t100\\t0,0,220";

	/** A page with a MON live trend on TRENDS_ON_1 (curves on Temperature 0..40 red and Level 0..100 blue, 60 s shown,
	 * follow on), its containers written, painted once (the curves' PPOs join the refresh) and the values set. */
	IGraphicP openTrend(String... containers) throws Exception {
		return openTrend(samplePage(), containers);
	}

	IGraphicP openTrend(TeqWriter w, String... containers) throws Exception {
		open(w);
		// Buttons are 90x30 at x = 10 + 100 * b and y 340, so (50 + 100 * b, 355) clicks button b.
		click(50, 355); // Start
		// containers are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < containers.length; i += 2) Defines.ppoStore.put(containers[i], containers[i + 1]);
		// This paint makes the curves' PPOs join the refresh before set() waits on them.
		paint();
		set("Temperature", "20");
		set("Level", "75");
		return graphic(0);
	}

	void click(int x, int y) {
		// Coordinates are relative to the applet, as the painters' positions are.
		h.applet.dispatchEvent(new MouseEvent(h.applet, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
		h.applet.dispatchEvent(new MouseEvent(h.applet, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
	}

	static String box(String name) {
		return Defines.ppoStore.readValue(name);
	}

	static TrendCurve sampled(int i) {
		return (TrendCurve) ((Vector) Defines.cgiProperties.get("TRENDS_ON_1")).elementAt(i);
	}

	static String time(long ms, int type) {
		return Defines.formatDateTime(new Date(ms), false, type, Defines.defaultStyle);
	}

	BufferedImage paints(int n) throws Exception {
		BufferedImage img = null;
		for (int i = 0; i < n; i++) {
			// Paints are 300 ms apart, so each sample gets its own time.
			Thread.sleep(300);
			img = paint();
		}
		return img;
	}

	@Test
	public void monTrendSamplesEachRepaintAndDrawsTheCurvesInTheirColoursAndRanges() throws Exception {
		IGraphicP g = openTrend();
		BufferedImage img = paints(3);
		assertEquals(3, sampled(0).points.size());
		assertEquals(75.0, ((MonPoint) sampled(1).points.lastElement()).value, 0);
		// plot 0..600 x 1..299: 20 of 0..40 at y 150, 75 of 0..100 at y 75
		assertTrue(count(img, RED, 0, 148, 600, 5) > 3);
		assertTrue(count(img, BLUE, 0, 73, 600, 5) > 3);
		assertEquals(0, count(img, RED, 0, 0, 600, 140));
		// follow: a 60 s window holding now, its times and split labels
		long min = Long.parseLong(box("lastTarget_1")), max = Long.parseLong(box("lastUnit_1"));
		// The window is 60 s = 60000 ms wide.
		assertEquals(60000, max - min);
		assertTrue(min <= Defines.now() && Defines.now() <= max);
		assertEquals(min, (long) g.userXMinValue);
		assertEquals(time(min, Defines.TIME_TYPE), box("onTrendValue10_1"));
		// Split label 5 is the window's middle: min + 30 s.
		assertEquals(time(min + 30000, Defines.TIME_TYPE), box("SplitTime5_1"));
	}

	@Test
	public void aClickWritesTheCursorTableAndDrawsTheCursor() throws Exception {
		IGraphicP g = openTrend("historyInfoSource_1", "Cursor\\n");
		set("Temperature", "10");
		paints(2);
		set("Temperature", "30");
		paints(2);
		PointList2 points = sampled(0).points;
		int i = 0;
		while (((MonPoint) points.elementAt(i + 1)).value == 10.0) i++;
		long t = (((MonPoint) points.elementAt(i)).getTimestampMs() + ((MonPoint) points.elementAt(i + 1)).getTimestampMs()) / 2;
		int x = (int) Math.round((t - g.userXMinValue) * g.xScale);
		click(x, 100);

		long clic = ((TrendingMacroExtImplDefault) g.macroTrendingExt).clicTime;
		MonPoint temp = (MonPoint) points.elementAt(i), level = sampled(1).points.getPointAt(clic);
		// Rounding to a pixel moves the click time a little, hence the 200 ms tolerance.
		assertTrue(Math.abs(t - clic) < 200);
		// The table has the header line, then the cursor line (green, "USER !"), then each curve's
		// point in its colour.
		assertEquals("Cursor\\n#sfc;0,255,0#\\t" + time(clic, Defines.DATETIME_TYPE) + "\\tUSER !\\n"
				+ "#sfc;220,0,0#\\t" + time(temp.getTimestampMs(), Defines.DATETIME_TYPE) + "\\t10.0\\n"
				+ "#sfc;0,0,220#\\t" + time(level.getTimestampMs(), Defines.DATETIME_TYPE) + "\\t75.0", box("historyInfoTarget_1"));
		// The cursor is a green vertical line at x, checked over x - 1..x + 1.
		assertTrue(count(paint(), Color.green, x - 1, 10, 3, 100) > 50);
	}

	@Test
	public void scrollZoomAndAutoAdjustMoveTheTimeWindow() throws Exception {
		TeqWriter w = samplePage();
		w.painter(10, 620, 0, 150, 100).repaint(RuntimeRepaint.editSource, TeqWriter.container("TRENDS_OFST_1"));
		IGraphicP g = openTrend(w, "ofstTrendValue6_1", "100000", "ofstTrendValue14_1", "30000", "ofstTrendValue23_1", "0");
		long min = Long.parseLong(box("lastTarget_1"));
		// Each << moves back 50 % of the 60 s window, so two clicks move 60 s: the window becomes
		// min - 60000..min.
		click(150, 355); // << twice: 2 x 50 % of the window back
		paint();
		click(150, 355);
		paint();
		assertEquals("0", box("monScrollValue_1"));
		assertEquals("0", box("onTrendValue14_1")); // the window ends before now: follow off
		assertEquals(min - 60000, (long) g.userXMinValue);
		assertEquals(min, (long) g.userXMaxValue);
		// Zoom + 50 halves the window around its centre min - 30000, giving min - 45000..min -
		// 15000.
		click(350, 355); // Zoom +
		paint();
		assertEquals("0", box("zoomRequestMon_1"));
		assertEquals("30", box("onTrendValue13_1"));
		assertEquals(min - 45000, Long.parseLong(box("lastTarget_1")));
		assertEquals(min - 15000, Long.parseLong(box("lastUnit_1")));
		assertEquals(time(min - 15000, Defines.TIME_TYPE), box("onTrendValue11_1"));
		// OFST auto-adjust: the window becomes the given width (ms) up to its end
		assertEquals("70000", box("ofstTrendValue5_1"));
		assertEquals("0", box("ofstTrendValue14_1"));
	}

	@Test
	public void lineColourCellsRewriteTheCurvesAndFlagsAddGridAndYAxes() throws Exception {
		IGraphicP g = openTrend("maxStoredPrimaryFlagSource_1", "1", "maxStoredSecondaryFlagSource_1", "1");
		BufferedImage img = paints(2);
		// two Y axes (30 px each: the first left of the plot, the second right of it), plot x 45..555, y 13..287
		assertEquals(2, g.labelColumns.size());
		assertTrue(count(img, RED, 0, 0, 45, 300) > 10);
		assertTrue(count(img, BLUE, 556, 0, 44, 300) > 10);
		assertTrue(count(img, Color.black, 300, 20, 1, 260) > 250); // the middle vertical grid bar
		assertTrue(count(img, Color.black, 50, 150, 500, 1) > 450); // the middle horizontal grid bar

		// Cell [0][3] is the first curve's colour. The update flag applies it to TRENDS_ON_1 and
		// is reset to 0.
		Defines.ppoStore.put("TrendMaxStored[0][3].1", "0,160,0");
		Defines.ppoStore.put("monLineColUpdateFlag_1", "1");
		paint();
		assertEquals("Temperature\\t0\\t40\\t0,160,0\\nLevel\\t0\\t100\\t0,0,220\\n", box("TRENDS_ON_1"));
		assertEquals("0", box("monLineColUpdateFlag_1"));
		img = paints(1);
		assertTrue(count(img, GREEN, 45, 14, 510, 272) > 3);
		// After the update, no red is left in the plot area.
		assertEquals(0, count(img, RED, 45, 14, 510, 272));
	}

	@Test
	public void saveLogsToFileWritesTheSavedTrendFileWhereTheDialogPoints() throws Exception {
		openTrend();
		paints(2);
		click(550, 355); // Save
		// The save runs in paint and shows a modal FileDialog, which holds the painting thread
		// until the dialog is hidden.
		Thread painter = new Thread(this::paint);
		painter.start();
		FileDialog d = null;
		// The loop polls for at most 100 x 50 ms = 5 s until the dialog is showing.
		for (int i = 0; i < 100 && d == null; i++) {
			Thread.sleep(50);
			for (Window win : Window.getWindows())
				if (win instanceof FileDialog && win.isShowing()) d = (FileDialog) win;
		}
		assertEquals(FileDialog.SAVE, d.getMode());
		assertTrue(d.getFile().matches("Trd_.*\\.csv"));
		File dir = Files.createTempDirectory("saved").toFile();
		d.setDirectory(dir.getPath());
		d.setFile("trend.csv");
		// Hiding the dialog ends its show, and the save goes to the directory and file set here.
		d.setVisible(false);
		painter.join(5000);

		String csv = new String(Files.readAllBytes(new File(dir, "trend.csv").toPath()));
		assertTrue(csv.startsWith("#!IMaster_SavedTrendFile;Version_4;IMaster6_30_02;\r\n#!SpiderControl Trends Log File generated on : "));
		// After the count of curves ("2") come the curve lines, with real tabs.
		assertTrue(csv.contains(";\r\n2;\r\nTemperature\t0\t40\t220,0,0;\r\nLevel\t0\t100\t0,0,220;\r\n"));
		assertTrue(csv.contains("#!Loaded timestamp (s);display Date;display time[ "));
		assertTrue(csv.contains(";20.0;") && csv.contains(";75.0;"));
		// The control is set back to "0" once the save has run.
		assertEquals("0", box("monControl_1"));
	}

	/** The sample project's live trend page: a MON trend on TRENDS_ON_1 of Temperature (0..40, red) and Level (0..100,
	 * blue); the Start button writes its curve lists, 1 h stored, 60 s shown, follow on; buttons scroll, zoom and save. */
	public static TeqWriter samplePage() {
		TeqWriter w = new TeqWriter().size(800, 600);
		w.painter(10, 0, 0, 600, 300).pen(Color.black).fill(Color.white).filled(true).outlined(false)
				.repaint(RuntimeRepaint.editSource, TeqWriter.container("TRENDS_ON_1"));
		// Each row holds the label, then container/value pairs. Start writes the curves, 3600 s
		// stored, 60 s shown and follow on.
		String[][] buttons = {{"Start", "TRENDS_ON_1", CURVES, "label_1", CURVES, "lastSource_1", "3600", "onTrendValue13_1", "60",
				"onTrendValue14_1", "1"}, {"<<", "monScrollValue_1", "-50"}, {">>", "monScrollValue_1", "50"},
				{"Zoom +", "zoomRequestMon_1", "50"}, {"Zoom -", "zoomRequestMon_1", "-100"}, {"Save", "monControl_1", "SAVELOGSTOFILE"}};
		for (int b = 0; b < buttons.length; b++) {
			TeqWriter.P p = w.painter(3, 10 + 100 * b, 340, 90, 30).pen(Color.black).fill(Color.lightGray).filled(true).outlined(true)
					.repaint(RuntimeRepaint.paintSource, TeqWriter.str(buttons[b][0]));
			for (int i = 1; i < buttons[b].length; i += 2)
				p.action(RuntimeMouseAction.mouseUpEvent, RuntimeMouseAction.writeSourceToDest, TeqWriter.str(buttons[b][i + 1]),
						TeqWriter.container(buttons[b][i]), TeqWriter.ALWAYS);
		}
		return w;
	}
}
