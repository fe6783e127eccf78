/*
 * Downloads saved trend CSV files from a remote web server and turns their rows into points on
 * trend curves. Each curve has a numbered set of container parameters named from its macro and
 * index. initParams and updateRuntimeParams read those containers into the period, record number,
 * media, folder and file-start fields. generateFileName and the loader depend on those fields, so
 * init should run first: with an empty period, generateFileName returns null.
 * loadAllAvailableCurves walks the owner's time range one file period at a time and calls
 * loadRemoteFile, which checks HTTP errors with retryUrlConnection and records each file's outcome
 * in the owner's loadedFiles table. parseSavedTrendFile hands each value to whichever of the
 * owner's curves has the matching record number, and getCurveBufferLine later reads those points
 * back one timestamp at a time.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A TrendCurve whose points are filled from remote saved files. The InfoSourceNDestinationExtended
 * fields refer to per-curve containers, and the plain fields cache the values decoded from them.
 */
public class RemoteTrendCurve extends TrendCurve {

  public String  macroName     = ""; // the macro that contains this curve
  /**
   * The constructor names the containers only when this is above zero; 0 or -1 leaves every
   * parameter below at its defaults.
   */
  public int     curveIndex    = -1; // the index of this curve
  /**
   * Holds the folder value with everything up to and including 'webpages' removed, with no leading
   * slashes and ending in '/'; it is prefixed to each generated file name to form the request
   * path.
   */
  public String  remoteFolderPath  = ""; // the remote folder path used to build the file URLs
  /**
   * initParams sets this to a normalized device prefix such as INTFLASH:/, and it is combined with
   * subFolderPath to form the directory index key.
   */
  public String  mediaPath   = ""; // flash media
  /**
   * Keeps the full folder value, with a trailing '/' and no leading slashes, unlike
   * remoteFolderPath, which drops the part through 'webpages'.
   */
  public String  subFolderPath = ""; // the remote folder path used as directory index key
  /**
   * Only Day, Week and Month are recognized; any other value makes generateFileName return null
   * and getNextFileTimestamp step by zero.
   */
  public String  logFilePeriod = ""; // the period of logging in the txt hdl file of selected log curve
  
  /**
   * Compared with a data row's token index in parseSavedPoint: record 1 is the fourth ';' field of
   * a row, record 2 the fifth, and so on.
   */
  public int     recordNumber  = -1; // the record number used to identify the log curve in the selected txt remote HDL file
  /**
   * updateRuntimeParams clears this unless binaryFlagParam reads 1, and loadAllAvailableCurves
   * does nothing while it is false.
   */
  public boolean enabled       = true; 
  /**
   * Curves with the same value read the same files, so parseSavedPoint only feeds curves whose
   * fileNameStart equals that of the curve doing the load.
   */
  public String  fileNameStart   = ""; // the file name start for ROFST

  /**
   * The constructor gives each parameter from here to curveIsBinaryParam a container name carrying
   * its own slot number, 0 to 17, in declaration order.
   */
  public InfoSourceNDestinationExtended folderNameParam    = new InfoSourceNDestinationExtended();  // the remote folder name for ROFST
  public InfoSourceNDestinationExtended mediaNameParam    = new InfoSourceNDestinationExtended();  // the remote media name for ROFST
  public InfoSourceNDestinationExtended logFileTypeParam   = new InfoSourceNDestinationExtended();  // the log file type describing period of logged trends for ROFST
  public InfoSourceNDestinationExtended mailboxNameParam   = new InfoSourceNDestinationExtended();  // the mailbox name for ROFST
  public InfoSourceNDestinationExtended recordNumberParam  = new InfoSourceNDestinationExtended();  // the record number for ROFST
  public InfoSourceNDestinationExtended startTimeParam   = new InfoSourceNDestinationExtended();  // the start time for ROFST 
  public InfoSourceNDestinationExtended yMinParam    = new InfoSourceNDestinationExtended();  // the yMin for ROFST
  public InfoSourceNDestinationExtended yMaxParam     = new InfoSourceNDestinationExtended();  // the yMax for ROFST
  public InfoSourceNDestinationExtended dataFormatParam    = new InfoSourceNDestinationExtended();  // the data format for ROFST
  public InfoSourceNDestinationExtended scaleParam         = new InfoSourceNDestinationExtended();  // the scale for ROFST
  public InfoSourceNDestinationExtended unitParam      = new InfoSourceNDestinationExtended();  // the Unit for ROFST
  public InfoSourceNDestinationExtended binaryFlagParam    = new InfoSourceNDestinationExtended();  // the enabled flag for ROFST
  public InfoSourceNDestinationExtended fileStartNameParam = new InfoSourceNDestinationExtended();  // the file name start for ROFST
  public InfoSourceNDestinationExtended valueContainer     = new InfoSourceNDestinationExtended();  // receives the curve value at the cursor for ROFST
  public InfoSourceNDestinationExtended timeContainer      = new InfoSourceNDestinationExtended();  // receives the point time at the cursor for ROFST
  public InfoSourceNDestinationExtended lineParam          = new InfoSourceNDestinationExtended();  // the line parameter for ROFST
  /**
   * Slot 16 container; the shown code only names it in the constructor.
   */
  public InfoSourceNDestinationExtended sixteenthParam      = new InfoSourceNDestinationExtended(); 
  public InfoSourceNDestinationExtended curveIsBinaryParam   = new InfoSourceNDestinationExtended();  // the binary flag for ROFST

  /**
   * initParams turns this into a ppo reference to the name read from mailboxNameParam, and
   * loadAllAvailableCurves writes 1 to it when the range reaches the current period's file.
   */
  public InfoSourceNDestinationExtended mailbox    = new InfoSourceNDestinationExtended();  // the mailbox for ROFST
  /**
   * Reset to -1 at the start of each loadAllAvailableCurves pass, and set to the range end only
   * when the next file time cannot be computed.
   */
  public long stopTimestamp     = -1;   // the stop loading timestamp
  
  /**
   * Each container name is curveNamePrefix, the curve index, curveIndexSeparator, the slot number,
   * curveSlotSeparator and the macro name. For example, with index 3 startTimeParam gets prefix +
   * 3 + separator + 5 + slot separator + macro. An empty macro name or an index of 0 or below
   * skips the naming entirely.
   */
  public RemoteTrendCurve(String macroName, int curveIndex) {
    super();

    // A null macroName throws at the length check; the catch only prints it, so no container is
    // named.
    try {
      this.macroName              = macroName;
      this.curveIndex             = curveIndex;
      
      if (this.macroName.length() > 0 && this.curveIndex > 0) {
        this.folderNameParam.valueType = InfoSourceNDestination.containerType;
        this.folderNameParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"0"+Defines.curveSlotSeparator+this.macroName;
        this.mediaNameParam.valueType = InfoSourceNDestination.containerType;
        this.mediaNameParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"1"+Defines.curveSlotSeparator+this.macroName;
        this.logFileTypeParam.valueType = InfoSourceNDestination.containerType;
        this.logFileTypeParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"2"+Defines.curveSlotSeparator+this.macroName;
        this.mailboxNameParam.valueType = InfoSourceNDestination.containerType;
        this.mailboxNameParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"3"+Defines.curveSlotSeparator+this.macroName;
        this.recordNumberParam.valueType = InfoSourceNDestination.containerType;
        this.recordNumberParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"4"+Defines.curveSlotSeparator+this.macroName;
        this.startTimeParam.valueType = InfoSourceNDestination.containerType;
        this.startTimeParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"5"+Defines.curveSlotSeparator+this.macroName;
        this.yMinParam.valueType = InfoSourceNDestination.containerType;
        this.yMinParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"6"+Defines.curveSlotSeparator+this.macroName;
        this.yMaxParam.valueType = InfoSourceNDestination.containerType;
        this.yMaxParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"7"+Defines.curveSlotSeparator+this.macroName;
        this.dataFormatParam.valueType = InfoSourceNDestination.containerType;
        this.dataFormatParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"8"+Defines.curveSlotSeparator+this.macroName;
        this.scaleParam.valueType = InfoSourceNDestination.containerType;
        this.scaleParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"9"+Defines.curveSlotSeparator+this.macroName;
        this.unitParam.valueType = InfoSourceNDestination.containerType;
        this.unitParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"10"+Defines.curveSlotSeparator+this.macroName;
        this.binaryFlagParam.valueType = InfoSourceNDestination.containerType;
        this.binaryFlagParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"11"+Defines.curveSlotSeparator+this.macroName;
        this.fileStartNameParam.valueType = InfoSourceNDestination.containerType;
        this.fileStartNameParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"12"+Defines.curveSlotSeparator+this.macroName;
        this.valueContainer.valueType = InfoSourceNDestination.containerType;
        this.valueContainer.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"13"+Defines.curveSlotSeparator+this.macroName;
        this.timeContainer.valueType = InfoSourceNDestination.containerType;
        this.timeContainer.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"14"+Defines.curveSlotSeparator+this.macroName;
        this.lineParam.valueType = InfoSourceNDestination.containerType;
        this.lineParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"15"+Defines.curveSlotSeparator+this.macroName;
        this.sixteenthParam.valueType = InfoSourceNDestination.containerType;
        this.sixteenthParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"16"+Defines.curveSlotSeparator+this.macroName;
        this.curveIsBinaryParam.valueType = InfoSourceNDestination.containerType;
        this.curveIsBinaryParam.value     = Defines.curveNamePrefix+Integer.toString(this.curveIndex)+Defines.curveIndexSeparator+"17"+Defines.curveSlotSeparator+this.macroName;
      }
    }
    catch(Exception ex) {
      System.out.println("! Exception in IGraphicMacroROFSTTrendCurve constructor "+ex.toString());
    }
  }
  
