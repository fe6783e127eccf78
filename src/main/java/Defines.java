import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.BasicStroke;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The globals holder: all static. Names built from the prefixes below are container (ppoStore) or
 * applet-parameter keys; their values are only required to be distinct and to match the pages that use them.
 */
public class Defines {

	// ---- objects
	public static IMaster master = null;                 // the running applet (set by IMaster.init)
	/**
	 * loadImage needs the applet for the document base; without it only zip archives or a
	 * currentPage host can supply images.
	 */
	public static Applet applet = null;                  // the same object; null means "in the editor"
	public static AppletContext appletContext = null;
	public static URL documentUrl = null;
	public static DataServ3 spiderEditorSettings = null; // the server access object
	public static PpoStore ppoStore = new PpoStore();    // containers
	/**
	 * Also the MediaTracker component in loadImage when there is no applet.
	 */
	public static Frame secondaryFrame = new Frame();    // owner of the dialogs
	public static EditorToolKit editorToolKit = null;    // the editor's directory; null at runtime
	public static Base64Encoder base64Encoder = new Base64Encoder();
	public static MessageDigest messageDigest = null;
	static {
		try {
			// If the platform lacks SHA-256, the failure is only logged and messageDigest stays
			// null. Every user of it must check for null.
			messageDigest = MessageDigest.getInstance("SHA-256");
		}
		catch (Exception e) {
			System.out.println("! Defines SHA-256 digest failed, " + e.toString());
		}
	}

	// ---- tables
	public static Hashtable pageHashtable = new Hashtable();          // PPO name -> InfoSourceNDestinationExtended
	public static Hashtable dataHashtable = new Hashtable();          // HTML tags (.asv texts), read through applet.getParameter
	public static Hashtable alarmHashtable = null;                    // alias name -> pageHashtable key
	public static Hashtable parameterHashtable = null;
	public static Hashtable cgiProperties = new Hashtable();          // curve or container name -> Vector of TrendCurve
	public static Hashtable alarmProperties = new Hashtable();        // container name -> AlarmingMacroExt
	public static Hashtable trendProperties = new Hashtable();        // container name -> EventMacroExtImplDefault
	public static Hashtable ppoProperties = new Hashtable();          // container name -> TrendingMacroExt
	public static Hashtable ppoCacheProperties = new Hashtable();     // root container -> AlarmListHolder
	public static Hashtable sessionProperties = null;
	public static Hashtable defaultValueProperties = new Hashtable(); // .teq name -> byte[] (RAM cache)
	public static Vector pendingVector = new Vector();                // background .teq names
	public static Vector ppoVectorCache = new Vector();               // SpiderZip archives 0..noIndex
	public static Properties ppoInfos = new Properties();             // order list: resolved name -> InfoSourceNDestinationExtended
	public static Properties mappingHashtable = new Properties();     // last received PPO values (updatePPO / readString)

	// ---- state
	public static boolean busyFlag = false;      // runtime running (IMaster.start sets it)
	public static boolean debugEnabled = false;
	public static boolean serverInfoLoaded = false;
	public static boolean mirrorPending = false;
	/**
	 * loadImage reads ppoVectorCache from 0 through noIndex inclusive, so noIndex must stay below
	 * its size.
	 */
	public static int noIndex = -1;              // last index in ppoVectorCache, -1 = no zip
	public static int errorCount = 0;            // message box: 1 = lines added, 2 = pendingRequest holds an error
	public static String pendingRequest = "";
	public static int backgroundTeqDepth = 0;    // nesting depth of background .teq files
	public static long teqFormatVersion = 0;     // format version of the .teq being read
	public static int painterTeqMode = 0;        // teqMode of the painter being read
	public static int activeIndex = 0;
	public static int dirListingSupport = -1;    // server answers DIR: -1 unknown, 0 no, 1 yes
	public static int defaultStateNone = 0;      // trend times are in ms when equal to stateOn, else in s
	public static final int stateOn = 1;
	public static long lastUpdateTime = 0;       // last user input
	public static String currentPage = "";       // host override for files ("" = document base)
	public static String hostNameText = "";      // host override for cgi calls
	public static String zipHostName = "";       // host override for zip downloads
	public static String cgiSubPath = "";        // sub-path after the cgi host, unless "", dotText or slashText
	public static final String dotText = ".";
	public static final String slashText = "/";
	public static String cgiCharset = "";        // charset of cgi names and answers, "" = platform default
	public static String orderName = "IMaster";  // order name of OrderValues
	public static int maxOrderNameChars = 1000;  // max characters of names per OrderValues request
	public static int displayMode = 0;
	public static final int coarseDisplayMode = 1;
	public static final int fineDisplayMode = 2;

	// ---- date and time: type and style arguments of formatDateTime / parseDisplayDateTime
	public static final int DATE_TYPE = 0;
	public static final int TIME_TYPE = 1;
	public static final int DATETIME_TYPE = 2;
	public static final int POINT_TIME_TYPE = 3;
	public static final int defaultStyle = 0;    // styles index datePatterns
	public static final int dfDefault = 1;
	public static final int savedDateFormat = DATETIME_TYPE;
	public static final int savedDateLocale = defaultStyle;
	/**
	 * Styles index this array, so its order fixes what each style shows; savedDateLocale (0) picks
	 * "dd/MM/yyyy".
	 */
	private static final String[] datePatterns = { "dd/MM/yyyy", "yyyy-MM-dd", "MM/dd/yyyy", "dd.MM.yyyy", "yyyy/MM/dd", "yyyyMMdd" };

	// ---- decimals
	public static String decSymbol = ".";
	public static final String decimalCommaText = ",";
	public static final char decimalPointChar = '.';
	public static final char decimalCommaChar = ',';
	public static final String commaString = ",";

