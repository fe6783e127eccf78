/*
 * Fetches one trend's settings and status over a CGI call and keeps the parsed values in public
 * fields. loadConfig clears every field to its default, resolves the trend name to an alias
 * through InfoSourceNDestinationExtended.resolveInfo or the shared page hashtable, builds the
 * request and sends it through Defines.spiderEditorSettings. It then hands the reply to
 * parseConfig, which reads nine semicolon-separated tokens in a fixed order. A token that is
 * missing or won't parse leaves its field as it was and prints a message. The two timestamps are
 * read as hexadecimal.
 */
import java.util.StringTokenizer;

// 
// Requests the config/status parameters of a trend object from the I/F card
// and stores the parsed values (version, logged ppo name, buffer type, number of log files,
// trigger type and value, number of logged points, oldest and newest timestamp).
//    


public class TrendParamsReader extends LoadStatus  {
	
	// true once the config/status params were read from the i/f card
	boolean loaded = false;

	public static int invalidIndex = -1;
	public static int zeroIndex = 0;
	public static int oneIndex = 1;
	public static int sentinelTag = -1;
	public static int oldestTimestamp = 0;
	public static int flagOne = 1;
	public static long sentinelTime = -1L;
	
	public String version = "";
	public String loggedPpoName = "";
	public int nbrOfLogFiles = 0;
	public int bufferType = LoadStatus.DEFAULT_BUFFER_TYPE;
	public int triggerType = LoadStatus.DEFAULT_TRIGGER_TYPE;
	public String triggerValue = "";
	/**
	 * -1 means no count has been parsed; loadConfig puts it back to -1 before each request.
	 */
	public int nbrOfLoggedPoints = -1;
	/**
	 * The constructor marks both stamps as seconds; parseConfig fills myTime from the seventh and
	 * eighth tokens.
	 */
	public MasterTimeStamp oldestRange = new MasterTimeStamp();
	public MasterTimeStamp newestRange = new MasterTimeStamp();
	
	public String trendName = "";
	
	/**
	 * Only stores the name and sets defaults; no request is made until loadConfig is called.
	 */
	public TrendParamsReader(String name) {
		
		try {
			trendName = name;
			oldestRange.type = MasterTimeStamp.TYPE_SECONDS;
			newestRange.type =  MasterTimeStamp.TYPE_SECONDS;
			oldestRange.myTime = LoadStatus.DEFAULT_TIME;
			newestRange.myTime = LoadStatus.DEFAULT_TIME;
			loaded = false;
		}
		catch (Exception e) {
			System.out.println("! Exception in MOFTReaderTrendParams.constructor() "+e.toString());
		}
		
	}
	
