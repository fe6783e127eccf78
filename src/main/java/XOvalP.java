/*
 * Paints an ellipse in the painter's rectangle and keeps an Ellipse2D of the last painted bounds
 * for hit testing. Loading defers to MPainter and then fills settings5 from the inherited
 * controls, entries and settings. configure clips or rotates a private Graphics copy, fills the
 * oval, draws its border, and finally updates shape. canHandleMouse reads shape, so it answers 0
 * until configure has run past the hide check.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.io.DataInputStream;
import java.io.IOException;

//-----------------------------------------------------------
//             class XOvalP
//-----------------------------------------------------------
public class XOvalP extends MPainter implements EPainter {
  //-----------------------------------------------------------
  protected PainterState settings5 = new PainterState();

  protected Frame frame = null;

  /**
   * Stays null until the first visible configure, which sets it to the offset rectangle x, y, w,
   * h.
   */
  public Ellipse2D shape = null;

  //-----------------------------------------------------------
  //             loadFromIFormat
  //-----------------------------------------------------------
  @Override
  public void loadFromIFormat(DataInputStream dis) {
    try {
      super.loadFromIFormat(dis);
      // Set after the superclass has read the stream, so settings5 picks up the loaded values.
      settings5.controls = controls;
      settings5.entries = entries;
      settings5.settings = settings;
    } catch (IOException e) {
      System.out.println("ERROR in XOvalP.loadFromIFormat(): " + e.toString());
    }
  }

  //-----------------------------------------------------------
  //             loadFrom
  //-----------------------------------------------------------
  @Override
  public void loadFrom(DataInputStream dis) {
    try {
      super.loadFrom(dis);
      settings5.controls = controls;
      settings5.entries = entries;
      settings5.settings = settings;
    } catch (IOException e) {
      System.out.println("ERROR in methode XOvalP.loadFrom(): " + e.toString());
    }
  }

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

  //-----------------------------------------------------------
  //             configure
  //-----------------------------------------------------------
  @Override
  public void configure(Graphics g, int xp, int yp, int wp, int hp, Color OutlineColor, Color InteriorColor,
      boolean Selected, boolean Control, Component c, int borderWidth, int style, int drawingScaleFactor) {
    super.configure(g, xp, yp, wp, hp, OutlineColor, InteriorColor, Selected, Control, c, borderWidth, style,
        drawingScaleFactor);
    int x = xp + xOffset;
    int y = yp + yOffset;
    int w = wp + wOffset;
    int h = hp + hOffset;
    // A hidden painter leaves shape at its last bounds.
    if (hidePainter || hidePainterGroup)
      return;
    // Clip and rotation go on a copy so the caller's Graphics keeps its own state.
    Graphics2D g2d = (Graphics2D) g.create();

    if (angleOffset == 0) {
      Rectangle2D r2d = new Rectangle2D.Float();
      r2d.setRect((double) x, (double) y, (double) Math.max(1, w), (double) Math.max(1, h));
      g2d.clip(r2d);
    }

    if (angleOffset != 0) {
      // The pivot defaults to the centre; a relative value shifts it from there and an absolute
      // value overrides both.
      int rotX = x + w / 2;
      int rotY = y + h / 2;
      if (relRotateCx != 0) {
        rotX = (int) (x + relRotateCx + w / 2);
      }
      if (hasAbsRotateCx) {
        rotX = (int) absRotateCx;
      }
      if (relRotateCy != 0) {
        rotY = (int) (y + relRotateCy + h / 2);
      }
      if (hasAbsRotateCy) {
        rotY = (int) absRotateCy;
      }
      g2d.rotate(Math.toRadians(-angleOffset), rotX, rotY);
    }

    if (hasInteriorOnCondition) {
      g2d.setColor(interiorColor);
      if (innerFillRect) {
        // innerFillRect insets the oval by outlineWidth on each side; for example w=40 and
        // outlineWidth=2 give a 36-wide oval starting at x+2.
        g2d.fillOval(x + this.outlineWidth, y + this.outlineWidth, w - 2 * this.outlineWidth, h - 2 * this.outlineWidth);
      } else {
        g2d.fillOval(x, y, w, h);
      }
    }

    if (hasOutlineOnCondition) {
      // With style 0 and an interior, the border is a ring: the full oval in the outline color,
      // then the inset oval in the interior color on top. For example, w=40 and outlineWidth=3
      // leave a 3-pixel ring around a 34-wide interior.
      if (style == 0 && hasInteriorOnCondition) {
        g2d.setColor(outlineColor);
        g2d.fillOval(x, y, w, h);
        g2d.setColor(interiorColor);
        g2d.fillOval(x + this.outlineWidth, y + this.outlineWidth, w - 2 * this.outlineWidth, h - 2 * this.outlineWidth);
      } else {
        // Other cases pass the centre and radii; x=10, y=5, w=40, h=20 give centre (30,15) and
        // radii 20 and 10.
        Defines.drawOvalBorder(g2d, x + w / 2, y + h / 2, w / 2, h / 2, outlineColor, style, this.outlineWidth);
      }
    }

    // Created once, then resized in place on every paint, including the first.
    if (shape == null) {
      shape = new Ellipse2D.Double(x, y, w, h);
    }
    if (shape != null) {
      shape.setFrame(x, y, w, h);
    }
  }

  //-----------------------------------------------------------
  //             mouseClickInFormPaintersActivZone
  //-----------------------------------------------------------
  @Override
  public int canHandleMouse(int x, int y) {
    // 1 means the point lies inside shape, 0 otherwise or when shape is null.
    int retVal = 0;
    try {
      if (shape != null)
        if (shape.contains(x, y)) {
          retVal = 1;
        }
    } catch (Exception e1) {
      // Errors are printed and the result stays 0.
      System.out.println("ERROR in XOvalP.mouseClickInFormPaintersActivZone() " + e1.getMessage());
    }
    return retVal;
  }
}
