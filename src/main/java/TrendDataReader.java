/*
 * Builds and sends a trend load request and parses its reply into value pairs. Callers set the
 * public fields, such as load type, start and end times or their text forms and point count, then
 * call loadTrendData, which resolves the trend name from params to an alias, assembles a CGI
 * query, sends it when running as an applet, checks the status and hands the reply to
 * parseResultString. Parsing refills the inherited readElements and records the last timestamp
 * seen, which the next request sends back; resetState returns the request fields to their defaults
 * between loads.
 */
import java.util.StringTokenizer;

public class TrendDataReader extends LoadStatus
{
    public  int                     readCount                   = 0;
    public  int                     elementIndex                = 0;
    public  String                  loadType                    = DEFAULT_LOAD_TYPE;
    public  int                     nbrOfPoints                 = -1;
    public  MasterTimeStamp         startTimestamp              = new MasterTimeStamp();
    public  MasterTimeStamp         endTimestamp                = new MasterTimeStamp(); 
    public  String                  lastLoadedTimestamp         = DEFAULT_TIMESTAMP;
    public  String                  currentLine                 = DEFAULT_LINE;
    /**
     * Optional text forms of the range that, when non-blank, override the myTime values for one
     * request; see loadTrendData for their grammar.
     */
    public  String                  startTimestampText          = "";
    public  String                  endTimestampText            = "";
    TrendParamsReader               params                      = null;

    /**
     * Both timestamps are set to seconds here and resetState does not change that type; params may
     * be null, which loadTrendData logs and answers with 0.
     */
    public TrendDataReader(TrendParamsReader ms)
    {
        params = ms;
        startTimestamp.type = MasterTimeStamp.TYPE_SECONDS;
        endTimestamp.type   = MasterTimeStamp.TYPE_SECONDS;
        startTimestamp.myTime = DEFAULT_TIME;
        endTimestamp.myTime = DEFAULT_TIME;
        lastLoadedTimestamp = DEFAULT_TIMESTAMP;
        currentLine = DEFAULT_LINE;
    }

    /**
     * Restores the request fields and both myTime values to their defaults, but keeps params, the
     * timestamp types and any parsed readElements.
     */
    public void resetState()
    {
        try
        {
            readCount = 0;
            elementIndex = 0;
            loadType = DEFAULT_LOAD_TYPE;        
            nbrOfPoints = -1;
            startTimestampText = "";
            endTimestampText = "";
            startTimestamp.myTime = DEFAULT_TIME;
            endTimestamp.myTime = DEFAULT_TIME;
            lastLoadedTimestamp = DEFAULT_TIMESTAMP;
            currentLine = DEFAULT_LINE;
        }
        catch (Exception e)
        {
            System.out.println("! MOFTReaderTrendDatas.InitNoLoad() failed, "+e.toString());
        }
    }

