/*
 * Draws a target variable's value as text inside a box and lets the user edit it, either through a
 * dialog or through an AWT TextField laid over the box. configure paints the box and records its
 * position, size, shown text and masked flag. runtimeAction later reuses these to place, fill and
 * mask the inline editor. Mouse presses and releases go through runtimeAction, which runs the
 * bound actions and, for edit actions whose condition holds, copies keypad limits into the PPO
 * store and opens an editor. In the inline field, Enter commits through commitEdit, Escape
 * restores the shown text, and viewLostFocus2 removes the field and drops it.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Rectangle2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The painter is its own action, focus and key listener for the inline field, and each handler
 * compares the event source with textField before acting.
 */
public class TextFieldP extends MPainter implements EPainter, ActionListener, FocusListener, KeyListener {
    /**
     * After loading, this holds the same controls, entries and settings objects as the painter.
     */
    protected PainterState painterState = new PainterState();
    protected Frame frame = null;
    private FontMetrics fontMetrics = null;
    /**
     * Both margins apply only when use3DFrame is set, where they inset the text area inside the
     * outline.
     */
    private int marginY = 2;
    private int marginX = 2;
    Color background = Color.white;
    /**
     * Both dialogs are created on first use and reused for every later edit of this painter.
     */
    private TextInputDialog textSetDialog = null;
    private MultiLineVariableDialog multiLineSetDialog = null;
    /**
     * This field is null until an inline edit first opens it, and viewLostFocus2 sets it back to
     * null.
     */
    protected TextField textField = null; // Inline editor placed over the painter's box.
    /**
     * These are set on every configure call, even when the painter is hidden, so the inline editor
     * is placed over the most recently configured box.
     */
    protected int left, top, boxWidth, boxHeight;
    /**
     * The text last painted, including any unit suffix, which editors strip before showing it.
     * commitEdit also overwrites it.
     */
    protected String text = "";
    /**
     * Set in configure for password types. It stops multi-line splitting and makes the inline
     * field echo '*'.
     */
    protected boolean masked = false;
    /**
     * The lines of the last paint: one element holding text, unless multi-line drawing split it.
     */
    private Vector lines = null;

    /**
     * Replaces the inherited settings with a new list holding the F1, F2 and F3 key events, in
     * that order.
     */
    public TextFieldP() {
        super();
        settings = new EventList();
        settings.eventItems = new Vector();
        FKeyTargetEvent evA;
        evA = new FKeyTargetEvent(EventList.KEY_F1, "F1");
        settings.addEvent(evA);
        evA = new FKeyTargetEvent(EventList.KEY_F2, "F2");
        settings.addEvent(evA);
        evA = new FKeyTargetEvent(EventList.KEY_F3, "F3");
        settings.addEvent(evA);
    }

    // MPainter overrides:
    @Override
    public Component getComponent() {
        // Returns null until an inline edit has created the field, and again after viewLostFocus2.
        return this.textField;
    }

    /**
     * Both base coordinates are fixed at 0.
     */
    @Override
    public int getBaseX() {
        return 0;
    }

    @Override
    public int getBaseY() {
        return 0;
    }

    @Override
    public int getXOffset() {
        return super.getXOffset();
    }

    @Override
    public int getYOffset() {
        return super.getYOffset();
    }

    @Override
    public int getWOffset() {
        return super.getWOffset();
    }

    @Override
    public int getHOffset() {
        return super.getHOffset();
    }

    @Override
    public void checkPaintersPosNSizeOffsetRepaints() {
        super.checkPaintersPosNSizeOffsetRepaints();
    }