	// ---- .teq flags and scale factors
	public static final int bitFlag1 = 1;
	public static final int bitFlag2 = 2;
	public static final int bitFlag4 = 4;
	public static final int bitFlag8 = 8;
	public static final int bitFlag16 = 16;
	public static final int bitFlag64 = 64;
	public static final int defaultBitFlag64 = 64;
	public static final int bitFlag128 = 128;
	public static final int bitFlag256 = 256;
	public static final int bitFlag512 = 512;
	public static float defaultDisplayFactor = 1.0f;
	public static float displayFactor = 1.0f;
	public static float defaultFontFactor = 1.0f;

	// ---- byte order marks and charsets
	public static final byte utf8Bom1 = (byte) 0xEF;
	public static final byte utf8Bom2 = (byte) 0xBB;
	public static final byte utf8Bom3 = (byte) 0xBF;
	public static final byte utf16BeBom1 = (byte) 0xFE;
	public static final byte utf16BeBom2 = (byte) 0xFF;
	public static final byte utf16LeBom1 = (byte) 0xFF;
	public static final byte utf16LeBom2 = (byte) 0xFE;
	public static final byte utf32BeBom1 = 0;
	public static final byte utf32BeBom2 = 0;
	public static final byte utf32BeBom3 = (byte) 0xFE;
	public static final byte utf32BeBom4 = (byte) 0xFF;
	/**
	 * FF FE 00 00 starts with the UTF-16LE mark FF FE, so the four-byte marks have to be tested
	 * before the two-byte ones.
	 */
	public static final byte utf32LeBom1 = (byte) 0xFF;
	public static final byte utf32LeBom2 = (byte) 0xFE;
	public static final byte utf32LeBom3 = 0;
	public static final byte utf32LeBom4 = 0;
	public static final String utf8Charset = "UTF-8";
	public static final String utf16BeCharset = "UTF-16BE";
	public static final String utf16LeCharset = "UTF-16LE";
	public static final String utf32BeCharset = "UTF-32BE";
	public static final String utf32LeCharset = "UTF-32LE";

	// ---- texts
	public static final String DEFAULT_MESSAGE = "---";   // value of a PPO not received yet
	public static final String LOG_OVERFLOW_MESSAGE = "Too many messages, the next ones are not shown.";
	public static final String webServerProblemText = "Problem with the web server:";
	public static final String cgiCallFailedText = "CGI call failed";
	public static final String cgiOrderValuesFailedText = "Reading the values failed";
	public static final String teqFileEmptyText = "Empty page file: ";
	public static final String teqFileFirstCharErrorText = "Not a page file: ";
	public static final String valueOutOfBoundsText = "Value out of range [ ";
	public static final String valueOutOfDefaultRangesText = "Value not valid for its format";
	public static final String systemTagNotSupportedText = "System tag not supported";
	// default alarm state colours ("r,g,b"): no state, on not acknowledged, on acknowledged, off not acknowledged, off acknowledged
	public static final String defaultDefStateText = "255,255,255";
	public static final String defaultDefStateOnMainText = "255,0,0";
	public static final String defaultDefStateOnAltText = "255,160,0";
	public static final String defaultDefStateOffMainText = "0,0,255";
	public static final String defaultDefStateOffAltText = "0,160,0";
	public static final String alrVersionHeader = "Alarm history 2\r\n";
	public static final String doubleDashText = "--";
	public static final String semicolonText = ";";
	public static final String tabSeparator = "\t";
	public static final String semicolonCrlfText = ";\r\n";
	public static final String tabCrlfText = "\t\r\n";
	/**
	 * Counting the overflow notice, the message list holds at most 51 lines.
	 */
	public static final int MAX_LOG_MESSAGES = 50;

	// ---- numeric codes
	public static final int KEYPAD_MBERROR_PPO_VAL_INVALID = 1;
	public static final int bacnetListType = 2;
	public static final int defaultMaxLines = 20;
	public static final int maxBufferSize = 40;    // default length of a string PPO
	public static final int maxItemCount = 256;    // its maximum length
	public static final int appendDone = 1;        // append to a local file: done
	public static final int appendFailed = 2;      // append failed
	public static final int writeDone = 1;         // write to a local file: done
	public static final int writeFailed = 2;       // write failed
	public static final int modeAdd = 1;           // updateCgiCallOrderErrorCount modes
	public static final int modeSet = 2;

	// ---- container and PPO names, values
	public static final String KEYPAD_MIN_NAME = "KEYPAD_MIN";
	public static final String KEYPAD_MAX_NAME = "KEYPAD_MAX";
	public static final String KEYPAD_FORMAT_NAME = "KEYPAD_FORMAT";
	public static final String PPO_MB_ERRORTYPE = "MB_ERRORTYPE";
	public static final String mbInactivityCounterMacro = "MB_INACTIVITY_COUNTER";
	public static final String inactivityCounterMacro = "INACTIVITY_COUNTER";
	public static final String mbInactivityCounterKey = "MB_INACTIVITY_KEY";
	public static final String mbInactivityCounterMinKey = "MB_INACTIVITY_MIN_KEY";
	public static final String appendSrcResultCoName = "APPEND_SRC_RESULT";
	public static final String writeSrcResultCoName = "WRITE_SRC_RESULT";
	public static final String trendBusySuffix = "TREND_BUSY";
	public static final String trendBusyValue = "1";
	public static final String trendIdleValue = "0";
	public static final String twoValue = "2";
	public static final String zeroValue = "0";
	public static final String targetDateKey = "SYS_DATE";   // controller date "dd/MM/yyyy"
	public static final String targetTimeKey = "SYS_TIME";   // controller time "HH:mm:ss"
	// a limit "#name#" or "@name@" is the value of the PPO name
	public static final String ppoHashPrefix = "#";
	public static final String hashSign = "#";
	public static final String ppoAtPrefix = "@";
	public static final String atSign = "@";

