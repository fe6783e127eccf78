/*
 * Paints a circular dial gauge into the rectangle it is given: an arc filled from a start angle
 * through a sweep proportional to the current value, a needle from the centre to the rim, optional
 * limit lines and scale ticks, and a label. The value is read as text from the primary target and
 * mapped linearly from the user minimum and maximum onto the angle extent, and drawing happens in
 * a translated, clipped copy of the graphics context.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class CircularGaugeP extends IBarGraphP implements EPainter
{
    @Override
    public void configure(Graphics g, int x, int y, int w, int h, Color fillColor,
            Color lineColor, boolean eraseFirst, boolean outline, Component c,
            int labelStyle, int justification, int labelType)
    {
        super.configure(g, x, y, w, h, fillColor, lineColor, eraseFirst, outline, c,
                labelStyle, justification, labelType);

        // When an applet is present, painting goes on only while the global busy flag is set;
        // without an applet this check is skipped.
        if (Defines.applet != null)
            if (!Defines.busyFlag)
                return;
        if (!checkOptions()) return;

        x = x + xOffset;
        y = y + yOffset;
        w = w + wOffset;
        h = h + hOffset;

        // Integer halves are taken before the min, so w = 101 and h = 80 give a radius of 40.
        double radius = Math.min(w/2, h/2);
        double angle = (angleDegreForMinValue + (valToEdit - userYMinValue) * myANGLEEXTENT /
                (userYMaxValue - userYMinValue))*Math.PI / 180;

        // gauge centre, relative to the clipped graphics
        int xc = w / 2;
        int yc = h / 2;
        int X1 = (int)(xc + radius * Math.cos(angleDegreForMinValue*Math.PI / 180));
        int Y1 = (int)(yc - radius * Math.sin(angleDegreForMinValue*Math.PI / 180));

        // The copy is translated to (x, y) and clipped to w by h, so all gc coordinates below
        // start at 0.
        Graphics gc = g.create(x, y, w, h);


        try
        {
            if (barColor != null)
            {
                if (hasInteriorOnCondition)
                {
                    gc.setColor(interiorColor);
                    // The fill is inset by the outline width on every side, leaving the border
                    // band unpainted.
                    gc.fillRect(outlineWidth, outlineWidth, w-2*outlineWidth, h-2*outlineWidth);

                }
            }
            if (entries.getCount() == 0)
            {
                if (hasInteriorOnCondition)
                {
                    gc.setColor(interiorColor);
                    gc.fillRect(0, 0, w, h);
                }
            }

            if (primaryTarget != null)
            {
                // Starts at the minimum so an unparsable value draws an empty dial; the parse
                // error is logged only when an applet is present.
                valToEdit = userYMinValue;
                try
                {
                    valToEdit = Double.valueOf(primaryTarget.getSourceValue2().trim()).doubleValue();
                }
                catch (Exception e)
                {
                    if (Defines.applet != null)
                        System.out.println("CircularGaugeP: Failed to parse value of " +
                                primaryTarget.value + ", "+e.getMessage());
                }
                // Values are clamped unless the extent is a whole number of turns; with start 0
                // and extent 360, a value of 150 on a 0 to 100 range lands at 540 degrees, the
                // same spot as 180.
                if (myANGLEEXTENT%360 != 0)
                {
                    if (valToEdit > userYMaxValue) valToEdit = userYMaxValue;
                    if (valToEdit < userYMinValue) valToEdit = userYMinValue;
                }
            }
            // Degrees, counter-clockwise from three o'clock as AWT arcs use: with start 0, extent
            // 180, range 0 to 100 and value 50 the needle points straight up at 90.
            angle = angleDegreForMinValue + (valToEdit - userYMinValue) * myANGLEEXTENT /
            (userYMaxValue - userYMinValue);
            X1 = (int)(xc + radius * Math.cos(angleDegreForMinValue*Math.PI / 180));
            int Y2 = (int)(yc - radius * Math.sin(angleDegreForMinValue*Math.PI / 180));
            int X2 = (int)(xc + radius * Math.cos(angle*Math.PI / 180));
            int Y3 = (int)(yc - radius * Math.sin(angle*Math.PI / 180));

            if (barColor != null)
            {
                gc.setColor(barColor);
                gc.fillArc(0, 0, w, h, (int)angleDegreForMinValue, (int)(angle-angleDegreForMinValue));
            }
            else if (hasInteriorOnCondition)
            {
                gc.setColor(interiorColor);
                gc.fillArc(0, 0, w, h, (int)angleDegreForMinValue, (int)(angle-angleDegreForMinValue));
                gc.setColor(outlineColor);
                gc.drawLine(xc, yc, X1, Y2);
            }
            gc.setColor(outlineColor);

            if (outlineWidth > 1)
            {
                int t = outlineWidth;
                // A thick needle is drawn as parallel one-pixel lines, shifted down when it is
                // closer to horizontal and right otherwise, so the copies spread across the needle
                // rather than along it.
                if (Math.abs(yc- Y3) < Math.abs(xc- X2))
                {
                    for (int i = 0; i < t; i++)
                        gc.drawLine(xc, yc+i, X2, Y3+i);
                }
                else
                {
                    for (int i = 0; i < t; i++)
                        gc.drawLine(xc+i, yc, X2+i, Y3);
                }
            }
            else
                gc.drawLine(xc, yc, X2, Y3);

            if (primaryTarget != null && primaryTarget.isRequiredForRead())
            {
                if (showYMinLimitValue)
                {
                    gc.setColor(outlineColor);
                    double angle1 = (angleDegreForMinValue + (yMinLimitValue - userYMinValue) * myANGLEEXTENT /
                            (userYMaxValue - userYMinValue))*Math.PI / 180;
                    gc.drawLine(xc, yc, (int)(xc + radius * Math.cos(angle1)),
                            (int)(yc - radius * Math.sin(angle1)));

                }
                if (showYMaxLimitValue)
                {
                    gc.setColor(outlineColor);
                    double angle1 = (angleDegreForMinValue + (yMaxLimitValue - userYMinValue) * myANGLEEXTENT /
                            (userYMaxValue - userYMinValue))*Math.PI / 180;
                    gc.drawLine(xc, yc, (int)(xc + radius * Math.cos(angle1)),
                            (int)(yc - radius * Math.sin(angle1)));
                }
                if (showYScale)
                {
                    // A positive spacing is required, otherwise the tick loop would never advance.
                    if (yScaleSpacing > 0)
                    {
                        gc.setColor(outlineColor);
                        double ticks = userYMinValue;
                        while (ticks <= userYMaxValue)
                        {
                            double angle1 = (angleDegreForMinValue + (ticks - userYMinValue) * myANGLEEXTENT /
                                    (userYMaxValue - userYMinValue))*Math.PI / 180;
                            // The cast applies to radius before the division, so a radius of 40
                            // gives ticks 4 pixels long and any radius under 20 gets the 2-pixel
                            // minimum.
                            int dr = Math.max((int)radius/10, 2);
                            int xf = (int)(xc + (radius-dr) * Math.cos(angle1));
                            int yf = (int)(yc - (radius-dr) * Math.sin(angle1));
                            gc.drawLine((int)(xc + radius * Math.cos(angle1)),
                                    (int)(yc - radius * Math.sin(angle1)), xf, yf);
                            ticks += yScaleSpacing;
                        }
                    }
                }
            }
            if (hasOutlineOnCondition)
                Defines.drawGaugeLabel(g, x+w/2, y+h/2, w/2, h/2, outlineColor, justification, outlineWidth);
            gc.dispose();
        }
        catch (Exception e)
        {
            System.out.println("Exception in CircularGaugeP.paint() "+e.getMessage());
        }
    }
}
