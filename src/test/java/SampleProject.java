import java.awt.Color;
import java.awt.Font;
import java.io.File;

/**
 * The sample project of the README start (stubs/www): writes its pages Page1.teq and Page2.teq (the page list of
 * stubs/www/applet.properties) into the folder given as argument. Their values are seeded by stubs/www/values.properties.
 *   xvfb-run -a java -cp target/classes:target/test-classes SampleProject stubs/www   (Defines makes a Frame: needs a display)
 * Page 1: Temperature shown with its unit, SetPoint edited in place (limits 10 ... 30), buttons writing SetPoint = 20 and
 * toggling Pump, a lamp green while Pump is 1, a drop-down list writing the index of Mode, a bar graph and a circular
 * gauge on Level, a warning shown while Level > 80, one shape of every kind and a button to page 2.
 * Page 2: Message edited in the keypad dialog, Level in the touch dialog, buttons Level +5 / -5, a horizontal bar graph
 * on SetPoint (0 ... 40), a drop-down list writing its chosen item into Message, a button back to page 1 and buttons to
 * pages 3 to 6. StartTest and StartInputTest run these pages.
 * Pages 3 to 6: the sample pages of AlarmsTest (alarms1.csv), EventsTest (Events.evt and its texts), LiveTrendsTest and
 * StoredTrendsTest (month files LOGS/Log_MyyMM.csv of the year before the sample is written, PPO R.Folder = LOGS).
 */
public class SampleProject {
	static final Color BACK = new Color(235, 235, 235), RED = new Color(200, 0, 0), GREEN = new Color(0, 160, 0),
			BLUE = new Color(0, 0, 200), YELLOW = new Color(255, 200, 0);
	// places (x, y, w, h) the tests click and look at
	static final int[] TEMPERATURE = {140, 60, 100, 24}, SET_POINT = {140, 95, 100, 24}, SET_20 = {260, 95, 110, 24},
			PUMP = {260, 130, 110, 24}, LAMP = {380, 130, 24, 24}, MODE = {140, 165, 100, 24}, TO_PAGE2 = {20, 210, 110, 28},
			LEVEL_BAR = {460, 60, 40, 200}, GAUGE = {530, 60, 160, 160}, WARNING = {460, 270, 120, 24}, RECTANGLE = {20, 320, 80, 50},
			OVAL = {290, 320, 80, 50}, MESSAGE = {140, 60, 200, 24}, LEVEL = {140, 95, 100, 24}, PLUS5 = {260, 95, 80, 24},
			MINUS5 = {350, 95, 80, 24}, GREETING = {140, 165, 200, 24}, TO_PAGE1 = {20, 210, 110, 28},
			BACK_TO_PAGE1 = {680, 565, 110, 28};
	/**
	 * Titles of the buttons to pages 3 to 6, in the order of more in main.
	 */
	static final String[] MORE_PAGES = {"Alarms", "Events", "Live trend", "Stored trends"};
	static final String[] MODES = {"Off", "Auto", "Manual"}, GREETINGS = {"Hello", "Good morning", "Good bye"};

