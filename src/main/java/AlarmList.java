/**
 * Base of MoftObject: the state of a block-wise load of offline (controller-logged) data.
 */
public abstract class AlarmList {
	// 0 idle, 1 load requested, 2 loading, 3 done, 4 -> 5 (MoftObject.checkNLoadMyOFTdatas)
	public int loadState = 0;

	/**
	 * Loads the next block of offline data into destination.
	 */
	public abstract int checkNLoadOfflineDatas(Object destination, Object destinationDataLoads);
}
