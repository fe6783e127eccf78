import java.awt.FileDialog;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Default trending macro extension: handles X zoom requests and the lists of available curves
 * for the MON, active, dynamic and mailbox modes.
 */
public class TrendingMacroExtImplDefault implements TrendingMacroExt{
	
	protected FileDialog openDialog			= null;
	protected FileDialog saveDialog			= null;

	// mode flags
	
	public boolean hasMaxStoredTime			= false;
	public boolean active					= false;
	public boolean dynamicMode				= false;
	public boolean disabled					= false;	// mailbox mode
	public Vector items						= new Vector();
	String suffix							= "0";
	
	protected String lastSource				= "";  	

	// /////////////////////////////////
	public InfoSourceNDestination sourceNames		= new InfoSourceNDestination();
	protected String lastSelectionA			= "";								// saved last selection source
	public InfoSourceNDestination followFlag			= new InfoSourceNDestination();
	public InfoSourceNDestination minValueA			= new InfoSourceNDestination();
	public InfoSourceNDestination endValueMon		= new InfoSourceNDestination();
	public InfoSourceNDestination minDate			= new InfoSourceNDestination();
	public InfoSourceNDestination endDateMon			= new InfoSourceNDestination();
	public InfoSourceNDestination minTime			= new InfoSourceNDestination();
	public InfoSourceNDestination endTimeMon			= new InfoSourceNDestination();
	public InfoSourceNDestination displayTimeMon		= new InfoSourceNDestination();
	public InfoSourceNDestination zoomRequestMon		= new InfoSourceNDestination();

	protected String oftTrendValue24		= "";
	protected String curveName				= "";
	protected String bufferedText			= "";
	public Vector availableCurves2			= new Vector();						// to store the available curves parsed list

	public InfoSourceNDestination availableCurves3	= new InfoSourceNDestination();

	protected String lastAvailableListB		= "";			

	public InfoSourceNDestination activeMinValue		= new InfoSourceNDestination();
	public InfoSourceNDestination activeMaxValue		= new InfoSourceNDestination();
	public InfoSourceNDestination activeMinDate		= new InfoSourceNDestination();
	public InfoSourceNDestination activeMaxDate		= new InfoSourceNDestination();
	public InfoSourceNDestination activeMinTime		= new InfoSourceNDestination();
	public InfoSourceNDestination activeMaxTime		= new InfoSourceNDestination();
	public InfoSourceNDestination activeDisplayedTime	= new InfoSourceNDestination();
	public InfoSourceNDestination activeZoomRequest	= new InfoSourceNDestination();
	
	protected String ofstTrendValue11		= "";
	protected String curvesNamePrefix		= "";
	
	public Vector availableCurves4			= new Vector();						// to store the available curves parsed list
	public InfoSourceNDestination availableList		= new InfoSourceNDestination();
	protected String lastCurvesSourceD		= "";								// saved last selection source	

	// data containers
																			
	public InfoSourceNDestination dynamicMinValue	= new InfoSourceNDestination();
	public InfoSourceNDestination dynamicMaxValue	= new InfoSourceNDestination();
	public InfoSourceNDestination dynamicMinDate		= new InfoSourceNDestination();
	public InfoSourceNDestination dynamicMaxDate		= new InfoSourceNDestination();
	public InfoSourceNDestination dynamicMinTime		= new InfoSourceNDestination();
	public InfoSourceNDestination dynamicMaxTime		= new InfoSourceNDestination();
	public InfoSourceNDestination dynamicZoomRequest	= new InfoSourceNDestination();
				
