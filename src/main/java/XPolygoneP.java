/*
 * Paints a filled and/or outlined polygon from a list of contour points. Each point is a Dimension
 * whose width is x and height is y. Either loader reads the points from a stream after the
 * superclass has read its own data. configure then places the points at the painter position and
 * copies them into paintPoints. When Defines.applet is non-null, it also shifts and stretches that
 * copy by the offsets. It draws the result on a clipped or rotated copy of the Graphics and stores
 * the drawn outline in clickZone, which canHandleMouse uses for hit testing.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Rectangle2D;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
  Painter pour polygones definis par une liste de points de contour.
*/
public class XPolygoneP extends MPainter implements EPainter {
  /************************************************************/
  /***** ATTRIBUTS ********************************************/
  /************************************************************/
  protected PainterState    state = new PainterState();
  protected Frame           frame = null;

  /**
   * Source contour points. configure's call to translate rewrites these in place, so a shift made
   * in one call is kept for the next one.
   */
  private Vector            points = new Vector();
  /** Ensemble des points a utiliser pour painter l'enveloppe du objet. **/
  private Vector            paintPoints = new Vector();


  /**
   * Outline drawn by the last configure call that was not hidden. It stays null until then, so
   * canHandleMouse answers 0 before the first paint.
   */
  public Polygon            clickZone = null;


  /******************************************************************/
  /***** METHODES ***************************************************/
  /******************************************************************/


  /** Version I Format.
  */
  @Override
  public void loadFromIFormat(DataInputStream _iin) {
    int i       = 0;
    int iCount  = 0;

    try {
      super.loadFromIFormat(_iin);

      // These copies run after super.loadFromIFormat, so state points at whatever controls,
      // entries and settings the superclass load left behind.
      state.controls = controls;
      state.entries  = entries;
      state.settings = settings;

      // A fresh Vector means a second load replaces the previous list instead of appending to it,
      // and leaves any Vector passed to setPoints untouched.
      points = new Vector();

      // Read enumeration of points
      iCount = (int) TeqFileReader.readMultibyteValue(_iin);
      // If the stream fails partway, the loop stops. points keeps the pairs read so far and the
      // error is only printed.
      for (i=0; i<iCount; i++) {
        Dimension dimension = new Dimension();
        TeqFileReader.readMultibytePair(_iin, dimension);
        points.addElement(dimension);
      }
    }
    catch (IOException e) {
      System.out.println("ERROR in methode XPolygoneP.loadFromIFormat(): " + e.toString());
    }
  }


  @Override
  public void loadFrom(DataInputStream _in) {
    int i       = 0;
    int iCount  = 0;

    try {
      super.loadFrom(_in);

      state.controls = controls;
      state.entries  = entries;
      state.settings = settings;

      points = new Vector();

      // Read enumeration of points
      iCount = _in.readInt();
      // The count here is a plain int rather than the multibyte form above. A zero or negative
      // count leaves points empty.
      for (i=0; i<iCount; i++) {
        Dimension dimension = new Dimension();
        TeqFileReader.readPair(_in, dimension);
        points.addElement(dimension);
      }
    }
    catch (IOException e) {
      System.out.println("ERROR in methode XPolygoneP.loadFrom(): " + e.toString());
    }
  }


  /**
   * Stores the caller's Vector itself, so a later translate changes that same Vector's elements.
   */
  public void setPoints(Vector points) {
    this.points = points;
  }
  public Vector getPoints() {
    return points;
  }


  public void translate(int _iTransformX, int _iTransformY) {
    try {
      int i = 0;
      // Each element is replaced by a new Dimension rather than edited, so Dimension objects
      // shared elsewhere keep their values. For example, (10,20) moved by (5,-3) becomes (15,17).
      // A non-Dimension element throws, leaving only the earlier elements moved.
      int iCount = points.size();
      for (i=0; i<iCount; i++) {
        Dimension dimension = (Dimension) points.elementAt(i);
        int iNewValX = dimension.width + _iTransformX;
        int iNewValY = dimension.height + _iTransformY;
        points.setElementAt(new Dimension(iNewValX, iNewValY), i);
      }
    }
    catch (Exception e) {
      System.out.println("! Exception in XPolygoneP.translate(), "+e.getMessage());
    }
  }  // End of translate

