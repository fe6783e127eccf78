import java.awt.FileDialog;
import java.awt.Graphics;
import java.util.Vector;

public class TrendingMacroExtImplDefault implements TrendingMacroExt
{
    protected FileDialog openDialog;
    protected FileDialog saveDialog;

    public boolean hasMaxStoredTime = false;

    public boolean active = false;

    public boolean dynamicMode = false;
	
    public boolean disabled = false;

    public Vector items = new Vector();

    protected String lastSource = "";
    protected String lastTarget = "";
    protected String lastUnit = "";
    protected String onTrendValue9 = "";
    protected String onTrendValue10 = "";
    protected String onTrendValue11 = "";
    
    ////////// PROPERTIES HASTREND
    
    // liste des courbes sources
    public Vector sourceCurves = new Vector();
    // source de la liste des courbes
    public InfoSourceNDestination containerS = new InfoSourceNDestination();
    // memo de la derniere valeur des sources
    protected String lastCurvesASource = "";

    // source de la selection des courbes
    public InfoSourceNDestination containerV = new InfoSourceNDestination();
    protected String lastSelectionA = "";

    public InfoSourceNDestination baseTrendSource = new InfoSourceNDestination();
    // source du temps min
    public InfoSourceNDestination minValueA = new InfoSourceNDestination();
    // source du temps max
    public InfoSourceNDestination endValueMon = new InfoSourceNDestination();
    public InfoSourceNDestination containerAg = new InfoSourceNDestination();
    // action souris ("DISABLE" desactive le suivi des clics)
    public InfoSourceNDestination containerAo = new InfoSourceNDestination();

    ///////// PROPERTIES ACTIVE TREND

    // liste des courbes actives
    public Vector availableCurves = new Vector();
    // liste de toutes les courbes disponibles
    public Vector availableCurves2 = new Vector();
    // source de la liste des courbes a afficher mais seulement celles actives
    public InfoSourceNDestination activeCurvesValue = new InfoSourceNDestination();
    // memo de la derniere valeur des courbes actives
    protected String lastAvailableSourceB = "";

    // source de la liste des courbes disponibles
    public InfoSourceNDestination availableCurves3 = new InfoSourceNDestination();
    // memo de la derniere valeur des courbes disponibles
    protected String lastAvailableListB = "";

    // source du temps min
    public InfoSourceNDestination containerBo = new InfoSourceNDestination();

    // source du temps max
    public InfoSourceNDestination containerBp = new InfoSourceNDestination();

    // etat du chargement des donnees
    public InfoSourceNDestination actionB = new InfoSourceNDestination();

    // valeur du bargraphe de chargement
    public InfoSourceNDestination containerBE = new InfoSourceNDestination();

    // action souris
    public InfoSourceNDestination containerBH = new InfoSourceNDestination();

    protected boolean availableLoaded = false;

    /////////// PROPERTIES DYNAMIC TREND

    // la liste des courbes dynamiques sauvegardees
    public Vector curvesListC = new Vector();

    // liste des courbes dynamiques disponibles
    public Vector availableCurves4 = new Vector();

    // source de la liste des courbes sauvegardees
    public InfoSourceNDestination containerCB = new InfoSourceNDestination();

    protected String lastCurvesSourceC = "";

    // source de la liste des courbes disponibles
    public InfoSourceNDestination availableList = new InfoSourceNDestination();

    protected String lastCurvesSourceD = "";

    // source du temps min
    public InfoSourceNDestination containerCI = new InfoSourceNDestination();

    // source du temps max
    public InfoSourceNDestination containerCJ = new InfoSourceNDestination();

    // etat du chargement des donnees
    public InfoSourceNDestination actionC = new InfoSourceNDestination();

    // action souris
    public InfoSourceNDestination containerCW = new InfoSourceNDestination();

    protected boolean flagDF = false;

    public boolean clicTrackingEnabled = false;
    
    protected InfoSourceNDestination context = null;
    
    public TrendListReader trendsListReader = new TrendListReader();
   