  /**
   * Returns this curve's field for myTimestamp, always ending in ';', and moves the shared
   * nextTimestamp toward the following point time so the caller can advance. A zero myTimestamp
   * returns the start-time parameter's value. Otherwise it returns the value of a point exactly at
   * myTimestamp, or the blank field when none matches.
   */
  @Override
  public String getCurveBufferLine(MasterTimeStamp myTimestamp, MasterTimeStamp nextTimestamp) {
    // Returned unchanged when no point sits exactly at myTimestamp, and also when an exception
    // stops the scan before a value is built.
    String myLinePart = " ;";

        int               myFoundIndex  = 0;  
        MonPoint          myTestedPoint = null;
        String            myAsString    = "";
    
    try {
      
      // A zero timestamp is the leading case: the start time is emitted and nextTimestamp is
      // seeded from the first point in the list.
      if( myTimestamp.getTimeInMs() == 0 ) {
        myLinePart = startTimeParam.getSourceValue2() + ";";
        
        if (points.size() > 0) {
          myTestedPoint = (MonPoint)points.elementAt(0);
          if(myTestedPoint != null) {
            // nextTimestamp takes the first point's time when it is still zero, or is lowered to
            // it when later, unless that point itself sits at time zero.
            if(nextTimestamp.getTimeInMs() == 0) {
              nextTimestamp.myTime    = myTestedPoint.timestamp.myTime;
              nextTimestamp.type  = myTestedPoint.timestamp.type;
            }

            if( nextTimestamp.getTimeInMs() > myTestedPoint.getTimestampMs() && myTestedPoint.getTimestampMs() != myTimestamp.getTimeInMs()) {
              nextTimestamp.myTime    = myTestedPoint.timestamp.myTime;
              nextTimestamp.type  = myTestedPoint.timestamp.type;
            }
            
          }
        }
      }
      else {   
        boolean myFound = false;
        // Stops after the first point, in list order, whose time is at or after myTimestamp;
        // earlier points still pass through the nextTimestamp checks below on their way.
        for(int i=0 ;i<points.size() && !myFound; i++) {
          myTestedPoint = (MonPoint)points.elementAt(i);
          if (myTestedPoint != null){

            if(myTestedPoint.getTimestampMs() >= myTimestamp.getTimeInMs()) {
              // we found the point
              myFound = true;
              myFoundIndex  = i;
              
              // Only an exact time match yields a value; a first later point leaves the blank
              // default and only serves the nextTimestamp update.
              if( myTestedPoint.getTimestampMs() == myTimestamp.getTimeInMs()) {
                myLinePart = "";
                // SAIA-typed points that carry a bit state get an 'S=' prefix in front of their
                // value.
                if (myTestedPoint.timestamp.type == MasterTimeStamp.TYPE_SAIA && myTestedPoint.hasBitState()) {
                  myLinePart = myLinePart + "S=";
                }
                
                // Double.toString always writes '.', so the text is converted to the separator
                // selected by Defines.decSymbol; with the comma setting, 2.5 is written as 2,5.
                myAsString = Double.toString(myTestedPoint.value);
                if(Defines.decSymbol.equals(Defines.decimalCommaText)) {
                  myAsString = myAsString.replace(Defines.decimalPointChar,Defines.decimalCommaChar);
                }
                else {
                  myAsString = myAsString.replace(Defines.decimalCommaChar,Defines.decimalPointChar);
                }
                myLinePart = myLinePart + myAsString;
                myLinePart = myLinePart + ";";
                
                // this is the first point of period for which we return 1 point
                // => watch for the next point if existed
                if(myFoundIndex + 1 < points.size()) {
                  // After an exact match the following point is the one the checks below see, so
                  // nextTimestamp can move past myTimestamp; with no following point, the matched
                  // point itself is checked.
                  myTestedPoint = (MonPoint)points.elementAt(myFoundIndex+1);
                }
              }
            }
          
            // Three rules update nextTimestamp from the tested point: take it when nextTimestamp
            // is zero, replace it when it is not after myTimestamp, and lower it when the point
            // lies strictly between myTimestamp and the current next time. Example: myTimestamp
            // 100, next 0, points at 50 and 120. The 50 point seeds next as 50, then the 120 point
            // replaces it because 50 <= 100, and ' ;' is returned.
            if(myTestedPoint != null) {      
              if( nextTimestamp.getTimeInMs() == 0 ) {
                nextTimestamp.myTime    = myTestedPoint.timestamp.myTime;
                nextTimestamp.type  = myTestedPoint.timestamp.type;
              }

              if( nextTimestamp.getTimeInMs() <= myTimestamp.getTimeInMs()) {
                nextTimestamp.myTime    = myTestedPoint.timestamp.myTime;
                nextTimestamp.type  = myTestedPoint.timestamp.type;
              }

              if( nextTimestamp.getTimeInMs() > myTestedPoint.getTimestampMs() && myTestedPoint.getTimestampMs() > myTimestamp.getTimeInMs() ) {
                nextTimestamp.myTime    = myTestedPoint.timestamp.myTime;
                nextTimestamp.type  = myTestedPoint.timestamp.type;
              }
            }
          }
        }
      }
    }
    catch(Exception ex) {
      // Any failure, such as a list element that is not a MonPoint, returns myLinePart as it
      // stood.
      System.out.println("! IGraphicMacroROFSTTrendCurve.getCurveBufferLineStrForTimeStampNUpdateNextTimestamp Exception "+ex.toString());
    }
    return(myLinePart);
  }
  
  
  /**************************************************************
   *  retryUrlConnection(...)
   * checks the http response code, retries once on 404 and on 503 with retry 1,
   * and marks the file as failed when no more retry is to be done
   */
  public HttpURLConnection retryUrlConnection(int recall, URL aURL, TrendingMacro myowner, String myFileName, HttpURLConnection myHttpUrlConnection) {

      // recall is 0 on the first check and 1 on the recursive recheck, which limits each call
      // chain to one retry. The result is the original connection when no handled error code
      // applies, a new connection after a successful retry, or null once the connection has been
      // disconnected; loadRemoteFile treats null as a failed attempt.
      HttpURLConnection myHttpUrlCnnctn   = myHttpUrlConnection;

    try {

      // Any missing argument, an empty name, or an owner whose dModeId is not 2 returns the
      // connection without reading its response.
      if(myHttpUrlCnnctn == null) {
          return(myHttpUrlCnnctn);
      }
        
      if(myFileName == null) {
        return(myHttpUrlCnnctn);
      }
        
      if(aURL == null) {
        return(myHttpUrlCnnctn);
      }
        
      if(myFileName.length() <= 0) {
        return(myHttpUrlCnnctn);
      }
        
      if(myowner == null) {
        return(myHttpUrlCnnctn);
      }
        
      if( myowner.dModeId != 2) {
        return(myHttpUrlCnnctn);
      }

      // getResponseCode sends the request if it has not gone out yet and can throw on I/O failure;
      // the outer catch then returns the connection as it is.
      int myResponseCode = myHttpUrlCnnctn.getResponseCode();

      // A 500 gives up at once. The file is stored with code 3, which the reload checks in
      // loadRemoteFile and loadAllAvailableCurves skip.
      if( myHttpUrlCnnctn != null && myResponseCode == HttpURLConnection.HTTP_INTERNAL_ERROR ) { 

          // disconnect connection
          try {
            myHttpUrlCnnctn.disconnect();
            // Clearing the reference also makes the 404 and 503 branches below fall through,
            // because each of them needs a live connection.
            myHttpUrlCnnctn = null;
          }
          catch(Exception z){}

          // no more load file for code error returned 500
          myowner.loadedFiles.put(myFileName,new Integer(3));


          // log the problem
          {
              String logMsg = "IMaster: Loading "+myFileName;
           logMsg = logMsg + "\nServer returned error code 500 so no more try loading that file !";
           logMsg = logMsg + "\nUser can force file reload with the reload button";
           System.out.println(logMsg);

           // we update with statistic module the number of totally file not found
                 String myFileTextDescription = "File Not Found : " + myFileName;
                 // Counts one failed file and, only while a status text is shown, appends the
                 // problem text and the file name to the master message list.
                 if(Defines.master != null) {
                   Defines.updateCgiCallOrderErrorCount(Defines.modeAdd, false, 1 /* for only one file not found in fact */);
                  
                   if(Defines.master.statusText != null && Defines.master.statusText.length() > 0  ) {
                 // The list is capped at MAX_LOG_MESSAGES. Reaching the cap exactly appends
                 // LOG_OVERFLOW_MESSAGE once, which pushes the size past the cap so later adds are
                 // skipped. Example: with MAX-1 entries, the problem text makes MAX, the marker
                 // makes MAX+1, and the file line is dropped.
                 if (Defines.master.messageList.size() == Defines.MAX_LOG_MESSAGES) {
                     Defines.master.messageList.addElement(Defines.LOG_OVERFLOW_MESSAGE);
                 }          
                 if (Defines.master.messageList.size() < Defines.MAX_LOG_MESSAGES) {
                     Defines.master.messageList.addElement(Defines.webServerProblemText);
                 }
                 if (Defines.master.messageList.size() == Defines.MAX_LOG_MESSAGES) {
                     Defines.master.messageList.addElement(Defines.LOG_OVERFLOW_MESSAGE);
                 }
                  if (Defines.master.messageList.size() < Defines.MAX_LOG_MESSAGES) {
                     Defines.master.messageList.addElement("  "+myFileTextDescription);
                 }
                     Defines.errorCount = 1;
                   }
                 }
           }
      }

      // A 404 is retried once. The first call waits 100 ms, opens a fresh uncached connection and
      // rechecks it with recall 1; a second 404 stores code 3 and ends the retries.
      if( myHttpUrlCnnctn != null && myResponseCode == HttpURLConnection.HTTP_NOT_FOUND ) { 

          // disconnect connection
          try {
            myHttpUrlCnnctn.disconnect();
            myHttpUrlCnnctn = null;
          }
          catch(Exception z){}

          // first call: retry once
         if( recall < 1 ) {

          // wait a bit before retrying
          Thread.currentThread().sleep(100L);
          
          // The URL is opened again because the old connection has just been disconnected and
          // cannot be reused.
          myHttpUrlCnnctn = (HttpURLConnection)aURL.openConnection();

          if (myHttpUrlCnnctn != null) {
              try {
                  myHttpUrlCnnctn.setUseCaches(false);
              }
              catch(Exception e) {
                  System.out.println("IGraphicMacroROFSTTrendCurve.checkUrlConnectionNUpDateRoftsiYetLoadedRemoteCsvFileNamesList for "+myFileName+" ) Exception during set url connection caching to false "+e.getMessage());
              }

          myHttpUrlCnnctn.connect();
          }

          // If the retried request succeeds, the new connection is what the caller receives in
          // place of the disconnected one.
          myHttpUrlCnnctn = retryUrlConnection(1, aURL, myowner, myFileName, myHttpUrlCnnctn);
         }
         else {

          // already retried so stops here  
          
          // no more load file for code error returned 404
          myowner.loadedFiles.put(myFileName,new Integer(3));


          // log the problem
          {
           String logMsg = "IMaster: Loading "+myFileName;
           logMsg = logMsg + "\nServer returned 2 times error code 404 so no more try loading that file !";
           logMsg = logMsg + "\nUser can force file reload with the reload button";
           System.out.println(logMsg);

           // we update with statistic module the number of totally file not found
                 String myFileTextDescription = "File Not Found : " + myFileName;
                 if(Defines.master != null) {
                   Defines.updateCgiCallOrderErrorCount(Defines.modeAdd, false, 1 /* for only one file not found in fact */);
                  
                   if(Defines.master.statusText != null && Defines.master.statusText.length() > 0  ) {
                 if (Defines.master.messageList.size() == Defines.MAX_LOG_MESSAGES) {
                     Defines.master.messageList.addElement(Defines.LOG_OVERFLOW_MESSAGE);
                 }          
                 if (Defines.master.messageList.size() < Defines.MAX_LOG_MESSAGES) {
                     Defines.master.messageList.addElement(Defines.webServerProblemText);
                 }
                 if (Defines.master.messageList.size() == Defines.MAX_LOG_MESSAGES) {
                     Defines.master.messageList.addElement(Defines.LOG_OVERFLOW_MESSAGE);
                 }
                  if (Defines.master.messageList.size() < Defines.MAX_LOG_MESSAGES) {
                     Defines.master.messageList.addElement("  "+myFileTextDescription);
                 }
                     Defines.errorCount = 1;
                   }
                 }  
           }
         }
      }


      // A 503 is split on the Retry-After header. A value of 5 gives up like a 500, a value of 1
      // retries once like a 404, and any other value returns the connection untouched.
      if( myHttpUrlCnnctn != null && myResponseCode == HttpURLConnection.HTTP_UNAVAILABLE ) { 

          // the Retry-After header may be set or not
          int myRetryAfterValue = 1;
      try {
        // Falls back to 1 when the header is absent or not an integer, so a plain 503 takes the
        // retry path.
        myRetryAfterValue = myHttpUrlCnnctn.getHeaderFieldInt("Retry-After",1);
      }
      catch(Exception z){}
          
          if( myRetryAfterValue == 5 ) { 
          
          // no more load file for code error 503 with retry 5
                      // disconnect connection
                      try {
                          myHttpUrlCnnctn.disconnect();
                          myHttpUrlCnnctn = null;
                      }
                      catch(Exception z){}

          myowner.loadedFiles.put(myFileName,new Integer(3));


          // log the problem
          {
          String logMsg = "IMaster: Loading "+myFileName;
           logMsg = logMsg + "\nServer returned error code 503 with retry [5] so no more try loading that file !";
           logMsg = logMsg + "\nUser can force file reload with the reload button";
           System.out.println(logMsg);

           // we update with statistic module the number of totally file not found
                 String myFileTextDescription = "File Not Found : " + myFileName;
                 if(Defines.master != null) {
                   Defines.updateCgiCallOrderErrorCount(Defines.modeAdd, false, 1 /* for only one file not found in fact */);
                  
                   if(Defines.master.statusText != null && Defines.master.statusText.length() > 0  ) {
                 if (Defines.master.messageList.size() == Defines.MAX_LOG_MESSAGES) {
                     Defines.master.messageList.addElement(Defines.LOG_OVERFLOW_MESSAGE);
                 }          
                 if (Defines.master.messageList.size() < Defines.MAX_LOG_MESSAGES) {
                     Defines.master.messageList.addElement(Defines.webServerProblemText);
                 }
                 if (Defines.master.messageList.size() == Defines.MAX_LOG_MESSAGES) {
                     Defines.master.messageList.addElement(Defines.LOG_OVERFLOW_MESSAGE);
                 }
                  if (Defines.master.messageList.size() < Defines.MAX_LOG_MESSAGES) {
                     Defines.master.messageList.addElement("  "+myFileTextDescription);
                 }
                     Defines.errorCount = 1;
                   }
                 }  
          }
      }

          if( myRetryAfterValue == 1 ) { 
          
              // disconnect connection
              try {
                  myHttpUrlCnnctn.disconnect();
                    myHttpUrlCnnctn = null;
              }
              catch(Exception z){}

              // first call: retry once
          if( recall < 1 ) {

              // wait a bit before retrying
              Thread.currentThread().sleep(100L);
              myHttpUrlCnnctn = (HttpURLConnection)aURL.openConnection();

              if (myHttpUrlCnnctn != null) {
                    try {
                        myHttpUrlCnnctn.setUseCaches(false);
                    }
                    catch(Exception e) {
                        System.out.println("IGraphicMacroROFSTTrendCurve.checkUrlConnectionNUpDateRoftsiYetLoadedRemoteCsvFileNamesList for "+myFileName+" ) Exception during set url connection caching to false "+e.getMessage());
                    }

                    myHttpUrlCnnctn.connect();
              }

              myHttpUrlCnnctn = retryUrlConnection(1, aURL, myowner, myFileName, myHttpUrlCnnctn);
              
          }
          else {

              // A second 503 with retry 1 does not store a final code: the null result makes
              // loadRemoteFile count a failure, so the file stays eligible until that count
              // reaches 3.
              System.out.println("IMaster: Loading "+myFileName+" server returned 2 times error code 503 with retry 1 so file reload try to do in next loop at: "+Defines.now());
  
            // report the file once its stored retry count reached 2
            if(myowner.loadedFiles.containsKey(myFileName) ) {
              // The stored count is read before loadRemoteFile increments it, so this report
              // appears on the attempt that raises the count from 2 to 3.
              if(((Integer)myowner.loadedFiles.get(myFileName)).intValue() >= 2 ) {

                  // log the problem
                  {
                 String logMsg = "IMaster: Loading "+myFileName;
                 logMsg = logMsg + "\nServer returned error code 503 with retry [1] 3*2 times so no more try loading that file !";
                 logMsg = logMsg + "\nUser can force file reload with the reload button";
                 System.out.println(logMsg);

                 // we update with statistic module the number of totally file not found
                      String myFileTextDescription = "File Not Found : " + myFileName;
                      if(Defines.master != null) {
                       Defines.updateCgiCallOrderErrorCount(Defines.modeAdd, false, 1 /* for only one file not found in fact */);
                  
                       if(Defines.master.statusText != null && Defines.master.statusText.length() > 0  ) {
                      if (Defines.master.messageList.size() == Defines.MAX_LOG_MESSAGES) {
                          Defines.master.messageList.addElement(Defines.LOG_OVERFLOW_MESSAGE);
                      }          
                      if (Defines.master.messageList.size() < Defines.MAX_LOG_MESSAGES) {
                          Defines.master.messageList.addElement(Defines.webServerProblemText);
                      }
                      if (Defines.master.messageList.size() == Defines.MAX_LOG_MESSAGES) {
                          Defines.master.messageList.addElement(Defines.LOG_OVERFLOW_MESSAGE);
                      }
                 if (Defines.master.messageList.size() < Defines.MAX_LOG_MESSAGES) {
                      Defines.master.messageList.addElement("  "+myFileTextDescription);
                  }
                          Defines.errorCount = 1;
                    }
                 }
                 }
                }
              }
            }
          } // endif RetryAfter == 1
      } // endif HTTP_UNAVAILABLE
    }
      catch(Exception e) {
      // Exceptions, including an interrupted sleep or a failed reconnect, return the connection
      // reference as it stood, which may already be null.
      System.out.println("!!! IGraphicMacroROFSTTrendCurve.checkUrlConnection Exception "+e.toString());
    }

        return(myHttpUrlCnnctn);
  }

  
  /**************************************************************
   *  loadRemoteFile(TrendingMacro myowner, String myFileName)
   */
  public int loadRemoteFile(TrendingMacro myowner, String myFileName) {  
    // Returns 1 when the file was downloaded and parsed, -1 on a failure that counts toward the
    // retry limit, and 2 when the call was skipped or an exception was caught. In
    // owner.loadedFiles, codes 1 to 3 are failure counts, with 3 also used for files given up on,
    // and 10 marks a loaded file.
    URL               myFileURL       = null;
    HttpURLConnection myHttpUrlCnnctn = null;  
    InputStream       myNetStream     = null;    
    DataInputStream   myDataStream    = null;    
    StringBuffer      stringBuffer    = null;
        int               myBufferIndex   = 0;
        int               maxLength     = 10000; // check the stop signal each 10000 characters
        boolean           checkDatas      = false;
    int           readChar      = -1;
    int           myReturnedValue = 2;

    try {

      if(myFileName != null && myFileName.length() > 0 ) {
        
        if(myowner != null ) {
          // Acts only while the owner's dModeId is 2, and the read loop below also stops as soon
          // as it changes.
          if( myowner.dModeId != 2) {
            return(myReturnedValue);
          }
          
          // for retry error problem we verify that we dont have to retry to load that file
          if(myowner.loadedFiles.containsKey(myFileName) ) {
            // only reload a file that is neither loaded nor failed too often
            checkDatas = false;
            int myStoredCode = ((Integer)myowner.loadedFiles.get(myFileName)).intValue();
            // Code 10 (loaded) and any code of 3 or above block the load; for example, a file
            // stored as 2 after two failures is still fetched.
            if (myStoredCode != 10 && myStoredCode < 3) {
                checkDatas = true;
            }
          }
          else if(!myowner.loadedFiles.containsKey(myFileName)) {
             checkDatas = true;
          }

          if( checkDatas == false) {
            return(myReturnedValue);
          }

          // Without spider editor settings there is no protocol to build an absolute URL from, so
          // the call is skipped with result 2.
          if( Defines.spiderEditorSettings == null) {
            return (myReturnedValue);
          }

          // log the loading
          System.out.println("IMaster: Loading "+myFileName+" at: "+Defines.now());

          try {
            // With a current page, the URL is protocol + '//' + page + '/' + the path passed in;
            // otherwise the path is resolved against the applet's document base.
            if(Defines.currentPage != null && Defines.currentPage.length() > 0 ) {
              String myURLStr    = Defines.spiderEditorSettings.protocol + "//" + Defines.currentPage + "/" + myFileName;
              myFileURL          = new URL(myURLStr);
            }
            if (myFileURL == null) {
              myFileURL          = new URL(Defines.applet.getDocumentBase(), myFileName);
            }
          }
          catch (Throwable th) {
            myFileURL = null;
            System.out.println("IMaster: Loading "+myFileName+"IGraphicMacroROFSTTrendCurve.loadRemoteFileAndUpdateCurvePoint() Error during url generationtrowable "+th.getMessage()+" at: "+Defines.now());
          }

          // A URL that could not be built counts as a failure, so the retry count below is raised.
          if(myFileURL == null ) {
            myReturnedValue = -1;
          }
          else {
            //
            // WE GET THE REMOTE FILE
            //
            try {
              if(myFileURL != null) {
                // Caching is turned off so each request fetches the file from the server rather
                // than a stored copy.
                myHttpUrlCnnctn = (HttpURLConnection)myFileURL.openConnection();
                if (myHttpUrlCnnctn != null) {
                    try {
                        myHttpUrlCnnctn.setUseCaches(false);
                    }
                    catch(Exception e) {
                        System.out.println("IGraphicMacroROFSTTrendCurve.loadRemoteFileAndUpdateCurvePoint for "+myFileName+" ) Exception during set url connection caching to false "+e.getMessage());
                    }

                    myHttpUrlCnnctn.connect();
                }
        
        // we have to verify the connection bad response and eventually retry
        try {
            // The response is checked before any read, and a null result marks the attempt as
            // failed.
            myHttpUrlCnnctn = retryUrlConnection(0, myFileURL, myowner, myFileName, myHttpUrlCnnctn);
            if(myHttpUrlCnnctn == null) {
                myReturnedValue = -1;
            }
        }
        catch (Throwable th) {
            myHttpUrlCnnctn = retryUrlConnection(0, myFileURL, myowner, myFileName, myHttpUrlCnnctn);
            myReturnedValue = -1;
        }
              }
            }
            catch (Throwable th) {
           myHttpUrlCnnctn = retryUrlConnection(0, myFileURL, myowner, myFileName, myHttpUrlCnnctn);
           myReturnedValue = -1;
            }

      if( myHttpUrlCnnctn != null) {
        try {
          // getInputStream throws for error responses. Each such failure rechecks the response,
          // which may reopen the connection, then tries the stream once more.
          myNetStream = myHttpUrlCnnctn.getInputStream();
        }
        catch (Throwable th) {

          // we have to verify the connection bad response and eventually retry
          try {
                      myHttpUrlCnnctn = retryUrlConnection(0, myFileURL, myowner, myFileName, myHttpUrlCnnctn);
                      if(myHttpUrlCnnctn == null) {
                          myReturnedValue = -1;
                      }
                  }
                  catch (Throwable th2) {
            myReturnedValue = -1;
            System.out.println("IMaster: Loading "+myFileName+"IGraphicMacroROFSTTrendCurve.loadRemoteFileAndUpdateCurvePoint() trowable3 "+th2.getMessage()+" at: "+Defines.now());
                  }

                  if( myHttpUrlCnnctn != null) {
                     try {
                        myNetStream = myHttpUrlCnnctn.getInputStream();
                     }
                     catch (Throwable th3) {

                       // we have to verify the connection bad response and eventually retry
                   try {
                     myHttpUrlCnnctn = retryUrlConnection(0, myFileURL, myowner, myFileName, myHttpUrlCnnctn);
                       if(myHttpUrlCnnctn == null) {
                         myReturnedValue = -1;
                       }
                     }
                     catch (Throwable th4) {
                       myReturnedValue = -1;
                       System.out.println("IMaster: Loading "+myFileName+"IGraphicMacroROFSTTrendCurve.loadRemoteFileAndUpdateCurvePoint() trowable3 "+th4.getMessage()+" at: "+Defines.now());
                     }
                   }
                  }
        }
      }
          // without data stream we check the response again
          if (myNetStream == null) {
                myHttpUrlCnnctn = retryUrlConnection(0, myFileURL, myowner, myFileName, myHttpUrlCnnctn);
                if(myHttpUrlCnnctn == null) {
                  myReturnedValue = -1;
                }
          }

      if(myNetStream != null) {
            // Buffered so that the byte-at-a-time reads below do not each go to the network.
            myDataStream = new DataInputStream(new BufferedInputStream(myNetStream));
      }
            
      String content          = "";

      if(myDataStream != null ) {
            stringBuffer  = new StringBuffer();
      myBufferIndex = 0;
      // Each byte becomes one char of the same value, so no charset decoding takes place; the loop
      // also ends once dModeId leaves 2.
      while((readChar = myDataStream.read()) >= 0 && myowner.dModeId == 2) {
        stringBuffer.append((char)readChar);
        
          myBufferIndex = myBufferIndex +1;
                // Every 10000 bytes the owner's stop control is polled, and the thread sleeps 1 ms
                // while still in mode 2.
                if(myBufferIndex >= maxLength ) {
                  myBufferIndex = 0;

                  if(Defines.master != null) {
                    // Without stop checking the value stays '0', which is non-empty, so each poll
                    // sets the result to -1; a completed parse later overwrites it with 1.
                    String myStopLoadingOfDatas = "0";
                    if(myowner.stopCheckEnabled) {
                          myStopLoadingOfDatas = myowner.rofstControl.getSourceValue2();
                        }
                    if(myStopLoadingOfDatas.length() > 0) {
                      myReturnedValue = -1;
                      // Only STOPLOADINGDATAS ends the transfer: the streams and connection are
                      // closed, itrCount is reset and dModeId is set to 3, so nothing is parsed or
                      // marked as loaded.
                      if(myStopLoadingOfDatas.equals("STOPLOADINGDATAS")) {
                        try {
                          if( myowner.dModeId != 3) {

                          if(myDataStream != null) {
              try {
                myDataStream.close();
                myDataStream = null;
              }
                catch(Exception myE){}
                          }
      
                           
                          if(myNetStream != null) {
              try {
                myNetStream.close();
                myNetStream = null;
              }
                            catch(Exception myE){}
                          }
      
                          if(myHttpUrlCnnctn != null) {
              try {
                myHttpUrlCnnctn.disconnect();
                myHttpUrlCnnctn = null;
              }
                            catch(Exception myE){}
                          }
              
              myowner.itrCount = 0;
              myowner.dModeId = 3;
                          }
                        }
                        catch(Exception ex) {
                            myReturnedValue = -1;
                            System.out.println("! IGraphicMacroROFSTTrendCurve.loadRemoteFileAndUpdateCurvePoint() stop ROFST available curves loading failed "+ex.getMessage());
                        }
                        finally {
                            // The control is reset to 0 after a recognized stop request even when
                            // closing failed, so the same request is not acted on again at the
                            // next poll.
                            myowner.rofstControl.setSourceValue2("0","", "", "", "");
                        }
                      }
                    } // end stop info test
                    if (myowner.dModeId == 2) {
                        Thread.currentThread().sleep(1L);
                    }
                  } // end master != null
                } 
      } 
            
      // A stopped load (dModeId 3) skips parsing; any other completed read is parsed, even an
      // empty body, and stored with code 10.
      if(myowner.dModeId != 3) {
                    //
                    // PROCESS THE HDL FILE
                    //
                    if( stringBuffer != null ) {
              content = new String(stringBuffer);
        // Parsing fills every curve of the owner that reads this file, not only this curve.
        parseSavedTrendFile(content, myowner);
          myowner.loadedFiles.put(myFileName,new Integer(10));
          myReturnedValue = 1;    
            }
                }
              }
            }
          }
      }
    }
    catch(Exception e) {
      // An exception yields 2, which the retry counter below ignores, after rechecking the
      // response of a connection that is still open.
      myReturnedValue = 2;

      System.out.println("IMaster: Loading "+myFileName+" IGraphicMacroROFSTTrendCurve.loadRemoteFileAndUpdateCurvePoint() Exception " + e.toString());
      try {
    // we have to verify the connection bad response and eventually retry
        if (myHttpUrlCnnctn != null ) { 
           myHttpUrlCnnctn = retryUrlConnection(0, myFileURL, myowner, myFileName, myHttpUrlCnnctn);
        }
      }
      catch (Throwable thr) {
      }
    }
    finally {
      // The finally block releases the streams and connection on every path, including the early
      // returns above.
      if(myDataStream != null) {
        try {
          myDataStream.close();
          myDataStream = null;
        }
        catch(Exception myE){}
      }
        
      if(myNetStream != null) {
        try {
          myNetStream.close();
          myNetStream = null;
        }
        catch(Exception myE){}
      }

      if(myHttpUrlCnnctn != null) {
        try {
          myHttpUrlCnnctn.disconnect();
          myHttpUrlCnnctn = null;
        }
        catch(Exception myE){}
      }
    }

        // Only -1 is counted: a new file starts at 1 and an existing count grows to at most 3.
        // Example: three failed polls store 1, 2 and 3, after which the file is no longer
        // requested. A 3 already stored by retryUrlConnection stays 3.
        if(myReturnedValue < 1 ) {
          if(myowner.loadedFiles.containsKey(myFileName)) {
            int myRetry = ((Integer)myowner.loadedFiles.get(myFileName)).intValue();
            if( myRetry < 3 ) {
              myRetry++;
              myowner.loadedFiles.put(myFileName,new Integer(myRetry));
            }
          }
          else {
            myowner.loadedFiles.put(myFileName,new Integer(1));
          }
        }

    return(myReturnedValue);
  }     

