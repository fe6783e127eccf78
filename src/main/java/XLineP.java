import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;

//-----------------------------------------------------------
//             class XLineP
//-----------------------------------------------------------
public class XLineP extends MPainter implements EPainter {
  //-----------------------------------------------------------
  public final static String NO_END = new String("LINE_NO_END");
  /**
   * Built with new String, so each is a distinct instance; an == test against an equal literal is
   * false.
   */
  public final static String LEFT_ARROW_END = new String("LINE_LEFTARROW_END");
  public final static String RIGHT_ARROW_END = new String("LINE_RIGHTARROW_END");
  public final static String BOTH_ARROW_END = new String("LINE_BOTHARROW_END");

  /**
   * Triangle vertices for the two arrow heads, refilled on each paint.
   */
  private int[] startArrowX = new int[3];
  private int[] startArrowY = new int[3];
  private int[] endArrowX = new int[3];
  private int[] endArrowY = new int[3];

  protected PainterState settings3 = new PainterState();

  protected Frame frame = null;

  public boolean endpointDragged = false;
  public boolean bodyDragged = false;
  public boolean firstPaint = true;
  /**
   * endX/endY is the line's end point. After each paint's snapping it sits on a corner of the box,
   * and the tail is the opposite corner.
   */
  public int endX = 0, endY = 0;
  private int tailX = 0, tailY = 0;
  /**
   * Box and end point from the previous paint, used to tell which end a drag moved.
   */
  private int lastX = 0, lastY = 0, lastW = 0, lastH = 0, lastEndX = 0, lastEndY = 0;

  //-----------------------------------------------------------
  //             loadFromIFormat
  //-----------------------------------------------------------
  @Override
  public void loadFromIFormat(DataInputStream dis) {
    Dimension d = new Dimension();
    try {
      super.loadFromIFormat(dis);
      settings3.controls = controls;
      settings3.entries = entries;
      settings3.settings = settings;
      TeqFileReader.readMultibytePair(dis, d);
      // Stored coordinates are scaled by Defines.defaultDisplayFactor and truncated to int.
      endX = (int) (d.width * Defines.defaultDisplayFactor);
      endY = (int) (d.height * Defines.defaultDisplayFactor);
    } catch (IOException e) {
      System.out.println("ERROR in methode XLineP.loadFromIFormat(): " + e.toString());
    }
    // Set even if reading failed, so the next paint reseeds the last* fields.
    this.firstPaint = true;
  }

