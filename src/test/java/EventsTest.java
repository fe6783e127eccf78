import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * An event list (FileViewerP on EVENTS_LIST_E, EventMacroExtStandard + EventListData) showing the log
 * Events.evt served by the stand-in, with the texts of EVT_Texts.asv.
 */
public class EventsTest {
	/**
	 * The list's rows are split by the two characters backslash and n, so this header fills two
	 * rows: the "#sp" column starts (in %) and the tab-separated titles.
	 */
	static final String HEADER = "#sp;0,8,36,44,86\\nId\\tTime\\tCode\\tEvent\\tAlarm"; // column starts (%), then the titles
	/**
	 * Records are 6 h (21600 s) apart, so 12 records span 11 steps: record 1 is at T0 - 237600.
	 */
	static final long T0 = 1700000000L, STEP = 6 * 3600; // the newest record's time (s); record i is 12 - i steps older
	Host h;
	FileViewerP list;
	int lines; // records on a page

	/**
	 * The button is 90x24, so click() presses at x + 40, y 130, inside it. A mouse up writes the
	 * action word to USER_ACTION.
	 */
	static void button(TeqWriter w, int x, int y, String text, String action) {
		w.painter(3, x, y, 90, 24).repaint(RuntimeRepaint.paintSource, TeqWriter.str(text)).action(RuntimeMouseAction.mouseUpEvent,
				RuntimeMouseAction.writeSourceToDest, TeqWriter.str(action), TeqWriter.container("EVENT_LIST_USER_ACTION_E"), TeqWriter.ALWAYS);
	}

	/**
	 * The field becomes the container name, as set() and get() build it: "NAME" gives
	 * EVENT_LIST_NAME_E.
	 */
	static byte[] init(String field) { return TeqWriter.container("EVENT_LIST_" + field + "_E"); }

	/**
	 * The sample project's event page: an EventP sets up the list on view gained focus (log "Events", texts EVT_Texts.asv),
	 * the list (a click writes the row's id, column 0, as the selected event), Newer/Older/Go to date buttons, the page
	 * range, the selected event's advice and the list's message.
	 */
	public static TeqWriter samplePage() {
		TeqWriter w = new TeqWriter().size(640, 480);
		String ev = RuntimeMouseAction.viewGainedFocus, wr = RuntimeMouseAction.writeSourceToDest;
		w.painter(6, 0, 0, 1, 1).action(ev, wr, TeqWriter.str("Events"), init("NAME"), TeqWriter.ALWAYS)
				.action(ev, wr, TeqWriter.str("EVT"), init("LANGUAGE"), TeqWriter.ALWAYS)
				.action(ev, wr, TeqWriter.str("1"), init("TXT_FROM_CSV"), TeqWriter.ALWAYS)
				.action(ev, wr, TeqWriter.str("0"), init("USER_ACTION"), TeqWriter.ALWAYS)
				.action(ev, wr, TeqWriter.str(HEADER), init("HEADER"), TeqWriter.ALWAYS);
		// The list's top is at y 10 and its height of 100 px leaves room for 5 or 6 lines,
		// depending on the font. selectingAnEventShowsItsAdvice computes rows from that top.
		w.painter(9, 10, 10, 620, 100).font("Dialog", 0, 12).pen(Color.black).fill(Color.white).filled(true).outlined(true)
				.repaint(RuntimeRepaint.paintSource, TeqWriter.container("EVENTS_LIST_E"))
				.action(RuntimeMouseAction.mouseDownEvent, RuntimeMouseAction.writeActiveColItem, TeqWriter.str("0"),
						init("SEL_EVT_UNIQUE_ID"), TeqWriter.ALWAYS);
		button(w, 10, 120, "Newer", "PGUP");
		button(w, 110, 120, "Older", "PGDN");
		w.painter(5, 220, 120, 100, 24).repaint(RuntimeRepaint.editSource, init("GO_TO_EVT_TIME"));
		button(w, 330, 120, "Go to date", "GOTOEVTDATE");
		w.painter(5, 10, 160, 620, 24).repaint(RuntimeRepaint.paintSource, init("PAGE_RANGE"));
		w.painter(5, 10, 190, 620, 24).repaint(RuntimeRepaint.paintSource, init("HELP_TEXT"));
		w.painter(5, 10, 220, 620, 24).repaint(RuntimeRepaint.paintSource, init("DISPLAY_MSG"));
		return w;
	}

