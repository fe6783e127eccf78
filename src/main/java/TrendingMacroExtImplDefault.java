import java.awt.Color;
import java.awt.FileDialog;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Default implementation of the trending macro-extension.
 */

public class TrendingMacroExtImplDefault implements TrendingMacroExt {
  protected FileDialog loadDialog;
  protected FileDialog saveDialog;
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
  public Vector vectorR = new Vector();
  public ValueContainer containerS = new ValueContainer();
  protected String lastCurvesASource = "";
  public ValueContainer containerU = new ValueContainer();
  public ValueContainer containerV = new ValueContainer();
  protected String lastSelectionA = "";
  public ValueContainer baseTrendInfo = new ValueContainer();
  /**
   * Follow-up mode of the X range: "1" keeps the range moving with the current time,
   * "SETAUTO" sets the range once from the minimum date and time.
   */
  public ValueContainer followFlag = new ValueContainer();
  public ValueContainer baseTrendSource = new ValueContainer();
  /* X range minimum in milliseconds */
  public ValueContainer minValueA = new ValueContainer();
  /* X range maximum in milliseconds */
  public ValueContainer endValueMon = new ValueContainer();
  public ValueContainer minDate = new ValueContainer();
  public ValueContainer endDateMon = new ValueContainer();
  public ValueContainer minTime = new ValueContainer();
  public ValueContainer endTimeMon = new ValueContainer();
  public ValueContainer containerAg = new ValueContainer();
  /* Displayed time range in seconds */
  public ValueContainer displayTimeMon = new ValueContainer();
  public ValueContainer containerAi = new ValueContainer();
  public ValueContainer containerAj = new ValueContainer();
  public ValueContainer containerAk = new ValueContainer();
  public ValueContainer containerAl = new ValueContainer();
  public ValueContainer containerAm = new ValueContainer();
  public ValueContainer containerAn = new ValueContainer();
  public ValueContainer containerAo = new ValueContainer();
  public ValueContainer containerAp = new ValueContainer();
  public ValueContainer containerAq = new ValueContainer();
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
  public ValueContainer activeCurvesValue = new ValueContainer();
  protected String lastAvailableSourceB = "";
  public ValueContainer containerBj = new ValueContainer();
  public ValueContainer availableCurves3 = new ValueContainer();
  protected String lastAvailableListB = "";
  public ValueContainer containerBm = new ValueContainer();
  public ValueContainer containerBn = new ValueContainer();
  public ValueContainer containerBo = new ValueContainer();
  public ValueContainer containerBp = new ValueContainer();
  public ValueContainer containerBq = new ValueContainer();
  public ValueContainer containerBr = new ValueContainer();
  public ValueContainer containerBs = new ValueContainer();
  public ValueContainer containerBt = new ValueContainer();
  public ValueContainer containerBu = new ValueContainer();
  public ValueContainer containerBv = new ValueContainer();
  public ValueContainer containerBw = new ValueContainer();
  public ValueContainer autoAdjustFlagX = new ValueContainer();
  public ValueContainer containerBy = new ValueContainer();
  public ValueContainer containerBz = new ValueContainer();
  public ValueContainer containerBA = new ValueContainer();
  public ValueContainer containerBB = new ValueContainer();
  public ValueContainer actionB = new ValueContainer();
  public ValueContainer containerBD = new ValueContainer();
  public ValueContainer containerBE = new ValueContainer();
  public ValueContainer containerBF = new ValueContainer();
  public ValueContainer containerBG = new ValueContainer();
  public ValueContainer containerBH = new ValueContainer();
  public ValueContainer containerBI = new ValueContainer();
  public ValueContainer containerBJ = new ValueContainer();
  public ValueContainer containerBK = new ValueContainer();
  public ValueContainer containerBL = new ValueContainer();
  public ValueContainer containerBM = new ValueContainer();
  public ValueContainer containerBN = new ValueContainer();
  public ValueContainer containerBO = new ValueContainer();
  public ValueContainer containerBP = new ValueContainer();
  public ValueContainer containerBQ = new ValueContainer();
  public long updateIntervalMs = 100000;
  public boolean flagBS = false;
  public boolean flagBT = false;
  protected boolean availableLoaded = false;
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
  protected String curvesNamePrefix = "";
  protected String ofstTrendValue30 = "";

