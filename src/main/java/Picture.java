/*
 * Loads a chart page from a file or URL and relays repaint, mouse and focus events to the painters
 * of its layers. The constructor reads the page through TeqFileReader, from a URL when running as
 * an applet and from the local file otherwise, and keeps the resulting ChartView. Mouse down picks
 * the first layer painter, scanning from the last layer, that claims the event and records it in
 * Defines.master.downPainter. Mouse up and drag forward to the painters recorded there, and mouse
 * up then clears them. activatePainters and deactivatePainters pass focus changes to every
 * EPainter layer.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.io.File;
import java.net.URL;
import java.util.Vector;

public class Picture
{
  protected Component component = null;
  protected Graphics graphics = null;
  protected File file = null;
  protected ChartView model = new ChartView();
  private TeqFileReader source = null;

  public Picture(Component component, File file) throws Exception
  {
    super();
    this.component = component;
    // AWT returns null here until the component is displayable; repaint fetches the graphics again
    // in that case.
    this.graphics = this.component.getGraphics();
    this.file = file;

    try
    {
      if (Defines.applet != null)
      {
        URL url = null;

        // Only the file name is used, not its directory: the URL is the protocol, two slashes, the
        // current page, a slash and the file name.
        if(Defines.spiderEditorSettings != null && Defines.currentPage != null && Defines.currentPage.length() > 0)
        {
            // build the URL from the editor's server and current page
            String pathName = Defines.spiderEditorSettings.protocol
                              + "//" + Defines.currentPage + "/"
                              + this.file.getName();

            url = new URL( pathName );
        }
        // otherwise resolve the file against the applet's document base
        if(url == null) url = new URL(Defines.applet.getDocumentBase(), this.file.getName());
        this.source = new TeqFileReader(url);
      }
      else
      {
        this.source = new TeqFileReader(file);
      }
    }
    catch (Exception e)
    {
      System.out.println(" error0 while parsing TeqFile in IPicture for file " + file.getName() + e.getMessage());
      // Rethrown so that a caller never receives a Picture without a model from the file.
      throw new Exception("Exception in IPicture constructor for file " + file.getName() + e.getMessage());
    }
    this.model = this.source.getModel();
    this.model.releaseAll();
  }


  public Picture(Component component, String fileName) throws Exception
  {
    this(component, new File(fileName));
  }

  public Component getComponent()
  {
    return this.component;
  }

  public File getFile()
  {
    return this.file;
  }

  public ChartView getModel()
  {
    return this.model;
  }

  public void setGraphics(Graphics graphics)
  {
    this.graphics = graphics;
    repaint();
  }

  public void repaint()
  {
    // Reset to 1 before every paint.
    ChartView.baseScale = 1;

    if (this.component != null)
    {
      if (this.graphics == null)
      {
        this.graphics = this.component.getGraphics();
      }
      this.model.paint(this.graphics, this.component);
    }

  }

  public int runtimeMouseDown(int x, int y)
  {
    int r = 0; //is EPainter consuming the mouse, 0 no 1=yes
    int precision = 0;
    int n = 0;

    try
    {
      if (Defines.master != null)
      {
        Defines.master.dragPainter = null;
        Defines.master.downPainter = null;
        Defines.master.selectedPainter = null;

        // Scanned from last to first, stopping as soon as a painter claims the event.
        Vector layersAtXY = model.layersAt(x, y); //Vector of PainterInfo
        Painter obj = null;

        if (!Defines.isModalForegroundSet())
        {
          // Every EPainter visited gets runtimeMouseDown2, even one that declines. EventP painters
          // are never asked to claim, so the scan continues past them, and the first claimant
          // becomes downPainter.
          for (int i = layersAtXY.size() - 1; (i >= 0) && (r <= 0); i--)
          {
            obj = ((PainterInfo) layersAtXY.elementAt(i)).getPainter();
            if (obj instanceof EPainter)
            {
              if (Defines.master != null)
              {
                if (!(obj instanceof EventP))
                {
                  r += ((EPainter) obj).hasValidConsumerMouseAction(); //do you want the mouse event?
                }

                ((EPainter) obj).runtimeMouseDown2(x, y);
                if (r > 0)
                {
                  if (!(((EPainter) obj) instanceof EventP))
                  {
                    Defines.master.downPainter = obj;
                  }
                }

              }
            }
          }
        }
        else
        {
          for (int i = layersAtXY.size() - 1; (i >= 0) && (r <= 0); i--)
          {
            final PainterInfo pi = (PainterInfo) layersAtXY.elementAt(i);

            // only layers with z-order 1 take the mouse here
            if (pi.zOrder == 1)
            {
              obj = pi.getPainter();
              if (obj instanceof EPainter)
              {
                if (Defines.master != null)
                {
                  if (!(obj instanceof EventP))
                  {
                    r += ((EPainter) obj).hasValidConsumerMouseAction(); //do you want the mouse event?
                  }
                  ((EPainter) obj).runtimeMouseDown2(x, y);
                  if (r > 0)
                  {
                    if (!(((EPainter) obj) instanceof EventP))
                    {
                      Defines.master.downPainter = obj;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      System.out.println("! Excetion in IPicture.runtimeMouseDown() " + e.getMessage());
    }
    return r;
  }

  public int runtimeMouseUp(int x, int y)
  {
    int r = 0;

    if (Defines.master != null)
    {
      try
      {
        if (Defines.master.downPainter != null)
        {
          final EPainter downPainterP = (EPainter) Defines.master.downPainter;
          // Only the down painter's result counts toward the return value; the drag painter's
          // result is ignored.
          r += downPainterP.runtimeMouseUp2(x, y);
        }

        if (Defines.master.dragPainter != null)
        {
          final EPainter dragPainterP = (EPainter) Defines.master.dragPainter;
          dragPainterP.runtimeMouseUp2(x, y);
        }
      }
      catch (Exception e)
      {
        System.out.println("! Excetion in IPicture.runtimeMouseUp() " + e.getMessage());
      }
      finally
      {
        // Cleared even after an exception, so the next press starts with no painters recorded.
        Defines.master.dragPainter = null;
        Defines.master.downPainter = null;
        Defines.master.selectedPainter = null;
      }
    }

    return r;
  }

  public int runtimeMouseDragged2(int x, int y)
  {
    int r = 0;
    if (Defines.master != null)
    {
      try
      {
        if (Defines.master.dragPainter != null)
        {
          r += ((EPainter) Defines.master.dragPainter).handleMouseDrag(x, y);
          // The applet repaints only when the drag painter reports a change.
          if (r > 0)
          {
             Defines.applet.repaint();
          }
        }
      }
      catch (Exception e)
      {
        System.out.println("! Excetion in runtimeMouseDragged() " + e.getMessage());
      }
    }
    return r;
  }


  public int activatePainters()
  {
    int r = 0;

    // Notifies the layers in index order; the return value is always 0.
    for (int i = 0; i < model.getLayers().size(); i++)
    {
      Painter p = model.getLayers().getLayer(i).getPainter();
      if (p instanceof EPainter)
      {
        ((EPainter) p).viewGainedFocus2();
      }
    }

    return r;
  }


  public int deactivatePainters()
  {
    int r = 0;
    // Notifies the layers in index order; the return value is always 0.
    for (int i = 0; i < model.getLayers().size(); i++)
    {
      Painter p = model.getLayers().getLayer(i).getPainter();
      if (p instanceof EPainter)
      {
        ((EPainter) p).viewLostFocus2();
      }
    }
    return r;
  }


}