	public InfoSourceNDestination mailboxDisplayedTime	= new InfoSourceNDestination();
	public InfoSourceNDestination mailboxMinDate		= new InfoSourceNDestination();
	public InfoSourceNDestination mailboxStartDate	= new InfoSourceNDestination();
	public InfoSourceNDestination mailboxStartTime	= new InfoSourceNDestination();
	public InfoSourceNDestination mailboxEndDate		= new InfoSourceNDestination();
	public InfoSourceNDestination mailboxEndTime		= new InfoSourceNDestination();
	public InfoSourceNDestination mailboxMaxDate		= new InfoSourceNDestination();
	public InfoSourceNDestination mailboxMinTime		= new InfoSourceNDestination();
	public InfoSourceNDestination mailboxMaxTime		= new InfoSourceNDestination();
	public InfoSourceNDestination mailboxZoomRequest	= new InfoSourceNDestination();
	public InfoSourceNDestination mailboxMinValue	= new InfoSourceNDestination();
	public InfoSourceNDestination mailboxMaxValue	= new InfoSourceNDestination();
	public InfoSourceNDestination mailboxWindowMaxDays	= new InfoSourceNDestination();

	protected InfoSourceNDestination context			= null;

	protected Date scratchDate				= new Date();	

	public TrendListReader trendsListReader	= new TrendListReader();
	
	public long lastScroll				 	= 0;
	public long pendingZoom	 				= 0;  
	
	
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
				  
				windowMaxinDaysStr = mailboxWindowMaxDays.getSourceValue2();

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
			if(dynamicMode)Xmstr1 = dynamicMinValue.getSourceValue2();
			//mailbox
			if(disabled) Xmstr1 = mailboxMinValue.getSourceValue2();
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
			if(dynamicMode)Xmxstr1= dynamicMaxValue.getSourceValue2();
			//mailbox
			if(disabled)Xmxstr1= mailboxMaxValue.getSourceValue2();
	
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
				tDisplayedStr1 = mailboxDisplayedTime.getSourceValue2();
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

			selectorx.xMaxValue = Xmxnew;
			selectorx.xMinValue = Xmnew;	
								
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
				dynamicMinValue.setSourceValue2(Long.toString(Xmnew), "", "", "" , "");
				dynamicMaxValue.setSourceValue2(Long.toString(Xmxnew), "", "", "" , "");
				// fill the dates and time strings 	
				try{	
					scratchDate.setTime(Xmnew);
					dynamicMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					dynamicMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");

					scratchDate.setTime(Xmxnew);																																
					dynamicMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					dynamicMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");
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
				mailboxMinValue.setSourceValue2(Long.toString(Xmnew), "", "", "" , "");
				mailboxMaxValue.setSourceValue2(Long.toString(Xmxnew), "", "", "" , "");									
				mailboxDisplayedTime.setSourceValue2(Long.toString(newtdisplayed_WithoutLimits/1000), "", "", "" , "");

				// fill the dates and time strings 	
				try{
					scratchDate.setTime(Xmnew);
					mailboxMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					mailboxStartDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					mailboxMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");
					mailboxStartTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");

					scratchDate.setTime(Xmxnew);																																
					mailboxMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					mailboxEndDate.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.DATE_TYPE, Defines.defaultStyle), "", "", "" , "");
					mailboxMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");
					mailboxEndTime.setSourceValue2(Defines.formatDateTime(scratchDate, !Defines.isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled(), Defines.TIME_TYPE, Defines.defaultStyle), "", "", "" , "");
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
						sourceDefined = sourceNames.getSourceValue2();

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
						String oftTrendValue = sourceDefined.substring("MOFTAVAILABLECFGFILE_".length());
							
						if(oftTrendValue!=null){
							try{
								sourceDefined = Defines.spiderEditorSettings.readCfgFile(oftTrendValue);

								if(sourceDefined.startsWith("#sp;")){
									int posr = sourceDefined.indexOf("\\n");														
									if(posr>0){
										sourceDefined = sourceDefined.substring(posr+2);										
									}
								}
							}catch(Exception ex){
								System.out.println("! Exception in TrendingMacroExtImplDefault.updateAvailableCurvesLists() while reading available curves list cfg file " + oftTrendValue + " " + ex.getMessage());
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

}
