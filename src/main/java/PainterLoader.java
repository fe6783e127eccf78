/** Creates a painter from its class name. */
public class PainterLoader {
	protected String className = null;
	protected Class painterClass = null;
	protected Painter painter = null;

	public PainterLoader() {
	}

	// throws when no class has that name
	public PainterLoader(String className) throws Exception {
		this.className = className;
		painterClass = Class.forName(className);
	}

	public void setClassName(String className) {this.className = className;}

	public void load() throws Exception {
		painterClass = Class.forName(className);
		painter = createPainter();
	}

	public Painter getPainter() {return painter;}

	public Painter createPainter() throws Exception {
		return (Painter) painterClass.newInstance();
	}
}
