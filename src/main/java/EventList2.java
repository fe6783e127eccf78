import java.util.Vector;

// a named list of event records ("RamLogs" is the controller's RAM buffer); state 2 = loaded
public class EventList2
{
	public String name = "";
	public Vector records = new Vector();
	public int state = 0;
	public long startTime = 0;

	public long getStartTime()
	{
		return startTime;
	}
}
