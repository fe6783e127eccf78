/**
 *  This class loads offline trend's data into curves.
 */

public class MoftObject extends AlarmList
{
	public TrendListReader trendsList = null;

	public TrendParamsReader trendParams = null;
	public TrendDataReader trendReader = null;
	public InfoSourceNDestination actionRef = null; // action container of the curve, set by the trend macro
	
	/**
	 * Only a PointList2 first argument is forwarded to checkNLoadMyOFTdatas; anything else is
	 * logged. The result is always 0, since the called method never changes its return value.
	 */
	@Override
	public int checkNLoadOfflineDatas(Object any, Object destinationDataLoads)
	{
		int rc = 0;
		try
		{
			if(any instanceof PointList2)
			{
				PointList2 destinationMONPointsBuffer = (PointList2) any;
				rc = checkNLoadMyOFTdatas(destinationMONPointsBuffer, destinationDataLoads);
			}
			else
			{
				System.out.println("Error MOFTObject.checkNLoadOfflineDatas() destinationDataLoads should be of type MONPointsBufferTimeLimitedRingBuffer but isn't ");
			}			
		}
		catch(Exception e)
		{
			System.out.println("! MOFTObject.checkNLoadOfflineDatas() failed, "+e.toString());
		}
		return rc;
	}

	
	/**
	 * Advances loadState by one step per call: 1 becomes 2 and 4 becomes 5. In state 2 the method
	 * calls trendReader.loadTrendData() and appends the converted points, then moves to 3 once the
	 * load type is LOAD_TYPE_NONE or the reader's current line is END_OF_DATA_LINE. The 1-to-2
	 * step is tested after the state-2 block, so a list in state 1 loads nothing until the next
	 * call.
	 */
	public int checkNLoadMyOFTdatas(PointList2 destinationMONPointsBuffer, Object destinationPlaceHolder)
	{
		int rc = 0;
		try
		{
			if (Defines.master != null)
			{
				// The check runs only in verbose or debug mode and only affects logging, but it
				// can load trend configuration as a side effect.
				if (Defines.master.verboseMode || Defines.master.debugMode)
				{
					if (isMOFTObjectCorrectlyInitialised() == false)
					{
						System.out.println("MOFTObject.checkNLoadMyOFTdatas()  MOFTObject not Correctly Initialised ");
					}
				}
			}
			if (loadState == 2)
			{
				if (trendReader.loadType.equals(LoadStatus.LOAD_TYPE_NONE))
				{
					loadState = 3;
				}
				if (loadState == 2)
				{
					try
					{
						trendReader.loadTrendData();
						String sMilliSec = "";

						String sVal = "";
						String sVal2 = "";

						// the reader holds pairs of (hex timestamp, value)
						for (int dd = 0; dd < trendReader.readElements.size() - 1; dd++)
						{
							// dd is incremented again below, so each pass consumes one pair, and
							// the size()-1 bound skips an unpaired last element.
							sMilliSec = (String) trendReader.readElements.elementAt(dd);
							dd++;
							sVal = (String) trendReader.readElements.elementAt(dd);
							
							sVal2 = sVal;
							
							// A resolved logged point, found on the page or else in
							// Defines.pageHashtable, reformats the raw value; otherwise sVal2
							// stays raw. An exception here skips the rest of the batch, because
							// only the outer catch surrounds it.
							if (trendParams.loggedPpoName != null)
							{
								InfoSourceNDestinationExtended ppo = InfoSourceNDestinationExtended.resolveInfo(trendParams.loggedPpoName);
	
								if (ppo != null)
								{
									sVal2 = Defines.convertValue(sVal, ppo.formatStr, ppo.formatArg1, ppo.formatArg2);
								}
								else if (Defines.pageHashtable != null && Defines.pageHashtable.containsKey(trendParams.loggedPpoName))
								{
									// it was not resolved in that page so try loading from
									// the pageHashTable
									ppo = (InfoSourceNDestinationExtended) Defines.pageHashtable.get(trendParams.loggedPpoName);
									sVal2 = Defines.convertValue(sVal, ppo.formatStr, ppo.formatArg1, ppo.formatArg2);
								}
							}
							
							// Empty timestamps or values are skipped. The timestamp is parsed as
							// base 16 and the value as a double, and a parse failure drops only
							// that pair.
							if (sMilliSec.length() > 0 && sVal.length() > 0)
							{
								try
								{
									MonPoint newV = null;
									if(Defines.defaultStateNone == Defines.stateOn)
									{
										newV = new MonPoint(MasterTimeStamp.TYPE_LOCAL, Double.valueOf(sVal2.trim()).doubleValue(), Long.valueOf(sMilliSec.trim(),16).longValue());		
									}
									else
									{
										newV = new MonPoint(MasterTimeStamp.TYPE_SECONDS, Double.valueOf(sVal2.trim()).doubleValue(), Long.valueOf(sMilliSec.trim(),16).longValue());										
									}
									
									if(newV != null)
									{
										destinationMONPointsBuffer.addPoint(newV);		
										// Counts only the points actually added to the buffer.
										trendReader.readCount++;
									}
								}
								catch(Exception error)
								{
									System.out.println("! Exception in MOFTObject.checkNLoadMyOFTdatas() during add read point to available curve "+error.toString());
								}
							}
						}
					}
					catch(Exception error2)
					{
						System.out.println("! Exception in MOFTObject.checkNLoadMyOFTdatas() during read Trend's datas"+error2.toString());
					}
				}
				if(trendReader.currentLine.equals(LoadStatus.END_OF_DATA_LINE))
				{
					loadState = 3;
				}
			}
			if(loadState == 1)
			{
				loadState = 2;
			}	
			if(loadState == 4)
			{
				loadState = 5; 
			}
		}
		catch (Exception e)
		{
			System.out.println("! exception in MOFTObject.checkNLoadMyOFTdatas() "+e.toString());
		}
		return rc;
	}
	