	// ---- prefixes selecting a macro by container name
	public static final String defonSourcePrefix = "ALARMS_DEFON_";
	public static final String hisonSourcePrefix = "ALARMS_HISON_";
	public static final String hisoffSourcePrefix = "ALARMS_HISOF_";
	public static final String eventMacroRepaintPrefix = "EVENTS_LIST_";
	public static final String ROFST_PREFIX = "TRENDS_ROFST_";
	public static final String PREFIX_A = "TRENDS_ON_";
	public static final String PREFIX_B = "TRENDS_OFT_";
	public static final String PREFIX_C = "TRENDS_OFST_";
	public static final String CURVE_PREFIX_A = "TrendMaxStored[";
	public static final String CURVE_PREFIX_B = "TrendActive[";
	public static final String CURVE_PREFIX_C = "TrendDynamic[";
	public static final String curveNamePrefix = "Curve";
	public static final String curveIndexSeparator = "_Slot";
	public static final String curveSlotSeparator = "_";
	public static final String splitDateKeyPrefix = "SplitDate";
	public static final String splitTimeKeyPrefix = "SplitTime";
	public static final String activeSplitDateKeyPrefix = "ActiveSplitDate";
	public static final String activeSplitTimeKeyPrefix = "ActiveSplitTime";
	public static final String dynamicSplitDateKeyPrefix = "DynamicSplitDate";
	public static final String dynamicSplitTimeKeyPrefix = "DynamicSplitTime";
	public static final String disabledSplitDateKeyPrefix = "DisabledSplitDate";
	public static final String disabledSplitTimeKeyPrefix = "DisabledSplitTime";
	public static final String splitKeySeparator = "_";
	public static final String disabledSplitKeySeparator = "_";
	public static final String alarmTextKeySeparator = "_";
	public static final String actualLanguage = "Texts";     // piece of the .asv text file name (alarms)
	public static final String langSymbol = "Texts";         // the same piece (events)
	public static final String pagesFolder = "pages/";       // folder tried for a .teq name missing in the page list
	public static final String wavExtension = ".wav";
	public static final String playSoundSuffix = "_sound";

