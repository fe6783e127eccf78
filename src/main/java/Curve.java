/*
 * Holds one chart curve as a list of MonPoint values, fills it by parsing a text row and draws it
 * as joined segments. load replaces the point list and reads each field as an x,y pair, with x
 * becoming the timestamp in milliseconds and y the value. paint maps each point into image
 * coordinates using the given offsets and scales. It joins consecutive points either directly or,
 * when binary is set, with a horizontal-then-vertical step. Points of SAIA timestamp type that
 * carry a bit state are drawn on the baseline by the point itself and are never joined by lines.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class Curve extends ChartElement
{
  public PointList points;
  public boolean interpolated;
  /**
   * Point count read from the row's leading number; it is stored only and does not limit parsing.
   */
  public int declaredCount;
  public boolean closed = false;
  /**
   * Selects step drawing in paint.
   */
  public boolean binary = false;


  public Curve()
  {
    this(new PointList(), new Region(0.0D, 0.0D, 0.0D, 0.0D), false);
  }


  public Curve(final PointList ptLst, final Region region, final boolean interpolated)
  {
    this.points = ptLst;
    this.region = region;
    this.interpolated = interpolated;
    closed = false;
    binary = false;
    // Fixed object type 1001 for curves.
    objectType = 1001;
  }


  /**
   * @return The points
   */
  public PointList getPoints()
  {
    return this.points;
  }


  /**
   * @return The number of points
   */
  public int getPointCount()
  {
    return this.points.size();
  }


  /**
   * Adds <code>point</code> to this <code>Curve</code>
   */
  public void addPoint(final MonPoint point)
  {
    this.points.add(point);
  }


  /**
   * Makes room for <code>count</code> points
   */
  public void reservePoints(final int count)
  {
    this.points.ensureCapacity(count);
  }


  /**
   * Removes the point at <code>index</code>
   */
  public void removePoint(final int index)
  {
    this.points.removePointAt(index);
  }


  @Override
  public int load(final String onerow)
  {
    // Fields split on tab, line breaks, form feed and semicolon; within a field, x and y split on
    // a comma. The return value is 1 plus length+1 for each point field, and stays 1 if the
    // leading count is not an integer. Example: "2;1,5;2,7" sets declaredCount 2, adds points
    // (1,5) and (2,7) and returns 9.
    int r = -1;
    int n = 0;
    int k = 0;
    try
    {
      if (Defines.debugEnabled)
      {
        System.out.println("> Curve.load()...");
      }
      String txt, txt2;
      final String groupList = "\t\n\r\f;";
      final String delim = ",";
      String str;

      // Earlier points are discarded, even if the row turns out to be empty.
      points = new PointList();
      float pntX, pntY;
      txt2 = onerow.substring(0);
      StringTokenizer st = new StringTokenizer(txt2, groupList);
      r += 2;
      if (st.hasMoreTokens())
      {
        str = st.nextToken();
        // A first field without a comma is the count. If it has a comma, the tokenizer restarts so
        // that field is read again as a point.
        if (str.indexOf( ( ',')) == -1)
        {
          // Normal case, first value is a number that indicates number of points
          str = str.trim();
          declaredCount = Integer.parseInt(str);
        }
        else
        {
          // Special case, there is no preceeding nbr
          st = new StringTokenizer(txt2, groupList);
        }
      }

      while (st.hasMoreTokens())
      {
        txt = st.nextToken();
        r += txt.length() + 1;
        txt = txt.trim();
        if (txt.equals(""))
        {
        }
        else
        {
          // k counts non-blank fields and n counts the ones parsed, so a bad pair is logged and
          // skipped without stopping the rest.
          ++k;
          try
          {
            final StringTokenizer stPoint = new StringTokenizer(txt, delim);
            str = stPoint.nextToken();
            str = str.trim();
            pntX = Float.valueOf(str).floatValue();
            str = stPoint.nextToken();
            str = str.trim();
            pntY = Float.valueOf(str).floatValue();

            // x is truncated to a long timestamp, so 12.9 becomes 12.
            final MonPoint pnt = new MonPoint(MasterTimeStamp.TYPE_UNSET, pntY, (long)pntX);
            points.addElement(pnt);
            ++n;
          }
          catch (Exception excPnt)
          {
            System.out.println("! Point at " + k + " failed, " + excPnt.getMessage());
          }
        }
      }
      if (Defines.debugEnabled )
      {
        System.out.println(this);
        System.out.println("> Number of points successfully parsed: " + n + " / " + k);
      }
    }
    catch (final Exception e)
    {
      System.out.println("! Curve.load() failed at point " + k + ", " + e.getMessage());
    }

    return r;
  }


  @Override
  public void paint(final Graphics g,
                     final double xScale,
                     final double yScale,
                     final int xImageOffset,
                     final int yImageOffset,
                     final double xMin,
                     final double yMin,
                     final double xMax,
                     final double yMax,
                     final Color c,
                     final int imageMaxX,
                     final int imageMaxY,
                     final int clipMinX,
                     final int clipMinY )
  {
    MonPoint pnt1, pnt2;
    double xAbsFrom, yAbsFrom, xAbs, yAbs;
    double xImageFrom, yImageFrom, xImage, yImage;
    boolean precededByBitState = false;

    try
    {
      // The color is set for the whole curve and restored at the end; an exception skips the
      // restore.
      if (points.size() > 0)
      {
        final Color savedColor = g.getColor();
        if (lineColor != null)
        {
          g.setColor(lineColor);
        }
        else
        {
          g.setColor(c); //using the editor curve color
        }

        pnt1 = (MonPoint) points.elementAt(0);
        xAbsFrom = (double) pnt1.getTimestampMs() - xMin;
        yAbsFrom = pnt1.value - yMin;
        // Screen y grows downward, so the value offset is subtracted. Example: xScale 0.01, xMin
        // 1000 and a timestamp of 3000 put the point 20 pixels right of xImageOffset.
        xImageFrom = xImageOffset + Math.round(xScale * xAbsFrom);
        yImageFrom = yImageOffset - Math.round(yScale * yAbsFrom);
        if (pnt1.timestamp.type == MasterTimeStamp.TYPE_SAIA)
        {
          if (pnt1.hasBitState())
          {
            precededByBitState = true;
            // Bit-state points sit on the baseline at yImageOffset.
            yImageFrom = yImageOffset;
            pnt1.paintStatePoint(g, (int) xImageFrom, (int) yImageFrom, c, imageMaxX, imageMaxY);
          }
        }
        for (int i = 1; i < points.size(); i++)
        {
          pnt2 = (MonPoint) points.elementAt(i);
          xAbs = ( (double) pnt2.getTimestampMs()) - xMin;
          yAbs = pnt2.value - yMin;
          xImage = xImageOffset + Math.round(xScale * xAbs);
          yImage = yImageOffset - Math.round(yScale * yAbs);
          if (pnt2.timestamp.type == MasterTimeStamp.TYPE_SAIA)
          {
            // bit state points are drawn on the axis and not joined by lines
            if (pnt2.hasBitState())
            {
              yImage = yImageOffset;
              pnt2.paintStatePoint(g, (int) xImage, (int) yImage, c, imageMaxX, imageMaxY);
            }
            else
            {
              // No line is drawn from a bit-state point to the next point.
              if (precededByBitState)
              {
              }
              else if (!binary)
              {
                Defines.drawLine(g, (int) xImageFrom, (int) yImageFrom, (int) xImage, (int) yImage, g.getColor(), imageMaxX, imageMaxY);
              }
              else
              {
                // Step form: run level at the previous y, then rise or fall at the new x.
                Defines.drawLine(g, (int) xImageFrom, (int) yImageFrom, (int) xImage, (int) yImageFrom, g.getColor(), imageMaxX, imageMaxY);
                Defines.drawLine(g, (int) xImage, (int) yImageFrom, (int) xImage, (int) yImage, g.getColor(), imageMaxX, imageMaxY);
              }
            }
          }
          else
          {
            if (precededByBitState)
            {
            }
            else if (!binary)
            {
              Defines.drawLine(g, (int) xImageFrom, (int) yImageFrom, (int) xImage, (int) yImage, g.getColor(), imageMaxX, imageMaxY);
            }
            else
            {
              Defines.drawLine(g, (int) xImageFrom, (int) yImageFrom, (int) xImage, (int) yImageFrom, g.getColor(), imageMaxX, imageMaxY);
              Defines.drawLine(g, (int) xImage, (int) yImageFrom, (int) xImage, (int) yImage, g.getColor(), imageMaxX, imageMaxY);
            }
          }
          // The flag is recomputed for each point, and the current point becomes the start of the
          // next segment, baseline y included.
          precededByBitState = false;
          if (pnt2.timestamp.type == MasterTimeStamp.TYPE_SAIA)
          {
            if (pnt2.hasBitState())
            {
              precededByBitState = true;
            }
          }
          xImageFrom = xImage;
          yImageFrom = yImage;
        }
        g.setColor(savedColor);
      }
    }
    catch (Exception e)
    {
      System.out.println("Exception in Curve paint() " + e.getMessage());
    }
  }


  @Override
  public String toString()
  {
    return getClass().getName() + " [" +declaredCount+"] "+" curveIsBinare = "+binary;
  }
}
