import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The applet: IMaster6_30_02 extends it. Defines.master and Defines.applet are this object.
 * Parameter "pages": comma-separated file names; .zip names are archives read first, the .teq names are the page list
 * (index 0 is shown first). start() runs the refresh thread, which orders the values of the page every refreshPeriod ms.
 */
public class IMaster extends Applet implements Runnable {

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
	/**
	 * An _ACTIVE_PREFIX is its _PREFIX with "1" right after the "=": "ILR=0, V.1.0" matches only
	 * ILR_PREFIX.
	 */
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
	/**
	 * cgi is the only service counted active, at version 1.0, before the server info has been
	 * read.
	 */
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

	// the page list: .teq names in page order (parameter "pages"); pictureNr = index of the page shown
	public Vector pageList = new Vector();
	public int pictureNr = 0;
	public Picture picture = null;
	// refresh cycle in ms, also the interval given with the order (DataServ3.updateOrder)
	public int refreshPeriod = 500;
	protected Thread refresher = null;
	protected BufferedImage buffer = null;

	@Override
	public void init() {
		// These are set before anything below, so DataServ3, the session containers and the
		// Picture are all built while they already name this applet.
		Defines.master = this;
		Defines.applet = this;
		setLayout(null);
		// fresh tables for this applet (a second applet in the same JVM starts from scratch)
		Defines.pageHashtable = new Hashtable();
		Defines.mappingHashtable = new Properties();
		Defines.dataHashtable = new Hashtable();
		Defines.ppoInfos = new Properties();
		Defines.ppoStore = new PpoStore();
		Defines.cgiProperties = new Hashtable();
		Defines.alarmProperties = new Hashtable();
		Defines.trendProperties = new Hashtable();
		Defines.ppoProperties = new Hashtable();
		Defines.ppoCacheProperties = new Hashtable();
		Defines.ppoVectorCache = new Vector();
		// -1 means no archive has been read.
		Defines.noIndex = -1;
		Defines.serverInfoLoaded = false;
		Defines.errorCount = 0;
		// The walk goes up to the root and keeps the last Frame it meets, so the outermost one
		// wins. With no Frame, the previous secondaryFrame stays.
		for (Container c = getParent(); c != null; c = c.getParent())
			if (c instanceof Frame) Defines.secondaryFrame = (Frame) c;
		Defines.spiderEditorSettings = new DataServ3(this);
		InstantListRequest.initialize("");
		MultiLogDefines.updateSessionContainersAndClearClipboard();
		String pages = getParameter("pages");
		// A missing parameter is read as empty: no page is loaded, picture stays null and nothing
		// is ordered. Blank tokens such as " , " are skipped after the trim.
		for (StringTokenizer t = new StringTokenizer(pages == null ? "" : pages, ","); t.hasMoreTokens();) {
			String name = t.nextToken().trim();
			// The .zip test ignores case, so "A.ZIP" is read as an archive and never becomes a
			// page.
			if (name.toLowerCase().endsWith(".zip")) {
				SpiderZip zip = new SpiderZip(name);
				zip.parseZip();
				Defines.ppoVectorCache.addElement(zip);
				// noIndex is the index of the last archive read: with "a.zip,b.zip" it is 1.
				Defines.noIndex = Defines.ppoVectorCache.size() - 1;
			}
			else if (name.length() > 0) pageList.addElement(name);
		}
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (Defines.errorCount != 0) { // a click closes the message box
					Defines.errorCount = 0;
					messageList.removeAllElements();
				}
				else if (picture != null) picture.runtimeMouseDown(e.getX(), e.getY());
				repaint();
			}
			public void mouseReleased(MouseEvent e) {
				if (picture != null) picture.runtimeMouseUp(e.getX(), e.getY());
				repaint();
			}
			public void mouseDragged(MouseEvent e) {
				if (picture != null) picture.runtimeMouseDragged2(e.getX(), e.getY());
				repaint();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		// Page 0 is loaded here, before start(). An empty page list leaves picture null.
		if (pageList.size() > 0) setPictureNr2(0);
	}

	@Override
	public void start() {
		Defines.busyFlag = true;
		if (picture != null) picture.activatePainters(); // init() loaded the page before the runtime ran: its focus actions run now
		refresher = new Thread(this, "IMaster refresh");
		// The thread is a daemon, so one that outlives the 2 s join in stop() does not keep the
		// JVM alive.
		refresher.setDaemon(true);
		refresher.start();
	}

	@Override
	public void stop() {
		Thread t = refresher;
		// refresher is cleared before the interrupt, because run() checks it on each pass; the
		// thread leaves its loop after the interrupted sleep.
		refresher = null;
		try {
			if (t != null) { t.interrupt(); t.join(2000); }
		}
		catch (InterruptedException e) {
		}
		Defines.busyFlag = false;
		MultiLogDefines.writeSessionContainersToClipboard();
	}