    /**
     * Paints the primary target's value as text inside the painter's box.
     **/
    @Override
    public void configure(Graphics g, int x, int y, int w, int h, Color lineColor, Color fillColor, boolean isBordered, boolean isFilled, Component comp, int lookType, int fontSize, int lookIndex) {
        // Paints onto a copy of the graphics, so the clip and rotation stay local to this call.
        // The offsets are added to the box first: for example, x 10 with xOffset 5 gives left 15.
        // The box fields are recorded before the hidden check, so the inline editor still finds a
        // current position.
        super.configure(g, x, y, w, h, lineColor, fillColor, isBordered, isFilled, comp, lookType, fontSize, lookIndex);
        int headBeginX = x + xOffset;
        int headBeginY = y + yOffset;
        int headW = w + wOffset;
        int headH = h + hOffset;
        parentComponent = comp;
        left = headBeginX;
        top = headBeginY;
        boxWidth = headW;
        boxHeight = headH;
        try {
            // A hidden painter returns here, and text and lines keep their values from the
            // previous paint.
            if (hidePainter || hidePainterGroup) {
                return;
            }
            // The text is reset each paint, so with no primary target it stays empty and nothing
            // is drawn.
            text = "";
            int textX = 0;
            int textY = 0;
            int innerHeight = 0;
            int innerWidth = headW;
            int mediumWidth = headW;
            masked = false;
            Graphics gDuplicate = g.create();
            Graphics2D g2D = (Graphics2D) gDuplicate;
            // Clip to the paint box so nothing is painted outside of it:
            if (angleOffset == 0) {
                Rectangle2D.Float rect = new Rectangle2D.Float();
                rect.setRect(x + xOffset, y + yOffset, Math.max(1, w + wOffset), Math.max(1, h + hOffset));
                g2D.clip(rect);
            }
            // The center defaults to the box center, a relative offset moves it from there, and an
            // absolute value overrides both because it is applied later. For example, headBeginX
            // 100, headW 50 and relRotateCx 10 give 100+10+25 = 135. The angle is negated, so a
            // positive angleOffset turns the drawing counterclockwise on screen.
            if (angleOffset != 0.0) {
                int rotatorCenterX = headBeginX + headW / 2;
                int rotatorCenterY = headBeginY + headH / 2;
                if (relRotateCx != 0.0) {
                    rotatorCenterX = (int) (headBeginX + relRotateCx + headW / 2);
                }
                if (hasAbsRotateCx) {
                    rotatorCenterX = (int) absRotateCx;
                }
                if (relRotateCy != 0.0) {
                    rotatorCenterY = (int) (headBeginY + relRotateCy + headH / 2);
                }
                if (hasAbsRotateCy) {
                    rotatorCenterY = (int) absRotateCy;
                }
                g2D.rotate((Math.toRadians(-angleOffset)), rotatorCenterX, rotatorCenterY);
            }
            Graphics2D g2D_1 = (Graphics2D) g2D.create();
            // gToPaint is translated and clipped to the area inside the outline, so the text
            // coordinates below are measured from the inner box's top-left corner.
            Graphics gToPaint = g2D_1.create(headBeginX + outlineWidth, headBeginY + outlineWidth, headW - 2 * outlineWidth, headH - 2 * outlineWidth);
            innerHeight = headH - 2 * outlineWidth;
            innerWidth = headW - 2 * outlineWidth;
            // The 3D frame insets the text area by the margins. With an outline, the inset is one
            // pixel smaller on each side to match the bevel drawn one pixel outward. For example,
            // headW 100, outlineWidth 1 and marginX 2 give innerWidth 100-2-4+2 = 96.
            if (use3DFrame) {
                if (outlineWidth > 0) {
                    gToPaint = g2D_1.create(headBeginX + outlineWidth + marginX - 1, headBeginY + outlineWidth + marginY - 1, headW - 2 * outlineWidth - 2 * marginX + 2, headH - 2 * outlineWidth - 2 * marginY + 2);
                    innerHeight = headH - 2 * outlineWidth - 2 * marginY + 2;
                    innerWidth = headW - 2 * outlineWidth - 2 * marginX + 2;
                } else {
                    gToPaint = g2D_1.create(headBeginX + outlineWidth + marginX, headBeginY + outlineWidth + marginY, headW - 2 * outlineWidth - 2 * marginX, headH - 2 * outlineWidth - 2 * marginY);
                    innerHeight = headH - 2 * outlineWidth - 2 * marginY;
                    innerWidth = headW - 2 * outlineWidth - 2 * marginX;
                }
            }
            // The fill covers either just the inside of the outline or the whole box, and it is
            // drawn before the text, so the text lies over it.
            if (hasInteriorOnCondition) {
                g2D_1.setColor(interiorColor);
                if (innerFillRect) {
                    g2D_1.fillRect(headBeginX + outlineWidth, headBeginY + outlineWidth, headW - 2 * outlineWidth, headH - 2 * outlineWidth);
                } else {
                    g2D_1.fillRect(headBeginX, headBeginY, headW, headH);
                }
            }
            // The value passes through localTcrFormat conversion, then formatText, then
            // passThrough, and only then gets the unit appended. The formatters therefore never
            // see the unit.
            if (primaryTarget != null) {
                text = primaryTarget.getSourceValue2();
                if (localTcrFormat.length() > 0) {
                    text = Defines.convertValue(text, localTcrFormat, "", "");
                }
                if (formatText.length() > 0) {
                    text = Defines.formatValue(text, formatText);
                }
                text = primaryTarget.passThrough(text);
                if (localTcrUnit.length() > 0) {
                    text = text + InfoSourceNDestinationExtended.SEP_DOUBLE_SPACE + localTcrUnit;
                }
                // Password values are masked.
                if (primaryTarget.valueType.equals(InfoSourceNDestination.passwordPpoType) || primaryTarget.valueType.equals(InfoSourceNDestination.passwordContainerType)) {
                    text = "";
                    if (Defines.applet != null && useAwtComponent) {
                        text = "";
                    } else {
                        text = "********";
                    }
                    masked = true;
                }
                // Wrap the text to lines.
                if (drawMultilineText && !masked) {
                    lines = splitLines(FileViewerP.convertDisplayToSource(text));
                } else {
                    lines = new Vector();
                    lines.clear();
                    lines.add(text);
                }
                // textY is a baseline, so starting at the maximum ascent keeps the first line's
                // top inside the area.
                fontMetrics = g2D.getFontMetrics();
                textY = fontMetrics.getMaxAscent();
                textX = 0;
                int textHeight = 0;
                // Each line counts as max ascent plus max descent, with no extra spacing. For
                // example, innerHeight 40, ascent 12 and descent 4 with one line give textHeight
                // 16 and textY 12+12 = 24.
                if (textHeightCentered) {
                    textHeight = textHeight + lines.size() * (fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent());
                    if (lines.size() > 1) {
                        textHeight = textHeight + (lines.size() - 1) * 0;
                    }
                    textY = textY + (innerHeight - textHeight) / 2;
                }
                // bottomHeight starts from textHeight, which is zero unless centering also ran.
                // With one line, ascent 12, descent 4 and innerHeight 40, textY becomes 12+24 =
                // 36, so the descent ends at 40.
                if (textBottomJustified) {
                    int bottomHeight = textHeight + lines.size() * (fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent());
                    if (lines.size() > 1) {
                        bottomHeight = bottomHeight + (lines.size() - 1) * 0;
                    }
                    textY = textY + (innerHeight - bottomHeight);
                }
                // These offsets use the width of the whole text, and right alignment wins over
                // centering because it runs later. For several lines, the loop below works out
                // each line's x again.
                if (textWidthCentered) {
                    textX = (innerWidth - fontMetrics.stringWidth(text)) / 2;
                }
                if (textRightJustified) {
                    textX = innerWidth - fontMetrics.stringWidth(text);
                }
            }
            // The text uses outlineColor unless a textColor is set.
            gToPaint.setColor(outlineColor);
            if (textColor != null) {
                gToPaint.setColor(textColor);
            }
            // Text is drawn only when the target is required for read. A single line draws text
            // itself at the computed textX.
            if (primaryTarget != null && primaryTarget.isRequiredForRead()) {
                if (lines.size() == 1) {
                    gToPaint.drawString(text, textX, textY);
                } else {
                    for (int q = 0; q < lines.size(); q++) {
                        String line = (String) lines.elementAt(q);
                        int lineX = 0;
                        if (textWidthCentered) {
                            lineX = (innerWidth - fontMetrics.stringWidth(line)) / 2;
                        }
                        if (textRightJustified) {
                            lineX = innerWidth - fontMetrics.stringWidth(line);
                        }
                        // Each line moves the baseline down by max ascent plus max descent.
                        gToPaint.drawString(line, lineX, textY);
                        textY = textY + fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent();
                        textY += 0;
                    }
                }
            }
            // The bevel goes on g2D_1 rather than on the inner clipped copy, so it can sit on the
            // border of the text area. With an outline, it is drawn one pixel further out.
            if (use3DFrame) {
                if (outlineWidth > 0) {
                    PainterUtils.drawBevelOutline(g2D_1, "", headBeginX + outlineWidth - 1, headBeginY + outlineWidth - 1, headW - 2 * outlineWidth + 2, headH - 2 * outlineWidth + 2, outlineColor, null);
                } else {
                    PainterUtils.drawBevelOutline(g2D_1, "", headBeginX + outlineWidth, headBeginY + outlineWidth, headW - 2 * outlineWidth, headH - 2 * outlineWidth, outlineColor, null);
                }
            }
            // The frame is drawn last, over the fill, text and bevel.
            if (hasOutlineOnCondition) {
                g2D_1.setColor(outlineColor);
                Defines.drawFrame(g2D_1, headBeginX, headBeginY, headW, headH, outlineColor, fontSize, outlineWidth);
            }
            g2D_1.dispose();
            g2D_1.finalize();
            g2D_1 = null;
        } catch (Exception ex) {
            System.out.println("Exception in TextFieldP.paint() " + ex.getMessage());
        }
    }

