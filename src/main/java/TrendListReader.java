/*
 * Fetches and holds the configuration of the trend list kept on the target by sending CGI requests
 * through Defines.spiderEditorSettings, and can also ask the target to restart trending or clear
 * its trend log files. Each of the three request methods picks the script name from flags on
 * Defines.master, sends the request and passes the trimmed reply to checkResponse, where -1 counts
 * as failure. readConfig resets the public fields before its request and hands a good reply to
 * parseConfig, which fills version, listName, blockSize, trendCount and trendNames and sets
 * loaded. Exceptions are caught and printed, so callers see only the boolean or int result.
 */
import java.util.StringTokenizer;
import java.util.Vector;

public class TrendListReader extends LoadStatus
{
	/**
	 * Set to true only by parseConfig after it parses a non-blank reply; readConfig clears it
	 * before each request, so a failed read leaves it false.
	 */
	boolean loaded = false; 
	
 public String version = "";
 public String listName = "";
 public int blockSize = LoadStatus.defaultBlockSize;
 public int trendCount = 0;
 /**
  * Trend names in reply order; parseConfig only appends to this list, so readConfig empties it
  * before each read.
  */
 public Vector trendNames = new Vector();

 
 
public TrendListReader() {
	loaded = false;
}

/**
 * Returns true when checkResponse does not report -1 for the reply, and false on an error reply or
 * any exception.
 */
public boolean restartTrending() {
boolean res = false;
String cgi_request =  "cgi-bin/trend.exe?trendsList=0&action=reinitTrending";
String str = "";

try
{
// When there is no applet or no settings object, no request is sent and str stays empty, so the
// empty reply goes to checkResponse unchanged.
if (Defines.applet != null)
{
	if (Defines.master != null)
	{
		// ilr3Active swaps trend.exe for trend.cgi, and the dllMode prefix is applied afterwards,
		// so with both flags set the request is
		// trendingAlarming.dll?cgi-bin/trend.cgi?trendsList=0&action=reinitTrending.
		if (Defines.master.ilr3Active)
		{
		cgi_request =  "cgi-bin/trend.cgi?trendsList=0&action=reinitTrending";
		}

		if (Defines.master.dllMode)
		{
		cgi_request =  "trendingAlarming.dll?"+cgi_request;
		}
	}
    	
if (Defines.spiderEditorSettings != null)
{									
str = Defines.spiderEditorSettings.cgiCallExeAlarmTrendAction(cgi_request);
} 
}

if (checkResponse(str.trim()) == -1) { 
					System.out.println("! ERROR in MOFTReaderTrendsList.restartTargetTrending() cgi request returned error string "+str);
				} else res = true;										

}
catch (Exception e0) {
System.out.println("! Exception in MOFTReaderTrendsList.restartTargetTrending()"+e0.toString());
}
return res;
}	



/**
 * Same request path as restartTrending but with action clearTrdLogFiles; returns true unless the
 * reply is flagged -1 or an exception occurs.
 */
public boolean clearTrendLogFiles() {
boolean res = false;
String cgi_request =  "cgi-bin/trend.exe?trendsList=0&action=clearTrdLogFiles";
String str = "";

try
{
if (Defines.applet != null)
{
	if (Defines.master != null)
	{
		if (Defines.master.ilr3Active)
		{
		cgi_request =  "cgi-bin/trend.cgi?trendsList=0&action=clearTrdLogFiles";
		}

		if (Defines.master.dllMode)
		{
		cgi_request =  "trendingAlarming.dll?"+cgi_request;
		}
	}
    	
if (Defines.spiderEditorSettings != null)
{									
str = Defines.spiderEditorSettings.cgiCallExeAlarmTrendAction(cgi_request);
} 

}

if (checkResponse(str.trim()) == -1) { 
					System.out.println("! ERROR in MOFTReaderTrendsList.clearTargetTrendsLogFiles() cgi request returned error string "+str);
				} else res = true;										

}
catch (Exception e0) {
System.out.println("! Exception in MOFTReaderTrendsList.clearTargetTrendsLogFiles()"+e0.toString());
}
return res;
}



/**
 * Returns -1 on an error reply or an exception; otherwise it returns what parseConfig returns for
 * the reply, 0 for a blank reply and 1 once it is parsed.
 */
public int readConfig() {
int res = -1;						

// Fields are reset before the request, so after a failure they hold defaults and loaded is false
// rather than values from an earlier read.
version = "";
blockSize = LoadStatus.defaultBlockSize;
trendCount = 0;
listName = "";
trendNames.removeAllElements();
loaded = false;
String cgi_request = "cgi-bin/trend.exe?trendsList=0&action=config";
String str = "";

try
{
if (Defines.applet != null)
{
	if (Defines.master != null)
	{
		if (Defines.master.ilr3Active)
		{
		cgi_request =  "cgi-bin/trend.cgi?trendsList=0&action=config";
		}

		if (Defines.master.dllMode)
		{
		cgi_request =  "trendingAlarming.dll?"+cgi_request;
		}
	}
    	
if (Defines.spiderEditorSettings != null)
{									
str = Defines.spiderEditorSettings.cgiCallExeAlarmTrendAction(cgi_request);
} 

}

if (checkResponse(str.trim()) == -1) { 
					System.out.println("! ERROR in MOFTReaderTrendsList.readNUpdateTrendsListCfg() cgi request returned error string "+str);
				} else {
											
				 res = parseConfig(str);
				} 										
}
catch (Exception e0) {
System.out.println("! Exception in MOFTReaderTrendsList.readNUpdateTrendsListCfg()"+e0.toString());
}
return res;
}



/**
 * Can be called directly with a stored string, but it resets no field and appends to trendNames,
 * so call it only after trendNames is cleared as readConfig does.
 */
public int parseConfig(String configStr) {					
int res = -1;						

String rcv = "";
try
{
       // Null and blank strings return 0 without changing any field.
       if (configStr == null) return 0;
		
			if (configStr.trim().length() > 0) {							
				
				if (checkResponse(configStr.trim()) == -1) { 
					System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() cgi request error string "+configStr+" so tries open cgi request again");
				res = -1;
				} 										
				
				// format: version;listName;blockSize;trendCount;name1;name2;...
				StringTokenizer tokens = new StringTokenizer(configStr,";");										

				if (tokens.hasMoreTokens()) version = tokens.nextToken();
				else System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read version string found no token in string to parse "+configStr);
				if (tokens.hasMoreTokens()) listName = tokens.nextToken();
										else System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListNameStr string found no token in string to parse "+configStr);
				
				rcv = "";
				if (tokens.hasMoreTokens()) {
															
								rcv = tokens.nextToken();
								
								if (rcv.trim().length() > 0) {
															
									try
									{
										// A non-numeric token is logged and leaves blockSize at
										// its previous value, which is the default after
										// readConfig.
										blockSize = Integer.parseInt(rcv.trim());
									}
									catch (Exception e0)
									{
									System.out.println("! Exception in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() while converting integer token in string to parse "+configStr+e0.toString());
									}
									
								} else System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListReadCfgBlockSize found no token in string to parse "+configStr);

				} else System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListReadCfgBlockSize found no token in string to parse "+configStr);
	
				rcv = "";
				if (tokens.hasMoreTokens()) {
															
							rcv = tokens.nextToken();
								
								if (rcv.trim().length() > 0) {
															
									try
									{
									trendCount = Integer.parseInt(rcv.trim());
									}catch (Exception e0)
									{
									System.out.println("! Exception in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() while converting integer token in string to parse "+configStr+e0.toString());
									}
									
								} else System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListReadCfgNbrTrends found no token in string to parse "+configStr);

								} else System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trdsListReadCfgNbrTrends found no token in string to parse "+configStr);

                    // Reads at most trendCount names: a missing name is logged and skipped, tokens
                    // after trendCount are ignored, and a zero or negative count reads none.
                    for (int t=0;t<trendCount;t++)
					{
				    if (tokens.hasMoreTokens()) {
					rcv = "";					
					rcv = tokens.nextToken();
					trendNames.addElement (rcv);
					} 
					else System.out.println("! ERROR in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr() should read trend [ "+t+"]  name but found no token in string to parse "+configStr);
					}
								
					// loaded becomes true and 1 is returned even when some fields were missing,
					// because each gap is only logged.
					loaded = true;								
					
					res = 1;
					
		return res;							
				
			} else return 0;
}
catch (Exception e0) {
System.out.println("! Exception in MOFTReaderTrendsList.parseNUpdateTrdListCfgStr()"+e0.toString());
return res;
}
}
}
