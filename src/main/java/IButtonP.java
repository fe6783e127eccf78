/*
 * Draws a button-style box holding text or an image, and turns mouse drags into changes of bound
 * values. configure paints it. It shifts the box by the painter offsets and by getBaseX/getBaseY,
 * which map each drag event's current value back to pixels. It then picks a style, draws the
 * style's target followed by the extra targets, and adds the outline and 3D border.
 * runtimeMouseDown2 sets pressed, binds drag events and records the grab offset. handleMouseDrag
 * uses that offset to write new values into the drag destinations, which shifts the next paint.
 * runtimeMouseUp2 clears pressed and runs the mouse-up actions.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class IButtonP extends MPainter implements EPainter
{
	/**
	 * Points at the same controls, entries and settings as this painter; loadFrom and
	 * loadFromIFormat reassign these after the superclass has read them.
	 */
	protected PainterState context = new PainterState();

   protected Frame frame = null;
   /**
    * Draws single or multiple text lines and the 3D border; each call is given the pressed flag as
    * well.
    */
   private PainterUtils textRenderer = new PainterUtils();

   /**
    * Set on mouse-down only when the painter is enabled. It selects pressedSource as the style and
    * is passed to the text and border drawing. Mouse-up clears it unless handlingClick is set, and
    * drag-register and field-download actions clear it right after running.
    */
   private boolean pressed = false;

   // Set while a field download action runs, so that mouse-up leaves the pressed state alone
   boolean handlingClick = false;
   // Painter size recorded while firstPaint is set
   private int lastWidth = 0;
   private int lastHeight = 0;

   // Cleared after the first paint inside the applet
   private boolean firstPaint = true;

   // Lines of the text to draw
   private Vector textLines = null;

   /**
    * Chosen again on every paint and drawn before any entry of extraTargets.
    */
   public InfoSourceNDestination activeStyle = null;
	/**
	 * The target being painted; null once the target loop has ended.
	 */
	public InfoSourceNDestination currentItem = null;

	/**
	 * A registerDragEvent control with bitFlag1 set in its third info becomes horizontalDragEvent,
	 * and any other becomes verticalDragEvent. A later match replaces an earlier one. Infos 0, 1
	 * and 4 hold the start value, the end value and the pixel span, and destination holds the
	 * current value.
	 */
	public RuntimeMouseAction verticalDragEvent = null;
	public RuntimeMouseAction horizontalDragEvent = null;
	/**
	 * The distance from the drawn corner of the box to the pointer at mouse-down. handleMouseDrag
	 * subtracts it, so the value follows the pointer's motion instead of jumping to where it
	 * grabbed.
	 */
	public int dragOriginX = 0;
   public int dragOriginY = 0;

   public IButtonP()
   {
      // Starts the settings with three F-key events, F1 to F3.
      settings = new EventList();
		settings.eventItems = new Vector();
      settings.addEvent(new FKeyTargetEvent(EventList.KEY_F1, "F1"));
      settings.addEvent(new FKeyTargetEvent(EventList.KEY_F2, "F2"));
      settings.addEvent(new FKeyTargetEvent(EventList.KEY_F3, "F3"));
   }

   // Pixel offset of the current value of the horizontal drag event within its range
	@Override
	public int getBaseX()
	{
		int retVal = 0;
		float tempCurrCoordinate = 0;
		float tempStartCoordinate = 0;
		float tempEndCoordinate = 0;
		float tempCurrentValueCoordinate = 0;
		float tempPixelSpan = 0;
		try
		{
			// Fewer than five infos, no drag event or no master leaves the offset at 0.
			if ((this.horizontalDragEvent != null) && (Defines.master != null) && (this.horizontalDragEvent.actionInfos.getCount() >= 5))
			{
				try
            {
					// An empty destination counts as value 0, which the clamp below then pulls
					// into range.
					if (this.horizontalDragEvent.destination.getSourceValue2().trim().length() > 0)
					{
						tempCurrentValueCoordinate = Float.valueOf(this.horizontalDragEvent.destination.getSourceValue2().trim()).floatValue();
					}
					tempStartCoordinate = Float.valueOf(this.horizontalDragEvent.actionInfos.getInfoSource(0).getSourceValue2().trim()).floatValue();
					tempEndCoordinate = Float.valueOf(this.horizontalDragEvent.actionInfos.getInfoSource(1).getSourceValue2().trim()).floatValue();
					tempPixelSpan = Float.valueOf(this.horizontalDragEvent.actionInfos.getInfoSource(4).getSourceValue2().trim()).floatValue();
					// Clamps the value into the range whichever end is larger. With start 10, end
					// 20 and value 0 the value becomes 10 and the offset 0.
					if (tempStartCoordinate < tempEndCoordinate)
					{
						if (tempCurrentValueCoordinate < tempStartCoordinate) { tempCurrentValueCoordinate = tempStartCoordinate; }
						if (tempCurrentValueCoordinate > tempEndCoordinate) { tempCurrentValueCoordinate = tempEndCoordinate; }
					}
					else  // Negative Slope
					{
						if (tempCurrentValueCoordinate < tempEndCoordinate) { tempCurrentValueCoordinate = tempEndCoordinate; }
						if (tempCurrentValueCoordinate > tempStartCoordinate) { tempCurrentValueCoordinate = tempStartCoordinate; }
					}
					// Linear map from value to pixels. With start 0, end 100, span 200 and value
					// 25 this gives 25 * 2 = 50. With start 100, end 0 and value 25 it gives (25 -
					// 100) * (200 / -100) = 150. Text that is not a number throws, and the method
					// then returns 0.
					retVal = (int) ((tempCurrentValueCoordinate - tempStartCoordinate) * (tempPixelSpan / (tempEndCoordinate - tempStartCoordinate)));
            }
				catch (Exception x)
            {
					System.out.println("! Exception in getPainterMouseDraggedXOFFSET()  while getting MyMouseDragHorizontal Args " + x.getMessage());
            }
			}
      }
		catch(Exception xx)
		{
			System.out.println("! Exception in getPainterMouseDraggedXOFFSET()  " + xx.getMessage());
		}
		return retVal;
	}

   // Pixel offset of the current value of the vertical drag event within its range
	@Override
	public int getBaseY()
	{
		int retVal = 0;
		float tempCurrCoordinate = 0;
		float tempStartCoordinate = 0;
		float tempEndCoordinate = 0;
		float tempCurrentValueCoordinate = 0;
		float tempPixelSpan = 0;
		try
		{
			// Same mapping as getBaseX, fed by the vertical drag event; configure adds the result
			// to y and runtimeMouseDown2 uses it for dragOriginY.
			if ((this.verticalDragEvent != null) && (Defines.master != null) && (this.verticalDragEvent.actionInfos.getCount() >= 5))
			{
				try
            {
					if (this.verticalDragEvent.destination.getSourceValue2().trim().length() > 0)
					{
						tempCurrentValueCoordinate = Float.valueOf(this.verticalDragEvent.destination.getSourceValue2().trim()).floatValue();
					}
					tempStartCoordinate = Float.valueOf(this.verticalDragEvent.actionInfos.getInfoSource(0).getSourceValue2().trim()).floatValue();
					tempEndCoordinate = Float.valueOf(this.verticalDragEvent.actionInfos.getInfoSource(1).getSourceValue2().trim()).floatValue();
					tempPixelSpan = Float.valueOf(this.verticalDragEvent.actionInfos.getInfoSource(4).getSourceValue2().trim()).floatValue();
					if (tempStartCoordinate < tempEndCoordinate)
					{
						if (tempCurrentValueCoordinate < tempStartCoordinate) { tempCurrentValueCoordinate = tempStartCoordinate; }
						if (tempCurrentValueCoordinate > tempEndCoordinate) { tempCurrentValueCoordinate = tempEndCoordinate; }
					}
					else  // Negative Slope
					{
						if (tempCurrentValueCoordinate < tempEndCoordinate) { tempCurrentValueCoordinate = tempEndCoordinate; }
						if (tempCurrentValueCoordinate > tempStartCoordinate) { tempCurrentValueCoordinate = tempStartCoordinate; }
					}
					retVal = (int) ((tempCurrentValueCoordinate - tempStartCoordinate) * (tempPixelSpan / (tempEndCoordinate - tempStartCoordinate)));
            }
				catch (Exception x)
				{
					System.out.println("! Exception in getPainterMouseDraggedYOFFSET()  while getting MyMouseDragVertical Args " + x.getMessage());
				}
			}
      }
		catch(Exception xx)
		{
			System.out.println("! Exception in getPainterMouseDraggedYOFFSET()  " + xx.getMessage());
		}
		return retVal;
	}

   /**
    * These four offset getters return the superclass value unchanged.
    */
   @Override
   public int getXOffset()
   {
       int retVal = 0;
       retVal = super.getXOffset();
				  return retVal;
   }

   @Override
   public int getYOffset()
   {
       int retVal = 0;
       retVal = super.getYOffset();
		return retVal;
   }


   @Override
   public int getWOffset()
   {
       int retVal = 0;
       retVal = super.getWOffset();
	   return retVal;
   }

   @Override
   public int getHOffset()
   {
       int retVal = 0;
       retVal = super.getHOffset();
	   return retVal;
   }

	@Override
	public void checkPaintersPosNSizeOffsetRepaints()
	{
		super.checkPaintersPosNSizeOffsetRepaints();
	}

	/**
	 * The paint routine; its errors are printed under the name paint(). The x, y, w and h passed
	 * in are the layout box before offsets.
	 */
	@Override
	public void configure(final Graphics OrthogonalHelper, int x, int y, int w, int h, Color outlineColor, Color interiorColor, boolean inFocus, boolean HasModelPerspective, Component MName, int Midlet_bgWidth, int lineWidth, int defaultDisplayFactor)
	{
		super.configure(OrthogonalHelper, x, y, w, h, outlineColor, interiorColor, inFocus, HasModelPerspective, MName, Midlet_bgWidth, lineWidth, defaultDisplayFactor);

		// Once a password target was met, later targets are not wrapped either
		boolean redact = false;
		int innerWidth = 0;
		int innerHeight = 0;
		int anchoredXOffset = 0;
		int anchoredYOffset = 0;

		// Inside an applet all image observing and repainting goes to the applet, otherwise to the
		// given component.
		component = MName;
		if (Defines.applet == null) { component = MName; }
		else { component = Defines.applet; }

		// Inside an applet nothing is drawn unless Defines.busyFlag is set, and the return comes
		// before the drag-event scan as well.
		if ((Defines.applet != null) && (Defines.busyFlag == false)) { return; }

		// With x 10, xOffset 5 and getBaseX 50 the box is drawn at 65, so a dragged knob sits at
		// the pixel matching its value.
		anchoredXOffset = x + (this.xOffset + this.getBaseX());
		x = anchoredXOffset;
		anchoredYOffset = y + (this.yOffset + this.getBaseY());
		y = anchoredYOffset;

		// These adjusted sizes are the ones stored in lastWidth and lastHeight below.
		innerWidth = w + this.wOffset;
		w = innerWidth;
		innerHeight = h + this.hOffset;
		h = innerHeight;


		//---- Obtain the drag events
		if (firstPaint)
		{
			// Finds the drag events among the mouse-down controls before any click, so the first
			// paint can already place the box by the bound values.
			if ((verticalDragEvent == null) || (horizontalDragEvent == null))
			{
				for (int ip = 0; ip < controls.getCount(); ip++)
				{
					RuntimeMouseAction RT = controls.get(ip);
					// Drag events are registered on mouse-down
					if (RT.eventName.equals(RuntimeMouseAction.mouseDownEvent))
					{
						if (RT.actionName.equals(RuntimeMouseAction.registerDragEvent))
						{
							if (RT.actionInfos.getCount() >= 3)
							{
								try
								{
									// The third info is read as a float and truncated before the
									// flag test, so "3.0" and "3" behave the same.
									if ((((int) Float.valueOf(RT.actionInfos.getInfoSource(2).getSourceValue2().trim()).floatValue()) & Defines.bitFlag1) == Defines.bitFlag1)
									{
										horizontalDragEvent = RT;
									}
									else { verticalDragEvent = RT; }
								}
								catch (Exception ex)
								{
									System.out.println("! Exception in IButtonP. first paint() REGISTER_DRAG_EVENT while getting Arg3 " + ex.getMessage());
								}
							}
						}
					}
				}
			}

         // Outside an applet firstPaint stays set, so the scan and the size recording run on every
         // paint.
         if (Defines.applet != null) { firstPaint = false; }

         lastWidth = innerWidth;
         lastHeight = innerHeight;
      }

      // Hidden painters still get their drag events bound and their size recorded before this
      // return.
      if (hidePainter || hidePainterGroup) { return; }

      try
      {
         //------------------------------------------------------------------------------------------- Active Style
         activeStyle = primaryTarget;
         // Precedence is disabled over pressed over primary; each override applies only when its
         // source is not null.
         if ((pressed == true) && (pressedSource != null)) { activeStyle = pressedSource; }
			if ((this.isDisabledOnCondition() || this.isDisabledGroupOnCondition()) == true)
			{
				if (disabledSource != null) { activeStyle = disabledSource; }
			}


         // Clip to the painter's bounds when not rotated
			Graphics2D g2 = (Graphics2D) OrthogonalHelper.create();
			if (angleOffset == 0)
			{
				Rectangle2D hostRectangle = new Rectangle2D.Float();
				// Math.max keeps the clip at least one pixel wide and high when the adjusted size
				// is zero or negative. Rotated painters get no clip.
				hostRectangle.setRect(x, y, Math.max(1, w), Math.max(1, h));
				g2.clip(hostRectangle);
			}
			// Calculate Rotation
			if (angleOffset != 0)
			{
            // The pivot is the box centre by default. A relative offset shifts it from the centre,
            // and an absolute value replaces it. With x 0, w 100 and relRotateCx 10 the pivot x is
            // 60.
            int rp_CENTER_X = x+(w/2);
            int rp_CENTER_Y = y+(h/2);
				if (relRotateCx != 0) { rp_CENTER_X = (int) (x + relRotateCx + (w/2)); }
	         if (hasAbsRotateCx == true) { rp_CENTER_X = (int) absRotateCx; }
				if (relRotateCy != 0) { rp_CENTER_Y = (int) (y + relRotateCy + (h/2)); }
				if (hasAbsRotateCy == true) { rp_CENTER_Y = (int) absRotateCy; }
				// Rotates by the negated angle in degrees; because g2 is a copy, the caller's
				// Graphics keeps its transform.
				g2.rotate(Math.toRadians(-angleOffset), rp_CENTER_X, rp_CENTER_Y);
			}
			// Everything below draws on this second copy, and only this copy is disposed at the
			// end.
			Graphics2D CorrectOrthogonalHelper = (Graphics2D) g2.create();

			if (hasInteriorOnCondition)
			{
				CorrectOrthogonalHelper.setColor(this.interiorColor);
				// Leaves the outline band unfilled. With w 100 and outlineWidth 2 the fill is 96
				// wide starting at x + 2.
				if (this.innerFillRect == true)
				{
					CorrectOrthogonalHelper.fillRect(x + outlineWidth, y + outlineWidth, w - (2 * outlineWidth), h - (2 * outlineWidth));
				}
				else { CorrectOrthogonalHelper.fillRect(x, y, w, h); }
			}

			//------------------------------------------------- Target Loop
			currentItem = activeStyle;
			// -1 stands for activeStyle; each pass then moves to the next extraTargets entry. A
			// null activeStyle skips the extra targets too, and a null entry ends the loop.
			int targetIndex = -1;
			while (currentItem != null)
			{
				try
				{
					if (currentItem != null)
					{
						// Targets not required for read draw nothing, but the loop still moves on
						// past them.
						if (currentItem.isRequiredForRead())
						{
							if (currentItem.valueType.equals(InfoSourceNDestination.containerType) ||
								currentItem.valueType.equals(InfoSourceNDestination.passwordContainerType) ||
								currentItem.valueType.equals(InfoSourceNDestination.stringType) ||
								currentItem.valueType.equals(InfoSourceNDestination.ppoType) ||
								currentItem.valueType.equals(InfoSourceNDestination.passwordPpoType) ||
								currentItem.valueType.equals(InfoSourceNDestination.htmlTagType))
							{
								// The value passes through conversion, formatting and passThrough
								// in that order, and then gets the unit appended after a
								// double-space separator.
								String isString = currentItem.getSourceValue2();

								// string conversions...
								if (this.localTcrFormat.length() > 0) { isString = Defines.convertValue(isString, this.localTcrFormat, "", ""); }

								// string formatting
								if (this.formatText.length() > 0) { isString = Defines.formatValue(isString, this.formatText); }

                        String myString = currentItem.passThrough(isString);

                        if (localTcrUnit.length() > 0) { myString += InfoSourceNDestinationExtended.SEP_DOUBLE_SPACE + localTcrUnit; }


                       	// Redact passwords
                        if ((currentItem.valueType.equals(InfoSourceNDestination.passwordPpoType)) ||
                           (currentItem.valueType.equals(InfoSourceNDestination.passwordContainerType)))
                        {
                           myString = "";
                           // Inside an applet a password draws as empty text, outside it draws as
                           // eight asterisks; the real value is never drawn.
                           if (Defines.applet != null)
                           {
                             	myString = "";
                           }
                           else { myString = "********"; }
                           redact = true;
                        }

                        // Text Area Support
								if ((drawMultilineText == true) && (redact == false))
								{ textLines = splitLines(FileViewerP.convertDisplayToSource(myString)); }
								else
								{
									// Without multiline drawing, or after a password target, the
									// whole string is a single line.
									textLines = new Vector();
									textLines.clear();
									textLines.addElement(myString);
								}

                        // A single line goes to drawText with the full string, several lines go to
                        // drawTextLines. textColor wins over outlineColor when set.
                        if (textLines.size() <= 1)
								{
									if (textColor != null)
									{ textRenderer.drawText(CorrectOrthogonalHelper, myString, pressed, use3DFrame, x, y, w, h, textColor, this.textWidthCentered, this.textHeightCentered, this.textRightJustified, this.textBottomJustified, outlineWidth); }
									else { textRenderer.drawText(CorrectOrthogonalHelper, myString, pressed, use3DFrame, x, y, w, h, this.outlineColor, this.textWidthCentered, this.textHeightCentered, this.textRightJustified, this.textBottomJustified, outlineWidth); }
								}
								else
								{
									if (textColor != null)
									{ textRenderer.drawTextLines(CorrectOrthogonalHelper, textLines, pressed, use3DFrame, x, y, w, h, textColor, this.textWidthCentered, this.textHeightCentered, this.textRightJustified, this.textBottomJustified, outlineWidth); }
									else { textRenderer.drawTextLines(CorrectOrthogonalHelper, textLines, pressed, use3DFrame, x, y, w, h, this.outlineColor, this.textWidthCentered, this.textHeightCentered, this.textRightJustified, this.textBottomJustified, outlineWidth); }
								}
							}
							else if (currentItem.valueType.equals(InfoSourceNDestination.fileType))
							{
								// Load image, and recalculate dimensions
								Image SImage = null;
								Component tempComponent = null;
								if (Defines.applet != null) { tempComponent = Defines.applet; }
								else { tempComponent = this.component; }
								// File targets are resolved through resolveInfo; when that returns
								// null no image is loaded and nothing is drawn for this target.
								InfoSourceNDestinationExtended iSNDE = InfoSourceNDestinationExtended.resolveInfo(currentItem.value);
								if (iSNDE != null)
								{
									String file = iSNDE.resolvedName;
									// For a .png name with a '|' after its first character, only
									// the text after the first '|' is loaded; "a|b.png" loads
									// "b.png".
									if ((file.toLowerCase().endsWith(".png")) && (file.toLowerCase().indexOf("|") > 0))
									{
								   	file = file.substring(file.toLowerCase().indexOf("|") + "|".length(), file.length());
									}
									SImage = Defines.loadImage(file);
								}

								if (SImage != null)
								{
									// imageSizeAdjusted stretches the image to the box. A display
									// factor different from the default scales the natural size by
									// defaultDisplayFactor. Otherwise the image is drawn at its
									// natural size.
									if (this.imageSizeAdjusted == true) { CorrectOrthogonalHelper.drawImage(SImage, x, y, w, h, tempComponent); }
									else if (Defines.defaultDisplayFactor != Defines.displayFactor)
										{ CorrectOrthogonalHelper.drawImage(SImage, x, y, (int) (SImage.getWidth(tempComponent) * Defines.defaultDisplayFactor), (int) (SImage.getHeight(tempComponent) * Defines.defaultDisplayFactor), tempComponent); }
									else if (angleOffset != 0) { CorrectOrthogonalHelper.drawImage(SImage, x, y, SImage.getWidth(tempComponent), SImage.getHeight(tempComponent), tempComponent); }
									else { CorrectOrthogonalHelper.drawImage(SImage, x, y, SImage.getWidth(tempComponent), SImage.getHeight(tempComponent), tempComponent); }

									// Outside the applet the layout follows the image size, or goes back to the recorded size
									if (Defines.applet != null) { }
									else
									{
										// AWT reports -1 while an image's size is not yet known,
										// so the layout is only changed once both sizes are
										// available.
										if ((SImage.getWidth(tempComponent) != -1) && (SImage.getHeight(tempComponent) != -1))
										{
											if ((this.imageSizeAdjusted == false) && (Defines.defaultDisplayFactor == Defines.displayFactor))
											{
												// Only the activeStyle image, not an extra target,
												// resizes the layout.
												if (targetIndex < 0)
												{
													int ww = 0;
													int hh = 0;
													ww = SImage.getWidth(tempComponent);
													hh = SImage.getHeight(tempComponent);
													// An image of 64x32 in a 100x40 box sets the layout
													// to 64 wide and 32 high and asks for a repaint,
													// which then draws at the new size.
													if (((w != ww) || (h != hh)) && (this.getModel() != null) && (this.getModel().getLayout() != null))
													{
														this.getModel().getLayout().setHeight(hh);
														this.getModel().getLayout().setWidth(ww);
														this.component.repaint();
													}
												}
											}
											else
											{
												if (((w != lastWidth) || (h != lastHeight)) && (this.getModel() != null) && (this.getModel().getLayout() != null))
												{
													this.getModel().getLayout().setHeight(lastHeight);
													this.getModel().getLayout().setWidth(lastWidth);
													this.component.repaint();
												}
											}
										}
									}
								}
							}
						}
					}
				}
				catch (Exception xx)
				{
					// a target that fails to paint is skipped
				}

				// Cleared first so that the loop ends when extraTargets has no entry at the next
				// index.
				currentItem = null;
				targetIndex ++;
				if (extraTargets.size() > targetIndex) { currentItem = (InfoSourceNDestination) extraTargets.elementAt(targetIndex); }
			}
			//------------------------------------------------- Target Loop (End)

			if (hasOutlineOnCondition)
			{
				// The outline and then the 3D border are drawn after the targets, so they stay on
				// top of text and images.
				CorrectOrthogonalHelper.setColor(this.outlineColor);
				Defines.drawFrame(CorrectOrthogonalHelper, x, y, w, h, this.outlineColor, lineWidth, outlineWidth);
			}

			if (use3DFrame)
			{
				textRenderer.drawBorder(CorrectOrthogonalHelper, pressed, x, y, w, h, this.outlineColor, outlineWidth);
			}

			// Only the second copy is released here; an exception before this line skips it.
			CorrectOrthogonalHelper.dispose();
      }
      catch (Exception xx)
      {
         System.out.println("Exception in IButtonP.paint() " + xx.getMessage());
      }
	}

	@Override
	public void loadFromIFormat(DataInputStream iFormat) throws IOException
	{
		try
		{
			// Any exception from the superclass read, IOException included, is printed here and
			// not passed on, and context is then left unchanged.
			super.loadFromIFormat(iFormat);
			context.controls = controls;
			context.entries = entries;
			context.settings = settings;
		}
		catch (Exception x)
		{
			System.out.println("! Exception in IButtonP.loadFromIFormat(), " + x.getMessage());
		}
	}

	@Override
	public void loadFrom(DataInputStream theDecoder) throws IOException
	{
		try
		{
			// Same as loadFromIFormat: re-point context after the superclass has read the lists.
			super.loadFrom(theDecoder);
			context.controls = controls;
			context.entries = entries;
			context.settings = settings;
		}
		catch (Exception x)
		{
			System.out.println("! Exception in IButtonP.loadFrom(), " + x.getMessage());
		}
	}


	//------------------------------------------------------------------------------------------ RUNTIME MOUSE DOWN
	@Override
	public int runtimeMouseDown2(int xx, int yy)
	{
		// Each action that runs overwrites retVal, so the result comes from the last action run; a
		// jump alone sets 1.
		int retVal = 0;
		int IA = -1;
      dragOriginX = 0;
      dragOriginY = 0;

		// State is refreshed at the pointer position before the disabled test, so that test sees
		// current conditions.
		super.refreshState(xx, yy);

		// A disabled painter returns 0 without becoming pressed and leaves dragOriginX and
		// dragOriginY at 0.
		if ((this.disabledOnCondition || this.disabledGroupOnCondition) == true)
		{ return retVal; }

		pressed = true;
		try
		{
			for (int ip = 0; ip < controls.getCount(); ip++)
			{
				RuntimeMouseAction RT = controls.get(ip);
				if (RT.eventName.equals(RuntimeMouseAction.mouseDownEvent))
				{
					if (RT.actionName.equals(RuntimeMouseAction.goToActionIndex))
					{
						boolean goToIndex = false;

						// A missing condition or an UNDEFINED operator counts as true; otherwise
						// the condition must hold.
						if (RT.flow == null) { goToIndex = true; }
						else if (RT.flow.operator.equals(ConditionLogic.UNDEFINED)) { goToIndex = true; }
						else if (RT.flow.isConditionProoved()) { goToIndex = true; }

						if (goToIndex)
						{
							// Recording this painter as the last one pressed lets runtimeMouseUp2
							// accept a release outside the box.
							if ((RT.eventName.equals(RuntimeMouseAction.mouseDownEvent)) && (Defines.master != null))
							{ Defines.master.lastPressedPainter = this; }

							// Jump to the given action index
							int NAC = Integer.parseInt(RT.source.getSourceValue2().trim());
							if (NAC < 0) { NAC = 0; }
							IA = NAC - 1;
							// Setting ip to NAC - 1 makes the loop's increment continue at control
							// NAC. A source of "3" resumes at control 3, and a negative value
							// restarts at control 0. Text that is not a number throws and ends the
							// whole loop.
							ip = IA;
							retVal = 1;
						}
					}
					else if (RT.actionName.equals(RuntimeMouseAction.registerDragEvent))
					{
						boolean goToIndex = false;

						if (RT.flow == null) { goToIndex = true; }
						else if (RT.flow.operator.equals(ConditionLogic.UNDEFINED)) { goToIndex = true; }
						else if (RT.flow.isConditionProoved()) { goToIndex = true; }

						if (goToIndex)
						{
							if ((Defines.master != null) && (RT.actionInfos.getCount() >= 3))
							{
								try
								{
									// Same flag test as in configure, so a drag event bound here
									// replaces the one found while painting.
									if ((((int) Float.valueOf(RT.actionInfos.getInfoSource(2).getSourceValue2().trim()).floatValue()) & Defines.bitFlag1) == Defines.bitFlag1)
									{
										horizontalDragEvent = RT;
									}
									else { verticalDragEvent = RT; }
								}
								catch (Exception x)
								{
									System.out.println("! Exception in IButtonP.runtimeMouseDown() REGISTER_DRAG_EVENT while getting Arg3 " + x.getMessage());
								}
							}
							// The press state is dropped once the drag registration action has
							// run, so the box does not draw as pressed while dragging.
							retVal = (RT.doTheAction2(this));
							pressed = false;
						}
					}
					else if (RT.actionName.equals(RuntimeMouseAction.fieldDownload))
					{
						// Unlike the other actions, this one needs a flow object and runs only
						// when its condition holds.
						if (RT.flow.isConditionProoved())
						{
							if ((RT.eventName.equals(RuntimeMouseAction.mouseDownEvent)) && (Defines.master != null))
							{ Defines.master.lastPressedPainter = this; }
							// handlingClick stays set only while the action runs, so a mouse-up
							// handled during the action does not clear pressed.
							handlingClick = true;
							retVal = (RT.doTheAction2(this));
							pressed = false;
							handlingClick = false;
						}
					}
					else { retVal = (RT.doTheAction2(this)); }
				}
			}

			// Support For Applets
			if (Defines.applet != null)
			{ Defines.applet.repaint(); }

			PainterInfo MyPI = this.getModel();
			if ((MyPI != null) && (Defines.master != null))
			{
				// With layout.x 100, xOffset 0, getBaseX 50 and a press at 160, dragOriginX is 10:
				// the pointer grabbed the box 10 pixels inside its drawn corner.
				dragOriginX = xx - (MyPI.layout.x + this.xOffset + this.getBaseX());
				dragOriginY = yy - (MyPI.layout.y + this.yOffset + this.getBaseY());
			}
		}
		catch (Exception x)
		{
			System.out.println("Exception in IButtonP.runtimeMouseDown() " + x.getMessage());
		}

		return retVal;
	}

   //------------------------------------------------------------------------------------------ handle mouse drag
	@Override
	public int handleMouseDrag(int xx, int yy)
   {
		// Counts the destinations actually changed: 0, 1 or 2.
		int retVal = 0;
		RuntimeMouseAction RT = null;
		// Once set by either drag event, values are written as integers
		boolean bFlg = false;
		try
		{
			super.refreshState(xx, yy);
         PainterInfo MyPI = this.getModel();
         if (MyPI != null)
			{
            //----------------------------------------------------------------------------------------------------- Vertical drag
            RT = this.verticalDragEvent;
				if ((RT != null) && (Defines.master != null) && (RT.actionInfos.getCount() >= 5))
				{
					// Pixel distance of the box's corner from the layout origin, after removing
					// the grab offset from mouse-down.
					float tempCurrCoordinate = yy - this.dragOriginY - (MyPI.layout.y + this.yOffset);
               try
               {
                  float tempCurrentValueCoordinate = 0;
                  if (RT.destination.getSourceValue2().trim().length() > 0)
						{ tempCurrentValueCoordinate = Float.valueOf(RT.destination.getSourceValue2().trim()).floatValue(); }

                  float tempStartCoordinate = Float.valueOf(RT.actionInfos.getInfoSource(0).getSourceValue2().trim()).floatValue();
						float tempEndCoordinate = Float.valueOf(RT.actionInfos.getInfoSource(1).getSourceValue2().trim()).floatValue();
                  int flags = Float.valueOf(RT.actionInfos.getInfoSource(2).getSourceValue2().trim()).intValue();
						float tempPixelSpan = Float.valueOf(RT.actionInfos.getInfoSource(4).getSourceValue2().trim()).floatValue();

						// bitFlag2 in the third info asks for integer values.
						if ((flags & Defines.bitFlag2) == Defines.bitFlag2)
                  { bFlg = true; }

						// Pointer positions further than the span from the origin change nothing,
						// so the value keeps the last accepted value.
						if (Math.abs(tempCurrCoordinate) <= Math.abs(tempPixelSpan))
                  {
							// Inverse of getBaseY. With start 0, end 100, span 200 and a distance
							// of 70 the new value is 35.
							float newValue = tempStartCoordinate + (tempCurrCoordinate * ((tempEndCoordinate - tempStartCoordinate) / tempPixelSpan));
							// The snaps test the raw pointer against the layout, not the
							// grab-adjusted distance, so leaving the track pins the value to an
							// end.
							if (yy >= MyPI.layout.y + tempPixelSpan) { newValue = tempEndCoordinate; }
							if (yy <= MyPI.layout.y) { newValue = tempStartCoordinate; }
                     if (tempStartCoordinate < tempEndCoordinate)
                     {
                        // A value equal to the current one is not written, so repeated drag events
                        // at the same spot do not count as changes.
                        if ((newValue >= tempStartCoordinate) && (newValue <= tempEndCoordinate) && (newValue != tempCurrentValueCoordinate))
								{
									if (bFlg == true)
									{
										// The cast truncates toward zero: 35.7 is written as "35"
										// and -2.5 as "-2".
										RT.destination.setSourceValue2(Integer.toString((int) newValue), "", "", "", "");
									}
									else { RT.destination.setSourceValue2(Float.toString(newValue), "", "", "", ""); }
									retVal ++;
								}
                     }
                     else if ((newValue >= tempEndCoordinate) && (newValue <= tempStartCoordinate) && (newValue != tempCurrentValueCoordinate))
                     {
								if (bFlg == true)
								{
									RT.destination.setSourceValue2(Integer.toString((int) newValue), "", "", "", "");
								}
								else { RT.destination.setSourceValue2(Float.toString(newValue), "", "", "", ""); }
								retVal ++;
                     }
                  }
               }
					catch (Exception x)
               {
                  System.out.println("! Exception in runtimeMouseDragged()  while getting MyMouseDragVertical Args " + x.getMessage());
               }
            }

				//----------------------------------------------------------------------------------------------------- Horizontal drag
            RT = this.horizontalDragEvent;
				if ((RT != null) && (Defines.master != null) && (RT.actionInfos.getCount() >= 5))
				{
					// Same steps as the vertical drag, using x, dragOriginX and the horizontal
					// event.
					float tempCurrCoordinate = xx - this.dragOriginX - (MyPI.layout.x + this.xOffset);
               try
               {
                  float tempCurrentValueCoordinateX = 0;
						if (RT.destination.getSourceValue2().trim().length() > 0)
                  { tempCurrentValueCoordinateX = Float.valueOf(RT.destination.getSourceValue2().trim()).floatValue(); }

                  float tempStartCoordinate = Float.valueOf(RT.actionInfos.getInfoSource(0).getSourceValue2().trim()).floatValue();
						float tempEndCoordinate = Float.valueOf(RT.actionInfos.getInfoSource(1).getSourceValue2().trim()).floatValue();
                  int flags = Float.valueOf(RT.actionInfos.getInfoSource(2).getSourceValue2().trim()).intValue();
						float tempPixelSpan = Float.valueOf(RT.actionInfos.getInfoSource(4).getSourceValue2().trim()).floatValue();

						if ((flags & Defines.bitFlag2) == Defines.bitFlag2)
                  { bFlg = true; }

						if (Math.abs(tempCurrCoordinate) <= Math.abs(tempPixelSpan))
                  {
							float newValue = tempStartCoordinate + (tempCurrCoordinate * ((tempEndCoordinate - tempStartCoordinate) / tempPixelSpan));
							if (xx >= MyPI.layout.x + tempPixelSpan) { newValue = tempEndCoordinate; }
							if (xx <= MyPI.layout.x) { newValue = tempStartCoordinate; }
                     if (tempStartCoordinate < tempEndCoordinate)
                     {
                        if ((newValue >= tempStartCoordinate) && (newValue <= tempEndCoordinate) && (newValue != tempCurrentValueCoordinateX))
								{
									if (bFlg == true)
									{
										RT.destination.setSourceValue2(Integer.toString((int) newValue), "", "", "", "");
									}
									else { RT.destination.setSourceValue2(Float.toString(newValue), "", "", "", ""); }
									retVal ++;
								}
                     }
                     else if ((newValue >= tempEndCoordinate) && (newValue <= tempStartCoordinate) && (newValue != tempCurrentValueCoordinateX))
                     {
								if (bFlg == true)
								{
									RT.destination.setSourceValue2(Integer.toString((int) newValue), "", "", "", "");
								}
								else { RT.destination.setSourceValue2(Float.toString(newValue), "", "", "", ""); }
								retVal ++;
                     }
                  }
               }
					catch (Exception x)
               {
                  System.out.println("! Exception in runtimeMouseDragged()  while getting MyMouseDragHorizontal Args " + x.getMessage());
               }
				}
			}
      }
		catch(Exception x) { System.out.println("Exception in IButtonP runtimeMouseDragged " + x.getMessage()); }
		return retVal;
	}

	@Override
	public int runtimeMouseUp2(int xx, int yy)
   {
		// 1 when the release counts for this painter, then overwritten by each mouse-up action
		// that runs.
		int retVal = 0;
		try
		{
			super.refreshState(xx, yy);

			// Cleared before the disabled test, so a painter disabled while pressed still draws as
			// released.
			if (handlingClick == false)
			{ pressed = false; }

			// Process actions if the painter is enabled
			if ((this.disabledOnCondition || this.disabledGroupOnCondition) == true)
			{ return retVal; }

			// Without a model, no mouse-up actions run and the result is 0.
			PainterInfo MyPI = this.getModel();

         if (MyPI != null)
         {
				// Released inside the painter, or by the painter that took the press
				if (MyPI.containsCoordinates(xx, yy) == true) { retVal = 1; }
				else if (Defines.master.lastPressedPainter != null)
				{
					// A release outside the box still counts when this painter took the press.
					if (Defines.master.lastPressedPainter == this) { retVal = 1; }
				}

				if (retVal == 1)
				{
					// Mouse-up controls run with the same conditions and jump rule as on
					// mouse-down.
					for (int ip = 0; ip < controls.getCount(); ip++)
					{
						RuntimeMouseAction RT = controls.get(ip);
						if (RT.eventName.equals(RuntimeMouseAction.mouseUpEvent))
						{
							if (RT.actionName.equals(RuntimeMouseAction.goToActionIndex))
							{
								boolean OKToDoAction = false;

								if (RT.flow == null) { OKToDoAction = true; }
								else if (RT.flow.operator.equals(ConditionLogic.UNDEFINED)) { OKToDoAction = true; }
								else if (RT.flow.isConditionProoved()) { OKToDoAction = true; }

								if (OKToDoAction == true)
								{
									// Jump to the given action index
									int NAC = Integer.parseInt(RT.source.getSourceValue2().trim());
									if (NAC < 0) { NAC = 0; }
									int IA = NAC - 1;
									// As on mouse-down, the loop resumes at control NAC, with
									// negative values mapped to 0.
									ip = IA;
									retVal = 1;
								}
							}
							else { retVal = (RT.doTheAction2(this)); }
						}
					}
				}
			}

			// Support For Applets
			if (Defines.applet != null) { Defines.applet.repaint(); }
      }
      catch (Exception x)
      {
         System.out.println("Exception in IButtonP Painter runtimeMouseUp " + x.getMessage());
      }
		return retVal;
	}
}
