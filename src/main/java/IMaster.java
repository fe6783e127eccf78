import java.applet.Applet;
import java.util.Vector;

/**
 * The applet: IMaster6_30_02 extends it. Defines.master and Defines.applet are this object.
 * init/start/paint come with the start issue.
 */
public class IMaster extends Applet {

	// Lines of the GetSrvInfo answer, e.g. "Name=PCD1", "ILR=1, V.1.0" (active) or "ILR=0, V.1.0".
	// Each X_PREFIX ends with "=", so that ILR= is no prefix of ILR2= (the parser tests ILR first).
	public static final String NAME_PREFIX = "Name=";
	public static final String VERSION_SEPARATOR = "V.";
	public static final String LSWEB_PREFIX = "LSWEB=";
	public static final String LSWEB_ACTIVE_PREFIX = "LSWEB=1";
	public static final String CGI_PREFIX = "CGI=";
	public static final String CGI_ACTIVE_PREFIX = "CGI=1";
	public static final String ILR_PREFIX = "ILR=";
	public static final String ILR_ACTIVE_PREFIX = "ILR=1";
	public static final String ILR2_PREFIX = "ILR2=";
	public static final String ILR2_ACTIVE_PREFIX = "ILR2=1";
	public static final String ILR3_PREFIX = "ILR3=";
	public static final String ILR3_ACTIVE_PREFIX = "ILR3=1";
	public static final String TRD_PREFIX = "TRD=";
	public static final String TRD_ACTIVE_PREFIX = "TRD=1";
	public static final String ALR_PREFIX = "ALR=";
	public static final String ALR_ACTIVE_PREFIX = "ALR=1";
	public static final String ALR2_PREFIX = "ALR2=";
	public static final String ALR2_ACTIVE_PREFIX = "ALR2=1";
	public static final String BASIC_PREFIX = "BASIC=";
	public static final String BASIC_ACTIVE_PREFIX = "BASIC=1";
	public static final String FILEOP_PREFIX = "FILEOP=";
	public static final String FILEOP_ACTIVE_PREFIX = "FILEOP=1";
	public static final String ZELS_PREFIX = "ZELS=";
	public static final String ZELS_ACTIVE_PREFIX = "ZELS=1";

	// values of cacheMode: RAM-cache all .teq files, none, or (any other text) the background ones
	public static final String cacheModeAll = "all";
	public static final String cacheModeNone = "none";

	// server services, filled by DataServ3.loadServerInfo
	public String lsSrvName = "";
	public boolean lsSrvActive = false;
	public float lsSrvVersion = 0.0f;
	public boolean cgiActive = true;
	public float cgiVersion = 1.0f;
	public boolean ilrActive = false;
	public float ilrVersion = 0.0f;
	public boolean ilr2Active = false;
	public float ilr2Version = 0.0f;
	public boolean ilr3Active = false;
	public float ilr3Version = 0.0f;
	public boolean trdActive = false;
	public float trdVersion = 0.0f;
	public boolean alrActive = false;
	public float alrVersion = 0.0f;
	public boolean alr2Active = false;
	public float alr2Version = 0.0f;
	public boolean basicScriptActive = false;
	public float basicScriptVersion = 0.0f;
	public boolean fileOpActive = false;
	public float fileOpVersion = 0.0f;
	public boolean zelsActive = false;
	public float zelsVersion = 0.0f;
	public String serviceReadValUrl = "";
	public String serviceWriteValUrl = "";
	public String serviceIlrReadValuesUrl = "";
	public String serviceAlarmUrl = "";
	public String serviceTrendUrl = "";
	public String serviceAlarm2Url = "";
	public String serviceOrderValuesUrl = "";
	public String serviceReadFileUrl = "";

	// failed cgi calls in a row (written by Defines.updateCgiCallOrderErrorCount); messages are shown from maxErrorCount on
	public int errorCount = 0;
	public int maxErrorCount = 3;

	// message box: lines are kept only while statusText is not empty
	public Vector messageList = new Vector();
	public String statusText = "";
	// trace of the loaded files, shown when traceMode == 1
	public Vector traceMessages = new Vector();
	public int maxTraceMessages = 20;
	public int traceMode = 0;

	// configuration
	public int teqJumpMode = 0;
	public int cacheLevel = 0;
	public String cacheMode = "";
	public boolean cacheEnabled = false;
	public boolean macroExtEnabled = false;
	public boolean dllMode = false;
	public boolean remoteMode = false;
	public boolean localMode = false;
	public boolean offlineMode = false;
	public boolean skipTrendHost = false;
	public boolean colorModeEnabled = false;
	public boolean repaintBlocked = false;
	public boolean repaintLocked = false;
	public String errorDisplayName = "";
	public boolean alternateNameMode = false;
	public boolean alternateNameSettingsMode = false;
	public boolean stringPpoMode = false;
	public boolean dynamicTrendExtension = false;
	public boolean macroExtension = false;
	public boolean trendExtension = false;
	public boolean onlineTrendExtension = false;
	public boolean panasonicMode = false;
	public boolean saiaMode = false;
	public boolean saia2Mode = false;
	public boolean saiaTimeOn = false;
	public boolean remoteTimeOn = false;
	public boolean debugMode = false;
	public boolean verboseMode = false;

	// pointer state: the painter under the last mouse down, the one dragged, selected, and the last pressed (also the one with a pop-up open)
	public Painter downPainter = null;
	public MPainter dragPainter = null;
	public MPainter lastPressedPainter = null;
	public MPainter selectedPainter = null;
	public IGraphicP trendGraphic = null;    // the trend graphic last clicked (TrendingMacro.updateUserClicInfo)

	// the page list: .teq names in page order (filled by the start code); pictureNr = index of the page shown
	public Vector pageList = new Vector();
	public int pictureNr = 0;

	/** Shows page index (Defines.setPictureNr2); the start issue completes the page switch. */
	public void setPictureNr2(int index) {
		pictureNr = index;
	}

	/** Texts loaded from .asv files (Defines.dataHashtable) come before the applet's own parameters. */
	@Override
	public String getParameter(String name) {
		Object text = Defines.dataHashtable.get(name);
		if (text != null) return (String) text;
		return super.getParameter(name);
	}
}