    @Override
    public boolean doRepaintTrendingMacroExt(Graphics g, int x, int y, int width, int height, int centerX, int offsetX, IGraphicP LocalGraphRep)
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
                        sLoadDataRef = actionB.getSourceValue2();
	                }
	                if(dynamicMode)
	                {
                        sLoadDataRef = actionC.getSourceValue2();
	                }
	            }

                LocalGraphRep.maxScale = 100.0;
                LocalGraphRep.minScale = 0.0;
                LocalGraphRep.needsRepaint = true;
                LocalGraphRep.needsUpdate = true;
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
		                        	parseActiveCurvesList(containerContent, CFGlist, LocalGraphRep);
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
	                                    sValue = Defines.spiderEditorSettings.readCfgFile(cfgFileName);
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
            							parseActiveCurvesList(sValue, availableCurves2, LocalGraphRep);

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
		                            parseActiveCurvesList(newPathSource, this.availableCurves4, LocalGraphRep);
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
			                    parseActiveCurvesList(containerContent, this.sourceCurves, LocalGraphRep);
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
                                            parseActiveCurvesList(containerContent, this.availableCurves, LocalGraphRep);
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
                            parseActiveCurvesList(savedCurvesSource, this.curvesListC, LocalGraphRep);
                            this.lastCurvesSourceC = savedCurvesSource;
                        }
                    }

                    if (this.hasMaxStoredTime && Defines.busyFlag)
                	{
	                    paint(LocalGraphRep);
		            }

                    if (this.active && Defines.busyFlag)
	                {
	                    checkActiveCurvesAction(LocalGraphRep);
		            }

                    if (Defines.busyFlag)
	                checkUpdateAction(LocalGraphRep);

                    if(Defines.busyFlag && this.dynamicMode)
                    {
                        this.flagDF = checkAndUpdateSavedCurves(LocalGraphRep);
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
	                            if (m.length() > 0) LocalGraphRep.timeMin = Long.valueOf(m.trim()).longValue();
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
	                            if (m.length() > 0) LocalGraphRep.timeMax = Long.valueOf(m.trim()).longValue();
	                        }
	                        catch (Exception e)
	                        {
                                System.out.println( "! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() "+
                                                    "exception while trying to convert tmax value read to long, "+e.toString());
	                        }
                        }
                        if(this.active)
                        {
	                    	m = containerBo.getSourceValue2();
	                        try
	                        {
	                            if (m.length() > 0) LocalGraphRep.timeMin = Long.valueOf(m.trim()).longValue();
	                        }
	                        catch (Exception e)
	                        {
                                System.out.println( "! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() "+
                                                    "exception while trying to convert tmin value read to long, "+e.toString());
	                        }


							m = "";
	                    	m = containerBp.getSourceValue2();
	                        try
	                        {
	                            if (m.length() > 0) LocalGraphRep.timeMax = Long.valueOf(m.trim()).longValue();
	                        }
	                        catch (Exception e)
	                        {
                                System.out.println( "! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() "+
                                                    "exception while trying to convert tmax value read to long, "+e.toString());
	                        }
                        }
                        if(this.dynamicMode)
                        {
	                    	m = containerCI.getSourceValue2();
	                        try
	                        {
	                            if (m.length() > 0) LocalGraphRep.timeMin = Long.valueOf(m.trim()).longValue();
	                        }
	                        catch (Exception e)
	                        {
                                System.out.println( "! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() "+
                                                    "exception while trying to convert tmin value read to long, "+e.toString());
	                        }


							m = "";
	                    	m = containerCJ.getSourceValue2();
	                        try
	                        {
	                            if (m.length() > 0) LocalGraphRep.timeMax = Long.valueOf(m.trim()).longValue();
	                        }
	                        catch (Exception e)
	                        {
                                System.out.println( "! TrendingMacroExtImplDefault.doRepaintTrendingMacroExt() "+
                                                    "exception while trying to convert tmax value read to long, "+e.toString());
	                        }
                        }

                        updateAxes(LocalGraphRep.foregroundColor, centerX, offsetX, LocalGraphRep);
                        updateTimeRange(LocalGraphRep);
	                }
                }

                if(LocalGraphRep.showBackground)
            	{
            		if(LocalGraphRep.plotColor != null)
            		{
            			g.setColor(LocalGraphRep.plotColor);
            		}
            		else g.setColor(LocalGraphRep.backgroundColor);
                	g.fillRect(offsetX, offsetX, width - (offsetX * 2), height - (offsetX * 2));
            	}

            	if ((this.hasMaxStoredTime || this.active || this.dynamicMode) && (this.sourceCurves.size() > 0 || this.availableCurves.size() > 0 || this.curvesListC.size() > 0))
                {
                    LocalGraphRep.drawFrame(g, 0, 0, width, height, LocalGraphRep.backgroundColor, LocalGraphRep.foregroundColor);
                    if (this.active)
                    {
                    	if(!sLoadDataRef.equals("LOADINGDATAS"))
	                    {
                        	LocalGraphRep.drawCurves(g, centerX, offsetX);
	                    }
					}
                    else if (this.dynamicMode)
                    {
	                    if(!sLoadDataRef.equals("LOADINGDATAS"))
	                    {
	                    	LocalGraphRep.drawCurves(g, centerX, offsetX);
	                    }
	                }
                    else
                    {
                        LocalGraphRep.drawCurves(g, centerX, offsetX);
	                }
                }

                if (LocalGraphRep.showBorder)
            	{
                	g.setColor(LocalGraphRep.foregroundColor);
                	Defines.drawBorder(g, 0, 0, width, height, LocalGraphRep.foregroundColor, centerX, offsetX);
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
                    parseActiveCurvesList(MembersSelected, this.availableCurves, LocalGraphRep);
                    loadActiveCurvesDatas(LocalGraphRep);
                    updateActiveCurvesExtremums(LocalGraphRep);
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
                    ITrendCurve monCurvej = null;
                    if(this.availableCurves2.elementAt(m) instanceof ITrendCurve)
                    {
                        monCurvej = (ITrendCurve)this.availableCurves2.elementAt(m);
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

                        maximumGoal += curviMOFTObject.trendReader.version;
                        currentState += curviMOFTObject.trendReader.loaded;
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

}
