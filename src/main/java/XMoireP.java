/*
 * Paints a moiré pattern: lines from the rectangle's centre to each pixel along its edges,
 * alternating between the interior and outline colors. Loading defers to MPainter and then fills
 * settings4 from the inherited controls, entries and settings. configure clips or rotates a
 * private Graphics copy, fills the background when asked, then draws an off-screen image. That
 * image and its Graphics are recreated only when the size changes. The pattern is redrawn into the
 * image only when it is new or either color's RGB value has changed.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.io.DataInputStream;
import java.io.IOException;

//-----------------------------------------------------------
//             class XMoireP
//-----------------------------------------------------------
public class XMoireP extends MPainter implements EPainter {
  //-----------------------------------------------------------
  protected PainterState settings4 = new PainterState();

  protected Frame frame = null;

  Image image;
  /**
   * Draws into image and is replaced together with it.
   */
  Graphics graphics;
  int cachedWidth, cachedHeight;
  /**
   * Colors of the last drawn pattern: 1 is the interior color, 2 the outline color.
   */
  Color cachedColor1, cachedColor2;

  //-----------------------------------------------------------
  //             loadFromIFormat
  //-----------------------------------------------------------
  @Override
  public void loadFromIFormat(DataInputStream dis) {
    try {
      super.loadFromIFormat(dis);
      // Set after the superclass has read the stream, so settings4 picks up the loaded values.
      settings4.controls = controls;
      settings4.entries = entries;
      settings4.settings = settings;
    } catch (Exception e) {
      System.out.println("ERROR in XMoireP.loadFromIFormat(): " + e.toString());
    }
  }

  //-----------------------------------------------------------
  //             loadFrom
  //-----------------------------------------------------------
  @Override
  public void loadFrom(DataInputStream dis) {
    try {
      super.loadFrom(dis);
      settings4.controls = controls;
      settings4.entries = entries;
      settings4.settings = settings;
    } catch (IOException e) {
      System.out.println("ERROR in XMoireP.loadFrom(): " + e.toString());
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
    try {
      super.configure(g, xp, yp, wp, hp, OutlineColor, InteriorColor, Selected, Control, c, borderWidth, style,
          drawingScaleFactor);
      int x = xp + xOffset;
      int y = yp + yOffset;
      int w = wp + wOffset;
      int h = hp + hOffset;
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
          // innerFillRect insets the fill by outlineWidth on each side; for example w=40 and
          // outlineWidth=2 fill 36 pixels starting at x+2.
          g2d.fillRect(x + this.outlineWidth, y + this.outlineWidth, w - 2 * this.outlineWidth, h - 2 * this.outlineWidth);
        } else {
          g2d.fillRect(x, y, w, h);
        }
      }

      // A new image starts blank, so this flag forces the pattern to be drawn even when the colors
      // are unchanged.
      boolean imageChanged = false;
      // This also keeps createImage from being asked for a zero or negative size.
      if (w < 2 || h < 2)
        return;
      if (image == null || w != cachedWidth || h != cachedHeight) {
        image = c.createImage(w, h);
        graphics = image.getGraphics();
        cachedWidth = w;
        cachedHeight = h;
        imageChanged = true;
      }

      if (imageChanged || cachedColor1 == null || cachedColor1.getRGB() != interiorColor.getRGB() || cachedColor2 == null
          || cachedColor2.getRGB() != outlineColor.getRGB()) {
        // Rays are drawn along the top edge from left to right, down the right edge, back along
        // the bottom and up the left side. For w=4 and h=3 the centre is (2,1) and 4+3+3+2=12
        // lines are drawn, with the color carrying over between loops.
        int xc = w / 2, yc = h / 2;
        Color current = interiorColor;
        for (int i = 0; i < w; i++) {
          graphics.setColor(current);
          graphics.drawLine(xc, yc, i, 0);
          // Toggles by identity against interiorColor.
          current = current == interiorColor ? outlineColor : interiorColor;
        }
        for (int i = 0; i < h; i++) {
          graphics.setColor(current);
          graphics.drawLine(xc, yc, w, i);
          current = current == interiorColor ? outlineColor : interiorColor;
        }
        for (int i = w - 1; i > 0; i--) {
          graphics.setColor(current);
          graphics.drawLine(xc, yc, i, h);
          current = current == interiorColor ? outlineColor : interiorColor;
        }
        for (int i = h - 1; i > 0; i--) {
          graphics.setColor(current);
          graphics.drawLine(xc, yc, 0, i);
          current = current == interiorColor ? outlineColor : interiorColor;
        }
        cachedColor1 = interiorColor;
        cachedColor2 = outlineColor;
      }
      g2d.drawImage(image, x, y, c);

      if (hasOutlineOnCondition) {
        g2d.setColor(outlineColor);
        // drawRect spans one pixel more than its size, so w-1 and h-1 keep the outline inside the
        // w by h area.
        g2d.drawRect(x, y, w - 1, h - 1);
      }
    } catch (Exception e) {
      // Errors are only printed, under the name paint.
      System.out.println("Exception in XMoireP.paint() " + e.getMessage());
    }
  }
}
