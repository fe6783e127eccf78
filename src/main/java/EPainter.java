/*
 * Runtime painter contract: copies, position and size offsets, mouse, drag and focus handlers
 * returning int codes, and reading from a .teq stream, loadFromIFormat for the current format and
 * loadFrom for the legacy one.
 */
import java.io.DataInputStream;
import java.io.IOException;

/** A painter of the runtime page (all painters extend MPainter and implement it). */
public interface EPainter extends Painter {
	Painter createCopy();
	void checkPaintersPosNSizeOffsetRepaints();
	int getXOffset();
	int getYOffset();
	int getWOffset();
	int getHOffset();
	int getBaseX();
	int getBaseY();
	int hasValidConsumerMouseAction();
	int runtimeMouseDown2(int x, int y);
	int runtimeMouseUp2(int x, int y);
	int handleMouseDrag(int x, int y);
	int viewGainedFocus2();
	int viewLostFocus2();
	void setInfo(PainterInfo info);
	void setLayer(int layer);
	void loadFromIFormat(DataInputStream in) throws IOException;
	void loadFrom(DataInputStream in) throws IOException;
}
