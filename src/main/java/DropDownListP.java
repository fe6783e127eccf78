/*
 * Draws a read-only dropdown box inside a painted shape and, on mouse actions, opens an AWT List
 * popup whose pick is written back to variables. configure paints the box and stores the popup
 * geometry. On the first paint it also picks the value mode from the controls. On every paint it
 * rebuilds itemList through refreshItemList and findListToEdit, then resolves the shown selection
 * from the primary target. runtimeAction2 runs the controls for mouse down and up, and creates,
 * places and fills the popup when a popUpSelectList control's condition holds. A popup item change
 * or permanent focus loss goes through applySelection, which uses findActualIndex and then
 * writeSelection. itemList keeps empty separator entries, so whole-list indices and popup
 * (displayed) indices differ, and the helper methods convert between them.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Rectangle2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
*   Creates and manages a simple dropdown list box not allowing manual input
*/

public class DropDownListP extends MPainter implements EPainter, ActionListener, ItemListener, FocusListener, KeyListener
{
  //Operation/value mode : whether the source variable contains the index of the selected items or the string value/text of selected item
  public static int INDEX_VALUE_MODE  = 0;
  /**
   * In this mode the primary target holds the item text, which configure maps back to a whole-list
   * index with findItemIndex; in index mode it holds that index as a number.
   */
  public static int TEXT_VALUE_MODE   = 1;

  /**
   * Passed to writeSelection: with the index event both destinations are written, while with the
   * item event any destination that is the primary target itself is skipped.
   */
  public static int WRITE_INDEX_EVENT  = 0; //will write new index value to source var after this event  
  public static int WRITE_ITEM_EVENT   = 1; //will write new item value to source var after this event 
  
  //Popup creation and rendering
  protected boolean popupVisible = false;
  /**
   * After each load it gets the same controls, entries and settings references as this painter.
   */
  protected PainterState bindings = new PainterState();
  protected Frame frame = null;
  
  /**
   * Taken from the clipped and rotated graphics on each paint that has a primary target, and used
   * only to place the selected text.
   */
  private FontMetrics fontMetrics = null;
  
  /** 
  *   Vertical padding of the text inside its render area
  */
  private int         paddingY    = 2;
  /** 
  *   Horizontal padding of the text inside its render area
  */
  private int         paddingX    = 2;
  
  Color background = Color.white;
  Color foreground = Color.black;
  
  /**
   * Created lazily by runtimeAction2 and added to the applet; after that it is only hidden and
   * shown, until viewLostFocus2 removes it, detaches the listeners and sets it back to null.
   */
  protected List popupList = null;
  /**
   * popupX, popupY and popupWidth are copied from the shape's on-screen box in configure, so
   * configure must run before a popup opens.
   */
  protected int popupX;
  protected int popupY;
  protected int popupWidth;
  /**
   * Set to the shape height, so a popup placed at popupY plus this gap starts right under the
   * shape.
   */
  protected int popupGap = 0;
  
  //GUI displayed list options
  private InfoSourceList listToEdit = null;
  /**
   * Both destinations are rebuilt on each writeSelection; when several matching controls have a
   * proven condition, the last one in the controls order wins.
   */
  private InfoSourceNDestination indexDestination = null;
  private InfoSourceNDestination itemDestination = null;
  /**
   * Index into the whole itemList, separator entries included; -1 means nothing is selected.
   */
  int selectedIndex = -1;
  private String selectedText = "";
  //Renderer for text and images
  private PainterUtils textRenderer = new PainterUtils();
  //Operation/value mode : whether the source variable contains the index of the selected items or the string value/text of selected item
  private int valueMode     = INDEX_VALUE_MODE;
  /**
   * Value mode detection runs once, so control changes made after the first paint do not change
   * valueMode.
   */
  private boolean firstPaint = true;
  /**
   * Holds Strings, one per line of the list sources; an empty string marks a blank separator row
   * that counts for indices but is not shown.
   */
  private Vector itemList = new Vector();
  
  //image
  private int imageWidth = 0;
  /**
   * imageWidth and imageHeight persist across paints, while image is cleared at the start of every
   * configure.
   */
  private int imageHeight = 0;
  private Image image = null;
  private Component imageObserver = null;

  /**
   *Constructor
   */
  public DropDownListP()
  {
    // Starts the settings with a fresh event list holding F1, F2 and F3 key target events.
    settings = new EventList();
    settings.eventItems = new Vector();
    
    settings.addEvent(new FKeyTargetEvent(EventList.KEY_F1, "F1"));
    settings.addEvent(new FKeyTargetEvent(EventList.KEY_F2, "F2"));
    settings.addEvent(new FKeyTargetEvent(EventList.KEY_F3, "F3"));
  }
  /**
  *   Accessor for the popup list component
  */
  @Override
  public Component getComponent()
  {
    // Null until the first popup is opened, and null again after viewLostFocus2 discards it.
    return popupList;
  }

  /**
  *   Accessor for the left padding in pixels
  */
  @Override
  public int getBaseX()
  {
    // Always zero; the text padding is applied inside configure instead.
    return 0;
  }

  /**
  *   Accessor for the top padding in pixels
  */
  @Override
  public int getBaseY()
  {
    return 0;
  }

  @Override
  public int getXOffset()
  {
    return super.getXOffset();
  }

  @Override
  public int getYOffset()
  {
    return super.getYOffset();
  }

  @Override
  public int getWOffset()
  {
    return super.getWOffset();
  }

  @Override
  public int getHOffset()
  {
    return super.getHOffset();
  }
  
  @Override
  public void checkPaintersPosNSizeOffsetRepaints()
  {
    super.checkPaintersPosNSizeOffsetRepaints();
  } //fin checkNDoPainterRepaints


