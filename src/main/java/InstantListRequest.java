/*
 * Fetches current PPO values from a server CGI program and writes them back through
 * Defines.updatePPO. initialize decides whether the feature is on, using the SOAP interface
 * string, the master's ILR flags or loaded server info. updatePPO builds a request from the names
 * in Defines.ppoInfos through proceedIlrReadValues, checks the reply for the expected tags and
 * hands it to applyValues, which pairs each returned value with a name by position. All state is
 * static and shared by every caller, including the lazily created HTTP client. Failures are
 * counted through Defines rather than thrown.
 */
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Properties;

public class InstantListRequest
{
    /**
     * Created on the first request and reused for every later one.
     */
    protected static SpiderPostConnection httpClient = null;
    protected static boolean enabled = false;
    /**
     * Cleared by the first enabled updatePPO, so the version marker prints once per initialize.
     */
    protected static boolean firstRun = true;

    /**
     * 0 silences messages, 1 prints common ones, and 2 adds stack traces and the SOAP string.
     */
    protected static int debugLevel = 1;
    /**
     * Counts exceptions in proceedIlrReadValues; detailed reporting stops once it reaches 30.
     */
    protected static int errorCount = 0;

    // enable/disable Instant List Request feature
    public static void setEnabled(boolean enable)
    {
        enabled = enable;
    }

    // is ILR enabled ?
    public static boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Resets all static state and disables the feature before deciding, so calling it again starts
     * from scratch. The checks run in order and each later one runs only while still disabled: the
     * marker text in soapif, then any of the master's three ILR flags, then ilrActive after
     * loading server info if it was not loaded yet.
     */
    public static void initialize(String soapif)
    {
        try 
        {   
            debugLevel = 1;
            errorCount = 0;
            firstRun = true;
            setEnabled(false);
          
            // debug level : 0 for no message, 1 for common messages and 2 for all messages (usually 1)
             try
            {
                // A missing or non-numeric parameter throws here and leaves debugLevel at 1.
                debugLevel = Integer.parseInt(Defines.applet.getParameter("ILR_debugLevel").trim());
            }
            catch (Exception exc)
            {
            }
            
            
            if ((soapif != null) && (soapif.length() > 0))
            {
                // Only the exact substring enables the feature; for example "X; ILR=1, V.1.0"
                // matches, but "ILR=1,V.1.0" does not.
                if (soapif.indexOf("ILR=1, V.1.0") >= 0)
                {
                    setEnabled(true);
                }
                
                if (debugLevel > 1) System.out.println("SOAPIF: " + soapif);
            }
            
           
            
            if (!isEnabled())
            {
                
                if ((Defines.master != null) && (Defines.master.ilrActive || Defines.master.ilr2Active || Defines.master.ilr3Active)) 
                {
                    setEnabled(true);
                    
                }
            }
           
            
            if (!isEnabled() && Defines.master != null)
            {   
                if (!Defines.serverInfoLoaded) 
                {
                    // Loading server info first lets the ilrActive read below reflect it.
                    Defines.spiderEditorSettings.loadServerInfo();
                }
                
                setEnabled(Defines.master.ilrActive);
            }
        }
        catch (Exception e)
        {
            // A failure leaves the feature disabled unless a check before it had already enabled
            // it.
            if (debugLevel > 0) e.printStackTrace();
        }
    }
    
    
    
    
    
