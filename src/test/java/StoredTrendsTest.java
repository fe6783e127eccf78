import static org.junit.Assert.*;

import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Stored trends through the page's IGraphicP and its trend macro against the stand-in: controller-logged
 * trends (OFT, trend.exe), saved-curve files (OFST, local file or "plc?<name>") and remote log files (ROFST).
 */
public class StoredTrendsTest {
	Host h;
	IGraphicP graphic;
	TrendingMacroExtImplDefault macro;

	@Before
	public void setUp() throws Exception {
		Defines.dirListingSupport = -1; // DIR support is found out once per run
		h = new Host();
	}

	@After
	public void tearDown() {
		h.close();
	}

	/** A page whose IGraphicP paints the trend container (its name chooses the macro), shown by the applet; no refresh cycle. */
	public static TeqWriter page(String trendContainer) {
		TeqWriter w = new TeqWriter().size(640, 480);
		w.painter("IGraphicP", 20, 20, 600, 400).pen(java.awt.Color.black).fill(java.awt.Color.white).filled(true).outlined(true)
				.repaint(RuntimeRepaint.paintSource, TeqWriter.container(trendContainer));
		return w;
	}

	void open(String trendContainer) throws Exception {
		page(trendContainer).save(new File(h.folder, "trend.teq"));
		h.open("trend.teq");
		// A refresh period of an hour means no refresh cycle runs within a test. Frames are
		// painted by hand.
		h.applet.refreshPeriod = 3600000;
		h.applet.start();
		// The graphic is the page's only painter, at layer 0.
		graphic = (IGraphicP) h.applet.picture.getModel().getLayers().getLayer(0).getPainter();
		macro = (TrendingMacroExtImplDefault) graphic.macroTrendingExt;
	}

	/** ROFST curve 1 settings, container slots 0..12: folder PPO, media, period, mailbox PPO, record, -, yMin, yMax, colour, -, -, enabled, file start. */
	static final String[] SLOTS = {"R.Folder", "Internal", "Day", "R.Mbx", "1", "", "0", "100", "255,0,0", "", "", "1", "Log"};

	/**
	 * The sample project's page: an ROFST trend of the month files LOGS/Log_MyyMM.csv of the served folder (the sample needs
	 * R.Folder=LOGS in values.properties and such files; its window is a year); an EventP writes the trend's settings into their containers at each repaint.
	 */
	public static TeqWriter samplePage() {
		TeqWriter w = new TeqWriter().size(640, 480);
		TeqWriter.P settings = w.painter("EventP", 0, 0, 1, 1); // before the graphic: its macro reads the number of curves once
		// 31536000 s is 365 days.
		String[][] values = {{"rofstNbrCurves_1", "1"}, {"rofstDisplayTime_1", "31536000"}};
		for (String[] v : values)
			settings.action(RuntimeMouseAction.appletRepaintEvent, RuntimeMouseAction.writeSourceToDest, TeqWriter.str(v[1]), TeqWriter.container(v[0]), TeqWriter.ALWAYS);
		for (int i = 0; i < SLOTS.length; i++)
			settings.action(RuntimeMouseAction.appletRepaintEvent, RuntimeMouseAction.writeSourceToDest, TeqWriter.str(i == 2 ? "Month" : SLOTS[i]), TeqWriter.container("Curve1_Slot" + i + "_1"), TeqWriter.ALWAYS);
		w.painter("IGraphicP", 20, 20, 600, 400).pen(java.awt.Color.black).fill(java.awt.Color.white).filled(true).outlined(true)
				.repaint(RuntimeRepaint.paintSource, TeqWriter.container("TRENDS_ROFST_1"));
		return w;
	}

	static void set(String container, String value) { Defines.ppoStore.put(container, value); }
	static String get(String container) { return Defines.ppoStore.readValue(container); }

	BufferedImage frame() {
		BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		h.applet.paint(img.getGraphics());
		return img;
	}

