import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;

/**
 * Test helper: the applet host's part. Starts the stand-in server on a free port over a copy of a served folder
 * and runs the real IMaster6_30_02 in it through its own init() (and start() when asked).
 */
public class Host implements AppletStub {
	public StandInServer server;
	public File folder;
	public IMaster6_30_02 applet;
	public Hashtable params = new Hashtable();
	public java.awt.Frame frame = new java.awt.Frame();	// the host's window, the applet's parent

	/** A new stand-in over a fresh copy of stubs/www (tests may add files to folder). */
	public Host() throws Exception {
		// Tests write into this temporary copy, so stubs/www stays untouched.
		folder = java.nio.file.Files.createTempDirectory("www").toFile();
		for (File f : new File("stubs/www").listFiles())
			if (f.isFile()) java.nio.file.Files.copy(f.toPath(), new File(folder, f.getName()).toPath());
		// Port 0 lets the server take a free port; getUrl() reports it.
		server = new StandInServer(0, folder, null);
	}

	/** Creates the applet with the given page list and runs init(). */
	public IMaster6_30_02 open(String pages) throws Exception {
		if (pages != null) params.put("pages", pages);
		applet = new IMaster6_30_02();
		applet.setStub(this);
		applet.setSize(800, 600);
		frame.add(applet);
		applet.init();
		return applet;
	}

	public void close() {
		// applet is null when open() never ran.
		if (applet != null) { applet.stop(); applet.destroy(); }
		server.stop();
		frame.dispose();
	}

	public boolean isActive() { return true; }
	/**
	 * The document and code base both point at the server, so the applet loads pages and files
	 * from there. A malformed URL gives null.
	 */
	public URL getDocumentBase() { try { return new URL(server.getUrl() + "index.html"); } catch (Exception e) { return null; } }
	public URL getCodeBase() { return getDocumentBase(); }
	public String getParameter(String name) { return (String) params.get(name); }
	public AppletContext getAppletContext() { return null; }
	public void appletResize(int width, int height) {}
}
