/*
 * Shows an AWT dialog with a prompt label, a text field and OK/Cancel buttons, prefilled from an
 * InfoSourceNDestination and masked with '*' for password types. OK or Enter sends the text to the
 * MPainter through notifyTarget, sets result to 1, hides the dialog and repaints the applet.
 * Cancel hides it and sets result to 0, and closing the window only hides it.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;

public class TextInputDialog extends Dialog
{
	public int result = 0;

	public int width = 200;
	public int height = 150;

	protected InfoSourceNDestination params = new InfoSourceNDestination();
	public MPainter painter = null;
	
	public TextField textField;
	public Label label;
	public Button okButton;
	public Button cancelButton;
	
	boolean firstShow = true;

	public TextInputDialog(MPainter moCaller, Frame parentFrame, String title, boolean modal)
	{
		super(parentFrame);
		painter = moCaller;
		setLayout(new GridLayout(4, 1, 0, 0));
		setBackground(new Color(0xccd5dc));
		label = new Label("");
		add(label);
		textField = new TextField(30);
		add(textField);
		Panel p = new Panel();
		okButton = new Button("    OK    ");
		p.add(okButton);
		cancelButton = new Button(" Cancel ");
		p.add(cancelButton);
		add(p);
		add(new Label(""));
		pack();
		setModal(modal);

		setTitle(title);
	}
	
	public TextInputDialog(MPainter moCaller, Frame parentFrame, String title, boolean modal, InfoSourceNDestination jisnd)
	{
		this(moCaller, parentFrame, title, modal);
		setParams(jisnd);
	}


	@Override
	public void setVisible(boolean show)
	{
		// Positioned only on the first show, offset from the parent's corner by width+10 and
		// height+50; later shows keep the current place.
		if (show && firstShow)
		{
			firstShow = false;
			// put the dialog at a good place where it will really be visible (not center of
			// the screen)
			Rectangle bnds = getParent().bounds();
			move(bnds.x + width + 10, bnds.y + height + 50);
		}
		super.setVisible(show);
	}

	/**
	 * The field starts with getSourceValue2() fully selected, so typing replaces it.
	 */
	public void setParams(InfoSourceNDestination jisnd)
	{
		params = jisnd;
		label.setText(params.value);

		if (params.valueType.equals(InfoSourceNDestination.passwordPpoType) || params.valueType.equals(InfoSourceNDestination.passwordContainerType))
		{
			textField.setEchoChar('*');
		}
		textField.setText(params.getSourceValue2());

		textField.selectAll();
	}

	/**
	 * false only for a null text; with no painter the entry is accepted without being passed on.
	 */
	private boolean applyEntry()
	{
		String s = textField.getText();
		if (s == null)
		{
			return false;
		}
		else
		{
			if (painter != null)
			{
				painter.notifyTarget(s);
				return true;
			}
			else
			{
				return true;
			}
		}
	}

	@Override
	public boolean action(Event evt, Object arg)
	{
		if (evt.id == Event.WINDOW_DESTROY)
		{
			hide();
			return true;
		}
		// Enter in the text field arrives as an action on textField and is treated as OK.
		if (evt.target == textField)
		{
			handleEnterKey(evt);
			return true;
		}
		if (evt.target == okButton)
		{
			handleOk(evt);
			return true;
		}
		if (evt.target == cancelButton)
		{
			handleCancel(evt);
			return true;
		}
		return false;
	}

    void handleEnterKey(Event evt)
    {
    	handleOk(evt);
    }

	void handleOk(Event evt)
	{
		if (applyEntry())
		{
			result = 1;
			hide();
			Defines.applet.repaint();
		}
	}

	void handleCancel(Event evt)
	{
		hide();
		result = 0;
	}
}