  /**
  *   Will paint the shape
  */
  @Override
  public void configure(Graphics g, int x, int y, int width, int height, Color lineColor, Color areaColor, boolean fillArea, boolean fillInner, Component c, int lineWidth, int extraY, int extraW)
  {
    // The parent configure runs first; the offsets, flags, colors and targets used below are
    // inherited fields.
    super.configure( g, x, y, width, height, lineColor, areaColor, fillArea, fillInner, c, lineWidth, extraY, extraW );
    
    // Cleared so an image is drawn only if it is resolved again during this paint.
    image = null;
    
    //Shape boundaries
    int        px      = x + xOffset;
    // For example, x = 100 and xOffset = 5 give px = 105, and width = 80 with wOffset = -10 gives
    // pwidth = 70.
    int        py      = y + yOffset;
    int        pwidth  = width + wOffset;
    int        pheight = height + hOffset;
    // Default width in pixels of the arrow button at the right end of the box.
    int dropDownButtonWidth = 13;
    int imageDrawHeight           = 0;
    int imageDrawWidth            = 0;
    int imageRenderHeight         = pheight;
    int imageRenderWidth          = 0;
    int buttonWidth         = dropDownButtonWidth;

    imageRenderWidth = pwidth;

    parentComponent = c;
    // The popup geometry is stored before the hidden check, so it follows the shape even on paints
    // that draw nothing.
    popupX=px;
    popupY=py;
    popupWidth=pwidth;
    popupGap=pheight;
    // Keeps the button inside the shape: with pwidth 10 and paddingX 2, 13 + 2 > 10, so
    // buttonWidth becomes 8; with pwidth 1 it becomes max(0, -1) = 0.
    if ( buttonWidth + paddingX  > pwidth )
    {
      buttonWidth = Math.max( 0, pwidth - paddingX );
    }

    try
    {
      // A hidden painter returns here with image still null, so nothing below runs.
      if ( hidePainter || hidePainterGroup )
      {
        return;
      }
      //Interests on perfoming clipping when possible
      Graphics2D g2 = ( Graphics2D ) g.create();

      // Clipping to the shape is applied only when the shape is not rotated; the 1-pixel minimum
      // keeps the clip rectangle non-degenerate for zero or negative sizes.
      if ( angleOffset == 0 )
      {
        Rectangle2D clippingR = new Rectangle2D.Float();
        clippingR.setRect( px, py, Math.max( 1, pwidth ), Math.max( 1, pheight ) );
        g2.clip( clippingR );
      }
      //Rotation
      if ( angleOffset != 0 )
      {
        // The rotation center defaults to the shape center. A relative offset shifts it, and an
        // absolute center overrides both because it is checked later. For example, px 100, pwidth
        // 80 and relRotateCx 10 give centerX = 100 + 10 + 40 = 150.
        int centerX = px + pwidth / 2;
        int centerY = py + pheight / 2;
        if ( relRotateCx != 0 )
        {
          centerX = ( int ) ( px + relRotateCx + pwidth / 2 );
        }
        if ( hasAbsRotateCx  )
        {
          centerX = ( int ) absRotateCx;
        }

        if ( relRotateCy != 0 )
        {
          centerY = ( int ) ( py + relRotateCy + pheight / 2 );
        }
        if ( hasAbsRotateCy  )
        {
          centerY = ( int ) absRotateCy;
        }

        g2.rotate( Math.toRadians( -angleOffset ), centerX, centerY );
      }

      //Styled shape drawing :
      Graphics2D g3 = ( Graphics2D ) g2.create();
      //Create the clipped and translated graphics to draw our subcomponent in
      Graphics componentg = g3.create( px + outlineWidth, py + outlineWidth, pwidth - 2 * outlineWidth,
                                       pheight - 2 * outlineWidth );

      int componentX      = outlineWidth;
      int componentY      = outlineWidth;
      int componentHeight = pheight - 2 * outlineWidth;
      int componentWidth  = pwidth - 2 * outlineWidth;

      //Cropping for bevel and inner space
      if ( use3DFrame )
      {
        // With an outline, the padded area is widened by one pixel on each side so it meets the
        // bevel. For example, pwidth 100, outlineWidth 1 and paddingX 2 give componentWidth = 100
        // - 2 - 4 + 2 = 96 and componentX = 2.
        if ( outlineWidth > 0 )
        {
          componentg = g3.create( px + outlineWidth + paddingX - 1, py + outlineWidth + paddingY - 1,
                                  pwidth - 2 * outlineWidth - 2 * paddingX + 2,
                                  pheight - 2 * outlineWidth - 2 * paddingY + 2 );
          componentHeight = pheight - 2 * outlineWidth - 2 * paddingY + 2;
          componentWidth = pwidth - 2 * outlineWidth - 2 * paddingX + 2;
          componentX = outlineWidth + paddingX - 1;
          componentY = outlineWidth + paddingY - 1;
        }
        else
        {
          // Without an outline, only the padding is removed: pwidth 100 with paddingX 2 gives
          // componentWidth 96 and componentX 2.
          componentg = g3.create( px + outlineWidth + paddingX, py + outlineWidth + paddingY,
                                  pwidth - 2 * outlineWidth - 2 * paddingX,
                                  pheight - 2 * outlineWidth - 2 * paddingY );
          componentHeight = pheight - 2 * outlineWidth - 2 * paddingY;
          componentWidth = pwidth - 2 * outlineWidth - 2 * paddingX;
          componentX = outlineWidth + paddingX;
          componentY = outlineWidth + paddingY;
        }
      }

      // By default the button spans the full inner height; an image below replaces this with its
      // own height.
      imageDrawHeight   = componentHeight;
      if ( buttonWidth > componentWidth )
      {
        buttonWidth = componentWidth;
      }

            //On first paint, detect whether the edited variable is the index or the item destination
            if ( firstPaint )
            {
              // Each writeSelectedIndex or writeSelectedItem control whose destination value
              // equals the primary target's value sets the mode, and the last match wins. Without
              // a match the mode stays index mode.
              if ( primaryTarget != null )
              {
                for ( int i = 0; i < controls.getCount(); i++ )
                {
                  RuntimeMouseAction action = controls.get(i);
      
                  if ( action.actionName.equals( RuntimeMouseAction.writeSelectedIndex ) )
                  {
                    if ( primaryTarget.value.equals( action.destination.value ) )
                    {
                      valueMode = INDEX_VALUE_MODE;
                    }
                  }
                  else if ( action.actionName.equals( RuntimeMouseAction.writeSelectedItem ) )
                  {
                    if ( primaryTarget.value.equals( action.destination.value ) )
                    {
                      valueMode = TEXT_VALUE_MODE;
                    }
                  }
                } //next action
              }
      
              // Cleared even when there is no primary target, so detection is not retried on later
              // paints.
              firstPaint = false;
            }

      //draw colors as background
      if ( hasInteriorOnCondition )
      {
        g3.setColor( interiorColor );
        // innerFillRect limits the fill to the area inside the outline; otherwise the whole shape
        // box is filled.
        if ( innerFillRect )
        {
          g3.fillRect( px + outlineWidth, py + outlineWidth, pwidth - 2 * outlineWidth, pheight - 2 * outlineWidth );
        }
        else
        {
          g3.fillRect( px, py, pwidth, pheight );
        }
      }

      //prepare button image if present
      if ( fallbackTarget != null && fallbackTarget.valueType.equals( InfoSourceNDestination.fileType ) )
      {
        InfoSourceNDestinationExtended info = InfoSourceNDestinationExtended.resolveInfo( fallbackTarget.value );
        if ( Defines.applet != null )
        {
          imageObserver = Defines.applet;
        }
        else
        {
          imageObserver = parentComponent;
        }

        if ( info != null )
        {
          String resolvedName = info.resolvedName;
          // For png names with a "|" after the first character, only the text after the first "|"
          // is loaded: "a|b.png" becomes "b.png".
          if ( resolvedName.toLowerCase().endsWith( ".png" ) &&
               resolvedName.toLowerCase().indexOf( "|" ) > 0 )
          {
            resolvedName = resolvedName.substring( resolvedName.toLowerCase().indexOf( "|" ) + "|".length(),
                                                   resolvedName.length() );
          }
          image = Defines.loadImage( resolvedName );
        }
        // Sizes are recomputed only when an applet exists and the image loaded; otherwise the
        // previous imageWidth and imageHeight, initially 0, are reused. A 16x16 image with a
        // display factor of 1.5 becomes 24x24.
        if ( Defines.applet != null && image != null )
        {
          imageWidth = ( int ) ( image.getWidth( imageObserver ) * Defines.defaultDisplayFactor );
          imageHeight = ( int ) ( image.getHeight( imageObserver ) * Defines.defaultDisplayFactor );

          //resized svgs are shaped as squares
          if ( info.resolvedName.toLowerCase().endsWith( ".svg" ) )
          {
            imageWidth = pwidth;
            imageHeight = pheight;
            if ( pheight < pwidth )
            { //Fitting svgs are squares : default width for dropdown button must be the height here but not if bigger than width
              imageWidth = pheight;
              imageHeight = pheight;
            }
          }
        }
        //Image displays are in full areas of the dropdown button
        imageDrawWidth = imageWidth;
        imageDrawHeight = imageHeight;
        buttonWidth = imageDrawWidth;
      }

      //draw content/text
      int rTextY       = 0;
      int rTextX       = 0;
      int rFontHeight  = 0;

      if ( primaryTarget != null )
      {
        // Rebuilt on every paint so the selection always maps onto the current list contents.
        refreshItemList();
        selectedText = primaryTarget.getSourceValue2();
        
        // In index mode the value is parsed only when an applet exists. A parse failure is printed
        // and leaves the previous selectedIndex. For example, " 2 " selects whole-list entry 2,
        // separators included, and an out-of-range index shows "".
        if ( valueMode == INDEX_VALUE_MODE )
        {
          try
          {
            if ( Defines.applet != null )
            {
              selectedIndex = Integer.parseInt( selectedText.trim() );
            }
          }
          catch ( Exception ex )
          {
            System.out.println( "Exception in DropDownP paint() while trying to convert yet set index for primaryTarget " + selectedText + " " + ex.getMessage() );
          }
          selectedText = getSelectedItemString();
        }
        else
        {
          // Exact text match, first match wins; text that is not in the list gives -1, so nothing
          // is shown.
          selectedIndex = findItemIndex(selectedText);
          selectedText = getSelectedItemString();
        }


        fontMetrics = g2.getFontMetrics();
        rTextY = fontMetrics.getMaxAscent();
        rTextX       = 0;
        rFontHeight  = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent();
        // The baseline starts at the max ascent. With componentHeight 20, ascent 12 and descent 4,
        // centering gives 12 + (20 - 16) / 2 = 14, and bottom justification gives 16. If both
        // flags are set, both amounts are added.
        if ( textHeightCentered )
        {
          rTextY += ( componentHeight - rFontHeight ) / 2;
        }
        if ( textBottomJustified )
        {
          rTextY += ( componentHeight - rFontHeight );
        }
        // Horizontal placement uses the width left of the button. With componentWidth 96,
        // buttonWidth 13 and text width 40, centering gives x = 21. Right justification is checked
        // after centering and gives 43.
        if ( textWidthCentered )
        {
          rTextX = ( componentWidth - buttonWidth - fontMetrics.stringWidth( selectedText ) ) / 2;
        }
        if ( textRightJustified )
        {
          rTextX = componentWidth - buttonWidth - fontMetrics.stringWidth( selectedText );
        }
      }

      //Draw text here
      Graphics _componentg = componentg.create( 0, 0, componentWidth - buttonWidth, componentHeight );
      _componentg.setColor( this.outlineColor );
      if ( textColor != null )
      {
        _componentg.setColor( textColor );
      }
      // The text is drawn only when the primary target reports it must be read.
      if ( primaryTarget != null && primaryTarget.isRequiredForRead() )
      {
        _componentg.drawString( selectedText, rTextX, rTextY );
      }

      //draw image dropdown looking button
      componentg.setColor( this.outlineColor );
      // The button is drawn here when the frame goes over the image or there is no image. In
      // componentg coordinates, componentWidth - buttonWidth + componentX always puts the image's
      // right edge on the shape's right edge, because 2 * componentX + componentWidth equals
      // pwidth in every padding case. -componentY puts its top at py.
      if ( ( drawFrameOverImage || image == null ) && buttonWidth > 0 )
      {
        if ( image != null )
        {
          componentg.drawImage( image, componentWidth - buttonWidth + componentX, 0 - componentY, buttonWidth,
                                imageDrawHeight, imageObserver );
        }
        else
        {
          if ( use3DFrame )
          {
            // The bevel sticks out one pixel above the inner area and is two pixels taller than
            // it.
            textRenderer.drawBevel( componentg, "", false, componentWidth - buttonWidth, -1, buttonWidth + 1, imageDrawHeight + 2 );
          }

          // The arrow is drawn only when the button area is more than 4 pixels in both directions.
          if ( imageDrawHeight - 4 > 0 && buttonWidth - 4 > 0 )
          {
            //23 selects the down arrow icon
            textRenderer.drawIcon( componentg, 23, componentWidth - buttonWidth, -1, buttonWidth + 1, imageDrawHeight + 2, 0, false );
          }
        }
      }

      //Draw inner and outer shape outline
      if ( use3DFrame )
      {
          // With an outline, the bevel is grown by one pixel on each side to line up with the
          // widened inner area computed above.
          if ( outlineWidth > 0 )
          {
            PainterUtils.drawBevelOutline( g3, "", px + outlineWidth - 1, py + outlineWidth - 1,
                    pwidth - 2 * outlineWidth + 2, pheight - 2 * outlineWidth + 2, outlineColor,
                    null );
          }
          else
          {
            PainterUtils.drawBevelOutline( g3, "", px + outlineWidth, py + outlineWidth, pwidth - 2 * outlineWidth, pheight - 2 * outlineWidth,
                outlineColor, null );
          }
      }

      //Redraw the internal image over the outline and border
      if (  !drawFrameOverImage && buttonWidth > 0  && image != null )
      {
        if ( image != null )
        {
          g3.drawImage( image, px + pwidth - buttonWidth, py,
                        buttonWidth,
                        imageDrawHeight, imageObserver );
        }
      }

      //clean
      if ( hasOutlineOnCondition )
      {
        // The frame is drawn last so it sits on top of the fill, text and button.
        g3.setColor( this.outlineColor );
        Defines.drawFrame( g3, px, py, pwidth, pheight, this.outlineColor, extraY, this.outlineWidth );
      }
      // Any exception thrown during the paint is printed, and the rest of the paint is skipped.
      g3.dispose();
      g3.finalize();
    }
    catch ( Exception e )
    {
      System.out.println( "Exception in DropDownListP.paint() " + e.getMessage() );
    }
  }

  
  //refresh the variable containing the cross referenced list
  private InfoSourceList findListToEdit()
  {
    // Scans every control; the last popUpSelectList control with non-null action infos wins,
    // without checking conditions, and null is returned when none exists.
    listToEdit = null;
    try
    {
      int i = 0;
      while ( i < controls.getCount()  )
      {
        RuntimeMouseAction action = controls.get(i);

        if ( action.actionName.equals( RuntimeMouseAction.popUpSelectList ) )
        {
          if ( action.actionInfos != null ) //list here is the destination VAR / mvar
          {
            listToEdit = action.actionInfos;
          }
        }
        i++;
      }
    }
    catch ( Exception ex )
    {
      System.out.println( "Exception in DropDownP getListToEdit() " + ex.getMessage() );
    }


    return listToEdit;
  }

