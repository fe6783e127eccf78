/*
 * Each call works on one alarm list; the list reads take a from and to range and a page number and
 * return the rows as a Vector.
 */
import java.util.Properties;
import java.util.Vector;

// server access of one alarm list (definitions, history, texts, acknowledge/delete)
public interface IMasterAlarmList
{
	public void makeAckDelAction(String cmd, String alarmTypeOrItem);

	public int readAlarmListCfg();

	public int checkConnection();

	public int readAlarmDefText(int typeId);

	public Vector readAlarmDefOnListV(int readFrom, int readTo, int pageNr);

	public Properties getAlarmProperties(int fromId, int toId);

	public Vector readAlarmHisOnListV(int readFrom, int readTo, int pageNr);
}
