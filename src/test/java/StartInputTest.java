import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.List;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The input of the sample project's pages (SampleProject) in IMaster6_30_02 on the stand-in: button clicks,
 * the keypad and touch dialogs, the in-place text field with its limits, the drop-down lists. Helpers: StartTest.
 */
public class StartInputTest {
	Host h;

	@Before
	public void setUp() throws Exception { h = new Host(); }

	@After
	public void tearDown() {
		// Dialogs left open by a test are disposed here, so the next test's search over
		// Window.getWindows finds only its own.
		for (Window w : Window.getWindows()) w.dispose();
		h.close();
	}

	void click(int[] r) throws Exception { StartTest.click(h, r); }

	String value(String name) { return h.server.getValue(name); }

	/** Waits until the page's copy of the value is the controller's (the next refresh). */
	void polled(String name) throws Exception {
		// value reads the server's copy and Defines.readString the page's polled copy; the wait
		// ends when the two agree.
		StartTest.until(name + " polled", () -> value(name).equals(Defines.readString(name)));
	}

	/** The applet's component of the type that is shown (the painters' in-place editors). */
	<T extends Component> T shown(Class<T> type) throws Exception {
		StartTest.until(type.getSimpleName() + " shown", () -> find(type) != null);
		return find(type);
	}

	<T extends Component> T find(Class<T> type) {
		// Only the applet's direct children are searched. Editors stay as hidden components after
		// use, so only a visible one counts.
		for (Component c : h.applet.getComponents())
			if (type.isInstance(c) && c.isVisible()) return type.cast(c);
		return null;
	}

	/** The dialog the click opened: the typed text, then its OK button, pressed on the event thread as AWT does. */
	void answer(Class<? extends TextInputDialog> type, String expected, String typed) throws Exception {
		// A one-element array lets the lambda hand the found dialog out.
		TextInputDialog[] d = new TextInputDialog[1];
		StartTest.until(type.getSimpleName() + " shown", () -> {
			for (Window w : Window.getWindows())
				if (w.getClass() == type && w.isShowing()) d[0] = (TextInputDialog) w;
			return d[0] != null;
		});
		assertEquals(expected, d[0].textField.getText());
		d[0].textField.setText(typed);
		// The OK button is pressed on the event thread, and the call waits until its handler has
		// run.
		EventQueue.invokeAndWait(() -> d[0].okButton.dispatchEvent(new ActionEvent(d[0].okButton, ActionEvent.ACTION_PERFORMED, "OK")));
		StartTest.until("dialog closed", () -> !d[0].isShowing());
		// This empty task runs only after the events already queued, so the value is written
		// before the caller asserts.
		EventQueue.invokeAndWait(() -> {});
	}

	@Test
	public void buttonsWriteSetIncrementDecrementAndToggle() throws Exception {
		StartTest.openSample(h);
		click(SampleProject.SET_20);
		assertEquals("20", value("SetPoint"));
		click(SampleProject.PUMP);
		assertEquals("0", value("Pump"));
		// The second toggle starts from the page's copy, so that copy must hold the written 0
		// first.
		polled("Pump");
		click(SampleProject.PUMP);
		assertEquals("1", value("Pump"));

		click(SampleProject.TO_PAGE2);
		assertEquals(1, h.applet.pictureNr);
		assertEquals("Page2.teq", h.applet.picture.getFile().getName());
		polled("Level");
		// Worked example: 42 + 5 = 47.
		click(SampleProject.PLUS5);
		assertEquals("47", value("Level"));
		// The step works on the page's copy, so it must hold 47 before the click: 47 - 5 = 42.
		polled("Level");
		click(SampleProject.MINUS5);
		assertEquals("42", value("Level"));
		click(SampleProject.TO_PAGE1);
		assertEquals(0, h.applet.pictureNr);
	}

