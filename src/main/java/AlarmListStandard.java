/*
 * Builds request URLs for an alarm list's CGI endpoints, sends them through
 * Defines.spiderEditorSettings.cgiCallExeAlarmTrendAction, and turns the text replies into list
 * settings, definition objects and history objects. readAlarmListCfg fetches the
 * semicolon-separated configuration, and parseAlarmListCfgStr stores defTotal, hisTotal and
 * cfgBlockSize. readAlarmDefOnListV and readAlarmHisOnListV use those three values to clamp ranges
 * and split them into blocks, so the configuration read has to come first. Each block reply goes
 * to a parse method that appends AlarmStandard or AlarmHistStandard objects to the caller's Vector
 * and returns how many it added, which decides whether the read loop goes on. makeAckDelAction
 * sends acknowledge and delete commands on the same endpoints, and inherited filter, sort and
 * request-key fields are shared by all the methods.
 */
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Every URL builder here uses the same order of overrides. It starts from the exe endpoint,
 * switches to cgi when ilr3Active is set, and switches to the dll-prefixed forms when dllMode is
 * set. Most builders then switch to the alarm2 endpoint with cgiVer=2 when alrVersion is at least
 * 20 and alr2Active is set. Because that alarm2 override comes last, dllMode has no effect on
 * alarm2 requests.
 */
public class AlarmListStandard extends AlarmListImplDefault {
  /**
   * Fixed config request for list 0 with the dll prefix. The two constants differ only in exe
   * versus cgi, the same choice ilr3Active makes in the builders below. They are public, static
   * and not final, so any code can reassign them.
   */
  public static String CONFIG_URL_DLL_EXE = "trendingAlarming.dll?cgi-bin/alarm.exe?list=0&action=config";
  public static String CONFIG_URL_DLL_CGI = "trendingAlarming.dll?cgi-bin/alarm.cgi?list=0&action=config";

  public AlarmListStandard() {
  }