	public static void main(String[] args) throws Exception {
		page1().save(new File(args[0], "Page1.teq"));
		page2().save(new File(args[0], "Page2.teq"));
		// the pages of the alarm list, event list, live trend and stored trends, each with a button back to page 1
		TeqWriter[] more = {AlarmsTest.samplePage(), EventsTest.samplePage(), LiveTrendsTest.samplePage(), StoredTrendsTest.samplePage()};
		// Only the stored trends page, more[3], gets a Load button; it writes REINIT into
		// rofstControl_1.
		write(button(more[3], new int[] {20, 440, 110, 28}, "Load"), RuntimeMouseAction.writeSourceToDest, TeqWriter.str("REINIT"),
				TeqWriter.container("rofstControl_1")); // lists the folder and loads the day files
		for (int i = 0; i < more.length; i++) {
			// Through teqIndexType a page index is written: "0" opens Page1.teq, as "1" on page 1
			// opens Page2.teq.
			write(button(more[i], BACK_TO_PAGE1, "< Page 1"), RuntimeMouseAction.writeSourceToDest, TeqWriter.str("0"),
					TeqWriter.dp(InfoSourceNDestination.teqIndexType, ""));
			// Index i of more is page index i + 2, saved as Page(i + 3).teq.
			more[i].save(new File(args[0], "Page" + (i + 3) + ".teq"));
		}
		java.nio.file.Files.write(new File(args[0], "alarms1.csv").toPath(),
				"A1;Too hot;1;2;3;4\nA2;Low pressure;2;1;3;5\nA3;High level;1;1;1;4\n".getBytes());
		EventsTest.sampleFiles(new File(args[0]));
		// the month files of the stored trend (ROFST) page: a value a day for the year before the day the sample is written
		new File(args[0], "LOGS").mkdirs();
		java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("yyMM");
		java.util.Map<String, StringBuilder> files = new java.util.TreeMap<String, StringBuilder>();
		// Seconds since the epoch; 86400L keeps day * 86400 in long arithmetic.
		long now = System.currentTimeMillis() / 1000;
		// 366 days, oldest first, so each month file gets its lines in time order; up to 13 files
		// arise.
		for (int day = 365; day >= 0; day--) {
			// One file per month, named by the yyMM of the day.
			String name = "LOGS/Log_M" + month.format(new java.util.Date((now - day * 86400L) * 1000)) + ".csv";
			// The header goes in once, when a month is first met.
			if (!files.containsKey(name)) files.put(name, new StringBuilder("#!IMaster_SavedTrendFile;Version_4;x;\r\n#!x;\r\n(s);Date;Time;Temp;\r\n"));
			// Values run from 50 - 40 = 10 to 50 + 40 = 90; the d and t columns are fixed text.
			files.get(name).append(now - day * 86400L).append(";d;t;").append(50 + Math.round(40 * Math.sin(day / 20.0))).append(";\r\n");
		}
		// The TreeMap keeps file names in order; each file is written whole.
		for (java.util.Map.Entry<String, StringBuilder> f : files.entrySet())
			java.nio.file.Files.write(new File(args[0], f.getKey()).toPath(), f.getValue().toString().getBytes());
	}

	static TeqWriter.P at(TeqWriter w, Object kind, int[] r) {
		// kind is either a class name or a painter id.
		return kind instanceof String ? w.painter((String) kind, r[0], r[1], r[2], r[3]) : w.painter((Integer) kind, r[0], r[1], r[2], r[3]);
	}

	/** A painter with its colours: filled with fill unless it is null, outlined. */
	static TeqWriter.P box(TeqWriter w, Object kind, int[] r, Color fill, Color pen) {
		// A null fill still sets BACK as the colour but leaves filling off.
		return at(w, kind, r).pen(pen).fill(fill == null ? BACK : fill).filled(fill != null).outlined(true).outline(1, 1);
	}

	static void label(TeqWriter w, int x, int y, String text) {
		box(w, "DefaultTextP", new int[] {x, y, 110, 24}, null, Color.black).font("Dialog", Font.PLAIN, 12).outlined(false).text(text);
	}

	static TeqWriter.P button(TeqWriter w, int[] r, String text) {
		// Painter 3 with its text centred both ways.
		return box(w, 3, r, new Color(210, 210, 220), Color.black).repaint(RuntimeRepaint.paintSource, TeqWriter.str(text))
				.repaint(RuntimeRepaint.textWidthCentered, TeqWriter.NONE).repaint(RuntimeRepaint.textHeightCentered, TeqWriter.NONE);
	}

	static TeqWriter.P write(TeqWriter.P p, String action, byte[] source, byte[] destination) {
		// Every written action fires on mouse-up with no condition.
		return p.action(RuntimeMouseAction.mouseUpEvent, action, source, destination, TeqWriter.ALWAYS);
	}

	static TeqWriter title(String text) {
		TeqWriter w = new TeqWriter().size(800, 600).background(BACK, Color.black);
		box(w, "DefaultTextP", new int[] {20, 15, 400, 28}, null, Color.black).font("Dialog", Font.BOLD, 18).outlined(false).text(text);
		return w;
	}

