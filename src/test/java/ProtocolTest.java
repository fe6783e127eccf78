import static org.junit.Assert.*;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The value and file exchange of DataServ3 / InstantListRequest / SpiderZip / SpiderPostConnection with the
 * controller's web server, run against the stand-in (stubs/StandInServer) through the real applet's init().
 */
public class ProtocolTest {
	/**
	 * Server and page folder for one test, closed in tearDown.
	 */
	Host host;

	@Before
	public void setUp() throws Exception {
		// what init() does not renew (the tables and the server state it does)
		Defines.dirListingSupport = -1;
		Defines.pendingRequest = "";
		host = new Host();
	}

	@After
	public void tearDown() {
		// Static fields some tests change, put back for the next test; 1000 is restored after the
		// polling test's 12.
		Defines.busyFlag = false;
		Defines.hostNameText = "";
		Defines.maxOrderNameChars = 1000;
		host.close();
	}

	/** Runs the applet's init() (no pages): it sets Defines.master/applet/spiderEditorSettings and detects the server. */
	IMaster open() throws Exception {
		return open(null);
	}

	IMaster open(String pages) throws Exception {
		IMaster applet = host.open(pages);
		// init() must have registered this applet as both master and applet.
		assertSame(applet, Defines.master);
		assertSame(applet, Defines.applet);
		return applet;
	}

	/** A painter's data point on a PPO, the twin of its entry in pageHashtable (as InfoSourceList registers it) with a format and limits. */
	static InfoSourceNDestinationExtended point(String name, String format, String min, String max) {
		// The registered entry carries format and limits and the painter writes through its twin,
		// so the entry is changed before twin() is taken, as in the Heat case.
		InfoSourceNDestinationExtended info = new InfoSourceNDestinationExtended();
		info.value = name;
		info.alias = name;
		info.formatStr = format;
		info.minLimitStr = min;
		info.maxLimitStr = max;
		Defines.pageHashtable.put(name, info);
		return (InfoSourceNDestinationExtended) info.twin();
	}

	static Properties order(String... names) {
		Properties p = new Properties();
		// Only the keys matter: orderValues is given order(...).keys().
		for (String n : names) p.put(n, n);
		return p;
	}

	File write(String name, byte[] bytes) throws Exception {
		File f = new File(host.folder, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), bytes);
		return f;
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	// ---- 1. server detection

	@Test
	public void serverDetectionSetsTheMastersFlagsFromGetSrvInfo() throws Exception {
		IMaster m = open();
		assertTrue(Defines.serverInfoLoaded);
		assertEquals("StandIn", m.lsSrvName);
		assertTrue(m.lsSrvActive && m.cgiActive && m.trdActive && m.alrActive && m.alr2Active);
		assertEquals(1.1f, m.lsSrvVersion, 0f);
		assertEquals(1.1f, m.alrVersion, 0f);
		assertEquals(2.0f, m.alr2Version, 0f);
		assertFalse(m.ilrActive || m.ilr2Active || m.ilr3Active || m.basicScriptActive || m.fileOpActive || m.zelsActive);
		assertFalse(InstantListRequest.isEnabled());

		// no answer (server gone): only the plain cgi family is left
		host.server.stop();
		// Cleared so loadServerInfo runs the detection again, now against the stopped server.
		Defines.serverInfoLoaded = false;
		Defines.spiderEditorSettings.loadServerInfo();
		assertEquals("", m.lsSrvName);
		assertTrue(m.cgiActive);
		assertFalse(m.lsSrvActive || m.trdActive || m.alrActive || m.alr2Active || m.ilrActive);
		assertEquals(0f, m.alrVersion, 0f);
	}

	// ---- 2. write a value and read it back