	// ---- alarm (defon, hison, hisoff) and event list field containers: prefix + language or list name
	public static final String defonAdvDisplayPrefix = "DEFON_ADV_DISPLAY_";
	public static final String defonAlarmListSizePrefix = "DEFON_ALARM_LIST_SIZE_";
	public static final String defonAlarmsTxtFromCsvPrefix = "DEFON_ALARMS_TXT_FROM_CSV_";
	public static final String defonAsvStartNamePrefix = "DEFON_ASV_START_NAME_";
	public static final String defonColorCode1Prefix = "DEFON_COLOR_CODE1_";
	public static final String defonColorCode2Prefix = "DEFON_COLOR_CODE2_";
	public static final String defonColorCode3Prefix = "DEFON_COLOR_CODE3_";
	public static final String defonColorCode4Prefix = "DEFON_COLOR_CODE4_";
	public static final String defonColorModePrefix = "DEFON_COLOR_MODE_";
	public static final String defonColorSuffix = "_COLOR_";
	public static final String defonFilterDisplayPrefix = "DEFON_FILTER_DISPLAY_";
	public static final String defonFilterModePrefix = "DEFON_FILTER_MODE_";
	public static final String defonGroupCmpPrefix = "DEFON_GROUP_CMP_";
	public static final String defonHelpTextPrefix = "DEFON_HELP_TEXT_";
	public static final String defonHelpTxtVisPrefix = "DEFON_HELP_TXT_VIS_";
	public static final String defonNoStateColorPrefix = "DEFON_NO_STATE_COLOR_";
	public static final String defonOffAckedColorPrefix = "DEFON_OFF_ACKED_COLOR_";
	public static final String defonOffNackedColorPrefix = "DEFON_OFF_NACKED_COLOR_";
	public static final String defonOnAckedColorPrefix = "DEFON_ON_ACKED_COLOR_";
	public static final String defonOnNackedColorPrefix = "DEFON_ON_NACKED_COLOR_";
	public static final String defonPrioCmpPrefix = "DEFON_PRIO_CMP_";
	public static final String defonSlot01Prefix = "DEFON_SLOT01_";
	public static final String defonSlot02Prefix = "DEFON_SLOT02_";
	public static final String defonSlot03Prefix = "DEFON_SLOT03_";
	public static final String defonSlot04Prefix = "DEFON_SLOT04_";
	public static final String defonSlot05Prefix = "DEFON_SLOT05_";
	public static final String defonSlot06Prefix = "DEFON_SLOT06_";
	public static final String defonSlot07Prefix = "DEFON_SLOT07_";
	public static final String defonSlot08Prefix = "DEFON_SLOT08_";
	public static final String defonSlot09Prefix = "DEFON_SLOT09_";
	public static final String defonSlot10Prefix = "DEFON_SLOT10_";
	public static final String defonSlot11Prefix = "DEFON_SLOT11_";
	public static final String defonSlot12Prefix = "DEFON_SLOT12_";
	public static final String defonSlot13Prefix = "DEFON_SLOT13_";
	public static final String defonSortModePrefix = "DEFON_SORT_MODE_";
	public static final String defonTxtLongPrefix = "DEFON_TXT_LONG_";
	public static final String defonVersionPrefix = "DEFON_VERSION_";
	public static final String eventListAlrIdCmpPrefix = "EVENT_LIST_ALR_ID_CMP_";
	public static final String eventListAlrIdFilterPrefix = "EVENT_LIST_ALR_ID_FILTER_";
	public static final String eventListBufferFilterPrefix = "EVENT_LIST_BUFFER_FILTER_";
	public static final String eventListColorModePrefix = "EVENT_LIST_COLOR_MODE_";
	public static final String eventListDisplayMsgPrefix = "EVENT_LIST_DISPLAY_MSG_";
	public static final String eventListEventCountPrefix = "EVENT_LIST_EVENT_COUNT_";
	public static final String eventListFirstEvtIdPrefix = "EVENT_LIST_FIRST_EVT_ID_";
	public static final String eventListFirstEvtTimePrefix = "EVENT_LIST_FIRST_EVT_TIME_";
	public static final String eventListFirstRamLogsUpDnPrefix = "EVENT_LIST_FIRST_RAM_LOGS_UP_DN_";
	public static final String eventListGoToEvtTimePrefix = "EVENT_LIST_GO_TO_EVT_TIME_";
	public static final String eventListGroupCmpPrefix = "EVENT_LIST_GROUP_CMP_";
	public static final String eventListGroupModePrefix = "EVENT_LIST_GROUP_MODE_";
	public static final String eventListHeaderPrefix = "EVENT_LIST_HEADER_";
	public static final String eventListHelpTextPrefix = "EVENT_LIST_HELP_TEXT_";
	public static final String eventListHelpTxtVisPrefix = "EVENT_LIST_HELP_TXT_VIS_";
	public static final String eventListLanguagePrefix = "EVENT_LIST_LANGUAGE_";
	public static final String eventListLastEvtIdPrefix = "EVENT_LIST_LAST_EVT_ID_";
	public static final String eventListLastEvtTimePrefix = "EVENT_LIST_LAST_EVT_TIME_";
	public static final String eventListNamePrefix = "EVENT_LIST_NAME_";
	public static final String eventListNextPageFirstIdPrefix = "EVENT_LIST_NEXT_PAGE_FIRST_ID_";
	public static final String eventListNextPageFirstTimePrefix = "EVENT_LIST_NEXT_PAGE_FIRST_TIME_";
	public static final String eventListPageActionPrefix = "EVENT_LIST_PAGE_ACTION_";
	public static final String eventListPageRangePrefix = "EVENT_LIST_PAGE_RANGE_";
	public static final String eventListPrevPageFirstIdPrefix = "EVENT_LIST_PREV_PAGE_FIRST_ID_";
	public static final String eventListPrevPageFirstTimePrefix = "EVENT_LIST_PREV_PAGE_FIRST_TIME_";
	public static final String eventListPrioCmpPrefix = "EVENT_LIST_PRIO_CMP_";
	public static final String eventListPrioModePrefix = "EVENT_LIST_PRIO_MODE_";
	public static final String eventListRamLogsFlagPrefix = "EVENT_LIST_RAM_LOGS_FLAG_";
	public static final String eventListRepaintFlagPrefix = "EVENT_LIST_REPAINT_FLAG_";
	public static final String eventListSaveEndEvtTimePrefix = "EVENT_LIST_SAVE_END_EVT_TIME_";
	public static final String eventListSaveStartEvtTimePrefix = "EVENT_LIST_SAVE_START_EVT_TIME_";
	public static final String eventListSelEvtAlarmIdPrefix = "EVENT_LIST_SEL_EVT_ALARM_ID_";
	public static final String eventListSelEvtUniqueIdPrefix = "EVENT_LIST_SEL_EVT_UNIQUE_ID_";
	public static final String eventListSourceFilterPrefix = "EVENT_LIST_SOURCE_FILTER_";
	public static final String eventListStateCmpPrefix = "EVENT_LIST_STATE_CMP_";
	public static final String eventListStateModePrefix = "EVENT_LIST_STATE_MODE_";
	public static final String eventListTxtFromCsvPrefix = "EVENT_LIST_TXT_FROM_CSV_";
	public static final String eventListTxtLongPrefix = "EVENT_LIST_TXT_LONG_";
	public static final String eventListUserActionPrefix = "EVENT_LIST_USER_ACTION_";
	public static final String eventListVersionPrefix = "EVENT_LIST_VERSION_";
	public static final String hisoffAdvDisplayPrefix = "HISOFF_ADV_DISPLAY_";
	public static final String hisoffAlarmListSizePrefix = "HISOFF_ALARM_LIST_SIZE_";
	public static final String hisoffAlarmsTxtFromCsvPrefix = "HISOFF_ALARMS_TXT_FROM_CSV_";
	public static final String hisoffAsvStartNamePrefix = "HISOFF_ASV_START_NAME_";
	public static final String hisoffColorCode1Prefix = "HISOFF_COLOR_CODE1_";
	public static final String hisoffColorCode2Prefix = "HISOFF_COLOR_CODE2_";
	public static final String hisoffColorCode3Prefix = "HISOFF_COLOR_CODE3_";
	public static final String hisoffColorCode4Prefix = "HISOFF_COLOR_CODE4_";
	public static final String hisoffColorModePrefix = "HISOFF_COLOR_MODE_";
	public static final String hisoffColorSuffix = "_COLOR_";
	public static final String hisoffFilterDisplayPrefix = "HISOFF_FILTER_DISPLAY_";
	public static final String hisoffFilterModePrefix = "HISOFF_FILTER_MODE_";
	public static final String hisoffGroupCmpPrefix = "HISOFF_GROUP_CMP_";
	public static final String hisoffHelpTxtVisPrefix = "HISOFF_HELP_TXT_VIS_";
	public static final String hisoffNoStateColorPrefix = "HISOFF_NO_STATE_COLOR_";
	public static final String hisoffOffAckedColorPrefix = "HISOFF_OFF_ACKED_COLOR_";
	public static final String hisoffOffNackedColorPrefix = "HISOFF_OFF_NACKED_COLOR_";
	public static final String hisoffOnAckedColorPrefix = "HISOFF_ON_ACKED_COLOR_";
	public static final String hisoffOnNackedColorPrefix = "HISOFF_ON_NACKED_COLOR_";
	public static final String hisoffPrioCmpPrefix = "HISOFF_PRIO_CMP_";
	public static final String hisoffRefreshFlagPrefix = "HISOFF_REFRESH_FLAG_";
	public static final String hisoffRootContainerPrefix = "HISOFF_ROOT_CONTAINER_";
	public static final String hisoffSaveTriggerPrefix = "HISOFF_SAVE_TRIGGER_";
	public static final String hisoffSlot01Prefix = "HISOFF_SLOT01_";
	public static final String hisoffSlot02Prefix = "HISOFF_SLOT02_";
	public static final String hisoffSlot03Prefix = "HISOFF_SLOT03_";
	public static final String hisoffSlot04Prefix = "HISOFF_SLOT04_";
	public static final String hisoffSlot05Prefix = "HISOFF_SLOT05_";
	public static final String hisoffSlot06Prefix = "HISOFF_SLOT06_";
	public static final String hisoffSlot07Prefix = "HISOFF_SLOT07_";
	public static final String hisoffSlot08Prefix = "HISOFF_SLOT08_";
	public static final String hisoffSlot09Prefix = "HISOFF_SLOT09_";
	public static final String hisoffSlot10Prefix = "HISOFF_SLOT10_";
	public static final String hisoffSortModePrefix = "HISOFF_SORT_MODE_";
	public static final String hisoffSortResultPrefix = "HISOFF_SORT_RESULT_";
	public static final String hisoffSortTriggerPrefix = "HISOFF_SORT_TRIGGER_";
	public static final String hisoffTextLinesPrefix = "HISOFF_TEXT_LINES_";
	public static final String hisoffTxtLongPrefix = "HISOFF_TXT_LONG_";
	public static final String hisoffVersionPrefix = "HISOFF_VERSION_";
	public static final String hisonAckGrp1Prefix = "HISON_ACK_GRP1_";
	public static final String hisonAckGrp2Prefix = "HISON_ACK_GRP2_";
	public static final String hisonAckGrp3Prefix = "HISON_ACK_GRP3_";
	public static final String hisonAckItemsPrefix = "HISON_ACK_ITEMS_";
	public static final String hisonAckPriosPrefix = "HISON_ACK_PRIOS_";
	public static final String hisonAckTidsPrefix = "HISON_ACK_TIDS_";
	public static final String hisonAdvDisplayPrefix = "HISON_ADV_DISPLAY_";
	public static final String hisonAlarmListSizePrefix = "HISON_ALARM_LIST_SIZE_";
	public static final String hisonAlarmsTxtFromCsvPrefix = "HISON_ALARMS_TXT_FROM_CSV_";
	public static final String hisonAsvStartNamePrefix = "HISON_ASV_START_NAME_";
	public static final String hisonColorCode1Prefix = "HISON_COLOR_CODE1_";
	public static final String hisonColorCode2Prefix = "HISON_COLOR_CODE2_";
	public static final String hisonColorCode3Prefix = "HISON_COLOR_CODE3_";
	public static final String hisonColorCode4Prefix = "HISON_COLOR_CODE4_";
	public static final String hisonColorModePrefix = "HISON_COLOR_MODE_";
	public static final String hisonColorSuffix = "_COLOR_";
	public static final String hisonFilterDisplayPrefix = "HISON_FILTER_DISPLAY_";
	public static final String hisonFilterGrp1Prefix = "HISON_FILTER_GRP1_";
	public static final String hisonFilterGrp2Prefix = "HISON_FILTER_GRP2_";
	public static final String hisonFilterGrp3Prefix = "HISON_FILTER_GRP3_";
	public static final String hisonFilterModePrefix = "HISON_FILTER_MODE_";
	public static final String hisonFilterPrioPrefix = "HISON_FILTER_PRIO_";
	public static final String hisonGroupCmpPrefix = "HISON_GROUP_CMP_";
	public static final String hisonHelpTextPrefix = "HISON_HELP_TEXT_";
	public static final String hisonHelpTxtVisPrefix = "HISON_HELP_TXT_VIS_";
	public static final String hisonNoStateColorPrefix = "HISON_NO_STATE_COLOR_";
	public static final String hisonOffAckedColorPrefix = "HISON_OFF_ACKED_COLOR_";
	public static final String hisonOffNackedColorPrefix = "HISON_OFF_NACKED_COLOR_";
	public static final String hisonOnAckedColorPrefix = "HISON_ON_ACKED_COLOR_";
	public static final String hisonOnNackedColorPrefix = "HISON_ON_NACKED_COLOR_";
	public static final String hisonPrioCmpPrefix = "HISON_PRIO_CMP_";
	public static final String hisonSlot01Prefix = "HISON_SLOT01_";
	public static final String hisonSlot02Prefix = "HISON_SLOT02_";
	public static final String hisonSlot03Prefix = "HISON_SLOT03_";
	public static final String hisonSlot04Prefix = "HISON_SLOT04_";
	public static final String hisonSlot05Prefix = "HISON_SLOT05_";
	public static final String hisonSlot06Prefix = "HISON_SLOT06_";
	public static final String hisonSlot07Prefix = "HISON_SLOT07_";
	public static final String hisonSlot08Prefix = "HISON_SLOT08_";
	public static final String hisonSlot09Prefix = "HISON_SLOT09_";
	public static final String hisonSlot10Prefix = "HISON_SLOT10_";
	public static final String hisonSlot11Prefix = "HISON_SLOT11_";
	public static final String hisonSlot12Prefix = "HISON_SLOT12_";
	public static final String hisonSlot13Prefix = "HISON_SLOT13_";
	public static final String hisonSlot14Prefix = "HISON_SLOT14_";
	public static final String hisonSlot15Prefix = "HISON_SLOT15_";
	public static final String hisonSlot16Prefix = "HISON_SLOT16_";
	public static final String hisonSlot17Prefix = "HISON_SLOT17_";
	public static final String hisonSlot18Prefix = "HISON_SLOT18_";
	public static final String hisonSlot19Prefix = "HISON_SLOT19_";
	public static final String hisonSlot20Prefix = "HISON_SLOT20_";
	public static final String hisonSlot21Prefix = "HISON_SLOT21_";
	public static final String hisonSlot22Prefix = "HISON_SLOT22_";
	public static final String hisonSlot23Prefix = "HISON_SLOT23_";
	public static final String hisonSortModePrefix = "HISON_SORT_MODE_";
	public static final String hisonTextLinesPrefix = "HISON_TEXT_LINES_";
	public static final String hisonTxtLongPrefix = "HISON_TXT_LONG_";
	public static final String hisonVersionPrefix = "HISON_VERSION_";

