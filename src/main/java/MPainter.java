/*
 * Holds the runtime state of one display element, here called a painter. It reads the painter's
 * mouse actions, repaint entries and event settings from a binary stream, then evaluates them
 * while the display runs. configure resets every drawing parameter to a default and then walks the
 * repaint entries in list order, applying only those whose condition is proved. refreshState
 * recomputes the position, size and rotation offsets and the two disable flags, and the mouse-down
 * and mouse-up handlers call it first so that they act on current conditions. The handlers run the
 * actions bound to their event, where a go-to action moves the loop index, and notifyTarget sends
 * a value to the edit destination chosen by the last configure call. Static helpers decode
 * colours, fonts and length-prefixed strings from the same stream.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements Cloneable so that createCopy can use Object.clone. That call makes a shallow copy, so
 * the copy shares the action, repaint and event lists and both target vectors with the original.
 */
public class MPainter implements Cloneable {
    /**
     * Geometry model stored by setInfo. runtimeMouseUp2 asks it whether the release point lies
     * inside the painter, and does nothing at all when it is null.
     */
    protected PainterInfo model = null;
    /**
     * Returned by getComponent. configure makes it invisible when a hide repaint is active, and
     * skips that step when it is null.
     */
    protected Component component = null;
    /**
     * Stays -1 until one of the load methods runs. loadFromIFormat reads it as a multibyte value,
     * while loadFrom reads it as a four-byte int.
     */
    public int fileVersion = -1;  //upon load of a file, the file's version is stored
    /**
     * Layer number stored by setLayer.
     */
    public int mode = 0;
    //format number set when the painter is loaded
public int format = 0;
    /**
     * Repaint entries, read second from the stream. configure, checkPaintersPosNSizeOffsetRepaints
     * and checkPaintersLocalTCRRepaints2 scan them in order and act only on entries whose
     * condition group is proved.
     */
    public debugLabel entries = new debugLabel();
    /**
     * Runtime mouse actions, read first from the stream. The mouse and focus handlers run them in
     * list order, and both disable checks search them for the disable actions.
     */
    public MouseActionList controls = new MouseActionList();
    /**
     * Event settings, read third, after the actions and the repaints. The stream must hold the
     * three lists in exactly that order.
     */
    public EventList settings = new EventList();

    //file revision number read at load
    public int revision = 5;

    public Component parentComponent = null;
    public Frame ownerFrame = null;

/**
 * configure resets this to false. It becomes true once any of the four user X/Y minimum or maximum
 * values is parsed from an active repaint.
 */
public boolean hasUserValues = false;
    /**
     * Set by configure when a hide repaint's condition holds. The second repaint pass is then
     * skipped, so every other drawing setting keeps its reset value for that refresh.
     */
    public boolean hidePainter = false;
    public boolean unusedFlagW = false;
    public boolean unusedFlagX = false;

/**
 * The four text alignment flags form two exclusive pairs. Height-centred and bottom-justified
 * clear each other, and so do width-centred and right-justified, so the later active repaint of a
 * pair wins.
 */
public boolean textHeightCentered = false;
    public boolean textWidthCentered = false;
    public boolean textRightJustified = false;
    public boolean textBottomJustified = false;
    /**
     * Only ever switched on by an active repaint, after configure resets it to false.
     */
    public boolean imageSizeAdjusted = false;
    /**
     * Array line and row display flags; an active repaint can only turn them on.
     */
    public boolean showArrayLines = false;
    public boolean showArrayRows = false;
    public boolean showVerticalScroller = false; //show a vertical scroller
/**
 * User axis range, reset to 0..100 by each configure call and replaced by a parsed repaint value.
 * A value that fails to parse leaves the previous one in place.
 */
public double userYMinValue = 0.0;
    public double userYMaxValue = 100.0;
    public double userXMinValue = 0.0;
    public double userXMaxValue = 100.0;

    //Y limit values
public boolean showYMinLimitValue = false;
    public boolean showYMaxLimitValue = false;
    /**
     * Limit thresholds, reset to 0 and 100. The show flags above are set by separate repaints, so
     * a threshold can be defined without being shown.
     */
    public double yMinLimitValue = 0.0;
    public double yMaxLimitValue = 100.0;

public int pendingCount = 0;
    /**
     * An int rather than a boolean: it is 0 by default and becomes 1 once the horizontal repaint's
     * condition holds; no other value is ever written.
     */
    public int paintHorizontal = 0;
    /**
     * Scale step, reset to 10 by configure. A repaint value is stored as its absolute value, so
     * "-5" becomes 5.0.
     */
    public double xScaleSpacing = 10.0;
    public double yScaleSpacing = 10.0;

    //Show X scale
    public boolean showXScale = false;
    public boolean showYScale = false;

    //number of points defined for the painter
public int definedNbPoint = 100;
    /**
     * Reset to 1 by configure and replaced by the reload repaint's integer. A non-integer string
     * such as "2.5" fails Integer.valueOf and keeps 1.
     */
    public int reloadFilePeriodSeconds = 1;
    public boolean showVerticalTouchscreenScroller = false; //show a vertical touchscreen scroller

/**
 * Direction flags that configure resets to false and only an active repaint turns on.
 */
public boolean invertGrowDirection = false;
    public boolean invertScalePosition = false;
    public boolean spareFlag = false;
    /**
     * Angle range bound to the minimum and maximum values: 0 and 180 unless repaints supply
     * others.
     */
    public double angleDegreForMinValue = 0.0;
    public double angleDegreForMaxValue = 180.0;

/**
 * Integer taken from the scale text repaint; configure resets it to 0.
 */
public int paintScaleText = 0;
    /**
     * Axis hiding flags, reset by configure and only switched on by their repaints.
     */
    public boolean hideXAxis = false;
    public boolean hideYAxis = false;

/**
 * Initial colours. configure replaces both with its fill and line arguments before any colour
 * repaint applies.
 */
public Color outlineColor = Color.black;
    public Color interiorColor = Color.white;
    /**
     * Line width in display pixels. A repaint value is truncated and then scaled, so "2.9" with a
     * display factor of 1.5 gives (int)2.9 = 2, then (int)3.0 = 3.
     */
    public int outlineWidth = 1;
    /**
     * These two start from configure's test arguments. The matching repaints can force them either
     * true or false, unlike most flags here, which are only switched on.
     */
    public boolean hasOutlineOnCondition = false;
    public boolean hasInteriorOnCondition = false;
    public boolean innerFillRect = false;

public boolean drawFrameOverImage = false;
    public int scaleLabelWidth = 0;
    /**
     * Default font. configure replaces it with the Graphics font and then with any font a repaint
     * provides.
     */
    public Font font = new Font("Arial", 0, 12);
    public boolean useAwtComponent = false; //the painter should be drawn using an AWT Component

public boolean use3DFrame = false; // Use a 3D Frame instead a 2D
    public boolean paintAsRoundRectangle = false;
    public boolean paintAsSphere = false;
    /**
     * Cached result of isDisabledOnCondition. The mouse handlers and notifyTarget read this field,
     * so it is only as current as the last refreshState or disable check.
     */
    public boolean disabledOnCondition = false;

    //Arrows at the line ends: 1 start, 2 end, 3 both
public int lineEndType = 0;
    public boolean isMultiselect = false; //Determines if the Painter supports multi selection

/**
 * Taken from the select-once repaint, whose destination is emptied right after reading. The text
 * is therefore picked up once for each value written there.
 */
public String captionText = "";
    public boolean enableAutoadjustMultilineText = false;

    /**
     * Group counterparts of hidePainter and disabledOnCondition, each set by its own repaint or
     * action.
     */
    public boolean hidePainterGroup = false;
    public boolean disabledGroupOnCondition = false;

    //Painter's bounding rectangle offsets
public int xOffset = 0;
    /**
     * All four offsets are in display pixels: each repaint value is multiplied by
     * Defines.defaultDisplayFactor before it is stored.
     */
    public int yOffset = 0;
    public int wOffset = 0;
    public int hOffset = 0;

/**
 * Local conversion parameters that notifyTarget passes with each value. An empty string means no
 * matching repaint was active at the last collection.
 */
public String localTcrFormat = "";
    public String localTcrMinValue = "";
    public String localTcrMaxValue = "";
    public String localTcrUnit = "";
    /**
     * Format text from the format repaint; both configure and checkPaintersLocalTCRRepaints2 fill
     * it.
     */
    public String formatText = "";

    //rotation of the painter, recalculated on each refresh
public double angleOffset = 0.0; //actual added rotation angle
    public double absRotateCx = 0.0; //absolute rotation center x
    public double absRotateCy = 0.0; //absolute rotation center y
    /**
     * True only when an absolute rotation centre was parsed during the current refresh. This lets
     * a stored 0.0 be told apart from no centre at all.
     */
    public boolean hasAbsRotateCx = false;
    public boolean hasAbsRotateCy = false;

