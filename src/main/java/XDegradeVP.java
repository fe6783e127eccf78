/*
 * Paints a two-color gradient in the painter's rectangle, from the interior color at the left or
 * top to the outline color at the right or bottom. Loading defers to MPainter and then fills
 * settings2 from the inherited controls, entries and settings. configure lets the superclass set
 * position, offsets, colors and flags. It then clips or rotates a private Graphics copy, fills the
 * background when asked, and draws a pixel image of the gradient. That image is rebuilt only when
 * the size, the direction or either color's RGB value differs from the cached fields, so those
 * fields must be updated together with it.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.IOException;

//-----------------------------------------------------------
//             class XDegradeVP
//-----------------------------------------------------------
public class XDegradeVP extends MPainter implements EPainter {
  //-----------------------------------------------------------
  Image image;
  /**
   * Pixel size the cached image was built for; compared with the current w and h on each paint.
   */
  int cachedWidth, cachedHeight;
  int cachedMode = 0;
  Color cachedStartColor;
  Color cachedEndColor;

  protected PainterState settings2 = new PainterState();

  protected Frame frame = null;

  //-----------------------------------------------------------
  //             loadFromIFormat
  //-----------------------------------------------------------
  @Override
  public void loadFromIFormat(DataInputStream dis) {
    try {
      super.loadFromIFormat(dis);
      // Runs only after the superclass has read the stream, so settings2 picks up the values just
      // loaded.
      settings2.controls = controls;
      settings2.entries = entries;
      settings2.settings = settings;
    } catch (Exception e) {
      System.out.println("ERROR in XDegradeVP.loadFromIFormat(): " + e.toString());
    }
  }

  //-----------------------------------------------------------
  //             loadFrom
  //-----------------------------------------------------------
  @Override
  public void loadFrom(DataInputStream dis) {
    try {
      super.loadFrom(dis);
      settings2.controls = controls;
      settings2.entries = entries;
      settings2.settings = settings;
    } catch (IOException e) {
      System.out.println("ERROR in methode XDegradeVP.loadFrom(): " + e.toString());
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
      // Offsets set by the superclass shift and resize the given rectangle, so w or h can end up
      // zero or negative.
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
        // The clip is used only when unrotated; Math.max keeps it at least one pixel wide and
        // high.
        r2d.setRect((double) x, (double) y, (double) Math.max(1, w), (double) Math.max(1, h));
        g2d.clip(r2d);
      }
      if (angleOffset != 0) {
        // The pivot defaults to the centre, a relative value moves it from the centre, and an
        // absolute value overrides both; for example x=10 and w=40 give 30, and relRotateCx=5
        // gives 35.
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
        // Java2D turns positive angles clockwise on screen, so negating makes angleOffset turn
        // counterclockwise.
        g2d.rotate(Math.toRadians(-angleOffset), rotX, rotY);
      }

      if (hasInteriorOnCondition) {
        g2d.setColor(interiorColor);
        if (innerFillRect) {
          g2d.fillRect(x + this.outlineWidth, y + this.outlineWidth, w - 2 * this.outlineWidth, h - 2 * this.outlineWidth);
        } else {
          g2d.fillRect(x, y, w, h);
        }
      }

      // Below two pixels the gradient and outline are skipped, which also keeps the divisions by w
      // and h away from zero.
      if (w < 2 || h < 2)
        return;
      if (image == null || paintHorizontal != cachedMode || w != cachedWidth || h != cachedHeight
          || cachedStartColor == null || (cachedStartColor.getRGB() != interiorColor.getRGB()) || cachedEndColor == null
          || (cachedEndColor.getRGB() != outlineColor.getRGB())) {
        int image[] = new int[w * h];
        // Channels are held in 16.16 fixed point so per-step increments keep their fractions. Red
        // from 0 to 255 over w=100 gives a step of 167116, and column 99 gets 16544484 >> 16 =
        // 252, one step short of the end color.
        int rs = (interiorColor.getRed()) << 16;
        int gs = (interiorColor.getGreen()) << 16;
        int bs = (interiorColor.getBlue()) << 16;
        int re = (outlineColor.getRed()) << 16;
        int ge = (outlineColor.getGreen()) << 16;
        int be = (outlineColor.getBlue()) << 16;
        if (paintHorizontal == 1) {
          // Transition horizontale
          int rd = (re - rs) / w;
          int gd = (ge - gs) / w;
          int bd = (be - bs) / w;
          for (int i = 0; i < w; i++) {
            // Dropping the 16 fraction bits gives the integer channel, packed as an opaque ARGB
            // pixel.
            image[i] = 0xFF000000 | ((rs >> 16) << 16) | ((gs >> 16) << 8) | (bs >> 16);
            rs += rd;
            gs += gd;
            bs += bd;
          }
          int offset = w;
          for (int i = 1; i < h; i++) {
            System.arraycopy(image, 0, image, offset, w);
            offset += w;
          }
        } else {
          // Transition verticale
          int rd = (re - rs) / h;
          int gd = (ge - gs) / h;
          int bd = (be - bs) / h;
          for (int i = 0; i < h; i++) {
            // Only the first pixel of each row is set here; the loop below copies it across the
            // row.
            image[i * w] = 0xFF000000 | ((rs >> 16) << 16) | ((gs >> 16) << 8) | (bs >> 16);
            rs += rd;
            gs += gd;
            bs += bd;
          }
          int offset = 0;
          for (int i = 0; i < h; i++) {
            int old = image[offset];
            for (int j = 1; j < w; j++) {
              image[j + offset] = old;
            }
            offset += w;
          }
        }
        this.image = c.createImage(new MemoryImageSource(w, h, image, 0, w));
        cachedWidth = w;
        cachedHeight = h;
        cachedStartColor = interiorColor;
        cachedEndColor = outlineColor;
        cachedMode = paintHorizontal;
      }

      g2d.drawImage(image, x, y, c);

      if (hasOutlineOnCondition) {
        g2d.setColor(outlineColor);
        g2d.drawRect(x, y, w, h);
      }
    } catch (Exception e) {
      System.out.println("Exception in XDegradeVP.paint() " + e.getMessage());
    }
  }
}