	@Test
	public void writeValueWithFormatAndLimitsAndReadItBack() throws Exception {
		open();
		InfoSourceNDestinationExtended setPoint = point("SetPoint", "Int", "10", "30");
		// Empty painter-side format and limits: the registered "Int" and 10 ... 30 apply, and 25
		// lies inside.
		setPoint.setSourceValue2("25", "", "", "", "");
		assertEquals("25", host.server.getValue("SetPoint"));
		assertEquals("25", setPoint.readValue2());

		// the HEX format: shown "2B" is written raw as 43, the raw value read is shown as "2B" again
		InfoSourceNDestinationExtended level = point("Level", "HEX", "", "");
		// Hex 2B = 2 * 16 + 11 = 43.
		level.setSourceValue2("2B", "", "", "", "");
		assertEquals("43", host.server.getValue("Level"));

		// a unit typed after the value is taken off before the scaled limits are checked
		point("Heat", "", "", "");
		InfoSourceNDestinationExtended heatInfo = (InfoSourceNDestinationExtended) Defines.pageHashtable.get("Heat");
		heatInfo.extensionStr = "C";
		heatInfo.scaledMinStr = "0";
		heatInfo.scaledMaxStr = "50";
		((InfoSourceNDestinationExtended) heatInfo.twin()).setSourceValue2("25 C", "", "", "", "");
		assertEquals("25", host.server.getValue("Heat"));
		Defines.busyFlag = true;
		Defines.spiderEditorSettings.updateOrder("page.teq", 1000, order("Level"));
		assertEquals("43", level.getSourceValue2());
		assertEquals("2B", Defines.convertValue(level.getSourceValue2(), "HEX", "", ""));
	}

	// ---- 3. polling

	@Test
	public void pollingSplitsTheOrderAndBringsTheValuesIn() throws Exception {
		open();
		Defines.busyFlag = true;
		Defines.maxOrderNameChars = 12; // summed name length per OrderValues request
		// Names of 11, 8, 5, 4 and 7 characters, 35 in all, so the limit of 12 forces several
		// chunks.
		String[] names = { "Temperature", "SetPoint", "Level", "Pump", "Message" };
		Defines.spiderEditorSettings.updateOrder("page.teq", 1000, order(names));
		for (String n : names) assertEquals(n, host.server.getValue(n), Defines.readString(n));

		// the chunks IMaster, IMaster_1, ...: each name ordered once; a chunk's names (but the one carried over
		// from the chunk before, which overflowed it) stay within the limit
		Vector<String> ordered = new Vector<String>();
		assertTrue(host.server.orders.size() > 1);
		for (int k = 0; k < host.server.orders.size(); k++) {
			String[] chunk = host.server.orders.get(Defines.orderName + (k == 0 ? "" : "_" + k));
			// After the first chunk the leading name is the carried-over one and is not counted:
			// the sum starts at minus its length.
			int length = k == 0 ? 0 : -chunk[0].length();
			for (String n : chunk) length += n.length();
			assertTrue(Arrays.toString(chunk), length <= 12);
			ordered.addAll(Arrays.asList(chunk));
		}
		// Five names across all chunks, each present: none is ordered twice or lost.
		assertEquals(names.length, ordered.size());
		assertTrue(ordered.containsAll(Arrays.asList(names)));

		// next cycle: same order, not due again: only ReadFile of the chunks, which brings the new value
		host.server.setValue("Level", "77");
		Defines.spiderEditorSettings.updateOrder("page.teq", 1000, order(names));
		assertEquals("77", Defines.readString("Level"));
	}

	@Test
	public void pollingThroughInstantListRequestWhenIlrIsAnnounced() throws Exception {
		// The default server info plus an ILR line turns the ILR path on.
		write("srvinfo.txt", (StandInServer.defaultSrvInfo + "ILR=1, V.1.0\r\n").getBytes("ISO-8859-1"));
		IMaster m = open();
		assertTrue(m.ilrActive);
		assertTrue(InstantListRequest.isEnabled());
		Defines.busyFlag = true;
		Defines.hostNameText = "127.0.0.1:" + host.server.getPort(); // the cgi host override
		String[] names = { "Temperature", "Pump", "Message" };
		Defines.spiderEditorSettings.updateOrder("page.teq", 1000, order(names));
		for (String n : names) assertEquals(n, host.server.getValue(n), Defines.readString(n));
		assertTrue(host.server.orders.isEmpty()); // no OrderValues on this path
		assertEquals(0, m.errorCount);
	}