    //relative rotation center coordinates
public double relRotateCx = 0.0;

    /**
     * Relative rotation centre. Like the absolute one, it is scaled by the display factor and
     * summed over all active repaints.
     */
    public double relRotateCy = 0.0;
    /**
     * 0 means off. An active repaint sets it to 1, or to its own positive integer value, so "3"
     * gives 3 while "0" or "-2" leave 1.
     */
    public int drawCellTextOnXLines = 0;

    public boolean drawMultilineText = false;

    //color to use for the bar
public Color barColor = null;

 /**
  * Integer repaint mode for bar graphs; stays 0 unless an active bargraph repaint supplies a
  * parsable value.
  */
 public int bgRepaintMode = 0;

public boolean fastRedraw = false;

  public boolean plethysmograph = false;

    /**
     * Stays null when no text colour repaint is active, so an explicit colour can be told apart
     * from none.
     */
    public Color textColor = null;

    //destination used for edit actions
    public InfoSourceNDestination primaryTarget = null;

    //destination used when no edit destination is set
    public InfoSourceNDestination fallbackTarget = null;

    /**
     * Edit destinations whose condition held during the last configure, in list order. configure
     * gives this field a new vector on each call.
     */
    public Vector targets = new Vector();

  private Color outlineColorCache = null;

    private Color interiorColorCache = null;

    //font parsed from the font repaint
  private Font fontCache = null;

    /**
     * Destination used while pressed. It is set only when its repaint condition holds and the
     * destination is non-null.
     */
    public InfoSourceNDestination pressedSource = null;
    /**
     * Destination used while disabled, chosen under the same rule as pressedSource.
     */
    public InfoSourceNDestination disabledSource = null;
    /**
     * Additional destinations from blend repaints. configure empties this same vector rather than
     * replacing it, so any holder of a reference sees it cleared.
     */
    public Vector extraTargets = new Vector();

    public void setInfo(PainterInfo m) {
        model = m;
    }

    public PainterInfo getModel() {
        return model;
    }

    public Component getComponent() {
        return component;
    }

    /**
     * Reads a painter in the multibyte format: the revision and file version, any extra
     * parameters, then the action, repaint and event lists. Any exception is logged and rethrown,
     * so the caller sees the load fail.
     */
    public void loadFromIFormat(DataInputStream a) throws IOException {
        int m = 0;
        int k = 0;
        try {
            // format is set before the end-of-list check below, which runs only when
            // Defines.painterTeqMode is non-zero.
            format = Defines.painterTeqMode;
            // Both header values are read as multibyte numbers and narrowed to int.
            revision = (int) TeqFileReader.readMultibyteValue(a);
            fileVersion = (int) TeqFileReader.readMultibyteValue(a);
            // A revision carrying the defaultBitFlag64 bit announces extra parameters. They are
            // skipped so that the lists start at the right byte.
            if ((revision & Defines.defaultBitFlag64) == Defines.defaultBitFlag64) {
                TeqFileReader.skipExtraParameters(a);
            }
            // The three lists are read in a fixed order that must match the writer. Reading one
            // out of order would misalign every field after it.
            controls.loadFromIFormat(a);
            entries.loadFromIFormat(a);
            settings.loadFromIFormat(a);

            // Outside an applet, the loaded repaints and actions must each contain the end-of-list
            // entry. Each one is appended only when no entry of that name is found.
            if (Defines.applet == null && format != 0) {
                    boolean endRepaintOK = false;
                    for (m = 0; m < entries.getCount() && !endRepaintOK; m++) {
                        if (entries.get(m).source.equals(RuntimeRepaint.endPlcRepaintsList)) {
                            endRepaintOK = true;
                        }
                    }
                    if (endRepaintOK == false) {
                        RuntimeRepaint tmpRepaint = new RuntimeRepaint(RuntimeRepaint.endPlcRepaintsList);
                        entries.addRepaint(tmpRepaint);
                    }
                    boolean endActionOK = false;
                    // The search stops at the first match because the found flag is part of the
                    // loop condition.
                    for (m = 0; m < controls.getCount() && !endActionOK; m++) {
                        if (controls.get(m).actionName.equals(RuntimeMouseAction.endPlcActionsList)) {
                            endActionOK = true;
                        }
                    }
                    if (endActionOK == false) {
                    	// The appended end action is bound to the mouse-up event.
                    	RuntimeMouseAction tmpAction = new RuntimeMouseAction (RuntimeMouseAction.endPlcActionsList , RuntimeMouseAction.mouseUpEvent);
                        controls.add(tmpAction);
                    }
            }
        } catch (Exception e) {
            System.out.println("! IOException in MPainter.loadFromIFormat(), " + e.getMessage());
            throw (IOException) e;
        }
    }

    /**
     * Reads the older byte format: one revision byte, a UTF string that exists only before
     * revision 4 and is read and discarded, a four-byte file version, then the same three lists.
     * The same end-of-list completion as in loadFromIFormat follows.
     */
    public void loadFrom(DataInputStream a) throws IOException {
        int m = 0;
        int k = 0;
        try {
            format = Defines.painterTeqMode;
            byte v = a.readByte();
            // Byte.intValue keeps the sign, so a stored byte above 127 yields a negative revision,
            // which also takes the revision < 4 branch.
            revision = new Byte(v).intValue();
            if (revision < 4)
            {
                // The string is consumed only to move the stream past it; its content is dropped.
                a.readUTF();
            }
            fileVersion = a.readInt();

            controls.loadFrom(a);
            entries.loadFrom(a);
            settings.loadFrom(a);

            // Same end-of-list completion as in loadFromIFormat: each end entry is appended only
            // when it is missing.
            if (Defines.applet == null && format != 0) {
                    boolean endRepaintOK = false;
                    for (m = 0; m < entries.getCount() && !endRepaintOK; m++) {
                        if (entries.get(m).source.equals(RuntimeRepaint.endPlcRepaintsList)) {
                            endRepaintOK = true;
                        }
                    }
                    if (endRepaintOK == false) {
                        RuntimeRepaint tmpRepaint = new RuntimeRepaint(RuntimeRepaint.endPlcRepaintsList);
                        entries.addRepaint(tmpRepaint);
                    }
                    boolean endActionOK = false;
                    for (m = 0; m < controls.getCount() && !endActionOK; m++) {
                        if (controls.get(m).actionName.equals(RuntimeMouseAction.endPlcActionsList)) {
                            endActionOK = true;
                        }
                    }
                    if (endActionOK == false) {
                    	 RuntimeMouseAction tmpAction = new RuntimeMouseAction (RuntimeMouseAction.endPlcActionsList , RuntimeMouseAction.mouseUpEvent);
                        controls.add(tmpAction);
                    }
            }
        } catch (IOException E) {
            System.out.println("! IOException in MPainter.loadFrom(), " + E.getMessage());
            throw E;
        }
    }

    public int getFileVersion() {
        return fileVersion;
    }

    public void setLayer(int m) {
        mode = m;
    }