  //Creation and Update of the vector of items managed by the painter is put into a separate method
  //The empty items in the list are kept only for index calculation, they are not displayed in the popup
  private void refreshItemList()
  {
    // Each line of each source becomes an item; "\r" tokens are dropped, so "\r\n" counts as one
    // newline. Every newline that directly follows another adds an empty entry. Because the
    // counter starts at 1 for each source, a leading newline also adds one. For example, "A\n\nB"
    // gives ["A", "", "B"] and "\nA" gives ["", "A"]. A failure in one source is printed and the
    // other sources are still parsed.
    try
    {
      //Empty model
      itemList.removeAllElements();

      InfoSourceList list = findListToEdit();

      if ( list != null )
      {
        for ( int i = 0; i < list.getCount(); i++ )
        {
          InfoSourceNDestination infoSource = list.getInfoSource(i);

          if ( infoSource != null )
          {
            //Screening and addition of separators
            try
            {
              String text = FileViewerP.replaceSpecialSeparators( infoSource.getSourceValue2() );
              StringTokenizer st = new StringTokenizer( text, "\n\r\f", true );
              int consecutiveSeps = 1;
              String aln = "";
              while ( st.hasMoreTokens() )
              {
                String token = st.nextToken();
  
                if ( token.equals( "\r" ) )
                {
                  continue;
                }
                if ( token.equals( "\n" ) )
                {
                  consecutiveSeps++;
                  if ( consecutiveSeps >= 2 )
                  {
                    //addition of empty separator rows in list
                    this.itemList.addElement(aln);
                  }
                  continue;
                }
                consecutiveSeps = 0;
                this.itemList.addElement( token );
              }
            }
            catch(Exception ex)
            {
              System.out.println( "Exception in DropDownListP updateList() " + ex.getMessage() );
            }
          } //if infoSource not null
        } //next infoSource
      } //If list
    }
    catch ( Exception ex )
    {
      System.out.println( "Exception in DropDownP parseInfosListNUpdateListVector() " + ex.getMessage() );
    }
  } //fin refreshItemList()

  
  //Calculate the index in the displayed list (empty items skipped) of the actual selectedIndex
  private int getDisplayedIndex()
  {
    // Counts the non-empty entries before selectedIndex. With ["A", "", "B"] and selectedIndex 2
    // this gives 1. It returns -1 for an out-of-range index or an empty selected entry.
    int ret = -1;
    try
    {
      if ( this.selectedIndex >= 0 && selectedIndex < itemList.size() )
      {
        if ( this.getSelectedItemString().length() > 0 )
        {
          ret = 0;
          for ( int i = 0; i < selectedIndex; i++ )
          {
            String s = ( String ) itemList.elementAt( i );
            if ( !( s.length() > 0 ) )
            {
              //empty element: not displayed
              continue;
            }
            else
            {
              ret++;
            }
          }
        }
      }
    }
    catch ( Exception ex )
    {
      System.out.println( "Exception in DropDownP getUserDisplayedListIndexForActualSelectedIndex() " + ex.getMessage() );
    }
    return ret;
  }

