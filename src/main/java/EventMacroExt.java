// constants of the .asv text files (alarm and event texts) and of the event list compare modes.
// .asv file: lines "#!BLOCK=<n>" open block n, "#!BEGIN" opens block 2, "#!END" closes; other "#!" lines are comments.
// alarm block 2: "code;short;long;help"; event block 1: "PARAMS;p1;p2...", block 2: "code;description;name;advice;param..."
public interface EventMacroExt
{
	public final static String KEY_SEPARATOR = "_";
	public final static String SHORT_TEXT_SUFFIX = "_S";
	public final static String LONG_TEXT_SUFFIX = "_L";
	public final static String HELP_TEXT_SUFFIX = "_H";
	public final static String ASV_FILE_SUFFIX = ".asv";
	public final static String ALARM_SECTION_START = "#!BEGIN";
	public final static String SECTION_END = "#!END";
	public final static String SECTION_NUMBER_PREFIX = "#!BLOCK=";
	public final static String pszHTMLParamAsvBlock1Tag = "PARAMS";
	public final static String PARAM_ORDER_KEY_SUFFIX = "_ORDER";
	public final static String DESCRIPTION_KEY_SUFFIX = "_D";
	public final static String NAME_KEY_SUFFIX = "_N";
	public final static String ADVICE_KEY_SUFFIX = "_A";
	public final static String PARAM_KEY_SUFFIX = "_P";
	public final static String CMP_MODE_DEFAULT = "0";
	public final static String CMP_MODE_ALTERNATE = "1";
	public final static String CMP_MODE_OTHER = "2";
}
