import java.awt.Cursor;
import java.awt.FileDialog;
import java.io.File;
import java.io.FileInputStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class TrendingMacroExtImplDefault implements TrendingMacroExt {
    
    public InfoSourceNDestination             containerS = new InfoSourceNDestination();
    public InfoSourceNDestination             containerU = new InfoSourceNDestination();
    public InfoSourceNDestination             containerV = new InfoSourceNDestination();
    public InfoSourceNDestination             containerBj = new InfoSourceNDestination();
    public InfoSourceNDestination             containerBm = new InfoSourceNDestination();
    public InfoSourceNDestination             containerCB = new InfoSourceNDestination();
    public InfoSourceNDestination             containerCD = new InfoSourceNDestination();
    public InfoSourceNDestination             containerCG = new InfoSourceNDestination();
    public InfoSourceNDestination             containerCZ = new InfoSourceNDestination();
    public InfoSourceNDestination             containerDa = new InfoSourceNDestination();

    public boolean                   hasMaxStoredTime      = false;
    public boolean                   active                = false;
    public boolean                   dynamicMode           = false;
    public boolean                   enabledFlag           = true;  // Enabled Flag
    public Vector                    items                 = new Vector();
    public Vector                    sourceNames           = new Vector();
    public Vector                    curvesListC           = new Vector();

    protected FileDialog saveDialog;

    protected String                lastCurvesSourceC           = "";
    protected String                lastCurvesASource           = "";
    protected String                lastAvailableSourceB           = "";

    public Vector           availableCurves      = new Vector();
    public InfoSourceNDestination       availableCurves3      = new InfoSourceNDestination();
    public InfoSourceNDestination       baseTrendInfo      = new InfoSourceNDestination();
    public InfoSourceNDestination       activeCurvesValue      = new InfoSourceNDestination();
    public InfoSourceNDestination       availableList      = new InfoSourceNDestination();
    public InfoSourceNDestination       actionC      = new InfoSourceNDestination();
    public int              countDb      = 0;
    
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
                String valueDB = containerCZ.getValue();
                String valueAction = actionC.getValue(); 
                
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
                    		 actionC.setValue("LOADINGDATAS","","","","");
                    	}
                    	if( valueDB.equals( "1")  && countDb == 3)
                    	{
                    		  loadPanasonicSavedTrendFile( "plc?" + containerDa.getValue(),gr);
                    		  actionC.setValue("0","","","","");
                    		   countDb = 0;
                    	}
                    	else
                    	{
                    			if( !valueDB.equals( "1"))
                    			{
                    			    actionC.setValue("0","","","","");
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
            if( saveDialog == null)
            {
                saveDialog = new FileDialog(Defines.secondaryFrame, "Load file", FileDialog.LOAD);
            }
            saveDialog.setTitle("Load");
            saveDialog.setModal(true);
            saveDialog.setVisible(true);
            String folderName = saveDialog.getDirectory();
            String fileName = saveDialog.getFile();
            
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
                
                if( saveDialog != null)
                {
                    saveDialog.setDirectory(null);
                    saveDialog.setFile(null);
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
                parseLoadMacroSavedTrendFileAndUpdateTrends( Defines.spiderEditorSettings.loadFile(fileName), gr);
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
                    Cp = containerS.getValue();
                    Cmt = containerV.getValue();
                    Cscv = baseTrendInfo.getValue();
                    Cmtv = containerU.getValue();
                }
                else
                {
                    if( active )
                    {
                        Cp = activeCurvesValue.getValue();
                        Cmt = availableCurves3.getValue();
                        Cscv = containerBm.getValue();
                        Cmtv = containerBj.getValue();
                    }
                    else
                    {
                        if( dynamicMode)
                        {
                            Cp = containerCB.getValue();
                            Cmt = availableList.getValue();
                            Cscv = containerCG.getValue();
                            Cmtv = containerCD.getValue();
                        }
                    }
                }
                
                Cp = FileViewerP.decode( Cp);
                Cmt = FileViewerP.decode( Cmt);
                Cscv = FileViewerP.decode( Cscv);
                Cmtv = FileViewerP.decode( Cmtv);
                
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
                    containerS.setValue(  Cp, "", "", "", "");
                    containerV.setValue( Cmt, "", "", "", "");
                    baseTrendInfo.setValue(    Cscv, "", "", "", "");
                }

                if( active)
                {
                    activeCurvesValue.setValue(  Cp, "", "", "", "");
                    availableCurves3.setValue( Cmt, "", "", "", "");
                    containerBm.setValue(   Cscv, "", "", "", "");
                }

                if( dynamicMode)
                {
                    containerCB.setValue(  Cp, "", "", "", "");
                    availableList.setValue( Cmt, "", "", "", "");
                    containerCG.setValue(   Cscv, "", "", "", "");
                }

                updateAvailableCurves( gr);

                if( hasMaxStoredTime)
                {
                    if( Defines.busyFlag )
                    {
                        String sssss = containerS.getValue();

                        if ( sssss.length() > 0)
                        {
                            if( sssss.equals( lastCurvesASource) == false)
                            {
                                parseSourceNames( sssss, sourceNames, gr);
                                lastCurvesASource = sssss;
                            }
                        }
                    }
                }

                if( active)
                {
                    if( Defines.busyFlag )
                    {
                        String sssss = activeCurvesValue.getValue();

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
                        String CA = containerCB.getValue();

                        if ( CA.length() > 0)
                        {
                            if( CA.equals( lastCurvesSourceC) == false)
                            {
                                parseSourceNames( CA, curvesListC, gr);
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
}