  /**************************************************************
   *  loadAllAvailableCurves(TrendingMacro myowner)
   */
  public int loadAllAvailableCurves(TrendingMacro myowner) {

    // Always returns 0; the results are left in the owner's loadedFiles table and in the curves'
    // point lists.
    int              myReturn     = 0;
    String           fileName     = "";
    long              myNextToLoadFilesStartMaxTimeInMs = -1;
    long              myNextToLoadOfLastFilesStartTimeInMs = -1;
    long              myNextToLoadTimeInMs = -1;

    try {
      if(myowner != null && enabled) { 
                // The owner's disabledMinValue and disabledMaxValue hold the start and end of the
                // range in milliseconds as text; an empty or unparsable value leaves -1.
                String nextToLoad = myowner.disabledMinValue.getSourceValue2();
                try {
                  if(nextToLoad.length() > 0)    
                    myNextToLoadOfLastFilesStartTimeInMs = Long.valueOf(nextToLoad.trim()).longValue();
                  }
                catch(Exception e) {
                  myNextToLoadOfLastFilesStartTimeInMs = -1;
                  System.out.println("! IGraphicMacroROFSTTrendCurve.loadMyRemoteFileAndUpdateAllAvailableCurvePoints() exception while trying to convert xmin value read to long, "+e.toString());
                }

                nextToLoad = myowner.disabledMaxValue.getSourceValue2();
                try {
                  if(nextToLoad.length() > 0)    
                    myNextToLoadFilesStartMaxTimeInMs = Long.valueOf(nextToLoad.trim()).longValue();
                  }
                catch(Exception e) {
                  myNextToLoadFilesStartMaxTimeInMs = -1;
                  System.out.println("! IGraphicMacroROFSTTrendCurve.loadMyRemoteFileAndUpdateAllAvailableCurvePoints() exception while trying to convert xmax value read to long, "+e.toString());
                }

        try {
        
          long            myCurrentFile      = -1;
          boolean             existFile       = true;
          String          myCurrentFileName       = null;
          String          myFileNameKey     = null;
          String          myNowFileName     = null;
          stopTimestamp           = -1;
          
          myNextToLoadTimeInMs = myNextToLoadOfLastFilesStartTimeInMs;
          
          // Each pass handles one log period from the start time, and the file for the end time
          // itself comes last. Example with period Day, start S and end S plus 2.5 days: files for
          // S, S+1d and S+2d are handled, the next step is capped to the end, that file is
          // handled, and the loop stops because the current time equals the end. An end of -1 runs
          // no iteration.
          while(myCurrentFile < myNextToLoadFilesStartMaxTimeInMs) {

            myCurrentFile  = myNextToLoadTimeInMs;
            myCurrentFileName = generateFileName(myNextToLoadTimeInMs);

            // The folder path plus the generated name is both the request path and the loadedFiles
            // key, while the directory index below is searched by bare name.
            fileName=remoteFolderPath+myCurrentFileName;
            
            if(fileName != null ) {
              existFile = true;

              // when enabled, only load the files listed in the remote directory index (lower case keys)
              if(Defines.dirListingSupport == 1) { 
                // The index is a table of tables. The outer key is media path plus sub-folder path
                // in lower case, and the inner keys are lower-case file names; any miss treats the
                // file as absent.
                existFile = false;
                myFileNameKey = (mediaPath + subFolderPath).toLowerCase();
                if (myowner.remoteFileIndex.containsKey(myFileNameKey)) {
                  Hashtable fileHashtable = (Hashtable)myowner.remoteFileIndex.get(myFileNameKey);
                  if(fileHashtable != null) {
                    if (fileHashtable.containsKey(myCurrentFileName.toLowerCase())) {
                      existFile = true;
                    }
                  }
                }
              }

              // the file of the current period is always loaded
              myNowFileName = getCurrentFileName();
              if( myNowFileName != null && myNowFileName.equals(myCurrentFileName)) {
                existFile = true;
                mailbox.setSourceValue2("1","", "", "", "");
              }

              // for debugging file not found on PCD Flash
              if(existFile == false) {
                System.out.println("HDLOG trend csv file [" + fileName + "] NOT EXIST according to DIR request on PCD so no try to load");
              }
              
              // A new file is loaded when present or stored with code 3 when absent. A file
              // already in the table is tried again only while its code is below 3 and not 10, so
              // one marked absent is not looked up again on later passes.
              if (!myowner.loadedFiles.containsKey(fileName)) {
                if (existFile) {
                  loadRemoteFile(myowner, fileName);
                }
                else {
                  myowner.loadedFiles.put(fileName, new Integer(3));
                }
              } 
              else if (myowner.loadedFiles.containsKey(fileName)) {
                int myStoredCode = ((Integer)myowner.loadedFiles.get(fileName)).intValue();
                if (myStoredCode != 10 && myStoredCode < 3) {
                  if (existFile) {
                    loadRemoteFile(myowner, fileName);
                  }
                  else {
                    myowner.loadedFiles.put(fileName, new Integer(3));
                  }
                }
              }
            }

          // The step is capped at the range end so the last file handled is the one for the end
          // time. A negative start, such as the -1 left by an unreadable start value, gives -1
          // here and stops the walk with stopTimestamp set to the end.
          myNextToLoadTimeInMs = Math.min(myNextToLoadFilesStartMaxTimeInMs, getNextFileTimestamp(myNextToLoadTimeInMs));

          if( myNextToLoadTimeInMs < 0 ) {
            System.out.println("! Error in IGraphicMacroROFSTTrendCurve loadMyRemoteFileAndUpdateAllAvailableCurvePoints while generating next to load fileName so stops loading here ");
            stopTimestamp = myNextToLoadFilesStartMaxTimeInMs;
            break;
          }

        } // end while
      }
      catch(Exception ex) {
      System.out.println("! IGraphicMacroROFSTTrendCurve.loadMyRemoteFileAndUpdateAllAvailableCurvePoints() failed, "+ex.toString());
            }
        }
    }
    catch(Exception e) {
      System.out.println("! Exception in IGraphicMacroROFSTTrendCurve loadMyRemoteFileAndUpdateAllAvailableCurvePoints "+e.toString());
    }  

    return(myReturn);
  }

