/*
 * Drives a trend chart whose curves come from data files, active while disabled is true and
 * Defines.busyFlag is set. On each repaint, doRepaintTrendingMacroExt reads the curve list into
 * availableCurves5 until that succeeds. It then asks needsOfflineTrendLoad whether a file covering
 * the window is still unloaded and advances the dModeId and loadStatus steps. A requested load
 * runs only on a later repaint, once itrCount is above zero. The x window is afterwards read back
 * from the disabledMinValue and disabledMaxValue containers, and the curves are painted.
 * needsOfflineTrendLoad also sets the first window from the current time or the target's UTC date
 * and time, and later moves its end to the newest loaded point. updateUserClicInfo writes each
 * curve's value and time at a clicked x into the curve's containers.
 */
import java.awt.Graphics;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public class TrendingMacro extends TrendingMacroExtImplDefault {
	public int iSelectedIdx = -1 ;
	/**<b><code>loadStatus == 0</code></b> : first display of trend<br>
	   <b><code>loadStatus == 1</code></b> : load of trend offline datas<br>
	   <b><code>loadStatus == 2</code></b> : xmax is to be adjusted to the last loaded point<br>
	   <b><code>loadStatus == 3</code></b> : initial load done */
	public int loadStatus =  0 ;
	
	/**
	 * True once readCurvesList has parsed a non-negative curve count and every curve's initParams
	 * call has returned a positive value. While it is false, every repaint reads the list again.
	 */
	public boolean codeLecture = false ;
	/**
	 * Counts repaints; it is reset to 0 when a load is requested. The load runs only when it is
	 * above 0, so at least one repaint with dModeId 1 shows the bargraph at 50 before the load
	 * runs.
	 */
	public int itrCount = 0 ;

	/**<b><code>dModeId == 0</code></b> : load bargraph at 100<br>
	   <b><code>dModeId == 1</code></b> or <b><code>2</code></b> : load bargraph at 50<br>
	   <b><code>dModeId == 3</code></b> : no check of offline trend load */
	public int dModeId = 0 ;

	// cursor tracking options (never set: only ROFST, which always tracks) and the stop check of a remote file load
	public boolean trackValues = false , trackTimes = false , trackCursor = false , stopCheckEnabled = true ;
	// read from their containers by readCurvesList
	public boolean gmtTime = false , useRemoteCurves = false ;
	/**
	 * updateRofstTrendContainers gives the curve-count and bargraph containers their names. The
	 * others are read here but named elsewhere.
	 */
	public InfoSourceNDestination maxStoredTimeContainer = new InfoSourceNDestination() ;
	public InfoSourceNDestination gmtTimeContainer = new InfoSourceNDestination() ;
	public InfoSourceNDestination remoteCurvesContainer = new InfoSourceNDestination() ;
	public InfoSourceNDestination nbrCurvesContainer = new InfoSourceNDestination() ;
	public InfoSourceNDestination loadBargraphContainer = new InfoSourceNDestination() ;
	public InfoSourceNDestination mouseActionContainer = new InfoSourceNDestination() ;

	public TrendingMacro() {
		super();
	}

	@Override
	public void updateRofstTrendContainers() {
		super.updateRofstTrendContainers();
		nbrCurvesContainer.valueType = InfoSourceNDestination.containerType;
		// Container names are the fixed prefix followed by this macro's suffix, so each macro
		// instance reads and writes its own containers.
		nbrCurvesContainer.value = TrendNames.rofstNbrCurvesPrefix + suffix;
		loadBargraphContainer.valueType = InfoSourceNDestination.containerType;
		loadBargraphContainer.value = TrendNames.rofstLoadBargraphPrefix + suffix;
	}

	@Override
	public void updateUserClicInfo( int aMouseX , int aMouseY , IGraphicP aStatObj) {
		String tmpStr = "" , tmpStr1 = "" , tmpStr2 = "" ;
		// Returns without any change for a null graphic, when click tracking is off, or when all
		// three tracking flags are false and the macro is not disabled. ROFST mode passes because
		// disabled is true.
		if (aStatObj == null) return ;
		try {
			if (!clicTrackingEnabled) return ;
			if (!trackValues && !trackTimes && !trackCursor && !disabled) return ;
			if (Defines.master != null) Defines.master.trendGraphic = aStatObj ;
			// The click's x pixel is converted to a trend timestamp, which is then used to look up
			// a point on each curve.
			clicTime = getMacroTrendsTimeStampForX(aMouseX, aStatObj) ;
			if (disabled) {
				for (int vy = 0 ; vy < availableCurves5.size() ; vy++) {
					RemoteTrendCurve remoteTrendCurve = (RemoteTrendCurve) availableCurves5.elementAt(vy) ;
					if (remoteTrendCurve != null) {
						String curveTime = "" ;
						String curveValue = "" ;
						if (remoteTrendCurve.enabled) {
							if (remoteTrendCurve.points.size() > 0) {
								// The point is the one points.getPointAt picks for clicTime. An
								// enabled curve with no points, or no point found, writes empty
								// strings and so clears the previous value.
								MonPoint oMonPoint = remoteTrendCurve.points.getPointAt(clicTime) ;
								if (oMonPoint != null) {
									scratchDate.setTime(oMonPoint.getTimestampMs()) ;
									curveTime = Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.POINT_TIME_TYPE, Defines.defaultStyle) ;
									// A SAIA timestamp on a point with a bit state gets an "S="
									// prefix before the number.
									if (oMonPoint.timestamp.type == MasterTimeStamp.TYPE_SAIA && oMonPoint.hasBitState()) {
										curveValue = curveValue + "S=" ;
									}
									String rawValue = String.valueOf(oMonPoint.value) ;
									String shownValue ;
									// use the configured decimal separator
									if (Defines.decSymbol.equals(Defines.decimalCommaText)) {
										shownValue = rawValue.replace(Defines.decimalPointChar, Defines.decimalCommaChar) ;
									} else {
										shownValue = rawValue.replace(Defines.decimalCommaChar, Defines.decimalPointChar) ;
									}
									curveValue = curveValue + shownValue ;
								}
							}
						} else {
							// A disabled curve shows "*" for both value and time, which tells it
							// apart from an enabled curve with no point.
							curveTime = "*" ;
							curveValue = "*" ;
						}
						remoteTrendCurve.valueContainer.setSourceValue2(curveValue, "", "", "", "") ;
						remoteTrendCurve.timeContainer.setSourceValue2(curveTime, "", "", "", "") ;
					}
				}
			}
		} catch (Exception exc) {
			System.out.println("! Exception in ROFSTTrendingMacroExtImplDefault.macroTrendUserClicUpdateInfo()" + exc.toString()) ;
		}
	}

	/** reads the possible curves from the curve tab and fills the availableCurves vector */
	public int readCurvesList() {
		int retCode = (0) ;
		int maxCurves =  (-1) ;
		String trendDescriptTab = "" ;

		// Returns 0 on every path; the useful results are availableCurves5 and codeLecture.
		if (Defines.applet == null) return retCode ;		

		try {
			// Both flags start as false and the max stored time as 0 on each read, so a container
			// that is missing or unreadable leaves these defaults.
			if (disabled && Defines.busyFlag) {
				gmtTime = false ;
				useRemoteCurves = false ;
				maxStoredTimeValue = 0 ;

				String timeV = "" ;
				timeV = maxStoredTimeContainer.getSourceValue2();
				// An empty or non-numeric value makes valueOf throw; the error is printed and
				// maxStoredTimeValue stays 0.
				try {maxStoredTimeValue = Long.valueOf(timeV.trim()).longValue();}
				catch (Exception exc) {
					System.out.println("!!ERROR in ROFSTTrendingMacroExtImplDefault.readNUpdateMyROFSTAvailableTrendsCurvesList() while converting defined curve MaxStoredTime value to double" + exc.getMessage());
				}
				String gTimeZone = "" ;
				// Only the exact text "1" turns the option on; " 1" or "true" leave it off.
				if (gmtTimeContainer.getSourceValue2().equals("1")) gmtTime = true ;

				String useRemoteCurve = "" ;
				// search if curve data files are to be retrieved from remote folders
				if (remoteCurvesContainer.getSourceValue2().equals("1")) useRemoteCurves = true ;

				// read the curve list stored under the curve name
				availableCurves5 = (Vector)Defines.cgiProperties.get(context.value) ;
				if (availableCurves5 == null) {
					// create it if needed
					availableCurves5 = new Vector() ;
					Defines.cgiProperties.put(context.value, availableCurves5) ;
				}
				availableCurves5 = (Vector)Defines.cgiProperties.get(context.value) ;
					
				if (availableCurves5 != null) {
					for (int vy = 0 ; vy < availableCurves5.size() ; vy++) {
						RemoteTrendCurve remoteTrendCurve = (RemoteTrendCurve) availableCurves5.elementAt(vy) ;
						// The old curves' points are dropped before the list is emptied, so the
						// point data of curves being replaced does not stay in memory through
						// other references.
						if (remoteTrendCurve != null) remoteTrendCurve.points.removeAllElements() ;
					}
					availableCurves5.removeAllElements() ;
						
					String curveNbr = "" ;
					curveNbr = nbrCurvesContainer.getSourceValue2(); 
					if (curveNbr.length() > 0) {
						// An empty or unparsable count leaves maxCurves at -1, so codeLecture
						// becomes false and no curve is built. A count of "0" gives codeLecture
						// true with an empty list.
						try {maxCurves = Integer.parseInt(curveNbr.trim());}
						catch (Exception exc) {System.out.println("! ROFSTTrendingMacroExtImplDefault.readNUpdateMyROFSTAvailableTrendsCurvesList() failed in nbrCurves parsing " + exc);}
					}
					codeLecture = (maxCurves >= 0) ;	
						
					// poses available curves on available curves list
					RemoteTrendCurve remoteTrendCurve = null;
					for (int cy = 0 ; cy < maxCurves && codeLecture ; cy++) {
						remoteTrendCurve = new RemoteTrendCurve(suffix, (cy + 1));
						// A curve whose initParams returns 0 or less is still added, but the loop
						// then stops. With a count of 3 and curve 2 failing, the list holds curves
						// 1 and 2 and codeLecture is false.
						if (remoteTrendCurve.initParams(1) <= 0) codeLecture = false ;
						availableCurves5.addElement(remoteTrendCurve) ;
					}
				}
			}
		} catch (Exception exc) {
			codeLecture = false ;
			System.out.println("! Exception in ROFSTTrendingMacroExtImplDefault.readNUpdateMyROFSTAvailableTrendsCurvesList()" + exc.toString()) ;
		}
		return retCode ;
	}

	@Override
	public void updateLoadDatasBargraphValue(IGraphicP aStatObj) {
		int barValue = 100 ;
		try {
			if (aStatObj == null) return ;
			if (Defines.applet == null) return ;
			if (Defines.busyFlag == false) return ;
			if (disabled == false) return ;

			// Modes 1 and 2 mean a load is pending or running and show 50; every other mode shows
			// 100.
			if (dModeId == 1 || dModeId == 2) {

				barValue = 50 ;
				loadBargraphContainer.setSourceValue2(Integer.toString(barValue), "", "", "", "") ;

			} else {
				barValue = 100 ;
				loadBargraphContainer.setSourceValue2(Integer.toString(barValue), "", "", "", "") ;
			}
		} catch (Exception exc) {
			System.out.println("Exception in ROFSTTrendingMacroExtImplDefault.updateLoadDatasBargraphValue " + exc.getMessage()) ;
		}
	}

	/** returns <b>true</b> if curve data files of the displayed time range still have to be loaded <br> - or - <br> <b>false</b> when all datas are loaded */
	public boolean needsOfflineTrendLoad() {
	boolean retCode = false ;

		String remoteString = "" ;

		long tmin = 0 , tmax = 0 , timeRange = 0 ;
		int loadedFlag = 0 ;

		try {
			if (loadStatus < 3 && itrCount < 0) return retCode ;

			// Statuses 1 and 3, or dModeId 3, only check files against the current window.
			// Statuses 0 and 2 instead compute and write a new window below.
			if ((loadStatus != 0 && loadStatus != 2) || dModeId == 3) {
				String tMax = "" ;
				tMax = disabledMaxValue.getSourceValue2(); 
				// An empty container keeps the bound at 0; a non-numeric one prints an error and
				// also keeps 0.
				try {if (tMax.length() > 0) tmax = Long.valueOf(tMax.trim()).longValue();}
				catch (Exception exc) {System.out.println("! ROFSTTrendingMacroExtImplDefault.macroNeedsOfflineTrendFileLoad() exception while trying to convert xmax value read to long, " + exc.toString());}

				String tMin = "" ;
				tMin = disabledMinValue.getSourceValue2(); 
				try {if (tMin.length() > 0) tmin = Long.valueOf(tMin.trim()).longValue();}
				catch (Exception exc) {System.out.println("! ROFSTTrendingMacroExtImplDefault.macroNeedsOfflineTrendFileLoad() exception while trying to convert xmin value read to long, " + exc.toString());}

				if (availableCurves5 != null) {
					retCode = false ;
					// Stops at the first enabled curve that has a file still to load, since one
					// such file is enough to return true.
					for (int vy = 0 ; vy < availableCurves5.size() && retCode == false ; vy++) {
						RemoteTrendCurve remoteTrendCurve = (RemoteTrendCurve) availableCurves5.elementAt(vy) ;
						if (remoteTrendCurve == null) continue ;
						if (remoteTrendCurve.enabled == false) continue ;
						
						long previousTmin = -1 ;
						remoteTrendCurve.stopTimestamp = -1 ;
						long fileTmin = tmin ;

						// walks through the files covering the range from xmin to xmax
						while (previousTmin < tmax && (retCode == false)) {
							remoteString = remoteTrendCurve.remoteFolderPath + remoteTrendCurve.generateFileName(fileTmin);

							if ( !loadedFiles.containsKey(remoteString) ) {
								retCode = true ;
							} else {
								if (loadedFiles.containsKey(remoteString) == true) {
									loadedFlag = ( (Integer)loadedFiles.get(remoteString) ).intValue() ;
									// A file counts as loaded only when its flag is 10 or at least
									// 3. Unknown names and flags below 3 make the method return
									// true.
									if (loadedFlag != 10 && loadedFlag < 3) retCode = true ;
								}
							}
							previousTmin = fileTmin ;
							fileTmin = Math.min(tmax, remoteTrendCurve.getNextFileTimestamp(fileTmin));
						}
					}
				}
			} else {
				
				// when first display of trend, set itrCount and loadStatus (loading not finished)
				if (loadStatus ==0 ) {
					// First display: the window ends at the current time unless the target's UTC
					// date and time can be read below.
					tmax = Defines.now();
					if (Defines.master != null && (Defines.master.saiaTimeOn || Defines.master.remoteTimeOn)) {
						scratchDate.setTime(tmax);
						// Formats tmax with the false flag and parses it back with the true flag.
						// This value stays as tmax if the target date or time is not usable.
						scratchDate = Defines.parseDisplayDateTime(Defines.formatDateTime(scratchDate, false, Defines.DATETIME_TYPE, Defines.defaultStyle), true, Defines.DATETIME_TYPE, Defines.defaultStyle);
						tmax = scratchDate.getTime();

						String UTCDate = "" , UTCTime = "" ;

						try {
							// get sps time stamp -----------------------------------------------------------------------------------------------------
							InfoSourceNDestination oMyRwP = new InfoSourceNDestination() ;
							oMyRwP.valueType = InfoSourceNDestination.ppoType;
							oMyRwP.value = Defines.targetDateKey;
							// Registers the date key in the page table when it is absent. The read
							// then goes through a twin of the registered entry, with this
							// request's settings copied onto it.
							if (Defines.pageHashtable.containsKey(oMyRwP.value) == false) {
								InfoSourceNDestinationExtended localTarget = new InfoSourceNDestinationExtended();
								oMyRwP.copyTo(localTarget);
								localTarget.alias = localTarget.value;
								Defines.pageHashtable.put(localTarget.value, localTarget); 
							}
							if (Defines.pageHashtable.containsKey(oMyRwP.value)) {
								InfoSourceNDestinationExtended targetMaster = (InfoSourceNDestinationExtended)Defines.pageHashtable.get(oMyRwP.value);
								InfoSourceNDestination targetClient = (InfoSourceNDestinationExtended)targetMaster.twin();
								oMyRwP.copyTo(targetClient);
								oMyRwP = targetClient;
							}
							String valStr = oMyRwP.readValue2();
							// A date is accepted only if it is non-blank, does not start with "!",
							// is neither the unsupported nor the default message, and holds two
							// "/" characters. The time below needs two ":" characters instead.
							if (valStr.trim().length() > 0 && valStr.trim().startsWith("!") == false && valStr.trim().equals(Defines.systemTagNotSupportedText) == false && valStr.trim().equals(Defines.DEFAULT_MESSAGE) == false) {
								int index = 0 ;
								index = valStr.indexOf("/", 0);
								if (index >= 0 && valStr.indexOf("/", index + 1) > index) UTCDate = valStr;
							}
							oMyRwP.value = Defines.targetTimeKey;
							String valStr2 = oMyRwP.readValue2();
							if (valStr2.trim().length() > 0 && valStr2.trim().startsWith("!") == false && valStr2.trim().equals(Defines.systemTagNotSupportedText) == false && valStr2.trim().equals(Defines.DEFAULT_MESSAGE) == false) {
								int index = 0 ;
								index = valStr2.indexOf(":", 0);
								if (index >= 0 && valStr2.indexOf(":", index + 1) > index) UTCTime = valStr2;
							}
							
						} catch (Exception exc) {
							// trends still work without the sps time stamp
						}
							
						if (UTCDate.trim().length() > 0 && UTCTime.trim().length() > 0) {
							try {
								// The two texts are joined and parsed as UTC in dd/MM/yyyy
								// HH:mm:ss form. If parsing returns null or throws, the earlier
								// tmax is kept.
								SimpleDateFormat ndf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
								Date dtd = new Date() ;
								ParsePosition pp = new ParsePosition(0) ;
								ndf.setTimeZone(TimeZone.getTimeZone("UTC"));
								Date dtr = ndf.parse(UTCDate + " " + UTCTime, pp);
								if (dtr != null) 
									tmax = dtr.getTime();
							}
							catch (Exception exc) {
								// keeps the client timestamp
							}

						} else {
							System.out.println("Saia Remote offline trend first loads waiting for target sps UTC timestamp. \nSince not availble for the moment uses client actual timestamp [" + tmax + "]" + "\ndisplayed in local time and back converted to SAIAUTC timestamps [ " + scratchDate.getTime() + " ].");
						}
					}
					// Moves to the loading step with dModeId 1 and itrCount 0, so the repaint
					// shows the 50 bargraph first and loads on a later frame.
					loadStatus = 1;
					dModeId = 1;
					itrCount = 0;
				}

				if (loadStatus ==2 ) {
					
					// get xmax
					String tmpStr1 = "";
					tmpStr1 = disabledMaxValue.getSourceValue2(); 
					try {if (tmpStr1.length() > 0) tmax = Long.valueOf(tmpStr1.trim()).longValue();}
					catch (Exception exc) {System.out.println("! ROFSTTrendingMacroExtImplDefault.macroNeedsOfflineTrendFileLoad() exception while trying to convert xmax value read to long, " + exc.toString());}
					
					// adapt xmax to last remote point if required
					long lMaxCurveTMax = -1;
					// Takes the last element of each enabled curve's points and keeps the latest
					// timestamp. This assumes each curve's newest point is stored last.
					for (int vy = 0 ; vy < availableCurves5.size() && retCode == false ; vy++) {
						RemoteTrendCurve remoteTrendCurve = (RemoteTrendCurve) availableCurves5.elementAt(vy) ;
						if (remoteTrendCurve == null) continue;
						if (remoteTrendCurve.enabled == false) continue;
						
						if (remoteTrendCurve.points.size() > 0) {
							MonPoint oMonPoint = (MonPoint) remoteTrendCurve.points.elementAt(remoteTrendCurve.points.size() - 1);
							if (lMaxCurveTMax < oMonPoint.getTimestampMs()) lMaxCurveTMax = oMonPoint.getTimestampMs();
							
						}
					}
					// Moves the window end only if some curve has points. For example, curves
					// ending at 5000 and 7000 ms give a tmax of 7000.
					if (lMaxCurveTMax > 0) tmax = lMaxCurveTMax;
					
					// Initial load done: later calls take the file-check branch, and dModeId 0
					// lets the repaint show the x window again.
					loadStatus = 3;
					dModeId = 0;
					itrCount = 0;
				}

				timeRange = 0 ;
				String tmpStr = "";
				tmpStr = disabledDisplayTime.getSourceValue2(); 
				// The display time is in seconds. "3600" gives 3,600,000 ms, so tmin is one hour
				// before tmax. An empty or bad value gives a zero-width window where tmin equals
				// tmax.
				try {if (tmpStr.length() > 0) timeRange = 1000 * Long.valueOf(tmpStr.trim()).longValue();}
				catch (Exception exc) {System.out.println("! ROFSTTrendingMacroExtImplDefault.macroNeedsOfflineTrendFileLoad() exception while trying to convert displayed time value read to long, " + exc.toString());}

				// Calculate tmin
				tmin = tmax - timeRange;
	
				// update initial tmin/xmin (Text Edit)
				disabledMinValue.setSourceValue2(Long.toString(tmin), "", "", "", "");
				disabledMaxValue.setSourceValue2(Long.toString(tmax), "", "", "", "");

				try {
					// get readable tms to display time-range on front-end
					scratchDate.setTime(tmin) ;
					// The same formatted date and time fill both the min/max and start/end
					// containers, so both sets always show the same range.
					disabledMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, (Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled() == false), Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "") ;
					disabledStartDate.setSourceValue2(Defines.formatDateTime(scratchDate, (Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled() == false), Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "") ;
					disabledMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, (Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled() == false), Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "") ;
					disabledStartTime.setSourceValue2(Defines.formatDateTime(scratchDate, (Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled() == false), Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "") ;
					scratchDate.setTime(tmax) ;
					disabledMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, (Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled() == false), Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "") ;
					disabledEndDate.setSourceValue2(Defines.formatDateTime(scratchDate, (Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled() == false), Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "") ;
					disabledMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, (Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled() == false), Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "") ;
					disabledEndTime.setSourceValue2(Defines.formatDateTime(scratchDate, (Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled() == false), Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "") ;
					updateSplitTimes( tmin , tmax ) ;
				} catch (Exception exc) {
					System.out.println("! ROFSTTrendingMacroExtImplDefault.macroNeedsOfflineTrendFileLoad() exception while trying to convert Xmax , Xmin value into date and time string, " + exc.toString());
				}
			}
		} catch (Exception exc) {
			System.out.println("! Exception in ROFSTTrendingMacroExtImplDefault.macroNeedsOfflineTrendFileLoad()" + exc.toString()) ;
		}
		return retCode ;
	}

	@Override
	public boolean doRepaintTrendingMacroExt(Graphics aGraphics, int aX, int aY, int aWidth, int aHeight, int outlineStyle, int borderWidth, IGraphicP aStatObj) {
		boolean retCode = false ;

		String retStr = "" ;

		if (Defines.applet == null) return false ;
		if (aStatObj == null) return false ;

		try {
			if (disabled) {
				// In disabled mode the y range is reset to 0 to 100 and both axes are set to
				// auto-range on every repaint.
				aStatObj.userYMaxValue = 100.0 ;
				aStatObj.userYMinValue = 0.0 ;
				aStatObj.yAutoRange = true ;
				aStatObj.xAutoRange = true ;
				clicTrackingEnabled = true ;

				try {
					String readStr = "0" ;
					readStr = mouseActionContainer.getSourceValue2();
					// Only the exact text "DISABLE" turns click tracking off; anything else leaves
					// it on for this frame.
					if (readStr.length() > 0) if (readStr.equals("DISABLE")) clicTrackingEnabled = false ;
				} catch (Exception exc) {
					System.out.println("! ROFSTTrendingMacroExtImplDefault.doRepaintTrendingMacroExt() exception while trying to read macroMouseAction container " + exc.toString());
				}

				if (Defines.applet != null && Defines.busyFlag) {
					checkUpdateAction(aStatObj);
					updateLoadDatasBargraphValue(aStatObj);

					if (codeLecture == false) readCurvesList();
					
					if (codeLecture) {
						if (dModeId != 3) {
							// A needed load forces dModeId 1 with a fresh itrCount unless a load
							// is already pending or running. With nothing to load, dModeId returns
							// to 0 only once loadStatus is 3 or more.
							if (needsOfflineTrendLoad()) {
								if (dModeId != 1 && dModeId != 2) {
									itrCount = 0;
									dModeId = 1;
								}
							} else {
								if (loadStatus >=3 ) dModeId = 0;
							}
							updateLoadDatasBargraphValue(aStatObj);
						}
						
						updateLoadDatasBargraphValue(aStatObj);
					}
					// a load asked in an earlier frame (the bargraph shown at 50): the files of the window, curve by curve
					if (dModeId == 1 && itrCount > 0) {
						// dModeId 2 marks the load as running, so the x-window update and curve
						// painting below are skipped. loadAllAvailableCurves receives this macro
						// and may change dModeId; only a value still equal to 2 is set back to 0.
						dModeId = 2 ;
						for (int vy = 0 ; vy < availableCurves5.size() ; vy++) ((RemoteTrendCurve) availableCurves5.elementAt(vy)).loadAllAvailableCurves(this) ;
						if (dModeId == 2) dModeId = 0 ;
						// After the first load, status 2 makes the next needsOfflineTrendLoad call
						// move the window end to the newest loaded point.
						if (loadStatus == 1) loadStatus = 2 ;
					}

					if (dModeId != 2) {
						// Scrolling and zoom may rewrite the min and max containers, so the x
						// range is read from them only after these calls.
						checkUpdateXScroll(aStatObj) ;
						applyZoom(aStatObj) ;

						String xMin = "" , xMax = "" ;
						
						xMin = disabledMinValue.getSourceValue2();
						try {if (xMin.length() > 0) aStatObj.userXMinValue = Long.valueOf(xMin.trim()).longValue();}
						catch (Exception exc) {System.out.println("! ROFSTTrendingMacroExtImplDefault.doRepaintTrendingMacroExt() exception while trying to convert tmin value read to long, " + exc.toString());}

						xMax = disabledMaxValue.getSourceValue2();
						try {if (xMax.length() > 0) aStatObj.userXMaxValue = Long.valueOf(xMax.trim()).longValue();}
						catch (Exception exc) {System.out.println("! ROFSTTrendingMacroExtImplDefault.doRepaintTrendingMacroExt() exception while trying to convert tmax value read to long, " + exc.toString());}
						
						updateActiveCurvesPoints( aStatObj.outlineColor , outlineStyle , borderWidth , aStatObj ) ;
					}
				}

				if (aStatObj.hasInteriorOnCondition == true) {
					if (aStatObj.overrideColor != null) {
						aGraphics.setColor(aStatObj.overrideColor);
					} else {
						aGraphics.setColor(aStatObj.interiorColor);
					}
					// Fills only the area inside the border, inset by borderWidth on each side.
					aGraphics.fillRect( borderWidth, borderWidth, aWidth - (2 * borderWidth), aHeight - (2 * borderWidth));
				}
				// Curves are painted only when the list has entries and no load is running.
				if (disabled && availableCurves5.size() > 0) {
					aStatObj.initPaint( aGraphics, 0, 0, aWidth, aHeight, aStatObj.interiorColor, aStatObj.outlineColor ) ;	// new port position and size updates
				
					if (disabled) {
						if (dModeId != 2) aStatObj.paintCurves( aGraphics, outlineStyle, borderWidth ) ;
					}
				}
				if (aStatObj.hasOutlineOnCondition) { 
					aGraphics.setColor(aStatObj.outlineColor);
					Defines.drawBorder( aGraphics, 0, 0, aWidth, aHeight, aStatObj.outlineColor, outlineStyle, borderWidth);
				}
				retCode = true;
			}
		} catch (Exception exc) {
			System.out.println("! Exception in ROFSTTrendingMacroExtImplDefault.doRepaintTrendingMacroExt()" + exc.toString()) ;
		}
		// Counted on every call that passes the applet and null checks, whether or not the macro
		// is disabled.
		itrCount++;
		
		return retCode;
	}

}
