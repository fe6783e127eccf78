import java.awt.FileDialog;
import java.util.Date;
import java.util.Vector;

public class TrendingMacroExtImplDefault implements TrendingMacroExt 
{
	protected FileDialog 	openDialog;

	// mode flags of the trend container
	public 	boolean 				hasMaxStoredTime=false;
	public 	boolean 				active = false;
	public 	boolean 				dynamicMode = false;
	public 	boolean 				disabled = false;

	// rows of trend curve tags
	public  Vector 		items= new Vector();
	protected  String 				lastSource="";
	
	public  InfoSourceNDestination 			monCurvesValue=new InfoSourceNDestination();
	public  InfoSourceNDestination 			followFlag=new InfoSourceNDestination();
	public  InfoSourceNDestination 			minValueA=new InfoSourceNDestination();
	public  InfoSourceNDestination 			endValueMon=new InfoSourceNDestination();
	public  InfoSourceNDestination 			minDate=new InfoSourceNDestination();
	public  InfoSourceNDestination 			endDateMon=new InfoSourceNDestination();
	public  InfoSourceNDestination 			minTime=new InfoSourceNDestination();
	public  InfoSourceNDestination 			endTimeMon=new InfoSourceNDestination();
	public  InfoSourceNDestination 			displayTimeMon=new InfoSourceNDestination();
	public  InfoSourceNDestination 			monScrollValue=new InfoSourceNDestination();
	public  InfoSourceNDestination 			monLineColUpdateFlag=new InfoSourceNDestination();
	// active version
	public  InfoSourceNDestination 			activeCurvesValue=new InfoSourceNDestination();
	public  InfoSourceNDestination 			activeMinValue=new InfoSourceNDestination();
	public  InfoSourceNDestination 			activeMaxValue=new InfoSourceNDestination();
	public  InfoSourceNDestination 			activeMinDate=new InfoSourceNDestination();
	public  InfoSourceNDestination 			activeMaxDate=new InfoSourceNDestination();
	public  InfoSourceNDestination 			activeMinTime=new InfoSourceNDestination();
	public  InfoSourceNDestination 			activeMaxTime=new InfoSourceNDestination();
	public  InfoSourceNDestination 			activeScrollValue=new InfoSourceNDestination();
	public  InfoSourceNDestination 			autoAdjustFlagX=new InfoSourceNDestination();
	public  InfoSourceNDestination 			activeActionFlag2=new InfoSourceNDestination();
	public  InfoSourceNDestination 			actionB=new InfoSourceNDestination();
	public  InfoSourceNDestination 			activeLineColUpdateFlag=new InfoSourceNDestination();
	public  InfoSourceNDestination 			dynCurvesValue=new InfoSourceNDestination();
	// end of active version
	// dynamic version
	public  InfoSourceNDestination 			dynMinValue=new InfoSourceNDestination();
	public  InfoSourceNDestination 			dynMaxValue=new InfoSourceNDestination();
	public  InfoSourceNDestination 			dynMinDate=new InfoSourceNDestination();
	public  InfoSourceNDestination 			dynMaxDate=new InfoSourceNDestination();
	public  InfoSourceNDestination 			dynMinTime=new InfoSourceNDestination();
	public  InfoSourceNDestination 			dynMaxTime=new InfoSourceNDestination();
	public  InfoSourceNDestination 			dynScrollValue=new InfoSourceNDestination();
	public  InfoSourceNDestination 			autoAdjustFlagTrend=new InfoSourceNDestination();
	public  InfoSourceNDestination 			actionC=new InfoSourceNDestination();
	public  InfoSourceNDestination 			dynLineColUpdateFlag=new InfoSourceNDestination();
	// end of dynamic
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
	public 	InfoSourceNDestination 			disabledMinValue=new InfoSourceNDestination();
	public 	InfoSourceNDestination 			disabledMaxValue=new InfoSourceNDestination();
	public 	InfoSourceNDestination 			windowMaxInDays=new InfoSourceNDestination();
	// end of disabled version

	protected 	Date 	scratchDate=new Date();
	// last scroll value read, in percent of the timeframe
	public long lastScroll = 0;
	public long pendingZoom = 0;

	public void checkUpdateXScroll(IGraphicP graphicIn)
	{
		String tString = "";
		try
		{
			long maxTimeForwindowInSec = -1;			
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
							maxTimeForwindowInSec = (int)temp;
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
					if (maxTimeForwindowInSec > 0)
					{
						if (tMax > (tMin + maxTimeForwindowInSec * 24 * 60 * 60 * 1000))
						{	tMax =  tMin + maxTimeForwindowInSec * 24 * 60 * 60 * 1000;
							System.out.println("! TrendingMacroExtImplDefault.checkUpdateXScroll() error in user entered "+"endLoadingDate > StartLoadingdate + defined windowMaxinDays ["+maxTimeForwindowInSec+"] so the endLoadingDate is adjusted to Max allowed");	
						}
						if (tMax < tMin )
						{
							tMax =  tMin + maxTimeForwindowInSec * 24 * 60 * 60 * 1000;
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
				tActionFlag = actionB.getSourceValue2();
			if (dynamicMode)
				tActionFlag = actionC.getSourceValue2();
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
				{	monCurvesValue.setSourceValue2(tValS,"","","","");
					monLineColUpdateFlag.setSourceValue2("0", "","","","");
				}										
				if (active)
				{	activeCurvesValue.setSourceValue2(tValS,"","","","");
					activeLineColUpdateFlag.setSourceValue2("0", "","","","");
				}
				if (dynamicMode)
				{	dynCurvesValue.setSourceValue2(tValS,"","","","");
					dynLineColUpdateFlag.setSourceValue2("0", "","","","");				
				}
			}		
		catch(Exception e)
		{
			System.out.println("! TrendingMacroExtImplDefault.checkUpdateActiveTrendsLineColUpdate() failed, "+e.toString());
		}
	}
}
