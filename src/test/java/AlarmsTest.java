import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;

/**
 * The file viewer and the alarm lists (FileViewerP with AlarmingMacroExtStandard) run in the real
 * IMaster6_30_02 against the stand-in: pages written with TeqWriter, values changed on the stand-in, the lists'
 * containers written as the page's buttons do, the applet painted as the host does. Containers: prefix + "EN".
 */
public class AlarmsTest {
	/**
	 * This matches two, two and four digits split by slashes, then a time as hh:mm:ss.
	 */
	static final String TIME = "\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d";
	Host h;
	Rec server;
	BufferedImage screen = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);

	/** The stand-in, recording the cgi requests it answers ("path query"). */
	static class Rec extends StandInServer {
		Vector<String> log = new Vector<String>();
		Rec(File f) throws IOException { super(0, f, null); }
		protected String cgi(String name, String query, com.sun.net.httpserver.HttpExchange ex) throws IOException {
			if (name.startsWith("alarm")) log.add(ex.getRequestURI().getPath() + " " + query);
			return super.cgi(name, query, ex);
		}
		String last(String action) { // the last alarm request with this action
			// The action must be followed by "&" or the end, so last("ack") does not pick
			// "action=acknowledge". No match returns "", so contains() asserts fail instead of
			// throwing.
			for (int i = log.size() - 1; i >= 0; i--) if (log.get(i).matches(".*action=" + action + "(&.*|$)")) return log.get(i);
			return "";
		}
	}

	@Before
	public void setUp() throws Exception {
		h = new Host();
		// After the name and text come group1, group2, group3 and priority: A2 gives 2 1 3 5. The
		// line order gives type ids 1 to 3.
		write("alarms1.csv", "A1;Too hot;1;2;3;4\nA2;Low pressure;2;1;3;5\nA3;High level;1;1;1;4\n");
		// The recording server replaces the Host's own on the same folder before any page is
		// opened.
		h.server.stop();
		h.server = server = new Rec(h.folder);
	}

	@After
	public void tearDown() { h.close(); }

	void write(String name, String text) throws IOException { Files.write(new File(h.folder, name).toPath(), text.getBytes("UTF-8")); }

	/** A list (FileViewerP) on source at 10,10, writing the selected index to SEL and row to ITEM, and buttons at 10+110*i,400
	 * writing the commands into actionContainer. */
	static TeqWriter page(byte[] source, int height, String actionContainer, String... commands) {
		TeqWriter w = new TeqWriter().size(800, 600);
		list(w, 10, height, source).action(RuntimeMouseAction.mouseDownEvent, RuntimeMouseAction.writeSelectedItem, TeqWriter.NONE, TeqWriter.container("ITEM"), TeqWriter.ALWAYS);
		// Buttons are 100x30, so click(50, 415) hits the first and click(160, 415) the second.
		for (int i = 0; i < commands.length; i++) button(w, 10 + 110 * i, 400, commands[i], TeqWriter.str(commands[i]), TeqWriter.container(actionContainer));
		return w;
	}

	static TeqWriter.P list(TeqWriter w, int y, int height, byte[] source) {
		return w.painter(9, 10, y, 600, height).font("Dialog", 0, 12).pen(Color.black).repaint(RuntimeRepaint.paintSource, source)
				.repaint(RuntimeRepaint.showVerticalScroller, TeqWriter.str("1"))
				.action(RuntimeMouseAction.mouseDownEvent, RuntimeMouseAction.writeSelectedIndex, TeqWriter.NONE, TeqWriter.container("SEL"), TeqWriter.ALWAYS);
	}

	static void button(TeqWriter w, int x, int y, String label, byte[] value, byte[] destination) {
		w.painter(3, x, y, 100, 30).repaint(RuntimeRepaint.paintSource, TeqWriter.str(label)).action(RuntimeMouseAction.mouseUpEvent,
				RuntimeMouseAction.writeSourceToDest, value, destination, TeqWriter.ALWAYS);
	}

	/** The sample project's alarm page: current alarms and history of list 1 with their buttons (needs alarms1.csv as above). */
	public static TeqWriter samplePage() {
		TeqWriter w = page(TeqWriter.container("ALARMS_DEFON_EN"), 150, "DEFON_SLOT06_EN", "ACKALRSDEFTYPES", "ACKALRSDEFLIST");
		list(w, 200, 150, TeqWriter.container("ALARMS_HISON_EN"));
		String[] his = {"ACKALRSHISITEMS", "DELALRSHISITEMS", "CLEARTRGTLOGFILES"};
		for (int i = 0; i < 3; i++) { // the history's commands; each alarm's value set to 1 (on) or 0 (off)
			button(w, 230 + 110 * i, 400, his[i], TeqWriter.str(his[i]), TeqWriter.container("HISON_SLOT06_EN"));
			button(w, 10 + 110 * i, 450, "A" + (i + 1) + " on", TeqWriter.str("1"), TeqWriter.ppo("A" + (i + 1)));
			button(w, 10 + 110 * i, 500, "A" + (i + 1) + " off", TeqWriter.str("0"), TeqWriter.ppo("A" + (i + 1)));
		}
		TeqWriter.P setup = w.painter(6, 0, 0, 1, 1); // an EventP: its repaint actions set the list numbers and the state colours
		// Colour values hold commas but no "=", so split("=")[1] is the whole value; each NAME is
		// written to NAME_EN.
		for (String c : ("DEFON_SLOT01=1 HISON_SLOT01=1 DEFON_NO_STATE_COLOR=255,255,255 HISON_NO_STATE_COLOR=255,255,255 DEFON_ON_NACKED_COLOR=255,0,0 "
				+ "HISON_ON_NACKED_COLOR=255,0,0 DEFON_ON_ACKED_COLOR=255,200,0 HISON_ON_ACKED_COLOR=255,200,0 DEFON_OFF_NACKED_COLOR=0,0,255 "
				+ "HISON_OFF_NACKED_COLOR=0,0,255 DEFON_OFF_ACKED_COLOR=0,200,0 HISON_OFF_ACKED_COLOR=0,200,0").split(" "))
			setup.action(RuntimeMouseAction.appletRepaintEvent, RuntimeMouseAction.writeSourceToDest, TeqWriter.str(c.split("=")[1]),
					TeqWriter.container(c.split("=")[0] + "_EN"), TeqWriter.ALWAYS);
		return w;
	}

	void open(TeqWriter w) throws Exception {
		w.save(new File(h.folder, "alarms.teq"));
		h.open("alarms.teq");
		h.applet.start();
	}

	/**
	 * This writes the store directly; no request reaches the server.
	 */
	static void set(String container, String value) { Defines.ppoStore.put(container, value); }
	static void sets(String... containerValues) { for (int i = 0; i < containerValues.length; i += 2) set(containerValues[i], containerValues[i + 1]); }
	static String get(String container) { return Defines.ppoStore.readValue(container); }

	void paint() { h.applet.paint(screen.getGraphics()); }

	/**
	 * A press while a message box is open only closes the box, so the page would not see this
	 * click's mouse down.
	 */
	void click(int x, int y) {
		h.applet.dispatchEvent(new MouseEvent(h.applet, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
		h.applet.dispatchEvent(new MouseEvent(h.applet, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
	}

	/** The rows the list wrote into its source container, split into cells. */
	static Vector<String[]> rows(String source) {
		Vector<String[]> rows = new Vector<String[]>();
		// Rows are split on the two characters backslash and n, not on a newline, and cells on
		// backslash and t. Empty rows are dropped.
		for (String r : get(source).split("\\\\n")) if (r.length() > 0) rows.add(r.split("\\\\t"));
		return rows;
	}

	static String tids(String source) { // the TIDs of the history rows (cell 2)
		String t = "";
		for (String[] r : rows(source)) t += r[2];
		return t;
	}

	AlarmingMacroExtStandard macro(int layer) {
		// The cast fails when the layer's painter is not a FileViewerP: macro(0) is the first list
		// written, macro(1) the second.
		return (AlarmingMacroExtStandard) ((FileViewerP) h.applet.picture.getModel().getLayers().getLayer(layer).getPainter()).alarmingMacro;
	}

	void history() { // A1 on, A2 on, A1 off, A3 on: history items 3 (A3), 2 (A2), 1 (A1), newest first
		// Names must be two characters: "A1=1" gives name "A1" and value "1".
		for (String v : new String[] {"A1=1", "A2=1", "A1=0", "A3=1"}) h.server.setValue(v.substring(0, 2), v.substring(3));
	}

	/** The user's choice in the save dialog (the code reads the dialog's directory and file after showing it). */
	static FileDialog chooser(File dir) {
		FileDialog d = new FileDialog(Defines.secondaryFrame) { public void setVisible(boolean b) {} };
		d.setDirectory(dir.getPath());
		return d;
	}

	/** The HISOFF list's own offline read (AlarmListStandard.readAlarmHisOnListV, page -1): nothing in the files calls it. */
	static void loadOffline(AlarmingMacroExtStandard m) {
		// The read covers indexes 0 to hisTotal - 1: with 3 items, 0 to 2.
		m.hisoffParams.alarmRows = m.hisoffParams.readAlarmHisOnListV(0, m.hisoffParams.hisTotal - 1, -1);
	}

	// ---- the jobs


	@Test
	public void textFileFromTheServerIsShownAndScrolledWithItsScroller() throws Exception {
		StringBuilder text = new StringBuilder("#! a comment line\n");
		for (int i = 0; i < 30; i++) text.append("line ").append(i).append("\tcell ").append(i).append("\r\n");
		write("notes.txt", text.toString());
		open(page(TeqWriter.dp(InfoSourceNDestination.fileType, "notes.txt"), 100, null));
		paint();
		click(20, 15); // the first row
		assertEquals("0 line 0\tcell 0", get("SEL") + " " + get("ITEM"));
		// x 600 lies in the scroller at the list's right edge (list 10..609). The accepted page
		// range allows for the rows per page that the font height gives.
		click(600, 75); // the scroller's track below its middle: one page down, the first row of that page selected
		int page = Integer.parseInt(get("SEL"));
		assertTrue("page " + page, page >= 4 && page <= 7);
		assertEquals("line " + page + "\tcell " + page, get("ITEM"));
		write("notes.txt", text.toString().replace("cell", "new")); // read again while painted (its period: each paint)
		paint(); paint();
		click(20, 15);
		assertTrue(get("ITEM"), get("ITEM").matches("line \\d+\tnew \\d+"));
	}

	@Test
	public void currentAlarmAppearsWithTextStateAndTimesAndIsPaged() throws Exception {
		open(page(TeqWriter.container("ALARMS_DEFON_EN"), 40, null));
		sets("DEFON_SLOT01_EN", "1", "DEFON_NO_STATE_COLOR_EN", "255,255,255", "DEFON_ON_NACKED_COLOR_EN", "255,0,0", "DEFON_OFF_NACKED_COLOR_EN", "0,0,255");
		h.server.setValue("A1", "1");
		paint();
		String[] a1 = rows("ALARMS_DEFON_EN").get(0), a2 = rows("ALARMS_DEFON_EN").get(1);
		assertEquals("#sbc;255,0,0#|1|Too hot|--|Too hot|-1", a1[0] + "|" + a1[1] + "|" + a1[2] + "|" + a1[4] + "|" + a1[5] + "|" + a1[6]);
		assertTrue(a1[3], a1[3].matches(TIME));
		assertEquals("#sbc;255,255,255#|2|Low pressure|--|--|--", String.join("|", Arrays.copyOf(a2, 6)));
		assertEquals(Color.red.getRGB(), screen.getRGB(15, 15)); // the state colour painted in the row's first cell
		// 3 is the number of lines in alarms1.csv.
		assertEquals("3", get("DEFON_SLOT03_EN")); // definitions

		h.server.setValue("A1", "0");
		paint();
		a1 = rows("ALARMS_DEFON_EN").get(0);
		assertEquals("#sbc;0,0,255#", a1[0]);
		assertTrue(a1[3].matches(TIME) && a1[4].matches(TIME));
		assertEquals(Color.blue.getRGB(), screen.getRGB(15, 15));

		assertEquals(2, rows("ALARMS_DEFON_EN").size()); // two rows fit: pages 0 and 1
		assertEquals("1", get("DEFON_SLOT05_EN"));
		set("DEFON_SLOT02_EN", "1");
		paint();
		assertEquals(1, rows("ALARMS_DEFON_EN").size());
		assertEquals("High level", rows("ALARMS_DEFON_EN").get(0)[2]);
		set("DEFON_SLOT02_EN", "7"); // out of range: back to the first page
		paint();
		assertEquals("0", get("DEFON_SLOT02_EN"));
	}

	@Test
	public void onlineHistoryWithItsFiltersAndSort() throws Exception {
		open(page(TeqWriter.container("ALARMS_HISON_EN"), 200, null));
		sets("HISON_SLOT01_EN", "1", "HISON_VERSION_EN", "20");
		history();
		paint();
		String[] a3 = rows("ALARMS_HISON_EN").get(0);
		assertEquals("3|3|High level|1|1|1|1|1|1|4|4", String.join("|", Arrays.copyOfRange(a3, 1, 12)));
		assertTrue(a3[12].matches(TIME) && a3[13].equals("--") && a3[14].equals("High level"));
		assertEquals("321", tids("ALARMS_HISON_EN"));
		assertEquals("3", get("HISON_SLOT04_EN"));
		// The filters add up, with items 3, 2, 1 being A3, A2, A1. grp1=1 keeps A3 and A1 ("31"),
		// grp2=2 then keeps only A1, grp3=3 keeps A2 and A1 ("21"), and prio 5 keeps A2.
		String[][] filters = {{"HISON_FILTER_GRP1_EN", "1", "31"}, {"HISON_FILTER_GRP2_EN", "2", "1"}, {"HISON_FILTER_GRP2_EN", "0", "31"},
				{"HISON_FILTER_GRP1_EN", "0", "321"}, {"HISON_FILTER_GRP3_EN", "3", "21"}, {"HISON_FILTER_PRIO_EN", "5", "2"},
				{"HISON_FILTER_PRIO_EN", "0", "21"}, {"HISON_SLOT14_EN", "1", "1"}}; // the last: type
		for (String[] f : filters) {
			set(f[0], f[1]);
			paint();
			assertEquals(f[0] + "=" + f[1], f[2], tids("ALARMS_HISON_EN"));
		}
		// The filters are sent with the lhis request, not only applied to the rows shown.
		assertTrue(server.last("lhis").contains("grp3=3") && server.last("lhis").contains("TID=1"));
		set("HISON_SORT_MODE_EN", "-2"); // sort and acknowledged filter: the stand-in ignores them, the request carries them
		set("HISON_SLOT13_EN", "1");
		paint();
		assertTrue(server.last("lhis").contains("sortTON=-2") && server.last("lhis").contains("filterACK=1"));
	}

	@Test
	public void acknowledgeAndDeleteStartedByTheCommandsOfTheButtons() throws Exception {
		open(page(TeqWriter.container("ALARMS_HISON_EN"), 200, "HISON_SLOT06_EN", "ACKALRSHISITEMS", "DELALRSHISITEMS"));
		sets("HISON_SLOT01_EN", "1", "HISON_ON_NACKED_COLOR_EN", "255,0,0", "HISON_ON_ACKED_COLOR_EN", "0,255,0");
		history();
		paint();
		assertEquals("#sbc;255,0,0#", rows("ALARMS_HISON_EN").get(1)[0]);
		click(20, 30); // the second row: item 2
		assertEquals("1", get("SEL"));
		click(50, 415); // ACK button
		assertEquals("ACKALRSHISITEMS", get("HISON_SLOT06_EN"));
		paint();
		// The command container is set back to "0" once the command has been sent.
		assertEquals("0", get("HISON_SLOT06_EN"));
		assertTrue(server.last("acknowledge").contains("item=2"));
		assertEquals("#sbc;0,255,0#", rows("ALARMS_HISON_EN").get(1)[0]);
		click(20, 30);
		click(160, 415); // DEL button
		paint();
		assertTrue(server.last("delete").contains("item=2"));
		assertEquals("31", tids("ALARMS_HISON_EN"));
	}

	@Test
	public void alarmTextsFromTheAsvFileAreShownAndTheHistoryIsSavedAsCsv() throws Exception {
		write("Alarms_Texts.asv", "#! alarm texts\r\n#!BEGIN\r\n1;Hot;Temperature too high;Open the window\r\n2;Dry;Pressure too low;Call service\r\n#!END\r\n");
		// The header labels come from applet parameters, each cut to 4 characters: "Item ID" gives
		// "Item", so the header line is "Item;Type;Alar;Time;Time;Alar;".
		for (String l : new String[] {"Item ID", "Type ID", "Alarm Descript", "Time ON", "Time OFF", "Alarm State"}) h.params.put(l, l.substring(0, 4));
		TeqWriter w = page(TeqWriter.container("ALARMS_HISON_EN"), 100, null);
		w.painter(9, 10, 200, 600, 100).repaint(RuntimeRepaint.paintSource, TeqWriter.container("ALARMS_HISOF_EN"));
		open(w);
		for (String list : new String[] {"HISON", "HISOFF"}) { set(list + "_VERSION_EN", "3"); set(list + "_ASV_START_NAME_EN", "Alarms"); }
		sets("HISON_SLOT01_EN", "1", "HISON_HELP_TXT_VIS_EN", "1", "HISOFF_ROOT_CONTAINER_EN", "1", "HISOFF_REFRESH_FLAG_EN", "0", "HISOFF_ON_NACKED_COLOR_EN", "255,0,0");
		// A2 is set first so it becomes item 1 and A1 item 2.
		h.server.setValue("A2", "1"); // item 1
		h.server.setValue("A1", "1"); // item 2
		paint();
		assertEquals("Hot", rows("ALARMS_HISON_EN").get(0)[3]);
		assertEquals("Too hot", rows("ALARMS_HISON_EN").get(0)[6]); // the server's text of the type
		click(20, 15);
		paint();
		assertEquals("Open the window", get("HISON_HELP_TEXT_EN"));
		set("HISON_TXT_LONG_EN", "1");
		paint();
		assertEquals("Pressure too low", rows("ALARMS_HISON_EN").get(1)[3]);

		loadOffline(macro(1));
		File dir = Files.createTempDirectory("saved").toFile();
		macro(1).fileDialog = chooser(dir);
		set("HISOFF_SAVE_TRIGGER_EN", "SAVEDATASTOFILE");
		paint();
		assertEquals("0", get("HISOFF_SAVE_TRIGGER_EN"));
		File saved = dir.listFiles()[0];
		assertTrue(saved.getName(), saved.getName().matches("Alr_.*\\.csv"));
		String[] csv = new String(Files.readAllBytes(saved.toPath()), "UTF-8").split("\r\n");
		assertEquals("Item;Type;Alar;Time;Time;Alar;", csv[0]);
		assertTrue(csv[1], csv[1].matches("2;1;Hot;" + TIME + ";--;255,0,0;")); // described by its type, not its item
		assertTrue(csv[2], csv[2].startsWith("1;2;Dry;"));
	}

	@Test
	public void offlineHistoryShowsAndSortsOnlyTheRowsItIsGiven() throws Exception {
		open(page(TeqWriter.container("ALARMS_HISOF_EN"), 200, null));
		sets("HISOFF_ROOT_CONTAINER_EN", "1", "HISOFF_REFRESH_FLAG_EN", "0");
		history();
		paint();
		assertEquals("0 / 3", get("HISOFF_SLOT01_EN")); // nothing in the files fills the offline list
		assertEquals(0, rows("ALARMS_HISOF_EN").size());
		loadOffline(macro(0));
		paint();
		assertEquals("3 / 3", get("HISOFF_SLOT01_EN"));
		String[][] sorts = {{"-2", "123"}, {"2", "321"}, {"-1", "123"}, {"2", "123"}}; // the last: while refreshed
		for (int i = 0; i < sorts.length; i++) {
			if (i == 3) set("HISOFF_REFRESH_FLAG_EN", "1"); // while the list is being refreshed it is neither sorted nor painted
			set("HISOFF_SORT_TRIGGER_EN", "SORTHISSOFFALARMS");
			set("HISOFF_SORT_RESULT_EN", sorts[i][0]);
			// Each sort is painted twice before the trigger and the rows are read.
			paint(); paint();
			assertEquals(i == 3 ? "SORTHISSOFFALARMS" : "0", get("HISOFF_SORT_TRIGGER_EN"));
			assertEquals("sort " + sorts[i][0], sorts[i][1], tids("ALARMS_HISOF_EN"));
		}
	}

	// ---- the rules the jobs rest on

	@Test
	public void bothAlarmServicesGiveTheSameRowsAndSwitchToTheCgiNames() throws Exception {
		open(page(TeqWriter.container("ALARMS_DEFON_EN"), 100, null));
		set("DEFON_SLOT01_EN", "1");
		h.server.setValue("A2", "1");
		paint();
		AlarmListImplDefault list = macro(0).defonParams;
		long on = -1;
		for (int version : new int[] {0, 20}) { // alarm.exe: hex seconds; alarm2.exe: hex seconds;hex ms, groups
			list.alrVersion = version;
			AlarmStandard a2 = (AlarmStandard) list.readAlarmDefOnListV(0, 2, 0).elementAt(1);
			AlarmHistStandard item = (AlarmHistStandard) list.readAlarmHisOnListV(0, 0, 0).elementAt(0);
			assertEquals("2 1 Low pressure 0 0", a2.typeId + " " + a2.counter + " " + a2.text + " " + a2.goTime.getTimeInMs() + " " + a2.ackState);
			assertEquals("1 2", item.alarmId + " " + item.typeId);
			assertEquals(version == 20 ? "2 1 3 5" : "0 0 0 0", a2.group1 + " " + a2.group2 + " " + a2.group3 + " " + a2.prio);
			if (on >= 0) assertEquals(on, a2.comeTime.getTimeInMs() / 1000);
			on = a2.comeTime.getTimeInMs() / 1000;
			assertEquals(on, item.comeTime.getTimeInMs() / 1000);
		}
		// The come times must lie within two minutes of now.
		assertTrue(Math.abs(on - System.currentTimeMillis() / 1000) < 120);
		h.applet.ilr3Active = true;
		server.log.clear();
		list.readAlarmListCfg();
		list.readAlarmDefOnListV(0, 2, 0);
		list.readAlarmHisOnListV(0, 0, 0);
		list.makeAckDelAction("ACKALRSDEFLIST", "");
		list.alrVersion = 0;
		list.readAlarmDefOnListV(0, 2, 0);
		String paths = "";
		for (String l : server.log) paths += l.substring(0, l.indexOf(' ')) + " ";
		// The first four go to alarm2.cgi with ilr3Active set; only after alrVersion is set to 0
		// does alarm.cgi follow.
		assertEquals("/cgi-bin/alarm2.cgi /cgi-bin/alarm2.cgi /cgi-bin/alarm2.cgi /cgi-bin/alarm2.cgi /cgi-bin/alarm.cgi ", paths);
	}

	@Test
	public void commandsBecomeTheServersAcknowledgeAndDeleteRequests() throws Exception {
		open(page(TeqWriter.container("ALARMS_DEFON_EN"), 100, null));
		set("DEFON_SLOT01_EN", "1");
		paint();
		click(20, 30); // the second row: type 2
		set("DEFON_SLOT06_EN", "ACKALRSDEFTYPES");
		paint();
		assertTrue(server.last("acknowledge").contains("type=2"));
		AlarmListImplDefault list = macro(0).defonParams;
		String[][] cases = {{"0", "DELALRSHISITEMS", "5", "action=delete&", "item=5"}, {"0", "ACKALRSHISLIST", "", "action=acknowledge&", "completList=1"},
				{"20", "ACKALRSDEFTYPES", "2", "action=ack&", "TID=2"}, {"20", "ACKALRSHISGRP3S", "3", "action=ack&", "grp3=3"},
				{"20", "DELALRSHISLIST", "", "action=del&", "all=1"}, {"20", "RESTARTTRGTALARMING", "", "action=reinitAlarming", "list=1"},
				{"20", "ACKALRSHISADV", "", "TID=2", "prio=5"}, {"20", "NOSUCHCOMMAND", "1", "", ""}};
		// The item selection "0" means none, so no request may carry "item=0".
		list.ackItemText = "0"; list.ackTypeText = "2"; list.ackPrioText = "5"; // advanced: the selections set, "0" = none
		for (String[] c : cases) {
			list.alrVersion = Integer.parseInt(c[0]);
			server.log.clear();
			list.makeAckDelAction(c[1], c[2]);
			String sent = server.log.size() == 1 ? server.log.get(0) : "";
			// An unknown command sends nothing, and every other command sends exactly one request.
			assertTrue(c[1] + " " + server.log, server.log.size() == (c[1].startsWith("NO") ? 0 : 1) && sent.contains(c[3]) && sent.contains(c[4]) && !sent.contains("item=0"));
		}
	}

	@Test
	public void savedHistoryFollowsTheServiceVersion() throws Exception {
		open(page(TeqWriter.container("ALARMS_HISOF_EN"), 100, null));
		sets("HISOFF_ROOT_CONTAINER_EN", "1", "HISOFF_REFRESH_FLAG_EN", "0", "HISOFF_VERSION_EN", "20");
		h.server.setValue("A2", "1");
		paint();
		loadOffline(macro(0));
		for (boolean alr2 : new boolean[] {true, false}) {
			h.applet.alr2Active = alr2; // extended history: a .tsv file in UTF-8 with groups and priority
			File dir = Files.createTempDirectory("saved").toFile();
			macro(0).fileDialog = chooser(dir);
			set("HISOFF_SAVE_TRIGGER_EN", "SAVEDATASTOFILE");
			paint();
			File f = dir.listFiles()[0];
			byte[] b = Files.readAllBytes(f.toPath());
			String[] lines = new String(b, "UTF-8").split("\r\n");
			assertEquals(alr2, f.getName().endsWith(".tsv") && (b[0] & 0xFF) == 0xEF && lines[0].endsWith("Alarm history 2"));
			String row = lines[alr2 ? 2 : 1];
			assertTrue(row, row.startsWith(alr2 ? "1\t2\tLow pressure\t2\t2\t1\t1\t3\t3\t5\t5\t" : "1;2;Low pressure;"));
		}
	}
}
