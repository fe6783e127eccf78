import java.awt.Color;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Graphics;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Default implementation of the trending macro-extension.
 */

public class TrendingMacroExtImplDefault implements TrendingMacroExt {
  protected FileDialog loadDialog;
  protected FileDialog loadFileDialog;
  public boolean hasMaxStoredTime = false;
  public boolean active           = false;
  public boolean dynamicMode      = false;
  public boolean disabled         = false;
  public boolean enabledFlag      = true;
  public Vector items = new Vector();
  /* Appended to the names of the X split containers */
  String suffix = "0";

  protected String          label = "";
  protected String    description = "";
  protected String      lastStatus = "";
  protected String onTrendValue4 = "";
  protected String lastSource = "";
  protected String lastTarget = "";
  protected String lastUnit = "";
  protected String onTrendValue8 = "";
  protected String onTrendValue9 = "";
  protected String onTrendValue10 = "";
  protected String onTrendValue11 = "";
  protected String onTrendValue12 = "";
  protected String onTrendValue13 = "";
  protected String onTrendValue14 = "";
  protected String onTrendValue15 = "";
  protected String defaultText = "";
  protected String onTrendValue17 = "";
  protected String onTrendValue18 = "";
  protected String onTrendValue19 = "";
  protected String onTrendValue20 = "";
  protected String onTrendValue21 = "";
  protected String onTrendValue22 = "";
  protected String onTrendValue23 = "";
  protected String onTrendValue24 = "";
  protected String onTrendValue25 = "";
  protected String onTrendValue26 = "";
  protected String onTrendValue27 = "";
  protected String onTrendValue28 = "";
  protected String onTrendValue29 = "";
  public Vector trendCurves = new Vector();
  public InfoSourceNDestination containerS = new InfoSourceNDestination();
  protected String lastCurvesASource = "";
  public InfoSourceNDestination containerU = new InfoSourceNDestination();
  public InfoSourceNDestination containerV = new InfoSourceNDestination();
  protected String lastSelectionA = "";
  public InfoSourceNDestination baseTrendInfo = new InfoSourceNDestination();
  /**
   * Follow-up mode of the X range: "1" keeps the range moving with the current time,
   * "SETAUTO" sets the range once from the minimum date and time.
   */
  public InfoSourceNDestination followFlag = new InfoSourceNDestination();
  public InfoSourceNDestination baseTrendSource = new InfoSourceNDestination();
  /* X range minimum in milliseconds */
  public InfoSourceNDestination minValueA = new InfoSourceNDestination();
  /* X range maximum in milliseconds */
  public InfoSourceNDestination endValueMon = new InfoSourceNDestination();
  public InfoSourceNDestination minDate = new InfoSourceNDestination();
  public InfoSourceNDestination endDateMon = new InfoSourceNDestination();
  public InfoSourceNDestination minTime = new InfoSourceNDestination();
  public InfoSourceNDestination endTimeMon = new InfoSourceNDestination();
  public InfoSourceNDestination containerAg = new InfoSourceNDestination();
  /* Displayed time range in seconds */
  public InfoSourceNDestination displayTimeMon = new InfoSourceNDestination();
  public InfoSourceNDestination containerAi = new InfoSourceNDestination();
  public InfoSourceNDestination containerAj = new InfoSourceNDestination();
  public InfoSourceNDestination containerAk = new InfoSourceNDestination();
  public InfoSourceNDestination containerAl = new InfoSourceNDestination();
  public InfoSourceNDestination containerAm = new InfoSourceNDestination();
  public InfoSourceNDestination containerAn = new InfoSourceNDestination();
  public InfoSourceNDestination containerAo = new InfoSourceNDestination();
  public InfoSourceNDestination containerAp = new InfoSourceNDestination();
  public InfoSourceNDestination containerAq = new InfoSourceNDestination();
	public  InfoSourceNDestination 			monScrollValue=new InfoSourceNDestination();
	public  InfoSourceNDestination 			monLineColUpdateFlag=new InfoSourceNDestination();
	public InfoSourceNDestination zoomRequestMon		= new InfoSourceNDestination();
	// command controls for the curve groups handled by this extension
	public InfoSourceNDestination monControl=new InfoSourceNDestination(); // MON curves command control
	/** receives the first cursor table */
	public InfoSourceNDestination historyInfoTarget = new InfoSourceNDestination();
	/** gives the text put in front of the first cursor table */
	public InfoSourceNDestination historyInfoSource = new InfoSourceNDestination();
	public InfoSourceNDestination maxStoredPrimaryFlagSource = new InfoSourceNDestination();
	public InfoSourceNDestination maxStoredSecondaryFlagSource = new InfoSourceNDestination();
  protected String oftTrendValue1 = "";
  protected String oftTrendValue2 = "";
  protected String oftTrendSourceName = "";
  protected String oftTrendValue4 = "";
  protected String oftTrendValue5 = "";
  protected String oftTrendValue6 = "";
  protected String oftTrendValue7 = "";
  protected String oftTrendValue8 = "";
  protected String oftTrendValue9 = "";
  protected String oftTrendValue10 = "";
  protected String oftTrendValue11 = "";
  protected String oftTrendValue12 = "";
  protected String oftTrendValue13 = "";
  protected String oftTrendValue14 = "";
  protected String oftTrendValue15 = "";
  protected String oftTrendValue16 = "";
  protected String oftTrendValue17 = "";
  protected String oftTrendValue18 = "";
  protected String oftTrendValue19 = "";
  protected String oftTrendValue20 = "";
  protected String oftTrendValue21 = "";
  protected String oftTrendValue22 = "";
  protected String oftTrendValue23 = "";
  protected String oftTrendValue24 = "";
  protected String oftTrendValue25 = "";
  protected String oftTrendValue26 = "";
  protected String oftTrendValue27 = "";
  protected String oftTrendValue28 = "";
  protected String oftTrendValue29 = "";
  protected String oftTrendValue30 = "";
  protected String textAV = "";
  protected String textAW = "";
  protected String textAX = "";
  protected String textAY = "";
  protected String textAZ = "";
  protected String textBa = "";
  protected String bufferedText = "";
  protected String textBc = "";
  protected String textBd = "";
  protected String textBe = "";
  public Vector availableCurves = new Vector();
  public Vector availableCurves2 = new Vector();
  public InfoSourceNDestination activeCurvesValue = new InfoSourceNDestination();
  protected String lastAvailableSourceB = "";
  public InfoSourceNDestination containerBj = new InfoSourceNDestination();
  public InfoSourceNDestination availableCurves3 = new InfoSourceNDestination();
  protected String lastAvailableListB = "";
  public InfoSourceNDestination containerBm = new InfoSourceNDestination();
  public InfoSourceNDestination containerBn = new InfoSourceNDestination();
  public InfoSourceNDestination activeMinValue = new InfoSourceNDestination();
  public InfoSourceNDestination activeMaxValue = new InfoSourceNDestination();
  public InfoSourceNDestination activeMinDate = new InfoSourceNDestination();
  public InfoSourceNDestination activeMaxDate = new InfoSourceNDestination();
  public InfoSourceNDestination activeMinTime = new InfoSourceNDestination();
  public InfoSourceNDestination activeMaxTime = new InfoSourceNDestination();
  public InfoSourceNDestination containerBu = new InfoSourceNDestination();
  public InfoSourceNDestination containerBv = new InfoSourceNDestination();
  public InfoSourceNDestination containerBw = new InfoSourceNDestination();
  public InfoSourceNDestination autoAdjustFlagX = new InfoSourceNDestination();
  public InfoSourceNDestination containerBy = new InfoSourceNDestination();
  public InfoSourceNDestination containerBz = new InfoSourceNDestination();
  public InfoSourceNDestination containerBA = new InfoSourceNDestination();
  public InfoSourceNDestination containerBB = new InfoSourceNDestination();
  public InfoSourceNDestination moftControl = new InfoSourceNDestination();
  public InfoSourceNDestination containerBD = new InfoSourceNDestination();
  public InfoSourceNDestination containerBE = new InfoSourceNDestination();
  public InfoSourceNDestination containerBF = new InfoSourceNDestination();
  public InfoSourceNDestination containerBG = new InfoSourceNDestination();
  public InfoSourceNDestination containerBH = new InfoSourceNDestination();
  public InfoSourceNDestination containerBI = new InfoSourceNDestination();
  public InfoSourceNDestination containerBJ = new InfoSourceNDestination();
  public InfoSourceNDestination containerBK = new InfoSourceNDestination();
  public InfoSourceNDestination containerBL = new InfoSourceNDestination();
  public InfoSourceNDestination containerBM = new InfoSourceNDestination();
  public InfoSourceNDestination containerBN = new InfoSourceNDestination();
  public InfoSourceNDestination containerBO = new InfoSourceNDestination();
  public InfoSourceNDestination containerBP = new InfoSourceNDestination();
  public InfoSourceNDestination containerBQ = new InfoSourceNDestination();
  public long updateIntervalMs = 100000;
  public boolean activePrimaryFlag = false;
  public boolean activeSecondaryFlag = false;
  protected boolean availableLoaded = false;
	public  InfoSourceNDestination 			activeScrollValue=new InfoSourceNDestination();
	public  InfoSourceNDestination 			activeActionFlag2=new InfoSourceNDestination();
	public  InfoSourceNDestination 			activeLineColUpdateFlag=new InfoSourceNDestination();
	public InfoSourceNDestination activeDisplayedTime	= new InfoSourceNDestination();
	public InfoSourceNDestination activeZoomRequest	= new InfoSourceNDestination();
	/** receives the second cursor table */
	public InfoSourceNDestination analysisInfoTarget = new InfoSourceNDestination();
	/** gives the text put in front of the second cursor table */
	public InfoSourceNDestination analysisInfoSource = new InfoSourceNDestination();
	public InfoSourceNDestination activePrimaryFlagSource = new InfoSourceNDestination();
	public InfoSourceNDestination curveActionSource = new InfoSourceNDestination();
	public InfoSourceNDestination activeSecondaryFlagSource = new InfoSourceNDestination();
	public InfoSourceNDestination auxTrendSource = new InfoSourceNDestination();
	public InfoSourceNDestination endDateB = new InfoSourceNDestination();
	public InfoSourceNDestination startDateB = new InfoSourceNDestination();
	public InfoSourceNDestination endTimeB = new InfoSourceNDestination();
	public InfoSourceNDestination startTimeB = new InfoSourceNDestination();
	public InfoSourceNDestination secondaryActionB = new InfoSourceNDestination();
	public InfoSourceNDestination sampleCountB = new InfoSourceNDestination();
	public InfoSourceNDestination startLoadDatasB = new InfoSourceNDestination();
	public InfoSourceNDestination resetBusyFlagB = new InfoSourceNDestination();
	public InfoSourceNDestination loadTypeB = new InfoSourceNDestination();
	public InfoSourceNDestination startTimestampB = new InfoSourceNDestination();
	public InfoSourceNDestination endTimestampB = new InfoSourceNDestination();
	public InfoSourceNDestination startTimestampV2B = new InfoSourceNDestination();
	public InfoSourceNDestination endTimestampV2B = new InfoSourceNDestination();
	public InfoSourceNDestination blockSizeB = new InfoSourceNDestination();
  protected String ofstTrendValue1 = "";
  protected String ofstTrendValue2 = "";
  protected String ofstTrendSourceName = "";
  protected String ofstTrendValue4 = "";
  protected String ofstTrendValue5 = "";
  protected String ofstTrendValue6 = "";
  protected String ofstTrendValue7 = "";
  protected String ofstTrendValue8 = "";
  protected String ofstTrendValue9 = "";
  protected String ofstTrendValue10 = "";
  protected String ofstTrendValue11 = "";
  protected String ofstTrendValue12 = "";
  protected String ofstTrendValue13 = "";
  protected String ofstTrendValue14 = "";
  protected String ofstTrendValue15 = "";
  protected String ofstTrendValue16 = "";
  protected String ofstTrendValue17 = "";
  protected String ofstTrendValue18 = "";
  protected String ofstTrendValue19 = "";
  protected String ofstTrendValue20 = "";
  protected String ofstTrendValue21 = "";
  protected String ofstTrendValue22 = "";
  protected String ofstTrendValue23 = "";
  protected String ofstTrendValue24 = "";
  protected String ofstTrendValue25 = "";
  protected String ofstTrendValue26 = "";
  protected String ofstTrendValue27 = "";
  protected String ofstTrendValue28 = "";
  protected String ofstTrendValue29 = "";
  protected String ofstTrendValue30 = "";

  public Vector dynamicCurves = new Vector();
  public Vector availableCurves4 = new Vector();
  public InfoSourceNDestination containerCB = new InfoSourceNDestination();
  protected String lastCurvesSourceC = "";
  public InfoSourceNDestination containerCD = new InfoSourceNDestination();
  public InfoSourceNDestination availableList = new InfoSourceNDestination();
  protected String lastCurvesSourceD = "";
  public InfoSourceNDestination containerCG = new InfoSourceNDestination();
  public InfoSourceNDestination containerCH = new InfoSourceNDestination();
  public InfoSourceNDestination dynMinValue = new InfoSourceNDestination();
  public InfoSourceNDestination dynMaxValue = new InfoSourceNDestination();
  public InfoSourceNDestination dynMinDate = new InfoSourceNDestination();
  public InfoSourceNDestination dynMaxDate = new InfoSourceNDestination();
  public InfoSourceNDestination dynMinTime = new InfoSourceNDestination();
  public InfoSourceNDestination dynMaxTime = new InfoSourceNDestination();
  public InfoSourceNDestination containerCO = new InfoSourceNDestination();
  public InfoSourceNDestination containerCP = new InfoSourceNDestination();
  public InfoSourceNDestination autoAdjustFlagTrend = new InfoSourceNDestination();
  public InfoSourceNDestination containerCR = new InfoSourceNDestination();
  public InfoSourceNDestination containerCS = new InfoSourceNDestination();
  public InfoSourceNDestination mofstControl = new InfoSourceNDestination();
  public InfoSourceNDestination containerCU = new InfoSourceNDestination();
  public InfoSourceNDestination containerCV = new InfoSourceNDestination();
  public InfoSourceNDestination containerCW = new InfoSourceNDestination();
  public InfoSourceNDestination containerCX = new InfoSourceNDestination();
  public InfoSourceNDestination containerCY = new InfoSourceNDestination();
  public InfoSourceNDestination containerCZ = new InfoSourceNDestination();
  public InfoSourceNDestination containerDa = new InfoSourceNDestination();
  public int countDb = 0;
  public long updateIntervalMs2 = 100000;
  public boolean dynamicPrimaryFlag = false;
  public boolean dynamicSecondaryFlag = false;
  protected boolean dynamicLoaded = false;
	public  InfoSourceNDestination 			dynScrollValue=new InfoSourceNDestination();
	public  InfoSourceNDestination 			dynLineColUpdateFlag=new InfoSourceNDestination();
	public InfoSourceNDestination dynamicZoomRequest	= new InfoSourceNDestination();
	/** receives the third cursor table */
	public InfoSourceNDestination dynamicInfoTarget = new InfoSourceNDestination();
	/** gives the text put in front of the third cursor table */
	public InfoSourceNDestination dynamicInfoSource = new InfoSourceNDestination();
	public InfoSourceNDestination dynamicPrimaryFlagSource = new InfoSourceNDestination();
	public InfoSourceNDestination dynamicSecondaryFlagSource = new InfoSourceNDestination();
  protected String rofstTrendSourceName = "";
  protected String rofstTrendValue1 = "";
  protected String rofstTrendValue2 = "";
  protected String rofstTrendValue3 = "";
  protected String rofstTrendValue4 = "";
  protected String rofstTrendValue5 = "";
  protected String rofstTrendValue6 = "";
  protected String rofstTrendValue7 = "";
  protected String rofstTrendValue8 = "";
  protected String rofstTrendValue9 = "";
  protected String rofstTrendValue10 = "";
  protected String rofstTrendValue11 = "";
  protected String rofstTrendValue12 = "";
  protected String rofstTrendValue13 = "";
  protected String rofstTrendValue14 = "";
  protected String rofstTrendValue15 = "";
  protected String rofstTrendValue16 = "";
  protected String rofstTrendValue17 = "";
  protected String rofstTrendValue18 = "";
  protected String rofstTrendValue19 = "";
  protected String rofstTrendValue20 = "";
  protected String rofstTrendValue21 = "";
  protected String rofstTrendValue22 = "";
  protected String rofstTrendValue23 = "";
  protected String rofstTrendValue24 = "";
  protected String rofstTrendValue25 = "";
  protected String rofstTrendValue26 = "";
  protected String rofstTrendValue27 = "";
  public Vector availableCurves5;
  public Hashtable loadedFiles = new Hashtable();
  public Hashtable remoteFileIndex = new Hashtable();
  public InfoSourceNDestination containerDL = new InfoSourceNDestination();
  public InfoSourceNDestination containerDM = new InfoSourceNDestination();
  public InfoSourceNDestination containerDN = new InfoSourceNDestination();
  public InfoSourceNDestination containerDO = new InfoSourceNDestination();
  public InfoSourceNDestination containerDP = new InfoSourceNDestination();
  public InfoSourceNDestination containerDQ = new InfoSourceNDestination();
  public InfoSourceNDestination containerDR = new InfoSourceNDestination();
  public InfoSourceNDestination containerDS = new InfoSourceNDestination();
  public InfoSourceNDestination containerDT = new InfoSourceNDestination();
  public InfoSourceNDestination containerDU = new InfoSourceNDestination();
  public InfoSourceNDestination containerDV = new InfoSourceNDestination();
  public InfoSourceNDestination containerDW = new InfoSourceNDestination();
  public InfoSourceNDestination containerDX = new InfoSourceNDestination();
  public InfoSourceNDestination containerDY = new InfoSourceNDestination();
  public InfoSourceNDestination containerDZ = new InfoSourceNDestination();
  public InfoSourceNDestination containerEa = new InfoSourceNDestination();
  public InfoSourceNDestination containerEb = new InfoSourceNDestination();
  public InfoSourceNDestination containerEc = new InfoSourceNDestination();
  public InfoSourceNDestination containerEd = new InfoSourceNDestination();
  public InfoSourceNDestination containerEe = new InfoSourceNDestination();
  public InfoSourceNDestination disabledMinValue = new InfoSourceNDestination();
  public InfoSourceNDestination disabledMaxValue = new InfoSourceNDestination();
  public InfoSourceNDestination containerEh = new InfoSourceNDestination();
  public InfoSourceNDestination containerEi = new InfoSourceNDestination();
  public InfoSourceNDestination containerEj = new InfoSourceNDestination();
  public InfoSourceNDestination containerEk = new InfoSourceNDestination();
  public InfoSourceNDestination containerEl = new InfoSourceNDestination();
  public InfoSourceNDestination containerEm = new InfoSourceNDestination();
	// disabled version
	public 	InfoSourceNDestination 			disabledDisplayTime=new InfoSourceNDestination();
	public 	InfoSourceNDestination 			disabledMinDate=new InfoSourceNDestination();
	public 	InfoSourceNDestination 			disabledStartDate=new InfoSourceNDestination();
	public 	InfoSourceNDestination 			disabledStartTime=new InfoSourceNDestination();
	public 	InfoSourceNDestination 			disabledEndDate=new InfoSourceNDestination();
	public 	InfoSourceNDestination 			disabledEndTime=new InfoSourceNDestination();
	public 	InfoSourceNDestination 			disabledMaxDate=new InfoSourceNDestination();
	public 	InfoSourceNDestination 			disabledMinTime=new InfoSourceNDestination();
	public 	InfoSourceNDestination 			disabledMaxTime=new InfoSourceNDestination();
	public 	InfoSourceNDestination 			disabledScrollValue=new InfoSourceNDestination();
	public 	InfoSourceNDestination 			windowMaxInDays=new InfoSourceNDestination();
	public InfoSourceNDestination mailboxZoomRequest	= new InfoSourceNDestination();
	public InfoSourceNDestination rofstControl=new InfoSourceNDestination(); // ROFST curves command control
  
  public long valueEn = 0;
  public boolean showRemoteGrid = false;
  public boolean showRemoteYAxis = false;
  protected boolean flagEq = false;
  public long maxStoredTimeValue = 0;
  public boolean maxStoredPrimaryFlag = false;
  public boolean maxStoredSecondaryFlag = false;
  public boolean clicTrackingEnabled = false;
  protected InfoSourceNDestination context = null;
  protected Date scratchDate = new Date();
  public long clicTime = -1;
  public Color cursorColor = Color.green;
  public TrendListReader trendsListReader = new TrendListReader();
  public int loadInfoCallCount = 0;
  public long lastScroll = 0;
  public long pendingZoom = 0;
	protected FileDialog 	saveFileDialog;
	protected String curveName				= "";
	public InfoSourceNDestination auxInfo = new InfoSourceNDestination();
	public InfoSourceNDestination auxSource = new InfoSourceNDestination();
	public InfoSourceNDestination auxDestination = new InfoSourceNDestination();
    public InfoSourceNDestination secondaryContainer = new InfoSourceNDestination();
	public Vector entries = new Vector<>();
	protected String labelText = "";
	protected String pathText = "";
	protected String directoryText = "";
	protected String fileNameText = "";
	protected String extensionText = "";

  public TrendingMacroExtImplDefault(){

    try{
      hasMaxStoredTime = false;
      active           = false;
      dynamicMode      = false;
      disabled         = false;
    }
    catch(Exception ex){
      System.out.println("! Exception in TrendingMacroExtImplDefault constructor " + ex.toString());
    }
  }

