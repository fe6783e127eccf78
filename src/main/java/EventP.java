/*
 * Draws a grey outlined placeholder box labelled "EventP" when Defines.applet is null, and
 * otherwise runs its list of RuntimeMouseAction controls as a small event script. configure is the
 * paint entry point; with an applet present it calls doActions, which runs the repaint-event
 * entries and treats goTo entries as jumps within the list. viewGainedFocus2 and viewLostFocus2
 * run the entries bound to the matching focus event. The load methods point the shared state
 * object at the inherited controls, entries and settings. The action runners return without work
 * when Defines.busyFlag is false, and exceptions are printed rather than passed on.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;

public class EventP extends MPainter implements EPainter
{
  /**
   * Holds the same controls, entries and settings references as the inherited fields, but only
   * after one of the two load methods has run.
   */
  protected PainterState state;
  protected Frame frame;

  public EventP()
  {
    state = new PainterState();
    frame = null; 
    
  }
  
  /**
   * The base position is fixed at 0,0 whatever the model holds.
   */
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

  /**
   * This and the next three offset getters return the superclass value unchanged.
   */
  @Override
  public int getXOffset()
  {
    int value = 0;
    
    value = super.getXOffset();
    
    return value;
  }

  @Override
  public int getYOffset()
  {
    int value = 0;
    
    value = super.getYOffset();
  
    return value;
  }

  @Override
  public int getWOffset()
  {
    int value = 0;
    
    value = super.getWOffset();
    
    return value;
  }

  @Override
  public int getHOffset()
  {
    int value = 0;
    
    value = super.getHOffset();
    
    return value;
  }

  @Override
  public void checkPaintersPosNSizeOffsetRepaints()
  {
    super.checkPaintersPosNSizeOffsetRepaints();
  }
  
  @Override
  public void configure(Graphics g, int x, int y, int w, int h, 
                        Color color, Color color2, boolean enabled, 
                        boolean painterStatus, Component component, 
                        int xOffset, int yOffset, int yHeight2Offset)
  {
    // Assigned before the try, so the component is recorded even if drawing throws.
    this.component = component;
    Graphics gc = null;

    try                
    {
        
      if(Defines.applet == null)
      {
        
        // create translates the origin to the painter's corner and clips to w by h, so the
        // coordinates below are local; disposing this copy leaves the caller's g untouched.
        gc = g.create(x, y, w, h);
        
        
        gc.setColor(Color.black);      
        

        gc.setColor(Color.gray);        
       
        
        
        // drawRect covers width+1 pixels, so w-1 keeps the outline inside the clip: for w=100 it
        // spans columns 0 to 99.
        gc.drawRect(0, 0, w - 1, h - 1);      
        
       
        gc.drawString("EventP", 5 , 15);
        
       
        gc.dispose();
      } 
      else
      {
        // The return value is discarded; doActions always returns 0.
        int result = doActions();
      }
    }
  
    catch(Exception e)
    {
      System.out.println("Exception in EventP paint() " + 
                         e.getMessage());
     
    }
  }
  
  /**
   * Walks controls in list order, acting only on appletRepaintEvent entries; goTo entries may move
   * the index, and all other matching entries run via doTheAction2. Always returns 0.
   */
  public int doActions()
  {
    int result = 0;
    boolean disabled = false;
    
    try
    {
      
      if(Defines.busyFlag == false)
      {
        return result;
      }
      
      // Called before the check below, which reads disabledOnCondition and
      // disabledGroupOnCondition.
      isDisabledOnCondition();

      isDisabledGroupOnCondition();
      
      
      if(disabledOnCondition != true && disabledGroupOnCondition != true)
      {
        for(int i = 0; i < controls.getCount(); i++)
        {
          RuntimeMouseAction control = controls.get(i);
        
          if(control.eventName.equals(RuntimeMouseAction.appletRepaintEvent))
          {
            // While a modal foreground is set, only a painter whose model has zOrder 1 runs its
            // entries; any other painter skips every entry.
            if(Defines.isModalForegroundSet() == true)
            {
              if(getModel().zOrder == 1)
              {
                if(control.actionName.equals(RuntimeMouseAction.goToActionIndex))
                {
                  disabled = false;
                
                  ConditionLogic flow = control.flow;
                  // The jump is taken when there is no flow, its operator is UNDEFINED, or its
                  // condition is proved; otherwise the goTo does nothing and the next entry
                  // follows.
                  if(flow == null)
                  {
                    disabled = true;
                  }
                  else if(flow.operator.equals(ConditionLogic.UNDEFINED) == true)
                  {
                    disabled = true;
                  }
                  else if(flow.isConditionProoved() == true)
                  {
                    disabled = true;
                  }
                  
                  if(disabled == true)
                  {
                    // jump: the loop increment moves onto the target index
                    i = Integer.parseInt(control.source.getSourceValue2().trim());
                    
                    // A negative target is clamped to 0. After i-- the loop increment lands
                    // exactly on the target: source value "3" gives i=3, then 2, then 3, so entry
                    // 3 runs next. A non-numeric value throws NumberFormatException, which ends
                    // the whole pass.
                    if(i < 0)
                    {
                      i = 0;
                    }
                    
                    i--;
                    
                    continue;
                    
                  }
                }
                else
                {
                  int value = 
                    control.doTheAction2(this);
                }
              }
            }    
            else
            {     
              // Same jump handling as the modal branch, without the zOrder restriction.
              if(control.actionName.equals(RuntimeMouseAction.goToActionIndex))
              {
                disabled = false;
                
                ConditionLogic flow = control.flow;
                if(flow == null)
                {
                  disabled = true;
                }
                else if(flow.operator.equals(ConditionLogic.UNDEFINED) == true)
                {
                  disabled = true;
                }
                else if(flow.isConditionProoved() == true)
                {
                  disabled = true;
                }

                if(disabled == true)
                {
                  // jump: the loop increment moves onto the target index
                  i = Integer.parseInt(control.source.getSourceValue2().trim());
                
                  if(i < 0)
                  {
                    i = 0;
                  }
                  
                  i--;
                    
                  continue;
                }
              }
              else
              {
                int value = 
                  control.doTheAction2(this);
              }
            }
          }
        
        }                
      
      }
    }
    
    catch(Exception e)
    {
      // Any exception stops the remaining entries for this pass.
      System.out.println("Exception in EventP doAction() " + 
                         e.getMessage());
      
    }  
    return (result);
  }
  
  /**
   * After the superclass reads the stream, state is pointed at the loaded collections; errors are
   * printed here rather than rethrown.
   */
  @Override
  public void loadFromIFormat(DataInputStream dis) throws IOException
  {
    try
    {
      super.loadFromIFormat(dis);
      
      state.controls = controls;
      
      state.entries = entries;
      
      state.settings = settings;
    }
    catch(Exception e)
    {
      System.out.println("! Exception in Event.loadFromIFormat(), " + 
                         e.getMessage());
                         
    }
  }
  
  @Override
  public void loadFrom(DataInputStream dis) throws IOException
  {
    try
    {
      super.loadFrom(dis);
      
      state.controls = controls;
      
      state.entries = entries;
      
      state.settings = settings;
    }
    catch(Exception e)
    {
      System.out.println("! Exception in Event.loadFrom(), " + 
                         e.getMessage());
    
    }
  }
 
  /**
   * Refreshes state, then runs every viewGainedFocus entry in list order; goTo entries get no jump
   * handling here. Unlike doActions, this method does not call the disabled-condition checks
   * before reading their flags. Always returns 0.
   */
  @Override
  public int viewGainedFocus2()
  {
    int result = 0;
    int value = 0;
    
    super.refreshState(0, 0);  
    
    
    if(disabledOnCondition != true && disabledGroupOnCondition != true)
    {
      try
      {
        
        if(Defines.busyFlag == false)
        {
          return result;
        }
        

        for(int i = 0; i < controls.getCount(); i++)
        {
          RuntimeMouseAction control = controls.get(i);
          if(control.eventName.equals(RuntimeMouseAction.viewGainedFocus))
          {
            value = 
              control.doTheAction2(this);
          }
        }                 
      }
      
      catch(Exception e)
      {
         
        System.out.println("Exception in EventP viewGainedFocus() " + 
                           e.getMessage());
         
      }
    } 

    return result;
  }

  /**
   * Mirrors viewGainedFocus2 for viewLostFocus entries, with the same refresh, flag checks and
   * busyFlag early return.
   */
  @Override
  public int viewLostFocus2()
  {
    int result = 0;
    int value = 0;
  
    super.refreshState(0, 0);  
    
   
    if(disabledOnCondition != true && disabledGroupOnCondition != true)
    {
      try
      {                
        if(Defines.busyFlag == false)
        {
          return result;
        }
       
        for(int i = 0; i < controls.getCount(); i++)
        {
          RuntimeMouseAction control = controls.get(i);
        
          if(control.eventName.equals(RuntimeMouseAction.viewLostFocus))
          {
            value = 
              control.doTheAction2(this);
          }
        }                
      }
    
      catch(Exception e)
      {
      
        System.out.println("Exception in EventP viewLostFocus() " + 
                           e.getMessage());
      }
    }

    return result;
  }
  

}