  //returns the string representation of the current displayed item for the correct actual selectedIndex
  private String getSelectedItemString()
  {
    // Returns "" for -1 or any index outside the list.
    String ret = "";
    try
    {
      if ( itemList != null &&  selectedIndex >= 0 && selectedIndex < itemList.size() )
      {
        ret = ( String ) itemList.elementAt( selectedIndex );
      }
    }
    catch ( Exception ex )
    {
      System.out.println( "Exception in DropDownP getSelectedIndexString() " + ex.getMessage() );
    }
    return ret;
  }

  //Returns the index in the whole list (empty items included) of the first item equal to the given value
  private int findItemIndex(String value)
  {
    // Linear search over the whole list: with ["A", "", "B"], "B" gives 2. A null value throws
    // inside the try and gives -1.
    int ret = -1;
    try
    {
      int index = 0;
      boolean found = false;
      if(itemList != null)
      {
        while(		 !found && index < itemList.size()	)
        {
          String s = ( String ) itemList.elementAt( index );
          
            if( value.equals( s ) )
            {
              //MATCH
              found = true;
            }
            else
            {
              //No match go next
              index++;
            }
          }
      }
      if ( found )
      {
        ret = index;
      }
    }
    catch ( Exception ex )
    {
      System.out.println( "Exception in DropDownP getWholeListFirstIndexForString() " + ex.getMessage() );
    }
    return ret;
  }
  
