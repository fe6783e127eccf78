/*
 * Paints a polyline whose vertices are held as Dimension pairs (width is x, height is y), loaded
 * from one of two stream formats or handed in through setPoints. On each configure call the points
 * are copied into paintPoints and drawn. With Defines.applet non-null, the painter offsets shift
 * and stretch only that copy; without it, the stored points themselves are translated to the
 * produced origin. configure fills the shape, draws outline segments with optional arrowheads
 * chosen by lineEndType, then the trailing segment to (lastX, lastY), and finally copies the
 * vertices into polygon, which canHandleMouse uses for hit testing.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class XPolylineP
extends MPainter
implements EPainter
{
    /**
     * Mirrors controls, entries and settings from the base painter after each successful
     * base-class load.
     */
    protected PainterState state = new PainterState();
    protected Frame frame = null;

    public int handleSize = 2;
    /**
     * While true, the next configure that reaches drawing uses a 20-degree arrowhead half-angle
     * instead of 30 degrees and then clears this flag; both load methods set it again.
     */
    public boolean firstPaint = true;
    private Vector points = new Vector();       // points the polyline passes through
    private Vector paintPoints = new Vector();  // copy of the points with the painter's offsets applied, used for painting
    /**
     * Reset to the last point whenever points are loaded, set or translated, so the trailing
     * segment stays undrawn until setLastPoint moves it.
     */
    private int lastX = 0;                      // x-position of the end of the segment drawn from the last point
    private int lastY = 0;                      // y-position of the end of the segment drawn from the last point
    private int[] arrowX = new int[3];          // x coords of start arrowhead
    private int[] arrowY = new int[3];          // y coords of start arrowhead
    private int[] arrowEndX = new int[3];       // x coords of end arrowhead
    private int[] arrowEndY = new int[3];       // y coords of end arrowhead

    /**
     * Stays null until the first configure that is not hidden, and until then canHandleMouse
     * always returns 0.
     */
    public Polygon polygon = null;              // outline of the painted polyline, used for hit testing


    /**
     * Reads the base painter data, then a variable-length count and that many variable-length
     * coordinate pairs into a fresh vector. If a pair read fails, points keeps the pairs read so
     * far and the error is only printed.
     */
    @Override
    public void loadFromIFormat(DataInputStream dis)
    {
        int i = 0; int len = 0;
        try
        {
            super.loadFromIFormat(dis);
            state.controls = controls;
            state.entries = entries;
            state.settings = settings;
            points = new Vector();
            len = (int)TeqFileReader.readMultibyteValue(dis);
            for(i=0; i<len; i++)
            {
                Dimension current = new Dimension();
                TeqFileReader.readMultibytePair(dis, current);
                points.addElement(current);
            }
            // Snaps the trailing segment's free end onto the final vertex so that nothing extra is
            // drawn after loading.
            if(len>=1)
            {
                Dimension lastPoint = (Dimension) points.elementAt(len-1);
                lastX = lastPoint.width;lastY = lastPoint.height;
            }

        } catch (IOException e)
        {
            System.out.println("ERROR in methode XPolylineP.loadFromIFormat(): " + e.toString());
        }
        // Runs even after an IOException, so the next paint always uses the narrower arrowheads.
        firstPaint = true;
    }

    /**
     * Same sequence as loadFromIFormat, but the count is a fixed four-byte int and each pair is
     * read with readPair; a negative or zero count leaves points empty and lastX/lastY unchanged.
     */
    @Override
    public void loadFrom(DataInputStream dis)
    {
        int i = 0; int len = 0;
        try
        {
            super.loadFrom(dis);
            state.controls = controls;
            state.entries = entries;
            state.settings = settings;
            points = new Vector();
            len = dis.readInt();
            for(i=0; i<len; i++)
            {
                Dimension current = new Dimension();
                TeqFileReader.readPair(dis, current);
                points.addElement(current);
            }
            if(len>=1)
            {
                Dimension lastPoint = (Dimension) points.elementAt(len-1);
                lastX = lastPoint.width;
                lastY = lastPoint.height;
            }
        }
        catch (IOException e)
        {
            System.out.println("ERROR in methode XPolylineP.loadFrom(): " + e.toString());
        }
        firstPaint = true;

    }

    /**
     * Keeps the caller's vector itself, so later changes the caller makes to it show up on the
     * next paint; vec must not be null because size() is called on it, and an empty vector leaves
     * lastX/lastY as they were.
     */
    public void setPoints(Vector vec)
    {
        points = vec;
        int len = points.size();
        if(len>=1)
        {
            lastX = ((Dimension) points.elementAt(len-1)).width;
            lastY = ((Dimension) points.elementAt(len-1)).height;
        }
    }

    /**
     * Returns the live vector; translate and configure replace its elements in place.
     */
    public Vector getPoints()
    {
        return points;
    }

    /**
     * Sets the free end of the segment drawn by paintLastSegment; the next load, setPoints or
     * translate overwrites it.
     */
    public void setLastPoint(int x, int y)
    {
        lastX = x;
        lastY = y;
    }

    /**
     * Replaces every point with a new shifted Dimension rather than changing the existing objects,
     * e.g. (10,20) moved by (5,-3) becomes (15,17); the trailing end is then reset to the new last
     * point.
     */
    public void translate(int x, int y)
    {
        try
        {
            int nbOfPoints = this.points.size();
            for(int i=0; i<nbOfPoints; i++)
            {
                Dimension point = (Dimension) this.points.elementAt(i);
                int movedX = point.width + x;
                int movedY = point.height + y;
                this.points.setElementAt(new Dimension(movedX,movedY),i);
            }
            if(nbOfPoints>=1)
            {
                Dimension lastPoint = (Dimension) this.points.elementAt(nbOfPoints-1);
                lastX = lastPoint.width;
                lastY = lastPoint.height;
            }
        }
        catch (Exception e)
        {
            System.out.println("! Exception in XPolylineP.translate(), " + e.getMessage());
        }
    }

    /**
     * Rebuilds paintPoints from the stored points, so any earlier paint copy, including a stretch,
     * is discarded, and points itself is never changed.
     */
    public void translateNRegeneratePaintPoints(int x, int y)
    {
        try
        {
            paintPoints.removeAllElements();
            int nbOfPoints = this.points.size();
            for(int i=0; i<nbOfPoints; i++)
            {
                Dimension point = (Dimension) this.points.elementAt(i);
                int movedX = point.width + x;
                int movedY = point.height + y;
                this.paintPoints.addElement(new Dimension(movedX,movedY));
            }
        }
        catch (Exception e)
        {
            System.out.println("! Exception in XPolylineP.translateNRegeneratePaintPoints(), " + e.getMessage());
        }
    }

    /**
     * Stretches paintPoints in place inside their bounding box: points on the min edge stay,
     * points on the max edge move by the full w or h, and points in between scale linearly.
     * Example with minx 10, maxx 30 and w 20: x 10 stays 10, x 20 gives 10+10*(1+20/20.0)=30, and
     * x 30 moves to 50.
     */
    public void resizePaintPoints(int w, int h)
    {
        try
        {
            int len = paintPoints.size();

            double px, py, newx, newy;

            // The corners are taken once before the loop because the loop rewrites paintPoints,
            // which would shift the box mid-pass; if min equals max, every point matches the first
            // branch, so no division by zero occurs.
            double minx = getMinPaintCorner().x;
            double miny = getMinPaintCorner().y;
            double maxx = getMaxPaintCorner().x;
            double maxy = getMaxPaintCorner().y;

            for(int ii=0; ii<len; ii++)
            {
                Dimension point = (Dimension) paintPoints.elementAt(ii);

                px = point.width;
                if(point.width==minx) newx = point.width;//keep min coordinate unchanged
                else
                {
                    if(point.width==maxx) newx = point.width+w;//shift max coordinate by the full width offset
                    else newx = minx+((point.width-minx)*(1+w/(maxx-minx)));//scale in-between coordinates proportionally
                }//else

                py = point.height;
                if(point.height==miny) newy = point.height;//keep top coordinate unchanged
                else
                {
                    if(point.height==maxy) newy = point.height+h;//shift max coordinate by the full height offset
                    else newy = miny+((point.height-miny)*(1+h/(maxy-miny)));//scale in-between coordinates proportionally
                }//else
                // The cast truncates toward zero, so scaled coordinates can lose up to one pixel.
                paintPoints.setElementAt(new Dimension((int)newx,(int)newy),ii);
            }//for ii=0...
        }//try
        catch (Exception e)
        {
            System.out.println("! Exception in XPolylineP.resizePaintPoints(), " + e.getMessage());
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


    /**
     * Returns 1 when (x,y) lies inside the polygon built by the last configure, else 0.
     * Polygon.contains treats the open polyline as closed from its last vertex back to the first.
     */
    @Override
    public int canHandleMouse(int x, int y)
    {
        int ret = 0;
        try
        {
            if(polygon != null)
            {
                if(polygon.contains(x,y)) ret = 1;
            }
        }//try
        catch(Exception e)
        {
            System.out.println("ERROR in XPolylineP.mouseClickInFormPaintersActivZone() " + e.getMessage());
        }
        return ret;
    }


    //Called by FormPainter during repaint time
    @Override
    public void configure(Graphics graphics, int xOffsetOfPainterMadior, int yOffsetOfPainterMadior, int wOffsetOfPainterMadior, int hOffsetOfPainterMadior,//parameters from the Formpanel
                    Color baseFormPainterLine, Color baseFormPainterBackground, boolean baseFormTransparent, boolean selected,
                    Component forPnlill, int depth, int zoom, int page)
    {
        // Arrowhead half-angle of 30 degrees, narrowed to 20 degrees on the first paint.
        double angle = Math.PI/6d;
        super.configure(graphics, xOffsetOfPainterMadior, yOffsetOfPainterMadior, wOffsetOfPainterMadior, hOffsetOfPainterMadior,//parameters from the Formpanel
                        baseFormPainterLine, baseFormPainterBackground, baseFormTransparent,selected, forPnlill, depth, zoom, page);
        // position and size including the painter's own offsets
        int xProduced = xOffsetOfPainterMadior + xOffset;
        int yProduced = yOffsetOfPainterMadior + yOffset;
        int wProduced = wOffsetOfPainterMadior + wOffset;
        int hProduced = hOffsetOfPainterMadior + hOffset;
        if(!hidePainter && !hidePainterGroup)
        {
        	// Without an applet, the stored points are moved for good so their bounding-box
        	// minimum equals (xProduced, yProduced), which also resets lastX/lastY. With an
        	// applet, points stay put and the offsets are applied only to the paint copy further
        	// down.
        	if(Defines.applet == null)
            {
                // move all points so that their minimum corner lies on the produced origin
                int minX = getMinCorner().x;
                int minY = getMinCorner().y;
                if(minX!=xProduced || minY!=yProduced) translate(xProduced-minX,yProduced-minY);
            }
            // Drawing goes to a copy of the graphics context, so the rotation below does not carry
            // over to the caller's context.
            Graphics2D g2 = (Graphics2D)graphics.create();
            if(angleOffset!=0)
            {
                // The pivot defaults to the box centre; a relative offset shifts it from the
                // centre, and an absolute value replaces it. Example: xProduced 100, wProduced 40
                // and relRotateCx 10 give a pivot x of 130.
                int rotationPointX=xProduced+wProduced/2;
                int rotationPointY=yProduced+hProduced/2;
                if(relRotateCx!=0) rotationPointX=(int)(xProduced+relRotateCx+wProduced/2);
                if(hasAbsRotateCx==true) rotationPointX=(int)absRotateCx;
                if(relRotateCy!=0) rotationPointY=(int)(yProduced+relRotateCy+hProduced/2);
                if(hasAbsRotateCy==true) rotationPointY=(int)absRotateCy;

                // The negated angle turns a positive angleOffset counter-clockwise on screen,
                // since Java2D rotates clockwise in y-down coordinates.
                g2.rotate(Math.toRadians(-angleOffset),rotationPointX, rotationPointY);
            }//if(rotationAngle!=0)

            int max = points.size();
            Dimension d1;
            // A fresh copy is made on every paint so the applet-mode shift and stretch never build
            // up across repaints or alter points.
            paintPoints.removeAllElements();
            for(int z=0; z<max; z++)
            {
                d1 = (Dimension) points.elementAt(z);
                paintPoints.addElement(new Dimension(d1.width,d1.height));
            }//for z = ...
            if(Defines.applet != null)
            {
                // This rebuilds paintPoints from points, so the copy just made is replaced by a
                // shifted one, and the stretch then works on that shifted copy.
                if(xOffset!=0 || yOffset!=0) translateNRegeneratePaintPoints(xOffset, yOffset);
                if(wOffset!=0 || hOffset!=0) resizePaintPoints(wOffset, hOffset);
            }//if(Defines.applet != null)
            Polygon poly = new Polygon();
            // The loop is bounded by points.size() while reading paintPoints; both hold the same
            // count at this point.
            for(int ipnt=0; ipnt<points.size(); ipnt++)
            {
                d1 = (Dimension) paintPoints.elementAt(ipnt);
                poly.addPoint(d1.width,d1.height);
            }
            if(hasInteriorOnCondition)
            {
                g2.setColor(interiorColor);
                g2.fillPolygon(poly);
            }//if(filled)

            // narrower arrowheads on the first paint
            if(firstPaint)
            {
                firstPaint = false;
                angle = Math.PI/9;
            }//if(firstPaint)

            // Each arrowhead is a triangle whose tip is the end vertex and whose two barbs run
            // along the segment at plus and minus the half-angle, with length
            // 4*max(outlineWidth,4). For example, outlineWidth 2 gives 16-pixel barbs. The line
            // end is then pulled back by 3*outlineWidth so the thick stroke stops short of the
            // tip.
            if(hasOutlineOnCondition)
            {
                int npoints = poly.npoints;
                g2.setColor(outlineColor);
                Dimension d2;
                Dimension d3;
                double angle2, dx, dy;
                for(int ix=0; ix<npoints-1; ix++)
                {
                    d2 = new Dimension(); d2.width = poly.xpoints[ix];     d2.height = poly.ypoints[ix];
                    d3 = new Dimension(); d3.width = poly.xpoints[ix+1];   d3.height = poly.ypoints[ix+1];

                    // arrowhead at the start of the polyline
                    if((lineEndType==1 || lineEndType==3) && ix==0)
                    {
                        // Vertical and horizontal segments get their direction set directly; other
                        // segments use atan2 of the step from d2 to d3.
                        if(d3.width==d2.width)
                        {
                            if(d3.height>d2.height) angle2 = Math.PI/2;
                            else angle2 = Math.PI*3/2;
                        } else
                        {
                            dy = d3.height-d2.height; dx = d3.width-d2.width;
                            if(d3.height==d2.height)
                            {
                                if(d3.width>d2.width) angle2=0;
                                else angle2=Math.PI;
                            }
                            else angle2 = Math.atan2(dy,dx);
                        }
                        arrowX[0] = d2.width;
                        arrowX[1] = d2.width + (int) (4 * Math.max(outlineWidth,4) * Math.cos(angle2-angle));
                        arrowX[2] = d2.width + (int) (4 * Math.max(outlineWidth,4) * Math.cos(angle2+angle));
                        arrowY[0] = d2.height;
                        arrowY[1] = d2.height + (int) (4 * Math.max(outlineWidth,4) * Math.sin(angle2-angle));
                        arrowY[2] = d2.height + (int) (4 * Math.max(outlineWidth,4) * Math.sin(angle2+angle));
                        g2.fillPolygon(arrowX,arrowY,3);
                        g2.drawPolygon(arrowX,arrowY,3);
                        // Only the local copy d2 is shortened; poly keeps the real vertex, so hit
                        // testing is not affected.
                        d2.width += (int)(3*outlineWidth*Math.cos(angle2));
                        d2.height += (int)(3*outlineWidth*Math.sin(angle2));
                    }//if(arrowMode)

                    // arrowhead at the end of the polyline
                    if((lineEndType==2 || lineEndType==3) && ix==npoints-2)
                    {
                        if (d3.width==d2.width)
                        {
                            if (d3.height>d2.height) angle2 = Math.PI/2;
                            else angle2 = Math.PI*3/2;
                        } else
                        {
                            dy = d3.height-d2.height; dx = d3.width-d2.width;
                            if(d3.height==d2.height)
                            {
                                if(d3.width>d2.width) angle2=0;
                                else angle2=Math.PI;
                            } else angle2 = Math.atan2(dy,dx);
                        }
                        arrowEndX[0] = d3.width;
                        arrowEndX[1] = d3.width - (int) (4 * Math.max(outlineWidth,4) * Math.cos(angle2+angle));
                        arrowEndX[2] = d3.width - (int) (4 * Math.max(outlineWidth,4) * Math.cos(angle2-angle));
                        arrowEndY[0] = d3.height;
                        arrowEndY[1] = d3.height - (int) (4 * Math.max(outlineWidth,4) * Math.sin(angle2+angle));
                        arrowEndY[2] = d3.height - (int) (4 * Math.max(outlineWidth,4) * Math.sin(angle2-angle));
                        g2.drawPolygon(arrowEndX,arrowEndY,3);
                        g2.fillPolygon(arrowEndX,arrowEndY,3);
                        d3.width -= (int)(3*outlineWidth*Math.cos(angle2));
                        d3.height -= (int)(3*outlineWidth*Math.sin(angle2));
                    }//if(arrowMode)

                    // The drawn end is stepped one pixel back toward d2 on each axis where the
                    // coordinates differ, e.g. (0,0) to (10,5) is drawn to (9,4); coincident
                    // vertices give a zero-length call.
                    if (d2.width < d3.width)
                    {
                        if (d2.height < d3.height) Defines.drawSegment(g2, d2.width, d2.height, d3.width-1, d3.height-1, outlineColor, zoom, outlineWidth);
                        if (d2.height > d3.height) Defines.drawSegment(g2, d2.width, d2.height, d3.width-1, d3.height+1, outlineColor, zoom, outlineWidth);
                        if (d2.height == d3.height) Defines.drawSegment(g2, d2.width, d2.height, d3.width-1, d3.height, outlineColor, zoom, outlineWidth);
                    }
                    if (d2.width > d3.width)
                    {
                        if (d2.height < d3.height) Defines.drawSegment(g2, d2.width, d2.height, d3.width+1, d3.height-1, outlineColor, zoom, outlineWidth);
                        if (d2.height > d3.height) Defines.drawSegment(g2, d2.width, d2.height, d3.width+1, d3.height+1, outlineColor, zoom, outlineWidth);
                        if (d2.height == d3.height) Defines.drawSegment(g2, d2.width, d2.height, d3.width+1, d3.height, outlineColor, zoom, outlineWidth);
                    }
                    if (d2.width == d3.width)
                    {
                        if (d2.height < d3.height) Defines.drawSegment(g2, d2.width, d2.height, d3.width, d3.height-1, outlineColor, zoom, outlineWidth);
                        if (d2.height > d3.height) Defines.drawSegment(g2, d2.width, d2.height, d3.width, d3.height+1, outlineColor, zoom, outlineWidth);
                        if (d2.height == d3.height) Defines.drawSegment(g2, d2.width, d2.height, d3.width, d3.height, outlineColor, zoom, outlineWidth);
                    }
                }//for ix...
                g2.setColor(Color.red);
                paintLastSegment(g2, outlineColor, zoom, outlineWidth);
            }//if(outlined)

            // The polygon is reused and reset, then refilled with the unshortened vertices, so it
            // always reflects the latest painted geometry; a hidden painter keeps its previous
            // polygon.
            if(polygon==null) polygon = new Polygon();
            if(polygon!=null)
            {
                polygon.reset();
                for(int ipnt=0; ipnt<poly.npoints; ipnt++)
                {
                    polygon.addPoint(poly.xpoints[ipnt],poly.ypoints[ipnt]);
                }
            }//if polygon...
        }//if(!hidden && !suppressed)
    }//configure


    // draws the segment from the last point to (lastX, lastY)
    public void paintLastSegment(Graphics prGraphics, Color lineColor, int zoom, int outlineWidth)
    {
        int max = points.size();
        if(max>=1)
        {
            Dimension d1 = (Dimension) points.elementAt(max-1);
            if(d1.width < lastX)
            {
                if(d1.height < lastY) Defines.drawSegment(prGraphics, d1.width, d1.height, lastX -1, lastY -1, lineColor, zoom, outlineWidth);
                if(d1.height > lastY) Defines.drawSegment(prGraphics, d1.width, d1.height, lastX -1, lastY +1, lineColor, zoom, outlineWidth);
            }//if ...
            if(d1.width > lastX)
            {
                if(d1.height < lastY) Defines.drawSegment(prGraphics, d1.width, d1.height, lastX +1, lastY -1, lineColor, zoom, outlineWidth);
                if(d1.height > lastY) Defines.drawSegment(prGraphics, d1.width, d1.height, lastX +1, lastY +1, lineColor, zoom, outlineWidth);
            }//if ...
        }//if(max>=1)
    }//paintLastSegment


    /**
     * Bounding-box minimum of the stored points; with no points it returns (Integer.MAX_VALUE,
     * Integer.MAX_VALUE).
     */
    public Point getMinCorner()
    {
        int x = Integer.MAX_VALUE;
        int y = Integer.MAX_VALUE;
        int max = points.size();
        for(int z=0; z<max; z++)
        {
            Dimension d1 = (Dimension) points.elementAt(z);
            x = Math.min(x,d1.width);
            y = Math.min(y,d1.height);
        }//for z = ...
        return new Point(x,y);
    }//getMinCorner


    /**
     * Bounding-box maximum of the stored points; with no points it returns (Integer.MIN_VALUE,
     * Integer.MIN_VALUE).
     */
    public Point getMaxCorner()
    {
        int max = points.size();
        int x = Integer.MIN_VALUE;
        int y = Integer.MIN_VALUE;
        for(int z=0; z<max; z++)
        {
            Dimension d1 = (Dimension) points.elementAt(z);
            x = Math.max(x,d1.width);
            y = Math.max(y,d1.height);
        }//for ...
        return new Point(x,y);
    }//getMaxCorner


    /**
     * Like getMinCorner, but over the paint copy; resizePaintPoints uses it as the fixed edge.
     */
    public Point getMinPaintCorner()
    {
        int x = Integer.MAX_VALUE;
        int y = Integer.MAX_VALUE;
        int max = paintPoints.size();
        for(int z=0; z<max; z++)
        {
            Dimension d1 = (Dimension) paintPoints.elementAt(z);
            x = Math.min(x,d1.width);
            y = Math.min(y,d1.height);
        }//for ...
        return new Point(x,y);
    }//getMinPaintCorner


    /**
     * Like getMaxCorner, but over the paint copy; resizePaintPoints moves points on this edge by
     * the full offset.
     */
    public Point getMaxPaintCorner()
    {
        int max = paintPoints.size();
        int x = Integer.MIN_VALUE;
        int y = Integer.MIN_VALUE;
        for(int z=0; z<max; z++)
        {
            Dimension d1 = (Dimension) paintPoints.elementAt(z);
            x = Math.max(x,d1.width);
            y = Math.max(y,d1.height);
        }//for ...
        return new Point(x,y);
    }//getMaxPaintCorner

}//class XPolylineP