	/** The sample project's log and texts: Events.evt (12 RAM records, newest first) and EVT_Texts.asv. */
	public static void sampleFiles(File folder) throws Exception {
		StringBuilder log = new StringBuilder("# id;eventCode;time;prio;group;state;alarmId;source\n[RamLogs]\n");
		// Records are written newest first, as id;code;time;prio;group;state;alarm;source. Id 12
		// gives code 100, time T0, prio 0, group 0, state 0, alarm 2, PLC; id 11 gives code 102
		// and alarm 1.
		for (int i = 12; i >= 1; i--) // prio i % 4, group i % 3, state i % 2, alarm id i % 5, source PLC (even) / HMI (odd)
			log.append(i + ";" + (100 + i % 3) + ";" + (T0 - (12 - i) * STEP) + ";" + i % 4 + ";" + i % 3 + ";" + i % 2 + ";" + i % 5 + ";" + (i % 2 == 0 ? "PLC" : "HMI") + "\n");
		Files.write(new File(folder, "Events.evt").toPath(), log.toString().getBytes("ISO-8859-1"));
		// Each text line holds code;description;name;advice. TXT_LONG picks the description, and
		// HELP_TEXT shows the advice.
		Files.write(new File(folder, "EVT_Texts.asv").toPath(), ("#!BEGIN\n100;Pump started (long);Pump started;Nothing to do\n"
				+ "101;Pump stopped (long);Pump stopped;Check the motor\n102;Valve open (long);Valve open;Close the valve\n#!END\n").getBytes("ISO-8859-1"));
	}

	@Before
	public void setUp() throws Exception {
		h = new Host();
		Defines.dataHashtable.clear(); // the .asv texts of an earlier test (init() does not renew them)
		sampleFiles(h.folder);
		samplePage().save(new File(h.folder, "events.teq"));
		Defines.busyFlag = true; // as start() does; the EventP's view gained focus actions run only then
		h.open("events.teq");
		// The EventP is the first painter written (layer 0) and the list is the second (layer 1).
		list = (FileViewerP) h.applet.picture.getModel().getLayers().getLayer(1).getPainter();
		// This paint runs the focus actions and fills the list, before displayableLineCount is
		// read.
		paint();
		lines = list.eventMacro.displayableLineCount - 1; // the header takes a line
	}

	@After
	public void tearDown() {
		// busyFlag is static, so it is reset here and the next test starts from false.
		Defines.busyFlag = false;
		h.close();
	}

	/**
	 * These write straight to the store; the list reads the new value on the next paint.
	 */
	static void set(String field, String value) { Defines.ppoStore.put("EVENT_LIST_" + field + "_E", value); }
	static String get(String field) { return Defines.ppoStore.readValue("EVENT_LIST_" + field + "_E"); }

