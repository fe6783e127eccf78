// one event of an event log; its time is timeBase.getStartTime() + timeOffset (ms)
public class EventRecord
{
	public long id = 0;
	public int eventCode = 0;
	public long timeOffset = 0;
	public EventList2 timeBase = null;
	public int prio = 0;
	public int group = 0;
	public int state = 0;
	public int alarmId = 0;
	public String source = "";
}
