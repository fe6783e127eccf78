/*
 * Holds one configured runtime action and executes it against a painter. The action is made of an
 * event name, an action name, a SOURCE holder, a DESTINATION holder, a list of extra argument
 * holders and a condition. A caller fills it either through setActionName or by reading a stream:
 * loadFromIFormat reads variable-length codes and loadFrom reads single-byte codes. Both readers
 * decode the event and action codes to the string constants declared here, read the holders in a
 * fixed order and then read the condition. doTheAction2 evaluates the condition and dispatches on
 * the action name with equals; it returns 1 when the action ran or took one of its early exits,
 * and 0 otherwise.
 */
import java.applet.AudioClip;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

/**
* This Class contains the Action to be done
* by the runtime model.This Class also handles the logical
* Condition on this Action
*/

public class RuntimeMouseAction {
			
    public int defaultFormat=11;
    /**
     * Format number of the last stream read. loadFromIFormat stores the variable-length value with
     * its flag bits, while loadFrom stores the sign-extended first byte, so 0x81 gives -127. In
     * loadFrom it selects how the condition is read, and it stays 11 only if no loader has run.
     */
    public int formatVersion=11;
    /**
     * Starts equal to noAction and is replaced by setActionName. doTheAction2 dispatches on it
     * with equals, so a name that matches none of its branches makes the call return 0.
     */
    public java.lang.String actionName=new java.lang.String(noAction);
    /**
     * Starts equal to noEvent. doTheAction2 only compares it with mouseDownEvent, to decide
     * whether to record the pressed painter, so any other event runs the same action without that
     * bookkeeping.
     */
    public java.lang.String eventName=new java.lang.String(noEvent);
    /**
     * SOURCE holder: the value that most actions read or toggle. For writeOperationResult it holds
     * the operator token and for callExternClassAction a class name. The loaders may replace this
     * object with a twin of a shared page entry, so a reference taken before a load can go stale
     * afterwards.
     */
    public InfoSourceNDestination source=new InfoSourceNDestination();
    /**
     * DESTINATION holder written by most actions. For writeSourceToDest its valueType chooses
     * between copying, jumping to a teq page, calling a CGI and opening a URL; in the URL case its
     * own value is the target window name.
     */
    public InfoSourceNDestination destination=new InfoSourceNDestination();
    /**
     * Extra argument holders read by index: the operands of writeOperationResult, the off/on pair
     * of toggleSourceValue, and the arguments handed to an extern action class.
     */
    public InfoSourceList actionInfos=new InfoSourceList();
    /**
     * Condition guarding the action. doTheAction2 treats a null flow, or an operator equal to
     * UNDEFINED, as always true.
     */
    public ConditionLogic flow=new ConditionLogic();

    /**
     * The no-arg constructor replaces this with a one-element list holding noAction, while the
     * two-argument constructor keeps this initial empty vector.
     */
    public Vector actionNames=new Vector();
    /**
     * The no-arg constructor replaces this with the four selectable event names, while the
     * two-argument constructor keeps it empty.
     */
    public Vector eventNames=new Vector();

    /**
     * Created on the first fieldDownload and reused by later ones.
     */
    private FileDialog openDialog;
    /**
     * Created on the first getLocalFileName. That branch clears the dialog's directory and file
     * after each successful selection.
     */
    private FileDialog localFileDialog;
    
    /**
     * Action names. setActionName and doTheAction2 match them with equals, while the loaders
     * assign these very objects to their local name, which is what lets their == tests on the five
     * additive and removal actions succeed. Each constant is a distinct String created with new,
     * so a literal with the same text is equal to it but not identical.
     */
    public static final java.lang.String noAction=new java.lang.String("NO ACTION");
    public static final java.lang.String paintSource=new java.lang.String("PAINT A SOURCE");
    public static final java.lang.String writeSourceToDest=new java.lang.String("WRITE A SOURCE IN A DESTINATION");
    public static final java.lang.String popUpDialog=new java.lang.String("POP UP A DIALOG");
    public static final java.lang.String popUpTouchDialog=new java.lang.String("POP UP A TOUCH DIALOG");
    public static final java.lang.String fieldDownload=new java.lang.String("FIELD DOWNLOAD");
    public static final java.lang.String writeSelectedIndex=new java.lang.String("WRITE SELECTED INDEX IN DESTINATION");
    public static final java.lang.String writeSelectedItem=new java.lang.String("WRITE SELECTED ITEM IN DESTINATION");
    public static final java.lang.String popUpSelectList=new java.lang.String("POP UP A SELECT LIST");
    public static final java.lang.String appendSourceToDest=new java.lang.String("APPEND A SOURCE IN A DESTINATION");
    public static final java.lang.String writeActiveColItem=new java.lang.String("WRITE ACTIVE COL's SELECTED ITEM IN DESTINATION");
    public static final java.lang.String doBeep=new java.lang.String("DO BEEP");
    public static final java.lang.String checkValueToMin=new java.lang.String("CHECK TYPED VALUE TO MIN");
    public static final java.lang.String checkValueToMax=new java.lang.String("CHECK TYPED VALUE TO MAX");
    public static final java.lang.String incrementDest=new java.lang.String("INCREMENT DEST WITH SOURCE");
    public static final java.lang.String disableActionsOnCondition=new java.lang.String("DISABLE ACTIONS ON CONDITION");
    public static final java.lang.String addSourceToDest=new java.lang.String("ADD SOURCE TO DESTINATION");
    public static final java.lang.String removeSourceFromDest=new java.lang.String("REMOVE SOURCE FROM DESTINATION");
    public static final java.lang.String removeLineFromDest=new java.lang.String("REMOVE LINE FROM DESTINATION");
    public static final java.lang.String toggleSourceValue=new java.lang.String("TOGGLE SOURCE VALUE");
    public static final java.lang.String disableGroupActions=new java.lang.String("DISABLE GROUP ACTIONS ON CONDITION");
    public static final java.lang.String writeOperationResult=new java.lang.String("WRITE OPERATION RESULT IN DESTINATION");
    public static final java.lang.String writeSourceToLocalFile=new java.lang.String("WRITE SOURCE TO LOCAL FILE");
    public static final java.lang.String appendSourceToLocalFile=new java.lang.String("APPEND SOURCE TO LOCAL FILE");
    public static final java.lang.String getLocalFileName=new java.lang.String("GET LOCAL FILE NAME IN DESTINATION");
    public static final java.lang.String popUpTeqSource=new java.lang.String("POP UP TEQ SOURCE");
    public static final java.lang.String goToActionIndex=new java.lang.String("GO TO ACTION'S INDEX FROM SOURCE");
    public static final java.lang.String callExternClassAction=new java.lang.String("CALL EXTERN CLASS ACTION");
    public static final java.lang.String popUpTeqSourceRelative=new java.lang.String("POP UP TEQ SOURCE RELATIVE");
    public static final java.lang.String popUpKeypadSource=new java.lang.String("POP UP KEYPAD SOURCE");
    public static final java.lang.String popUpKeypadSourceRelative=new java.lang.String("POP UP KEYPAD SOURCE RELATIVE");
    public static final java.lang.String closePopUpTeq=new java.lang.String("CLOSE POP UP TEQ");
    public static final java.lang.String getPainterOrgX=new java.lang.String("GET PAINTER ORG X IN DEST");
    public static final java.lang.String getPainterOrgY=new java.lang.String("GET PAINTER ORG Y IN DEST");
    public static final java.lang.String getPainterOrgW=new java.lang.String("GET PAINTER ORG W IN DEST");
    public static final java.lang.String getPainterOrgH=new java.lang.String("GET PAINTER ORG H IN DEST");   
    public static final java.lang.String endPlcActionsList=new java.lang.String("END PLC ACTIONS LIST");
    public static final java.lang.String inheritFormat=new java.lang.String("INHERIT FORMAT FROM SRC2DEST");
    public static final java.lang.String registerDragEvent=new java.lang.String("REGISTER DRAG EVENT");
    public static final java.lang.String callJavascript=new java.lang.String("CALL JAVASCRIPT");
    public static final java.lang.String doSleep=new java.lang.String("DO SLEEP");
    public static final java.lang.String doPpoUpdate=new java.lang.String("DO PPO UPDATE");
    public static final java.lang.String setFocus=new java.lang.String("SET FOCUS");
    public static final java.lang.String pointsObject=new java.lang.String("POINTS OBJECT");
    public static final java.lang.String closeMsgbox=new java.lang.String("CLOSE MSGBOX");
    public static final java.lang.String nopAction=new java.lang.String("NOP ACTION");
    /**
     * Event names. The loaders map stream codes 1 to 6 onto mouseUpEvent, appletRepaintEvent,
     * noEvent, viewGainedFocus, viewLostFocus and appletInit; every other code gives
     * mouseDownEvent.
     */
    public static final java.lang.String mouseDownEvent=new java.lang.String("MOUSE DOWN EVENT");
    public static final java.lang.String mouseUpEvent=new java.lang.String("MOUSE UP EVENT");
    public static final java.lang.String appletRepaintEvent=new java.lang.String("APPLET REPAINT EVENT");
    public static final java.lang.String noEvent=new java.lang.String("NO EVENT");
    public static final java.lang.String viewGainedFocus=new java.lang.String("VIEW GAINED FOCUS");
    public static final java.lang.String viewLostFocus=new java.lang.String("VIEW LOST FOCUS");
    public static final java.lang.String appletInit=new java.lang.String("APPLET INIT");
    public static final java.lang.String broadcastedAction=new java.lang.String("BROADCASTED ACTION");
    public static final java.lang.String consumedAction=new java.lang.String("CONSUMED ACTION");
    /**
     * Operator tokens for writeOperationResult, compared with the untrimmed SOURCE value by
     * equals, so they are case sensitive and a surrounding space prevents a match. The symbols +,
     * -, * and / work on decimals; ADD, SUB, MULT, DIV, % and the bit operators work on truncated
     * ints.
     */
    public static final java.lang.String plusOp=new java.lang.String("+");
    public static final java.lang.String minusOp=new java.lang.String("-");
    public static final java.lang.String multiplyOp=new java.lang.String("*");
    public static final java.lang.String divideOp=new java.lang.String("/");
    public static final java.lang.String moduloOp=new java.lang.String("%");
    public static final java.lang.String multInt=new java.lang.String("MULT");
    public static final java.lang.String divInt=new java.lang.String("DIV");
    public static final java.lang.String addInt=new java.lang.String("ADD");
    public static final java.lang.String subInt=new java.lang.String("SUB");
    public static final java.lang.String utsToText=new java.lang.String("UTS2TXT");
    public static final java.lang.String textToUts=new java.lang.String("TXT2UTS");
    public static final java.lang.String andOp=new java.lang.String("AND");
    public static final java.lang.String orOp=new java.lang.String("OR");
    public static final java.lang.String notOp=new java.lang.String("NOT");
    public static final java.lang.String xorOp=new java.lang.String("XOR");
    public static final java.lang.String leftShiftOp=new java.lang.String("LSL");
    public static final java.lang.String unsignedRightShiftOp=new java.lang.String("LSR");
    public static final java.lang.String rightShiftOp=new java.lang.String("ASR");
    public static final java.lang.String strLen=new java.lang.String("STRLEN");
    public static final java.lang.String getCharToStr=new java.lang.String("GETCHAR2STR");
    public static final java.lang.String getCharToInt=new java.lang.String("GETCHAR2INT");
    public static final java.lang.String cosOp=new java.lang.String("COS");
    public static final java.lang.String sinOp=new java.lang.String("SIN");
    public static final java.lang.String acosOp=new java.lang.String("ACOS");
    public static final java.lang.String asinOp=new java.lang.String("ASIN");
    public static final java.lang.String sha256Op=new java.lang.String("SHA256");
    public static final java.lang.String base64EncOp=new java.lang.String("BASE64ENC");
    public static final java.lang.String base64HexEncOp=new java.lang.String("BASE64HENC");

	/**
	* Constructor
	*/
	public RuntimeMouseAction()
	{
          // Marks the destination holder as a DESTINATION of ppo type. The field initialisers have
          // already created the holders, so these statements only set their roles.
          destination.direction="DESTINATION";
          destination.valueType=InfoSourceNDestination.ppoType;
          // Replaces the field-initialiser vectors with lists of the selectable names: one action
          // (noAction) and four events.
          actionNames=new Vector();
          actionNames.addElement(noAction);
          eventNames=new Vector();
          eventNames.addElement(noEvent);
          eventNames.addElement(mouseDownEvent);
          eventNames.addElement(mouseUpEvent);
          eventNames.addElement(appletRepaintEvent);
    }
          