  /**************************************************************
   *  parseSavedTrendFile(String aFullTxtFileContent, TrendingMacro myowner)
   * Do set of calls (appendPoint) to update the available curves coming from the aFullTxtFileContent String
   * which should be the whole content of one saved file from a foreseen period.
   */
  public void parseSavedTrendFile(String aFullTxtFileContent, TrendingMacro myowner) {

    String            myIMasterSavedFirstString = "IMaster_SavedTrendFile"; // the saved remote hdl file header line contains this string
    String            myIMasterSavedRelease     = "Version_4"; // the saved remote hdl file release
    StringTokenizer   st                        = null;
    StringTokenizer   mySt                      = null;

    try {
      //
      // get the whole txt content row by row.
      // The header row is skipped together with the following row.
      // For data rows the first token is the point timestamp, the next two tokens are skipped
      // and each further token is a value for the curve whose record number is its token index
      //
      
      if (aFullTxtFileContent != null && aFullTxtFileContent.length() > 0) {
  
        // Splitting on both CR and LF treats CRLF as one break and drops blank lines, since
        // StringTokenizer merges adjacent delimiters.
        st = new StringTokenizer(aFullTxtFileContent, "\n\r");
        if(st.hasMoreTokens()) {
          while(st.hasMoreTokens())  {
            String  myRow = st.nextToken();
          
            // we search the string firstKeyString
            if(myRow.indexOf(myIMasterSavedFirstString,0) >= 0) {

              // Of the header's ';' fields only the third is kept, and it is only printed when
              // debugging is enabled.
              mySt = new StringTokenizer(myRow, ";");
          if (mySt.hasMoreTokens()) {
            // the IMaster saved curve first string is not checked
            mySt.nextToken();
            if(mySt.hasMoreTokens()) {
              // the file format version is not checked
              mySt.nextToken();
              if(mySt.hasMoreTokens()) {
                myIMasterSavedRelease = mySt.nextToken();
                if(Defines.debugEnabled) {
                  System.out.println("IGraphicMacroROFSTTrendCurve parseLoadedRemoteMacroSavedTrendFileNUpdatetrends IMasterSaveRelease = "+myIMasterSavedRelease);
                }
              }
              else {
                System.out.println("Error IGraphicMacroROFSTTrendCurve parseLoadedRemoteMacroSavedTrendFileNUpdatetrends should get the IMasterSaveRelease string but no token found in "+myRow);
              }
              // Consumes the row after the header; if the header is the last row this call throws
              // and the catch ends the parse.
              st.nextToken();
            }
            else {
              System.out.println("Error IGraphicMacroROFSTTrendCurve parseLoadedRemoteMacroSavedTrendFileNUpdatetrends should get the file Format Version string but no token found in "+myRow);
              return;
            }
          }
          else {
            System.out.println("Error IGraphicMacroROFSTTrendCurve parseLoadedRemoteMacroSavedTrendFileNUpdatetrends should get the Imaster saved trend first string but no token found in "+myRow);
            return;
          }
            }
            // record definition and comment lines are ignored
            else if(myRow.startsWith("(s);") || myRow.startsWith("#!")) {

            }
            // here we have datas
            else {
              String          recordAsString    = "";

              // line should end by token separator so add it when not present
              if( !myRow.endsWith(";") ) {
                myRow = myRow + ";";
              }
              
              // StringTokenizer merges adjacent ';', so an empty field shifts later values to
              // lower record numbers: '5000;a;b;;7' gives 7 to record 1. Example:
              // '5000;a;b;12.5;7' adds 12.5 to record 1 and 7 to record 2, both at time 5000.
              mySt = new StringTokenizer(myRow, ";");
              int myTokenIndex = 0;
              while(mySt.hasMoreTokens()) {
          
                if( myTokenIndex <= 0 ) {
                  
                  recordAsString      = mySt.nextToken();
                  // A row with fewer than three fields makes these calls throw, and the catch
                  // abandons the rest of the file.
                  mySt.nextToken();
                  mySt.nextToken();
            
                }
                else {
                  // we found one curve value for this point 
                  parseSavedPoint(recordAsString,mySt.nextToken(), myTokenIndex, myowner);
                }
                myTokenIndex = myTokenIndex + 1;
              }
            }
          } // end while st.hasmoretoken
        } // end if st.hasMoretokens
      } // end if aFullTxtFileContent != null 
    } // end try
    catch(Exception ex) {
      System.out.println("! Exception in IGraphicMacroROFSTTrendCurve parseLoadedRemoteMacroSavedTrendFileNUpdatetrends "+ex.toString());
    }
    return;
  }
  
