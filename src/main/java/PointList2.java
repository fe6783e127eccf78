import java.util.Vector;

/**
 * The points (MonPoint) of a trend curve, ordered by time. When points > 0 only the points of the
 * last `points` seconds, counted back from the newest point, are kept.
 */
public class PointList2 extends Vector {
	public long points = 0; // stored time window in seconds, 0 = no limit

	/**
	 * Inserts the point after the points not later than it, then drops the points older than the window.
	 */
	public synchronized void addPoint(MonPoint point) {
		int i = size();
		while (i > 0 && ((MonPoint) elementAt(i - 1)).getTimestampMs() > point.getTimestampMs())
			i--;
		insertElementAt(point, i);
		if (this.points > 0) {
			long oldest = ((MonPoint) lastElement()).getTimestampMs() - this.points * 1000L;
			while (((MonPoint) firstElement()).getTimestampMs() < oldest)
				removeElementAt(0);
		}
	}

	/**
	 * @return the last point at or before the time ms (in ms), null if there is none
	 */
	public synchronized MonPoint getPointAt(long ms) {
		MonPoint found = null;
		for (int i = 0; i < size() && ((MonPoint) elementAt(i)).getTimestampMs() <= ms; i++)
			found = (MonPoint) elementAt(i);
		return found;
	}
}
