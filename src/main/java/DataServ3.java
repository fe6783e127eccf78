/*
 * Talks to a web server's cgi-bin programs over HTTP for an applet client: it derives the host
 * paths from the applet's document URL, loads server capability info into the shared
 * Defines.master object, reads and writes single values, and requests batches of values whose
 * results come back as split property files. The periodic updateOrder call builds an order key and
 * rebuilds the shared Defines.ppoInfos map when that key changes. It sends the names in chunks
 * through orderValues when the key changed or 20 seconds have passed, then reads each chunk's
 * result file through readFileProperties and hands every entry to Defines.updatePPO. Every URL is
 * built as protocol + "//" + a host path, and cgi-bin calls use Defines.hostNameText in place of
 * cgiHost when it is set. fetchCgi and fetchCgiQuiet do the byte-level reading, and the quiet
 * variant and cgiOrderValues also report success or failure to
 * Defines.updateCgiCallOrderErrorCount.
 */
import java.applet.Applet;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Holds per-instance host paths and order state, while capability flags, the error count, the
 * value map and the message box live in the static Defines and Defines.master, so most methods
 * here change shared global state rather than fields of this object.
 */
public class DataServ3
{
    // Membervariable  ---------------------------------
    public String host = "";
    /**
     * Host, optional port and path prefix under which cgi-bin lives; the Applet constructor
     * derives it, and the cgi URLs append "/cgi-bin/..." to it unless Defines.hostNameText is set.
     */
    public String cgiHost = "";
    public String protocol = "http:";

    /**
     * Instance flag for this class's request and response tracing; several messages test the
     * static Defines.debugEnabled instead, so full tracing needs both set.
     */
    public boolean debugEnabled = false;

    /**
     * Static, so it switches encode2 and decode for every instance at once; while false, names and
     * values go into URLs exactly as given.
     */
    public static boolean encodingEnabled = false;

    /**
     * True until the first readFileProperties call finishes, so the "readFileProp" header and
     * debug dump appear for the first file only.
     */
    boolean propsLoggingPending = true;
    /**
     * Makes updateOrder call init exactly once, before its first order that is not handled by
     * InstantListRequest.
     */
    boolean orderInitPending = true;
    /**
     * Last key built by prepareOrder from the order name, interval and resolved names joined by
     * '+'. A built key always contains at least one '+', so the empty start value guarantees that
     * the first updateOrder pass counts as changed and sends an order.
     */
    protected String lastOrderKey = "";
    /**
     * Number of chunks the last orderValues chain had accepted, which is also how many split
     * result files readSplitFiles reads on each updateOrder pass until the next order replaces it.
     */
    protected int  orderCount = 0;
    /**
     * Time of the last order in milliseconds. isOrderDue compares against it and resets it, and
     * updateOrder sets it after every sent order; starting at construction time puts the first
     * timed re-order 20 s after creation.
     */
    protected long lastOrderTime = System.currentTimeMillis();
    /**
     * Host path at which an alarm/trend config probe last answered without a leading '!'; it stays
     * empty until findAlarmTrendHost succeeds, and cgiCallExeAlarmTrendAction probes again on each
     * call while it is empty.
     */
    public String alarmTrendHost = "";


    // Konstruktoren       ---------------------------------
    public DataServ3(String h)
    {
        // A null argument leaves host at its empty default; otherwise each '/' becomes a space and
        // the ends are trimmed, so "example/" gives "example".
        if(h == null) return;
        host = h.replace('/', ' ').trim();
    }

    public DataServ3(Applet master)
    {
        // Starts from the bare host name of the document base; the port and the directory are
        // appended below.
        this(master.getDocumentBase().getHost());
        int idx = -1;
        int idx1 = -1;
        String dir = "";
        String file = "";

        // URL.getProtocol returns the scheme without a colon, e.g. "http", so the colon is added
        // here to fit the protocol + "//" pattern.
        String prot = master.getDocumentBase().getProtocol();
        if(!prot.endsWith(":")) prot += ":";
        protocol = prot;

        String port = "";
        // getPort is -1 when the document URL names no port, and then nothing is appended; port
        // 8080 adds ":8080".
        int iport = master.getDocumentBase().getPort();
        if(iport != -1) port = ":" + iport;
        host += port;

        // cgiHost is copied at this point, so it carries host and port but not the document
        // directory added to host below.
        cgiHost = host;

        file = master.getDocumentBase().getFile();
        System.out.println("File  : " + file);
        // Directory part of the document path: "/app/page.html" gives "/app", while a file at the
        // root ("/page.html", slash at index 0) gives "" and host stays host plus port.
        idx = file.lastIndexOf('/');
        if(idx > 0)
        {
            dir = file.substring(0, idx);
        }
        else
        {
            dir = "";
        }
        // host now ends with the document directory; readPlainTextFile2 and relative
        // cgiCallExeAction commands resolve against it.
        host += dir;
        // In remote or local mode, or when the cgi sub path equals the dot text, cgi-bin is
        // expected under the document's directory, so cgiHost takes the full host path. When
        // Defines.master is null the path-cutting branch runs instead.
        if( Defines.master != null  && (Defines.master.remoteMode || Defines.master.localMode || Defines.cgiSubPath.equals(Defines.dotText)) )
        {
            cgiHost = host;
        }
        else
        {
            // cut the document path after the remote or relay folder
            dir = master.getDocumentBase().getFile();
            // Finds the folder that follows "/remote/": its index plus the 8 characters of
            // "/remote/" is where the folder name starts, and idx becomes the slash that ends it.
            // In "/app/remote/site1/sub/page.html", "/remote/" is at 4, the search starts at 12
            // and idx is 17, the end of "/app/remote/site1".
            idx = dir.indexOf("/remote/", 0);
            if(idx >= 0) idx = dir.indexOf("/", idx + 8);
            // "relay/" is searched after the remote folder when one was found, else from the
            // start; idx1 then becomes the slash that ends the folder following the 6 characters
            // of "relay/".
            if(idx > 0) idx1 = dir.indexOf("relay/", idx);
            else        idx1 = dir.indexOf("relay/", 0);
            if(idx1 > 0) idx1 = dir.indexOf("/", idx1 + 6);

                   // The later cut point wins: a relay folder past the remote folder, else the
                   // remote folder, else a relay folder alone. With neither marker, cgiHost keeps
                   // just host and port.
                   if(idx1 > idx)  cgiHost += dir.substring(0, idx1);
            else   if(idx > 0)     cgiHost += dir.substring(0, idx);
            else   if(idx1 > 0)    cgiHost += dir.substring(0, idx1);
        }

        // append the default dir unless it is empty, the dot text or the empty text
        if( Defines.master != null  && !Defines.cgiSubPath.isEmpty() && !Defines.cgiSubPath.equals(Defines.dotText) &&
            !Defines.cgiSubPath.equals(Defines.slashText)
          )
        {
            // Adds exactly one separator before the sub path, so cgiHost "example:8080/app" and
            // sub path "sub" give "example:8080/app/sub", and an existing trailing '/' or '\' is
            // not doubled.
            if(!cgiHost.endsWith("/") && !cgiHost.endsWith("\\")) cgiHost += "/";
            cgiHost += Defines.cgiSubPath;
        }
        // Logs the final paths, which helps when cgi calls go to an unexpected folder.
        System.out.println("dir  : " + dir);
        System.out.println("Host  : " + host);
        System.out.println("cgiHost  : " + cgiHost);
    }


    /**
     * Returns 0 when the HTTP status is below 400, and -1 for a null or empty url, a null
     * connection, a status of 400 or more, or any exception. getResponseCode sends the request if
     * the connection has not done so yet. On an error status the message box also gets the failure
     * once Defines.master.errorCount has reached maxErrorCount; this method reads that count but
     * does not change it.
     */
    public int checkUrlConnection(String url, HttpURLConnection urlcon)
    {
        int ret = -1;
        try
        {
            if(url == null) return ret;
            if(url.length() <= 0) return ret;
            if(urlcon == null) return ret;

            int httpResponseCode = urlcon.getResponseCode();

            if (httpResponseCode >= HttpURLConnection.HTTP_BAD_REQUEST)
            {
                String errorMessage = "IMaster: Loading " + url + " Problem : ";
                errorMessage += "\nServer returned error code " + httpResponseCode;
                System.out.println(errorMessage);

                if( Defines.master != null  && Defines.master.errorCount >= Defines.master.maxErrorCount)
                {
                    String msg = Defines.cgiOrderValuesFailedText + " ( " + Defines.master.errorCount + " ) ";
                    Defines.appendMsgBox("  " + msg, 1);
                    errorMessage = "IMaster: Loading " + url + " Problem : ";
                    Defines.appendMsgBox("  " + errorMessage, 1);
                    errorMessage += "\nServer returned error code " + httpResponseCode;
                    Defines.appendMsgBox("  " + errorMessage, 1);
                }
            }
            else
            {
                ret = 0;
            }
        }
        catch(Exception e)
        {
            System.out.println("!!! DataServ3.checkUrlConnectionForServerFilePath Exception " + e.toString());
        }
        return ret;
    }

    //###################################################################
    //#                        Server Commands                          #
    //###################################################################