	@Test
	public void pageChangeByNameWhenTheJumpModeAsksForNames() throws Exception {
		TeqWriter w = new TeqWriter();
		w.painter(3, 0, 0, 100, 30).action(RuntimeMouseAction.mouseUpEvent, RuntimeMouseAction.writeSourceToDest, TeqWriter.str("Page2"),
				TeqWriter.dp(InfoSourceNDestination.teqIndexType, ""), TeqWriter.ALWAYS);
		w.save(new File(h.folder, "Start.teq"));
		SampleProject.page2().save(new File(h.folder, "Page2.teq"));
		h.open("Start.teq,Page2.teq");
		h.applet.start();
		click(new int[] {0, 0, 100, 30}); // teqJumpMode 0: the value is an index, "Page2" is none
		assertEquals(0, h.applet.pictureNr);
		// With mode 2 the same written value is taken as a page name.
		h.applet.teqJumpMode = 2;
		click(new int[] {0, 0, 100, 30});
		assertEquals(1, h.applet.pictureNr);
	}

	@Test
	public void keypadAndTouchDialogsWriteTheTypedValue() throws Exception {
		StartTest.openSample(h);
		h.applet.setPictureNr2(1);
		polled("Message");
		click(SampleProject.MESSAGE); // POP UP KEYPAD SOURCE: TextInputDialog
		answer(TextInputDialog.class, "Hello", "Hi there");
		assertEquals("Hi there", value("Message"));
		polled("Level");
		click(SampleProject.LEVEL); // POP UP A TOUCH DIALOG
		answer(MultiLineVariableDialog.class, "42", "55");
		assertEquals("55", value("Level"));
	}

	@Test
	public void textFieldWritesTheTypedValueAndRefusesOneOutOfItsLimits() throws Exception {
		StartTest.openSample(h);
		click(SampleProject.SET_POINT);
		TextField field = shown(TextField.class);
		assertEquals("22", field.getText());
		field.setText("25");
		EventQueue.invokeAndWait(() -> field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "25"))); // Enter
		assertEquals("25", value("SetPoint"));
		assertFalse(field.isVisible());

		// limits 10 ... 30: refused; the message only when the configuration names an error display
		click(SampleProject.SET_POINT);
		shown(TextField.class).setText("31");
		EventQueue.invokeAndWait(() -> field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "31")));
		assertEquals("25", value("SetPoint"));
		// With no error display named, the refusal is not counted.
		assertEquals(0, Defines.errorCount);
		h.applet.errorDisplayName = "error";
		click(SampleProject.SET_POINT);
		shown(TextField.class).setText("9");
		EventQueue.invokeAndWait(() -> field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "9")));
		assertEquals("25", value("SetPoint"));
		assertEquals(2, Defines.errorCount);
		// The message ends with the field's limits.
		assertEquals(Defines.valueOutOfBoundsText + "10 ... 30 ]", Defines.pendingRequest);
		assertTrue(StartTest.count(StartTest.paint(h), new int[] {300, 280, 200, 40}, 0xFFFFFF) > 1000); // the message box
		click(SampleProject.RECTANGLE); // a click closes it
		assertEquals(0, Defines.errorCount);
	}

	@Test
	public void dropDownListsWriteTheChosenIndexOrItem() throws Exception {
		StartTest.openSample(h);
		click(SampleProject.MODE);
		List list = shown(List.class);
		assertArrayEquals(SampleProject.MODES, list.getItems());
		assertEquals(1, list.getSelectedIndex()); // Mode = 1
		choose(list, 2);
		assertEquals("2", value("Mode"));
		assertFalse(list.isVisible());

		h.applet.setPictureNr2(1);
		polled("Message");
		click(SampleProject.GREETING);
		list = shown(List.class);
		assertArrayEquals(SampleProject.GREETINGS, list.getItems()); // one item a line
		assertEquals(0, list.getSelectedIndex()); // Message = Hello
		choose(list, 2);
		assertEquals("Good bye", value("Message"));
	}

	/**
	 * A programmatic select fires no ItemEvent in AWT, so the event is dispatched here as a user's
	 * choice would send it.
	 */
	static void choose(List list, int i) throws Exception {
		EventQueue.invokeAndWait(() -> {
			list.select(i);
			list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, i, ItemEvent.SELECTED));
		});
	}
}