  //Converts an index in the displayed list (empty items skipped) into its index in the whole list
  private int findActualIndex( int userDisplayedListSelectedIndex )
  {
    // Inverse of getDisplayedIndex. With ["A", "", "B"] and displayed index 1, "A" moves the count
    // to 1, the empty entry is skipped, and "B" matches at whole-list index 2. A negative or
    // too-large input gives -1.
    int ret = -1;
    try
    {
      int index = 0;
      int i = 0;
      boolean found = false;
      if(itemList != null)
      {
        while(		 !found && i < itemList.size()	)
        {
          String s = ( String ) itemList.elementAt( i );
          if ( s.length() > 0 )
          {
            //if not empty elements : possible match
            if( index == userDisplayedListSelectedIndex )
            {
              //MATCH
              found = true;
            }
            else
            {
              //No match go next and inc the displayed index
              index++;
              i++;
            }
          }
          else
          {
            i++;
          }
        }
      }
      if ( found )
      {
        ret = i;
      }
    }
    catch ( Exception ex )
    {
      System.out.println( "Exception in DropDownP getWholeListIndexForUserDisplayedListSelectedIndex() " + ex.getMessage() );
    }
    return ret;
  }


  /**
  *   Loads shape from binary file
  */
  @Override
  public void loadFromIFormat( DataInputStream dis )
  throws IOException
  {
    try
    {
      // Failures here are printed and not passed on to the caller, despite the throws clause.
      super.loadFromIFormat( dis );

      bindings.controls = controls;
      bindings.entries = entries;
      bindings.settings = settings;
    }
    catch ( Exception e )
    {
      System.out.println( "! Exception in DropDownP.loadFromIFormat(), " + e.getMessage() );
    }
  }

  /**
  *   Loads shape from binary file
  */
  @Override
  public void loadFrom( DataInputStream dis )
  throws IOException
  {
    try
    {
      // Same binding refresh as the other load path, so bindings always share the freshly loaded
      // control lists.
      super.loadFrom( dis );

      bindings.controls = controls;
      bindings.entries = entries;
      bindings.settings = settings;
    }
    catch ( Exception e )
    {
      System.out.println( "! Exception in DropDownP.loadFrom(), " + e.getMessage() );
    }
  }


