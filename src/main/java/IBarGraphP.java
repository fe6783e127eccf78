/*
 * Draws a value as a filled bar inside a rectangle, with optional marker lines, a tick scale, text
 * labels, a bevel and an outline, and turns mouse presses into bound actions or edit dialogs.
 * configure is the paint path: it applies the position and size offsets and lets checkOptions put
 * the range and limit fields in order. It then reads and clamps the value from primaryTarget, maps
 * every value to a pixel offset inside the outline and draws each layer in turn. The range and
 * limit fields are inherited state that both steps rewrite in place. runtimeMouseDown2 and
 * runtimeMouseUp2 both go through runtimeMouseAction, which scans the controls list for entries
 * matching the event.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class IBarGraphP extends MPainter implements EPainter {
	/**
	 * Receives the controls, entries and settings references after either load method succeeds, so
	 * it mirrors whatever the last stream read produced.
	 */
	protected PainterState bindings = new PainterState();
	protected Frame frame = null;
	/**
	 * Created on the first popUpDialog action and reused afterwards; popUpTouchDialog does the
	 * same with variableDialog.
	 */
	protected TextInputDialog settingsDialog = null;
	protected MultiLineVariableDialog variableDialog = null;
	/**
	 * Signed sweep in degrees from the min-value angle to the max-value angle, rebuilt on every
	 * checkOptions call; it ends up positive normally and negative when invertGrowDirection is
	 * set, never zero.
	 */
	protected double myANGLEEXTENT = 180;
	/**
	 * Value last read from primaryTarget during configure, clamped to the user range and negated
	 * when the grow direction is inverted; it falls back to userYMinValue when the source is the
	 * default message or cannot be parsed.
	 */
	protected double valToEdit = 0;
	/**
	 * Thickness in pixels of the scale line, marker lines and tick strokes. The two tick lengths
	 * below are computed from it once, when the class is initialised, so a later change to
	 * BASE_SIZE leaves them at 8 and 4.
	 */
	public static int BASE_SIZE=2;
	public static int MAJOR_TICK_SIZE=4*BASE_SIZE;
	public static int MINOR_TICK_SIZE=2*BASE_SIZE;
	
	// percentage of the painter size reserved for the scale text
	public static int PERCENTSIZE=25 ;
	/**
	 * Together with loaded, lets checkOptions run its colour setup only once, and only for an
	 * instance never loaded from a stream and not running under an applet.
	 */
	private boolean initializing=true;
	private boolean loaded=true;
	/**
	 * Font metrics taken from the rotated, clipped context on each configure call and used to
	 * measure and place the scale labels.
	 */
	private FontMetrics tmp=null;
	/**
	 * Assigns a fresh settings list holding three function-key targets, F1 to F3, each paired with
	 * its own label text.
	 */
	public IBarGraphP() {
		settings = new EventList();
		settings.eventItems = new Vector<>();
		settings.addEvent(new FKeyTargetEvent(EventList.KEY_F1, "F1"));
		settings.addEvent(new FKeyTargetEvent(EventList.KEY_F2, "F2"));
		settings.addEvent(new FKeyTargetEvent(EventList.KEY_F3, "F3"));
	}
	/**
	 * Puts the user range and the limit values in order in place and computes myANGLEEXTENT. It
	 * returns false only when the painter or its group is hidden, which makes configure draw
	 * nothing. An exception thrown by the checks is printed and the method still returns true.
	 */
	protected boolean checkOptions()
	{
    	double tmpVal=0;
    	// Both flags start true and loading clears loaded, so this block runs at most once and
    	// never after loadFrom or loadFromIFormat.
    	if(loaded && initializing && Defines.applet==null)
    	{
    		initializing=false;
    		if(getModel()!=null && getModel().getLayout()!=null)
    		{
    			getModel().getLayout().setColor(Color.blue);
    		}
    	}

		// Reset first, so a hidden painter or a failure before the extent is computed leaves the
		// default 180.
		myANGLEEXTENT=180;
		try {
            if (hidePainter || hidePainterGroup)
                return false;
            // Reversed bounds are swapped, so a range entered as 100..0 becomes 0..100.
            if (userYMaxValue < userYMinValue) {
            	tmpVal = userYMaxValue;
                userYMaxValue = userYMinValue;
                userYMinValue = tmpVal;
            }
            // A zero-width range is widened by one so configure's divisions by the range size have
            // a non-zero divisor; 5..5 becomes 5..6.
            if (userYMaxValue == userYMinValue) {
                userYMaxValue = userYMinValue+1;
            }
            // The two limits are ordered the same way before they are compared with the range.
            if (yMaxLimitValue < yMinLimitValue) {
                tmpVal = yMaxLimitValue;
                yMaxLimitValue = yMinLimitValue;
                yMinLimitValue = tmpVal;
            }
            // Limits are pulled into the user range: with range 0..100, a max limit of 150 becomes
            // 100 and a min limit of -10 becomes 0. A max limit below the range is moved to the
            // range maximum, and a min limit above it to the range minimum.
            if (yMaxLimitValue > userYMaxValue)
                yMaxLimitValue = userYMaxValue;
            if (yMaxLimitValue < userYMinValue)
                yMaxLimitValue = userYMaxValue;
            if (yMinLimitValue > userYMaxValue)
                yMinLimitValue = userYMinValue;
            if (yMinLimitValue < userYMinValue)
                yMinLimitValue = userYMinValue;
            // Example: max angle 30 and min angle 90 give -60. Without inversion the loop adds 360
            // to give 300. With inversion, 90 and 30 swapped give 60, and the loop subtracts 360
            // to give -300.
            myANGLEEXTENT = angleDegreForMaxValue - angleDegreForMinValue;
            if (invertGrowDirection == true) {
                while (myANGLEEXTENT > 0)
                    myANGLEEXTENT = myANGLEEXTENT - 360;
                // A full turn is used instead of zero, so equal start and end angles mean a
                // complete circle in the chosen direction.
                if (myANGLEEXTENT == 0)
                    myANGLEEXTENT = -360;
            } else {
            	while (myANGLEEXTENT < 0)
            		myANGLEEXTENT = myANGLEEXTENT + 360;
            	if (myANGLEEXTENT == 0)
            		myANGLEEXTENT = 360;
            }
        } catch (Exception xcp) {
            System.out.println("Exception in IBarGraphP.checkOptions() " + xcp.getMessage());
        }
        return true;
    }
	/**
	 * This painter reports its base at the origin; where it draws comes from the configure
	 * arguments plus the offset fields.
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
	 * Paints the whole painter; the g passed in is never drawn on directly, only copies of it, so
	 * its clip and transform are left as they were. Any exception in the drawing is printed and
	 * the rest of the painting is abandoned.
	 */
	@Override
    public void configure(
    		Graphics g, int x, int y, int width, int height, Color fg, Color bg,
    		boolean paintBubble, boolean landed, Component c, int row, int col, int cellRow){
    	super.configure(g, x, y, width, height, fg, bg, paintBubble, landed, c, row, col, cellRow);
    	// Offsets move and resize the given rectangle, e.g. x 10 with xOffset 5 gives tX 15, and
    	// width 100 with wOffset -20 gives tW 80.
    	int tX = x+this.xOffset;
    	int tY = y+this.yOffset;
    	int tW = width + this.wOffset;
    	int tH = height+ this.hOffset;

    	// on the applet paint only while busy
     	if(Defines.applet!=null && !Defines.busyFlag)
			return;
     	// For CircularGaugeP instances only super.configure runs; none of the bar drawing below
     	// happens.
     	if(this instanceof CircularGaugeP)
     		return;
    	double tYMAX = 0;
    	double tXMAX = 0;
    	double tYVAL = 0;
    	double tXVAL = 0;
    	double tYLIMIT = 0;
    	double tXLIMIT = 0;
        double tYFOCUS = 0;
        double tXFOCUS = 0;
        double tYMIN = 0;
        int tRADIO = 0;
        int tPORCENTAJE = 0;
        parentComponent = c;
        int tTOTALPIXELS = 0;
        double tXPORCENTAJE = 0;
        String tFECHA = ""; 
        int TX=tX,TY=tY,TW=tW,TH=tH;
        try {
    		// checkOptions must run before any mapping, because every division below relies on its
    		// ordered, non-zero range.
    		if (!this.checkOptions())
                return;
    		// Drawing goes to a copy, so the clip and rotation added here do not leak into the
    		// caller's Graphics.
    		Graphics2D g2d=(Graphics2D)g.create();
    		// The clip is applied only when there is no rotation; a rotated painter is not clipped
    		// to its rectangle.
    		if(this.angleOffset==0)
    		{
     			Rectangle2D rect = new Rectangle2D.Float();
                // Math.max keeps the clip at least 1x1 even when the offsets shrink the size to
                // zero or below.
                rect.setRect(tX, tY, Math.max(1, tW), Math.max(1, tH));
                g2d.clip(rect);
    		}
           //Set clip before rotation else will be clipped
    		int innerX = tX + this.outlineWidth;
    		int innerY = tY + this.outlineWidth;
    		int innerW = tW - 2*this.outlineWidth;
    		int innerH = tH - 2*this.outlineWidth;
    		// With a 3D frame the inner area grows by one pixel per side, so the same numbers give
    		// innerW 96.
    		if(this.use3DFrame && this.outlineWidth>0)
    		{
    			innerX = tX + this.outlineWidth - 1;
    			innerY = tY + this.outlineWidth - 1;
    			innerW = tW - 2*this.outlineWidth + 2;
    			innerH = tH - 2*this.outlineWidth + 2;
    		}
    		// The pivot defaults to the rectangle centre; a relative offset shifts it, and an
    		// absolute position, checked later, wins over both.
    		if(this.angleOffset!=0)
    		{
    			int tmpcenterx = tX + tW/2;
    	        int tmpcentery = tY + tH/2;

    	        if(this.relRotateCx !=0)
    	        	tmpcenterx=(int)(tX + this.relRotateCx + tW/2);
    	        if(this.hasAbsRotateCx==true)
    	        	tmpcenterx=(int) this.absRotateCx;
    	        if(this.relRotateCy!=0)
    	        	tmpcentery=(int)(tY + this.relRotateCy + tH/2);
    	        if(this.hasAbsRotateCy==true)
    	        	tmpcentery=(int) this.absRotateCy;
    	    	// Java2D rotates positive angles clockwise on screen, so the negated angle turns a
    	    	// positive angleOffset counterclockwise.
    	    	g2d.rotate(Math.toRadians(-this.angleOffset), tmpcenterx, tmpcentery);
    		}
    	// This second copy inherits the clip and rotation and carries every later drawing call; it
    	// is disposed once painting ends.
    	Graphics2D g2dASCREEN=(Graphics2D)g2d.create();
		tmp=g2d.getFontMetrics();
        // The background fill needs both a bar colour and the interior condition; innerFillRect
        // keeps it inside the outline.
        if (this.barColor!=null && this.hasInteriorOnCondition==true)
        {
        	g2dASCREEN.setColor(this.interiorColor);
        	if(this.innerFillRect)
                 	g2dASCREEN.fillRect(tX+this.outlineWidth, tY+this.outlineWidth, tW-2*this.outlineWidth, tH-2*this.outlineWidth);
        	else
                 	g2dASCREEN.fillRect(tX, tY, tW, tH);
        }
        // tRADIO is the width of the band kept free for the scale: the major tick length when the
        // scale is shown, plus the label band when text is painted.
        if(this.showYScale==true)
        	tRADIO=MAJOR_TICK_SIZE;
        if(this.paintScaleText>0)
        {
        	// The label band is a quarter of the width for a vertical bar or of the height for a
        	// horizontal one: tW 200 gives 50, and with the scale shown tRADIO becomes 58.
        	tPORCENTAJE=PERCENTSIZE*tW/100;            
        	if(this.paintHorizontal==1)
        		tPORCENTAJE=PERCENTSIZE*tH/100;
        	// A positive scaleLabelWidth replaces the percentage with a fixed pixel width.
        	if(this.scaleLabelWidth>0)
        		tPORCENTAJE=this.scaleLabelWidth;
        	tRADIO+=tPORCENTAJE;
        }
        if(primaryTarget!=null)
        {
        	// Set before the parse, so a default message or a failed parse leaves the value at the
        	// range minimum.
        	valToEdit=userYMinValue;
        	double sourceValue=userYMinValue;
        	try{
        		if(!primaryTarget.getSourceValue2().equals(Defines.DEFAULT_MESSAGE))
        			sourceValue=Double.valueOf(primaryTarget.getSourceValue2().trim());
        		valToEdit=sourceValue;
        	}catch(Exception xcp)
        	{
        		if(Defines.applet!=null)
        			System.out.println("in IBargraph Painter Exception "+ xcp.getMessage()+ " so can't convert the source defined defined valToEdit value into an int so uses the default value valToEdit = "+valToEdit);
        	}
            // Non-finite values skip every value-dependent layer, but the bevel and outline below
            // are still drawn.
            if(Double.isInfinite(valToEdit)==true || Double.isNaN(valToEdit)==true)
            {
            	System.out.println("Error in IBargraph Paint the value to edit is out of java double limits so the value won't be drawn valToEdit = "+valToEdit  );
            }
            else if(Double.isInfinite(userYMinValue)==true || Double.isNaN(userYMinValue)==true)
            {
            	System.out.println("Error in IBargraph Paint the myUSEYMINVALUE to edit is out of java double limits so the value won't be drawn myUSEYMINVALUE = "+userYMinValue  );
            }
            else if(Double.isInfinite(userYMaxValue)==true || Double.isNaN(userYMaxValue)==true)
            {
            	System.out.println("Error in IBargraph Paint the myUSEYMAXVALUE to edit is out of java double limits so the value won't be drawn myUSEYMAXVALUE = "+userYMaxValue  );
            }
            else{
            	// Out-of-range values are clamped: 150 in range 0..100 is drawn as 100.
            	if( valToEdit >  userYMaxValue)
            		valToEdit= userYMaxValue;
            	if( valToEdit <  userYMinValue)
            		valToEdit=userYMinValue;
            	// Inversion negates and swaps the range and limits, flipping the axis. For example
            	// 0..100 with value 30 becomes -100..0 with value -30, so the base moves to the
            	// top (vertical) or right (horizontal) end and the bar grows from there.
            	if(invertGrowDirection==true)
            	{
            		double swap=userYMaxValue;
            		userYMaxValue=-userYMinValue;
            		userYMinValue=-swap;
            		swap=yMaxLimitValue;
            		yMaxLimitValue=-yMinLimitValue;
            		yMinLimitValue=-swap;
            		valToEdit=-valToEdit;
            	}
            	// Range size used as the divisor in every value-to-pixel mapping.
            	double tm_ValToEdit=userYMaxValue-userYMinValue;
            	if(Double.isInfinite(tm_ValToEdit)==true || Double.isNaN(tm_ValToEdit)==true)
            	{
            		System.out.println("Error in IBargraph Paint the range to edit is out of java double limits so the value won't be drawn range = "+tm_ValToEdit  );
            	}
            	else{
            		// tX1 is the base value the bar grows from: the minimum when the range is
            		// non-negative, the maximum when it is entirely non-positive, otherwise zero,
            		// e.g. 0 for -50..50.
            		double tX1=0;
            		if(userYMinValue >=0)
            			tX1=userYMinValue;
            		else if(userYMinValue < 0 && userYMaxValue <= 0)
            			tX1=userYMaxValue;
            		// Vertical offsets are measured down from the top, which stands for
            		// userYMaxValue. With range -50..50 and innerH 100, the base row tYMAX is 50,
            		// and value 20 gives tYFOCUS 30.
            		if(this.paintHorizontal==0)
            		{
	            		tYMAX=(userYMaxValue-tX1)*innerH/tm_ValToEdit;
	            		tYLIMIT=Math.abs((userYMaxValue-yMinLimitValue)*innerH/tm_ValToEdit);
	            		tYVAL=Math.abs((userYMaxValue-yMaxLimitValue)*innerH/tm_ValToEdit);
	            		tYFOCUS=Math.abs((userYMaxValue-valToEdit)*innerH/tm_ValToEdit);
            		}
            		else if(this.paintHorizontal==1)
            		{
	            		// Horizontal offsets are measured right from the left edge, which stands
	            		// for userYMinValue. With -50..50 and innerW 200, tXMAX is 100, and value
	            		// 20 gives tXFOCUS 140.
	            		tXMAX=(tX1-userYMinValue)*innerW/tm_ValToEdit;
	            		tXLIMIT=Math.abs((yMinLimitValue-userYMinValue)*innerW/tm_ValToEdit);
	            		tXVAL=Math.abs((yMaxLimitValue-userYMinValue)*innerW/tm_ValToEdit);
	            		tXFOCUS=Math.abs((valToEdit-userYMinValue)*innerW/tm_ValToEdit);
            		}
            		// Bar, markers, ticks and labels are drawn only when the target is flagged as
            		// required for read.
            		if(primaryTarget.isRequiredForRead()==true)
            		{
	            		// interiorColor is the fallback; a non-null barColor overrides it.
	            		g2dASCREEN.setColor(interiorColor);
	            		if(barColor!=null)
	            			g2dASCREEN.setColor(barColor);
	            		//ESTE ES LA BARRA EN SI 
	            		if(this.paintHorizontal==1)
	            		{
		            		// The bar starts at whichever of the base or the value lies further
		            		// left, so it extends either side of zero. With the numbers above,
		            		// value 20 draws from x 100 with width 41, and value -20 draws from x
		            		// 60.
		            		double tmpHV=Math.abs(valToEdit-tX1)*innerW/tm_ValToEdit;
		            		// A non-zero length gets one extra pixel; a value equal to the base
		            		// draws nothing.
		            		if(tmpHV>0)
		            			tmpHV++;
		            		// invertScalePosition moves the scale band to the top for horizontal
		            		// bars (the bar then starts tRADIO lower) and to the left for vertical
		            		// bars.
		            		if(this.invertScalePosition)
		            			g2dASCREEN.fillRect(innerX+(int)(Math.min(tXMAX,tXFOCUS)), innerY+tRADIO, (int)(tmpHV), innerH-tRADIO);
		            		else
		            			g2dASCREEN.fillRect(innerX+(int)(Math.min(tXMAX,tXFOCUS)), innerY, (int)(tmpHV), innerH-tRADIO);
	            		}
	            		else if(this.paintHorizontal==0)
	            		{
		            		// Vertical bar: with -50..50 and innerH 100, value 20 fills from row
		            		// 30 down 21 pixels, and value -20 fills from row 50 down 21 pixels.
		            		double tmpHV=Math.abs(valToEdit-tX1)*innerH/tm_ValToEdit;
		            		if(tmpHV>0)
		            			tmpHV++;
		            		if(this.invertScalePosition)
		            			g2dASCREEN.fillRect(innerX+tRADIO, innerY+(int)(Math.min(tYMAX,tYFOCUS)), innerW-tRADIO, (int)(tmpHV));
		            		else
		            			g2dASCREEN.fillRect(innerX, innerY+(int)(Math.min(tYMAX,tYFOCUS)), innerW-tRADIO, (int)(tmpHV));
	            		}
	            		// limit marker
                        if(this.showYMinLimitValue==true)
                        {
                            // The marker placed here is derived from yMinLimitValue and is
                            // BASE_SIZE thick, starting one pixel before its offset.
                            if(this.paintHorizontal==0)
                            {
                            	g2dASCREEN.setColor(outlineColor);
                            	if(this.invertScalePosition)	
                            		g2dASCREEN.fillRect(innerX+tRADIO, innerY+(int)(tYLIMIT-BASE_SIZE/2), innerW-tRADIO, BASE_SIZE);
                            	else
                            		g2dASCREEN.fillRect(innerX, innerY+(int)(tYLIMIT-BASE_SIZE/2), innerW-tRADIO, BASE_SIZE);
                            }
                            else
                            {
                            	g2dASCREEN.setColor(outlineColor);
                            	if(this.invertScalePosition)	
                            		g2dASCREEN.fillRect(innerX+(int)(tXLIMIT-BASE_SIZE/2), innerY+tRADIO, BASE_SIZE, innerH-tRADIO);
                            	else
                            		g2dASCREEN.fillRect(innerX+(int)(tXLIMIT-BASE_SIZE/2), innerY, BASE_SIZE, innerH-tRADIO);
                            }
                        }
                        // current value marker
                        if(this.showYMaxLimitValue==true)
                        {
                            // This marker is placed at tYVAL or tXVAL, which come from
                            // yMaxLimitValue.
                            if(this.paintHorizontal==0)
                            {
                               	g2dASCREEN.setColor(outlineColor);
                            	if(this.invertScalePosition)	
                            		g2dASCREEN.fillRect(innerX+tRADIO, innerY+(int)(tYVAL-BASE_SIZE/2), innerW-tRADIO, BASE_SIZE);
                            	else
                            		g2dASCREEN.fillRect(innerX, innerY+(int)(tYVAL-BASE_SIZE/2), innerW-tRADIO, BASE_SIZE);
                            }
                            else
                            {
                               	g2dASCREEN.setColor(outlineColor);
                            	if(this.invertScalePosition)	
                            		g2dASCREEN.fillRect(innerX+(int)(tXVAL-BASE_SIZE/2), innerY+tRADIO, BASE_SIZE, innerH-tRADIO);
                            	else
                            		g2dASCREEN.fillRect(innerX+(int)(tXVAL-BASE_SIZE/2), innerY, BASE_SIZE, innerH-tRADIO);
                            }
                        }
                        // ticks
                        if(this.showYScale==true && this.yScaleSpacing>0 && (this.paintHorizontal==0 ? innerH>0 : innerW>0))
                        {
                        	// The scale line runs the full inner height along the inner edge of
                        	// the band, followed by a longer tick at the base row tYMAX.
                        	if(this.paintHorizontal==0)
                        	{
	                        	g2dASCREEN.setColor(outlineColor);
	                         	if(this.invertScalePosition)	
	                         		g2dASCREEN.fillRect(innerX+tRADIO-this.outlineWidth, innerY, BASE_SIZE, innerH);
	                         	else
	                         		g2dASCREEN.fillRect(innerX+innerW-tRADIO-BASE_SIZE+this.outlineWidth, innerY, BASE_SIZE, innerH);
	                         	if(this.invertScalePosition)	
	                         		g2dASCREEN.fillRect(innerX+tRADIO-MAJOR_TICK_SIZE-this.outlineWidth, innerY+(int)(tYMAX-BASE_SIZE/2), MAJOR_TICK_SIZE+BASE_SIZE, BASE_SIZE);
	                         	else
	                         		g2dASCREEN.fillRect(innerX+innerW-tRADIO-BASE_SIZE+this.outlineWidth, innerY+(int)(tYMAX-BASE_SIZE/2), MAJOR_TICK_SIZE+BASE_SIZE, BASE_SIZE);
                            	//UNA ARRIBA
	                         	int tick= (int)(tYMAX-this.yScaleSpacing*innerH/tm_ValToEdit);
	                         	// Ticks are spaced yScaleSpacing value units apart, converted to
	                         	// pixels, and counted outward from the base so every fifth one is
	                         	// a major tick.
	                         	int contador=1;
	                         	// Example: range 0..100, innerH 200 and spacing 10 put the base at
	                         	// 200. This loop draws ticks at 180, 160 and so on down to 0;
	                         	// counters 5 and 10, at 100 and 0, are major.
	                         	while(tick>=0)
	                         	{
	                         		if(contador%5==0)
	                         		{
		                         		if(this.invertScalePosition)	
		                         			g2dASCREEN.fillRect(innerX+tRADIO-MAJOR_TICK_SIZE-this.outlineWidth, innerY+tick-BASE_SIZE/2, MAJOR_TICK_SIZE, BASE_SIZE);
		                         		else
		                         			g2dASCREEN.fillRect(innerX+innerW-tRADIO+this.outlineWidth, innerY+tick-BASE_SIZE/2, MAJOR_TICK_SIZE, BASE_SIZE);
		                         	}
	                         		else
	                         		{
		                         		if(this.invertScalePosition)	
		                         			g2dASCREEN.fillRect(innerX+tRADIO-MINOR_TICK_SIZE-this.outlineWidth, innerY+tick-BASE_SIZE/2, MINOR_TICK_SIZE, BASE_SIZE);
		                         		else
		                         			g2dASCREEN.fillRect(innerX+innerW-tRADIO+this.outlineWidth, innerY+tick-BASE_SIZE/2, MINOR_TICK_SIZE, BASE_SIZE);
	                         		}
		                         	contador++;
                                	tick= (int)(tYMAX-this.yScaleSpacing*contador*innerH/tm_ValToEdit);
	                         	}
	                         	//UNA ABAJO
	                         	tick= (int)(tYMAX+this.yScaleSpacing*innerH/tm_ValToEdit);
	                         	// The same walk continues below the base, stopping at innerH; in
	                         	// the example above the first step lands at 220 and draws nothing.
	                         	contador=1;
                                while(tick<=innerH)
	                         	{
	                         		if(contador%5==0)
	                         		{
		                         		if(this.invertScalePosition)	
		                         			g2dASCREEN.fillRect(innerX+tRADIO-MAJOR_TICK_SIZE-this.outlineWidth, innerY+tick-BASE_SIZE/2, MAJOR_TICK_SIZE, BASE_SIZE);
		                         		else
		                         			g2dASCREEN.fillRect(innerX+innerW-tRADIO+this.outlineWidth, innerY+tick-BASE_SIZE/2, MAJOR_TICK_SIZE, BASE_SIZE);
	                         		}
	                         		else
	                         		{
		                         		if(this.invertScalePosition)	
		                         			g2dASCREEN.fillRect(innerX+tRADIO-MINOR_TICK_SIZE-this.outlineWidth, innerY+tick-BASE_SIZE/2, MINOR_TICK_SIZE ,BASE_SIZE);
		                         		else
		                         			g2dASCREEN.fillRect(innerX+innerW-tRADIO+this.outlineWidth, innerY+tick-BASE_SIZE/2, MINOR_TICK_SIZE ,BASE_SIZE);
	                         		}
	                         		contador++;
                                    tick= (int)(tYMAX+this.yScaleSpacing*contador*innerH/tm_ValToEdit);
	                         	}
                        	}
                        	else
                        	{
	                        	// Horizontal scale: the line runs the full inner width along the
	                        	// band's edge, with a longer tick at the base column tXMAX.
	                        	g2dASCREEN.setColor(outlineColor);
	                         	if(this.invertScalePosition)	
	                         		g2dASCREEN.fillRect(innerX, innerY-this.outlineWidth+tRADIO, innerW, BASE_SIZE);
	                         	else
                                	g2dASCREEN.fillRect(innerX, innerY+this.outlineWidth+innerH-tRADIO-BASE_SIZE, innerW, BASE_SIZE);
	                         	if(this.invertScalePosition)	
	                         		g2dASCREEN.fillRect(innerX+(int)(tXMAX-BASE_SIZE/2), innerY-this.outlineWidth+tRADIO-MAJOR_TICK_SIZE, BASE_SIZE , MAJOR_TICK_SIZE+BASE_SIZE);
	                         	else
	                         		g2dASCREEN.fillRect(innerX+(int)(tXMAX-BASE_SIZE/2), innerY+this.outlineWidth+innerH-tRADIO-BASE_SIZE, BASE_SIZE , MAJOR_TICK_SIZE+BASE_SIZE);
	                         	// Horizontal ticks go left from the base until the offset is
	                         	// negative, then right until it passes innerW, again with every
	                         	// fifth tick major.
	                         	int tick= (int)(tXMAX-this.yScaleSpacing*innerW/tm_ValToEdit);
	                         	int contador=1;
	                         	while(tick>=0)
	                         	{
	                         		if(contador%5==0)
	                         		{
		                         		if(this.invertScalePosition)	
		                         			g2dASCREEN.fillRect(innerX+tick-BASE_SIZE/2, innerY-this.outlineWidth+tRADIO-MAJOR_TICK_SIZE, BASE_SIZE,MAJOR_TICK_SIZE);
		                         		else
		                         			g2dASCREEN.fillRect(innerX+tick-BASE_SIZE/2, innerY+this.outlineWidth+innerH-tRADIO, BASE_SIZE,MAJOR_TICK_SIZE);
	                         		}
	                         		else
	                         		{
		                         		if(this.invertScalePosition)	
		                         			g2dASCREEN.fillRect(innerX+tick-BASE_SIZE/2, innerY-this.outlineWidth+tRADIO-MINOR_TICK_SIZE, BASE_SIZE , MINOR_TICK_SIZE);
		                         		else
		                         			g2dASCREEN.fillRect(innerX+tick-BASE_SIZE/2, innerY+this.outlineWidth+innerH-tRADIO, BASE_SIZE,MINOR_TICK_SIZE);
	                         		}
		                         	contador++;
		                         	tick= (int)(tXMAX-this.yScaleSpacing*contador*innerW/tm_ValToEdit);
	                         	}
	                         	tick= (int)(tXMAX+this.yScaleSpacing*innerW/tm_ValToEdit);
	                         	contador=1;
                                while(tick<=innerW)
	                         	{
	                         		if(contador%5==0)
	                         		{
		                         		if(this.invertScalePosition)	
		                         			g2dASCREEN.fillRect(innerX+tick-BASE_SIZE/2, innerY-this.outlineWidth+tRADIO-MAJOR_TICK_SIZE, BASE_SIZE , MAJOR_TICK_SIZE);
		                         		else
		                         			g2dASCREEN.fillRect(innerX+tick-BASE_SIZE/2, innerY+this.outlineWidth+innerH-tRADIO, BASE_SIZE, MAJOR_TICK_SIZE);
	                         		}
	                         		else
	                         		{
		                         		if(this.invertScalePosition)	
		                         			g2dASCREEN.fillRect(innerX+tick-BASE_SIZE/2, innerY-this.outlineWidth+tRADIO-MINOR_TICK_SIZE, BASE_SIZE ,MINOR_TICK_SIZE);
		                         		else
		                         			g2dASCREEN.fillRect(innerX+tick-BASE_SIZE/2, innerY+this.outlineWidth+innerH-tRADIO, BASE_SIZE ,MINOR_TICK_SIZE);
	                         		}
	                         		contador++;
	                         		tick= (int)(tXMAX+this.yScaleSpacing*contador*innerW/tm_ValToEdit);
	                         	}
                        	}
                        }
                        // scale text
                        if(this.showYScale==true && this.paintScaleText>0)
                        {
	                        // Applying the same negate-and-swap a second time gives userYMinValue
	                        // and userYMaxValue back the values they had before the earlier
	                        // inversion, so the labels show the unnegated range.
	                        if(this.invertGrowDirection==true)
	                    	{
                    			double swap=this.userYMaxValue;
	                    		this.userYMaxValue=-this.userYMinValue;
	                    		this.userYMinValue=-swap;
	                    	}
                        	// non-zero when some label has a fractional part
                        	double porceAdicional=0;
	                        // porceAdicional adds up the fractional parts of every label to be
	                        // printed. For example, with paintScaleText 3 and range 0..5 the
	                        // middle 2.5 adds 0.5, so all labels print as doubles (0.0, 2.5, 5.0);
	                        // with 0..10 they print as integers.
	                        if(this.paintScaleText>=2)
	                        	porceAdicional=porceAdicional+Math.abs(this.userYMinValue-(int)this.userYMinValue)+Math.abs(this.userYMaxValue-(int)this.userYMaxValue);
	                        if(this.paintScaleText==3)
	                        	porceAdicional+=Math.abs(userYMinValue+(userYMaxValue-userYMinValue)/2.0-(int)(userYMinValue+(userYMaxValue-userYMinValue)/2.0));
	                        // The paintScaleText values 2, 3, 6 and 11 are the label counts: 2
	                        // prints min and max, 3 adds the middle, 6 adds four labels at 20
	                        // percent steps, and 11 adds nine labels at every tenth.
	                        if(this.paintScaleText==6)
	                        {
	                        	for(int contador=2;contador<10;contador=contador+2)
	                        		porceAdicional+=Math.abs(userYMinValue+contador*(userYMaxValue-userYMinValue)/10.0-(int)(userYMinValue+contador*(userYMaxValue-userYMinValue)/10.0));
	                        }
	                    	if(this.paintScaleText==11)
	                        {
	                        	for(int contador=1;contador<10;contador++)
	                        		porceAdicional+=Math.abs(userYMinValue+contador*(userYMaxValue-userYMinValue)/10.0-(int)(userYMinValue+contador*(userYMaxValue-userYMinValue)/10.0));
	                        }
                            // Vertical labels sit in the side band: right-aligned to the band's
                            // inner edge when the scale is on the left, left-aligned after the bar
                            // when it is on the right.
                            if(this.paintHorizontal==0)
                            {
		                    	g2dASCREEN.setColor(outlineColor);
                            	if(this.paintScaleText>=2)
                            	{
                            		String label=Double.toString(this.userYMinValue);
                            		if(porceAdicional==0)
                            			label=Integer.toString((int)this.userYMinValue);
                            		// With an inverted grow direction the minimum is printed at
                            		// the top and the maximum at the bottom; otherwise the other
                            		// way round.
                            		if(this.invertGrowDirection==true)
                            		{
                            			if(this.invertScalePosition)
                            				g2dASCREEN.drawString(label , innerX-this.outlineWidth+tPORCENTAJE-tmp.stringWidth(label), innerY+tmp.getAscent());
                            			else
                            				g2dASCREEN.drawString(label , innerX+this.outlineWidth+innerW-tPORCENTAJE, innerY+tmp.getAscent());
                            		}
                            		else if(this.invertScalePosition)
                            			g2dASCREEN.drawString(label , innerX-this.outlineWidth+tPORCENTAJE-tmp.stringWidth(label), innerY+innerH-tmp.getMaxDescent()/2);
                            		else
                            			g2dASCREEN.drawString(label , innerX+this.outlineWidth+innerW-tPORCENTAJE, innerY+innerH-tmp.getMaxDescent()/2);
	                            	// The maximum label follows the same integer-or-double rule
	                            	// and takes the end opposite the minimum.
	                            	String maxLabel=Double.toString(userYMaxValue);
	                            	if(porceAdicional==0)
			                        	maxLabel=Integer.toString((int)userYMaxValue);
	                            	if(this.invertGrowDirection==true)
	                            	{
	                            		if(this.invertScalePosition)	
	                                		g2dASCREEN.drawString(maxLabel , innerX-this.outlineWidth+tPORCENTAJE-tmp.stringWidth(maxLabel) , innerY+innerH-tmp.getMaxDescent()/2);
		                        		else
		                                	g2dASCREEN.drawString(maxLabel , innerX+this.outlineWidth+innerW-tPORCENTAJE , innerY+innerH-tmp.getMaxDescent()/2);
	                            	}
	                            	else if(this.invertScalePosition)	
	                            		g2dASCREEN.drawString(maxLabel , innerX-this.outlineWidth+tPORCENTAJE-tmp.stringWidth(maxLabel) , innerY+tmp.getAscent());
	                            	else
	                            		g2dASCREEN.drawString(maxLabel , innerX+this.outlineWidth+innerW-tPORCENTAJE , innerY+tmp.getAscent());
                            	}
	                    		// The middle label is placed at half the inner height, lowered by
	                    		// the font's max descent.
	                    		if(this.paintScaleText==3)
	                            {
	                                String label=Double.toString(userYMinValue+(userYMaxValue-userYMinValue)/2.0);
	                            	if(porceAdicional==0)
			                        	label=Integer.toString((int)(userYMinValue+(userYMaxValue-userYMinValue)/2.0));
	                            	if(this.invertScalePosition)	
                                		g2dASCREEN.drawString(label , innerX-this.outlineWidth+tPORCENTAJE-tmp.stringWidth(label) , innerY+innerH/2+tmp.getMaxDescent());
	                        		else
	                                	g2dASCREEN.drawString(label , innerX+this.outlineWidth+innerW-tPORCENTAJE , innerY+innerH/2+tmp.getMaxDescent());
	                            }
	                    		// Label positions come from integer tenths of the height: with
	                    		// innerH 200, label 2 sits near row 160 normally, or row 40 when
	                    		// inverted.
	                    		if(this.paintScaleText==6)
	                            {
	                            	for(int contador=2;contador<10;contador=contador+2)
	                            	{
		                                String label=Double.toString(userYMinValue+contador*(userYMaxValue-userYMinValue)/10.0);
		                            	if(porceAdicional==0)
				                        	label=Integer.toString((int)(userYMinValue+contador*(userYMaxValue-userYMinValue)/10.0));
		                            	if(this.invertGrowDirection==true)
		                            	{
			                           		if(this.invertScalePosition)	
			                        			g2dASCREEN.drawString(label , innerX-this.outlineWidth+tPORCENTAJE-tmp.stringWidth(label) , innerY+contador*innerH/10+tmp.getMaxDescent());
			                           		else
		                                		g2dASCREEN.drawString(label , innerX+this.outlineWidth+innerW-tPORCENTAJE , innerY+contador*innerH/10+tmp.getMaxDescent());
		                            	}
		                            	else if(this.invertScalePosition)	
		                            		g2dASCREEN.drawString(label , innerX-this.outlineWidth+tPORCENTAJE-tmp.stringWidth(label) , innerY+innerH-contador*innerH/10+tmp.getMaxDescent());
		                            	else
		                            		g2dASCREEN.drawString(label , innerX+this.outlineWidth+innerW-tPORCENTAJE , innerY+innerH-contador*innerH/10+tmp.getMaxDescent());
	                            	}
	                            }
	                    		// Same placement as the six-label case, but at every tenth from 1
	                    		// to 9.
	                    		if(this.paintScaleText==11)
	                            {
	                            	for(int contador=1;contador<10;contador++)
	                            	{
		                                String label=Double.toString(userYMinValue+contador*(userYMaxValue-userYMinValue)/10.0);
		                            	if(porceAdicional==0)
				                        	label=Integer.toString((int)(userYMinValue+contador*(userYMaxValue-userYMinValue)/10.0));
		                            	if(this.invertGrowDirection==true)
		                            	{
		                            		if(this.invertScalePosition)	
		                                		g2dASCREEN.drawString(label , innerX-this.outlineWidth+tPORCENTAJE-tmp.stringWidth(label) , innerY+contador*innerH/10+tmp.getMaxDescent());
			                        		else
			                                	g2dASCREEN.drawString(label , innerX+this.outlineWidth+innerW-tPORCENTAJE , innerY+contador*innerH/10+tmp.getMaxDescent());
		                            	}
		                            	else if(this.invertScalePosition)	
		                            		g2dASCREEN.drawString(label , innerX-this.outlineWidth+tPORCENTAJE-tmp.stringWidth(label) , innerY+innerH-contador*innerH/10+tmp.getMaxDescent());
		                            	else
		                            		g2dASCREEN.drawString(label , innerX+this.outlineWidth+innerW-tPORCENTAJE , innerY+innerH-contador*innerH/10+tmp.getMaxDescent());
	                            	}
	                            }
                            }
                            else
                            {
		                    	// Horizontal labels are drawn in the band below the bar, or above
		                    	// it when the scale position is inverted; the minimum is
		                    	// left-aligned and the maximum right-aligned, swapped when the
		                    	// direction is inverted.
		                    	g2dASCREEN.setColor(outlineColor);
                            	if(this.paintScaleText>=2)
                            	{
                            		String label=Double.toString(this.userYMinValue);
                            		if(porceAdicional==0)
                            			label=Integer.toString((int)this.userYMinValue);
                            		if(this.invertGrowDirection==true)
                            		{
                            			if(this.invertScalePosition)	
                            				g2dASCREEN.drawString(label , innerX+innerW-tmp.stringWidth(label), innerY-this.outlineWidth+tmp.getAscent());
                            			else
                            				g2dASCREEN.drawString(label , innerX+innerW-tmp.stringWidth(label), innerY+this.outlineWidth+innerH-tPORCENTAJE+tmp.getAscent());
                            		}
                            		else if(this.invertScalePosition)
                            			g2dASCREEN.drawString(label , innerX, innerY-this.outlineWidth+tmp.getAscent());
                            		else
                            			g2dASCREEN.drawString(label , innerX, innerY+this.outlineWidth+innerH-tPORCENTAJE+tmp.getAscent());
	                            	String maxLabel=Double.toString(userYMaxValue);
	                            	if(porceAdicional==0)
			                        	maxLabel=Integer.toString((int)userYMaxValue);
	                            	if(this.invertGrowDirection==true)
	                            	{
	                            		if(this.invertScalePosition)	
	                                		g2dASCREEN.drawString(maxLabel , innerX, innerY-this.outlineWidth+tmp.getAscent());
		                        		else
		                                	g2dASCREEN.drawString(maxLabel , innerX, innerY+this.outlineWidth+innerH-tPORCENTAJE+tmp.getAscent());
	                            	}
	                            	else if(this.invertScalePosition)	
	                            		g2dASCREEN.drawString(maxLabel , innerX+innerW-tmp.stringWidth(maxLabel), innerY-this.outlineWidth+tmp.getAscent());
	                            	else
	                            		g2dASCREEN.drawString(maxLabel , innerX+innerW-tmp.stringWidth(maxLabel), innerY+this.outlineWidth+innerH-tPORCENTAJE+tmp.getAscent());
                            	}
	                    		if(this.paintScaleText==3)
	                            {
	                                String label=Double.toString(userYMinValue+(userYMaxValue-userYMinValue)/2.0);
	                            	if(porceAdicional==0)
			                        	label=Integer.toString((int)(userYMinValue+(userYMaxValue-userYMinValue)/2.0));
	                            	// The middle label is centred horizontally on the inner width.
	                            	if(this.invertScalePosition)	
                                		g2dASCREEN.drawString(label , innerX+(innerW-tmp.stringWidth(label))/2, innerY-this.outlineWidth+tmp.getAscent());
	                        		else
	                                	g2dASCREEN.drawString(label , innerX+(innerW-tmp.stringWidth(label))/2, innerY+this.outlineWidth+innerH-tPORCENTAJE+tmp.getAscent());
	                            }
	                    		// Each label is centred on its tenth: with innerW 200, label 2 is
	                    		// centred at x 40, or at 160 when inverted.
	                    		if(this.paintScaleText==6)
	                            {
	                            	for(int contador=2;contador<10;contador=contador+2)
	                            	{
		                                String label=Double.toString(userYMinValue+contador*(userYMaxValue-userYMinValue)/10.0);
		                            	if(porceAdicional==0)
				                        	label=Integer.toString((int)(userYMinValue+contador*(userYMaxValue-userYMinValue)/10.0));
		                            	if(this.invertGrowDirection==true)
		                            	{
			                           		if(this.invertScalePosition)	
			                        			g2dASCREEN.drawString(label , innerX+innerW-contador*innerW/10-tmp.stringWidth(label)/2 , innerY-this.outlineWidth+tmp.getAscent());
			                           		else
		                                		g2dASCREEN.drawString(label , innerX+innerW-contador*innerW/10-tmp.stringWidth(label)/2 , innerY+this.outlineWidth+innerH-tPORCENTAJE+tmp.getAscent());
		                            	}
		                            	else if(this.invertScalePosition)	
		                            		g2dASCREEN.drawString(label , innerX+contador*innerW/10-tmp.stringWidth(label)/2 , innerY-this.outlineWidth+tmp.getAscent());
		                            	else
		                            		g2dASCREEN.drawString(label , innerX+contador*innerW/10-tmp.stringWidth(label)/2 , innerY+this.outlineWidth+innerH-tPORCENTAJE+tmp.getAscent());
	                            	}
	                            }
	                    		if(this.paintScaleText==11)
	                            {
	                            	for(int contador=1;contador<10;contador++)
	                            	{
		                                String label=Double.toString(userYMinValue+contador*(userYMaxValue-userYMinValue)/10.0);
		                            	if(porceAdicional==0)
				                        	label=Integer.toString((int)(userYMinValue+contador*(userYMaxValue-userYMinValue)/10.0));
		                            	if(this.invertGrowDirection==true)
		                            	{
		                            		if(this.invertScalePosition)	
		                                		g2dASCREEN.drawString(label , innerX+innerW-contador*innerW/10-tmp.stringWidth(label)/2 , innerY-this.outlineWidth+tmp.getAscent());
			                        		else
			                                	g2dASCREEN.drawString(label , innerX+innerW-contador*innerW/10-tmp.stringWidth(label)/2 , innerY+this.outlineWidth+innerH-tPORCENTAJE+tmp.getAscent());
		                            	}
		                            	else if(this.invertScalePosition)	
		                            		g2dASCREEN.drawString(label , innerX+contador*innerW/10-tmp.stringWidth(label)/2 , innerY-this.outlineWidth+tmp.getAscent());
		                            	else
		                            		g2dASCREEN.drawString(label , innerX+contador*innerW/10-tmp.stringWidth(label)/2 , innerY+this.outlineWidth+innerH-tPORCENTAJE+tmp.getAscent());
	                            	}
	                            }
                            }
                        }
             		}
            	}
            }
        }
        // The bevel frames only the bar area, leaving the scale band outside it.
        if(use3DFrame)
        {
            if(this.paintHorizontal==1)
            {
            	if(this.invertScalePosition)
            		PainterUtils.drawBevelOutline(g2dASCREEN,"", innerX, innerY+tRADIO, innerW, innerH-tRADIO , null, null );
            	else
            		PainterUtils.drawBevelOutline(g2dASCREEN,"", innerX, innerY, innerW, innerH-tRADIO , null, null );
            }
            else if(this.invertScalePosition)
            	PainterUtils.drawBevelOutline(g2dASCREEN,"", innerX+tRADIO, innerY, innerW-tRADIO, innerH , null, null );
            else
            	PainterUtils.drawBevelOutline(g2dASCREEN,"", innerX, innerY, innerW-tRADIO, innerH , null, null );
        }
        // The outline uses the outer rectangle before the outline inset, again minus the scale
        // band.
        if (hasOutlineOnCondition) {
        	g2dASCREEN.setColor(outlineColor);
        	if(this.paintHorizontal==1)
        	{
        		if(this.invertScalePosition)
        			Defines.paintScale(g2dASCREEN, tX, tY+tRADIO, tW, tH-tRADIO, outlineColor, col, outlineWidth);
        		else
        			Defines.paintScale(g2dASCREEN, tX, tY, tW, tH-tRADIO, outlineColor, col, outlineWidth);
        	}
        	else if(this.invertScalePosition)
        		Defines.paintScale(g2dASCREEN, tX+tRADIO, tY, tW-tRADIO, tH, outlineColor, col, outlineWidth);
        	else
        		Defines.paintScale(g2dASCREEN, tX, tY, tW-tRADIO, tH, outlineColor, col, outlineWidth);
        }
        // Only the drawing copy is disposed here.
        g2dASCREEN.dispose();
   }
        	catch (Exception xcp) {
            System.out.println(
                    "Exception in IBarGraphP.paint() " + xcp.getMessage());
        }
    }
    /**
     * Reads through the superclass, then points bindings at the lists just loaded. Failures,
     * including the declared IOException, are printed rather than rethrown.
     */
    @Override
	public void loadFromIFormat (DataInputStream complete_input_stream)
           throws IOException
    {
        try {
            //call ancestor
            super.loadFromIFormat (complete_input_stream);
            bindings.controls = controls;
            bindings.entries  = entries;
            bindings.settings = settings;
            // Clearing loaded stops checkOptions from running its one-time colour setup for
            // stream-loaded painters.
            loaded=false;
        } catch (Exception xcp) {
            System.out.println("! Exception in IBarGraphP.loadFromIFormat(), " + xcp.getMessage());
        }
    }
	@Override
	public void loadFrom (DataInputStream complete_input_stream)
           throws IOException
    {
        try {
            //call ancestor
            super.loadFrom (complete_input_stream);
            bindings.controls = controls;
            bindings.entries  = entries;
            bindings.settings = settings;
            loaded=false;
        } catch (Exception xcp) {
            System.out.println("! Exception in IBarGraphP.loadFrom(), " + xcp.getMessage());
        }
    }

    /**
     * The press position is not used; the mouse-down actions run regardless of where the press
     * landed, and an applet, if present, is repainted.
     */
    @Override
    public int runtimeMouseDown2 (int x, int y)
    {
        int my_return = 0;
        my_return = runtimeMouseAction(RuntimeMouseAction.mouseDownEvent);
        if(Defines.applet!=null)
        	Defines.applet.repaint();
        return my_return;
    }

    @Override
    public int	runtimeMouseUp2 (int x, int y) {
         int my_return = 0;
         Object target=null;
         try {
         // Refreshes the inherited state with the release position before the disabled flags are
         // checked.
         super.refreshState(x, y);
         if (	this.disabledOnCondition
              || this.disabledGroupOnCondition ) {
             return my_return;
         }
         PainterInfo my_shape = getModel();
         if (my_shape != null) {
             // A release inside the shape counts as a hit.
             if (my_shape.containsCoordinates (x,y)) {
                 my_return = 1;
             } else {
                 // sticky parts
                 if (	Defines.master.lastPressedPainter != null
                      && Defines.master.lastPressedPainter == this) {
                     // A release outside still counts if this painter was the last one pressed, so
                     // a press that drags off the shape still completes.
                     my_return = 1;
                 }
             }

             // do the event if good
             if (my_return == 1) {
                // The result becomes the outcome of the mouse-up actions, replacing the hit flag.
                my_return =
                     runtimeMouseAction (RuntimeMouseAction.mouseUpEvent);
             }
         }
         if(Defines.applet!=null)
         	Defines.applet.repaint();
         } catch (Exception e) {
             System.out.println("Exception in IBarGraphP Painter runtimeMouseUp "
                     + e.getMessage());
         }

         return my_return;
     }

    /**
     * Runs the actions bound to the given mouse event and pops up the edit dialogs.
     */
    private int runtimeMouseAction (String event) {
        // Returns the sum of the results of the non-dialog actions matched, or 1 once a dialog
        // action's condition holds.
        int my_return = 0;

        RuntimeMouseAction def;
		// State is refreshed without a position before the disabled flags are read.
		super.refreshState(0,0);

        if (disabledOnCondition || disabledGroupOnCondition)
            return my_return;
        // Every control bound to this event is considered, in list order.
        for (int i = 0 ; i < controls.getCount() ; ++i) {
            def = controls.get (i);
            boolean testit=false;
            if (def.eventName.equals (event)) {
                // Ordinary actions run at once and their results are added up.
                if(!def.actionName.equals(RuntimeMouseAction.popUpDialog) && !def.actionName.equals(RuntimeMouseAction.popUpTouchDialog))
                {
	                my_return += def.doTheAction2(this);
                }
                else if(def.flow.isConditionProoved ())
                {
                    // A dialog action whose condition holds sets the result to 1, replacing any
                    // sum built so far.
                    my_return = 1;
                    testit=true;
                    // Recording this painter on mouse down is what lets a later release outside
                    // the shape still count as a hit.
                    if (def.eventName.equals (RuntimeMouseAction.mouseDownEvent) && Defines.master != null) {
                        Defines.master.lastPressedPainter = this;
                    }
                }
                if(testit)
                {
                	if(primaryTarget!=null)
	                {
                		// A dialog is opened only for container or PPO targets with a non-empty
                		// name, and only when an applet is running.
                		if(!primaryTarget.valueType.equals(InfoSourceNDestination.containerType) && !primaryTarget.valueType.equals(InfoSourceNDestination.ppoType))
                			System.out.println("In TextFieldP the variable to edit isn't a PPO or CONTAINER so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
                		else if(primaryTarget.value.length()>0)
                		{
                			if(Defines.applet!=null)
	                		{
	                			try{
	                				if(def.actionName.equals(RuntimeMouseAction.popUpDialog) )
    	                    		{
	                    				// Each dialog is built once with the current target and
	                    				// then reused.
	                    				if(settingsDialog==null)
	                    					settingsDialog = new TextInputDialog (this,Defines.secondaryFrame,"SET VAR's value",true,primaryTarget);
	  	      	                      	// setParams is called on every show, so a reused dialog
	  	      	                      	// edits the current target.
	  	      	                      	settingsDialog.setParams(primaryTarget);
	  	      	                      	settingsDialog.setVisible(true);		
    	                    		}
    	                    		else if(def.actionName.equals(RuntimeMouseAction.popUpTouchDialog))
    	                    		{
	                    				if(variableDialog==null)
	                    					variableDialog = new MultiLineVariableDialog (this,Defines.secondaryFrame,"SET VAR's value",true,primaryTarget);
	  	      	                      	variableDialog.setParams(primaryTarget);
	  	      	                      	variableDialog.setVisible(true);	
    	                    		}
	                			}catch (Exception xcp)
	                			{
	                				System.out.println("! TextFieldP.runtimeMouse"+event+"() failed, "+xcp.getMessage());
	                	        }
	                		}
	        			}
                		else
                			System.out.println("In TextFieldP the variable to edit's name is null so it makes no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
	                }
                	else{
            			System.out.println("In TextFieldP the variable to edit is null or it edit condition isn't checked so it make no sens to pup up a dialogs that permits user to modify the PPO's value ! ");
                	}
                }
            }
        }
        // Zero means nothing matched, or the painter was disabled.
        return my_return;
    }
}