	void paint() {
		h.applet.paint(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	/** The record rows of the list (the header's two lines aside). */
	String[] rows() {
		// The regex matches a literal backslash-n. Skipping two rows drops the header, so an empty
		// list gives no rows and shown() returns "".
		String[] rows = Defines.ppoStore.readValue("EVENTS_LIST_E").split("\\\\n");
		return java.util.Arrays.copyOfRange(rows, 2, rows.length);
	}

	/** The ids of the rows shown after a paint (the header row aside). */
	String shown() {
		paint();
		String ids = "";
		String[] rows = rows();
		// A row's id is its first field, split on a literal backslash-t.
		for (int i = 0; i < rows.length; i++) ids += (i > 0 ? "," : "") + rows[i].split("\\\\t")[0];
		return ids;
	}

	/**
	 * ids(12, 3) gives "12,11,10".
	 */
	static String ids(int newest, int count) {
		String s = "";
		for (int i = 0; i < count; i++) s += (i > 0 ? "," : "") + (newest - i);
		return s;
	}

	/**
	 * The UTC flag is the inverse of the local timezone setting, as in the list's display, so the
	 * strings compare equal.
	 */
	static String date(long seconds, int type) {
		return Defines.formatDateTime(new Date(seconds * 1000L), !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), type, Defines.defaultStyle);
	}

	/** A click on the Newer/Older/Go to date button (IButtonP) at x. */
	void click(int x) {
		h.applet.picture.runtimeMouseDown(x + 40, 130);
		h.applet.picture.runtimeMouseUp(x + 40, 130);
		paint();
	}

	@Test
	public void showsTheServersLogNewestFirstWithItsTexts() throws Exception {
		// One of the 5 or 6 lines that fit in 100 px is the header.
		assertTrue(Integer.toString(lines), lines == 4 || lines == 5);
		assertTrue(Defines.ppoStore.readValue("EVENTS_LIST_E").startsWith(HEADER + "\\n"));
		String[] rows = rows();
		assertEquals("12\\t" + date(T0, Defines.DATETIME_TYPE) + "\\t100\\tPump started\\t2", rows[0]);
		assertEquals("11\\t" + date(T0 - STEP, Defines.DATETIME_TYPE) + "\\t102\\tValve open\\t1", rows[1]);
		assertEquals(ids(12, lines), shown());
		assertEquals("12", get("FIRST_EVT_ID"));
		assertEquals("1", get("LAST_EVT_ID"));
		assertEquals("12", get("EVENT_COUNT"));
		// The range runs from the newest record (T0) to the oldest (T0 - 11 steps).
		assertEquals(date(T0, Defines.DATE_TYPE) + " / " + date(T0 - 11 * STEP, Defines.DATE_TYPE), get("PAGE_RANGE"));

		set("TXT_LONG", "1"); // the description instead of the name
		paint();
		assertEquals("Pump started (long)", rows()[0].split("\\\\t")[3]);
	}

	@Test
	public void pagingAndGoToDate() throws Exception {
		paint(); // the flags tell of the page of the paint before
		assertEquals("0", get("RAM_LOGS_FLAG")); // on the newest page: no newer one
		click(110); // Older
		assertEquals(ids(12 - lines, lines), shown());
		assertEquals(Integer.toString(12 - 2 * lines), get("NEXT_PAGE_FIRST_ID"));
		assertEquals("1", get("FIRST_RAM_LOGS_UP_DN")); // an older page follows
		click(110);
		// What remains is 12 - 2 * lines records: ids 4..1 with 4 lines a page, or 2..1 with 5.
		assertEquals(ids(12 - 2 * lines, 12 - 2 * lines), shown()); // the last page (4 or 5 records a page)
		paint();
		assertEquals("1", get("RAM_LOGS_FLAG"));
		assertEquals("0", get("FIRST_RAM_LOGS_UP_DN"));
		// Two Newer clicks lead from the third page back to the first.
		click(10);
		click(10); // Newer
		assertEquals(ids(12, lines), shown());

		// go to a date: the page starts at the newest record of that day (the day's end)
		set("GO_TO_EVT_TIME", date(T0 - 6 * STEP, Defines.DATE_TYPE));
		click(330);
		// The day's start plus 86399 s is the last second of that day.
		long endOfDay = Defines.parseDisplayDateTime(date(T0 - 6 * STEP, Defines.DATE_TYPE), !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle).getTime() / 1000 + 86399;
		int first = 12;
		while (T0 - (12 - first) * STEP > endOfDay) first--;
		// T0 is 36 h after the chosen date, so at least the newest record lies after that day.
		assertTrue(first < 12);
		assertEquals(ids(first, Math.min(lines, first)), shown());

		// a date before the oldest record: the page stays, the message says why
		set("GO_TO_EVT_TIME", date(T0 - 30 * 86400, Defines.DATE_TYPE));
		click(330);
		assertEquals(ids(first, Math.min(lines, first)), shown());
		assertTrue(get("DISPLAY_MSG"), get("DISPLAY_MSG").contains("Date too old"));
	}

	@Test
	public void filtersNarrowTheList() throws Exception {
		set("PRIO_MODE", "2");
		set("PRIO_CMP", "2"); // prio >= 2: i % 4 in 2, 3
		// Prio i % 4 in 2 or 3 gives ids 11,10,7,6,3,2; first() keeps one page of them.
		assertEquals(first("11,10,7,6,3,2"), shown());
		set("PRIO_CMP", "1"); // prio == 2
		assertEquals(first("10,6,2"), shown());
		set("PRIO_CMP", "0");
		set("GROUP_MODE", "1");
		set("GROUP_CMP", "1"); // group == 1
		// Group i % 3 == 1 gives ids 10,7,4,1.
		assertEquals(first("10,7,4,1"), shown());
		set("GROUP_CMP", "0");
		set("STATE_MODE", "1");
		set("STATE_CMP", "1"); // odd ids
		set("ALR_ID_FILTER", "3");
		set("ALR_ID_CMP", "1"); // alarm id == 3: 8, 3
		// Alarm id i % 5 == 3 gives ids 8 and 3; of these, only 3 is odd.
		assertEquals("3", shown());
		set("STATE_CMP", "0");
		assertEquals("8,3", shown());
		set("ALR_ID_CMP", "0");
		set("SOURCE_FILTER", "HMI");
		paint(); // the source filter is read after the list is made, it counts from the next paint
		assertEquals(first("11,9,7,5,3,1"), shown());
		// The six odd ids have the source HMI.
		assertEquals("6", get("BUFFER_FILTER")); // the records passing the filters
		set("SOURCE_FILTER", "0"); // "0": all sources
		paint();
		assertEquals(ids(12, lines), shown());
	}

	/**
	 * Keeps the first `lines` ids, the page that the list shows for a filter.
	 */
	String first(String ids) {
		String[] a = ids.split(",");
		String s = "";
		for (int i = 0; i < Math.min(lines, a.length); i++) s += (i > 0 ? "," : "") + a[i];
		return s;
	}

	@Test
	public void selectingAnEventShowsItsAdvice() throws Exception {
		int lineHeight = list.eventMacro.fontMetrics.getHeight(), y = 10 + 1 + lineHeight * 2 + lineHeight / 2; // record row 2 (row 0: header)
		h.applet.picture.runtimeMouseDown(100, y);
		h.applet.picture.runtimeMouseUp(100, y);
		paint();
		assertEquals("11", get("SEL_EVT_UNIQUE_ID"));
		// The advice is read one paint after the selection is written.
		paint();
		assertEquals("Close the valve", get("HELP_TEXT")); // event 11 has code 102
	}

	@Test
	public void logFormatListsAndListActions() throws Exception {
		// records before any "[name]" form a list of the log's name; comments and empty lines aside; short records
		Files.write(new File(h.folder, "Days.evt").toPath(), ("# newest first\n\n30;101;" + T0 + ";3;0;0;0;PLC\n29;100;" + (T0 - 60)
				+ "\n[Day1]\n20;102;" + (T0 - 5 * 86400) + ";1\n19;100;" + (T0 - 6 * 86400) + "\n").getBytes("ISO-8859-1"));
		set("NAME", "Days");
		// The records before "[Day1]" form the "Days" list (30, 29), and Day1 adds 20 and 19.
		assertEquals("30,29,20,19", shown());
		assertEquals("4", get("EVENT_COUNT"));
		assertEquals("19", get("LAST_EVT_ID"));
		set("PRIO_MODE", "1");
		set("PRIO_CMP", "2"); // at least 1: the short record has prio 0
		// Records 29 and 19 have no prio and count as 0, so prio >= 1 leaves 30 (3) and 20 (1).
		assertEquals("30,20", shown());
		set("PRIO_CMP", "0");

		// go to a day of the older list
		set("GO_TO_EVT_TIME", date(T0 - 5 * 86400, Defines.DATE_TYPE));
		click(330);
		// Record 20 is the newest of that day; 19 is a day older and follows it on the page.
		assertEquals("20,19", shown());

		// the list action empties the list
		set("USER_ACTION", "DELEVTSLIST");
		paint();
		assertEquals("", shown());
		assertEquals("0", get("EVENT_COUNT"));

		// a log the server does not have: an empty list
		set("NAME", "Missing");
		assertEquals("", shown());
		// The list action is set back to "0" once it has run.
		assertEquals("0", get("USER_ACTION"));
	}
}
