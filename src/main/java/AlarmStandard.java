// picks the definition state text from the on/off times and the alarm type

public class AlarmStandard extends AlarmBase
{
	
	public int alarmStateQ = -1;
	public int alarmStateR = -1;
	public int alarmStateS = -1;
	public int alarmStateT = -1;
	public int alarmStateU = -1;

	
	/**
	 * comeTime selects the V/W texts and goTime the X/Y texts, each by ackState. Since goTime is
	 * checked last, a nonzero goTime overrides the come text for an acknowledged or unacknowledged
	 * alarm. The result is left in stateText, and the return value is always -1.
	 */
	public int updateAlarmDefStateWithTimeOnVal(AlarmListImplDefault currentCtrl) {
		int alarmStatusI = -1;
		
		try
		{
			stateText =  currentCtrl.defStateTextU;
			if(comeTime.getTimeInMs() != 0)
			{
				if(ackState == IMasterAlarm.NOT_ACK_STATE)
				{
					stateText = currentCtrl.defStateTextV;
				}
				if(ackState == IMasterAlarm.ACK_STATE)
				{
					stateText = currentCtrl.defStateTextW;
				}
			}
		    if(goTime.getTimeInMs() != 0)
			{
		    	if(ackState == IMasterAlarm.NOT_ACK_STATE)
				{
					stateText = currentCtrl.defStateTextX;
				}
		    	if(ackState == IMasterAlarm.ACK_STATE)
				{
					stateText = currentCtrl.defStateTextY;
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("! Exception in AlarmStandard.updtateAlarmDefStateWithTimeOnVal()"+e.toString());
		}
		return alarmStatusI;
		
	}
}