    /**
     * Scans the actions for a disable action whose condition is proved. The first match stores and
     * returns true; otherwise the field is set to false.
     */
    public boolean isDisabledOnCondition() {
        try {
            for (int i = 0; i < controls.getCount(); i++) {
            	RuntimeMouseAction tmp = controls.get(i);
                if (tmp.actionName.equals(RuntimeMouseAction.disableActionsOnCondition)) {
                    // A disable action without a flow throws here. The catch below logs it, and
                    // the painter is reported as not disabled.
                    if (tmp.flow.isConditionProoved()) {
                        disabledOnCondition = true;
                        return disabledOnCondition;
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception in MPainter.checkDisableOnCondition()\n" + ex.toString());
        }
        // Reached when no disable action is proved, or after the scan threw, so an error leaves
        // the painter enabled.
        disabledOnCondition = false;
        return disabledOnCondition;
    }

    /**
     * Same scan as isDisabledOnCondition, but for the group disable action and its own field.
     */
    public boolean isDisabledGroupOnCondition() {
        try {
            for (int i = 0; i < controls.getCount(); i++) {
            	RuntimeMouseAction tmp = controls.get(i);
                if (tmp.actionName.equals(RuntimeMouseAction.disableGroupActions)) {
                    if (tmp.flow.isConditionProoved()) {
                        disabledGroupOnCondition = true;
                        return disabledGroupOnCondition;
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception in MPainter.checkDisableGroupOnCondition()\n" + ex.toString());
        }
        // As above, both an unproved condition and an exception leave the group enabled.
        disabledGroupOnCondition = false;
        return disabledGroupOnCondition;
    }

    /**
     * Recomputes the state the mouse handlers depend on: position, size and rotation offsets
     * first, then the two disable flags. It returns 0 in every case.
     */
    public int refreshState(int xPos, int yPos) {
        int r = 0;

        // Both steps run on every press and every release, so repaint values and conditions are
        // read again each time.
        checkPaintersPosNSizeOffsetRepaints();
        isDisabledOnCondition();
        isDisabledGroupOnCondition();

        return r;
    }

    /*
     * Checks if this Painter can be handled by a mouse action at the specified
     *  coordinates; always 1 here.
     */
    public int canHandleMouse(int xPos, int yPos) {
        return 1;
    }

    /*
      A mouse press might trigger a runtime mouse action.
      @return 1 if a repaint should be requested
     */
    public int runtimeMouseDown2(int xPos, int yPos) {
        // Refreshes state, then ignores the press when canHandleMouse refuses it or the painter is
        // disabled; otherwise it runs every mouse-down action in list order. It returns the value
        // last assigned, which is the latest action's result or 1 after a jump; an exception is
        // logged and that value returned.
        int r = 0;
        int m = 0;
        refreshState(xPos, yPos);
        // Only a return value other than 1 from canHandleMouse stops the press here.
        if (canHandleMouse(xPos, yPos) != 1) {
return r;
        }
        // The flags were refreshed just above, so a painter disabled by condition ignores the
        // press and returns 0.
        if (disabledOnCondition || disabledGroupOnCondition) {
            return r;
        }
        try {
            for (m = 0; m < controls.getCount(); m++) {
            	RuntimeMouseAction tmp = controls.get(m);
                if (tmp.eventName.equals(RuntimeMouseAction.mouseDownEvent)) {
                    // A go-to action runs nothing itself; when its flow allows, it only redirects
                    // the loop.
                    if (tmp.actionName.equals(RuntimeMouseAction.goToActionIndex)) {
                        //Test the flow control
boolean flowControlIsOk = false;
                        // A missing flow, or one whose operator is UNDEFINED, counts as satisfied.
                        // Otherwise the condition must be proved.
                        ConditionLogic flow = tmp.flow;
                        if (flow == null) {
                            flowControlIsOk = true;
                        } else if (flow.operator.equals(ConditionLogic.UNDEFINED)) {
                            flowControlIsOk = true;
                        } else if (flow.isConditionProoved()) {
                            flowControlIsOk = true;
                        }

                        if (flowControlIsOk) {
                            //  jump to the specified index  and continue executing from there
if (tmp.eventName.equals(RuntimeMouseAction.mouseDownEvent)) {
                                //store the master's last pressed painter
                                if (Defines.master != null) {
                                    // Recording the pressed painter lets runtimeMouseUp2 run the
                                    // release actions even if the pointer leaves the painter
                                    // before release.
                                    Defines.master.lastPressedPainter = this;
                                }
                            }
                            // The target index is the action source's second value, trimmed. A
                            // non-numeric value throws and ends the whole handler through the
                            // catch below.
                            int jumpToIndex = Integer.parseInt(tmp.source.getSourceValue2().trim());
                            // A negative target is clamped to 0, which restarts from the first
                            // action.
                            if (jumpToIndex < 0) {
                                jumpToIndex = 0;
                            }
                            // Setting m to the target minus one makes the loop's m++ land on the
                            // target: a jump to 3 sets m to 2, and the next pass handles action 3.
                            // A target past the end ends the loop.
                            m = jumpToIndex;
                            m--;
                            r = 1;
                        }
                    } else {
                        // Each non-jump action's result replaces r, so only the last action run
                        // decides the return value.
                        r = tmp.doTheAction2(this);
                    }
                }
            }
            // The applet repaints after the loop whatever r holds.
            if (Defines.applet != null) {
                Defines.applet.repaint();
            }
        } catch (Exception ex) {
            System.out.println("Exception in MPainter.runtimeMouseDown() " + ex.getMessage());
        }
        return r;
    }

    /*
      A mouse release might trigger a runtime mouse action.
      @return 1 if a repaint should be requested , 0 otherwise
     */
    public int runtimeMouseUp2(int xPos, int yPos) {
        // Refreshes state and ignores the release when the painter is disabled. The mouse-up
        // actions run only when the model contains the point or this painter is the one last
        // pressed; with no model, nothing runs and 0 is returned.
        int r = 0;
        try {
            // Unlike runtimeMouseDown2, the refresh runs inside the try so its failures are caught
            // too, and canHandleMouse is not consulted.
            refreshState(xPos, yPos);
            if (disabledOnCondition || disabledGroupOnCondition) {
                return r;
            }

            PainterInfo localModel = getModel();
            if (localModel != null) {
                // The test uses the model's coordinate check, so the painter's area is whatever
                // the model defines.
                boolean testPainterE = localModel.containsCoordinates(xPos, yPos);

                if (testPainterE) {
                    r = 1;
                } else if (Defines.master.lastPressedPainter != null && Defines.master.lastPressedPainter == this) {
                    r = 1;
                }
                // r starts at 1 here and is then replaced by each action's result. A release that
                // matches no mouse-up action therefore still returns 1.
                if (r == 1) {
                    for (int m = 0; m < controls.getCount(); m++) {
                    	RuntimeMouseAction tmp = controls.get(m);
                        if (tmp.eventName.equals(RuntimeMouseAction.mouseUpEvent)) {
                            // Same go-to handling as in runtimeMouseDown2, except that no pressed
                            // painter is recorded.
                            if (tmp.actionName.equals(RuntimeMouseAction.goToActionIndex)) {
                                //Test the flow control
boolean flowControlIsOk = false;
                                ConditionLogic flow = tmp.flow;
                                if (flow == null) {
                                    flowControlIsOk = true;
                                } else if (flow.operator.equals(ConditionLogic.UNDEFINED)) {
                                    flowControlIsOk = true;
                                } else if (flow.isConditionProoved()) {
                                    flowControlIsOk = true;
                                }

                                if (flowControlIsOk) {
                                    //  jump to the specified index  and continue executing from there
int jumpToIndex = Integer.parseInt(tmp.source.getSourceValue2().trim());
                                    if (jumpToIndex < 0) {
                                        jumpToIndex = 0;
                                    }
                                    // Same index-minus-one step: a target of 0 sets m to -1, and
                                    // the loop restarts at the first action.
                                    m = jumpToIndex;
                                    m--;
                                    r = 1;
                                }
                            } else {
                                r = tmp.doTheAction2(this);
                            }

                        }
                    }
                }
            }
            if (Defines.applet != null) {
                Defines.applet.repaint();
            }
        } catch (Exception ex) {
            System.out.println("Exception in MPainter runtimeMouseUp " + ex.getMessage());

        }
        return r;
    }

    /*
     A mouse drag triggers no runtime action.
     @return always 0
    */
    public int handleMouseDrag(int xPos, int yPos) {
        int r = 0;
        return r;
    }

    /*
     Check if a Painter has a mouse down or mouse up action with a valid consumer in flow
     return 1 if such an action exists, 0 if not
    */
    public int hasValidConsumerMouseAction() {
        // Returns 0 unless Defines.busyFlag is set and the painter is not disabled. After that,
        // any mouse-down or mouse-up action whose condition is proved, other than the disable and
        // end-of-list actions, makes the result 1. The scan visits every action rather than
        // stopping at the first hit.
        int r = 0;
        int m = 0;
        try {
            // When Defines.busyFlag is clear, the result is 0 and no condition is evaluated.
            if (!Defines.busyFlag) {
                return r;
            }
            // The disable checks also store their results in the fields, so this call updates the
            // cached disable state as a side effect.
            disabledOnCondition = isDisabledOnCondition();
            disabledGroupOnCondition = isDisabledGroupOnCondition();
            if (disabledOnCondition || disabledGroupOnCondition) {
                return r;
            }

            for (m = 0; m < controls.getCount(); m++) {
            	RuntimeMouseAction tmp = controls.get(m);
                if (tmp.eventName.equals(RuntimeMouseAction.mouseDownEvent) || tmp.eventName.equals(RuntimeMouseAction.mouseUpEvent)) {
                    if (!tmp.actionName.equals(RuntimeMouseAction.disableActionsOnCondition) && !tmp.actionName.equals(RuntimeMouseAction.disableGroupActions)) {
                        if (!tmp.actionName.equals(RuntimeMouseAction.endPlcActionsList)) {
                            // Unlike the mouse handlers, a missing flow is not treated as
                            // satisfied here. It throws, the catch logs it, and the result reached
                            // so far is returned.
                            if (tmp.flow.isConditionProoved()) {
                                r = 1;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception in MPainter.hasValidConsumerMouseAction() " + ex.toString());
        }
        return r;
    }

    /**
     * Each call builds a new XLineP instance.
     */
    public EPainter createLinePainter() {
        return new XLineP();
    }

    /**
     * Sends a value to the edit destination together with the local format, minimum, maximum and
     * unit, and returns true only when it was sent. The disable flags are read as cached, and
     * primaryTarget is whatever the last configure call chose.
     */
    boolean notifyTarget(String aSource) {
        String newVal = aSource;
        // A painter disabled by either condition rejects the value before the destination is
        // looked at.
        if (disabledOnCondition || disabledGroupOnCondition) {
            return false;
        }
        if (primaryTarget == null) {
            return false;
        }

        if (newVal == null) {
            return false;
        }
        //collect the local TCR values
checkPaintersLocalTCRRepaints2();

        // The local values are gathered just before this call, so the destination receives current
        // ones; each is an empty string when no repaint supplies it.
        primaryTarget.setSourceValue2(newVal, localTcrFormat, localTcrMinValue, localTcrMaxValue, localTcrUnit);
        return true;
    }

    /*
     View has gained focus, run the actions bound to that event
     @return the sum of the actions' results
     */
    public int viewGainedFocus2() {
        // Runs the focus-gained actions and adds their results, so two actions returning 1 give 2.
        // The disable flags are not consulted, and a go-to action is passed to doTheAction2 like
        // any other.
        int r = 0;

        try {
            // When Defines.busyFlag is clear, no action runs and 0 is returned.
            if (!Defines.busyFlag) {
                return r;
            }
            for (int m = 0; m < controls.getCount(); m++) {
            	RuntimeMouseAction tmp = controls.get(m);
                if (tmp.eventName.equals(RuntimeMouseAction.viewGainedFocus)) {
                    r += tmp.doTheAction2(this);
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception in MPainter viewGainedFocus() " + ex.getMessage());
        }

        return r;
    }

    /**
     * Losing focus runs no action and reports 0.
     */
    public int viewLostFocus2() {
        return 0;
    }

    // base offset of the painter's box, added to its place (a dragged slider button moves)
    public int getBaseX() {
        return 0;
    }

    public int getBaseY() {
        return 0;
    }

    /**
     * Returns the shallow copy made by Object.clone, which shares every list and vector with this
     * painter, or null if cloning is refused.
     */
    public Painter createCopy() {
        try {
            return (Painter) clone();
        } catch (CloneNotSupportedException e) {
            System.out.println("! MPainter.createCopy() failed, " + e.toString());
            return null;
        }
    }

    /**
     * Reads three unsigned bytes as red, green and blue, each 0 to 255. A read failure is logged,
     * and any component not yet read stays 255, so a stream that ends after a red byte of 10
     * yields (10, 255, 255).
     */
    public static Color readColor(DataInputStream a) {
        int cr = 255;
        int cg = 255;
        int cb = 255;
        try {
            cr = a.readUnsignedByte();
            cg = a.readUnsignedByte();
            cb = a.readUnsignedByte();
        } catch (Exception ex) {
            System.out.println("Exception in MPainter.readColor() " + ex.getMessage());
        }
        Color r = new Color(cr, cg, cb);
        return r;
    }

    public static Font readFont(DataInputStream a) {
        Font r = readFontSpec(a);
        return r;
    }

    /**
     * Reads a length-prefixed name, a style byte and a size byte, then scales and truncates the
     * size. On a read failure the font is still built from whatever was read, with an empty name
     * and zero style or size for the parts missing.
     */
    public static Font readFontSpec(DataInputStream a) {
        String fName = "";
        int fstyle = 0;
        int fsize = 0;
        Font r = null;
        try {
            fName = readString(a);
            fstyle = a.readUnsignedByte();
            fsize = a.readUnsignedByte();
            //byte size has to be upgraded by the display factor and the font factor
fsize = (int) (fsize * Defines.defaultDisplayFactor * Defines.defaultFontFactor);
        } catch (IOException ex) {
            System.out.println("Exception in MPainter.readFont() " + ex.getMessage());
        }
        r = new Font(fName, fstyle, fsize);
        return r;
    }

    /**
     * Reads a multibyte flag word and a multibyte size, then the name. The name is modified UTF-8
     * when bitFlag16 is set, else a length-prefixed byte string. bitFlag64 marks extra parameters
     * that are skipped. Returns null when any read fails.
     */
    public static Font readFontWithFlags(DataInputStream a) {
        String fName = "";
        int fstyle = 0;
        int fsize = 0;
        Font r = null;
        try {
            long ff = TeqFileReader.readMultibyteValue(a);
            fsize = (int) TeqFileReader.readMultibyteValue(a);
            // The name encoding is chosen from the flag word read first, so the flags must precede
            // the name in the stream.
            if ((ff & Defines.bitFlag16) == Defines.bitFlag16) { //UTF format fname
                fName = a.readUTF();
            } else {
                fName = readString(a);
            }
            if ((ff & Defines.bitFlag64) == Defines.bitFlag64) {
                TeqFileReader.skipExtraParameters(a);
            }
            // The style is the low four bits of the flag word, so a word whose low nibble is 3
            // gives Font.BOLD | Font.ITALIC, that is 1 | 2.
            fstyle = (int) (ff & 0x0000000f);
            // Scaled after reading, so size 10 with display factor 2.0 and font factor 1.0 gives
            // 20.
            fsize = (int) (fsize * Defines.defaultDisplayFactor * Defines.defaultFontFactor);
            r = new Font(fName, fstyle, fsize);
        } catch (IOException ex) {
            System.out.println("Exception in MPainter.readFont() " + ex.getMessage());
        }
        return r;
    }

    /*
      Read a pascal string
     */
    public static String readString(DataInputStream a) {
        // The first unsigned byte is the length, 0 to 255, and each following byte becomes one
        // char of value 0 to 255. Bytes 3, 'a', 'b', 'c' give "abc", and a length of 0 gives the
        // empty string.
        int m = 0;
        int q = 0;
        char newA;
        char newB[] = null;
        try {
            m = a.readUnsignedByte();
            // The array is sized from the length byte, so at most 255 chars are ever read.
            newB = new char[m];
            for (q = 0; q < m; q++) {
                newA = (char) a.readUnsignedByte();
                newB[q] = newA;
            }

        } catch (Exception ex) {
            System.out.println("Exception in MPainter.readString() " + ex.getMessage());
        }
        String retStr = new String(newB);
        return retStr;
    }

    public int getXOffset() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    public int getWOffset() {
        return wOffset;
    }

    public int getHOffset() {
        return hOffset;
    }

    /*
      Split the string at each literal "\n" sequence
     */
    public Vector splitLines(String aEntry) {
        // Splits on the two-character text backslash followed by n, not on a newline character.
        // The text A\nB written that way yields A and B, a trailing marker adds no empty element,
        // and an empty input gives an empty vector.
        Vector r = new Vector();
        int n = -1;
        String m = aEntry;
        try {
            if (m.length() > 0) {
                n = m.indexOf("\\n");
            }
            // The loop runs only while the marker lies past position 0. A marker at the very start
            // stops it, and the rest, marker included, is added whole, so \nA gives the single
            // element \nA.
            while (n > 0) {
                String tmpAdd = m.substring(0, n);
r.addElement(tmpAdd);
                // When the marker ends the string, nothing remains and no empty trailing element
                // is added.
                if (m.length() > (n + 2)) {
                    m = m.substring(n + 2);
                } else {
                    m = "";
                }
                if (m.length() > 0) {
                    n = m.indexOf("\\n");
                } else {
                    n = -1;
                }
            }
            if (m.length() > 0) {
                r.addElement(m);
            }
        } catch (Exception e) {
            System.out.println("!!Exception in MPainter while parsing String " + aEntry + "  " + e.getMessage());
        }
        return r;
    }

    /**
     * Clears the five local values. Then, for each repaint of a matching kind whose condition
     * holds, whose destination is set and whose value is not blank, it stores the trimmed value.
     * Values are taken only inside an applet, and a later matching entry overwrites an earlier
     * one.
     */
    public void checkPaintersLocalTCRRepaints2() {
        try {
            //Find values to assign to the various receivers

localTcrFormat = "";
            localTcrMinValue = "";
            localTcrMaxValue = "";
            localTcrUnit = "";
            formatText = "";
            RuntimeRepaint lastfound;
            for (int m = 0; m < entries.getCount(); m++) {
                lastfound = entries.get(m);
                if (lastfound.source.equals(RuntimeRepaint.localTcrFormat)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                if (Defines.applet != null) {
                                    localTcrFormat = lastfound.painter.getSourceValue2().trim();
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.localTcrMinValue)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                if (Defines.applet != null) {
                                    localTcrMinValue = lastfound.painter.getSourceValue2().trim();
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.localTcrMaxValue)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                if (Defines.applet != null) {
                                    localTcrMaxValue = lastfound.painter.getSourceValue2().trim();
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.localTcrUnit)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                if (Defines.applet != null) {
                                    localTcrUnit = lastfound.painter.getSourceValue2().trim();
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useFormat)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                if (Defines.applet != null) {
                                    formatText = lastfound.painter.getSourceValue2().trim();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in checkPaintersLocalTCRRepaints() " + e.getMessage());
        }
    }

    /**
     * Resets the position, size and rotation values, then adds up every active repaint of each
     * kind. X offset repaints of 10 and 4 with a display factor of 1.5 give (int)(0 + 15.0) = 15,
     * then (int)(15 + 6.0) = 21. Values apply only inside an applet, and a value that fails to
     * parse is logged and skipped.
     */
    public void checkPaintersPosNSizeOffsetRepaints() {
        try {
            //Find values to assign to the various receivers

xOffset = 0;
            yOffset = 0;
            wOffset = 0;
            hOffset = 0;
            angleOffset = 0.0;
            absRotateCx = 0.0;
            absRotateCy = 0.0;
            hasAbsRotateCx = false;
            hasAbsRotateCy = false;
            relRotateCx = 0.0;
            relRotateCy = 0.0;
            RuntimeRepaint lastfound;
            for (int m = 0; m < entries.getCount(); m++) {
                lastfound = entries.get(m);
                if (lastfound.source.equals(RuntimeRepaint.usePainterXOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        // The value is parsed as a double and truncated before
                                        // scaling, so "12.7" counts as 12.
                                        int f = (int) Double.parseDouble(lastfound.painter.getSourceValue2().trim());
                                        xOffset = (int) (xOffset + f * Defines.defaultDisplayFactor);
                                    }
                                } catch (Exception E) {
                                    System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myXOFFSET " + E.getMessage());
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.usePainterYOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        int f = (int) Double.parseDouble(lastfound.painter.getSourceValue2().trim());
                                        yOffset = (int) (yOffset + f * Defines.defaultDisplayFactor);
                                    }
                                } catch (Exception E) {
                                    System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myYOFFSET " + E.getMessage());
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.usePainterWOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        int f = (int) Double.parseDouble(lastfound.painter.getSourceValue2().trim());
                                        wOffset = (int) (wOffset + f * Defines.defaultDisplayFactor);
                                    }
                                } catch (Exception E) {
                                    System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myWOFFSET " + E.getMessage());
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.usePainterHOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        int f = (int) Double.parseDouble(lastfound.painter.getSourceValue2().trim());
                                        hOffset = (int) (hOffset + f * Defines.defaultDisplayFactor);
                                    }
                                } catch (Exception E) {
                                    System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myHOFFSET " + E.getMessage());
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.usePainterAngleOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        //doubleconversion first
BigDecimal a = new BigDecimal(lastfound.painter.getSourceValue2().trim());
                                        // The text is parsed through BigDecimal, with
                                        // Integer.valueOf as a fallback when BigDecimal rejects
                                        // it. The angle is added unscaled, unlike the offsets and
                                        // rotation centres.
                                        angleOffset += a.doubleValue();
                                    }
                                } catch (Exception ED) {
                                    try {
                                        if (Defines.applet != null) {
                                            int intFl = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                            angleOffset += intFl;
                                        }
                                    } catch (Exception EI) {
                                        System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myANGLEOFFSET " + EI.getMessage());
                                    }
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useRotateCyAbsOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        //doubleconversion first
BigDecimal a = new BigDecimal(lastfound.painter.getSourceValue2().trim());
                                        // Absolute centres are scaled by the display factor and
                                        // summed, and the flag records that at least one value was
                                        // parsed.
                                        absRotateCy += a.doubleValue() * Defines.defaultDisplayFactor;
                                        hasAbsRotateCy = true;
                                    }
                                } catch (Exception ED) {
                                    try {
                                        if (Defines.applet != null) {
                                            int intFl = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                            absRotateCy += intFl * Defines.defaultDisplayFactor;
                                            hasAbsRotateCy = true;
                                        }
                                    } catch (Exception EI) {
                                        System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myAbsRotateCy " + EI.getMessage());
                                    }
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useRotateCxAbsOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        //doubleconversion first
BigDecimal a = new BigDecimal(lastfound.painter.getSourceValue2().trim());
                                        absRotateCx += a.doubleValue() * Defines.defaultDisplayFactor;
                                        hasAbsRotateCx = true;
                                    }
                                } catch (Exception ED) {
                                    try {
                                        if (Defines.applet != null) {
                                            int intFl = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                            absRotateCx += intFl * Defines.defaultDisplayFactor;
                                            hasAbsRotateCx = true;
                                        }
                                    } catch (Exception EI) {
                                        System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myAbsRotateCx " + EI.getMessage());
                                    }
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useRotateCxRelOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        //doubleconversion first
BigDecimal a = new BigDecimal(lastfound.painter.getSourceValue2().trim());
                                        // Relative centres follow the same scaled, summed rule but
                                        // have no flag, so 0.0 also stands for "none given".
                                        relRotateCx += a.doubleValue() * Defines.defaultDisplayFactor;
                                    }
                                } catch (Exception ED) {
                                    try {
                                        if (Defines.applet != null) {
int intFl = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                            relRotateCx += intFl * Defines.defaultDisplayFactor;
                                        }
                                    } catch (Exception EI) {
                                        System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myRelRotateCx " + EI.getMessage());
                                    }
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useRotateCyRelOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        //doubleconversion first
BigDecimal a = new BigDecimal(lastfound.painter.getSourceValue2().trim());
                                        relRotateCy += a.doubleValue() * Defines.defaultDisplayFactor;
                                    }
                                } catch (Exception ED) {
                                    try {
                                        if (Defines.applet != null) {
int intFl = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                            relRotateCy += intFl * Defines.defaultDisplayFactor;
                                        }
                                    } catch (Exception EI) {
System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() while converting myRelRotateCy " + EI.getMessage());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Exception in MPainter.checkPaintersPosNSizeOffsetRepaints() " + e.getMessage());
        }
    }

    /*
     * Resets the painting parameters to their defaults, then applies the
  active repaints of this painter
     */
    public void configure(Graphics g, int fwidth, int fheight, int dx, int dy, Color fillColor, Color lineColor, boolean interiorTest, boolean outlineTest, Component theComp, int aPointWidth, int aTrendPoints, int aLineWidth) {
        // fontCache is cleared first, so a font parsed by an earlier call is not applied again
        // when no font repaint is active now.
        fontCache = null;
        // The test and colour arguments are starting values that the condition and colour repaints
        // below may override.
        hasInteriorOnCondition = interiorTest;
        hasOutlineOnCondition = outlineTest;
        interiorColor = fillColor;
        outlineColor = lineColor;
        outlineWidth = aLineWidth;
        // The font starts as the Graphics font. At the end it is set back on g only when its name
        // is not blank.
        font = g.getFont();
        innerFillRect = false;
        drawFrameOverImage = false;
        scaleLabelWidth = 0;
        hideYAxis = false;
        hideXAxis = false;
        showArrayRows = false;
        showArrayLines = false;
        hidePainter = false;
        hidePainterGroup = false;
        hasUserValues = false;
        showVerticalScroller = false;

        showXScale = false;
        showYScale = false;
        showYMinLimitValue = false;
        showYMaxLimitValue = false;
        textHeightCentered = false;
        textWidthCentered = false;
        textRightJustified = false;
        textBottomJustified = false;
        userYMinValue = 0.0;
        userYMaxValue = 100.0;
        userXMinValue = 0.0;
        userXMaxValue = 100.0;
        angleDegreForMinValue = 0.0;
        angleDegreForMaxValue = 180.0;
        yMinLimitValue = 0.0;
        yMaxLimitValue = 100.0;
        xScaleSpacing = 10.0;
        yScaleSpacing = 10.0;
        paintScaleText = 0;
        imageSizeAdjusted = false;
        reloadFilePeriodSeconds = 1;
        paintHorizontal = 0;
        invertGrowDirection = false;
        invertScalePosition = false;
        definedNbPoint = 100;
        isMultiselect = false;
        paintAsRoundRectangle = false;
        paintAsSphere = false;
        lineEndType = 0;
        captionText = "";
        use3DFrame = false;
        enableAutoadjustMultilineText = false;

        useAwtComponent = false;
        showVerticalTouchscreenScroller = false;
        xOffset = 0;
        yOffset = 0;
        wOffset = 0;
        hOffset = 0;
        angleOffset = 0.0;
        absRotateCx = 0.0;
        absRotateCy = 0.0;
        hasAbsRotateCx = false;
        hasAbsRotateCy = false;
        relRotateCx = 0.0;
        relRotateCy = 0.0;
        drawCellTextOnXLines = 0;

        drawMultilineText = false;
        barColor = null;
        bgRepaintMode = 0;

        fastRedraw = false;
        plethysmograph = false;

        textColor = null;
        localTcrFormat = "";
        localTcrMinValue = "";
        localTcrMaxValue = "";
        localTcrUnit = "";
        formatText = "";
        // Destinations are cleared here and rebuilt only by the second pass. A hidden painter
        // therefore ends with none, and notifyTarget then returns false.
        primaryTarget = null;
        fallbackTarget = null;
        targets = new Vector();

        pressedSource = null;
        disabledSource = null;
        extraTargets.clear();
        RuntimeRepaint lastfound;
        // The first pass looks only at the two hide repaints. Setting m to the count on a match
        // ends the loop after the current entry, so the remaining entries are not examined.
        for (int m = 0; m < entries.getCount(); m++) {
            lastfound = entries.get(m);
            if (lastfound.source.equals(RuntimeRepaint.hidePainter)) {
                //Check it is possible
if (Defines.applet != null) {
                    // Hiding is evaluated only inside an applet; elsewhere the hide repaints have
                    // no effect.
                    if (lastfound.painterGroup.isConditionProoved()) {
                        hidePainter = true;
                        primaryTarget = null;
                        fallbackTarget = null;
                        m = entries.getCount(); //Quick exit as the painter is hidden
if (getComponent() != null) {
                            getComponent().setVisible(false);
                        }
                    }
                }
            }
            if (lastfound.source.equals(RuntimeRepaint.hidePainterGroup)) {
                //Check it is possible
if (Defines.applet != null) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        hidePainterGroup = true;
                        primaryTarget = null;
                        fallbackTarget = null;
                        m = entries.getCount(); //Quick exit as the painter is hidden
if (getComponent() != null) {
                            getComponent().setVisible(false);
                        }
                    }
                }
            }
        }

        // The second pass is skipped for a hidden painter. It has one branch per repaint kind,
        // tested in list order, and inactive conditions leave the reset values. Flags such as
        // hideXAxis are only switched on, value settings keep the last active entry, and angle and
        // rotation centres add up.
        if (!hidePainterGroup && !hidePainter) {
            for (int m = 0; m < entries.getCount(); m++) {
                lastfound = entries.get(m);
                // These four flags are written whether or not the condition holds, so the last
                // such entry decides, even over configure's arguments.
                if (lastfound.source.equals(RuntimeRepaint.hasInteriorOnCondition)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        hasInteriorOnCondition = true;
                    } else {
                        hasInteriorOnCondition = false;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.hasOutlineOnCondition)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        hasOutlineOnCondition = true;
                    } else {
                        hasOutlineOnCondition = false;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.innerFillRect)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        innerFillRect = true;
                    } else {
                        innerFillRect = false;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.drawFrameOverImage)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        drawFrameOverImage = true;
                    } else {
                        drawFrameOverImage = false;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useScaleLabelWidth)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        // Parsed with Integer.valueOf, so the value must be a
                                        // whole number; "12.5" is logged and leaves 0.
                                        scaleLabelWidth = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                    }
                                } catch (Exception E) {
                                    System.out.println("Exception in MPainter.Paint() while converting myUSESCALE_LABEL_W " + E.getMessage());
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.reloadSourceEachRepaint)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        // Only a whole number replaces the default period of 1, as
                                        // for the scale label width.
                                        reloadFilePeriodSeconds = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                    }
                                } catch (Exception E) {
                                    System.out.println("Exception in MPainter.Paint() while converting myRELOADFILEPERIODE " + E.getMessage());
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useOutlineColor)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            try {
                                // The destination supplies the colour directly through
                                // getColorValue, and no applet check applies to colours.
                                outlineColor = lastfound.painter.getColorValue();
                            } catch (Exception E) {
                                System.out.println("Exception in MPainter.Paint() while converting outlineColorI " + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useInteriorColor)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            try {
                                interiorColor = lastfound.painter.getColorValue();
                            } catch (Exception E) {
                                System.out.println("Exception in MPainter.Paint() while converting interiorColorI " + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useFont)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            try {
                                try {
                                    //Parse the value for the font NAME & Style and size
                                    if (lastfound.painter.valueType.equals(InfoSourceNDestination.fontType)) {
                                        // A destination that already holds a Font is used as it
                                        // is. Otherwise, inside an applet, its text is parsed as
                                        // name, style and size separated by Defines.commaString.
                                        fontCache = (Font) lastfound.painter.typedValue;
                                    } else if (Defines.applet != null) {
                                        try {
                                            String toParse = lastfound.painter.getSourceValue2();
                                            String lastP = "";
                                            int sty = -1;
                                            int si = -1;
                                            if (toParse.length() > 0) {
                                                // Arial, 1 and 12 joined by that separator give name
                                                // Arial, style 1 and size 12 before scaling;
                                                // surrounding spaces are trimmed from the style and
                                                // size tokens.
                                                StringTokenizer st = new StringTokenizer(toParse, Defines.commaString);
                                                if (st.hasMoreTokens()) {
                                                    lastP = st.nextToken();
                                                } else {
                                                    System.out.println("!!ERROR in MPainter.Paint() while parsing source's value should read the defined font name param but no token available for that" + toParse);
                                                }
                                                if (st.hasMoreTokens()) { //second token
try {
                                                        sty = (Integer.valueOf(st.nextToken().trim())).intValue();
                                                    } catch (Exception E) {
                                                        System.out.println("!!Exception in MPainter.Paint() while converting font's defined style value to int  " + toParse);
                                                    }
                                                } else {
                                                    System.out.println("!!ERROR in MPainter.Paint() while parsing source's value should read the defined font style param but no token available for that" + toParse);
                                                }

                                                if (st.hasMoreTokens()) { //third token
try {
                                                        si = (Integer.valueOf(st.nextToken().trim())).intValue();
                                                    } catch (Exception E) {
                                                        System.out.println("!!Exception in MPainter.Paint() while converting font's defined size value to int" + toParse);
                                                    }
                                                } else {
                                                    System.out.println("!!ERROR in MPainter.Paint() while parsing source's value should read the defined font size param but no token available for that" + toParse);
                                                }

                                                // Style and size start at -1, so a missing or
                                                // unparsable token leaves one of them negative and
                                                // no font is built. The name must also be non-blank.
                                                if (lastP.trim().length() > 0 && sty >= 0 && si >= 0) {
                                                    //all params parsed, build the new Font
int loadedSize = (int) (si * Defines.defaultDisplayFactor * Defines.defaultFontFactor);
                                                    // Size 12 with display factor 1.5 and font factor
                                                    // 1.0 gives (int)18.0 = 18.
                                                    fontCache = new Font(lastP, sty, loadedSize);
                                                }
                                            }
                                        } catch (Exception E) {
                                            System.out.println("Exception in MPainter.Paint() while converting interiorColorI " + E.getMessage());
                                        }
                                    }
                                } catch (Exception E) {
                                    System.out.println("Exception in MPainter.Paint() while converting fontIt " + E.getMessage());
                                }
                                // If this entry yields no font, one built by an earlier font entry
                                // in the same pass is applied again. With none at all, the
                                // Graphics font stays.
                                if (fontCache != null) {
                                    font = fontCache;
                                }
                            } catch (Exception E) {
                                System.out.println("Exception in MPainter.Paint() while converting fontI " + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useOutlineWidth)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        // Truncated before scaling, so "2.9" with display factor
                                        // 2.0 becomes 2, then 4.
                                        double f = Double.parseDouble(lastfound.painter.getSourceValue2().trim());
                                        outlineWidth = (int) f;
                                        outlineWidth = (int) (outlineWidth * Defines.defaultDisplayFactor);
                                    }
                                } catch (Exception E) {
                                    System.out.println("Exception in MPainter.Paint() while converting myXOFFSET " + E.getMessage());
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useFormat)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                if (Defines.applet != null) {
                                    formatText = lastfound.painter.getSourceValue2().trim();
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.localTcrFormat)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                if (Defines.applet != null) {
                                    localTcrFormat = lastfound.painter.getSourceValue2().trim();
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.localTcrMinValue)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                if (Defines.applet != null) {
                                    localTcrMinValue = lastfound.painter.getSourceValue2().trim();
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.localTcrMaxValue)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                if (Defines.applet != null) {
                                    localTcrMaxValue = lastfound.painter.getSourceValue2().trim();
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.localTcrUnit)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                if (Defines.applet != null) {
                                    localTcrUnit = lastfound.painter.getSourceValue2().trim();
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.usePainterXOffset)) {
                    // checkPaintersPosNSizeOffsetRepaints sums these offsets, but this pass
                    // assigns them, so the last active repaint of each kind alone sets xOffset,
                    // yOffset, wOffset and hOffset.
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        double f = Double.parseDouble(lastfound.painter.getSourceValue2().trim());
                                        // "12.7" with display factor 1.5 gives (int)12.7 = 12,
                                        // then (int)18.0 = 18.
                                        xOffset = (int) (f);
                                        xOffset = (int) (xOffset * Defines.defaultDisplayFactor);
                                    }
                                } catch (Exception E) {
                                    System.out.println("Exception in MPainter.Paint() while converting myXOFFSET " + E.getMessage());
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.usePainterYOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        double f = Double.parseDouble(lastfound.painter.getSourceValue2().trim());
                                        yOffset = (int) (f);
                                        yOffset = (int) (yOffset * Defines.defaultDisplayFactor);
                                    }
                                } catch (Exception E) {
                                    System.out.println("Exception in MPainter.Paint() while converting myYOFFSET " + E.getMessage());
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.usePainterWOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        double f = Double.parseDouble(lastfound.painter.getSourceValue2().trim());
                                        wOffset = (int) (f);
                                        wOffset = (int) (wOffset * Defines.defaultDisplayFactor);
                                    }
                                } catch (Exception E) {
                                    System.out.println("Exception in MPainter.Paint() while converting myWOFFSET " + E.getMessage());
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.usePainterHOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        double f = Double.parseDouble(lastfound.painter.getSourceValue2().trim());
                                        hOffset = (int) (f);
                                        hOffset = (int) (hOffset * Defines.defaultDisplayFactor);
                                    }
                                } catch (Exception E) {
                                    System.out.println("Exception in MPainter.Paint() while converting myHOFFSET " + E.getMessage());
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.usePainterAngleOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        //doubleconversion first
BigDecimal a = new BigDecimal(lastfound.painter.getSourceValue2().trim());
                                        // Same BigDecimal-then-integer parsing as in
                                        // checkPaintersPosNSizeOffsetRepaints; the values of all
                                        // active angle repaints add up.
                                        angleOffset += a.doubleValue();
                                    }
                                } catch (Exception ED) {
                                    try {
                                        if (Defines.applet != null) {
                                            int intFl = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                            angleOffset += intFl;
                                        }
                                    } catch (Exception EI) {
                                        System.out.println("Exception in MPainter.Paint() while converting myANGLEOFFSET " + EI.getMessage());
                                    }
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useRotateCyAbsOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        //doubleconversion first
BigDecimal a = new BigDecimal(lastfound.painter.getSourceValue2().trim());
                                        absRotateCy += a.doubleValue() * Defines.defaultDisplayFactor;
                                        hasAbsRotateCy = true;
                                    }
                                } catch (Exception ED) {
                                    try {
                                        if (Defines.applet != null) {
                                            int intFl = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                            absRotateCy += intFl * Defines.defaultDisplayFactor;
                                            hasAbsRotateCy = true;
                                        }
                                    } catch (Exception EI) {
                                        System.out.println("Exception in MPainter.Paint() while converting myAbsRotateCy " + EI.getMessage());
                                    }
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useRotateCxAbsOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        //doubleconversion first
BigDecimal a = new BigDecimal(lastfound.painter.getSourceValue2().trim());
                                        absRotateCx += a.doubleValue() * Defines.defaultDisplayFactor;
                                        hasAbsRotateCx = true;
                                    }
                                } catch (Exception ED) {
                                    try {
                                        if (Defines.applet != null) {
                                            int intFl = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                            absRotateCx += intFl * Defines.defaultDisplayFactor;
                                            hasAbsRotateCx = true;
                                        }
                                    } catch (Exception EI) {
                                        System.out.println("Exception in MPainter.Paint() while converting myAbsRotateCx " + EI.getMessage());
                                    }
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useRotateCxRelOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        //doubleconversion first
BigDecimal a = new BigDecimal(lastfound.painter.getSourceValue2().trim());
                                        relRotateCx += a.doubleValue() * Defines.defaultDisplayFactor;
                                    }
                                } catch (Exception ED) {
                                    try {
                                        if (Defines.applet != null) {
int intFl = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                            relRotateCx += intFl * Defines.defaultDisplayFactor;
                                        }
                                    } catch (Exception EI) {
                                        System.out.println("Exception in MPainter.Paint() while converting myRelRotateCx " + EI.getMessage());
                                    }
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useRotateCyRelOffset)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        //doubleconversion first
BigDecimal a = new BigDecimal(lastfound.painter.getSourceValue2().trim());
                                        relRotateCy += a.doubleValue() * Defines.defaultDisplayFactor;
                                    }
                                } catch (Exception ED) {
                                    try {
                                        if (Defines.applet != null) {
int intFl = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                            relRotateCy += intFl * Defines.defaultDisplayFactor;
                                        }
                                    } catch (Exception EI) {
System.out.println("Exception in MPainter.Paint() while converting myRelRotateCy " + EI.getMessage());
                                    }
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.drawCellTextOnXLines)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        // An active repaint turns the feature on with 1 even when its value is
                        // missing, not positive or unparsable.
                        drawCellTextOnXLines = 1;
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        int intFl = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                        if (intFl > 0) {
                                            drawCellTextOnXLines = intFl;
                                        }
                                    }
                                } catch (Exception EI) {
                                    System.out.println("Exception in MPainter.Paint() while converting myDRAWCELLTXTONXLINES " + EI.getMessage());
                                }
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.drawMultilineText)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        drawMultilineText = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.hideXAxis)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        hideXAxis = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.hideYAxis)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        hideYAxis = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.textHeightCentered)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        // Centring vertically cancels bottom justification; because each pair
                        // cancels the other, the last active entry of each pair wins.
                        textHeightCentered = true;
                        textBottomJustified = false;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.textWidthCentered)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        textWidthCentered = true;
                        textRightJustified = false;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.textRightJustified)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        textRightJustified = true;
                        textWidthCentered = false;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.textBottomJustified)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        textBottomJustified = true;
                        textHeightCentered = false;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.imageSizeAdjusted)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        imageSizeAdjusted = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.showVerticalScroller)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        // The two scroller kinds exclude each other in the same way, so the later
                        // active repaint decides which one is shown.
                        showVerticalScroller = true;
                        showVerticalTouchscreenScroller = false;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.showVerticalTouchscreenScroller)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        showVerticalTouchscreenScroller = true;
                        showVerticalScroller = false;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.showArrayLines)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        showArrayLines = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.showArrayRows)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        showArrayRows = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useNbOfPointsToStore)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        try {
// Only a non-blank value inside an applet replaces the default of 100; parse failures are logged
// and keep it.
if (lastfound.painter != null) {
                                if (Defines.applet != null) {
                                    if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                        try {
                                            definedNbPoint = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                        } catch (Exception E) {
                                            System.out.println("Exception in MPainter.Paint() while converting definednbpoint " + E.getMessage());
                                        }
                                    }
                                }
                            }
                        } catch (Exception E) {
                            if (Defines.applet != null) {
                                System.out.println("Exception in MPainter.Paint() while converting definednbpoint " + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.paintHorizontal)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        paintHorizontal = 1;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.invertGrowDirection)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        invertGrowDirection = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.invertScalePosition)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        invertScalePosition = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.showYScale)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        showYScale = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.showXScale)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        showXScale = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.showYMinLimitValue)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        showYMinLimitValue = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.showYMaxLimitValue)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        showYMaxLimitValue = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useYMinValue)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        double prev = userYMinValue;
                        try {
                            if (Defines.applet != null) {
                                // hasUserValues is set only after a successful parse. A failure is
                                // logged only inside an applet and leaves the previous value.
                                userYMinValue = (Double.valueOf(lastfound.painter.getSourceValue2().trim())).doubleValue();
                                hasUserValues = true;
                            }
                        } catch (Exception E) {
                            if (Defines.applet != null) {
                                System.out.println("Exception in MPainter.Paint() while converting USEYMINVALUE" + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useYMaxValue)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        double prev = userYMaxValue;
                        try {
                            if (Defines.applet != null) {
                                userYMaxValue = (Double.valueOf(lastfound.painter.getSourceValue2().trim())).doubleValue();
                                hasUserValues = true;
                            }
                        } catch (Exception E) {
                            if (Defines.applet != null) {
                                System.out.println("Exception in MPainter.Paint() while converting USEYMAXVALUE" + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useXMinValue)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        double prev = userXMinValue;
                        try {
                            if (Defines.applet != null) {
                                userXMinValue = (Double.valueOf(lastfound.painter.getSourceValue2().trim())).doubleValue();
                                hasUserValues = true;
                            }
                        } catch (Exception E) {
                            if (Defines.applet != null) {
                                System.out.println("Exception in MPainter.Paint() while converting USEXMINVALUE" + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useXMaxValue)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        double prev = userXMaxValue;
                        try {
                            if (Defines.applet != null) {
                                userXMaxValue = (Double.valueOf(lastfound.painter.getSourceValue2().trim())).doubleValue();
                                hasUserValues = true;
                            }
                        } catch (Exception E) {
                            if (Defines.applet != null) {
                                System.out.println("Exception in MPainter.Paint() while converting USEXMAXVALUE" + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.angleDegreForMinValue)) { // Y Min angle variable
if (lastfound.painterGroup.isConditionProoved()) {
                        double prev = angleDegreForMinValue;
                        try {
                            if (Defines.applet != null) {
                                angleDegreForMinValue = (Double.valueOf(lastfound.painter.getSourceValue2().trim())).doubleValue();
                            }
                        } catch (Exception E) {
                            if (Defines.applet != null) {
                                System.out.println("Exception in MPainter.Paint() while converting USEYMINANGLE" + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.angleDegreForMaxValue)) { // Y Max angle variable
if (lastfound.painterGroup.isConditionProoved()) {
                        double prev = angleDegreForMaxValue;
                        try {
                            if (Defines.applet != null) {
                                angleDegreForMaxValue = (Double.valueOf(lastfound.painter.getSourceValue2().trim())).doubleValue();
                            }
                        } catch (Exception E) {
                            if (Defines.applet != null) {
                                System.out.println("Exception in MPainter.Paint() while converting USEYMAXANGLE" + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useYMinLimitValue)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        double prev = yMinLimitValue;
                        try {
                            if (Defines.applet != null) {
                                yMinLimitValue = (Double.valueOf(lastfound.painter.getSourceValue2().trim())).doubleValue();
                            }
                        } catch (Exception E) {
                            if (Defines.applet != null) {
                                System.out.println("Exception in MPainter.Paint() while converting USEYMINLIMITEVALUE" + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useYMaxLimitValue)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        double prev = yMaxLimitValue;
                        try {
                            if (Defines.applet != null) {
                                yMaxLimitValue = (Double.valueOf(lastfound.painter.getSourceValue2().trim())).doubleValue();
                            }
                        } catch (Exception E) {
                            if (Defines.applet != null) {
                                System.out.println("Exception in MPainter.Paint() while converting USEYMAXLIMITEVALUE" + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useYScaleSpacing)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        double prev = 0.0;
                        try {
                            if (Defines.applet != null) {
                                // Stored as an absolute value, so "-20" gives 20.0.
                                yScaleSpacing = Math.abs((Double.valueOf(lastfound.painter.getSourceValue2().trim())).doubleValue());
                            }
                        } catch (Exception E) {
                            if (Defines.applet != null) {
                                System.out.println("Exception in MPainter.Paint() while converting USEYSCALESPACEMENT" + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.paintScaleText)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        int prev = 0;
                        try {
                            if (Defines.applet != null) {
                                paintScaleText = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                            }
                        } catch (Exception E) {
                            if (Defines.applet != null) {
                                System.out.println("Exception in MPainter.Paint() while converting myPAINTSCALETEXT" + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useXScaleSpacing)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        double prev = 0.0;
                        try {
                            // Unlike the Y spacing, this parse does not depend on an applet being
                            // present.
                            xScaleSpacing = Math.abs((Double.valueOf(lastfound.painter.getSourceValue2().trim())).doubleValue());
                        } catch (Exception E) {
                            if (Defines.applet != null) {
                                System.out.println("Exception in MPainter.Paint() while converting USEXSCALESPACEMENT" + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.paintAsRoundRectangle)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        paintAsRoundRectangle = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.paintEndLineAs)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        try {
                            if (lastfound.painter != null) {
                                // The length test uses the raw value, so a value made only of
                                // spaces passes it; the trimmed text then fails to parse, is
                                // logged, and lineEndType stays 0.
                                if (lastfound.painter.getSourceValue2().length() > 0) {
                                    if (Defines.applet != null) {
                                        lineEndType = new Integer(lastfound.painter.getSourceValue2().trim()).intValue();
                                    }
                                }
                            }
                        } catch (Exception E) {
                            if (Defines.applet != null) {
                                System.out.println("Exception in MPainter.Paint() while converting reloadFile period " + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.isMultiselect)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        isMultiselect = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.selectIndexesOnce)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        // setSourceValue2 receives empty strings for the value and all four
                        // parameters, so the same text is not picked up on the next configure.
                        captionText = lastfound.painter.getSourceValue2();
                        lastfound.painter.setSourceValue2("", "", "", "", "");
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.paintAsSphere)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        paintAsSphere = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useAwtComponent)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        useAwtComponent = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.enableAutoadjustMultilineText)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        enableAutoadjustMultilineText = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.use3DFrame)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        use3DFrame = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.editSource)) { //it has edit Painter destination
if (lastfound.painterGroup.isConditionProoved()) {
                        // Each active edit repaint is appended to targets, and the last one
                        // becomes primaryTarget.
                        primaryTarget = lastfound.painter;
                        targets.addElement(primaryTarget);
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.paintSource)) { //it has paint Painter destination it may be the same as edit
if (lastfound.painterGroup.isConditionProoved()) {
                        // The last active paint repaint is stored here and becomes primaryTarget
                        // only when no edit repaint was active.
                        fallbackTarget = lastfound.painter;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.paintSourceOnPressed)) { //it has a destination to paint when in push mode
if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            pressedSource = lastfound.painter;
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.paintSourceOnDisabled)) { //it has a destination to paint when disabled

if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            disabledSource = lastfound.painter;
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.blendSource)) { //additional destination
if (lastfound.painterGroup.isConditionProoved()) {
                        // Every active blend repaint adds its destination, in list order.
                        extraTargets.addElement(lastfound.painter);
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useBarColor)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            try {
                                // Only an active repaint gives barColor a value; otherwise it
                                // stays null after the reset.
                                barColor = lastfound.painter.getColorValue();
                            } catch (Exception E) {
                                System.out.println("Exception in MPainter.Paint() while converting myUseBarColor " + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.useTextColor)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            try {
                                textColor = lastfound.painter.getColorValue();
                            } catch (Exception E) {
                                System.out.println("Exception in MPainter.Paint() while converting myUseTextColor " + E.getMessage());
                            }
                        }
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.fastRedraw)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        fastRedraw = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.histogramTopPpo) ||
                    lastfound.source.equals(RuntimeRepaint.histogramBottomPpo) ||
                    lastfound.source.equals(RuntimeRepaint.histogramOffset) ||
                    lastfound.source.equals(RuntimeRepaint.histogramGain)) {} else if (lastfound.source.equals(RuntimeRepaint.plethysmograph)) {
                    // The histogram sources matched just above take an empty branch, so they
                    // change no field and end the else-if chain before this test.
                    if (lastfound.painterGroup.isConditionProoved()) {
                        plethysmograph = true;
                    }
                } else if (lastfound.source.equals(RuntimeRepaint.bargraphRepaintMode)) {
                    if (lastfound.painterGroup.isConditionProoved()) {
                        if (lastfound.painter != null) {
                            if (lastfound.painter.getSourceValue2().trim().length() > 0) {
                                try {
                                    if (Defines.applet != null) {
                                        // Parsed with Integer.valueOf, so only a whole number
                                        // inside an applet sets the mode; otherwise it stays 0.
                                        bgRepaintMode = (Integer.valueOf(lastfound.painter.getSourceValue2().trim())).intValue();
                                    }
                                } catch (Exception E) {
                                    System.out.println("Exception in MPainter.Paint() while converting myBGRepaintMode " + E.getMessage());
                                }
                            }
                        }
                    }
                }
            }
            // The fallback applies after the whole pass, so an edit destination anywhere in the
            // list takes priority. Entries paint P then edit E give E; paint P alone gives P.
            if (primaryTarget == null && fallbackTarget != null) { //No edit painter available, assign the paint painter
primaryTarget = fallbackTarget;
            }
            // A font whose name is blank is never set on g, so the Graphics keeps its current
            // font.
            if (font.getName().trim().length() > 0) {
                g.setFont(font);
            }
        } //end if not hidden painter
    } //end method configure

}
