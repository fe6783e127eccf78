/*
 * Paints text taken from a file or from a bound source value as a grid of rows and tab-separated
 * cells, inside a clipped and optionally rotated box. The grid can carry per-cell color tokens,
 * optional word wrapping, grid lines, a vertical scroller and highlighted selected rows. configure
 * is the paint pass: it reloads and parses the text with parseRows, lets any alarming or event
 * macro helper adjust the selection, draws, and then writes the selection to bound variables
 * through runtimeAction3. Mouse presses scroll the view or select rows through toggleIndex, and
 * the fields selectedIndexes, selectedRow, scrollRow and rowOffset carry that state between paint
 * passes and mouse events. A popup-dialog action shows a TextArea editor; its text is written to
 * the primary target when the editor permanently loses focus, and Escape reverts it.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.TextArea;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Rectangle2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class FileViewerP extends MPainter implements EPainter, FocusListener, KeyListener
{
	/**
	 * Receives the controls, entries and settings references once a painter definition has been
	 * loaded.
	 */
	protected PainterState viewState = new PainterState();
	protected Frame frame = null;

    /**
     * Taken from the rotated graphics on each paint, then used for line height, wrapping widths
     * and the macro helpers.
     */
    private FontMetrics fontMetrics = null;
    /**
     * Counted twice in the line height (above and below the text); paddingX is the left text inset
     * and is added to every width test in the wrapping code.
     */
    private int paddingY = 0;
    private int paddingX = 2;
    /**
     * Its geometry is reset on every paint in content coordinates, and runtimeMouseDown2 hit-tests
     * clicks against that same geometry.
     */
    private VerticalScroller scrollBar = new VerticalScroller();
    /**
     * Set while an arrow is pressed and cleared on mouse up; both flags are passed to the
     * scroller's paint call.
     */
    private boolean scrollingUp = false;
    private boolean scrollingDown = false;
    /**
     * Top-left corner of the inner content area in component coordinates; runtimeMouseDown2
     * subtracts it to turn clicks into content coordinates.
     */
    int contentX = 0;
    int contentY = 0;
    /**
     * Forces a read on the next paint. After each read it stays true only when Defines.applet is
     * null, so without an applet every paint rereads the source.
     */
    private boolean needsReload = true;
    /**
     * Counts paint passes since the last reload and is compared with reloadFilePeriodSeconds, so
     * the reload period is measured in paint passes here.
     */
    private int paintCount = 0;
    private String sourceText = null;
    /**
     * runtimeAction3 clears these bindings and reassigns them from the controls it scans; painting
     * and mouse handling test them to decide whether rows are selectable.
     */
    private InfoSourceNDestination selectionVar = null;
    private InfoSourceNDestination columnVar = null;
    private InfoSourceNDestination columnIndexVar = null;
    /**
     * A Vector of rows, each a Vector of cell Strings. It is null until the first successful read,
     * and painting may split long rows in place.
     */
    private Vector rows = null;
    private int scrollBarWidth = 20;
    /**
     * Index of the row last turned on, or -1 when nothing is selected.
     */
    private int selectedRow = -1;
    /**
     * scrollRow is the first row drawn; rowOffset is the selected row's line within the visible
     * page, so a click selects scrollRow + rowOffset.
     */
    private int scrollRow = 0;
    private int rowOffset = 0;
    /**
     * parseRows compares converted text against this value to set sourceChanged.
     */
    private String lastSourceText = "";
    /**
     * Selection string at the last write, compared with selectedIndexesToString() to detect
     * changes.
     */
    private String lastSelection = "";
    /**
     * Widest parsed row, never below 1. Without "#sp;" widths, contentWidth is divided equally by
     * this count.
     */
    private int maxColumns = 1;
    private int columnWidth = 0;
    private int contentWidth = 0;
    /**
     * Starts at 1 and is recomputed every paint, so the divisions by lineHeight in the mouse code
     * do not meet zero before the first paint.
     */
    private int lineHeight = 1;
    /**
     * Whole rows that fit the inner height, recomputed each paint; -1 until then.
     */
    private int visibleRowCount = -1;
    /**
     * Strings read from a "#sp;" line, each a percentage of contentWidth that marks where a column
     * starts.
     */
    private Vector columnWidths = new Vector();
    /**
     * A fresh copy of the content graphics for each cell, so one cell's clip and colors do not
     * carry over to the next.
     */
    private Graphics rowGraphics;
    /**
     * Set when the view gains focus; the next paint clears it and runs one runtimeAction3 that
     * writes both the column and the selection.
     */
    boolean needsRefresh = true;
    /**
     * Set by parseRows when the converted text differs from the previous read; it forces writes in
     * runtimeAction3 and clears the selection on reload.
     */
    private boolean sourceChanged = false;
    /**
     * Row indexes stored as Integer objects. In single-select mode toggleIndex keeps at most one
     * entry.
     */
    public Vector selectedIndexes=new Vector();
    public AlarmingMacroExt  alarmingMacro = null;     
    public EventMacroExtImplDefault eventMacro = null;     

	/**
	 * Popup editor, created on first use by runtimeAction3 and discarded again by viewLostFocus2.
	 */
	protected TextArea editor = null;

	/**
	 * Outer rectangle from the last configure call, including offsets; the popup editor is placed
	 * 1 pixel inside it.
	 */
	protected int boundsX;
    protected int boundsY;
    protected int boundsWidth;
    protected int boundsHeight=0;
	
    public static String replaceSpecialSeparators(String str)
    {
        String result="";
        try
        {
            if (str.length()>0)
            {
                StringBuffer sb=new StringBuffer(str.length());
                int idx=0;
                char prev='0';
                char curr='0';
                idx=0;

                while ( idx< str.length())
                {
                    curr=str.charAt(idx);
                    if (curr=='\u00a2')
                        sb.append('\n');
                    else if (curr=='\u00a7')
                        sb.append('\t');
                    else if (curr=='\\')
                    {
                        // Consumes the backslash so the next character can be read as the escape
                        // letter.
                        idx++;
                        // A backslash at the very end has no partner, so it is copied and the scan
                        // stops.
                        if (idx>=str.length())
                        {
                            sb.append(curr);
                            break;
                        }
                        char nextCurr=str.charAt(idx);
                        // Both backslashes are consumed together, so in \\n the n stays a literal
                        // letter and is not turned into a newline.
                        if (nextCurr=='\\')
                        {
                            sb.append(curr);
                            sb.append(nextCurr);
                        }
                        else if (nextCurr=='n')
                            sb.append('\n');
                        else if (nextCurr=='t')
                            sb.append('\t');
                        else
                        {
                            sb.append(curr);
                            sb.append(nextCurr);
                        }
                    }
                    else
                        sb.append(curr);

                    // Advances past the current character, or past the second character of an
                    // escape pair.
                    idx++;

                }
                result=sb.toString();
            }
        }
        catch (Exception e)
        {
            System.out.println("Exception in FileViewerP FVREPLACESPECIALSEPARATORCHARS( "+str+" ) "+e.getMessage());
        }

        return result;
    }
    
    /**
     * Maps display text back to stored form by writing newlines and tabs as the two-character
     * escapes \n and \t; all other characters are copied. For example, "a<TAB>b" becomes a, \, t,
     * b. commitEditorText uses this before writing to the primary target.
     */
    public static String convertDisplayToSource(String str)
    {
        String result="";
        try
        {
            if (str.length()>0)
            {
                StringBuffer sb=new StringBuffer(str.length());
                int idx=0;
                idx=0;
                while ( idx< str.length())
                {
                    char curr=str.charAt(idx);
                    if (curr=='\n')
                        sb.append("\\n");
                    else if (curr=='\t')
                        sb.append("\\t");
                    else
                        sb.append(curr);
                    
                    idx++;
                    
                }
                result=sb.toString();
            }
        }
        catch (Exception e)
        {
            System.out.println("Exception in FileViewerP FVCONVERTDISPLAYTOSOURCESTR( "+str+" ) "+e.getMessage());
        }
        
        return result;
    }
    

    /**
     * Joins the selected indexes for comparison with lastSelection and for writing to the
     * selection variable. In multi-select mode each index is followed by '+', so [2,5] gives
     * "2+5+". In single-select mode only the first non-null index is written, so the result is
     * "2". setSelectedIndexesStr2 accepts either form, because empty tokens are skipped.
     */
    public String selectedIndexesToString()
    {
        String result="";
        
        try
        {
            Integer indexi;
			
            for(int i=0; i<selectedIndexes.size(); i++)
            {
				indexi=(Integer)selectedIndexes.elementAt(i);
                
				if (indexi!=null)
				{
					result+=indexi.toString();
					if (!isMultiselect)
						break;
					else
						result+="+";
				}
            }
        }
        catch (Exception e)
        {
            System.out.println("Exception in FileViewerP generateSelectedIndexesStr() "+e.getMessage());
        }
        return(result);
    }
    
    
    /**
     * Clears the selection and sets selectedRow to -1; scrollRow and rowOffset are left unchanged.
     */
    public void deselectAllIndexes2() 
    {
        try
        {
            selectedIndexes.removeAllElements();
            selectedRow=-1;
        }
        catch (Exception e)
        {
            System.out.println("Exception in FileViewerP deselectAllIndexes() "+e.getMessage());
        }
    }
    

	/**
	 * A negative index clears everything. In single-select mode the index replaces the whole
	 * selection. In multi-select mode it is added if absent and removed if present, and a removal
	 * leaves selectedRow unchanged: with [1,3], toggling 3 leaves [1] while selectedRow stays 3.
	 */
	public void toggleIndex(int index) 
	{
        try
        {
            if (index<0)
                deselectAllIndexes2();
            else
            {
                // A boxed value, so contains and removeElement find it by equals and not by
                // identity.
                Integer indexVal=new Integer(index);
                
                if (!isMultiselect)
                {
                    deselectAllIndexes2();
                    selectedIndexes.addElement(indexVal);
                    selectedRow=index;
                }
                else
                {
                    if ( selectedIndexes.contains(indexVal) )
                        selectedIndexes.removeElement(indexVal);
                    else
                    {
                        selectedIndexes.addElement(indexVal);
                        selectedRow=index;
                    }
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Exception in FileViewerP selDeselectIndex() "+e.getMessage());
        }
	}

    
    /**
     * A blank string leaves the selection untouched; any other string replaces it. Each '+'
     * becomes a line break, so "2+5+" yields the tokens "2" and "5". A negative index ends parsing
     * with an empty selection, single-select mode stops after the first valid index, and
     * unparseable tokens are logged and skipped. Each index goes through toggleIndex, so in
     * multi-select mode "4+4" leaves row 4 unselected. A null string throws on trim and is only
     * logged.
     */
    public void setSelectedIndexesStr2(String indexesStr)
    {
        int indexi;
        String indexiStr;
        
        try
        {
            if (indexesStr.trim().length()>0)
            {
                deselectAllIndexes2();
                
                indexesStr=indexesStr.replace('+','\n');
                
                StringTokenizer st2 = new StringTokenizer(indexesStr,"\n\r\f");
                
                try
                {
                    while(st2.hasMoreTokens())
                    {
                        indexiStr= st2.nextToken();
                        try
                        {
                            indexi=Integer.parseInt(indexiStr.trim());
                            
                            if (indexi<0)
                            {
                                deselectAllIndexes2();
                                break;
                            }
                            
                            toggleIndex(indexi);
                            
                            if (!isMultiselect)
                                break;
                        }
                        catch (Exception e)
                        {
                            System.out.println("!!Exception in FileViewerP.setSelectedIndexesStr while converting indexi("+indexiStr+") to int in string to parse  "+indexesStr+"  "+e.getMessage());
                        }
                    }
                }
                
                catch (Exception e)
                {
                    System.out.println("!!Exception in FileViewerP.setSelectedIndexesStr in string to parse  "+indexesStr+"  "+e.getMessage());
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Exception in FileViewerP setSelectedIndexesStr() "+e.getMessage());
        }
	}

	

	/**
	 * Sets up the painter's event list with three function-key target events, for F1, F2 and F3.
	 */
	public FileViewerP()
	{
		settings=new EventList();
        settings.eventItems=new Vector();
		settings.addEvent(new FKeyTargetEvent(EventList.KEY_F1,"F1"));
		settings.addEvent(new FKeyTargetEvent(EventList.KEY_F2,"F2"));
		settings.addEvent(new FKeyTargetEvent(EventList.KEY_F3,"F3"));
	}

	

	/**
	 * Returns the popup editor, which is null until a popup-dialog action has created it.
	 */
	@Override
	public Component getComponent() 
    {
		return editor;
	}
	@Override
	public int getBaseX()
    {
		return 0;
	}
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
	}

	/**
	 * One paint pass. It computes the inner area, rereads and parses the source when due,
	 * reconciles the selection with macro helpers and bound variables, and draws rows, scroller,
	 * grid lines and selection highlights. It finishes with the bevel and the border. Any
	 * exception ends the pass with a log line. The order matters: rows must be parsed before the
	 * selection is clamped or scrolled, and the scroller must be drawn after the rows that set its
	 * totals.
	 */
	@Override
	public void configure(Graphics g, int x, int y, int width, int height, Color fColor, Color bColor, boolean lColor, boolean lStyle, Component c, int d1, int d2, int d3)
	{
		super.configure( g,  x,  y,  width, height,  fColor,  bColor,  lColor,  lStyle,  c,  d1,  d2,  d3);

		// Adds the offsets inherited from MPainter to the requested box; every coordinate below
		// uses these adjusted values.
		int xx = x + xOffset;
        int yy = y + yOffset;
        int w = width + wOffset;
        int h = height + hOffset;

		Graphics2D mg2d;
        parentComponent = c;

		// Recorded before the early return below, so the popup editor is always placed at the
		// latest box.
		boundsX = xx;
		boundsY = yy;
		boundsWidth = w;
		boundsHeight = h;

		int maxX=0;
		int maxY=0;
		int maxH=0;
		Graphics2D bog2D=null;

		int borderR=0;
        int borderG=0;
        int borderB=0;
        String colorValueStr="";
		
		int delta=1;
			
		Rectangle2D.Float gclip= new Rectangle2D.Float();

		try 
        {
			// exit while the view window exists but the applet is not busy
			if (Defines.applet!=null)
				if (!Defines.busyFlag)
					return;
		
            parentComponent = c;

			// Layout values are reset each pass; contentWidth is narrowed below only when a
			// scroller is shown.
			scrollBarWidth=20;
			contentWidth=w;
			columnWidth=w;
			contentX = xx;
			contentY = yy;

			// A copy of the caller's graphics, so clipping and rotation do not leak into the
			// caller's context.
			mg2d = (Graphics2D)g.create();
			
			// Only an unrotated painter is clipped to its box; a rotated one is drawn without this
			// clip.
			if (this.angleOffset == 0.0D ) 
			{
                gclip.setRect(xx, yy, Math.max(1, w), Math.max(1, h));
                mg2d.clip(gclip);
            }
			
			if (this.angleOffset != 0.0D ) 
			{
                // The pivot defaults to the box centre. A relative value shifts it from the
                // centre, and an absolute value replaces it. For example, xx=10, w=100 and
                // relRotateCx=20 give aX = 10 + 20 + 50 = 80. The rotation is applied by the
                // negative of angleOffset in degrees.
                int aX = xx + w/2;
                int aY = yy + h/2;
                
                if (this.relRotateCx != 0) 
					aX = (int) (xx + this.relRotateCx + w/2);
                
                if (this.hasAbsRotateCx) 
					aX = (int)this.absRotateCx;
                
                if (this.relRotateCy != 0) 
					aY = (int) (yy + this.relRotateCy + h/2);
                
                if (this.hasAbsRotateCy) 
					aY = (int)this.absRotateCy;
                
                mg2d.rotate(Math.toRadians(-this.angleOffset),aX,aY);
            }
			
			// This context draws the fill, bevel and border over the whole box. g becomes a child
			// context whose origin is the inner top-left corner, so cell, grid and scroller
			// coordinates below are relative to the content area.
			Graphics2D mg2d_no_border = (Graphics2D)mg2d.create();

			g = mg2d_no_border.create(xx + outlineWidth, yy + outlineWidth, w - (2 * outlineWidth), h - (2 * outlineWidth));
			
			int innerHeight = h - (2 * outlineWidth);
			int innerWidth = w - (2 * outlineWidth);
			
			contentX = contentX + outlineWidth;
			contentY = contentY + outlineWidth;
			
			if (use3DFrame) // if we have to draw an inner frame in the border then adjust parameters
			{
				if (outlineWidth > 0) 
				{
                    // With an outline, the content area grows 1 pixel on each side to meet the
                    // bevel. For example, w=100, outlineWidth=2 and paddingX=2 give an inner width
                    // of 100 - 4 - 4 + 2 = 94.
                    g = mg2d_no_border.create(xx + outlineWidth + paddingX - 1, yy + outlineWidth + paddingY -1, w - (2 * outlineWidth) - (2 * paddingX ) + 2, h - (2 * outlineWidth) - (2 * paddingY ) + 2);
                    innerHeight = h - (2 * outlineWidth) - (2 * paddingY) + 2;
                    innerWidth = w - (2 * outlineWidth) - (2 * paddingX) + 2;
                    contentX = contentX + paddingX -1;
                    contentY = contentY + paddingY -1;
                }
                else
				{
                    g = mg2d_no_border.create(xx + outlineWidth + paddingX, yy + outlineWidth + paddingY, w - (2 * outlineWidth) - (2 * paddingX ), h - (2 * outlineWidth) - (2 * paddingY ));
                    innerHeight = h - (2 * outlineWidth) - (2 * paddingY);
                    innerWidth = w - (2 * outlineWidth) - (2 * paddingX);
                    contentX = contentX + paddingX;
                    contentY = contentY + paddingY;
                }
			}

			// Counted before the hide test, so a hidden painter still advances toward its next
			// periodic reload.
			paintCount++;			
			
			if ((hidePainterGroup) || (hidePainter))
				return;
			
			// Touchscreen scrollers are 50 pixels wide; the normal scroller is 20.
			if (showVerticalTouchscreenScroller) 
				scrollBarWidth = 50;
			else  
				scrollBarWidth = 20;				

			if  (hasInteriorOnCondition)
			{
				mg2d_no_border.setColor(interiorColor);

				// innerFillRect keeps the interior colour inside the outline; otherwise the whole
				// box is filled.
				if (innerFillRect)
					mg2d_no_border.fillRect(xx + outlineWidth, yy + outlineWidth, w - (2 * outlineWidth), h - (2 * outlineWidth));
				else
					mg2d_no_border.fillRect(xx,yy,w,h);
			} //if fill

			fontMetrics = mg2d.getFontMetrics();
		
			// For example, a font height of 15 with paddingY 0 and two text lines per cell gives
			// lineHeight 30.
			lineHeight = paddingY*2 + fontMetrics.getHeight();
			if (this.drawCellTextOnXLines>1)
				lineHeight = lineHeight*this.drawCellTextOnXLines;
			
			// Whole rows only. An innerHeight of 100 with lineHeight 30 gives 3. Math.max guards
			// against a zero lineHeight.
			this.visibleRowCount = (int)Math.floor(innerHeight / Math.max(1, lineHeight));

			// Without a scroller, contentWidth keeps the outer width w assigned above, not
			// innerWidth.
			if (showVerticalScroller || (showVerticalTouchscreenScroller)) 
				this.contentWidth = innerWidth - scrollBarWidth;

			//pass the layout to the alarming macro
			if (this.alarmingMacro != null)
			{
				alarmingMacro.setActiveMacro(this.visibleRowCount);
				alarmingMacro.setColumnWidth(this.drawCellTextOnXLines);
				alarmingMacro.setRowHeight(this.contentWidth);
				alarmingMacro.layoutHeader(this.fontMetrics);
			}
			
			//pass the layout to the event macro
			if (this.eventMacro != null)
			{
				this.eventMacro.setDisplayableLineCount(this.visibleRowCount);
				this.eventMacro.setPaintOnXLines(this.drawCellTextOnXLines);
				this.eventMacro.setIntWidth(this.contentWidth);
				this.eventMacro.setFontMetrics(this.fontMetrics);
			}

			// Each helper may edit selectedIndexes against the current rows. If the selection size
			// changes, the whole selection is cleared. If a helper returns false, this pass stops
			// before reloading or drawing.
			if  (this.primaryTarget != null && this.primaryTarget.isRequiredForRead() )
			{
				if (this.alarmingMacro != null)
				{
					int prevSize = this.selectedIndexes.size();
					
					boolean execute = this.alarmingMacro.compareItemLists(this.selectedIndexes, this.rows, this.isMultiselect);
					
					if (prevSize != this.selectedIndexes.size())
						this.deselectAllIndexes2();

					if (!execute)
					{
						mg2d_no_border.dispose();
						return;
					}
				}	
				if (this.eventMacro != null)
				{
					int prevSize = this.selectedIndexes.size();
					
					boolean execute = this.eventMacro.doRepaintChecksEventMacroExt(this.selectedIndexes, this.rows, this.isMultiselect);
					
					if (prevSize != this.selectedIndexes.size())
						this.deselectAllIndexes2();

					if (!execute)
					{
						mg2d_no_border.dispose();
						return;
					}
				}
			}

			if (this.primaryTarget != null && this.primaryTarget.isRequiredForRead())
			{
				if (this.primaryTarget!=null)
				{
					// Equal column share uses maxColumns from the previous parse. For example,
					// contentWidth 300 and 3 columns give 100 pixels per column.
					columnWidth=this.contentWidth/this.maxColumns;

					// paintCount is reset whenever this outer test passes. A negative period then
					// reloads only when needsReload is set; with a period of 5, every fifth pass
					// rereads the source.
					if (this.needsReload || this.paintCount >= this.reloadFilePeriodSeconds)
					{
						this.paintCount=0;
						if (this.reloadFilePeriodSeconds >= 0 || this.needsReload)
						{
							// A file-typed target is read as plain text from its resolved name;
							// any other target supplies its value directly.
							this.sourceText = this.primaryTarget.valueType.equals(InfoSourceNDestination.fileType) ? Defines.spiderEditorSettings.readPlainTextFile2(InfoSourceNDestinationExtended.resolveInfo(this.primaryTarget.value).resolvedName) : this.primaryTarget.getSourceValue2();
							// A null read keeps the previously parsed rows on screen.
							if (this.sourceText != null)
								this.rows = this.parseRows(this.sourceText);

							// sourceChanged is refreshed only when rows were parsed, so a failed
							// read reuses the previous flag.
							if (this.sourceChanged)
								this.deselectAllIndexes2();
								
							// Rebinds selection and column variables and runs the other actions,
							// with both write flags off, so nothing is written yet.
							this.runtimeAction3(RuntimeMouseAction.mouseDownEvent, false, false, false);
						}			
					}
        
					this.needsReload = Defines.applet == null;
				}
				
				// Enforces single-select mode if a helper or a parsed string left several indexes.
				if ((!isMultiselect)&&(this.selectedIndexes.size()>1))
					this.deselectAllIndexes2();

				// With an applet present, a non-blank caption is applied as the selection string
				// on every pass, replacing any selection made by clicking.
				if ((this.captionText.trim().length()>0) && (Defines.applet!=null))
					this.setSelectedIndexesStr2(this.captionText);

				// When the selection differs from the last written one and a variable is bound,
				// the column value is written and the view scrolls the selected row into sight.
				// For example, with 20 rows, 5 rows fitting and selectedRow 8: scrollRow = 8 - 5 +
				// 1 = 4 and rowOffset = 4, so the row is on the last visible line. An out-of-range
				// selectedRow scrolls to the top.
				if ((this.selectedIndexesToString().compareTo(this.lastSelection)!=0) && ((this.selectionVar != null) || (this.columnVar != null)) && (Defines.applet!=null)) 
				{
					runtimeAction3(RuntimeMouseAction.mouseDownEvent, true, false, false);

					if (this.rows != null)
					{
						// Uses the single-line height, without the multi-line factor, so this
						// count can exceed visibleRowCount when cells span several lines.
						int lowerLimitSelIdx = Math.min(this.rows.size(), innerHeight / (paddingY*2 + fontMetrics.getHeight()));
						
						int selectedIdx = 0;
						this.scrollRow = 0;
						this.rowOffset = 0;
						
						if (this.selectedRow >= 0 && this.selectedRow < this.rows.size()) 
							selectedIdx = this.selectedRow;

						this.scrollRow = Math.max(0,(selectedIdx - lowerLimitSelIdx + 1));
						this.rowOffset = selectedIdx - this.scrollRow;
					}
				}
			}
			
			
			if ((this.rows!=null) && (this.rows!=null)) 
			{
				g.setColor(outlineColor);

				String cellText = null;
				Vector row = null;
				int rowIdx = this.scrollRow;
				int cellIdx = 0;
				int x1 = 0;
				int x2 = 0;
				int y1 = 0;
				int idx, lastIdx;
				int i = 0;
				int j = 0;
				int yPos = 0;
				String allText = "";
				String pieceOfText = "";
				String restOfText = "";
				StringTokenizer st;
				
	         	// Draws from scrollRow up to visibleRowCount + 2 rows, and also stops early once a
	         	// baseline passes the inner height.
	         	rowLoop:
	         	while ( rowIdx < this.rows.size() && ((rowIdx - this.scrollRow) <= (this.visibleRowCount + 1)) ) 
				{
				 	row = (Vector)this.rows.elementAt(rowIdx);

				 	// Wrapping applies only to single-cell rows. The split replaces the row in
				 	// this.rows with two rows, and the next iteration looks at the second one, so
				 	// long text wraps again as needed. The added rows stay until the next parse.
				 	if ((this.enableAutoadjustMultilineText) && (row.size() == 1)) 
					{
						cellText = (String)row.elementAt(0);
					
						if (cellText.length() > 0) 
						{
							st = new StringTokenizer(cellText," ");
							
							// Split a row that is wider than the content area into two rows
							if ((st.countTokens() == 1) && (cellText.startsWith(" ")) && ( (fontMetrics.stringWidth(cellText) + paddingX) > this.contentWidth)) 
							{
								// A single token starting with a space splits at the last space.
								// For example, " abcdef" splits at index 0 into an empty first row
								// and "abcdef".
								String allTextL = cellText;
								String restOfTextL = cellText;
								
								lastIdx = allTextL.lastIndexOf(" ");
								allTextL = allTextL.substring(0,lastIdx);
								restOfTextL = restOfTextL.substring(lastIdx,restOfTextL.length());
								this.rows.removeElementAt(rowIdx);
								if (restOfTextL.startsWith(" "))
									restOfTextL = restOfTextL.substring(1,restOfTextL.length());
								
								Vector row1 = new Vector();
								row1.addElement(allTextL);
								this.rows.insertElementAt(row1,rowIdx);
								Vector row2 = new Vector();
								row2.addElement(restOfTextL);
								this.rows.insertElementAt(row2,rowIdx+1);
							}
							
							// For text of several words: if the first word alone is too wide, the
							// text breaks at the first space. Otherwise characters are trimmed
							// from the end until the text fits, then more are trimmed back to a
							// space so no word is cut. For example, if "aa bb cc" is too wide but
							// "aa bb c" fits, trimming gives "aa bb c" and "c", and backing off to
							// the space gives "aa bb " and "cc".
							if ((st.countTokens() > 1) && ( (fontMetrics.stringWidth(cellText) + paddingX) > this.contentWidth)) 
							{
								this.rows.removeElementAt(rowIdx);
								String allTextL = cellText;
								String restOfTextL = cellText;
								
								if (( (fontMetrics.stringWidth(st.nextToken()) + paddingX) > this.contentWidth))
								{
									idx = allTextL.indexOf(" ");
									allTextL = allTextL.substring(0,idx);
									restOfTextL = restOfTextL.substring(idx,restOfTextL.length());
								}
								else
								{
									restOfTextL = "";
									while ( (fontMetrics.stringWidth(allTextL) + paddingX) > this.contentWidth )
									{
										restOfTextL = allTextL.substring(allTextL.length()-1,allTextL.length()) + restOfTextL;
										allTextL = allTextL.substring(0,allTextL.length()-1);
									} //while
									
									st = new StringTokenizer(allTextL," ");
									if (st.countTokens() >= 1)
									{
										while (!allTextL.endsWith(" "))
										{
											restOfTextL = allTextL.substring(allTextL.length()-1,allTextL.length()) + restOfTextL;
											allTextL = allTextL.substring(0,allTextL.length()-1);
										} //while
									} //if
								}
								// Drops one leading space from the continuation so the next row
								// starts flush.
								if (restOfTextL.startsWith(" "))
									restOfTextL = restOfTextL.substring(1,restOfTextL.length());

								Vector row1 = new Vector();
								row1.addElement(allTextL);
								this.rows.insertElementAt(row1,rowIdx);
								Vector row2 = new Vector();
								row2.addElement(restOfTextL);
								this.rows.insertElementAt(row2,rowIdx+1);
							} // if st.countTokens() > 1
						} //(cellText.length() > 0)
				 	}

				 	// Fetched again because wrapping may have replaced the row at this index.
				 	row = (Vector)this.rows.elementAt(rowIdx);

					// Colour state is reset only per row, so a colour token in one cell also
					// applies to the cells after it in that row.
					colorValueStr = null;
					borderR = 0;
					borderG = 0;
					borderB = 0;
					delta = 1;

				 	cellIdx = 0; 
				 	
				 	while (cellIdx < row.size()) 
					{
				 		cellText = (String)row.elementAt(cellIdx);
				
				 		if ( (cellText.length() > 0) && (cellText.charAt(0) == '#') )
						{
				 			// substring(5) skips the four-letter prefix and one separator.
				 			// indexOf(35) finds the next '#'. For example, "#sfc 255,0,0#Alarm"
				 			// gives colour "255,0,0" and text "Alarm". Without a second '#', the
				 			// cell keeps its full text and the colour is not updated.
				 			if ( cellText.startsWith("#sfc") )
							{
				 				delta = 1;
				 				String colorToken = cellText.substring(5);
								idx = colorToken.indexOf(35);
								if (idx > 0)
								{
	     							colorValueStr = colorToken.substring(0,idx);
	     							cellText = colorToken.substring(idx+1);
								}
							}
				 			else if ( cellText.startsWith("#sbc") )
							{
				 				delta = 0;
				 				String colorToken = cellText.substring(5);
								idx = colorToken.indexOf(35);
								if (idx > 0)
								{
	     							colorValueStr = colorToken.substring(0,idx);
	     							cellText = colorToken.substring(idx+1);
								}
							}
								
							// color token in the form "#sfc r,g,b#text" (text color) or "#sbc r,g,b#text" (background color)
				 			if ( colorValueStr!= null)
							{
				 				borderR=0;
								borderG=0;
								borderB=0;
								
				 				// Components may be separated by spaces, commas or semicolons;
				 				// missing or unparseable ones stay 0, so "255" gives (255,0,0). A
				 				// component outside 0..255 makes the Color constructor throw, and
				 				// the outer catch then ends the paint pass.
				 				st = new StringTokenizer(colorValueStr," ,;");
				 				if (st.hasMoreTokens())
								{
				 					try
									{
	                                    borderR=Integer.parseInt(st.nextToken().trim());
	                                }
				 					catch (Exception e)
									{
	                                } //catch
				 				} //if more tokens
				 					if (st.hasMoreTokens()) 
									{
				 						try 
										{
	                                        borderG=Integer.parseInt(st.nextToken().trim());
	                                    }
				 						catch (Exception e)
										{
	                                    } //catch
				 					} //if more tokens
				 					if (st.hasMoreTokens()) 
									{
				 						try 
										{
	                                    borderB=Integer.parseInt(st.nextToken().trim());
	                                    }
				 						catch (Exception e)
										{
	                                    } //catch
				 					} //if more tokens

				 					if (delta!=0)
									{
	                                    g.setColor(new Color(borderR,borderG,borderB));
	                                }
				 					else
									{
	                                    g.setColor(new Color(borderR,borderG,borderB));
	                                }
				 			}
						}  //if color token

						// Baseline of the visible line: max ascent plus the row's position below
						// scrollRow times lineHeight. Once it passes the inner height, no further
						// rows are drawn.
						y1 = fontMetrics.getMaxAscent() + (rowIdx - this.scrollRow)*lineHeight;
						if (y1 > innerHeight)
							break rowLoop;

				 		x1 = cellIdx*columnWidth;
				 		x2 = x1 + columnWidth;

				 		// With "#sp;" widths, the cell starts at its percentage of contentWidth
				 		// and ends at the nearest listed position beyond that start, or at
				 		// contentWidth. Entries of 100 or more never end a cell. For example,
				 		// contentWidth 400 and widths 0,25,60 give cell 1 the span 100 to 240 and
				 		// cell 2 the span 240 to 400. Cells beyond the list keep the equal-width
				 		// span.
				 		if (columnWidths.size() >= 1 && columnWidths.size() > cellIdx) 
						{
							try 
							{
								x1 = Math.abs(Integer.parseInt(((String)columnWidths.elementAt(cellIdx)).trim())*contentWidth/100);
				 			} 
				 			catch (Exception e) 
							{
				 				System.out.println("Exception11 in FileViewerP Paint() " + e.getMessage());
				 			}
				 			x2 = contentWidth;
					
							for(j=0;columnWidths.size() > j; j++)
							{
								if (Math.abs(Integer.parseInt(((String)columnWidths.elementAt(j)).trim())) < 100)
								{
									try 
									{
										if (((Math.abs(Integer.parseInt(((String)columnWidths.elementAt(j)).trim())*contentWidth/100)) > x1) && 
	    									((Math.abs(Integer.parseInt(((String)columnWidths.elementAt(j)).trim())*contentWidth/100)) < x2) )
										{   
											x2 = Math.abs(Integer.parseInt(((String)columnWidths.elementAt(j)).trim())*contentWidth/100);
										}
									} 
									catch (Exception e) 
									{
										System.out.println("Exception13 in FileViewerP Paint() " + e.getMessage());
									}
								}
							}
				 		} //column size

						this.rowGraphics=g.create(); // separate graphics context so that clipping this cell does not affect the others
	      		    	this.rowGraphics.clipRect(x1, (rowIdx - this.scrollRow)*lineHeight, Math.abs(x2 - x1), lineHeight);
								
						// Precedence: textColor over outlineColor, and a colour token over both. A
						// background token fills the cell, then restores the text colour for the
						// string.
						this.rowGraphics.setColor(outlineColor); //reset color
						if (textColor != null)
							this.rowGraphics.setColor(textColor);
								
						if (colorValueStr!= null)
						{
							if (delta != 0)
								this.rowGraphics.setColor(new Color(borderR,borderG,borderB));
							else if (delta == 0)
							{
								this.rowGraphics.setColor(new Color(borderR,borderG,borderB));
								this.rowGraphics.fillRect(x1, (rowIdx - this.scrollRow)*lineHeight, Math.abs(x2 - x1), lineHeight);
						
								this.rowGraphics.setColor(outlineColor); //reset color
										
								if (textColor != null)
									this.rowGraphics.setColor(textColor);
							}
						}
						else if (textColor != null)
							this.rowGraphics.setColor(textColor);

						if (drawCellTextOnXLines <= 1) 
	                    {
	                        this.rowGraphics.drawString(cellText, paddingX + x1, y1);
	                    }
						else 
						{
							// Splits the cell at the two-character marker \l into at most
							// drawCellTextOnXLines pieces, placing piece i at y1 + i*lineHeight/n.
							// For example, lineHeight 30 and n=2 put the lines at y1 and y1+15. A
							// marker at position 0 is not treated as a split, so the whole text is
							// drawn on the first line.
							i = 0;
							allText = cellText; 
							restOfText = "";

							idx = allText.indexOf("\\l");
	                        
							if (idx > 0) 
							{
	             				while (idx > 0 && allText.length() > 0 && i < drawCellTextOnXLines) 
								{
	            					pieceOfText = allText.substring(0,idx);

									if (allText.length() > idx+2)
										allText = allText.substring(idx+2);
									else
										allText = "";
							
									yPos = y1 + (i*lineHeight/drawCellTextOnXLines);
									this.rowGraphics.drawString(pieceOfText, paddingX + x1, yPos);
							
									i++;
	            					idx = allText.indexOf("\\l");
	            				}

								if (allText.length()>0)  //draw rest of text if it doesnt end with \l
								{
									if (i < drawCellTextOnXLines)
									{
										yPos = y1 + (i*lineHeight/drawCellTextOnXLines);
	            						this.rowGraphics.drawString(allText, paddingX + x1, yPos);
									}
									i++;
								}
							}
							else
							{
								yPos = y1 + (i*lineHeight/drawCellTextOnXLines);
	        					this.rowGraphics.drawString(allText, paddingX + x1, yPos);
							}
						}
	                    
						cellIdx++;
					} // while (cellIdx < row.size())
					
					rowIdx++;
				} //while ((rowIdx < rows.size()) && ((rowIdx - scrollRow) <= (visibleRowCount + 1)))
	          
				// The scroller sits at the right edge of the content area. Its page is the number
				// of single-height rows that fit, its total is the row count and its first visible
				// row is scrollRow; the same values drive the mouse paging.
				if ( this.showVerticalScroller || this.showVerticalTouchscreenScroller )
				{
					this.scrollBar.setX(Math.max(0,innerWidth-scrollBarWidth));
					this.scrollBar.setY(0);
					this.scrollBar.setHeight(innerHeight);
					this.scrollBar.setWidth(this.scrollBarWidth);
					this.scrollBar.setArrowSize(this.scrollBarWidth);
					this.scrollBar.setSelected(0);
					this.scrollBar.setPageSize(Math.min(this.rows.size(), (innerHeight / lineHeight)));
					this.scrollBar.setTotal(this.rows.size());
					this.scrollBar.setFirst(this.scrollRow);
					this.scrollBar.paint(g, this.scrollingUp, this.scrollingDown, outlineColor);
				}
	          
				g.setColor(outlineColor); //reset color
				
				// Draw horizontal lines
				if ( showArrayLines) 
				{
					// One line under each row, limited to the row count and to visibleRowCount + 1
					// lines.
					for(i=1; i < this.rows.size() + 1 && i <= visibleRowCount + 1; i++) 
						g.drawLine(0, i*lineHeight, contentWidth - 1, i*lineHeight);
				}
				
				// Draw vertical lines
				if ( showArrayRows) 
				{
					// Equal columns get a separator at each multiple of columnWidth. Percentage
					// columns get one at every listed position except the first.
					if ( columnWidths.size() == 0 ) 
					{
						for(i=1; i < maxColumns; i++)
							g.drawLine(i*columnWidth, 0, i*columnWidth, innerHeight - 1);
					} //if
					
					if ( columnWidths.size() > 1 ) 
					{
						for(i=1; i < columnWidths.size(); i++) 
						{
							x1 = i*columnWidth;
							try 
							{
								x1 = Math.abs(Integer.parseInt(((String)columnWidths.elementAt(i)).trim())*contentWidth/100);
							} 
							catch (Exception e) 
							{
								System.out.println("Exception14 in FileViewerP Paint() " + e.getMessage());
							}
							g.drawLine(x1, 0, x1, innerHeight - 1);
						}
	            	}
	          }
	          
	          // Selected rows on screen are inverted with the interior colour in XOR mode. Row
	          // positions are relative to scrollRow, and indexes up to visibleRowCount inclusive
	          // are marked.
	          if ((selectionVar != null || columnVar != null))
	          {
	              Integer indexi;
	              for(i=0; i<selectedIndexes.size(); i++)
	              {
	                  indexi=(Integer)selectedIndexes.elementAt(i);
	                  if (indexi!=null)
	                  {
	                      int indexiInt=indexi.intValue();
	                      if (indexiInt>=this.scrollRow)
	                      {
	                          indexiInt=indexiInt-this.scrollRow;
	                          if (indexiInt<=this.visibleRowCount)
	                          {
	                              g.setXORMode(interiorColor);
	                              g.fillRect(1, indexiInt * lineHeight + 1, this.contentWidth - 2, lineHeight-1); // draw marker
	                              g.setPaintMode();
	                          }
	                      }
	                  }
	              }
	          }
			}
			
			// After focus returns, one action pass writes both the column value and the selection.
			if (this.needsRefresh)
			{
				this.needsRefresh = false;
				runtimeAction3(RuntimeMouseAction.mouseDownEvent, true, true, false);
			}
			
			if (use3DFrame) // if enabled the draw the inner frame
			{    
				if (outlineWidth > 0) 
				{
                    PainterUtils.drawBevelOutline(mg2d_no_border, "", xx + outlineWidth - 1, yy + outlineWidth - 1, w - (2 * outlineWidth) + 2, h - (2 * outlineWidth) + 2, outlineColor, null);
                }
				else 
				{
                    PainterUtils.drawBevelOutline(mg2d_no_border, "", xx + outlineWidth, yy + outlineWidth, w - (2 * outlineWidth), h - (2 * outlineWidth), outlineColor, null);
                }
            }

			if (hasOutlineOnCondition) 
			{
				mg2d_no_border.setColor(outlineColor);
				Defines.drawFrameBorder(mg2d_no_border,xx,yy,w,h,outlineColor,d2,outlineWidth);
			}
			
			mg2d_no_border.dispose();
		}
		catch (Exception e) 
		{
			System.out.println("Exception2 in FileViewerP Paint() " + e.getMessage());
		} //catch
	}
    
	
/**
 * Attaches the shared alarming helper named by the first edit or paint entry that has container
 * type and a value with one of the three alarm prefixes. An instance already cached in
 * Defines.alarmProperties under that value is reused. Otherwise a class chosen by master mode is
 * created by name, checking saia2, then saia, then Panasonic, then standard; the entry is added
 * and the result is cached. Nothing happens without a master or when a helper is already set.
 */
public void loadAlarmingMacroExt()//check for existing alarmingMacro
{
    try
    {
		if (Defines.master == null)
		return;

		for(int i = 0; i < entries.getCount() && (alarmingMacro == null); i++)	//look for contained macroname if it's not empty
		{
			RuntimeRepaint paintEntry = entries.get(i);
			
			if ((paintEntry.source.equals(RuntimeRepaint.editSource) || paintEntry.source.equals(RuntimeRepaint.paintSource)) && (paintEntry.painter.valueType.equals(InfoSourceNDestination.containerType)) )
			{	
				if (paintEntry.painter.value.length() > 0 && (paintEntry.painter.value.startsWith(Defines.defonSourcePrefix) || paintEntry.painter.value.startsWith(Defines.hisonSourcePrefix) || paintEntry.painter.value.startsWith(Defines.hisoffSourcePrefix)) )
				{
					if (Defines.alarmProperties.containsKey(paintEntry.painter.value))
						alarmingMacro = (AlarmingMacroExt)Defines.alarmProperties.get(paintEntry.painter.value);
					else	
					{
						Class cl = null;

						if (Defines.master.saia2Mode)
						{
							try
							{
								cl = Class.forName("AlarmingMacroExtSaia2");
								alarmingMacro = (AlarmingMacroExt)cl.newInstance();
								if (alarmingMacro != null)
                                    alarmingMacro.addMacro(paintEntry.painter);
							} 
							catch (Exception e)
							{
								System.out.println("! Exception in FileViewerP.checkIfMacroAlarmingExt() while generating saia myAlarmingMacroExt   "+e.getMessage());
							}
							catch (Throwable e)
							{
								System.out.println("! Trowable error in FileViewerP.checkIfMacroAlarmingExt() while generating saia myAlarmingMacroExt "+e.getMessage());
							}
						}
						else
						if (Defines.master.saiaMode)
						{
							try
							{
								cl = Class.forName("AlarmingMacroExtSaia");
								alarmingMacro = (AlarmingMacroExt)cl.newInstance();
								if (alarmingMacro != null)
                                    alarmingMacro.addMacro(paintEntry.painter);
							} catch (Exception e){System.out.println("! Exception in FileViewerP.checkIfMacroAlarmingExt() while generating saia myAlarmingMacroExt   "+e.getMessage());}
							catch (Throwable e){System.out.println("! Trowable error in FileViewerP.checkIfMacroAlarmingExt() while generating saia myAlarmingMacroExt "+e.getMessage());}
						}// if saia mode
						else 
						if (Defines.master.panasonicMode) // same for Panasonic
						{
							try
							{
								cl = Class.forName("AlarmingMacroExtPanasonic");
								alarmingMacro = (AlarmingMacroExt)cl.newInstance();
								if (alarmingMacro != null)
                                    alarmingMacro.addMacro(paintEntry.painter);
							} catch (Exception e){System.out.println("! Exception in FileViewerP.checkIfMacroAlarmingExt() while generating panasonic myAlarmingMacroExt   "+e.getMessage());}
							catch (Throwable e){System.out.println("! Trowable error in FileViewerP.checkIfMacroAlarmingExt() while generating panasonic myAlarmingMacroExt "+e.getMessage());}
						}// if panasonic mode
						else // same for Standard
						{
							try
							{
								cl = Class.forName("AlarmingMacroExtStandard");
								alarmingMacro = (AlarmingMacroExt)cl.newInstance();
								if (alarmingMacro != null)
                                    alarmingMacro.addMacro(paintEntry.painter);
							}
							catch (Exception e)
							{
								System.out.println("! Exception in FileViewerP.checkIfMacroAlarmingExt() while generating standard myAlarmingMacroExt   "+e.getMessage());
							}
							catch (Throwable e)
							{
								System.out.println("! Trowable error in FileViewerP.checkIfMacroAlarmingExt() while generating standard myAlarmingMacroExt "+e.getMessage());
							}
						}// standard mode

						// Caches whatever the creation produced under the entry's value, so later
						// painters with the same value reuse this instance.
						Defines.alarmProperties.put(paintEntry.painter.value,alarmingMacro);// and add it!
					}
					// Ends the scan after the first matching entry, even if creating the helper
					// failed.
					i=entries.getCount();
				}
			}
		}
		
    }
    catch (Exception e)
    {
        System.out.println("! Exception in FileViewerP.checkIfMacroAlarmingExt(), "+e.getMessage());
    }
}


/**
 * Same lookup as loadAlarmingMacroExt, for an entry whose value starts with the event-macro
 * prefix. The cache is Defines.trendProperties, and both saia modes create the same Saia class.
 * The chosen helper receives the entry through setRepaintInfoSource.
 */
public void loadEventMacroExt()//check for existing eventMacro
{
    try
    {
		
		if (Defines.master == null)
		    return;
		
		
		for(int i = 0; i < this.entries.getCount() && (eventMacro == null); i++)	//look for contained macroname if it's not empty
		{
			RuntimeRepaint paintEntry = this.entries.get(i);
			
			if ((paintEntry.source.equals(RuntimeRepaint.editSource) || paintEntry.source.equals(RuntimeRepaint.paintSource)) 
			  && (paintEntry.painter.valueType.equals(InfoSourceNDestination.containerType)) && paintEntry.painter.value.length() > 0 && paintEntry.painter.value.startsWith(Defines.eventMacroRepaintPrefix))
			{	
				if (Defines.trendProperties.containsKey(paintEntry.painter.value)) 
					eventMacro = (EventMacroExtImplDefault)Defines.trendProperties.get(paintEntry.painter.value);
				else	
				{
					Class cl = null;

					if (Defines.master.saia2Mode)
					{
						try
						{
							cl = Class.forName("EventMacroExtSaia");
							eventMacro = (EventMacroExtImplDefault)cl.newInstance();
							if (eventMacro != null)
								eventMacro.setRepaintInfoSource(paintEntry.painter);
						}
						catch (Exception e)
						{
							System.out.println("! Exception in FileViewerP.checkIfMacroEventExt() while generating saia myEventMacroExt   "+e.getMessage());
						}
						catch (Throwable e)
						{
							System.out.println("! Trowable error in FileViewerP.checkIfMacroEventExt() while generating saia myEventMacroExt "+e.getMessage());
						}
					}
					else
					if (Defines.master.saiaMode)
					{
						try
						{
							cl = Class.forName("EventMacroExtSaia");
							eventMacro = (EventMacroExtImplDefault)cl.newInstance();
							if (eventMacro != null)
								eventMacro.setRepaintInfoSource(paintEntry.painter);
						}catch (Exception e){System.out.println("! Exception in FileViewerP.checkIfMacroEventExt() while generating saia myEventMacroExt   "+e.getMessage());}
						 catch (Throwable e){System.out.println("! Trowable error in FileViewerP.checkIfMacroEventExt() while generating saia myEventMacroExt "+e.getMessage());}
					}// if saia mode
					else 
					{
						try
						{
							cl = Class.forName("EventMacroExtStandard");
							eventMacro = (EventMacroExtImplDefault)cl.newInstance();
							if (eventMacro != null)
								eventMacro.setRepaintInfoSource(paintEntry.painter);
						}
						catch (Exception e)
						{
							System.out.println("! Exception in FileViewerP.checkIfMacroEventExt() while generating standard myEventMacroExt   "+e.getMessage());
						}
						catch (Throwable e)
						{
							System.out.println("! Trowable error in FileViewerP.checkIfMacroEventExt() while generating standard myEventMacroExt "+e.getMessage());
						}
					}// standard mode
					Defines.trendProperties.put(paintEntry.painter.value,eventMacro);// and add it!
				}
				i=entries.getCount();
			}	
		}
    }
    catch (Exception e)
    {
        System.out.println("! Exception in FileViewerP.checkIfMacroEventExt(), "+e.getMessage());
    }
}


	/**
	 * Load painter definition from file
	 */
	@Override
	public void loadFromIFormat(DataInputStream stream) throws IOException
	{
		// After the superclass reads the definition, the helpers are attached and put through
		// their setup calls in a fixed order. The busy-only calls run only while Defines.busyFlag
		// is set. viewState then shares the same controls, entries and settings objects by
		// reference.
		try
		{
			super.loadFromIFormat(stream);

			loadAlarmingMacroExt();

			if (this.alarmingMacro != null)
			{
				alarmingMacro.loadMacros();
				alarmingMacro.saveMacros();
				alarmingMacro.clearMacros();	
				if (Defines.busyFlag)								
				{	
					alarmingMacro.updateDisplay();
					alarmingMacro.startMacro();
					alarmingMacro.stopMacro();
				}	
			}
			
			loadEventMacroExt();

			if (eventMacro != null)
			{
				eventMacro.updatePredefinedContainerNames();

				if (Defines.busyFlag)
				{
					eventMacro.preRepaintHook();
					eventMacro.postRepaintHook();
				}	
			}

			viewState.controls = this.controls;
			viewState.entries = this.entries;
			viewState.settings = this.settings;
		}
		catch (Exception e)
		{
			System.out.println("! Exception in FileViewerP.loadFromIFormat(), "+e.getMessage());
		}
	}


	/**
	 * Runs the same helper and viewState sequence as loadFromIFormat, after the superclass's
	 * loadFrom.
	 */
	@Override
	public void loadFrom(DataInputStream stream) throws IOException
	{
		try
		{	
			super.loadFrom(stream);

			loadAlarmingMacroExt();

			if (this.alarmingMacro != null)
			{
				alarmingMacro.loadMacros();
				alarmingMacro.saveMacros();
				alarmingMacro.clearMacros();	
				if (Defines.busyFlag)							
				{	
		    	    alarmingMacro.updateDisplay();
					alarmingMacro.startMacro();
					alarmingMacro.stopMacro();
				}	
			}

			loadEventMacroExt();
			
			if (eventMacro != null)
			{
				eventMacro.updatePredefinedContainerNames();

				if (Defines.busyFlag)
				{
					eventMacro.preRepaintHook();
					eventMacro.postRepaintHook();
				}	
			}

			viewState.controls = this.controls;
			viewState.entries = this.entries;
			viewState.settings = this.settings;
		}
		catch (Exception e)
		{
			System.out.println("! Exception in FileViewerP.loadFrom(), "+e.getMessage());
		}
	}

	
	
	/**
	 * Adds 1 to the superclass count, only while busy, for the first scroller entry whose group
	 * condition holds, so this adds at most 1.
	 */
	@Override
	public int hasValidConsumerMouseAction()
	{
		int result=0;
		int maxSize=0;
		RuntimeRepaint r;
		boolean controlFound=false;
		
		try
		{

            result=super.hasValidConsumerMouseAction();
            
            if (Defines.busyFlag)
            {
                
                for (int i=0;(i<entries.getCount())&&(!controlFound);i++)
                {
                    r=entries.get(i);
                    if (r.source.equals(RuntimeRepaint.showVerticalScroller))
                    {
                        if (r.painterGroup.isConditionProoved())
                        {
                            controlFound=true;
                            result=result+1;
                        }
                    }
                    else
                    if (r.source.equals(RuntimeRepaint.showVerticalTouchscreenScroller))
                    {
                        if (r.painterGroup.isConditionProoved())
                        {
                            controlFound=true;
                            result=result+1;
                        }
                    }
                }
            }
		}
		catch (Exception e)
		{
			System.out.println("Exception in FileViewerP.hasValidConsumerMouseAction() "+e.toString());
		}
		
		
		return result;
	}
  
  
    /**
     * Handles a press in this order: refresh state, stop if disabled or unparsed, detect a popup
     * action, convert to content coordinates, then either page or scroll through the scroller or
     * pick the row under the pointer. The chosen row is toggled when a variable is bound, and
     * actions run with both writes enabled. The return value adds 1 when the scroller consumed the
     * press.
     */
    @Override
    public int runtimeMouseDown2(int x, int y) 
    {
        int result = 0;
        
        boolean handledInternally = false;
        
        super.refreshState(x,y);

        // Offsets are added here and contentX/contentY subtracted below, which maps the press into
        // the same coordinates used for drawing.
        x = x + xOffset;
        y = y + yOffset;
    
      
        if ((disabledOnCondition) || (disabledGroupOnCondition)) 
            return result;
    
    
        if (this.rows==null) 
            return result;
    
        
        boolean hasPopUpAction=false;
        // Stops at the first mouse-down popup action whose condition holds, and records this
        // painter as the last pressed one.
        for(int i=0; (i<controls.getCount() )&&(!hasPopUpAction); i++)
        {
            RuntimeMouseAction e=controls.get(i);
            
            hasPopUpAction=false;
            if ( (e.eventName.equals(RuntimeMouseAction.mouseDownEvent)) && (e.actionName.equals(RuntimeMouseAction.popUpDialog)) && (e.flow.isConditionProoved()) )
            {
                hasPopUpAction=true;
                if (e.eventName.equals(RuntimeMouseAction.mouseDownEvent))
                    if (Defines.master!=null) Defines.master.lastPressedPainter=this;
            }
        }
    
        
        // An empty table ignores presses unless a popup must still open.
        if ((this.rows.size()==0)&&(!hasPopUpAction))
            return result;
        
        x = x - contentX;
        y = y - contentY;
        
        try
        {
			if (scrollBar.containsCoordinates(x, y)) 
			{
				if (Defines.master!=null) Defines.master.lastPressedPainter=this;
                
				handledInternally = true;
                hasPopUpAction=false;
                
                // The up-arrow branch increases scrollRow. Without bound variables the arrows only
                // scroll, capped at total minus page; with 20 rows and a page of 5, scrollRow
                // stops at 15. With bound variables the selection first moves within the page
                // through rowOffset, and scrolling starts only at the page edge.
                if (scrollBar.isUpArrow(x, y)) 
				{
                    scrollingUp = true;
					if ((this.selectionVar == null) && (this.columnVar == null))
					{
						if (scrollRow < scrollBar.getTotal() - scrollBar.getPageSize())
							scrollRow++;
					}
					else
					{
						if (rowOffset < scrollBar.getPageSize() - 1) 
							rowOffset++;
						else if (scrollRow < scrollBar.getTotal() - scrollBar.getPageSize())
							scrollRow++;
					}
				}	
				else if (scrollBar.isDownArrow(x, y)) 
				{
					scrollingDown = true;
					if ((this.selectionVar == null) && (this.columnVar == null))
					{
						if (scrollRow > 0)
							scrollRow--;
					}
					else
					{
						if (rowOffset > 0) 
							rowOffset--;
						else if (scrollRow > 0) 
							scrollRow--;
					}
				}	
                else 
				{
					// A press on the track pages by one page size: the upper half moves back and
					// clamps at row 0, the lower half moves forward. For example, scrollRow 12
					// with a page of 5 and 20 rows reaches 17, so it clamps to 15 with rowOffset
					// 4.
					int pageSize = scrollBar.getPageSize();
                
					if (y < (scrollBar.getHeight() / 2)) 
					{
						scrollRow = scrollRow - pageSize;
						if (scrollRow < 0) 
						{
							scrollRow = 0;
							rowOffset = 0;
						}
					} 
					else 
					{
						scrollRow = scrollRow + pageSize;
						if (scrollRow >= (scrollBar.getTotal() - scrollBar.getPageSize())) 
						{ 
							rowOffset = scrollBar.getPageSize() - 1;
							scrollRow = scrollBar.getTotal() - scrollBar.getPageSize();
						}	
					}	
				} 
			} 
			else 
			{
				if (y>((this.rows.size())*lineHeight - 1) && (hasPopUpAction==false))
					return result;
				if (y<0 && (hasPopUpAction == false))
					return result;
				else 
					rowOffset = y / lineHeight;
                
			}	
            
			// A row index past the end resets the selection and the scroll position to row 0.
			this.selectedRow = (rowOffset + scrollRow);
			if (this.selectedRow >= this.rows.size()) 
			{
				this.selectedRow= 0;
				rowOffset = 0;
				scrollRow = 0;
			}
            
			// Rows become selected only while runtimeAction3 has left a selection or column
			// variable bound.
			if ((this.selectionVar != null) || (this.columnVar != null))
				toggleIndex(this.selectedRow);

            // The popup is forced when one exists or when the press was outside the scroller, so
            // scroller clicks alone do not open the editor.
            result=runtimeAction3(RuntimeMouseAction.mouseDownEvent, true, true, (hasPopUpAction)||(!scrollBar.containsCoordinates(x, y)) )+ ((handledInternally) ? 1 : 0); 
	  
			scrollBar.setSelected(this.selectedRow);
			scrollBar.setFirst(scrollRow);	
    
            if (Defines.applet!=null) Defines.applet.repaint();
        
        }
        catch (Exception e) 
        {
            System.out.println("Exception in FileViewerP runtimeMouseDown() " + e.getMessage());
        } //catch
    
        return result;
    }
    

    /**
     * Clears both arrow highlights before the disabled check, so a release always ends the arrow
     * feedback.
     */
    @Override
    public int runtimeMouseUp2(int x, int y)
    {
        int result=0;

        super.refreshState(x,y);
    
        x = x + xOffset;
        y = y + yOffset;
    
        scrollingUp = false;
        scrollingDown = false;
        
        if ((disabledOnCondition)||(disabledGroupOnCondition)) 
            return result;
    
        if (Defines.applet!=null) Defines.applet.repaint();
    
        return result;
    }
    
    
	/**
	 * Runs this painter's controls for one event. With forceRun, a matching popup action first
	 * shows the editor. Every control is then scanned: selection and column write actions bind
	 * variables and build a value, and any other action is run through doTheAction2. Values are
	 * written only for the write flags the caller passes. The result is 1 when a matching popup or
	 * write action holds, plus whatever the other actions return.
	 */
	private int runtimeAction3(String eventName, boolean writeColumn, boolean writeSelection, boolean forceRun) 
	{
		int result=0;
		String valueStr="";
		Integer indexi;
		int  indexiInt;

		super.refreshState(0,0);

        if ((disabledOnCondition)||(disabledGroupOnCondition))
			return result;
	    
        if (this.rows==null) 
			return result;

		// An empty table does nothing unless forced, so a popup can still open over it.
		if ((this.rows.size()==0)&&(!forceRun))
			return result;
				
		Vector row;
		RuntimeMouseAction e;
		String activeItems="";
        
        selectionVar = null;
        columnVar = null;
        columnIndexVar = null;
        
        int controlIndex = 0;
        int colNr = 0;
        String lastSelectionVals = "";
    
    
        try
        {
            boolean hasPopUpAction=false;
            int l=0;
            if (forceRun)
                for(l=0; (l<controls.getCount());l++)
                {
                    e=controls.get(l);
                    hasPopUpAction=false;
                    if (e.eventName.equals(eventName))
                    {
                        if ( (e.actionName.equals(RuntimeMouseAction.popUpDialog)) && (e.flow.isConditionProoved()) )
                        {
                            result=1;
                            hasPopUpAction=true;
                            
                            if (e.eventName.equals(RuntimeMouseAction.mouseDownEvent))
                                if (Defines.master!=null) Defines.master.lastPressedPainter=this;
                        }
                        if (hasPopUpAction)
                        {
                            if (primaryTarget!=null)
                            {
                                // The editor opens only for a named container or PPO target,
                                // including the password types, and only when an applet exists to
                                // host the AWT TextArea.
                                if ( (primaryTarget.valueType.equals(InfoSourceNDestination.containerType)) || (primaryTarget.valueType.equals(InfoSourceNDestination.ppoType)) || (primaryTarget.valueType.equals(InfoSourceNDestination.passwordPpoType)) || (primaryTarget.valueType.equals(InfoSourceNDestination.passwordContainerType)) )
                                {
                                    if (primaryTarget.value.length()>0)
                                    {
                                        if (Defines.applet != null)
                                        {
                                            try
                                            {
                                                // Created once and kept until viewLostFocus2 removes
                                                // it; this painter listens to it for focus and
                                                // Escape.
                                                if (this.editor==null)
                                                {
                                                    this.editor =  new TextArea();
                                                    Defines.applet.add(this.editor);
                                                    this.editor.addFocusListener(this);
                                                    this.editor.addKeyListener(this);
                                                }
                                                if (this.editor!=null)
                                                {
													this.editor.setBounds(boundsX+1,boundsY+1,boundsWidth-2,boundsHeight-2);

                                                    if (!this.editor.isVisible()) 
														this.editor.setVisible(true);

													// Shows the raw source text after separator
													// replacement, not the parsed rows, so table
													// structure appears as tabs and line breaks.
													this.editor.setText(replaceSpecialSeparators(this.sourceText));
													
													if (font.getName().trim().length()>0) 
														this.editor.setFont(font);

													if  (this.hasInteriorOnCondition)
														this.editor.setBackground(interiorColor);
													else				
														this.editor.setBackground(null);

													this.editor.setForeground(outlineColor);
					
                                                    // The editor is editable, fully selected and focused
                                                    // only when a popup action's condition holds;
                                                    // otherwise it opens read-only.
                                                    if (this.hasEditAction())
                                                    {
                                                        if (!this.editor.isEditable())
                                                            this.editor.setEditable(true);

                                                        this.editor.selectAll();
                                                        this.editor.requestFocus();
                                                    }
                                                    else if (this.editor.isEditable())
                                                        this.editor.setEditable(false);
                                                }
                                                else
                                                    System.out.println("ERROR in FileViewerP.runtimeAction() found no awt textarea component for the popup! ");
                                            }
                                            catch (Exception ex)
                                            {
                                                System.out.println("! FileViewerP.runtimeAction() failed, "+ex.getMessage());
                                            }
                                        }
                                    }
                                    else
                                        System.out.println("In FileViewerP the variable to edit's name is null so it makes no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
                                }
                                else
                                    System.out.println("In FileViewerP the variable to edit isn't a PPO or CONTAINER so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
                            }
                            else
                                System.out.println("In FileViewerP the variable to edit is null or it edit condition isn't checked so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
                        }
                    }
                }
        
            // lastSelection changes only after the loop, so every control compares against the
            // same previous selection.
            String oldSelectionValue=lastSelection;
            for(int i=0; i<controls.getCount();i++)
            {
                valueStr="";
                colNr=0;
                
                selectionVar = null;
                columnVar = null;
                columnIndexVar = null;
                
                e=controls.get(i);
            
                // A holding condition binds the selection variable; a write happens below only
                // when writeSelection is set.
                if (e.actionName.equals(RuntimeMouseAction.writeSelectedIndex))
                {
                    if (e.flow.isConditionProoved())
                    {
                        result=1;
                        selectionVar=e.destination;
                        if (e.eventName.equals(RuntimeMouseAction.mouseDownEvent))
                            if (Defines.master!=null) Defines.master.lastPressedPainter=this;
                    }
                }
                else
                if (e.actionName.equals(RuntimeMouseAction.writeActiveColItem))
                {
                    // Binds the destination for the column value and reads the column number from
                    // the source variable. A blank or invalid number leaves column 0.
                    if (e.flow.isConditionProoved())
                    {
                        result=1;
                        if (e.eventName.equals(RuntimeMouseAction.mouseDownEvent))
                            if (Defines.master!=null) Defines.master.lastPressedPainter=this;
                        columnVar = e.destination;
                        columnIndexVar = e.source;
                        try
                        {
                            if (this.columnIndexVar.getSourceValue2().length()>0)
                                colNr=Integer.parseInt(this.columnIndexVar.getSourceValue2().trim());
                        } catch (Exception er) {System.out.println("Exception in FileViewer painter in Runtime while converting columnNr index "+er.getMessage());}
                    }
              
                    // get active items after we read columnNr
                    if (this.rows != null && this.rows.size() > 0) 
                    {
                        try
                        {
                            int j=0;
                            // Takes that column from each selected row and joins the values with
                            // '+'. Single-select mode takes only the first. For example, rows
                            // [[a,b],[c,d]] with selection [1] and column 1 give "d". Rows without
                            // that column are skipped.
                            for(j=0; j<selectedIndexes.size(); j++)
                            {
                                indexi=(Integer)selectedIndexes.elementAt(j);
                    
                                if (indexi != null) 
                                {
                                    indexiInt=indexi.intValue();
                                    if (indexiInt<this.rows.size())
                                    {
                                        row = (Vector)this.rows.elementAt(indexiInt);
                                        if (colNr<row.size())
                                        {
                                            valueStr+=(String)row.elementAt(colNr);
                                            if (!isMultiselect)
                                            {
                                                j=selectedIndexes.size();
                                            }
                                            else 
                                                valueStr+="+";
                                        }
                                    }
                                }
                            }
                            if (valueStr.endsWith("+"))
                                valueStr=valueStr.substring(0,valueStr.length()-1);
                        }
                        catch (Exception ex)
                        {
                            System.out.println("Exception2 in FileViewerP regenerateSelectedIndexesItemForColStr() "+ex.getMessage());
                        }
                    } // if this.rows.size()>0
                }
                else
                if (e.actionName.equals(RuntimeMouseAction.writeSelectedItem))
                {
                    if (e.flow.isConditionProoved())
                    {
                        result=1;
                        if (e.eventName.equals(RuntimeMouseAction.mouseDownEvent))
                            if (Defines.master!=null) Defines.master.lastPressedPainter=this;
                        columnVar = e.destination;
                    }

                    try
                    {
                        int j=0;
                        // Joins each selected row's cells with tabs and joins the rows with '+'.
                        // With rows [[a,b],[c,d]] and multi-select [0,1], the value is
                        // "a<TAB>b+c<TAB>d".
                        for(j=0; j<selectedIndexes.size(); j++)
                        {
                            indexi=(Integer)selectedIndexes.elementAt(j);
                            
                            if (indexi != null) 
                            {
                                indexiInt=indexi.intValue();
                                
                                if (indexiInt<this.rows.size())
                                {
                                    row = (Vector)this.rows.elementAt(indexiInt);
                                    for(int k=0; k<row.size();k++)
                                    {
                                        valueStr+=(String)row.elementAt(k)+"\t";
                                    }
                                    if (valueStr.endsWith("\t"))
                                        valueStr=valueStr.substring(0,valueStr.length()-1);
                                    if (!isMultiselect)
                                    {
                                        j=selectedIndexes.size();
                                    }
                                    else 
                                        valueStr+="+";
                                }
                            }
                        }
                        if (valueStr.endsWith("+"))
                            valueStr=valueStr.substring(0,valueStr.length()-1);
                    }
                    catch (Exception ex)
                    {
                        System.out.println("Exception2 in FileViewerP regenerateSelectedIndexesItemStr() "+ex.getMessage());
                    }
                }
                else
                    result=result + e.doTheAction2(this);
            
                // Writes happen when the selection string changed, when the source changed, or
                // when there is exactly one row, so a one-row table rewrites on every pass.
                scrollBar.setSelected(this.selectedRow);
                scrollBar.setFirst(this.scrollRow);
                String selectionStr=selectedIndexesToString();
                
                if ((selectionStr.compareTo(lastSelection)!=0)||(this.sourceChanged)||(this.rows.size()==1))
                {
                    if ((writeSelection)&&(selectionVar != null))
                    {
                        this.selectionVar.setSourceValue2(selectionStr, "", "", "", "");
                        oldSelectionValue=selectionStr;
                    }
                    if ((writeColumn)&&(columnVar != null))
                    {
                        this.columnVar.setSourceValue2(valueStr, "", "", "", "");
                        oldSelectionValue=selectionStr;
                    }
                }
            }
            lastSelection=oldSelectionValue;
        }
        catch (Exception exi) {
            System.out.println("Exception in FileViewerP runtimeAction() " + exi.getMessage());
        }
    
        return result;
    }
    
    
    /**
     * Parses display text into rows. Line breaks, carriage returns and form feeds separate lines,
     * and empty lines vanish. Lines starting with "#!" are skipped, and a "#sp;" line replaces the
     * column percentages, the last one winning. Other lines split on tabs; adjacent tabs collapse,
     * so "a<TAB><TAB>b" has two cells. maxColumns and columnWidths are rebuilt on each call.
     */
    private Vector parseRows(String str) 
    {
        String restOfText = "";
        columnWidths=new Vector();
        Vector rows=new Vector();
        maxColumns=1;
    
        str=replaceSpecialSeparators(str);
        
        // Compares the converted text, so any change in the stored form that still converts to the
        // same text does not count as a change.
        sourceChanged=!lastSourceText.equals(str);
        lastSourceText=str;
    
        StringTokenizer st = new StringTokenizer(str,"\n\r\f");
        
        try
        {
            String token = "";
            Vector row = null;
            String nextToken = "";
            
            StringTokenizer st2 = null;
            
            while(st.hasMoreTokens()) 
            {
                token = st.nextToken();
                
                if (token.startsWith("#!"))
                    continue;
                    
                if (token.startsWith("#sp;"))
                {
                    columnWidths = new Vector();
                    StringTokenizer stp = new StringTokenizer(token.substring(4),",");
                    while (stp.hasMoreTokens()) 
                    {
                        nextToken = stp.nextToken();
                        columnWidths.addElement(nextToken);
                    }
                } 
                else 
                {
                    row = new Vector();
                    
                    // only the visible rows are split into cells when the file is reloaded periodically
                    if ((reloadFilePeriodSeconds<=0)||((rows.size()>=this.scrollRow-1)&&(rows.size()<=this.scrollRow+this.visibleRowCount)))
                    {
                        restOfText = token;
                        st2 = new StringTokenizer(restOfText,"\t");
                        
                        while(st2.hasMoreTokens()) 
                        {
                            nextToken = st2.nextToken();
                            row.addElement(nextToken);
                        }
                    }
                    rows.addElement(row);
                    maxColumns = Math.max(maxColumns, row.size());
                }
            }
        } 
        catch (Exception exi) 
        {
            System.out.println("!!Exception in FileViewerP while parsing String " + str + "  " + exi.getMessage());
        }
        
        return rows;
    }
    
	
    /**
     * Marks the next paint to write the current column value and selection once.
     */
    @Override
    public int viewGainedFocus2()
    {
        int result = super.viewGainedFocus2();
        
        this.needsRefresh = true;
        
        return result;
    }
	
    /** Hides and removes the popup editor if it is visible. */
    @Override
    public int viewLostFocus2()
    {
        int result = 0;
        
        // The editor is hidden before the focus-lost event is dispatched, so handleFocusLost finds
        // it invisible and does not commit its text on this path. It is then detached and dropped,
        // and a later popup builds a new one.
        if ((this.editor!=null)&&(this.editor.isVisible()))
        {
            this.editor.setVisible(false);
            this.editor.dispatchEvent( new FocusEvent(this.editor, FocusEvent.FOCUS_LOST)); //send focus lost event
            Defines.applet.remove(this.editor);
            this.editor.removeFocusListener(this);
            this.editor.removeKeyListener(this);
            this.editor=null;
            Defines.applet.requestFocus(); //request focus from the application
        }
        
        return result;
    }
	    
    /**
     * True when the painter is enabled and any popup-dialog action's condition holds, whatever its
     * event name.
     */
    private boolean hasEditAction()
    {
        boolean hasEditAction=false;

        if ((isDisabledOnCondition())||(isDisabledGroupOnCondition())) 
            return false;

        for(int i=0; i<controls.getCount() ;i++)
        {
            RuntimeMouseAction e=controls.get(i);
            if ((e.actionName.equals(RuntimeMouseAction.popUpDialog))&&(e.flow.isConditionProoved()))
            {
                hasEditAction=true;
                break;
            }
        }
        
        return hasEditAction;
    }
	
    /**
     * Writes the visible editor text to the primary target in stored form: a typed "a<newline>b"
     * is stored as a, \, n, b. The editor then shows the reconverted text. Returns false if the
     * painter is disabled, has no target, or the editor is missing or hidden.
     */
    boolean commitEditorText()
    {
        String value=null;

        if ((disabledOnCondition)||(disabledGroupOnCondition)) 
			return false;
		
        if (this.primaryTarget==null)
			return false;
				
        if ((this.editor!=null)&&(this.editor.isVisible()))
        	value=this.editor.getText();
        
        	
        if (value==null) 
			return false;
			
        this.primaryTarget.setSourceValue2(FileViewerP.convertDisplayToSource(value), "", "", "", "");
        
        if (this.editor!=null)
			this.editor.setText(replaceSpecialSeparators(value));
        
        return true;
    }
	
	
	
	@Override
	public void keyPressed(KeyEvent event) 
	{
	}
	/**
	 * Escape released inside the editor cancels the edit; other keys need no action here.
	 */
	@Override
	public void keyReleased(KeyEvent event) 
	{
		if (event.getSource() == this.editor)
		{
			if (event.getKeyCode() == KeyEvent.VK_ESCAPE) 
				cancelEditor(event);
		}		
	}
	/**
	 * Each typed key counts as user activity: it refreshes the update time and sets the four
	 * inactivity counters in the PPO store to "0".
	 */
	@Override
	public void keyTyped(KeyEvent event)
	{
        Defines.lastUpdateTime = Defines.now();
        if (Defines.ppoStore!=null)
        {
            Defines.ppoStore.writeValue(Defines.mbInactivityCounterMacro,"0");
            Defines.ppoStore.writeValue(Defines.inactivityCounterMacro,"0");
            Defines.ppoStore.writeValue(Defines.mbInactivityCounterKey,"0");
            Defines.ppoStore.writeValue(Defines.mbInactivityCounterMinKey,"0");
        }
	}
 
	/** Revert to initial value and lose focus */
	public void cancelEditor(KeyEvent event) 
	{
        Defines.lastUpdateTime = Defines.now();
        
        if (Defines.ppoStore!=null)
        {
            Defines.ppoStore.writeValue(Defines.mbInactivityCounterMacro,"0");
            Defines.ppoStore.writeValue(Defines.inactivityCounterMacro,"0");
            Defines.ppoStore.writeValue(Defines.mbInactivityCounterKey,"0");
            Defines.ppoStore.writeValue(Defines.mbInactivityCounterMinKey,"0");
        }
		
		if ((this.editor!=null)&&(this.editor.isVisible()))
		{
			this.editor.setText(replaceSpecialSeparators(this.sourceText));
			this.editor.setVisible(false);
			this.editor.dispatchEvent(new FocusEvent(this.editor, FocusEvent.FOCUS_LOST)); //send focus lost event
			Defines.applet.requestFocus(); //request focus from the application
		}		
	}
	/**
	 * Only events from this painter's own editor are handled.
	 */
	@Override
	public void focusLost(FocusEvent event) 
	{
		if (event.getSource() == this.editor)
			handleFocusLost(event);
	}
    
	@Override
	public void focusGained(FocusEvent event) 
	{
	    if (event.getSource() == this.editor) 
			handleFocusGained(event);
	}
	
	/**
	 * Temporary focus losses are ignored. A permanent loss commits the text while the editor is
	 * still visible, then hides it.
	 */
	public void handleFocusLost(FocusEvent event) 
	{
		if (!event.isTemporary())
		{
			if (event.getSource() == this.editor)
				if (this.editor != null)
				{
					if (this.editor.isVisible())
						commitEditorText();
					this.editor.setVisible(false);
				}
		}
	}
	public void handleFocusGained(FocusEvent event) 
	{}
  
}
