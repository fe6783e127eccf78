import java.util.Date;
import java.util.Vector;

// one row of an alarm list: a definition (DEFON) or a history item (HISON/HISOFF)
public class AlarmBase
{
	public int alarmId = -1;		// history item id
	public int typeId = 0;			// alarm type id (TID)
	public int counter = 0;			// definition counter
	public int group1 = 0;
	public int group2 = 0;
	public int group3 = 0;
	public int prio = 0;
	// ALR1 lines carry hex seconds; ALR2 parsing switches the type to TYPE_LOCAL (ms)
	public MasterTimeStamp comeTime = new MasterTimeStamp(MasterTimeStamp.TYPE_SECONDS);
	public MasterTimeStamp goTime = new MasterTimeStamp(MasterTimeStamp.TYPE_SECONDS);
	public int ackState = IMasterAlarm.NOT_ACK_STATE;
	public String text = "";
	public String stateText = "";		// state colour "r,g,b" for the row's #sbc cell
	public Vector extraParams = new Vector();	// BACnet history parameters
	public Date calendar = new Date();
}
