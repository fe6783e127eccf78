import java.awt.Cursor;
import java.awt.FileDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class TrendingMacroExtImplDefault implements TrendingMacroExt {
    protected FileDialog openDialog;

    public boolean hasMaxStoredTime = false;
    public boolean active = false;
    public boolean dynamicMode = false;
    public boolean disabled = false;
    public Vector items = new Vector();
    protected String lastStatus = "";
    public InfoSourceNDestination storedCurvesInfo = new InfoSourceNDestination();
    public InfoSourceNDestination baseTrendInfo = new InfoSourceNDestination();
    public InfoSourceNDestination baseTrendSource = new InfoSourceNDestination();
    public InfoSourceNDestination secondaryContainer = new InfoSourceNDestination();
    public Vector availableCurves2 = new Vector();// available curves (only active mode)
    public InfoSourceNDestination availableCurves3 = new InfoSourceNDestination();   // available curves list or its cfg file name (only active mode)
    public Vector availableCurves4 = new Vector(); // curves for dynamic mode
    public InfoSourceNDestination availableList = new InfoSourceNDestination(); //only for dynamic mode
    public Vector availableCurves5; // curves for macro mode

    protected InfoSourceNDestination context = null;
    protected Date scratchDate = new Date();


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
            if (openDialog == null)
                openDialog = new FileDialog(Defines.secondaryFrame, "Save file", FileDialog.SAVE );

            final String extension = ".csv";
            openDialog.setTitle("Save");
            csvFileName = "Trd_";

            scratchDate.setTime(Defines.now());
            csvFileName = csvFileName + Defines.formatDateTime(scratchDate, false, Defines.DATE_TYPE, 5);
            csvFileName = csvFileName + extension;
            openDialog.setFile(csvFileName);
            openDialog.setModal(true);
            openDialog.setVisible(true);

            String openedFileName  = openDialog.getDirectory();
            final String csvFileNameTemp = openDialog.getFile();

            if (csvFileNameTemp == null || openedFileName == null) {
                try {
                    Defines.secondaryFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                } catch (Exception ex2) {
                    System.out.println("Exception in TrendingMacroExtImplDefault.saveAvailableCurvesBuffersToFile when trying to set cursor");
                }
                return true;
            }
            if (openedFileName.endsWith(File.separator))
                csvFileName = openedFileName + csvFileNameTemp;
            else
                csvFileName = openedFileName + File.separator + csvFileNameTemp;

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
                if (openDialog != null) {
                    openDialog.setDirectory(null);
                    openDialog.setFile(null);
                }
                return true;
            }
            int count = 0; // Only two timestamps repetition accepted in Trends.csv file (except for zero timestamps)
            TrendTimeStamp timeStampReq = new TrendTimeStamp();
            TrendTimeStamp maxTimeStamp = new TrendTimeStamp();// timestamp of the last available curve point
            TrendTimeStamp recTimeStamp = new TrendTimeStamp();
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

                stringAvailableCurves = storedCurvesInfo.getText();
            }
            if (this.active) {
                stringAvailableCurves = availableCurves3.getText();
                if (stringAvailableCurves.startsWith("MOFTAVAILABLECFGFILE_")) {
                    String availableCurvesListFileName = stringAvailableCurves.substring("MOFTAVAILABLECFGFILE_".length());
                    if (availableCurvesListFileName != null) {
                        try {
                            stringAvailableCurves = Defines.spiderEditorSettings.readFile(availableCurvesListFileName);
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
                stringAvailableCurves = availableList.getText(); // container dynamic values availableList
            }
            if(this.disabled) {
                MacroTrendCurve c = null;
                for (int i = 0; i < availableCurves5.size(); i++) { // macro mode =  disabled = true
                    c = (MacroTrendCurve) availableCurves5.elementAt(i);
                    if (c == null)
                        continue;
                    c.refreshValues(); // refresh values
                    linesToWrite++;
                    s = c.firstColumn.getText();
                    curvesInfo += s;
                    curvesInfo += "\t";
                    s = c.secondColumn.getText();
                    curvesInfo += s;
                    curvesInfo += "\t";
                    s = c.thirdColumn.getText();
                    curvesInfo += s;
                    curvesInfo += "\t";
                    s = c.fourthColumn.getText();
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
                    TrendPoint b = null;
                    for (int i = 0; i < curves.size(); i++) { // find last stored timestamp
                        c = (TrendCurve) curves.elementAt(i);
                        if (c == null || c.points == null || c.points.size() <= 0)
                            continue;
                        b = (TrendPoint) c.points.elementAt(c.points.size() - 1);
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
                            if (timeStampReq.type == TrendTimeStamp.TYPE_LOCAL || timeStampReq.type == TrendTimeStamp.TYPE_SECONDS || timeStampReq.type == TrendTimeStamp.TYPE_CONTROLLER)
                                sb.append(Defines.formatDateTime(null, true, Defines.DATETIME_TYPE, Defines.defaultStyle));
                            else
                                sb.append(Defines.formatDateTime(null, false, Defines.DATETIME_TYPE, Defines.defaultStyle));
                            sb.append(" ];");

                        } else {

                            scratchDate.setTime(timeStampReq.getTimeInMs());

                            // write date and time separated by ";"
                            if (timeStampReq.type == TrendTimeStamp.TYPE_LOCAL || timeStampReq.type == TrendTimeStamp.TYPE_SECONDS || timeStampReq.type == TrendTimeStamp.TYPE_CONTROLLER) {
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
                            timeStampReq.time = recTimeStamp.time;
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
                TrendPoint b = null;
                for (int i = 0; i < availableCurves2.size(); i++) { // find last stored timestamp of available curves (only in active mode)
                    c = (TrendCurve) availableCurves2.elementAt(i);
                    if (c == null || c.points == null || c.points.size() <= 0)
                        continue;
                    b = (TrendPoint) c.points.elementAt(c.points.size() - 1);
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
                        if (timeStampReq.type == TrendTimeStamp.TYPE_LOCAL || timeStampReq.type == TrendTimeStamp.TYPE_SECONDS || timeStampReq.type == TrendTimeStamp.TYPE_CONTROLLER)
                            sb.append(Defines.formatDateTime(null, true, Defines.DATETIME_TYPE, Defines.defaultStyle));
                        else
                            sb.append(Defines.formatDateTime(null, false, Defines.DATETIME_TYPE, Defines.defaultStyle));
                        sb.append(" ];");
                    } else {
                        scratchDate.setTime(timeStampReq.getTimeInMs());
                        // write date and time separated by ";"
                        if (timeStampReq.type == TrendTimeStamp.TYPE_LOCAL || timeStampReq.type == TrendTimeStamp.TYPE_SECONDS || timeStampReq.type == TrendTimeStamp.TYPE_CONTROLLER) {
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
                        timeStampReq.time = recTimeStamp.time;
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
                TrendPoint b = null;
                for (int i = 0; i < availableCurves4.size(); i++) { // find last stored timestamp of dynamic mode curves
                    c = (TrendCurve) availableCurves4.elementAt(i);
                    if (c == null || c.points == null || c.points.size() <= 0)
                        continue;
                    b = (TrendPoint) c.points.elementAt(c.points.size() - 1);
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
                        if (timeStampReq.type == TrendTimeStamp.TYPE_LOCAL || timeStampReq.type == TrendTimeStamp.TYPE_SECONDS || timeStampReq.type == TrendTimeStamp.TYPE_CONTROLLER)
                            sb.append(Defines.formatDateTime(null, true, Defines.DATETIME_TYPE, Defines.defaultStyle));
                        else
                            sb.append(Defines.formatDateTime(null, false, Defines.DATETIME_TYPE, Defines.defaultStyle));
                        sb.append(" ];");
                    } else {
                        scratchDate.setTime(timeStampReq.getTimeInMs());
                        // write date and time separated by ";"
                        if (timeStampReq.type == TrendTimeStamp.TYPE_LOCAL || timeStampReq.type == TrendTimeStamp.TYPE_SECONDS || timeStampReq.type == TrendTimeStamp.TYPE_CONTROLLER) {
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
                        timeStampReq.time = recTimeStamp.time;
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
                MacroTrendCurve c = null;
                TrendPoint b = null;
                for (int i = 0; i < availableCurves5.size(); i++) { // find last stored timestamp of macro mode curves
                    c = (MacroTrendCurve) availableCurves5.elementAt(i);
                    if (c == null || c.points == null || c.points.size() <= 0)
                        continue;
                    b = (TrendPoint) c.points.elementAt(c.points.size() - 1);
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
                        if (timeStampReq.type == TrendTimeStamp.TYPE_LOCAL || timeStampReq.type == TrendTimeStamp.TYPE_SECONDS || timeStampReq.type == TrendTimeStamp.TYPE_CONTROLLER)
                            sb.append(Defines.formatDateTime(null, true, Defines.DATETIME_TYPE, Defines.defaultStyle));
                        else
                            sb.append(Defines.formatDateTime(null, false, Defines.DATETIME_TYPE, Defines.defaultStyle));
                        sb.append(" ];");
                    } else {
                        scratchDate.setTime(timeStampReq.getTimeInMs());
                        // write date and time separated by ";"
                        if (timeStampReq.type == TrendTimeStamp.TYPE_LOCAL || timeStampReq.type == TrendTimeStamp.TYPE_SECONDS || timeStampReq.type == TrendTimeStamp.TYPE_CONTROLLER) {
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
                        c = (MacroTrendCurve) availableCurves5.elementAt(i);
                        if (c == null)
                            continue;
                        sb.append(c.getCurveBufferLine(timeStampReq, recTimeStamp)); // recTimeStamp is the timestamp of the current point
                    }
                    if (timeStampReq.getTimeInMs() < recTimeStamp.getTimeInMs()) {
                        timeStampReq.time = recTimeStamp.time;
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
            if (openDialog != null) {
                openDialog.setDirectory(null);
                openDialog.setFile(null);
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
            timePixel = Math.round((x - g.areaX - g.marginLeft) / g.pixelsPerTimeUnit);
            timeStamp = (long) (g.startTime + timePixel);
        } catch (Exception ex1) {
            System.out.println("! TrendingMacroExtImplDefault.getMacroTrendsTimeStampForX() failed, " + ex1.toString());
        }
        return timeStamp;
    }

}