  @Override
  public int runtimeMouseDown2( int x, int y )
  {
    int ret = 0;

    // Remembers whether the popup was open at press time, so runtimeMouseUp2 closes it rather than
    // treating the click as a fresh open.
    popupVisible = false;
    if(popupList != null && popupList.isVisible() )
    {
      popupVisible = true;
    }

    super.refreshState( x, y );

    // Runs only the controls bound to the mouse-down event; a popup action there opens the list
    // and marks this painter as last pressed.
    ret = runtimeAction2( RuntimeMouseAction.mouseDownEvent );

    if(Defines.applet != null)
    {
      Defines.applet.repaint();
    }

    return ret;
  }


  @Override
  public int runtimeMouseUp2( int x, int y )
  {
    int ret = 0;
    boolean onShape = false;

    try
    {
      //Hide the popup that was already open when the mouse went down
      if( popupVisible && popupList != null  && popupList.isVisible()  )
      {
        popupList.setVisible( false );
        popupList.dispatchEvent(new FocusEvent(popupList,FocusEvent.FOCUS_LOST));
        Defines.applet.requestFocus();
      }

      super.refreshState( x, y );

      // A disabled painter still closes the popup above but runs no mouse-up actions.
      if ( disabledOnCondition || disabledGroupOnCondition )
      {
        return ret;
      }

      //Containing view
      PainterInfo lae = getModel();
      if ( lae != null )
      {
        // A release outside the shape still counts when this painter was the last one pressed.
        if ( lae.containsCoordinates( x, y ) )
        {
          onShape = true;
        }
        else if ( Defines.master.lastPressedPainter != null &&
        Defines.master.lastPressedPainter == this )
        {
          onShape = true;
        }


        if ( onShape == true )
        {

          ret = runtimeAction2( RuntimeMouseAction.mouseUpEvent );

        }
      }
      if ( Defines.applet != null  )
      {
        Defines.applet.repaint();
      }
    }
    catch ( Exception e )
    {
      System.out.println( "Exception in DropDownListP Painter runtimeMouseUp " + e.getMessage() );
    }
    return ret;
  }


  /**
   * Runs each control bound to the requested event. A popUpSelectList control with a proven
   * condition sets the result to 1 and opens the popup; any other control adds its doTheAction2
   * result. For example, a control returning 2 followed by a popup action gives 1, because the
   * assignment replaces the sum.
   */
  private int runtimeAction2( String requestedEvent )
  {
    int ret = 0;

    if ( disabledOnCondition || disabledGroupOnCondition )
    {
      return ret;
    }
    int nbrOfControlsPerformed = 0;
    try
    {
          for ( int i = 0; i < controls.getCount(); i++ )
          {

            RuntimeMouseAction action = controls.get(i);
            boolean actionPerformed = false;

            if (  ! action.eventName.equals( requestedEvent ) )
            {
              continue;
            }

            if ( action.actionName.equals( RuntimeMouseAction.popUpSelectList ) )
            {
              if ( action.flow.isConditionProoved() )
              { //Condition not nil
                ret = 1;
                actionPerformed = true;
              }
            }
            else
            {
              ret += action.doTheAction2( this );
            }
            if ( actionPerformed && Defines.applet != null )
            {

              // Only a mouse-down popup action records this painter, which lets runtimeMouseUp2
              // accept a release outside the shape.
              if( action.eventName.equals( RuntimeMouseAction.mouseDownEvent ) )
              {
                if(Defines.master != null)
                {
                  Defines.master.lastPressedPainter = this;
                }
              }

                if(itemList != null )
                {
                  if ( itemList.size() > 0 )
                  {
                    try
                    {

                     
                      // The list is created once per popup instance, added to the applet and
                      // mapped to this painter in the parameter table; the listeners are attached
                      // only here, so they are never registered twice.
                      if(popupList == null) {
                        popupList = new List();
                        popupList.setMultipleMode(false);
                        Defines.applet.add(popupList);

                        if(Defines.parameterHashtable != null)
                        {
                          Defines.parameterHashtable.put(popupList, this);
                        }
                      
                        popupList.addActionListener(this);
                        popupList.addItemListener(this);
                        popupList.addFocusListener(this);
                        popupList.addKeyListener(this);
                      }

                      if(popupList !=null)
                      {
                        popupY = this.popupY;
                        popupGap = this.popupGap;
                        // A font with a blank name is not applied, so the list keeps its current
                        // font.
                        if ( font.getName().trim().length() > 0 )
                        {
                          popupList.setFont( font );
                        }
                        //Open the list below the shape if it fits, else in the larger space left, else above
                        int preferredHeight = ( int ) popupList.getPreferredSize( itemList.size() ).getHeight();
                        int listY;
                        int listHeight;
                        if ( this.popupY + this.popupGap + preferredHeight <= Defines.applet.getHeight() )
                        {
                          listY = this.popupY + this.popupGap;
                          listHeight = preferredHeight;
                        }
                        else if ( this.popupY <= Defines.applet.getHeight() - ( this.popupY + this.popupGap ) )
                        {
                          listY = this.popupY + this.popupGap;
                          listHeight = Defines.applet.getHeight() - listY;
                        }
                        else if ( this.popupY >= preferredHeight )
                        {
                          listHeight = preferredHeight;
                          listY = this.popupY - listHeight;
                        }
                        else
                        {
                          listY = 0;
                          listHeight = this.popupY;
                        }
                        popupList.setBounds( this.popupX, listY, popupWidth, listHeight );
                       
                        if( !popupList.isVisible() )
                        {
                          popupList.setVisible( true );
                        }
                        // The items are refilled on every open from itemList without the empty
                        // entries, so popup positions match getDisplayedIndex and findActualIndex.
                        popupList.removeAll();
                        for ( int j = 0; j < itemList.size(); j++ )
                        {
                          String s1 = ( String ) itemList.elementAt( j );
                          if ( s1.length() > 0 )
                          {
                            //if not empty elements : one choice more...
                            popupList.add( s1 );
                          }
                        }
                        if ( hasInteriorOnCondition )
                        {
                          popupList.setBackground( this.interiorColor );
                        }
                        else
                        {
                          //transparent
                          popupList.setBackground( null );
                        }
                        popupList.setForeground( this.outlineColor );
                        if ( this.textColor != null )
                        {
                          popupList.setForeground( this.textColor );
                        }
                        if( !popupList.isEnabled() )
                        {
                          popupList.setEnabled( true );
                        }

                        //Setting current selection
                        int index = -1;
                        // The current item is preselected and the list takes focus only when a
                        // shown item matches; otherwise it opens with no selection and without
                        // requesting focus.
                        index = getDisplayedIndex();
                        
                        if ( index >= 0 && index < popupList.getItemCount() )
                        {
                          popupList.select( index );
                          popupList.requestFocus();
                        }
                      }
                      else
                      {
                        System.out.println( "ERROR in DropDownP.runtimeAction() found no awt component for the popup! " );
                      }
                    }
                    catch(Exception ex)
                    {
                      System.out.println( "! DropDownP.runtimeAction() failed, " + ex.getMessage() );
                    }
                  }
                  else
                  {
                    System.out.println( "In DropDownP list to popup is empty so no pop up of that list ! " );
                  }
                }
                else
                {
                  System.out.println( "In DropDownP list to popup is null so no pop up of that list ! " );
                }
            } //if action performed
          } //next action
        }
        catch ( Exception ex )
        {
          System.out.println( "Exception in DropDownP.RuntimeAction() " + ex.getMessage() );
        }

      return ret;
    }

