import java.awt.Frame;

/** The dialog of POP UP A TOUCH DIALOG: edits the value of a data point. */
public class MultiLineVariableDialog extends TextInputDialog {
	public MultiLineVariableDialog(MPainter moCaller, Frame parentFrame, String title, boolean modal, InfoSourceNDestination jisnd) {
		super(moCaller, parentFrame, title, modal, jisnd);
	}
}