	// ---- date and time

	/** Pattern of a type (DATE_TYPE...) and style (index of datePatterns; others give defaultStyle). */
	private static String dateTimePattern(int type, int style) {
		// A style out of range falls back to defaultStyle, e.g. style 9 gives "dd/MM/yyyy". Any
		// type other than DATE, TIME and POINT_TIME gives date and time.
		String date = datePatterns[style >= 0 && style < datePatterns.length ? style : defaultStyle];
		if (type == DATE_TYPE) return date;
		if (type == TIME_TYPE) return "HH:mm:ss";
		if (type == POINT_TIME_TYPE) return date + " HH:mm:ss.SSS";
		return date + " HH:mm:ss";
	}

	private static SimpleDateFormat dateTimeFormat(boolean gmt, int type, int style) {
		// SimpleDateFormat is not thread-safe, so a fresh one per call keeps concurrent callers
		// apart. It uses the platform's default locale.
		SimpleDateFormat format = new SimpleDateFormat(dateTimePattern(type, style));
		format.setTimeZone(gmt ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
		return format;
	}

	/** d in UTC (gmt) or the local zone; d == null gives the pattern itself (column headers). */
	public static String formatDateTime(Date d, boolean gmt, int type, int style) {
		// Example: DATE_TYPE with style 1 gives "yyyy-MM-dd".
		if (d == null) return dateTimePattern(type, style);
		return dateTimeFormat(gmt, type, style).format(d);
	}

	/** The inverse of formatDateTime; null when the text does not match. */
	public static Date parseDisplayDateTime(String text, boolean gmt, int type, int style) {
		// The parse is lenient and stops at the end of the match. So "32/01/2020" rolls into
		// February, and trailing text is ignored.
		return dateTimeFormat(gmt, type, style).parse(text, new ParsePosition(0));
	}

	/** Trend and alarm times are shown in the local time zone. */
	public static boolean isTrendingAlarmingTimestampsDisplayLocalTimezoneEnabled() {
		return true;
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	// ---- values

	/** Raw PPO value to shown value: the formats HEX and BIN show an integer in that base, others leave it. */
	public static String convertValue(String raw, String format, String arg1, String arg2) {
		try {
			// Only integers convert: "255" gives "FF" in HEX and "11111111" in BIN. A decimal,
			// "---" or a null format throws inside the try, and the raw text comes back. A
			// negative value shows as its 64-bit two's complement, so -1 gives "FFFFFFFFFFFFFFFF".
			if (format.equalsIgnoreCase(InfoSourceNDestinationExtended.FORMAT_HEX)) return Long.toHexString(Long.parseLong(raw.trim())).toUpperCase();
			if (format.equalsIgnoreCase(InfoSourceNDestinationExtended.FORMAT_BIN)) return Long.toBinaryString(Long.parseLong(raw.trim()));
		}
		catch (Exception e) {
		}
		return raw;
	}

	/** Shown value to raw value, the inverse of convertValue. */
	public static String unformatValue(String shown, String format, String arg1, String arg2) {
		try {
			// "FF" gives "255" and "1010" gives "10"; lower-case hex is accepted. Text that does
			// not parse in the base comes back unchanged. This includes sixteen-digit hex above
			// Long.MAX_VALUE.
			if (format.equalsIgnoreCase(InfoSourceNDestinationExtended.FORMAT_HEX)) return Long.toString(Long.parseLong(shown.trim(), 16));
			if (format.equalsIgnoreCase(InfoSourceNDestinationExtended.FORMAT_BIN)) return Long.toString(Long.parseLong(shown.trim(), 2));
		}
		catch (Exception e) {
		}
		return shown;
	}

	/** A number shown with a java.text.DecimalFormat pattern (e.g. "0.00"); other texts unchanged. */
	public static String formatValue(String value, String pattern) {
		try {
			// Locale.ROOT keeps '.' as the decimal separator whatever the platform locale:
			// "3.14159" with "0.00" gives "3.14". A bad pattern or a non-numeric value throws, and
			// the value comes back as it was.
			return new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.ROOT)).format(Double.parseDouble(value.trim()));
		}
		catch (Exception e) {
			return value;
		}
	}