  /**************************************************************
   *  parseSavedPoint(String aRecordUniqueIdStr, String value, int myTokenCounter, TrendingMacro myowner)
   * Parses one saved value and appends it as point to the available curve
   * whose record number is the token counter and whose file name start is the same as this one.
   * aRecordUniqueIdStr is used as the point timestamp.
   */
  public long parseSavedPoint(String aRecordUniqueIdStr, String value, int myTokenCounter, TrendingMacro myowner) {
    // Curves are matched by record number and fileNameStart, and the first match wins. With no
    // match, the value is ignored and -1 is returned without parsing the timestamp.
    RemoteTrendCurve  mySavedValuesForRemoteCurve = null;
    long            myTimestamp             = -1;
    try {

      if(myowner.availableCurves5 != null) {
        for(int i=0 ;i<myowner.availableCurves5.size() && mySavedValuesForRemoteCurve == null; i++) {
          RemoteTrendCurve testedCurve = (RemoteTrendCurve) myowner.availableCurves5.elementAt(i);
          if(testedCurve != null && testedCurve.recordNumber == myTokenCounter && testedCurve.fileNameStart.equals(this.fileNameStart)) {
            mySavedValuesForRemoteCurve = testedCurve;
          }
        }
      }
      
      if(mySavedValuesForRemoteCurve != null ) {
        
        // Values that hold the comma text are converted to the point form so Double.valueOf can
        // parse them.
        if(value.indexOf(Defines.decimalCommaText,0) >= 0) {
        value = value.replace(Defines.decimalCommaChar, Defines.decimalPointChar);
        }
        // The first field of the row is read as milliseconds for the point time; a parse failure
        // is printed and the point is dropped.
        myTimestamp = Long.valueOf(aRecordUniqueIdStr.trim()).longValue();
        MonPoint monPoint = new MonPoint(MasterTimeStamp.TYPE_SAIA,Double.valueOf(value.trim()).doubleValue(), myTimestamp);
        // Added to the matched curve's own point list, which getCurveBufferLine later scans.
        mySavedValuesForRemoteCurve.points.addPoint(monPoint);      
      }
    }
        catch(Exception aT) {
      System.out.println("! Exception in IGraphicMacroROFSTTrendCurve.parseBackSavedPointNUpdateAvailableCurvesPointForRecordNbr()\n during add read point to available curve "+aT.toString());
    }
    return(myTimestamp);
  }
  
