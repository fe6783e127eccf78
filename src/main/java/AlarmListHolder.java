// offline history list shared by the viewers of one root container (kept in Defines.ppoCacheProperties)
public class AlarmListHolder
{
	public InfoSourceNDestination refreshFlag = null;
	public InfoSourceNDestination slot04 = null;
	public AlarmListImplDefault params = null;
	public int holderIndex = 0;
}