  public void translateAndRegenerate(int _iTransformX, int _iTransformY) {
    try {
      // Rebuilds paintPoints from points plus the offset and never writes to points, so repeated
      // calls do not add up.
      paintPoints.removeAllElements();
      int i = 0;
      int iCount = points.size();
      for (i=0; i<iCount; i++) {
        Dimension dimension = (Dimension) points.elementAt(i);
        int iNewValX = dimension.width + _iTransformX;
        int iNewValY = dimension.height + _iTransformY;
        paintPoints.addElement(new Dimension(iNewValX, iNewValY));
      }
    }
    catch (Exception e) {
      System.out.println("! Exception in XPolygoneP.translateNRegeneratePaintPoints(), "+e.getMessage());
    }
  }  // End of translateAndRegenerate


  /* NOTE: Ceci est totalement improvise vu la difficulte
           d'intuiter ce que dois avoir l'utilisateur pour les
           points...
           Les formules sont issus de la projection d'une
           application lineaire definie comme:
            f(x) = x et f(xmax) = xmax+wOffset
  */
  public void resizePaintPoints(int _iTransformW, int _iTransformH) {
    try {
      int i = 0;
      int iCount = paintPoints.size();

      double dblXNew = 0;
      double dblYNew = 0;
      // The bounding box is taken once, before any point moves, so every point scales against the
      // original box. Example: xmin 0, xmax 100, width offset 50. A point at x=40 becomes 0 +
      // 40*(1 + 50/100.0) = 60, x=100 becomes 150, and x=0 stays put. The division is done in
      // double because the denominator is double.
      double dblXMin = getMinPaintCorner().x;
      double dblYMin = getMinPaintCorner().y;
      double dblXMax = getMaxPaintCorner().x;
      double dblYMax = getMaxPaintCorner().y;

      for (i=0; i<iCount; i++) {
        Dimension dimension = (Dimension) paintPoints.elementAt(i);
        double dblXOld = dimension.width;
        // The exact-match branches pin the minimum edge and move the maximum edge by the full
        // offset. If min equals max, every point takes the first branch, so the division below is
        // never reached.
        if (dimension.width == dblXMin) {
          dblXNew = dimension.width;
        }
        else if (dimension.width == dblXMax) {
          dblXNew = dimension.width + _iTransformW;
        }
        else {
          dblXNew = dblXMin + (dimension.width-dblXMin) * (1 + _iTransformW / (dblXMax-dblXMin));
        }

        double dblYOld = dimension.height;
        if (dimension.height == dblYMin) {
          dblYNew = dimension.height;
        }
        else if (dimension.height == dblYMax) {
          dblYNew = dimension.height + _iTransformH;
        }
        else {
          dblYNew = dblYMin + (dimension.height-dblYMin) * (1 + _iTransformH / (dblYMax-dblYMin));
        }

        // The casts truncate, so 60.9 becomes 60.
        paintPoints.setElementAt(new Dimension((int)dblXNew, (int)dblYNew), i);
      }
    }
    catch (Exception e) {
      System.out.println("! Exception in XPolygoneP.resizePaintPoints(), "+e.getMessage());
    }
  }  // End of resizePaintPoints


  /******************************************************************/
  /*** INTERFACE *MPainter ******************************************/
  /******************************************************************/
  /** Retourne l'index de la valeur par defaut de cet item dans la
      banque d'items du head "category".
  */
  @Override
  public int getBaseX() { return 0; }


  /** Retourne le nombre d'items par defauts que cette classe gere.
  */
  @Override
  public int getBaseY() { return 0; }


  /**
   * These offset getters and the check method below only forward to MPainter.
   */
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


  /******************************************************************/
  /*** INTERFACE EPainter *******************************************/
  /******************************************************************/

