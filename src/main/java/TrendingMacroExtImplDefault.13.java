import java.awt.FileDialog;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

// Default trending macro extension: handling of the active curves actions, update of the
// active curves string and update of the curve information containers.
public class TrendingMacroExtImplDefault implements TrendingMacroExt {
	protected FileDialog openDialog;
	protected FileDialog saveDialog;
	public boolean active = false;
	public Vector entries = new Vector<>();
	protected String labelText = "";
	protected String pathText = "";
	protected String directoryText = "";
	protected String fileNameText = "";
	protected String extensionText = "";
	
	public InfoSourceNDestination baseTrendSource = new InfoSourceNDestination();
	public InfoSourceNDestination auxTrendSource = new InfoSourceNDestination();
	public Vector availableCurves = new Vector<>();
	public Vector availableCurves2 = new Vector<>();
	public InfoSourceNDestination activeCurvesValue = new InfoSourceNDestination();
	public InfoSourceNDestination endDateB = new InfoSourceNDestination();
	public InfoSourceNDestination startDateB = new InfoSourceNDestination();
	public InfoSourceNDestination endTimeB = new InfoSourceNDestination();
	public InfoSourceNDestination startTimeB = new InfoSourceNDestination();
	public InfoSourceNDestination secondaryActionB = new InfoSourceNDestination();
	public InfoSourceNDestination sampleCountB = new InfoSourceNDestination();
	public InfoSourceNDestination actionB = new InfoSourceNDestination();
	public InfoSourceNDestination startLoadDatasB = new InfoSourceNDestination();
	
	public InfoSourceNDestination resetBusyFlagB = new InfoSourceNDestination();
	public InfoSourceNDestination loadTypeB = new InfoSourceNDestination();
	public InfoSourceNDestination startTimestampB = new InfoSourceNDestination();
	public InfoSourceNDestination endTimestampB = new InfoSourceNDestination();
	public InfoSourceNDestination startTimestampV2B = new InfoSourceNDestination();
	public InfoSourceNDestination endTimestampV2B = new InfoSourceNDestination();
	public InfoSourceNDestination blockSizeB = new InfoSourceNDestination();
	
	protected boolean availableLoaded=false;
	protected Date scratchDate = new Date();
	public int loadInfoCallCount = 0;
	