    /**
     * Returns 1 when the reply passes checkResponse and parses, -1 when checkResponse reports -1,
     * and 0 when params or the trend name is missing, parsing returns -1, or an exception is
     * thrown.
     */
    public int loadTrendData()
    {  
        int     result = 0;
        String  PPORequestName = "";
        long    timestamp1 = 0;
        long    timestamp2 = 0;
        long    timestamp3 = 0;
        String  statusString = "";
        int     nbrOfSigns = -1;

        try
        {
            long startTimestampToLoad = startTimestamp.myTime;
            long endTimestampToLoad = endTimestamp.myTime;
            // Text forms: END-n counts back from the end myTime, START+n forward from the start
            // myTime, and a bare number is absolute; negative numbers are ignored and unparsable
            // text is logged, so the myTime value stays. With start 1000 and end 5000, END-3600
            // gives 1400.
            if (startTimestampText.trim().length() > 0)
            {
                if (startTimestampText.trim().startsWith("END-"))
                {
                    String   timeStr = startTimestampText.trim().substring("END-".length()).trim();
                    try
                    {
                        long dur = Long.parseLong(timeStr);
                        if (dur >= 0)
                            startTimestampToLoad = endTimestamp.myTime - dur;
                    }
                    catch (Exception e)
                    {
                        System.out.println("! MOFTReaderTrendDatas.loadOFTBlockNParseResultStr Error in "+ 
                                "trdLoadStartTimestampSetStr converting to long for ["+startTimestampText+
                                "] "+e.toString());
                    }
                }
                else if (startTimestampText.trim().startsWith("START+"))
                {
                    String   timeStr = startTimestampText.trim().substring("START+".length()).trim();
                    try
                    {
                        long dur = Long.parseLong(timeStr);
                        if (dur >= 0)
                            startTimestampToLoad = startTimestamp.myTime + dur;
                    }
                    catch (Exception e)
                    {
                        System.out.println("! MOFTReaderTrendDatas.loadOFTBlockNParseResultStr Error in "+ 
                                "trdLoadStartTimestampSetStr converting to long for ["+startTimestampText+
                        "] "+e.toString());
                    }
                }
                else
                {
                    String   timeStr = startTimestampText.trim();
                    try
                    {
                        long dur = Long.parseLong(timeStr);
                        if (dur >= 0)
                            startTimestampToLoad = dur;
                    }
                    catch (Exception e)
                    {
                        System.out.println("! MOFTReaderTrendDatas.loadOFTBlockNParseResultStr Error in "+ 
                                "trdLoadStartTimestampSetStr converting to long for ["+startTimestampText+
                        "] "+e.toString());
                    }
                }
            }

            // Offsets here are taken from the base myTime values, not from the start just
            // computed: with a start myTime of 1000, START+60 gives an end of 1060 even if the
            // start text moved the start.
            if (endTimestampText.trim().length() > 0)
            {
                if (endTimestampText.trim().startsWith("END-"))
                {
                    String   timeStr = endTimestampText.trim().substring("END-".length()).trim();
                    try
                    {
                        long dur = Long.parseLong(timeStr);
                        if (dur >= 0)
                            endTimestampToLoad = endTimestamp.myTime - dur;
                    }
                    catch (Exception e)
                    {
                        System.out.println("! MOFTReaderTrendDatas.loadOFTBlockNParseResultStr Error in "+ 
                                "trdLoadEndTimestampSetStr converting to long for ["+endTimestampText+
                        "] "+e.toString());
                    }
                }
                else if (endTimestampText.trim().startsWith("START+"))
                {
                    String   timeStr = endTimestampText.trim().substring("START+".length()).trim();
                    try
                    {
                        long dur = Long.parseLong(timeStr);
                        if (dur >= 0)
                            endTimestampToLoad = startTimestamp.myTime + dur;
                    }
                    catch (Exception e)
                    {
                        System.out.println("! MOFTReaderTrendDatas.loadOFTBlockNParseResultStr Error in "+ 
                                "trdLoadEndTimestampSetStr converting to long for ["+endTimestampText+
                        "] "+e.toString());
                    }
                }
                else
                {
                    String   timeStr = endTimestampText.trim();
                    try
                    {
                        long dur = Long.parseLong(timeStr);
                        if (dur >= 0)
                            endTimestampToLoad = dur;
                    }
                    catch (Exception e)
                    {
                        System.out.println("! MOFTReaderTrendDatas.loadOFTBlockNParseResultStr Error in "+ 
                                "trdLoadEndTimestampSetStr converting to long for ["+endTimestampText+
                        "] "+e.toString());
                    }
                }
            }
            if (params == null )
            {
                System.out.println("! Error in MOFTReaderTrendDatas.loadOFTBlockNParseResultStr() myMOFTReaderTrendParams is null ");
                return result;
            }
            // A null trendName throws here and the outer catch returns 0.
            if (params.trendName.length() <= 0)
            {
                System.out.println("! Error in MOFTReaderTrendDatas.loadOFTBlockNParseResultStr() myMOFTReaderTrendParams trdIdentifier string is empty ");
                return result;
            }
            

            String cgi_call = "cgi-bin/trend.exe?trendNr=";     // cgi-bin/trend.exe?trendNr=trendDescStr&action=
            // The .cgi endpoint replaces the .exe one when Defines.master.ilr3Active is set; in
            // DLL mode the whole call is later prefixed with trendingAlarming.dll?.
            if ((Defines.master != null) && (Defines.master.ilr3Active))
                cgi_call = "cgi-bin/trend.cgi?trendNr=";
            String resolveString = params.trendName;
            // A non-empty alias from resolveInfo replaces the trend name; the page table is
            // consulted only when resolveInfo returns null, so a resolved entry with an empty
            // alias keeps the plain name.
            InfoSourceNDestinationExtended targetAlias = InfoSourceNDestinationExtended.resolveInfo(resolveString);  
            if (targetAlias != null)
            {
                if (targetAlias.alias.length() > 0)
                    resolveString = targetAlias.alias;
            }
            else 
                if ((Defines.pageHashtable != null) && (Defines.pageHashtable.containsKey(resolveString)))
                {
                    InfoSourceNDestinationExtended targetPage = (InfoSourceNDestinationExtended)Defines.pageHashtable.get(resolveString);
                    if ((targetPage != null) && (targetPage.alias.length() > 0))
                        resolveString = targetPage.alias;
                }
            cgi_call = cgi_call+resolveString;
            cgi_call = cgi_call + "&action=loadTrend";
            cgi_call = cgi_call + "&loadType=";
            cgi_call = cgi_call + loadType;
            cgi_call = cgi_call + "&startTimestamp=";
            // Both times are sent in hexadecimal, so 1400 becomes 578, and a negative value
            // appears as its 16-digit two's-complement form.
            cgi_call = cgi_call + Long.toHexString(startTimestampToLoad);
            cgi_call = cgi_call + "&endTimestamp=";
            cgi_call = cgi_call + Long.toHexString(endTimestampToLoad);
            cgi_call = cgi_call + "&nbrOfPoints=";
            cgi_call = cgi_call + Integer.toString(nbrOfPoints);
            cgi_call = cgi_call + "&lastLoadedTimestamp=";
            // Values are appended without URL encoding, so the name and timestamp must not contain
            // characters such as & or =.
            cgi_call = cgi_call + lastLoadedTimestamp;
            String cgiResponceStr = "";
            // The request is sent only when an applet and editor settings are present; otherwise
            // the response stays empty and goes to checkResponse as it is.
            if (Defines.applet != null)
            {
                if ((Defines.master != null) && (Defines.master.dllMode))
                    cgi_call = "trendingAlarming.dll?" + cgi_call;
                if (Defines.spiderEditorSettings != null)
                    cgiResponceStr = Defines.spiderEditorSettings.cgiCallExeAlarmTrendAction(cgi_call);
            }
            int status = checkResponse(cgiResponceStr.trim());
            if (status == -1)
            {
                System.out.println("! ERROR in MOFTReaderTrendDatas.loadOFTBlockNParseResultStr() cgi request returned error "
                        + "string "+cgiResponceStr);
                result = -1;        
            }
            else
            {
                int res = parseResultString(cgiResponceStr);
                if (res != -1)
                    result = 1;
            }
        }
        catch (Exception e)
        {
            System.out.println("! Exception in MOFTReaderTrendDatas.loadOFTBlockNParseResultStr() for"+
                    " PPORequestName : "+PPORequestName +"  "+e.toString());
        }
        return result;
    }