	/** text without a trailing suffix (unit or extension). */
	public static String stripSuffix(String text, String suffix) {
		String trimmed = text.trim();
		// A match returns the trimmed text without the suffix: "12.5 kW" less "kW" gives "12.5".
		// No match returns the original text, untrimmed. An empty suffix never strips anything.
		if (suffix.length() > 0 && trimmed.endsWith(suffix)) return trimmed.substring(0, trimmed.length() - suffix.length()).trim();
		return text;
	}

	public static String passThrough(String value) {
		return value;
	}

	/** "name" + bitExtensionMarker + n gives "name". */
	public static String resolveBITTruncExtInPPO(String name) {
		int index = name.indexOf(InfoSourceNDestination.bitExtensionMarker);
		// Only a marker after position 0 cuts the name, and only the first marker counts.
		return index > 0 ? name.substring(0, index) : name;
	}

	// References inside PPO and .teq names:
	//   $key$     the HTML tag key: applet parameter or .asv text (applet.getParameter, dataHashtable first)
	//   %name%    the value of the container name (ppoStore)
	//   $$key$$, %%name%%  double prefixed: the value found is itself a tag / container name, whose value is used
	public static String resolveHTMLinName(String name) {
		return resolveReferences(name, "$", false, false);
	}

	public static String resolveCOinName(String name) {
		return resolveReferences(name, "%", true, false);
	}

