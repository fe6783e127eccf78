/** Defaults of the trend curves. maxStoredTime: time window of OFT/OFST curve points (PointList2.points, s); 0 keeps all loaded points. */
public class TrendDefaults {
	public static final long maxStoredTime = 0;
}