	public static TeqWriter page1() {
		TeqWriter w = title("IMaster sample: page 1");
		label(w, 20, 60, "Temperature");
		box(w, 5, TEMPERATURE, Color.white, Color.black).repaint(RuntimeRepaint.paintSource, TeqWriter.ppo("Temperature"))
				.repaint(RuntimeRepaint.localTcrUnit, TeqWriter.str("\u00b0C"));
		label(w, 20, 95, "Set point");
		box(w, 5, SET_POINT, Color.white, Color.black).repaint(RuntimeRepaint.editSource, TeqWriter.ppo("SetPoint"))
				.repaint(RuntimeRepaint.useAwtComponent, TeqWriter.NONE).repaint(RuntimeRepaint.localTcrFormat, TeqWriter.str("Int"))
				.repaint(RuntimeRepaint.localTcrMinValue, TeqWriter.str("10")).repaint(RuntimeRepaint.localTcrMaxValue, TeqWriter.str("30"))
				.action(RuntimeMouseAction.mouseUpEvent, RuntimeMouseAction.popUpDialog, TeqWriter.NONE, TeqWriter.NONE, TeqWriter.ALWAYS);
		write(button(w, SET_20, "Set point 20"), RuntimeMouseAction.writeSourceToDest, TeqWriter.str("20"), TeqWriter.ppo("SetPoint"));
		write(button(w, PUMP, "Pump on/off"), RuntimeMouseAction.toggleSourceValue, TeqWriter.ppo("Pump"), TeqWriter.NONE);
		// The lamp is red, and green (0,160,0, as GREEN) while Pump equals 1.
		box(w, 7, LAMP, RED, Color.black).repaint(RuntimeRepaint.useInteriorColor, TeqWriter.str("0,160,0"),
				TeqWriter.cond(TeqWriter.ppo("Pump"), Condition.equalOp, TeqWriter.str("1")));
		label(w, 20, 165, "Mode");
		// Mouse-down opens the list of MODES; the noEvent action then writes the chosen index, 0
		// to 2, to Mode.
		box(w, 15, MODE, Color.white, Color.black).repaint(RuntimeRepaint.editSource, TeqWriter.ppo("Mode"))
				.action(RuntimeMouseAction.mouseDownEvent, RuntimeMouseAction.popUpSelectList, TeqWriter.NONE, TeqWriter.NONE,
						TeqWriter.ALWAYS, TeqWriter.str(MODES[0]), TeqWriter.str(MODES[1]), TeqWriter.str(MODES[2]))
				.action(RuntimeMouseAction.noEvent, RuntimeMouseAction.writeSelectedIndex, TeqWriter.NONE, TeqWriter.ppo("Mode"), TeqWriter.ALWAYS);
		write(button(w, TO_PAGE2, "Page 2 >"), RuntimeMouseAction.writeSourceToDest, TeqWriter.str("1"),
				TeqWriter.dp(InfoSourceNDestination.teqIndexType, ""));
		box(w, 4, LEVEL_BAR, BLUE, Color.black).repaint(RuntimeRepaint.paintSource, TeqWriter.ppo("Level"));
		box(w, 16, GAUGE, YELLOW, Color.black).repaint(RuntimeRepaint.paintSource, TeqWriter.ppo("Level"));
		// Hidden while Level <= 80, so shown only above 80.
		box(w, 5, WARNING, null, RED).outlined(false).repaint(RuntimeRepaint.paintSource, TeqWriter.str("High level!"))
				.repaint(RuntimeRepaint.hidePainter, TeqWriter.NONE, TeqWriter.cond(TeqWriter.ppo("Level"), Condition.lessEqualOp, TeqWriter.str("80")));
		// one shape of every kind
		int[][] r = new int[9][];
		// Eight per row, 90 apart: r[8] wraps to (20, 390). r[0] and r[3] sit where RECTANGLE and
		// OVAL point, so these must stay in step.
		for (int i = 0; i < 9; i++) r[i] = new int[] {20 + (i % 8) * 90, 320 + (i / 8) * 70, 80, 50};
		box(w, 1, r[0], YELLOW, Color.black);
		box(w, "IRoundRectangleP", r[1], GREEN, Color.black);
		box(w, 2, r[2], null, BLUE).end(r[2][0] + 80, r[2][1] + 50);
		box(w, 7, r[3], RED, Color.black);
		box(w, 8, r[4], BLUE, Color.black).points(r[4][0], r[4][1] + 50, r[4][0] + 40, r[4][1], r[4][0] + 80, r[4][1] + 50);
		// Four points spread across the box.
		box(w, 13, r[5], null, RED).points(r[5][0], r[5][1] + 50, r[5][0] + 25, r[5][1], r[5][0] + 55, r[5][1] + 50, r[5][0] + 80, r[5][1]);
		box(w, 11, r[6], YELLOW, RED);
		box(w, 12, r[7], null, BLUE);
		box(w, 14, r[8], GREEN, Color.black);
		return w;
	}