    /**
     * Splits the reply into lines on CR, LF or form feed and each line into semicolon fields,
     * taken in groups of up to three: a timestamp, a value and an optional state. Each group with
     * at least two fields adds exactly two entries to readElements, either the timestamp or the
     * state, then the value; a lone last field is dropped.
     */
    public int parseResultString(String strToParse)
    {      
        int result = 0;

        // Cleared before the null and empty checks, so those inputs leave readElements empty and
        // return 0.
        readElements.removeAllElements();
        String TTS = "";
        String STS = "";
        String TS = "";
        if (Defines.debugEnabled)
            System.out.println("MOFTReaderTrendDatas parseResultString strToParse = "+strToParse
                    +"\n BEFORE PARSE readElements size = "+readElements.size());
        if (strToParse == null)
            return result;
        if (strToParse.trim().length() <= 0)
            return result;
        try
        {
            StringTokenizer st1 = new StringTokenizer(strToParse, "\r\n\f");
            if (st1.hasMoreTokens())
            {
                while (st1.hasMoreTokens())
                {
                    String   currentToken = st1.nextToken();                    
                    // Recorded before the blank check, so after parsing it holds the last line
                    // read, even a whitespace-only one.
                    currentLine = currentToken;
                    if (currentToken.trim().length() <= 0)
                        continue;
                    // StringTokenizer returns no empty fields, so A;1;;B;2 yields A, 1, B, 2: the
                    // first group takes B as its state, and 2 is left alone and dropped.
                    StringTokenizer st2 = new StringTokenizer(currentToken, ";");
                    while (st2.hasMoreTokens()) 
                    {
                        String   TTS_Token = st2.nextToken();
                        String   TS_Token = "";
                        if (st2.hasMoreTokens())
                        {
                            // Updated for every complete group, so it ends as the timestamp of the
                            // last one and is sent back as lastLoadedTimestamp on the next load.
                            lastLoadedTimestamp = TTS_Token;
                            TS_Token = st2.nextToken();
                            if (st2.hasMoreTokens())
                            {
                                STS = st2.nextToken();   
                                // A non-blank state switches the shared Defines.defaultStateNone
                                // to stateOn, and nothing here switches it back, so the setting
                                // lasts for later groups and later calls.
                                if (STS.trim().length() > 0)
                                    Defines.defaultStateNone = Defines.stateOn;
                            }
                            // In that mode the state takes the timestamp's place even when empty:
                            // T1;10;S1;T2;20 gives S1, 10, then an empty string and 20.
                            if (Defines.defaultStateNone == Defines.stateOn)
                                readElements.addElement(STS);
                            else
                                readElements.addElement(TTS_Token);
                            readElements.addElement(TS_Token);
                        }
                        TTS_Token = "";
                        TS_Token = "";
                        STS = "";
                    }
                }        
            }
            if (Defines.debugEnabled)
                System.out.println("MOFTReaderTrendDatas parseResultString strToParse = "+strToParse
                        +"\n AFTER PARSE readElements size = "+readElements.size());
        }
        catch (Exception e)
        {
            System.out.println("! Exception in MOFTReaderTrendDatas.parseResultString() for strToParse : "+
                    strToParse +"  "+e.toString());
        }
        // result is never changed, so this method returns 0 on every path, including after a
        // logged exception that leaves readElements partly filled.
        return result;
    }  
}
