/*
 * Paints a rectangle painter and runs its mouse actions. Both load methods delegate to the base
 * class and then mirror controls, entries and settings into state. configure works out the
 * produced box from the incoming offsets plus the painter's own, then either clips to that box
 * when unrotated or rotates around a pivot. It then draws fill and/or outline, square or rounded.
 * The two mouse handlers walk the controls list, running actions for their event, and treat goto
 * actions as jumps within that list; mouse-down records this painter as last pressed, which lets
 * mouse-up fire even when the release is outside the painter.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.DataInputStream;
import java.io.IOException;

public class XRectangleP
extends MPainter
implements EPainter
{
    /**
     * Holds references to the base painter's controls, entries and settings, refreshed after each
     * successful load.
     */
    protected PainterState state = new PainterState();
    protected Frame frame = null;


    /**
     * If the base-class read throws, the error is printed and state keeps its previous references.
     */
    @Override
    public void loadFrom(DataInputStream dis)
    {   
        try
        {
            super.loadFrom(dis);
            state.controls = controls;
            state.entries = entries;
            state.settings = settings;
        } catch (IOException e)
        {
            System.out.println("ERROR in methode XRectangleP.loadFrom(): " + e.toString());
        }
    }

    @Override
    public void loadFromIFormat(DataInputStream dis)
    {
        try
        {
            super.loadFromIFormat(dis);
            state.controls = controls;
            state.entries = entries;
            state.settings = settings;
        } catch (IOException e)
        {
            System.out.println("ERROR in XRectangleP.loadFromIFormat(): " + e.toString());
        }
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
    
    @Override
    public void configure(Graphics g, int xOffsetOfPainterMadior, int yOffsetOfPainterMadior, int wOffsetOfPainterMadior, int hOffsetOfPainterMadior,//parameters from the MPainter
                    Color baseFormPainterLine, Color baseFormPainterBackground, boolean baseFormTransparent, boolean selected,
                    Component baseForm, int depth, int zoom, int page)
    {
        super.configure(g, xOffsetOfPainterMadior, yOffsetOfPainterMadior, wOffsetOfPainterMadior, hOffsetOfPainterMadior,//parameters from the Formpanel
                        baseFormPainterLine, baseFormPainterBackground, baseFormTransparent,selected, baseForm, depth, zoom, page);
        // position and size including the painter's own offsets
        int xProduced = xOffsetOfPainterMadior + xOffset;
        int yProduced = yOffsetOfPainterMadior + yOffset;
        int wProduced = wOffsetOfPainterMadior + wOffset;
        int hProduced = hOffsetOfPainterMadior + hOffset;
        // corner arcs: a quarter of the smaller side
        int arcewH = wProduced / 4;
        int arcewV = hProduced / 4;
        if(arcewH<arcewV) arcewV = arcewH;
        else arcewH = arcewV;

        if(!hidePainter && !hidePainterGroup)
        {

            Graphics2D g2 = (Graphics2D)g.create();
            // The clip is applied only when unrotated; Math.max keeps it at least 1 by 1, so a
            // zero or negative size still yields a usable rectangle.
            if (angleOffset==0)
            {
                 Rectangle2D r = new Rectangle2D.Float();
                 r.setRect(xProduced,yProduced,Math.max(1,wProduced),Math.max(1,hProduced));
                 g2.clip(r);
            }//if (rotationAngle==0)

            if (angleOffset!=0)
            {
                int rotationPointX=xProduced+wProduced/2;
                int rotationPointY=yProduced+hProduced/2;
                if (relRotateCx!=0)
                    rotationPointX=(int)(xProduced+relRotateCx+wProduced/2);
                if (hasAbsRotateCx==true)
                    rotationPointX=(int)absRotateCx;
                if (relRotateCy!=0)
                    rotationPointY=(int)(yProduced+relRotateCy+hProduced/2);
                if (hasAbsRotateCy==true)
                    rotationPointY=(int)absRotateCy;
                g2.rotate(Math.toRadians(-angleOffset),rotationPointX, rotationPointY);
            }//if (rotationAngle!=0)


            // In the rounded case, the outline colour fills the whole box first, then the interior
            // is filled inset by outlineWidth on every side, leaving a visible ring. Example:
            // width 100 and outlineWidth 3 give an interior 94 wide starting at x+3.
            if(hasInteriorOnCondition && hasOutlineOnCondition)
            {//Draw two rectangles
                if(paintAsRoundRectangle)
                {
                    g2.setColor(outlineColor);
                    g2.fillRoundRect(xProduced, yProduced, wProduced, hProduced, arcewH, arcewV);
                    g2.setColor(interiorColor);
                    g2.fillRoundRect(xProduced+outlineWidth, yProduced+outlineWidth, wProduced-2*outlineWidth, hProduced-2*outlineWidth, arcewH, arcewV);
                }//if(rounded)
                else
                {
                    //fill square:
                    g2.setColor(interiorColor);
                    // With innerFillRect set, the fill stays inside the outline band; otherwise it
                    // covers the whole box and the frame is drawn over it.
                    if(innerFillRect) g2.fillRect(xProduced +outlineWidth, yProduced +outlineWidth, wProduced-2*outlineWidth,hProduced-2*outlineWidth);
                    else g2.fillRect(xProduced, yProduced, wProduced, hProduced);
                    //then outline rectangle:
                    g2.setColor(outlineColor);
                    Defines.drawFrame(g2, xProduced, yProduced, wProduced, hProduced, outlineColor, zoom, outlineWidth);
                }//else
            }else if(hasInteriorOnCondition)
            {//only filled
                g2.setColor(interiorColor);
                if(paintAsRoundRectangle)
                {
                    if(innerFillRect) g2.fillRoundRect(xProduced +outlineWidth, yProduced +outlineWidth, wProduced-2*outlineWidth,hProduced-2*outlineWidth, arcewH, arcewV);
                    else g2.fillRoundRect(xProduced, yProduced, wProduced, hProduced, arcewH, arcewV);
                }//if(rounded)
                else
                {
                     if(innerFillRect) g2.fillRect(xProduced +outlineWidth, yProduced +outlineWidth, wProduced-2*outlineWidth,hProduced-2*outlineWidth);
                     else g2.fillRect(xProduced, yProduced, wProduced, hProduced);
                }//else
            } else if(hasOutlineOnCondition)
            {//only outlined
                g2.setColor(outlineColor);
                if(paintAsRoundRectangle) Defines.drawRoundedFrame(g2, xProduced, yProduced, wProduced, hProduced, outlineColor, arcewH, arcewV, zoom, outlineWidth);
                else Defines.drawFrame(g2, xProduced, yProduced, wProduced, hProduced, outlineColor, zoom, outlineWidth);
            }//elseif
        }//if(!hidden && !suppressed)
    }//configure


    /**
     * refreshState runs first so the enable flags and conditions reflect the current mouse
     * position; a disabled painter or group returns 0 without running any action. Each mouseDown
     * entry is executed in list order, and retval ends up holding the result of the last action
     * run.
     */
    @Override
    public int runtimeMouseDown2(int mouseX, int mouseY)
    {
        int retval = 0;
        super.refreshState(mouseX, mouseY);
        if ((!disabledOnCondition)&&!disabledGroupOnCondition)
        {
            try
            {
                for(int i=0; i<controls.getCount(); i++)
                {
                    RuntimeMouseAction bea = controls.get(i);
                    if (bea.eventName.equals(RuntimeMouseAction.mouseDownEvent))
                    {
                        if (bea.actionName.equals(RuntimeMouseAction.goToActionIndex))
                        {//GOTO
                            boolean okForIndex = false;
                            ConditionLogic ifbea = bea.flow;
                            // An entry with no condition, or with an UNDEFINED operator, jumps
                            // unconditionally; otherwise it jumps only when the condition holds,
                            // and a failed condition just moves on.
                            if (ifbea==null) okForIndex = true;
                            else if(ifbea.operator.equals(ConditionLogic.UNDEFINED))
                            {
                                okForIndex = true;
                            }//if(ifbea==null)
                            else okForIndex = ifbea.isConditionProoved();
                            if(okForIndex)
                            {
                                if (bea.eventName.equals(RuntimeMouseAction.mouseDownEvent))
                                {
                                    if (Defines.master != null)
                                        Defines.master.lastPressedPainter = this;
                                }

                                // The target index is parsed from the source value, clamped to at
                                // least 0, and then decremented because the loop's i++ follows.
                                // For example, "3" sets i to 2 and execution resumes at entry 3. A
                                // non-numeric value throws, the exception is caught, and the walk
                                // stops with retval as it was.
                                int newPos = Integer.parseInt(bea.source.getSourceValue2().trim());
                                if (newPos < 0) newPos = 0;
                                newPos--;//-1: the loop increment moves on to newPos
                                i = newPos;
                                retval = 1;
                            }//if(okForIndex)
                        } else retval = bea.doTheAction2(this);
                    }//if (bea.eventName.equals(RuntimeMouseAction.mouseDownEvent))
                }//for i=0...
                // Repaints the applet once after the whole action list has run.
                if(Defines.applet != null) Defines.applet.repaint();
            }//try
            catch (Exception ex)
            {
                System.out.println("Exception in XRectangleP.runtimeMouseDown() " + ex.getMessage());
            }
        }//if (!disabledOnCondition)
        return retval;
    }//runtimeMouseDown2

    /**
     * Returns 0 at once when the painter or its group is disabled. Actions run only when the
     * release point lies within the model's coordinates or this painter was the last one pressed;
     * retval then starts at 1 and is overwritten by each action's result. lastPressedPainter is
     * not cleared here.
     */
    @Override
    public int runtimeMouseUp2(int mouseX, int mouseY)
    {
        int retval = 0;
        PainterInfo pi = null;
        try
        {
            super.refreshState(mouseX, mouseY);
            if ((disabledOnCondition)||disabledGroupOnCondition) return retval;
            pi = getModel();
            if(pi!=null)
            {
                if(pi.containsCoordinates(mouseX, mouseY)) retval = 1;
                else if(Defines.master.lastPressedPainter!=null&&Defines.master.lastPressedPainter==this) retval = 1;

                if(retval==1)
                {
                    for(int i=0; i<controls.getCount(); i++)
                    {
                        RuntimeMouseAction bea = controls.get(i);
                        if(bea.eventName.equals(RuntimeMouseAction.mouseUpEvent))
                        {
                            if (bea.actionName.equals(RuntimeMouseAction.goToActionIndex))
                            {
                                boolean okForIndex = false;
                                ConditionLogic ifbea = bea.flow;
                                if (ifbea==null) okForIndex = true;
                                else if(ifbea.operator.equals(ConditionLogic.UNDEFINED))
                                {
                                    okForIndex = true;
                                }//if(ifbea==null)
                                else okForIndex = ifbea.isConditionProoved();
                                if(okForIndex)
                                {
                                    // Same jump rule as on mouse-down: clamp the target to at
                                    // least 0 and subtract one so the loop increment lands on the
                                    // target entry.
                                    int newPos = Integer.parseInt(bea.source.getSourceValue2().trim());
                                	if (newPos < 0) newPos = 0;
                                	newPos--;
                                	i = newPos;
                                	retval = 1;
                                }
                            } //if (bea.actionName.equals(RuntimeMouseAction.goToActionIndex))
                            else retval = bea.doTheAction2(this);
                            
                        }//if (bea.eventName.equals(RuntimeMouseAction.mouseUpEvent))
                    }//for i...
                }//if(retval==1)
            }//if(pi!=null)
            // Repaints the applet even when no action ran, as long as nothing threw before this
            // point.
            if(Defines.applet != null) Defines.applet.repaint();
        }//try
        catch (Exception ex)
        {
            System.out.println("Exception in XRectangleP runtimeMouseUp " + ex.getMessage());
        }
        return retval;
    }//runtimeMouseUp2
    
}//class XRectangleP
