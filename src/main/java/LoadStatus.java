import java.util.Vector;

/**
 * Base of the trend cgi readers (TrendListReader, TrendParamsReader, TrendDataReader): their defaults,
 * the load types of a loadTrend request, the elements read and the check of a cgi answer.
 */
public class LoadStatus {
	public static int defaultBlockSize = 0;
	public static int DEFAULT_BUFFER_TYPE = 0;
	public static int DEFAULT_TRIGGER_TYPE = 0;
	public static long DEFAULT_TIME = 0;		// hex "0": no time limit
	public static String DEFAULT_TIMESTAMP = "0";	// lastLoadedTimestamp before the first block: load from the start
	public static String DEFAULT_LINE = "";
	// loadType of a loadTrend request (the screens' load type containers hold these texts)
	public static String LOAD_TYPE_TIME = "TIME";
	public static String LOAD_TYPE_INDEX = "INDEX";
	public static String LOAD_TYPE_BLOCK = "BLOCK";
	public static String LOAD_TYPE_SAIA = "SAIA";
	public static String LOAD_TYPE_NONE = "NONE";	// nothing (more) to load
	/**
	 * A request whose type was never set loads nothing.
	 */
	public static String DEFAULT_LOAD_TYPE = LOAD_TYPE_NONE;
	public static String END_OF_DATA_LINE = "End";	// last line of a loadTrend answer when no more data is left

	// read elements: alternately timestamp and value
	public Vector readElements = new Vector();

	/**
	 * @return -1 when the cgi answer is an error ("!..."), else 1
	 */
	public int checkResponse(String answer) {
		// All trend readers share the applet-wide cgi check, so an error answer is judged the same
		// way as in any other cgi call.
		return Defines.checkCgiResponse(answer);
	}
}