    /**
     * Runs after the base load, so painterState points at the freshly loaded controls, entries and
     * settings objects.
     */
    @Override
    public void loadFromIFormat(DataInputStream dise) {
        try {
            super.loadFromIFormat(dise);
            painterState.controls = controls;
            painterState.entries = entries;
            painterState.settings = settings;
        } catch (IOException ex) {
            System.out.println("ERROR in TextFieldP.loadFromIFormat(): " + ex.toString());
        }
    }

    /**
     * Exceptions from the base load are logged and not rethrown, so callers never see an
     * IOException from this override.
     */
    @Override
    public void loadFrom(DataInputStream dise) throws IOException {
        try {
            super.loadFrom(dise);
            painterState.controls = controls;
            painterState.entries = entries;
            painterState.settings = settings;
        } catch (Exception ex) {
            System.out.println("! Exception in TextFieldP.loadFrom(), " + ex.getMessage());
        }
    }

    /**
     * Runs the mouse-down actions. An edit action whose condition holds also records this painter
     * as the last one pressed, which runtimeMouseUp2 checks.
     */
    @Override
    public int runtimeMouseDown2(int x, int y) {
        int result = 0;
        super.refreshState(x, y);
        result = runtimeAction(RuntimeMouseAction.mouseDownEvent);
        if (Defines.applet != null) {
            Defines.applet.repaint();
        }
        return result;
    }