    public String loadServerInfo()
    {
        // Queries GetSrvInfo.exe and stores each component's active flag and version in
        // Defines.master. Returns the raw response on the call that loads it, and "" when
        // Defines.master is null or the info was loaded before.
        String ret = "";
        try
        {
            // Without Defines.master there is nowhere to store the flags, so nothing is queried
            // and serverInfoLoaded stays unchanged.
            if(Defines.master == null) return "";

            // serverInfoLoaded is set right after the request below, even when the response is
            // empty or a failure "!", so later calls never query again and the defaults set here
            // stay.
            if(Defines.serverInfoLoaded == true) return "";
            if(Defines.serverInfoLoaded == false  )
            {
                // Defaults before parsing: the cgi interface counts as active at version 1.0 and
                // every other component as inactive at 0.0, so a component missing from the
                // response keeps these values; the service URLs are cleared to "".
                Defines.master.lsSrvName = "";
                Defines.master.lsSrvActive = false;
                Defines.master.lsSrvVersion = 0.0f;
                Defines.master.cgiActive = true;
                Defines.master.cgiVersion = 1.0f;
                Defines.master.ilrActive = false;
                Defines.master.ilrVersion = 0.0f;
                Defines.master.ilr2Active = false;
                Defines.master.ilr2Version = 0.0f;
                Defines.master.ilr3Active = false;
                Defines.master.ilr3Version = 0.0f;
                Defines.master.trdActive = false;
                Defines.master.trdVersion = 0.0f;
                Defines.master.alrActive = false;
                Defines.master.alrVersion = 0.0f;
                Defines.master.alr2Active = false;
                Defines.master.alr2Version = 0.0f;
                Defines.master.basicScriptActive = false;
                Defines.master.basicScriptVersion = 0.0f;
                Defines.master.fileOpActive = false;
                Defines.master.fileOpVersion = 0.0f;
                Defines.master.zelsActive = false;
                Defines.master.zelsVersion = 0.0f;
                Defines.master.serviceReadValUrl = "";
                Defines.master.serviceWriteValUrl = "";
                Defines.master.serviceIlrReadValuesUrl = "";
                Defines.master.serviceAlarmUrl = "";
                Defines.master.serviceTrendUrl = "";
                Defines.master.serviceAlarm2Url = "";
                Defines.master.serviceOrderValuesUrl = "";
                Defines.master.serviceReadFileUrl = "";

                ret = cgiGetLSSrvInfo();
                Defines.serverInfoLoaded = true;

                if( ret.length() > 0)
                {
                    // Splits on CR, LF and form feed; StringTokenizer skips empty tokens, so CR LF
                    // pairs and blank lines produce no empty lines. Each line is tested against
                    // the prefixes in this else-if order and only the first match is used.
                    StringTokenizer tok = new StringTokenizer(ret, "\n\r\f");
                    String line = "";
                    int idx = -1;
                    String name = "";
                    while(tok.hasMoreTokens())
                    {
                        line = tok.nextToken();
                        // The server name is whatever follows NAME_PREFIX, trimmed; a line holding
                        // only the prefix leaves the name "".
                        if(line.startsWith(IMaster.NAME_PREFIX))
                        {
                            try
                            {
                                if(line.length() > IMaster.NAME_PREFIX.length())
                                {
                                    Defines.master.lsSrvName = line.substring(IMaster.NAME_PREFIX.length());
                                    Defines.master.lsSrvName = Defines.master.lsSrvName.trim();
                                }
                            }
                            catch(Exception e)
                            {
                                System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting server name info " + e.toString());
                            }

                        }
                        else if(line.startsWith(IMaster.LSWEB_PREFIX))
                        {
                            try
                            {
                                // A line that starts with the longer active prefix sets the flag
                                // true, and any other line with the component prefix sets it
                                // false.
                                if(line.startsWith(IMaster.LSWEB_ACTIVE_PREFIX))
                                {
                                    Defines.master.lsSrvActive = true;
                                }
                                else
                                {
                                    Defines.master.lsSrvActive = false;
                                }

                                // The version text follows VERSION_SEPARATOR, searched after the
                                // prefix, and only its first two dot-separated parts are kept so
                                // that Float.parseFloat can read it: "2.3.15" becomes "2.3" and
                                // then 2.3f, while "4" becomes 4.0f. A line without the separator,
                                // or text that fails to parse, leaves the default version in
                                // place.
                                idx = line.indexOf(IMaster.VERSION_SEPARATOR, IMaster.LSWEB_PREFIX.length());
                                if(idx >= IMaster.LSWEB_PREFIX.length() && idx < line.length())
                                {
                                    name = line.substring(idx + IMaster.VERSION_SEPARATOR.length()).trim();
                                    if ((idx = name.indexOf(".")) >= 0 && (name.indexOf(".", (idx + 1))) > idx) name = name.substring(0, name.indexOf(".", (idx + 1)));
                                    try
                                    {
                                        Defines.master.lsSrvVersion = Float.parseFloat(name.trim());
                                    }
                                    catch(Exception e)
                                    {
                                        System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver version float" + e.toString());
                                    }
                                }
                            }
                            catch(Exception e)
                            {
                                System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver info " + e.toString());
                            }

                        }
                        else if(line.startsWith(IMaster.CGI_PREFIX))
                        {
                            try
                            {
                                // Same flag-and-version pattern as the server line, applied to the
                                // cgi fields whose defaults are active and 1.0.
                                if(line.startsWith(IMaster.CGI_ACTIVE_PREFIX))
                                {
                                    Defines.master.cgiActive = true;
                                }
                                else
                                {
                                    Defines.master.cgiActive = false;
                                }

                                idx = line.indexOf(IMaster.VERSION_SEPARATOR, IMaster.CGI_PREFIX.length());
                                if(idx >= IMaster.CGI_PREFIX.length() && idx < line.length())
                                {
                                    name = line.substring(idx + IMaster.VERSION_SEPARATOR.length()).trim();
                                    if ((idx = name.indexOf(".")) >= 0 && (name.indexOf(".", (idx + 1))) > idx) name = name.substring(0, name.indexOf(".", (idx + 1)));
                                    try
                                    {
                                        Defines.master.cgiVersion = Float.parseFloat(name.trim());
                                    }
                                    catch(Exception e)
                                    {
                                        System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver CGI version float" + e.toString());
                                    }
                                }
                            }
                            catch(Exception e)
                            {
                                System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver CGI info " + e.toString());
                            }

                        }
                        else if(line.startsWith(IMaster.ILR_PREFIX))
                        {
                            // ILR lines are ignored in dll mode, which leaves ilrActive false and
                            // the version 0.0 from the defaults above.
                            if(Defines.master.dllMode == false)
                            {
                                try
                                {
                                    if(line.startsWith(IMaster.ILR_ACTIVE_PREFIX))
                                    {
                                        Defines.master.ilrActive = true;
                                    }
                                    else
                                    {
                                        Defines.master.ilrActive = false;
                                    }

                                    idx = line.indexOf(IMaster.VERSION_SEPARATOR, IMaster.ILR_PREFIX.length());
                                    if(idx >= IMaster.ILR_PREFIX.length() && idx < line.length())
                                    {
                                        name = line.substring(idx + IMaster.VERSION_SEPARATOR.length()).trim();
                                        if ((idx = name.indexOf(".")) >= 0 && (name.indexOf(".", (idx + 1))) > idx) name = name.substring(0, name.indexOf(".", (idx + 1)));
                                        try
                                        {
                                            Defines.master.ilrVersion = Float.parseFloat(name.trim());
                                        }
                                        catch(Exception e)
                                        {
                                            System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver ILR version float" + e.toString());
                                        }
                                    }
                                }
                                catch(Exception e)
                                {
                                    System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver ILR info " + e.toString());
                                }
                            }
                        }
                        else if(line.startsWith(IMaster.ILR2_PREFIX))
                        {
                            // The same dll-mode rule applies to ILR2 lines.
                            if(Defines.master.dllMode == false)
                            {
                                try
                                {
                                    if(line.startsWith(IMaster.ILR2_ACTIVE_PREFIX))
                                    {
                                        Defines.master.ilr2Active = true;
                                    }
                                    else
                                    {
                                        Defines.master.ilr2Active = false;
                                    }

                                    idx = line.indexOf(IMaster.VERSION_SEPARATOR, IMaster.ILR2_PREFIX.length());
                                    if(idx >= IMaster.ILR2_PREFIX.length() && idx < line.length())
                                    {
                                        name = line.substring(idx + IMaster.VERSION_SEPARATOR.length()).trim();
                                        if ((idx = name.indexOf(".")) >= 0 && (name.indexOf(".", (idx + 1))) > idx) name = name.substring(0, name.indexOf(".", (idx + 1)));
                                        try
                                        {
                                            Defines.master.ilr2Version = Float.parseFloat(name.trim());
                                        }
                                        catch(Exception e)
                                        {
                                            System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver ILR2 version float" + e.toString());
                                        }
                                    }
                                }
                                catch(Exception e)
                                {
                                    System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver ILR2 info " + e.toString());
                                }
                            }
                        }
                        else if(line.startsWith(IMaster.ILR3_PREFIX))
                        {
                            // In dll mode this loader leaves ilr3Active at its false default, and
                            // that flag picks the ".cgi" rather than the ".exe" programs in
                            // cgiReadValue, cgiWriteValue, cgiReadFile and the alarm/trend probe.
                            if(Defines.master.dllMode == false)
                            {
                                try
                                {
                                    if(line.startsWith(IMaster.ILR3_ACTIVE_PREFIX))
                                    {
                                        Defines.master.ilr3Active = true;
                                    }
                                    else
                                    {
                                        Defines.master.ilr3Active = false;
                                    }

                                    idx = line.indexOf(IMaster.VERSION_SEPARATOR, IMaster.ILR3_PREFIX.length());
                                    if(idx >= IMaster.ILR3_PREFIX.length() && idx < line.length())
                                    {
                                        name = line.substring(idx + IMaster.VERSION_SEPARATOR.length()).trim();
                                        if ((idx = name.indexOf(".")) >= 0 && (name.indexOf(".", (idx + 1))) > idx) name = name.substring(0, name.indexOf(".", (idx + 1)));
                                        try
                                        {
                                            Defines.master.ilr3Version = Float.parseFloat(name.trim());
                                        }
                                        catch(Exception e)
                                        {
                                            System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver ILR3 version float" + e.toString());
                                        }
                                    }
                                }
                                catch(Exception e)
                                {
                                    System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver ILR3 info " + e.toString());
                                }
                            }
                        }
                        else if(line.startsWith(IMaster.TRD_PREFIX))
                        {
                            // The trend, alarm, second alarm, basic script, file-op and ZELS
                            // branches below follow the same flag-and-version pattern and are read
                            // in dll mode too.
                            try
                            {
                                if(line.startsWith(IMaster.TRD_ACTIVE_PREFIX))
                                {
                                    Defines.master.trdActive = true;
                                }
                                else
                                {
                                    Defines.master.trdActive = false;
                                }

                                idx = line.indexOf(IMaster.VERSION_SEPARATOR, IMaster.TRD_PREFIX.length());
                                if(idx >= IMaster.TRD_PREFIX.length() && idx < line.length())
                                {
                                    name = line.substring(idx + IMaster.VERSION_SEPARATOR.length()).trim();
                                    if ((idx = name.indexOf(".")) >= 0 && (name.indexOf(".", (idx + 1))) > idx) name = name.substring(0, name.indexOf(".", (idx + 1)));
                                    try
                                    {
                                        Defines.master.trdVersion = Float.parseFloat(name.trim());
                                    }
                                    catch(Exception e)
                                    {
                                        System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver Trending version float" + e.toString());
                                    }
                                }
                            }
                            catch(Exception e)
                            {
                                System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver Trending info " + e.toString());
                            }

                        }
                        else if(line.startsWith(IMaster.ALR_PREFIX))
                        {
                            try
                            {
                                if(line.startsWith(IMaster.ALR_ACTIVE_PREFIX))
                                {
                                    Defines.master.alrActive = true;
                                }
                                else
                                {
                                    Defines.master.alrActive = false;
                                }

                                idx = line.indexOf(IMaster.VERSION_SEPARATOR, IMaster.ALR_PREFIX.length());
                                if(idx >= IMaster.ALR_PREFIX.length() && idx < line.length())
                                {
                                    name = line.substring(idx + IMaster.VERSION_SEPARATOR.length()).trim();
                                    if ((idx = name.indexOf(".")) >= 0 && (name.indexOf(".", (idx + 1))) > idx) name = name.substring(0, name.indexOf(".", (idx + 1)));
                                    try
                                    {
                                        Defines.master.alrVersion = Float.parseFloat(name.trim());
                                    }
                                    catch(Exception e)
                                    {
                                        System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver Alarming version float" + e.toString());
                                    }
                                }
                            }
                            catch(Exception e)
                            {
                                System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver Alarming info " + e.toString());
                            }

                        }
                        else if(line.startsWith(IMaster.ALR2_PREFIX))
                        {
                            try
                            {
                                if(line.startsWith(IMaster.ALR2_ACTIVE_PREFIX))
                                {
                                    Defines.master.alr2Active = true;
                                }
                                else
                                {
                                    Defines.master.alr2Active = false;
                                }

                                idx = line.indexOf(IMaster.VERSION_SEPARATOR, IMaster.ALR2_PREFIX.length());
                                if(idx >= IMaster.ALR2_PREFIX.length() && idx < line.length())
                                {
                                    name = line.substring(idx + IMaster.VERSION_SEPARATOR.length()).trim();
                                    if ((idx = name.indexOf(".")) >= 0 && (name.indexOf(".", (idx + 1))) > idx) name = name.substring(0, name.indexOf(".", (idx + 1)));
                                    try
                                    {
                                        Defines.master.alr2Version = Float.parseFloat(name.trim());
                                    }
                                    catch(Exception e)
                                    {
                                        System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver Alr2 version float" + e.toString());
                                    }
                                }
                            }
                            catch(Exception e)
                            {
                                System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver Alr2 info " + e.toString());
                            }

                        }
                        else if(line.startsWith(IMaster.BASIC_PREFIX))
                        {
                            try
                            {
                                if(line.startsWith(IMaster.BASIC_ACTIVE_PREFIX))
                                {
                                    Defines.master.basicScriptActive = true;
                                }
                                else
                                {
                                    Defines.master.basicScriptActive = false;
                                }

                                idx = line.indexOf(IMaster.VERSION_SEPARATOR, IMaster.BASIC_PREFIX.length());
                                if(idx >= IMaster.BASIC_PREFIX.length() && idx < line.length())
                                {
                                    name = line.substring(idx + IMaster.VERSION_SEPARATOR.length()).trim();
                                    if ((idx = name.indexOf(".")) >= 0 && (name.indexOf(".", (idx + 1))) > idx) name = name.substring(0, name.indexOf(".", (idx + 1)));
                                    try
                                    {
                                        Defines.master.basicScriptVersion = Float.parseFloat(name.trim());
                                    }
                                    catch(Exception e)
                                    {
                                        System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver BasicScript version float" + e.toString());
                                    }
                                }
                            }
                            catch(Exception e)
                            {
                                System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver BasicScript info " + e.toString());
                            }

                        }
                        else if(line.startsWith(IMaster.FILEOP_PREFIX))
                        {
                            try
                            {
                                if(line.startsWith(IMaster.FILEOP_ACTIVE_PREFIX))
                                {
                                    Defines.master.fileOpActive = true;
                                }
                                else
                                {
                                    Defines.master.fileOpActive = false;
                                }

                                idx = line.indexOf(IMaster.VERSION_SEPARATOR, IMaster.FILEOP_PREFIX.length());
                                if(idx >= IMaster.FILEOP_PREFIX.length() && idx < line.length())
                                {
                                    name = line.substring(idx + IMaster.VERSION_SEPARATOR.length()).trim();
                                    if ((idx = name.indexOf(".")) >= 0 && (name.indexOf(".", (idx + 1))) > idx) name = name.substring(0, name.indexOf(".", (idx + 1)));
                                    try
                                    {
                                        Defines.master.fileOpVersion = Float.parseFloat(name.trim());
                                    }
                                    catch(Exception e)
                                    {
                                        System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver FileOp version float" + e.toString());
                                    }
                                }
                            }
                            catch(Exception e)
                            {
                                System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver FileOp info " + e.toString());
                            }
                        }
                        else if(line.startsWith(IMaster.ZELS_PREFIX))
                        {
                            try
                            {
                                if(line.startsWith(IMaster.ZELS_ACTIVE_PREFIX))
                                {
                                    Defines.master.zelsActive = true;
                                }
                                else
                                {
                                    Defines.master.zelsActive = false;
                                }

                                idx = line.indexOf(IMaster.VERSION_SEPARATOR, IMaster.ZELS_PREFIX.length());
                                if(idx >= IMaster.ZELS_PREFIX.length() && idx < line.length())
                                {
                                    name = line.substring(idx + IMaster.VERSION_SEPARATOR.length()).trim();
                                    if ((idx = name.indexOf(".")) >= 0 && (name.indexOf(".", (idx + 1))) > idx) name = name.substring(0, name.indexOf(".", (idx + 1)));
                                    try
                                    {
                                        Defines.master.zelsVersion = Float.parseFloat(name.trim());
                                    }
                                    catch(Exception e)
                                    {
                                        System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while converting LSWebserver Zels version float" + e.toString());
                                    }
                                }
                            }
                            catch(Exception e)
                            {
                                System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() while getting LSWebserver Zels info " + e.toString());
                            }
                        }
                    }
                }
                System.out.println("getLSSrvInfo = " + ret);
            }

            // Reached only on the loading call, since an already loaded state returned earlier;
            // dumps every resulting flag, version and service URL for diagnosis.
            System.out.println("after getLSSrvInfo LSSrvInfo_Name = " + Defines.master.lsSrvName);
            System.out.println("after getLSSrvInfo LSSrvInfo_LSSrvActiv = " + Defines.master.lsSrvActive);
            System.out.println("after getLSSrvInfo LSSrvInfo_LSSrvVersion = " + Defines.master.lsSrvVersion);
            System.out.println("after getLSSrvInfo LSSrvInfo_CGIActiv = " + Defines.master.cgiActive);
            System.out.println("after getLSSrvInfo LSSrvInfo_CGIVersion = " + Defines.master.cgiVersion);
            System.out.println("after getLSSrvInfo LSSrvInfo_ILRActiv = " + Defines.master.ilrActive);
            System.out.println("after getLSSrvInfo LSSrvInfo_ILRVersion = " + Defines.master.ilrVersion);
            System.out.println("after getLSSrvInfo LSSrvInfo_ILR2Activ = " + Defines.master.ilr2Active);
            System.out.println("after getLSSrvInfo LSSrvInfo_ILR2Version = " + Defines.master.ilr2Version);
            System.out.println("after getLSSrvInfo LSSrvInfo_ILR3Activ = " + Defines.master.ilr3Active);
            System.out.println("after getLSSrvInfo LSSrvInfo_ILR3Version = " + Defines.master.ilr3Version);
            System.out.println("after getLSSrvInfo LSSrvInfo_TRDActiv = " + Defines.master.trdActive);
            System.out.println("after getLSSrvInfo LSSrvInfo_TRDVersion = " + Defines.master.trdVersion);
            System.out.println("after getLSSrvInfo LSSrvInfo_ALRActiv = " + Defines.master.alrActive);
            System.out.println("after getLSSrvInfo LSSrvInfo_ALRVersion = " + Defines.master.alrVersion);
            System.out.println("after getLSSrvInfo LSSrvInfo_ALR2Activ = " + Defines.master.alr2Active);
            System.out.println("after getLSSrvInfo LSSrvInfo_ALR2Version = " + Defines.master.alr2Version);
            System.out.println("after getLSSrvInfo LSSrvInfo_BasicScriptActiv = " + Defines.master.basicScriptActive);
            System.out.println("after getLSSrvInfo LSSrvInfo_BasicScriptVersion = " + Defines.master.basicScriptVersion);
            System.out.println("after getLSSrvInfo LSSrvInfo_FileOpActiv = " + Defines.master.fileOpActive);
            System.out.println("after getLSSrvInfo LSSrvInfo_FileOpVersion = " + Defines.master.fileOpVersion);
            System.out.println("after getLSSrvInfo LSSrvInfo_ZELSActiv = " + Defines.master.zelsActive);
            System.out.println("after getLSSrvInfo LSSrvInfo_ZELSVersion = " + Defines.master.zelsVersion);
            System.out.println("after getLSSrvInfo LSSrvInfo_ServiceReadValUrl = " + Defines.master.serviceReadValUrl);
            System.out.println("after getLSSrvInfo LSSrvInfo_ServiceWriteValUrl = " + Defines.master.serviceWriteValUrl);
            System.out.println("after getLSSrvInfo LSSrvInfo_ServiceILRReadValuesUrl = " + Defines.master.serviceIlrReadValuesUrl);
            System.out.println("after getLSSrvInfo LSSrvInfo_ServiceAlarmUrl = " + Defines.master.serviceAlarmUrl);
            System.out.println("after getLSSrvInfo LSSrvInfo_ServiceTrendlUrl = " + Defines.master.serviceTrendUrl);
            System.out.println("after getLSSrvInfo LSSrvInfo_ServiceAlarm2Url = " + Defines.master.serviceAlarm2Url);
            System.out.println("after getLSSrvInfo LSSrvInfo_ServiceOrderValuesUrl = " + Defines.master.serviceOrderValuesUrl);
            System.out.println("after getLSSrvInfo LSSrvInfo_ServiceReadFileUrl = " + Defines.master.serviceReadFileUrl);
        }
        catch(Exception e)
        {
            System.out.println("Exception in DataServ3.getLSSrvInfoNUpdateIMasterLSProp() " + e.toString());
        }
        return ret;
    }