	/**
	 * Returns true, and sets loaded, only when checkResponse doesn't return -1 for the trimmed
	 * reply and parseConfig doesn't return -1. Because every field is reset first, a failed call
	 * leaves defaults, not values from an earlier load.
	 */
	public boolean loadConfig() {
		boolean returnValue = false;
		
		try {
			loaded = false;
			version = "";
			bufferType = LoadStatus.DEFAULT_BUFFER_TYPE;
			triggerType = LoadStatus.DEFAULT_TRIGGER_TYPE;
			triggerValue = "";
			nbrOfLoggedPoints = -1;
			loggedPpoName = "";
			nbrOfLogFiles = 0;
			oldestRange.myTime = LoadStatus.DEFAULT_TIME;
			newestRange.myTime = LoadStatus.DEFAULT_TIME;

			// An empty name sends no request and returns false.
			if (trendName.length()>0) {
				String cgiStr = "cgi-bin/trend.exe?trendNr=";
				// The script suffix depends on the master's ilr3Active flag: .cgi when it is set,
				// .exe otherwise.
				if ((Defines.master != null) && Defines.master.ilr3Active) {
					cgiStr = "cgi-bin/trend.cgi?trendNr=";
				}
					
				String trendPpo = trendName;
				
				// A resolved item replaces the name only if its alias is non-empty; the page
				// hashtable is tried only when resolveInfo returns null.
				InfoSourceNDestinationExtended rTrendItm = InfoSourceNDestinationExtended.resolveInfo(trendPpo);
				if (rTrendItm != null) {
					if (rTrendItm.alias.length()>0) {
						trendPpo = rTrendItm.alias;
					}
				}
				//check if trend is in page hash table
				else {
					if ((Defines.pageHashtable!=null) && Defines.pageHashtable.containsKey(trendPpo)) {
						InfoSourceNDestinationExtended tmpLocalTrend = (InfoSourceNDestinationExtended)Defines.pageHashtable.get(trendPpo);
						if ((tmpLocalTrend != null) && (tmpLocalTrend.alias.length() > 0)) {
							trendPpo = tmpLocalTrend.alias;
						}
					}				
				}
				
				// With name T1 and no alias this gives
				// cgi-bin/trend.exe?trendNr=T1&action=configNSta; in dllMode the line below
				// prefixes trendingAlarming.dll? to the whole string.
				cgiStr += trendPpo;
				cgiStr += "&action=configNSta";
				
				String ifResponse = "";
				
				try {
					// With no applet or no spiderEditorSettings, ifResponse stays the empty
					// string, and that string goes on to checkResponse.
					if (Defines.applet != null) {
						if ((Defines.master != null) && Defines.master.dllMode)
							cgiStr = "trendingAlarming.dll?"+cgiStr;
						if (Defines.spiderEditorSettings != null)
							ifResponse = Defines.spiderEditorSettings.cgiCallExeAlarmTrendAction(cgiStr);
					}
					
					if (checkResponse(ifResponse.trim()) == -1) {
						System.out.println("! ERROR in MOFTReaderTrendParams.readNUpdateTrendCfgNSta() cgi request returned error string "+ifResponse);						
						loaded = false;
						returnValue = false;
					}
					else {
						// parseConfig gets the untrimmed reply, so leading or trailing whitespace
						// stays in the version and trigger value tokens; only the numeric tokens
						// are trimmed before parsing.
						if (parseConfig(ifResponse) != -1) {
							loaded = true;
							returnValue = true;
						}
					}
					
				}
				catch (Exception e) {
					System.out.println("! Exception in MOFTReaderTrendParams.readNUpdateTrendCfgNSta()"+e.toString());
				}
				
			}
			else {
				System.out.println("! ERROR in MOFTReaderTrendParams.readNUpdateTrendCfgNSta() the trend's PPO is null! ");
				
			}
		
		}
		finally {
		}
		
		return returnValue;

	}
	
	/**
	 * Returns 1 once all nine tokens have been tried, even if some were missing or bad. It returns
	 * -1 only when an exception reaches the outer handler, for example when s is null and s.trim()
	 * throws.
	 */
	public int parseConfig(String s) {
		
		int rCode = -1;
		
		String s2="";
		try {
			// an error response is reported but parsing still goes on
			if (checkResponse(s.trim()) == -1) {
				System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() cgi request error string "+s+" so tries open cgi request again");						
				rCode = -1;
			}

			// StringTokenizer skips empty fields, so a reply like v;;3 yields v then 3, and every
			// later field moves one place earlier instead of being reported missing.
			StringTokenizer tokenizer = new StringTokenizer(s, ";");
			
			//0. version
			if (tokenizer.hasMoreTokens()) {
				version = tokenizer.nextToken();
			}
			else {
				System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read version string found no token in string to parse "+s);
			}

			//1. logged ppo name
			if (tokenizer.hasMoreTokens()) {
				loggedPpoName = tokenizer.nextToken();
			}
			else {
				System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdLoggedPPOName found no token in string to parse "+s);
			}

			//2. buffer type
			int index = -1;
			s2 = "";
			if (tokenizer.hasMoreTokens()) {
				s2 = tokenizer.nextToken();
				// A blank token means whitespace only, since truly empty fields never reach here;
				// the field keeps its current value.
				if (s2.trim().length()>0) {
					try {
						index = Integer.parseInt(s2.trim());
						bufferType = index;
					}
					catch (Exception e) {
						System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() while converting integer trdBufferType token in string to parse "+s+e.toString());
					}
				}
				else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdBufferType found no token in string to parse "+s);
				}
			}
			else {
				System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdBufferType found no token in string to parse "+s);
			}

			//3. nbr of log files
			index = -1;
			s2 = "";
			if (tokenizer.hasMoreTokens()) {
				s2 = tokenizer.nextToken();
				if (s2.trim().length()>0) {
					try {
						index = Integer.parseInt(s2.trim());
						nbrOfLogFiles = index;
					}
					catch (Exception e) {
						System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() while converting integer trdNbrOfLogFiles token in string to parse "+s+e.toString());
					}
				}
				else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdNbrOfLogFiles found no token in string to parse "+s);
				}
			}
			else {
				System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdNbrOfLogFiles found no token in string to parse "+s);
			}