    /**
     * A release counts if it falls inside the painter's model, or anywhere at all if this painter
     * received the matching press. A release is then replaced by runtimeAction's result. A
     * disabled painter returns 0 without repainting.
     */
    @Override
    public int runtimeMouseUp2(int x, int y) {
        int result = 0;
        Graphics g = null;
        try {
            super.refreshState(x, y);
            if (disabledOnCondition || disabledGroupOnCondition) {
                return result;
            }
            PainterInfo info = getModel();
            if (info != null) {
                if (info.containsCoordinates(x, y)) {
                    result = 1;
                } else {
                    // The mouse went down on this painter, so the release still belongs to it.
                    if (Defines.master.lastPressedPainter != null && Defines.master.lastPressedPainter == this) {
                        result = 1;
                    }
                }
                if (result == 1) {
                    result = runtimeAction(RuntimeMouseAction.mouseUpEvent);
                }
            }
            if (Defines.applet != null) {
                Defines.applet.repaint();
            }
        } catch (Exception ex) {
            System.out.println("Exception in TextFieldP Painter runtimeMouseUp " + ex.getMessage());
        }
        return result;
    }

    /**
     * Runs the actions bound to the given event; edit actions open the value editor.
     **/
    private int runtimeAction(String ev) {
        // Controls are checked in list order, and only those bound to ev are run. An edit action
        // (one of the four pop-up names) whose flow condition holds sets result to 1, replacing
        // any sum from earlier actions. Any other action adds its doTheAction2 return to result.
        // Editors open only when an applet is present.
        int result = 0;
        if (disabledOnCondition || disabledGroupOnCondition) {
            return result;
        }
        int oneFound = 0;
        try {
            for (int q = 0; q < controls.getCount(); q++) {
                RuntimeMouseAction rx = controls.get(q);
                int oneFoundFlow = 0;
                if (rx.eventName.equals(ev)) {
                    if (rx.actionName.equals(RuntimeMouseAction.popUpDialog) || rx.actionName.equals(RuntimeMouseAction.popUpKeypadSource) || rx.actionName.equals(RuntimeMouseAction.popUpKeypadSourceRelative) || rx.actionName.equals(RuntimeMouseAction.popUpTouchDialog)) {
                        // Edit actions only mark the hit here; the editor is opened below.
                        if (rx.flow.isConditionProoved()) {
                            result = 1;
                            oneFoundFlow = 1;
                            // Only a press is recorded, so a later release outside the box still
                            // reaches this painter.
                            if (rx.eventName.equals(RuntimeMouseAction.mouseDownEvent)) {
                                if (Defines.master != null) {
                                    Defines.master.lastPressedPainter = this;
                                }
                            }
                        }
                    } else {
                        result += rx.doTheAction2(this);
                    }
                    if (oneFoundFlow != 0 && Defines.applet != null) {
                        // We've got some text to edit
                        if (primaryTarget != null) {
                            // Editing needs a container, PPO or password target whose value, the
                            // variable reference, is not empty. Otherwise only a message is
                            // printed.
                            if (primaryTarget.valueType.equals(InfoSourceNDestination.containerType) || primaryTarget.valueType.equals(InfoSourceNDestination.ppoType) || primaryTarget.valueType.equals(InfoSourceNDestination.passwordPpoType) || primaryTarget.valueType.equals(InfoSourceNDestination.passwordContainerType)) {
                                if (primaryTarget.value.length() > 0) {
                                    if (Defines.applet != null) {
                                        // Copy the keypad limits and format of this variable
                                        if ((primaryTarget.valueType.equals(InfoSourceNDestination.ppoType) || primaryTarget.valueType.equals(InfoSourceNDestination.passwordPpoType)) && primaryTarget.value != null) {
                                            String keypadFormat = "";
                                            String keypadMin = "";
                                            String keypadMax = "";
                                            InfoSourceNDestinationExtended iSII = InfoSourceNDestinationExtended.resolveInfo(primaryTarget.value);
                                            if (iSII != null) {
                                                keypadFormat = iSII.formatStr;
                                                keypadMin = iSII.minLimitStr;
                                                keypadMax = iSII.maxLimitStr;
                                            }
                                            if (keypadMin.indexOf(Defines.ppoHashPrefix) >= 0) {
                                                keypadMin = keypadMin.substring(keypadMin.indexOf(Defines.ppoHashPrefix) + Defines.ppoHashPrefix.length());
                                                if (keypadMin.indexOf(Defines.hashSign, 1) >= 0) {
                                                    keypadMin = keypadMin.substring(0, keypadMin.indexOf(Defines.hashSign, 1));
                                                }
                                                if (keypadMin.length() > 0) {
                                                    iSII = InfoSourceNDestinationExtended.resolveInfo(keypadMin);
                                                    if (iSII != null) {
                                                        keypadMin = iSII.getPpoUnformattedValue();
                                                    }
                                                }
                                            }
                                            if (keypadMin.indexOf(Defines.ppoAtPrefix) >= 0) {
                                                keypadMin = keypadMin.substring(keypadMin.indexOf(Defines.ppoAtPrefix) + Defines.ppoAtPrefix.length());
                                                if (keypadMin.indexOf(Defines.atSign, 1) >= 0) {
                                                    keypadMin = keypadMin.substring(0, keypadMin.indexOf(Defines.atSign, 1));
                                                }
                                                if (keypadMin.length() > 0) {
                                                    iSII = InfoSourceNDestinationExtended.resolveInfo(keypadMin);
                                                    if (iSII != null) {
                                                        keypadMin = iSII.getPpoUnformattedValue();
                                                    }
                                                }
                                            }
                                            if (keypadMax.indexOf(Defines.ppoHashPrefix) >= 0) {
                                                keypadMax = keypadMax.substring(keypadMax.indexOf(Defines.ppoHashPrefix) + Defines.ppoHashPrefix.length());
                                                if (keypadMax.indexOf(Defines.hashSign, 1) >= 0) {
                                                    keypadMax = keypadMax.substring(0, keypadMax.indexOf(Defines.hashSign, 1));
                                                }
                                                if (keypadMax.length() > 0) {
                                                    iSII = InfoSourceNDestinationExtended.resolveInfo(keypadMax);
                                                    if (iSII != null) {
                                                        keypadMax = iSII.getPpoUnformattedValue();
                                                    }
                                                }
                                            }
                                            if (keypadMax.indexOf(Defines.ppoAtPrefix) >= 0) {
                                                keypadMax = keypadMax.substring(keypadMax.indexOf(Defines.ppoAtPrefix) + Defines.ppoAtPrefix.length());
                                                if (keypadMax.indexOf(Defines.atSign, 1) >= 0) {
                                                    keypadMax = keypadMax.substring(0, keypadMax.indexOf(Defines.atSign, 1));
                                                }
                                                if (keypadMax.length() > 0) {
                                                    iSII = InfoSourceNDestinationExtended.resolveInfo(keypadMax);
                                                    if (iSII != null) {
                                                        keypadMax = iSII.getPpoUnformattedValue();
                                                    }
                                                }
                                            }
                                            // The three strings are written under the keypad keys.
                                            // They stay empty when the target does not resolve.
                                            if (Defines.ppoStore != null) {
                                                Defines.ppoStore.setValue(Defines.KEYPAD_MIN_NAME, keypadMin);
                                                Defines.ppoStore.setValue(Defines.KEYPAD_MAX_NAME, keypadMax);
                                                Defines.ppoStore.setValue(Defines.KEYPAD_FORMAT_NAME, keypadFormat);
                                            }
                                        }
                                        try {
                                            // In dialog mode, the three keypad and text actions
                                            // open the text dialog and the touch action opens the
                                            // multi-line dialog. setParams hands the current
                                            // target to the reused dialog on every call.
                                            if (!useAwtComponent) {
                                                if (rx.actionName.equals(RuntimeMouseAction.popUpDialog) || rx.actionName.equals(RuntimeMouseAction.popUpKeypadSource) || rx.actionName.equals(RuntimeMouseAction.popUpKeypadSourceRelative)) {
                                                    if (this.textSetDialog == null) {
                                                        textSetDialog = new TextInputDialog(this, Defines.secondaryFrame, "SET VAR's value", true, primaryTarget);
                                                    }
                                                    textSetDialog.setParams(primaryTarget);
                                                    textSetDialog.setVisible(true);
                                                } else if (rx.actionName.equals(RuntimeMouseAction.popUpTouchDialog)) {
                                                    if (multiLineSetDialog == null) {
                                                        multiLineSetDialog = new MultiLineVariableDialog(this, Defines.secondaryFrame, "SET VAR's value", true, primaryTarget);
                                                    }
                                                    multiLineSetDialog.setParams(primaryTarget);
                                                    multiLineSetDialog.setVisible(true);
                                                }
                                            }
                                            // With inline editing no dialog is shown; the text field is placed over the painter's box instead.
                                            if (useAwtComponent && (rx.actionName.equals(RuntimeMouseAction.popUpDialog) || rx.actionName.equals(RuntimeMouseAction.popUpKeypadSource) || rx.actionName.equals(RuntimeMouseAction.popUpKeypadSourceRelative) || rx.actionName.equals(RuntimeMouseAction.popUpTouchDialog))) {
                                                // A new field is added to the applet with this
                                                // painter as its action, focus and key listener.
                                                // This happens once per show cycle, because
                                                // viewLostFocus2 drops the field.
                                                if (textField == null) {
                                                    textField = new TextField();
                                                    Defines.applet.add(textField);
                                                    textField.addActionListener(this);
                                                    textField.addFocusListener(this);
                                                    textField.addKeyListener(this);
                                                }
                                                if (textField != null) {
                                                    // Bounds
                                                    textField.setBounds(left + 1, top + 1, boxWidth - 2, boxHeight - 2);
                                                    if (!textField.isVisible()) {
                                                        textField.setVisible(true);
                                                    }
                                                    // The text painted last, stripped of the unit and
                                                    // then of the variable's extension, becomes the
                                                    // starting value.
                                                    String suffixToUse = text;
                                                    String extensionStr = "";
                                                    InfoSourceNDestinationExtended iSII = InfoSourceNDestinationExtended.resolveInfo(primaryTarget.value);
                                                    if (iSII != null) {
                                                        extensionStr = iSII.extensionStr;
                                                    }
                                                    if (localTcrUnit.length() > 0) {
                                                        suffixToUse = Defines.stripSuffix(suffixToUse, localTcrUnit);
                                                    }
                                                    if (extensionStr.length() > 0) {
                                                        suffixToUse = Defines.stripSuffix(suffixToUse, extensionStr);
                                                    }
                                                    textField.setText(suffixToUse); // text includes unitSuffix, so we strip it when popping edit.
                                                    // The painter's font is applied only if its name is
                                                    // not blank. Otherwise the field keeps the font it
                                                    // already has.
                                                    if (font.getName().trim().length() > 0) {
                                                        textField.setFont(font);
                                                    }
                                                    // Passing null to setBackground clears the field's
                                                    // own background, so it takes its container's.
                                                    if (hasInteriorOnCondition) {
                                                        textField.setBackground(interiorColor);
                                                    } else {
                                                        textField.setBackground(null);
                                                    }
                                                    textField.setForeground(outlineColor);
                                                    if (textColor != null) {
                                                        textField.setForeground(textColor);
                                                    }
                                                    // A masked value is echoed as '*'.
                                                    if (masked) {
                                                        textField.setEchoChar('*');
                                                    }
                                                    // The field is editable only when an action other
                                                    // than the touch dialog allows editing. Select-all
                                                    // plus focus make the first keystroke replace the
                                                    // whole value.
                                                    if (hasEditableSetting()) {
                                                        if (!textField.isEditable()) {
                                                            textField.setEditable(true);
                                                        }
                                                        textField.selectAll();
                                                        textField.requestFocus();
                                                    } else {
                                                        if (textField.isEditable()) {
                                                            textField.setEditable(false);
                                                        }
                                                    }
                                                } else {
                                                    System.out.println("ERROR in TextFieldP.runtimeAction() found no awt textfield component for the popup! ");
                                                }
                                            }
                                        } catch (Exception ex) {
                                            System.out.println("! TextFieldP.runtimeAction() failed, " + ex.getMessage());
                                        }
                                    }
                                } else {
                                    // No value to set.
                                    System.out.println("In TextFieldP the variable to edit's name is null so it makes no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
                                }
                            } else {
                                // The target is not of a PPO or container type.
                                System.out.println("In TextFieldP the variable to edit isn't a PPO or CONTAINER so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
                            }
                        } else {
                            // No target to set the value for.
                            System.out.println("In TextFieldP the variable to edit is null or it edit condition isn't checked so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // An exception ends the loop, and the result gathered so far is returned.
            System.out.println("Exception in TextField.RuntimeAction() " + ex.getMessage());
        }
        return result;
    }

    @Override
    public int viewGainedFocus2() {
        int ret = super.viewGainedFocus2();
        return ret;
    }

    /**
     * Hides and removes the inline text field, if it is shown.
     **/
    @Override
    public int viewLostFocus2() {
        // The order matters: the field is hidden, a focus-lost event is sent while this painter
        // still listens, the field is removed and its listeners detached, and the field is set to
        // null so the next edit builds a new one. Focus then returns to the applet. The method
        // always returns 0.
        int result = 0;
        if (this.textField != null && textField.isVisible()) {
            textField.setVisible(false);
            textField.dispatchEvent(new FocusEvent(textField, FocusEvent.FOCUS_LOST));
            Defines.applet.remove(textField);
            textField.removeActionListener(this);
            textField.removeFocusListener(this);
            textField.removeKeyListener(this);
            textField = null;
            Defines.applet.requestFocus();
        }
        return result;
    }

    // TEXT EDITING
    private boolean hasEditableSetting() {
        // A disabled painter is never editable. Otherwise the first text or keypad pop-up action
        // whose condition holds makes the inline field editable. The touch dialog action does not
        // count.
        if (this.isDisabledOnCondition() || this.isDisabledGroupOnCondition()) {
            return false;
        } else {
            boolean hasEditable = false;
            for (int q = 0; q < controls.getCount(); q++) {
                RuntimeMouseAction rx = controls.get(q);
                if (rx.actionName.equals(RuntimeMouseAction.popUpDialog) || rx.actionName.equals(RuntimeMouseAction.popUpKeypadSource) || rx.actionName.equals(RuntimeMouseAction.popUpKeypadSourceRelative)) {
                    if (rx.flow.isConditionProoved()) {
                        hasEditable = true;
                        break;
                    }
                }
            }
            return hasEditable;
        }
    }

    /**
     * In inline mode, the new value comes from the field only while it is visible. In dialog mode
     * it comes only from the text dialog's field. It returns false when the painter is disabled,
     * has no target, or has no value to commit. After notifyTarget, text is reloaded from the
     * target and converted with its format, and a resolved variable's format overrides the
     * target's own.
     */
    boolean commitEdit() {
        if (disabledOnCondition || disabledGroupOnCondition) {
            return false;
        }
        // Commit the change into the PPO
        String newValue = null;
        if (primaryTarget == null) {
            return false;
        }
        if (useAwtComponent) {
            if (textField != null && textField.isVisible()) {
                newValue = this.textField.getText();
            }
        } else {
            if (textSetDialog != null) {
                newValue = textSetDialog.textField.getText();
            }
        }
        // A null value means no editor is open, so the target is left alone.
        if (newValue == null) {
            return false;
        }
        notifyTarget(newValue);
        text = primaryTarget.auxValueD;
        if (primaryTarget instanceof InfoSourceNDestinationExtended) {
            String formatStr = ((InfoSourceNDestinationExtended) primaryTarget).formatStr;
            InfoSourceNDestinationExtended iSII = InfoSourceNDestinationExtended.resolveInfo(primaryTarget.value);
            if (iSII != null) {
                formatStr = iSII.formatStr;
            }
            text = Defines.convertValue(text, formatStr, "", "");
        }
        // The field is refilled with the committed value, stripped of the unit and extension the
        // same way as when it opened.
        if (useAwtComponent && this.textField != null) {
            String suffixToUse = text;
            String extensionStr = "";
            InfoSourceNDestinationExtended iSII = InfoSourceNDestinationExtended.resolveInfo(primaryTarget.value);
            if (iSII != null) {
                extensionStr = iSII.extensionStr;
            }
            if (localTcrUnit.length() > 0) {
                suffixToUse = Defines.stripSuffix(suffixToUse, localTcrUnit);
            }
            if (extensionStr.length() > 0) {
                suffixToUse = Defines.stripSuffix(suffixToUse, extensionStr);
            }
            textField.setText(suffixToUse); // text includes unitSuffix, so we strip it when popping edit.
        }
        return true;
    }

    // KeyListener
    @Override
    public void keyPressed(KeyEvent e) {
    }

    /**
     * Only Escape on the inline field is handled here. Other keys only reset the counters in
     * keyTyped.
     */
    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getSource() == this.textField && e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            onEditorKey(e);
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
        // Every typed character records the time and sets the four inactivity counters back to
        // "0".
        Defines.lastUpdateTime = Defines.now();
        // Typing resets the inactivity counters.
        if (Defines.ppoStore != null) {
            Defines.ppoStore.setValue(Defines.mbInactivityCounterMacro, "0");
            Defines.ppoStore.setValue(Defines.inactivityCounterMacro, "0");
            Defines.ppoStore.setValue(Defines.mbInactivityCounterKey, "0");
            Defines.ppoStore.setValue(Defines.mbInactivityCounterMinKey, "0");
        }
    }

    /**
     * Cancels an edit: the field is reset to the last shown text without its suffixes and hidden
     * without committing. The field stays attached to the applet and can be shown again.
     */
    public void onEditorKey(KeyEvent e) {
        Defines.lastUpdateTime = Defines.now();
        if (Defines.ppoStore != null) {
            Defines.ppoStore.setValue(Defines.mbInactivityCounterMacro, "0");
            Defines.ppoStore.setValue(Defines.inactivityCounterMacro, "0");
            Defines.ppoStore.setValue(Defines.mbInactivityCounterKey, "0");
            Defines.ppoStore.setValue(Defines.mbInactivityCounterMinKey, "0");
        }
        if (this.textField != null && textField.isVisible()) {
            String suffixToUse = text;
            String extensionStr = "";
            InfoSourceNDestinationExtended iSII = InfoSourceNDestinationExtended.resolveInfo(primaryTarget.value);
            if (iSII != null) {
                extensionStr = iSII.extensionStr;
            }
            if (localTcrUnit.length() > 0) {
                suffixToUse = Defines.stripSuffix(suffixToUse, localTcrUnit);
            }
            if (extensionStr.length() > 0) {
                suffixToUse = Defines.stripSuffix(suffixToUse, extensionStr);
            }
            textField.setText(suffixToUse); // text includes unitSuffix, so we strip it when popping edit.
            textField.setVisible(false);
            textField.dispatchEvent(new FocusEvent(textField, FocusEvent.FOCUS_LOST));
            Defines.applet.requestFocus();
        }
    }

    // ActionListener
    @Override
    public void actionPerformed(ActionEvent e) {
        // In an AWT TextField, Enter fires an action event, and only events from this painter's
        // own field are handled.
        if (e.getSource() == this.textField) {
            onEditorAction(e);
        }
    }

    /**
     * Resets the inactivity state the same way as a typed key, then commits and hides the field.
     */
    public void onEditorAction(ActionEvent e) {
        Defines.lastUpdateTime = Defines.now();
        if (Defines.ppoStore != null) {
            Defines.ppoStore.setValue(Defines.mbInactivityCounterMacro, "0");
            Defines.ppoStore.setValue(Defines.inactivityCounterMacro, "0");
            Defines.ppoStore.setValue(Defines.mbInactivityCounterKey, "0");
            Defines.ppoStore.setValue(Defines.mbInactivityCounterMinKey, "0");
        }
        if (this.textField != null && textField.isVisible()) {
            // Commit the edit
            commitEdit();
            textField.setVisible(false);
            textField.dispatchEvent(new FocusEvent(textField, FocusEvent.FOCUS_LOST));
            Defines.applet.requestFocus();
        }
    }

    // FocusListener
    @Override
    public void focusLost(FocusEvent e) {
        // Focus events from the field go to handlers that do nothing, including the focus-lost
        // events this class dispatches itself.
        if (e.getSource() == this.textField) {
            onEditorFocusLost(e);
        }
    }

    @Override
    public void focusGained(FocusEvent e) {
        if (e.getSource() == this.textField) {
            onEditorFocusGained(e);
        }
    }

    public void onEditorFocusLost(FocusEvent fe) {
    }

    public void onEditorFocusGained(FocusEvent fe) {
    }
}