	public void moftCheckActiveCurvesActionUpdateAvailableCurves(IGraphicP monGraphiquej)
	{
		try 
		{
			if(monGraphiquej==null){ return; }

			if(active==false){ return; }

			String monActionj="0";
			monActionj=this.actionB.getValue();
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
						this.actionB.setValue("0","","","","");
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
							this.actionB.setValue("0","","","","");
							
							//should verify the other special containers are empty !!!
							if(	this.actionB.getValue().equals("0") && 
								this.startLoadDatasB.getValue().equals("0") &&
								this.secondaryActionB.getValue().equals("0") )
							{
								this.startLoadDatasB.setValue("STARTLOADDATAS","","","","");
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
							this.actionB.setValue("0","","","","");
						}
					}
				}
			}
			
			String monActionLoadDatas1j="0";
			monActionLoadDatas1j=this.startLoadDatasB.getValue();
			if(monActionLoadDatas1j.length()>0)
			{
				if(monActionLoadDatas1j.equals("STARTLOADDATAS"))
				{
					this.availableLoaded=true;
					try 
					{
						this.resetBusyFlagB.setValue("0","","","","");
						
						String monTrdLoadType="";
						String monTrdStartTS="";
						String monTrdEndTS="";
						String trdLoadType=this.loadTypeB.getValue();
						String trdStartTS=this.startTimestampB.getValue();
						String trdEndTS=this.endTimestampB.getValue();
						
	        			if(this.blockSizeB.getValue().trim().length()>0)
	        			{
	        				try
	        				{
		        				int maBlockSizeV2 = Integer.parseInt(this.blockSizeB.getValue().trim());
		        				if(maBlockSizeV2>=4)
		        				{
		            				trdStartTS=this.startTimestampV2B.getValue();
		            				trdEndTS=this.endTimestampV2B.getValue();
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
											curvem.style.trendReader.lastLoadedTimestamp=LoadStatus.LAST_LOADED_DEFAULT;
											curvem.style.trendReader.currentLine=LoadStatus.CURRENT_LINE_DEFAULT;
											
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
												
    											monCurvek.style.trendReader.elementIndex=monCurvek.style.trendParams.sampleCount;
    											
												if(monCurvek.style.trendReader.loadType.equals(LoadStatus.LOAD_TYPE_TIME))
												{
    												monCurvek.style.trendReader.elementIndex=monCurvek.style.trendParams.sampleCount;
    												monCurvek.style.trendReader.elementIndex=(int)(monCurvek.style.trendReader.elementIndex*Math.abs(monCurvek.style.trendReader.endTimestamp.value-monCurvek.style.trendReader.startTimestamp.value));
    												monCurvek.style.trendReader.elementIndex=(int)(monCurvek.style.trendReader.elementIndex/Math.abs(monCurvek.style.trendParams.endTimestamp.value-monCurvek.style.trendParams.startTimestamp.value));
												}
												else if(monCurvek.style.trendReader.loadType.equals(LoadStatus.LOAD_TYPE_INDEX))
												{
    												monCurvek.style.trendReader.elementIndex=monCurvek.style.trendReader.nbrOfPoints;
												}
												else if(monCurvek.style.trendReader.loadType.equals(LoadStatus.LOAD_TYPE_BLOCK))
												{
    												monCurvek.style.trendReader.elementIndex=monCurvek.style.trendReader.nbrOfPoints;
												}
												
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
						this.startLoadDatasB.setValue("STARTLOADINGDATAS","","","","");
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
        	String activeCurvesString=activeCurvesValue.getValue();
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
												scratchDate.setTime(curviMOFTObject.style.trendReader.startTimestamp.toMillis());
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
												scratchDate.setTime(curviMOFTObject.style.trendReader.startTimestamp.toMillis());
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
					    						scratchDate.setTime(curviMOFTObject.style.trendReader.endTimestamp.toMillis());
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
												scratchDate.setTime(curviMOFTObject.style.trendReader.endTimestamp.toMillis());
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
			
			activeCurvesValue.setValue(result,"","","","");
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
									curviMOFTSaiaObject.trendsList.load();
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
													
													curviMOFTSaiaObject.trendReader.elementIndex=curviMOFTSaiaObject.trendParams.sampleCount;
													curviMOFTSaiaObject.trendReader.loadType=LoadStatus.LOAD_TYPE_SAIA;
													curviMOFTSaiaObject.trendReader.nbrOfPoints=curviMOFTSaiaObject.trendParams.sampleCount;
													
													curviMOFTSaiaObject.trendReader.startTimestamp.value=curviMOFTSaiaObject.trendParams.startTimestamp.value;
													curviMOFTSaiaObject.trendReader.endTimestamp.value=curviMOFTSaiaObject.trendParams.endTimestamp.value;
													
													myMOFTTrendsCurvesGlobalSampleCount+=curviMOFTSaiaObject.trendParams.sampleCount;
													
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
				sampleCountB.setValue(toSet,"","","","");
				
				toSet="*";
				if(hasSuccessed)
				{
					scratchDate.setTime(myMOFTTrendsCurvesGlobalMin);
					startDateB.setValue(Defines.formatDateTime(scratchDate,true,Defines.DATE_TYPE,Defines.dfDefault),"","","","");
					startTimeB.setValue(Defines.formatDateTime(scratchDate,true,Defines.TIME_TYPE,Defines.dfDefault),"","","","");
				}
				else
				{
					startDateB.setValue(toSet,"","","","");
					startTimeB.setValue(toSet,"","","","");
				}
			
				toSet="";
				endDateB.setValue(toSet,"","","","");
				endTimeB.setValue(toSet,"","","","");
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
}
