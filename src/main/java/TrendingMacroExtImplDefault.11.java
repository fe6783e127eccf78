import java.awt.Color;
import java.awt.FileDialog;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class TrendingMacroExtImplDefault implements TrendingMacroExt
{
	protected FileDialog openDialog = null;

	public boolean hasMaxStoredTime = false;
	public boolean active = false;
	public boolean dynamicMode = false;
	public boolean disabled = false;//when set, the source names are not parsed
		
	public Vector items = new Vector();

	protected String description = "";
	protected String lastSource = "";
	protected String defaultText = "";

	public Vector availableTrends = new Vector();
	
	public InfoSourceNDestination baseTrendSource = new InfoSourceNDestination();//its value holds the max stored time

	public InfoSourceNDestination maxStoredPrimaryFlagSource = new InfoSourceNDestination();
	public InfoSourceNDestination maxStoredSecondaryFlagSource = new InfoSourceNDestination();

	protected String curveName = "";
	public Vector availableCurves = new Vector();
	public Vector availableCurvesSpecialObj = new Vector();
	public InfoSourceNDestination activeCurvesValue = new InfoSourceNDestination();//its value is the session key of the special object curves list
	public InfoSourceNDestination activePrimaryFlagSource = new InfoSourceNDestination();
	public InfoSourceNDestination curveActionSource = new InfoSourceNDestination();
	public InfoSourceNDestination activeSecondaryFlagSource = new InfoSourceNDestination();

	public boolean activePrimaryFlag = false;
	public boolean activeSecondaryFlag = false;

	public Vector dynamicCurves = new Vector();
	public Vector dynamicCurvesSpecialObj = new Vector();
	public InfoSourceNDestination dynamicPrimaryFlagSource = new InfoSourceNDestination();
	public InfoSourceNDestination dynamicSecondaryFlagSource = new InfoSourceNDestination();

	public boolean dynamicPrimaryFlag = false;
	public boolean dynamicSecondaryFlag = false;

	public long  maxStoredTimeValue = 0;
	
	public boolean maxStoredPrimaryFlag = false;
	public boolean maxStoredSecondaryFlag = false;

	public TrendListReader trendsListReader = new TrendListReader();

	public void parseSourceNames(String sourceNames,Vector myMOFTAvailableTrendsCurvesList,IGraphicP mPageViewGraphic)
	{
		try
		{	
			if (Defines.busyFlag && mPageViewGraphic != null && Defines.master != null && !this.disabled)
			{	
				//Always reset the definition lists before parsing
				if (myMOFTAvailableTrendsCurvesList == this.availableTrends || myMOFTAvailableTrendsCurvesList == this.availableCurves || myMOFTAvailableTrendsCurvesList == this.dynamicCurves)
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
						maxStoredTimeStr = this.baseTrendSource.getSourceValue();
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
					
					if (this.hasMaxStoredTime && this.maxStoredPrimaryFlagSource.getSourceValue().equals("1"))
					{
						this.maxStoredPrimaryFlag = true;
					}

					if (this.active && this.activePrimaryFlagSource.getSourceValue().equals("1"))
					{
						this.activePrimaryFlag = true;
					}

					if (this.dynamicMode && this.dynamicPrimaryFlagSource.getSourceValue().equals("1"))
					{
						this.dynamicPrimaryFlag = true;
					}

					if (this.hasMaxStoredTime && this.maxStoredSecondaryFlagSource.getSourceValue().equals("1"))
					{
						this.maxStoredSecondaryFlag = true;
					}

					if (this.active && this.activeSecondaryFlagSource.getSourceValue().equals("1"))
					{
						this.activeSecondaryFlag = true;
					}
					
					if (this.dynamicMode  && this.dynamicSecondaryFlagSource.getSourceValue().equals("1"))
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
										
					for (int m=0;m<this.availableCurvesSpecialObj.size();m++)
					{
						currentMOFTCurvejObj = null;
						if (this.availableCurvesSpecialObj.elementAt(m) instanceof TrendCurve)
						{
							currentMOFTCurvejObj = (TrendCurve)this.availableCurvesSpecialObj.elementAt(m);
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
										
					for (int m=0;m<this.dynamicCurvesSpecialObj.size();m++)
					{
						currentMOFTCurvejObj = null;
						if (this.dynamicCurvesSpecialObj.elementAt(m) instanceof TrendCurve)
						{
							currentMOFTCurvejObj = (TrendCurve)this.dynamicCurvesSpecialObj.elementAt(m);
						}
						else
						{
							System.out.println("ERROR TrendingMacroExtImplDefault.parseMacroTrendSourceNames() myMOFSTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurveSaia so returns !!");
						}
					}
				}
				
				String correctedSourceNamesStr = FileViewerP.replaceSpecialSeparators(sourceNames);

				if (myMOFTAvailableTrendsCurvesList == this.availableTrends || myMOFTAvailableTrendsCurvesList == this.availableCurves || myMOFTAvailableTrendsCurvesList == this.dynamicCurves)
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
							for (int m=0;m<this.availableCurvesSpecialObj.size() && !dataSourceFoundInGraphicDefinitions;m++)
							{
								currentMOFTCurvejObj = null;
								if (this.availableCurvesSpecialObj.elementAt(m) instanceof TrendCurve)
								{
									currentMOFTCurvejObj = (TrendCurve)this.availableCurvesSpecialObj.elementAt(m);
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
			                                newCurveDef.style.trendReader.startTimestamp.setTime(date.getTime());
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
			                                newCurveDef.style.trendReader.endTimestamp.setTime(date.getTime());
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
									currentMOFTCurvejObj.style.trendReader.startTimestamp.time = newCurveDef.style.trendReader.startTimestamp.time;
									currentMOFTCurvejObj.style.trendReader.endTimestamp.time = newCurveDef.style.trendReader.endTimestamp.time;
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
						
						if (this.active && myMOFTAvailableTrendsCurvesList.equals(this.availableCurvesSpecialObj) && Defines.master != null )
						{
							if (Defines.sessionProperties != null)
							{
                           		Defines.sessionProperties.put(this.activeCurvesValue.value, myMOFTAvailableTrendsCurvesList);
							}
						}
                        if (this.dynamicMode && myMOFTAvailableTrendsCurvesList.equals(this.dynamicCurvesSpecialObj)  && Defines.master != null )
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
        for (int m=0;m<this.availableCurvesSpecialObj.size();m++)
        {
            TrendCurve monCurvej = null;
            if (this.availableCurvesSpecialObj.elementAt(m) instanceof TrendCurve)
            {
                monCurvej = (TrendCurve)this.availableCurvesSpecialObj.elementAt(m);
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
}