	// ---- 4. files

	@Test
	public void readPlainTextFileHonoursTheBom() throws Exception {
		open();
		// UTF-8 BOM EF BB BF and UTF-16LE BOM FF FE; short.txt has fewer bytes than the three-byte
		// BOM, and a missing file gives "".
		write("u8.txt", concat(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF }, "Grüße 8".getBytes("UTF-8")));
		write("u16.txt", concat(new byte[] { (byte) 0xFF, (byte) 0xFE }, "Grüße 16".getBytes("UTF-16LE")));
		write("short.txt", "ok".getBytes("ISO-8859-1"));
		DataServ3 ds = Defines.spiderEditorSettings;
		assertEquals("Grüße 8", ds.readPlainTextFile2("u8.txt"));
		assertEquals("Grüße 16", ds.readPlainTextFile2("u16.txt"));
		assertEquals("ok", ds.readPlainTextFile2("short.txt"));
		assertEquals("", ds.readPlainTextFile2("missing.txt"));
	}

	@Test
	public void dirListingFillsTheRemoteFileIndex() throws Exception {
		open();
		// Both csv files hold five bytes, hence "5" in the index; notes.txt is no csv and stays
		// out, and keys are lower case.
		write("LOGS/T_D240101.csv", "1;2;3".getBytes());
		write("LOGS/T_D240102.csv", "12345".getBytes());
		write("LOGS/notes.txt", "x".getBytes());
		// a remote-file (ROFST) trend macro refreshing its file list, as its load cycle does
		TrendingMacro macro = new TrendingMacro();
		macro.disabled = true;
		RemoteTrendCurve curve = new RemoteTrendCurve("", 0);
		curve.mediaPath = "INTFLASH:/";
		curve.subFolderPath = "LOGS/";
		macro.availableCurves5 = new Vector();
		macro.availableCurves5.add(curve);
		assertTrue(macro.checkRemoteCsvFilesExist());
		assertEquals(1, Defines.dirListingSupport); // the WEB:/DEFPAGES/*.CSV probe: DIR works
		// The key is mediaPath + subFolderPath in lower case.
		Hashtable files = (Hashtable) macro.remoteFileIndex.get("intflash:/logs/");
		Hashtable expected = new Hashtable();
		expected.put("t_d240101.csv", "5");
		expected.put("t_d240102.csv", "5");
		assertEquals(expected, files);
	}

	@Test
	public void zipArchiveIsParsedAndAFileTakenFromIt() throws Exception {
		// a STORED entry: its local header carries its size
		byte[] text = "from the zip".getBytes("ISO-8859-1");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(host.folder, "texts.zip")));
		ZipEntry entry = new ZipEntry("Zipped.txt");
		// A STORED entry needs its size and CRC before putNextEntry, or ZipOutputStream refuses
		// it.
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(text.length);
		CRC32 crc = new CRC32();
		crc.update(text);
		entry.setCrc(crc.getValue());
		zip.putNextEntry(entry);
		zip.write(text);
		zip.closeEntry();
		zip.putNextEntry(new ZipEntry("Deflated.txt")); // DEFLATED: the sizes follow the data, unknown while streaming
		zip.write(text);
		zip.closeEntry();
		zip.close();

		// a zip in the page list: init() parses it (SpiderZip.parseZip) into the archive cache
		open("texts.zip");
		// The zip is the only page, so it takes index 0 in the cache.
		assertEquals(0, Defines.noIndex);
		SpiderZip archive = (SpiderZip) Defines.ppoVectorCache.get(0);
		// Entry names are kept in lower case and looked up without regard to case.
		assertTrue(archive.entryNames.contains("zipped.txt"));
		assertArrayEquals(text, archive.getFileUnzippedBytes("ZIPPED.TXT"));
		assertArrayEquals(text, archive.getFileUnzippedBytes("deflated.txt"));
		// the program's text reads take the file from the archive (it is not on the server)
		assertEquals("from the zip", Defines.spiderEditorSettings.readPlainTextFile2("zipped.txt"));
	}

	@Test
	public void uploadPostsTheFileBytes() throws Exception {
		open();
		// ä is one byte in ISO-8859-1 and the line ends are CRLF: the file must arrive byte for
		// byte.
		byte[] bytes = "line 1\r\nline 2 \u00e4\r\n".getBytes("ISO-8859-1");
		// as RuntimeMouseAction's upload: POST of the raw bytes to the page folder under the chosen file name
		SpiderPostConnection post = new SpiderPostConnection();
		URLConnection c = post.openConnection(new URL(Defines.applet.getDocumentBase(), "chosen.txt"));
		c.setUseCaches(false);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = new BufferedOutputStream(c.getOutputStream());
		out.write(bytes);
		out.close();
		c.connect();
		assertEquals("1", new String(post.receiveMessage(c)));
		post.closeConnection(c);
		assertArrayEquals(bytes, Files.readAllBytes(new File(host.folder, "chosen.txt").toPath()));
	}

	// ---- the rules they rest on

	@Test
	public void valuesOutOfTheirLimitsAreRefused() throws Exception {
		IMaster m = open();
		m.errorDisplayName = "error"; // errors are shown: the refusal is reported in Defines.pendingRequest
		InfoSourceNDestinationExtended setPoint = point("SetPoint", "Int", "10", "30");
		setPoint.setSourceValue2("31", "", "", "", "");
		// 31 is above 30, so it is refused and the server keeps 22.
		assertEquals("22", host.server.getValue("SetPoint"));
		assertEquals(2, Defines.errorCount);
		assertEquals(Defines.valueOutOfBoundsText + "10 ... 30 ]", Defines.pendingRequest);

		// the painter's own limits come first
		Defines.pendingRequest = "";
		// The passed format and limits 0 ... 20 take the place of the registered 10 ... 30, so 25
		// is refused.
		setPoint.setSourceValue2("25", "Int", "0", "20", "");
		assertEquals("22", host.server.getValue("SetPoint"));
		assertEquals(Defines.valueOutOfBoundsText + "0 ... 20 ]", Defines.pendingRequest);

		// without limits, a time format still refuses what is no time
		InfoSourceNDestinationExtended time = point("Message", "HH:MM", "", "");
		// 1275 is no HH:MM time.
		time.setSourceValue2("1275", "", "", "", "");
		assertEquals("Hello", host.server.getValue("Message"));
		assertEquals(Defines.valueOutOfDefaultRangesText, Defines.pendingRequest);
	}

	@Test
	public void failedCallsAnswerWithTheErrorMarkerAndAreCounted() throws Exception {
		IMaster m = open();
		m.statusText = "status"; // the message box keeps lines
		DataServ3 ds = Defines.spiderEditorSettings;
		// 1 for a good answer, -1 once the server is gone.
		assertEquals(1, Defines.checkCgiResponse(ds.readValue3("Temperature")));
		host.server.stop();
		assertEquals(-1, Defines.checkCgiResponse(ds.readValue3("Temperature")));
		assertEquals(-1, ds.writeValue2("SetPoint", "5"));
		assertTrue(ds.readFilePPO(Defines.orderName).startsWith("! Exception"));
		// Of the three failed calls so far, m.errorCount has counted one.
		assertEquals(1, m.errorCount);
		assertEquals(0, ds.orderValues(Defines.orderName, 1000, order("Level", "Pump").keys(), 1000));
		assertEquals(2, m.errorCount);
		ds.readFilePPO(Defines.orderName);
		// This failure brings the count to maxErrorCount, and the web server problem text appears
		// in the message list.
		assertEquals(m.maxErrorCount, m.errorCount);
		assertTrue(m.messageList.contains(Defines.webServerProblemText));
	}
}