  public Vector curvesListC = new Vector();
  public Vector availableCurves4 = new Vector();
  public ValueContainer containerCB = new ValueContainer();
  protected String lastCurvesSourceC = "";
  public ValueContainer containerCD = new ValueContainer();
  public ValueContainer availableList = new ValueContainer();
  protected String lastCurvesSourceD = "";
  public ValueContainer containerCG = new ValueContainer();
  public ValueContainer containerCH = new ValueContainer();
  public ValueContainer containerCI = new ValueContainer();
  public ValueContainer containerCJ = new ValueContainer();
  public ValueContainer containerCK = new ValueContainer();
  public ValueContainer containerCL = new ValueContainer();
  public ValueContainer containerCM = new ValueContainer();
  public ValueContainer containerCN = new ValueContainer();
  public ValueContainer containerCO = new ValueContainer();
  public ValueContainer containerCP = new ValueContainer();
  public ValueContainer autoAdjustFlagTrend = new ValueContainer();
  public ValueContainer containerCR = new ValueContainer();
  public ValueContainer containerCS = new ValueContainer();
  public ValueContainer actionC = new ValueContainer();
  public ValueContainer containerCU = new ValueContainer();
  public ValueContainer containerCV = new ValueContainer();
  public ValueContainer containerCW = new ValueContainer();
  public ValueContainer containerCX = new ValueContainer();
  public ValueContainer containerCY = new ValueContainer();
  public ValueContainer containerCZ = new ValueContainer();
  public ValueContainer containerDa = new ValueContainer();
  public int countDb = 0;
  public long updateIntervalMs2 = 100000;
  public boolean flagDD = false;
  public boolean flagDE = false;
  protected boolean flagDF = false;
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
  public ValueContainer containerDL = new ValueContainer();
  public ValueContainer containerDM = new ValueContainer();
  public ValueContainer containerDN = new ValueContainer();
  public ValueContainer containerDO = new ValueContainer();
  public ValueContainer containerDP = new ValueContainer();
  public ValueContainer containerDQ = new ValueContainer();
  public ValueContainer containerDR = new ValueContainer();
  public ValueContainer containerDS = new ValueContainer();
  public ValueContainer containerDT = new ValueContainer();
  public ValueContainer containerDU = new ValueContainer();
  public ValueContainer containerDV = new ValueContainer();
  public ValueContainer containerDW = new ValueContainer();
  public ValueContainer containerDX = new ValueContainer();
  public ValueContainer containerDY = new ValueContainer();
  public ValueContainer containerDZ = new ValueContainer();
  public ValueContainer containerEa = new ValueContainer();
  public ValueContainer containerEb = new ValueContainer();
  public ValueContainer containerEc = new ValueContainer();
  public ValueContainer containerEd = new ValueContainer();
  public ValueContainer containerEe = new ValueContainer();
  public ValueContainer containerEf = new ValueContainer();
  public ValueContainer containerEg = new ValueContainer();
  public ValueContainer containerEh = new ValueContainer();
  public ValueContainer containerEi = new ValueContainer();
  public ValueContainer containerEj = new ValueContainer();
  public ValueContainer containerEk = new ValueContainer();
  public ValueContainer containerEl = new ValueContainer();
  public ValueContainer containerEm = new ValueContainer();
  
  public long valueEn = 0;
  public boolean flagEo = false;
  public boolean flagEp = false;
  protected boolean flagEq = false;
  public long maxStoredTimeValue = 0;
  public boolean flagEs = false;
  public boolean flagEt = false;
  public boolean clicTrackingEnabled = false;
  protected ValueContainer context = null;
  protected Date scratchDate = new Date();
  public long clicTime = -1;
  public Color colorEy = Color.green;
  public TrendListReader trendsListReader = new TrendListReader();
  public int countEA = 0;
  public long valueEB = 0;
  public long valueEC = 0;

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
    
    ValueContainer strSplitT = new ValueContainer();
    ValueContainer strSplitD = new ValueContainer();
    strSplitD.valueType = ValueContainer.containerType;
    strSplitT.valueType = ValueContainer.containerType;

    try{
      for(int i = 1; i < 10; i++){

        currTime = (long)(locFrom + (((locTo - locFrom)*i)/10));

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
      f_UPDATE = followFlag.getSourceValue();
      if( f_UPDATE.length() > 0 ){
        if( f_UPDATE.equals("1") ){

        currTime = Defines.now();

        minValue = 0;
        maxValue = 0;
        timeRangeDispLong = 0;
        sourceTextDbgParent = "";
        sourceTextDateTimeParent = minValueA.getSourceValue();

	      try{
        		if( sourceTextDateTimeParent.length() > 0 ){
      	      minValue = Long.valueOf(sourceTextDateTimeParent.trim()).longValue();
        		}
	      }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.autoUpdateMONXMinMaxContainers() exception while trying to convert min value read to long, " + ex.toString()); }

        sourceTextDateTimeParent = "";
        sourceTextDateTimeParent = endValueMon.getSourceValue();

	      try{
	        if( sourceTextDateTimeParent.length() > 0 ){
      	      maxValue = Long.valueOf(sourceTextDateTimeParent.trim()).longValue();
	        }
	      }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.autoUpdateMONXMinMaxContainers() exception while trying to convert max value read to long, " + ex.toString()); }

        sourceTextDateTimeParent = "";
        sourceTextDateTimeParent = displayTimeMon.getSourceValue();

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

          sourceTextDateTimeParent = minDate.getSourceValue();
          sourceTextDbgParent = minTime.getSourceValue();

	      try{

    		    if( ( sourceTextDateTimeParent.length() > 0 ) &&
    		        ( sourceTextDbgParent.length() > 0 ) ){

                curr = Defines.parseDisplayDateTime( sourceTextDateTimeParent + " " + sourceTextDbgParent, false, Defines.DATETIME_TYPE, Defines.defaultStyle);
                minValue = curr.getTime();

    		    }

	      }catch(Exception ex){ System.out.println("! TrendingMacroExtImplDefault.autoUpdateMONXMinMaxContainers() exception while trying to convert min value read to long, " + ex.toString()); }

        sourceTextDateTimeParent = "";
        sourceTextDateTimeParent = displayTimeMon.getSourceValue();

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

} // End of TrendingMacroExtImplDefault
