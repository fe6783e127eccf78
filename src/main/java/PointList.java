import java.util.Vector;

/**
 * The points (MonPoint) of a Curve, in the order they were added.
 */
public class PointList extends Vector {

	public PointList() {
	}

	public PointList(int max) {
		super(max);
	}

	public int getCount() {
		return size();
	}

	public void removePointAt(int index) {
		removeElementAt(index);
	}
}