  /**
   * Builds one command URL from the command keyword in nCmdTrgtStr and the id or value in
   * alarmTypeOrItem, then sends it. The reply of the CGI call is not read. Example with
   * alarmListNr "3", alrVersion 20, alr2Active true, ilr3Active false and command ACKALRSHISITEMS
   * with "17": the URL is "cgi-bin/alarm2.exe?cgiVer=2&list=3&action=ack&item=17". Any exception
   * is caught and logged, so callers never see a failure.
   */
  @Override
  public void makeAckDelAction(String nCmdTrgtStr,String alarmTypeOrItem)
  {
    String  AlarmCmdURL;
    try {
      // An empty list number means no URL can be built, so the else branch only logs and nothing
      // is sent.
      if (alarmListNr.length() > 0)
      {
        AlarmCmdURL = "cgi-bin/alarm.exe?list="+alarmListNr;
        if (Defines.master.ilr3Active) AlarmCmdURL = "cgi-bin/alarm.cgi?list="+alarmListNr;
        if (Defines.master.dllMode) {
          AlarmCmdURL = "trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr;
          if (Defines.master.ilr3Active) AlarmCmdURL = "trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr;
        }
        // This check comes after the dll block and overwrites it, so an alarm2 list never uses the
        // dll prefix even in dllMode.
        if ((alrVersion >= 20) && Defines.master.alr2Active) {
          AlarmCmdURL = "cgi-bin/alarm2.exe?cgiVer=2&list="+alarmListNr;
          if (Defines.master.ilr3Active) AlarmCmdURL = "cgi-bin/alarm2.cgi?cgiVer=2&list="+alarmListNr;
        }

        // Each command keyword must match exactly, including case. The match decides which action
        // query is appended to the base URL chosen above.
        if (nCmdTrgtStr.equals("CLEARTRGTLOGFILES")) {
          AlarmCmdURL += ("&action=clearLogFiles");
        }
        else if (nCmdTrgtStr.equals("RESTARTTRGTALARMING")) {
          AlarmCmdURL += ("&action=reinitAlarming");
        }
        else if (nCmdTrgtStr.equals("ACKALRSDEFTYPES")) {
          // This branch has an else, so every list that is not an active alarm2 list gets the
          // legacy "acknowledge&type" form. That covers alrVersion at or above 20 with alr2Active
          // off, which was given the legacy base URL above.
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=ack&TID="+alarmTypeOrItem);
          }
          else {
            AlarmCmdURL += ("&action=acknowledge&type="+alarmTypeOrItem);
          }
        }
        else if (nCmdTrgtStr.equals("ACKALRSHISTYPES")) {
          // Unlike ACKALRSDEFTYPES, the legacy form here is tied to alrVersion below 20. The
          // alarm2 form needs both alrVersion 20 or more and alr2Active.
          if ((alrVersion < 20)) {
            AlarmCmdURL += ("&action=acknowledge&type="+alarmTypeOrItem);
          }
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=ack&TID="+alarmTypeOrItem);
          }
        }
        else if (nCmdTrgtStr.equals("ACKALRSHISGRP1S")) {
          // Group and priority acknowledges exist only in the alarm2 form. For other lists nothing
          // is appended to the base URL.
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=ack&grp1="+alarmTypeOrItem);
          }
        }
        else if (nCmdTrgtStr.equals("ACKALRSHISGRP2S")) {
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=ack&grp2="+alarmTypeOrItem);
          }
        }
        else if (nCmdTrgtStr.equals("ACKALRSHISGRP3S")) {
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=ack&grp3="+alarmTypeOrItem);
          }
        }
        else if (nCmdTrgtStr.equals("ACKALRSHISPRIOS")) {
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=ack&prio="+alarmTypeOrItem);
          }
        }
        else if (nCmdTrgtStr.equals("ACKALRSHISITEMS")) {
          if ((alrVersion < 20)) {
            AlarmCmdURL += ("&action=acknowledge&item="+alarmTypeOrItem);
          }
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=ack&item="+alarmTypeOrItem);
          }
        }
        else if (nCmdTrgtStr.equals("DELALRSDEFTYPES")) {
          // Legacy deletes use action=delete with a type or item key, while alarm2 uses action=del
          // with TID or item. This mirrors the acknowledge pairs above.
          if ((alrVersion < 20)) {
            AlarmCmdURL += ("&action=delete&type="+alarmTypeOrItem);
          }
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=del&TID="+alarmTypeOrItem);
          }
        }
        else if (nCmdTrgtStr.equals("DELALRSHISTYPES")) {
          if ((alrVersion < 20)) {
            AlarmCmdURL += ("&action=delete&type="+alarmTypeOrItem);
          }
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=del&TID="+alarmTypeOrItem);
          }
        }
        else if (nCmdTrgtStr.equals("DELALRSHISITEMS")) {
          if ((alrVersion < 20)) {
            AlarmCmdURL += ("&action=delete&item="+alarmTypeOrItem);
          }
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=del&item="+alarmTypeOrItem);
          }
        }
        else if (nCmdTrgtStr.equals("ACKALRSDEFLIST")) {
          // List-wide commands carry no id. The legacy form sends completList=1 and alarm2 sends
          // all=1, and alarmTypeOrItem is ignored.
          if ((alrVersion < 20)) {
            AlarmCmdURL += ("&action=acknowledge&completList=1");
          }
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=ack&all="+"1");
          }
        }
        else if (nCmdTrgtStr.equals("ACKALRSHISLIST")) {
          if ((alrVersion < 20)) {
            AlarmCmdURL += ("&action=acknowledge&completList=1");
          }
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=ack&all="+"1");
          }
        }
        else if (nCmdTrgtStr.equals("DELALRSDEFLIST")) {
          if ((alrVersion < 20)) {
            AlarmCmdURL += ("&action=delete&completList=1");
          }
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=del&all="+"1");
          }
        }
        else if (nCmdTrgtStr.equals("DELALRSHISLIST")) {
          if ((alrVersion < 20)) {
            AlarmCmdURL += ("&action=delete&completList=1");
          }
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=del&all="+"1");
          }
        }
        else if (nCmdTrgtStr.equals("ACKALRSHISADV")) {
          // The advanced acknowledge combines criteria from the ack*Text fields instead of
          // alarmTypeOrItem. A field is added only when it is non-empty and not "0". Example: item
          // "", type "5", grp1 "0", grp2 "", grp3 "", prio "2" gives "&action=ack&TID=5&prio=2".
          // With every field empty or "0", only "&action=ack" is sent.
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            AlarmCmdURL += ("&action=ack");
            if ((ackItemText.length() > 0) && (!ackItemText.equals("0"))) AlarmCmdURL += ("&item="+ackItemText);
            if ((ackTypeText.length() > 0) && (!ackTypeText.equals("0"))) AlarmCmdURL += ("&TID="+ackTypeText);
            if ((ackGrp1Text.length() > 0) && (!ackGrp1Text.equals("0"))) AlarmCmdURL += ("&grp1="+ackGrp1Text);
            if ((ackGrp2Text.length() > 0) && (!ackGrp2Text.equals("0"))) AlarmCmdURL += ("&grp2="+ackGrp2Text);
            if ((ackGrp3Text.length() > 0) && (!ackGrp3Text.equals("0"))) AlarmCmdURL += ("&grp3="+ackGrp3Text);
            if ((ackPrioText.length() > 0) && (!ackPrioText.equals("0"))) AlarmCmdURL += ("&prio="+ackPrioText);
          }
        }
        else {
          // An unknown keyword returns before the send step, so a mistyped command never reaches
          // the server and only shows in the console.
          System.out.println("ERROR in AlarmListStandard.makeAckDelAction() unknow command "+nCmdTrgtStr);
          return;
        }

        // Both the applet and the settings object must be present for the call. If either is null,
        // the command is built but dropped without any log line.
        if ((AlarmCmdURL.length() > 0) && (Defines.applet != null) && (Defines.spiderEditorSettings != null)) {
          Defines.spiderEditorSettings.cgiCallExeAlarmTrendAction(AlarmCmdURL);
        }
      } else
          System.out.println("ERROR in AlarmListStandard.makeAckDelAction() the alarmListNr is empty");
    } catch (Exception e) {
      System.out.println("! Exception in AlarmListStandard.makeAckDelAction()"+e.toString());
    }
  }

  /**
   * Fetches the list configuration and hands it to parseAlarmListCfgStr. It returns that method's
   * result, normally 1, or -1 when the list number is empty, master is null, the status check
   * fails or an exception occurs.
   */
  @Override
  public int readAlarmListCfg()
  {
    int      retval = -1;
    String   URLcallString;
    String   cfgcallString = "";
    if (alarmListNr.length() <= 0) {System.out.println("ERROR in AlarmListStandard.readNUpdateAlarmListCfg() the alarmListNr is empty");}
    if ((Defines.master != null) && (alarmListNr.length() > 0)) {
      // construct the first part of the Alarming Macro URL
      URLcallString = "cgi-bin/alarm.exe?list="+alarmListNr;
      // The same override order as in makeAckDelAction: cgi over exe, then the dll forms, then
      // alarm2.
      if (Defines.master.ilr3Active) URLcallString = "cgi-bin/alarm.cgi?list="+alarmListNr;
      if (Defines.master.dllMode) {
        URLcallString = "trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr;
        if (Defines.master.ilr3Active) URLcallString = "trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr;
      }
      if ((alrVersion >= 20) && Defines.master.alr2Active) {
        URLcallString = "cgi-bin/alarm2.exe?cgiVer=2&list="+alarmListNr;
        if (Defines.master.ilr3Active) URLcallString = "cgi-bin/alarm2.cgi?cgiVer=2&list="+alarmListNr;
      }
      // The action depends on the server side. If lsSrvActive is set and lsSrvVersion is at least
      // 1.1, an alarm2 list asks for "sta" and other lists ask for "configNSta", which adds a
      // state field to the reply. Otherwise the plain "config" action is used.
      if (Defines.master.lsSrvActive && (Defines.master.lsSrvVersion >= 1.1)) {
        if ((alrVersion >= 20) && Defines.master.alr2Active) URLcallString += "&action=sta";
        else URLcallString += "&action=configNSta";
      } else URLcallString += "&action=config";
      try {
        // Without the applet or the settings object the request is not sent. The reply then stays
        // the empty string and goes through the status check below like any other reply.
        if ((Defines.applet != null) && (Defines.spiderEditorSettings != null))
          cfgcallString = Defines.spiderEditorSettings.cgiCallExeAlarmTrendAction(URLcallString);
        String firstToken;
        // StringTokenizer treats each run of CR, LF and form feed as one break, so blank lines
        // never appear as tokens. This tokenizer is created before the status check so the same
        // position can be read again below.
        StringTokenizer st = new StringTokenizer(cfgcallString,"\n\r\f");
        // A legacy reply is checked as a whole, after trimming. For alarm2 it is replaced just
        // below by the first line only.
        firstToken = cfgcallString.trim();
        if ((alrVersion >= 20) && Defines.master.alr2Active) {
          if (st.hasMoreTokens()) {
            firstToken = st.nextToken().trim();
          }
        }
        // checkAlarmingReqResponse returning -1 marks a failed request. In that case retval stays
        // -1 and nothing is parsed.
        if (checkAlarmingReqResponse(firstToken) == -1) {
          System.out.println("! ERROR in AlarmListStandard.readNUpdateAlarmListCfg() cgi request error string " +  cfgcallString);
        } else {
          // alarm2 answers carry the config on the second line
          if ((alrVersion >= 20) && Defines.master.alr2Active) {
            // If an alarm2 reply has only one line, cfgcallString keeps the whole reply, and that
            // is what gets parsed.
            if (st.hasMoreTokens()) {
              cfgcallString = st.nextToken();
            }
          }
          retval = parseAlarmListCfgStr(cfgcallString);
        }
      } catch (Exception e) {
        System.out.println("! Exception in AlarmListStandard.readNUpdateAlarmListCfg()"+e.toString());
      }
    } else System.out.println("ERROR in AlarmListStandard.readNUpdateAlarmListCfg() the alarmListNr is empty");
    return retval;
  }

  /**
   * Parses "version;defTotal;hisSize;hisTotal;cfgBlockSize[;stateIndex]" into inherited fields.
   * Example "2.3.1;120;500;340;50;7": cfgVersion is "2.3.1", defTotal 120, hisSize 500, hisTotal
   * 340 and cfgBlockSize 50. When the list server is active at version 1.1 or later, "2.3" becomes
   * 2.3, which is above 1.1, so 7 is read as the state index. A missing or non-numeric field only
   * logs and keeps the field's previous value. The method returns 1 unless an exception escapes.
   */
  public int      parseAlarmListCfgStr(String cfgcallString)
  {
    int      retval = -1;
    // filterFlag is reset to true on every parse. It turns false only further down, when the
    // server's state index equals the stored currentStatusValue.
    filterFlag = true;
    try {
      if (checkAlarmingReqResponse(cfgcallString.trim()) == -1) {
        System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() cgi request error string " +  cfgcallString+" so tries open cgi request again");
        retval = -1;
      }
      // StringTokenizer drops empty fields. In "2.3;;500", "500" is taken as defTotal and every
      // later value moves up one place, so the field order only holds when no field is empty.
      StringTokenizer st = new StringTokenizer(cfgcallString,";");
      if (st.hasMoreTokens()) {
        // cfgVersion keeps the raw token, spaces included. It is trimmed only when turned into a
        // number below.
        cfgVersion = st.nextToken();
      } else {
        System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read version string found no token in string to parse "+cfgcallString);
      }
      String strasRet = "";
      if (st.hasMoreTokens()) {
        strasRet = st.nextToken();
        // The integer fields are trimmed before parsing, so " 120 " is accepted as 120, while
        // "12a" throws and is only logged.
        if (strasRet.trim().length() > 0) {
          try {
            defTotal = Integer.parseInt(strasRet.trim());
          } catch (Exception e) {
            System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgDefSize token in string to parse "+cfgcallString+e.toString());
          }
        } else {
          System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefSize found no token in string to parse "+cfgcallString);
        }
      } else {
        System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgDefSize found no token in string to parse "+cfgcallString);
      }
      strasRet = "";
      if (st.hasMoreTokens()) {
        strasRet = st.nextToken();
        if (strasRet.trim().length() > 0) {
          try {
            hisSize = Integer.parseInt(strasRet.trim());
          } catch (Exception e) {
            System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgHistSize token in string to parse "+cfgcallString+e.toString());
          }
        } else {
          System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistSize found no token in string to parse "+cfgcallString);
        }
      } else {
        System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistSize found no token in string to parse "+cfgcallString);
      }
      strasRet = "";
      if (st.hasMoreTokens()) {
        strasRet = st.nextToken();
        if (strasRet.trim().length() > 0) {
          try {
            hisTotal = Integer.parseInt(strasRet.trim());
          } catch (Exception e) {
            System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgHistLevel token in string to parse "+cfgcallString+e.toString());
          }
        } else {
          System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistLevel found no token in string to parse "+cfgcallString);
        }
      } else {
        System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgHistLevel found no token in string to parse "+cfgcallString);
      }
      strasRet = "";
      if (st.hasMoreTokens()) {
        strasRet = st.nextToken();
        if (strasRet.trim().length() > 0) {
          try {
            cfgBlockSize = Integer.parseInt(strasRet.trim());
          } catch (Exception e) {
            System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadCfgBlockSize token in string to parse "+cfgcallString+e.toString());
          }
        } else {
          System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgBlockSize found no token in string to parse "+cfgcallString);
        }
      } else {
        System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadCfgBlockSize found no token in string to parse "+cfgcallString);
      }
      // The state index field exists only when the list server is active at version 1.1 or later.
      // In the same case readAlarmListCfg asks for "sta" or "configNSta" instead of "config".
      if ((Defines.master != null) && (Defines.master.lsSrvActive) && (Defines.master.lsSrvVersion >= 1.1)) {
        float textTFL = 0.0F;
        try {
          // keep only "major.minor" of the version string
          String textLO = cfgVersion.trim();
          // Cutting at the second dot turns a three-part version into something Float.parseFloat
          // accepts. "2.3.1" becomes "2.3", and a version with no dot such as "3" is parsed as it
          // is.
          int firstDot = textLO.indexOf(".");
          if (firstDot >= 0) {
            int secondDot = textLO.indexOf(".",firstDot+1);
            if (secondDot > firstDot) {textLO = textLO.substring(0,secondDot);}
          }
          // If the version cannot be parsed, textTFL stays 0.0, the check below fails and the
          // state index is not read.
          textTFL = Float.parseFloat(textLO.trim());
        } catch (Exception e) {
          System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting Float alarmListReadCfgVersion token in string to parse "+cfgcallString+e.toString());
        }
        if (textTFL > 1.1) {
          if (st.hasMoreTokens()) {
            strasRet = st.nextToken();
            if (strasRet.trim().length() > 0) {
              try {
                int newStateIndex = Integer.parseInt(strasRet.trim());
                // An unchanged index clears filterFlag, and a new index keeps it true. The index
                // is stored in either case, so the next parse compares against this one.
                if (newStateIndex == currentStatusValue) filterFlag = false;
                currentStatusValue = newStateIndex;
              } catch (Exception e) {
                System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr() while converting integer alarmListReadStateIndex token in string to parse "+cfgcallString+e.toString());
              }
            } else {
              System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadStateIndex found no token in string to parse "+cfgcallString);
            }
          } else {
            System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmListCfgStr() should read alarmListReadStateIndex found no token in string to parse "+cfgcallString);
          }
        }
      }
      // retval becomes 1 once the whole sequence has run, even if some fields were missing and
      // only logged above.
      retval = 1;
    } catch (Exception e) {
      System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmListCfgStr()"+e.toString());
    }
    return retval;
  }
  //---------------------------------------------------------------------
  @Override
  public int      checkConnection()
  {
    return -1;
  }
  //-------------------------------------------------------------------------------------------------------------------------------------------
  @Override
  public int      readAlarmDefText(int defTxtNr)
  {
    int      retval = -1;
    String   URLcallString;
    String   text = "";
    try {
    // The upper bound includes defTotal itself, and there is no lower bound, so 0 and negative
    // numbers are requested as well.
    if (defTxtNr <= defTotal) {
    URLcallString = "cgi-bin/alarm.exe?list="+alarmListNr+"&action=getText&type="+Integer.toString(defTxtNr);
    if (Defines.master != null) {
      if (Defines.master.ilr3Active) URLcallString = "cgi-bin/alarm.cgi?list="+alarmListNr+"&action=getText&type="+Integer.toString(defTxtNr);
      if (Defines.master.dllMode) {
        URLcallString = "trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=getText&type="+Integer.toString(defTxtNr);
        if (Defines.master.ilr3Active) URLcallString = "trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=getText&type="+Integer.toString(defTxtNr);
      }
    }
        if ((Defines.applet != null) && (Defines.spiderEditorSettings != null)) {
          text = Defines.spiderEditorSettings.cgiCallExeAlarmTrendAction(URLcallString);
          // The reply is stored without a status check, so an error string from the server ends up
          // in the map like normal text.
          defTextMap.put(new Integer(defTxtNr),text);
        }
        retval = 1;
    } else {
      System.out.println("ERROR in AlarmListStandard.readNUpdateAlarmDefTextInt() alarmID("+Integer.toString(defTxtNr)+") > alarmListReadCfgDefSize("+Integer.toString(defTotal)+")");
    }
    } catch (Exception e) {
          System.out.println("! Exception in AlarmListStandard.readNUpdateAlarmDefTextInt()"+e.toString());
    }
    return retval;
  }
  //---------------------------------------------------------------------
  @Override
  public Vector   readAlarmDefOnListV(int readFrom,int readTo,int pageNr)
  {
    String   serverReturnDataString,macroText;
    macroText = "";
    Vector alInstV = new Vector();

    if (alarmListNr.length() > 0) {
    try {
        String startLine,endLine;
        // request key used to detect if the list content changed
        macroText = Integer.toString(readFrom);
        // The key is built from the caller's readTo before it is clamped, so two calls that clamp
        // to the same range still produce different keys.
        macroText += Integer.toString(readTo);
        macroText += Integer.toString(pageNr);
        macroText += macroTextB;
        macroText += macroTextA;
        // With a negative index no request is sent. The method still goes on to update the changed
        // flag, using only the parameter part of the key.
        if ((readFrom < 0) || (readTo < 0)) {
          System.out.println("Error in AlarmListStandard.readAlarmDefOnListVForIndexes( "+Integer.toString(readFrom)+" , "+Integer.toString(readTo)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(hisTotal));
        }
        else {
        int retval = 1;
        // The clamp keeps readTo within the definition count. If defTotal is 0, readTo becomes -1,
        // the target size readTo - readFrom + 1 is at most 0, and the loop never runs.
        if (readTo+1 >= (defTotal)) {readTo = defTotal - 1;}
        // This return comes before the request-key comparison at the end, so a negative pageNr
        // leaves defListChanged and lastDefRequestKey as they were.
        if (pageNr < 0) {
          System.out.println("Error in AlarmListStandard.readAlarmDefOnListVForIndexes( "+Integer.toString(readFrom)+" , "+Integer.toString(readTo)+" pageNr is negativ so returns ! ");
          return alInstV;
        }
        // The loop runs until the Vector holds the requested number of items or a parse returns 0
        // or less. The parse method returns how many items it added, so a reply with no usable
        // lines gives 0 and stops the loop instead of repeating the same request.
        while ((retval > 0) && (alInstV.size() < readTo - readFrom + 1)) try {
            startLine = "cgi-bin/alarm.exe?list="+alarmListNr+"&action=loadDefOverview";
            if (Defines.master != null) {
              if (Defines.master.ilr3Active) startLine = "cgi-bin/alarm.cgi?list="+alarmListNr+"&action=loadDefOverview";
              if (Defines.master.dllMode) {
                startLine = "trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=loadDefOverview";
                if (Defines.master.ilr3Active) startLine = "trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=loadDefOverview";
              }
            }
            // alarm2 definitions use action=ldef on alarm2.exe or alarm2.cgi, depending only on
            // ilr3Active. This replaces everything chosen above, including the dll form.
            if ((alrVersion >= 20) && Defines.master.alr2Active) {
              startLine = "cgi-bin/alarm2."+(Defines.master.ilr3Active ? "cgi" : "exe")+"?cgiVer=2&list="+alarmListNr+"&action=ldef";
            }
            // The start index moves forward by what is already collected, so each pass asks for
            // the next unread line.
            startLine += "&startLine="+Integer.toString(readFrom + alInstV.size());
            endLine = "&endLine="+"";
            // The last block is cut to readTo, and every other block ends cfgBlockSize - 1 after
            // its start. Example: readFrom 0 with 50 items already read and cfgBlockSize 50 gives
            // endLine=99.
            if ((readTo - readFrom - alInstV.size() + 1) < (cfgBlockSize)) {
              endLine += Integer.toString(readTo);
            } else {
              endLine += Integer.toString(readFrom + alInstV.size() + cfgBlockSize - 1);
            }
            // Sort and filter are sent only when non-empty and not "0". For definitions they go
            // out as "sort" and "filter", while the history read uses different parameter names.
            if ((macroTextA.trim().length() > 0) && (!macroTextA.trim().equals("0"))) endLine = endLine + "&sort="+macroTextA.trim();
            if ((macroTextB.trim().length() > 0) && (!macroTextB.trim().equals("0"))) endLine = endLine + "&filter="+macroTextB.trim();
            startLine += endLine;
          // Without the applet or the settings object, retval becomes -1, which ends the loop with
          // whatever has been collected so far.
          if ((Defines.applet != null) && (Defines.spiderEditorSettings != null)) {
            serverReturnDataString = Defines.spiderEditorSettings.cgiCallExeAlarmTrendAction(startLine);
            // Every block reply is added to the key. The same parameters with different server
            // data therefore still count as a change.
            macroText += serverReturnDataString;
            retval = parseAlarmDefOnListVStr(serverReturnDataString,alInstV,readFrom,readTo,macroTextB);
          } else retval = -1;
        }
        catch (Exception e) {
          System.out.println("Exception in AlarmListStandard.readAlarmDefOnListVForIndexes( "+Integer.toString(readFrom)+" , "+Integer.toString(readTo)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(hisTotal)+e.toString());
          retval = -1;
        }
        }} catch (Exception e) {
          System.out.println("Exception in AlarmListStandard.readAlarmDefOnListVForIndexes( "+Integer.toString(readFrom)+" , "+Integer.toString(readTo)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(hisTotal)+e.toString());
        }
    } else System.out.println("ERROR in AlarmListStandard.readAlarmDefOnListVForIndexes() the alarmListNr is empty");
    // A key that differs from the last one sets defListChanged and stores the new key. An equal
    // key clears the flag, so the flag shows whether this read saw anything new.
    if (!lastDefRequestKey.equals(macroText)) {defListChanged = true; lastDefRequestKey = macroText;}
    else defListChanged = false;
    return alInstV;
  }

  /**
   * Turns one block reply into AlarmStandard objects added to list. It returns the number added,
   * or -1 on a failed status, an "End" line, a whitespace-only line or an exception. Alarm2 lines
   * are "counter;type;grp1;grp2;grp3;prio;onSecHex;onMsHex;offSecHex;offMsHex;ack" and legacy
   * lines are "type;counter;onHex;offHex;ack". The macroText parameter is not read.
   */
  public int      parseAlarmDefOnListVStr(String serverReturnDataString, Vector list, int readFrom, int readTo, String macroText)
  {
    int         retval = 0;
    int         endReached = 0;
    try {
      StringTokenizer st = new StringTokenizer(serverReturnDataString,"\n\r\f");
      String firstToken = serverReturnDataString.trim();
      // For alarm2 only the first line is the status. For legacy replies the whole trimmed text is
      // checked, which matches readAlarmListCfg.
      if ((alrVersion >= 20) && Defines.master.alr2Active && st.hasMoreTokens()) {
        firstToken = st.nextToken().trim();
      }
      if (checkAlarmingReqResponse(firstToken) == -1) return -1;
      // This consumes the alarm2 list-type line, so item parsing starts at the line after it.
      if ((alrVersion >= 20) && Defines.master.alr2Active && st.hasMoreTokens()) {
        String listTypeLine = st.nextToken().trim();
        if (!listTypeLine.isEmpty()) {
          try {
            String serverAlrListType = listTypeLine;
          } catch (Exception e) {
            System.out.println("! Exception in parseNUpdateAlarmDefOnListVStrForIndexes() while reading serverAlrListType token in strToParse "+serverReturnDataString+e.toString());
          }
        }
      }
      // Parsing stops once the list reaches the size readFrom to readTo implies. Any lines left in
      // this reply are ignored, which keeps blocks from overfilling the result.
      while ((endReached == 0) && st.hasMoreTokens() && (retval >= 0) && (list.size() < readTo - readFrom + 1)) {
        String line = st.nextToken();
        if (line.trim().length() > 0) {
          // "End" must match exactly. It returns -1 even when items were added in this call, so
          // the caller's loop stops but the added items stay in the list.
          if (line.trim().equals("End")) {
            endReached = 1;
            retval = -1;
          }
          // "Done" is matched without regard to case. It ends the loop normally and keeps the
          // count already in retval, so the caller may ask for the next block.
          if ((endReached == 0) && (line.trim().toLowerCase().compareTo("Done".toLowerCase()) != 0)) {
            StringTokenizer st1 = new StringTokenizer(line,";");
            AlarmStandard def = new AlarmStandard();
            String strasRet;
            // In alarm2 lines the counter comes before the type id. In legacy lines it follows the
            // type id, and it is read further down.
            if ((alrVersion >= 20) && Defines.master.alr2Active) {
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    def.counter = Integer.parseInt(strasRet.trim());
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmCounter token in alarmListDefOnLinei "+line+" "+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLinei "+line);
              }
            }
            if (st1.hasMoreTokens()) {
              strasRet = st1.nextToken();
              if (strasRet.trim().length() > 0) {
                try {
                  def.typeId = Integer.parseInt(strasRet.trim());
                } catch (Exception e) {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmTypeID token in alarmListDefOnLinei "+line+" "+e.toString());
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmTypeID found no token in alarmListDefOnLinei "+line);
              }
            } else {
              System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmTypeID found no token in alarmListDefOnLinei "+line);
            }
            if ((alrVersion >= 20) && Defines.master.alr2Active) {
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    def.group1 = Integer.parseInt(strasRet.trim());
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmGrp1ID token in alarmListDefOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmGrp1ID found no token in alarmListDefOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmGrp1ID found no token in alarmListDefOnLinei "+line);
              }
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    def.group2 = Integer.parseInt(strasRet.trim());
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmGrp2ID token in alarmListDefOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmGrp2ID found no token in alarmListDefOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmGrp2ID found no token in alarmListDefOnLinei "+line);
              }
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    def.group3 = Integer.parseInt(strasRet.trim());
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmGrp3ID token in alarmListDefOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmGrp3ID found no token in alarmListDefOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmGrp3ID found no token in alarmListDefOnLinei "+line);
              }
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    def.prio = Integer.parseInt(strasRet.trim());
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmPrioID token in alarmListDefOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmPrioID found no token in alarmListDefOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmPrioID found no token in alarmListDefOnLinei "+line);
              }
            }
            // The legacy counter sits between the type id and the time values.
            if (alrVersion < 20) {
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    def.counter = Integer.parseInt(strasRet.trim());
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting integer alarmCounter token in alarmListDefOnLinei "+line+" "+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarmCounter found no token in alarmListDefOnLinei "+line);
              }
            }
            if ((alrVersion >= 20) && Defines.master.alr2Active) {
              // alarm2 sends times as hex seconds and hex milliseconds
              def.comeTime.type = MasterTimeStamp.TYPE_LOCAL;
              def.goTime.type = MasterTimeStamp.TYPE_LOCAL;
              long onSeconds = 0L;
              long onMillis = 0L;
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    onSeconds = Long.valueOf(strasRet.trim(),16);
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeON seconds part token in alarmListDefOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON seconds part found no token in alarmListDefOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON seconds part found no token in alarmListDefOnLinei "+line);
              }
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    onMillis = Long.valueOf(strasRet.trim(),16);
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeON ms part token in alarmListDefOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON ms part found no token in alarmListDefOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON ms part found no token in alarmListDefOnLinei "+line);
              }
              // The two hex parts combine into milliseconds. For example, seconds "5F5E100"
              // (100000000) and millis "1F4" (500) give 100000000500. A missing or bad part counts
              // as 0.
              def.comeTime.myTime = 1000L * onSeconds + onMillis;
              long offSeconds = 0L;
              long offMillis = 0L;
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    offSeconds = Long.valueOf(strasRet.trim(),16);
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeOFF seconds part token in alarmListDefOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF seconds part found no token in alarmListDefOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF seconds part found no token in alarmListDefOnLinei "+line);
              }
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    offMillis = Long.valueOf(strasRet.trim(),16);
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeOFF ms part token in alarmListDefOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF ms part found no token in alarmListDefOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF ms part found no token in alarmListDefOnLinei "+line);
              }
              def.goTime.myTime = 1000L * offSeconds + offMillis;
            } else {
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    // The legacy time is one hex value stored as it is, with no scaling. For
                    // example, "1F4" becomes 500.
                    def.comeTime.myTime = Long.valueOf(strasRet.trim(),16);
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeON token in alarmListDefOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON found no token in alarmListDefOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeON found no token in alarmListDefOnLinei "+line);
              }
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    def.goTime.myTime = Long.valueOf(strasRet.trim(),16);
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() while converting long TimeOFF token in alarmListDefOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF found no token in alarmListDefOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read TimeOFF found no token in alarmListDefOnLinei "+line);
              }
            }
            // The acknowledge state is read only when master is set. Otherwise that token stays
            // unread and the state keeps its default.
            if (Defines.master != null) {
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  if (strasRet.trim().equals(IMasterAlarm.ACK_TOKEN)) {
                    def.ackState = IMasterAlarm.ACK_STATE;
                  } else if (strasRet.trim().equals(IMasterAlarm.NOT_ACK_TOKEN)) {
                    def.ackState = IMasterAlarm.NOT_ACK_STATE;
                  } else {
                    // An unknown token falls back to NOT_ACK_STATE, so an unclear state is shown
                    // as still needing an acknowledge.
                    def.ackState = IMasterAlarm.NOT_ACK_STATE;
                    System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack token found does not represent a valid state ! "+strasRet);
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack state found no token in alarmListDefOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes() should read alarm Ack state found no token in alarmListDefOnLinei "+line);
              }
            }
            // The text comes from the type id through getAlarmDefTextForParam, not from the reply.
            // It is filled only after the type id has been parsed.
            def.text = getAlarmDefTextForParam(def.typeId,"");
            // This runs after the times and acknowledge state are set, so the state update works
            // from the values just parsed.
            def.updateAlarmDefStateWithTimeOnVal(this);
            list.addElement(def);
            retval++;
          } else {
            endReached = 1;
          }
        } else {
          // A line of only spaces survives the tokenizer but trims to empty. It is treated as an
          // error and ends parsing with -1.
          retval = -1;
        }
      }
      return retval;
    } catch (Exception e) {
      retval = -1;
      System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmDefOnListVStrForIndexes()"+e.toString());
      return retval;
    }
  }
  //---------------------------------------------------------------------
  @Override
  public Properties   getAlarmProperties(int fromID,int toID)
  {
    return null;
  }
  //---------------------------------------------------------------------
  @Override
  public Vector      readAlarmHisOnListV(int readFrom,int readTo,int pageNr)
  {
    Vector   list = new Vector();
    String   serverReturnDataString = "";
    String   macroText = "";
    String   startLine,endLine;
    // This returns null, not an empty Vector, so callers must check for null. It also skips the
    // change-flag update.
    if (alrVersion >= 20 && !Defines.master.alr2Active) {System.out.println("ERROR Alarm2 His Online Macro : ALR2 not supported on server side, please upgrade your Server side"); return null;}
    if (alarmListNr.length() > 0) {try {
        // request key used to detect if the list content changed
        macroText = Integer.toString(readFrom);
        macroText += Integer.toString(readTo);
        macroText += Integer.toString(pageNr);
        macroText += macroTextA;
        macroText += macroTextB;
        macroText += ackFilterText;
        macroText += typeFilterText;
        // Group and priority filters count in the key only for alarm2, because only alarm2
        // requests send them.
        if ((alrVersion >= 20) && Defines.master.alr2Active) {
          macroText += grp1FilterText; macroText += grp2FilterText; macroText += grp3FilterText; macroText += prioFilterText;
        }
        if ((readFrom < 0) || (readTo < 0)) {
          System.out.println("Error in AlarmListStandard.readAlarmHisOnListVForIndexes( "+Integer.toString(readFrom)+" , "+Integer.toString(readTo)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(hisTotal));
        }
        else {
        int retval = 1;
        // The clamp uses hisTotal from the configuration, not hisFilteredTotal, which the parse
        // step fills from an alarm2 reply.
        if (readTo+1 >= hisTotal) {readTo = hisTotal - 1;}
        // pageNr -1 loads a single block for offline use
        if (pageNr == -1) {
          // The single block starts at readFrom and holds at most cfgBlockSize lines. Example:
          // readFrom 40, readTo 339 and block 50 give 40-89. The parse result is not checked, and
          // the return below skips the change-flag update.
          try {
            startLine = "cgi-bin/alarm.exe?list="+alarmListNr+"&action=loadHistory";
            if (Defines.master != null) {
              if (Defines.master.ilr3Active) startLine = "cgi-bin/alarm.cgi?list="+alarmListNr+"&action=loadHistory";
              if (Defines.master.dllMode) {
                startLine = "trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=loadHistory";
                if (Defines.master.ilr3Active) startLine = "trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=loadHistory";
              }
            }
            if ((alrVersion >= 20) && Defines.master.alr2Active) {
              startLine = "cgi-bin/alarm2."+(Defines.master.ilr3Active ? "cgi" : "exe")+"?cgiVer=2&list="+alarmListNr+"&action=lhis";
            }
            startLine += "&startLine="+Integer.toString(readFrom);
            endLine = "&endLine="+"";
            if (((readTo - readFrom + 1)) < (cfgBlockSize)) {
              endLine += Integer.toString(readTo);
            } else {
              endLine += Integer.toString(readFrom + cfgBlockSize - 1);
            }
            // History uses sortTON, filterON and filterACK, where definitions use sort and filter.
            // Each is sent only when non-empty and not "0".
            if ((macroTextA.trim().length() > 0) && (!macroTextA.trim().equals("0"))) endLine = endLine + "&sortTON="+macroTextA.trim();
            if ((macroTextB.trim().length() > 0) && (!macroTextB.trim().equals("0"))) endLine = endLine + "&filterON="+macroTextB.trim();
            if ((ackFilterText.trim().length() > 0) && (!ackFilterText.trim().equals("0"))) endLine = endLine + "&filterACK="+ackFilterText.trim();
            // The legacy type filter treats "-1" as "no filter", while the alarm2 filters below
            // treat "0" as "no filter". A legacy value of "0" is therefore sent as filterTID=0.
            if ((alrVersion < 20) && (typeFilterText.length() > 0) && (!typeFilterText.equals("-1"))) endLine = endLine + "&filterTID="+typeFilterText;
            if ((alrVersion >= 20) && Defines.master.alr2Active) {
            if ((typeFilterText.length() > 0) && (!typeFilterText.equals("0"))) endLine = endLine + "&TID="+typeFilterText;
            if ((grp1FilterText.length() > 0) && (!grp1FilterText.equals("0"))) endLine = endLine + "&grp1="+grp1FilterText;
            if ((grp2FilterText.length() > 0) && (!grp2FilterText.equals("0"))) endLine = endLine + "&grp2="+grp2FilterText;
            if ((grp3FilterText.length() > 0) && (!grp3FilterText.equals("0"))) endLine = endLine + "&grp3="+grp3FilterText;
            if ((prioFilterText.length() > 0) && (!prioFilterText.equals("0"))) endLine = endLine + "&prio="+prioFilterText;
            }
            startLine += endLine;
            if ((Defines.applet != null) && (Defines.spiderEditorSettings != null)) {
              serverReturnDataString = Defines.spiderEditorSettings.cgiCallExeAlarmTrendAction(startLine);
            }
            parseAlarmHisOnListVStr(serverReturnDataString,list,readFrom,readTo);
          } catch (Exception e) {
            System.out.println("Exception in offline load part AlarmListStandard.readAlarmHisOnListVForIndexes( "+Integer.toString(readFrom)+" , "+Integer.toString(readTo)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(hisTotal)+e.toString());
          }
          return list;
        }
        // The paging is the same as in readAlarmDefOnListV. The start moves forward by
        // list.size(), the last block ends at readTo, and a parse result of 0 or less stops the
        // loop.
        while ((retval > 0) && (list.size() < readTo - readFrom + 1)) try {
            startLine = "cgi-bin/alarm.exe?list="+alarmListNr+"&action=loadHistory";
            if (Defines.master != null) {
              if (Defines.master.ilr3Active) startLine = "cgi-bin/alarm.cgi?list="+alarmListNr+"&action=loadHistory";
              if (Defines.master.dllMode) {
                startLine = "trendingAlarming.dll?cgi-bin/alarm.exe?list="+alarmListNr+"&action=loadHistory";
                if (Defines.master.ilr3Active) startLine = "trendingAlarming.dll?cgi-bin/alarm.cgi?list="+alarmListNr+"&action=loadHistory";
              }
            }
            if ((alrVersion >= 20) && Defines.master.alr2Active) {
              startLine = "cgi-bin/alarm2."+(Defines.master.ilr3Active ? "cgi" : "exe")+"?cgiVer=2&list="+alarmListNr+"&action=lhis";
            }
            startLine += "&startLine="+Integer.toString(readFrom + list.size());
            endLine = "&endLine="+"";
            if ((readTo - readFrom - list.size() + 1) < (cfgBlockSize)) {
              endLine += Integer.toString(readTo);
            } else {
              endLine += Integer.toString(readFrom + list.size() + cfgBlockSize - 1);
            }
            if ((macroTextA.trim().length() > 0) && (!macroTextA.trim().equals("0"))) endLine = endLine + "&sortTON="+macroTextA.trim();
            if ((macroTextB.trim().length() > 0) && (!macroTextB.trim().equals("0"))) endLine = endLine + "&filterON="+macroTextB.trim();
            if ((ackFilterText.trim().length() > 0) && (!ackFilterText.trim().equals("0"))) endLine = endLine + "&filterACK="+ackFilterText.trim();
            if ((alrVersion < 20) && (typeFilterText.length() > 0) && (!typeFilterText.equals("-1"))) endLine = endLine + "&filterTID="+typeFilterText;
            if ((alrVersion >= 20) && Defines.master.alr2Active) {
            if ((typeFilterText.length() > 0) && (!typeFilterText.equals("0"))) endLine = endLine + "&TID="+typeFilterText;
            if ((grp1FilterText.length() > 0) && (!grp1FilterText.equals("0"))) endLine = endLine + "&grp1="+grp1FilterText;
            if ((grp2FilterText.length() > 0) && (!grp2FilterText.equals("0"))) endLine = endLine + "&grp2="+grp2FilterText;
            if ((grp3FilterText.length() > 0) && (!grp3FilterText.equals("0"))) endLine = endLine + "&grp3="+grp3FilterText;
            if ((prioFilterText.length() > 0) && (!prioFilterText.equals("0"))) endLine = endLine + "&prio="+prioFilterText;
            }
            startLine += endLine;
            if (Defines.applet != null) {
              serverReturnDataString = Defines.spiderEditorSettings.cgiCallExeAlarmTrendAction(startLine);
              // Each reply is added to the key so that new server data marks the history as
              // changed even when the parameters are the same.
              macroText += serverReturnDataString;
              retval = parseAlarmHisOnListVStr(serverReturnDataString,list,readFrom,readTo);
            } else retval = -1;
        }
        catch (Exception e) {
          System.out.println("Exception in AlarmListStandard.readAlarmDefOnListVForIndexes( "+Integer.toString(readFrom)+" , "+Integer.toString(readTo)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(hisTotal)+e.toString());
          retval = -1;
        }
        }
    } catch (Exception e) {
          System.out.println("Exception in AlarmListStandard.readAlarmHisOnListVForIndexes( "+Integer.toString(readFrom)+" , "+Integer.toString(readTo)+" ) indexes error for alarmListReadCfgHistLevel = "+Integer.toString(hisTotal)+e.toString());
    }
    } else System.out.println("ERROR in AlarmListStandard.readAlarmHisOnListVForIndexes() the alarmListNr is empty");
    // Same rule as for definitions: a new key sets hisListChanged and is stored, and an equal key
    // clears the flag.
    if (!lastHisRequestKey.equals(macroText)) {hisListChanged = true; lastHisRequestKey = macroText;}
    else hisListChanged = false;
    return list;
  }

  /**
   * Turns one history block reply into AlarmHistStandard objects. It returns the number added, or
   * -1 on a failed status, an "End" line, a whitespace-only line or an exception. Lines are
   * "item;type;grp1;grp2;grp3;prio;onSec;onMs;offSec;offMs;ack" for alarm2 and
   * "item;type;on;off;ack" for legacy. Any further fields are extra parameters, which are used
   * only for BACnet lists.
   */
  public int      parseAlarmHisOnListVStr(String serverReturnDataString, Vector list, int readFrom, int readTo)
  {
    int         retval = 0;
    int         endReached = 0;
    String      serverAlrListType = "";
    try {
      StringTokenizer st = new StringTokenizer(serverReturnDataString,"\n\r\f");
      String firstToken = serverReturnDataString.trim();
      // For alarm2 only the first line is checked as the status. For legacy replies the whole text
      // is checked.
      if ((alrVersion >= 20) && Defines.master.alr2Active && st.hasMoreTokens()) {
        firstToken = st.nextToken().trim();
      }
      if (checkAlarmingReqResponse(firstToken) == -1) return -1;
      if ((alrVersion >= 20) && Defines.master.alr2Active && st.hasMoreTokens()) {
        // second line holds the list type and the filtered history size
        String tempList = st.nextToken();
        // The alarm2 second line is "listType;filteredSize". The list type is kept for the BACnet
        // extra parameters below, and the size goes to hisFilteredTotal.
        StringTokenizer st1 = new StringTokenizer(tempList,";");
        if (st1.hasMoreTokens()) {
          tempList = st1.nextToken().trim();
          serverAlrListType = tempList;
        } else {
          System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmHisOnListVStrForIndexes() should read serverAlrListTypeStr found no token in string to parse "+tempList);
        }
        if (st1.hasMoreTokens()) {
          String strasRet = st1.nextToken().trim();
          if (strasRet.trim().length() > 0) {
            try {
              hisFilteredTotal = Integer.parseInt(strasRet.trim());
            } catch (Exception e) {
              System.out.println("! Exception in AlarmListImplDefault.parseNUpdateAlarmHisOnListVStrForIndexes while converting integer alarmListReadLdHisFilteredSize token in string to parse "+strasRet+e.toString());
            }
          } else {
            System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmHisOnListVStrForIndexes should read alarmListReadLdHisFilteredSize found no token in string to parse "+strasRet);
          }
        } else {
          System.out.println("! ERROR in AlarmListImplDefault.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmListReadLdHisFilteredSize found no token in string to parse "+tempList);
        }
      }
      // The loop stops at the requested count, on "End", on "Done" or on a blank line, using the
      // same rules as the definition parser.
      while ((endReached == 0) && st.hasMoreTokens() && (retval >= 0) && (list.size() < readTo - readFrom + 1)) {
        String line = st.nextToken();
        if (line.trim().length() > 0) {
          if (line.trim().equals("End")) {
            endReached = 1;
            retval = -1;
          }
          if ((endReached == 0) && (line.trim().toLowerCase().compareTo("Done".toLowerCase()) != 0)) {
            StringTokenizer st1 = new StringTokenizer(line,";");
            AlarmHistStandard his = new AlarmHistStandard();
            String strasRet;
            if (st1.hasMoreTokens()) {
              strasRet = st1.nextToken();
              if (strasRet.trim().length() > 0) {
                try {
                  his.alarmId = Integer.parseInt(strasRet.trim());
                } catch (Exception e) {
                  System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmItemID token in alarmListHisOnLinei "+line+e.toString());
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmItemID found no token in alarmListHisOnLinei "+line);
              }
            } else {
              System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmItemID found no token in alarmListHisOnLinei "+line);
            }
            if (st1.hasMoreTokens()) {
              strasRet = st1.nextToken();
              if (strasRet.trim().length() > 0) {
                try {
                  his.typeId = Integer.parseInt(strasRet.trim());
                } catch (Exception e) {
                  System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmTypeID token in alarmListHisOnLinei "+line+e.toString());
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmTypeID found no token in alarmListHisOnLinei "+line);
              }
            } else {
              System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmTypeID found no token in alarmListHisOnLinei "+line);
            }
            if ((alrVersion >= 20) && Defines.master.alr2Active) {
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    his.group1 = Integer.parseInt(strasRet.trim());
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmGrp1ID token in alarmListHisOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp1ID found no token in alarmListHisOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp1ID found no token in alarmListHisOnLinei "+line);
              }
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    his.group2 = Integer.parseInt(strasRet.trim());
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmGrp2ID token in alarmListHisOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp2ID found no token in alarmListHisOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp2ID found no token in alarmListHisOnLinei "+line);
              }
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    his.group3 = Integer.parseInt(strasRet.trim());
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmGrp3ID token in alarmListHisOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp3ID found no token in alarmListHisOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmGrp3ID found no token in alarmListHisOnLinei "+line);
              }
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    his.prio = Integer.parseInt(strasRet.trim());
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting integer alarmPrioID token in alarmListHisOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmPrioID found no token in alarmListHisOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarmPrioID found no token in alarmListHisOnLinei "+line);
              }
              // alarm2 sends times as hex seconds and hex milliseconds
              his.comeTime.type = MasterTimeStamp.TYPE_LOCAL;
              his.goTime.type = MasterTimeStamp.TYPE_LOCAL;
              long onSeconds = 0L;
              long onMillis = 0L;
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    onSeconds = Long.valueOf(strasRet.trim(),16);
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeON seconds part token in alarmListHisOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON seconds part found no token in alarmListHisOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON seconds part found no token in alarmListHisOnLinei "+line);
              }
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    onMillis = Long.valueOf(strasRet.trim(),16);
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeON ms part token in alarmListHisOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON ms part found no token in alarmListHisOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON ms part found no token in alarmListHisOnLinei "+line);
              }
              his.comeTime.myTime = 1000L * onSeconds + onMillis;
              long offSeconds = 0L;
              long offMillis = 0L;
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    offSeconds = Long.valueOf(strasRet.trim(),16);
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeOFF seconds part token in alarmListHisOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF seconds part found no token in alarmListHisOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF seconds part found no token in alarmListHisOnLinei "+line);
              }
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    offMillis = Long.valueOf(strasRet.trim(),16);
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeOFF ms part token in alarmListHisOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF ms part found no token in alarmListHisOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF ms part found no token in alarmListHisOnLinei "+line);
              }
              his.goTime.myTime = 1000L * offSeconds + offMillis;
            } else {
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    his.comeTime.myTime = Long.valueOf(strasRet.trim(),16);
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeON token in alarmListHisOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON found no token in alarmListHisOnLinei "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeON found no token in alarmListHisOnLinei "+line);
              }
              if (st1.hasMoreTokens()) {
                strasRet = st1.nextToken();
                if (strasRet.trim().length() > 0) {
                  try {
                    his.goTime.myTime = Long.valueOf(strasRet.trim(),16);
                  } catch (Exception e) {
                    System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while converting long TimeOFF token in alarmListHisOnLinei "+line+e.toString());
                  }
                } else {
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF found no token in alarmListHisOnLineie "+line);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read TimeOFF found no token in alarmListHisOnLinei "+line);
              }
            }
            // Unlike the definition parser, the acknowledge state is read here whether or not
            // master is set.
            if (st1.hasMoreTokens()) {
              strasRet = st1.nextToken();
              if (strasRet.trim().length() > 0) {
                if (strasRet.trim().equals(IMasterAlarm.ACK_TOKEN)) {
                  his.ackState = IMasterAlarm.ACK_STATE;
                } else if (strasRet.trim().equals(IMasterAlarm.NOT_ACK_TOKEN)) {
                  his.ackState = IMasterAlarm.NOT_ACK_STATE;
                } else {
                  his.ackState = IMasterAlarm.NOT_ACK_STATE;
                  System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack token found does not represent a valid state ! "+strasRet);
                }
              } else {
                System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack state found no token in string to parse "+line);
              }
            } else {
              System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() should read alarm Ack state found no token in string to parse "+line);
            }
            // BACnet lists skip the type-text lookup. Their text is built from the extra
            // parameters below instead.
            if (listType != Defines.bacnetListType) {
              his.text = getAlarmDefTextForParam(his.typeId,"");
            }
            // extraParams is cleared first so that only this line's fields are kept.
            his.extraParams.clear();
            // For alarm2 the server list type from the second line is placed at index 0, and then
            // the rest of the line follows. The indexes are 0 type, 1 object type, 2 object id, 3
            // event type, 4 from state, 5 to state and 6 text. For legacy lines, index 0 is simply
            // the next field on the line. Fields are not trimmed.
            if ((listType == Defines.bacnetListType) && Defines.master.alrActive && (Defines.master.alrVersion >= 1.11)) {
              if ((alrVersion >= 20) && Defines.master.alr2Active) {
                his.extraParams.addElement(serverAlrListType);
              }
              while (st1.hasMoreTokens()) {
                his.extraParams.addElement(st1.nextToken());
              }
              // At least six extra parameters are required. The text at index 6 is optional, so a
              // six-field line builds its text from the codes alone.
              if (his.extraParams.size() >= 6) {
                String paramsTypeStr = (String) his.extraParams.elementAt(0);
                int paramsType = 0;
                // The type is parsed without trimming, so " 5" fails. paramsType then stays 0, and
                // the text is built only if 0 equals bacnetListType.
                if (!paramsTypeStr.isEmpty()) {
                  try {
                    paramsType = Integer.parseInt(paramsTypeStr);
                  } catch (Exception e) {
                    System.out.println("! ERROR in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes() while convert alarm extra params type "+e.toString());
                  }
                }
                if (paramsType == Defines.bacnetListType) {
                  his.text = "";
                  // Without a text field the text starts empty. Each enabled part below then
                  // begins with " ; ".
                  if (his.extraParams.size() >= 7) {
                    his.text = (String) his.extraParams.elementAt(6);
                  }
                  // Each show flag must equal 1 to add its part, and every part is appended after
                  // " ; ". Example with text "Room temp high", object type "0", id "12", event "5"
                  // and to-state "2", and the from-state flag off: "Room temp high ; Analog Input
                  // ; 12 ; Out Of Range ; Off Normal".
                  if (showObjectType == 1) {
                    // BACnet object type
                    his.text = his.text + " ; ";
                    String codeStr = (String) his.extraParams.elementAt(1);
                    int code = -1;
                    try {
                      // A code that does not parse stays -1 and reaches the default branch, so
                      // "-1" is appended. Numbers without a case are appended as plain digits.
                      code = Integer.parseInt(codeStr);
                    } catch (Exception e) {}
                    switch (code) {
                      case 0: his.text = his.text + "Analog Input"; break;
                      case 1: his.text = his.text + "Analog Output"; break;
                      case 2: his.text = his.text + "Analog Value"; break;
                      case 3: his.text = his.text + "Binary Input"; break;
                      case 4: his.text = his.text + "Binary Output"; break;
                      case 5: his.text = his.text + "Binary Value"; break;
                      case 6: his.text = his.text + "Calendar"; break;
                      case 7: his.text = his.text + "Command"; break;
                      case 8: his.text = his.text + "Device"; break;
                      case 9: his.text = his.text + "Event Enrollment"; break;
                      case 10: his.text = his.text + "File"; break;
                      case 11: his.text = his.text + "Group"; break;
                      case 12: his.text = his.text + "Loop"; break;
                      case 13: his.text = his.text + "Multi State Input"; break;
                      case 14: his.text = his.text + "Multi State Output"; break;
                      case 15: his.text = his.text + "Notification Class"; break;
                      case 16: his.text = his.text + "Program"; break;
                      case 17: his.text = his.text + "Schedule"; break;
                      case 18: his.text = his.text + "Averaging"; break;
                      case 19: his.text = his.text + "Multi State Value"; break;
                      case 20: his.text = his.text + "Trend Log"; break;
                      case 21: his.text = his.text + "Life Safety Point"; break;
                      case 22: his.text = his.text + "Life Safety Zone"; break;
                      case 23: his.text = his.text + "Accumulator"; break;
                      case 24: his.text = his.text + "Pulse Converter"; break;
                      case 25: his.text = his.text + "Event Log"; break;
                      case 26: his.text = his.text + "Global Group"; break;
                      case 27: his.text = his.text + "Trendlog Multiple"; break;
                      case 28: his.text = his.text + "Load Control"; break;
                      case 29: his.text = his.text + "Structured View"; break;
                      default: his.text = his.text + Integer.toString(code); break;
                    }
                  }
                  if (showObjectId == 1) {
                    his.text = his.text + " ; ";
                    // The object id is appended as its raw field, with no parsing.
                    his.text = his.text + (String) his.extraParams.elementAt(2);
                  }
                  if (showEventType == 1) {
                    // BACnet event type
                    his.text = his.text + " ; ";
                    String codeStr = (String) his.extraParams.elementAt(3);
                    int code = -1;
                    try {
                      code = Integer.parseInt(codeStr);
                    } catch (Exception e) {}
                    // The event type uses the same default rule: codes outside 0 to 11, and
                    // unparsed ones, are appended as numbers.
                    switch (code) {
                      case 0: his.text = his.text + "Change Of Bit String"; break;
                      case 1: his.text = his.text + "Change Of State"; break;
                      case 2: his.text = his.text + "Change Of Value"; break;
                      case 3: his.text = his.text + "Command Failure"; break;
                      case 4: his.text = his.text + "Floating Limit"; break;
                      case 5: his.text = his.text + "Out Of Range"; break;
                      case 6: his.text = his.text + "Complex Event Type"; break;
                      case 7: his.text = his.text + "Deprecated"; break;
                      case 8: his.text = his.text + "Change Of Life Safety"; break;
                      case 9: his.text = his.text + "Enumeration"; break;
                      case 10: his.text = his.text + "Buffer Ready"; break;
                      case 11: his.text = his.text + "Unsigned Range"; break;
                      default: his.text = his.text + Integer.toString(code); break;
                    }
                  }
                  if (showFromState == 1) {
                    // BACnet event state the alarm came from
                    his.text = his.text + " ; ";
                    String codeStr = (String) his.extraParams.elementAt(4);
                    int code = -1;
                    try {
                      code = Integer.parseInt(codeStr);
                    } catch (Exception e) {}
                    // The from-state and to-state cases use the same six names, so the from and to
                    // state of one event read the same way.
                    switch (code) {
                      case 0: his.text = his.text + "State Normal"; break;
                      case 1: his.text = his.text + "Fault"; break;
                      case 2: his.text = his.text + "Off Normal"; break;
                      case 3: his.text = his.text + "High Limit"; break;
                      case 4: his.text = his.text + "Low Limit"; break;
                      case 5: his.text = his.text + "Life Safety Alarm"; break;
                      default: his.text = his.text + Integer.toString(code); break;
                    }
                  }
                  if (showToState == 1) {
                    // BACnet event state the alarm went to
                    his.text = his.text + " ; ";
                    String codeStr = (String) his.extraParams.elementAt(5);
                    int code = -1;
                    try {
                      code = Integer.parseInt(codeStr);
                    } catch (Exception e) {}
                    switch (code) {
                      case 0: his.text = his.text + "State Normal"; break;
                      case 1: his.text = his.text + "Fault"; break;
                      case 2: his.text = his.text + "Off Normal"; break;
                      case 3: his.text = his.text + "High Limit"; break;
                      case 4: his.text = his.text + "Low Limit"; break;
                      case 5: his.text = his.text + "Life Safety Alarm"; break;
                      default: his.text = his.text + Integer.toString(code); break;
                    }
                  }
                }
              }
            }
            // The state update runs after the text, times and acknowledge state are set, just
            // before the object is added to the caller's list.
            his.updateAlarmDefStateWithTimeOnVal(this);
            list.addElement(his);
            // retval counts only the objects added in this call, which lets the caller's loop tell
            // progress from an empty reply.
            retval++;
          } else {
            endReached = 1;
          }
        } else {
          retval = -1;
        }
      }
      return retval;
    } catch (Exception e) {
      retval = -1;
      System.out.println("! Exception in AlarmListStandard.parseNUpdateAlarmHisOnListVStrForIndexes()"+e.toString());
      return retval;
    }
  }
}