			//4. trigger type
			index = -1;
			s2 = "";
			if (tokenizer.hasMoreTokens()) {
				s2 = tokenizer.nextToken();
				if (s2.trim().length()>0) {
					try {
						index = Integer.parseInt(s2.trim());
						triggerType = index;
					}
					catch (Exception e) {
						System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() while converting integer trdTriggerType token in string to parse "+s+e.toString());
					}
				}
				else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdTriggerType found no token in string to parse "+s);
				}
			}
			else {
				System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdTriggerType found no token in string to parse "+s);
			}

			
			//5. trigger value
			s2 = "";
			if (tokenizer.hasMoreTokens()) {
				triggerValue = tokenizer.nextToken();
			}
			else {
				System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdTriggerValue found no token in string to parse "+s);
			}

			//6. nbr of logged points
			index = -1;
			s2 = "";
			if (tokenizer.hasMoreTokens()) {
				s2 = tokenizer.nextToken();
				if (s2.trim().length()>0) {
					try {
						index = Integer.parseInt(s2.trim());
						nbrOfLoggedPoints = index;
					}
					catch (Exception e) {
						System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() while converting integer trdNbrOfLoggedPoints token in string to parse "+s+e.toString());
					}
				}
				else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdNbrOfLoggedPoints found no token in string to parse "+s);
				}
			}
			else {
				System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdNbrOfLoggedPoints found no token in string to parse "+s);
			}

			//7. oldest timestamp
			long lindex = -1;
			s2 = "";
			if (tokenizer.hasMoreTokens()) {
				s2 = tokenizer.nextToken();
				
				if (s2.trim().length()>0) {
					try {
						// The timestamp is read in base 16, so a token of 3E8 gives myTime 1000;
						// letters may be either case.
						lindex = Long.valueOf(s2.trim(), 16);
						oldestRange.myTime = lindex;
					}
					catch (Exception e) {
						System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() while converting long trdOldestTimestamp token in string to parse "+s+e.toString());
					}
				}
				else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdOldestTimestamp found no token in string to parse "+s);
				}
			}
			else {
				System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdOldestTimestamp found no token in string to parse "+s);
			}

			//8. newest timestamp
			lindex = -1;
			s2 = "";
			if (tokenizer.hasMoreTokens()) {
				s2 = tokenizer.nextToken();
				if (s2.trim().length()>0) {
					try {
						lindex = Long.valueOf(s2.trim(), 16);
						newestRange.myTime = lindex;
					}
					catch (Exception e) {
						System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() while converting long trdNewestTimestamp token in string to parse "+s+e.toString());
					}
				}
				else {
					System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdNewestTimestamp found no token in string to parse "+s);
				}
			}
			else {
				System.out.println("! ERROR in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr() should read trdNewestTimestamp found no token in string to parse "+s);
			}

			// Reached when the outer try completes, whatever happened to the individual tokens, so
			// the -1 set for an error response above is replaced here.
			rCode = 1;
		}
		catch (Exception e) {
			System.out.println("! Exception in MOFTReaderTrendParams.parseNUpdateTrdCfgNStaStr()"+e.toString());
		}


		return rCode;
	}


}