    @Override
    public int viewGainedFocus2()
    {
      return super.viewGainedFocus2();
    }

    /**
    *   Hides and discards the popup list
    */
    @Override
    public int viewLostFocus2()
    {
      int ret = 0;

      // A popup that is already hidden is left attached; only a visible one is hidden, removed and
      // detached. Because it is hidden before FOCUS_LOST is sent, no selection is written. The
      // next open creates a new list.
      if(popupList != null && popupList.isVisible() )
      {
        popupList.setVisible( false );
        popupList.dispatchEvent(new FocusEvent(popupList,FocusEvent.FOCUS_LOST));
        Defines.applet.remove(popupList);
        popupList.removeActionListener(this);
        popupList.removeItemListener(this);
        popupList.removeFocusListener(this);
        popupList.removeKeyListener(this);
        popupList = null;
        
        Defines.applet.requestFocus();
      }

      return ret;
    }
    
    //change the destination var by writing selectedIndex but only if logically correct
    private boolean applySelection()
    {
      // Maps the popup selection to a whole-list index. When nothing maps, selectedIndex is left
      // at -1, false is returned and nothing is written. Callers check that popupList is non-null
      // first.
      if ( disabledOnCondition || disabledGroupOnCondition )
      {
        return false;
      }

      if ( primaryTarget == null  )
      {
        return false;
      }

        selectedIndex = findActualIndex(popupList.getSelectedIndex());

        if ( selectedIndex < 0 )
        {
          return false;
        }

        writeSelection(WRITE_INDEX_EVENT);
      
      return true;
    }
    
    private void writeSelection(int writeEvent)
    {
      // Inherited state is refreshed first, so the control conditions below are evaluated on
      // current values.
      super.refreshState( 0, 0 );
  
      if ( disabledOnCondition || disabledGroupOnCondition )
      {
        return;
      }
  
      indexDestination = null;
      itemDestination = null;
      
      //destinations
      int nbrOfControlsPerformed = 0;
  
      try
      {
  
        for ( int i = 0; i < controls.getCount(); i++ )
        {
  
          RuntimeMouseAction action = controls.get(i);

          //Scan _Index/_Item reference
          if ( action.actionName.equals( RuntimeMouseAction.writeSelectedIndex ) )
          {
            if ( action.flow.isConditionProoved() )
            {
              indexDestination = action.destination;
            }
          }
          else if ( action.actionName.equals( RuntimeMouseAction.writeSelectedItem ) )
          {
            if ( action.flow.isConditionProoved() )
            {
              itemDestination = action.destination;
            }
          }
        } //End control interpretation loop

        // Nothing is written unless a popUpSelectList list exists, even when destinations were
        // found.
        if ( findListToEdit() != null )
        {
          //Register value in _Index and _Item destinations if any
          if ( indexDestination != null )
          {
            try
            {
              // The whole-list index is written as decimal text, for example "2" for "B" in ["A",
              // "", "B"]; an item event skips the destination when it is the primary target
              // itself.
              if(  writeEvent == WRITE_INDEX_EVENT 
                ||(writeEvent == WRITE_ITEM_EVENT
                  && !(indexDestination.value.equals( primaryTarget.value ) ) )
                )
              {
                indexDestination.setSourceValue2( Integer.toString( selectedIndex ), "","","","" );
              }
            }
            catch ( Exception ex )
            {
              System.out.println( "! Exception in DropDownListP painter in runtime MOUSE event while writing index in dest " +
                ex.getMessage() );
            }
          }
          
          if ( itemDestination != null )
          {
            try
            {
              String newSelection = getSelectedItemString();
  
              //If the item destination is the edited variable itself on an item event, it has already been written
              if ( newSelection != null && (writeEvent == WRITE_INDEX_EVENT ||
              (writeEvent == WRITE_ITEM_EVENT
                && !(itemDestination.value.equals(primaryTarget.value) ) )
                )
              )
              {
                //Write selected item into destination
                itemDestination.setSourceValue2( newSelection, "","","","" );
              }
            }
            catch ( Exception ex )
            {
              System.out.println( "! Exception in DropDownListP painter in runtime MOUSE event while writing item in dest " + ex.getMessage() );
            }
          }
        }//If list to edit
      }
      catch ( Exception ex )
      {
        System.out.println( "Exception in DropDownP runtimeAction() " + ex.getMessage() );
      }
    } //fin writeSelection()