  /**************************************************************
   *  getNextFileTimestamp(long aStartTimestamp)
   *
   *  The HDL remote file has a name described by a period.
   *  \return The timestamp associated to the next timestamp for which we look for another file.
   */
  public long getNextFileTimestamp(long aStartTimestamp) {

    long      myNextFileTimestamp     = -1;  
    long      myNextFileTimestampStep   = 0;
    
    try {
      // A negative start returns -1, which loadAllAvailableCurves takes as the signal to stop.
      if(aStartTimestamp < 0) {
        return(myNextFileTimestamp);
      }

      // Day and Week add fixed spans of 86,400,000 and 604,800,000 ms; any other period adds 0 and
      // returns the start itself.
      if(logFilePeriod.equals("Day")) {
        myNextFileTimestampStep   = (1000L*(long)60*(long)60*(long)24);
      }
      else if(logFilePeriod.equals("Week")) {
        myNextFileTimestampStep   = (1000L*(long)60*(long)60*(long)24*(long)7);
      }
      else if(logFilePeriod.equals("Month")) {
        // Month adds 32 minus the day of month, counted in days, which moves into the next month:
        // from day 1 of a 31-day month it adds 31 days and reaches day 1, and from day 10 of a
        // 30-day month it adds 22 and reaches day 2. The day is read in the default time zone.
        myNextFileTimestampStep   = (1000L*(long)60*(long)60*(long)24*(long)(32 - Integer.parseInt(new SimpleDateFormat("dd").format(new Date(aStartTimestamp))))); // into the next month, from any day
      }
    
      myNextFileTimestamp = aStartTimestamp + myNextFileTimestampStep;
    }
    catch (Exception e) {
        myNextFileTimestamp =-1;
      System.out.println("! Exception in IGraphicMacroROFSTTrendCurve.getMyNextConsecutiveFileNameTimestamp "+e.toString());  
    }
    return(myNextFileTimestamp);
  }
  