    /**
     * Looks for the host path where an alarm/trend config request answers with text not starting
     * with '!', and stores it in alarmTrendHost. Returns the last probe's response, or "!" when
     * Defines.master is null, skipTrendHost is set or offline mode is on. The search starts at
     * Defines.hostNameText or cgiHost and drops one path segment per failed probe, e.g.
     * "example:8080/app/site", then "example:8080/app", then "example:8080".
     */
    public String  findAlarmTrendHost(String servicePath)
    {
        if(Defines.debugEnabled) System.out.println("Dataserv3.getSTDAlarmTrendHost() before STDAlarmTrendHost = "  +  alarmTrendHost);
        String actualHost = cgiHost;
        boolean cntnu = true;
        if(Defines.hostNameText.length() > 0) actualHost = Defines.hostNameText;
        String ret = "!";
        if(Defines.master != null && Defines.master.skipTrendHost == false)
        {
            // skip call in offline mode
            if(Defines.master != null  && Defines.master.offlineMode == true )
            {
                alarmTrendHost = actualHost;
                if(Defines.debugEnabled) System.out.println("Dataserv3.getSTDAlarmTrendHost() after STDAlarmTrendHost = "  +  alarmTrendHost);
                return ret;
            }
            // action=config is used to test if exe really responses
            String call = protocol + "//" + actualHost + "/" + "cgi-bin/alarm.exe?list=0&action=config";
            if( Defines.master != null  && Defines.master.ilr3Active ) call = protocol + "//" + actualHost + "/" + "cgi-bin/alarm.cgi?list=0&action=config";
            if( Defines.master != null  &&  Defines.master.dllMode) call = protocol + "//" + actualHost + "/" + AlarmListStandard.CONFIG_URL_DLL_EXE;
            if( Defines.master != null  &&  Defines.master.dllMode  &&  Defines.master.ilr3Active) call = protocol + "//" + actualHost + "/" + AlarmListStandard.CONFIG_URL_DLL_CGI;
            // An active LS server at version 1.1 or later is probed at the caller's service path
            // instead, but the parent-folder retries below go back to the standard program paths.
            if( Defines.master.lsSrvActive && Defines.master.lsSrvVersion >= 1.1 && !servicePath.trim().isEmpty())
            {
                call = protocol + "//" + actualHost + "/" + servicePath;
            }
            try
            {
                ret = fetchCgiQuiet(call, 0);
                // fetchCgiQuiet returns "!" or "! Exception, ..." when the request fails, so a '!'
                // prefix marks a failed probe; each probe also reports its result to the shared
                // error count inside that call.
                cntnu = (ret.startsWith("!"));
                if(!cntnu) alarmTrendHost = actualHost;
                else
                {
                    // Each retry cuts actualHost at its last '/' and rebuilds the probe URL with
                    // the same program choice as above; the loop ends at the first answer that
                    // does not start with '!'.
                    while (cntnu  &&  actualHost.length() > 0)
                    {
                        actualHost = actualHost.substring(0, actualHost.lastIndexOf("/"));
                        call = protocol + "//" + actualHost + "/" + "cgi-bin/alarm.exe?list=0&action=config";
                        if( Defines.master != null  && Defines.master.ilr3Active ) call = protocol + "//" + actualHost + "/" + "cgi-bin/alarm.cgi?list=0&action=config";
                        if( Defines.master != null  &&  Defines.master.dllMode) call = protocol + "//" + actualHost + "/" + AlarmListStandard.CONFIG_URL_DLL_EXE;
                        if( Defines.master != null  &&  Defines.master.dllMode  &&  Defines.master.ilr3Active) call = protocol + "//" + actualHost + "/" + AlarmListStandard.CONFIG_URL_DLL_CGI;

                        System.out.println("DataServ3.getSTDAlarmTrendHost() failed so tries to find alarmTrendWebService in parent folders after parentfolder call =" + call);
                        try
                        {
                            ret = fetchCgiQuiet(call, 0);
                            cntnu = (ret.startsWith("!"));
                            if(!cntnu) alarmTrendHost = actualHost;
                        }
                        catch (Exception e)
                        {
                            System.out.println("! Exception in DataServ3.getSTDAlarmTrendHost() " + e.getMessage());
                            cntnu = true;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Same parent-folder walk, taken when an exception escapes the first probe instead
                // of a '!' answer.
                while ( cntnu && actualHost.length() > 0)
                {
                    actualHost = actualHost.substring(0, actualHost.lastIndexOf("/"));
                    call = protocol + "//" + actualHost + "/" + "cgi-bin/alarm.exe?list=0&action=config";
                    if( Defines.master != null  && Defines.master.ilr3Active ) call = protocol + "//" + actualHost + "/" + "cgi-bin/alarm.cgi?list=0&action=config";
                    if( Defines.master != null  &&  Defines.master.dllMode) call = protocol + "//" + actualHost + "/" + AlarmListStandard.CONFIG_URL_DLL_EXE;
                    if( Defines.master != null  &&  Defines.master.dllMode  &&  Defines.master.ilr3Active) call = protocol + "//" + actualHost + "/" + AlarmListStandard.CONFIG_URL_DLL_CGI;

                    System.out.println("DataServ3.getSTDAlarmTrendHost() failed so tries to find alarmTrendWebService in parent folders after parentfolder call =" + call);
                    try
                    {
                        ret = fetchCgiQuiet(call, 0);
                        cntnu = (ret.startsWith("!"));
                        if(!cntnu) alarmTrendHost = actualHost;
                    }
                    catch (Exception e2)
                    {
                        System.out.println("! Exception in DataServ3.getSTDAlarmTrendHost() " + e2.getMessage());
                        cntnu = true;
                    }
                }
            }
        }
        if(Defines.debugEnabled) System.out.println("Dataserv3.getSTDAlarmTrendHost() after STDAlarmTrendHost = "  +  alarmTrendHost);
        return  ret;
    }


    /**
     * Reads one value through readVal. The name becomes its resolved name when
     * InfoSourceNDestinationExtended.resolveInfo knows it, and stays raw otherwise; it is then
     * encoded with encode2 and sent with mode 1, so the response is decoded with
     * Defines.cgiCharset when that is set. Null or empty names return a '!' message without any
     * request.
     */
    public String readValue3(String varName)
    {
        if (varName == null)            return "! varName is null";
        else if (varName.length() == 0) return "! varName is empty";

        InfoSourceNDestinationExtended ppoInfo = InfoSourceNDestinationExtended.resolveInfo(varName);
        if(ppoInfo != null)
            varName = ppoInfo.resolvedName;
        else
            System.out.println("ERROR in DataServ3.readValue can't get its resolved name extended ppo so won't order it for varName = " + varName);

        varName = encode2(varName);

        if (debugEnabled) System.out.println("--->  readValue(" + varName + ")");
        return cgiReadValue(varName);
    }


    //  Methoden-Definition  ---------------------------------
    public int writeValue2(String varName, String varValue)
    {
        // Returns -1 without a request for a null or empty name or a null value; an empty value is
        // still sent. Otherwise the result is the server's answer read as an integer.
        if (varName == null) return -1;
        else if (varName.length() == 0) return -1;
        else if (varValue == null) return -1;

        // As in readValue3, a name that resolveInfo cannot resolve is still written under its raw
        // form.
        InfoSourceNDestinationExtended ppoInfo = InfoSourceNDestinationExtended.resolveInfo(varName);
        if(ppoInfo != null)
            varName = ppoInfo.resolvedName;
        else
            System.out.println("ERROR in DataServ3.writeValue can't get its resolved name extended ppo so won't order it for varName = " + varName);

        // Name and value are both encoded before cgiWriteValue turns any remaining spaces into
        // '+'.
        varName = encode2(varName);
        varValue = encode2(varValue);

        if (debugEnabled) System.out.println("--->  writeValue(" + varName + ", " + varValue + ")");
        return cgiWriteValue(varName, varValue);
    }

    /**
     * The file name goes out without encode2, unlike value names. The response is decoded with
     * Defines.cgiCharset when set, and a failed fetch comes back as text starting with '!'.
     */
    public String readFilePPO(String varName)
    {
        if (varName == null) return "! fileName is null";
        else if (varName.length() == 0) return "! fileName is null";

        if (debugEnabled) System.out.println("--->  DataServ3.readFilePPO(" + varName + ")");
        return cgiReadFile(varName);
    }


    /**
     * Sends the names in chunks and returns recurci plus the number of chunks accepted in a row.
     * Each query is "varName[_n]+dummy+timestamp+name+...". bufLength sums only the encoded names,
     * not '+' or the prefix, and the name that pushes it past maxKeysPerRequest is carried as
     * lastAdded into the next chunk. Example: limit 10 and names "abcd", "efgh", "ijk" give
     * "ord+dummy+5+abcd+efgh", then "ord_1+dummy+5+ijk", and a result of 2.
     */
    protected int orderValues(String varName, long timestamp, Enumeration varNames, int maxKeysPerRequest, String lastAdded, int recurci)
    {
        try
        {
            // Stops the recursion once there is nothing left to send: no further names and no
            // carried name.
            if (!varNames.hasMoreElements() && lastAdded == null) return recurci;
            StringBuffer buffer = new StringBuffer();
            buffer.append(varName);
            if(recurci > 0) buffer.append("_" + recurci);
            buffer.append("+dummy+");
            buffer.append(String.valueOf(timestamp));

            // The carried name was encoded in the previous call, so here it is only checked and
            // not encoded a second time.
            if(lastAdded != null)
            {
                if(Defines.isValidPpoRequestName(lastAdded)) buffer.append('+' + lastAdded);
            }

            int bufLength = 0;
            boolean restart = false;
            while (varNames.hasMoreElements())
            {
                lastAdded = (String) varNames.nextElement();
                lastAdded = encode2(lastAdded);
                // Invalid names are skipped before counting, so they take none of the chunk's
                // budget.
                if(Defines.isValidPpoRequestName(lastAdded) == false) continue;
                bufLength += lastAdded.length();
                // Ends the chunk at the first name that would exceed the limit. A single name
                // longer than the limit is then sent alone in the next chunk, so the enumeration
                // always moves on.
                if (bufLength > maxKeysPerRequest)
                {
                    restart = true;
                    break;
                }
                buffer.append('+');
                buffer.append(lastAdded);
            }

            String query = buffer.toString();
            if(debugEnabled) System.out.println("--->  DataServ3.orderValues(" + query + ")");
            String ret = cgiOrderValues(query);
            // "1" or a "Done" prefix means the chunk was accepted. Any other answer ends the
            // chain, with recurci at the number of chunks accepted so far and the remaining names
            // unsent, and readSplitFiles then reads only that many files.
            if(ret.equals("1") || ret.startsWith("Done")) //1==OK
            {
                recurci++;
                if(restart) recurci = orderValues(varName, timestamp, varNames, maxKeysPerRequest, lastAdded, recurci);
            }//if
        }
        catch(Exception e)
        {
            System.out.println("Exception in DataServ3.orderValues( " + varName + " , " + timestamp + " , " + varNames + " , " + maxKeysPerRequest + " , " + lastAdded + " , " + recurci + " ) " + e.toString());
        }

        return recurci;
    }


    /**
     * Returns 0 for a null name or enumeration; otherwise starts the chain at chunk 0 with no
     * carried name.
     */
    public int orderValues(String varName, long timestamp, Enumeration varNames, int maxKeysPerRequest)
    {
        if ((varName != null) && (varNames != null))
            return orderValues(varName, timestamp, varNames, maxKeysPerRequest, null, 0);
        else
            return 0;
    }


    /**
     * Encodes a name for a cgi request when encoding is enabled,
     * using the configured charset if one is set.
     */
    public static String encode2(String s)
    {
        // With encoding off the input is returned as it is. When a charset is configured its bytes
        // in that charset are encoded; any failure, such as an unsupported charset name, is logged
        // and the input is returned unchanged.
        String ret = s;
        try
        {
            if(encodingEnabled == true)
            {
                if(Defines.cgiCharset.length() > 0) ret = UrlEncoder.encodeBytes(s.getBytes(Defines.cgiCharset));
                else                               ret = UrlEncoder.encodeString(ret);
            }
        }
        catch(Exception e)
        {
            System.out.println("!!! DATASERV3 encode(" + s + ") failed, " + e.toString());
        }
        return ret;
    }


    /**
     * Applies UrlEncoder.decode, which takes no charset argument, only when encodingEnabled is
     * set; readFileProperties runs it on every key and value.
     */
    public static String decode(String s)
    {
        String ret = s;
        if(encodingEnabled == true) ret = UrlEncoder.decode(ret);
        return ret;
    }



    /**
     * Fetches the file through readFilePPO and parses key=value lines by hand. The key is the text
     * before the first '=' and the value everything after it, so "a=1=2" gives key "a" and value
     * "1=2". Lines without '=' or starting with '=' are skipped, and so are keys starting with
     * FORMAT_HASH_BANG. Properties.put is used instead of load, so no escapes or comments are
     * interpreted and a repeated key keeps its last value.
     */
    public Properties  readFileProperties(String file) throws IOException
    {
        Properties ret = new Properties();
        BufferedReader reader = null;
        String data = null;
        String line = null;
        String key = null;
        String value = null;
        int eq = -1;

        data = readFilePPO(file);
        if(data == null) return null;

        if(propsLoggingPending == true)
        {
            System.out.println("readFileProp(" + file + "):\r\n");
            if(debugEnabled == true) System.out.println(data);
        }
        ret = new Properties();
        reader = new BufferedReader(new StringReader(data));
        while ((line = reader.readLine()) != null)
        {
            if ((eq = line.indexOf('=')) > 0)
            {
                key = line.substring(0,eq);
                value = line.substring(eq + 1);
                if(key.startsWith(InfoSourceNDestinationExtended.FORMAT_HASH_BANG) == false)
                {
                    ret.put(decode(key), decode(value));
                }
            }
        }
        if(propsLoggingPending == true)
        {
            if(debugEnabled == true) System.out.println("\r\nProp:\r\n" + ret);
            propsLoggingPending = false;
        }
        return ret;
    }


    //#############################################################################
    //      LS Server Commands via Web
    //#############################################################################

    protected String cgiGetLSSrvInfo()
    {
        // GetSrvInfo.exe is fetched with mode 0 through fetchCgi, which does not report to the
        // shared error count, so a failed server info call cannot bring up the message box.
        String searchPath = "";
        searchPath = protocol + "//" + cgiHost + "/cgi-bin/GetSrvInfo.exe";
        if (Defines.hostNameText.length() > 0) searchPath = protocol + "//" + Defines.hostNameText + "/cgi-bin/GetSrvInfo.exe";
        if (Defines.debugEnabled) System.out.println("----->> cgiGetLSSrvInfo call " + searchPath + " host = " + host);
        return  fetchCgi(searchPath, 0);
    }


    protected String cgiReadValue(String varName)
    {
        String searchPath = protocol + "//" + cgiHost + "/cgi-bin/readVal.exe?" + varName;
        if( Defines.master.ilr3Active ) searchPath = protocol + "//" + cgiHost + "/cgi-bin/readVal.cgi?" + varName;

        if(Defines.hostNameText.length() > 0)
        {
            searchPath = protocol + "//" + Defines.hostNameText + "/cgi-bin/readVal.exe?" + varName;
            if( Defines.master.ilr3Active ) searchPath = protocol + "//" + Defines.hostNameText + "/cgi-bin/readVal.cgi?" + varName;
        }
        return  fetchCgi(searchPath, 1);
    }


    protected int cgiWriteValue(String varName, String varValue)
    {
        String searchPath;
        // Spaces become '+' before the URL is built. The .exe form joins name and value with '+',
        // so value "a b" gives "v1+a+b"; the .cgi form joins them with '=' and gives "v1=a+b".
        varValue = varValue.replace(' ', '+');

        searchPath = protocol + "//" + cgiHost + "/cgi-bin/writeVal.exe?" + varName + "+" + varValue;
        if( Defines.master.ilr3Active ) searchPath = protocol + "//" + cgiHost + "/cgi-bin/writeVal.cgi?" + varName + "=" + varValue;

        if (Defines.hostNameText.length() > 0)
        {
            searchPath = protocol + "//" + Defines.hostNameText + "/cgi-bin/writeVal.exe?" + varName + "+" + varValue;
            if( Defines.master.ilr3Active ) searchPath = protocol + "//" + Defines.hostNameText + "/cgi-bin/writeVal.cgi?" + varName + "=" + varValue;
        }

        // The trimmed response must parse as an integer; anything else, including fetchCgi's
        // failure value "!", gives -1.
        String ret2 = fetchCgi(searchPath, 0);
        int ret = -1;
        try
        {
            ret = Integer.parseInt(ret2.trim());
        }
        catch(Exception ex)
        {
        }
        return ret;
    }


    protected String cgiReadFile(String varName)
    {
        // ReadFile.exe or ReadFile.cgi, chosen as for readVal. It goes through fetchCgiQuiet, so
        // each file read reports to the shared error count and can bring up the message box.
        String searchPath = protocol + "//" + cgiHost + "/cgi-bin/ReadFile.exe?" + varName;
        if( Defines.master.ilr3Active ) searchPath = protocol + "//" + cgiHost + "/cgi-bin/ReadFile.cgi?" + varName;

        if (Defines.hostNameText.length() > 0)
        {
            searchPath = protocol + "//" + Defines.hostNameText + "/cgi-bin/ReadFile.exe?" + varName;
            if( Defines.master.ilr3Active ) searchPath = protocol + "//" + Defines.hostNameText + "/cgi-bin/ReadFile.cgi?" + varName;
        }
        return  fetchCgiQuiet(searchPath, 1);
    }


    /**
     * Sends command relative to alarmTrendHost, first probing for that host with the command as
     * service path when it is still empty. Returns the response, or a '!' message when no host was
     * found or an exception escaped.
     */
    public String cgiCallExeAlarmTrendAction(String command)
    {
        String ret = "";
        String call = "";
        String responce  = "";
        String tmpHost  = "";
        try
        {
            if(alarmTrendHost.length() == 0) findAlarmTrendHost(command);
            if(alarmTrendHost.length() > 0)
            {
                call = protocol + "//" + alarmTrendHost + "/" + command;
                if(Defines.hostNameText.length() > 0  &&  ("trendingAlarming.dll?".indexOf("trendingAlarming.dll?") < 0) )
                {
                    call = protocol + "//" + Defines.hostNameText + "/" + command;
                }
                ret = fetchCgi(call, 0);
            }
            else
            {
                System.out.println("! Error DataServ3.cgiCallExeSTDAlarmTrendAction STDAlarmTrendHost is empty");
                ret = "! DataServ3.cgiCallExeSTDAlarmTrendAction() STDAlarmTrendHost is empty";
            }
        }
        catch (Exception e)
        {
            System.out.println("! cgiCallExeSTDAlarmTrendAction command failed (" + call + ").");
            ret = "! DataServ3.cgiCallExeSTDAlarmTrendAction() command failed " + call;
        }
        if(Defines.debugEnabled)  System.out.println("==>cgiCallExeSTDAlarmTrendAction(" + call + ") ret = \n" + ret);
        return ret;
    }

    public String cgiCallExeAction(String command)
    {
        String call = "";
        String command2 = "";
        String ret = "";
        try
        {
            if(command.startsWith("/"))
            {
                call = protocol + "//" + cgiHost + command;
                if(Defines.hostNameText.length() > 0)
                {
                    call = protocol + "//" + Defines.hostNameText + command;
                }
            }
            else
            {
                call = protocol + "//" + host + "/" + command;
                if(Defines.currentPage.length() > 0)
                {
                    call = protocol + "//" + Defines.currentPage + "/" + command;
                }
            }
            ret = fetchCgi(call, 0);
        }
        catch (Exception e)
        {
            System.out.println("! cgiCallExeAction command failed (" + call + ").");
            ret = "! DataServ3.cgiCallExeAction() command failed " + call;
        }
        return ret;
    }


    //  Methoden mit und ohne Rueckgabewert  ---------------------------------------------
    protected String cgiOrderValues(String query)
    {
        // Always calls OrderValues.exe, with no .cgi variant. A response starting with '!'
        // (fetchCgi's failure value) is reported as updateCgiCallOrderErrorCount(modeAdd, true,
        // 1), and any other response as (modeSet, true, 0).
        String ret = "";
        try
        {
            String searchPath = protocol + "//" + cgiHost + "/cgi-bin/OrderValues.exe?" + query;
            if (Defines.hostNameText.length() > 0)
            {
                searchPath = protocol + "//" + Defines.hostNameText + "/cgi-bin/OrderValues.exe?" + query;
            }
            ret = fetchCgi(searchPath, 0);

            // fetchCgi returns "!" on failure, so this one prefix test covers both network
            // failures and server answers that start with '!'.
            if(ret != null)
            {
                if(ret.startsWith("!"))
                {
                    if( Defines.master != null)
                    {
                        Defines.updateCgiCallOrderErrorCount(Defines.modeAdd, true, 1);
                    }
                }
                else
                {
                    if( Defines.master != null)
                    {
                        Defines.updateCgiCallOrderErrorCount(Defines.modeSet, true, 0);
                    }
                }
            }
            else
            {
                if( Defines.master != null)
                {
                    Defines.updateCgiCallOrderErrorCount(Defines.modeAdd, true, 1);
                }
            }
        }
        catch(Exception e)
        {
            if( Defines.master != null)
            {
                Defines.updateCgiCallOrderErrorCount(Defines.modeAdd, true, 1);
            }
            System.out.println("Exception in DataServ3.cgiOrderValues( " + query + " ) " + e.toString());
        }

        // Checked after every order call, so while errorCount stays at or above maxErrorCount the
        // message box gets these two lines on each call.
        if( Defines.master != null  && Defines.master.errorCount >= Defines.master.maxErrorCount)
        {
            String msg = Defines.cgiOrderValuesFailedText + " ( " + Defines.master.errorCount + " ) ";
            Defines.appendMsgBox(Defines.webServerProblemText, 1);
            Defines.appendMsgBox("  " + msg, 1);
        }
        return ret;
    }



    /**
     * Reads the whole response and stores each byte, 0 to 255, as one char. Mode 1 with a
     * non-empty Defines.cgiCharset turns those chars back into bytes and decodes them in that
     * charset; other modes keep one char per byte. Returns "!" on any failure or when
     * Defines.master is null, and unlike fetchCgiQuiet it never reports to the error count.
     * Synchronized, so calls on one instance run one at a time.
     */
    protected synchronized String fetchCgi(String s, int mode)
    {
        URL url = null;
        BufferedInputStream in = null;
        StringBuffer b = new StringBuffer();
        byte[] oneByte = null;
        int rd = 0;
        String ret = "!";
        int i = 0;
        try
        {
            if(debugEnabled)
            {
                System.out.println("> " + s);
            }
            if(Defines.master == null)
            {
                return ret;
            }

            url = new URL(s);
            in = new BufferedInputStream(url.openStream());

            // Reads one byte at a time until read returns -1 at end of stream; the buffered stream
            // keeps this from making one network read per byte.
            while((rd = in.read()) >= 0)
            {
                b.append((char)rd);
            }

            in.close();

            if(mode == 1  &&  Defines.cgiCharset.length() > 0)
            {
                oneByte = new byte[b.length()];
                // "& 0xff" keeps the low byte, and these chars already hold 0 to 255, so the
                // original bytes come back exactly: a UTF-8 "ä" read as chars 0xC3 0xA4 decodes
                // back to one character.
                for(i = 0; i < oneByte.length; i++) oneByte[i] = (byte)(b.charAt(i) & 0xff);
                ret = new String(oneByte, Defines.cgiCharset);
                oneByte = null;
            }
            else
            {
                // new String on the buffer keeps one char per byte, so multi-byte text stays split
                // into one char per byte.
                ret = new String(b);
            }

            // Server info responses are logged only when InstantListRequest.debugLevel is above 1;
            // other responses are logged when debugEnabled is set.
            if(s.indexOf("/cgi-bin/GetSrvInfo.exe") >=0 )
            {
                if(InstantListRequest.debugLevel > 1)
                    System.out.println("> cgi(" + s + " , " + mode + ") done:\n" + ret);
            }
            else
            {
                if(debugEnabled)
                    System.out.println("> cgi(" + s + " , " + mode + ") done:\n" + ret);
            }
        }
        catch (Exception e)
        {
            System.out.println("! cgi command failed (" + s + ").");
        }
        b = null;

        return ret;
    }



    /**
     * Reads and decodes like fetchCgi, but is not synchronized and reports results: success calls
     * updateCgiCallOrderErrorCount(modeSet, true, 0), while an exception calls it with (modeAdd,
     * true, 1) and returns "! Exception, " plus the exception text. It does not stop when
     * Defines.master is null; only the reporting is skipped then.
     */
    protected String fetchCgiQuiet(String s, int mode)
    {
        URL url = null;
        BufferedInputStream in = null;
        StringBuffer b = new StringBuffer();
        byte[] oneByte = null;
        int rd = 0;
        String ret = "!";
        int i = 0;
        try
        {
            if(debugEnabled == true)
            {
                System.out.println(">cgi_ " + s);
            }
            url = new URL(s);
            in = new BufferedInputStream(url.openStream());

            while((rd = in.read()) >= 0)
            {
                b.append((char)rd);
            }

            in.close();

            if(mode == 1  &&  Defines.cgiCharset.length() > 0)
            {
                oneByte = new byte[b.length()];
                for(i = 0; i < oneByte.length; i++)
                {
                    oneByte[i] = (byte)(b.charAt(i) & 0xff);
                }
                ret = new String(oneByte, Defines.cgiCharset);
                oneByte = null;
            }
            else
            {
                ret = new String(b);
            }

            if(debugEnabled == true)
            {
                System.out.println("> cgi_(" + s + ") done:\n" + ret);
            }

            // Each successful quiet fetch, such as a file read or an alarm probe, reports success
            // and sets the shared count back, even after failures of other calls.
            if( Defines.master != null )
            {
                Defines.updateCgiCallOrderErrorCount(Defines.modeSet, true, 0);
            }
        }
        catch (Exception e)
        {
            System.out.println("! cgi_ command failed (" + s + ").");
            ret = "! Exception, " + e.toString();
            System.out.println(ret);
            if( Defines.master != null  )
            {
                Defines.updateCgiCallOrderErrorCount(Defines.modeAdd, true, 1);
            }
        }
        b = null;

        // Checked on every call, success or not, and the message names the URL of the current
        // call.
        if( Defines.master != null  && Defines.master.errorCount >= Defines.master.maxErrorCount)
        {
            String msg = Defines.cgiCallFailedText + " [ " + s + " ] ( " + Defines.master.errorCount + " ) ";
            Defines.appendMsgBox(Defines.webServerProblemText, 1);
            Defines.appendMsgBox("  " + msg, 1);
        }

        return ret;
    }


    /**
     * Returns a file's text, first from the cached zip archives and otherwise over HTTP from host
     * (the document directory) or Defines.currentPage, stripping a leading byte-order mark and
     * decoding with its charset. Returns "" for a null or empty name, an HTTP status of 400 or
     * more, or any failure while reading.
     */
    public String readPlainTextFile2(String varName)
    {
        HttpURLConnection urlcon = null;
        InputStream is = null;
        String ret = "";
        BufferedInputStream in = null;
        ByteArrayOutputStream byteBuffer = null;
        int rd = 0;
        int i = -1;
        String charSet = null;

        // Holds up to four leading bytes for the byte-order-mark checks; positions not filled stay
        // zero.
        byte[] bomBuffer =  new byte[4];

        try
        {
            ret = "";
            if(varName == null) return ret;
            if(varName.length() <= 0) return ret;

            // read from zip if available
            if(Defines.ppoVectorCache != null  && Defines.noIndex >= 0 )
            {
                // Archives 0 through Defines.noIndex are searched in order, and the first one that
                // lists the lower-cased name and yields bytes wins; getFileUnzippedBytes gets the
                // name as given.
                for(int idx = 0; idx <= Defines.noIndex; idx++)
                {
                    SpiderZip archive = (SpiderZip)(Defines.ppoVectorCache.get(idx));
                    if(archive != null  && archive.entryNames.contains(varName.toLowerCase()) )
                    {
                        byte[] bb = null;

                        bb = archive.getFileUnzippedBytes(varName);
                        if(bb == null) continue;

                        if(Defines.debugEnabled) System.out.println("IMaster: unziping " + varName);
                        // Copies up to four leading bytes. The mark checks run in the order UTF-8,
                        // UTF-16 BE, UTF-16 LE, UTF-32 BE, UTF-32 LE, and the first match decides
                        // and skips the mark's 3, 2 or 4 bytes. Without a mark the bytes are
                        // decoded with the platform default charset.
                        if(bb.length > 0) bomBuffer[0] = bb[0];
                        if(bb.length > 1) bomBuffer[1] = bb[1];
                        if(bb.length > 2) bomBuffer[2] = bb[2];
                        if(bb.length > 3) bomBuffer[3] = bb[3];
                        if((bomBuffer[0] == Defines.utf8Bom1)  &&  (bomBuffer[1] == Defines.utf8Bom2)  && (bomBuffer[2] == Defines.utf8Bom3))
                        {
                            charSet = Defines.utf8Charset;
                            ret = new String(bb, 3, bb.length - 3, charSet);
                        }
                        else if((bomBuffer[0] == Defines.utf16BeBom1)  &&  (bomBuffer[1] == Defines.utf16BeBom2))
                        {
                            charSet = Defines.utf16BeCharset;
                            ret = new String(bb, 2, bb.length - 2, charSet);
                        }
                        else if((bomBuffer[0] == Defines.utf16LeBom1)  &&  (bomBuffer[1] == Defines.utf16LeBom2))
                        {
                            charSet = Defines.utf16LeCharset;
                            ret = new String(bb, 2, bb.length - 2, charSet);
                        }
                        else if((bomBuffer[0] == Defines.utf32BeBom1)  &&  (bomBuffer[1] == Defines.utf32BeBom2) &&
                                (bomBuffer[2] == Defines.utf32BeBom3)  && (bomBuffer[3] == Defines.utf32BeBom4)
                                )
                        {
                            charSet = Defines.utf32BeCharset;
                            ret = new String(bb, 4, bb.length - 4, charSet);
                        }
                        else if((bomBuffer[0] == Defines.utf32LeBom1)  &&  (bomBuffer[1] == Defines.utf32LeBom2) &&
                                (bomBuffer[2] == Defines.utf32LeBom3)  && (bomBuffer[3] == Defines.utf32LeBom4)
                                )
                        {
                            charSet = Defines.utf32LeCharset;
                            ret = new String(bb, 4, bb.length - 4, charSet);
                        }
                        else
                        {
                            charSet = null;
                            ret = new String(bb);
                        }

                        // Returns as soon as one archive supplies the file, so the HTTP path below
                        // runs only when no archive has it.
                        return ret;
                    }
                }
            }

            String url = protocol + "//" + host + "/" + varName;
            if(Defines.currentPage.length() > 0)
            {
                url = protocol + "//" + Defines.currentPage + "/" + varName;
            }
            URL oURL = new URL(url);
            if(oURL != null)
            {
                if(Defines.debugEnabled) System.out.println("Imaster: Loading " + varName);

                urlcon = null;
                urlcon = (HttpURLConnection)oURL.openConnection();
                if(urlcon != null)
                {
                    try
                    {
                        // Caching is turned off so that a changed file is fetched again rather
                        // than served from a cache; a failure here is logged and loading goes on.
                        urlcon.setUseCaches(false);
                    }
                    catch(Exception e)
                    {
                        System.out.println("DataServ3.readPlainTextFile( " + varName  + " ) Exception during set url connection caching to false " + e.getMessage());
                    }
                    // connect opens the connection, so getResponseCode below gives the status
                    // before any body is read.
                    urlcon.connect(); //fuer Laden von URL

                    int httpResponseCode = urlcon.getResponseCode();
                    // On 400 or more the connection is dropped and urlcon is set to null, which
                    // skips the read below and leaves ret as "".
                    if (httpResponseCode >= HttpURLConnection.HTTP_BAD_REQUEST)
                    {
                        String msg = "IMaster: readPlainTextFile Loading " + varName;
                        msg += "Server returned error code ";
                        msg += "[ " + httpResponseCode + " ] so stops loading that file !";
                        System.out.println(msg);

                        if (urlcon != null)
                        {
                            try
                            {
                                urlcon.disconnect();
                                urlcon = null;
                            }
                            catch(Exception e1)
                            {
                            }
                        }
                    }
                }

                if (urlcon != null)
                {
                    try
                    {
                        is = urlcon.getInputStream();

                        if( is!= null)
                        {
                            byteBuffer = new ByteArrayOutputStream();
                            // i is the number of bytes actually read: fewer than 4, or -1 at end
                            // of stream. The mark's own bytes are not written to byteBuffer. For
                            // UTF-8 the fourth byte is already text and is kept, for UTF-16 the
                            // third and fourth, for UTF-32 none, and with no mark all four.
                            i = is.read(bomBuffer, 0, 4);
                            if((bomBuffer[0] == Defines.utf8Bom1)  &&  (bomBuffer[1] == Defines.utf8Bom2)  && (bomBuffer[2] == Defines.utf8Bom3))
                            {
                                charSet = Defines.utf8Charset;
                                if(byteBuffer != null) byteBuffer.write(bomBuffer[3]);
                            }
                            else if((bomBuffer[0] == Defines.utf16BeBom1)  &&  (bomBuffer[1] == Defines.utf16BeBom2))
                            {
                                charSet = Defines.utf16BeCharset;
                                if(byteBuffer != null)
                                {
                                    byteBuffer.write(bomBuffer[2]);
                                    byteBuffer.write(bomBuffer[3]);
                                }
                            }
                            else if((bomBuffer[0] == Defines.utf16LeBom1)  &&  (bomBuffer[1] == Defines.utf16LeBom2))
                            {
                                charSet = Defines.utf16LeCharset;
                                if(byteBuffer != null)
                                {
                                    byteBuffer.write(bomBuffer[2]);
                                    byteBuffer.write(bomBuffer[3]);
                                }
                            }
                            else if((bomBuffer[0] == Defines.utf32BeBom1)  &&  (bomBuffer[1] == Defines.utf32BeBom2) &&
                                    (bomBuffer[2] == Defines.utf32BeBom3)  && (bomBuffer[3] == Defines.utf32BeBom4)
                                    )
                            {
                                charSet = Defines.utf32BeCharset;
                            }
                            else if((bomBuffer[0] == Defines.utf32LeBom1)  &&  (bomBuffer[1] == Defines.utf32LeBom2) &&
                                    (bomBuffer[2] == Defines.utf32LeBom3)  && (bomBuffer[3] == Defines.utf32LeBom4)
                                    )
                            {
                                charSet = Defines.utf32LeCharset;
                            }
                            else
                            {
                                charSet = null;
                                if(byteBuffer != null)
                                {
                                    byteBuffer.write(bomBuffer[0]);
                                    byteBuffer.write(bomBuffer[1]);
                                    byteBuffer.write(bomBuffer[2]);
                                    byteBuffer.write(bomBuffer[3]);
                                }
                            }
                            // a file shorter than 4 bytes: drop the bomBuffer bytes that were not read
                            if(byteBuffer != null && i < 4)
                            {
                                // Example: a 2-byte file "ok" without a mark writes 'o', 'k', 0,
                                // 0, and keeping 4 - (4 - 2) = 2 bytes leaves "ok"; an empty file
                                // (i = -1) keeps max(0, 4 - 4) = 0. A short read in the middle of
                                // a longer stream is handled the same way, because the rest of the
                                // stream is appended afterwards.
                                byte[] head = byteBuffer.toByteArray();
                                byteBuffer.reset();
                                byteBuffer.write(head, 0, Math.max(0, head.length - (4 - Math.max(i, 0))));
                            }
                        }

                        if( is != null)
                        {
                            in = new BufferedInputStream(is);
                        }
                        if(in != null)
                        {
                            if(byteBuffer != null)
                            {
                                int bb = -1;

                                // Appends the rest of the stream after the head bytes and decodes
                                // the whole buffer once, in the mark's charset or else the
                                // platform default.
                                while((bb = in.read()) >= 0)
                                {
                                    byteBuffer.write(bb);
                                }
                                // ret is still "" here, so += leaves just the decoded text.
                                if(charSet != null) ret += byteBuffer.toString(charSet);
                                else ret += byteBuffer.toString();

                                byteBuffer.flush();
                                byteBuffer.close();
                                byteBuffer = null;
                            }
                        }
                    }
                    catch (Throwable e)
                    {
                    }
                } // if (urlcon != null)
            } //if(oURL != null)
        }
        catch(Exception e)
        {
            System.out.println("readPlainTextFile(" + varName + ") failed  " + e.getMessage());
        }
        finally
        {
            // Each close has its own try, so a failure in one does not stop the others; the
            // connection is disconnected last.
            if (in != null)
            {
                try
                {
                    in.close();
                    in = null;
                }
                catch(Exception e)
                {
                }
            }

            if (is != null)
            {
                try
                {
                    is.close();
                    is = null;
                }
                catch(Exception e)
                {
                }
            }


            if (urlcon != null)
            {
                try
                {
                    urlcon.disconnect();
                    urlcon = null;
                }
                catch(Exception e)
                {
                }
            }
        }

        return ret;
    }


    /**
     * Empty hook that updateOrder calls once before its first order.
     */
    public void init()
    {

    }


    /**
     * Periodic entry point for value updates, doing nothing unless Defines.busyFlag is set and
     * handing over to InstantListRequest.updatePPO when that mode is on. Otherwise it sends an
     * order when the names or the interval differ from lastOrderKey, after rebuilding
     * Defines.ppoInfos, or when more than 20 s have passed since the last order. Then it reads the
     * split result files of the last accepted order on every pass. Synchronized, so overlapping
     * calls on one instance run one at a time.
     */
    public synchronized void updateOrder(String filename, int updateIntervalValue, Properties order)
    {
        if(!Defines.busyFlag)
        {
            return;
        }
        if(InstantListRequest.isEnabled())
        {
            InstantListRequest.updatePPO(filename, updateIntervalValue, order);
        }
        else
        {
            if(orderInitPending == true)
            {
                init();
                orderInitPending = false;
            }

            filename = stripTeqExtension(filename);
            // Defines.orderName names the order and its split result files: chunk 0 uses it as it
            // is, and later chunks add "_1", "_2" and so on.
            String requestStr = Defines.orderName;

            // prepareOrder returns true only when the key changed, and it stores the new key
            // itself; regenerateOrderList then rebuilds the shared map that the order's names come
            // from.
            boolean orderNeeded = prepareOrder(order, requestStr, updateIntervalValue);
            if(orderNeeded == true)
            {
                regenerateOrderList(order);
            }
            if(!orderNeeded)
            {
                // With no change in the names, an order goes out only when isOrderDue finds more
                // than 20 s since lastOrderTime.
                orderNeeded = isOrderDue(updateIntervalValue);
            }

            if(orderNeeded)
            {
                if(Defines.ppoInfos.isEmpty() == false)
                {
                    // The interval value goes into orderValues' timestamp slot of each query.
                    // orderCount becomes the number of accepted chunks, or 0 when the first chunk
                    // fails, which stops the reads below until a later order succeeds.
                    orderCount = orderValues(requestStr, updateIntervalValue, Defines.ppoInfos.keys(), Defines.maxOrderNameChars);
                    lastOrderTime = System.currentTimeMillis();
                }
            }

            // Runs on every pass, not only after an order, using the chunk count of the last
            // order.
            if(!Defines.ppoInfos.isEmpty()) readSplitFiles(requestStr, orderCount);
        }
    }


    /**
     * True when more than 20,000 ms have passed since lastOrderTime, and then lastOrderTime is
     * reset to now. With the last order at t = 0, it gives false at 20,000 ms and true at 20,001
     * ms.
     */
    protected boolean isOrderDue(int updateIntervalValue)
    {
        boolean ret = false;
        long now = System.currentTimeMillis();

        if ((now - lastOrderTime) > 20 * 1000)
        {
            lastOrderTime = now;
            ret = true;
        }
        return ret;
    }



    /**
     * ".teq" and ".itq" have the same length, so cutting ".teq".length() characters removes either
     * one; the check ignores case, so "Plant.TEQ" gives "Plant". A null filename throws
     * NullPointerException.
     */
    public String stripTeqExtension(String filename)
    {
        if (filename.toLowerCase().endsWith(".teq") || filename.toLowerCase().endsWith(".itq"))
        {
            filename = filename.substring(0, filename.length() - ".teq".length());
        }
        return filename;
    }


    /**
     * Rebuilds Defines.ppoInfos from the keys of order. Every old entry is destroyed with
     * destroy(true) and the map is cleared, or created when null. Then each key is resolved
     * through resolveInfo and stored under its resolved name, with originalName keeping the key;
     * names that fail to resolve are logged and left out. When two keys resolve to the same name,
     * the later entry destroys and replaces the earlier one.
     */
    public void regenerateOrderList(Properties order)
    {
        String varName = "";
        try
        {
            if(Defines.ppoInfos != null)
            {
                Enumeration keys = Defines.ppoInfos.keys();
                String key = "";
                InfoSourceNDestinationExtended ppoInfo;
                while(keys.hasMoreElements())
                {
                    key = (String)keys.nextElement();
                    if(key != null)
                    {
                        ppoInfo = (InfoSourceNDestinationExtended) Defines.ppoInfos.get(key);
                        if(ppoInfo != null) ppoInfo.destroy(true);
                    }
                }
                // Cleared only after the loop has destroyed the entries, because the loop needs
                // the map's keys to reach them.
                Defines.ppoInfos.clear();
            }
            else
            {
                Defines.ppoInfos = new Properties();
            }

            InfoSourceNDestinationExtended ppoInfo = null;
            InfoSourceNDestinationExtended ppoInfoLimit = null;
            InfoSourceNDestinationExtended ppoInfoExisting = null;
            Enumeration e = order.keys();

            while(e.hasMoreElements())
            {
                varName = (String)e.nextElement();
                ppoInfo = InfoSourceNDestinationExtended.resolveInfo(varName);
                if(ppoInfo == null)
                {
                    System.out.println("ERROR in DataServ3.RegenerateOrderPPOListResolvedNames can't get its resolved name extended ppo for varName = " + varName);
                }
                else
                {
                    // mapKey is set to the resolved name, so each entry carries the key it is
                    // stored under.
                    ppoInfo.originalName = varName;
                    varName = ppoInfo.resolvedName;
                    ppoInfo.mapKey = varName;

                    // A name already in the map, from another key or from an earlier limit
                    // reference, has its old entry destroyed before the new one is put.
                    if(Defines.ppoInfos.containsKey(varName))
                    {
                        ppoInfoExisting = (InfoSourceNDestinationExtended) Defines.ppoInfos.get(varName);
                        if(ppoInfoExisting != null)
                        {
                            ppoInfoExisting.destroy(true);
                        }
                    }
                    Defines.ppoInfos.put(ppoInfo.mapKey, ppoInfo);

                    // A limit string may name other values; each name found after
                    // Defines.ppoHashPrefix or Defines.ppoAtPrefix is resolved and added to the
                    // map too, so its value is ordered along with the main one.
                    if(ppoInfo.minLimitStr.length() > 0)
                    {
                        if(ppoInfo.minLimitStr.indexOf(Defines.ppoHashPrefix) >= 0)
                        {
                            // The name runs from the end of the prefix to the next
                            // Defines.hashSign found at position 1 or later, or to the end;
                            // because the search starts at 1, a sign in the first position stays
                            // part of the name.
                            varName = ppoInfo.minLimitStr.substring(ppoInfo.minLimitStr.indexOf(Defines.ppoHashPrefix) + Defines.ppoHashPrefix.length());
                            if(varName.indexOf(Defines.hashSign, 1) >=0) varName = varName.substring(0, varName.indexOf(Defines.hashSign, 1));
                            if(varName.length() > 0)
                            {
                                ppoInfoLimit = InfoSourceNDestinationExtended.resolveInfo(varName);
                                if(ppoInfoLimit == null)
                                {
                                    System.out.println("ERROR in DataServ3.RegenerateOrderPPOListResolvedNames can't get it's min limite ppo's resolved name extended ppo for varName = " + varName);
                                }
                                else
                                {
                                    ppoInfoLimit.originalName = varName;
                                    varName = ppoInfoLimit.resolvedName;
                                    ppoInfoLimit.mapKey = varName;

                                    if(Defines.ppoInfos.containsKey(varName))
                                    {
                                        ppoInfoExisting = (InfoSourceNDestinationExtended) Defines.ppoInfos.get(varName);
                                        if(ppoInfoExisting != null)
                                        {
                                            ppoInfoExisting.destroy(true);
                                        }
                                    }
                                    Defines.ppoInfos.put(varName, ppoInfoLimit);
                                }
                            }
                        }
                        // Not an else branch: a limit string that contains both prefixes registers
                        // both referenced names.
                        if(ppoInfo.minLimitStr.indexOf(Defines.ppoAtPrefix) >= 0)
                        {
                            varName = ppoInfo.minLimitStr.substring(ppoInfo.minLimitStr.indexOf(Defines.ppoAtPrefix) + Defines.ppoAtPrefix.length());
                            if(varName.indexOf(Defines.atSign, 1) >=0) varName = varName.substring(0, varName.indexOf(Defines.atSign, 1));
                            if(varName.length() > 0)
                            {
                                ppoInfoLimit = InfoSourceNDestinationExtended.resolveInfo(varName);
                                if(ppoInfoLimit == null)
                                {
                                    System.out.println("ERROR in DataServ3.RegenerateOrderPPOListResolvedNames can't get it's min limite ppo's resolved name extended ppo for varName = " + varName);
                                }
                                else
                                {
                                    ppoInfoLimit.originalName = varName;
                                    varName = ppoInfoLimit.resolvedName;
                                    ppoInfoLimit.mapKey = varName;

                                    if(Defines.ppoInfos.containsKey(varName))
                                    {
                                        ppoInfoExisting = (InfoSourceNDestinationExtended) Defines.ppoInfos.get(varName);
                                        if(ppoInfoExisting != null)
                                        {
                                            ppoInfoExisting.destroy(true);
                                        }
                                    }
                                    Defines.ppoInfos.put(varName, ppoInfoLimit);
                                }
                            }
                        }
                    }

                    // Max limits test the at prefix before the hash prefix, the reverse of min
                    // limits; each match registers its own entry, keyed and replaced in the same
                    // way.
                    if(ppoInfo.maxLimitStr.length() > 0)
                    {
                        if(ppoInfo.maxLimitStr.indexOf(Defines.ppoAtPrefix) >= 0)
                        {
                            varName = ppoInfo.maxLimitStr.substring(ppoInfo.maxLimitStr.indexOf(Defines.ppoAtPrefix) + Defines.ppoAtPrefix.length());
                            if(varName.indexOf(Defines.atSign, 1) >=0) varName = varName.substring(0, varName.indexOf(Defines.atSign, 1));
                            if(varName.length() > 0)
                            {
                                ppoInfoLimit = InfoSourceNDestinationExtended.resolveInfo(varName);
                                if(ppoInfoLimit == null)
                                {
                                    System.out.println("ERROR in DataServ3.RegenerateOrderPPOListResolvedNames can't get it's max limite ppo's resolved name extended ppo for varName = " + varName);
                                }
                                else
                                {
                                    ppoInfoLimit.originalName = varName;
                                    varName = ppoInfoLimit.resolvedName;
                                    ppoInfoLimit.mapKey = varName;

                                    if(Defines.ppoInfos.containsKey(varName))
                                    {
                                        ppoInfoExisting = (InfoSourceNDestinationExtended) Defines.ppoInfos.get(varName);
                                        if(ppoInfoExisting != null)
                                        {
                                            ppoInfoExisting.destroy(true);
                                        }
                                    }
                                    Defines.ppoInfos.put(varName, ppoInfoLimit);
                                }
                            }
                        }

                        if(ppoInfo.maxLimitStr.indexOf(Defines.ppoHashPrefix) >= 0)
                        {
                            varName = ppoInfo.maxLimitStr.substring(ppoInfo.maxLimitStr.indexOf(Defines.ppoHashPrefix) + Defines.ppoHashPrefix.length());
                            if(varName.indexOf(Defines.hashSign, 1) >=0) varName = varName.substring(0, varName.indexOf(Defines.hashSign, 1));
                            if(varName.length() > 0)
                            {
                                ppoInfoLimit = InfoSourceNDestinationExtended.resolveInfo(varName);
                                if(ppoInfoLimit == null)
                                {
                                    System.out.println("ERROR in DataServ3.RegenerateOrderPPOListResolvedNames can't get it's max limite ppo's resolved name extended ppo for varName = " + varName);
                                }
                                else
                                {
                                    ppoInfoLimit.originalName = varName;
                                    varName = ppoInfoLimit.resolvedName;
                                    ppoInfoLimit.mapKey = varName;

                                    if(Defines.ppoInfos.containsKey(varName))
                                    {
                                        ppoInfoExisting = (InfoSourceNDestinationExtended) Defines.ppoInfos.get(varName);
                                        if(ppoInfoExisting != null)
                                        {
                                            ppoInfoExisting.destroy(true);
                                        }
                                    }
                                    Defines.ppoInfos.put(varName, ppoInfoLimit);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            // An exception ends the rebuild, leaving the map with only the entries added so far.
            System.out.println("Exception in DataServ3.RegenerateOrderPPOListResolvedNames " + e.toString());
        }
    }


    /**
     * Builds the key "filename+interval+name1+name2...", using resolved names where resolveInfo
     * knows them and raw names otherwise, and returns true only when it differs from lastOrderKey,
     * storing it then. Example: name "ord", interval 5 and names a and b give "ord+5+a+b". Names
     * follow the enumeration order of order's keys. An exception returns false, so nothing is
     * forced.
     */
    protected boolean prepareOrder(Properties order, String filename, int updateIntervalValue)
    {
        boolean ret = false;
        try
        {
            StringBuffer buffer = new StringBuffer("");
            buffer.append(filename);
            buffer.append('+');
            buffer.append(Integer.toString(updateIntervalValue));

            Enumeration e = order.keys();
            String varName = "";
            InfoSourceNDestinationExtended ppoInfo;
            while (e.hasMoreElements())
            {
                varName = (String) e.nextElement();
                ppoInfo = InfoSourceNDestinationExtended.resolveInfo(varName);
                if(ppoInfo == null)
                {
                    System.out.println("ERROR in DataServ3.prepareOrder can't get its resolved name extended ppo so won't order it for varName = " + varName);
                }
                else
                {
                    varName = ppoInfo.resolvedName;
                }
                buffer.append('+');
                buffer.append(varName);
            }
            String hot = buffer.toString();
            ret = (!hot.equals(lastOrderKey));
            if(ret == true) lastOrderKey = hot;
        }
        catch(Exception e)
        {
            System.out.println("Exception in DataServ3.prepareOrder( " + filename + " ) " + e.toString());
        }

        return ret;
    }

    /**
     * Reads orderCount result files named like orderValues' chunks: 3 gives "ord", "ord_1",
     * "ord_2". Defines.mirrorPending is set only when at least one file is to be read.
     */
    public void readSplitFiles(String filename, int orderCount)
    {
        String name = filename;
        if(orderCount > 0)
        {
            int index = 0;
            Defines.mirrorPending = true;
            while(orderCount-- > 0)
            {
                readSplitFile(name);
                index++;
                name = filename + "_" + index;
            }
        }
    }


    /**
     * Feeds every key and value of one result file to Defines.updatePPO; a null property set
     * replaces Defines.mappingHashtable with an empty one. An IOException is logged and that file
     * is skipped.
     */
    protected void readSplitFile(String file)
    {
        try
        {
            Properties p = readFileProperties(file);
            if(p == null)
            {
                Defines.mappingHashtable = new Properties();
            }
            else
            {
                Enumeration en = p.keys();
                String key = null;
                while(en.hasMoreElements())
                {
                    key = (String)en.nextElement();
                    // Values arrive already passed through decode by readFileProperties, so they
                    // are handed on as they are.
                    Defines.updatePPO(key, (String)p.get(key));
                }
            }
        }
        catch(IOException e)
        {
            System.out.println("!!! DataServ3.ininet_splittedReadFile(" + file + ") failed, " + e.toString());
        }
    }

}