	public static String resolveDoublePrefixedHTMLinName(String name) {
		return resolveReferences(name, "$$", false, true);
	}

	public static String resolveDoublePrefixedCOinName(String name) {
		return resolveReferences(name, "%%", true, true);
	}

	/**
	 * Replaces each pair of marks with the value of the key between them, left to right. An
	 * opening mark with no closing one ends the scan and stays in the name. Example: "A$k$B" with
	 * parameter k = "x" gives "AxB".
	 */
	private static String resolveReferences(String name, String mark, boolean container, boolean twice) {
		// With mark "$", the text "$$k$$" reads as two empty keys and collapses to the bare "k".
		// The "$$" and "%%" forms need resolving before the single ones for their meaning to
		// survive.
		int start = name.indexOf(mark);
		while (start >= 0) {
			int end = name.indexOf(mark, start + mark.length());
			if (end < 0) break;
			String text = referenceValue(name.substring(start + mark.length(), end), container);
			// In the double-prefixed forms the first value is used as a key again, in the same
			// store. Example: %%a%% with a = "b" and b = "7" gives "7".
			if (twice) text = referenceValue(text, container);
			name = name.substring(0, start) + text + name.substring(end + mark.length());
			// The next search starts after the inserted text. A value that itself contains the
			// mark is therefore never rescanned, and the loop cannot run forever on it.
			start = name.indexOf(mark, start + text.length());
		}
		return name;
	}

	private static String referenceValue(String key, boolean container) {
		if (container) return ppoStore.readValue(key);
		// No applet (the editor) or a missing parameter gives "", so an unknown $key$ simply
		// disappears from the name.
		String text = applet != null ? applet.getParameter(key) : null;
		return text != null ? text : "";
	}

	// ---- PPO values and server state

	public static boolean isValidPpoRequestName(String name) {
		// A null, empty or whitespace-only name is not valid.
		return name != null && name.trim().length() > 0;
	}

	/** -1 when a cgi answer is an error (DataServ3 marks them with a leading "!"), else 1. */
	public static int checkCgiResponse(String answer) {
		// An empty answer counts as success.
		return answer.startsWith("!") ? -1 : 1;
	}

	/** Last value received for a PPO, DEFAULT_MESSAGE when none was. */
	public static String readString(String ppoName) {
		// Only values stored by updatePPO come back; any other name gives "---".
		return mappingHashtable.getProperty(ppoName, DEFAULT_MESSAGE);
	}

	/** Keeps a value received from the server (OrderValues split files, ILR). */
	public static void updatePPO(String ppoName, String value) {
		// Properties is a Hashtable, so a null name or value throws NullPointerException.
		mappingHashtable.put(ppoName, value);
	}

	/** Registers a PPO in pageHashtable, the list the values are ordered from (as RuntimeRepaint does). */
	public static void addPPO(String ppoName) {
		// A name already present keeps its first entry. In a new entry, alias and value both hold
		// the name.
		if (pageHashtable.containsKey(ppoName)) return;
		InfoSourceNDestinationExtended info = new InfoSourceNDestinationExtended();
		info.valueType = InfoSourceNDestination.ppoType;
		info.value = ppoName;
		info.alias = ppoName;
		pageHashtable.put(ppoName, info);
	}

	/** Adds a line to the message box (master.messageList), kept while master.statusText is set. */
	public static void appendMsgBox(String text, int kind) {
		// Without a status text the line is dropped and errorCount is left as it was.
		if (master == null || master.statusText == null || master.statusText.length() == 0) return;
		if (master.messageList.size() == MAX_LOG_MESSAGES) master.messageList.addElement(LOG_OVERFLOW_MESSAGE);
		if (master.messageList.size() < MAX_LOG_MESSAGES) master.messageList.addElement(text);
		errorCount = 1;
	}

	/** Counts failed calls in master.errorCount: modeAdd adds n, modeSet sets n (cgiCall is false for a missing trend file). */
	public static void updateCgiCallOrderErrorCount(int mode, boolean cgiCall, int n) {
		// Without a master nothing is counted.
		if (master == null) return;
		if (mode == modeAdd) master.errorCount += n;
		if (mode == modeSet) master.errorCount = n;
	}

	// ---- pages and images

	/** Index of a .teq name in the page list, -1 if missing. */
	public static int getTeqIndexForName(String teqName) {
		// Names compare case-insensitively; no master gives -1.
		for (int i = 0; master != null && i < master.pageList.size(); i++)
			if (((String) master.pageList.elementAt(i)).equalsIgnoreCase(teqName)) return i;
		return -1;
	}

	public static void setPictureNr2(int index) {
		if (master != null) master.setPictureNr2(index);
	}

	/** No modal foreground page is implemented. */
	public static boolean isModalForegroundSet() {
		return false;
	}