	// resets the trend reader without loading any data
	public void initMyMOFTReaderTrendDatasNoLoad()
	{
		// A null trendReader is left alone, so this does nothing before a reader is assigned.
		try
		{
			if (trendReader != null)
			{
				trendReader.resetState();
			}
		}
		catch (Exception e2)
		{
			System.out.println("! MOFTObject.InitMyMOFTReaderTrendDatasNoLoad() failed, "+e2.toString());
		}
	}
	
	
	/**
	 * Loads the trend list if needed. When trendName is non-empty, returns
	 * trendParams.loadConfig() if bRead, else true. A null trendsList returns false at once, and a
	 * list that still fails to load is only logged. A null trendParams ends in the catch block
	 * with false.
	 */
	public boolean updateMOFTReaderTrendParamsObj(boolean bRead)
	{
		boolean rc = false;
		try
		{
			if (trendsList == null)
			{
				rc = false;
				System.out.println("!ERROR in MOFTObject.updateMOFTReaderTrendParamsObj() myMOFTReaderTrendsList is null so returns ");
				return rc;
			}
			else
			{
				if (!trendsList.loaded)
				{
					trendsList.readConfig();
				}
				if(!trendsList.loaded)
				{
					rc = false;
					System.out.println("! ERROR in MOFTObject.updateMOFTReaderTrendParamsObj() myMOFTReaderTrendsList isnt updated so returns");
				}
			}
			if (trendParams == null)
			{
				rc = false;
				System.out.println("!ERROR in MOFTObject.updateMOFTReaderTrendParamsObj() myMOFTReaderTrendParams is null ");
			}
			if(trendParams.trendName.length() <= 0)
			{
				rc = false;
				System.out.println("!ERROR in MOFTObject.updateMOFTReaderTrendParamsObj() myMOFTReaderTrendParams.trdIdentifier string is empty ");
			}
			if (trendParams.trendName.length() > 0)
			{
				if(bRead)
				{
					rc = trendParams.loadConfig();										
				}
				else
				{
					rc = true;
				}
			}
		}
		catch(Exception e)
		{
			rc = false;
			System.out.println("! exception in MOFTObject.updateMOFTReaderTrendParamsObj() "+e.toString());
		}
		return rc;
	}
	

	/**
	 * True only when master exists, the trend list and trend params are loaded (loading them here
	 * if needed), trendName is non-empty and trendReader is set.
	 */
	public boolean isMOFTObjectCorrectlyInitialised()
	{
		boolean rc = false;
		try
		{
			if(Defines.master == null)
			{
				return rc;
			}
			else
			{
				if (trendsList != null)
				{
					if (!trendsList.loaded)
					{
						trendsList.readConfig();
					}
					if (trendsList.loaded) 
					{
						if (trendParams != null)
						{
							if(trendParams.trendName.length() > 0)
							{
								if (!trendParams.loaded)
								{
									trendParams.loadConfig();
								}
								if (trendParams.loaded)
								{
									if (trendReader == null)
									{
										rc = false;
									}
									else
									{
										rc = true;
									}
								}
								else
								{
									rc = false;
								}
							}
							else
							{
								rc = false;
							}
						}
						else
						{
							rc = false;
						}
					}
					else
					{
						rc = false;
					}
				}
			}
		}
		catch (Exception e2)
		{
			System.out.println("! MOFTObject.MOFTObjectCorrectlyInitialised() failed, "+e2.toString());
		}
		return rc;
	}
	
	
	
	
}
