/*
 * Turns named runtime containers into settings for one of three alarm list modes (defon, hison,
 * hisoff) and uses them to drive repaints, cell colors, localized texts and text wrapping.
 * addMacro stores a repaint source, after which loadMacros, saveMacros or clearMacros enables the
 * mode whose prefix that source name starts with and builds the mode's container descriptors. Each
 * cycle compareItemLists calls readAlarmListRuntimeParams to copy container values into the mode's
 * parameter object, then runs the list steps and the hisoff sort and save handshakes. Text and
 * help lookups first let loadAsvIfNeeded reload an ASV file into Defines.dataHashtable when its
 * key changes. Nearly every step requires Defines.busyFlag and prints, rather than throws, its own
 * exceptions.
 */
import java.awt.FileDialog;
import java.awt.FontMetrics;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class AlarmingMacroExtImplDefault implements AlarmingMacroExt{
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Alarming macro integration


public  boolean defonEnabled=false;
/**
 * Mode switches. loadMacros sets defonEnabled, saveMacros sets hisonEnabled and clearMacros sets
 * hisoffEnabled when the repaint source prefix matches; nothing in this class sets them back to
 * false. When several are true, the later mode's block overwrites shared results in the key, text,
 * color and refresh choices below, so hisoff wins over hison and hison over defon.
 */
public  boolean hisonEnabled=false;
public  boolean hisoffEnabled=false;
/**
 * Per-mode parameter objects that readAlarmListRuntimeParams writes and the gating, text, color
 * and wrap methods read. No method in this class assigns them, so a mode's object has to be set
 * before its flag is turned on; otherwise the first access throws a NullPointerException that the
 * surrounding catch only prints.
 */
public AlarmListImplDefault defonParams=null;
public AlarmListImplDefault hisonParams=null;
public AlarmListImplDefault hisoffParams=null;

/**
 * File name plus language suffix of the last ASV file read to its end. loadAsvIfNeeded compares
 * its computed key plus suffix with this, ignoring case, and calls loadAsvFile only when they
 * differ; loadAsvFile updates it only after reading, so a load that throws or finds no stream is
 * tried again on the next lookup.
 */
public String loadedAsvKey="";
/**
 * Measuring font for autoWrapText; until layoutHeader supplies one it stays null and no wrapping
 * happens.
 */
public FontMetrics fontMetrics=null; 
/**
 * Filled by setColumnWidth and setRowHeight respectively. autoWrapText wraps only when
 * paintOnXLines is above 1 and uses width both as a positive guard and as the pixel base for
 * column percentages, e.g. width 400 with a 25 percent column gives 100 pixels.
 */
public int paintOnXLines=-1, width=-1;

/**
 * Returns false in this class. compareItemLists ORs it with the pending-alarm and forced-refresh
 * tests when deciding to empty internalItems, so an override returning true makes that clear
 * happen whenever the mode, line count and enable conditions hold.
 */
public boolean isReady(){
	return false;
}


/**
 * Tail of the repaint source name after the mode prefix, set by whichever setup method matched. It
 * is appended to every derived container name and to the color container names built in
 * getAlarmColorString; e.g. a source named by the hison prefix followed by _de yields _de.
 */
public String languageSuffix="";

/**
 * Container names computed by loadMacros as a Defines prefix plus languageSuffix; each key is
 * copied into the value of exactly one defon descriptor, following the pairing written out in
 * loadMacros rather than the field order.
 */
private   String defonKey01="";
/**
 * Full repaint source name in defon mode; loadAsvIfNeeded and loadAsvFile strip
 * Defines.defonSourcePrefix from it again to get the language part of the loaded-file key.
 */
private   String defonSourceKey="";

private   String defonKey02="";
private   String defonKey03="";
private   String defonKey04="";
private   String defonKey05="";
private   String defonKey06="";
private   String defonKey07="";
private   String defonKey08="";
private   String defonKey09="";
private   String defonKey10="";
private   String defonKey11="";
private   String defonKey12="";
private   String defonKey13="";
private   String defonKey14="";
private   String defonKey15="";
private   String defonKey16="";
private   String defonKey17="";
private   String defonKey18="";
private   String defonKey19="";
private   String defonKey20="";
private   String defonKey21="";
private   String defonKey22="";
private   String defonKey23="";
private   String defonKey24="";
private   String defonKey25="";
private   String defonKey26="";
private   String defonKey27="";
private   String defonKey28="";
private   String defonKey29="";
private   String defonKey30="";
private   String defonKey31="";
private   String defonKey32="";

/**
 * Defon descriptors. The initializers create default objects; loadMacros replaces each of them
 * with a container-type descriptor named by its key, except defonSource, which becomes the repaint
 * source object itself, and scratchContainer, which is never replaced.
 */
public   InfoSourceNDestination defonSlot01=new InfoSourceNDestination();
public   InfoSourceNDestination defonSource=new InfoSourceNDestination();
public   InfoSourceNDestination defonSlot02=new InfoSourceNDestination();
public   InfoSourceNDestination defonSlot03=new InfoSourceNDestination();
public   InfoSourceNDestination defonSlot04=new InfoSourceNDestination();
public   InfoSourceNDestination defonSlot05=new InfoSourceNDestination();
public   InfoSourceNDestination defonSlot06=new InfoSourceNDestination();
public   InfoSourceNDestination defonSlot07=new InfoSourceNDestination();
public   InfoSourceNDestination defonSlot08=new InfoSourceNDestination();
/**
 * defonSlot09 holds the comma separated column position list that autoWrapText parses in defon
 * mode.
 */
public   InfoSourceNDestination defonSlot09=new InfoSourceNDestination();
public   InfoSourceNDestination defonSlot10=new InfoSourceNDestination();
public   InfoSourceNDestination defonSlot11=new InfoSourceNDestination();
/**
 * Named defon settings polled by readAlarmListRuntimeParams each cycle while defon is enabled and
 * Defines.busyFlag is set.
 */
public   InfoSourceNDestination defonAlarmsTxtFromCsv=new InfoSourceNDestination();
public   InfoSourceNDestination defonAlarmListSize=new InfoSourceNDestination();
public   InfoSourceNDestination defonNoStateColor=new InfoSourceNDestination();
public   InfoSourceNDestination defonOnNackedColor=new InfoSourceNDestination();
public   InfoSourceNDestination defonOnAckedColor=new InfoSourceNDestination();
public   InfoSourceNDestination defonOffNackedColor=new InfoSourceNDestination();
public   InfoSourceNDestination defonOffAckedColor=new InfoSourceNDestination();
public   InfoSourceNDestination defonSortMode=new InfoSourceNDestination();
public   InfoSourceNDestination defonFilterMode=new InfoSourceNDestination();
public   InfoSourceNDestination defonVersion=new InfoSourceNDestination();
public   InfoSourceNDestination defonSlot12=new InfoSourceNDestination();
public   InfoSourceNDestination defonSlot13=new InfoSourceNDestination();
public   InfoSourceNDestination defonAdvDisplay=new InfoSourceNDestination();
public   InfoSourceNDestination defonFilterDisplay=new InfoSourceNDestination();
public   InfoSourceNDestination defonHelpTxtVis=new InfoSourceNDestination();
/**
 * Written rather than read: updateAlarmListSelectAlrHelpText puts the selected alarm's help text
 * here when defonParams.spareIntI is 1.
 */
public   InfoSourceNDestination defonHelpText=new InfoSourceNDestination();
public   InfoSourceNDestination defonTxtLong=new InfoSourceNDestination();
public   InfoSourceNDestination defonAsvStartName=new InfoSourceNDestination();
public   InfoSourceNDestination defonColorMode=new InfoSourceNDestination();
public   InfoSourceNDestination defonPrioCmp=new InfoSourceNDestination();
public   InfoSourceNDestination defonGroupCmp=new InfoSourceNDestination();
/**
 * Shared descriptor reused for every color lookup in getAlarmColorString: its type and name are
 * overwritten before each read, so two lookups running at the same time on one instance would
 * interfere with each other.
 */
public   InfoSourceNDestination scratchContainer=new InfoSourceNDestination();

/**
 * Hison container names built by saveMacros from Defines prefixes plus languageSuffix; each is
 * copied into the value of one hison descriptor, following the pairing written out in saveMacros.
 */
private   String hisonKey01="";
private   String hisonSourceKey="";

private   String hisonKey02="";
private   String hisonKey03="";
private   String hisonKey04="";
private   String hisonKey05="";
private   String hisonKey06="";
private   String hisonKey07="";
private   String hisonKey08="";
private   String hisonKey09="";
private   String hisonKey10="";
private   String hisonKey11="";
private   String hisonKey12="";
private   String hisonKey13="";
private   String hisonKey14="";
private   String hisonKey15="";
private   String hisonKey16="";
private   String hisonKey17="";
private   String hisonKey18="";
private   String hisonKey19="";
private   String hisonKey20="";
private   String hisonKey21="";
private   String hisonKey22="";
private   String hisonKey23="";
private   String hisonKey24="";
private   String hisonKey25="";
private   String hisonKey26="";
private   String hisonKey27="";
private   String hisonKey28="";
private   String hisonKey29="";
private   String hisonKey30="";
private   String hisonKey31="";
private   String hisonKey32="";
private   String hisonKey33="";
private   String hisonKey34="";
private   String hisonKey35="";
private   String hisonKey36="";
private   String hisonKey37="";
private   String hisonKey38="";
private   String hisonKey39="";
private   String hisonKey40="";
private   String hisonKey41="";
private   String hisonKey42="";
private   String hisonKey43="";
private   String hisonKey44="";
private   String hisonKey45="";
private   String hisonKey46="";
private   String hisonKey47="";
private   String hisonKey48="";
private   String hisonKey49="";
private   String hisonKey50="";
private   String hisonKey51="";
private   String hisonKey52="";
private   String hisonKey53="";

/**
 * Hison descriptors, replaced by saveMacros with container-type objects named by the hison keys;
 * hisonSource instead becomes the repaint source object itself.
 */
public   InfoSourceNDestination hisonSource=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot01=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot02=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot03=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot04=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot05=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot06=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot07=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot08=new InfoSourceNDestination();
/**
 * hisonTextLines supplies the comma separated column positions that autoWrapText parses in hison
 * mode.
 */
public   InfoSourceNDestination hisonTextLines=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot09=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot10=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot11=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot12=new InfoSourceNDestination();
public   InfoSourceNDestination hisonAlarmsTxtFromCsv=new InfoSourceNDestination();
public   InfoSourceNDestination hisonAlarmListSize=new InfoSourceNDestination();
public   InfoSourceNDestination hisonNoStateColor=new InfoSourceNDestination();
public   InfoSourceNDestination hisonOnNackedColor=new InfoSourceNDestination();
public   InfoSourceNDestination hisonOnAckedColor=new InfoSourceNDestination();
public   InfoSourceNDestination hisonOffNackedColor=new InfoSourceNDestination();
public   InfoSourceNDestination hisonOffAckedColor=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSortMode=new InfoSourceNDestination();
public   InfoSourceNDestination hisonFilterMode=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot13=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot14=new InfoSourceNDestination();
public   InfoSourceNDestination hisonVersion=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot15=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot16=new InfoSourceNDestination();
public   InfoSourceNDestination hisonAdvDisplay=new InfoSourceNDestination();
public   InfoSourceNDestination hisonFilterDisplay=new InfoSourceNDestination();
public   InfoSourceNDestination hisonHelpTxtVis=new InfoSourceNDestination();
/**
 * Written by updateAlarmListSelectAlrHelpText with the selected alarm's help text when
 * hisonParams.spareIntI is 1.
 */
public   InfoSourceNDestination hisonHelpText=new InfoSourceNDestination();
public   InfoSourceNDestination hisonTxtLong=new InfoSourceNDestination();
public   InfoSourceNDestination hisonAsvStartName=new InfoSourceNDestination();
public   InfoSourceNDestination hisonColorMode=new InfoSourceNDestination();
public   InfoSourceNDestination hisonPrioCmp=new InfoSourceNDestination();
public   InfoSourceNDestination hisonGroupCmp=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot17=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot18=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot19=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot20=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot21=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot22=new InfoSourceNDestination();
/**
 * Filter and acknowledge containers, read by readAlarmListRuntimeParams only when
 * hisonParams.alrVersion is 20 or more.
 */
public   InfoSourceNDestination hisonFilterGrp1=new InfoSourceNDestination();
public   InfoSourceNDestination hisonFilterGrp2=new InfoSourceNDestination();
public   InfoSourceNDestination hisonFilterGrp3=new InfoSourceNDestination();
public   InfoSourceNDestination hisonFilterPrio=new InfoSourceNDestination();
public   InfoSourceNDestination hisonAckTids=new InfoSourceNDestination();
public   InfoSourceNDestination hisonAckItems=new InfoSourceNDestination();
public   InfoSourceNDestination hisonAckGrp1=new InfoSourceNDestination();
public   InfoSourceNDestination hisonAckGrp2=new InfoSourceNDestination();
public   InfoSourceNDestination hisonAckGrp3=new InfoSourceNDestination();
public   InfoSourceNDestination hisonAckPrios=new InfoSourceNDestination();
public   InfoSourceNDestination hisonSlot23=new InfoSourceNDestination();

/**
 * Hisoff container names built by clearMacros; key01 names the root container, whose presence the
 * gating checks in the text, color, ASV and wrap methods use to recognise an active hisoff list.
 */
private   String hisoffKey01="";
private   String hisoffSourceKey="";

private   String hisoffKey02="";
private   String hisoffKey03="";
private   String hisoffKey04="";
private   String hisoffKey05="";
private   String hisoffKey06="";
private   String hisoffKey07="";
private   String hisoffKey08="";
private   String hisoffKey09="";
private   String hisoffKey10="";
private   String hisoffKey11="";
private   String hisoffKey12="";
private   String hisoffKey13="";
private   String hisoffKey14="";
private   String hisoffKey15="";
private   String hisoffKey16="";
private   String hisoffKey17="";
private   String hisoffKey18="";
private   String hisoffKey19="";
private   String hisoffKey20="";
private   String hisoffKey21="";
private   String hisoffKey22="";
private   String hisoffKey23="";
private   String hisoffKey24="";
private   String hisoffKey25="";
private   String hisoffKey26="";
private   String hisoffKey27="";
private   String hisoffKey28="";
private   String hisoffKey29="";
private   String hisoffKey30="";
private   String hisoffKey31="";
private   String hisoffKey32="";
private   String hisoffKey33="";
private   String hisoffKey34="";

/**
 * Hisoff descriptors. clearMacros replaces them with container-type objects, except hisoffSource,
 * which becomes the repaint source, hisoffSlot01, which keeps this object and only gets its type
 * and name set, and hisoffSlot11, which is recreated with the ppo type and no name.
 */
public   InfoSourceNDestination hisoffRootContainer=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSource=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSlot01=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSlot02=new InfoSourceNDestination();
/**
 * hisoffTextLines supplies the column position list that autoWrapText parses in hison-off mode.
 */
public   InfoSourceNDestination hisoffTextLines=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSlot03=new InfoSourceNDestination();
/**
 * Save trigger, refresh flag, sort trigger and sort result form the hisoff handshake polled by
 * compareItemLists; the trigger containers are written back with "0" once a request is handled.
 */
public   InfoSourceNDestination hisoffSaveTrigger=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffRefreshFlag=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSlot04=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSortTrigger=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSortResult=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSlot05=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffAlarmsTxtFromCsv=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffAlarmListSize=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffNoStateColor=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffOnNackedColor=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffOnAckedColor=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffOffNackedColor=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffOffAckedColor=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSortMode=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffFilterMode=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffVersion=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSlot06=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSlot07=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffAdvDisplay=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffFilterDisplay=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffHelpTxtVis=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSlot08=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffTxtLong=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffAsvStartName=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffColorMode=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffPrioCmp=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffGroupCmp=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSlot09=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSlot10=new InfoSourceNDestination();
public   InfoSourceNDestination hisoffSlot11=new InfoSourceNDestination();
/**
 * Set by addMacro and read by the three setup methods, which therefore have to run after it; only
 * the method whose prefix the source name starts with acts, so calling all three enables at most
 * one mode per source. A null source or empty name leaves every mode unchanged.
 */
public   InfoSourceNDestination repaintSource=null;
/**
 * Visible line count from setActiveMacro; compareItemLists clears internalItems only when it is
 * positive, so the initial -1 blocks that clear until a count arrives.
 */
public   int  displayableLines=-1;
public   FileDialog fileDialog;
    Date creationDate = new Date(); 
 
    /**
     * Last sort result key passed to setHeaderText; it is reset to NO_SORT_KEY whenever a new
     * hisoff sort request is accepted and compared with hisoffSortResult when the sort completes.
     */
    protected String lastSortKey=AlarmingMacroExt.NO_SORT_KEY;
    /**
     * Hisoff sort handshake state: -1 idle, 0 a request has been accepted and completes on the
     * next cycle, and 1 only briefly inside one compareItemLists call before becoming 0.
     */
    protected int sortState=-1;
    
/**
 * default class constructor
 */
public AlarmingMacroExtImplDefault() {
	super();
	try{
		// Reassigns the same -1 the field initializer already set, so a new instance starts with
		// no sort in progress.
		sortState=-1;
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault constructor "+e.toString());
	}
}

/**
 * sets number of displayable lines in window for active macro
 * @param displayableLines number of displayable lines
*/
@Override
public  void setActiveMacro( int displayableLines) {
	try{
		// Only stores the count; its effect comes later in compareItemLists, where a value of 0 or
		// less prevents clearing internalItems.
		this.displayableLines=displayableLines;
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault.setMyNbrOfDisplayableLines()"+e.toString());
	}		    
}

/**
 * sets FontMetrics to runtime object
 * @param fontMetrics FontMetrics
*/
@Override
public  void layoutHeader( FontMetrics fontMetrics) {
	try{
		// A null argument switches wrapping off, since autoWrapText requires non-null metrics
		// before measuring any text.
		this.fontMetrics=fontMetrics;
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault.setMyFontMetrics()"+e.toString());
	}		    
}

/**
 * sets number of lines in window which the event list will paint on
 * @param fwPaintOnXLines number of lines in window which the event list will paint on
*/
 @Override
 public void setColumnWidth( int fwPaintOnXLines) {
	try{
		// The parameter is stored as paintOnXLines; autoWrapText needs it above 1 to run at all
		// and at least 2 before it splits a cell.
		this.paintOnXLines=fwPaintOnXLines;
	}
	catch(Exception e){
		System.out.println("! Exception in EventMacroExtImplDefault.setMyFWPaintOnXLines()"+e.toString());
	}
}

/**
 * sets iWidth to runtime object
 * @param iWidth width
*/
 @Override
 public void setRowHeight( int iWidth) {
	try{
		// Stored as width, the pixel base that autoWrapText multiplies by the column percentage
		// and divides by 100; 0 or a negative value disables wrapping.
		this.width=iWidth;
	}
	catch(Exception e){
		System.out.println("! Exception in EventMacroExtImplDefault.setMyIntWith()"+e.toString());
	}
}

/**
 * sets the alarming macro repaint info source
 * @param alamingMacroRepaintInfoSource repaint info source
*/
@Override
public  void addMacro( InfoSourceNDestination alamingMacroRepaintInfoSource) {
	try{
		// Only stores the reference; the mode is chosen when loadMacros, saveMacros or clearMacros
		// runs afterwards, and the stored object itself becomes that mode's source descriptor.
		repaintSource=alamingMacroRepaintInfoSource;
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault.setMyAlamingMacroRepaintInfoSource()"+e.toString());
	}	
}

/**
 * reads AlarmList runtime parameters
*/
public void readAlarmListRuntimeParams(){
   	String ppoURLStr="";
    try{
		// Copies container values into the enabled modes' parameter objects only while
		// Defines.busyFlag is set. Every value has its own try, so a container that fails or holds
		// bad text leaves that field at its previous value while the rest still update. Changes to
		// sort and filter modes and, for defon and hison, to color, compare and long-text settings
		// set refreshNeeded, which compareItemLists consumes in the same cycle.
		if(Defines.busyFlag){
			// DEFON
			if(defonEnabled){
				try {
					// Defon compares the untrimmed filter text with the stored macroTextB and
					// always stores the new text; a stored null makes compareTo throw, which is
					// caught and leaves the field as it was.
					if(defonFilterMode!=null){
						String tempStr=defonFilterMode.getSourceValue2();
						if(tempStr.compareTo(defonParams.macroTextB)!=0) {
							defonParams.refreshNeeded=true;
						}
						defonParams.macroTextB=tempStr;
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONFilterModeInfo value "+e.toString());
				}				
				try {
					// Same pattern for the sort mode: e.g. stored "1" and container "2" set
					// refreshNeeded and store "2"; a following call that still reads "2" leaves
					// the flag alone.
					if(defonSortMode!=null){
						String tempStr=defonSortMode.getSourceValue2();
						if(tempStr.compareTo(defonParams.macroTextA)!=0) {
							defonParams.refreshNeeded=true;
						}
						defonParams.macroTextA=tempStr;
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONSortModeInfo value "+e.toString());
				}				
				try {
					if(defonAlarmsTxtFromCsv!=null){
						// Only the exact text "1" enables CSV texts; " 1", "true" or "yes" leave
						// useCsvText false because the value is not trimmed.
						defonParams.useCsvText=(defonAlarmsTxtFromCsv.getSourceValue2().equals("1"));
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONAlarmsTxtFromCSVInfo value "+e.toString());
				}				
				try {
					if(defonAlarmListSize!=null){
						// Trimmed before parsing, so " 25 " gives 25; text that is not an integer
						// throws NumberFormatException, caught below, and lastPageNr keeps its
						// previous value.
						defonParams.lastPageNr=Integer.parseInt(defonAlarmListSize.getSourceValue2().trim());
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFON alarmListSizeCSV value "+e.toString());
				}				
				try {
					if(defonNoStateColor!=null){
						// The five state color strings are copied as read, with no comparison and
						// without setting refreshNeeded.
						defonParams.defStateTextU=defonNoStateColor.getSourceValue2();
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFON alarmStateNoStateColorStr value "+e.toString());
				}				
				try {
					if(defonOnNackedColor!=null){
						defonParams.defStateTextV=defonOnNackedColor.getSourceValue2();
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFON alarmStateOnNackedColorStr value "+e.toString());
				}				
				try {
					if(defonOnAckedColor!=null){
						defonParams.defStateTextW=defonOnAckedColor.getSourceValue2();
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFON alarmStateOnAckedColorStr value "+e.toString());
				}				
				try {
					if(defonOffNackedColor!=null){
						defonParams.defStateTextX=defonOffNackedColor.getSourceValue2();
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFON alarmStateOffNackedColorStr value "+e.toString());
				}				
				try {
					if(defonOffAckedColor!=null){
						defonParams.defStateTextY=defonOffAckedColor.getSourceValue2();
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFON alarmStateOffAckedColorStr value "+e.toString());
				}				
				try {
					if(defonVersion!=null){
						String tempStr=defonVersion.getSourceValue2();
						// Blank text means version 0, which keeps the version-gated block below
						// from running; non-numeric text throws and the previous alrVersion stays.
						// The version is read before that block, so a change takes effect in the
						// same call.
						if(tempStr.trim().length()>0){
							defonParams.alrVersion=Integer.parseInt(tempStr.trim());
						}
						else{
							defonParams.alrVersion=0;
						}
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONVersionInfo value "+e.toString());
				}				
				try {
					if(defonColorMode!=null){
						String tempStr=defonColorMode.getSourceValue2();
						// Defon stores the color mode text as read; a change resets
						// lastStatusValue to -1 and requests a refresh. Hison and hisoff instead
						// replace unknown modes with COLOR_MODE_DEFAULT before comparing.
						if(tempStr.compareTo(defonParams.macroTextD)!=0){
							defonParams.lastStatusValue=-1;
							defonParams.refreshNeeded=true;
						}
						defonParams.macroTextD=tempStr;
					}
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONColorModeInfo value "+e.toString());
				}				
				try {
					if(defonPrioCmp!=null){
						String tempStr=defonPrioCmp.getSourceValue2();
						// Priority and group compare texts follow the color mode pattern: any
						// change resets lastStatusValue and requests a refresh, and the new text
						// is always stored.
						if(tempStr.compareTo(defonParams.macroTextK2)!=0){
							defonParams.lastStatusValue=-1;
							defonParams.refreshNeeded=true;
						}
						defonParams.macroTextK2=tempStr;
					}
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONPrioCmpInfo value "+e.toString());
				}				
				try {
					if(defonGroupCmp!=null){
						String tempStr=defonGroupCmp.getSourceValue2();
						if(tempStr.compareTo(defonParams.macroTextK1)!=0){
							defonParams.lastStatusValue=-1;
							defonParams.refreshNeeded=true;
						}
						defonParams.macroTextK1=tempStr;
					}
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONGroupCmpInfo value "+e.toString());
				}				
				// versions >= 3
				if(defonParams.alrVersion>=3){					
					// Display options are parsed as integers, blank meaning 0: spareIntG takes the
					// advanced display value, spareIntH the filter display and spareIntI the help
					// text visibility, where 1 lets updateAlarmListSelectAlrHelpText write the
					// help container.
					try {
						if(defonAdvDisplay!=null){
							String tempStr=defonAdvDisplay.getSourceValue2();
							if(tempStr.trim().length()>0){
								defonParams.spareIntG=Integer.parseInt(tempStr.trim());
							}
							else{
								defonParams.spareIntG=0;
							}
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONAdvDisplayInfo value "+e.toString());
					}				

					try {
						if(defonFilterDisplay!=null){
							String tempStr=defonFilterDisplay.getSourceValue2();
							if(tempStr.trim().length()>0){
								defonParams.spareIntH=Integer.parseInt(tempStr.trim());
							}
							else{
								defonParams.spareIntH=0;
							}
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONFilterDisplayInfo value "+e.toString());
					}				

					try {
						if(defonHelpTxtVis!=null){
							String tempStr=defonHelpTxtVis.getSourceValue2();
							if(tempStr.trim().length()>0){
								defonParams.spareIntI=Integer.parseInt(tempStr.trim());
							}
							else{
								defonParams.spareIntI=0;
							}
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONHelpTxtVisInfo value "+e.toString());
					}				

					try {
						if(defonTxtLong!=null){
							String tempStr=defonTxtLong.getSourceValue2();
							if(tempStr.trim().length()>0){
								defonParams.spareIntJ=Integer.parseInt(tempStr.trim());
							}
							else{
								defonParams.spareIntJ=0;
							}
							// spareIntK remembers the long-text value seen last, so only a change
							// forces a refresh. E.g. K=0 and container "1": J becomes 1, K
							// differs, so lastStatusValue=-1, refreshNeeded=true and K=1; a next
							// call reading "1" changes nothing. buildLabel picks long texts when
							// spareIntJ is 1.
							if(defonParams.spareIntK!=defonParams.spareIntJ){
								defonParams.lastStatusValue=-1;
								defonParams.refreshNeeded=true;
								defonParams.spareIntK=defonParams.spareIntJ;
							} 
						}
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONTxtLongInfo value "+e.toString());
					}				

					try {
						if(defonAsvStartName!=null){
							String tempStr=defonAsvStartName.getSourceValue2();
							if(tempStr.trim().length()>0){
								// The trimmed text becomes alarmListKey; blank text stores an
								// empty key, which fails the key-length tests in the text, help
								// and ASV methods for this mode.
								defonParams.alarmListKey=tempStr.trim();
							}
							else{
								defonParams.alarmListKey="";
							}
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting DEFONAsvStartNameInfo value "+e.toString());
					}				
				}					
			}
			// HISON
			if(hisonEnabled){
				try {
					// Hison reads its version first, so both the version 20 block and the version
					// 3 block below use this call's value.
					if(hisonVersion!=null){
						String tempStr=hisonVersion.getSourceValue2();
						if(tempStr.trim().length()>0){
							hisonParams.alrVersion=Integer.parseInt(tempStr.trim());
						}
						else{
							hisonParams.alrVersion=0;
						}
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONVersionInfo value "+e.toString());
				}				
					
				// Each filter text replaces the stored one only when it differs and then requests
				// a refresh; e.g. stored grp1FilterText "A" and container "A,B" set refreshNeeded
				// and store "A,B".
				if(hisonParams.alrVersion>=20){					
					try {
						if(hisonFilterGrp1!=null){
							String tempStr=hisonFilterGrp1.getSourceValue2();									
							if(tempStr.compareTo(hisonParams.grp1FilterText)!=0){
								hisonParams.refreshNeeded=true;
								hisonParams.grp1FilterText=tempStr;
							}
						}
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListalarmListFilterGrp1sInfo value "+e.toString());
					}				

					try {
						if(hisonFilterGrp2!=null){
							String tempStr=hisonFilterGrp2.getSourceValue2();									
							if(tempStr.compareTo(hisonParams.grp2FilterText)!=0){
								hisonParams.refreshNeeded=true;
								hisonParams.grp2FilterText=tempStr;
							}										
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListalarmListFilterGrp2sInfo value "+e.toString());
					}				

					try {
						if(hisonFilterGrp3!=null){
							String tempStr=hisonFilterGrp3.getSourceValue2();									
							if(tempStr.compareTo(hisonParams.grp3FilterText)!=0){
								hisonParams.refreshNeeded=true;
								hisonParams.grp3FilterText=tempStr;
							}										
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListalarmListFilterGrp3sInfo value "+e.toString());
					}				

					try {
						if(hisonFilterPrio!=null){
							String tempStr=hisonFilterPrio.getSourceValue2();									
							if(tempStr.compareTo(hisonParams.prioFilterText)!=0){
								hisonParams.refreshNeeded=true;
								hisonParams.prioFilterText=tempStr;
							}										
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListalarmListFilterPrioInfo value "+e.toString());
					}				

					// Acknowledge texts are copied on every call and never request a refresh.
					try {
						if(hisonAckTids!=null){
							hisonParams.ackTypeText=hisonAckTids.getSourceValue2();									
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListalarmListAckTIDsInfo value "+e.toString());
					}				

					try {
						if(hisonAckItems!=null){
							hisonParams.ackItemText=hisonAckItems.getSourceValue2();									
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListalarmListAckItemsInfo value "+e.toString());
					}				

					try {
						if(hisonAckGrp1!=null){
							hisonParams.ackGrp1Text=hisonAckGrp1.getSourceValue2();									
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListalarmListAckGrp1sInfo value "+e.toString());
					}				

					try {
						if(hisonAckGrp2!=null){
							hisonParams.ackGrp2Text=hisonAckGrp2.getSourceValue2();									
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListalarmListAckGrp2sInfo value "+e.toString());
					}				

					try {
						if(hisonAckGrp3!=null){
							hisonParams.ackGrp3Text=hisonAckGrp3.getSourceValue2();									
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListalarmListAckGrp3sInfo value "+e.toString());
					}				

					try {
						if(hisonAckPrios!=null){
							hisonParams.ackPrioText=hisonAckPrios.getSourceValue2();									
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONAlarmListalarmListAckPriosInfo value "+e.toString());
					}				
				}
				try {
					if(hisonFilterMode!=null){
						String tempStr=hisonFilterMode.getSourceValue2();
						// Hison trims filter and sort mode texts and compares with equals, so " 2"
						// and "2" count as the same, and a stored null compares unequal instead of
						// throwing.
						tempStr=tempStr.trim(); 
						if(!tempStr.equals(hisonParams.macroTextB)) {
							hisonParams.refreshNeeded=true;
						}
						hisonParams.macroTextB=tempStr;
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONFilterModeInfo value "+e.toString());
				}				
				try {
					if(hisonSortMode!=null){
						String tempStr=hisonSortMode.getSourceValue2();
						tempStr=tempStr.trim(); 
						if(!tempStr.equals(hisonParams.macroTextA)){
							hisonParams.refreshNeeded=true;
						}
						hisonParams.macroTextA=tempStr;
					}
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONSortModeInfo value "+e.toString());
				}				
				try {
					if(hisonAlarmsTxtFromCsv!=null){
						hisonParams.useCsvText=(hisonAlarmsTxtFromCsv.getSourceValue2().equals("1"));
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON AlarmsTxtFromCSVInfo value "+e.toString());
				}				
				try {
					if(hisonAlarmListSize!=null){
						hisonParams.lastPageNr=Integer.parseInt(hisonAlarmListSize.getSourceValue2().trim());
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON alarmListSizeCSV value "+e.toString());
				}				
				try {
					if(hisonNoStateColor!=null){
						hisonParams.defStateTextU=hisonNoStateColor.getSourceValue2();
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON alarmStateNoStateColorStr value "+e.toString());
				}				
				try {
					if(hisonOnNackedColor!=null){
						hisonParams.defStateTextV=hisonOnNackedColor.getSourceValue2();
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON alarmStateOnNackedColorStr value "+e.toString());
				}				
				try {
					if(hisonOnAckedColor!=null){
						hisonParams.defStateTextW=hisonOnAckedColor.getSourceValue2();
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON alarmStateOnAckedColorStr value "+e.toString());
				}				
				try {
					if(hisonOffNackedColor!=null){
						hisonParams.defStateTextX=hisonOffNackedColor.getSourceValue2();
					}
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON alarmStateOffNackedColorStr value "+e.toString());
				}				
				try {
					if(hisonOffAckedColor!=null){
						hisonParams.defStateTextY=hisonOffAckedColor.getSourceValue2();
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISON alarmStateOffAckedColorStr value "+e.toString());
				}				
				try {
					if(hisonColorMode!=null){
						String  tempStr=hisonColorMode.getSourceValue2().trim();
						// Anything other than the six listed modes, compared after trimming and
						// case-sensitively, becomes COLOR_MODE_DEFAULT; a change from the stored
						// mode then resets lastStatusValue and requests a refresh.
						if(tempStr.compareTo(AlarmingMacroExt.COLOR_MODE_FIXED_1)!=0 
						&&(tempStr.compareTo(AlarmingMacroExt.COLOR_MODE_FIXED_2)!=0)
						&&(tempStr.compareTo(AlarmingMacroExt.COLOR_MODE_CODE_1)!=0)
						&&(tempStr.compareTo(AlarmingMacroExt.COLOR_MODE_CODE_2)!=0)
						&&(tempStr.compareTo(AlarmingMacroExt.COLOR_MODE_CODE_3)!=0)
						&&(tempStr.compareTo(AlarmingMacroExt.COLOR_MODE_CODE_4)!=0)){
							tempStr=AlarmingMacroExt.COLOR_MODE_DEFAULT;
						}
						if(tempStr.compareTo(hisonParams.macroTextD)!=0){
							hisonParams.lastStatusValue=-1;
							hisonParams.refreshNeeded=true;
						}
						hisonParams.macroTextD=tempStr;
					}
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONColorModeInfo value "+e.toString());
				}				
				try {
					if(hisonPrioCmp!=null){
						String  tempStr=hisonPrioCmp.getSourceValue2().trim();
						// Unlike defon, hison stores the trimmed compare text only when it
						// differs, together with the reset and refresh.
						if(tempStr.compareTo(hisonParams.macroTextK2)!=0){
							hisonParams.lastStatusValue=-1;
							hisonParams.refreshNeeded=true;
							hisonParams.macroTextK2=tempStr;
						}
					}
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONPrioCmpInfo value "+e.toString());
				}				
				try {
					if(hisonGroupCmp!=null){
						String  tempStr=hisonGroupCmp.getSourceValue2().trim();
						if(tempStr.compareTo(hisonParams.macroTextK1)!=0){
							hisonParams.lastStatusValue=-1;
							hisonParams.refreshNeeded=true;
							hisonParams.macroTextK1=tempStr;
						}
					}
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONGroupCmpInfo value "+e.toString());
				}				
				// versions >= 3
				if(hisonParams.alrVersion>=3){
					
					try {
						if(hisonAdvDisplay!=null){
							String tempStr=hisonAdvDisplay.getSourceValue2();
							if(tempStr.trim().length()>0){
								hisonParams.spareIntG=Integer.parseInt(tempStr.trim());
							}
							else{
								hisonParams.spareIntG=0;
							}
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONAdvDisplayInfo value "+e.toString());
					}				

					try {
						if(hisonFilterDisplay!=null){
							String tempStr=hisonFilterDisplay.getSourceValue2();
							if(tempStr.trim().length()>0){
								hisonParams.spareIntH=Integer.parseInt(tempStr.trim());
							}
							else{
								hisonParams.spareIntH=0;
							}
						}
					}
					catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONFilterDisplayInfo value "+e.toString());
					}				

					try {
						if(hisonHelpTxtVis!=null){
							String tempStr=hisonHelpTxtVis.getSourceValue2();
							if(tempStr.trim().length()>0){
								hisonParams.spareIntI=Integer.parseInt(tempStr.trim());
							}
							else{
								hisonParams.spareIntI=0;
							}						
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONHelpTxtVisInfo value "+e.toString());
					}					

					try {
						if(hisonTxtLong!=null){
							String tempStr=hisonTxtLong.getSourceValue2();
							if(tempStr.trim().length()>0){
								hisonParams.spareIntJ=Integer.parseInt(tempStr.trim());
							}
							else{
								hisonParams.spareIntJ=0;
							}
							// Same long-text change detection as defon: only a change between
							// spareIntK and spareIntJ forces a refresh and resets lastStatusValue.
							if(hisonParams.spareIntK!=hisonParams.spareIntJ){
								hisonParams.lastStatusValue=-1;
								hisonParams.refreshNeeded=true;
								hisonParams.spareIntK=hisonParams.spareIntJ;
							}
						}
					}
					catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONTxtLongInfo value "+e.toString());
					}				

					try {
						if(hisonAsvStartName!=null){
							String tempStr=hisonAsvStartName.getSourceValue2();
							if(tempStr.trim().length()>0){
								hisonParams.alarmListKey=tempStr.trim();
							}
							else{
								hisonParams.alarmListKey="";
							}
						}
					}
					catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISONAsvStartNameInfo value "+e.toString());
					}				
				}					
			}
			// HISOFF
			if(hisoffEnabled){
				try {
					if(hisoffFilterMode!=null){
						String tempStr=hisoffFilterMode.getSourceValue2();
						// Hisoff compares the raw, untrimmed filter and sort texts with equals and
						// always stores them.
						if(!tempStr.equals(hisoffParams.macroTextB)){
							hisoffParams.refreshNeeded=true;
						}
						hisoffParams.macroTextB=tempStr;
					}
				}
				catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFFilterModeInfo value "+e.toString());
				}				
				try {
					if(hisoffSortMode!=null){
						String tempStr=hisoffSortMode.getSourceValue2();
						if(!tempStr.equals(hisoffParams.macroTextA)){
							hisoffParams.refreshNeeded=true;
						}
						hisoffParams.macroTextA=tempStr;
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFSortModeInfo value "+e.toString());
				}				
				try {
					// Hisoff reads its version after the filter and sort modes but still before
					// its version 3 block, so that block uses this call's value.
					if(hisoffVersion!=null){
						String tempStr=hisoffVersion.getSourceValue2();
						if(tempStr.trim().length()>0){
							hisoffParams.alrVersion=Integer.parseInt(tempStr.trim());
						}
						else{
							hisoffParams.alrVersion=0;
						}
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFVersionInfo value "+e.toString());
				}				
				try {
					if(hisoffAlarmsTxtFromCsv!=null){
						hisoffParams.useCsvText=(hisoffAlarmsTxtFromCsv.getSourceValue2().equals("1"));
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF AlarmsTxtFromCSVInfo value "+e.toString());
				}				
				try {
					if(hisoffAlarmListSize!=null){
						hisoffParams.lastPageNr=Integer.parseInt(hisoffAlarmListSize.getSourceValue2().trim());
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF alarmListSizeCSV value "+e.toString());
				}				
				try {
					if(hisoffNoStateColor!=null){
						hisoffParams.defStateTextU=hisoffNoStateColor.getSourceValue2();
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF alarmStateNoStateColorStr value "+e.toString());
				}				
				try {
					if(hisoffOnNackedColor!=null){
						hisoffParams.defStateTextV=hisoffOnNackedColor.getSourceValue2();
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF alarmStateOnNackedColorStr value "+e.toString());
				}				
				try {
					if(hisoffOnAckedColor!=null){
						hisoffParams.defStateTextW=hisoffOnAckedColor.getSourceValue2();
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF alarmStateOnAckedColorStr value "+e.toString());
				}				
					
				try {
					if(hisoffOffNackedColor!=null){
						hisoffParams.defStateTextX=hisoffOffNackedColor.getSourceValue2();
					}	
				}catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF alarmStateOffNackedColorStr value "+e.toString());
				}				

				try {
					if(hisoffOffAckedColor!=null){
						hisoffParams.defStateTextY=hisoffOffAckedColor.getSourceValue2();
					}
				}
				catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFF alarmStateOffAckedColorStr value "+e.toString());
				}				

				try {
					if(hisoffColorMode!=null){
						String  tempStr=hisoffColorMode.getSourceValue2();
						// Hisoff normalises unknown color modes like hison but without trimming,
						// and a change only resets lastStatusValue; refreshNeeded is not set here.
						if(tempStr.compareTo(AlarmingMacroExt.COLOR_MODE_FIXED_1)!=0 
						&&(tempStr.compareTo(AlarmingMacroExt.COLOR_MODE_FIXED_2)!=0)
						&&(tempStr.compareTo(AlarmingMacroExt.COLOR_MODE_CODE_1)!=0)
						&&(tempStr.compareTo(AlarmingMacroExt.COLOR_MODE_CODE_2)!=0)
						&&(tempStr.compareTo(AlarmingMacroExt.COLOR_MODE_CODE_3)!=0)
						&&(tempStr.compareTo(AlarmingMacroExt.COLOR_MODE_CODE_4)!=0)){
							tempStr=AlarmingMacroExt.COLOR_MODE_DEFAULT;
						}
						if(tempStr.compareTo(hisoffParams.macroTextD)!=0){
							hisoffParams.lastStatusValue=-1;
						}
						hisoffParams.macroTextD=tempStr;
					}
				}
				catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFColorModeInfo value "+e.toString());
				}				
				try {
					if(hisoffPrioCmp!=null){
						String  tempStr=hisoffPrioCmp.getSourceValue2();
						// A difference from the stored text resets lastStatusValue; then non-blank
						// text is normalised: exactly COMPARE_MODE_1 or COMPARE_MODE_2 is kept,
						// anything else becomes COMPARE_MODE_DEFAULT, and blank text leaves
						// macroTextK2 as it was.
						if(tempStr.compareTo(hisoffParams.macroTextK2)!=0){
							hisoffParams.lastStatusValue=-1;
						}
						if(tempStr.trim().length()>0){
							if(tempStr.compareTo(AlarmingMacroExt.COMPARE_MODE_1)==0){
								hisoffParams.macroTextK2=AlarmingMacroExt.COMPARE_MODE_1;
							}
							else if(tempStr.compareTo(AlarmingMacroExt.COMPARE_MODE_2)==0){
								hisoffParams.macroTextK2=AlarmingMacroExt.COMPARE_MODE_2;
							}
							else{
								hisoffParams.macroTextK2=AlarmingMacroExt.COMPARE_MODE_DEFAULT;
							}
						}
					}
				}
				catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFPrioCmpInfo value "+e.toString());
				}				
				try {
					if(hisoffGroupCmp!=null){
						String  tempStr=hisoffGroupCmp.getSourceValue2();
						if(tempStr.compareTo(hisoffParams.macroTextK1)!=0){
							hisoffParams.lastStatusValue=-1;
						}			
						// The group compare text goes through the same normalisation into
						// macroTextK1: mode 1 or 2 kept, other non-blank text becomes the default,
						// blank text leaves it unchanged.
						if(tempStr.trim().length()>0){
							if(tempStr.compareTo(AlarmingMacroExt.COMPARE_MODE_1)==0){
								hisoffParams.macroTextK1=AlarmingMacroExt.COMPARE_MODE_1;
							}
							else if(tempStr.compareTo(AlarmingMacroExt.COMPARE_MODE_2)==0){
								hisoffParams.macroTextK1=AlarmingMacroExt.COMPARE_MODE_2;
							}
							else{
								hisoffParams.macroTextK1=AlarmingMacroExt.COMPARE_MODE_DEFAULT;
							}
						}
					}
				}
				catch(Exception e){
					System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFGroupCmpInfo value "+e.toString());
				}
				// versions >= 3
				if(hisoffParams.alrVersion>=3){					
					// Hisoff display options follow the defon parsing, blank meaning 0.
					try {
						if(hisoffAdvDisplay!=null){
							String tempStr=hisoffAdvDisplay.getSourceValue2();
							if(tempStr.trim().length()>0){
								hisoffParams.spareIntG=Integer.parseInt(tempStr.trim());
							}
							else{
								hisoffParams.spareIntG=0;
							}
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFAdvDisplayInfo value "+e.toString());
					}				
					try{
						if(hisoffFilterDisplay!=null){
							String tempStr=hisoffFilterDisplay.getSourceValue2();
							if(tempStr.trim().length()>0){
								hisoffParams.spareIntH=Integer.parseInt(tempStr.trim());
							}
							else{
								hisoffParams.spareIntH=0;
							}
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFFilterDisplayInfo value "+e.toString());
					}				
					
					try {
						if(hisoffHelpTxtVis!=null){
							String tempStr=hisoffHelpTxtVis.getSourceValue2();
							if(tempStr.trim().length()>0){
								hisoffParams.spareIntI=Integer.parseInt(tempStr.trim());
							}
							else{
								hisoffParams.spareIntI=0;
							}						
						}
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFHelpTxtVisInfo value "+e.toString());
					}				
					
					try {
						if(hisoffTxtLong!=null){
							// Hisoff stores spareIntJ without the spareIntK change check, so a
							// long-text switch neither resets lastStatusValue nor requests a
							// refresh here.
							String tempStr=hisoffTxtLong.getSourceValue2();
							if(tempStr.trim().length()>0){
								hisoffParams.spareIntJ=Integer.parseInt(tempStr.trim());
							}
							else{
								hisoffParams.spareIntJ=0;
							}						
						}
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFTxtLongInfo value "+e.toString());
					}				
					
					try {
						if(hisoffAsvStartName!=null){
							String tempStr=hisoffAsvStartName.getSourceValue2();
							if(tempStr.trim().length()>0){
								hisoffParams.alarmListKey=tempStr.trim();
							}
							else{
								hisoffParams.alarmListKey="";
							}
						}	
					}catch(Exception e){
						System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() while getting HISOFFAsvStartNameInfo value "+e.toString());
					}				
					
				}					
			}
		}
	}
    catch(Exception e){
        // Catches what escapes the per-field tries, such as a null parameter object in a version
        // check, which stops the remaining reads for this call.
        System.out.println("! exception in AlarmingMacroExtImplDefault.readNUpdateAlarmListRuntimeParams() "+e.toString());
    }               	        
}///////////////////////////////////////////////////////////////////////////////////////

/**
 * performs the repaint checks of the alarming macro
 * @param internalItems internal items
 * @param otherItems other items
 * @param initial initial call 
 * @return false when repainting is blocked or the history off list is not ready
 */
@Override
public boolean compareItemLists( Vector internalItems, Vector otherItems, boolean initial) {
	
	// Starts true; only the blocked-repaint early return and a hisoff refresh flag other than "0"
	// make the result false, and an exception leaves whatever value was reached.
	boolean running=true;
	try{
		// With both Defines.applet and Defines.master present and repaintBlocked set, the call
		// returns false before reading any settings; if either is null this check is skipped.
		if(Defines.applet!=null
		&&Defines.master!=null
		&&Defines.master.repaintBlocked
		){
			return false; 
		}
		// default,history on, history off?
		if(defonEnabled||hisonEnabled||hisoffEnabled){
			// The defon and hison refresh path runs only while Defines.busyFlag is set; the hisoff
			// handshake further down runs either way once hisoff is enabled.
			if(Defines.busyFlag){
				// read runtime parameters of container for AlarmList
				readAlarmListRuntimeParams();			
				updateDisplay();			
                // merge items?
				mergeItemLists(internalItems,otherItems,initial);						
				startMacro();
				//	default or history on event list?
				boolean forceUpdate=false;
				// Each enabled mode's refreshNeeded is consumed here and reset to false; because
				// each line overwrites forceUpdate, with several modes on the last enabled one
				// decides. E.g. defon true and hison false with both enabled give forceUpdate
				// false, and both flags end up cleared.
				if(defonEnabled){forceUpdate=defonParams.refreshNeeded;defonParams.refreshNeeded=false;}
				if(hisonEnabled){forceUpdate=hisonParams.refreshNeeded;hisonParams.refreshNeeded=false;}
				if(hisoffEnabled){forceUpdate=hisoffParams.refreshNeeded;hisoffParams.refreshNeeded=false;}
				
				// internalItems is emptied only for defon or hison with a positive
				// displayableLines. With forceUpdate true the remaining tests hold automatically;
				// otherwise a pending alarm or isReady is needed and
				// isMacroEnabled(displayableLines) must also return true. Hisoff alone never
				// clears it here.
				if((hasPendingAlarm()||forceUpdate||isReady())
				&&(defonEnabled||hisonEnabled)
				&&(displayableLines>0)
				&&(isMacroEnabled(displayableLines)||forceUpdate)
				){
					internalItems.removeAllElements();
				}
                // update alarm list selected options help text                
                updateAlarmListSelectAlrHelpText(internalItems,otherItems);							
 			}
			// history off
			if(hisoffEnabled){
				if(hisoffRefreshFlag!=null){
					startMacro();
					// Any refresh flag value other than "0" makes the call return false and skips
					// acknowledge, sort and save for this cycle; if the value is null the equals
					// call throws, the outer catch prints it, and running stays true.
					if(!hisoffRefreshFlag.getSourceValue2().equals("0")){
						running=false;
					} 
					else{
						// Acknowledgements are processed before the sort and save triggers are
						// examined.
						acknowledgeAlarms();
						// sort?
						if(hisoffSortTrigger.getSourceValue2().equals("SORTHISSOFFALARMS")){							
							// sort set state to true. sort working
							if(sortState==-1){
								// Trace with the trigger holding the sort literal: on the first
								// call -1 becomes 1 and lastSortKey is reset, then the check below
								// turns 1 into 0; on the second call state 0 marks the trigger as
								// sorting, reads the result, may set the header and writes "0" to
								// the trigger, leaving state -1.
								sortState=1;
								lastSortKey=AlarmingMacroExt.NO_SORT_KEY;
							}
							// sort, reset state to false. sort completed
							if(sortState==0){
								// change flag
								hisoffSortTrigger.setSourceValue2("SORTINGHISSOFFALARMS","","","","");
								// reset sort state 
								sortState=-1;
								// Because lastSortKey was reset to NO_SORT_KEY when this request
								// was accepted, any result other than NO_SORT_KEY differs and
								// reaches setHeaderText; the finally block writes "0" to the
								// trigger even when reading the result fails.
								try {
									String tempStr=hisoffSortResult.getSourceValue2();
									if(!lastSortKey.equals(tempStr)){
										lastSortKey=tempStr;
										if(!tempStr.equals(AlarmingMacroExt.NO_SORT_KEY)){
											setHeaderText(tempStr);					
										}							
									}	
								}
								catch(Exception e){
									System.out.println("! Exception in  AlarmingMacroExtImplDefault.doRepaintChecksAlarmingMacroExt() sort HISOFF alarms failed "+e.getMessage());
								}
								finally{
									// change flag
									hisoffSortTrigger.setSourceValue2("0","","","","");
								}
							}
							//set sort state which activates sort algorithm 
							if(sortState==1){
								// Moving 1 to 0 in the same call means the sort completes on the
								// next cycle in which the trigger still holds the sort literal.
								sortState=0;
							}
						}
						// save?
						if(hisoffSaveTrigger.getSourceValue2().equals("SAVEDATASTOFILE")){							
							// A save request calls isAlarmActive; a false result only prints a
							// failure line. The finally block resets the trigger to "0" whatever
							// the outcome, so each request is handled once.
							try{
								if(!(isAlarmActive()))
								{
									System.out.println("! Exception in AlarmingMacroExtImplDefault.doRepaintChecksAlarmingMacroExt() save HISOFF alarms failed ");
								}
							}
							catch(Exception e){
								System.out.println("! Exception in AlarmingMacroExtImplDefault.doRepaintChecksAlarmingMacroExt() save HISOFF alarms failed "+e.getMessage());
							}					
							finally{
								// change flag
								hisoffSaveTrigger.setSourceValue2("0","","","","");
							}
						}
					}
				}
			}
		}
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault.doRepaintChecksAlarmingMacroExt() "+e.toString());
	}
	// true means repainting may continue; false comes from a blocked repaint or a hisoff refresh
	// flag other than "0".
	return running;		    
}

/**
 * sets up the DEFON container names when the repaint source is a DEFON container
*/
@Override
public  void loadMacros() {
	// Acts only when the repaint source name is non-empty and starts with
	// Defines.defonSourcePrefix; a null source is skipped, while a null name throws inside the try
	// and is printed. On a match it enables defon, shares the source object as defonSource and
	// names every defon container as prefix plus languageSuffix.
	try{	
		if(repaintSource!=null
		&&repaintSource.value.length()>0 
		&&repaintSource.value.startsWith(Defines.defonSourcePrefix)
		){
			defonEnabled=true;
			defonSource=repaintSource;
			defonSourceKey=repaintSource.value;
            // E.g. a source named by the defon prefix followed by _en gives languageSuffix _en, so
            // every key below ends in _en.
            languageSuffix=defonSourceKey.substring(Defines.defonSourcePrefix.length());
			defonKey01=Defines.defonSlot01Prefix+languageSuffix;                   
			defonKey02=Defines.defonSlot02Prefix+languageSuffix;                   
			defonKey03=Defines.defonSlot03Prefix+languageSuffix;                   
			defonKey04=Defines.defonSlot04Prefix+languageSuffix;                   
			defonKey05=Defines.defonSlot05Prefix+languageSuffix;                   
			defonKey06=Defines.defonSlot06Prefix+languageSuffix;                   
			defonKey07=Defines.defonSlot07Prefix+languageSuffix;                   
			defonKey08=Defines.defonSlot08Prefix+languageSuffix;                   
			defonKey09=Defines.defonSlot09Prefix+languageSuffix;                   
			defonKey10=Defines.defonSlot10Prefix+languageSuffix;                   
			defonKey11=Defines.defonSlot11Prefix+languageSuffix;                   
			defonKey12=Defines.defonAlarmsTxtFromCsvPrefix+languageSuffix;                   
			defonKey13=Defines.defonAlarmListSizePrefix+languageSuffix;                   
			defonKey14=Defines.defonNoStateColorPrefix+languageSuffix;                   
			defonKey15=Defines.defonOnNackedColorPrefix+languageSuffix;                   
			defonKey16=Defines.defonOnAckedColorPrefix+languageSuffix;                   
			defonKey17=Defines.defonOffNackedColorPrefix+languageSuffix;                   
			defonKey18=Defines.defonOffAckedColorPrefix+languageSuffix;                   
			defonKey19=Defines.defonSortModePrefix+languageSuffix;                   
			defonKey20=Defines.defonFilterModePrefix+languageSuffix;                   
			defonKey21=Defines.defonVersionPrefix+languageSuffix;                   
			defonKey22=Defines.defonSlot12Prefix+languageSuffix;                   
			defonKey23=Defines.defonSlot13Prefix+languageSuffix;                   
			defonKey24=Defines.defonAdvDisplayPrefix+languageSuffix;                   
			defonKey25=Defines.defonFilterDisplayPrefix+languageSuffix;                   
			defonKey26=Defines.defonHelpTxtVisPrefix+languageSuffix;                   
			defonKey27=Defines.defonHelpTextPrefix+languageSuffix;                   
			defonKey28=Defines.defonTxtLongPrefix+languageSuffix;                   
			defonKey29=Defines.defonAsvStartNamePrefix+languageSuffix;                   
			defonKey30=Defines.defonColorModePrefix+languageSuffix;                   
			defonKey31=Defines.defonPrioCmpPrefix+languageSuffix;                   
			defonKey32=Defines.defonGroupCmpPrefix+languageSuffix;                   
			// Each descriptor is replaced by a new container-type object whose value is its key;
			// readAlarmListRuntimeParams and the other methods read through these new objects.
			defonSlot01=new InfoSourceNDestination();
            defonSlot01.valueType=InfoSourceNDestination.containerType;
			defonSlot01.value=defonKey01;  
			defonSlot02=new InfoSourceNDestination();
            defonSlot02.valueType=InfoSourceNDestination.containerType;
			defonSlot02.value=defonKey02;  
			defonSlot03=new InfoSourceNDestination();
            defonSlot03.valueType=InfoSourceNDestination.containerType;
			defonSlot03.value=defonKey03;  
			defonSlot04=new InfoSourceNDestination();
            defonSlot04.valueType=InfoSourceNDestination.containerType;
			defonSlot04.value=defonKey04;  
			defonSlot05=new InfoSourceNDestination();
            defonSlot05.valueType=InfoSourceNDestination.containerType;
			defonSlot05.value=defonKey05;  
			defonSlot06=new InfoSourceNDestination();
            defonSlot06.valueType=InfoSourceNDestination.containerType;
			defonSlot06.value=defonKey06;  
			defonSlot07=new InfoSourceNDestination();
            defonSlot07.valueType=InfoSourceNDestination.containerType;
			defonSlot07.value=defonKey07;  
			defonSlot08=new InfoSourceNDestination();
            defonSlot08.valueType=InfoSourceNDestination.containerType;
			defonSlot08.value=defonKey08;  
			defonSlot09=new InfoSourceNDestination();
            defonSlot09.valueType=InfoSourceNDestination.containerType;
			defonSlot09.value=defonKey09;  
			defonSlot10=new InfoSourceNDestination();
            defonSlot10.valueType=InfoSourceNDestination.containerType;
			defonSlot10.value=defonKey10;  
			defonSlot11=new InfoSourceNDestination();
            defonSlot11.valueType=InfoSourceNDestination.containerType;
			defonSlot11.value=defonKey11;  
			defonAlarmsTxtFromCsv=new InfoSourceNDestination();
            defonAlarmsTxtFromCsv.valueType=InfoSourceNDestination.containerType;
			defonAlarmsTxtFromCsv.value=defonKey12;  
			defonAlarmListSize=new InfoSourceNDestination();
            defonAlarmListSize.valueType=InfoSourceNDestination.containerType;
			defonAlarmListSize.value=defonKey13;  
			defonNoStateColor=new InfoSourceNDestination();
            defonNoStateColor.valueType=InfoSourceNDestination.containerType;
			defonNoStateColor.value=defonKey14;  
			defonOnNackedColor=new InfoSourceNDestination();
            defonOnNackedColor.valueType=InfoSourceNDestination.containerType;
			defonOnNackedColor.value=defonKey15;  
			defonOnAckedColor=new InfoSourceNDestination();
            defonOnAckedColor.valueType=InfoSourceNDestination.containerType;
			defonOnAckedColor.value=defonKey16;  
			defonOffNackedColor=new InfoSourceNDestination();
            defonOffNackedColor.valueType=InfoSourceNDestination.containerType;
			defonOffNackedColor.value=defonKey17;  
			defonOffAckedColor=new InfoSourceNDestination();
            defonOffAckedColor.valueType=InfoSourceNDestination.containerType;
			defonOffAckedColor.value=defonKey18;  
			defonSortMode=new InfoSourceNDestination();
            defonSortMode.valueType=InfoSourceNDestination.containerType;
			defonSortMode.value=defonKey19;  
			defonFilterMode=new InfoSourceNDestination();
            defonFilterMode.valueType=InfoSourceNDestination.containerType;
			defonFilterMode.value=defonKey20;  
			defonVersion=new InfoSourceNDestination();
            defonVersion.valueType=InfoSourceNDestination.containerType;
			defonVersion.value=defonKey21;  
			defonSlot12=new InfoSourceNDestination();
            defonSlot12.valueType=InfoSourceNDestination.containerType;
			defonSlot12.value=defonKey22;  
			defonSlot13=new InfoSourceNDestination();
            defonSlot13.valueType=InfoSourceNDestination.containerType;
			defonSlot13.value=defonKey23;  
			defonAdvDisplay=new InfoSourceNDestination();
            defonAdvDisplay.valueType=InfoSourceNDestination.containerType;
			defonAdvDisplay.value=defonKey24;  
			defonFilterDisplay=new InfoSourceNDestination();
            defonFilterDisplay.valueType=InfoSourceNDestination.containerType;
			defonFilterDisplay.value=defonKey25;  
			defonHelpTxtVis=new InfoSourceNDestination();
            defonHelpTxtVis.valueType=InfoSourceNDestination.containerType;
			defonHelpTxtVis.value=defonKey26;  
			defonHelpText=new InfoSourceNDestination();
            defonHelpText.valueType=InfoSourceNDestination.containerType;
			defonHelpText.value=defonKey27;  
			defonTxtLong=new InfoSourceNDestination();
            defonTxtLong.valueType=InfoSourceNDestination.containerType;
			defonTxtLong.value=defonKey28;  
			defonAsvStartName=new InfoSourceNDestination();
            defonAsvStartName.valueType=InfoSourceNDestination.containerType;
			defonAsvStartName.value=defonKey29;  
			defonColorMode=new InfoSourceNDestination();
            defonColorMode.valueType=InfoSourceNDestination.containerType;
			defonColorMode.value=defonKey30;  
			defonPrioCmp=new InfoSourceNDestination();
            defonPrioCmp.valueType=InfoSourceNDestination.containerType;
			defonPrioCmp.value=defonKey31;  
			defonGroupCmp=new InfoSourceNDestination();
            defonGroupCmp.valueType=InfoSourceNDestination.containerType;
			defonGroupCmp.value=defonKey32;  
		}               	        
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault.updateMacroDEFONPredefinedcontainersNames() "+e.toString());
	}		    
}

/**
 * sets up the HISON container names when the repaint source is a HISON container
*/
@Override
public  void saveMacros() {
	// Same setup as loadMacros for the hison prefix, including the filter and acknowledge
	// containers read from version 20 on; a source that does not start with
	// Defines.hisonSourcePrefix changes nothing.
	try{	
		if(repaintSource!=null&& 
		repaintSource.value.length()>0&&
		repaintSource.value.startsWith(Defines.hisonSourcePrefix)
		){
			hisonEnabled=true;
			hisonSource=repaintSource;
			hisonSourceKey=repaintSource.value;
            // languageSuffix is shared by all modes, so the last setup method that matched
            // determines it.
            languageSuffix=hisonSourceKey.substring(Defines.hisonSourcePrefix.length());
			hisonKey01=Defines.hisonSlot01Prefix+languageSuffix;                   
			hisonKey02=Defines.hisonSlot02Prefix+languageSuffix;                   
			hisonKey03=Defines.hisonSlot03Prefix+languageSuffix;                   
			hisonKey04=Defines.hisonSlot04Prefix+languageSuffix;                   
			hisonKey05=Defines.hisonSlot05Prefix+languageSuffix;                   
			hisonKey06=Defines.hisonSlot06Prefix+languageSuffix;                   
			hisonKey07=Defines.hisonSlot07Prefix+languageSuffix;                   
			hisonKey08=Defines.hisonSlot08Prefix+languageSuffix;                   
			// key09 names hisonTextLines, the column position list autoWrapText reads in hison
			// mode; keys do not follow the field order, so the pairings here are what bind names
			// to descriptors.
			hisonKey09=Defines.hisonTextLinesPrefix+languageSuffix;                   
			hisonKey10=Defines.hisonSlot09Prefix+languageSuffix;                   
			hisonKey11=Defines.hisonSlot10Prefix+languageSuffix;                   
			hisonKey12=Defines.hisonSlot11Prefix+languageSuffix;                   
			hisonKey13=Defines.hisonSlot12Prefix+languageSuffix;                   
			hisonKey14=Defines.hisonAlarmsTxtFromCsvPrefix+languageSuffix;                   
			hisonKey15=Defines.hisonAlarmListSizePrefix+languageSuffix;                   
			hisonKey16=Defines.hisonNoStateColorPrefix+languageSuffix;                   
			hisonKey17=Defines.hisonOnNackedColorPrefix+languageSuffix;                   
			hisonKey18=Defines.hisonOnAckedColorPrefix+languageSuffix;                   
			hisonKey19=Defines.hisonOffNackedColorPrefix+languageSuffix;                   
			hisonKey20=Defines.hisonOffAckedColorPrefix+languageSuffix;                   
			hisonKey21=Defines.hisonSortModePrefix+languageSuffix;                   
			hisonKey22=Defines.hisonFilterModePrefix+languageSuffix;                   
			hisonKey23=Defines.hisonSlot13Prefix+languageSuffix;                   
			hisonKey24=Defines.hisonSlot14Prefix+languageSuffix;                   
			hisonKey25=Defines.hisonVersionPrefix+languageSuffix;                   
			hisonKey26=Defines.hisonSlot15Prefix+languageSuffix;                   
			hisonKey27=Defines.hisonSlot16Prefix+languageSuffix;                   
			hisonKey28=Defines.hisonAdvDisplayPrefix+languageSuffix;                
			hisonKey29=Defines.hisonFilterDisplayPrefix+languageSuffix;                
			hisonKey30=Defines.hisonHelpTxtVisPrefix+languageSuffix;                
			hisonKey31=Defines.hisonHelpTextPrefix+languageSuffix;                
			hisonKey32=Defines.hisonTxtLongPrefix+languageSuffix;                
			hisonKey33=Defines.hisonAsvStartNamePrefix+languageSuffix;                
			hisonKey34=Defines.hisonColorModePrefix+languageSuffix;                
			hisonKey35=Defines.hisonPrioCmpPrefix+languageSuffix;                
			hisonKey36=Defines.hisonGroupCmpPrefix+languageSuffix;                
			hisonKey37=Defines.hisonSlot17Prefix+languageSuffix;                
			hisonKey38=Defines.hisonSlot18Prefix+languageSuffix;                
			hisonKey39=Defines.hisonSlot19Prefix+languageSuffix;                
			hisonKey40=Defines.hisonSlot20Prefix+languageSuffix;                
			hisonKey41=Defines.hisonSlot21Prefix+languageSuffix;                
			hisonKey42=Defines.hisonSlot22Prefix+languageSuffix;                
			hisonKey43=Defines.hisonFilterGrp1Prefix+languageSuffix;                
			hisonKey44=Defines.hisonFilterGrp2Prefix+languageSuffix;                
			hisonKey45=Defines.hisonFilterGrp3Prefix+languageSuffix;                
			hisonKey46=Defines.hisonFilterPrioPrefix+languageSuffix;                
			hisonKey47=Defines.hisonAckTidsPrefix+languageSuffix;                
			hisonKey48=Defines.hisonAckItemsPrefix+languageSuffix;                
			hisonKey49=Defines.hisonAckGrp1Prefix+languageSuffix;                
			hisonKey50=Defines.hisonAckGrp2Prefix+languageSuffix;                
			hisonKey51=Defines.hisonAckGrp3Prefix+languageSuffix;                
			hisonKey52=Defines.hisonAckPriosPrefix+languageSuffix;                
			hisonKey53=Defines.hisonSlot23Prefix+languageSuffix;                
			hisonSlot01=new InfoSourceNDestination();
            hisonSlot01.valueType=InfoSourceNDestination.containerType;
			hisonSlot01.value=hisonKey01;  
			hisonSlot02=new InfoSourceNDestination();
            hisonSlot02.valueType=InfoSourceNDestination.containerType;
			hisonSlot02.value=hisonKey02;  
			hisonSlot03=new InfoSourceNDestination();
            hisonSlot03.valueType=InfoSourceNDestination.containerType;
			hisonSlot03.value=hisonKey03;  
			hisonSlot04=new InfoSourceNDestination();
            hisonSlot04.valueType=InfoSourceNDestination.containerType;
			hisonSlot04.value=hisonKey04;  
			hisonSlot05=new InfoSourceNDestination();
            hisonSlot05.valueType=InfoSourceNDestination.containerType;
			hisonSlot05.value=hisonKey05;  
			hisonSlot06=new InfoSourceNDestination();
            hisonSlot06.valueType=InfoSourceNDestination.containerType;
			hisonSlot06.value=hisonKey06;  
			hisonSlot07=new InfoSourceNDestination();
            hisonSlot07.valueType=InfoSourceNDestination.containerType;
			hisonSlot07.value=hisonKey07;  
			hisonSlot08=new InfoSourceNDestination();
            hisonSlot08.valueType=InfoSourceNDestination.containerType;
			hisonSlot08.value=hisonKey08;  
			hisonTextLines=new InfoSourceNDestination();
            hisonTextLines.valueType=InfoSourceNDestination.containerType;
			hisonTextLines.value=hisonKey09;  
			hisonSlot09=new InfoSourceNDestination();
            hisonSlot09.valueType=InfoSourceNDestination.containerType;
			hisonSlot09.value=hisonKey10;  
			hisonSlot10=new InfoSourceNDestination();
            hisonSlot10.valueType=InfoSourceNDestination.containerType;
			hisonSlot10.value=hisonKey11;  
			hisonSlot11=new InfoSourceNDestination();
            hisonSlot11.valueType=InfoSourceNDestination.containerType;
			hisonSlot11.value=hisonKey12;  
			hisonSlot12=new InfoSourceNDestination();
            hisonSlot12.valueType=InfoSourceNDestination.containerType;
			hisonSlot12.value=hisonKey13;  
			hisonAlarmsTxtFromCsv=new InfoSourceNDestination();
            hisonAlarmsTxtFromCsv.valueType=InfoSourceNDestination.containerType;
			hisonAlarmsTxtFromCsv.value=hisonKey14;  
			hisonAlarmListSize=new InfoSourceNDestination();
            hisonAlarmListSize.valueType=InfoSourceNDestination.containerType;
			hisonAlarmListSize.value=hisonKey15;  
			hisonNoStateColor=new InfoSourceNDestination();
            hisonNoStateColor.valueType=InfoSourceNDestination.containerType;
			hisonNoStateColor.value=hisonKey16;  
			hisonOnNackedColor=new InfoSourceNDestination();
            hisonOnNackedColor.valueType=InfoSourceNDestination.containerType;
			hisonOnNackedColor.value=hisonKey17;  
			hisonOnAckedColor=new InfoSourceNDestination();
            hisonOnAckedColor.valueType=InfoSourceNDestination.containerType;
			hisonOnAckedColor.value=hisonKey18;  
			hisonOffNackedColor=new InfoSourceNDestination();
            hisonOffNackedColor.valueType=InfoSourceNDestination.containerType;
			hisonOffNackedColor.value=hisonKey19;  
			hisonOffAckedColor=new InfoSourceNDestination();
            hisonOffAckedColor.valueType=InfoSourceNDestination.containerType;
			hisonOffAckedColor.value=hisonKey20;  
			hisonSortMode=new InfoSourceNDestination();
            hisonSortMode.valueType=InfoSourceNDestination.containerType;
			hisonSortMode.value=hisonKey21;  
			hisonFilterMode=new InfoSourceNDestination();
            hisonFilterMode.valueType=InfoSourceNDestination.containerType;
			hisonFilterMode.value=hisonKey22;  
			hisonSlot13=new InfoSourceNDestination();
            hisonSlot13.valueType=InfoSourceNDestination.containerType;
			hisonSlot13.value=hisonKey23;  
			hisonSlot14=new InfoSourceNDestination();
            hisonSlot14.valueType=InfoSourceNDestination.containerType;
			hisonSlot14.value=hisonKey24;  
			hisonVersion=new InfoSourceNDestination();
            hisonVersion.valueType=InfoSourceNDestination.containerType;
			hisonVersion.value=hisonKey25;  
			hisonSlot15=new InfoSourceNDestination();
            hisonSlot15.valueType=InfoSourceNDestination.containerType;
			hisonSlot15.value=hisonKey26;  
			hisonSlot16=new InfoSourceNDestination();
            hisonSlot16.valueType=InfoSourceNDestination.containerType;
			hisonSlot16.value=hisonKey27;  
			hisonAdvDisplay=new InfoSourceNDestination();
            hisonAdvDisplay.valueType=InfoSourceNDestination.containerType;
			hisonAdvDisplay.value=hisonKey28;  
			hisonFilterDisplay=new InfoSourceNDestination();
            hisonFilterDisplay.valueType=InfoSourceNDestination.containerType;
			hisonFilterDisplay.value=hisonKey29;  
			hisonHelpTxtVis=new InfoSourceNDestination();
            hisonHelpTxtVis.valueType=InfoSourceNDestination.containerType;
			hisonHelpTxtVis.value=hisonKey30;  
			hisonHelpText=new InfoSourceNDestination();
            hisonHelpText.valueType=InfoSourceNDestination.containerType;
			hisonHelpText.value=hisonKey31;  
			hisonTxtLong=new InfoSourceNDestination();
            hisonTxtLong.valueType=InfoSourceNDestination.containerType;
			hisonTxtLong.value=hisonKey32;  
			hisonAsvStartName=new InfoSourceNDestination();
            hisonAsvStartName.valueType=InfoSourceNDestination.containerType;
			hisonAsvStartName.value=hisonKey33;  
			hisonColorMode=new InfoSourceNDestination();
            hisonColorMode.valueType=InfoSourceNDestination.containerType;
			hisonColorMode.value=hisonKey34;  
			hisonPrioCmp=new InfoSourceNDestination();
            hisonPrioCmp.valueType=InfoSourceNDestination.containerType;
			hisonPrioCmp.value=hisonKey35;  
			hisonGroupCmp=new InfoSourceNDestination();
            hisonGroupCmp.valueType=InfoSourceNDestination.containerType;
			hisonGroupCmp.value=hisonKey36;  
			
			hisonSlot17=new InfoSourceNDestination();
            hisonSlot17.valueType=InfoSourceNDestination.containerType;
			hisonSlot17.value=hisonKey37;  
			hisonSlot18=new InfoSourceNDestination();
            hisonSlot18.valueType=InfoSourceNDestination.containerType;
			hisonSlot18.value=hisonKey38;  
			hisonSlot19=new InfoSourceNDestination();
            hisonSlot19.valueType=InfoSourceNDestination.containerType;
			hisonSlot19.value=hisonKey39;  
			hisonSlot20=new InfoSourceNDestination();
            hisonSlot20.valueType=InfoSourceNDestination.containerType;
			hisonSlot20.value=hisonKey40;  
			hisonSlot21=new InfoSourceNDestination();
            hisonSlot21.valueType=InfoSourceNDestination.containerType;
			hisonSlot21.value=hisonKey41;  
			hisonSlot22=new InfoSourceNDestination();
            hisonSlot22.valueType=InfoSourceNDestination.containerType;
			hisonSlot22.value=hisonKey42;  
			hisonFilterGrp1=new InfoSourceNDestination();
            hisonFilterGrp1.valueType=InfoSourceNDestination.containerType;
			hisonFilterGrp1.value=hisonKey43;  
			hisonFilterGrp2=new InfoSourceNDestination();
            hisonFilterGrp2.valueType=InfoSourceNDestination.containerType;
			hisonFilterGrp2.value=hisonKey44;  
			hisonFilterGrp3=new InfoSourceNDestination();
            hisonFilterGrp3.valueType=InfoSourceNDestination.containerType;
			hisonFilterGrp3.value=hisonKey45;  
			hisonFilterPrio=new InfoSourceNDestination();
            hisonFilterPrio.valueType=InfoSourceNDestination.containerType;
			hisonFilterPrio.value=hisonKey46;  
			hisonAckTids=new InfoSourceNDestination();
            hisonAckTids.valueType=InfoSourceNDestination.containerType;
			hisonAckTids.value=hisonKey47;  
			hisonAckItems=new InfoSourceNDestination();
            hisonAckItems.valueType=InfoSourceNDestination.containerType;
			hisonAckItems.value=hisonKey48;  
			hisonAckGrp1=new InfoSourceNDestination();
            hisonAckGrp1.valueType=InfoSourceNDestination.containerType;
			hisonAckGrp1.value=hisonKey49;  
			hisonAckGrp2=new InfoSourceNDestination();
            hisonAckGrp2.valueType=InfoSourceNDestination.containerType;
			hisonAckGrp2.value=hisonKey50;  
			hisonAckGrp3=new InfoSourceNDestination();
            hisonAckGrp3.valueType=InfoSourceNDestination.containerType;
			hisonAckGrp3.value=hisonKey51;  
			hisonAckPrios=new InfoSourceNDestination();
            hisonAckPrios.valueType=InfoSourceNDestination.containerType;
			hisonAckPrios.value=hisonKey52;  
			hisonSlot23=new InfoSourceNDestination();
            hisonSlot23.valueType=InfoSourceNDestination.containerType;
			hisonSlot23.value=hisonKey53;  
		}               	        
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault.updateMacroHISONPredefinedcontainersNames() "+e.toString());
	}		    
}

/**
 * sets up the HISOFF container names when the repaint source is a HISOFF container
*/
@Override
public  void clearMacros() {
	// Same setup for the hisoff prefix. Descriptors are created in a different order than the keys
	// are built, and hisoffSlot01 is updated in place rather than replaced.
	try{	
		if(repaintSource!=null&&
		repaintSource.value.length()>0&&
		repaintSource.value.startsWith(Defines.hisoffSourcePrefix)){
			hisoffEnabled=true;
			hisoffSource=repaintSource;
			hisoffSourceKey=repaintSource.value;
            languageSuffix=hisoffSourceKey.substring(Defines.hisoffSourcePrefix.length());
			// key01 names hisoffRootContainer, whose presence is the hisoff part of the gating
			// checks in the text, color, ASV and wrap methods.
			hisoffKey01=Defines.hisoffRootContainerPrefix+languageSuffix;                  
			hisoffKey02=Defines.hisoffSlot01Prefix+languageSuffix;                  
			hisoffKey03=Defines.hisoffSlot02Prefix+languageSuffix;                  
			hisoffKey04=Defines.hisoffTextLinesPrefix+languageSuffix;                  
			hisoffKey05=Defines.hisoffSlot03Prefix+languageSuffix;                  
			hisoffKey06=Defines.hisoffSaveTriggerPrefix+languageSuffix;                  
			hisoffKey07=Defines.hisoffRefreshFlagPrefix+languageSuffix;                  
			hisoffKey08=Defines.hisoffSlot04Prefix+languageSuffix;                  
			hisoffKey09=Defines.hisoffSortTriggerPrefix+languageSuffix;                  
			hisoffKey10=Defines.hisoffSortResultPrefix+languageSuffix;                  
			hisoffKey11=Defines.hisoffSlot05Prefix+languageSuffix;                  
			hisoffKey12=Defines.hisoffAlarmsTxtFromCsvPrefix+languageSuffix;                  
			hisoffKey13=Defines.hisoffAlarmListSizePrefix+languageSuffix;                  
			hisoffKey14=Defines.hisoffNoStateColorPrefix+languageSuffix;                  
			hisoffKey15=Defines.hisoffOnNackedColorPrefix+languageSuffix;                  
			hisoffKey16=Defines.hisoffOnAckedColorPrefix+languageSuffix;                  
			hisoffKey17=Defines.hisoffOffNackedColorPrefix+languageSuffix;                  
			hisoffKey18=Defines.hisoffOffAckedColorPrefix+languageSuffix;                  
			hisoffKey19=Defines.hisoffSortModePrefix+languageSuffix;                  
			hisoffKey20=Defines.hisoffFilterModePrefix+languageSuffix;                  
			hisoffKey21=Defines.hisoffVersionPrefix+languageSuffix;                  
			hisoffKey22=Defines.hisoffSlot06Prefix+languageSuffix;                  
			hisoffKey23=Defines.hisoffSlot07Prefix+languageSuffix;                  
			hisoffKey24=Defines.hisoffAdvDisplayPrefix+languageSuffix;                  
			hisoffKey25=Defines.hisoffFilterDisplayPrefix+languageSuffix;                  
			hisoffKey26=Defines.hisoffHelpTxtVisPrefix+languageSuffix;                  
			hisoffKey27=Defines.hisoffSlot08Prefix+languageSuffix;                  
			hisoffKey28=Defines.hisoffTxtLongPrefix+languageSuffix;                  
			hisoffKey29=Defines.hisoffAsvStartNamePrefix+languageSuffix;                  
			hisoffKey30=Defines.hisoffColorModePrefix+languageSuffix;                  
			hisoffKey31=Defines.hisoffPrioCmpPrefix+languageSuffix;                  
			hisoffKey32=Defines.hisoffGroupCmpPrefix+languageSuffix;                  
			hisoffKey33=Defines.hisoffSlot09Prefix+languageSuffix;                  
			hisoffKey34=Defines.hisoffSlot10Prefix+languageSuffix;                  
			hisoffSortMode=new InfoSourceNDestination();
            hisoffSortMode.valueType=InfoSourceNDestination.containerType;
			hisoffSortMode.value=hisoffKey19;  
			hisoffFilterMode=new InfoSourceNDestination();
            hisoffFilterMode.valueType=InfoSourceNDestination.containerType;
			hisoffFilterMode.value=hisoffKey20;  
			hisoffVersion=new InfoSourceNDestination();
            hisoffVersion.valueType=InfoSourceNDestination.containerType;
			hisoffVersion.value=hisoffKey21;  
			hisoffAdvDisplay=new InfoSourceNDestination();
            hisoffAdvDisplay.valueType=InfoSourceNDestination.containerType;
			hisoffAdvDisplay.value=hisoffKey24;  
			hisoffFilterDisplay=new InfoSourceNDestination();
            hisoffFilterDisplay.valueType=InfoSourceNDestination.containerType;
			hisoffFilterDisplay.value=hisoffKey25;  
			hisoffHelpTxtVis=new InfoSourceNDestination();
            hisoffHelpTxtVis.valueType=InfoSourceNDestination.containerType;
			hisoffHelpTxtVis.value=hisoffKey26;  
			hisoffSlot08=new InfoSourceNDestination();
            hisoffSlot08.valueType=InfoSourceNDestination.containerType;
			hisoffSlot08.value=hisoffKey27;  
			hisoffTxtLong=new InfoSourceNDestination();
            hisoffTxtLong.valueType=InfoSourceNDestination.containerType;
			hisoffTxtLong.value=hisoffKey28;  
			hisoffAsvStartName=new InfoSourceNDestination();
            hisoffAsvStartName.valueType=InfoSourceNDestination.containerType;
			hisoffAsvStartName.value=hisoffKey29;  
			hisoffSlot06=new InfoSourceNDestination();
            hisoffSlot06.valueType=InfoSourceNDestination.containerType;
			hisoffSlot06.value=hisoffKey22;  
			hisoffSlot07=new InfoSourceNDestination();
            hisoffSlot07.valueType=InfoSourceNDestination.containerType;
			hisoffSlot07.value=hisoffKey23;  
			hisoffRootContainer=new InfoSourceNDestination();
            hisoffRootContainer.valueType=InfoSourceNDestination.containerType;
			hisoffRootContainer.value=hisoffKey01;  
            hisoffSlot01.valueType=InfoSourceNDestination.containerType;
			hisoffSlot01.value=hisoffKey02;  
			hisoffSlot02=new InfoSourceNDestination();
            hisoffSlot02.valueType=InfoSourceNDestination.containerType;
			hisoffSlot02.value=hisoffKey03;  
			hisoffTextLines=new InfoSourceNDestination();
            hisoffTextLines.valueType=InfoSourceNDestination.containerType;
			hisoffTextLines.value=hisoffKey04;  
			hisoffSlot03=new InfoSourceNDestination();
            hisoffSlot03.valueType=InfoSourceNDestination.containerType;
			hisoffSlot03.value=hisoffKey05;  
			hisoffSaveTrigger=new InfoSourceNDestination();
            hisoffSaveTrigger.valueType=InfoSourceNDestination.containerType;
			hisoffSaveTrigger.value=hisoffKey06;  
			// The refresh flag, sort trigger, sort result and save trigger created in this run are
			// the descriptors compareItemLists polls on each cycle.
			hisoffRefreshFlag=new InfoSourceNDestination();
            hisoffRefreshFlag.valueType=InfoSourceNDestination.containerType;
			hisoffRefreshFlag.value=hisoffKey07;  
			hisoffSlot04=new InfoSourceNDestination();
            hisoffSlot04.valueType=InfoSourceNDestination.containerType;
			hisoffSlot04.value=hisoffKey08;  
			hisoffSortTrigger=new InfoSourceNDestination();
            hisoffSortTrigger.valueType=InfoSourceNDestination.containerType;
			hisoffSortTrigger.value=hisoffKey09;  
			hisoffSortResult=new InfoSourceNDestination();
            hisoffSortResult.valueType=InfoSourceNDestination.containerType;
			hisoffSortResult.value=hisoffKey10;  
			hisoffSlot05=new InfoSourceNDestination();
            hisoffSlot05.valueType=InfoSourceNDestination.containerType;
			hisoffSlot05.value=hisoffKey11;  
			hisoffAlarmsTxtFromCsv=new InfoSourceNDestination();
            hisoffAlarmsTxtFromCsv.valueType=InfoSourceNDestination.containerType;
			hisoffAlarmsTxtFromCsv.value=hisoffKey12;  
			hisoffAlarmListSize=new InfoSourceNDestination();
            hisoffAlarmListSize.valueType=InfoSourceNDestination.containerType;
			hisoffAlarmListSize.value=hisoffKey13;  
			hisoffNoStateColor=new InfoSourceNDestination();
            hisoffNoStateColor.valueType=InfoSourceNDestination.containerType;
			hisoffNoStateColor.value=hisoffKey14;  
			hisoffOnNackedColor=new InfoSourceNDestination();
            hisoffOnNackedColor.valueType=InfoSourceNDestination.containerType;
			hisoffOnNackedColor.value=hisoffKey15;  
			hisoffOnAckedColor=new InfoSourceNDestination();
            hisoffOnAckedColor.valueType=InfoSourceNDestination.containerType;
			hisoffOnAckedColor.value=hisoffKey16;  
			hisoffOffNackedColor=new InfoSourceNDestination();
            hisoffOffNackedColor.valueType=InfoSourceNDestination.containerType;
			hisoffOffNackedColor.value=hisoffKey17;  
			hisoffOffAckedColor=new InfoSourceNDestination();
            hisoffOffAckedColor.valueType=InfoSourceNDestination.containerType;
			hisoffOffAckedColor.value=hisoffKey18;  
			hisoffSlot09=new InfoSourceNDestination();
            hisoffSlot09.valueType=InfoSourceNDestination.containerType;
			hisoffSlot09.value=hisoffKey33;  
			hisoffSlot10=new InfoSourceNDestination();
            hisoffSlot10.valueType=InfoSourceNDestination.containerType;
			hisoffSlot10.value=hisoffKey34;  
			hisoffSlot11=new InfoSourceNDestination();
            // hisoffSlot11 gets the ppo type and is given no name here, unlike the container-type
            // descriptors around it.
            hisoffSlot11.valueType=InfoSourceNDestination.ppoType;
			hisoffColorMode=new InfoSourceNDestination();
            hisoffColorMode.valueType=InfoSourceNDestination.containerType;
			hisoffColorMode.value=hisoffKey30;  
			hisoffPrioCmp=new InfoSourceNDestination();
            hisoffPrioCmp.valueType=InfoSourceNDestination.containerType;
			hisoffPrioCmp.value=hisoffKey31;  
			hisoffGroupCmp=new InfoSourceNDestination();
            hisoffGroupCmp.valueType=InfoSourceNDestination.containerType;
			hisoffGroupCmp.value=hisoffKey32;  
		}
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault.updateMacroHISOFFPredefinedcontainersNames() "+e.toString());
	}		    
}

/**
 * updates the help text container with the help text of the selected alarm
 * @param internalItems selected line indexes
 * @param otherItems alarm list lines
*/
public void updateAlarmListSelectAlrHelpText(Vector internalItems, Vector otherItems){
	// Runs only for defon or hison with a non-empty alarmListNr, version 3 or more and a non-empty
	// alarmListKey; hisoff alone never passes the gate. internalItems carries selected row indexes
	// as Integer objects and otherItems the rows, each a Vector of String cells.
	try{
        String helptext="";
        // Cell index of the alarm code: 1 for defon, 2 for hison; with both enabled the hison
        // position wins.
        int fieldPos=1;
		if(Defines.busyFlag
        &&internalItems!=null
        &&otherItems!=null
        &&(
            ((defonEnabled&&(defonSlot01!=null)&&(defonParams.alarmListNr.length()>0))
            ||(hisonEnabled&&(hisonSlot01!=null)&&(hisonParams.alarmListNr.length()>0))           
            )
        )
        &&(
            ((defonEnabled&&defonParams.alrVersion>=3)&&(defonParams.alarmListKey.length()>0))
            ||(hisonEnabled&&hisonParams.alrVersion>=3)&&(hisonParams.alarmListKey.length()>0)           
        )
        ){
				// Only the first selected index is used. E.g. internalItems [3] in defon mode with
				// row 3 being [time, "E17", text] takes "E17" and looks up its help text; an index
				// beyond the row count or a row too short leaves helptext empty.
				if(internalItems.size()>0){
					if(defonEnabled){
						fieldPos=1;
					}
					if(hisonEnabled){
						fieldPos=2;
					}
					// A non-Integer element throws ClassCastException, caught below, and nothing
					// is written to the help containers.
					Integer positionObj=(Integer) internalItems.elementAt(0);					
					if(positionObj!=null){
						int position=positionObj.intValue();
						if(position<otherItems.size()){
							Vector line=(Vector)otherItems.elementAt(position);
							if(fieldPos<line.size()){
								String cellContent=(String) line.elementAt(fieldPos);
								if(cellContent.length()>0){
									helptext=getAlarmHelpText(cellContent);																
								}
							}
						}
					}
				}
				// The help container is written only when the help text visibility setting
				// spareIntI is 1; with no selection the empty text is written, which clears the
				// container.
				if((defonEnabled)&&(defonParams.spareIntI==1)&&(defonHelpText!=null)) {
					defonHelpText.setSourceValue2(helptext,"","","","");
				}
				if((hisonEnabled)&&(hisonParams.spareIntI==1)&&(hisonHelpText!=null)) {
					hisonHelpText.setSourceValue2(helptext,"","","","");
				}
		}
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault UpdateAlarmListSelectAlrHelpText "+e.toString());
	}		    
}

/**
 * returns the color string of an alarm for the user selected color mode
 * @param regObject alarm record
 * @return cell color string
*/
public String getAlarmColorString(AlarmBase regObject){
	// Without busyFlag or with a null record the result is IMasterAlarm.DEFAULT_COLOR; otherwise
	// it starts as the record's stateText, which stays the result for fixed color modes, unmatched
	// record classes, versions below 20 or a disabled master color mode.
	String valueStr=IMasterAlarm.DEFAULT_COLOR;
	try  {	
		if(Defines.busyFlag
        &&regObject!=null
        ){
			valueStr=regObject.stateText; 
			// Code color modes need an active list, version 20 or more and
			// Defines.master.colorModeEnabled; a null Defines.master throws here, and the
			// stateText already set is returned.
			if(((defonEnabled&&(defonSlot01!=null)&&(defonParams.alarmListNr.length()>0))
				||(hisonEnabled&&(hisonSlot01!=null)&&(hisonParams.alarmListNr.length()>0))
				||(hisoffEnabled&&(hisoffRootContainer!=null)&&(hisoffParams.alarmListNr.length()>0))
			 )
			&&((defonEnabled&&defonParams.alrVersion>=20&&Defines.master.colorModeEnabled)
				||(hisonEnabled&&hisonParams.alrVersion>=20&&Defines.master.colorModeEnabled)
				||(hisoffEnabled&&hisoffParams.alrVersion>=20&&Defines.master.colorModeEnabled)
			  ) 
			){
				if(defonEnabled){
					// default event list?
					if(regObject instanceof AlarmStandard){
						AlarmStandard  alarmActionRecord=(AlarmStandard) regObject;
						if(alarmActionRecord!=null
						){
							// Each code mode picks one record number: CODE_1 group1, CODE_2
							// group2, CODE_3 group3, CODE_4 prio, matched ignoring case. The
							// container name is mode prefix, that number, color suffix and
							// languageSuffix; e.g. group1 7 with suffix _en gives
							// defonColorCode1Prefix + "7" + defonColorSuffix + "_en", and that
							// container's value is the color.
							if(defonParams.macroTextD.compareToIgnoreCase(AlarmingMacroExt.COLOR_MODE_CODE_1)==0){  
								scratchContainer.valueType=InfoSourceNDestination.containerType;
								scratchContainer.value=Defines.defonColorCode1Prefix+Integer.toString(alarmActionRecord.group1)+Defines.defonColorSuffix+languageSuffix;  
								valueStr=scratchContainer.getSourceValue2();
							}
							else if(defonParams.macroTextD.compareToIgnoreCase(AlarmingMacroExt.COLOR_MODE_CODE_2)==0) {
								scratchContainer.valueType=InfoSourceNDestination.containerType;
								scratchContainer.value=Defines.defonColorCode2Prefix+Integer.toString(alarmActionRecord.group2)+Defines.defonColorSuffix+languageSuffix;  
								valueStr=scratchContainer.getSourceValue2();
							}
							else if(defonParams.macroTextD.compareToIgnoreCase(AlarmingMacroExt.COLOR_MODE_CODE_3)==0) {
								scratchContainer.valueType=InfoSourceNDestination.containerType;
								scratchContainer.value=Defines.defonColorCode3Prefix+Integer.toString(alarmActionRecord.group3)+Defines.defonColorSuffix+languageSuffix;  
								valueStr=scratchContainer.getSourceValue2();
							}
							else if(defonParams.macroTextD.compareToIgnoreCase(AlarmingMacroExt.COLOR_MODE_CODE_4)==0) {
								scratchContainer.valueType=InfoSourceNDestination.containerType;
								scratchContainer.value=Defines.defonColorCode4Prefix+Integer.toString(alarmActionRecord.prio)+Defines.defonColorSuffix+languageSuffix;  
								valueStr=scratchContainer.getSourceValue2();
							}
						}
					}
				}
				if(hisonEnabled){
					// Hison and hisoff use the same lookup with their own prefixes but only for
					// AlarmHistStandard records, while defon only handles AlarmStandard. When
					// several modes are on and match, the last one's color is returned.
					if(regObject instanceof AlarmHistStandard){
						AlarmHistStandard alarmActionRecord=(AlarmHistStandard)regObject;
						if(alarmActionRecord!=null
						) {
							if(hisonParams.macroTextD.compareToIgnoreCase(AlarmingMacroExt.COLOR_MODE_CODE_1)==0) {
								scratchContainer.valueType=InfoSourceNDestination.containerType;
								scratchContainer.value=Defines.hisonColorCode1Prefix+Integer.toString(alarmActionRecord.group1)+Defines.hisonColorSuffix+languageSuffix;  
								valueStr=scratchContainer.getSourceValue2();
							}
							else if(hisonParams.macroTextD.compareToIgnoreCase(AlarmingMacroExt.COLOR_MODE_CODE_2)==0) {
								scratchContainer.valueType=InfoSourceNDestination.containerType;
								scratchContainer.value=Defines.hisonColorCode2Prefix+Integer.toString(alarmActionRecord.group2)+Defines.hisonColorSuffix+languageSuffix;  
								valueStr=scratchContainer.getSourceValue2();
							}
							else if(hisonParams.macroTextD.compareToIgnoreCase(AlarmingMacroExt.COLOR_MODE_CODE_3)==0) {
								scratchContainer.valueType=InfoSourceNDestination.containerType;
								scratchContainer.value=Defines.hisonColorCode3Prefix+Integer.toString(alarmActionRecord.group3)+Defines.hisonColorSuffix+languageSuffix;  
								valueStr=scratchContainer.getSourceValue2();
							}
							else if(hisonParams.macroTextD.compareToIgnoreCase(AlarmingMacroExt.COLOR_MODE_CODE_4)==0) {
								scratchContainer.valueType=InfoSourceNDestination.containerType;
								scratchContainer.value=Defines.hisonColorCode4Prefix+Integer.toString(alarmActionRecord.prio)+Defines.hisonColorSuffix+languageSuffix;  
								valueStr=scratchContainer.getSourceValue2();
							}
						}
					}
				}
				if(hisoffEnabled){
					if(regObject instanceof AlarmHistStandard){
						AlarmHistStandard alarmActionRecord=(AlarmHistStandard)regObject;
						if(alarmActionRecord!=null
						) {
							if(hisoffParams.macroTextD.compareToIgnoreCase(AlarmingMacroExt.COLOR_MODE_CODE_1)==0) {
								scratchContainer.valueType=InfoSourceNDestination.containerType;
								scratchContainer.value=Defines.hisoffColorCode1Prefix+Integer.toString(alarmActionRecord.group1)+Defines.hisoffColorSuffix+languageSuffix;  
								valueStr=scratchContainer.getSourceValue2();
							}
							else if(hisoffParams.macroTextD.compareToIgnoreCase(AlarmingMacroExt.COLOR_MODE_CODE_2)==0) {
								scratchContainer.valueType=InfoSourceNDestination.containerType;
								scratchContainer.value=Defines.hisoffColorCode2Prefix+Integer.toString(alarmActionRecord.group2)+Defines.hisoffColorSuffix+languageSuffix;  
								valueStr=scratchContainer.getSourceValue2();
							}
							else if(hisoffParams.macroTextD.compareToIgnoreCase(AlarmingMacroExt.COLOR_MODE_CODE_3)==0) {
								scratchContainer.valueType=InfoSourceNDestination.containerType;
								scratchContainer.value=Defines.hisoffColorCode3Prefix+Integer.toString(alarmActionRecord.group3)+Defines.hisoffColorSuffix+languageSuffix;  
								valueStr=scratchContainer.getSourceValue2();
							}
							else if(hisoffParams.macroTextD.compareToIgnoreCase(AlarmingMacroExt.COLOR_MODE_CODE_4)==0) {
								scratchContainer.valueType=InfoSourceNDestination.containerType;
								scratchContainer.value=Defines.hisoffColorCode4Prefix+Integer.toString(alarmActionRecord.prio)+Defines.hisoffColorSuffix+languageSuffix;  
								valueStr=scratchContainer.getSourceValue2();
							}
						}
					}
				}
			}
		}
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault GetAlrColorStrForUserSelectedColorModeForAlr "+e.toString());
	}		    
	return valueStr;
}

/**
 * returns alarm helptext for alarming sub view
 * @param alarmCode string
*/
public String getAlarmHelpText(String alarmCode){
	// Gated like buildLabel on an active list, version 3 or more and a non-empty key; when a gate
	// fails, alarmCode is empty or an exception occurs, the result is empty.
	String   helpstr="";
	String   tempstr="";
	try{
		if(Defines.busyFlag
        &&alarmCode.length()>0
        
        &&(
            ((defonEnabled&&(defonSlot01!=null)&&(defonParams.alarmListNr.length()>0))
            ||(hisonEnabled&&(hisonSlot01!=null)&&(hisonParams.alarmListNr.length()>0))
            ||(hisoffEnabled&&(hisoffRootContainer!=null)&&(hisoffParams.alarmListNr.length()>0))
          )
        )
        &&(
            ((defonEnabled&&defonParams.alrVersion>=3)&&(defonParams.alarmListKey.length()>0))
            ||(hisonEnabled&&hisonParams.alrVersion>=3)&&(hisonParams.alarmListKey.length()>0)
            ||(hisoffEnabled&&hisoffParams.alrVersion>=3)&&(hisoffParams.alarmListKey.length()>0)           
        )
        ){
			// The ASV file for the current language is loaded first if the cached key differs, so
			// a language switch is picked up by the next lookup.
			loadAsvIfNeeded();			
			if(defonEnabled){
				tempstr=defonParams.alarmListKey;
			}
			if(hisonEnabled){
				tempstr=hisonParams.alarmListKey;
			}
			if(hisoffEnabled){
				tempstr=hisoffParams.alarmListKey;
			}
			// Key layout: alarmListKey, KEY_SEPARATOR, the alarm code, HELP_TEXT_SUFFIX, using the
			// last enabled mode's key. E.g. key AL and code E17 give AL + separator + E17 + help
			// suffix, the same layout parseAsvLine stores help texts under.
			helpstr=tempstr;
			helpstr=helpstr+EventMacroExt.KEY_SEPARATOR;
			helpstr=helpstr+alarmCode;
			helpstr=helpstr+EventMacroExt.HELP_TEXT_SUFFIX;
			// If Defines.applet has no parameter of that name, the composed key itself is returned
			// rather than an empty string.
			if(Defines.applet.getParameter(helpstr)!=null){
				helpstr=Defines.applet.getParameter(helpstr);
			}								
 	    }
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault GetAlrHelpTextForAlrType "+e.toString());
	}		    
	return helpstr;
}

/**
 * builds alarm list cell content
 * @param textMode alarm type number
 * @param regObject alarm record
 * @return alarm text for the user selected text mode
*/
@Override
public String buildLabel(int textMode,  AlarmBase regObject) {
	// Falls back to regObject.text when the list or key gates fail, and to an empty string when
	// busyFlag is clear or the record is null.
	String alarmCell="";
	String tempstr="";
	try  {	
		if(Defines.busyFlag
        &&regObject!=null
        ){
			alarmCell=regObject.text; 
			if(((defonEnabled&&(defonSlot01!=null)&&(defonParams.alarmListNr.length()>0))
			||(hisonEnabled&&(hisonSlot01!=null)&&(hisonParams.alarmListNr.length()>0))
			||(hisoffEnabled&&(hisoffRootContainer!=null)&&(hisoffParams.alarmListNr.length()>0))
			)
			&&(((defonEnabled&&defonParams.alrVersion>=3)&&(defonParams.alarmListKey.length()>0))
			||(hisonEnabled&&hisonParams.alrVersion>=3)&&(hisonParams.alarmListKey.length()>0)
			||(hisoffEnabled&&hisoffParams.alrVersion>=3)&&(hisoffParams.alarmListKey.length()>0))
			){
				// Makes sure the ASV file for the current language and list has been loaded before
				// the text keys are composed.
				loadAsvIfNeeded();			
				if(defonEnabled){
					tempstr=defonParams.alarmListKey;
				}
				if(hisonEnabled){
					tempstr=hisonParams.alarmListKey;
				}
				if(hisoffEnabled){
					tempstr=hisoffParams.alarmListKey;
				}
				// spareIntJ equal to 1 selects LONG_TEXT_SUFFIX, anything else SHORT_TEXT_SUFFIX.
				// E.g. key AL and textMode 12 give AL + separator + "12" + short suffix; with no
				// parameter of that name the composed key is returned instead of the alarm text.
				if(defonEnabled){
					if(defonParams.spareIntJ==1){
						alarmCell=tempstr;
						alarmCell=alarmCell+EventMacroExt.KEY_SEPARATOR;
						alarmCell=alarmCell+Integer.toString(textMode);
						alarmCell=alarmCell+EventMacroExt.LONG_TEXT_SUFFIX;
						if(Defines.applet.getParameter(alarmCell)!=null){
							alarmCell=Defines.applet.getParameter(alarmCell);
						}								
					}
					else{
						alarmCell=tempstr;
						alarmCell=alarmCell+EventMacroExt.KEY_SEPARATOR;
						alarmCell=alarmCell+Integer.toString(textMode);
						alarmCell=alarmCell+EventMacroExt.SHORT_TEXT_SUFFIX;
						if(Defines.applet.getParameter(alarmCell)!=null){
							alarmCell=Defines.applet.getParameter(alarmCell);
						}								
					}
				}
				// Each enabled mode repeats the composition with its own long-text setting and
				// overwrites alarmCell, so with several modes the last one decides.
				if(hisonEnabled){
					if(hisonParams.spareIntJ==1){
						alarmCell=tempstr;
						alarmCell=alarmCell+EventMacroExt.KEY_SEPARATOR;
						alarmCell=alarmCell+Integer.toString(textMode);
						alarmCell=alarmCell+EventMacroExt.LONG_TEXT_SUFFIX;
						if(Defines.applet.getParameter(alarmCell)!=null){
							alarmCell=Defines.applet.getParameter(alarmCell);
						}								
					}
					else{
						alarmCell=tempstr;
						alarmCell=alarmCell+EventMacroExt.KEY_SEPARATOR;
						alarmCell=alarmCell+Integer.toString(textMode);
						alarmCell=alarmCell+EventMacroExt.SHORT_TEXT_SUFFIX;
						if(Defines.applet.getParameter(alarmCell)!=null){
							alarmCell=Defines.applet.getParameter(alarmCell);
						}								
					}
				}
				if(hisoffEnabled){
					if(hisoffParams.spareIntJ==1){
						alarmCell=tempstr;
						alarmCell=alarmCell+EventMacroExt.KEY_SEPARATOR;
						alarmCell=alarmCell+Integer.toString(textMode);
						alarmCell=alarmCell+EventMacroExt.LONG_TEXT_SUFFIX;
						if(Defines.applet.getParameter(alarmCell)!=null){
							alarmCell=Defines.applet.getParameter(alarmCell);
						}								
					}
					else{
						alarmCell=tempstr;
						alarmCell=alarmCell+EventMacroExt.KEY_SEPARATOR;
						alarmCell=alarmCell+Integer.toString(textMode);
						alarmCell=alarmCell+EventMacroExt.SHORT_TEXT_SUFFIX;
						if(Defines.applet.getParameter(alarmCell)!=null){
							alarmCell=Defines.applet.getParameter(alarmCell);
						}								
					}
				}
			}
		}
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault GetAlrTextForUserSelectedTextModeForAlrType "+e.toString());
	}		    
	return alarmCell;
}

/**
 * loads ASVFile for selected language of source container
*/
public int loadAsvIfNeeded(){
	// Always returns 0. The expected file name is alarmListKey + KEY_SEPARATOR +
	// Defines.actualLanguage + ASV_FILE_SUFFIX; the cache check appends the source's language
	// suffix, while loadAsvFile receives the name without it.
	int _err=0;
	String   keyStr="";
	String   languageKey="";
    try{
		if(Defines.busyFlag
        &&(
            ((defonEnabled&&(defonSlot01!=null)&&(defonParams.alarmListNr.length()>0))
            ||(hisonEnabled&&(hisonSlot01!=null)&&(hisonParams.alarmListNr.length()>0))
            ||(hisoffEnabled&&(hisoffRootContainer!=null)&&(hisoffParams.alarmListNr.length()>0))           
            )
        )
        &&(
            ((defonEnabled&&defonParams.alrVersion>=3)&&(defonParams.alarmListKey.length()>0))
            ||(hisonEnabled&&hisonParams.alrVersion>=3)&&(hisonParams.alarmListKey.length()>0)
            ||(hisoffEnabled&&hisoffParams.alrVersion>=3)&&(hisoffParams.alarmListKey.length()>0)           
        )
        ){
			if(defonEnabled){
				keyStr=defonParams.alarmListKey;
				languageKey=defonSourceKey.substring(Defines.defonSourcePrefix.length());
			}
			if(hisonEnabled){
				keyStr=hisonParams.alarmListKey;
				languageKey=hisonSourceKey.substring(Defines.hisonSourcePrefix.length());
			}
			if(hisoffEnabled){
				keyStr=hisoffParams.alarmListKey;
				languageKey=hisoffSourceKey.substring(Defines.hisoffSourcePrefix.length());
			}
			keyStr=keyStr+EventMacroExt.KEY_SEPARATOR;
			keyStr=keyStr+Defines.actualLanguage;						
			keyStr=keyStr+EventMacroExt.ASV_FILE_SUFFIX;						
			// Compared ignoring case with loadedAsvKey, which loadAsvFile sets to the same file
			// name plus suffix, so an unchanged list and language skip the reload. E.g. list AL,
			// language de, suffix _de: the file AL + separator + de + ASV suffix is loaded once
			// and reused until one of them changes.
			if(loadedAsvKey.compareToIgnoreCase(keyStr+languageKey)!=0){
				loadAsvFile(keyStr);
			}
		}
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault LoadASVFileIfNeededForActualLanguageNAlrList "+e.toString());
	}		    
	return _err;
}

/**
 * loads ASV file as new text source and stores its alarm texts in the data map
 * @param ASVFileNameStr ASV file name
*/
public  int loadAsvFile( String ASVFileNameStr) {
	// Always returns 0; failures are printed. The file is taken from the first cached zip listing
	// its lower-cased name, otherwise fetched by URL, then read line by line with section tracking
	// so that only lines in sections 1 and 2 reach parseAsvLine.
	int _err=0;
	URL codeLocation=null;
	BufferedReader inStream=null;
	String  recordLine="";
	String   readStr="";
	StringBuffer buffer=new StringBuffer();
	int ch=0, iter=0,startedNLen=0,len=0;
	byte[] startedN=new byte[2];
	String textContentStr="";
	String ppoURLStr="";
    int start=0;
    try{
		// Returns at once when Defines.applet is null, before any cache or URL access.
		if(Defines.applet==null)return _err;
		if(Defines.busyFlag&&ASVFileNameStr.length()>0
        &&(
            ((defonEnabled&&(defonSlot01!=null)&&(defonParams.alarmListNr.length()>0))
            ||(hisonEnabled&&(hisonSlot01!=null)&&(hisonParams.alarmListNr.length()>0))
            ||(hisoffEnabled&&(hisoffRootContainer!=null)&&(hisoffParams.alarmListNr.length()>0))           
            )
        )
        ){
			// parseAsvLine stores into the same Defines.dataHashtable; if it is null nothing is
			// read and an error line is printed.
			Hashtable mapToUpdate=Defines.dataHashtable;
			try{	
				if(mapToUpdate!=null){
					if(ASVFileNameStr.length()>0){
						int n=0;
						startedN[0]=(byte)0;
						startedN[1]=(byte)0;
						int ppoFileFoundFlag=0;
						// Zip caches 0 to Defines.noIndex inclusive are searched, stopping at the
						// first one whose entryNames contains the lower-cased file name; a
						// negative noIndex or a null cache skips the search.
						if(Defines.noIndex>=0) {
							if(Defines.ppoVectorCache!=null){
								for(iter=0;iter<=Defines.noIndex&&ppoFileFoundFlag==0;iter++) {
									SpiderZip tempPPOZip=(SpiderZip)Defines.ppoVectorCache.get(iter);
									if(tempPPOZip!=null&&tempPPOZip.entryNames.contains(ASVFileNameStr.toLowerCase())){
										if(tempPPOZip!=null){
											ppoFileFoundFlag=1;
											byte[] tempPPOZipContentBytes=tempPPOZip.getFileUnzippedBytes(ASVFileNameStr);
											if(tempPPOZipContentBytes!=null){
												startedNLen=tempPPOZipContentBytes.length;
												if(startedNLen>0){
													startedN[0]=tempPPOZipContentBytes[0];
													if(startedNLen>1){
														startedN[1]=tempPPOZipContentBytes[1];				 		
													}	
												}									
												// Bytes starting with 0xFF 0xFE, the UTF-16
												// little-endian byte order mark, are decoded as
												// UTF16; anything else uses the platform default
												// charset. Content shorter than two bytes keeps
												// zeros in the missing positions, so no mark is
												// seen.
												if(startedN[0]==(byte)0xFF&&startedN[1]==(byte)0xfe){
													inStream=new BufferedReader(new InputStreamReader(new ByteArrayInputStream(tempPPOZipContentBytes),"UTF16"));
												}
												else{
													inStream=new BufferedReader(new InputStreamReader(new ByteArrayInputStream(tempPPOZipContentBytes)));
												}
											}
										}									
									}
								}
							}	
						}
						// When a zip lists the file but returns no bytes the flag is already set,
						// so no URL fallback happens and nothing is parsed.
						if(ppoFileFoundFlag==0){
							if(Defines.spiderEditorSettings!=null&&Defines.currentPage!=null&&Defines.currentPage.length()>0){
								// The URL is settings protocol + "//" + current page + "/" + file
								// name, e.g. protocol P, page Q and file F give P//Q/F; without
								// editor settings or a current page the file is resolved against
								// the applet's document base.
								ppoURLStr=Defines.spiderEditorSettings.protocol+"//"+Defines.currentPage+"/"+ASVFileNameStr;
								codeLocation=new URL(ppoURLStr);
							}									
							if(codeLocation==null){
								codeLocation=new URL(Defines.applet.getDocumentBase(),ASVFileNameStr);
							}
							if(Defines.debugEnabled){
								System.out.println("parse HTMLTagsASVFile File: "+codeLocation);				
							}
							String dataStr="\nLoading : "+ASVFileNameStr;
							System.out.println(dataStr);
							// read the first two bytes to detect a UTF-16 byte order mark
							InputStream tempS=codeLocation.openStream();
							// The returned count is not checked; if fewer than two bytes arrive,
							// the unread positions keep 0 and no mark is detected.
							n=tempS.read(startedN); 
							startedNLen=startedN.length;
							tempS.close();
							// The stream is opened again for the actual read, so the first two
							// bytes are read twice.
							InputStreamReader burpTemp = new InputStreamReader(codeLocation.openStream()); 
							inStream=new BufferedReader(burpTemp);    
							if(inStream!=null){
								// With the mark the reader is reopened as UTF16; without it the
								// whole stream is read as default-charset characters, re-encoded
								// to bytes and wrapped again, giving a fully buffered reader.
								if(startedN[0]==(byte)0xFF&&startedN[1]==(byte)0xfe){
									inStream.close();
									burpTemp = new InputStreamReader(codeLocation.openStream(),"UTF16"); 
									inStream=new BufferedReader(burpTemp);
								}
								else{
									while ((ch = inStream.read()) >= 0) {
										buffer.append((char) ch);
									}								
									InputStreamReader burpTemp2 = new InputStreamReader(new ByteArrayInputStream(buffer.toString().getBytes())); 
									inStream=new BufferedReader(burpTemp2);
								}
							}
						}	
						if(inStream!=null){
							do{
								recordLine=inStream.readLine();
								if(recordLine!=null){
                                    // Section tracking: ALARM_SECTION_START sets 2, SECTION_END
                                    // sets 0, and SECTION_NUMBER_PREFIX followed by a number sets
                                    // that number; a non-numeric number throws, ends the read and
                                    // leaves loadedAsvKey unchanged.
                                    if(recordLine.startsWith(EventMacroExt.ALARM_SECTION_START)) {
                                        start=2; 
                                    }
								    if(recordLine.startsWith(EventMacroExt.SECTION_END)) {
								        start=0; 
								    }
								    if(recordLine.startsWith(EventMacroExt.SECTION_NUMBER_PREFIX)) {
								        String tempStr=recordLine.substring(EventMacroExt.SECTION_NUMBER_PREFIX.length());
								        start=Integer.parseInt(tempStr); 
								    }
    								// Lines in section 1 or 2 that do not begin with #! go to
    								// parseAsvLine, which stores only section 2 lines; the marker
    								// checks run first, so a marker line is judged by the state it
    								// just set.
    								if((start>0)&&(start<=2)
								    &&!recordLine.startsWith("#!")
								    ){
										parseAsvLine(recordLine, start);
	 								}
								} 
								
							}while(recordLine!=null);
							readStr="";
							// language + file name used as key in map
							if(defonEnabled){
								readStr=defonSourceKey.substring(Defines.defonSourcePrefix.length());
							}
							if(hisonEnabled){
								readStr=hisonSourceKey.substring(Defines.hisonSourcePrefix.length());
							}
							if(hisoffEnabled){
								readStr=hisoffSourceKey.substring(Defines.hisoffSourcePrefix.length());
							}
							// Set only after the whole file was read, with the same suffix
							// loadAsvIfNeeded appends, so its next comparison matches and the file
							// is not reloaded.
							loadedAsvKey=ASVFileNameStr+readStr;
						}
					}
				}
				else{
					System.out.println("ERROR in AlarmingMacroExtImplDefault LoadMyASVFileNUpdateHtmlTagsList   mapToUpdate null");
				}
			}
			catch(Exception e){
				String dataStr="\nException during loading : "+ASVFileNameStr+" Exception : "+e.toString();
				System.out.println(dataStr);
			}
			finally{
				// The reader is closed even after a failure; an error while closing is ignored.
				if(inStream!=null){
					try{inStream.close();}catch(IOException ioe){}
				}
			}
		}
    }
	catch(Exception e){
		String dataStr="\nException during loading : "+ASVFileNameStr+" Exception : "+e.toString();
		System.out.println(dataStr);
	}        

	return _err;
}

/**
 * parses an ASV line and stores its texts in the data map
 * @param recordContentStrParam line content
 * @param positionIndexParam section mode, only lines of mode 2 are stored
 * @return return code
*/
public int parseAsvLine(String recordContentStrParam,int positionIndexParam) { 
	// Always returns 0. Only section 2 lines are split; with the map present, a line
	// code;short;long;help stores up to three entries under the last enabled mode's alarmListKey.
	int _err=0;
	String valueStr="",subStr="",valueCode="",codeStr="",ppoURLStr="";
	int i=0;
	String ONOstr="";
	try{
		if(Defines.applet==null)return _err;
		if(Defines.busyFlag&&recordContentStrParam.length()>0
        &&(
          ((defonEnabled&&(defonSlot01!=null)&&(defonParams.alarmListNr.length()>0))
            ||(hisonEnabled&&(hisonSlot01!=null)&&(hisonParams.alarmListNr.length()>0))
            ||(hisoffEnabled&&(hisoffRootContainer!=null)&&(hisoffParams.alarmListNr.length()>0))           
          )
        )
        ){
			Hashtable mapToUpdate=Defines.dataHashtable;
			if(defonEnabled){
				ONOstr=defonParams.alarmListKey;
			}
			if(hisonEnabled){
				ONOstr=hisonParams.alarmListKey;
			}
			if(hisoffEnabled){
				ONOstr=hisoffParams.alarmListKey;
			}
            try{	
            if(mapToUpdate!=null){
              	// StringTokenizer merges consecutive semicolons and skips empty fields, so
              	// "E17;;Long" stores "Long" as the short text; fields after the fourth are
              	// ignored.
              	StringTokenizer stToken=new StringTokenizer(recordContentStrParam,";");
    			if(positionIndexParam==2){
                    if(stToken.hasMoreTokens()) {
                        codeStr=stToken.nextToken();								        			    
                    }
                    if(stToken.hasMoreTokens()) {
    					valueStr=stToken.nextToken();
    					// Key layout alarmListKey + KEY_SEPARATOR + code + suffix; e.g. key AL and
    					// line E17;Pump off map AL + separator + E17 + short suffix to Pump off.
    					// An existing entry under the same key is replaced.
    					valueCode=ONOstr+EventMacroExt.KEY_SEPARATOR+codeStr+EventMacroExt.SHORT_TEXT_SUFFIX;
    					if(valueCode.length()>0){
    						mapToUpdate.put(valueCode, valueStr);
    						if(Defines.debugEnabled){
    							System.out.println(valueCode+": "+valueStr);
    						}		
    					}
                    }
                    if(stToken.hasMoreTokens()) {
    					valueStr=stToken.nextToken();
    					// The third field becomes the long text under LONG_TEXT_SUFFIX.
    					valueCode=ONOstr+EventMacroExt.KEY_SEPARATOR+codeStr+EventMacroExt.LONG_TEXT_SUFFIX;
    					if(valueCode.length()>0){
    						mapToUpdate.put(valueCode, valueStr);
    						if(Defines.debugEnabled){
    							System.out.println(valueCode+": "+valueStr);
    						}		
    					}	
                    }
                    if(stToken.hasMoreTokens()) {
    					valueStr=stToken.nextToken();
    					// The fourth field becomes the help text under HELP_TEXT_SUFFIX, matching
    					// the key getAlarmHelpText composes.
    					valueCode=ONOstr+EventMacroExt.KEY_SEPARATOR+codeStr+EventMacroExt.HELP_TEXT_SUFFIX;
    					if(valueCode.length()>0){
    						mapToUpdate.put(valueCode, valueStr);
    						if(Defines.debugEnabled){
    							System.out.println(valueCode+": "+valueStr);
    						}		
    					}	
                    }
                }
            }
            else{
                System.out.println("ERROR in AlarmingMacroExtImplDefault ParseASVLineStrNUpdateHtmlTagsList   mapToUpdate null");
            }
            }
            catch(Exception e){
				System.out.println("!!! AlarmingMacroExtImplDefault.ParseASVLineStrNUpdateHtmlTagsList() failed! "+e.toString());
			}
		}
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault ParseASVLineStrNUpdateHtmlTagsList "+e.toString());
	}		    							
	return _err;
} 		

/**
 * Wraps text according to given limits
 * @param alarmCell original text
 * @param _char wrap mode
 * @return original text when definitions not satisfied
*/
public  String autoWrapText( String alarmCell, int _char) {
	// Returns the text unchanged unless a list is active, paintOnXLines is above 1, metrics are
	// set, width is positive and _char equals MODE_ONE; otherwise it may insert one split marker
	// so the first part fits the column's pixel width.
	String helpstr=alarmCell;
	int wrappingx=0;
	int wrapColumnCount=0;
	int wrappingposition=-1;
    String temptextstr="";
    int rowHeight=width;
    int columnWidth=-1;
    int columnWidthLimitType=-1;
    try{
		if(Defines.applet==null)return helpstr;
		else if(paintOnXLines>1
        &&Defines.busyFlag
        &&(
            ((defonEnabled&&(defonSlot01!=null)&&(defonParams.alarmListNr.length()>0))
            ||(hisonEnabled&&(hisonSlot01!=null)&&(hisonParams.alarmListNr.length()>0))
            ||(hisoffEnabled&&(hisoffRootContainer!=null)&&(hisoffParams.alarmListNr.length()>0))           
            )
        )
        &&fontMetrics!=null&&rowHeight>0){
	   	    String autoWrapParam="";
		    // wrapColumnCount is the index of the wrapped column in the position list: 5 for
		    // defon, 6 for hison and hisoff. Positions come from defonSlot09 or the mode's text
		    // lines container.
		    if(defonEnabled&&(defonSlot01!=null)&&(defonParams.alarmListNr.length()>0)) {
				wrapColumnCount=5;
		    	autoWrapParam=defonSlot09.getSourceValue2();
		    	if((autoWrapParam.length()>0)
		    	&&(!autoWrapParam.endsWith("\u00a2")
		    	&&(!autoWrapParam.endsWith("\\n")))
		    	){
		    		// Appends the two-character backslash-n text when the list has neither
		    		// accepted ending.
		    		autoWrapParam=autoWrapParam+"\\n";
		    	}
		    }	     	
		    if(hisonEnabled&&(hisonSlot01!=null)&&(hisonParams.alarmListNr.length()>0)) {
				wrapColumnCount=6;
		    	autoWrapParam=hisonTextLines.getSourceValue2();
		    	if((autoWrapParam.length()>0)
		    	&&(!autoWrapParam.endsWith("\u00a2")
		    	&&(!autoWrapParam.endsWith("\\n")))
		    	){
		    		autoWrapParam=autoWrapParam+"\\n";
		    	}
		    }	     	
		    if(hisoffEnabled&&(hisoffRootContainer!=null)&&(hisoffParams.alarmListNr.length()>0)) {
				wrapColumnCount=6;
		    	autoWrapParam=hisoffTextLines.getSourceValue2();
		    	if((autoWrapParam.length()>0)
		    	&&(!autoWrapParam.endsWith("\u00a2")
		    	&&(!autoWrapParam.endsWith("\\n")))
		    	){
		    		autoWrapParam=autoWrapParam+"\\n";
		    	}
		    }	     	
		  	// An empty position list leaves the text unchanged.
		  	if(autoWrapParam.length()>0){
		  		// position of the wrapped column within the comma separated column positions
		  		String aaStr=autoWrapParam;
		  		int arrayPos=aaStr.indexOf(",");
		  		int iii=0;
		  		// Takes comma-terminated numbers from the start and keeps the last one parsed
		  		// before stopping at wrapColumnCount; e.g. 0,10,25,40,55,80, ending with
		  		// backslash-n stops in defon mode at the fifth number, 55. Unparsable pieces are
		  		// skipped, keeping the previous number.
		  		while((arrayPos>=0)&&(aaStr.length()>0)&&(iii<wrapColumnCount)){
		  			String numberStr=aaStr.substring(0,arrayPos);
		  			aaStr=aaStr.substring(arrayPos+1);
		  			iii=iii+1;
		  			try{
		  				wrappingx=Integer.parseInt(numberStr);
		  			}
		  			catch(Exception e2){}
		  			arrayPos=aaStr.indexOf(",");
		  		}
		  		int autoWrapParamX=wrappingx;
		  		String aaStr2=autoWrapParam;
		  		// Looks through at most 20 positions for the smallest one above the wrapped
		  		// column's, starting from 100; with the example list it is 80. If none is greater,
		  		// 100 stays and the column runs to the full width.
		  		int lowestWrappingx=100;
		  		int arrayPos2=aaStr2.indexOf(",");
		  		int iii2=0;
		  		while((arrayPos2>=0)&&(aaStr2.length()>0)&&(iii2<20)&&!aaStr2.startsWith("\n")){
		  			String numberStr=aaStr2.substring(0,arrayPos2);
		  			aaStr2=aaStr2.substring(arrayPos2+1);
		  			iii2=iii2+1;
		  			try{
		  				wrappingx=Integer.parseInt(numberStr);
		  				if(  (wrappingx>autoWrapParamX)
		  				&&(wrappingx<lowestWrappingx)){
		  					lowestWrappingx=wrappingx;
		  				}
		  			}
		  			catch(Exception e2){}
		  			arrayPos2=aaStr2.indexOf(",");
		  		}
		  		// Only MODE_ONE sets a width: the percentage gap to the next position, 80 - 55 =
		  		// 25 in the example. Other modes leave columnWidth at -1, so availableWidth is not
		  		// positive and the text is returned unchanged.
		  		if(  (_char==EventMacroExtImplDefault.MODE_ONE)
		  		&&(lowestWrappingx>autoWrapParamX)
		  		&&(autoWrapParamX<100)
		  		){
		  			columnWidthLimitType=1;// percent between current columnwidth wrapping condition and next columnwidth wrapping condition
		  			columnWidth=lowestWrappingx-autoWrapParamX;
		  		}
				// Integer pixel width, e.g. 25 * 400 / 100 = 100 pixels; the division truncates.
				int availableWidth=columnWidth*width/100;
		  		if(availableWidth>0&&fontMetrics.stringWidth(alarmCell)>availableWidth&&(paintOnXLines>=2)){
					// Text already containing the backslash-l marker is not split again.
					if(alarmCell.indexOf("\\l")<0){
	  					temptextstr=alarmCell;
			  			wrappingposition=temptextstr.lastIndexOf(" ");
			  			if(wrappingposition>0){
			  				temptextstr=temptextstr.substring(0,wrappingposition);
						}	  			
						int lenspace=1;
			  			
			  			// Cuts at the last space, then keeps cutting at earlier spaces while the
			  			// prefix is still too wide; when no space remains lastIndexOf gives -1 and
			  			// the loop ends.
			  			while((wrappingposition>0)&&(temptextstr.length()>0)&&(fontMetrics.stringWidth(temptextstr)>availableWidth)) {
				  			wrappingposition=temptextstr.lastIndexOf(" ");
				  			if(wrappingposition>0){
				  				temptextstr=temptextstr.substring(0,wrappingposition);
							}	  			
			  			}	
			  			// found?
			  			if(wrappingposition>0
			  			&&( temptextstr.length()>0)
			  			&&( fontMetrics.stringWidth(temptextstr)<=availableWidth)) {
							// A fitting prefix found at a space gives prefix, a space, the marker
							// and the text after that space. E.g. "Pump 3 pressure low" where
							// "Pump 3" fits gives "Pump 3 " + marker + "pressure low". Only one
							// split is made; the remainder is not measured.
							helpstr=temptextstr+" ";
							helpstr=helpstr+"\\l";
							helpstr=helpstr+alarmCell.substring(wrappingposition+lenspace);
						}
			  			else{
							// no space found: shorten the text until it fits
							temptextstr=alarmCell;
				  			// Without a fitting space the text is shortened two characters at a
				  			// time from its end until it fits, and the cut characters follow the
				  			// marker.
				  			wrappingposition=temptextstr.length();
							while((wrappingposition>0)
							&&(temptextstr.length()>0)
							&&(fontMetrics.stringWidth(temptextstr)>availableWidth))	{
								wrappingposition=wrappingposition-2;
								temptextstr=temptextstr.substring(0,wrappingposition);
							}
							if((wrappingposition>0)&&(temptextstr.length()>0)
							&&( fontMetrics.stringWidth(temptextstr)<=availableWidth))
							{
								helpstr=temptextstr;
								helpstr=helpstr+"\\l";
								helpstr=helpstr+alarmCell.substring(temptextstr.length());
							}
						}	
					}
		  		}
 		  		
		    }
		}
	}
	catch(Exception e){
		System.out.println("! Exception in AlarmingMacroExtImplDefault AutoWrapText "+e.toString());
	}
	// Either the original text or the text split once at the first fitting point.
	return helpstr;		    
}

}// class AlarmingMacroExtImplDefault