  /**************************************************************
   *  getCurrentFileName()
   *
   *
   *  \return The String representing the name of the file to load on remote server
   */
  public String getCurrentFileName() {
    String          myFileNameStr = null;
    
    try
    {
      // Uses the same naming as the range walk, so the result can be compared directly with the
      // names generateFileName produces for each period.
      myFileNameStr = generateFileName(Defines.now());
    }
    catch (Exception e) {
      myFileNameStr = null;
      System.out.println("! Exception in IGraphicMacroROFSTTrendCurve.generateMyCurrentFileName "+e.toString());  
    }
          
    return(myFileNameStr);
  }
  
  /**************************************************************
   *  generateFileName(long aTimestampInMilliseconds)
   *
   *
   *  \return The String representing the name of the file to load on remote server
   */
  public String generateFileName(long aTimestampInMilliseconds) {
    String          myFileNameStr = null;
    Date            myDate = new Date(aTimestampInMilliseconds);

    try 
    {
      // Day names are fileNameStart + '_D' + two-digit year, month and day + '.csv'. Month names
      // use '_M' with year and month. Dates are rendered in the default time zone, and an
      // unrecognized period returns null.
      if(logFilePeriod.equals("Day")) {

        SimpleDateFormat formatter = new SimpleDateFormat("'_D'yyMMdd'.csv'");
        myFileNameStr = fileNameStart + formatter.format(myDate);
      }
      else if(logFilePeriod.equals("Week")) {

        // 'YY' is the week-based year and 'ww' the week within it, both following the default
        // locale's week rules, so dates near the new year carry the year their week belongs to.
        SimpleDateFormat formatter = new SimpleDateFormat("'_W'YYww'.csv'");
        myFileNameStr = fileNameStart + formatter.format(myDate);
      }
      else if(logFilePeriod.equals("Month")) {
  
        SimpleDateFormat formatter = new SimpleDateFormat("'_M'yyMM'.csv'");
        myFileNameStr = fileNameStart + formatter.format(myDate);
      }
    }
    catch (Exception e) {
      myFileNameStr = null;
      System.out.println("! Exception in IGraphicMacroROFSTTrendCurve generateMyToLoadNeededFile "+e.toString());  
    }
          
    return(myFileNameStr);
  }