  //-----------------------------------------------------------
  //             loadFrom
  //-----------------------------------------------------------
  @Override
  public void loadFrom(DataInputStream dis) {
    try {
      super.loadFrom(dis);
      settings3.controls = controls;
      settings3.entries = entries;
      settings3.settings = settings;
      endX = (int) (dis.readInt() * Defines.defaultDisplayFactor);
      endY = (int) (dis.readInt() * Defines.defaultDisplayFactor);
    } catch (IOException e) {
      System.out.println("ERROR in methode XLineP.loadFrom(): " + e.toString());
    }
    this.firstPaint = true;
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
    // π/180, for degrees to radians.
    double D2R = 0.017453292519943295;
    double phi = 30 * D2R; // angle d'un bord de la pointe de fleche (0 = sur l'axe de la fleche)

    super.configure(g, xp, yp, wp, hp, OutlineColor, InteriorColor, Selected, Control, c, borderWidth, style,
        drawingScaleFactor);
    int x = xp + xOffset;
    int y = yp + yOffset;
    int w = wp;
    // A width of 0 or 1 skips wOffset, so a vertical line stays vertical; the same holds for
    // height below.
    if (wp > 1)
      w += wOffset;
    int h = hp;
    if (hp > 1)
      h += hOffset;
    if (hidePainter || hidePainterGroup)
      return;

    if (firstPaint) {
      firstPaint = false;
      lastX = x;
      lastY = y;
      lastW = w;
      lastH = h;
      lastEndX = endX;
      lastEndY = endY;
      // Only the first paint after a load uses 20°; later paints keep 30°.
      phi = 20 * D2R; // angle d'un bord de la pointe de fleche (0 = sur l'axe de la fleche)
    }

    // Moving the whole box shifts the end point by the same delta: lastX = 10, lastEndX = 50 and x
    // = 15 give endX = 55.
    if (bodyDragged) {
      bodyDragged = false;
      endX = lastEndX + x - lastX;
      endY = lastEndY + y - lastY;
    }
    // The corner the end held before the resize decides its new edge. When both x tests match (a
    // zero-width box), the right-end branch runs last and wins.
    if (endpointDragged) {
      endpointDragged = false;
      if (lastEndX == lastX) {
        // On a travaille sur le bout gauche de la ligne
        if (lastX + lastW == x + w)
          endX = x; // bout droit encore inchange
        else if (x == lastX)
          endX = x; // bout droit encore inchange
        else
          endX = x + w; // bout droit deplace?
      }
      if (lastEndX == lastX + lastW) {
        // On a travaille sur le bout droit de la ligne
        if (lastX == x)
          endX = x + w; // bout gauche encore inchange
        else if (x + w == lastX + lastW)
          endX = x + w; // bout gauche encore inchange
        else
          endX = x; // bout gauche deplace?
      }
      if (lastEndY == lastY) {
        // On a travaille sur le bout haut de la ligne
        if (lastY + lastH == y + h)
          endY = y; // bout bas encore inchange
        else if (y == lastY)
          endY = y; // bout bas encore inchange
        else
          endY = y + h; // bout bas deplace?
      }
      if (lastEndY == lastY + lastH) {
        // On a travaille sur le bout bas de la ligne
        if (lastY == y)
          endY = y + h; // bout haut encore inchange
        else if (y + h == lastY + lastH)
          endY = y + h; // bout haut encore inchange
        else
          endY = y; // bout haut deplace?
      }
    }

    // Snap the end onto a vertical box edge, keeping the side it had last time; the same is done
    // for y below.
    if (endX != x && endX != x + w) {
      if (lastEndX == lastX)
        endX = x; // On a travaillé sur le bout gauche de la ligne. Le bout doit étre fixé à droite
      else
        endX = x + w; // On a travaillé sur le bout droit de la ligne. Le bout dot être fixé à gauche
    }
    if (endY != y && endY != y + h) {
      if (lastEndY == lastY)
        endY = y; // On a travaillé sur le bout haut de la ligne. Le bout doit étre fixé en bas
      else
        endY = y + h; // On a travaillé sur le bout bas de la ligne. Le bout dot être fixé en haut
    }

    // After the snapping exactly one branch matches, so the tail is always the diagonal corner.
    if (endX == x && endY == y) {
      // Point de départ en haut à gauche
      tailX = x + w;
      tailY = y + h;
    } else if (endX == x + w && endY == y) {
      // Point de départ en haut à droite
      tailX = x;
      tailY = y + h;
    } else if (endX == x + w && endY == y + h) {
      // Point de départ à droite en bas
      tailX = x;
      tailY = y;
    } else if (endX == x && endY == y + h) {
      // Point de départ en bas à gauche
      tailX = x + w;
      tailY = y;
    }
    // Recorded before the swap below, so last* describe the end as snapped, not as swapped.
    lastX = x;
    lastY = y;
    lastW = w;
    lastH = h;
    lastEndX = endX;
    lastEndY = endY;

    g.setColor(outlineColor);

    // Makes endX the leftmost point. The swap and the arrow offsets later write the endX/endY
    // fields themselves, so the next paint starts from these values and relies on the snapping
    // above.
    if (tailX < endX) {
      int temp = endX;
      endX = tailX;
      tailX = temp;
      temp = endY;
      endY = tailY;
      tailY = temp;
    }
    double angleFleche = 0;
    // Screen y grows downward, so 90° points down and 270° up; a zero-length line gets 270°.
    if (tailX == endX) {
      if (tailY > endY)
        angleFleche = 90 * D2R;
      else
        angleFleche = 270 * D2R;
    } else {
      double dy = tailY - endY;
      double dx = tailX - endX;
      // The swap guarantees tailX > endX here, so this yields 0.
      if (tailY == endY) {
        if (tailX > endX)
          angleFleche = 0;
        else
          angleFleche = 180 * D2R;
      } else
        angleFleche = Math.atan2(dy, dx);
    }

    if (lineEndType != 0) {
      startArrowX[0] = endX;
      // Arrow sides are 4 × max(outlineWidth, 4) long and never under 16 px; outlineWidth 6 gives
      // 24. The two sides open ±phi from the axis toward the tail.
      startArrowX[1] = endX + (int) (4 * Math.max(this.outlineWidth, 4) * Math.cos(angleFleche - phi));
      startArrowX[2] = endX + (int) (4 * Math.max(this.outlineWidth, 4) * Math.cos(angleFleche + phi));
      startArrowY[0] = endY;
      startArrowY[1] = endY + (int) (4 * Math.max(this.outlineWidth, 4) * Math.sin(angleFleche - phi));
      startArrowY[2] = endY + (int) (4 * Math.max(this.outlineWidth, 4) * Math.sin(angleFleche + phi));

      // Mirror image at the tail, with the sides opening back toward the end.
      endArrowX[0] = tailX;
      endArrowX[1] = tailX - (int) (4 * Math.max(this.outlineWidth, 4) * Math.cos(angleFleche + phi));
      endArrowX[2] = tailX - (int) (4 * Math.max(this.outlineWidth, 4) * Math.cos(angleFleche - phi));
      endArrowY[0] = tailY;
      endArrowY[1] = tailY - (int) (4 * Math.max(this.outlineWidth, 4) * Math.sin(angleFleche + phi));
      endArrowY[2] = tailY - (int) (4 * Math.max(this.outlineWidth, 4) * Math.sin(angleFleche - phi));
    }

    // 1 puts a head at the end point, 2 at the tail and 3 at both; other values draw none. The
    // shaft is pulled in by 3 × outlineWidth along the axis so a thick line does not poke past the
    // tip; outlineWidth 2 on a horizontal line moves endX by 6.
    switch (lineEndType) {
    case 1:
      g.fillPolygon(startArrowX, startArrowY, 3);
      g.drawPolygon(startArrowX, startArrowY, 3);
      endX += (int) (3 * this.outlineWidth * Math.cos(angleFleche));
      endY += (int) (3 * this.outlineWidth * Math.sin(angleFleche));
      break;
    case 2:
      g.drawPolygon(endArrowX, endArrowY, 3);
      g.fillPolygon(endArrowX, endArrowY, 3);
      tailX -= (int) (3 * this.outlineWidth * Math.cos(angleFleche));
      tailY -= (int) (3 * this.outlineWidth * Math.sin(angleFleche));
      break;
    case 3:
      g.fillPolygon(startArrowX, startArrowY, 3);
      g.fillPolygon(endArrowX, endArrowY, 3);
      g.drawPolygon(startArrowX, startArrowY, 3);
      g.drawPolygon(endArrowX, endArrowY, 3);
      endX += (int) (3 * this.outlineWidth * Math.cos(angleFleche));
      endY += (int) (3 * this.outlineWidth * Math.sin(angleFleche));
      tailX -= (int) (3 * this.outlineWidth * Math.cos(angleFleche));
      tailY -= (int) (3 * this.outlineWidth * Math.sin(angleFleche));
      break;
    default:
      break;
    }

    g.setColor(outlineColor);
    if (endX < tailX) {
      if (endY < tailY) {
        // Each call pulls the far point one pixel back toward the end point.
        Defines.drawArrowTip(g, endX, endY, tailX - 1, tailY - 1, outlineColor, style, this.outlineWidth);
      }
      if (endY > tailY) {
        Defines.drawArrowTip(g, endX, endY, tailX - 1, tailY + 1, outlineColor, style, this.outlineWidth);
      }
    }
    if (endX > tailX) {
      if (endY < tailY) {
        Defines.drawArrowTip(g, endX, endY, tailX + 1, tailY - 1, outlineColor, style, this.outlineWidth);
      }
      if (endY > tailY) {
        Defines.drawArrowTip(g, endX, endY, tailX + 1, tailY + 1, outlineColor, style, this.outlineWidth);
      }
    }

    if (hasOutlineOnCondition) {
      g.setColor(outlineColor);
      // w - 1 and h - 1 keep the rectangle inside the w × h box.
      if (h > 1 && w > 1)
        g.drawRect(x, y, w - 1, h - 1);
    }

  } // public void configure

}