	public static TeqWriter page2() {
		TeqWriter w = title("IMaster sample: page 2");
		label(w, 20, 60, "Message");
		box(w, 5, MESSAGE, Color.white, Color.black).repaint(RuntimeRepaint.editSource, TeqWriter.ppo("Message"))
				.action(RuntimeMouseAction.mouseUpEvent, RuntimeMouseAction.popUpKeypadSource, TeqWriter.NONE, TeqWriter.NONE, TeqWriter.ALWAYS);
		label(w, 20, 95, "Level");
		box(w, 5, LEVEL, Color.white, Color.black).repaint(RuntimeRepaint.editSource, TeqWriter.ppo("Level"))
				.action(RuntimeMouseAction.mouseUpEvent, RuntimeMouseAction.popUpTouchDialog, TeqWriter.NONE, TeqWriter.NONE, TeqWriter.ALWAYS);
		write(button(w, PLUS5, "Level +5"), RuntimeMouseAction.incrementDest, TeqWriter.str("5"), TeqWriter.ppo("Level"));
		write(button(w, MINUS5, "Level -5"), RuntimeMouseAction.incrementDest, TeqWriter.str("-5"), TeqWriter.ppo("Level"));
		label(w, 20, 130, "Set point");
		// A horizontal bar with its own 0 ... 40 scale.
		box(w, 4, new int[] {140, 130, 290, 24}, GREEN, Color.black).repaint(RuntimeRepaint.paintSource, TeqWriter.ppo("SetPoint"))
				.repaint(RuntimeRepaint.paintHorizontal, TeqWriter.NONE).repaint(RuntimeRepaint.useYMinValue, TeqWriter.str("0"))
				.repaint(RuntimeRepaint.useYMaxValue, TeqWriter.str("40"));
		label(w, 20, 165, "Greeting");
		box(w, 15, GREETING, Color.white, Color.black).repaint(RuntimeRepaint.editSource, TeqWriter.ppo("Message"))
				.action(RuntimeMouseAction.mouseDownEvent, RuntimeMouseAction.popUpSelectList, TeqWriter.NONE, TeqWriter.NONE,
						TeqWriter.ALWAYS, TeqWriter.str(GREETINGS[0] + "\n" + GREETINGS[1]), TeqWriter.str(GREETINGS[2]))
				.action(RuntimeMouseAction.noEvent, RuntimeMouseAction.writeSelectedItem, TeqWriter.NONE, TeqWriter.ppo("Message"), TeqWriter.ALWAYS);
		write(button(w, TO_PAGE1, "< Page 1"), RuntimeMouseAction.writeSourceToDest, TeqWriter.str("0"),
				TeqWriter.dp(InfoSourceNDestination.teqIndexType, ""));
		// Button i writes page index i + 2, which opens Page(i + 3).teq.
		for (int i = 0; i < MORE_PAGES.length; i++)
			write(button(w, new int[] {20 + i * 120, 260, 110, 28}, MORE_PAGES[i]), RuntimeMouseAction.writeSourceToDest,
					TeqWriter.str(Integer.toString(i + 2)), TeqWriter.dp(InfoSourceNDestination.teqIndexType, ""));
		return w;
	}
}
