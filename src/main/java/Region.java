/**
 * Value range of a chart element: x from minX to maxX, y from minY to maxY.
 */
public class Region {
	public double minX, maxX, minY, maxY;

	public Region(double minX, double maxX, double minY, double maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}
}