  /**
   * Sets the date and time labels of the nine X axis split points between the given times.
   */
  public void updateSplitTimes(long locFrom, long locTo){
    
    long currTime = 0;
    
    InfoSourceNDestination strSplitT = new InfoSourceNDestination();
    InfoSourceNDestination strSplitD = new InfoSourceNDestination();
    strSplitD.valueType = InfoSourceNDestination.containerType;
    strSplitT.valueType = InfoSourceNDestination.containerType;

    try{
      for(int i = 1; i < 10; i++){

        currTime = locFrom + (((locTo - locFrom)*i)/10);

        if( hasMaxStoredTime ){
          strSplitD.value = Defines.splitDateKeyPrefix + Integer.toString(i) + Defines.splitKeySeparator+ suffix;
          strSplitT.value = Defines.splitTimeKeyPrefix + Integer.toString(i) + Defines.splitKeySeparator+ suffix;

          try {

            scratchDate.setTime(currTime);

            strSplitD.setSourceValue2( Defines.formatDateTime(scratchDate, false, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
            strSplitT.setSourceValue2( Defines.formatDateTime(scratchDate, false, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");

          }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.updateXSplittedTimeNDate() exception while trying to convert times value into date and time string, " + ex.toString()); }
        }
        if( active ){
          strSplitD.value = Defines.activeSplitDateKeyPrefix + Integer.toString(i) + Defines.splitKeySeparator + this.suffix;
          strSplitT.value = Defines.activeSplitTimeKeyPrefix + Integer.toString(i) + Defines.splitKeySeparator + this.suffix;

          try {

            scratchDate.setTime(currTime);

            strSplitD.setSourceValue2( Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
            strSplitT.setSourceValue2( Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");

          }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.updateXSplittedTimeNDate() exception while trying to convert times value into date and time string, " + ex.toString()); }

        }
        if( dynamicMode ){
          strSplitD.value = Defines.dynamicSplitDateKeyPrefix + Integer.toString(i) + Defines.splitKeySeparator + this.suffix;
          strSplitT.value = Defines.dynamicSplitTimeKeyPrefix + Integer.toString(i) + Defines.splitKeySeparator + this.suffix;

          try {

            scratchDate.setTime(currTime);

            strSplitD.setSourceValue2( Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
            strSplitT.setSourceValue2( Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");

          }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.updateXSplittedTimeNDate() exception while trying to convert times value into date and time string, " + ex.toString()); }

        }
        if( disabled ){

          strSplitD.value = Defines.disabledSplitDateKeyPrefix + Integer.toString(i) + Defines.disabledSplitKeySeparator + this.suffix;
          strSplitT.value = Defines.disabledSplitTimeKeyPrefix + Integer.toString(i) + Defines.disabledSplitKeySeparator + this.suffix;

          try {
            scratchDate.setTime(currTime);

            strSplitD.setSourceValue2( Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
            strSplitT.setSourceValue2( Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");

          }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.updateXSplittedTimeNDate() exception while trying to convert times value into date and time string, " + ex.toString()); }
        }

      }

    }catch(Exception ex){ System.out.println("!Exception in TrendingMacroExtImplDefault.updateXSplittedTimeNDate() " + ex.toString()); }

  }// End updateSplitTimes()


  /**
   * Updates the minimum and maximum X range containers, their date and time texts
   * and the split labels according to the follow-up flag.
   */
  public void autoUpdateMinMaxContainers(IGraphicP frameParent){
    
    try{

    if( frameParent == null ) return;
    

    String f_UPDATE;
    long currTime;
    long minValue;
    long maxValue;
    long timeRangeDispLong;
    String sourceTextDbgParent;
    String sourceTextDateTimeParent;

    if( hasMaxStoredTime ){
      f_UPDATE = followFlag.getSourceValue2();
      if( f_UPDATE.length() > 0 ){
        if( f_UPDATE.equals("1") ){

        currTime = Defines.now();

        minValue = 0;
        maxValue = 0;
        timeRangeDispLong = 0;
        sourceTextDbgParent = "";
        sourceTextDateTimeParent = minValueA.getSourceValue2();

	      try{
        		if( sourceTextDateTimeParent.length() > 0 ){
      	      minValue = Long.valueOf(sourceTextDateTimeParent.trim()).longValue();
        		}
	      }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.autoUpdateMONXMinMaxContainers() exception while trying to convert min value read to long, " + ex.toString()); }

        sourceTextDateTimeParent = "";
        sourceTextDateTimeParent = endValueMon.getSourceValue2();

	      try{
	        if( sourceTextDateTimeParent.length() > 0 ){
      	      maxValue = Long.valueOf(sourceTextDateTimeParent.trim()).longValue();
	        }
	      }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.autoUpdateMONXMinMaxContainers() exception while trying to convert max value read to long, " + ex.toString()); }

        sourceTextDateTimeParent = "";
        sourceTextDateTimeParent = displayTimeMon.getSourceValue2();

	      try{
	        if( sourceTextDateTimeParent.length() > 0 ){
	          /* Displayed range is given in seconds */
	          timeRangeDispLong = 1000*Long.valueOf(sourceTextDateTimeParent.trim()).longValue();
	        }
	      }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.autoUpdateMONXMinMaxContainers() exception while trying to convert displayed time value read to long, " + ex.toString()); }

	      /* On refresh the range starts at the current time */
	      if( frameParent.needsRefresh ){

            minValue = currTime;
            maxValue = minValue + timeRangeDispLong;

	      }
	      /* Once the current time reaches the range end, the range ends at the current time */
	      if( ( currTime >= minValue ) && (currTime >= maxValue) ){

            maxValue = currTime;
            minValue = maxValue - timeRangeDispLong;

	      }

        minValueA.setSourceValue2( Long.toString(minValue), "", "", "", "");
        endValueMon.setSourceValue2( Long.toString(maxValue), "", "", "", "");
	      try {

          scratchDate.setTime(minValue);

	        minDate.setSourceValue2( Defines.formatDateTime(scratchDate, false, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
	        minTime.setSourceValue2( Defines.formatDateTime(scratchDate, false, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");

          scratchDate.setTime(maxValue);

	        endDateMon.setSourceValue2( Defines.formatDateTime(scratchDate, false, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
	        endTimeMon.setSourceValue2( Defines.formatDateTime(scratchDate, false, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");

          updateSplitTimes(minValue, maxValue);

	      }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.autoUpdateMONXMinMaxContainers() exception while trying to convert Xmax , Xmin value into date and time string, " + ex.toString()); }

        }

	    if( f_UPDATE.equals("SETAUTO") ){

          currTime = Defines.now();

          minValue = 0;
          maxValue = 0;
          timeRangeDispLong = 0;
          sourceTextDateTimeParent = "";
          sourceTextDbgParent = "";
          Date curr = new Date();

          sourceTextDateTimeParent = minDate.getSourceValue2();
          sourceTextDbgParent = minTime.getSourceValue2();

	      try{

    		    if( ( sourceTextDateTimeParent.length() > 0 ) &&
    		        ( sourceTextDbgParent.length() > 0 ) ){

                curr = Defines.parseDisplayDateTime( sourceTextDateTimeParent + " " + sourceTextDbgParent, false, Defines.DATETIME_TYPE, Defines.defaultStyle);
                minValue = curr.getTime();

    		    }

	      }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.autoUpdateMONXMinMaxContainers() exception while trying to convert min value read to long, " + ex.toString()); }

        sourceTextDateTimeParent = "";
        sourceTextDateTimeParent = displayTimeMon.getSourceValue2();

	      try{
            if( sourceTextDateTimeParent.length() > 0 ){
      	      /* Displayed range is given in seconds */
            timeRangeDispLong = 1000 * Long.valueOf( sourceTextDateTimeParent.trim()).longValue();
            }

	      }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.autoUpdateMONXMinMaxContainers() exception while trying to convert displayed time value read to long, " + ex.toString()); }

        maxValue =  minValue + timeRangeDispLong;

        minValueA.setSourceValue2( Long.toString(minValue), "", "", "", "");
        endValueMon.setSourceValue2( Long.toString(maxValue), "", "", "", "");

	      try {

          curr.setTime(minValue);

	        minDate.setSourceValue2( Defines.formatDateTime(curr, false, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
	        minTime.setSourceValue2( Defines.formatDateTime(curr, false, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");

          curr.setTime(maxValue);

	        endDateMon.setSourceValue2( Defines.formatDateTime(curr, false, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
	        endTimeMon.setSourceValue2( Defines.formatDateTime(curr, false, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");

          updateSplitTimes(minValue, maxValue);

	      }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.autoUpdateMONXMinMaxContainers() exception while trying to convert Xmax , Xmin value into date and time string, " + ex.toString()); }

          /* Follow the current time only while the range still reaches it */
          if(maxValue >= currTime){
          followFlag.setSourceValue2( "1", "", "", "", "");
          }
          if(currTime > maxValue){
          followFlag.setSourceValue2( "0", "", "", "", "");
          }

	      }

        }

	  }

    }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.autoUpdateMONXMinMaxContainers() failed, " + ex.toString()); }

  }// End of autoUpdateMinMaxContainers


	public void checkUpdateXScroll(IGraphicP graphicIn)
	{
		String tString = "";
		try
		{
			long maxWindowDays = -1;			
			if (graphicIn	== null)
				return;

			// fill them with values read from the graphic
			String tScrollValue = "0";
			if (hasMaxStoredTime)
				tScrollValue = monScrollValue.getSourceValue2() ;
			if (active)
				tScrollValue = activeScrollValue.getSourceValue2() ;
			if (dynamicMode)	
				tScrollValue = dynScrollValue.getSourceValue2() ;
			if (disabled)
			{
				tScrollValue = disabledScrollValue.getSourceValue2() ;
				String tMaxinDays = windowMaxInDays.getSourceValue2();
				// convert to int
				if (tMaxinDays.trim().length() > 0)
				{
					try
					{
						long temp = Long.valueOf(tMaxinDays.trim()).longValue();
						if (temp != 0)
							maxWindowDays = (int)temp;
					}
					catch(Exception e)
					{
						System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert windowMaxinDays value read to long, "+e.toString());
					}
				}				
			}		
			if (tScrollValue.length() <= 0 || tScrollValue.equals("0"))
				return;
			if (tScrollValue.equals("MANUAL"))
				return;
			// check if we should scroll To
			if (tScrollValue.equals("SCROLLTO"))
			{
				long tNow= 0;
				long tMin = 0;
				long tMax = 0;
				long timeFrame = 0;
				long tScroll = 0 ;
				String minDateS = "";
				boolean tValid = true;

				tNow = Defines.now();
				
				// get user entered Start time in milliseconds and hence the xaxis minimum
				if (disabled == false )
				{
					System.out.println("ERROR in TrendingMacroExtImplDefault.checkUpdateXScroll() ScrollTo not implemented !");
				}
				
				if (disabled)
				{
					String tTmpS = disabledStartDate.getSourceValue2();
					String tTmpS2 = disabledStartTime.getSourceValue2();
					try 
					{						
						if (tTmpS.length() > 0 && tTmpS2.length() > 0)
						{
							scratchDate = Defines.parseDisplayDateTime(tTmpS + " " +tTmpS2,!Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(),Defines.DATETIME_TYPE,Defines.defaultStyle);
							tMin = scratchDate.getTime();
							if (tMin < 0 )
							{	
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert min value read < 1970 not allowed ");
								tValid = false;
							}								
						}
					}
					catch (Exception e)
					{
						System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert min value read to long, "+e.toString());
						tValid = false;
					}
					// max value for x axis
					tTmpS = disabledEndDate.getSourceValue2();
					tTmpS2 = disabledEndTime.getSourceValue2();
					try 
					{						
						if (tTmpS.length() > 0 && tTmpS2.length() > 0)
						{
							scratchDate = Defines.parseDisplayDateTime(tTmpS + " " + tTmpS2,!Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(),Defines.DATETIME_TYPE,Defines.defaultStyle);
							tMax = scratchDate.getTime();
							if (tMax < 0 )
							{	
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert max value read < 1970 not allowed ");
								tValid = false;
							}
						}
					}
					catch (Exception e)
					{
						System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert max value read to long, "+e.toString());						
						tValid = false;
					}
					// check if given maxDate for scrolling is too far in the future.
					if (maxWindowDays > 0)
					{
						if (tMax > (tMin + maxWindowDays * 24 * 60 * 60 * 1000))
						{	tMax =  tMin + maxWindowDays * 24 * 60 * 60 * 1000;
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() error in user entered "+"endLoadingDate > StartLoadingdate + defined windowMaxinDays ["+maxWindowDays+"] so the endLoadingDate is adjusted to Max allowed");	
						}
						if (tMax < tMin )
						{
							tMax =  tMin + maxWindowDays * 24 * 60 * 60 * 1000;
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() error in user entered "+"endLoadingDate < StartLoadingdate not allowed so the endLoadingDate is adjusted to Max allowed");	
						}
					}

					// get timeframe in ms
					if (true)
					{
						timeFrame = Math.abs(tMax - tMin);	
					}
					if (tValid) // we have all parms, now calculate the new values
					{
						// check min and max might have to swap (if min > max) 
						if (tMax < tMin)
						{ 	// swap
							tScroll = tMin;
							tMin = tMax;
							tMax = tScroll;
						}																
						// update tags :  a) timeframe in seconds
						disabledDisplayTime.setSourceValue2(Long.toString(timeFrame/1000), "","","","");
						// b) min val and max val and mindate,mintime, maxdate,maxtime
						disabledMinValue.setSourceValue2(Long.toString(tMin), "","","","");
						disabledMaxValue.setSourceValue2(Long.toString(tMax), "","","","");
						try 
						{
							scratchDate.setTime(tMin);
							disabledMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
							disabledStartDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
							disabledMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
							disabledStartTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
 							scratchDate.setTime(tMax);
							disabledMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
							disabledEndDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
							disabledMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
							disabledEndTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");						
							updateSplitTimes(tMin,tMax);
						}		
						catch (Exception e)
						{
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert Xmax , Xmin value into date and time string, "+e.toString());
						}
					}
					disabledScrollValue.setSourceValue2("0", "","","","");	
				}				
				return;
			}

			long tNow = Defines.now();
			long tMax = 0;
			long tMin = 0;
			long timeFrame = 0;
			long tScroll = 0 ; // in percent of timeFrame
			String minDateS = "";
			try 
			{	
				tScroll = Long.valueOf(tScrollValue.trim()).longValue() ;
				lastScroll = tScroll;
				pendingZoom = 0;
			}
			catch (Exception e)
			{
				System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert tscroll value read to long, "+e.toString());
			}
			// min value for x axis
			if (hasMaxStoredTime)
				minDateS = minValueA.getSourceValue2();
			if (active)
				minDateS = activeMinValue.getSourceValue2();
			if (dynamicMode)
				minDateS = dynMinValue.getSourceValue2();
			if (disabled)
				minDateS = disabledMinValue.getSourceValue2();
			try 
			{						
				if (minDateS.length() > 0)
					tMin = Long.valueOf(minDateS.trim()).longValue();
			}
			catch (Exception e)
			{
				System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert min value read to long, "+e.toString());
			}
			// max value for x axis
			String maxDateS = "";
			if (hasMaxStoredTime)
				maxDateS = endValueMon.getSourceValue2();
			if (active)
				maxDateS = activeMaxValue.getSourceValue2();
			if (dynamicMode)
				maxDateS = dynMaxValue.getSourceValue2();
			if (disabled)
				maxDateS = disabledMaxValue.getSourceValue2();
			try 
			{						
				if (maxDateS.length() > 0)
					tMax = Long.valueOf(maxDateS.trim()).longValue();
			}
			catch (Exception e)
			{
				System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert max value read to long, "+e.toString());
			}		
			// get timeframe in ms
			String displayedTimeS = "";
			if (hasMaxStoredTime)
			{
				String tmpS3 = displayTimeMon.getSourceValue2();
				try
				{
					if (tmpS3.length() > 0)
						timeFrame = 1000 * Long.valueOf(tmpS3.trim()).longValue();
				}
				catch (Exception e)
				{
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert displayed time value read to long, "+e.toString());
				}
			}
			if (active)
				timeFrame = Math.abs(tMax - tMin);	
			if (dynamicMode)
				timeFrame = Math.abs(tMax - tMin);	
			if (disabled)
			{
				String tmpS3 = disabledDisplayTime.getSourceValue2();
				try
				{
					if (tmpS3.length() > 0)
						timeFrame = 1000 * Long.valueOf(tmpS3.trim()).longValue();
				}
				catch (Exception e)
				{
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert displayed time value read to long, "+e.toString());
				}
			}
			// calculate new xaxis min and max
			long newMax= tMax + timeFrame * tScroll / 100; // 100 = 100 %
			long newMin= tMin + timeFrame * tScroll / 100; // 100 = 100 %
			// check if time is after now, then activate the autofollow flag.
			if(newMax >= tNow )
			{
				if (hasMaxStoredTime)
					followFlag.setSourceValue2("1", "","","","");
			}
			if( tNow > newMax)
			{
				if (hasMaxStoredTime)
					followFlag.setSourceValue2("0", "","","","");
			}																
			// update tags
			if (hasMaxStoredTime)
			{
				minValueA.setSourceValue2(Long.toString(newMin), "","","","");
				endValueMon.setSourceValue2(Long.toString(newMax), "","","","");
				try 
				{
					// update date and time display tags 
					scratchDate.setTime(newMin);
					minDate.setSourceValue2(Defines.formatDateTime(scratchDate, false, Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					minTime.setSourceValue2(Defines.formatDateTime(scratchDate, false, Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					scratchDate.setTime(newMax);
					endDateMon.setSourceValue2(Defines.formatDateTime(scratchDate, false, Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					endTimeMon.setSourceValue2(Defines.formatDateTime(scratchDate, false, Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					updateSplitTimes(newMin,newMax);
				}		
				catch (Exception e)
				{
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONXScroll() exception while trying to convert Xmax , Xmin value into date and time string, "+e.toString());
				}				
				monScrollValue.setSourceValue2("0", "","","","");
			}
			if (active)
			{
				activeMinValue.setSourceValue2(Long.toString(newMin), "","","","");
				activeMaxValue.setSourceValue2(Long.toString(newMax), "","","","");
				try 
				{
					// update date and time display tags 
					scratchDate.setTime(newMin);
					activeMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					activeMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					scratchDate.setTime(newMax);
					activeMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					activeMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					updateSplitTimes(newMin,newMax);
				}		
				catch (Exception e)
				{
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert Xmax , Xmin value into date and time string, "+e.toString());
				}				
				activeScrollValue.setSourceValue2("0", "","","","");									
			}
			if (dynamicMode)
			{
				dynMinValue.setSourceValue2(Long.toString(newMin), "","","","");
				dynMaxValue.setSourceValue2(Long.toString(newMax), "","","","");
				try 
				{
					// update date and time display tags 
					scratchDate.setTime(newMin);
					dynMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					dynMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					scratchDate.setTime(newMax);
					dynMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					dynMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					updateSplitTimes(newMin,newMax);
				}		
				catch (Exception e)
				{
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert Xmax , Xmin value into date and time string, "+e.toString());
				}				
				dynScrollValue.setSourceValue2("0", "","","","");
			}
			if (disabled)
			{
				disabledMinValue.setSourceValue2(Long.toString(newMin), "","","","");
				disabledMaxValue.setSourceValue2(Long.toString(newMax), "","","","");
				try 
				{
					// update date and time display tags 
					scratchDate.setTime(newMin);
					disabledMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					disabledStartDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					disabledMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(),Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					disabledStartTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(),Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					scratchDate.setTime(newMax);
					disabledMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(),Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					disabledEndDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(),Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					disabledMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(),Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					disabledEndTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(),Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					updateSplitTimes(newMin,newMax);
				}		
				catch (Exception e)
				{
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() exception while trying to convert Xmax , Xmin value into date and time string, "+e.toString());
				}				
				disabledScrollValue.setSourceValue2("0", "","","","");
			}
		}	
		catch (Exception e)
		{
			System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() failed, "+e.toString());
		}			
	}

	public void checkUpdateXAutoAdjust(IGraphicP graphicIn)
	{
		try
		{
			// check parms
			if( graphicIn	== null)
				return;
			if (hasMaxStoredTime)
				return;
			if (disabled)
				return;
			if (!Defines.busyFlag)
				return;
			
			// check if anything is idle.
			String tActionFlag = "0";
			if (active)
				tActionFlag = moftControl.getSourceValue2();
			if (dynamicMode)
				tActionFlag = mofstControl.getSourceValue2();
			String tActionFlag2 = "0";
			if (active)
				tActionFlag2= activeActionFlag2.getSourceValue2();
			if 	(! (tActionFlag.equals("0")&& tActionFlag2.equals("0")) )
				return;
			// get the value flag .
			String tScrollValue = "0";
			if (active)
				tScrollValue = autoAdjustFlagX.getSourceValue2();
			if (dynamicMode)
				tScrollValue = autoAdjustFlagTrend.getSourceValue2();
			if(	tScrollValue.length() <= 0 || tScrollValue.equals("0"))
				return;
			long tMax = 0 ;
			long tMin = 0;
			long tScroll = 0 ; // width of the x axis in ms
			long timeFrame = 0;
			String minDateS = "";
			// convert to number
			if (true)
			{
				try 
				{
					tScroll = Long.valueOf(tScrollValue.trim()).longValue() ;
				}
				catch (Exception e)
				{
					tScroll = 0;
				}
				if (tScroll <= 0)
					return;
			}
			// current maximum of the x axis
			String maxDateS = "";
			if (active)
				maxDateS = activeMaxValue.getSourceValue2();
			if (dynamicMode)
				maxDateS = dynMaxValue.getSourceValue2();
			try 
			{						
				if (maxDateS.length() > 0)
					tMax = Long.valueOf(maxDateS.trim()).longValue();
			}
			catch (Exception e)
			{
				System.out.println("! TrendingMacroExtImplDefault.checkUpdateXAutoAdjust() exception while trying to convert max value read to long, "+e.toString());
			}			
			tMin = tMax - tScroll;
						
			// update tags
			if (active)
			{
				activeMinValue.setSourceValue2(Long.toString(tMin), "","","","");
				activeMaxValue.setSourceValue2(Long.toString(tMax), "","","","");
				try 
				{
					// update date and time display tags 
					scratchDate.setTime(tMin);
					activeMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					activeMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					scratchDate.setTime(tMax);
					activeMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					activeMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					updateSplitTimes(tMin,tMax);
				}		
				catch (Exception e)
				{
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateXAutoAdjust() exception while trying to convert Xmax , Xmin value into date and time string, "+e.toString());
				}				
				autoAdjustFlagX.setSourceValue2("0", "","","","");								
			}
			if (dynamicMode)
			{				
				dynMinValue.setSourceValue2(Long.toString(tMin), "","","","");
				dynMaxValue.setSourceValue2(Long.toString(tMax), "","","","");
				try 
				{
					// update date and time display tags 
					scratchDate.setTime(tMin);
					dynMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					dynMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					scratchDate.setTime(tMax);
					dynMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE ,Defines.defaultStyle) , "","","","");
					dynMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE ,Defines.defaultStyle) , "","","","");
					updateSplitTimes(tMin,tMax);
				}		
				catch (Exception e)
				{
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateXAutoAdjust() exception while trying to convert Xmax , Xmin value into date and time string, "+e.toString());
				}				
				autoAdjustFlagTrend.setSourceValue2("0", "","","","");
			}			
		}	
		catch (Exception e)
		{
			System.out.println("! TrendingMacroExtImplDefault.checkUpdateXAutoAdjust() failed, "+e.toString());
		}						
	}

	public void checkUpdateActiveTrendsLineColUpdate (IGraphicP graphicIn)
	{
		
		try
		{
			if( graphicIn	== null)
				return;
			if (disabled)
				return;
				
			String tmpS="";
			String tVal = "";
			String tValS= "";
			InfoSourceNDestination    tValTag= null;

			String tUpdateFlag = "0";
			if (hasMaxStoredTime)
				tUpdateFlag = monLineColUpdateFlag.getSourceValue2();
			if 	(this.active)
				tUpdateFlag = activeLineColUpdateFlag.getSourceValue2();
			if (dynamicMode)
				tUpdateFlag = dynLineColUpdateFlag.getSourceValue2();
			if (tUpdateFlag.length() <= 0 || tUpdateFlag.equals("0"))
				return;
		
			if (items != null)	// parse all values to string value of trend color containers.
			{
				for (int i = 0 ; i < items.size() ;i++)
				{
					tmpS = "";
					Vector tRow = (Vector) items.elementAt(i);
					if (tRow != null)
					{	for (int j = 0; j < tRow.size() ; j++)
						{
							tValTag = (InfoSourceNDestination )tRow.elementAt(j);
							if (tValTag != null)
							{	tmpS += tValTag.getSourceValue2(); 								
								if (j <  tRow.size() -1)
									tmpS += "\\t";
							}
						} // seen all curves in this row.
					}	// row existance .

					if (tmpS.length() > 0)
					{ 
						tmpS += "\\n";
						tValS += tmpS;
					}
				}		// seen rows.
			}			// items not null .
			
			if (hasMaxStoredTime)
				{	containerS.setSourceValue2(tValS,"","","","");
					monLineColUpdateFlag.setSourceValue2("0", "","","","");
				}										
				if (active)
				{	activeCurvesValue.setSourceValue2(tValS,"","","","");
					activeLineColUpdateFlag.setSourceValue2("0", "","","","");
				}
				if (dynamicMode)
				{	containerCB.setSourceValue2(tValS,"","","","");
					dynLineColUpdateFlag.setSourceValue2("0", "","","","");				
				}
			}		
		catch(Exception e)
		{
			System.out.println("! TrendingMacroExtImplDefault.checkUpdateActiveTrendsLineColUpdate() failed, "+e.toString());
		}
	}

	// applies a pending X zoom request of the current mode to the selector range
	public void applyZoom(IGraphicP selectorx ) {
		try{
			
			long tnow=0;
			long Xmnew=0;
			long Xmxnew=0;
			long tDisplayed=0;
			  
			String Xmxstr1="";
			String Xmstr1="";
			String tDisplayedStr1="";						  
			String zoomstr1="";
			long windowMaxinDays = -1;
			String windowMaxinDaysStr = "";				
			  					  
			if(selectorx==null)return;					  

			zoomstr1="0";			          

			if(hasMaxStoredTime) zoomstr1=zoomRequestMon.getSourceValue2();					  
			if(active)zoomstr1=activeZoomRequest.getSourceValue2(); 
			if(dynamicMode)zoomstr1=dynamicZoomRequest.getSourceValue2();
			if(disabled){
				zoomstr1=mailboxZoomRequest.getSourceValue2();
				  
				windowMaxinDaysStr = windowMaxInDays.getSourceValue2();

				if(windowMaxinDaysStr.trim().length()>0){
					try{
						long windowMaxinDaysnew = Long.valueOf(windowMaxinDaysStr.trim());
						if(windowMaxinDaysnew!=0){
							windowMaxinDays = (int) windowMaxinDaysnew;
						}
					}catch(Exception ex){
						System.out.println("! checkUpdateXZoom() exception while trying to convert windowMaxinDays value read to long, " + ex.toString());
					}
				}				  
			}
				  
			if(zoomstr1.length()<=0 || zoomstr1.equals("0"))return;

			tnow = Defines.now();
			long tzoom=0;
			try{																								
				tzoom		= Long.valueOf(zoomstr1.trim());
				lastScroll	= 0;
				pendingZoom	= tzoom;
			}catch(Exception ex){
				System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() exception while trying to convert tzoom value read to long, " + ex.toString());
			}										

			// read minX
			Xmstr1 = "";	
			if(hasMaxStoredTime) Xmstr1 = minValueA.getSourceValue2();
			if(active)Xmstr1 = activeMinValue.getSourceValue2();
			if(dynamicMode)Xmstr1 = dynMinValue.getSourceValue2();
			//mailbox
			if(disabled) Xmstr1 = disabledMinValue.getSourceValue2();
			long	Xmin=0;
			try{														
				if(Xmstr1.length()>0){
					Xmin=Long.valueOf(Xmstr1.trim());
				}
			}catch(Exception ex){
				System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() exception while trying to convert min value read to long, " + ex.toString());
			}													

			// read maxX
	
			Xmxstr1 = "";	
			if(hasMaxStoredTime) Xmxstr1= endValueMon.getSourceValue2();	
			if(active)Xmxstr1= activeMaxValue.getSourceValue2();
			if(dynamicMode)Xmxstr1= dynMaxValue.getSourceValue2();
			//mailbox
			if(disabled)Xmxstr1= disabledMaxValue.getSourceValue2();
	
			long	Xmax=0;
			try{										
				if(Xmxstr1.length()>0){
					Xmax=Long.valueOf(Xmxstr1.trim());														
				}
			}catch(Exception ex){
				System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() exception while trying to convert max value read to long, " + ex.toString());
			}													

			// read time displayed
			tDisplayedStr1 = "";
			if(hasMaxStoredTime){
				tDisplayedStr1 = displayTimeMon.getSourceValue2();
				try{
					if(tDisplayedStr1.length()>0){
						tDisplayed=1000*Long.valueOf(tDisplayedStr1.trim());
					}
				}catch(Exception ex){
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() exception while trying to convert displayed time value read to long, " + ex.toString());
				}													
			}
			if(active)tDisplayed = Math.abs(Xmax-Xmin);
			if(dynamicMode)tDisplayed = Math.abs(Xmax-Xmin);
			//mailbox
			if(disabled){
				tDisplayedStr1 = disabledDisplayTime.getSourceValue2();
				try{
					if(tDisplayedStr1.length()>0){
						tDisplayed=1000*Long.valueOf(tDisplayedStr1.trim());
					}
				}catch(Exception ex){
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() exception while trying to convert displayed time value read to long, " + ex.toString());
				}													
			}
								
			//realiza o zoom
			tDisplayed = tDisplayed - ((tzoom*tDisplayed)/100);

			if(disabled && windowMaxinDays >0 && tDisplayed > (windowMaxinDays * 24*60*60*1000)  ){
				System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() error tDisplayed > windowMaxinDays not allowed so tDisplayed is adjusted to Max allowed");
				tDisplayed = (windowMaxinDays * 24*60*60*1000);								
			}
                                					
			// minimum displayed range reached: only reset the zoom requests
			if(((Defines.displayMode==Defines.coarseDisplayMode) && tDisplayed<2000)
					|| ((Defines.displayMode==Defines.fineDisplayMode) && tDisplayed<500)){
				if(hasMaxStoredTime) zoomRequestMon.setSourceValue2("0", "", "", "" , "");
				if(active)activeZoomRequest.setSourceValue2("0", "", "", "" , "");
				if(dynamicMode)dynamicZoomRequest.setSourceValue2("0", "", "", "" , "");
				if(disabled)mailboxZoomRequest.setSourceValue2("0", "", "", "" , "");
							
				System.out.println("! TrendingMacroExtImplDefault zoom function not made because the min displayed range reached! ");
				return;
			}
								
			Xmxnew = (Xmin+( (Xmax-Xmin)/2))+(tDisplayed/2);		// the 1/2 of tdisplayed is added or subtracted to the central line to get the new extremes
			Xmnew = Xmxnew-tDisplayed;													

			if(Xmxnew>=tnow){	// set follow to true
				if(hasMaxStoredTime) followFlag.setSourceValue2("1", "", "", "" , "");
			}
			if( tnow > Xmxnew){	// not follow
				if(hasMaxStoredTime) followFlag.setSourceValue2("0", "", "", "" , "");
			}

			selectorx.userXMaxValue = Xmxnew;
			selectorx.userXMinValue = Xmnew;	
								
			// create outputs X read fields
			if(hasMaxStoredTime){
				minValueA.setSourceValue2(Long.toString(Xmnew), "", "", "" , "");
				endValueMon.setSourceValue2(Long.toString(Xmxnew), "", "", "" , "");
				displayTimeMon.setSourceValue2(Long.toString(tDisplayed/1000), "", "", "" , "");
				// fill the dates and time strings 	
				try{
					scratchDate.setTime(Xmnew);
					minDate.setSourceValue2(Defines.formatDateTime(scratchDate, false, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					minTime.setSourceValue2(Defines.formatDateTime(scratchDate, false, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");

					scratchDate.setTime(Xmxnew);
					endDateMon.setSourceValue2(Defines.formatDateTime(scratchDate, false, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					endTimeMon.setSourceValue2(Defines.formatDateTime(scratchDate, false, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");

					updateSplitTimes(Xmnew, Xmxnew);

				}catch (Exception ex){
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONXZoom() exception while trying to convert Xmax , Xmin value into date and time string, " + ex.toString());
				}					
				zoomRequestMon.setSourceValue2("0", "", "", "" , "");//reset
			}
								
			if(active){
				activeMinValue.setSourceValue2(Long.toString(Xmnew), "", "", "" , "");
				activeMaxValue.setSourceValue2(Long.toString(Xmxnew), "", "", "" , "");
				activeDisplayedTime.setSourceValue2(Long.toString(tDisplayed/1000), "", "", "" , "");
									
				// fill the dates and time strings 	
				try{	
					scratchDate.setTime(Xmnew);
					activeMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					activeMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");

					scratchDate.setTime(Xmxnew);																			
					activeMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					activeMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");

					updateSplitTimes(Xmnew, Xmxnew);

				}catch (Exception ex){
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() exception while trying to convert Xmax , Xmin value into date and time string, " + ex.toString());
				}					
				activeZoomRequest.setSourceValue2("0", "", "", "" , "");//reset
			}

			if(dynamicMode){
				dynMinValue.setSourceValue2(Long.toString(Xmnew), "", "", "" , "");
				dynMaxValue.setSourceValue2(Long.toString(Xmxnew), "", "", "" , "");
				// fill the dates and time strings 	
				try{	
					scratchDate.setTime(Xmnew);
					dynMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					dynMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");

					scratchDate.setTime(Xmxnew);																																
					dynMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					dynMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");
					updateSplitTimes(Xmnew, Xmxnew);

				}catch (Exception ex){
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() exception while trying to convert Xmax , Xmin value into date and time string, " + ex.toString());
				}					
				dynamicZoomRequest.setSourceValue2("0", "", "", "" , "");//reset
			}
								
			if(disabled){

				//limitar e ajustar o tdisplayed ao windowmaxindays
				long newtdisplayed_WithoutLimits = Math.abs(Xmxnew-Xmnew);
									
				if(windowMaxinDays >0){
					if(Xmxnew > (Xmnew+windowMaxinDays * 24*60*60*1000)  ){
						Xmxnew = (Xmnew+windowMaxinDays * 24*60*60*1000);
						System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() error endLoadingDate > StartLoadingdate + defined windowMaxinDays ["+windowMaxinDays+"] so the endLoadingDate is adjusted to Max allowed");																
					}
																
					if( Xmxnew < Xmnew ){
						Xmxnew = (Xmnew+windowMaxinDays * 24*60*60*1000);
						System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() error endLoadingDate < StartLoadingdate not allowed so the endLoadingDate is adjusted to Max allowed");																												
					}
																
					if(newtdisplayed_WithoutLimits > (windowMaxinDays * 24*60*60*1000)  ){
						System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() error tDisplayed > windowMaxinDays not allowed so tDisplayed is adjusted to Max allowed");
						newtdisplayed_WithoutLimits = (windowMaxinDays * 24*60*60*1000);								
					}									
				}
									
				// write new values into this output fields
				disabledMinValue.setSourceValue2(Long.toString(Xmnew), "", "", "" , "");
				disabledMaxValue.setSourceValue2(Long.toString(Xmxnew), "", "", "" , "");									
				disabledDisplayTime.setSourceValue2(Long.toString(newtdisplayed_WithoutLimits/1000), "", "", "" , "");

				// fill the dates and time strings 	
				try{
					scratchDate.setTime(Xmnew);
					disabledMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					disabledStartDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					disabledMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");
					disabledStartTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");

					scratchDate.setTime(Xmxnew);																																
					disabledMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					disabledEndDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					disabledMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");
					disabledEndTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");
					updateSplitTimes(Xmnew, Xmxnew);

				}catch (Exception ex){
					System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() exception while trying to convert Xmax , Xmin value into date and time string, " + ex.toString());
				}					
				mailboxZoomRequest.setSourceValue2("0", "", "", "" , "");//reset
			}							

		}catch (Exception ex){
			System.out.println("! TrendingMacroExtImplDefault.checkUpdateXZoom() failed, " + ex.toString());
		}
		
	}

	public void loadActiveTrends(String sourceText, IGraphicP selectorx) {

		try{					

			if(selectorx==null)	return;	
			if(disabled)return;
			
			String tempStr	 	= ""; 
			String receivedStr 	= "";
			int columnNr	= 0;
			int rowNr	 	= 0;

			if (sourceText == null) return;

			// clear vector
			for(int i = 0; i < items.size(); i++){
				Vector vr = (Vector) items.elementAt(i);
				if(vr!=null){
					for(int m = 0; m < vr.size(); m++){
						InfoSourceNDestination v = (InfoSourceNDestination) vr.elementAt(m);
						if(v!=null)  v.setSourceValue2("0", "", "", "" , "");
					}
				}
			}			
			items.removeAllElements(); // old data with labels connected is deleted 

			if(sourceText.length()>0){
				tempStr = FileViewerP.replaceSpecialSeparators(sourceText);

				StringTokenizer st1 = new StringTokenizer(tempStr, "\n\r\f"); // this should allow to decompose into lines 
				rowNr=0;
				
				while(st1.hasMoreTokens()){
					tempStr = "";
					tempStr = st1.nextToken();
					if(tempStr!=null){
						if(tempStr.length()>0){																				
							receivedStr = tempStr; // receivedStr is one row
							columnNr	= 0;
							
							StringTokenizer st = new StringTokenizer(receivedStr, "\t");
							Vector vr = new Vector();

							while(st.hasMoreTokens()){ // each row is tokenized to get rid of the tabs	
								String curveFullPath="";

								String prefix = "";
								
								if(hasMaxStoredTime)  prefix = Defines.CURVE_PREFIX_A;
								if(active) prefix = Defines.CURVE_PREFIX_B;
								if(dynamicMode) prefix = Defines.CURVE_PREFIX_C;

								String suffix2 = prefix + String.valueOf(rowNr);
								
								suffix2 += "][";

								suffix2 += String.valueOf(columnNr);									
								suffix2+="].";
								suffix2+=suffix; // the sub-value

								curveFullPath=suffix2;
								
								receivedStr=st.nextToken();

								InfoSourceNDestination w = new InfoSourceNDestination();
								w.valueType = InfoSourceNDestination.containerType;
								w.value = curveFullPath; // endereco do item
								w.setSourceValue2(receivedStr, "", "", "" , "");
								vr.addElement(w);

								columnNr++;
							}					
							//add this row to vector
							items.addElement(vr);

							rowNr++;	
						}}
				}
			}		
		}catch(Exception ex){
			System.out.println("! TrendingMacroExtImplDefault.splitActiveTrendsStringInInfosVector() failed, " + ex.toString());					
		}
	
		
	}

	public void onFrame(IGraphicP selector) {
	}

	// reads and parses the lists of available curves for the current mode
	@Override
	public void updateAvailableCurves(IGraphicP selectorx) {

		if(Defines.busyFlag==false)return;
		
		if(selectorx==null)	return;
		
		if(Defines.master==null) return;
		
		if(disabled)return;
		
		try{
			if((Defines.master!=null) && (Defines.busyFlag)){
				
				if(hasMaxStoredTime){

					Vector vr = (Vector) Defines.cgiProperties.get(context.value);
					if(vr==null) {
						vr = new Vector();
						Defines.cgiProperties.put(context.value,vr);
					}
										
					vr = (Vector) Defines.cgiProperties.get(context.value);
					
					if(vr!=null){ //read the server list

						String sourceDefined = "";
						sourceDefined = containerV.getSourceValue2();

						if((sourceDefined.length()>0) && (sourceDefined.equals(lastSelectionA)==false)){                    																																										
							parseSourceNames(sourceDefined, vr, selectorx);
							lastSelectionA = sourceDefined;								
						}//else sourceDefined is the same no need to parse again
					}									                                                  
				}				 					
				
				if(active){
				
					String sourceDefined = availableCurves3.getSourceValue2();
					
					// the list may be given as the name of a cfg file to read
					if(sourceDefined.length()>0 && sourceDefined.startsWith("MOFTAVAILABLECFGFILE_")){													
						String cfgFileName = sourceDefined.substring("MOFTAVAILABLECFGFILE_".length());
							
						if(cfgFileName!=null){
							try{
								sourceDefined = Defines.spiderEditorSettings.readPlainTextFile2(cfgFileName);

								if(sourceDefined.startsWith("#sp;")){
									int posr = sourceDefined.indexOf("\\n");														
									if(posr>0){
										sourceDefined = sourceDefined.substring(posr+2);										
									}
								}
							}catch(Exception ex){
								System.out.println("! Exception in TrendingMacroExtImplDefault.updateAvailableCurvesLists() while reading available curves list cfg file " + cfgFileName + " " + ex.getMessage());
								sourceDefined = "";
							}
						}
					}
					
					if((sourceDefined.length()>0) && 
							(sourceDefined.equals(lastAvailableListB)==false) && (Defines.master!=null)){	

						if(trendsListReader!=null){
							if(trendsListReader.loaded==false){
								trendsListReader.readConfig();
							}
							
							if(trendsListReader.loaded==true){
								parseSourceNames(sourceDefined, availableCurves2, selectorx);
								lastAvailableListB = sourceDefined;
							}else{																
								System.out.println("! TrendingMacroExtImplDefault.updateAvailableCurvesLists() can't parse available trends list because base trendslistReader not updated yet ");									
							}
						}else{
							System.out.println("! TrendingMacroExtImplDefault.updateAvailableCurvesLists() can't parse available trends list because base trendslistReader null!! ");									
						}
					}
				}

				if(dynamicMode){
					String sourceDefined = availableList.getSourceValue2();
								
					if((sourceDefined.length()>0) && (sourceDefined.equals(lastCurvesSourceD)==false)){                    																																										
						parseSourceNames(sourceDefined, availableCurves4, selectorx);
						lastCurvesSourceD = sourceDefined;								
					}//else sourceDefined is the same no need to parse again									
				}//dynamic mode
			}		
		}catch(Exception ex){
			System.out.println("! TrendingMacroExtImplDefault.updateAvailableCurvesLists() failed, " + ex.toString());			
		}
	}

	/**
	 * update active trends and curves plotted onto the graphic object or to be
	 * displayed by this macro
	 * 
	 * @param background colour used for the grid bars
	 * @param width      size of the graphic this instance is associated with
	 * @param height     size of the graphic this instance is associated with
	 * @param graphic    the internal graphics object we extend
	 */
	public void updateActiveCurvesPoints(Color background, int width, int height, IGraphicP graphic)
	{
		try
		{
			if (graphic == null)
				return;

			// start from the current x range
			double myMin = graphic.userXMinValue;
			double myMax = graphic.userXMaxValue;

			graphic.resetPending = true;
			graphic.curves = new Vector();
			graphic.primaryCurves = new Vector();
			graphic.labelColumns = new Vector();
			graphic.labelRows = new Vector();
			// Update static trend plotting elements

			if ((this.active) && availableLoaded)
			{
				if ((availableCurves2 != null) && (availableCurves != null) && (availableCurves2.size() > 0) && (availableCurves.size() > 0))
				{
					availableLoaded = false;
					myMin = Double.MAX_VALUE;
					myMax = 0;
					for (int m = 0; (m < availableCurves.size()) && (!availableLoaded); m++)
					{
						TrendCurve myMacroCurveCC = null;
						if (availableCurves.elementAt(m) instanceof TrendCurve)
							myMacroCurveCC = (TrendCurve) availableCurves.elementAt(m);
						else
							System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
						if ((myMacroCurveCC != null) && (availableCurves2 != null))
							for (int k = 0; (k < availableCurves2.size()) && (!availableLoaded); k++)
							{
								TrendCurve myMacroCurveAA = null;
								if (availableCurves2.elementAt(k) instanceof TrendCurve)
									myMacroCurveAA = (TrendCurve) availableCurves2.elementAt(k);
								else
									System.out.println("ERROR updateActiveCurvesPoints.updateActiveCurvesPoints() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
								if ((myMacroCurveAA != null) && (myMacroCurveAA.getDataSource() != null) && (myMacroCurveCC.getDataSource() != null) && (myMacroCurveAA.getDataSource().value.equals(myMacroCurveCC.getDataSource().value)))
								{
									if ((myMacroCurveAA.style.loadState == 2) || (myMacroCurveAA.style.loadState == 1) || (myMacroCurveAA.style.loadState == 4))
									{
										availableLoaded = true;
									}
									k = availableCurves2.size();
									// take the x range from the first and last points of the matching curve
									if (myMacroCurveAA.points != null)
										if (myMacroCurveAA.points.size() > 0)
										{
											myMin = Math.min(myMin, ((MonPoint) myMacroCurveAA.points.elementAt(0)).getTimestampMs());
											myMax = Math.max(myMax, ((MonPoint) myMacroCurveAA.points.elementAt(myMacroCurveAA.points.size() - 1)).getTimestampMs());
										}
								}
							}
					}
				}

				if (myMin > myMax)
				{ // no points found: fall back to a default range
					myMin = 0;
					myMax = 1000;
				}

				if (!availableLoaded)
				{
					graphic.userXMinValue = myMin;
					graphic.userXMaxValue = myMax;

					try
					{
						activeMinValue.setSourceValue2(Long.toString((long) myMin), "", "", "", "");
						activeMaxValue.setSourceValue2(Long.toString((long) myMax), "", "", "", "");
						scratchDate.setTime((long) myMin);
						activeMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
						activeMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");
						scratchDate.setTime((long) myMax);
						activeMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
						activeMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");

						updateSplitTimes((long) myMin, (long) myMax);

					} catch (Exception exc)
					{
						System.out.println("! updateActiveCurvesPoints.updateActiveCurvesPoints() exception while trying to convert Xmax , Xmin value into date and time string, " + exc.toString());
					}
				}

			}

			// Update dynamic trend plotting elements
			if (dynamicMode && dynamicLoaded)
			{

				if ((availableCurves4 != null) && (dynamicCurves != null) && (availableCurves4.size() > 0) && (dynamicCurves.size() > 0))
				{
					dynamicLoaded = false;
					myMin = Double.MAX_VALUE;
					myMax = 0;
					for (int m = 0; (m < dynamicCurves.size()) && (!dynamicLoaded); m++)
					{
						TrendCurve myMacroCurveCC = null;
						if (dynamicCurves.elementAt(m) instanceof TrendCurve)
							myMacroCurveCC = (TrendCurve) dynamicCurves.elementAt(m);
						else
							System.out.println("ERROR TrendingMacroExtImplDefault.checkNUpdateMOFTSaiaActiveCurvesSpecialObj() myMOFSTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
						if ((myMacroCurveCC != null) && (availableCurves4 != null))
							for (int k = 0; (k < availableCurves4.size()) && (!dynamicLoaded); k++)
							{
								TrendCurve myMacroCurveAA = null;
								if (availableCurves4.elementAt(k) instanceof TrendCurve)
									myMacroCurveAA = (TrendCurve) availableCurves4.elementAt(k);
								else
									System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() myMOFSTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
								if ((myMacroCurveAA != null) && (myMacroCurveAA.getDataSource() != null) && (myMacroCurveCC.getDataSource() != null) && (myMacroCurveAA.getDataSource().value.equals(myMacroCurveCC.getDataSource().value)))
								{
									if ((myMacroCurveAA.style.loadState == 2) || (myMacroCurveAA.style.loadState == 1) || (myMacroCurveAA.style.loadState == 4))
									{
										dynamicLoaded = true;
									}
									k = availableCurves4.size();
									// take the x range from the first and last points of the matching curve
									if (myMacroCurveAA.points != null)
										if (myMacroCurveAA.points.size() > 0)
										{
											myMin = Math.min(myMin, ((MonPoint) myMacroCurveAA.points.elementAt(0)).getTimestampMs());
											myMax = Math.max(myMax, ((MonPoint) myMacroCurveAA.points.elementAt(myMacroCurveAA.points.size() - 1)).getTimestampMs());
										}
								}
							}
					}
				}
				if (!dynamicLoaded)
				{
					graphic.userXMinValue = myMin;
					graphic.userXMaxValue = myMax;

					try
					{
						dynMinValue.setSourceValue2(Long.toString((long) myMin), "", "", "", "");
						dynMaxValue.setSourceValue2(Long.toString((long) myMax), "", "", "", "");
						scratchDate.setTime((long) myMin);
						dynMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
						dynMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");
						scratchDate.setTime((long) myMax);
						dynMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
						dynMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");

						updateSplitTimes((long) myMin, (long) myMax);

					} catch (Exception exc)
					{
						System.out.println("! TrendingMacroExtImplDefault.updateActiveCurvesPoints() exception while trying to convert Xmax , Xmin value into date and time string, " + exc.toString());
					}
				}

			}

			// Draw the vertical and horizontal grid bars as curves
			if ((hasMaxStoredTime && maxStoredPrimaryFlag) || (disabled && showRemoteGrid) || (active && activePrimaryFlag) || (dynamicMode && dynamicPrimaryFlag))
			{
				for (int iGrid = 0; iGrid * 10 <= 100; iGrid++)
				{
					Curve myCurve = new Curve();
					myCurve.setColor(background);
					myCurve.getRange().minX = graphic.userXMinValue;
					myCurve.getRange().maxX = graphic.userXMaxValue;
					myCurve.getRange().minY = 0;
					myCurve.getRange().maxY = 100;
					myCurve.reservePoints(2);
					MonPoint myPT = null;
					// vertical grid bars
					if (iGrid % 2 == 0)
						myPT = new MonPoint(MasterTimeStamp.TYPE_UNSET, -50, (long) (graphic.userXMinValue + iGrid * 10 * (graphic.userXMaxValue - graphic.userXMinValue) / 100.0));
					else
						myPT = new MonPoint(MasterTimeStamp.TYPE_UNSET, 0, (long) (graphic.userXMinValue + iGrid * 10 * (graphic.userXMaxValue - graphic.userXMinValue) / 100.0));
					myCurve.addPoint(myPT);
					myPT = new MonPoint(MasterTimeStamp.TYPE_UNSET, 100, (long) (graphic.userXMinValue + iGrid * 10 * (graphic.userXMaxValue - graphic.userXMinValue) / 100.0));
					myCurve.addPoint(myPT);
					graphic.primaryCurves.addElement(myCurve);

					// horizontal grid bars
					Curve myCurveH = new Curve();
					myCurveH.setColor(background);
					myCurveH.getRange().minX = graphic.userXMinValue;
					myCurveH.getRange().maxX = graphic.userXMaxValue;
					myCurveH.getRange().minY = 0;
					myCurveH.getRange().maxY = 100;
					myCurveH.reservePoints(2);
					MonPoint myPTH = new MonPoint(MasterTimeStamp.TYPE_UNSET, iGrid * 10 * (myCurveH.getRange().maxY - myCurveH.getRange().minY) / (100.0), (long) graphic.userXMinValue);
					myCurveH.addPoint(myPTH);
					myPTH = new MonPoint(MasterTimeStamp.TYPE_UNSET, iGrid * 10 * (myCurveH.getRange().maxY - myCurveH.getRange().minY) / (100.0), (long) graphic.userXMaxValue);
					myCurveH.addPoint(myPTH);
					graphic.primaryCurves.addElement(myCurveH);
				}
			}
			// vertical cursor line at the clicked time
			if ((hasMaxStoredTime || this.active || dynamicMode || disabled) && clicTrackingEnabled && (clicTime > 0))
			{
				Curve myCurveStart = new Curve();
				myCurveStart.closed = true;

				myCurveStart.setColor(cursorColor);
				myCurveStart.getRange().minX = graphic.userXMinValue;
				myCurveStart.getRange().maxX = graphic.userXMaxValue;
				myCurveStart.getRange().minY = 0;
				myCurveStart.getRange().maxY = 100;
				myCurveStart.reservePoints(2);
				MonPoint myPTStart = new MonPoint(MasterTimeStamp.TYPE_UNSET, -50, clicTime);
				myCurveStart.addPoint(myPTStart);
				myPTStart = new MonPoint(MasterTimeStamp.TYPE_UNSET, 100, clicTime);
				myCurveStart.addPoint(myPTStart);
				graphic.primaryCurves.addElement(myCurveStart);
			}

			// Now, look at trends: stored, static, dynamic, then remote

			// stored trends
			if (hasMaxStoredTime)
			{
				for (int iT = 0; iT < trendCurves.size(); iT++)
				{
					TrendCurve tCurve = (TrendCurve) trendCurves.elementAt(iT);
					if (tCurve != null)
					{
						if (maxStoredSecondaryFlag)
						{
							// display Y value	
							AxisUnit unitY = new AxisUnit();
							unitY.setColor(tCurve.color);
							unitY.name = "";
							unitY.logBase = tCurve.yLog;
							unitY.vertical = true;//to draw vertically
							boolean okStart = unitY.parseIntegral(String.valueOf(tCurve.yMin));
							unitY.startInt = unitY.intValue;
							unitY.start = unitY.floatValue;
							boolean okStep = unitY.parseIntegral(String.valueOf((tCurve.yMax - tCurve.yMin) / 10.0));
							unitY.stepInt = unitY.intValue;
							unitY.step = unitY.floatValue;
							unitY.integral = okStart && okStep;

							unitY.setMinText(tCurve.getYMinStr());
							unitY.setMaxText(tCurve.getYMaxStr());
							graphic.labelColumns.addElement(unitY);
						}
						//create a curve for each active trend
						Curve myCurve = new Curve();
						myCurve.setColor(tCurve.color);
						myCurve.getRange().minX = graphic.userXMinValue;
						myCurve.getRange().maxX = graphic.userXMaxValue;
						myCurve.getRange().minY = tCurve.yMin;
						myCurve.getRange().maxY = tCurve.yMax;
						myCurve.binary = tCurve.pointCount == 1;
						if ((tCurve.yLog != 0) && (tCurve.yLog > 0) && (tCurve.yMin > 0) && (tCurve.yMax > 0))
						{
							myCurve.getRange().minY = Math.log(tCurve.yMin) / Math.log(tCurve.yLog);
							myCurve.getRange().maxY = Math.log(tCurve.yMax) / Math.log(tCurve.yLog);
						}
						if ((Vector) (Defines.cgiProperties.get(context.value)) == null)
						{
							Vector myVector = new Vector();
							Defines.cgiProperties.put(context.value, myVector);
						}
						Vector myTempContentA = (Vector) (Defines.cgiProperties.get(context.value));
						if (myTempContentA != null)
						{
							for (int ma = 0; ma < myTempContentA.size(); ma++)
							{
								TrendCurve myMacroCurveB = (TrendCurve) myTempContentA.elementAt(ma);
								if ((myMacroCurveB != null) && (myMacroCurveB.getDataSource() != null) && (tCurve.getDataSource() != null) && (myMacroCurveB.getDataSource().value.equals(tCurve.getDataSource().value)))
								{
									ma = myTempContentA.size();
									if (myMacroCurveB.points != null)
										if (myMacroCurveB.points.size() > 0)
										{

											// Positionner nbre points affiches dans Courbe
											int index = myMacroCurveB.getFirstToDisplayIndex(graphic.userXMinValue, graphic.userXMaxValue);
											myCurve.reservePoints(myMacroCurveB.points.size() - index + 1);
											int flagStop = 0;
											for (int k = index; k < myMacroCurveB.points.size() && flagStop == 0; k++)
											{
												MonPoint tempPoint = (MonPoint) myMacroCurveB.points.elementAt(k);
												MonPoint tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);
												if ((tempPointToAdd.timestamp.getTimeInMs() >= graphic.userXMinValue))
												{
													if (tempPointToAdd.timestamp.getTimeInMs() <= graphic.userXMaxValue)
													{
														if (tCurve.yLog == 0)
														{
															myCurve.addPoint(tempPointToAdd);
														}
														else
														{
															if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
															{
																tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
															}
															else
															{
																System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
															}
															myCurve.addPoint(tempPointToAdd);
														}

													}
													else
													{
														flagStop = 1;
													}
												}
											}//end FOR 2
										}
								}
							}//end FOR 1
						}//if myTempContentA != null
						graphic.curves.addElement(myCurve);
					}// if tCurve != null
				}// for each active trend
			}

			// static sources
			if (active && !availableLoaded)
			{
				for (int iD = 0; iD < availableCurves.size(); iD++)
				{
					TrendCurve tCurve = (TrendCurve) availableCurves.elementAt(iD);

					// draw Y axis labels of the curve, if any
					if (tCurve != null)
					{
						if (activeSecondaryFlag)
						{
							// display Y value	

							AxisUnit unitY = new AxisUnit();
							unitY.setColor(tCurve.color);
							unitY.name = "";
							unitY.logBase = tCurve.yLog;
							unitY.vertical = true;//to draw vertically
							boolean okStart = unitY.parseIntegral(String.valueOf(tCurve.yMin));
							unitY.startInt = unitY.intValue;
							unitY.start = unitY.floatValue;
							boolean okStep = unitY.parseIntegral(String.valueOf((tCurve.yMax - tCurve.yMin) / 10.0));
							unitY.stepInt = unitY.intValue;
							unitY.step = unitY.floatValue;
							unitY.integral = okStart && okStep;
							unitY.setMinText(tCurve.getYMinStr());
							unitY.setMaxText(tCurve.getYMaxStr());
							graphic.labelColumns.addElement(unitY);

						}

						// draw XY curve - create new curve, set color and range, add it to the graph
						Curve myCurve = new Curve();
						myCurve.setColor(tCurve.color);
						myCurve.getRange().minX = graphic.userXMinValue;
						myCurve.getRange().maxX = graphic.userXMaxValue;
						myCurve.getRange().minY = tCurve.yMin;
						myCurve.getRange().maxY = tCurve.yMax;
						myCurve.binary = tCurve.pointCount == 1;
						if ((tCurve.yLog != 0) && (tCurve.yLog > 0) && (tCurve.yMin > 0) && (tCurve.yMax > 0))
						{
							myCurve.getRange().minY = Math.log(tCurve.yMin) / Math.log(tCurve.yLog);
							myCurve.getRange().maxY = Math.log(tCurve.yMax) / Math.log(tCurve.yLog);
						}
						if (availableCurves2 != null)
							for (int k = 0; k < availableCurves2.size(); k++)
							{
								TrendCurve myMacroCurveAA = null;
								if (availableCurves2.elementAt(k) instanceof TrendCurve)
									myMacroCurveAA = (TrendCurve) availableCurves2.elementAt(k);
								else
									System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
								if ((myMacroCurveAA != null) && (myMacroCurveAA.getDataSource() != null) && (tCurve.getDataSource() != null) && (myMacroCurveAA.getDataSource().value.equals(tCurve.getDataSource().value)))
								{
									k = availableCurves2.size();
									if ((myMacroCurveAA.style.loadState == 2) || (myMacroCurveAA.style.loadState == 1) || (myMacroCurveAA.style.loadState == 4))
									{
										availableLoaded = true;
									}
									if (myMacroCurveAA.points != null)
										if (myMacroCurveAA.points.size() > 0)
										{

											// Positionner nbre points affiches dans Courbe
											int index = myMacroCurveAA.getFirstToDisplayIndex(graphic.userXMinValue, graphic.userXMaxValue);
											myCurve.reservePoints(myMacroCurveAA.points.size() - index + 1);
											int flagStop = 0;
											for (int k2 = index; k2 < myMacroCurveAA.points.size() && flagStop == 0; k2++)
											{
												MonPoint tempPoint = (MonPoint) myMacroCurveAA.points.elementAt(k2);
												MonPoint tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);
												if ((tempPointToAdd.timestamp.getTimeInMs() >= graphic.userXMinValue))
												{
													if (tempPointToAdd.timestamp.getTimeInMs() <= graphic.userXMaxValue)
													{
														// first visible point: also add the point before it
														if (myCurve.getPointCount() <= 0 && k2 > 0)
														{
															if (tCurve.yLog == 0)
															{
																myCurve.addPoint((MonPoint) myMacroCurveAA.points.elementAt(k2 - 1));
															}
															else
															{
																MonPoint tempPointA = (MonPoint) myMacroCurveAA.points.elementAt(k2 - 1);
																MonPoint tempPointToAddA = new MonPoint(tempPointA.timestamp.type, tempPointA.value, tempPointA.timestamp.myTime);
																if ((tempPointToAddA.value > 0) && (tCurve.yLog > 0))
																{
																	tempPointToAddA.value = Math.log(tempPointToAddA.value) / Math.log(tCurve.yLog);
																}
																else
																{
																	System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
																}
																myCurve.addPoint(tempPointToAddA);
															}
														}
														if (tCurve.yLog == 0)
														{
															myCurve.addPoint(tempPointToAdd);

														}
														else
														{
															if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
															{
																tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
															}
															else
															{
																System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
															}
															myCurve.addPoint(tempPointToAdd);
														}
														k2++;
														if (k2 < myMacroCurveAA.points.size())
														{
															tempPoint = (MonPoint) myMacroCurveAA.points.elementAt(k2);
															tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);
															if (tCurve.yLog == 0)
															{
																myCurve.addPoint(tempPointToAdd);
															}
															else
															{
																if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
																{
																	tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
																}
																else
																{
																	System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
																}
																myCurve.addPoint(tempPointToAdd);
															}

														}
													}
													else
													{
														flagStop = 1;
													}
												}
											}//end FOR 2
										}
								}
							}//end FOR 1
						graphic.curves.addElement(myCurve);

					}// if tCurve != null

				}// for each available curve
			}// end static sources

			// dynamic sources
			if (dynamicMode && !dynamicLoaded)
			{
				for (int iD = 0; iD < dynamicCurves.size(); iD++)
				{
					TrendCurve tCurve = (TrendCurve) dynamicCurves.elementAt(iD);

					// draw Y axis labels of the curve, if any
					if (tCurve != null)
					{
						if (dynamicSecondaryFlag)
						{
							// display Y value	

							AxisUnit unitY = new AxisUnit();
							unitY.setColor(tCurve.color);
							unitY.name = "";
							unitY.logBase = tCurve.yLog;
							unitY.vertical = true;//to draw vertically
							boolean okStart = unitY.parseIntegral(String.valueOf(tCurve.yMin));
							unitY.startInt = unitY.intValue;
							unitY.start = unitY.floatValue;
							boolean okStep = unitY.parseIntegral(String.valueOf((tCurve.yMax - tCurve.yMin) / 10.0));
							unitY.stepInt = unitY.intValue;
							unitY.step = unitY.floatValue;
							unitY.integral = okStart && okStep;

							unitY.setMinText(tCurve.getYMinStr());
							unitY.setMaxText(tCurve.getYMaxStr());
							graphic.labelColumns.addElement(unitY);
						}

						// draw XY curve - create new curve, set color and range, add it to the graph
						Curve myCurve = new Curve();
						myCurve.setColor(tCurve.color);
						myCurve.getRange().minX = graphic.userXMinValue;
						myCurve.getRange().maxX = graphic.userXMaxValue;
						myCurve.getRange().minY = tCurve.yMin;
						myCurve.getRange().maxY = tCurve.yMax;
						if ((tCurve.yLog != 0) && (tCurve.yLog > 0) && (tCurve.yMin > 0) && (tCurve.yMax > 0))
						{
							myCurve.getRange().minY = Math.log(tCurve.yMin) / Math.log(tCurve.yLog);
							myCurve.getRange().maxY = Math.log(tCurve.yMax) / Math.log(tCurve.yLog);
						}
						if (availableCurves4 != null)
							for (int k = 0; k < availableCurves4.size(); k++)
							{
								TrendCurve myMacroCurveAA = null;
								if (availableCurves4.elementAt(k) instanceof TrendCurve)
									myMacroCurveAA = (TrendCurve) availableCurves4.elementAt(k);
								else
									System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() myMOFSTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
								if ((myMacroCurveAA != null) && (myMacroCurveAA.getDataSource() != null) && (tCurve.getDataSource() != null) && (myMacroCurveAA.getDataSource().value.equals(tCurve.getDataSource().value)))
								{
									k = availableCurves4.size();
									if ((myMacroCurveAA.style.loadState == 2) || (myMacroCurveAA.style.loadState == 1) || (myMacroCurveAA.style.loadState == 4))
									{
										dynamicLoaded = true;
									}
									if (myMacroCurveAA.points != null)
										if (myMacroCurveAA.points.size() > 0)
										{
											// Positionner nbre points affiches dans Courbe
											int index = myMacroCurveAA.getFirstToDisplayIndex(graphic.userXMinValue, graphic.userXMaxValue);
											myCurve.reservePoints(myMacroCurveAA.points.size() - index + 1);
											int flagStop = 0;
											for (int k2 = index; k2 < myMacroCurveAA.points.size() && flagStop == 0; k2++)
											{
												MonPoint tempPoint = (MonPoint) myMacroCurveAA.points.elementAt(k2);
												MonPoint tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);
												if ((tempPointToAdd.timestamp.getTimeInMs() >= graphic.userXMinValue))
												{
													if (tempPointToAdd.timestamp.getTimeInMs() <= graphic.userXMaxValue)
													{
														// first visible point: also add the point before it
														if (myCurve.getPointCount() <= 0 && k2 > 0)
														{
															MonPoint tempPointA = (MonPoint) myMacroCurveAA.points.elementAt(k2 - 1);
															MonPoint tempPointToAddA = new MonPoint(tempPointA.timestamp.type, tempPointA.value, tempPointA.timestamp.myTime);
															if (tCurve.yLog == 0)
															{
																myCurve.addPoint(tempPointToAddA);
															}
															else
															{
																if ((tempPointToAddA.value > 0) && (tCurve.yLog > 0))
																{
																	tempPointToAddA.value = Math.log(tempPointToAddA.value) / Math.log(tCurve.yLog);
																}
																else
																{
																	System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
																}
																myCurve.addPoint(tempPointToAddA);
															}
														}
														if (tCurve.yLog == 0)
														{
															myCurve.addPoint(tempPointToAdd);

														}
														else
														{
															if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
															{
																tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
															}
															else
															{
																System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
															}
															myCurve.addPoint(tempPointToAdd);
														}
														k2++;
														if (k2 < myMacroCurveAA.points.size())
														{
															tempPoint = (MonPoint) myMacroCurveAA.points.elementAt(k2);
															tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);
															if (tCurve.yLog == 0)
															{
																myCurve.addPoint(tempPointToAdd);
															}
															else
															{
																if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
																{
																	tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
																}
																else
																{
																	System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
																}
																myCurve.addPoint(tempPointToAdd);
															}

														}

													}
													else
													{
														flagStop = 1;
													}
												}
											}//end FOR 2
										}
								}
							}//end FOR 1

						graphic.curves.addElement(myCurve);

					}// if tCurve != null

				}// for each dynamic curve
			}// end dynamic sources

			// remote sources
			if (disabled)
			{
				for (int iD = 0; iD < availableCurves5.size(); iD++)
				{
					RemoteTrendCurve tCurve = (RemoteTrendCurve) availableCurves5.elementAt(iD);

					if (tCurve != null)
					{
						tCurve.updateRuntimeParams();
						if (tCurve.enabled)
						{
							// draw Y axis labels of the curve, if any
							if (showRemoteYAxis)
							{
								// display Y value	

								AxisUnit unitY = new AxisUnit();
								unitY.setColor(tCurve.color);
								unitY.name = "";
								unitY.logBase = tCurve.yLog;
								unitY.vertical = true;//to draw vertically
								boolean okStart = unitY.parseIntegral(String.valueOf(tCurve.yMin));
								unitY.startInt = unitY.intValue;
								unitY.start = unitY.floatValue;
								boolean okStep = unitY.parseIntegral(String.valueOf((tCurve.yMax - tCurve.yMin) / 10.0));
								unitY.stepInt = unitY.intValue;
								unitY.step = unitY.floatValue;
								unitY.integral = okStart && okStep;

								unitY.setMinText(tCurve.getYMinStr());
								unitY.setMaxText(tCurve.getYMaxStr());
								graphic.labelColumns.addElement(unitY);
							}

							// draw XY curve - create new curve, set color and range, add it to the graph
							Curve myCurve = new Curve();
							myCurve.setColor(tCurve.color);
							myCurve.getRange().minX = graphic.userXMinValue;
							myCurve.getRange().maxX = graphic.userXMaxValue;
							myCurve.getRange().minY = tCurve.yMin;
							myCurve.getRange().maxY = tCurve.yMax;
							myCurve.binary = tCurve.pointCount == 1;
							if ((tCurve.yLog != 0) && (tCurve.yLog > 0) && (tCurve.yMin > 0) && (tCurve.yMax > 0))
							{
								myCurve.getRange().minY = Math.log(tCurve.yMin) / Math.log(tCurve.yLog);
								myCurve.getRange().maxY = Math.log(tCurve.yMax) / Math.log(tCurve.yLog);
							}
							if (tCurve.points != null)
								if (tCurve.points.size() > 0)
								{
									// Positionner nbre points [index..end]; index = time based
									int index = tCurve.getFirstToDisplayIndex(graphic.userXMinValue, graphic.userXMaxValue);
									myCurve.reservePoints(tCurve.points.size() - index + 1);
									int flagStop = 0;
									for (int k2 = index; k2 < tCurve.points.size() && flagStop == 0; k2++)
									{
										MonPoint tempPoint = (MonPoint) tCurve.points.elementAt(k2);
										MonPoint tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);

										if ((tempPointToAdd.timestamp.getTimeInMs() >= graphic.userXMinValue))
										{
											if (tempPointToAdd.timestamp.getTimeInMs() <= graphic.userXMaxValue)
											{
												// first visible point: also add the point before it
												if (myCurve.getPointCount() <= 0 && k2 > 0)
												{
													MonPoint tempPointA = (MonPoint) tCurve.points.elementAt(k2 - 1);
													MonPoint tempPointToAddA = new MonPoint(tempPointA.timestamp.type, tempPointA.value, tempPointA.timestamp.myTime);
													if (tCurve.yLog == 0)
													{
														myCurve.addPoint(tempPointToAddA);
													}
													else
													{
														if ((tempPointToAddA.value > 0) && (tCurve.yLog > 0))
														{
															tempPointToAddA.value = Math.log(tempPointToAddA.value) / Math.log(tCurve.yLog);
														}
														else
														{
															System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
														}
														myCurve.addPoint(tempPointToAddA);
													}
												}
												if (tCurve.yLog == 0)
												{
													myCurve.addPoint(tempPointToAdd);

												}
												else
												{
													if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
													{
														tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
													}
													else
													{
														System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
													}
													myCurve.addPoint(tempPointToAdd);
												}
												k2++;
												if (k2 < tCurve.points.size())
												{
													tempPoint = (MonPoint) tCurve.points.elementAt(k2);
													tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);
													if (tCurve.yLog == 0)
													{
														myCurve.addPoint(tempPointToAdd);
													}
													else
													{
														if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
														{
															tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
														}
														else
														{
															System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
														}
														myCurve.addPoint(tempPointToAdd);
													}

												}
											}
											else
											{
												flagStop = 1;
											}
										}
									}//end FOR 2
								}
							graphic.curves.addElement(myCurve);
						}//curve enabled
					}// if tCurve != null
				}// for each remote curve
			}// end remote sources

		} catch (Exception exc)
		{
			System.out.println("! TrendingMacroExtImplDefault.updateActiveCurvesPoints() failed, " + exc.toString());
		}
	}

    public boolean checkAndUpdateSavedCurves_Action( IGraphicP gr)
    {
        boolean mcrOK = false;
        try
        {
            if( gr == null)            return mcrOK;
            if( dynamicMode == false)  return mcrOK;

            if(enabledFlag)
            {
                String calBB = "0";
                String valueDB = containerCZ.getSourceValue2();
                String valueAction = mofstControl.getSourceValue2(); 
                
                if(valueAction.length() > 0)
                {
                		// Loading from the PLC spans three calls: mark as loading first, fetch on the third
                		if( valueAction.equals("STARTLOADDATAS") || countDb == 1 ||  countDb == 2)
                		{
                			countDb ++;
                    mcrOK = true;
                    try
                    {
                    		try
                    		{
                    			 Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
	                    } 
	       	      		catch( Exception eeee)
	       	      		{
	       	      			   System.out.println("Exception in TrendingMacroExtImplDefault.checkNUpdateSavedCurvesAction when trying to set cursor");
	       	      		}
	                    if( !valueDB.equals( "1"))
	                    {
	                        loadMacroSavedTrendFile( askForLoadFileName( gr), gr);
	                        countDb = 0;
	                    }
                        try
                    		{
                    			 Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
	                    } 
	       	      		catch( Exception eeeee)
	       	      		{
	       	      			   System.out.println("Exception in TrendingMacroExtImplDefault.checkNUpdateSavedCurvesAction when trying to set cursor");
	       	      		}
                    }
                    catch( Exception ee)
                    {
                        System.out.println("! TrendingMacroExtSaia.checkNUpdateSavedCurvesAction() failed " + ee.getMessage());
                    }
                    finally
                    {
                    	if(valueDB.equals( "1") && countDb == 1)
                    	{
                    		 mofstControl.setSourceValue2("LOADINGDATAS","","","","");
                    	}
                    	if( valueDB.equals( "1")  && countDb == 3)
                    	{
                    		  loadPanasonicSavedTrendFile( "plc?" + containerDa.getSourceValue2(),gr);
                    		  mofstControl.setSourceValue2("0","","","","");
                    		   countDb = 0;
                    	}
                    	else
                    	{
                    			if( !valueDB.equals( "1"))
                    			{
                    			    mofstControl.setSourceValue2("0","","","","");
                    			}
                    	}
                    	try
                 		{
                 			 Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
                 	    } 
       	      		catch( Exception earo)
       	      		{
       	      			   System.out.println("Exception in TrendingMacroExtImplDefault.checkNUpdateSavedCurvesAction when trying to set cursor");
       	      		}
       	      	}
                		}
                }
            }
        }
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.checkNUpdateSavedCurvesAction() failed, " + e.toString());
        }
        return mcrOK;
    }

    public String askForLoadFileName( IGraphicP gr)
    {
        String loadFileName = "";
        
        enabledFlag = false;
        try
        {
            if( loadFileDialog == null)
            {
                loadFileDialog = new FileDialog(Defines.secondaryFrame, "Load file", FileDialog.LOAD);
            }
            loadFileDialog.setTitle("Load");
            loadFileDialog.setModal(true);
            loadFileDialog.setVisible(true);
            String folderName = loadFileDialog.getDirectory();
            String fileName = loadFileDialog.getFile();
            
            if(    (fileName == null)
                || (folderName == null))
            {
                enabledFlag = true;
                return loadFileName;
            }

            if( folderName.endsWith( File.separator))
            {
                loadFileName = folderName + fileName;
            }
            else
            {
                loadFileName = folderName + File.separator + fileName;
                
                if( loadFileDialog != null)
                {
                    loadFileDialog.setDirectory(null);
                    loadFileDialog.setFile(null);
                }
            }
        }
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.askForMacroOfflineSavedTrendFileToLoadName() failed, " + e.toString());
        }
        enabledFlag = true;
        return loadFileName;
    }

    public void loadMacroSavedTrendFile( String theFileName, IGraphicP gr)
    {
        try
        {
            if(    ( theFileName == null) 
                || ( theFileName.length() <= 0))
            {
                return;
            }
            FileInputStream fis = new FileInputStream( theFileName);
            
            String tmpString = "";
            
            if(fis != null)
            {
                try
                {
                    StringBuffer sb = new StringBuffer();
                    int ch = -1;
                    
                    while((ch = fis.read()) >= 0)
                    {
                        sb.append( (char)ch);
                    }
                    fis.close();
                    fis = null;
                    
                    tmpString = new String( sb);
                    
                    parseLoadMacroSavedTrendFileAndUpdateTrends(  tmpString, gr);
                }
                catch(Exception e1)
                {
                    System.out.println("! TrendingMacroExtImplDefault.loadMacroSavedTrendFile() failed during file read, " + e1.toString());
                }
                finally
                {
                    if( fis != null)  fis.close();
                    fis = null;
                }
            }
            else
            {
                System.out.println("Error in TrendingMacroExtImplDefault.loadMacroSavedTrendFile( " + theFileName + " )  the FileInputStream is null");
            }
        }
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.loadMacroSavedTrendFile() failed, " + e.toString());
        }
    }

    public void loadPanasonicSavedTrendFile( String fileName, IGraphicP gr)
    {
        try
        {
            if( (fileName == null) || (fileName.length() <= 0))return;
            
            String tmpString = "";
            
            try
            {
                if(Defines.debugEnabled)System.out.println("loadMacroSavedTrendFile_Panasonic (" + fileName + ")\n");
                parseLoadMacroSavedTrendFileAndUpdateTrends( Defines.spiderEditorSettings.readPlainTextFile2(fileName), gr);
            }
            catch(Exception e1)
            {
                System.out.println("! TrendingMacroExtP.loadMacroSavedTrendFile() failed during file read, " + e1.toString());
            }
        }
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtP.loadMacroSavedTrendFile() failed, " + e.toString());
        }
    }

    public void parseLoadMacroSavedTrendFileAndUpdateTrends( String fileContent, IGraphicP gr)
    {
        try
        {
            if((fileContent == null) || (fileContent.length() <= 0))return;
            
            String firstLine = "";
            String elemDatas = "";
            String datas = "";
            String Cp = "";
            String Cmt = "";
            String Cscv = "";
            String Cmtv = "";
            String Cds = "0,0,0";
            int i = 0;
            int os = 0;
            String tspStyle = "TIMESTAMP=S";
            
            String vi = "Version_1";
            Vector basicCurves = new Vector();
            StringTokenizer lineParser = new StringTokenizer( fileContent, "\n\r");

            if( lineParser.hasMoreTokens())
            {
                String sv = lineParser.nextToken();
                
                StringTokenizer fsl = new StringTokenizer( sv, ";");

                if( hasMaxStoredTime )
                {
                    Cp = containerS.getSourceValue2();
                    Cmt = containerV.getSourceValue2();
                    Cscv = baseTrendInfo.getSourceValue2();
                    Cmtv = containerU.getSourceValue2();
                }
                else
                {
                    if( active )
                    {
                        Cp = activeCurvesValue.getSourceValue2();
                        Cmt = availableCurves3.getSourceValue2();
                        Cscv = containerBm.getSourceValue2();
                        Cmtv = containerBj.getSourceValue2();
                    }
                    else
                    {
                        if( dynamicMode)
                        {
                            Cp = containerCB.getSourceValue2();
                            Cmt = availableList.getSourceValue2();
                            Cscv = containerCG.getSourceValue2();
                            Cmtv = containerCD.getSourceValue2();
                        }
                    }
                }
                
                Cp = FileViewerP.replaceSpecialSeparators( Cp);
                Cmt = FileViewerP.replaceSpecialSeparators( Cmt);
                Cscv = FileViewerP.replaceSpecialSeparators( Cscv);
                Cmtv = FileViewerP.replaceSpecialSeparators( Cmtv);
                
                if( Cscv.trim().length() > 0)
                {
                    StringTokenizer spLine = new StringTokenizer( Cscv, "\n\r\f");
                    
                    if( spLine.hasMoreTokens())
                    {
                        firstLine = spLine.nextToken();
                        if(   ( firstLine.endsWith( "\u00A2") == false)
                            && ( firstLine.endsWith( "\\n") == false)
                          )
                        {
                            firstLine += "\\n";
                        }
                    }
                }
                
                if( Cmtv.trim().length() > 0 && Cmtv.trim().startsWith( "#sp"))
                {
                }
                else Cmtv = "#sp;" + "120,0,120,120,120,120,120" + "\\n";

                if( Cp.trim().length() > 0 && Cp.trim().startsWith( "#sp"))
                {
                }
                else Cp = Cmtv + Cp;

                String csp = "";
                
                if( ( firstLine.length() > 0) && firstLine.startsWith( "#sp"))
                {
                    csp = firstLine;
                }
                else csp = "#sp;" + "0,120,120,120,120" + "\\n";
                
                if( sv.indexOf( "IMaster_SavedTrendFile", 0) >= 0)
                {
                    os = 1; 
                    if( fsl.hasMoreTokens())
                    {
                        String tok = fsl.nextToken();
                        if( fsl.hasMoreTokens())
                        {
                            vi = fsl.nextToken();
                        }
                        else
                        {
                            System.out.println( "Error TrendingMacroExtImplDefault.parseLoadMacroSavedTrendFileNUpdatetrends() should get the file Format Version string but no token found in " + sv);
                            return;
                        }
                        
                        if( fsl.hasMoreTokens())
                        {
                            String IMasterSaveRelease = fsl.nextToken();  
                            if( Defines.debugEnabled)
                            {
                                System.out.println("TrendingMacroExtImplDefault.parseLoadMacroSavedTrendFileNUpdatetrends() IMasterSaveRelease = " + IMasterSaveRelease);
                            }
                        }
                        else 
                        {
                            System.out.println( "Error TrendingMacroExtImplDefault.parseLoadMacroSavedTrendFileNUpdatetrends() should get the IMasterSaveRelease string but no token found in " + sv);
                        }
                    }
                    else
                    {
                        System.out.println( "Error TrendingMacroExtImplDefault.parseLoadMacroSavedTrendFileNUpdatetrends() should get the " +
                                            "Imaster saved trend first string but no token found in " + sv);
                        return;
                    }
                    
                    if( lineParser.hasMoreTokens())
                    {
                        sv = lineParser.nextToken(); 
                        while( sv.startsWith("#!"))
                        {
                        		if( sv.indexOf( "TIMESTAMP=MS", 0) >= 0)
                        		{
                        				tspStyle = "TIMESTAMP=MS"; 
                        		}
                        		if( lineParser.hasMoreTokens())
    	                    {
    	                        sv = lineParser.nextToken(); 
    	                    }
    	                    else
    	                    {
    	                    		sv = "";
    	                    }
                        }
                        fsl = new StringTokenizer( sv, ";");
                        if( fsl.hasMoreTokens())
                        {
                            datas = fsl.nextToken();           // Nbr of curves
                            try
                            {
                                i = Integer.parseInt( datas.trim());
                            } 
                            catch( Exception e)
                            {
                                System.out.println("! TrendingMacroExtImplDefault.parseLoadMacroSavedTrendFileNUpdatetrends() failed during parsing nbr of available trends info line so stops parsing, " + e.toString());
                            }
                        }
                        else
                        {
                            System.out.println( "Error TrendingMacroExtImplDefault.parseLoadMacroSavedTrendFileNUpdatetrends() should get the nbrOfAvailableTrends string but no token found in " + sv);
                            return;
                        }

                        for( int j = 0; j < i; j++)
                        {
                            if( lineParser.hasMoreTokens())
                            {
                                sv = lineParser.nextToken(); 
                                fsl = new StringTokenizer( sv, ";");
                            }
                            else
                            {
                                System.out.println( "Error TrendingMacroExtImplDefault.parseLoadMacroSavedTrendFileNUpdatetrends() should get the available trend[" + j + "] defs line but no token found in " + fileContent);
                                return;
                            }
                            
                            if( fsl.hasMoreTokens())
                            {
                                String curve = fsl.nextToken();
                                if( curve.trim().length() > 0)
                                {
                                    Cds = "0,0,0";
                                    int fD  = 0;
                                    int fSP = 0;
                                    
                                    StringTokenizer fsl1 = new StringTokenizer( curve, "\t");
                                    StringTokenizer fsl2 = new StringTokenizer( curve, "\t");

                                    if( fsl1.hasMoreTokens())
                                    {
                                        firstLine = fsl1.nextToken();    // curveName

                                        StringTokenizer localLineParser = new StringTokenizer( Cmt, "\n\r\f");
                                        while( localLineParser.hasMoreTokens() && (fD == 0))
                                        {
                                            sv = localLineParser.nextToken();
                                            StringTokenizer quickInfoLine = new StringTokenizer( sv, "\t");
                                            if( quickInfoLine.hasMoreTokens() && quickInfoLine.nextToken().equals( firstLine) )
                                            {
                                                fD = 1;
                                            }
                                        }
                                    }

                                    if( fD == 0)
                                    {
                                        Cmt += curve ;
                                        Cmt += "\r\n";
                                    }

                                    if( fsl2.hasMoreTokens())
                                    {
                                        firstLine = fsl2.nextToken();     // curveName

                                        if( fsl2.hasMoreTokens())
                                        {
                                            String v1 = fsl2.nextToken();   
                                            if( fsl2.hasMoreTokens())
                                            {
                                                String v2 = fsl2.nextToken();   
                                                if( fsl2.hasMoreTokens())
                                                {
                                                    String v3 = fsl2.nextToken();   
                                                    Cds = v3;
                                                }
                                            }
                                        }

                                        StringTokenizer localLineParser1 = new StringTokenizer( Cp, "\n\r\f");
                                        while( localLineParser1.hasMoreTokens() && (fSP == 0))
                                        {
                                            sv = localLineParser1.nextToken();
                                            StringTokenizer quickInfoLine1 = new StringTokenizer( sv, "\t");
                                            if( quickInfoLine1.hasMoreTokens())
                                            {
                                                quickInfoLine1.nextToken();
                                                if (quickInfoLine1.hasMoreTokens())
                                                {
                                                    if (quickInfoLine1.nextToken().equals(firstLine))
                                                    {
                                                        fSP = 1;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    if(fSP == 0)
                                    {
                                        Cp += "#sfc;" + Cds + "#" + "\\t" + curve + "\\t" + "-1" + "\\t" +"-1" + "\r\n";
                                    }
                                }
                            }
                            else
                            {
                                System.out.println( "Error TrendingMacroExtImplDefault.parseLoadMacroSavedTrendFileNUpdatetrends() should get the available trend[" + j + "] defs line string but no token found in " + sv);
                                return;
                            }
                        }

                        if( lineParser.hasMoreTokens()) // selectedCurves  Line
                        {
                            sv = lineParser.nextToken();
                            fsl = new StringTokenizer( sv, ";");
                        }
                    }
                    else
                    {
                        System.out.println( "Error TrendingMacroExtImplDefault.parseLoadMacroSavedTrendFileNUpdatetrends() should get the available trends defs line but no token found in " + fileContent);
                        return;
                    }
                }

                if(    ( vi.equals("Version_3"))
                    && ( fsl.hasMoreTokens())
                  )
                {
                    fsl.nextToken();
                }

                if(    ( vi.equals("Version_4"))
                    || ( vi.equals("Version_5"))
                  )
                {
                    if( fsl.hasMoreTokens())
                    {
                        fsl.nextToken();
                    }
                    if( fsl.hasMoreTokens())
                    {
                        fsl.nextToken();
                    }
                    if( fsl.hasMoreTokens())
                    {
                        fsl.nextToken();
                    }
                }

                while( fsl.hasMoreTokens())
                {
                    sv = fsl.nextToken();
                    if(    ( vi.equals("Version_3"))
                        && ( fsl.hasMoreTokens() == false)
                      )sv = "";
   
                    if( sv.trim().length() > 0)
                    {
                        if( os == 0)
                        {
                            boolean fD = false;
                            StringTokenizer runLine = new StringTokenizer( Cmt, "\n\r\f");
                            while( runLine.hasMoreTokens() && ( fD == false))
                            {
                                firstLine = runLine.nextToken();
                                StringTokenizer assignment = new StringTokenizer( firstLine, "\t");
                                if( assignment.hasMoreTokens() && assignment.nextToken().equals( sv))
                                {
                                    fD = true;
                                }
                            }
                    
                            if(fD == false)
                            {
                                Cmt += sv ;
                                Cmt += "\\t" ;
                                Cmt += "0" ;
                                Cmt += "\\t" ;
                                Cmt += "100" ;
                                Cmt += "\\t" ;
                                Cmt += "0,0,0" ;
                                Cmt += "\r\n";
                            }
                
                            boolean fSP = false;
                            runLine = new StringTokenizer( Cp, "\n\r\f");
                            while( runLine.hasMoreTokens() && ( fSP == false))
                            {
                                firstLine = runLine.nextToken();
                                StringTokenizer assignment = new StringTokenizer( firstLine, "\t");
                                if( assignment.hasMoreTokens())
                                {
                                    String v0 = assignment.nextToken();
                                    if( assignment.hasMoreTokens())
                                    {
                                        String v1 = assignment.nextToken();
                                        if( v1.equals( sv))
                                        {
                                            fSP = true;
                                        }
                                    }
                                }
                            }
                    
                            if( fSP == false)
                            {
                                Cp += "#sfc;" + "0,0,0" + "#" + "\\t" + sv + "\\t" + "0" + "\\t" + "100" + "\\t" + "0,0,0" + "\\t" + "-1" + "\\t" +"-1" + "\r\n";
                            }
                        }

                        basicCurves.addElement( sv);
                    }
                }
                
                Cscv = csp + Cmt;

                if( hasMaxStoredTime)
                {
                    containerS.setSourceValue2(  Cp, "", "", "", "");
                    containerV.setSourceValue2( Cmt, "", "", "", "");
                    baseTrendInfo.setSourceValue2(    Cscv, "", "", "", "");
                }

                if( active)
                {
                    activeCurvesValue.setSourceValue2(  Cp, "", "", "", "");
                    availableCurves3.setSourceValue2( Cmt, "", "", "", "");
                    containerBm.setSourceValue2(   Cscv, "", "", "", "");
                }

                if( dynamicMode)
                {
                    containerCB.setSourceValue2(  Cp, "", "", "", "");
                    availableList.setSourceValue2( Cmt, "", "", "", "");
                    containerCG.setSourceValue2(   Cscv, "", "", "", "");
                }

                updateAvailableCurves( gr);

                if( hasMaxStoredTime)
                {
                    if( Defines.busyFlag )
                    {
                        String sssss = containerS.getSourceValue2();

                        if ( sssss.length() > 0)
                        {
                            if( sssss.equals( lastCurvesASource) == false)
                            {
                                parseSourceNames( sssss, trendCurves, gr);
                                lastCurvesASource = sssss;
                            }
                        }
                    }
                }

                if( active)
                {
                    if( Defines.busyFlag )
                    {
                        String sssss = activeCurvesValue.getSourceValue2();

                        if ( sssss.length() > 0)
                        {
                            if( sssss.equals( lastAvailableSourceB) == false)
                            {
                                parseSourceNames( sssss, availableCurves, gr);
                                lastAvailableSourceB = sssss;
                            }
                        }
                    }
                }
                
                if( dynamicMode)
                {
                    if( Defines.busyFlag )
                    {
                        String CA = containerCB.getSourceValue2();

                        if ( CA.length() > 0)
                        {
                            if( CA.equals( lastCurvesSourceC) == false)
                            {
                                parseSourceNames( CA, dynamicCurves, gr);
                                lastCurvesSourceC = CA;
                            }
                        }
                    }
                }
            }

            if(    vi.equals("Version_1")
                || vi.equals("Version_2")
              )
            {
                while( lineParser.hasMoreTokens())
                {
                    String sv = lineParser.nextToken();
                
                    if( sv.startsWith("#!") == false)
                    {
                        StringTokenizer dsl = new StringTokenizer( sv, ";");

                        int q = 0;
                        while( dsl.hasMoreTokens())
                        {
                            String tm = dsl.nextToken();
                            String vl = dsl.nextToken();
                            if( q < basicCurves.size())
                            {
                                addSavedPoint( "TIMESTAMP=S", vi, (String)basicCurves.elementAt( q), tm, vl, gr);
                            }
                            q++;
                        }
                    }
                }
            }

            if( vi.equals("Version_3"))
            {
                while( lineParser.hasMoreTokens())
                {
                    String sv = lineParser.nextToken();
                
                    StringTokenizer dsl = new StringTokenizer( sv, ";");

                    int q = 0;
                    String tm = "";
                    String vl = "";
                    while( dsl.hasMoreTokens())
                    {
                        if( q <= 0)
                        {
                            tm = dsl.nextToken();
                        }
                        vl = dsl.nextToken();
                        if( q < basicCurves.size())
                        {
                            addSavedPoint( "TIMESTAMP=S", vi, (String)basicCurves.elementAt( q), tm, vl, gr);
                        }
                        q++;
                    }
                }
            }
            if( ( vi.equals("Version_4"))  || ( vi.equals("Version_5") ) )
            {
                while( lineParser.hasMoreTokens())
                {
                    String sv = lineParser.nextToken();

                    StringTokenizer dsl = new StringTokenizer( sv, ";");

                    int q = 0;
                    String tm = "";
                    String vl = "";
                    
                    while( dsl.hasMoreTokens())
                    {
                        if( q <= 0)
                        {
                            tm = dsl.nextToken();
                            String v2 = dsl.nextToken();
                            String v3 = dsl.nextToken();
                            
                        }
                        vl = dsl.nextToken();
                        if( q < basicCurves.size())
                        {
                            addSavedPoint( tspStyle, vi, (String)basicCurves.elementAt( q), tm, vl, gr);
                        }
                        q++;
                    }
                }
            }
        }
        catch(Exception e)
        {
            System.out.println("! TrendingMacroExtImplDefault.parseLoadMacroSavedTrendFileNUpdatetrends() failed, " + e.toString());
        }
    }

	// reads the pending command of the active curve group and runs it
	@Override
	public void checkUpdateAction(IGraphicP gp) {
		try {

			if (gp==null) return;
			
			String command="0";
			if (hasMaxStoredTime==true) command=monControl.getSourceValue2();
			if (active==true) command=moftControl.getSourceValue2();
			if (dynamicMode==true) command=mofstControl.getSourceValue2();
			if (disabled==true) command=rofstControl.getSourceValue2();
			
			if (command.length()>0) {

				if (command.equals("0") ) {

				}

				// clears the curve buffers and reinits the available curves
				if (command.equals("REINIT")) {
					if (hasMaxStoredTime==true) {
						try {
							if (clearCurveBuffers(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MON available curves buffers failed ");
							if (reinitAvailableCurves2(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() reinit MON available curves failed ");
		
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() reinit MON available curves failed "+e.getMessage());
						} finally {
							monControl.setSourceValue2("0", "","","","");
						}
					}
					if (active==true) {
							try {
								if (clearCurveBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MOFT available curves buffers failed ");

								if (reinitAvailableCurves2(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() reinit MOFT available curves failed ");
			
							}
							catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() reinit MOFT available curves buffers failed "+e.getMessage());
							}
							finally {
								moftControl.setSourceValue2("0", "","","","");
							}
						
					}
					if (dynamicMode==true) {
						try {
							if (clearCurveBuffers(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MOFST available curves buffers failed ");
							if (reinitAvailableCurves2(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() reinit MOFST available curves failed ");
								
		
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() reinit MOFSTavailable curves buffers failed "+e.getMessage());
						} finally {
							mofstControl.setSourceValue2("0", "","","","");
						}
					}

					if (disabled==true) {
						try {
							if (clearCurveBuffers(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear ROFST available curves buffers failed ");
							if (reinitAvailableCurves2(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() reinit ROFST available curves failed ");
							
				
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() reinit ROFST available curves buffers failed "+e.getMessage());
						} finally {
							rofstControl.setSourceValue2("0", "","","","");
						}
					}

				}

				// stops the loading of the ROFST curves datas
				if (command.equals("STOPLOADINGDATAS")) {
					if (disabled==true) {
					try {
							if (((TrendingMacro)this).dModeId!=3) {
						 		((TrendingMacro)this).itrCount=0;
								((TrendingMacro)this).dModeId=3;
					 		}
					} catch (Exception e) {
						System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() stop ROFST available curves loading failed "+e.getMessage());
					} finally {
						rofstControl.setSourceValue2("0", "","","","");
					}

					}
				}
				if (command.equals("RELOADLASTDATAS")) {
					if (hasMaxStoredTime==true) {
						try {
							if (forceReloadLastData(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() forces MON available curves last data reload failed ");
			
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() forces MON available curves last data reload "+e.getMessage());
						} finally {
							monControl.setSourceValue2("0", "","","","");
						}
					}

					if (active==true)
					{
							try {
								if (forceReloadLastData(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() forces MOFT available curves last data reload failed");
							}
							catch (Exception e2) {									
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() forces MOFT available curves last data reload failed "+e2.getMessage());
							}
							finally {
								moftControl.setSourceValue2("0", "","","","");
							}
					}
					if (dynamicMode==true) {
						try
						{
							if (forceReloadLastData(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() forces MOFTS available curves last data reload failed ");
						}
						catch (Exception e2) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() forces MOFTS available curves last data reload failed "+e2.getMessage());
						}
						finally {
							mofstControl.setSourceValue2("0", "","","","");
						}
					}

					if (disabled==true) {
						try {
							if (forceReloadLastData(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() forces ROFTS available curves last data reload failed ");
						}
						catch (Exception e2) {										
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() forces ROFTS available curves last data reload failed "+e2.getMessage());
						}
						finally {
							rofstControl.setSourceValue2("0", "","","","");
						}
				
					}

				}

				// clear operations
				if (command.equals("CLEARLOGS")) {

					if (hasMaxStoredTime==true) {
						try {
							if (clearCurveBuffers(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MON available curves buffers failed ");
					
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MON available curves buffers failed "+e.getMessage());
						} finally {
							monControl.setSourceValue2("0", "","","","");
						}
					}

					if (active==true) {
							try {
								if (clearCurveBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MOFT available curves buffers failed ");
							}
							catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MOFTavailable curves buffers failed "+e.getMessage());
							}
							finally {
								moftControl.setSourceValue2("0", "","","","");
							}
					}
					if (dynamicMode==true) {
						try {
							if (clearCurveBuffers(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MOFST available curves buffers failed ");
						}
						catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MOFSTavailable curves buffers failed "+e.getMessage());
						}
						finally {
							mofstControl.setSourceValue2("0", "","","","");
						}
					}
					
					if (disabled==true) {
						try {
							if (clearCurveBuffers(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear ROFST available curves buffers failed ");
						}
						catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear ROFST available curves buffers failed "+e.getMessage());
						}
						finally {
							rofstControl.setSourceValue2("0", "","","","");
						}
					}


				}

				// stop operations
				if (command.equals("STOPLOGGING")) {

					// stops logging
					if (hasMaxStoredTime==true ) {

							try {
								if (stopLogging(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MON available curves loging failed ");
							}catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MON available curves buffers failed "+e.getMessage());
							}finally {
								monControl.setSourceValue2("LOGSWAITING","","","","");
							}

					}
					if (active==true ) {
						try {
							if (stopLogging(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MOFT available curves loging failed ");
		
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MOFTavailable curves buffers failed "+e.getMessage());
						} finally {
							moftControl.setSourceValue2("LOGSWAITING","","","","");
						}

					}
					
					if (dynamicMode==true) {
						try {
							if (stopLogging(gp)==false)
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MOFST available curves loging failed ");
										
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() stop MOFSTavailable curves buffers failed "+e.getMessage());
						} finally {
							mofstControl.setSourceValue2("LOGSWAITING","","","","");
						}
						
					}

				}

				if (command.equals("CLEARNSTOPLOGS")) {

					if (hasMaxStoredTime==true) {
							try {
								if (clearCurveBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MON available curves buffers failed ");
								if (stopLogging(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MON available curves loging failed ");
							}
							catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MON available curves buffers failed "+e.getMessage());
							}
							finally {
								monControl.setSourceValue2("LOGSWAITING","","","","");
							}
					}
					if (active==true) {
							try {
								if (clearCurveBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MOFT available curves buffers failed ");
								if (stopLogging(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MOFT available curves loging failed ");

							}
							catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() clear MOFTavailable curves buffers failed "+e.getMessage());
							}
							finally {
								moftControl.setSourceValue2("LOGSWAITING","","","","");
							}
					}
					if (dynamicMode==true) {
							try {
								if (clearCurveBuffers(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MOFST available curves buffers failed ");
								if (stopLogging(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() stop MOFST available curves loging failed ");
			
							}
							catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear MOFSTavailable curves buffers failed "+e.getMessage());
							}
							finally {
								mofstControl.setSourceValue2("LOGSWAITING","","","","");
							}
					}

				}
				// stop operations end
				// start operations

				if (command.equals("LOGSWAITING")) {
				}

				if (command.equals("STARTLOGGING")) {

					// starts logging for the target curves
					if (hasMaxStoredTime==true ) {
							try {
								if (startLogging(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() start MON available curves loging failed ");
							}catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() start MON available curves loging failed "+e.getMessage());
							}finally {
								monControl.setSourceValue2("0","","","","");
							}
					}
					if (active==true ) {
						try {
							if (startLogging(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() start MOFT available curves loging failed ");
						} catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() start MOFT available curves loging failed "+e.getMessage());
						} finally {
							moftControl.setSourceValue2("0","","","","");
						}
					}
					
					if (dynamicMode==true ) {
						try {
							if (startLogging(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() start MOFST available curves loging failed ");
						}catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() start MOFST available curves loging failed "+e.getMessage());
						}
						finally {
							mofstControl.setSourceValue2("0","","","","");
						}
					}

				}

				// start operations end

				if (command.equals("CLEARTRGLOGFILES")) {
					if (hasMaxStoredTime==true){
						monControl.setSourceValue2("0", "","","","");
					}
					if (active==true){
						try {
							if (clearTargetTrendsLogFiles(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear target trends log files  failed ");
	
						}catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() clear target trends log files  failed "+e.getMessage());
						}finally {
							moftControl.setSourceValue2("0", "","","","");
						}
					}
					if (dynamicMode==true) {
						mofstControl.setSourceValue2("0", "","","","");
					}
					if (disabled==true) {
						rofstControl.setSourceValue2("0", "","","","");
					}
					
				}
				if (command.equals("RESTARTTRGTRENDING")) {
					if (hasMaxStoredTime==true) {
						monControl.setSourceValue2("0", "","","","");
					}
					if (active==true) 
					{
						try { 
							if (restartTargetTrending(gp)==false)
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() restart target trending  failed ");
						}
						catch (Exception e) {
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() restart target trending  failed "+e.getMessage());
						}
						finally {
							moftControl.setSourceValue2("0", "","","","");
						}
							
					}
					if (dynamicMode==true) {
						mofstControl.setSourceValue2("0", "","","","");
					}
					if (disabled==true) {
						rofstControl.setSourceValue2("0", "","","","");
					}

				}

				if (command.equals("SAVELOGSTOFILE")) {
					if (hasMaxStoredTime==true)
						{
						try {
								monControl.setSourceValue2("SAVINGLOGSTOFILE", "","","","");
				
								if (saveAvailableCurves(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MON available curves buffers failed ");
							}catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MON available curves buffers failed "+e.getMessage());
							}
							finally {
								monControl.setSourceValue2("0", "","","","");
							}
						}
					if (active==true)
					{
						try {
								moftControl.setSourceValue2("SAVINGLOGSTOFILE", "","","","");
								if (saveAvailableCurves(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MOFT available curves buffers failed ");
							}catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MOFT available curves buffers failed "+e.getMessage());
							}
							finally {
								moftControl.setSourceValue2("0", "","","","");
							}
						}
					if (dynamicMode==true)
					{
						try {
								mofstControl.setSourceValue2("SAVINGLOGSTOFILE", "","","","");
		
								if (saveAvailableCurves(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MOFST available curves buffers failed ");
							}catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save MOFST available curves buffers failed "+e.getMessage());
							}
							finally {
								mofstControl.setSourceValue2("0", "","","","");
							}
					}
					if (disabled==true)
					{
						try {
								if (saveAvailableCurves(gp)==false)
									System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save ROFST available curves buffers failed ");
							}catch (Exception e) {
								System.out.println("! TrendingMacroExtImplDefault.checkUpdateMONAvailableCurvesAction() save ROFST available curves buffers failed "+e.getMessage());
							}
							finally {
								rofstControl.setSourceValue2("0", "","","","");
							}
					}


				}

			} // end if
		} // end try

		catch (Exception e) {
			System.out.println("! TrendingMacroExtImplDefault.checkUpdateAvailableCurvesAction() failed, "+e.toString());
		}


	}

	// parse back a saved trend point and add it to the available curve with the given name,
	// registering a new available curve when none has that name
	public void addSavedPoint(String timestampdataformat,
			String fileVersion,
			String curveName,
			String timeStamp,
			String pointValue, 
			IGraphicP gp) {

	 try {
		 	boolean foundCurve=false;
		 	if (curveName.trim().length()<=0) return;
			if (timeStamp.trim().length()<=0) return;
			if (pointValue.trim().length()<=0) return;
			
			if (pointValue.indexOf(Defines.decimalCommaText,0)>=0)
					pointValue=pointValue.replace(Defines.decimalCommaChar,Defines.decimalPointChar);

			// old datasource versions keep the timestamp as a formatted date
			if (fileVersion.equals("Version_1") ||
					fileVersion.equals("Version_2"))
			{
				for (int i=0;((i<availableCurves4.size()) && (foundCurve==false));i++)
				{
					TrendCurve trItem=(TrendCurve)availableCurves4.elementAt(i);
					if ((trItem!=null) && (trItem.dataSource.value.equals(curveName))) {
						foundCurve=true;
						try {
							Date date=Defines.parseDisplayDateTime(timeStamp,true,Defines.savedDateFormat,Defines.savedDateLocale);
							MonPoint pt=new MonPoint(MasterTimeStamp.TYPE_SAIA,
									(Double.valueOf(pointValue.trim())).doubleValue(),
									date.getTime()/1000L);
							trItem.points.addPoint(pt);
						}
						catch(Exception e)
						{
							System.out.println("! Exception in TrendingMacroExtImplDefault.parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() during add read point to available curve "+e.toString());
						}
					}
				}
				if (foundCurve==false){
					TrendCurve curene =new TrendCurve();
					availableCurves4.addElement(curene);
					curene.dataSource.value=curveName;
					try {
						Date date=Defines.parseDisplayDateTime(timeStamp,true,Defines.savedDateFormat,Defines.savedDateLocale);
						MonPoint pt=new MonPoint(MasterTimeStamp.TYPE_SAIA,
								(Double.valueOf(pointValue.trim())).doubleValue(),
								date.getTime()/1000L);
						curene.points.addPoint(pt);
					}
					catch(Exception e)
					{
						System.out.println("! Exception in TrendingMacroExtImplDefault.parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() during add read point to available curve "+e.toString());
					}
				}
			}
	
			// newer datasource versions keep the timestamp as a number
			if (fileVersion.equals("Version_3") ||
					fileVersion.equals("Version_4") ||
					fileVersion.equals("Version_5"))
			{
				for (int i=0;((i<availableCurves4.size()) && (foundCurve==false));i++)
				{
					TrendCurve trItem=(TrendCurve)availableCurves4.elementAt(i);
					 if (trItem!=null)
						{
							 if ((trItem.dataSource.value.equals(curveName))) {
		
									foundCurve=true;
									try {
												MonPoint pt=null;
												if (timestampdataformat.equals("TIMESTAMP=MS")==true)
												 pt=new MonPoint(MasterTimeStamp.TYPE_LOCAL,
																(Double.valueOf(pointValue.trim())).doubleValue(),
																	(Long.valueOf(timeStamp.trim())).longValue());
												else
													pt=new MonPoint(MasterTimeStamp.TYPE_SAIA,
														(Double.valueOf(pointValue.trim())).doubleValue(),
															(Long.valueOf(timeStamp.trim())).longValue());
												
												if (pt!=null)
													trItem.points.addPoint(pt);
			
									}
									catch(Exception e)
									{
											System.out.println("! Exception in TrendingMacroExtImplDefault.parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() during add read point to available curve "+e.toString());
									}
							}
						}
					} // end for

				if (foundCurve==false){
					TrendCurve curene =new TrendCurve();
					availableCurves4.addElement(curene);
					curene.dataSource.value=curveName;
								try {
										MonPoint pt =null;
										if (timestampdataformat.equals("TIMESTAMP=MS")==true)
											pt=new MonPoint(MasterTimeStamp.TYPE_LOCAL,
														(Double.valueOf(pointValue.trim())).doubleValue(),
														(Long.valueOf(timeStamp.trim())).longValue());		
										else
											pt=new MonPoint(MasterTimeStamp.TYPE_SAIA,
													(Double.valueOf(pointValue.trim())).doubleValue(),
													(Long.valueOf(timeStamp.trim())).longValue());		
									
										if (pt!=null)
											curene.points.addPoint(pt);
							}
						catch(Exception e)
						{
							System.out.println("! Exception in TrendingMacroExtImplDefault.parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() during add read point to available curve "+e.toString());
						}
				}
			}
			
		} // end try 
		
		catch (Exception e) {
				System.out.println("! TrendingMacroExtImplDefault.parseBackSavedPointNUpdateAvailableCurvesPointForTrendName() failed, "+e.toString());
			}
	}

	public boolean startLogging(IGraphicP graphic) {
		boolean retcode = false;
		if (graphic == null) {  return retcode;  }
		try {
			if (hasMaxStoredTime) {
				Vector cgiProperty = null;
				if ((cgiProperty = (Vector)Defines.cgiProperties.get(context.value)) == null) {
					cgiProperty = new Vector();
					Defines.cgiProperties.put(context.value, cgiProperty);
				}
				if (cgiProperty != null) {
					for (int i = 0; i < cgiProperty.size(); i++) {
						TrendCurve tc = (TrendCurve)cgiProperty.elementAt(i);
						if (tc != null) { // set them in recording status
							tc.resumeRecording();
						}
					}
				}
				return true; // early exit, the other modes are not checked
			}
			if (disabled) {
				retcode = true;
			}
		}
		catch (Exception ex) {
		    System.out.println("! TrendingMacroExtImplDefault.startLogingAvailableCurves() failed, " + ex.toString());		    			  				
		}
		return retcode;
	}    

	public boolean stopLogging(IGraphicP graphic) {
	    boolean retcode = false;
	    if (graphic == null) {  return retcode;  }		    				
	    try {
	    	if (hasMaxStoredTime) {
				Vector cgiProperty = null;
				if ((cgiProperty = (Vector)Defines.cgiProperties.get(context.value)) == null) {
					cgiProperty = new Vector();
					Defines.cgiProperties.put(context.value, cgiProperty);
				}
				if (cgiProperty != null) {
					for (int i = 0; i < cgiProperty.size(); i++) {
						TrendCurve tc = (TrendCurve)cgiProperty.elementAt(i);
						if (tc != null) { // stop their recording
							tc.pauseRecording();
						}
					}
				}
			    return true;		    	
			}
			if (disabled) {
				retcode = true;
			}
	    }
	    catch (Exception ex) {
	        System.out.println("! TrendingMacroExtImplDefault.stopLogingAvailableCurves() failed, " + ex.toString());		    			  		
	    }      
	    return retcode;
	}

	public int checkServerDirFunction() { // checks once whether the server answers DIR requests, the result is kept in Defines.dirListingSupport
	   	URL url = null;
	   	InputStream urlStream = null;
		DataInputStream readin = null;
		String temp = null, temp2 = null;
		int readFieldType = -1;
	   	StringBuffer loadTextBuffer = new StringBuffer();
	    int retCode = 0;
	    try {
	    	if (Defines.spiderEditorSettings == null) { // no way to open connection without protocol
	       		return retCode;
	    	}
	    	if (Defines.dirListingSupport != -1) { // only one time scan
	    		return retCode;
	    	}
	    	if (hasMaxStoredTime) {
	    		return retCode;
	    	}
	    	if (active) {
	    		return retCode;
	    	}
	    	if (dynamicMode) {
	    		return retCode;
	    	}
	    	if (disabled) {
				String path = Defines.spiderEditorSettings.protocol + "//" + Defines.spiderEditorSettings.host + "/WEB:/DEFPAGES/*.CSV"; 			
				if (Defines.currentPage != null && Defines.currentPage.length() > 0) {
					path = Defines.spiderEditorSettings.protocol + "//" + Defines.currentPage + "/WEB:/DEFPAGES/*.CSV"; 
				}	    				    			
				try {
					url = new URL(path);
				}
				catch (Throwable tr) {					
					Defines.dirListingSupport = 0;
					System.out.println("Problem in TrendingMacroExtImplDefault.checkServerDirFunctionImplemented() during DIR request so the DIR request won't be made anytime ");
					url = null;
			    	System.out.println("TrendingMacroExtImplDefault.checkServerDirFunctionImplemented Error during url " + path + " trowable " + tr.getMessage());
				}
				if (url != null) { 
					HttpURLConnection connexion = (HttpURLConnection)url.openConnection();
					if (connexion != null) {	
						try {
							connexion.setUseCaches(false);		    			
						}
						catch (Exception e1) {
							System.out.println("checkServerDirFunctionImplemented() Exception during set url connection caching to false "+e1.getMessage());			    			
						}
						connexion.connect();
						if (connexion != null) {							
							if (Defines.spiderEditorSettings.checkUrlConnection(path, connexion) != 0) {
								System.out.println("Problem in checkServerDirFunctionImplemented() during url connection check for " + path);
							}
							else {
								urlStream = connexion.getInputStream();
								if (urlStream != null) {
									readin = new DataInputStream(new BufferedInputStream(urlStream));							
								}
								// read the response
								if (readin != null) {						
									readFieldType = -1;
									int c = -1;
									while ((c = readin.read()) >= 0) {
										loadTextBuffer.append((char)c);
									}
									String response = loadTextBuffer.toString();
									if (response.length() > 0) {
										int openi = -1, closei = -1;
										int firsti = response.indexOf("[");
										if (firsti >= 0) {
											int lasti = response.indexOf("]", firsti); // could check opening and closing here							
											if (lasti > firsti) {												
												Defines.dirListingSupport = 1; // DIR works if the response is well formed
											}
										}
										else {
											Defines.dirListingSupport = 0;
											System.out.println("Problem in TrendingMacroExtImplDefault.checkServerDirFunctionImplemented during DIR request so the DIR request won't be made anytime ");
										}
									}
									else {
										Defines.dirListingSupport = 0;
										System.out.println("Problem in TrendingMacroExtImplDefault.checkServerDirFunctionImplemented() during DIR request so the DIR request won't be made anytime ");
									}
								}
								else {
									Defines.dirListingSupport = 0;
									System.out.println("Problem in TrendingMacroExtImplDefault.checkServerDirFunctionImplemented() during DIR request so the DIR request won't be made anytime ");
								}
							}
						}
					}
				}
				else {
					Defines.dirListingSupport = 0;
					System.out.println("Problem in TrendingMacroExtImplDefault.checkServerDirFunctionImplemented() during DIR request so the DIR request won't be made anytime "); 
				}
	    	}
	    } 
	    catch (Exception e) {
	      System.out.println("! TrendingMacroExtImplDefault.checkServerDirFunctionImplemented() failed, " + e.toString());
	    }
		return retCode;		   
	}

	public boolean checkRemoteCsvFilesExist() { // refreshes the csv files list of each enabled curve folder from the remote server
	   	URL url = null;
	   	InputStream urlStream = null;
		DataInputStream readin = null;
		String temp = null, temp2 = null;
		int readFieldType = -1;
	   	StringBuffer loadTextBuffer = new StringBuffer();
	    boolean retCode = false;
	    String path = null;
	    try {
	    	if (Defines.spiderEditorSettings == null) { // no way to open connection without protocol
	       		return retCode;
	    	}
	    	if (Defines.dirListingSupport == 0) { // only if current protocol supports DIR command
	    		return retCode;
	    	}
	    	if (hasMaxStoredTime) {
	    		return true;
	    	}
	    	if (active) {
	    		return true;
	    	}
	    	if (dynamicMode) {
	    		return true;
	    	}
	    	if (!disabled) {
	    		return retCode;
	    	}
			
			if (Defines.dirListingSupport == -1) { // test dir command if dont know
				checkServerDirFunction();
			}
			if ((TrendingMacro)this != null) { // only a TrendingMacro gets here, otherwise the cast fails
				remoteFileIndex.clear();
				for (int i = 0; i < availableCurves5.size() && Defines.dirListingSupport != 0; i++) {
					RemoteTrendCurve trend = (RemoteTrendCurve)availableCurves5.elementAt(i);
					if (trend != null && trend.enabled) {
						try {
							String key = (trend.mediaPath + trend.subFolderPath).toLowerCase();
							if (!remoteFileIndex.containsKey(key)) {								
								Hashtable fileList = new Hashtable();
								path = Defines.spiderEditorSettings.protocol + "//" + Defines.spiderEditorSettings.host + "/" + trend.mediaPath  + trend.subFolderPath + "*.csv";
								if (Defines.currentPage != null && Defines.currentPage.length() > 0) { // take an accurate root path here
									path = Defines.spiderEditorSettings.protocol + "//" + Defines.currentPage + "/" + trend.mediaPath  + trend.subFolderPath + "*.csv";
								}
								url = new URL(path);								
								if (url != null) {
									HttpURLConnection connexion = (HttpURLConnection)url.openConnection();								
									if (connexion != null) {	
										try {
											connexion.setUseCaches(false);		    			
										}
										catch (Exception e1) {
											System.out.println("TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() Exception during set url connection caching to false "+e1.getMessage());			    			
										}
										connexion.connect();
										if (connexion != null) {							
											if (Defines.spiderEditorSettings.checkUrlConnection(path, connexion) != 0) {
												System.out.println("Problem in TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() during url connection check for " + path);
											}
											else {
												urlStream = connexion.getInputStream();
												if (urlStream != null) {
													readin = new DataInputStream(new BufferedInputStream(urlStream));							
												}
												// read the response
												if (readin != null) {						
													readFieldType = -1;
													int c = -1;
													loadTextBuffer.setLength(0);
													while ((c = readin.read()) >= 0) {
														loadTextBuffer.append((char)c);
													}
													String response = loadTextBuffer.toString();
													if (response.length() > 0) {
														int openi = -1, closei = -1;
														int firsti = response.indexOf("[");
														if (firsti >= 0) {
															int lasti = response.indexOf("]", firsti); // could check opening and closing here							
															if (lasti > firsti) {															
																Defines.dirListingSupport = 1; // works if well formed DIR response !!!
																String subStr = response.substring(firsti + 1, lasti).trim();
																if (subStr.length() > 0) {
																	StringTokenizer strtok = new StringTokenizer(subStr, "{}");																
																	while (strtok.hasMoreTokens()) {
																		String nextToken = strtok.nextToken().trim();															
																		// put data in here
																		if (nextToken.length() > 14) {																		
																			String name = "", size = "";
																			StringTokenizer strtok2 = new StringTokenizer(nextToken, "\":,");																		
																			String v1 = "", nameValue = "", v2 = "", sizeValue = "";
																			if (strtok2.countTokens() == 4) { // we must ignore non valid dir found
																				v1 = strtok2.nextToken();
																				nameValue = strtok2.nextToken();
																				v2 = strtok2.nextToken();
																				sizeValue = strtok2.nextToken();
																				if (v1.compareToIgnoreCase("name") == 0 && v2.compareToIgnoreCase("size") == 0) {
																					fileList.put(nameValue.toLowerCase(), sizeValue.toLowerCase());																																				
																				}	
																			}						
																		}
																	}													
																}
															}
															else {
																Defines.dirListingSupport = 0;
																System.out.println("Problem in TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() during DIR request so the DIR request won't be made anytime ");
															}
														}
														else {
															Defines.dirListingSupport = 0;
															System.out.println("Problem in TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() during DIR request so the DIR request won't be made anytime ");
														}
													}
													else {
														Defines.dirListingSupport = 0;
														System.out.println("Problem in TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() during DIR request so the DIR request won't be made anytime ");
													}
												}
											}
										}
									}
									else {
										Defines.dirListingSupport = 0;
										System.out.println("Problem in TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() during DIR request so the DIR request won't be made anytime ");						
									}
								}
								key = (trend.mediaPath + trend.subFolderPath).toLowerCase();
								remoteFileIndex.put(key, fileList);
							}
						}
						catch (Throwable tr) {
							Defines.dirListingSupport = 0;
							System.out.println("Problem in TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() during DIR request so the DIR request won't be made anytime ");
							url = null;
					    	System.out.println("TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist Error during url " + path + " trowable " + tr.getMessage());
						}
					}
				}
			}
			retCode = true;
	    	}
	    catch (Exception e) {
	      System.out.println("! TrendingMacroExtImplDefault.checkActiveCurvesRemoteTrendCSVFilesExist() failed, " + e.toString());
	    }
		return retCode;		   
	}

	public boolean forceReloadLastData(IGraphicP graphic) {
		boolean retcode = false;
		if (graphic == null) {  return retcode;  }
		try {
	    	if (hasMaxStoredTime) {
	    		return true;
	    	}
	    	if (active) {
	    		return true;
	    	}
	    	if (dynamicMode) {
	    		return true;
	    	}
	    	if (!disabled) {
	    		return retcode;
	    	}
			TrendingMacro tmbis = (TrendingMacro)this;
			if (tmbis != null) {
					checkRemoteCsvFilesExist();
				    	
				    if (tmbis.loadStatus < 3) {
				    	tmbis.loadStatus = 0; 
				    }				    
			    	tmbis.itrCount = 0;
			    	tmbis.dModeId = 0;
			    	String timeTmp = "";
			    	long x0 = -1L, xm = -1L;
	        		timeTmp = tmbis.disabledMinValue.getSourceValue2();
	        		try { if (timeTmp.length() > 0)  x0 = Long.valueOf(timeTmp.trim()).longValue(); } catch (Exception e1) { System.out.println("! TrendingMacroExtImplDefault.forcesAvailableCurvesReloadLastDatas() exception while trying to convert xmin value read to long, " + e1.toString()); }
	        		timeTmp = "";
	        		timeTmp = tmbis.disabledMaxValue.getSourceValue2();
	        		try { if (timeTmp.length() > 0)  xm = Long.valueOf(timeTmp.trim()).longValue(); } catch (Exception e1) { System.out.println("! TrendingMacroExtImplDefault.forcesAvailableCurvesReloadLastDatas() exception while trying to convert xmax value read to long, " + e1.toString()); }
	        		if (xm > x0 && x0 > 0) {
	        			for (int i = 0; i < availableCurves5.size(); i++) {
	        				RemoteTrendCurve trend = (RemoteTrendCurve)availableCurves5.elementAt(i);
	        				if (trend != null && trend.enabled) {
	        					long newi = -1L, oldi = -1L;
	        					String file = "";
	        					trend.stopTimestamp = -1L;
	        					// drop the cached files of the time range so that they are loaded again
	        					newi = x0;
	        					while (oldi < xm) {
	        						oldi = newi;
	        						file = trend.remoteFolderPath + trend.generateFileName(newi);
	        						if (file.length() > 0) {
	        							if (loadedFiles.containsKey(file)) {
	        								loadedFiles.remove(file);
	        							}
	        						}
			        				newi = Math.min(xm, trend.getNextFileTimestamp(newi));
			        				if (newi < 0) {
			        					System.out.println("! Error in TrendingMacroExtImplDefault.forcesAvailableCurvesReloadLastDatas() while generating next to load fileName so stops reinit here ");
			        					trend.stopTimestamp = xm;
			        				}
	        					}
	        				}
	        			}
	        		}   
		    	retcode = true;
			} 
	    }
	    catch (Exception e) {
	      System.out.println("! TrendingMacroExtImplDefault.forcesAvailableCurvesReloadLastDatas() failed, " + e.toString());
	    }
		return retcode;		   
	}

	public boolean reinitAvailableCurves2(IGraphicP graphic) {
		boolean retcode = false;
		if (graphic == null) {  return retcode;  }
		try {
	    	if (disabled) {
				for (int i = 0; i < availableCurves5.size(); i++)  {
					RemoteTrendCurve trend = (RemoteTrendCurve)availableCurves5.elementAt(i); 
					if (trend != null) {
						if (trend.initParams(0) < 0) { 
							System.out.println("reinitAvailableCurves() failed for " + trend.startTimeParam.getSourceValue2());
						}
					}
				}													     			    	
				checkRemoteCsvFilesExist();
		    	retcode = true;
	    	}
	    	else {
	        	System.out.println("reinitAvailableCurves not implemented for that Macro type !!! ");
	    	}
	    	 
	    }
	    catch (Exception e) {
	        System.out.println("! reinitAvailableCurves() failed, " + e.toString());
	    }
		return retcode;		   
	}

	public boolean clearCurveBuffers(IGraphicP graphic) { 
	    boolean retcode = false;
	    if (graphic == null) {  return retcode;  }		    				
	    try {
	    	if (hasMaxStoredTime) {
				Vector cgiProperty = null;
				if ((cgiProperty = (Vector)Defines.cgiProperties.get(context.value)) == null) {
					cgiProperty = new Vector();
					Defines.cgiProperties.put(context.value, cgiProperty);
				}
				if (cgiProperty != null) {
					for (int i = 0; i < cgiProperty.size(); i++) {
						TrendCurve tc = (TrendCurve)cgiProperty.elementAt(i);
						if (tc != null) {
							tc.clearPoints();
						}
					}
				}
				retcode = true;
	    	}
	    	else if (active) {
				for (int i = 0; i < availableCurves2.size(); i++)  {
					TrendCurve trend = (TrendCurve)availableCurves2.elementAt(i); 
					if (trend != null) {
						trend.points.removeAllElements(); // empty all buffers
					}
				}										
				retcode = true;
	    	}
	    	else if (dynamicMode) {
				for (int i = 0; i < availableCurves4.size(); i++)  {
					TrendCurve trend = (TrendCurve)availableCurves4.elementAt(i);
					if (trend != null) {
						trend.points.removeAllElements(); // empty all buffers
					}
				}										
				availableCurves4.removeAllElements();
				retcode = true;	    		
	    	}
	    	else if (disabled) {
				for (int i = 0; i < availableCurves5.size(); i++)  {
					RemoteTrendCurve trend = (RemoteTrendCurve)availableCurves5.elementAt(i); 
					if (trend != null) {
						trend.points.removeAllElements(); // empty all buffers
					}
				}										     	
				loadedFiles.clear();
				retcode = true;
	    	} 
	    }
	    catch (Exception ex) {
	        System.out.println("! TrendingMacroExtImplDefault.clearAvailableCurvesBuffers() failed, " + ex.toString());		    			  		
	    }
	    return retcode;
	}

    //----------------------------------------------------------------------------------------------------------------------
    public boolean saveAvailableCurves(IGraphicP g) {
        FileOutputStream os = null;
        boolean success = false;
        String csvFileName = "";
        if (g == null)
            return success;

        try {
            try {
                Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            } catch (Exception ex1) {
                System.out.println("Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile when trying to set cursor");
            }
            if (saveFileDialog == null)
                saveFileDialog = new FileDialog(Defines.secondaryFrame, "Save file", FileDialog.SAVE );

            final String extension = ".csv";
            saveFileDialog.setTitle("Save");
            csvFileName = "Trd_";

            scratchDate.setTime(Defines.now());
            csvFileName = csvFileName + Defines.formatDateTime(scratchDate, false, Defines.DATE_TYPE, 5);
            csvFileName = csvFileName + extension;
            saveFileDialog.setFile(csvFileName);
            saveFileDialog.setModal(true);
            saveFileDialog.setVisible(true);

            String directoryName  = saveFileDialog.getDirectory();
            final String csvFileNameTemp = saveFileDialog.getFile();

            if (csvFileNameTemp == null || directoryName == null) {
                try {
                    Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                } catch (Exception ex2) {
                    System.out.println("Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile when trying to set cursor");
                }
                return true;
            }
            if (directoryName.endsWith(File.separator))
                csvFileName = directoryName + csvFileNameTemp;
            else
                csvFileName = directoryName + File.separator + csvFileNameTemp;

            if (Defines.debugEnabled) {
                System.out.println("TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile The save file name is: " + csvFileName);
            }

            os = new FileOutputStream(csvFileName);
            if (os == null) {
                System.out.println("Error in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile  the FileOutputStream is null"  );
                try {
                    Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                } catch (Exception ex3) {
                    System.out.println("Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile when trying to set cursor");
                }
                if (saveFileDialog != null) {
                    saveFileDialog.setDirectory(null);
                    saveFileDialog.setFile(null);
                }
                return true;
            }
            int count = 0; // Only two timestamps repetition accepted in Trends.csv file (except for zero timestamps)
            MasterTimeStamp timeStampReq = new MasterTimeStamp();
            MasterTimeStamp maxTimeStamp = new MasterTimeStamp();// timestamp of the last available curve point
            MasterTimeStamp recTimeStamp = new MasterTimeStamp();
            StringBuffer sb = new StringBuffer();
            // Header line starts with #!
            sb.append("#!");
            sb.append("IMaster_SavedTrendFile");
            sb.append(";");
            if (Defines.defaultStateNone == Defines.stateOn)
                sb.append("Version_5"); // timestamps in milliseconds
            else
                sb.append("Version_4");

            if (Defines.master != null) {
                sb.append(";");
                sb.append(Defines.master.getClass().getName());
            }
            sb.append(";\r\n");
            os.write((sb.toString()).getBytes());
            sb.delete(0, sb.length());// clean string buffer

            sb.append("#!");
            sb.append("SpiderControl Trends Log File generated on : ");
            scratchDate.setTime(Defines.now());
            sb.append(Defines.formatDateTime(scratchDate, false, Defines.DATETIME_TYPE, Defines.defaultStyle));

            sb.append(";\r\n");
            os.write((sb.toString()).getBytes());
            sb.delete(0, sb.length());// clean string buffer

            if (Defines.defaultStateNone == Defines.stateOn) {
                sb.append("#!");
                sb.append("TIMESTAMP=MS");
                sb.append("\r\n");
                os.write((sb.toString()).getBytes());
                sb.delete(0, sb.length());// clean string buffer
            }

            int linesToWrite = 0;
            String stringAvailableCurves = "";
            String curvesInfo = "";
            String s = "";
            if (hasMaxStoredTime) {

                stringAvailableCurves = containerV.getSourceValue2();
            }
            if (this.active) {
                stringAvailableCurves = availableCurves3.getSourceValue2();
                if (stringAvailableCurves.startsWith("MOFTAVAILABLECFGFILE_")) {
                    String availableCurvesListFileName = stringAvailableCurves.substring("MOFTAVAILABLECFGFILE_".length());
                    if (availableCurvesListFileName != null) {
                        try {
                            stringAvailableCurves = Defines.spiderEditorSettings.readPlainTextFile2(availableCurvesListFileName);
                            if(stringAvailableCurves.startsWith("#sp;")) { // get CFG body
                                int pos1 = stringAvailableCurves.indexOf("\\n");
                                if(pos1 > 0){
                                    stringAvailableCurves = stringAvailableCurves.substring(pos1 + "\\n".length());
                                }
                            }
                        } catch (Exception ex10) {
                            System.out.println("! Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile() while reading available curves list cfg file " + availableCurvesListFileName + " " + ex10.getMessage());
                            stringAvailableCurves = "";
                        }
                    }
                }
            }
            if (this.dynamicMode) {
                stringAvailableCurves = availableList.getSourceValue2(); // container dynamic values availableList
            }
            if(this.disabled) {
                RemoteTrendCurve c = null;
                for (int i = 0; i < availableCurves5.size(); i++) { // macro mode =  disabled = true
                    c = (RemoteTrendCurve) availableCurves5.elementAt(i);
                    if (c == null)
                        continue;
                    c.updateRuntimeParams(); // refresh values
                    linesToWrite++;
                    s = c.startTimeParam.getSourceValue2();
                    curvesInfo += s;
                    curvesInfo += "\t";
                    s = c.yMinParam.getSourceValue2();
                    curvesInfo += s;
                    curvesInfo += "\t";
                    s = c.yMaxParam.getSourceValue2();
                    curvesInfo += s;
                    curvesInfo += "\t";
                    s = c.dataFormatParam.getSourceValue2();
                    curvesInfo += s;
                    curvesInfo += ";\r\n";
                }
            }
            if(!this.disabled) { // available curves
                stringAvailableCurves = FileViewerP.replaceSpecialSeparators(stringAvailableCurves);
                StringTokenizer strTokenizer = new StringTokenizer(stringAvailableCurves, "\n\r\f");
                while (strTokenizer.hasMoreTokens()) {
                    s = strTokenizer.nextToken();
                    if (s.trim().length() > 0) {
                        linesToWrite++;
                        curvesInfo += s;
                        curvesInfo += ";\r\n";
                    }
                }
            }
            sb.append(Integer.toString(linesToWrite));
            sb.append(";\r\n");

            if(linesToWrite > 0)
                sb.append(curvesInfo); // the available curves

            sb.append("\r\n");
            os.write(sb.toString().getBytes());
            sb.delete(0, sb.length());// clean string buffer

            if (hasMaxStoredTime) {
                if((Vector)Defines.cgiProperties.get(context.value) == null) {
                    Vector tSet = new Vector();
                    Defines.cgiProperties.put(context.value, tSet);
                }
                Vector curves = (Vector)Defines.cgiProperties.get(context.value);
                if (curves != null) {

                    TrendCurve c = null;
                    MonPoint b = null;
                    for (int i = 0; i < curves.size(); i++) { // find last stored timestamp
                        c = (TrendCurve) curves.elementAt(i);
                        if (c == null || c.points == null || c.points.size() <= 0)
                            continue;
                        b = (MonPoint) c.points.elementAt(c.points.size() - 1);
                        if (b == null || b.getTimestampMs() <= maxTimeStamp.getTimeInMs())
                            continue;
                        maxTimeStamp.setMyTime(b.getTimestampMs());
                        timeStampReq.type = b.timestamp.type;
                    }

                    while (timeStampReq.getTimeInMs() <= maxTimeStamp.getTimeInMs()) {
                        //write timestamp column
                        if (timeStampReq.getTimeInMs() == 0) { // first time stamp = 0
                            sb.append("#!");
                            if (Defines.defaultStateNone == Defines.stateOn)
                                sb.append("Loaded timestamp (ms)" + ";");
                            else
                                sb.append("Loaded timestamp (s)" + ";");

                        } else {
                            // time stamp value
                            if (Defines.defaultStateNone == Defines.stateOn)
                                sb.append(timeStampReq.getTimeInMs());
                            else
                                sb.append(timeStampReq.getTimeInMs() / 1000);
                            sb.append(";");
                        }

                        if (timeStampReq.getTimeInMs() == 0) { // first time stamp = 0
                            sb.append("display Date;");
                            sb.append("display time[ ");
                            if (timeStampReq.type == MasterTimeStamp.TYPE_LOCAL || timeStampReq.type == MasterTimeStamp.TYPE_SECONDS || timeStampReq.type == MasterTimeStamp.TYPE_SAIA)
                                sb.append(Defines.formatDateTime(null, true, Defines.DATETIME_TYPE, Defines.defaultStyle));
                            else
                                sb.append(Defines.formatDateTime(null, false, Defines.DATETIME_TYPE, Defines.defaultStyle));
                            sb.append(" ];");

                        } else {

                            scratchDate.setTime(timeStampReq.getTimeInMs());

                            // write date and time separated by ";"
                            if (timeStampReq.type == MasterTimeStamp.TYPE_LOCAL || timeStampReq.type == MasterTimeStamp.TYPE_SECONDS || timeStampReq.type == MasterTimeStamp.TYPE_SAIA) {
                                sb.append(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle));
                                sb.append(";");
                                sb.append(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle));
                                sb.append(";");
                            } else {
                                sb.append(Defines.formatDateTime(scratchDate, false, Defines.DATE_TYPE, Defines.defaultStyle));
                                sb.append(";");
                                sb.append(Defines.formatDateTime(scratchDate, false, Defines.TIME_TYPE, Defines.defaultStyle));
                                sb.append(";");
                            }
                        }

                        //write values columns
                        for (int i = 0; i < curves.size(); i++) {
                            c = (TrendCurve) curves.elementAt(i);
                            if (c == null)
                                continue;
                            sb.append(c.getCurveBufferLine(timeStampReq, recTimeStamp));
                        }
                        if (timeStampReq.getTimeInMs() < recTimeStamp.getTimeInMs()) {
                            timeStampReq.myTime = recTimeStamp.myTime;
                            timeStampReq.type = recTimeStamp.type;
                            count = 0;
                        } else {   // skip all timestamps before the real timestamp
                            count++;
                            if (count >= 2 || timeStampReq.getTimeInMs() == 0) { // 0 = zero timestamp ; count >= 2 is true if two times repeated timestamps accepted
                                timeStampReq.setMyTime(timeStampReq.getTimeInMs() + 1000);
                            }
                        }
                        sb.append("\r\n");
                        os.write((sb.toString()).getBytes());
                        sb.delete(0, sb.length());// clean string buffer
                    }
                }
            }

            if (this.active) {
                TrendCurve c = null;
                MonPoint b = null;
                for (int i = 0; i < availableCurves2.size(); i++) { // find last stored timestamp of available curves (only in active mode)
                    c = (TrendCurve) availableCurves2.elementAt(i);
                    if (c == null || c.points == null || c.points.size() <= 0)
                        continue;
                    b = (MonPoint) c.points.elementAt(c.points.size() - 1);
                    if (b == null || b.getTimestampMs() <= maxTimeStamp.getTimeInMs())
                        continue;
                    maxTimeStamp.setMyTime(b.getTimestampMs());
                    timeStampReq.type = b.timestamp.type;
                }

                while (timeStampReq.getTimeInMs() <= maxTimeStamp.getTimeInMs()) { // available curves
                    //write timestamp column
                    if (timeStampReq.getTimeInMs() == 0) { // first time stamp = 0
                        sb.append("#!");
                        if (Defines.defaultStateNone == Defines.stateOn)
                            sb.append("Loaded timestamp (ms)" + ";");
                        else
                            sb.append("Loaded timestamp (s)" + ";");

                    } else {
                        // time stamp value
                        if (Defines.defaultStateNone == Defines.stateOn)
                            sb.append(timeStampReq.getTimeInMs());
                        else
                            sb.append(timeStampReq.getTimeInMs() / 1000);
                        sb.append(";");
                    }

                    if (timeStampReq.getTimeInMs() == 0) { // first time stamp = 0
                        sb.append("display Date;");
                        sb.append("display time[ ");
                        if (timeStampReq.type == MasterTimeStamp.TYPE_LOCAL || timeStampReq.type == MasterTimeStamp.TYPE_SECONDS || timeStampReq.type == MasterTimeStamp.TYPE_SAIA)
                            sb.append(Defines.formatDateTime(null, true, Defines.DATETIME_TYPE, Defines.defaultStyle));
                        else
                            sb.append(Defines.formatDateTime(null, false, Defines.DATETIME_TYPE, Defines.defaultStyle));
                        sb.append(" ];");
                    } else {
                        scratchDate.setTime(timeStampReq.getTimeInMs());
                        // write date and time separated by ";"
                        if (timeStampReq.type == MasterTimeStamp.TYPE_LOCAL || timeStampReq.type == MasterTimeStamp.TYPE_SECONDS || timeStampReq.type == MasterTimeStamp.TYPE_SAIA) {
                            sb.append(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle));
                            sb.append(";");
                            sb.append(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle));
                            sb.append(";");
                        } else {
                            sb.append(Defines.formatDateTime(scratchDate, false, Defines.DATE_TYPE, Defines.defaultStyle));
                            sb.append(";");
                            sb.append(Defines.formatDateTime(scratchDate, false, Defines.TIME_TYPE, Defines.defaultStyle));
                            sb.append(";");
                        }
                    }

                    //write values columns
                    for (int i = 0; i < availableCurves2.size(); i++) {
                        c = (TrendCurve) availableCurves2.elementAt(i);
                        if (c == null)
                            continue;
                        sb.append(c.getCurveBufferLine(timeStampReq, recTimeStamp)); // recTimeStamp is the timestamp of the current point
                    }
                    if (timeStampReq.getTimeInMs() < recTimeStamp.getTimeInMs()) {
                        timeStampReq.myTime = recTimeStamp.myTime;
                        timeStampReq.type = recTimeStamp.type;
                        count = 0;
                    } else {   // skip all timestamps before the real timestamp
                        count++;
                        if (count >= 2 || timeStampReq.getTimeInMs() == 0) { // 0 = zero timestamp ; count >= 2 is true if two times repeated timestamps accepted
                            timeStampReq.setMyTime(timeStampReq.getTimeInMs() + 1000);
                        }
                    }
                    sb.append("\r\n");
                    os.write((sb.toString()).getBytes());
                    sb.delete(0, sb.length());// clean string buffer
                }
                // end available curves
            }
            if (this.dynamicMode){
                TrendCurve c = null;
                MonPoint b = null;
                for (int i = 0; i < availableCurves4.size(); i++) { // find last stored timestamp of dynamic mode curves
                    c = (TrendCurve) availableCurves4.elementAt(i);
                    if (c == null || c.points == null || c.points.size() <= 0)
                        continue;
                    b = (MonPoint) c.points.elementAt(c.points.size() - 1);
                    if (b == null || b.getTimestampMs() <= maxTimeStamp.getTimeInMs())
                        continue;
                    maxTimeStamp.setMyTime(b.getTimestampMs());
                    timeStampReq.type = b.timestamp.type;
                }

                while (timeStampReq.getTimeInMs() <= maxTimeStamp.getTimeInMs()) { // dynamic mode
                    //write timestamp column
                    if (timeStampReq.getTimeInMs() == 0) { // first time stamp = 0
                        sb.append("#!");
                        if (Defines.defaultStateNone == Defines.stateOn)
                            sb.append("Loaded timestamp (ms)" + ";");
                        else
                            sb.append("Loaded timestamp (s)" + ";");

                    } else {
                        // time stamp value
                        if (Defines.defaultStateNone == Defines.stateOn)
                            sb.append(timeStampReq.getTimeInMs());
                        else
                            sb.append(timeStampReq.getTimeInMs() / 1000);
                        sb.append(";");
                    }

                    if (timeStampReq.getTimeInMs() == 0) { // first time stamp = 0
                        sb.append("display Date;");
                        sb.append("display time[ ");
                        if (timeStampReq.type == MasterTimeStamp.TYPE_LOCAL || timeStampReq.type == MasterTimeStamp.TYPE_SECONDS || timeStampReq.type == MasterTimeStamp.TYPE_SAIA)
                            sb.append(Defines.formatDateTime(null, true, Defines.DATETIME_TYPE, Defines.defaultStyle));
                        else
                            sb.append(Defines.formatDateTime(null, false, Defines.DATETIME_TYPE, Defines.defaultStyle));
                        sb.append(" ];");
                    } else {
                        scratchDate.setTime(timeStampReq.getTimeInMs());
                        // write date and time separated by ";"
                        if (timeStampReq.type == MasterTimeStamp.TYPE_LOCAL || timeStampReq.type == MasterTimeStamp.TYPE_SECONDS || timeStampReq.type == MasterTimeStamp.TYPE_SAIA) {
                            sb.append(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle));
                            sb.append(";");
                            sb.append(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle));
                            sb.append(";");
                        } else {
                            sb.append(Defines.formatDateTime(scratchDate, false, Defines.DATE_TYPE, Defines.defaultStyle));
                            sb.append(";");
                            sb.append(Defines.formatDateTime(scratchDate, false, Defines.TIME_TYPE, Defines.defaultStyle));
                            sb.append(";");
                        }
                    }

                    //write values columns
                    for (int i = 0; i < availableCurves4.size(); i++) {
                        c = (TrendCurve) availableCurves4.elementAt(i);
                        if (c == null)
                            continue;
                        sb.append(c.getCurveBufferLine(timeStampReq, recTimeStamp)); // recTimeStamp is the timestamp of the current point
                    }
                    if (timeStampReq.getTimeInMs() < recTimeStamp.getTimeInMs()) {
                        timeStampReq.myTime = recTimeStamp.myTime;
                        timeStampReq.type = recTimeStamp.type;
                        count = 0;
                    } else {   // skip all timestamps before the real timestamp
                        count++;
                        if (count >= 2 || timeStampReq.getTimeInMs() == 0) { // 0 = zero timestamp ; count >= 2 is true if two times repeated timestamps accepted
                            timeStampReq.setMyTime(timeStampReq.getTimeInMs() + 1000);
                        }
                    }
                    sb.append("\r\n");
                    os.write((sb.toString()).getBytes());
                    sb.delete(0, sb.length());// clean string buffer
                }
            }
            if(this.disabled){// macro mode yes
                RemoteTrendCurve c = null;
                MonPoint b = null;
                for (int i = 0; i < availableCurves5.size(); i++) { // find last stored timestamp of macro mode curves
                    c = (RemoteTrendCurve) availableCurves5.elementAt(i);
                    if (c == null || c.points == null || c.points.size() <= 0)
                        continue;
                    b = (MonPoint) c.points.elementAt(c.points.size() - 1);
                    if (b == null || b.getTimestampMs() <= maxTimeStamp.getTimeInMs())
                        continue;
                    maxTimeStamp.setMyTime(b.getTimestampMs());
                    timeStampReq.type = b.timestamp.type;
                }

                while (timeStampReq.getTimeInMs() <= maxTimeStamp.getTimeInMs()) { // macro mode
                    //write timestamp column
                    if (timeStampReq.getTimeInMs() == 0) { // first time stamp = 0
                        sb.append("#!");
                        if (Defines.defaultStateNone == Defines.stateOn)
                            sb.append("Loaded timestamp (ms)" + ";");
                        else
                            sb.append("Loaded timestamp (s)" + ";");

                    } else {
                        // time stamp value
                        if (Defines.defaultStateNone == Defines.stateOn)
                            sb.append(timeStampReq.getTimeInMs());
                        else
                            sb.append(timeStampReq.getTimeInMs() / 1000);
                        sb.append(";");
                    }

                    if (timeStampReq.getTimeInMs() == 0) { // first time stamp = 0
                        sb.append("display Date;");
                        sb.append("display time[ ");
                        if (timeStampReq.type == MasterTimeStamp.TYPE_LOCAL || timeStampReq.type == MasterTimeStamp.TYPE_SECONDS || timeStampReq.type == MasterTimeStamp.TYPE_SAIA)
                            sb.append(Defines.formatDateTime(null, true, Defines.DATETIME_TYPE, Defines.defaultStyle));
                        else
                            sb.append(Defines.formatDateTime(null, false, Defines.DATETIME_TYPE, Defines.defaultStyle));
                        sb.append(" ];");
                    } else {
                        scratchDate.setTime(timeStampReq.getTimeInMs());
                        // write date and time separated by ";"
                        if (timeStampReq.type == MasterTimeStamp.TYPE_LOCAL || timeStampReq.type == MasterTimeStamp.TYPE_SECONDS || timeStampReq.type == MasterTimeStamp.TYPE_SAIA) {
                            sb.append(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle));
                            sb.append(";");
                            sb.append(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle));
                            sb.append(";");
                        } else {
                            sb.append(Defines.formatDateTime(scratchDate, false, Defines.DATE_TYPE, Defines.defaultStyle));
                            sb.append(";");
                            sb.append(Defines.formatDateTime(scratchDate, false, Defines.TIME_TYPE, Defines.defaultStyle));
                            sb.append(";");
                        }
                    }

                    //write values columns
                    for (int i = 0; i < availableCurves5.size(); i++) {
                        c = (RemoteTrendCurve) availableCurves5.elementAt(i);
                        if (c == null)
                            continue;
                        sb.append(c.getCurveBufferLine(timeStampReq, recTimeStamp)); // recTimeStamp is the timestamp of the current point
                    }
                    if (timeStampReq.getTimeInMs() < recTimeStamp.getTimeInMs()) {
                        timeStampReq.myTime = recTimeStamp.myTime;
                        timeStampReq.type = recTimeStamp.type;
                        count = 0;
                    } else {   // skip all timestamps before the real timestamp
                        count++;
                        if (count >= 2 || timeStampReq.getTimeInMs() == 0) { // 0 = zero timestamp ; count >= 2 is true if two times repeated timestamps accepted
                            timeStampReq.setMyTime(timeStampReq.getTimeInMs() + 1000);
                        }
                    }
                    sb.append("\r\n");
                    os.write((sb.toString()).getBytes());
                    sb.delete(0, sb.length());// clean string buffer
                }
            }

            os.write((sb.toString()).getBytes());

            os.flush();
            os.close();

            try {
                Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } catch (Exception ex3) {
                System.out.println("Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile when trying to set cursor");
            }
            if (saveFileDialog != null) {
                saveFileDialog.setDirectory(null);
                saveFileDialog.setFile(null);
            }
            return true;
        } catch (Exception ex) {
            System.out.println("! TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile() failed, " + ex.toString());
            try {
                Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } catch (Exception ex2) {
                System.out.println("Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile when trying to set cursor");
            }
            try {
                Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } catch (Exception ex3) {
                System.out.println("Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile when trying to set cursor " + ex3.getMessage());
            }
            return success;
        }
    }

    //----------------------------------------------------------------------------------------------------------------------
    public long getMacroTrendsTimeStampForX(int x, IGraphicP g) {
        long timeStamp = 0;
        double timeD = 0;
        double timePixel = 0;

        if (g == null)
            return 0;

        try {
            timePixel = Math.round((x - g.paintX - g.plotX) / g.xScale);
            timeStamp = (long) (g.userXMinValue + timePixel);
        } catch (Exception ex1) {
            System.out.println("! TrendingMacroExtImplDefault.getMacroTrendsTimeStampForX() failed, " + ex1.toString());
        }
        return timeStamp;
    }

    /**
     Updates ONTrend related containers
     */
    @Override
    public void updateOnTrendContainers() {
        try {
            if (context != null && context.value.length() > 0 && context.value.startsWith(TrendNames.onTrendPrefix)) {
                hasMaxStoredTime=true;
                containerS = context;
                lastStatus = containerS.value;
                // every container name reuses the suffix that follows the source prefix
                suffix = lastStatus.substring(TrendNames.onTrendPrefix.length());
                onTrendValue4 = TrendNames.onTrendValue4Prefix + suffix;
                label = TrendNames.labelPrefix + suffix;
                description = TrendNames.descriptionPrefix + suffix;
                lastSource = TrendNames.lastSourcePrefix + suffix;
                lastTarget = TrendNames.lastTargetPrefix + suffix;
                lastUnit = TrendNames.lastUnitPrefix + suffix;
                onTrendValue12 = TrendNames.onTrendValue12Prefix + suffix;
                onTrendValue8 = TrendNames.onTrendValue8Prefix + suffix;
                onTrendValue9 = TrendNames.onTrendValue9Prefix + suffix;
                onTrendValue10 = TrendNames.onTrendValue10Prefix + suffix;
                onTrendValue11 = TrendNames.onTrendValue11Prefix + suffix;
                onTrendValue13 = TrendNames.onTrendValue13Prefix + suffix;
                onTrendValue14 = TrendNames.onTrendValue14Prefix + suffix;
                onTrendValue15 = TrendNames.onTrendValue15Prefix + suffix;
                defaultText = TrendNames.defaultTextPrefix + suffix;
                onTrendValue17=TrendNames.onTrendValue17Prefix+suffix;
                onTrendValue18=TrendNames.onTrendValue18Prefix+suffix;
                onTrendValue19=TrendNames.onTrendValue19Prefix+suffix;
                onTrendValue20=TrendNames.onTrendValue20Prefix+suffix;
                onTrendValue22=TrendNames.onTrendValue22Prefix+suffix;
                onTrendValue23=TrendNames.onTrendValue23Prefix+suffix;
                onTrendValue24=TrendNames.onTrendValue24Prefix+suffix;
                onTrendValue21=TrendNames.onTrendValue21Prefix+suffix;
                onTrendValue25=TrendNames.onTrendValue25Prefix+suffix;
                onTrendValue26=TrendNames.onTrendValue26Prefix+suffix;
                onTrendValue27=TrendNames.onTrendValue27Prefix+suffix;
                onTrendValue28=TrendNames.onTrendValue28Prefix+suffix;
                onTrendValue29=TrendNames.onTrendValue29Prefix+suffix;


                containerV = new InfoSourceNDestination();
                containerV.valueType = InfoSourceNDestination.containerType;
                containerV.value = label;

                containerU = new InfoSourceNDestination();
                containerU.valueType = InfoSourceNDestination.containerType;
                containerU.value = onTrendValue4;

                baseTrendInfo = new InfoSourceNDestination();
                baseTrendInfo.valueType = InfoSourceNDestination.containerType;
                baseTrendInfo.value = description;

                followFlag = new InfoSourceNDestination();
                followFlag.valueType = InfoSourceNDestination.containerType;
                followFlag.value = onTrendValue14;

                baseTrendSource = new InfoSourceNDestination();
                baseTrendSource.valueType = InfoSourceNDestination.containerType;
                baseTrendSource.value = lastSource;

                minValueA = new InfoSourceNDestination();
                minValueA.valueType = InfoSourceNDestination.containerType;
                minValueA.value = lastTarget;

                endValueMon = new InfoSourceNDestination();
                endValueMon.valueType = InfoSourceNDestination.containerType;
                endValueMon.value = lastUnit;

                minDate = new InfoSourceNDestination();
                minDate.valueType = InfoSourceNDestination.containerType;
                minDate.value = onTrendValue8;

                endDateMon = new InfoSourceNDestination();
                endDateMon.valueType = InfoSourceNDestination.containerType;
                endDateMon.value = onTrendValue9;

                minTime = new InfoSourceNDestination();
                minTime.valueType = InfoSourceNDestination.containerType;
                minTime.value = onTrendValue10;

                endTimeMon = new InfoSourceNDestination();
                endTimeMon.valueType = InfoSourceNDestination.containerType;
                endTimeMon.value = onTrendValue11;

                containerAg = new InfoSourceNDestination();
                containerAg.valueType = InfoSourceNDestination.containerType;
                containerAg.value = onTrendValue12;

                displayTimeMon = new InfoSourceNDestination();
                displayTimeMon.valueType = InfoSourceNDestination.containerType;
                displayTimeMon.value = onTrendValue13;
                containerAi = new InfoSourceNDestination();
                containerAi.valueType = InfoSourceNDestination.containerType;
                containerAi.value = onTrendValue15;



                containerAj = new InfoSourceNDestination();
                containerAj.valueType = InfoSourceNDestination.containerType;
                containerAj.value = defaultText;

              containerAk.valueType=InfoSourceNDestination.containerType;
              containerAk.value=onTrendValue17;

              containerAl.valueType=InfoSourceNDestination.containerType;
              containerAl.value=onTrendValue24;

              containerAm.valueType=InfoSourceNDestination.containerType;
              containerAm.value=onTrendValue25;

              containerAn.valueType=InfoSourceNDestination.containerType;
              containerAn.value=onTrendValue26;

              containerAo.valueType=InfoSourceNDestination.containerType;
              containerAo.value=onTrendValue27;
              containerAp.valueType=InfoSourceNDestination.containerType;
              containerAp.value=onTrendValue28;
              containerAq.valueType=InfoSourceNDestination.containerType;
              containerAq.value=onTrendValue29;
              monScrollValue.valueType=InfoSourceNDestination.containerType;
              monScrollValue.value=TrendNames.monScrollValuePrefix+suffix;
              zoomRequestMon.valueType=InfoSourceNDestination.containerType;
              zoomRequestMon.value=TrendNames.zoomRequestMonPrefix+suffix;
              monLineColUpdateFlag.valueType=InfoSourceNDestination.containerType;
              monLineColUpdateFlag.value=TrendNames.monLineColUpdateFlagPrefix+suffix;
              monControl.valueType=InfoSourceNDestination.containerType;
              monControl.value=TrendNames.monControlPrefix+suffix;
              historyInfoTarget.valueType=InfoSourceNDestination.containerType;
              historyInfoTarget.value=TrendNames.historyInfoTargetPrefix+suffix;
              historyInfoSource.valueType=InfoSourceNDestination.containerType;
              historyInfoSource.value=TrendNames.historyInfoSourcePrefix+suffix;
              maxStoredPrimaryFlagSource.valueType=InfoSourceNDestination.containerType;
              maxStoredPrimaryFlagSource.value=TrendNames.maxStoredPrimaryFlagSourcePrefix+suffix;
              maxStoredSecondaryFlagSource.valueType=InfoSourceNDestination.containerType;
              maxStoredSecondaryFlagSource.value=TrendNames.maxStoredSecondaryFlagSourcePrefix+suffix;
            }
        } catch (Exception e) {
            System.out.println("! exception in TrendingMacroExtImplDefault.updateMacroONTrendPredefinedcontainersNames() " + e.toString());
        }

    }

    /**
     Updates OFSTTrend related containers
     */
    @Override
    public void updateOfstTrendContainers() {
        try {
            if (context != null && context.value.length() > 0 && context.value.startsWith(TrendNames.ofstTrendPrefix)) {
                dynamicMode=true;
                containerCB = context;
                ofstTrendSourceName = containerCB.value;
                suffix = ofstTrendSourceName.substring(TrendNames.ofstTrendPrefix.length());
                ofstTrendValue4 = TrendNames.ofstTrendValue4Prefix + suffix;
                ofstTrendValue1 = TrendNames.ofstTrendValue1Prefix + suffix;
                ofstTrendValue2 = TrendNames.ofstTrendValue2Prefix + suffix;
                ofstTrendValue5 = TrendNames.ofstTrendValue5Prefix + suffix;
                ofstTrendValue6 = TrendNames.ofstTrendValue6Prefix + suffix;
                ofstTrendValue11 = TrendNames.ofstTrendValue11Prefix + suffix;
                ofstTrendValue7 = TrendNames.ofstTrendValue7Prefix + suffix;
                ofstTrendValue8 = TrendNames.ofstTrendValue8Prefix + suffix;
                ofstTrendValue9 = TrendNames.ofstTrendValue9Prefix + suffix;
                ofstTrendValue10 = TrendNames.ofstTrendValue10Prefix + suffix;
                ofstTrendValue12 = TrendNames.ofstTrendValue12Prefix + suffix;
                ofstTrendValue13 = TrendNames.ofstTrendValue13Prefix + suffix;
                ofstTrendValue14 = TrendNames.ofstTrendValue14Prefix + suffix;
                ofstTrendValue15 = TrendNames.ofstTrendValue15Prefix + suffix;
                ofstTrendValue16 = TrendNames.ofstTrendValue16Prefix + suffix;
                ofstTrendValue17 = TrendNames.ofstTrendValue17Prefix + suffix;
                ofstTrendValue18 = TrendNames.ofstTrendValue18Prefix + suffix;
                ofstTrendValue20 = TrendNames.ofstTrendValue20Prefix + suffix;
                ofstTrendValue21 = TrendNames.ofstTrendValue21Prefix + suffix;
                ofstTrendValue22 = TrendNames.ofstTrendValue22Prefix + suffix;
                ofstTrendValue19 = TrendNames.ofstTrendValue19Prefix + suffix;
                ofstTrendValue23 = TrendNames.ofstTrendValue23Prefix + suffix;
                ofstTrendValue24 = TrendNames.ofstTrendValue24Prefix + suffix;
                ofstTrendValue25 = TrendNames.ofstTrendValue25Prefix + suffix;
                ofstTrendValue26 = TrendNames.ofstTrendValue26Prefix + suffix;
                ofstTrendValue27 = TrendNames.ofstTrendValue27Prefix + suffix;
                ofstTrendValue28 = TrendNames.ofstTrendValue28Prefix + suffix;
                ofstTrendValue29 = TrendNames.ofstTrendValue29Prefix + suffix;
                ofstTrendValue30 = TrendNames.ofstTrendValue30Prefix + suffix;

                availableList.valueType = InfoSourceNDestination.containerType;
                availableList.value = ofstTrendValue1;

                containerCD.valueType = InfoSourceNDestination.containerType;
                containerCD.value = ofstTrendValue4;

                containerCG.valueType = InfoSourceNDestination.containerType;
                containerCG.value = ofstTrendValue2;

                containerCH.valueType = InfoSourceNDestination.containerType;
                containerCH.value = ofstTrendValue12;

                dynMinValue.valueType = InfoSourceNDestination.containerType;
                dynMinValue.value = ofstTrendValue5;

                dynMaxValue.valueType = InfoSourceNDestination.containerType;
                dynMaxValue.value = ofstTrendValue6;

                dynMinDate.valueType = InfoSourceNDestination.containerType;
                dynMinDate.value = ofstTrendValue7;

                dynMaxDate.valueType = InfoSourceNDestination.containerType;
                dynMaxDate.value = ofstTrendValue8;

                dynMinTime.valueType = InfoSourceNDestination.containerType;
                dynMinTime.value = ofstTrendValue9;

                dynMaxTime.valueType = InfoSourceNDestination.containerType;
                dynMaxTime.value = ofstTrendValue10;

                containerCO.valueType = InfoSourceNDestination.containerType;
                containerCO.value = ofstTrendValue11;

                containerCP.valueType = InfoSourceNDestination.containerType;
                containerCP.value = ofstTrendValue13;

                autoAdjustFlagTrend.valueType = InfoSourceNDestination.containerType;
                autoAdjustFlagTrend.value = ofstTrendValue14;

                containerCR.valueType = InfoSourceNDestination.containerType;
                containerCR.value = ofstTrendValue15;

                containerCS.valueType = InfoSourceNDestination.containerType;
                containerCS.value = ofstTrendValue22;

                mofstControl.valueType = InfoSourceNDestination.containerType;
                mofstControl.value = ofstTrendValue23;

                containerCU.valueType = InfoSourceNDestination.containerType;
                containerCU.value = ofstTrendValue24;

                containerCV.valueType = InfoSourceNDestination.containerType;
                containerCV.value = ofstTrendValue25;

                containerCW.valueType = InfoSourceNDestination.containerType;
                containerCW.value = ofstTrendValue26;

                containerCX.valueType = InfoSourceNDestination.containerType;
                containerCX.value = ofstTrendValue27;

                containerCY.valueType = InfoSourceNDestination.containerType;
                containerCY.value = ofstTrendValue28;

                containerCZ.valueType = InfoSourceNDestination.containerType;
                containerCZ.value = ofstTrendValue29;

                containerDa.valueType = InfoSourceNDestination.containerType;
                containerDa.value = ofstTrendValue30;
            }
        } catch (Exception e) {
            System.out.println("! exception in TrendingMacroExtImplDefault.updateMacroOFSTTrendPredefinedcontainersNames() " + e.toString());
        }

    }

    /**
     Updates ROFSTTrend related containers
     */
    @Override
    public void updateRofstTrendContainers() {
        try {

            if (context!=null&&context.value.length()>0&&context.value.startsWith(TrendNames.rofstTrendPrefix)) {
                disabled=true;
                rofstTrendSourceName=context.value;
                suffix=rofstTrendSourceName.substring(TrendNames.rofstTrendPrefix.length());
                rofstTrendValue1=TrendNames.rofstTrendValue1Prefix+suffix;
                rofstTrendValue2=TrendNames.rofstTrendValue2Prefix+suffix;
                rofstTrendValue3=TrendNames.rofstTrendValue3Prefix+suffix;
                rofstTrendValue4=TrendNames.rofstTrendValue4Prefix+suffix;
                rofstTrendValue5=TrendNames.rofstTrendValue5Prefix+suffix;
                rofstTrendValue6=TrendNames.rofstTrendValue6Prefix+suffix;
                rofstTrendValue7=TrendNames.rofstTrendValue7Prefix+suffix;
                rofstTrendValue8=TrendNames.rofstTrendValue8Prefix+suffix;
                rofstTrendValue9=TrendNames.rofstTrendValue9Prefix+suffix;
                rofstTrendValue10=TrendNames.rofstTrendValue10Prefix+suffix;
                rofstTrendValue11=TrendNames.rofstTrendValue11Prefix+suffix;
                rofstTrendValue12=TrendNames.rofstTrendValue12Prefix+suffix;
                rofstTrendValue13=TrendNames.rofstTrendValue13Prefix+suffix;
                rofstTrendValue14=TrendNames.rofstTrendValue14Prefix+suffix;
                rofstTrendValue15=TrendNames.rofstTrendValue15Prefix+suffix;
                rofstTrendValue16=TrendNames.rofstTrendValue16Prefix+suffix;
                rofstTrendValue17=TrendNames.rofstTrendValue17Prefix+suffix;
                rofstTrendValue18=TrendNames.rofstTrendValue18Prefix+suffix;
                rofstTrendValue19=TrendNames.rofstTrendValue19Prefix+suffix;
                rofstTrendValue20=TrendNames.rofstTrendValue20Prefix+suffix;
                rofstTrendValue21=TrendNames.rofstTrendValue21Prefix+suffix;
                rofstTrendValue22=TrendNames.rofstTrendValue22Prefix+suffix;
                rofstTrendValue23=TrendNames.rofstTrendValue23Prefix+suffix;
                rofstTrendValue24=TrendNames.rofstTrendValue24Prefix+suffix;
                rofstTrendValue25=TrendNames.rofstTrendValue25Prefix+suffix;
                rofstTrendValue26=TrendNames.rofstTrendValue26Prefix+suffix;
                rofstTrendValue27=TrendNames.rofstTrendValue27Prefix+suffix;

                containerDL.valueType=InfoSourceNDestination.containerType;
                containerDL.value=rofstTrendSourceName;

                containerDM.valueType=InfoSourceNDestination.containerType;
                containerDM.value=rofstTrendValue1;

                containerDN.valueType=InfoSourceNDestination.containerType;
                containerDN.value=rofstTrendValue2;

                containerDO.valueType=InfoSourceNDestination.containerType;
                containerDO.value=rofstTrendValue3;

                containerDP.valueType=InfoSourceNDestination.containerType;
                containerDP.value=rofstTrendValue4;

                containerDQ.valueType=InfoSourceNDestination.containerType;
                containerDQ.value=rofstTrendValue5;

                containerDR.valueType=InfoSourceNDestination.containerType;
                containerDR.value=rofstTrendValue6;

                containerDS.valueType=InfoSourceNDestination.containerType;
                containerDS.value=rofstTrendValue7;


                containerDX.valueType=InfoSourceNDestination.containerType;
                containerDX.value=rofstTrendValue8;

                containerDY.valueType=InfoSourceNDestination.containerType;
                containerDY.value=rofstTrendValue9;

                containerDZ.valueType=InfoSourceNDestination.containerType;
                containerDZ.value=rofstTrendValue10;

                containerEa.valueType=InfoSourceNDestination.containerType;
                containerEa.value=rofstTrendValue11;

                containerEb.valueType=InfoSourceNDestination.containerType;
                containerEb.value=rofstTrendValue12;

                containerEc.valueType=InfoSourceNDestination.containerType;
                containerEc.value=rofstTrendValue13;

                containerEd.valueType=InfoSourceNDestination.containerType;
                containerEd.value=rofstTrendValue14;

                containerEe.valueType=InfoSourceNDestination.containerType;
                containerEe.value=rofstTrendValue15;

                disabledMinValue.valueType=InfoSourceNDestination.containerType;
                disabledMinValue.value=rofstTrendValue16;

                disabledMaxValue.valueType=InfoSourceNDestination.containerType;
                disabledMaxValue.value=rofstTrendValue17;

                containerEh.valueType=InfoSourceNDestination.containerType;
                containerEh.value=rofstTrendValue18;

                containerEi.valueType=InfoSourceNDestination.containerType;
                containerEi.value=rofstTrendValue19;

                containerEj.valueType=InfoSourceNDestination.containerType;
                containerEj.value=rofstTrendValue20;

                containerEk.valueType=InfoSourceNDestination.containerType;
                containerEk.value=rofstTrendValue21;

                containerEl.valueType=InfoSourceNDestination.containerType;
                containerEl.value=rofstTrendValue22;

                containerDT.valueType=InfoSourceNDestination.containerType;
                containerDT.value=rofstTrendValue23;

                containerDU.valueType=InfoSourceNDestination.containerType;
                containerDU.value=rofstTrendValue24;

                containerDV.valueType=InfoSourceNDestination.containerType;
                containerDV.value=rofstTrendValue25;

                containerDW.valueType=InfoSourceNDestination.containerType;
                containerDW.value=rofstTrendValue26;

                containerEm.valueType=InfoSourceNDestination.containerType;
                containerEm.value=rofstTrendValue27;
                disabledDisplayTime.valueType=InfoSourceNDestination.containerType;
                disabledDisplayTime.value=TrendNames.rofstDisplayTimePrefix+suffix;
                rofstControl.valueType=InfoSourceNDestination.containerType;
                rofstControl.value=TrendNames.rofstControlPrefix+suffix;

            }
        }    catch (Exception e) {
            System.out.println("! exception in TrendingMacroExtImplDefault.updateMacroROFSTTrendPredefinedcontainersNames() " + e.toString());
        }
    }

    /**
     Updates OFTTrend related containers
     */
    @Override
    public void updateOftTrendContainers() {
        try {
            if (context != null && context.value.length() > 0 && context.value.startsWith(TrendNames.oftTrendPrefix)) {
                active=true;
                activeCurvesValue = context;
                oftTrendSourceName = activeCurvesValue.value;
                suffix = oftTrendSourceName.substring(TrendNames.oftTrendPrefix.length());
                oftTrendValue4 = TrendNames.oftTrendValue4Prefix + suffix;
                oftTrendValue1 = TrendNames.oftTrendValue1Prefix + suffix;
                oftTrendValue2 = TrendNames.oftTrendValue2Prefix + suffix;
                oftTrendValue5 = TrendNames.oftTrendValue5Prefix + suffix;
                oftTrendValue6 = TrendNames.oftTrendValue6Prefix + suffix;
                oftTrendValue11 = TrendNames.oftTrendValue11Prefix + suffix;
                oftTrendValue7 = TrendNames.oftTrendValue7Prefix + suffix;
                oftTrendValue8 = TrendNames.oftTrendValue8Prefix + suffix;
                oftTrendValue9 = TrendNames.oftTrendValue9Prefix + suffix;
                oftTrendValue10 = TrendNames.oftTrendValue10Prefix + suffix;
                oftTrendValue12 = TrendNames.oftTrendValue12Prefix + suffix;
                oftTrendValue13 = TrendNames.oftTrendValue13Prefix + suffix;
                oftTrendValue14 = TrendNames.oftTrendValue14Prefix + suffix;
                oftTrendValue15 = TrendNames.oftTrendValue15Prefix + suffix;
                oftTrendValue16 = TrendNames.oftTrendValue16Prefix + suffix;
                oftTrendValue17 = TrendNames.oftTrendValue17Prefix + suffix;
                oftTrendValue18 = TrendNames.oftTrendValue18Prefix + suffix;
                oftTrendValue19 = TrendNames.oftTrendValue19Prefix + suffix;
                oftTrendValue21=TrendNames.oftTrendValue21Prefix+suffix;
                oftTrendValue22=TrendNames.oftTrendValue22Prefix+suffix;
                oftTrendValue23=TrendNames.oftTrendValue23Prefix+suffix;
                oftTrendValue20=TrendNames.oftTrendValue20Prefix+suffix;
                oftTrendValue24=TrendNames.oftTrendValue24Prefix+suffix;
                oftTrendValue25=TrendNames.oftTrendValue25Prefix+suffix;
                oftTrendValue26=TrendNames.oftTrendValue26Prefix+suffix;
                oftTrendValue27=TrendNames.oftTrendValue27Prefix+suffix;
                oftTrendValue28=TrendNames.oftTrendValue28Prefix+suffix;
                oftTrendValue29=TrendNames.oftTrendValue29Prefix+suffix;
                oftTrendValue30=TrendNames.oftTrendValue30Prefix+suffix;
                textAV=TrendNames.textAVPrefix+suffix;
                textAW=TrendNames.textAWPrefix+suffix;
                textAX=TrendNames.textAXPrefix+suffix;
                textAY=TrendNames.textAYPrefix+suffix;
                textAZ=TrendNames.textAZPrefix+suffix;
                textBa=TrendNames.textBaPrefix+suffix;
                bufferedText=TrendNames.bufferedTextPrefix+suffix;
                textBc=TrendNames.textBcPrefix+suffix;
                textBd=TrendNames.textBdPrefix+suffix;
                textBe=TrendNames.textBePrefix+suffix;


                availableCurves3.valueType = InfoSourceNDestination.containerType;
                availableCurves3.value = oftTrendValue1;

                containerBj.valueType = InfoSourceNDestination.containerType;
                containerBj.value = oftTrendValue4;

                containerBm.valueType = InfoSourceNDestination.containerType;
                containerBm.value = oftTrendValue2;


                containerBn.valueType = InfoSourceNDestination.containerType;
                containerBn.value = oftTrendValue13;



                activeMinValue.valueType = InfoSourceNDestination.containerType;
                activeMinValue.value = oftTrendValue5;

                activeMaxValue.valueType = InfoSourceNDestination.containerType;
                activeMaxValue.value = oftTrendValue6;

                activeMinDate.valueType = InfoSourceNDestination.containerType;
                activeMinDate.value = oftTrendValue7;

                activeMaxDate.valueType = InfoSourceNDestination.containerType;
                activeMaxDate.value = oftTrendValue8;

                activeMinTime.valueType = InfoSourceNDestination.containerType;
                activeMinTime.value = oftTrendValue9;

                activeMaxTime.valueType = InfoSourceNDestination.containerType;
                activeMaxTime.value = oftTrendValue10;

                containerBu.valueType = InfoSourceNDestination.containerType;
                containerBu.value = oftTrendValue11;

                containerBv = new InfoSourceNDestination();
                containerBv.valueType = InfoSourceNDestination.containerType;
                containerBv.value = oftTrendValue12;

                containerBw.valueType = InfoSourceNDestination.containerType;
                containerBw.value = oftTrendValue14;

                autoAdjustFlagX.valueType = InfoSourceNDestination.containerType;
                autoAdjustFlagX.value = oftTrendValue15;

                containerBy.valueType = InfoSourceNDestination.containerType;
                containerBy.value = oftTrendValue16;

                containerBz.valueType = InfoSourceNDestination.containerType;
                containerBz.value = oftTrendValue23;

                containerBA.valueType = InfoSourceNDestination.containerType;
                containerBA.value = oftTrendValue24;

                containerBB.valueType = InfoSourceNDestination.containerType;
                containerBB.value = oftTrendValue25;



                moftControl.valueType = InfoSourceNDestination.containerType;
                moftControl.value = oftTrendValue26;

                containerBD.valueType = InfoSourceNDestination.containerType;
                containerBD.value = oftTrendValue27;

                containerBE.valueType = InfoSourceNDestination.containerType;
                containerBE.value = oftTrendValue28;

                containerBF.valueType = InfoSourceNDestination.containerType;
                containerBF.value = oftTrendValue29;

                containerBG.valueType = InfoSourceNDestination.containerType;
                containerBG.value = oftTrendValue30;

                containerBH.valueType = InfoSourceNDestination.containerType;
                containerBH.value = textAV;

                containerBI.valueType = InfoSourceNDestination.containerType;
                containerBI.value = textAW;

                containerBJ.valueType = InfoSourceNDestination.containerType;
                containerBJ.value = textAX;

                containerBK.valueType = InfoSourceNDestination.containerType;
                containerBK.value = textAY;

                containerBL.valueType = InfoSourceNDestination.containerType;
                containerBL.value = textAZ;

                containerBM.valueType = InfoSourceNDestination.containerType;
                containerBM.value = textBa;

                containerBN.valueType = InfoSourceNDestination.containerType;
                containerBN.value = bufferedText;

                containerBO.valueType = InfoSourceNDestination.containerType;
                containerBO.value = textBc;

                containerBP.valueType = InfoSourceNDestination.containerType;
                containerBP.value = textBd;

                containerBQ.valueType = InfoSourceNDestination.containerType;
                containerBQ.value = textBe;
                loadTypeB.valueType = InfoSourceNDestination.containerType;
                loadTypeB.value = TrendNames.oftLoadTypePrefix + suffix;
                startTimestampB.valueType = InfoSourceNDestination.containerType;
                startTimestampB.value = TrendNames.oftStartTimestampPrefix + suffix;
                endTimestampB.valueType = InfoSourceNDestination.containerType;
                endTimestampB.value = TrendNames.oftEndTimestampPrefix + suffix;
                startLoadDatasB.valueType = InfoSourceNDestination.containerType;
                startLoadDatasB.value = TrendNames.oftLoadDatasPrefix + suffix;
                secondaryActionB.valueType = InfoSourceNDestination.containerType;
                secondaryActionB.value = TrendNames.oftSecondaryActionPrefix + suffix;
            }
        } catch (Exception e) {
            System.out.println("! exception in TrendingMacroExtImplDefault.updateMacroOFTTrendPredefinedcontainersNames() " + e.toString());
        }
    }

	//m-----------------------------------------------------------------
	@Override
	public void updateUserClicInfo(int arg1, int arg2, IGraphicP painter) {
		if(painter == null) return;
		try {
			//Each table line has the format "#sfc;<r,g,b>#\t<time>\t<value>"
			String result = "";
			String sUTCTime = "";
			String sValue = "0,0,0";
			String sTimeLocal = "*";
			String sValueLocal = "*";
			String sColor = "*";
			String sCritVal = "*";
			TrendCurve lCurve = null;
			Vector v = null;
			
			if(clicTrackingEnabled == false) return;
			if(hasMaxStoredTime || active || dynamicMode || disabled){
				
				clicTime = getMacroTrendsTimeStampForX(arg1, painter);

				if(disabled){
				}

				if(hasMaxStoredTime){
					if(historyInfoSource!= null) result = historyInfoSource.getSourceValue2();

					sValue = "0,0,0";
					sTimeLocal = "*";
					sValueLocal = "*";
					sCritVal = "*";
					//header line: cursor colour, clicked time and marker
					sColor = ""+cursorColor.getRed()+","+cursorColor.getGreen()+","+cursorColor.getBlue();
					sUTCTime = "#sfc;"+sColor+"#"+"\\t";
					if(clicTime >= 0){
						scratchDate.setTime(clicTime);
						sTimeLocal = Defines.formatDateTime(scratchDate, false, Defines.DATETIME_TYPE, Defines.defaultStyle);
						sCritVal = "USER !";
					}
					sUTCTime += sTimeLocal + "\\t" + sCritVal;
					
					if(sUTCTime.length() > 0) result += sUTCTime;
					if(sUTCTime.length() > 0) result += "\\n";
					
					for(int i=0; i<trendCurves.size(); i++) {
						sUTCTime = "";
						sValue = "*";
						sTimeLocal = "*";
						sValueLocal = "*";
						lCurve = (TrendCurve) trendCurves.elementAt(i);
						if(lCurve !=null){
							sColor = ""+lCurve.color.getRed()+","+lCurve.color.getGreen()+","+lCurve.color.getBlue();
							sUTCTime = "#sfc;"+sColor+"#"+"\\t";
							//the shared curve list is created on first use
							v = (Vector)Defines.cgiProperties.get(context.value);
							if(v== null){
								v = new Vector();
								Defines.cgiProperties.put(context.value, v);
							}
							v = (Vector)Defines.cgiProperties.get(context.value);
							if(v != null){
								for(int j=0;j<v.size();j++){
									TrendCurve tc = (TrendCurve) v.elementAt(j);
									if(tc != null && tc.getDataSource() != null && lCurve.getDataSource() != null && tc.getDataSource().value.equals(lCurve.getDataSource().value)) {
										MonPoint p = tc.points.getPointAt(clicTime);
										if(p != null){
											scratchDate.setTime(p.getTimestampMs());
											sTimeLocal = Defines.formatDateTime(scratchDate, false, Defines.DATETIME_TYPE, Defines.defaultStyle);
											sCritVal = "";

											if ((p.timestamp.type == MasterTimeStamp.TYPE_SAIA) && p.hasBitState())
												sCritVal += "S=";
										
											//Translate value-string to the local decimal symbol
											sValueLocal = ""+p.value;
											if (Defines.decSymbol.equals(Defines.decimalCommaText)) 
												sValueLocal = sValueLocal.replace(Defines.decimalPointChar,Defines.decimalCommaChar);
											else
												sValueLocal = sValueLocal.replace(Defines.decimalCommaChar,Defines.decimalPointChar);

											sValue = sCritVal +	sValueLocal;
										}
									}
								}
							}
							result += (sUTCTime + sTimeLocal + "\\t" + sValue);
							if(i < (trendCurves.size()-1)) result += "\\n"; //avoid last newline
						}
					}
					historyInfoTarget.setSourceValue2(result, "", "", "", "");
				}

				if(this.active){
					if(analysisInfoSource!= null) result = analysisInfoSource.getSourceValue2();

					sValue = "0,0,0";
					sTimeLocal = "*";
					sValueLocal = "*";
					sCritVal = "*";
					//header line: cursor colour, clicked time and marker
					sColor = ""+cursorColor.getRed()+","+cursorColor.getGreen()+","+cursorColor.getBlue();
					sUTCTime = "#sfc;"+sColor+"#"+"\\t";
					if(clicTime >= 0){
						scratchDate.setTime(clicTime);
						sTimeLocal = Defines.formatDateTime(scratchDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
						sCritVal = "USER !";
					}
					sUTCTime += sTimeLocal + "\\t" + sCritVal;
					
					if(sUTCTime.length() > 0) result += sUTCTime;
					if(sUTCTime.length() > 0) result += "\\n";
					
					for(int i=0; i<availableCurves.size(); i++) {
						sUTCTime = "";
						sValue = "*";
						sTimeLocal = "*";
						sValueLocal = "*";
						lCurve = (TrendCurve) availableCurves.elementAt(i);
						if(lCurve !=null){
							sColor = ""+lCurve.color.getRed()+","+lCurve.color.getGreen()+","+lCurve.color.getBlue();
							sUTCTime = "#sfc;"+sColor+"#"+"\\t";
							v = availableCurves2;
							for(int j=0;j<v.size();j++){
								TrendCurve tc = (TrendCurve) v.elementAt(j);
								if(tc != null && tc.getDataSource() != null && lCurve.getDataSource() != null && tc.getDataSource().value.equals(lCurve.getDataSource().value)) {
									MonPoint p = tc.points.getPointAt(clicTime);
									if(p != null){
										scratchDate.setTime(p.getTimestampMs());
										sTimeLocal = Defines.formatDateTime(scratchDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
										sCritVal = "";
										
										if ((p.timestamp.type == MasterTimeStamp.TYPE_SAIA) && p.hasBitState())
											sCritVal += "S=";
									
										//Translate value-string to the local decimal symbol
										sValueLocal = ""+p.value;
										if (Defines.decSymbol.equals(Defines.decimalCommaText)) 
											sValueLocal = sValueLocal.replace(Defines.decimalPointChar,Defines.decimalCommaChar);
										else
											sValueLocal = sValueLocal.replace(Defines.decimalCommaChar,Defines.decimalPointChar);
										sValue = sCritVal +	sValueLocal;
									}
								}
							}
							result += (sUTCTime + sTimeLocal + "\\t" + sValue);
							if(i < (availableCurves.size()-1)) result += "\\n"; //avoid last newline
						}
					}
					analysisInfoTarget.setSourceValue2(result, "", "", "", "");
				}

				if(dynamicMode){
					if(dynamicInfoSource!= null) result = dynamicInfoSource.getSourceValue2();

					sValue = "0,0,0";
					sTimeLocal = "*";
					sValueLocal = "*";
					sCritVal = "*";
					//header line: cursor colour, clicked time and marker
					sColor = ""+cursorColor.getRed()+","+cursorColor.getGreen()+","+cursorColor.getBlue();
					sUTCTime = "#sfc;"+sColor+"#"+"\\t";
					if(clicTime >= 0){
						scratchDate.setTime(clicTime);
						sTimeLocal = Defines.formatDateTime(scratchDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
						sCritVal = "USER !";
					}
					sUTCTime += sTimeLocal + "\\t" + sCritVal;
					
					if(sUTCTime.length() > 0) result += sUTCTime;
					if(sUTCTime.length() > 0) result += "\\n";
					
					for(int i=0; i<dynamicCurves.size(); i++) {
						sUTCTime = "";
						sValue = "*";
						sTimeLocal = "*";
						sValueLocal = "*";
						lCurve = (TrendCurve) dynamicCurves.elementAt(i);
						if(lCurve !=null){
							sColor = ""+lCurve.color.getRed()+","+lCurve.color.getGreen()+","+lCurve.color.getBlue();
							sUTCTime = "#sfc;"+sColor+"#"+"\\t";
							v = availableCurves4;
							for(int j=0;j<v.size();j++){
								TrendCurve tc = (TrendCurve) v.elementAt(j);
								if(tc != null && tc.getDataSource() != null && lCurve.getDataSource() != null && tc.getDataSource().value.equals(lCurve.getDataSource().value)) {
									MonPoint p = tc.points.getPointAt(clicTime);
									if(p != null){
										scratchDate.setTime(p.getTimestampMs());
										sTimeLocal = Defines.formatDateTime(scratchDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
										sCritVal = "";
										
										if ((p.timestamp.type == MasterTimeStamp.TYPE_SAIA) && p.hasBitState())
											sCritVal += "S=";
									
										//Translate value-string to the local decimal symbol
										sValueLocal = ""+p.value;
										if (Defines.decSymbol.equals(Defines.decimalCommaText)) 
											sValueLocal = sValueLocal.replace(Defines.decimalPointChar,Defines.decimalCommaChar);
										else
											sValueLocal = sValueLocal.replace(Defines.decimalCommaChar,Defines.decimalPointChar);
										sValue = sCritVal +	sValueLocal;
									}
								}
							}
							result += (sUTCTime + sTimeLocal + "\\t" + sValue);
							if(i < (dynamicCurves.size()-1)) result += "\\n"; //avoid last newline
						}
					}
					dynamicInfoTarget.setSourceValue2(result, "", "", "", "");
				}
				
			}
		} catch(Exception e){
			System.out.println("! TrendingMacroExtImplDefault.macroTrendUserClicUpdateInfo() failed, "+e.toString());
		}
	}

	//m-----------------------------------------------------------------
	@Override
	public boolean needsYAxisDescr(IGraphicP painter) {
		if(painter == null) return false;
		boolean lNeedsDescr = false;
		try {
			lNeedsDescr = (
					(hasMaxStoredTime && maxStoredSecondaryFlag) ||
					(active && activeSecondaryFlag) ||
					(dynamicMode && dynamicSecondaryFlag) ||
					(disabled && showRemoteYAxis)
			);
		} catch(Exception e) {
			System.out.println("! TrendingMacroExtImplDefault.needsAutoYAxeDescr() failed, "+e.toString());
		}
		return lNeedsDescr;
	}

	//m-----------------------------------------------------------------
	@Override
	public void setRepaintInfoSource(InfoSourceNDestination info) {
		try {
			context = info;
		} catch(Exception e){
			System.out.println("! Exception in TrendingMacroExtImplDefault.setMyTrendingMacroRepaintInfoSource()"+e.toString());
		}
	}

	public void parseSourceNames(String sourceNames,Vector myMOFTAvailableTrendsCurvesList,IGraphicP mPageViewGraphic)
	{
		try
		{	
			if (Defines.busyFlag && mPageViewGraphic != null && Defines.master != null && !this.disabled)
			{	
				//Always reset the definition lists before parsing
				if (myMOFTAvailableTrendsCurvesList == this.trendCurves || myMOFTAvailableTrendsCurvesList == this.availableCurves || myMOFTAvailableTrendsCurvesList == this.dynamicCurves)
					myMOFTAvailableTrendsCurvesList.removeAllElements();
			
				//Read the common trend flags once, not for each curve
				try
				{			
					this.maxStoredPrimaryFlag = false;
					this.activePrimaryFlag = false;
					this.dynamicPrimaryFlag = false;
					this.maxStoredSecondaryFlag = false;
					this.activeSecondaryFlag = false;
					this.dynamicSecondaryFlag = false;

					String maxStoredTimeStr = "";
					if (this.hasMaxStoredTime)
					{
						maxStoredTimeStr = this.baseTrendSource.getSourceValue2();
					}
					try
					{
						if (this.hasMaxStoredTime)
						{
							this.maxStoredTimeValue = Long.valueOf(maxStoredTimeStr.trim()).longValue();
						}
					}
					catch (Exception ex)
					{
						System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroTrendSourceNames() while converting defined curve MaxStoredTime value to double"+ex.getMessage() );
					}
					
					if (this.hasMaxStoredTime && this.maxStoredPrimaryFlagSource.getSourceValue2().equals("1"))
					{
						this.maxStoredPrimaryFlag = true;
					}

					if (this.active && this.activePrimaryFlagSource.getSourceValue2().equals("1"))
					{
						this.activePrimaryFlag = true;
					}

					if (this.dynamicMode && this.dynamicPrimaryFlagSource.getSourceValue2().equals("1"))
					{
						this.dynamicPrimaryFlag = true;
					}

					if (this.hasMaxStoredTime && this.maxStoredSecondaryFlagSource.getSourceValue2().equals("1"))
					{
						this.maxStoredSecondaryFlag = true;
					}

					if (this.active && this.activeSecondaryFlagSource.getSourceValue2().equals("1"))
					{
						this.activeSecondaryFlag = true;
					}
					
					if (this.dynamicMode  && this.dynamicSecondaryFlagSource.getSourceValue2().equals("1"))
					{
						this.dynamicSecondaryFlag = true;
					}
				}
				catch (Exception ex)
				{
					System.out.println("! TrendingMacroExtImplDefault.parseMacroTrendSourceNames() exception while getting trends commun properties, " + ex.toString());
				}

				//Reset the trend data readers of the special object curves without loading data
				if (this.active && Defines.master != null && myMOFTAvailableTrendsCurvesList == this.availableCurves)
				{
					TrendCurve currentMOFTCurvejObj = null;
										
					for (int m=0;m<this.availableCurves2.size();m++)
					{
						currentMOFTCurvejObj = null;
						if (this.availableCurves2.elementAt(m) instanceof TrendCurve)
						{
							currentMOFTCurvejObj = (TrendCurve)this.availableCurves2.elementAt(m);
						}
						else
						{
							System.out.println("ERROR TrendingMacroExt.parseMacroTrendSourceNames() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
						}
						if (currentMOFTCurvejObj != null)
							currentMOFTCurvejObj.style.initMyMOFTReaderTrendDatasNoLoad();
					}
				}

				if (this.dynamicMode  && Defines.master != null && myMOFTAvailableTrendsCurvesList == this.dynamicCurves )
				{
					TrendCurve currentMOFTCurvejObj = null;
										
					for (int m=0;m<this.availableCurves4.size();m++)
					{
						currentMOFTCurvejObj = null;
						if (this.availableCurves4.elementAt(m) instanceof TrendCurve)
						{
							currentMOFTCurvejObj = (TrendCurve)this.availableCurves4.elementAt(m);
						}
						else
						{
							System.out.println("ERROR TrendingMacroExtImplDefault.parseMacroTrendSourceNames() myMOFSTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurveSaia so returns !!");
						}
					}
				}
				
				String correctedSourceNamesStr = FileViewerP.replaceSpecialSeparators(sourceNames);

				if (myMOFTAvailableTrendsCurvesList == this.trendCurves || myMOFTAvailableTrendsCurvesList == this.availableCurves || myMOFTAvailableTrendsCurvesList == this.dynamicCurves)
					this.loadActiveTrends(sourceNames,mPageViewGraphic);
			
				double tmpDouble=0;
				//color components keep their last read value from one line to the next
				int numColR=0;
				int numColG=0;
				int numColB=0;
				StringTokenizer parsLine = new StringTokenizer(correctedSourceNamesStr, "\n\r\f");//one curve definition per line
				try
				{
                while (parsLine.hasMoreTokens())
                {
                	int tmpInt=-1;
                    
					String nextLine = parsLine.nextToken();
					String dataSource ="";
					TrendCurve newCurveDef = new TrendCurve();
					//Read the trend list configuration only once
					if (this.active && this.trendsListReader != null  && !this.trendsListReader.loaded)
						this.trendsListReader.readConfig();
						
					if (this.hasMaxStoredTime)
					{
						newCurveDef.points.points = this.maxStoredTimeValue;
						newCurveDef.setType(1);
					}
					if (this.active)
					{
						newCurveDef.points.points = TrendDefaults.maxStoredTime;
						newCurveDef.setType(2);
					}
					if (this.dynamicMode)
					{
						newCurveDef.points.points = TrendDefaults.maxStoredTime;
						newCurveDef.setType(2);
					}

					newCurveDef.getDataSource().valueType = InfoSourceNDestination.ppoType;
					if (nextLine.length()>0 && !nextLine.startsWith("#!") && !nextLine.startsWith("#sp;"))
					{
						StringTokenizer innerLinePars = new StringTokenizer(nextLine, "\t");//the fields of a line are tab separated
						if (innerLinePars.hasMoreTokens())
						{
							dataSource = innerLinePars.nextToken();
							if (dataSource.startsWith("#sfc;"))
							{
								if (innerLinePars.hasMoreTokens())
								{
									dataSource = innerLinePars.nextToken();
									newCurveDef.getDataSource().value = dataSource;
									//Look up the source object to take over its alias
									InfoSourceNDestinationExtended sourceNameObj = InfoSourceNDestinationExtended.resolveInfo(dataSource);
									if  (sourceNameObj  == null && Defines.pageHashtable != null && Defines.pageHashtable.containsKey(dataSource))
									{
										sourceNameObj = (InfoSourceNDestinationExtended)Defines.pageHashtable.get(dataSource);
									}
									if (sourceNameObj != null)
									{
										newCurveDef.dataSource.alias = sourceNameObj.alias;
									}
									if (Defines.master != null)
									{
										if (!this.dynamicMode || !Defines.master.dynamicTrendExtension)
										{
											if (this.active)
											{
												if (Defines.master.macroExtension  || Defines.master.trendExtension || Defines.master.onlineTrendExtension)
												{
													Defines.addPPO(dataSource);
													Defines.activeIndex = 0;
												}
											}
											else
											{
												Defines.addPPO(dataSource);
												Defines.activeIndex = 0;
											}
										}
										if (this.active)
										{
											newCurveDef.style.trendsList = this.trendsListReader;
											newCurveDef.style.trendParams = new TrendParamsReader(newCurveDef.getDataSource().value);
											newCurveDef.style.trendReader = new TrendDataReader(newCurveDef.style.trendParams);
										}
									}
								}
								else
								{
									System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined PPO name but no token available for that"+nextLine);
								}
							}
							else
							{
								newCurveDef.getDataSource().value = dataSource;
								//Look up the source object to take over its alias
								InfoSourceNDestinationExtended sourceNameObj = InfoSourceNDestinationExtended.resolveInfo(dataSource);
								if  (sourceNameObj  == null && Defines.pageHashtable != null && Defines.pageHashtable.containsKey(dataSource))
								{
									sourceNameObj = (InfoSourceNDestinationExtended)Defines.pageHashtable.get(dataSource);
								}
								if (sourceNameObj != null)
								{
									newCurveDef.dataSource.alias = sourceNameObj.alias;
								}
								if (Defines.master != null)
								{
									if (!this.dynamicMode || !Defines.master.dynamicTrendExtension)
									{
										if (this.active)
										{
											if (Defines.master.macroExtension  || Defines.master.trendExtension || Defines.master.onlineTrendExtension)
											{
												Defines.addPPO(dataSource);
												Defines.activeIndex = 0;
											}
										}
										else
										{
											Defines.addPPO(dataSource);
											Defines.activeIndex = 0;
										}
									}
									if (this.active)
									{
										newCurveDef.style.trendsList = this.trendsListReader;
										newCurveDef.style.trendParams = new TrendParamsReader(newCurveDef.getDataSource().value);
										newCurveDef.style.trendReader = new TrendDataReader(newCurveDef.style.trendParams);
									}
								}
							}
						}
						else
						{
							System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined PPO name but no token available for that"+nextLine);
						}
		
						if (innerLinePars.hasMoreTokens())
						{
							String YMinStr = innerLinePars.nextToken();
							newCurveDef.setYMinStr(YMinStr);
							tmpDouble=0;//initialisation
							try
							{
								tmpDouble = Double.valueOf(YMinStr.trim()).doubleValue();//Note default value is 0 if any exception
							}
							catch (Exception ex)
							{
								System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while converting defined curve y min value to double so sets it to default 0 "+nextLine);									
							}
							newCurveDef.setYMin(tmpDouble);				
						}
						else
						{
							System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined curve y min value but no token available for that"+nextLine);
						}
		
						if (innerLinePars.hasMoreTokens())
						{
							String YMaxStr = innerLinePars.nextToken();
							newCurveDef.setYMaxFromString(YMaxStr);
						}
						else
						{
							System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined curve y max value but no token available for that"+nextLine);
						}
		
						//the Color 
						if (innerLinePars.hasMoreTokens())
						{
							String colors = innerLinePars.nextToken();
                            try
                            {
                                StringTokenizer innerColorsPars = new StringTokenizer(colors,Defines.commaString);
                                if (innerColorsPars.hasMoreTokens())
                                {
                                	String numColRStr = innerColorsPars.nextToken();
                                    try
                                    {
                                    	numColR = Integer.valueOf(numColRStr.trim()).intValue();//Note default value is 0 if any exception
									}
                					catch (Exception ex)
                					{
                						System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while converting defined Color R value to int so sets it to default 0 "+nextLine);									
                						numColR = 0;
                					}
								}
                                else
                                {
                                    System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined color R param but no token available for that"+nextLine);
                                }
                                
                                if (innerColorsPars.hasMoreTokens())
                                {
                                	String numColGStr = innerColorsPars.nextToken();
                                    try
                                    {
                                    	numColG = Integer.valueOf(numColGStr.trim()).intValue();//Note default value is 0 if any exception
									}
                					catch (Exception ex)
                					{
                						System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while converting defined Color G value to int so sets it to default 0 "+nextLine);									
                						numColG = 0;
                					}
								}
                                else
                                {
                                    System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined color G param but no token available for that"+nextLine);
                                }
                                
                                if (innerColorsPars.hasMoreTokens())
                                {
                                	String numColBStr = innerColorsPars.nextToken();
                                    try
                                    {
                                    	numColB = Integer.valueOf(numColBStr.trim()).intValue();//Note default value is 0 if any exception
									}
                					catch (Exception ex)
                					{
                						System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while converting defined Color B value to int so sets it to default 0 "+nextLine);									
                						numColB = 0;
                					}
								}
                                else
                                {
                                    System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined color B param but no token available for that"+nextLine);
                                }
                                
                                newCurveDef.setColor(new Color(numColR,numColG,numColB));
                            }
                            catch (Exception ex)
                            {
                                System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while converting defined curve color value  "+nextLine);
                            }
	                        }
						else
						{
							System.out.println("!!ERROR in TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined curve color value but no token available for that"+nextLine);
						}

						if (this.active && Defines.master != null && myMOFTAvailableTrendsCurvesList == this.availableCurves)
						{
							//Share the readers of a special object curve having the same source
							boolean dataSourceFoundInGraphicDefinitions = false;
							TrendCurve currentMOFTCurvejObj = null;
							for (int m=0;m<this.availableCurves2.size() && !dataSourceFoundInGraphicDefinitions;m++)
							{
								currentMOFTCurvejObj = null;
								if (this.availableCurves2.elementAt(m) instanceof TrendCurve)
								{
									currentMOFTCurvejObj = (TrendCurve)this.availableCurves2.elementAt(m);
								}
								else
								{
									System.out.println("ERROR TrendingMacroExt.parseMacroOnlineTrendSourceNames() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurveSaia so returns !!");
								}
								
								if (currentMOFTCurvejObj != null && currentMOFTCurvejObj.getDataSource().value.equals(newCurveDef.getDataSource().value))
								{
									dataSourceFoundInGraphicDefinitions = true;
									newCurveDef.style.trendsList = currentMOFTCurvejObj.style.trendsList;
									newCurveDef.style.trendParams = currentMOFTCurvejObj.style.trendParams;
									newCurveDef.style.trendReader.params = currentMOFTCurvejObj.style.trendReader.params; 
								}
                            }

							//Start index, read but not used
							if (innerLinePars.hasMoreTokens())
							{
								String lastUserAskLoadStartStr = innerLinePars.nextToken();
	                            try
	                            {
	                                int tmpUserInt = 2 * Integer.parseInt(lastUserAskLoadStartStr.trim()); //Even 	
	                            }
	                            catch (Exception ex)
	                            {
	                                System.out.println("!!ERROR in TrendingMacroExt.parseMacroOnlineTrendSourceNames() while converting defined curve user asked load start index value to int so sets it to default -1 "+nextLine );	                                                         
	                                int tmpUserInt = -1;
	                            }                              
                            }
                            else
                            {
                               System.out.println("!!ERROR in TrendingMacroExt.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined curve user asked load start index value but no token available for that"+nextLine);
                            }
							
							//End index, read but not used
							if (innerLinePars.hasMoreTokens())
							{
								String lastUserAskLoadEndStr = innerLinePars.nextToken();
	                            try
	                            {
	                                int tmpUserInt = 2 *Integer.parseInt(lastUserAskLoadEndStr.trim()); //Even 	
	                            }
	                            catch (Exception ex)
	                            {
	                                System.out.println("!!ERROR in TrendingMacroExt.parseMacroOnlineTrendSourceNames() while converting defined curve user asked load end index value to int so sets it to default -1 "+nextLine );	                                                         
	                                int tmpUserInt = -1;
	                            }                              
                            }
                            else
                            {
                               System.out.println("!!ERROR in TrendingMacroExt.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined curve user asked load end index value but no token available for that"+nextLine);
                            }

                            //Timestamps are given as a date part and a time part
							String lastUserAskLoadStartTimeStr = "";
							String lastUserAskLoadEndTimeStr = "";
							Date date = new Date();
							if (innerLinePars.hasMoreTokens())
							{
								lastUserAskLoadStartTimeStr = innerLinePars.nextToken().trim();
								if (innerLinePars.hasMoreTokens())
								{
									String timeStr = innerLinePars.nextToken().trim();
		                            try
		                            {
		                                if (lastUserAskLoadStartTimeStr.length()>0 && timeStr.length()>0)
		                                {
                                            date = Defines.parseDisplayDateTime(lastUserAskLoadStartTimeStr+" "+timeStr,
                                                                            !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(),
                                                                            Defines.DATETIME_TYPE,
                                                                            Defines.defaultStyle);
			                                newCurveDef.style.trendReader.startTimestamp.setMyTime(date.getTime());
		                                }
									}
		                            catch (Exception ex)
		                            {
		                                System.out.println("! TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() exception while trying to convert user asked load start timestamp value read to long, " + ex.toString());	                                                         
		                            }                                
								}
								else
   	                            {
   	                               System.out.println("!!ERROR in TrendingMacroExt.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined curve user asked load start timestamp time part but no token available for that"+nextLine);
   	                            }                              
                            }
                            else
                            {
                               System.out.println("!!ERROR in TrendingMacroExt.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined curve user asked load start timestamp date part but no token available for that"+nextLine);
                            }
                             
							if (innerLinePars.hasMoreTokens())
							{
								lastUserAskLoadEndTimeStr = innerLinePars.nextToken().trim();
								if (innerLinePars.hasMoreTokens())
								{
									String timeStr = innerLinePars.nextToken().trim();
		                            try
		                            {
		                                if (lastUserAskLoadEndTimeStr.length()>0 && timeStr.length()>0)
		                                {
		                                    date =  Defines.parseDisplayDateTime(lastUserAskLoadEndTimeStr+" "+timeStr,
		                                                                         !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(),
		                                                                         Defines.DATETIME_TYPE,
		                                                                         Defines.defaultStyle);
			                                newCurveDef.style.trendReader.endTimestamp.setMyTime(date.getTime());
		                                }
									}
		                            catch (Exception ex)
		                            {
		                                System.out.println("! TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() exception while trying to convert user asked load end timestamp value read to long, " + ex.toString());	                                                         
		                            }                                
								}
                              else
                              {
                                 System.out.println("!!ERROR in TrendingMacroExt.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined curve user asked load end timestamp time part but no token available for that"+nextLine);
                              }
                            }
                          else
                          {
                             System.out.println("!!ERROR in TrendingMacroExt.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined curve user asked load end timestamp date part but no token available for that"+nextLine);
                          }
							
							if (innerLinePars.hasMoreTokens())
							{
								String lastUserAskNbrOfPointsStr = innerLinePars.nextToken();
	                            try
	                            {
	                                tmpInt = Integer.parseInt(lastUserAskNbrOfPointsStr.trim());	
	                            }
	                            catch (Exception ex)
	                            {
	                                System.out.println("!!ERROR in TrendingMacroExt.parseMacroOnlineTrendSourceNames() while converting defined curve user asked Nbr pf \u00fcpoints to load value to int so sets it to default -1 "+nextLine );	                                                         
	                            }  
	                            newCurveDef.style.trendReader.nbrOfPoints = tmpInt;
                            }
                            else
                            {
                               System.out.println("!!ERROR in TrendingMacroExt.parseMacroOnlineTrendSourceNames() while parsing a line should read the defined curve user asked load end index value but no token available for that"+nextLine);
                            }		
	                            
							if (dataSourceFoundInGraphicDefinitions && currentMOFTCurvejObj != null)//Synchronize the special object curve with the new curve
							{
								if (currentMOFTCurvejObj.getDataSource().value.equals(newCurveDef.getDataSource().value))
								{
									currentMOFTCurvejObj.style.trendReader.startTimestamp.myTime = newCurveDef.style.trendReader.startTimestamp.myTime;
									currentMOFTCurvejObj.style.trendReader.endTimestamp.myTime = newCurveDef.style.trendReader.endTimestamp.myTime;
		                            currentMOFTCurvejObj.style.trendReader.nbrOfPoints =  newCurveDef.style.trendReader.nbrOfPoints;
								}
							}
						}
                    }
	                    
					if (newCurveDef.getDataSource().value.trim().length() > 0)
					{
						if (this.active && Defines.master != null)
						{
							newCurveDef.style.actionRef = this.curveActionSource;
						}
						if (this.dynamicMode  && Defines.master != null )
						{
							newCurveDef.style.actionRef = this.curveActionSource;
						}
						//Update an already listed curve having the same source, else add the new one
						boolean dataSourceFound = false;
						for (int m=0;m<myMOFTAvailableTrendsCurvesList.size() && !dataSourceFound;m++)
						{
							TrendCurve currentMOFTCurvejObj = null;
							if (myMOFTAvailableTrendsCurvesList.elementAt(m) instanceof TrendCurve)
							{
								currentMOFTCurvejObj = (TrendCurve)myMOFTAvailableTrendsCurvesList.elementAt(m);
							}
							else
							{
								System.out.println("ERROR TrendingMacroExt.parseMacroOnlineTrendSourceNames() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
							}
							
							if (currentMOFTCurvejObj != null && currentMOFTCurvejObj.getDataSource().value.equals(newCurveDef.getDataSource().value))
							{
								dataSourceFound = true;
								currentMOFTCurvejObj.setType(newCurveDef.getType());
								currentMOFTCurvejObj.points.points = newCurveDef.points.points;
								currentMOFTCurvejObj.getDataSource().valueType = newCurveDef.getDataSource().valueType;
								currentMOFTCurvejObj.getDataSource().alias = newCurveDef.getDataSource().alias;
								currentMOFTCurvejObj.setYMin(newCurveDef.getYMin());
								currentMOFTCurvejObj.setYMax(newCurveDef.getYMax());
								currentMOFTCurvejObj.setYMinStr(newCurveDef.getYMinStr());
								currentMOFTCurvejObj.setYMaxStr(newCurveDef.getYMaxStr());
								currentMOFTCurvejObj.setColor(newCurveDef.getColor());
								if (this.active && Defines.master != null)
								{
									currentMOFTCurvejObj.setStyle(newCurveDef.getStyle());
								}
								if (this.dynamicMode && Defines.master != null)
								{
									currentMOFTCurvejObj.setStyle(newCurveDef.getStyle());
								}
							}
						}

						if (!dataSourceFound)
						{
							myMOFTAvailableTrendsCurvesList.addElement(newCurveDef);
						}
						
						if (this.active && myMOFTAvailableTrendsCurvesList.equals(this.availableCurves2) && Defines.master != null )
						{
							if (Defines.sessionProperties != null)
							{
                           		Defines.sessionProperties.put(this.activeCurvesValue.value, myMOFTAvailableTrendsCurvesList);
							}
						}
                        if (this.dynamicMode && myMOFTAvailableTrendsCurvesList.equals(this.availableCurves4)  && Defines.master != null )
                        {
                        	if (Defines.sessionProperties != null)
                        	{
                        	}
                        }
					}
                }
				}
				catch (Exception ex)
				{	
					System.out.println("! TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() failed, " + ex.toString());
				}
			}
		}
		catch (Exception ex)
		{
			System.out.println("! TrendingMacroExtImplDefault.parseMacroOnlineTrendSourceNames() failed, " + ex.toString());
		}
	}

public void checkAvailableCurves(IGraphicP mPageViewGraphic)
{    
    try
    {
        if (mPageViewGraphic == null)
        {
            return;
        }

        int count = 0;
        for (int m=0;m<this.availableCurves2.size();m++)
        {
            TrendCurve monCurvej = null;
            if (this.availableCurves2.elementAt(m) instanceof TrendCurve)
            {
                monCurvej = (TrendCurve)this.availableCurves2.elementAt(m);
            }
            else
            {
                System.out.println("ERROR TrendingMacroExtImplDefault.checkNUpdateAvailablCurvesMOFTSpecialObj() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
            }
            
            if (monCurvej != null && this.active)
            {
                //Only curves also listed in the available curves are updated
                boolean nameFound = false;
                TrendCurve monCurvejTmp = null;
                for (int mm=0;mm<this.availableCurves.size() && !nameFound;mm++)
                {
                    monCurvejTmp = null;
                    if (this.availableCurves.elementAt(mm) instanceof TrendCurve)
                    {
                        monCurvejTmp = (TrendCurve)this.availableCurves.elementAt(mm);
                    }
                    
                    if (monCurvejTmp != null && monCurvej.getDataSource() != null && monCurvejTmp.getDataSource() != null && monCurvej.getDataSource().value.equals(monCurvejTmp.getDataSource().value))
                    {
                        nameFound = true;
                    }
                }

                if (nameFound == true)
                {
                    MoftObject curviMOFTObject = monCurvej.getStyle();
                    if (curviMOFTObject != null)
                    {
                        if (!curviMOFTObject.updateMOFTReaderTrendParamsObj(!curviMOFTObject.trendParams.loaded))
                        {
                            count++;
                            System.out.println("!Error TrendingMacroExtImplDefault.checkNUpdateAvailablCurvesMOFTSpecialObj() curviMOFTObject not updated for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                        }
                    }
                    else
                    {
                        count++;
                        System.out.println("!Error TrendingMacroExtImplDefault.checkNUpdateAvailablCurvesMOFTSpecialObj() curviMOFTObject is null for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                    }
                }
            }
       }
       
       if (count == 0)
       {
           if (Defines.ppoStore.readValue(Defines.trendBusySuffix).equals(Defines.trendBusyValue))
           {
               Defines.ppoStore.writeValue(Defines.trendBusySuffix,Defines.trendIdleValue);
           }
       }
       else
       if (count > 0)
       {
           Defines.ppoStore.writeValue(Defines.trendBusySuffix,Defines.trendBusyValue);//at least one curve could not be updated
       }
    }
    catch (Exception ex)
    {
        System.out.println("! TrendingMacroExtImplDefault.checkNUpdateAvailablCurvesMOFTSpecialObj() failed, " + ex.toString());
    }
}

    @Override
    public boolean doRepaintTrendingMacroExt(Graphics g, int x, int y, int width, int height, int outlineStyle, int borderWidth, IGraphicP LocalGraphRep)
    {
        boolean returnValue = false;

        if (Defines.applet == null)
        {
            return returnValue;
        }

        if (LocalGraphRep == null)
        {
            return returnValue;
        }
        try
        {
        	String sValue = "";

            if (this.hasMaxStoredTime || this.dynamicMode || this.active || this.disabled)
            {
                String sLoadDataRef = "0";
	            if (Defines.busyFlag)
	            {
	                if(active)
	                {
                        sLoadDataRef = moftControl.getSourceValue2();
	                }
	                if(dynamicMode)
	                {
                        sLoadDataRef = mofstControl.getSourceValue2();
	                }
	            }

                LocalGraphRep.userYMaxValue = 100.0;
                LocalGraphRep.userYMinValue = 0.0;
                LocalGraphRep.yAutoRange = true;
                LocalGraphRep.xAutoRange = true;
                this.clicTrackingEnabled = true;

                try
                {
                    sValue = "0";
                    if (this.hasMaxStoredTime == true)
                    {
                        sValue = this.containerAo.getSourceValue2();
                    }
                    if (this.active == true)
                    {
                        sValue = this.containerBH.getSourceValue2();
                    }
                    if (this.dynamicMode == true)
                    {
                        sValue = this.containerCW.getSourceValue2();
                    }
                    if(sValue.length() > 0)
                    {
                        if(sValue.equals("DISABLE"))
                        {
                            this.clicTrackingEnabled = false;
                        }
                    }
                }
                catch (Exception ex)
                {
               		System.out.println("! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() exception while trying to read macroMouseAction container "+ex.toString());
                }

                if (Defines.applet != null)
                {
                    if (this.hasMaxStoredTime == true && Defines.busyFlag)
                    {
                    	// update the list of curves
                        if((Vector)Defines.cgiProperties.get(context.value) == null)
                        {
                        	Vector CFGlist = new Vector();
                            Defines.cgiProperties.put(context.value, CFGlist);
                        }

                        Vector CFGlist = (Vector)Defines.cgiProperties.get(context.value);
                        if(CFGlist != null)
                        {
	                    	String containerContent = "";
	                    	containerContent = containerV.getSourceValue2();
	                    	if(containerContent.length() > 0)
	                    	{
		                        if (containerContent.compareTo(lastSelectionA) != 0)
		                        {
		                        	parseSourceNames(containerContent, CFGlist, LocalGraphRep);
		                            lastSelectionA = containerContent;
		                        	Defines.activeIndex = 0;
		                        }
	                    	}
                        }
                    }

                    if (this.active && Defines.busyFlag)
	                {
	                	if (sLoadDataRef.equals("LOADINGDATAS"))
	                    {
	                        updateLoadDatasBargraphValue(LocalGraphRep);
	                    }

                        if (!sLoadDataRef.equals("LOADINGDATAS") && this.active)
	                	{
                	    	if((this.trendsListReader != null) && (this.trendsListReader.loaded == false))
	                    	{
                                this.trendsListReader.readConfig();
	                    	}
	                    	sValue = availableCurves3.getSourceValue2();
	                        if ( sValue.startsWith("MOFTAVAILABLECFGFILE_") )
	                        {
	                            String cfgFileName = sValue.substring("MOFTAVAILABLECFGFILE_".length());
	                            if ( cfgFileName != null )
	                            {
	                                try
	                                {
	                                    sValue = Defines.spiderEditorSettings.readPlainTextFile2(cfgFileName);
	                                    // on saute la ligne d'en-tete du fichier
	                                    if (sValue.startsWith("#sp;") == true)
							            {
	                                        int iFirstCR = sValue.indexOf("\\n");
	                                        if (iFirstCR > 0)
	                                        {
	                                            sValue = sValue.substring(iFirstCR + "\\n".length());
	                                        }
							            }
	                                }
				                    catch(Exception e)
				                    {
				                        System.out.println("! Exception in TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() while reading available curves list cfg file "+cfgFileName+" "+e.getMessage());
				                        sValue = "";
				                    }
	                            }
	                        }
	                        if (sValue.length() > 0 && sValue.equals(lastAvailableListB)==false)
                            {
                                if (this.trendsListReader != null)
                                {
                                    if(this.trendsListReader.loaded == false)
	                    	        {
                                        this.trendsListReader.readConfig();
	                    	        }
                                    if (this.trendsListReader.loaded == true)
                                	{
            							parseSourceNames(sValue, availableCurves2, LocalGraphRep);

                                        lastAvailableListB = sValue;
                                	}
                                	else
                                    {
                                        System.out.println( "! TrendingMacroExtImplDefault.updateAvailableCurvesLists() "+
                                                            "can't parse available trends list because base trendslistReader not updated yet ");
                                    }
                                }
                                else System.out.println( "! TrendingMacroExtImplDefault.updateAvailableCurvesLists() "+
                                                         "can't parse available trends list because base trendslistReader null!! ");
                            }
                            checkAvailableCurves(LocalGraphRep);
	                    }
	                }

                    if(this.dynamicMode && Defines.busyFlag)
                    {
	                    if (!sLoadDataRef.equals("LOADINGDATAS"))
	                    {
                            String newPathSource = "";
		                    newPathSource = this.availableList.getSourceValue2();
	                    	if(newPathSource.length() > 0)
	                    	{
		                        if (newPathSource.compareTo(this.lastCurvesSourceD) != 0)
		                        {
		                            parseSourceNames(newPathSource, this.availableCurves4, LocalGraphRep);
		                            this.lastCurvesSourceD = newPathSource;
		                        }
                        	}
                    	}
	                }
					
                    if(this.hasMaxStoredTime && Defines.busyFlag)
                    {
	                    String containerContent = "";
	                    containerContent = containerS.getSourceValue2();
                    	if(containerContent.length() > 0)
                    	{
	                        if (containerContent.compareTo(this.lastCurvesASource) != 0)
	                        {
			                    parseSourceNames(containerContent, this.trendCurves, LocalGraphRep);
			                    this.lastCurvesASource = containerContent;
		                	}
                    	}
                	}
					
                    if(this.active && Defines.busyFlag)
                    {
	                    if (!sLoadDataRef.equals("LOADINGDATAS"))
	                    {
                            String containerContent = activeCurvesValue.getSourceValue2();
				            if(containerContent.length() > 0)
				            {
	                            if (containerContent.compareTo(this.lastAvailableSourceB) != 0)
	                            {
                                    if(this.trendsListReader != null)
                                    {
                                    	if((this.trendsListReader.loaded == false))
                		                {
                                            this.trendsListReader.readConfig();
                                        }
                                    	if (this.trendsListReader.loaded == true)
		                                {
                                            parseSourceNames(containerContent, this.availableCurves, LocalGraphRep);
		                                    this.lastAvailableSourceB = containerContent;
		                               	}
		                                else System.out.println("! TrendingMacroExtImplDefault.updateAvailableCurvesLists() can't parse available trends list because base trendslistReader not updated yet ");
                                    }
                            		else System.out.println("! TrendingMacroExtImplDefault.updateAvailableCurvesLists() can't parse available trends list because base trendslistReader null!! ");
	                            }
				            }
	                    }
                    }

                    if(this.dynamicMode && Defines.busyFlag && !sLoadDataRef.equals("LOADINGDATAS"))
                    {
                        String savedCurvesSource = containerCB.getSourceValue2();
                        if(savedCurvesSource.length() > 0 && savedCurvesSource.compareTo(this.lastCurvesSourceC) != 0)
                        {
                            parseSourceNames(savedCurvesSource, this.dynamicCurves, LocalGraphRep);
                            this.lastCurvesSourceC = savedCurvesSource;
                        }
                    }

                    if (this.hasMaxStoredTime && Defines.busyFlag)
                	{
	                    Vector sampledCurves = (Vector)Defines.cgiProperties.get(context.value); // each active curve samples its source
	                    for (int i = 0; i < sampledCurves.size(); i++) ((TrendCurve)sampledCurves.elementAt(i)).readAndAddPoint();
		            }

                    if (this.active && Defines.busyFlag)
	                {
	                    moftCheckActiveCurvesActionUpdateAvailableCurves(LocalGraphRep);
		            }

                    if (Defines.busyFlag)
	                checkUpdateAction(LocalGraphRep);

                    if(Defines.busyFlag && this.dynamicMode)
                    {
                        this.dynamicLoaded = checkAndUpdateSavedCurves_Action(LocalGraphRep);
                    }

	                if (Defines.busyFlag)
	                checkUpdateXScroll(LocalGraphRep);

	                if (Defines.busyFlag)
	                applyZoom(LocalGraphRep);

	                if (Defines.busyFlag)
                	checkUpdateActiveTrendsLineColUpdate(LocalGraphRep);

                    if (this.hasMaxStoredTime && Defines.busyFlag)
	                autoUpdateMinMaxContainers(LocalGraphRep);

	                if (Defines.busyFlag)
	                {
	                    String m = "";
                        if(this.hasMaxStoredTime)
                        {
	                    	m = minValueA.getSourceValue2();
	                        try
	                        {
	                            if (m.length() > 0) LocalGraphRep.userXMinValue = Long.valueOf(m.trim()).longValue();
	                        }
	                        catch (Exception e)
	                        {
                                System.out.println( "! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() "+
                                                    "exception while trying to convert tmin value read to long, "+e.toString());
	                        }


							m = "";
	                    	m = endValueMon.getSourceValue2();
	                        try
	                        {
	                            if (m.length() > 0) LocalGraphRep.userXMaxValue = Long.valueOf(m.trim()).longValue();
	                        }
	                        catch (Exception e)
	                        {
                                System.out.println( "! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() "+
                                                    "exception while trying to convert tmax value read to long, "+e.toString());
	                        }
                        }
                        if(this.active)
                        {
	                    	m = activeMinValue.getSourceValue2();
	                        try
	                        {
	                            if (m.length() > 0) LocalGraphRep.userXMinValue = Long.valueOf(m.trim()).longValue();
	                        }
	                        catch (Exception e)
	                        {
                                System.out.println( "! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() "+
                                                    "exception while trying to convert tmin value read to long, "+e.toString());
	                        }


							m = "";
	                    	m = activeMaxValue.getSourceValue2();
	                        try
	                        {
	                            if (m.length() > 0) LocalGraphRep.userXMaxValue = Long.valueOf(m.trim()).longValue();
	                        }
	                        catch (Exception e)
	                        {
                                System.out.println( "! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() "+
                                                    "exception while trying to convert tmax value read to long, "+e.toString());
	                        }
                        }
                        if(this.dynamicMode)
                        {
	                    	m = dynMinValue.getSourceValue2();
	                        try
	                        {
	                            if (m.length() > 0) LocalGraphRep.userXMinValue = Long.valueOf(m.trim()).longValue();
	                        }
	                        catch (Exception e)
	                        {
                                System.out.println( "! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() "+
                                                    "exception while trying to convert tmin value read to long, "+e.toString());
	                        }


							m = "";
	                    	m = dynMaxValue.getSourceValue2();
	                        try
	                        {
	                            if (m.length() > 0) LocalGraphRep.userXMaxValue = Long.valueOf(m.trim()).longValue();
	                        }
	                        catch (Exception e)
	                        {
                                System.out.println( "! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() "+
                                                    "exception while trying to convert tmax value read to long, "+e.toString());
	                        }
                        }

                        updateActiveCurvesPoints(LocalGraphRep.outlineColor, outlineStyle, borderWidth, LocalGraphRep);
                        checkUpdateXAutoAdjust(LocalGraphRep);
	                }
                }

                if(LocalGraphRep.hasInteriorOnCondition)
            	{
            		if(LocalGraphRep.overrideColor != null)
            		{
            			g.setColor(LocalGraphRep.overrideColor);
            		}
            		else g.setColor(LocalGraphRep.interiorColor);
                	g.fillRect(borderWidth, borderWidth, width - (borderWidth * 2), height - (borderWidth * 2));
            	}

            	if ((this.hasMaxStoredTime || this.active || this.dynamicMode) && (this.trendCurves.size() > 0 || this.availableCurves.size() > 0 || this.dynamicCurves.size() > 0))
                {
                    LocalGraphRep.initPaint(g, 0, 0, width, height, LocalGraphRep.interiorColor, LocalGraphRep.outlineColor);
                    if (this.active)
                    {
                    	if(!sLoadDataRef.equals("LOADINGDATAS"))
	                    {
                        	LocalGraphRep.paintCurves(g, outlineStyle, borderWidth);
	                    }
					}
                    else if (this.dynamicMode)
                    {
	                    if(!sLoadDataRef.equals("LOADINGDATAS"))
	                    {
	                    	LocalGraphRep.paintCurves(g, outlineStyle, borderWidth);
	                    }
	                }
                    else
                    {
                        LocalGraphRep.paintCurves(g, outlineStyle, borderWidth);
	                }
                }

                if (LocalGraphRep.hasOutlineOnCondition)
            	{
                	g.setColor(LocalGraphRep.outlineColor);
                	Defines.drawBorder(g, 0, 0, width, height, LocalGraphRep.outlineColor, outlineStyle, borderWidth);
                }

                returnValue = true;
            }
        }
        catch (Exception e)
        {
            System.out.println("! Exception in TrendingMacroExtImplDefault.doRepaintTrendingMacroExt()" + e.toString());
        }

		return returnValue;
    }

    public boolean restartTargetTrending(IGraphicP LocalGraphRep)
    {
        boolean returnValue = false;
    	String function_name = "TrendingMacroExtImplDefault.restartTargetTrending() ";

    	if (!Defines.busyFlag)
            return returnValue;

        if (LocalGraphRep == null)
        {
            return returnValue;
        }

        try
        {
            if (!this.active)
            {
                return returnValue;
            }

            if (Defines.master == null)
            {
                return returnValue;
            }

            if (this.trendsListReader != null)
            {
                if (this.trendsListReader.loaded == false)
                {
                    this.trendsListReader.readConfig();
                }
                if (this.trendsListReader.loaded == false)
                {
                    System.out.println( "! ERROR in "+function_name+"myMOFTReaderTrendsList not updated so returns !!");
                    return returnValue;
                }

                returnValue = this.trendsListReader.restartTrending();
            }
            else System.out.println("! "+function_name+"trendslistReader null!! ");
        }
        catch (Exception ex)
        {
        	System.out.println("! TrendingMacroExtImplDefault.restartTargetTrending() failed, "+ex.toString());
        }

        return returnValue;
    }

    public boolean clearTargetTrendsLogFiles(IGraphicP LocalGraphRep)
    {
        boolean returnValue = false;
    	String function_name = "TrendingMacroExtImplDefault.clearTargetTrendsLogFiles() ";

    	if (!Defines.busyFlag)
            return returnValue;

        if (LocalGraphRep == null)
        {
            return returnValue;
        }

        try
        {
            if (!this.active)
            {
                return returnValue;
            }

            if (Defines.master == null)
            {
                return returnValue;
            }

            if (this.trendsListReader != null)
            {
                if (this.trendsListReader.loaded == false)
                {
                    this.trendsListReader.readConfig();
                }
                if (this.trendsListReader.loaded == false)
                {
                    System.out.println( "! ERROR in "+function_name+"myMOFTReaderTrendsList not updated so returns !!");
                    return returnValue;
                }

                returnValue = this.trendsListReader.clearTrendLogFiles();
            }
            else System.out.println("! "+function_name+"trendslistReader null!! ");
        }
        catch (Exception ex)
        {
        	System.out.println("! TrendingMacroExtImplDefault.clearTargetTrendsLogFiles() failed, "+ex.toString());
        }

        return returnValue;
    }

    public void loadMOFTActiveCurvesInfos(IGraphicP LocalGraphRep)
    {
    	String function_name = "TrendingMacroExtImplDefault.loadMOFTActiveCurvesInfos() ";

    	if (!Defines.busyFlag)
            return;

        if (LocalGraphRep == null)
        {
            return;
        }

        try
        {
            if (!this.active)
            {
                return;
            }

            if (Defines.master == null)
            {
                return;
            }

            if (this.trendsListReader != null)
            {
                if (this.trendsListReader.loaded == false)
                {
                    this.trendsListReader.readConfig();
                }
                if (this.trendsListReader.loaded == false)
                {
                    System.out.println( "! ERROR in "+function_name+"myMOFTReaderTrendsList not updated so returns !!");
                    return;
                }

                String MembersSelected = "";

				MembersSelected = activeCurvesValue.getSourceValue2();
                if(MembersSelected.trim().length() > 0)
                {
                    parseSourceNames(MembersSelected, this.availableCurves, LocalGraphRep);
                    updateActiveCurvesInfos(LocalGraphRep);
                    autoUpdateMinMaxContainers(LocalGraphRep);
                }

                this.availableLoaded = true;
            }
            else System.out.println("! TrendingMacroExtImplDefault.updateAvailableCurvesLists() can't parse available trends list because base trendslistReader null!! ");
        }
        catch (Exception ex)
        {
        	System.out.println("! TrendingMacroExtImplDefault.loadMOFTActiveCurvesInfos() failed, "+ex.toString());
        }
    }

    public void updateLoadDatasBargraphValue(IGraphicP graphRep)
    {
        int currentState = 0;
        int goalValue = 0;
        int maximumGoal = 0;
        if(graphRep == null)return;
        try
        {
            if ((Defines.applet != null) && Defines.busyFlag && (this.active == true))
            {
                for (int m = 0; m < this.availableCurves2.size(); m++)
                {
                    TrendCurve monCurvej = null;
                    if(this.availableCurves2.elementAt(m) instanceof TrendCurve)
                    {
                        monCurvej = (TrendCurve)this.availableCurves2.elementAt(m);
                    }
                    else
                    {
                        System.out.println("ERROR TrendingMacroExtImplDefault.updateLoadDatasBargraphValue() "+
                                           "myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
                    }

                    if(monCurvej != null)
                    {
                        MoftObject curviMOFTObject = monCurvej.getStyle();
                        if(curviMOFTObject == null)
                        {
                            System.out.println("!Error TrendingMacroExtImplDefault.updateLoadDatasBargraphValue() curviMOFTObject is null for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                            return;
                        }
                        if(curviMOFTObject.trendReader == null)
                        {
                            System.out.println("!Error TrendingMacroExtImplDefault.updateLoadDatasBargraphValue() myMOFTReader is null for monCurvej.getSource().name = "+monCurvej.getDataSource().value);
                            return;
                        }

                        maximumGoal += curviMOFTObject.trendReader.elementIndex;
                        currentState += curviMOFTObject.trendReader.readCount;
                    }
                }

                int barGraphVal = 0;
                if(maximumGoal == 0)
                {
                    barGraphVal = 100;
                }
                else barGraphVal = 100 * currentState / maximumGoal;

                if(Defines.debugEnabled)System.out.println( "TrendingMacroExtImplDefault.updateLoadDatasBargraphValue() toLoadSamples = "+maximumGoal);
                if(Defines.debugEnabled)System.out.println( "TrendingMacroExtImplDefault.updateLoadDatasBargraphValue() yetLoadedSamples = "+currentState);
                if(Defines.debugEnabled)System.out.println( "TrendingMacroExtImplDefault.updateLoadDatasBargraphValue() barGraphVal = "+barGraphVal);

                this.containerBE.setSourceValue2(Integer.toString(barGraphVal), "", "", "", "");
            }
        }
        catch (Exception ex)
        {
        	System.out.println("Exception in TrendingMacroExtImplDefault.updateLoadDatasBargraphValue " + ex.getMessage());
        }
    }

	public void moftCheckActiveCurvesActionUpdateAvailableCurves(IGraphicP monGraphiquej)
	{
		try 
		{
			if(monGraphiquej==null){ return; }

			if(active==false){ return; }

			String monActionj="0";
			monActionj=this.moftControl.getSourceValue2();
			if(monActionj.length()>0)
			{
				if(monActionj.equals("0"))
				{
				}
				
				if(monActionj.equals("LOADINFOS"))
				{
					try 
					{
						Defines.ppoStore.put(Defines.trendBusySuffix,Defines.twoValue);
						
						this.loadMOFTActiveCurvesInfos(monGraphiquej);
					} 
					catch (Exception e) 
					{
						System.out.println("! TrendingMacroExtImplDefault.MOFTCheckActiveCurvesActionUpdateAvailableCurves() load MOFT active curves infos failed "+e.getMessage());
					}
					finally
					{
						Defines.ppoStore.put(Defines.trendBusySuffix,Defines.zeroValue);
						
						//clear action
						this.moftControl.setSourceValue2("0","","","","");
					}
				}
				
				if(monActionj.equals("LOADINFONSTARTDATA")==false)
				{
					loadInfoCallCount=0;
				}
				
				// first call loads the infos, the next one starts loading the datas
				if(monActionj.equals("LOADINFONSTARTDATA"))
				{
					loadInfoCallCount++;
					if(loadInfoCallCount<=1)
					{
						try 
						{
							Defines.ppoStore.put(Defines.trendBusySuffix,Defines.twoValue);
							
							this.loadMOFTActiveCurvesInfos(monGraphiquej);
							Defines.ppoStore.put(Defines.trendBusySuffix,Defines.zeroValue);
							return;
						} 
						catch (Exception e) 
						{
							System.out.println("! TrendingMacroExtImplDefault.MOFTCheckActiveCurvesActionUpdateAvailableCurves() load MOFT active curves infos failed "+e.getMessage());
							return;
						}
					}
					else if(loadInfoCallCount>1)
					{
						loadInfoCallCount=0;
						
						try 
						{
							//clear action
							this.moftControl.setSourceValue2("0","","","","");
							
							//should verify the other special containers are empty !!!
							if(	this.moftControl.getSourceValue2().equals("0") && 
								this.startLoadDatasB.getSourceValue2().equals("0") &&
								this.secondaryActionB.getSourceValue2().equals("0") )
							{
								this.startLoadDatasB.setSourceValue2("STARTLOADDATAS","","","","");
							}
						} 
						catch (Exception e) 
						{
							System.out.println("! TrendingMacroExtImplDefault.MOFTCheckActiveCurvesActionUpdateAvailableCurves() load MOFT active curves infos failed "+e.getMessage());
						}
						finally
						{
							Defines.ppoStore.put(Defines.trendBusySuffix,Defines.zeroValue);
							
							//clear action
							this.moftControl.setSourceValue2("0","","","","");
						}
					}
				}
			}
			
			String monActionLoadDatas1j="0";
			monActionLoadDatas1j=this.startLoadDatasB.getSourceValue2();
			if(monActionLoadDatas1j.length()>0)
			{
				if(monActionLoadDatas1j.equals("STARTLOADDATAS"))
				{
					this.availableLoaded=true;
					try 
					{
						this.resetBusyFlagB.setSourceValue2("0","","","","");
						
						String monTrdLoadType="";
						String monTrdStartTS="";
						String monTrdEndTS="";
						String trdLoadType=this.loadTypeB.getSourceValue2();
						String trdStartTS=this.startTimestampB.getSourceValue2();
						String trdEndTS=this.endTimestampB.getSourceValue2();
						
	        			if(this.blockSizeB.getSourceValue2().trim().length()>0)
	        			{
	        				try
	        				{
		        				int maBlockSizeV2 = Integer.parseInt(this.blockSizeB.getSourceValue2().trim());
		        				if(maBlockSizeV2>=4)
		        				{
		            				trdStartTS=this.startTimestampV2B.getSourceValue2();
		            				trdEndTS=this.endTimestampV2B.getSourceValue2();
		        				}
	        				}
	        				catch(Exception e)
	        				{ }
	        			}
						
						monTrdStartTS=trdStartTS.trim();
						monTrdEndTS=trdEndTS.trim();
						
			        	if(trdLoadType.length()>0)
			        	{
			        		try 
			        		{
			    				for (int m=0;m<availableCurves.size();m++) 
			    				{
			    					TrendCurve curvem=null;
			    					if (availableCurves.elementAt(m) instanceof TrendCurve) 
			    					{
			    						curvem=(TrendCurve)availableCurves.elementAt(m);
									} 
			    					else 
			    					{
			    						System.out.println("ERROR TrendingMacroExtImplDefault.MOFTCheckActiveCurvesActionUpdateAvailableCurves() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
									}
			    					if(curvem!=null)
			    					{
			    						if(curvem.style!=null && curvem.style.trendReader!=null)
			    						{
					    					//récupérer les infos globales entrées par l'utilisateur dans la barre 
					    					//et modifier les variables loadType, startTS et endTS correspondant une à une
					    					//de toutes les courbes du graphique ( en les synchronisant, pas comme MOFT ou chaque loadtype et ts sont indépendantes )
				
                                            //set new loadType and new TS values
	    			    					curvem.style.trendReader.loadType=trdLoadType;
	    			    					curvem.style.trendReader.startTimestampText=monTrdStartTS;
	    			    					curvem.style.trendReader.endTimestampText=monTrdEndTS;
											curvem.style.trendReader.lastLoadedTimestamp=LoadStatus.DEFAULT_TIMESTAMP;
											curvem.style.trendReader.currentLine=LoadStatus.DEFAULT_LINE;
											
				                        	this.updateActiveCurvesString(monGraphiquej);
			    						}
			    					}
			    				}
			    					
		        			} 
		        			catch (Exception e) 
		        			{
		        				System.out.println("! TrendingMacroExtImplDefault.MOFTCheckActiveCurvesActionUpdateAvailableCurves() update moft active trends load trdLoadType with user trdLoadType update failed : "+e.getMessage());
							}
		        		}
			    					
    					//Mise à jour de la liste des courbes en série existant dans la fenetre trend
            			if(Defines.master!=null )
            			{
            			
            				if(Defines.busyFlag)
            				{
			        			for (int k=0;k<this.availableCurves2.size();k++) 
			    				{
			    					TrendCurve monCurvek=null;
			    					if (availableCurves2.elementAt(k) instanceof TrendCurve) 
			    					{
			    						monCurvek=(TrendCurve)availableCurves2.elementAt(k);
									} 
			    					else 
			    					{
			    						System.out.println("ERROR TrendingMacroExtImplDefault.MOFTCheckActiveCurvesActionUpdateAvailableCurves() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve  so returns !!");
									}
			    					if(monCurvek!=null)
			    					{
			    						boolean isloadDatasSet=false;
			    						
			    						for (int m=0;isloadDatasSet==false && m<availableCurves.size();m++) 
			    						{
			    							TrendCurve monCurvem=null;
			    							if (availableCurves.elementAt(m) instanceof TrendCurve) 
			    							{
			    								monCurvem=(TrendCurve)availableCurves.elementAt(m);
			    							} 
			    							else 
			    							{
			    								System.out.println("ERROR TrendingMacroExtImplDefault.MOFTCheckActiveCurvesActionUpdateAvailableCurves() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
			    							}	
			    							if(monCurvem!=null && monCurvem.getDataSource().value.equals(monCurvek.getDataSource().value))
			    							{
												monCurvek.style.trendReader.loadType=monCurvem.style.trendReader.loadType;
												
												monCurvek.style.trendReader.startTimestampText=monCurvem.style.trendReader.startTimestampText;
												monCurvek.style.trendReader.endTimestampText=monCurvem.style.trendReader.endTimestampText;
												
												monCurvek.style.trendReader.nbrOfPoints=monCurvem.style.trendReader.nbrOfPoints;
												monCurvek.style.trendReader.startTimestamp=monCurvem.style.trendReader.startTimestamp;
												monCurvek.style.trendReader.endTimestamp=monCurvem.style.trendReader.endTimestamp;
												
												monCurvek.style.trendReader.readCount=0;
												
												monCurvek.style.trendReader.lastLoadedTimestamp=monCurvem.style.trendReader.lastLoadedTimestamp;
												monCurvek.style.trendReader.currentLine=monCurvem.style.trendReader.currentLine;
												
    											monCurvek.style.trendReader.elementIndex=monCurvek.style.trendParams.nbrOfLoggedPoints;
    											
												if(monCurvek.style.trendReader.loadType.equals(LoadStatus.LOAD_TYPE_TIME))
												{
    												monCurvek.style.trendReader.elementIndex=monCurvek.style.trendParams.nbrOfLoggedPoints;
    												monCurvek.style.trendReader.elementIndex=(int)(monCurvek.style.trendReader.elementIndex*Math.abs(monCurvek.style.trendReader.endTimestamp.myTime-monCurvek.style.trendReader.startTimestamp.myTime));
    												monCurvek.style.trendReader.elementIndex=(int)(monCurvek.style.trendReader.elementIndex/Math.abs(monCurvek.style.trendParams.newestRange.myTime-monCurvek.style.trendParams.oldestRange.myTime));
												}
												else if(monCurvek.style.trendReader.loadType.equals(LoadStatus.LOAD_TYPE_INDEX))
												{
    												monCurvek.style.trendReader.elementIndex=monCurvek.style.trendReader.nbrOfPoints;
												}
												else if(monCurvek.style.trendReader.loadType.equals(LoadStatus.LOAD_TYPE_BLOCK))
												{
    												monCurvek.style.trendReader.elementIndex=monCurvek.style.trendReader.nbrOfPoints;
												}
												
												monCurvek.style.loadState=1;
												isloadDatasSet=true;
			    							}
			    						}
			    						
			    						//Si aucune courbe nouvellement créée n'est correspondant
			    						//mettre le load type de la courbe N au loadtype loadNone
			    						//sinon laisser le load type courant de la courbe se faire
			    						if(isloadDatasSet==false)
			    						{
			    							monCurvek.style.trendReader.loadType=LoadStatus.LOAD_TYPE_NONE;
			    						}
			    					}
			    				}
            				}
        				}
					}
					catch(Exception e)
					{
						System.out.println("! TrendingMacroExtImplDefault.MOFTCheckActiveCurvesActionUpdateAvailableCurves() load MOFT active curves infos failed "+e.getMessage());
					}
					finally
					{
						this.startLoadDatasB.setSourceValue2("STARTLOADINGDATAS","","","","");
						this.moftControl.setSourceValue2("LOADINGDATAS","","","","");
					}
				}
				// one block per curve and frame until every requested load is done
				if(monActionLoadDatas1j.equals("STARTLOADINGDATAS"))
				{
					boolean loading=false;
					for (int k=0;k<this.availableCurves2.size();k++)
					{
						TrendCurve monCurvek=(TrendCurve)availableCurves2.elementAt(k);
						monCurvek.style.checkNLoadOfflineDatas(monCurvek.points,null);
						loading|=(monCurvek.style.loadState==1 || monCurvek.style.loadState==2);
					}
					this.updateLoadDatasBargraphValue(monGraphiquej);
					if(!loading)
					{
						this.startLoadDatasB.setSourceValue2("0","","","","");
						this.moftControl.setSourceValue2("0","","","","");
					}
				}
			}
			
		} 
		catch (Exception e) 
		{ 
			System.out.println("! TrendingMacroExtImplDefault.MOFTCheckActiveCurvesActionUpdateAvailableCurves() failed, "+e.toString()); 
		}

	}

	public void updateActiveCurvesString(IGraphicP monGraphiquej)
	{
		String result="";
		try 
		{
			if(monGraphiquej==null){ return; }

			if(this.active==false){ return; }

			if(Defines.busyFlag==false){ return; }
			
			if(Defines.master==null){ return; }
			
			//update active curves string with the loaded infos
        	String activeCurvesString=activeCurvesValue.getSourceValue2();
			result=activeCurvesString;
			activeCurvesString=FileViewerP.replaceSpecialSeparators(activeCurvesString);
			
			if(Defines.debugEnabled)
			{
				System.out.println("TrendingMacroExtImplDefault.UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos() macroOFTActiveTrendsValue, "+activeCurvesString);
			}
			

			if(activeCurvesString.trim().length()>0)
			{
				StringTokenizer fields=null;
				StringTokenizer fields_1=null;
				String ligne0=null;
				String ligne=null;
				String fieldName=null;
				
				boolean isChecked=false;
				
				TrendCurve curviMOFTObject=null;
				
				fields_1=new StringTokenizer(activeCurvesString,"\n\r\f");
				if(fields_1.hasMoreTokens())
				{
					result="";
				}
				while(fields_1.hasMoreTokens())
				{
					ligne=fields_1.nextToken();
					ligne0=ligne;

					if(ligne.length()>0 && ligne.startsWith("#!")==false && ligne.startsWith("#sp;")==false)
					{
						ligne="";
						fields=new StringTokenizer(ligne0,"\t");
						if(fields.hasMoreTokens())
						{
							fieldName=fields.nextToken();
							ligne+=fieldName+"\\t";
							if(fieldName.startsWith("#sfc;")){
								if(fields.hasMoreTokens())
								{
									fieldName=fields.nextToken();
									ligne+=fieldName+"\\t";
									}
								}
					
							if(fieldName.length()>0)
							{
								isChecked=false;
								for (int m=0;isChecked==false && m<availableCurves.size();m++) 
								{
									curviMOFTObject=null;
									if (availableCurves.elementAt(m) instanceof TrendCurve) 
									{
										curviMOFTObject=(TrendCurve)availableCurves.elementAt(m);
									} 
									else 
									{
										System.out.println("ERROR TrendingMacroExtImplDefault.UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
									}	
									if(curviMOFTObject!=null && curviMOFTObject.getDataSource()!=null)
									{
				    					if(curviMOFTObject.getDataSource().value.equals(fieldName)){ isChecked=true;}
									}
								}
								
								
								if(isChecked==false)
								{
									ligne=ligne0;
								}
									
								if(isChecked)
								{
									//the next three columns are kept as they are
									if(fields.hasMoreTokens())
									{
										ligne+=fields.nextToken()+"\\t";
									}

									if(fields.hasMoreTokens())
									{
										ligne+=fields.nextToken()+"\\t";
									}

									if(fields.hasMoreTokens())
									{
										ligne+=fields.nextToken()+"\\t";
									}
									
									//TimeStampStart
									if(fields.hasMoreTokens())
									{
										fields.nextToken();
										ligne+=Integer.toString(-1);
										ligne+="\\t";
									}

									//TimeStampEnd
									if(fields.hasMoreTokens())
									{
										fields.nextToken();
										ligne+=Integer.toString(-1);
										ligne+="\\t";
									}
									
									//absoluteDateStart
									if(fields.hasMoreTokens())
									{
										fields.nextToken();
										if(curviMOFTObject!=null && curviMOFTObject.style!=null && curviMOFTObject.style.trendReader!=null){
											try 
											{
												scratchDate.setTime(curviMOFTObject.style.trendReader.startTimestamp.getTimeInMs());
												ligne+=Defines.formatDateTime(scratchDate,true,Defines.DATE_TYPE,Defines.dfDefault);
											} 
											catch (Exception e) 
											{
												System.out.println("! TrendingMacroExtImplDefault.UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos() while replacing Starttimestamp date part in active curves string "+e.toString());
											}
										}
										ligne+="\\t";
									}
									//absoluteTimeStart
									if(fields.hasMoreTokens())
									{
										fields.nextToken();
										if(curviMOFTObject!=null && curviMOFTObject.style!=null && curviMOFTObject.style.trendReader!=null){
											try 
											{
												scratchDate.setTime(curviMOFTObject.style.trendReader.startTimestamp.getTimeInMs());
												ligne+=Defines.formatDateTime(scratchDate,true,Defines.TIME_TYPE,Defines.dfDefault);
											} 
											catch (Exception e) 
											{
												System.out.println("! TrendingMacroExtImplDefault.UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos() while replacing Starttimestamp date part in active curves string "+e.toString());
											}
										}
										ligne+="\\t";
									}

									//absoluteDateEnd
									if(fields.hasMoreTokens())
									{
										fields.nextToken();
										if(curviMOFTObject!=null && curviMOFTObject.style!=null && curviMOFTObject.style.trendReader!=null){
					    					try 
					    					{
					    						scratchDate.setTime(curviMOFTObject.style.trendReader.endTimestamp.getTimeInMs());
												ligne+=Defines.formatDateTime(scratchDate,true,Defines.DATE_TYPE,Defines.dfDefault);
					    					} 
											catch (Exception e) 
					    					{
												System.out.println("! TrendingMacroExtImplDefault.UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos() while replacing Endtimestamp date part in active curves string "+e.toString());
					    					}
										}
										ligne+="\\t";
									}
									
									//absoluteTimeEnd
									if(fields.hasMoreTokens())
									{
										fields.nextToken();
										if(curviMOFTObject!=null && curviMOFTObject.style!=null && curviMOFTObject.style.trendReader!=null){
											try
											{
												scratchDate.setTime(curviMOFTObject.style.trendReader.endTimestamp.getTimeInMs());
												ligne+=Defines.formatDateTime(scratchDate,true,Defines.TIME_TYPE,Defines.dfDefault);
											} 
											catch (Exception e)
											{
					    						System.out.println("! TrendingMacroExtImplDefault.UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos() while replacing Endtimestamp date part in active curves string "+e.toString());
											}
										}
										ligne+="\\t";
									}
									

									//count of points
									if(fields.hasMoreTokens())
									{
										fields.nextToken();
										if(curviMOFTObject!=null && curviMOFTObject.style!=null && curviMOFTObject.style.trendReader!=null){
												try 
												{ 
														ligne+=Integer.toString(curviMOFTObject.style.trendReader.nbrOfPoints); 
												} 
												catch (Exception e) 
												{
					    							System.out.println("! TrendingMacroExtImplDefault.UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos() while replacing Endtimestamp date part in active curves string "+e.toString());
												}
										}
				    					 
				    					if(fields.hasMoreTokens()) 
				    					{
				    						ligne+="\\t";
				    						while(fields.hasMoreTokens()) 
				    						{
				    							ligne+=fields.nextToken()+"\\t";
				    						}
				    					}
									}
								}
							}
						}
					}
	
					result+=ligne+"\\n";
				}
			}
			
			activeCurvesValue.setSourceValue2(result,"","","","");
		} 
		catch (Exception e) 
		{
			System.out.println("! TrendingMacroExtImplDefault.UpdateMacroOFTTrendActiveCurvesStringWithLoadedInfos() failed, "+e.toString());
		}
	}

	public void updateActiveCurvesInfos(IGraphicP monGraphiquej)
	{
		long myMOFTTrendsCurvesGlobalMin=0;
		long myMOFTTrendsCurvesGlobalSampleCount=0;
		boolean hasSuccessed=true;

		if(monGraphiquej==null){ return; }
		
		String toSet="";
		try 
		{
			TrendCurve curviMOFTObject=null;
			
			for (int m=0;m<availableCurves.size();m++) 
			{
				curviMOFTObject=null;
				
				if (availableCurves.elementAt(m) instanceof TrendCurve) 
				{
					curviMOFTObject=(TrendCurve)availableCurves.elementAt(m);
				} 
				else 
				{
					System.out.println("ERROR TrendingMacroExtImplDefault.checkNUpdateMOFTActiveCurvesSpecialObj() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
				}	
				
				if(active)
				{
					if(curviMOFTObject!=null)
					{

						MoftObject curviMOFTSaiaObject=curviMOFTObject.getStyle();
						if(curviMOFTSaiaObject!=null)
						{
							if(curviMOFTSaiaObject.trendsList!=null)
							{
								if(curviMOFTSaiaObject.trendsList.loaded==false)
								{
									curviMOFTSaiaObject.trendsList.readConfig();
								}
								
								if(curviMOFTSaiaObject.trendsList.loaded)
								{
									if(curviMOFTSaiaObject.trendParams!=null)
									{
										if(curviMOFTSaiaObject.updateMOFTReaderTrendParamsObj(true))
										{
											try 
											{
												//set the start and end timestamps
												if(curviMOFTSaiaObject.trendReader!=null)
												{
													curviMOFTSaiaObject.trendReader.readCount = 0;
													
													curviMOFTSaiaObject.trendReader.elementIndex=curviMOFTSaiaObject.trendParams.nbrOfLoggedPoints;
													curviMOFTSaiaObject.trendReader.loadType=LoadStatus.LOAD_TYPE_SAIA;
													curviMOFTSaiaObject.trendReader.nbrOfPoints=curviMOFTSaiaObject.trendParams.nbrOfLoggedPoints;
													
													curviMOFTSaiaObject.trendReader.startTimestamp.myTime=curviMOFTSaiaObject.trendParams.oldestRange.myTime;
													curviMOFTSaiaObject.trendReader.endTimestamp.myTime=curviMOFTSaiaObject.trendParams.newestRange.myTime;
													
													myMOFTTrendsCurvesGlobalSampleCount+=curviMOFTSaiaObject.trendParams.nbrOfLoggedPoints;
													if (myMOFTTrendsCurvesGlobalMin==0 || curviMOFTSaiaObject.trendParams.oldestRange.getTimeInMs()<myMOFTTrendsCurvesGlobalMin) myMOFTTrendsCurvesGlobalMin=curviMOFTSaiaObject.trendParams.oldestRange.getTimeInMs();
													
													hasSuccessed&=true;
												}
												else
												{
													hasSuccessed&=false;
													System.out.println("!Error TrendingMacroExtImplDefault.checkNUpdateMOFTActiveCurvesSpecialObj() curviMOFTObject.myMOFTReaderTrendDatas is null for monCurvej.getSource().name = "+curviMOFTObject.getDataSource().value);
												}
											} 
											catch (Exception e) 
											{
												System.out.println("! TrendingMacroExtImplDefault.checkNUpdateMOFTActiveCurvesSpecialObj()  error while updating the curves global infos! ");
											}
										}
										else
										{
											hasSuccessed&=false;
											System.out.println("!Error TrendingMacroExtImplDefault.checkNUpdateMOFTActiveCurvesSpecialObj() curviMOFTObject.updateMOFTReaderTrendParamsObj failed for monCurvej.getSource().name = "+curviMOFTObject.getDataSource().value);
										}
									}
									else
									{
										System.out.println("!Error TrendingMacroExtImplDefault.checkNUpdateMOFTActiveCurvesSpecialObj() curviMOFTSaiaObject.myMOFTReaderTrendParams is null for monCurvej.getSource().name = "+curviMOFTObject.getDataSource().value);
									}
								}
								else
								{
									System.out.println("!Error TrendingMacroExtImplDefault.checkNUpdateMOFTActiveCurvesSpecialObj() curviMOFTSaiaObject.myMOFTReaderTrendsList isn't correctly updated for monCurvej.getSource().name = "+curviMOFTObject.getDataSource().value);
								}
							}
							else
							{
								System.out.println("!Error TrendingMacroExtImplDefault.checkNUpdateMOFTActiveCurvesSpecialObj() curviMOFTSaiaObject.myMOFTReaderTrendsList is null for monCurvej.getSource().name = "+curviMOFTObject.getDataSource().value);
							}
						}
						else
						{
							System.out.println("!Error TrendingMacroExtImplDefault.checkNUpdateMOFTActiveCurvesSpecialObj() curviMOFTObject is null for monCurvej.getSource().name = "+curviMOFTObject.getDataSource().value);
						}
					}
				}
			}
			
		
			try 
			{
				toSet="";
				if(hasSuccessed){ toSet=Long.toString(myMOFTTrendsCurvesGlobalSampleCount); }
				else { toSet="*"; } 
				sampleCountB.setSourceValue2(toSet,"","","","");
				
				toSet="*";
				if(hasSuccessed)
				{
					scratchDate.setTime(myMOFTTrendsCurvesGlobalMin);
					startDateB.setSourceValue2(Defines.formatDateTime(scratchDate,true,Defines.DATE_TYPE,Defines.dfDefault),"","","","");
					startTimeB.setSourceValue2(Defines.formatDateTime(scratchDate,true,Defines.TIME_TYPE,Defines.dfDefault),"","","","");
				}
				else
				{
					startDateB.setSourceValue2(toSet,"","","","");
					startTimeB.setSourceValue2(toSet,"","","","");
				}
			
				toSet="";
				endDateB.setSourceValue2(toSet,"","","","");
				endTimeB.setSourceValue2(toSet,"","","","");
			} 
			catch (Exception e) 
			{
				System.out.println("! TrendingMacroExtImplDefault.checkNUpdateMOFTActiveCurvesSpecialObj() error while updating the curves infos containers! "+e.toString());
			}

		} 
		catch (Exception e) 
		{
			System.out.println("! TrendingMacroExtImplDefault.checkNUpdateMOFTActiveCurvesSpecialObj() failed, "+e.toString());
		}
	}
} // End of TrendingMacroExtImplDefault