  /**************************************************************
   *  updateRuntimeParams
   *  return 1 if the remote folder name could be read
   *  return 0 if the remote folder name could not be read or an exception occurred
   */
  public int updateRuntimeParams() {
    // Re-reads the parameters that can change at run time into cached fields. Each field's failure
    // is printed and the remaining fields are still read, so the return value reflects only the
    // folder path read.
    int myReturnCode   = 0;           
    InfoSourceNDestinationExtended myInfo          = new InfoSourceNDestinationExtended();
    String              myRHSStr       = "";
    String              myVal        = "";

    try {
      // update the faster used field yMinStr
      myRHSStr = "";
      myVal = yMinParam.getSourceValue2();
      // yMinStr is updated only when the text parses, so the string and numeric forms stay in
      // step.
      if( myVal.trim().length() > 0 ) {try{yMin = Double.valueOf(myVal.trim()).doubleValue();yMinStr = myVal;}catch(Exception e){System.out.println("! Exception in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in yMin info convert" + e.toString());}}
      else {System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in myMinInfo read ");}

      // update the faster used field yMaxStr
      myRHSStr = "";
      myVal = yMaxParam.getSourceValue2();
      if( myVal.trim().length() > 0 ) {try{setYMaxFromString(myVal);}catch(Exception e){System.out.println("! Exception in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in yMax info convert" + e.toString());}}
      else {System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in myMaxInfo read ");}

      // update the faster used field color
      color = dataFormatParam.getColorValue();

      // update the faster used field enabled
      enabled = false;
      myRHSStr = "";
      // enabled was just cleared, so only a value of exactly 1 after trimming keeps the curve
      // active; empty or other text disables it.
      myVal = binaryFlagParam.getSourceValue2();
      if( myVal.trim().length() > 0 ) {if(myVal.trim().equals("1")) enabled = true;}
      else {System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in myMaxInfo read ");}

      // update the faster used field from myCurveIsBinaryStr
      myRHSStr = "";
      myVal = curveIsBinaryParam.getSourceValue2();
      // The slot-17 value is parsed as an integer into pointCount; a bad value is printed and
      // leaves pointCount unchanged.
      if( myVal.trim().length() > 0 ) {try{pointCount = Integer.parseInt(myVal.trim());}catch(Exception e){System.out.println("! Exception in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in myCurveIsBinare info read" + e.toString());}}
      
      // update the faster used field remoteFolderPath
      myRHSStr = "";
      myVal = folderNameParam.getSourceValue2();
      // The folder parameter holds the name of a ppo, and readValue2 below then reads the folder
      // path itself from that ppo.
      if( myVal.trim().length() > 0 ) {myInfo.valueType = InfoSourceNDestination.ppoType; myInfo.value = myVal;}
      else {System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in remote folder name info name read ");}
     
      remoteFolderPath = "";
      subFolderPath = "";
      myRHSStr = "";
      myVal = myInfo.readValue2();
      if( myVal.trim().length() > 0 ) {
    
        // Unlike initParams, an '!' value or the default message is only printed here and is still
        // used as the path.
        if(myVal.trim().startsWith("!")) {
          System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in remote folder name PPO read "); 
        }
        
        if(myVal.trim().equals(Defines.DEFAULT_MESSAGE)) {
          System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in remote folder name PPO read "); 
        }
        
        // The full value is kept for the directory index key: '/WEBPAGES/trend' becomes
        // subFolderPath 'WEBPAGES/trend/'.
        subFolderPath = myVal;
        
        if(!subFolderPath.endsWith("/"))
          subFolderPath += "/";
            while (subFolderPath.startsWith("/"))
                subFolderPath = subFolderPath.substring(1);
        while (subFolderPath.startsWith("\\"))
                subFolderPath = subFolderPath.substring(1);
        
          // Everything through 'webpages' is dropped in any letter case, so the same
          // '/WEBPAGES/trend' gives remoteFolderPath 'trend/' once the trailing '/' is added and
          // the leading one removed.
          int pos = myVal.toLowerCase().indexOf("webpages".toLowerCase());
          if (pos >= 0){
              myVal = myVal.substring(pos + "webpages".length());
          }
        remoteFolderPath = remoteFolderPath + myVal;
        
        if(!remoteFolderPath.endsWith("/"))
          remoteFolderPath += "/";
        while (remoteFolderPath.startsWith("/"))
            remoteFolderPath = remoteFolderPath.substring(1);
        while (remoteFolderPath.startsWith("\\"))
            remoteFolderPath = remoteFolderPath.substring(1);

        myReturnCode = 1;
      }
      else {
        System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams in remote folder name PPO name read "); 
        myReturnCode = 0;
      }
      
    }
      catch (Exception e) {
    System.out.println("! Exception in IGraphicMacroROFSTTrendCurve updateCurvesRuntimeModifiableParams " + e.toString());
        myReturnCode = 0;
          }
    return(myReturnCode);
  }

  /**************************************************************
   *  initParams(int aCurveInitialIndex)
   *  return 1 if it was possible to init all fields
   *  return 0 if it was not possible to init one or more needed fields
   */
  public int initParams(int aCurveInitialIndex) {
    // Reads the fixed setup in a set order and returns 0 at the first value that is missing or
    // invalid. Fields read before that point stay set, and the rest keep their previous values,
    // except any field cleared just before its own read.
    InfoSourceNDestinationExtended myInfo          = new InfoSourceNDestinationExtended();
    String            myRHSStr       = "";
    String            myVal        = "";

    try {
      // init mailbox name
      myRHSStr = "";
      myVal = mailboxNameParam.getSourceValue2();
      // The mailbox becomes a ppo reference to the name read from the slot-3 container.
      if( myVal.trim().length() > 0 ) {
        mailbox.valueType = InfoSourceNDestination.ppoType;
        mailbox.value     = myVal;
      }
      else {
        System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in mailbox info name read ");
        return(0);
      }
      
      // init folder name
      myRHSStr = "";
      myVal = folderNameParam.getSourceValue2();
      if( myVal.trim().length() > 0 ) {
        myInfo.valueType = InfoSourceNDestination.ppoType;
        myInfo.value     = myVal;
      }
      else {
        System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote folder name info name read ");
        return(0);
      }

      // Cleared first, so a failed read leaves an empty period, which makes file naming return
      // null.
      logFilePeriod = "";
      myRHSStr = "";
      myVal = logFileTypeParam.getSourceValue2();
      if( myVal.trim().length() > 0 ) {
        logFilePeriod = myVal;
      }
      else {
        System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in myRemoteLogFileTypeStr info read ");
        return(0);
      }

      // Set to -1 first, so a failed read leaves no stale record number for parseSavedPoint to
      // match.
      recordNumber = -1;
      myRHSStr = "";
      myVal = recordNumberParam.getSourceValue2();
      if( myVal.trim().length() > 0 ) {try{recordNumber = Integer.parseInt(myVal.trim());}catch(Exception e){System.out.println("! Exception in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in myRemoteLogFileCurveRecordNbr info read" + e.toString()); return(0);}}
      else {
        System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in myRemoteLogFileCurveRecordNbr info read ");
        return(0);
      }

      // init flash media name
      myRHSStr = "";
      myVal = mediaNameParam.getSourceValue2();
      if( myVal.trim().length() > 0 ) {
        if(myVal.trim().startsWith("!")) {
          System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote folder name PPO read "); 
          return(0);
        }
        
        if(myVal.trim().equals(Defines.DEFAULT_MESSAGE)) {
          System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote folder name PPO read "); 
          return(0);
        }
        // The trimmed raw value is kept as a fallback when stripping slashes leaves nothing; for
        // example, '/' stays '/'.
        mediaPath = myVal.trim();

        while (myVal.startsWith("/"))
            myVal = myVal.substring(1);
        while (myVal.startsWith("\\"))
            myVal = myVal.substring(1);
        while (myVal.endsWith("/"))
                myVal = myVal.substring(0,myVal.length()-1);
        while (myVal.endsWith("\\"))
                myVal = myVal.substring(0,myVal.length()-1);


        if (myVal.trim().length() > 0) {

          // Known media labels map to fixed device names regardless of letter case, and the 'm1 '
          // and 'm2 ' tests need the trailing space. Example: 'Internal flash' becomes
          // 'INTFLASH:/', 'Slot 2 card' becomes 'SL2FLASH:/', and an unmatched label such as 'USB'
          // becomes 'USB:/'.
          if(myVal.toLowerCase().startsWith("internal")) {
              myVal = "INTFLASH";
          }
          else if(myVal.toLowerCase().startsWith("m1 ")) {
            myVal = "M1_FLASH";
          }
          else if(myVal.toLowerCase().startsWith("m2 ")) {
            myVal = "M2_FLASH";
          }
          else if(myVal.toLowerCase().startsWith("slot 0")) {
              myVal = "SL0FLASH";
          }
          else if(myVal.toLowerCase().startsWith("slot 1")) {
              myVal = "SL1FLASH";
          }
          else if(myVal.toLowerCase().startsWith("slot 2")) {
              myVal = "SL2FLASH";
          }
          else if(myVal.toLowerCase().startsWith("slot 3")) {
              myVal = "SL3FLASH";
          }
            
          // ':' and then '/' are appended only when missing, so 'X:' becomes 'X:/' and 'X' becomes
          // 'X:/'.
          if(!myVal.endsWith(":"))
            myVal += ":";
          if(!myVal.endsWith("/"))
            myVal += "/";
    
          mediaPath = myVal.trim();
        }
      }
      else {
        System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote media name PPO name read ");
        return(0);
      }     
      
      // init file name start
      myRHSStr = "";
      // The file name start groups curves that read the same files and begins every generated file
      // name.
      myVal = fileStartNameParam.getSourceValue2();
      if( myVal.trim().length() > 0 ) {
        fileNameStart = myVal;
      }
      else {
        System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote file start name info name read ");
        return(0);
      }
      
      
      // init the faster used field remoteFolderPath
      remoteFolderPath = "";
      subFolderPath = "";
      myRHSStr = "";
      // The folder path read and normalization match updateRuntimeParams, except that an '!' value
      // or the default message fails the whole init here.
      myVal = myInfo.readValue2();
      if( myVal.trim().length() > 0 ) {
    
        if(myVal.trim().startsWith("!")) {
          System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote folder name PPO read "); 
          return(0);
        }
        
        if(myVal.trim().equals(Defines.DEFAULT_MESSAGE)) {
          System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote folder name PPO read "); 
          return(0);
        }
        
        subFolderPath = myVal;
        
        if(!subFolderPath.endsWith("/"))
          subFolderPath += "/";
        while (subFolderPath.startsWith("/"))
            subFolderPath = subFolderPath.substring(1);
        while (subFolderPath.startsWith("\\"))
            subFolderPath = subFolderPath.substring(1);
       
        
        int pos = myVal.toLowerCase().indexOf("webpages".toLowerCase());
        if (pos >= 0){
            myVal = myVal.substring(pos + "webpages".length());
        }


          remoteFolderPath = remoteFolderPath + myVal;
        
        if(!remoteFolderPath.endsWith("/"))
          remoteFolderPath += "/";
        while (remoteFolderPath.startsWith("/"))
            remoteFolderPath = remoteFolderPath.substring(1);
        while (remoteFolderPath.startsWith("\\"))
            remoteFolderPath = remoteFolderPath.substring(1);
      }
      else {
        System.out.println("! ERROR in IGraphicMacroROFSTTrendCurve initROFSTNeededParams in remote folder name PPO name read "); 
        return(0);
      }

    }
      catch (Exception e) {
    System.out.println("! Exception in IGraphicMacroROFSTTrendCurve initROFSTNeededParams " + e.toString());
        return(0);
          }
    return(1);
  }
}