  // Pour indiquer a la dataform si le object represente l'objet que
  // l'utilisateur a voulu simuler a la souris.
  @Override
  public int canHandleMouse(int _iX, int _iY) {
    int iAnswer = 0;

    try {
      // Returns 1 when the point lies inside the last drawn outline, otherwise 0.
      if ((clickZone != null) && (clickZone.contains(_iX, _iY))) {
        iAnswer = 1;
      }
    }
    catch (Exception e) {
      System.out.println("ERROR in XPolygoneP.mouseClickInFormPaintersActivZone() "+e.getMessage());
    }

    return iAnswer;
  }


  /** Methode pour configurer le painter. Cette methode pourra etre surchargee
      si besoin est.
      Note: dans le cas present on a besoin d'un outline a part.
  */
  @Override
  public void configure(Graphics _g, int _iX, int _iY, int _iW, int _iH,
                        Color _oOutlineColor, Color _oInteriorColor, boolean _bOutlineOnly, boolean _bProMode,
                        Component _component,
                        int _iOutlineType,
                        int _iLineOutlineDiameter, int _iZPriority)
  {
    // The parent configure runs before the offsets, hide flags and angle fields below are read.
    super.configure(_g, _iX, _iY, _iW, _iH, _oOutlineColor, _oInteriorColor, _bOutlineOnly,
      _bProMode, _component, _iOutlineType, _iLineOutlineDiameter, _iZPriority);

    int iX = _iX + xOffset;
    int iY = _iY + yOffset;
    int iW = _iW + wOffset;
    int iH = _iH + hOffset;

    // A hidden painter returns before drawing and before clickZone is refreshed, so hit testing
    // keeps the previous outline.
    if (hidePainter || hidePainterGroup) return;

    // Translater les points se trouvant dans le vector
    if (Defines.applet == null) {
      // Example: a points minimum corner of (40,60) with iX,iY = (100,80) gives translate(60,20).
      // With no points, the corner is (MAX_VALUE, MAX_VALUE); translate then has nothing to move.
      int iEnclosingRectMinX = getMinCorner().x;
      int iEnclosingRectMinY = getMinCorner().y;

      // Si l'enclosing rectangle de points a paindre est different
      // des coordonnees du painter, on translate les points...
      if ((iEnclosingRectMinX != iX) || (iEnclosingRectMinY != iY)) {
        translate(iX - iEnclosingRectMinX, iY - iEnclosingRectMinY);
      }
    }


    // Faire un clip... Object dynamiquement cree
    Graphics2D g2 = (Graphics2D) _g.create();

    if (angleOffset == 0) {
      Rectangle2D clip = new Rectangle2D.Float();
      // The max with 1 keeps the clip at least one pixel wide and high when the size plus offset
      // is zero or negative.
      clip.setRect(iX, iY, Math.max(1, iW), Math.max(1, iH));
      g2.clip(clip);
    }

    if (angleOffset != 0) {
      // The pivot defaults to the box centre, and a relative offset adds to it. An absolute value
      // overrides both because it is checked last. Example: iX 10, iW 40 gives z 30, and
      // relRotateCx 5 makes it 35.
      int z = iX + iW / 2;
      int y = iY + iH / 2;

      if (relRotateCx != 0) {
        z = (int)(iX + relRotateCx + iW / 2);
      }
      if (hasAbsRotateCx) {
        z = (int)absRotateCx;
      }

      if (relRotateCy != 0) {
        y = (int)(iY + relRotateCy + iH / 2);
      }
      if (hasAbsRotateCy) {
        y = (int)absRotateCy;
      }

      g2.rotate(Math.toRadians(-angleOffset), z, y);
    }


    int i = 0;

    int iCount = points.size();
    // paintPoints is recopied from points on every call, so the offset and resize below always
    // start from the unshifted contour.
    paintPoints.removeAllElements();
    for (i=0; i<iCount; i++) {
      Dimension dimension = (Dimension) points.elementAt(i);
      paintPoints.addElement(new Dimension(dimension.width, dimension.height));
    }
    if (Defines.applet != null) {
      if ((xOffset != 0) || (yOffset != 0)) {
        translateAndRegenerate(xOffset, yOffset);
      }
      if ((wOffset != 0) || (hOffset != 0)) {
        resizePaintPoints(wOffset, hOffset);
      }
    }

    Polygon polygon = new Polygon();
    // The bound uses points.size() while reading paintPoints. Both hold the same number of
    // elements here, because every rebuild above walks points.
    for (i=0; i<points.size(); i++) {
      Dimension dimension = (Dimension) paintPoints.elementAt(i);
      polygon.addPoint(dimension.width, dimension.height);
    }

    Color clrFg = outlineColor;
    // This outline colour is replaced by the interior colour when a fill is drawn, and set again
    // before the outline.
    g2.setColor(clrFg);
    if (hasInteriorOnCondition) {
      Color clrBg = interiorColor;
      g2.setColor(clrBg);
      g2.fillPolygon(polygon);
    }

    if (hasOutlineOnCondition) {
      g2.setColor(outlineColor);
      Defines.paintPolygon(g2, iX, iY, iW, iH, outlineColor, polygon.npoints,
                    polygon.xpoints, polygon.ypoints, _iLineOutlineDiameter, outlineWidth);
    }

    if (clickZone == null) {
      clickZone = new Polygon();
    }
    // The same Polygon is reused and refilled with the unrotated coordinates, so hit testing
    // ignores angleOffset.
    if (clickZone != null) {
      clickZone.reset();
      for (i=0; i<polygon.npoints; i++) {
        clickZone.addPoint(polygon.xpoints[i], polygon.ypoints[i]);
      }
    }
  }  // End of configure()


