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
  public static int TEXT_VALUE_MODE   = 1;

  public static int WRITE_INDEX_EVENT  = 0; //will write new index value to source var after this event  
  public static int WRITE_ITEM_EVENT   = 1; //will write new item value to source var after this event 
  
  //Popup creation and rendering
  protected boolean popupVisible = false;
  protected Bindings bindings = new Bindings();
  protected Frame frame = null;
  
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
  
  protected List popupList = null;
  protected int popupX;
  protected int popupY;
  protected int popupWidth;
  protected int popupGap = 0;
  
  //GUI displayed list options
  private VarList listToEdit = null;
  private Variable indexDestination = null;
  private Variable itemDestination = null;
  int selectedIndex = -1;
  private String selectedText = "";
  //Renderer for text and images
  private Renderer textRenderer = new Renderer();
  //Operation/value mode : whether the source variable contains the index of the selected items or the string value/text of selected item
  private int valueMode     = INDEX_VALUE_MODE;
  private boolean firstPaint = true;
  private Vector itemList = new Vector();
  
  //image
  private int imageWidth = 0;
  private int imageHeight = 0;
  private Image image = null;
  private Component imageObserver = null;

  /**
   *Constructor
   */
  public DropDownListP()
  {
    settings = new Settings();
    settings.items = new Vector();
    
    settings.add(new SettingEntry(Settings.F1, "F1"));
    settings.add(new SettingEntry(Settings.F2, "F2"));
    settings.add(new SettingEntry(Settings.F3, "F3"));
  }
  /**
  *   Accessor for the popup list component
  */
  @Override
  public Component getComponent()
  {
    return popupList;
  }

  /**
  *   Accessor for the left padding in pixels
  */
  @Override
  public int getLeftPadding()
  {
    return 0;
  }

  /**
  *   Accessor for the top padding in pixels
  */
  @Override
  public int getTopPadding()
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
    super.configure( g, x, y, width, height, lineColor, areaColor, fillArea, fillInner, c, lineWidth, extraY, extraW );
    
    image = null;
    
    //Shape boundaries
    int        px      = x + xOffset;
    int        py      = y + yOffset;
    int        pwidth  = width + wOffset;
    int        pheight = height + hOffset;
    int dropDownButtonWidth = 13;
    int imageDrawHeight           = 0;
    int imageDrawWidth            = 0;
    int imageRenderHeight         = pheight;
    int imageRenderWidth          = 0;
    int buttonWidth         = dropDownButtonWidth;

    imageRenderWidth = pwidth;

    paintComponent = c;
    popupX=px;
    popupY=py;
    popupWidth=pwidth;
    popupGap=pheight;
    if ( buttonWidth + paddingX  > pwidth )
    {
      buttonWidth = Math.max( 0, pwidth - paddingX );
    }

    try
    {
      if ( hiddenFlag || notVisible )
      {
        return;
      }
      //Interests on perfoming clipping when possible
      Graphics2D g2 = ( Graphics2D ) g.create();

      if ( rotationAngle == 0 )
      {
        Rectangle2D clippingR = new Rectangle2D.Float();
        clippingR.setRect( px, py, Math.max( 1, pwidth ), Math.max( 1, pheight ) );
        g2.clip( clippingR );
      }
      //Rotation
      if ( rotationAngle != 0 )
      {
        int centerX = px + pwidth / 2;
        int centerY = py + pheight / 2;
        if ( centerOffsetX != 0 )
        {
          centerX = ( int ) ( px + centerOffsetX + pwidth / 2 );
        }
        if ( useCenterX  )
        {
          centerX = ( int ) rotationCenterX;
        }

        if ( centerOffsetY != 0 )
        {
          centerY = ( int ) ( py + centerOffsetY + pheight / 2 );
        }
        if ( useCenterY  )
        {
          centerY = ( int ) rotationCenterY;
        }

        g2.rotate( Math.toRadians( -rotationAngle ), centerX, centerY );
      }

      //Styled shape drawing :
      Graphics2D g3 = ( Graphics2D ) g2.create();
      //Create the clipped and translated graphics to draw our subcomponent in
      Graphics componentg = g3.create( px + borderWidth, py + borderWidth, pwidth - 2 * borderWidth,
                                       pheight - 2 * borderWidth );

      int componentX      = borderWidth;
      int componentY      = borderWidth;
      int componentHeight = pheight - 2 * borderWidth;
      int componentWidth  = pwidth - 2 * borderWidth;

      //Cropping for bevel and inner space
      if ( bevel )
      {
        if ( borderWidth > 0 )
        {
          componentg = g3.create( px + borderWidth + paddingX - 1, py + borderWidth + paddingY - 1,
                                  pwidth - 2 * borderWidth - 2 * paddingX + 2,
                                  pheight - 2 * borderWidth - 2 * paddingY + 2 );
          componentHeight = pheight - 2 * borderWidth - 2 * paddingY + 2;
          componentWidth = pwidth - 2 * borderWidth - 2 * paddingX + 2;
          componentX = borderWidth + paddingX - 1;
          componentY = borderWidth + paddingY - 1;
        }
        else
        {
          componentg = g3.create( px + borderWidth + paddingX, py + borderWidth + paddingY,
                                  pwidth - 2 * borderWidth - 2 * paddingX,
                                  pheight - 2 * borderWidth - 2 * paddingY );
          componentHeight = pheight - 2 * borderWidth - 2 * paddingY;
          componentWidth = pwidth - 2 * borderWidth - 2 * paddingX;
          componentX = borderWidth + paddingX;
          componentY = borderWidth + paddingY;
        }
      }

      imageDrawHeight   = componentHeight;
      if ( buttonWidth > componentWidth )
      {
        buttonWidth = componentWidth;
      }

            //On first paint, detect whether the edited variable is the index or the item destination
            if ( firstPaint )
            {
              if ( varToEdit != null )
              {
                for ( int i = 0; i < controls.count(); i++ )
                {
                  Control action = controls.get(i);
      
                  if ( action.type.equals( Control.indexReference ) )
                  {
                    if ( varToEdit.name.equals( action.destination.name ) )
                    {
                      valueMode = INDEX_VALUE_MODE;
                    }
                  }
                  else if ( action.type.equals( Control.itemReference ) )
                  {
                    if ( varToEdit.name.equals( action.destination.name ) )
                    {
                      valueMode = TEXT_VALUE_MODE;
                    }
                  }
                } //next action
              }
      
              firstPaint = false;
            }

      //draw colors as background
      if ( fillBackground )
      {
        g3.setColor( interiorColor );
        if ( fillInside )
        {
          g3.fillRect( px + borderWidth, py + borderWidth, pwidth - 2 * borderWidth, pheight - 2 * borderWidth );
        }
        else
        {
          g3.fillRect( px, py, pwidth, pheight );
        }
      }

      //prepare button image if present
      if ( imageVar != null && imageVar.type.equals( Variable.fileType ) )
      {
        ImageInfo info = ImageInfo.resolveInfo( imageVar.name );
        if ( Globals.applet != null )
        {
          imageObserver = Globals.applet;
        }
        else
        {
          imageObserver = paintComponent;
        }

        if ( info != null )
        {
          String resolvedName = info.resolvedName;
          if ( resolvedName.toLowerCase().endsWith( ".png" ) &&
               resolvedName.toLowerCase().indexOf( "|" ) > 0 )
          {
            resolvedName = resolvedName.substring( resolvedName.toLowerCase().indexOf( "|" ) + "|".length(),
                                                   resolvedName.length() );
          }
          image = Globals.loadImage( resolvedName );
        }
        if ( Globals.applet != null && image != null )
        {
          imageWidth = ( int ) ( image.getWidth( imageObserver ) * Globals.defaultDisplayFactor );
          imageHeight = ( int ) ( image.getHeight( imageObserver ) * Globals.defaultDisplayFactor );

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

      if ( varToEdit != null )
      {
        refreshItemList();
        selectedText = varToEdit.getSourceValue2();
        
        if ( valueMode == INDEX_VALUE_MODE )
        {
          try
          {
            if ( Globals.applet != null )
            {
              selectedIndex = Integer.parseInt( selectedText.trim() );
            }
          }
          catch ( Exception ex )
          {
            System.out.println( "Exception in DropDownP paint() while trying to convert yet set index for varToEdit " + selectedText + " " + ex.getMessage() );
          }
          selectedText = getSelectedItemString();
        }
        else
        {
          selectedIndex = findItemIndex(selectedText);
          selectedText = getSelectedItemString();
        }


        fontMetrics = g2.getFontMetrics();
        rTextY = fontMetrics.getMaxAscent();
        rTextX       = 0;
        rFontHeight  = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent();
        if ( centerVertically )
        {
          rTextY += ( componentHeight - rFontHeight ) / 2;
        }
        if ( alignBottom )
        {
          rTextY += ( componentHeight - rFontHeight );
        }
        if ( centerHorizontally )
        {
          rTextX = ( componentWidth - buttonWidth - fontMetrics.stringWidth( selectedText ) ) / 2;
        }
        if ( alignRight )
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
      if ( varToEdit != null && varToEdit.isValid() )
      {
        _componentg.drawString( selectedText, rTextX, rTextY );
      }

      //draw image dropdown looking button
      componentg.setColor( this.outlineColor );
      if ( ( imageFill || image == null ) && buttonWidth > 0 )
      {
        if ( image != null )
        {
          componentg.drawImage( image, componentWidth - buttonWidth + componentX, 0 - componentY, buttonWidth,
                                imageDrawHeight, imageObserver );
        }
        else
        {
          if ( bevel )
          {
            textRenderer.drawBevel( componentg, "", false, componentWidth - buttonWidth, -1, buttonWidth + 1, imageDrawHeight + 2 );
          }

          if ( imageDrawHeight - 4 > 0 && buttonWidth - 4 > 0 )
          {
            //23 selects the down arrow icon
            textRenderer.drawIcon( componentg, 23, componentWidth - buttonWidth, -1, buttonWidth + 1, imageDrawHeight + 2, 0, false );
          }
        }
      }

      //Draw inner and outer shape outline
      if ( bevel )
      {
          if ( borderWidth > 0 )
          {
            Renderer.drawBevelOutline( g3, "", px + borderWidth - 1, py + borderWidth - 1,
                    pwidth - 2 * borderWidth + 2, pheight - 2 * borderWidth + 2, outlineColor,
                    null );
          }
          else
          {
            Renderer.drawBevelOutline( g3, "", px + borderWidth, py + borderWidth, pwidth - 2 * borderWidth, pheight - 2 * borderWidth,
                outlineColor, null );
          }
      }

      //Redraw the internal image over the outline and border
      if (  !imageFill && buttonWidth > 0  && image != null )
      {
        if ( image != null )
        {
          g3.drawImage( image, px + pwidth - buttonWidth, py,
                        buttonWidth,
                        imageDrawHeight, imageObserver );
        }
      }

      //clean
      if ( drawBorder )
      {
        g3.setColor( this.outlineColor );
        Globals.drawFrame( g3, px, py, pwidth, pheight, this.outlineColor, extraY, this.borderWidth );
      }
      g3.dispose();
      g3.finalize();
    }
    catch ( Exception e )
    {
      System.out.println( "Exception in DropDownListP.paint() " + e.getMessage() );
    }
  }

  
  //refresh the variable containing the cross referenced list
  private VarList findListToEdit()
  {
    listToEdit = null;
    try
    {
      int i = 0;
      while ( i < controls.count()  )
      {
        Control action = controls.get(i);

        if ( action.type.equals( Control.listReference ) )
        {
          if ( action.list != null ) //list here is the destination VAR / mvar
          {
            listToEdit = action.list;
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
    try
    {
      //Empty model
      itemList.removeAllElements();

      VarList list = findListToEdit();

      if ( list != null )
      {
        for ( int i = 0; i < list.count(); i++ )
        {
          Variable infoSource = list.get(i);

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

    popupVisible = false;
    if(popupList != null && popupList.isVisible() )
    {
      popupVisible = true;
    }

    super.refreshState( x, y );

    ret = runtimeAction2( Control.mouseDownEvent );

    if(Globals.applet != null)
    {
      Globals.applet.repaint();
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
        Globals.applet.requestFocus();
      }

      super.refreshState( x, y );

      if ( disabledOnCondition || disabledGroupOnCondition )
      {
        return ret;
      }

      //Containing view
      ViewModel lae = getModel();
      if ( lae != null )
      {
        if ( lae.containsCoordinates( x, y ) )
        {
          onShape = true;
        }
        else if ( Globals.master.activePainter != null &&
        Globals.master.activePainter == this )
        {
          onShape = true;
        }


        if ( onShape == true )
        {

          ret = runtimeAction2( Control.mouseUpEvent );

        }
      }
      if ( Globals.applet != null  )
      {
        Globals.applet.repaint();
      }
    }
    catch ( Exception e )
    {
      System.out.println( "Exception in DropDownListP Painter runtimeMouseUp " + e.getMessage() );
    }
    return ret;
  }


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
          for ( int i = 0; i < controls.count(); i++ )
          {

            Control action = controls.get(i);
            boolean actionPerformed = false;

            if (  ! action.event.equals( requestedEvent ) )
            {
              continue;
            }

            if ( action.type.equals( Control.listReference ) )
            {
              if ( action.condition.isMet() )
              { //Condition not nil
                ret = 1;
                actionPerformed = true;
              }
            }
            else
            {
              ret += action.doTheAction2( this );
            }
            if ( actionPerformed && Globals.applet != null )
            {

              if( action.event.equals( Control.mouseDownEvent ) )
              {
                if(Globals.master != null)
                {
                  Globals.master.activePainter = this;
                }
              }

                if(itemList != null )
                {
                  if ( itemList.size() > 0 )
                  {
                    try
                    {

                     
                      if(popupList == null) {
                        popupList = new List();
                        popupList.setMultipleMode(false);
                        Globals.applet.add(popupList);

                        if(Globals.parameterHashtable != null)
                        {
                          Globals.parameterHashtable.put(popupList, this);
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
                        if ( fontType.getName().trim().length() > 0 )
                        {
                          popupList.setFont( fontType );
                        }
                        //Open the list below the shape if it fits, else in the larger space left, else above
                        int preferredHeight = ( int ) popupList.getPreferredSize( itemList.size() ).getHeight();
                        int listY;
                        int listHeight;
                        if ( this.popupY + this.popupGap + preferredHeight <= Globals.applet.getHeight() )
                        {
                          listY = this.popupY + this.popupGap;
                          listHeight = preferredHeight;
                        }
                        else if ( this.popupY <= Globals.applet.getHeight() - ( this.popupY + this.popupGap ) )
                        {
                          listY = this.popupY + this.popupGap;
                          listHeight = Globals.applet.getHeight() - listY;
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
                        if ( fillBackground )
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
    public int getOffset()
    {
      int ret = 0;

      if(popupList != null && popupList.isVisible() )
      {
        popupList.setVisible( false );
        popupList.dispatchEvent(new FocusEvent(popupList,FocusEvent.FOCUS_LOST));
        Globals.applet.remove(popupList);
        popupList.removeActionListener(this);
        popupList.removeItemListener(this);
        popupList.removeFocusListener(this);
        popupList.removeKeyListener(this);
        popupList = null;
        
        Globals.applet.requestFocus();
      }

      return ret;
    }
    
    //change the destination var by writing selectedIndex but only if logically correct
    private boolean applySelection()
    {
      if ( disabledOnCondition || disabledGroupOnCondition )
      {
        return false;
      }

      if ( varToEdit == null  )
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
  
        for ( int i = 0; i < controls.count(); i++ )
        {
  
          Control action = controls.get(i);

          //Scan _Index/_Item reference
          if ( action.type.equals( Control.indexReference ) )
          {
            if ( action.condition.isMet() )
            {
              indexDestination = action.destination;
            }
          }
          else if ( action.type.equals( Control.itemReference ) )
          {
            if ( action.condition.isMet() )
            {
              itemDestination = action.destination;
            }
          }
        } //End control interpretation loop

        if ( findListToEdit() != null )
        {
          //Register value in _Index and _Item destinations if any
          if ( indexDestination != null )
          {
            try
            {
              if(  writeEvent == WRITE_INDEX_EVENT 
                ||(writeEvent == WRITE_ITEM_EVENT
                  && !(indexDestination.name.equals( varToEdit.name ) ) )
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
                && !(itemDestination.name.equals(varToEdit.name) ) )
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

    Globals.lastUpdateTime = Globals.now();
    if(Globals.ppoStore != null )
    {
      Globals.ppoStore.setValue( Globals.mbInactivityCounterMacro, "0" );
      Globals.ppoStore.setValue( Globals.inactivityCounterMacro, "0" );
      Globals.ppoStore.setValue( Globals.mbInactivityCounterKey, "0" );
      Globals.ppoStore.setValue( Globals.mbInactivityCounterMinKey, "0" );

    }    
  }

  public void hidePopupOnKey( KeyEvent e )
  {
    //Reinit inactivity counter

    Globals.lastUpdateTime = Globals.now();
    if( Globals.ppoStore != null )
    {
      Globals.ppoStore.setValue( Globals.mbInactivityCounterMacro, "0" );
      Globals.ppoStore.setValue( Globals.inactivityCounterMacro, "0" );
      Globals.ppoStore.setValue( Globals.mbInactivityCounterKey, "0" );
      Globals.ppoStore.setValue( Globals.mbInactivityCounterMinKey, "0" );
    }
    if(popupList != null && popupList.isVisible() )
    {
      popupList.setVisible( false );
      popupList.dispatchEvent(new FocusEvent(popupList,FocusEvent.FOCUS_LOST));
      Globals.applet.requestFocus();
    }
  }


  @Override
  public void actionPerformed( ActionEvent e )
  {
    if(e.getSource() == popupList )
    {
      hidePopupOnAction(e);
    }
  }

  public void hidePopupOnAction( ActionEvent e )
  {
    //Reinit inactivity counter

    Globals.lastUpdateTime = Globals.now();
    if(Globals.ppoStore != null )
    {
      Globals.ppoStore.setValue( Globals.mbInactivityCounterMacro, "0" );
      Globals.ppoStore.setValue( Globals.inactivityCounterMacro, "0" );
      Globals.ppoStore.setValue( Globals.mbInactivityCounterKey, "0" );
      Globals.ppoStore.setValue( Globals.mbInactivityCounterMinKey, "0" );
    }
    if(popupList != null && popupList.isVisible() )
    {
      popupList.setVisible( false );
      popupList.dispatchEvent(new FocusEvent(popupList,FocusEvent.FOCUS_LOST));
      Globals.applet.requestFocus();
    }
  }

  @Override
  public void focusLost( FocusEvent e )
  {
    if(e.getSource() == popupList)
    {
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
      if(!e.isTemporary() )
      {
        if( e.getSource() == popupList && popupList != null )
        {
          if(popupList.isVisible() )
          {
            applySelection();
          }
          popupList.setVisible( false );
          Globals.applet.requestFocus();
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
      if(popupList !=null && popupList.isVisible() )
      {
        if ( !disabledOnCondition && !disabledGroupOnCondition )
        {
          applySelection();
        }
        
        popupList.setVisible( false );
        popupList.dispatchEvent(new FocusEvent(popupList,FocusEvent.FOCUS_LOST));

        Globals.applet.requestFocus();
      }
    }
    catch ( Exception ex )
    {
      System.out.println( "Exception in DropDownP choice1_ItemStateChanged() " + ex.getMessage() );
    }
  }

}//end class