	/** The refresh: orders the values of the names the page registered (DataServ3 chooses ILR or OrderValues), then repaints. */
	public void run() {
		// Only the thread that start() created last keeps looping. After a second start(), an
		// older thread exits at its next check.
		while (refresher == Thread.currentThread()) {
			try {
				Properties order = new Properties();
				// keys() works on the table present now. setPictureNr2 replaces the table instead
				// of clearing it, so a page switch in the meantime does not disturb this
				// enumeration.
				for (Enumeration e = Defines.pageHashtable.keys(); e.hasMoreElements();) {
					Object name = e.nextElement();
					order.put(name, name);
				}
				// pictureNr indexes pageList, so the name passed is the .teq of the shown page.
				if (picture != null) Defines.spiderEditorSettings.updateOrder((String) pageList.elementAt(pictureNr), refreshPeriod, order);
				repaint();
				// An interrupt from stop() ends the sleep; the exception is swallowed and the loop
				// test then ends the thread.
				Thread.sleep(refreshPeriod);
			}
			catch (InterruptedException e) {
			}
			catch (Exception e) {
				// Any other failure is printed and the loop goes on. The sleep of that pass is
				// skipped, so the next order follows at once.
				System.out.println("! IMaster refresh failed, " + e.toString());
			}
		}
	}

	/** Shows page index of pageList (Defines.setPictureNr2): the shown page loses the focus, the new one is loaded and gains it. */
	public void setPictureNr2(int index) {
		// The shown page loses its focus before the name table is replaced.
		if (picture != null) picture.deactivatePainters();
		Defines.pageHashtable = new Hashtable(); // the new page registers its names
		try {
			// pictureNr is set before loading. If the Picture fails, including for an index
			// outside pageList, pictureNr and the empty name table belong to the new index while
			// picture still holds the previous, deactivated page.
			pictureNr = index;
			picture = new Picture(this, (String) pageList.elementAt(index));
			picture.activatePainters();
		}
		catch (Exception e) {
			System.out.println("! IMaster page " + index + " failed, " + e.toString());
		}
		repaint();
	}

	@Override
	public void update(Graphics g) {
		// update is overridden so the default clear is skipped; paint covers the whole area from
		// the buffer.
		paint(g);
	}

	/** The page in its background colour, then the message box and the trace lines, drawn through a buffer (one paint at a time: the refresh and a caller may both paint). */
	@Override
	public synchronized void paint(Graphics g) {
		// Before layout the size is zero, so nothing is drawn and no zero-sized BufferedImage
		// (which would throw) is made.
		if (getWidth() <= 0 || getHeight() <= 0) return;
		// The buffer is re-created only when the applet's size changes.
		if (buffer == null || buffer.getWidth() != getWidth() || buffer.getHeight() != getHeight())
			buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics b = buffer.getGraphics();
		b.setColor(picture != null ? picture.getModel().getBackColor() : getBackground());
		b.fillRect(0, 0, getWidth(), getHeight());
		if (picture != null) picture.setGraphics(b);
		Vector lines = new Vector();
		// errorCount 1 shows messageList and 2 shows the pending request; any other value shows no
		// box.
		if (Defines.errorCount == 1) lines.addAll(messageList);
		if (Defines.errorCount == 2) lines.addElement(Defines.pendingRequest);
		FontMetrics fm = b.getFontMetrics();
		int h = fm.getHeight(), w = 0;
		for (int i = 0; i < lines.size(); i++) w = Math.max(w, fm.stringWidth(String.valueOf(lines.elementAt(i))));
		// The box is centred with a 10 px margin. At 800x600, two lines of height 15 with the
		// widest at 200 give x 290, y 275 and a box 220 by 50.
		int x = (getWidth() - w) / 2 - 10, y = (getHeight() - h * lines.size()) / 2 - 10;
		if (lines.size() > 0) {
			b.setColor(Color.white);
			b.fillRect(x, y, w + 20, h * lines.size() + 20);
			b.setColor(Color.black);
			b.drawRect(x, y, w + 20, h * lines.size() + 20);
		}
		for (int i = 0; i < lines.size(); i++) b.drawString(String.valueOf(lines.elementAt(i)), x + 10, y + 10 + h * i + fm.getAscent());
		// toArray copies the trace, so lines added while painting do not disturb the loop. Trace
		// line i has its baseline at h*(i+1) and is drawn over the box.
		Object[] trace = traceMode == 1 ? traceMessages.toArray() : new Object[0];
		b.setColor(Color.black);
		for (int i = 0; i < trace.length; i++) b.drawString(String.valueOf(trace[i]), 4, h * (i + 1));
		g.drawImage(buffer, 0, 0, this);
		b.dispose();
	}

	/** Texts loaded from .asv files (Defines.dataHashtable) come before the applet's own parameters. */
	@Override
	public String getParameter(String name) {
		// init() calls this after dataHashtable was replaced by an empty table, so "pages" there
		// comes from the applet itself. A non-String value stored under name would throw
		// ClassCastException.
		Object text = Defines.dataHashtable.get(name);
		if (text != null) return (String) text;
		return super.getParameter(name);
	}
}