  public Point getMinCorner() {
    // Takes the minimum of x and y separately, so the result may not be one of the vertices. An
    // empty list returns (MAX_VALUE, MAX_VALUE).
    Point PointMinCorner = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
    int i = 0;

    int iCount = points.size();
    for (i=0; i<iCount; i++) {
      Dimension dimension = (Dimension) points.elementAt(i);
      PointMinCorner.x = Math.min(PointMinCorner.x, dimension.width);
      PointMinCorner.y = Math.min(PointMinCorner.y, dimension.height);
    }
    return PointMinCorner;
  }  // End of getMinCorner()


  public Point getMaxCorner() {
    // Maximum of each coordinate over points. An empty list returns (MIN_VALUE, MIN_VALUE).
    Point PointMaxCorner = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
    int i = 0;

    int iCount = points.size();
    for (i=0; i<iCount; i++) {
      Dimension dimension = (Dimension) points.elementAt(i);
      PointMaxCorner.x = Math.max(PointMaxCorner.x, dimension.width);
      PointMaxCorner.y = Math.max(PointMaxCorner.y, dimension.height);
    }
    return PointMaxCorner;
  }  // End of getMaxCorner()


  public Point getMinPaintCorner() {
    // Same as getMinCorner, but over paintPoints. resizePaintPoints uses it as the fixed edge of
    // the stretch.
    Point PointMinCorner = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
    int i = 0;

    int iCount = paintPoints.size();
    for (i=0; i<iCount; i++) {
      Dimension dimension = (Dimension) paintPoints.elementAt(i);
      PointMinCorner.x = Math.min(PointMinCorner.x, dimension.width);
      PointMinCorner.y = Math.min(PointMinCorner.y, dimension.height);
    }
    return PointMinCorner;
  }  // End of getMinPaintCorner()


  public Point getMaxPaintCorner() {
    // Maximum over paintPoints. This is the edge that resizePaintPoints moves by the full offset.
    Point PointMaxCorner = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
    int i = 0;

    int iCount = paintPoints.size();
    for (i=0; i<iCount; i++) {
      Dimension dimension = (Dimension) paintPoints.elementAt(i);
      PointMaxCorner.x = Math.max(PointMaxCorner.x, dimension.width);
      PointMaxCorner.y = Math.max(PointMaxCorner.y, dimension.height);
    }
    return PointMaxCorner;
  }  // End of getMaxPaintCorner()


}  // End of class