    /**
     * Requests the current values of the PPOs of the given file from the
     * server and applies the values of a valid reply.
     */
    public static void updatePPO (String filename, int mode, Properties prop)
    {
        try
        {
            if (isEnabled())
            {
            
                if (firstRun == true)
                {
                    firstRun = false;
                    System.out.println("ILR=1, V.1.0");
                }

            // The extension is stripped before the name is sent as file_name.
            String fname = Defines.spiderEditorSettings.stripTeqExtension(filename);

            Defines.spiderEditorSettings.regenerateOrderList(prop);

                if (!Defines.ppoInfos.isEmpty())
                {
                    byte[] msg = proceedIlrReadValues(fname, mode);
                    if (msg != null)
                    {
                        // Update ppoInfos with values
                        String msgBody = new String(msg);
                        // A reply is accepted only if it contains "<body>" anywhere and
                        // "<item_list>" past index 0; for example, a reply with no "<body>" is
                        // rejected.
                        if ((msgBody.indexOf("<body>") < 0) || !(msgBody.indexOf("<item_list>") > 0))
                        {
                            // Counting the error and showing the message box happen only when
                            // debugLevel is above 0.
                            if (debugLevel > 0)
                            {
                                System.out.println("Failed to update PPOs on ILR request !\n Invalid response of the server!");
                                if (Defines.master != null)
                                {
                                    Defines.updateCgiCallOrderErrorCount(Defines.modeAdd, true, 1);
                                }
                                // The box is shown only once master.errorCount has reached
                                // master.maxErrorCount.
                                if ((Defines.master != null) && Defines.master.errorCount >= Defines.master.maxErrorCount)
                                    Defines.appendMsgBox("Failed to update PPOs on ILR request !\n Invalid response of the server!", 1);
                            }
                            return;
                        }
                        applyValues(msgBody);
                        if (Defines.master != null)
                        {
                            Defines.updateCgiCallOrderErrorCount(Defines.modeSet, true, 0);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            if (debugLevel > 0)
            {
                String errMsg = "! Exception in InstantListRequest.updatePPO(), " + e.getMessage();
                System.out.println(errMsg);
                if (Defines.master != null)
                {
                    Defines.updateCgiCallOrderErrorCount(Defines.modeAdd, true, 1);
                    if (Defines.master.errorCount >= Defines.master.maxErrorCount)
                        Defines.appendMsgBox(errMsg, 1);
                }
                if (debugLevel > 1) e.printStackTrace();
            }
        }
    }

    
    /**
     * msgBody is the server reply holding one <v>Value</v> per requested
     * PPO, in the order of the names in Defines.ppoInfos.
     *
     * Passes each value to Defines.updatePPO
     */
    public static void applyValues (String msgBody)
    {
        // The n-th <v> value goes to the n-th key of this walk, the same walk proceedIlrReadValues
        // used to build the request, so ppoInfos must not change between request and reply. For
        // example, keys a and b with body "<v>5</v><v>7</v>" give updatePPO(a, "5") and
        // updatePPO(b, "7").
        Enumeration en = Defines.ppoInfos.keys();
        String name, begTag = "<v>", endTag = "</v>";
        int p, q;

        while ((p = msgBody.indexOf(begTag)) >= 0)
        {
            // Extra values are reported and dropped, while fewer values than names leave the
            // remaining PPOs untouched.
            if (!en.hasMoreElements())
            {
                // more values than requested names
                if (debugLevel > 0)
                {
                    System.out.println("Failed to update PPOs on ILR request !\n Invalid response of the server!");
                    Defines.appendMsgBox("Failed to update PPOs on ILR request !\n Invalid response of the server!", 1);
                }
                break;
            }

            name = (String) en.nextElement();

            // msgBody is cut past each consumed tag, so each search starts after the previous
            // value.
            msgBody = msgBody.substring(p + begTag.length());
            q = msgBody.indexOf(endTag);
            if (q < 0)
            {
                // value without end tag
                if (debugLevel <= 0)
                    continue;
                System.out.println("Failed to update PPOs on ILR request !\n Invalid response of the server!");
                Defines.appendMsgBox("Failed to update PPOs on ILR request !\n Invalid response of the server!", 1);
                break;
            }

            String value = msgBody.substring(0, q);
            msgBody = msgBody.substring(q + endTag.length());

            Defines.updatePPO(name, value);
        }
    }


    /**
     * Reads the current values of the PPOs in the server
     */
public static byte[] proceedIlrReadValues (String filename, int mode)
{
   // Returns the raw reply bytes, or null when ppoInfos is empty, no connection opened or any step
   // failed.
   byte[] response = null;
        String parsableData = null;
        URLConnection http = null;
   try
        {
            if (Defines.ppoInfos.size() > 0)
            {
                // By default the request goes to cgiHost. A non-empty hostNameText replaces it,
                // and with ilr3Active the program ends in .cgi instead of .exe. For example,
                // hostNameText "h" with ilr3Active gives protocol +
                // "//h/cgi-bin/ILRReadValues.cgi".
                String host = Defines.spiderEditorSettings.protocol+"//"+Defines.spiderEditorSettings.cgiHost+"/cgi-bin/ILRReadValues.exe";

                if (Defines.master != null)
                {
                    if (Defines.master.ilr3Active)
                        host = Defines.spiderEditorSettings.protocol+"//"+Defines.spiderEditorSettings.cgiHost+"/cgi-bin/ILRReadValues.cgi";

                    if( Defines.hostNameText.length() > 0 )
                    {
                        host = Defines.spiderEditorSettings.protocol+"//"+Defines.hostNameText+"/cgi-bin/ILRReadValues.exe";
                        if (Defines.master.ilr3Active)
                            host = Defines.spiderEditorSettings.protocol+"//"+Defines.hostNameText+"/cgi-bin/ILRReadValues.cgi";
                    }

                }

                // The body holds version, client class, file name, action and item count, followed
                // by one <i><n>name</n></i> per key.
                StringBuffer sbContent =  new StringBuffer("");
                sbContent.append(
                    "<body>" +
                    "<version>1.2</version>" +
                    "<client>"+Defines.applet.getClass().getName()+"</client>" +
                    "<client_ver>" + "6.30.0209" + "</client_ver>" +
                    "<file_name>" + filename + "</file_name>" +
                    "<action>Read</action>" +
                    "<item_list_size>" + Defines.ppoInfos.size() + "</item_list_size>" +
                    "<item_list>");

                Enumeration en = Defines.ppoInfos.keys();
                while (en.hasMoreElements())
                {
                    String name = (String) en.nextElement();
                    sbContent.append(
                        "<i>" +
                        "<n>" + name + "</n>" +
                        "</i>");
                }

                // This debug print runs before the closing tags are appended, so it shows the body
                // without them.
                if (Defines.debugEnabled)
                    System.out.println("====>>>>>proceedIlrReadValues( "+filename+" , "+mode +") sbContent = "+sbContent);

                sbContent.append("</item_list></body>");

                java.net.URL url = new java.net.URL(host);
                if( url != null )
                {
                    if (InstantListRequest.httpClient == null)
                        InstantListRequest.httpClient = new SpiderPostConnection();
                    if (InstantListRequest.httpClient != null)
                    {
                        http = httpClient.openConnection(url);
                        if( http != null )
                        {
                            // Content-Length is set to the character count of the body.
                            http.setRequestProperty( "Content-Length", Integer.toString(sbContent.length()) );
                            httpClient.sendMessage( sbContent.toString().getBytes(), http);
                            response = httpClient.receiveMessage(http);
                            httpClient.closeConnection(http);
                            http = null;
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            // This line prints on every failure. The detailed lines, the error count and the
            // message box follow only while debugLevel is above 0 and fewer than 30 errors have
            // been counted.
            System.out.println("! Exception in InstantListRequest.proceedIlrReadValues(), " + e.toString() );
            if (debugLevel > 0 && errorCount < 30)
            {
                errorCount++;
                System.out.println("! Exception in InstantListRequest.proceedIlrReadValues(), " + e.toString() );
                System.out.println("Failed to update PPOs on ILR request !");
                if (Defines.master != null)
                {
                    Defines.updateCgiCallOrderErrorCount(Defines.modeAdd, true, 1);
                    if (Defines.master.errorCount >= Defines.master.maxErrorCount)
                        Defines.appendMsgBox("Failed to update PPOs on ILR request !", 1);
                }
                if (debugLevel > 1) e.printStackTrace();
            }
        }

        // Closes a connection left open when an exception came between opening and closing it.
        try
        {
            if( http != null )
            {
                if (http != null) httpClient.closeConnection(http);
                http = null;
            }
        }
        catch(Exception e)
        {
        }

        return response;
}


}