	/** An image from the zip archives, else from the currentPage host or the document base; fully loaded, null if missing. */
	public static Image loadImage(String file) {
		try {
			Image image = null;
			// noIndex -1 skips the archives entirely, and null entries are passed over. The lookup
			// finds a file only if entryNames holds its names in lower case.
			for (int i = 0; image == null && ppoVectorCache != null && i <= noIndex; i++) {
				SpiderZip zip = (SpiderZip) ppoVectorCache.get(i);
				if (zip != null && zip.entryNames.contains(file.toLowerCase())) {
					byte[] bytes = zip.getFileUnzippedBytes(file);
					if (bytes != null) image = Toolkit.getDefaultToolkit().createImage(bytes);
				}
			}
			if (image == null) {
				URL url;
				// The protocol text needs its colon (as "http:") for the URL to parse. With no
				// host override and no applet the call throws, and the image comes back null.
				if (spiderEditorSettings != null && currentPage.length() > 0) url = new URL(spiderEditorSettings.protocol + "//" + currentPage + "/" + file);
				else url = new URL(applet.getDocumentBase(), file);
				image = Toolkit.getDefaultToolkit().createImage(url);
			}
			// MediaTracker needs a Component; secondaryFrame stands in when there is no applet.
			MediaTracker tracker = new MediaTracker(applet != null ? (java.awt.Component) applet : secondaryFrame);
			tracker.addImage(image, 0);
			// Blocks until the image has loaded or failed. An interrupt ends up in the catch and
			// gives null.
			tracker.waitForID(0);
			// A load error gives null, so callers never receive a partly loaded image.
			return tracker.isErrorID(0) ? null : image;
		}
		catch (Exception e) {
			System.out.println("! Defines.loadImage(" + file + ") failed, " + e.toString());
			return null;
		}
	}

	// ---- drawing helpers (lines of the given colour and width)

	/** Rectangle outline, lineWidth pixels thick, inside x, y, w, h (a: caller detail, not used). */
	public static void drawFrame(Graphics g, int x, int y, int w, int h, Color c, int a, int lineWidth) {
		g.setColor(c);
		// drawRect covers w + 1 pixels, hence the w - 1, and each pass moves in one pixel.
		// Example: w = 10 with lineWidth 2 draws rectangles 9 and 7 wide at x and x + 1, filling
		// exactly 10 columns. A width of 0 or less still draws one line.
		for (int i = 0; i < Math.max(lineWidth, 1); i++) g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
	}

	/** One-pixel border of a trend graph. */
	public static void drawBorder(Graphics g, int x, int y, int w, int h, Color c, int style, int width) {
		drawFrame(g, x, y, w, h, c, style, 1);
	}

	public static void drawFrameBorder(Graphics g, int x, int y, int w, int h, Color c, int d2, int borderWidth) {
		drawFrame(g, x, y, w, h, c, d2, borderWidth);
	}

	public static void drawRoundedFrame(Graphics g, int x, int y, int w, int h, Color c, int arcW, int arcH, int zoom, int borderWidth) {
		g.setColor(c);
		for (int i = 0; i < Math.max(borderWidth, 1); i++) g.drawRoundRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i, arcW, arcH);
	}

	/** The line of an arrow, from its tip to its tail (XLineP draws the heads itself). */
	public static void drawArrowTip(Graphics g, int xTip, int yTip, int xTail, int yTail, Color c, int style, int width) {
		drawSegment(g, xTip, yTip, xTail, yTail, c, 1, width);
	}

	/** A curve segment in the chart's line style and width (IGraphicP passes its line attributes through Curve.paint). */
	public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, Color c, int style, int width) {
		drawSegment(g, x1, y1, x2, y2, c, style, width);
	}

	public static void drawSegment(Graphics g, int x1, int y1, int x2, int y2, Color c, int zoom, int width) {
		g.setColor(c);
		// Two points make one segment.
		drawWide(g, width, new int[] { x1, x2 }, new int[] { y1, y2 }, 2, false);
	}

	/** Oval outline around cx, cy with radii rx, ry, width pixels thick. */
	public static void drawOvalBorder(Graphics g, int cx, int cy, int rx, int ry, Color c, int style, int width) {
		g.setColor(c);
		// The same inset rule for ovals. Example: rx = 5 gives a first box starting at cx - 5, 9
		// wide.
		for (int i = 0; i < Math.max(width, 1); i++) g.drawOval(cx - rx + i, cy - ry + i, 2 * (rx - i) - 1, 2 * (ry - i) - 1);
	}

	/** Outline of the gauge dial. */
	public static void drawGaugeLabel(Graphics g, int cx, int cy, int rx, int ry, Color c, int justification, int thickness) {
		drawOvalBorder(g, cx, cy, rx, ry, c, justification, thickness);
	}

	/** Frame of a bar graph scale. */
	public static void paintScale(Graphics g, int x, int y, int w, int h, Color c, int col, int width) {
		drawFrame(g, x, y, w, h, c, col, width);
	}

	public static void paintPolygon(Graphics g, int x, int y, int w, int h, Color c, int n, int[] xs, int[] ys, int lineDiameter, int outlineStyle) {
		g.setColor(c);
		// xs and ys must each hold at least n points.
		drawWide(g, lineDiameter, xs, ys, n, true);
	}

	/** Polyline (or closed polygon) with a line width, on Graphics2D. */
	private static void drawWide(Graphics g, int width, int[] xs, int[] ys, int n, boolean closed) {
		Stroke stroke = null;
		if (g instanceof Graphics2D) {
			// The old stroke is kept so the wide line does not stay on the Graphics for later
			// drawing. A plain Graphics ignores the width and draws one pixel.
			stroke = ((Graphics2D) g).getStroke();
			((Graphics2D) g).setStroke(new BasicStroke(Math.max(width, 1)));
		}
		if (closed) g.drawPolygon(xs, ys, n);
		else g.drawPolyline(xs, ys, n);
		if (stroke != null) ((Graphics2D) g).setStroke(stroke);
	}
}