  @Override
  public void keyPressed( KeyEvent e )
  {
    if(e.getSource() == popupList)
    {
    }
  }

  /**
  * Escape on the popup list hides it
  */
  @Override
  public void keyReleased( KeyEvent e )
  {
    // Escape is handled on key release and closes the popup without writing a selection.
    if(e.getSource() == popupList
    && e.getKeyCode() == KeyEvent.VK_ESCAPE
    )
    {
      hidePopupOnKey(e);
    }
  }

  @Override
  public void keyTyped( KeyEvent e )
  {
    //Reinit inactivity counter

    Defines.lastUpdateTime = Defines.now();
    if(Defines.ppoStore != null )
    {
      Defines.ppoStore.setValue( Defines.mbInactivityCounterMacro, "0" );
      Defines.ppoStore.setValue( Defines.inactivityCounterMacro, "0" );
      Defines.ppoStore.setValue( Defines.mbInactivityCounterKey, "0" );
      Defines.ppoStore.setValue( Defines.mbInactivityCounterMinKey, "0" );

    }    
  }

  /**
   * Resets the inactivity counters like keyTyped, then hides the popup before dispatching
   * FOCUS_LOST, so onFocusLost does not apply the selection.
   */
  public void hidePopupOnKey( KeyEvent e )
  {
    //Reinit inactivity counter

    Defines.lastUpdateTime = Defines.now();
    if( Defines.ppoStore != null )
    {
      Defines.ppoStore.setValue( Defines.mbInactivityCounterMacro, "0" );
      Defines.ppoStore.setValue( Defines.inactivityCounterMacro, "0" );
      Defines.ppoStore.setValue( Defines.mbInactivityCounterKey, "0" );
      Defines.ppoStore.setValue( Defines.mbInactivityCounterMinKey, "0" );
    }
    if(popupList != null && popupList.isVisible() )
    {
      popupList.setVisible( false );
      popupList.dispatchEvent(new FocusEvent(popupList,FocusEvent.FOCUS_LOST));
      Defines.applet.requestFocus();
    }
  }


  @Override
  public void actionPerformed( ActionEvent e )
  {
    // The action event itself writes nothing; a selection change is written through
    // itemStateChanged.
    if(e.getSource() == popupList )
    {
      hidePopupOnAction(e);
    }
  }

  /**
   * Same counter reset and close sequence as hidePopupOnKey, without any write.
   */
  public void hidePopupOnAction( ActionEvent e )
  {
    //Reinit inactivity counter

    Defines.lastUpdateTime = Defines.now();
    if(Defines.ppoStore != null )
    {
      Defines.ppoStore.setValue( Defines.mbInactivityCounterMacro, "0" );
      Defines.ppoStore.setValue( Defines.inactivityCounterMacro, "0" );
      Defines.ppoStore.setValue( Defines.mbInactivityCounterKey, "0" );
      Defines.ppoStore.setValue( Defines.mbInactivityCounterMinKey, "0" );
    }
    if(popupList != null && popupList.isVisible() )
    {
      popupList.setVisible( false );
      popupList.dispatchEvent(new FocusEvent(popupList,FocusEvent.FOCUS_LOST));
      Defines.applet.requestFocus();
    }
  }

  @Override
  public void focusLost( FocusEvent e )
  {
    if(e.getSource() == popupList)
    {
      // A temporary focus loss leaves the popup open and the selection unwritten.
      if(e.isTemporary())
      {
        return;
      }

      onFocusLost(e);
    }
  }

  @Override
  public void focusGained( FocusEvent e )
  {
    if(e.getSource() == popupList)
    {
      onFocusGained(e);
    }
  }

  /**
  * Applies the selection and hides the popup when it loses focus permanently
  */
  public void onFocusLost( FocusEvent e )
  {
      // Applies the pick only while the popup is still visible, so paths that hide it before
      // dispatching FOCUS_LOST write nothing here; the popup is then hidden and focus returns to
      // the applet.
      if(!e.isTemporary() )
      {
        if( e.getSource() == popupList && popupList != null )
        {
          if(popupList.isVisible() )
          {
            applySelection();
          }
          popupList.setVisible( false );
          Defines.applet.requestFocus();
        }
      }
  }

  public void onFocusGained( FocusEvent e )
  {
  }


  @Override
  public void itemStateChanged( ItemEvent e )
  {
    if(e.getSource() == popupList )
    {
      onItemStateChanged(e);
    }
  }
  
  void onItemStateChanged( ItemEvent e )
  {
    try
    {
      // Each selection change on a visible popup is written once and the popup closes; hiding it
      // before FOCUS_LOST keeps onFocusLost from writing it a second time.
      if(popupList !=null && popupList.isVisible() )
      {
        if ( !disabledOnCondition && !disabledGroupOnCondition )
        {
          applySelection();
        }
        
        popupList.setVisible( false );
        popupList.dispatchEvent(new FocusEvent(popupList,FocusEvent.FOCUS_LOST));

        Defines.applet.requestFocus();
      }
    }
    catch ( Exception ex )
    {
      System.out.println( "Exception in DropDownP choice1_ItemStateChanged() " + ex.getMessage() );
    }
  }

}//end class