	void framesUntil(java.util.function.BooleanSupplier done) {
		// At most 20 frames are painted, stopping as soon as done holds. The test fails if done
		// still does not hold.
		for (int i = 0; i < 20 && !done.getAsBoolean(); i++) frame();
		assertTrue(done.getAsBoolean());
	}

	/** The points of the drawn curves (IGraphicP.curves of the last frame), time(s)=value. */
	String drawn() {
		StringBuilder sb = new StringBuilder();
		for (Object c : graphic.curves)
			for (Object p : ((Curve) c).points)
				sb.append(((MonPoint) p).timestamp.getTimeInMs() / 1000).append('=').append(((MonPoint) p).value).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void oftTrendListLoadOfATimeRangeAndControllerCommands() throws Exception {
		Files.write(new File(h.folder, "trends.csv").toPath(), "T1;R.T1;3600\nT2;R.T2;3600\n".getBytes());
		h.server.loadTrends();
		// t0 lies 1000 s back, so all ten samples t0 to t0 + 9 are in the past.
		long t0 = System.currentTimeMillis() / 1000 - 1000;
		synchronized (h.server) {
			for (int i = 0; i < 10; i++) h.server.trends.get(0).samples.put(t0 + i, Integer.toString(i));
			h.server.trends.get(0).last = t0 + 3600; // no sample of its own before the test ends
		}
		open("TRENDS_OFT_1");
		set("TRENDS_OFT_1", "T1\\t0\\t10\\t255,0,0");
		set("oftTrendValue1_1", "T1\\t0\\t10\\t255,0,0\\nT2\\t0\\t10\\t0,0,255");
		frame();
		assertEquals("[T1, T2]", macro.trendsListReader.trendNames.toString());
		assertEquals(2, macro.availableCurves2.size());

		set("oftLoadDatas_1", "0");
		set("oftSecondaryAction_1", "0");
		set("oftLoadType_1", LoadStatus.LOAD_TYPE_TIME);
		set("oftStartTimestamp_1", Long.toString(t0 + 2));
		set("oftEndTimestamp_1", Long.toString(t0 + 5));
		set("oftTrendValue26_1", "LOADINFONSTARTDATA");
		framesUntil(() -> get("oftLoadDatas_1").equals("0") && get("oftTrendValue26_1").equals("0"));
		frame();
		// Worked example: t0 + 2 to t0 + 5 inclusive is 4 samples of the 10 logged, which gives
		// 40.
		assertEquals("40", get("oftTrendValue28_1")); // loaded / expected: 4 of the 10 logged (a TIME load expects the whole log)
		assertEquals((t0 + 2) + "=2.0 " + (t0 + 3) + "=3.0 " + (t0 + 4) + "=4.0 " + (t0 + 5) + "=5.0", drawn());

		set("oftTrendValue26_1", "CLEARTRGLOGFILES");
		frame();
		assertFalse(h.server.trends.get(0).samples.containsKey(t0));
		// The new list has three trends, and RESTARTTRGTRENDING is expected to read it again.
		Files.write(new File(h.folder, "trends.csv").toPath(), "T1;R.T1\nT2;R.T2\nT3;R.T3\n".getBytes());
		set("oftTrendValue26_1", "RESTARTTRGTRENDING");
		frame();
		assertEquals(3, h.server.trends.size());
		assertEquals("0", get("oftTrendValue26_1"));
	}

	/**
	 * A Version_4 file with 2 curves, a names line, then rows of seconds;date;time;A;B.
	 */
	static final String SAVED = "#!IMaster_SavedTrendFile;Version_4;IMaster6_30_02;\r\n#!SpiderControl Trends Log File generated on : x;\r\n"
			+ "2;\r\nA\t0\t100\t255,0,0;\r\nB\t0\t100\t0,0,255;\r\n\r\n"
			+ "#!Loaded timestamp (s);display Date;display time[ x ];A;B;\r\n"
			+ "1700000000;d;t;10;20;\r\n1700000060;d;t;11;21;\r\n";

	@Test
	public void ofstSavedFileFromTheControllerAndFromALocalFileIsDrawn() throws Exception {
		Files.write(new File(h.folder, "saved.csv").toPath(), SAVED.getBytes());
		open("TRENDS_OFST_1");
		frame();
		set("ofstTrendValue29_1", "1"); // from the controller: "plc?<name>"
		set("ofstTrendValue30_1", "saved.csv");
		set("ofstTrendValue23_1", "STARTLOADDATAS");
		framesUntil(() -> macro.availableCurves4.size() == 2 && get("ofstTrendValue23_1").equals("0"));
		frame();
		// Curve A's points come first, then B's.
		assertEquals("1700000000=10.0 1700000060=11.0 1700000000=20.0 1700000060=21.0", drawn());
		assertTrue(get("TRENDS_OFST_1").contains("A\t0\t100\t255,0,0"));

		// a local file through the load dialog the macro opens
		File local = File.createTempFile("saved", ".csv");
		local.deleteOnExit();
		Files.write(local.toPath(), SAVED.replace("10;20", "12;22").getBytes());
		set("ofstTrendValue29_1", "0");
		set("ofstTrendValue23_1", "STARTLOADDATAS");
		// The load dialog is modal and blocks the thread that paints until it is hidden, so the
		// frame is painted on a thread of its own.
		Thread paint = new Thread(this::frame);
		paint.start();
		FileDialog dialog = null;
		// The wait for the dialog lasts up to 100 × 50 ms = 5 s.
		for (int i = 0; i < 100 && dialog == null; i++, Thread.sleep(50))
			for (Window w : Window.getWindows()) if (w instanceof FileDialog && w.isShowing()) dialog = (FileDialog) w;
		assertNotNull(dialog);
		assertEquals(FileDialog.LOAD, dialog.getMode());
		dialog.setDirectory(local.getParent());
		dialog.setFile(local.getName());
		// Hiding the dialog ends its show with the chosen directory and file.
		dialog.setVisible(false);
		paint.join(5000);
		frame();
		assertTrue(drawn(), drawn().contains("1700000000=12.0") && drawn().contains("1700000000=22.0"));
	}

	@Test
	public void ofstOlderSavedVersionsAreRead() throws Exception {
		open("TRENDS_OFST_1");
		frame();
		// Version_1 (no header line): curve names, then per curve a formatted date and a value
		Date d = new Date(1700000000000L);
		// The Version_1 dates are written in the saved-file date format and locale.
		String date = Defines.formatDateTime(d, true, Defines.savedDateFormat, Defines.savedDateLocale);
		macro.parseLoadMacroSavedTrendFileAndUpdateTrends("C;D;\r\n" + date + ";1;" + date + ";2\r\n", graphic);
		// Version_3: header, curve lines, a names line (first and last field not names), rows "seconds;v1;v2"
		macro.parseLoadMacroSavedTrendFileAndUpdateTrends("#!IMaster_SavedTrendFile;Version_3;x;\r\n1;\r\nE\t0\t9\t0,0,0;\r\n"
				+ "#!ts;E;end\r\n1700000100;7;x\r\n", graphic);
		String points = "";
		for (Object c : macro.availableCurves4)
			points += ((TrendCurve) c).dataSource.value + ((TrendCurve) c).points.size() + "@"
					+ ((TrendCurve) c).points.getPointAt(Long.MAX_VALUE).getTimestampMs() / 1000 + "="
					+ ((TrendCurve) c).points.getPointAt(Long.MAX_VALUE).value + " ";
		// Each curve holds one point, read back through getPointAt(Long.MAX_VALUE).
		assertEquals("C1@1700000000=1.0 D1@1700000000=2.0 E1@1700000100=7.0 ", points);
	}

	static final SimpleDateFormat DAY = new SimpleDateFormat("yyMMdd");

	long now;

	/** The ROFST page's curve 1 on the day files Log_DyyMMdd.csv of the controller folder named by PPO R.Folder. */
	void rofst() throws Exception {
		open("TRENDS_ROFST_1");
		h.server.setValue("R.Folder", "LOGS");
		set("rofstNbrCurves_1", "1");
		set("rofstDisplayTime_1", Long.toString(2 * 86400));
		for (int i = 0; i < SLOTS.length; i++) set("Curve1_Slot" + i + "_1", SLOTS[i]);
		new File(h.folder, "LOGS").mkdirs();
		now = System.currentTimeMillis() / 1000;
		for (int day = 0; day < 2; day++) // today's and yesterday's files, not the day before
			Files.write(new File(h.folder, "LOGS/Log_D" + DAY.format(new Date((now - day * 86400) * 1000)) + ".csv").toPath(),
					("#!IMaster_SavedTrendFile;Version_4;x;\r\n#!x;\r\n(s);Date;Time;Temp;\r\n" + (now - day * 86400 - 60) + ";d;t;" + (day + 1) + "5,5;\r\n").getBytes());
		frame();
	}

	@Test
	public void rofstDayFilesListedLoadedDrawnAndTheCursorValuesWritten() throws Exception {
		rofst();
		set("rofstControl_1", "REINIT"); // reads the curves' settings again and lists their folders (DIR)
		frame();
		frame();
		// before is the file of two days ago, which is never written.
		String today = "Log_D" + DAY.format(new Date(now * 1000)) + ".csv", before = "Log_D" + DAY.format(new Date((now - 2 * 86400) * 1000)) + ".csv";
		assertEquals(1, Defines.dirListingSupport);
		// The folder key and the listed file names are lower case.
		assertTrue(macro.remoteFileIndex.get("intflash:/logs/").toString(), ((java.util.Hashtable) macro.remoteFileIndex.get("intflash:/logs/")).containsKey(today.toLowerCase()));
		assertEquals(10, macro.loadedFiles.get("LOGS/" + today));
		assertEquals(3, macro.loadedFiles.get("LOGS/" + before)); // not listed: not asked for
		assertEquals("1", h.server.getValue("R.Mbx")); // the current period's file marks the curve's mailbox
		frame();
		assertEquals((now - 86400 - 60) + "=25.5 " + (now - 60) + "=15.5", drawn());
		assertEquals("100", get("rofstLoadBargraph_1"));

		// the cursor: a click on the plot writes the value and time of the curve's point at or before the clicked time
		h.applet.dispatchEvent(new MouseEvent(h.applet, MouseEvent.MOUSE_PRESSED, 0, 0, 20 + 400, 200, 1, false)); // 2/3 of the window
		assertTrue(macro.clicTime > (now - 86400 - 60) * 1000 && macro.clicTime < (now - 60) * 1000);
		// Either decimal separator compares equal here.
		assertEquals("25,5", get("Curve1_Slot13_1").replace('.', ','));
		assertTrue(get("Curve1_Slot14_1").length() > 0);
	}

	@Test
	public void rofstLoadingStopsAndReloadsAndTheMonthStepReachesTheNextMonth() throws Exception {
		rofst();
		set("rofstControl_1", "STOPLOADINGDATAS");
		frame();
		frame();
		// STOPLOADINGDATAS empties the loaded files, and the command is then reset to 0.
		assertTrue(macro.loadedFiles.isEmpty());
		assertEquals("0", get("rofstControl_1"));
		set("rofstControl_1", "RELOADLASTDATAS");
		frame();
		frame();
		// Both day files' points are back after the reload.
		assertEquals(2, ((RemoteTrendCurve) macro.availableCurves5.elementAt(0)).points.size());

		RemoteTrendCurve c = new RemoteTrendCurve("", 0);
		c.logFilePeriod = "Month";
		c.fileNameStart = "Log";
		long jan31 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2025-01-31 12:00").getTime();
		// Jan 31 plus one month lands in February, 2502 in yyMM, not in March.
		assertEquals("Log_M2502.csv", c.generateFileName(c.getNextFileTimestamp(jan31)));
	}
}