    /**
     * This calls super() and not this(), so the no-arg constructor body is skipped. The
     * destination therefore gets neither the DESTINATION direction nor the ppo type here, and the
     * name vectors stay empty. setActionName creates no holders either, because every holder is
     * already non-null.
     */
    public RuntimeMouseAction(java.lang.String pActionName, java.lang.String pEventName)
    {
      super();
      setActionName(pActionName);
      // Stored as given, without mapping to an event constant; doTheAction2 only checks whether it
      // equals mouseDownEvent.
      eventName=pEventName;
    }

    
    /* Setting  to the proper  onbject for the specific action name */
    public void setActionName(java.lang.String pActionName)
    {
    // Maps the given text to the matching constant object. It also recreates any holder the action
    // uses if that field was set to null, giving a recreated destination the DESTINATION
    // direction. Names that match no branch, such as noAction, checkValueToMin, checkValueToMax
    // and the two disable names, are stored as passed. A null argument throws NullPointerException
    // at the first equals.
    if(pActionName.equals(popUpDialog))
    {
      actionName=popUpDialog;
    }
    else if(pActionName.equals(popUpTouchDialog))
    {
      actionName=popUpTouchDialog;
    }    
    else if(pActionName.equals(doBeep))
    {
      actionName=doBeep;
    }    
    else  if(pActionName.equals(paintSource))
    {
            actionName=paintSource;
           // The field initialisers already create every holder, so these null guards only act
           // after a caller has set a field to null. setActionName never clears a holder that the
           // new action does not need.
           if(source==null)source=new InfoSourceNDestination();
    }
    else if(pActionName.equals(popUpSelectList))
    {
      actionName=popUpSelectList;
      if(actionInfos==null)actionInfos=new InfoSourceList();
    }
    else if(pActionName.equals(writeSelectedIndex))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= writeSelectedIndex;
    }
    else if(pActionName.equals(writeSelectedItem))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= writeSelectedItem;
    }
    else if(pActionName.equals(fieldDownload))
    {
        actionName= fieldDownload;
    }
    else if(pActionName.equals(writeSourceToDest))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= writeSourceToDest;
    }
    else if(pActionName.equals(addSourceToDest))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            actionName= addSourceToDest;
    }
    else if(pActionName.equals(removeSourceFromDest))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            actionName= removeSourceFromDest;
    }
    else if(pActionName.equals(removeLineFromDest))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            actionName= removeLineFromDest;
    }
    else if(pActionName.equals(incrementDest))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            actionName= incrementDest;
    }
    else if(pActionName.equals(appendSourceToDest))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            actionName= appendSourceToDest;
    }
    else if(pActionName.equals(writeActiveColItem))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            actionName= writeActiveColItem;
    }
    else if(pActionName.equals(toggleSourceValue))
    {
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= toggleSourceValue;
    }
    else if(pActionName.equals(writeOperationResult))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= writeOperationResult;
    }
    else if(pActionName.equals(writeSourceToLocalFile))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            actionName= writeSourceToLocalFile;
    }
    else if(pActionName.equals(appendSourceToLocalFile))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            actionName= appendSourceToLocalFile;
    }
    else if(pActionName.equals(getLocalFileName))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            actionName= getLocalFileName;
    }
    else if(pActionName.equals(goToActionIndex))
    {
            if(source==null)source=new InfoSourceNDestination();
            actionName= goToActionIndex;
    }
    else if(pActionName.equals(popUpTeqSource))
    {
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= popUpTeqSource;
    }
    else if(pActionName.equals(callExternClassAction))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= callExternClassAction;
    }    
    else if(pActionName.equals(popUpTeqSourceRelative))
    {
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= popUpTeqSourceRelative;
    }    
    else if(pActionName.equals(popUpKeypadSource))
    {
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= popUpKeypadSource;
    }    
    else if(pActionName.equals(popUpKeypadSourceRelative))
    {
            if(source==null)source=new InfoSourceNDestination(); 
            if(actionInfos==null)actionInfos=new InfoSourceList();  
            actionName= popUpKeypadSourceRelative;
    }    
    else if(pActionName.equals(closePopUpTeq))
    {
            actionName= closePopUpTeq;
    }    
    else if(pActionName.equals(getPainterOrgX))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            actionName= getPainterOrgX;
    }    
    else if(pActionName.equals(getPainterOrgY))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            actionName= getPainterOrgY;
    }    
    else if(pActionName.equals(getPainterOrgW))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            actionName= getPainterOrgW;
    }    
    else if(pActionName.equals(getPainterOrgH))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            actionName= getPainterOrgH;
    }    
    else if(pActionName.equals(endPlcActionsList))
    {
            actionName= endPlcActionsList;
    }    
    else if(pActionName.equals(inheritFormat))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= inheritFormat;
    }    
    else if(pActionName.equals(registerDragEvent))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= registerDragEvent;
    }       
    else if(pActionName.equals(callJavascript))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= callJavascript;
    }       
    else if(pActionName.equals(doSleep))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= doSleep;
    }       
    else if(pActionName.equals(doPpoUpdate))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= doPpoUpdate;
    }       
    else if(pActionName.equals(setFocus))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= setFocus;
    }    
    else if(pActionName.equals(pointsObject))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= pointsObject;
    }           
    else if(pActionName.equals(closeMsgbox))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= closeMsgbox;
    }           
    else if(pActionName.equals(nopAction))
    {
            if(destination==null){destination=new InfoSourceNDestination();
            destination.direction="DESTINATION";
            }
            if(source==null)source=new InfoSourceNDestination();
            if(actionInfos==null)actionInfos=new InfoSourceList();
            actionName= nopAction;
    }           
    else actionName=pActionName;
    }  

   /**
     * This Method loads the content of this class
     * from the given binary file
     *
     * @param a_stream java.io.DataInputStream  
     */
    public void loadFromIFormat(java.io.DataInputStream a_stream)
	{
          int l_secondFlow= -1;
          int l_thirdFlow= -1;
          // Defaults used when a code is unknown: any event code other than 1 to 6, including 0,
          // keeps mouseDownEvent, and an action code of 0 or below keeps noAction.
          java.lang.String eventname = new java.lang.String(mouseDownEvent);
          java.lang.String actionname = new java.lang.String(noAction);
          try
          {
            // Fields must be read in the order they were written: format number, optional extra
            // parameters, event code, action code, destination, source, argument list and
            // condition. The format number is read as a variable-length value and kept whole, flag
            // bits included.
            formatVersion = (int) TeqFileReader.readMultibyteValue(a_stream);
            // When all bits of defaultBitFlag64 are set in the format number, the extra parameters
            // that follow it are skipped before the event code is read.
            if((formatVersion & Defines.defaultBitFlag64) == Defines.defaultBitFlag64){
                  TeqFileReader.skipExtraParameters(a_stream);
            }
            // Example: a code of 4 gives viewGainedFocus, while 7 or 0 fall through and keep
            // mouseDownEvent.
            int l_eventName = (int) TeqFileReader.readMultibyteValue(a_stream);
           
            if(l_eventName== 1) eventname=mouseUpEvent;
            else if(l_eventName== 2) eventname=appletRepaintEvent;
            else if(l_eventName== 3) eventname=noEvent;
            else if(l_eventName== 4) eventname=viewGainedFocus;
            else if(l_eventName== 5) eventname=viewLostFocus;
            else if(l_eventName== 6) eventname=appletInit;
          eventName=eventname;

            // Codes 1 to 45 select a constant; for example, 21 selects writeOperationResult and 45
            // selects nopAction.
            int l_actionName = (int) TeqFileReader.readMultibyteValue(a_stream);
            
            if(l_actionName==1) actionname=paintSource;
            else if(l_actionName==2) actionname=writeSourceToDest;
            else if(l_actionName==3) actionname=popUpDialog;
            else if(l_actionName==4) actionname=popUpTouchDialog;			
            else if(l_actionName==5) actionname=fieldDownload;			
            else if(l_actionName==6) actionname= writeSelectedIndex;
            else if(l_actionName==7) actionname= writeSelectedItem;
            else if(l_actionName==8) actionname= popUpSelectList;
            else if(l_actionName==9) actionname= appendSourceToDest;
            else if(l_actionName==10) actionname= writeActiveColItem;
            else if(l_actionName==11) actionname= doBeep;
            else if(l_actionName==12) actionname= checkValueToMin;
            else if(l_actionName==13) actionname= checkValueToMax;
            else if(l_actionName==14) actionname= incrementDest;
            else if(l_actionName==15) actionname= disableActionsOnCondition;
            else if(l_actionName==16) actionname= addSourceToDest;
            else if(l_actionName==17) actionname= removeSourceFromDest;
            else if(l_actionName==18) actionname= removeLineFromDest;
            else if(l_actionName==19) actionname= toggleSourceValue;
            else if(l_actionName==20) actionname= disableGroupActions;
            else if(l_actionName==21) actionname= writeOperationResult;
            else if(l_actionName==22) actionname= writeSourceToLocalFile;
            else if(l_actionName==23) actionname= appendSourceToLocalFile;
            else if(l_actionName==24) actionname= getLocalFileName;
            else if(l_actionName==25) actionname= popUpTeqSource;
            else if(l_actionName==26) actionname= goToActionIndex;
            else if(l_actionName==27) actionname= callExternClassAction;
            else if(l_actionName==28) actionname= popUpTeqSourceRelative;
            else if(l_actionName==29) actionname= popUpKeypadSource;
            else if(l_actionName==30) actionname= popUpKeypadSourceRelative;
            else if(l_actionName==31) actionname= closePopUpTeq;
            else if(l_actionName==32) actionname= getPainterOrgX;
            else if(l_actionName==33) actionname= getPainterOrgY;
            else if(l_actionName==34) actionname= getPainterOrgW;
            else if(l_actionName==35) actionname= getPainterOrgH;
            else if(l_actionName==36) actionname= endPlcActionsList;
            else if(l_actionName==37) actionname= inheritFormat;
            else if(l_actionName==38) actionname= registerDragEvent;
            else if(l_actionName==39) actionname= callJavascript;
            else if(l_actionName==40) actionname= doSleep;
            else if(l_actionName==41) actionname= doPpoUpdate;
            else if(l_actionName==42) actionname= setFocus;
            else if(l_actionName==43) actionname= pointsObject;
            else if(l_actionName==44) actionname= closeMsgbox;
            else if(l_actionName==45) actionname= nopAction;
          else if(l_actionName>0)
          {
            // Codes above 45 are kept as their decimal text, so 50 becomes "50", which
            // setActionName then stores unchanged.
            actionname = Integer.toString(l_actionName);
          }

            // Stores the decoded name in actionName, and lets setActionName recreate null holders,
            // before any holder is read from the stream.
            setActionName(actionname);

            // The destination direction is set before the destination holder reads itself. It
            // becomes SOURCE for the five additive and removal actions, whose branches in
            // doTheAction2 read the destination's current value. The == tests work because
            // actionname holds the very constant assigned in the chain above.
            destination.direction="DESTINATION";
            if(	(actionname==incrementDest)||
                (actionname==addSourceToDest)||
                (actionname==appendSourceToDest)||
                (actionname==removeSourceFromDest)||
                (actionname==removeLineFromDest))destination.direction="SOURCE";

            destination.loadFromIFormat(a_stream);
            // The source direction is forced to SOURCE only after the source has loaded,
            // overriding whatever the stream set.
            source.loadFromIFormat(a_stream);
            source.direction="SOURCE";
			actionInfos.loadFromIFormat(a_stream);	
            // When a page table exists, ppo-typed holders are tied to a page-wide entry keyed by
            // their value. The first holder seen for a key registers an extended copy whose alias
            // equals the value. Every holder, first or not, is then replaced by a twin of that
            // entry onto which this holder's own fields are copied.
            if(Defines.pageHashtable!=null)
            {
              if(destination.valueType.equals(InfoSourceNDestination.ppoType)||
                  destination.valueType.equals(InfoSourceNDestination.passwordPpoType))
              {
                  // Example: if two actions both target ppo value X, the first to load registers
                  // the entry for X, and each of them then receives its own twin of that entry.
                  if(!(Defines.pageHashtable.containsKey(destination.value)))
                  {
                      InfoSourceNDestinationExtended l_extInfoSrc=new InfoSourceNDestinationExtended();
                      destination.copyTo((InfoSourceNDestination)l_extInfoSrc);
                      l_extInfoSrc.alias=l_extInfoSrc.value;
                      Defines.pageHashtable.put((Object)l_extInfoSrc.value,(Object)l_extInfoSrc);
                  }
                  // After the registration above this lookup normally succeeds, so the field ends
                  // up as a twin carrying this holder's contents. The cast requires the stored
                  // entry to be an InfoSourceNDestinationExtended; otherwise a ClassCastException
                  // ends the load in the catch below.
                  if(Defines.pageHashtable.containsKey(destination.value))
                  {
                      InfoSourceNDestinationExtended l_extInfoSrc =(InfoSourceNDestinationExtended)Defines.pageHashtable.get((Object)destination.value);
                      l_extInfoSrc=(InfoSourceNDestinationExtended)l_extInfoSrc.twin();
                      destination.copyTo((InfoSourceNDestination)l_extInfoSrc);
                      destination=l_extInfoSrc;
                  }
              }
              if(source.valueType.equals(InfoSourceNDestination.ppoType)||
                  source.valueType.equals(InfoSourceNDestination.passwordPpoType))
              {
                  if(!(Defines.pageHashtable.containsKey((Object) source.value)))
                  {
                      InfoSourceNDestinationExtended l_extInfoSrc=new InfoSourceNDestinationExtended();
                      source.copyTo((InfoSourceNDestination)l_extInfoSrc);
                      l_extInfoSrc.alias=l_extInfoSrc.value;
                      Defines.pageHashtable.put((Object)l_extInfoSrc.value,(Object)l_extInfoSrc);
                  }
                  if(Defines.pageHashtable.containsKey((Object) source.value))
                  {
                      InfoSourceNDestinationExtended l_extInfoSrc =(InfoSourceNDestinationExtended)Defines.pageHashtable.get((Object)source.value);
                      l_extInfoSrc=(InfoSourceNDestinationExtended)l_extInfoSrc.twin();
                      source.copyTo((InfoSourceNDestination)l_extInfoSrc);
                      source=l_extInfoSrc;
                  }
              }
            }
            // The condition is read last. If an earlier read throws, flow is not read and keeps
            // its previous state.
            flow.loadFromIFormat(a_stream);
          }
          catch(Exception ioe)
          {
            // Failures are only printed and the caller gets no error. The object keeps whatever
            // fields were set before the exception.
            System.out.println("Exception in RuntimeMouseAction loadFromIFormat "+ioe.getMessage());
          }            
    }
    /**
	 * This Method loads the content of this class
     * from the given file
     * by using the given  java.io.DataInputStream
	 */
	public void loadFrom(java.io.DataInputStream a_stream)
	{
          // Uses the same decoding as loadFromIFormat, but every number is a single signed byte,
          // so codes from 128 to 255 read as negative. Such event codes give mouseDownEvent and
          // such action codes keep noAction.
          java.lang.String eventname = new java.lang.String(mouseDownEvent);
          java.lang.String actionname = new java.lang.String(noAction);
          try
          {
            // The first byte is the format number, sign-extended. It later chooses how the
            // condition is stored: 1 means a single bare condition, 2 or more a full condition
            // logic.
            byte l_formatType = a_stream.readByte();
            final Byte l_tmpValue = new Byte(l_formatType);
            formatVersion = l_tmpValue.intValue();

            byte l_eventName = a_stream.readByte();
           
            if(l_eventName== 1) eventname=mouseUpEvent;
            else if(l_eventName== 2) eventname=appletRepaintEvent;
            else if(l_eventName== 3) eventname=noEvent;
            else if(l_eventName== 4) eventname=viewGainedFocus;
            else if(l_eventName== 5) eventname=viewLostFocus;
            else if(l_eventName== 6) eventname=appletInit;
          eventName=eventname;

            byte l_actionName = a_stream.readByte();
            
            if(l_actionName==1) actionname=paintSource;
            else if(l_actionName==2) actionname=writeSourceToDest;
            else if(l_actionName==3) actionname=popUpDialog;
            else if(l_actionName==4) actionname=popUpTouchDialog;			
            else if(l_actionName==5) actionname=fieldDownload;			
            else if(l_actionName==6) actionname= writeSelectedIndex;
            else if(l_actionName==7) actionname= writeSelectedItem;
            else if(l_actionName==8) actionname= popUpSelectList;
            else if(l_actionName==9) actionname= appendSourceToDest;
            else if(l_actionName==10) actionname= writeActiveColItem;
            else if(l_actionName==11) actionname= doBeep;
            else if(l_actionName==12) actionname= checkValueToMin;
            else if(l_actionName==13) actionname= checkValueToMax;
            else if(l_actionName==14) actionname= incrementDest;
            else if(l_actionName==15) actionname= disableActionsOnCondition;
            else if(l_actionName==16) actionname= addSourceToDest;
            else if(l_actionName==17) actionname= removeSourceFromDest;
            else if(l_actionName==18) actionname= removeLineFromDest;
            else if(l_actionName==19) actionname= toggleSourceValue;
            else if(l_actionName==20) actionname= disableGroupActions;
            else if(l_actionName==21) actionname= writeOperationResult;
            else if(l_actionName==22) actionname= writeSourceToLocalFile;
            else if(l_actionName==23) actionname= appendSourceToLocalFile;
            else if(l_actionName==24) actionname= getLocalFileName;
            else if(l_actionName==25) actionname= popUpTeqSource;
            else if(l_actionName==26) actionname= goToActionIndex;
            else if(l_actionName==27) actionname= callExternClassAction;
            else if(l_actionName==28) actionname= popUpTeqSourceRelative;
            else if(l_actionName==29) actionname= popUpKeypadSource;
            else if(l_actionName==30) actionname= popUpKeypadSourceRelative;
            else if(l_actionName==31) actionname= closePopUpTeq;
            else if(l_actionName==32) actionname= getPainterOrgX;
            else if(l_actionName==33) actionname= getPainterOrgY;
            else if(l_actionName==34) actionname= getPainterOrgW;
            else if(l_actionName==35) actionname= getPainterOrgH;
            else if(l_actionName==36) actionname= endPlcActionsList;
            else if(l_actionName==37) actionname= inheritFormat;
            else if(l_actionName==38) actionname= registerDragEvent;
            else if(l_actionName==39) actionname= callJavascript;
            else if(l_actionName==40) actionname= doSleep;
            else if(l_actionName==41) actionname= doPpoUpdate;
            else if(l_actionName==42) actionname= setFocus;
            else if(l_actionName==43) actionname= pointsObject;
            else if(l_actionName==44) actionname= closeMsgbox;
            else if(l_actionName==45) actionname= nopAction;
          else if(l_actionName>0)
          {
            // Byte codes 46 to 127 become their decimal text; for example, 46 becomes "46".
            actionname = Integer.toString(l_actionName);
          }

            setActionName(actionname);

            // Same direction rule as in loadFromIFormat: set before the destination reads itself,
            // and SOURCE for the five additive and removal actions.
            destination.direction="DESTINATION";
            if(	(actionname==incrementDest)||
                (actionname==addSourceToDest)||
                (actionname==appendSourceToDest)||
                (actionname==removeSourceFromDest)||
                (actionname==removeLineFromDest))destination.direction="SOURCE";

            // Holders are read in the same order as in loadFromIFormat, through their own loadFrom
            // readers.
            destination.loadFrom(a_stream);
            source.loadFrom(a_stream);
            source.direction="SOURCE";
			actionInfos.loadFrom(a_stream);	
            // older files may name the teq file without its extension
            if(Defines.teqFormatVersion<102L &&
                actionName.equals(writeSourceToDest) && destination.valueType.equals(InfoSourceNDestination.teqIndexType) &&
                source.valueType.equals(InfoSourceNDestination.stringType) && !source.value.toLowerCase().endsWith(".teq")
              )
            {
                // Applies only to writeSourceToDest jumps whose source is a plain string, and
                // tests the global Defines.teqFormatVersion rather than this action's format
                // number. The lower-case test keeps "MAIN.TEQ" unchanged, while "main" becomes
                // "main.teq".
                source.value+=".teq";
            }
            // Same page-table sharing of ppo-typed holders as in loadFromIFormat: register on
            // first sight, then replace each holder with a twin of the shared entry.
            if(Defines.pageHashtable!=null)
            {
              if(destination.valueType.equals(InfoSourceNDestination.ppoType)||
                  destination.valueType.equals(InfoSourceNDestination.passwordPpoType))
              {
                  if(!(Defines.pageHashtable.containsKey(destination.value)))
                  {
                      InfoSourceNDestinationExtended l_extInfoSrc=new InfoSourceNDestinationExtended();
                      destination.copyTo((InfoSourceNDestination)l_extInfoSrc);
                      l_extInfoSrc.alias=l_extInfoSrc.value;
                      Defines.pageHashtable.put((Object)l_extInfoSrc.value,(Object)l_extInfoSrc);
                  }
                  if(Defines.pageHashtable.containsKey(destination.value))
                  {
                      InfoSourceNDestinationExtended l_extInfoSrc =(InfoSourceNDestinationExtended)Defines.pageHashtable.get((Object)destination.value);
                      l_extInfoSrc=(InfoSourceNDestinationExtended)l_extInfoSrc.twin();
                      destination.copyTo((InfoSourceNDestination)l_extInfoSrc);
                      destination=l_extInfoSrc;
                  }
              }
              if(source.valueType.equals(InfoSourceNDestination.ppoType)||
                  source.valueType.equals(InfoSourceNDestination.passwordPpoType))
              {
                  if(!(Defines.pageHashtable.containsKey((Object) source.value)))
                  {
                      InfoSourceNDestinationExtended l_extInfoSrc=new InfoSourceNDestinationExtended();
                      source.copyTo((InfoSourceNDestination)l_extInfoSrc);
                      l_extInfoSrc.alias=l_extInfoSrc.value;
                      Defines.pageHashtable.put((Object)l_extInfoSrc.value,(Object)l_extInfoSrc);
                  }
                  if(Defines.pageHashtable.containsKey((Object) source.value))
                  {
                      InfoSourceNDestinationExtended l_extInfoSrc =(InfoSourceNDestinationExtended)Defines.pageHashtable.get((Object)source.value);
                      l_extInfoSrc=(InfoSourceNDestinationExtended)l_extInfoSrc.twin();
                      source.copyTo((InfoSourceNDestination)l_extInfoSrc);
                      source=l_extInfoSrc;
                  }
              }
            }
           
            // Format 1 stored one bare condition. It is wrapped as a ConditionLogic with operator
            // ONE, the condition as first expression and an empty second expression, so
            // doTheAction2 evaluates every format the same way.
            if(formatVersion==1)
            {
              final Condition condition01 = new Condition();
              condition01.loadFrom4(a_stream);
              flow.operator=ConditionLogic.ONE;
              flow.firstExpr=new ExpressionCondition();
              flow.firstExpr.type=ExpressionCondition.CONDITION;
              flow.firstExpr.condition=condition01;
              flow.secondExpr=new ExpressionCondition();
            }
            else if(formatVersion >= 2)
            {              
              // From format 2 on, the whole condition logic follows in the stream. A format of 0
              // or a negative byte reads no condition and leaves flow unchanged.
              flow.loadFrom(a_stream);
            }
          }
          catch(Exception ioe)
          {
            System.out.println("Exception in RuntimeMouseAction loadFrom "+ioe.getMessage());
          }            
    }

	/**
	 *This Function handles the mouseAction if
     *the Condition Logic is true.
     *This Function contains the action that will be done.
     *This Function return 1 when the action was done and 0
     *when the action was not done 
	 *
	 */
	public int doTheAction2(MPainter painter)
	{
      // Records whether the action counts as performed. Most branches set it once the condition
      // passes, and the last statement turns it into the 1 or 0 result. Exceptions escaping a
      // branch are caught at the end, so the result still reflects how far the branch got.
      boolean l_doIt=false;
      try
      {
          // Both flags are always set together by the same test, so they act as one gate. It is
          // true when there is no condition, when the operator equals UNDEFINED, or when
          // isConditionProoved succeeds.
          boolean l_firstFlowOk=false;
          boolean l_secondFlowOk=false;
          
          if(flow==null)
          {
            l_firstFlowOk=true;
            l_secondFlowOk=true;
          }
          else if(flow.operator.equals(ConditionLogic.UNDEFINED))
          {
            l_firstFlowOk=true;
            l_secondFlowOk=true;
          }
          else
          {
            // The condition is evaluated on every call before the action name is examined,
            // including names that have no branch below.
            if(flow.isConditionProoved())
            {
              l_firstFlowOk=true;
              l_secondFlowOk=true;
            }
          }
          // Dispatch is a chain of equals tests on actionName. Names with no branch, such as
          // paintSource or popUpDialog, fall through and give 0.
          if(actionName.equals(fieldDownload) )
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					// Each branch records the painter as the last pressed one only for a
					// mouse-down event, only when a master exists, and only after the condition
					// has passed.
					Defines.master.lastPressedPainter = painter;
				}
              l_doIt=true;
              java.io.InputStream tmpBuffIn=null;
                java.io.BufferedOutputStream tmpBuffOut=null;
                int nr=0;
                try
                {
                  // The dialog is built once and reused. Its owner is Defines.secondaryFrame.
                  if(openDialog==null) 
                  {
                    openDialog = new FileDialog(Defines.secondaryFrame, "Open file",FileDialog.LOAD);
                    openDialog.setTitle("Open");
                  }
                  // FileDialog is modal, so this call waits until the user chooses a file or
                  // cancels.
                  openDialog.setVisible(true); 
                  String tmp1 = openDialog.getDirectory();
                  String tmp2 = openDialog.getFile();
                    // A null file name means the dialog was cancelled. The method returns 1
                    // although nothing was sent, and because this return sits inside the try, the
                    // finally block below still runs and repaints the applet.
                    if(tmp2 == null)
                    {
                        return 1;
                    }

                    if(Defines.debugEnabled)
                    {
                        System.out.println("RuntimeMouseAction.DOWNLOADSOURCE POST");
                    }
                    // Joins directory and file, adding a separator only when the directory lacks a
                    // trailing one. Where the separator is '/', both "/tmp/" and "/tmp" with
                    // "a.csv" give "/tmp/a.csv".
                    String dir;
                    if(tmp1.endsWith(java.io.File.separator))
                    {
                        dir = tmp1+tmp2;
                    }
                    else
                    {
                        dir = tmp1+java.io.File.separator+tmp2;
                    }

                    java.lang.String path=dir; 
                     
                    if(Defines.debugEnabled)
                    { 
                        System.out.println("RuntimeMouseAction.DOWNLOADSOURCE The selected file is: "+path) ;
                    }
                  // The local file is opened before any network work, so a missing file throws
                  // here and is reported by the outer catch before any connection is opened.
                  tmpBuffIn = new java.io.FileInputStream(path);  
                  if(tmpBuffIn==null)
                  {
                    System.out.println("Error in RuntimeMouseAction DOWNLOADFIELD the FileInputStream is null");
                    return 1;
                  }
                  // Uploading happens only inside an applet; without one, the file is opened and
                  // closed again and nothing is sent.
                  if(Defines.applet!=null)
                  {
                      java.net.URL  url=null;
                      if(Defines.spiderEditorSettings!=null&&Defines.currentPage!=null&&Defines.currentPage.length()>0)
                      {
                          String tmp=Defines.spiderEditorSettings.protocol+"//"+Defines.currentPage+"/"+tmp2;
                          url=new java.net.URL(tmp);
                      }
                      if(url==null)url =new java.net.URL(Defines.applet.getDocumentBase(),tmp2); 
                      if(Defines.debugEnabled)
                      {
                        System.out.println(" RuntimeMouseAction DOWNLOADFIELD The output url is   : "+url);
                      }
                      java.net.URLConnection l_connection=null;
                      SpiderPostConnection spiderConnection=null;
                      try
                      {
                            // The file is posted as the request body with caching off and a form
                            // content type. The body is written and its stream closed before
                            // connect and receiveMessage are called.
                            spiderConnection=new SpiderPostConnection();
                            if(spiderConnection!=null)
                            {
                                l_connection       = spiderConnection.openConnection(url);
                                if(l_connection!=null)
                                {
                                    try
                                    {
                                        l_connection.setUseCaches(false);
                                    }
                                    catch(Exception ex)
                                    {
                                        System.out.println("RuntimeMouseAction.DOWNLOADSOURCE for "+tmp2+" Exception during set url connection caching to false "+ex.getMessage());
                                    }             
                                    l_connection.setRequestProperty("Content-Type"  ,"application/x-www-form-urlencoded"  );
                                    tmpBuffOut=new java.io.BufferedOutputStream(l_connection.getOutputStream());
                                    if(tmpBuffOut!=null)
                                    {
                                        // Copies one byte per read call through the buffered
                                        // stream until read returns -1 at end of file.
                                        while((nr=tmpBuffIn.read())!= -1)
                                        {
                                            tmpBuffOut.write(nr);
                                            ++nr;
                                        }
                                        tmpBuffOut.flush();
                                        tmpBuffOut.close();
                                        tmpBuffOut= null;
                                        l_connection.connect();
                                        spiderConnection.receiveMessage(l_connection);
                                    }
                                    spiderConnection.closeConnection(l_connection);
                                    l_connection=null;
                                }
                            }
                       }
                       catch(Exception e)
                       {
                            System.out.println("! Exception in RuntimeMouseAction .DOWNLOADFIELD"+e.getMessage());
                       }
                       finally
                       {
                            // Inner finally: closes the output stream and the connection if an
                            // exception left them open. Errors while closing are ignored.
                            if(tmpBuffOut!=null)
                            {
                                try
                                {
                                    tmpBuffOut.close();
                                    tmpBuffOut=null;
                                }
                                catch(Exception e)
                                {
                                }
                            }
                            if(spiderConnection!=null&&l_connection!=null)
                            {
                                try
                                {
                                    spiderConnection.closeConnection(l_connection);
                                    l_connection=null;
                                }
                                catch(Exception e)
                                {
                                }
                            }
                       }    
                  }
                }
                catch(Exception exp)
                {
                  System.out.println(" ! Exception in RuntimeMouseAction .DOWNLOADFIELD  "+exp.getMessage());
                }
                finally
                {
                    // Outer finally: releases the input file on every path that opened it,
                    // including exceptions during the upload, then repaints the applet.
                    if(tmpBuffIn!=null)
                    {
                        try
                        {
                            tmpBuffIn.close();
                            tmpBuffIn=null;
                        }
                        catch(java.io.IOException ioe)
                        {
                            System.out.println(" ! Exception in RuntimeMouseAction doTheAction().DOWNLOADFIELD while releasing is ressources  "+ioe.getMessage());
                        }
                    }
                    if(tmpBuffOut!=null)
                    {
                        try
                        {
                            tmpBuffOut.close();
                            tmpBuffOut=null;
                        }
                        catch(java.io.IOException ioe)
                        {
                            System.out.println(" ! Exception in RuntimeMouseAction .DOWNLOADFIELD while releasing out ressources  "+ioe.getMessage());
                        }
                    }
                    Defines.applet.repaint();
                }
            }
          }
          else if(actionName.equals(doBeep))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
              l_doIt=true;
                try
                {
                    // Uses the default toolkit when no applet is present, otherwise the applet's
                    // own toolkit.
                    if(Defines.applet==null)
                    {
                        Toolkit.getDefaultToolkit().beep();
                    }
                    else if(Defines.applet!=null)
                    {
                        Defines.applet.getToolkit().beep();
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("Exception in RuntimeMouseAction.DOBEEP"+peError.getMessage());
                }
            }
          }
          else if(actionName.equals(nopAction))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
              // Only marks the action as done and records the pressed painter; this branch changes
              // nothing else.
              l_doIt=true;
            }
          }
          else if(actionName.equals(popUpTeqSource))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
              l_doIt=true;
                try
                {
                    if(Defines.applet!=null)
                    {
                        System.out.println("RuntimeMouseAction.POPUPTEQJUMPSRC to be implemented later for SRC : "+source.getSourceValue2());
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("Exception in RuntimeMouseAction.POPUPTEQJUMPSRC"+peError.getMessage());
                }
            }
          }
          else if(actionName.equals(popUpTeqSourceRelative))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
              l_doIt=true;
                try
                {
                    if(Defines.applet!=null)
                    {
                        System.out.println("RuntimeMouseAction.POPUPTEQJUMPSRCRELATIVE to be implemented later for SRC : "+source.getSourceValue2());
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("Exception in RuntimeMouseAction.POPUPTEQJUMPSRCRELATIVE"+peError.getMessage());
                }
            }
          }
          else if(actionName.equals(popUpKeypadSource))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
                try
                {
                    if(Defines.applet!=null)
                    {
                        System.out.println("RuntimeMouseAction.POPUPKEYPADSRC to be implemented later for SRC : "+source.getSourceValue2());
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("Exception in RuntimeMouseAction.POPUPKEYPADSRC"+peError.getMessage());
                }
            }
          }
          else if(actionName.equals(popUpKeypadSourceRelative))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
                try
                {
                    if(Defines.applet!=null)
                    {
                        System.out.println("RuntimeMouseAction.POPUPKEYPADSRCRELATIVE to be implemented later for SRC : "+source.getSourceValue2());
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("Exception in RuntimeMouseAction.POPUPKEYPADSRCRELATIVE"+peError.getMessage());
                }
            }
          }
          else if(actionName.equals(closePopUpTeq))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
                try
                {
                    if(Defines.applet!=null)
                    {
                        System.out.println("RuntimeMouseAction.POPUPTEQCLOSE to be implemented later for SRC : "+source.getSourceValue2());
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("Exception in RuntimeMouseAction.POPUPTEQCLOSE"+peError.getMessage());
                }
            }
          }
          else if(actionName.equals(inheritFormat))
          {
            if(l_firstFlowOk && l_secondFlowOk==true)
            {
              // Like nopAction, this branch only marks the action as done and records the pressed
              // painter.
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
          }
          else if(actionName.equals(registerDragEvent))
          {
            if(l_firstFlowOk && l_secondFlowOk==true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter=painter;
					// Besides the pressed painter, a mouse-down also registers this painter as the
					// dragged one. Other events still count as done but change no shared state.
					Defines.master.dragPainter=painter;
				}
            }
          }
          else if(actionName.equals(callJavascript))
          {
            if(l_firstFlowOk && l_secondFlowOk==true)
            {
              // Only marks the action as done and records the pressed painter; this branch
              // executes nothing itself.
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter=painter;
				}
            }
          }
          else if(actionName.equals(getPainterOrgX))
          {
            if(l_firstFlowOk && l_secondFlowOk)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            // Writes the painter's layout X as decimal text into the destination, but only for
            // container, ppo and password-variant destinations; for example, X = 120 writes "120".
            // Another destination type, a missing applet, or a painter without model or layout
            // leaves the destination untouched, while the call still returns 1.
            if(l_doIt&&destination!=null)
            {
                try
                {
                    if(Defines.applet!=null&&painter!=null&&painter.getModel()!=null&&painter.getModel().getLayout()!=null)
                    {
                        int x=painter.getModel().getLayout().getX();
                        if(
                            (destination.valueType.equals(InfoSourceNDestination.containerType)||
                            destination.valueType.equals(InfoSourceNDestination.ppoType)||
                            destination.valueType.equals(InfoSourceNDestination.passwordContainerType)||
                            destination.valueType.equals(InfoSourceNDestination.passwordPpoType)))
                        {
                            destination.setSourceValue2(Integer.toString(x),"","","","");
                        }
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("Exception in RuntimeMouseAction.GETPAINTERORGXINDEST"+peError.getMessage());
                }
            }
          } 
          else if(actionName.equals(getPainterOrgY))
          {
            if(l_firstFlowOk && l_secondFlowOk)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            // Same as the X branch but with the layout's Y coordinate; for example, Y = 40 writes
            // "40".
            if(l_doIt&&destination!=null)
            {
                try
                {
                    if(Defines.applet!=null&&painter!=null&&painter.getModel()!=null&&painter.getModel().getLayout()!=null)
                    {
                        int x=painter.getModel().getLayout().getY();
                        if(
                            (destination.valueType.equals(InfoSourceNDestination.containerType)||
                            destination.valueType.equals(InfoSourceNDestination.ppoType)||
                            destination.valueType.equals(InfoSourceNDestination.passwordContainerType)||
                            destination.valueType.equals(InfoSourceNDestination.passwordPpoType)))
                        {
                            destination.setSourceValue2(Integer.toString(x),"","","","");
                        }
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("Exception in RuntimeMouseAction.GETPAINTERORGYINDEST"+peError.getMessage());
                }
            }
          }
          else if(actionName.equals(getPainterOrgW))
          {
            if(l_firstFlowOk && l_secondFlowOk)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            // Same as the X branch but with the layout's width, written as decimal text.
            if(l_doIt&&destination!=null)
            {
                try
                {
                    if(Defines.applet!=null&&painter!=null&&painter.getModel()!=null&&painter.getModel().getLayout()!=null)
                    {
                        int x=painter.getModel().getLayout().getWidth();
                        if(
                            (destination.valueType.equals(InfoSourceNDestination.containerType)||
                            destination.valueType.equals(InfoSourceNDestination.ppoType)||
                            destination.valueType.equals(InfoSourceNDestination.passwordContainerType)||
                            destination.valueType.equals(InfoSourceNDestination.passwordPpoType)))
                        {
                            destination.setSourceValue2(Integer.toString(x),"","","","");
                        }
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("Exception in RuntimeMouseAction.GETPAINTERORGWINDEST"+peError.getMessage());
                }
            }
          } 
          else if(actionName.equals(endPlcActionsList))
          {
                // Returns 0 whatever the condition says, without recording the pressed painter.
                return 0;
          }          
          else if(actionName.equals(getPainterOrgH))
          {
            if(l_firstFlowOk && l_secondFlowOk)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            // Same as the X branch but with the layout's height, written as decimal text.
            if(l_doIt&&destination!=null)
            {
                try
                {
                    if(Defines.applet!=null&&painter!=null&&painter.getModel()!=null&&painter.getModel().getLayout()!=null)
                    {
                        int x=painter.getModel().getLayout().getHeight();
                        if(
                            (destination.valueType.equals(InfoSourceNDestination.containerType)||
                            destination.valueType.equals(InfoSourceNDestination.ppoType)||
                            destination.valueType.equals(InfoSourceNDestination.passwordContainerType)||
                            destination.valueType.equals(InfoSourceNDestination.passwordPpoType)))
                        {
                            destination.setSourceValue2(Integer.toString(x),"","","","");
                        }
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("Exception in RuntimeMouseAction.GETPAINTERORGHINDEST"+peError.getMessage());
                }
            }
          }          
          else if(actionName.equals(callExternClassAction))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            // Runs only inside an applet. The SOURCE value is a fully qualified class name loaded
            // by Class.forName and instantiated through its accessible no-argument constructor.
            // The instance must be a RuntimeMouseActionExt, or the cast throws and is reported.
            // Throwable is caught as well, so linkage errors from the loaded class are printed
            // instead of propagating.
            if((l_doIt&&source!=null&&Defines.applet != null))
            {
                try
                {
                    String actionExtName=source.getSourceValue2();
                    if(actionExtName.length()>0)
                    {
                        Class actionExtClass=null;
                        try
                        {
                            actionExtClass = Class.forName(actionExtName);
                        }   
                        catch(Exception ex)
                        {
                            System.out.println( "!!!!! Exception1 in RuntimeMouseAction.CALLEXTERNCLASSACTION while converting ExtActionName to class for "+
                            " actionExtName =  "+actionExtName+"  "+ex.getMessage());
                            actionExtClass=null;
                        }
                        catch(Throwable th)
                        {
                            System.out.println( "!!!!! Trowable1 error in RuntimeMouseAction.CALLEXTERNCLASSACTION while converting ExtActionName to class for "+
                            " actionExtName =  "+actionExtName+"  "+th.getMessage());
                            actionExtClass=null;
                        }
                        try
                        {
                            if(actionExtClass!=null)
                            {
                                RuntimeMouseActionExt rmau = (RuntimeMouseActionExt) actionExtClass.newInstance();
                                if(rmau!=null)
                                {
                                    // The extern action receives the destination and the argument
                                    // list; the source only names the class.
                                    rmau.doExternAction(destination,actionInfos);
							    }
                            }
                        }   
                        catch(Exception ex)
                        {
                            System.out.println( "!!!!! Exception2 in RuntimeMouseAction.CALLEXTERNCLASSACTION while converting ExtActionName to class for "+
                            " actionExtName =  "+actionExtName+"  "+ex.getMessage());
                        }
                        catch(Throwable th)
                        {
                            System.out.println( "!!!!! Trowable2 error in RuntimeMouseAction.CALLEXTERNCLASSACTION while converting ExtActionName to class for "+
                            " actionExtName =  "+actionExtName+"  "+th.getMessage());
                        }
                    }
                    else
                    {
                            System.out.println("ERROR in RuntimeMouseAction.CALLEXTERNCLASSACTION extern action class name not defined in infosource ");
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("Exception in RuntimeMouseAction.CALLEXTERNCLASSACTION"+peError.getMessage());
                }
            }
          }
          else if(actionName.equals(writeOperationResult))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            // Runs only inside an applet. The untrimmed SOURCE value selects the operation, and
            // the operands come from the argument list in order, each read through
            // getSourceValue2. A missing argument or a parse failure is printed and leaves the
            // destination unchanged, while the call still returns 1.
            if((l_doIt&&destination!=null&&source!=null&&Defines.applet != null))
            {
                try
                {
                    String operator=source.getSourceValue2();
                    if(operator.length()>0)
                    {
                        BigDecimal result=null;
                        int intResult=0;
                        int scale=0;
                        // Division starts with exact rounding, so a quotient that needs rounding
                        // throws and triggers the retries below. The date object is reused by the
                        // timestamp conversions.
                        int roundingMode=BigDecimal.ROUND_UNNECESSARY;
                        Date tmpDate=new Date();
							// Decimal operations keep full BigDecimal precision and the scale
							// rules of add, subtract and multiply. For example, "1.5" + "2.25"
							// gives "3.75", and "1.5" * "2.0" gives "3.00" because the two scales
							// add up.
							if(operator.equals(plusOp)){													//dp+dp
								// Two-operand operations read entries 0 and 1 and ignore any
								// further entries. With fewer than two entries they print an error
								// and write nothing.
								if(actionInfos.getCount()>=2)
								{
									try
									{
									BigDecimal argum1=new BigDecimal(actionInfos.getInfoSource(0).getSourceValue2().trim());
									BigDecimal argum2=new BigDecimal(actionInfos.getInfoSource(1).getSourceValue2().trim());
									result=argum1.add(argum2);									
                                    destination.setSourceValue2(result.toString(),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while doubles adds "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for doubles Add operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(minusOp)){												//dp-dp
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// Example: "5" minus "7.5" writes "-2.5"; arguments are
									// trimmed before parsing, so " 5 " is accepted.
									BigDecimal argum1=new BigDecimal(actionInfos.getInfoSource(0).getSourceValue2().trim());
									BigDecimal argum2=new BigDecimal(actionInfos.getInfoSource(1).getSourceValue2().trim());
									result=argum1.subtract(argum2);
                                    destination.setSourceValue2(result.toString(),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while doubles sub "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for doubles sub operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(multiplyOp)){											//dp*dp
								if(actionInfos.getCount()>=2)
								{
									try
									{
									BigDecimal argum1=new BigDecimal(actionInfos.getInfoSource(0).getSourceValue2().trim());
									BigDecimal argum2=new BigDecimal(actionInfos.getInfoSource(1).getSourceValue2().trim());
									result=argum1.multiply(argum2);									
                                    destination.setSourceValue2(result.toString(),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while doubles mult "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for doubles mult operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(divideOp)){												//dp/dp
								if(actionInfos.getCount()>=2)
								{
									try
									{
									BigDecimal argum1=new BigDecimal(actionInfos.getInfoSource(0).getSourceValue2().trim());
									BigDecimal argum2=new BigDecimal(actionInfos.getInfoSource(1).getSourceValue2().trim());
									// The divisor is also truncated to an int, only to count its
									// digits. The result scale is the dividend's scale plus one
									// for each digit of that integer beyond the first. For
									// example, "10" / "250" gives scale 0 + 2 = 2 and writes
									// "0.04"; a divisor such as "0.5" truncates to 0 and adds
									// nothing.
									int divisionFactor=(int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue();									
									// Returns 1 at once, writing nothing, when the divisor equals
									// BigDecimal 0.
									if(argum2.equals(new BigDecimal("0")))
									{
										System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for doubles div operation the second argument is zero can't make a zero div !");
										return 1;
									}
									else
									{
										
										scale=argum1.scale();
										if(divisionFactor<0)divisionFactor=0-divisionFactor;
										while(divisionFactor>=10)
										{
											divisionFactor=divisionFactor/10;
											++scale;
										}
										try
										{
											// Divides exactly at the computed scale. If the
											// quotient needs rounding, it retries with the scale
											// raised by 10, and as a last step rounds toward
											// positive infinity. For example, 10 / 4 fails at
											// scale 0 and succeeds at scale 10 as "2.5000000000",
											// while 1 / 3 fails twice and yields "0.3333333334".
											result=argum1.divide(argum2,scale,roundingMode);
										}
										catch(Exception exp)	
										{
											if(Defines.debugEnabled)System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while doubles div "+exp.getMessage()+"so retries first time op with scale+10");
											scale+=10;
											try
											{
												result=argum1.divide(argum2,scale,roundingMode);
											}
											catch(Exception exp1)	
											{
												if(Defines.debugEnabled)System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while doubles div "+exp1.getMessage()+"so retries second time op with rounding");
												result=argum1.divide(argum2,scale,BigDecimal.ROUND_CEILING);
											}
										}

	                                    destination.setSourceValue2(result.toString(),"","","","");
									}
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while doubles div "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for doubles div operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(addInt)){												//ip+ip
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// Integer operations parse each argument as a double and cast
									// it to int, so fractions are truncated toward zero and values
									// beyond int range clamp to the int limits. The arithmetic
									// itself wraps on overflow. For example, "7.9" ADD "-2.5"
									// gives 7 + (-2) = "5".
									intResult=((int)Double.valueOf(actionInfos.getInfoSource(0).getSourceValue2().trim()).doubleValue())+
                                                ((int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue());
                                    destination.setSourceValue2(Integer.toString(intResult),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while ints adds "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for ints Add operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(subInt)){												//ip-ip
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// Example: "10" SUB "3.7" gives 10 - 3 = "7".
									intResult=((int)Double.valueOf(actionInfos.getInfoSource(0).getSourceValue2().trim()).doubleValue())-
                                                ((int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue());
                                    destination.setSourceValue2(Integer.toString(intResult),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while ints sub "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for ints sub operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(multInt)){												//ip*ip
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// Int multiplication wraps: 65536 MULT 65536 gives "0".
									intResult=((int)Double.valueOf(actionInfos.getInfoSource(0).getSourceValue2().trim()).doubleValue())*
                                                ((int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue());
                                    destination.setSourceValue2(Integer.toString(intResult),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while ints mult "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for ints mult operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(utsToText)){												//uts2txt
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// The timestamp must be whole seconds since the epoch in long
									// syntax, so "1.5" throws and is reported. It is scaled by
									// 1000 to milliseconds for the Date. The second argument is
									// passed through as the text type to Defines.formatDateTime,
									// together with the negated local-timezone setting.
									long uts=Long.valueOf(actionInfos.getInfoSource(0).getSourceValue2().trim()).longValue();
									int textType=(int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue();									
									// Negative timestamps are rejected; zero is allowed and
									// formats the epoch itself.
									if(uts>=0)
                                    {
                                        tmpDate.setTime(1000 * uts);
                                        destination.setSourceValue2(Defines.formatDateTime(tmpDate,!Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(),Defines.DATETIME_TYPE,textType),"","","","");
                                    }
									else
									{
										System.out.println("ERROR in STDCONVERTUTS2TXT operation the timestamp to convert < 0! ");
									}
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction STDCONVERTUTS2TXT "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in STDCONVERTUTS2TXT operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(textToUts)){												//txt2uts
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// The reverse conversion parses the text with the same text
									// type and timezone flag. Integer division by 1000 drops the
									// milliseconds, so 1500 ms gives "1".
									int textType=(int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue();
									tmpDate=Defines.parseDisplayDateTime(actionInfos.getInfoSource(0).getSourceValue2().trim(),!Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(),Defines.DATETIME_TYPE,textType);
                                    destination.setSourceValue2(Long.toString(tmpDate.getTime()/1000),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction STDCONVERTTXT2UTS "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in STDCONVERTTXT2UTS operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(textToUts)){												//txt2uts
								if(actionInfos.getCount()>=2)
								{
									try
									{
									int textType=(int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue();									
									tmpDate=Defines.parseDisplayDateTime(actionInfos.getInfoSource(0).getSourceValue2().trim(),!Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(),Defines.DATETIME_TYPE,textType);
                                    destination.setSourceValue2(Long.toString(tmpDate.getTime()/1000),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction STDCONVERTTXT2UTS "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in STDCONVERTTXT2UTS operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(sinOp)){												//sin the 1st argument in radians
								if(actionInfos.getCount()>=1)
								{
									try
									{
									// The argument is in radians, parsed through BigDecimal so
									// forms like "1e2" are accepted, then converted to double. The
									// result is written with Double.toString, so sin of "0" writes
									// "0.0".
									double sinResult=java.lang.Math.sin((new BigDecimal(actionInfos.getInfoSource(0).getSourceValue2().trim())).doubleValue());
                                    destination.setSourceValue2(Double.toString(sinResult),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while sin operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for sin operation can't find the 1 argument in actions' infos list ");
								}
						     }
							else if(operator.equals(cosOp)){												//cos the 1st argument in radians
								if(actionInfos.getCount()>=1)
								{
									try
									{
									// Same parsing as sin; for example, cos of "0" writes "1.0".
									double cosResult=java.lang.Math.cos((new BigDecimal(actionInfos.getInfoSource(0).getSourceValue2().trim())).doubleValue());
                                    destination.setSourceValue2(Double.toString(cosResult),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while cos operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for cos operation can't find the 1 argument in actions' infos list ");
								}
						     }
							else if(operator.equals(asinOp)){												//asin of the 1st argument, result in radians
								if(actionInfos.getCount()>=1)
								{
									try
									{
									BigDecimal argum1=new BigDecimal(actionInfos.getInfoSource(0).getSourceValue2().trim());
									// Arguments outside [-1, 1] are rejected with a message; asin
									// of "1" writes "1.5707963267948966".
									if((argum1.doubleValue()>=-1.0)&&(argum1.doubleValue()<=1.0))
									{
										double asinResult=java.lang.Math.asin(argum1.doubleValue());
										destination.setSourceValue2(Double.toString(asinResult),"","","","");
									}
									else
									{
										System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for asin operation 1 argument in actions' infos list is invalid ");
									}
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while asin opeation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for asin operation can't find the 1 argument in actions' infos list ");
								}
						     }
							else if(operator.equals(acosOp)){												//acos of the 1st argument, result in radians
								if(actionInfos.getCount()>=1)
								{
									try
									{
									BigDecimal argum1=new BigDecimal(actionInfos.getInfoSource(0).getSourceValue2().trim());
									// Same range check as asin; for example, acos of "1" writes
									// "0.0".
									if((argum1.doubleValue()>=-1.0)&&(argum1.doubleValue()<=1.0))
									{
										double acosResult=java.lang.Math.acos(argum1.doubleValue());
										destination.setSourceValue2(Double.toString(acosResult),"","","","");
									}
									else
									{
										System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for acos operation 1 argument in actions' infos list is invalid ");
									}
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while acos opeation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for acos operation can't find the 1 argument in actions' infos list ");
								}
						     }
							else if(operator.equals(divInt)){												//ip/ip
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// Integer division truncates toward zero: 7 DIV 2 gives "3"
									// and -7 DIV 2 gives "-3". A zero divisor, including "0.9"
									// truncated to 0, prints an error and writes nothing.
									int argum1=(int)Double.valueOf(actionInfos.getInfoSource(0).getSourceValue2().trim()).doubleValue();
									int argum2=(int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue();									
									if(argum2==0)
									{
										System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for ints div operation the second argument is zero can't make a zero div !");
									}
									else
									{
										intResult=argum1/argum2;										
                                        destination.setSourceValue2(Integer.toString(intResult),"","","","");
									}
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while ints div "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for ints div operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(moduloOp)){												//ip%ip
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// The remainder takes the sign of the dividend, so -7 % 3
									// gives "-1". A divisor that truncates to 0 throws
									// ArithmeticException, which the catch reports.
									intResult=((int)Double.valueOf(actionInfos.getInfoSource(0).getSourceValue2().trim()).doubleValue())%
                                                ((int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue());
                                    destination.setSourceValue2(Integer.toString(intResult),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while ints modulo "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for ints modulo operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(strLen)){												//strlen
								if(actionInfos.getCount()>=1)
								{
									try
									{
									// The string is used untrimmed, and codePointCount counts a
									// surrogate pair as one character. So "a" followed by a
									// character outside the basic plane gives "2", and an empty
									// string gives "0".
									java.lang.String tmpStringValue=actionInfos.getInfoSource(0).getSourceValue2();
                                    int strLength=tmpStringValue.codePointCount(0,tmpStringValue.length());
                                    destination.setSourceValue2(Integer.toString(strLength),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while StrLen operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for StrLen operation can't find the 1 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(getCharToStr)){									//getc2s
								if(actionInfos.getCount()>=2)
								{
									try
									{
									java.lang.String tmpStringValue=actionInfos.getInfoSource(0).getSourceValue2();
									int index=(int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue();
                                    // The index counts UTF-16 chars from 0, so "ABC" with "1"
                                    // writes "B". An index at or past the length is reported, and
                                    // a negative index throws inside charAt and is caught.
                                    if(tmpStringValue.length()>index)                                    
                                    {
                                        destination.setSourceValue2(Character.toString(tmpStringValue.charAt(index)),"","","","");
                                    }
									else
                                    {
										System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for getchar2Str operation argument 2 in actions' infos list is invalid ");	
                                    }
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while getchar2Str operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for getchar2Str operation can't find the 1 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(getCharToInt)){									//getc2int
								if(actionInfos.getCount()>=2)
								{
									try
									{
									java.lang.String tmpStringValue=actionInfos.getInfoSource(0).getSourceValue2();
									int index=(int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue();
                                    // Same index check, but codePointAt returns the numeric code
                                    // point: "ABC" with "1" writes "66". At the high half of a
                                    // surrogate pair it returns the whole code point.
                                    if(tmpStringValue.length()>index)
                                    {
                                        intResult = tmpStringValue.codePointAt(index);
                                        destination.setSourceValue2(Integer.toString(intResult),"","","","");
                                    }
									else
                                    {
										System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for getchar2Int operation argument 2 in actions' infos list is invalid ");	
                                    }
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while getchar2Int operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for getchar2Int operation can't find the 1 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(andOp)){												//ip&ip
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// Bitwise AND of the truncated ints; for example, 12 AND 10
									// gives "8".
									intResult=((int)Double.valueOf(actionInfos.getInfoSource(0).getSourceValue2().trim()).doubleValue())&
                                                ((int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue());
                                    destination.setSourceValue2(Integer.toString(intResult),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while AND operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for AND operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(orOp)){													//ip|ip
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// Bitwise OR of the truncated ints; for example, 12 OR 10
									// gives "14".
									intResult=((int)Double.valueOf(actionInfos.getInfoSource(0).getSourceValue2().trim()).doubleValue())|
                                                ((int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue());
                                    destination.setSourceValue2(Integer.toString(intResult),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while OR operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for OR operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(xorOp)){												//ip^ip
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// Bitwise XOR of the truncated ints; for example, 12 XOR 10
									// gives "6".
									intResult=((int)Double.valueOf(actionInfos.getInfoSource(0).getSourceValue2().trim()).doubleValue())^
                                                ((int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue());
                                    destination.setSourceValue2(Integer.toString(intResult),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while XOR operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for XOR operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(leftShiftOp)){												//ip<<op2
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// Java uses only the low five bits of an int shift distance,
									// so 1 LSL 33 gives "2", and 1 LSL 31 gives "-2147483648".
									intResult=((int)Double.valueOf(actionInfos.getInfoSource(0).getSourceValue2().trim()).doubleValue())<<
                                                ((int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue());
                                    destination.setSourceValue2(Integer.toString(intResult),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while LEFT-SHIFT operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for LEFT-SHIFT operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(rightShiftOp)){												//ip>>asr op2
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// Arithmetic shift keeps the sign: -8 ASR 1 gives "-4".
									intResult=((int)Double.valueOf(actionInfos.getInfoSource(0).getSourceValue2().trim()).doubleValue())>>
                                                ((int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue());
                                    destination.setSourceValue2(Integer.toString(intResult),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while RIGHT-SHIFT operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for RIGHT-SHIFT operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(unsignedRightShiftOp)){												//ip>>>lsr op2
								if(actionInfos.getCount()>=2)
								{
									try
									{
									// Logical shift fills with zeros: -8 LSR 28 gives "15".
									intResult=((int)Double.valueOf(actionInfos.getInfoSource(0).getSourceValue2().trim()).doubleValue())>>>
                                                ((int)Double.valueOf(actionInfos.getInfoSource(1).getSourceValue2().trim()).doubleValue());
                                    destination.setSourceValue2(Integer.toString(intResult),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while UNSIGNED RIGHT-SHIFT operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for UNSIGNED RIGHT-SHIFT operation can't find the 2 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(notOp)){													//~ip
								if(actionInfos.getCount()>=1)
								{
									try
									{
									// Bitwise complement: NOT 5 gives "-6" and NOT 0 gives "-1".
									intResult=~((int)Double.valueOf(actionInfos.getInfoSource(0).getSourceValue2().trim()).doubleValue());
                                    destination.setSourceValue2(Integer.toString(intResult),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while NOT operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for NOT operation can't find the 1 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(sha256Op)){													//sha256
								if(actionInfos.getCount()>=1)
								{
									try
									{
                                    // Digests the untrimmed first argument's bytes, in the
                                    // platform default charset, with the shared
                                    // Defines.messageDigest. Calling reset first discards any
                                    // state left by an earlier use of that shared object. Without
                                    // an applet or a digest object, the destination receives an
                                    // empty string.
                                    StringBuffer result1=new StringBuffer("");
                                    java.lang.String tmpStringValue=actionInfos.getInfoSource(0).getSourceValue2();
                                    if(Defines.applet != null)
                                    {
                                        if(Defines.messageDigest != null)
                                        {
                                              try
                                              { 
                                                Defines.messageDigest.reset();
                                                Defines.messageDigest.update(tmpStringValue.getBytes());
                                                byte [] digesta = Defines.messageDigest.digest();
                                                  for (int r = 0; r < digesta.length; r++) 
                                                  {
                                                    // Masking with 0xFF turns a negative byte into 0 to
                                                    // 255 before toHexString, so byte -1 becomes "ff".
                                                    // The whole string is upper-cased when written, so
                                                    // byte 0x0A ends up as "0A".
                                                    final int  bt  = 0xFF;
                                                    // appending leading 0 to produce two digits in hex
                                                    String strVal= java.lang.Integer.toHexString(bt  & digesta[r]);
                               
                                                    if (strVal.length() == 1 ) 
                                                    {
                                                        result1.append('0');
                                                    }
                                                    result1.append(strVal);
                                                  }  
                                              }
                                              catch(Exception ex)
                                              {
                                                  System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while SHA256 operation "+ex.getMessage());
                                              }
                                        }
                                    }
                                    destination.setSourceValue2(result1.toString().toUpperCase(),"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while SHA256 operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for SHA256 operation can't find the 1 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(base64EncOp)){													//base64
								if(actionInfos.getCount()>=1)
								{
									try
									{
                                    // Encodes the untrimmed first argument's default-charset bytes
                                    // with the shared Defines.base64Encoder. Without an applet or
                                    // an encoder, or when encoding throws, an empty string is
                                    // written.
                                    java.lang.String tmpStringValue=actionInfos.getInfoSource(0).getSourceValue2();
                                    java.lang.String resultValue ="";
                                    if(Defines.applet != null)
                                    {
                                        if(Defines.base64Encoder != null)
                                        {
                                              try
                                              { 
                                                  resultValue = Defines.base64Encoder.encodeBuffer(tmpStringValue.getBytes());
                                              }
                                              catch(Exception ex)
                                              {
                                                  System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while BASE64ENC operation "+ex.getMessage());
                                              }
                                        }
                                    }
                                    destination.setSourceValue2(resultValue,"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while BASE64ENC operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for BASE64ENC operation can't find the 1 arguments in actions' infos list ");
								}
						     }
							else if(operator.equals(base64HexEncOp)){													//base64 of a hex string
								if(actionInfos.getCount()>=1)
								{
									try
									{
                                    // Treats the trimmed argument as hex text, turning each pair
                                    // of digits into one byte before encoding; for example, "0AFF"
                                    // gives bytes 0x0A and 0xFF. An odd length skips encoding and
                                    // writes an empty string. A non-hex character gives digit -1,
                                    // so "zz" becomes (-1 << 4) + (-1) = -17.
                                    java.lang.String tmpStringValue=actionInfos.getInfoSource(0).getSourceValue2().trim();
                                    java.lang.String resultValue ="";
                                    if(Defines.applet != null)
                                    {
                                        if(Defines.base64Encoder != null)
                                        {
                                              try
                                              { 
                                                int len = tmpStringValue.length();
                                                int target = len/2;
                                                if(2*target==len)
                                                {
                                                    byte[] data = new byte[target];
                                                    for (int i = 0; i < len; i+=2) 
                                                    {
                                                        data[i/2] = (byte) ((Character.digit(tmpStringValue.charAt(i), 16) << 4)+ Character.digit(tmpStringValue.charAt(i+1), 16));
                                                    }
                                                    resultValue = Defines.base64Encoder.encodeBuffer(data);
                                                }
                                              }
                                              catch(Exception ex)
                                              {
                                                  System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while BASE64HENC operation "+ex.getMessage());
                                              }
                                        }
                                    }
                                    destination.setSourceValue2(resultValue,"","","","");
									}
									catch(Exception ex1)
									{
										System.out.println("! Exception in RuntimeMouseAction WRITEOPRESULTINDEST while BASE64HENC operation "+ex1.getMessage());
									}
								}
								else
								{
									System.out.println("ERROR in RuntimeMouseAction.WRITEOPRESULTINDEST for BASE64HENC operation can't find the 1 arguments in actions' infos list ");
								}
						     }
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("Exception in RuntimeMouseAction.WRITEOPRESULTINDEST"+peError.getMessage());
                }
            }
          } 
          else if(actionName.equals(toggleSourceValue))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            if((l_doIt&&source!=null&&Defines.applet != null))
            {
                try
                {
                    // Toggles the SOURCE itself, not the destination. The off and on values
                    // default to "0" and "1" and are replaced only when the list holds exactly two
                    // entries. Any value other than off becomes off, and off becomes on: "1" gives
                    // "0", "0" gives "1", and "5" gives "0".
                    String srcValue=source.getSourceValue2();
                    String offValue="0";
                    String onValue="1";
                    
                    if(actionInfos.getCount()==2)
                    {
                            offValue=actionInfos.getInfoSource(0).getSourceValue2();
                            onValue=actionInfos.getInfoSource(1).getSourceValue2();
                    }
                           
                    String targetValue=onValue;
                    if(!srcValue.equals(offValue))targetValue=offValue;
                    source.setSourceValue2(targetValue,"","","","");
                }
                catch(Exception peError)
                {
                    System.out.println("! Exception in RuntimeMouseAction TOGGLESOURCE "+peError.getMessage());
                }
            }          
          } 
          else if(actionName.equals(writeSourceToLocalFile)||
              actionName.equals(appendSourceToLocalFile))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            // Writes only inside an applet. The destination value is the local path, the SOURCE
            // value the content in the platform default charset, and the action name chooses
            // append mode. Each outcome sets the matching result ppo in Defines.ppoStore to done
            // or failed, when the store exists.
            if((Defines.applet != null && l_doIt))
            {
                if((l_doIt&&destination!=null&&source!=null))
                {
                    try
                    {
                        String localFilePath=destination.getSourceValue2();
                        if(localFilePath.length()>0)
                        {
                            FileOutputStream l_out=null;
                            // In write mode, opening truncates an existing file; both modes create
                            // the file when it is missing.
                            l_out=new FileOutputStream(localFilePath,actionName.equals(appendSourceToLocalFile));
                            if(l_out==null)
                            {
                                System.out.println("Error in RuntimeMouseAction APPEND/WRITE_SOURCETOLOCALFILE  the FileOutputStream is null");
                                if(Defines.applet!=null&&Defines.ppoStore!=null)
                                {
                                    if(actionName.equals(appendSourceToLocalFile))Defines.ppoStore.setPpoValue(Defines.appendSrcResultCoName,Integer.toString(Defines.appendFailed));
                                    if(actionName.equals(writeSourceToLocalFile))Defines.ppoStore.setPpoValue(Defines.writeSrcResultCoName,Integer.toString(Defines.writeFailed));
                                }
                                return 1;
                            }
                            try
                            {
                                // The content is read from the SOURCE at write time. An empty
                                // value writes no bytes but still counts as done.
                                String str=source.getSourceValue2();
                                if(str.length()>0)
                                {
                                    byte[] bytes=str.getBytes();
                                    l_out.write(bytes,0,bytes.length);
                                }
                                if(Defines.applet!=null&&Defines.ppoStore!=null)
                                {
                                    if(actionName.equals(appendSourceToLocalFile))Defines.ppoStore.setPpoValue(Defines.appendSrcResultCoName,Integer.toString(Defines.appendDone));
                                    if(actionName.equals(writeSourceToLocalFile))Defines.ppoStore.setPpoValue(Defines.writeSrcResultCoName,Integer.toString(Defines.writeDone));
                                }
                            }
                            catch(Exception e)
                            {
                                System.out.println("! Exception in RuntimeMouseAction APPEND/WRITE_SOURCETOLOCALFILE "+e.getMessage());
                                if(Defines.applet!=null&&Defines.ppoStore!=null)
                                {
                                    if(actionName.equals(appendSourceToLocalFile))Defines.ppoStore.setPpoValue(Defines.appendSrcResultCoName,Integer.toString(Defines.appendFailed));
                                    if(actionName.equals(writeSourceToLocalFile))Defines.ppoStore.setPpoValue(Defines.writeSrcResultCoName,Integer.toString(Defines.writeFailed));
                                }
                            }
                            finally
                            {
                                // flush and close run after success and failure alike. An
                                // exception thrown here reaches the outer catch, which sets the
                                // result to failed even after done was set.
                                l_out.flush();
                                l_out.close();
                            }
                        }
                        else
                        {
                            System.out.println("Error in RuntimeMouseAction APPEND/WRITE_SOURCETOLOCALFILE no local file path defined !! ");
                            if(Defines.applet!=null&&Defines.ppoStore!=null)
                            {
                                if(actionName.equals(appendSourceToLocalFile))Defines.ppoStore.setPpoValue(Defines.appendSrcResultCoName,Integer.toString(Defines.appendFailed));
                                if(actionName.equals(writeSourceToLocalFile))Defines.ppoStore.setPpoValue(Defines.writeSrcResultCoName,Integer.toString(Defines.writeFailed));
                            }
                        }
                    }
                    catch(Exception peError)
                    {
                        System.out.println("! Exception in RuntimeMouseAction APPEND/WRITE_SOURCETOLOCALFILE "+peError.getMessage());
                        if(Defines.applet!=null&&Defines.ppoStore!=null)
                        {
                            if(actionName.equals(appendSourceToLocalFile))Defines.ppoStore.setPpoValue(Defines.appendSrcResultCoName,Integer.toString(Defines.appendFailed));
                            if(actionName.equals(writeSourceToLocalFile))Defines.ppoStore.setPpoValue(Defines.writeSrcResultCoName,Integer.toString(Defines.writeFailed));
                        }
                    }
                }
                else
                {
                    System.out.println("Error in RuntimeMouseAction APPEND/WRITE_SOURCETOLOCALFILE source or dest not defined !! ");
                    if(Defines.applet!=null&&Defines.ppoStore!=null)
                    {
                        if(actionName.equals(appendSourceToLocalFile))Defines.ppoStore.setPpoValue(Defines.appendSrcResultCoName,Integer.toString(Defines.appendFailed));
                        if(actionName.equals(writeSourceToLocalFile))Defines.ppoStore.setPpoValue(Defines.writeSrcResultCoName,Integer.toString(Defines.writeFailed));
                    }
                }
            }
          }
          else if(actionName.equals(getLocalFileName))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            if((l_doIt&&destination!=null)&&Defines.applet != null)
            {
                try
                {
                    // The dialog is created once and reused, and it is forced modal so setVisible
                    // waits for the user. Cancelling leaves the destination unchanged.
                    if(localFileDialog==null)localFileDialog=new FileDialog(Defines.secondaryFrame,"Local file",FileDialog.LOAD);
                    localFileDialog.setTitle("Get Local File Path");
                    localFileDialog.setModal(true);
                    localFileDialog.setVisible(true);
                    String dir=localFileDialog.getDirectory();
                    String file=localFileDialog.getFile();
                    String path ="";
                    if(file!=null&&dir!=null)
                    {
                        if(dir.endsWith(java.io.File.separator))
                        {
                            path = dir+file;
                        }
                        else
                        {
                            path = dir+java.io.File.separator+file;
                        }
                        if(Defines.debugEnabled)
                        {
                            System.out.println("RuntimeMouseAction GETLOCALFILENAMEINDEST The user selected file path is: "+path) ;
                        }
                        // Writes the joined path. The dialog's directory and file are then cleared
                        // before its next use.
                        destination.setSourceValue2(path,"","","","");
                        if(localFileDialog!=null)
                        {
                            localFileDialog.setDirectory(null);
                            localFileDialog.setFile(null);
                        }
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("! Exception in RuntimeMouseAction GETLOCALFILENAMEINDEST "+peError.getMessage());
                }
            }          
          } 
          else if(actionName.equals(writeSourceToDest))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            // Runs only inside an applet. The destination type decides what the SOURCE value does.
            // Container, ppo and password variants receive it as their value; the types below use
            // it as a page name, a CGI call or a URL; any other type does nothing.
            if((l_doIt&&destination!=null&&source!=null)&&Defines.applet != null)
            {
              String value = source.getSourceValue2();
              if(
                  (destination.valueType.equals(InfoSourceNDestination.containerType)||
                  destination.valueType.equals(InfoSourceNDestination.ppoType)||
                  destination.valueType.equals(InfoSourceNDestination.passwordContainerType)||
                  destination.valueType.equals(InfoSourceNDestination.passwordPpoType)))
              {
                  destination.setSourceValue2(value,"","","","");
              }
              else if(destination.valueType.equals(InfoSourceNDestination.teqIndexType))
              {     
                            try
                            {if(value.length()>0)
                {
                                        // With no master the index stays -1 and no jump happens.
                                        // Jump mode below 2 reads the value as a picture index,
                                        // where non-numeric text throws and is reported. Mode 2 or
                                        // more treats it as a teq file name, adding ".teq" when
                                        // missing, and tries the name as is, then with the pages
                                        // folder prefix, then after the HTML and CO prefix
                                        // resolution; "main" is looked up as "main.teq".
                                        int l_idx=-1;
                                        if(Defines.master!=null)
                                        {
                                            if(Defines.master.teqJumpMode<2)
                                            {
                                                //jump to Bild or Win or Pic's index
                                                l_idx=Integer.parseInt(value.trim());
                                            }
                                            else if(Defines.master.teqJumpMode>=2)
                                            {
                                                String teqName=value;
                                                if(!value.toLowerCase().endsWith(".teq"))teqName+=".teq";
                                                l_idx=Defines.getTeqIndexForName(teqName);
                                                if(l_idx==-1)l_idx=Defines.getTeqIndexForName(Defines.pagesFolder+teqName);
                                                if(l_idx<0)
                                                {
                                                    teqName=Defines.resolveHTMLinName(Defines.resolveDoublePrefixedHTMLinName(teqName));
                                                    teqName=Defines.resolveCOinName(Defines.resolveDoublePrefixedCOinName(teqName));
                                                    l_idx=Defines.getTeqIndexForName(teqName);
                                                }
                                            }
                                        }
                                        // Only a non-negative index switches the picture; an
                                        // unknown name leaves the current page as it is.
                                        if(l_idx>=0)Defines.setPictureNr2(l_idx);
                                    }
                            }
                            catch(Exception  e)
                            {
                                System.out.println("! Exception in RuntimeMouseAction in jump to teq file "+e.getMessage());
                            }
              }
              else if(destination.valueType.equals(InfoSourceNDestination.cgiType))
              {
                            try
                            {
                              if(value.length()>0)
                              {  
                                // Spaces are encoded as %20 before the call, so "run x" becomes
                                // "run%20x", and other characters pass unchanged. Nothing happens
                                // without editor settings or with an empty value.
                                if(Defines.spiderEditorSettings!=null)
                                {
                                  java.lang.String cgiValue=value;
                                  if(value.indexOf(" ")>=0)
                                  {
                                    cgiValue=value.replaceAll(" ","%20");
                                  }
                                  Defines.spiderEditorSettings.cgiCallExeAction(cgiValue);
                                }
                              }
                            }
                            catch(Exception  e)
                            {
                                System.out.println("! Exception in RuntimeMouseAction in call CGI ("+value+") "+e.getMessage());
                            }
              }
              else if(destination.valueType.equals(InfoSourceNDestination.urlType))
              {
				java.net.URL u=null;
				java.lang.String tmpTarget = "_self";
				try
				{
						// For URLs, the destination value names the target window, defaulting to
						// "_self" only when it is null. The SOURCE value is the address: used as
						// is when it starts with "http", otherwise resolved against the current
						// page, as for the upload, or against the document base.
						if(destination.getSourceValue2()!=null){
				          tmpTarget=destination.getSourceValue2();
						}
                    if(value.startsWith("http"))
                    {
                      u = new java.net.URL(value);
                    }
                    else
                    {
                        if(Defines.spiderEditorSettings!=null&&Defines.currentPage!=null&&Defines.currentPage.length()>0)
                        {
                            String tmp=Defines.spiderEditorSettings.protocol+"//"+
                                Defines.currentPage+
                                "/"+value;
                            u=new java.net.URL(tmp);
                        }
                        if(u==null)u = new java.net.URL(Defines.applet.getDocumentBase(),value); 
                    }
				}
				catch(java.net.MalformedURLException e)
				{
					System.out.println("Exception in IButton in mouseDownEvent in jump to URL " + e.getMessage());
				}
				if(u != null)
				{
              // When the applet reports no context, the context and document URL cached by an
              // earlier call are used, and nothing happens if none was cached. Otherwise the
              // current ones are cached for later calls.
              if (Defines.applet.getAppletContext() == null)
              {
                if (Defines.appletContext != null && Defines.documentUrl != null)
                {
						// A value ending in the wav extension, or a target equal to the play-sound
						// suffix, plays the address as an audio clip instead of showing a
						// document. Both tests ignore case.
						if(!value.toLowerCase().endsWith(Defines.wavExtension.toLowerCase()) && !tmpTarget.equalsIgnoreCase(Defines.playSoundSuffix))
						{
                          Defines.appletContext.showDocument(u, tmpTarget);
						}
						else
						{
							AudioClip playMusic;
							playMusic = Defines.applet.getAudioClip(u);
							playMusic.play();
						}
					}
				}
				else if (Defines.applet.getAppletContext() != null)
				{
					Defines.appletContext = Defines.applet.getAppletContext();
					Defines.documentUrl = Defines.applet.getDocumentBase();
                    if(!value.toLowerCase().endsWith(Defines.wavExtension.toLowerCase()) && !tmpTarget.equalsIgnoreCase(Defines.playSoundSuffix))
					{
                      Defines.appletContext.showDocument(u, tmpTarget);
					}
					else
					{
						AudioClip playMusic;
						playMusic = Defines.applet.getAudioClip(u);
						playMusic.play();
					}
				}
				}

              }
            }
          }  
          else if(actionName.equals(incrementDest))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            if((l_doIt&&destination!=null&&source!=null)&&Defines.applet != null)
            {
                try
                {
                    boolean intAddOk=false;
                    String srcValue=source.getSourceValue2();
                    String destValue=destination.getSourceValue2();
                    // Only container and ppo destinations are incremented. Any other type,
                    // password variants included, returns 1 at once without a change.
                    if(!destination.valueType.equals(InfoSourceNDestination.containerType)&&
                        !destination.valueType.equals(InfoSourceNDestination.ppoType))
                    {
                        return 1;
                    }
                    int sourceInt=0;
                    try
                    {
                        // Integer addition is tried first; if either value fails to parse as an
                        // int, the exception hands over to the decimal path. For example, source
                        // "5" and destination "10" give "15", while source "5" and destination
                        // "2.5" fail the int parse and give "7.5". An int sum past the int range
                        // wraps, and an empty destination stays unchanged on both paths.
                        if(srcValue.length()>0)
                        {
                            //Try to add the value as an integer
                            sourceInt=Integer.parseInt(srcValue.trim());
                            if(destValue.length()>0)
                            {
                                sourceInt+=Integer.parseInt(destValue.trim());
                              destination.setSourceValue2(Integer.toString(sourceInt),"","","","");
                            }
                            intAddOk=true;
                        }
                    }
                    catch(Exception e)
                    {
                        if(Defines.debugEnabled)System.out.println("! Exception in RuntimeMouseAction INCREMENTDESTWITHSOURCE while integers adds so tries again with doubles "+e.getMessage());
                    }
                    // Decimal fallback with BigDecimal, so "0.1" added to "0.2" gives exactly
                    // "0.3". A source that is not a number at all throws here and is reported by
                    // the outer catch.
                    if((!intAddOk)&&srcValue.length()>0)
                    {
                        //Try to add the value as a double
                        java.math.BigDecimal sourceValue=new java.math.BigDecimal(srcValue.trim());
                        if(destValue.length()>0)
                        {
                            java.math.BigDecimal result=(new java.math.BigDecimal(destValue.trim())).add(sourceValue);
                            destination.setSourceValue2(result.toString(),"","","","");
                        }
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("! Exception in RuntimeMouseAction INCREMENTDESTWITHSOURCE while doubles adds "+peError.getMessage());
                }
            }          
          } 
          else if(actionName.equals(addSourceToDest))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            if((l_doIt&&destination!=null&&source!=null)&&Defines.applet != null)
            {
                try
                {
                    String srcValue=source.getSourceValue2();
                    String destValue=destination.getSourceValue2();
                    // Container, ppo and password-variant destinations are accepted; any other
                    // type returns 1 at once.
                    if(!destination.valueType.equals(InfoSourceNDestination.containerType)&&
                        !destination.valueType.equals(InfoSourceNDestination.ppoType)&&
                        !destination.valueType.equals(InfoSourceNDestination.passwordContainerType)&&
                        !destination.valueType.equals(InfoSourceNDestination.passwordPpoType)
                        )
                    {
                        return 1;
                    }
                    try
                    {
                        if(srcValue.length()>0)
                        {
                            // Appends the SOURCE text to the end of the destination, so "ab" and
                            // "cd" give "abcd". An empty source changes nothing.
                            srcValue=destValue+srcValue;
                            destination.setSourceValue2(srcValue,"","","","");
                        }
                    }
                    catch(Exception e)
                    {
                        System.out.println("! Exception in RuntimeMouseAction in add source to destination "+e.getMessage());
                        return 1;
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("! Exception in RuntimeMouseAction in add source to destination "+peError.getMessage());
                }
            }          
          } 
          else if(actionName.equals(removeSourceFromDest))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            if((l_doIt&&destination!=null&&source!=null)&&Defines.applet != null)
            {
                try
                {
                    String srcValue=source.getSourceValue2();
                    String destValue=destination.getSourceValue2();
                    if(!destination.valueType.equals(InfoSourceNDestination.containerType)&&
                        !destination.valueType.equals(InfoSourceNDestination.ppoType)&&
                        !destination.valueType.equals(InfoSourceNDestination.passwordContainerType)&&
                        !destination.valueType.equals(InfoSourceNDestination.passwordPpoType)
                        )
                    {
                        return 1;
                    }
                    try
                    {
                        if(srcValue.length()>0)
                        {
                            String resultStringBuffer=destValue;
                            String left="";
                            String right="";
                            // Removes every occurrence, searching again from the start after each
                            // cut, so pieces joined by a removal are removed too. For example,
                            // destination "aabb" with source "ab" becomes "ab" and then "". The
                            // loop ends because each pass shortens the text by the non-empty
                            // source length.
                            int pos=resultStringBuffer.indexOf(srcValue);
                            while(pos>=0&&pos<resultStringBuffer.length())
                            {
                                left=resultStringBuffer.substring(0,pos);
                                right=resultStringBuffer.substring(pos+srcValue.length(),resultStringBuffer.length());
                                resultStringBuffer=left+right;
                                pos=resultStringBuffer.indexOf(srcValue);
                            }
                            destination.setSourceValue2(resultStringBuffer,"","","","");
                        }
                    }
                    catch(Exception e)
                    {
                        System.out.println("! Exception in RuntimeMouseAction in remove source from destination "+e.getMessage());
                        return 1;
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("! Exception in RuntimeMouseAction in remove source from destination "+peError.getMessage());
                }
            }          
          } 
          else if(actionName.equals(removeLineFromDest))
          {
            if(l_firstFlowOk && l_secondFlowOk == true)
            {
              l_doIt=true;
				if(eventName.equals(mouseDownEvent) && Defines.master!=null)
				{
					Defines.master.lastPressedPainter = painter;
				}
            }
            if((l_doIt&&destination!=null&&source!=null)&&Defines.applet != null)
            {
                try
                {
                    String srcValue=source.getSourceValue2();
                    String destValue=destination.getSourceValue2();
                    String resultStringBuffer=destValue;
                    if(!destination.valueType.equals(InfoSourceNDestination.containerType)&&
                        !destination.valueType.equals(InfoSourceNDestination.ppoType)&&
                        !destination.valueType.equals(InfoSourceNDestination.passwordContainerType)&&
                        !destination.valueType.equals(InfoSourceNDestination.passwordPpoType)){
                        return 1;
                    }
                    try
                    {
                        if(srcValue.length()>0)
                        {
                            int lineToRemove;
                            try
                            {
                                // The SOURCE value is a 0-based line number. Non-numeric text
                                // returns 1, and a negative number leaves the destination
                                // unchanged.
                                lineToRemove=Integer.parseInt(srcValue.trim());
                            }
                            catch(Exception e)
                            {
                                System.out.println("! Exception in RuntimeMouseAction in REMOVE LINE FROM DESTINATION "+e.getMessage());
                                return 1;
                            }
                            if(lineToRemove>=0)
                            {
                                resultStringBuffer="";
                                int i=0;
                                // Special separators are replaced first, then the text is split on
                                // newline, carriage return and form feed. StringTokenizer skips
                                // empty tokens, so blank lines vanish from the result.
                                String destVal=FileViewerP.replaceSpecialSeparators(destValue);
                                java.util.StringTokenizer st=new java.util.StringTokenizer(destVal,"\n\r\f");
                                try{
                                    while(st.hasMoreTokens())
                                    {
                                        String tkn=st.nextToken();
                                        // lines starting with "#!" or "#sp;" are kept and not counted
                                        if(tkn.startsWith("#!")||tkn.startsWith("#sp;"))
                                        {
                                            resultStringBuffer+=tkn+"\\n";
                                        }
                                        else
                                        {
                                            if(i!=lineToRemove)
                                            {
                                                resultStringBuffer+=tkn+"\\n";
                                            }
                                            ++i;
                                        }
                                    }
                                }catch(Exception e){System.out.println("!!Exception in RuntimeMouseAction in remove line from destination "+e.getMessage());}
                                destination.setSourceValue2(resultStringBuffer,"","","","");
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        System.out.println("! Exception in RuntimeMouseAction in remove line from destination "+e.getMessage());
                        return 1;
                    }
                }
                catch(Exception peError)
                {
                    System.out.println("! Exception in RuntimeMouseAction in remove line from destination "+peError.getMessage());
                }
            }          
          }
    }
          catch(Exception exc)
          {
            System.out.println("Exception in RuntimeMouseAction.doTheAction() "+exc.getMessage());
          }					           
      // Turns the flag into the result: 1 when the action ran, 0 when the condition failed or no
      // branch matched.
      if(l_doIt==false)return 0;
      else return 1;
    }
}

/* eof -  RuntimeMouseAction.java */
