// picks the definition state text from the on/off times and the alarm type

public class AlarmStandard extends AlarmBase
{
	
	public int alarmStateQ = -1;
	public int alarmStateR = -1;
	public int alarmStateS = -1;
	public int alarmStateT = -1;
	public int alarmStateU = -1;

	
	public int updateAlarmDefStateWithTimeOnVal(AlarmListImplDefault currentCtrl) {
		int alarmStatusI = -1;
		
		try
		{
			stateText =  currentCtrl.defStateTextU;
			if(onTime.getTime() != 0)
			{
				if(alarmType == IMasterAlarm.ALARM_TYPE_MAIN)
				{
					stateText = currentCtrl.defStateTextV;
				}
				if(alarmType == IMasterAlarm.ALARM_TYPE_ALT)
				{
					stateText = currentCtrl.defStateTextW;
				}
			}
		    if(offTime.getTime() != 0)
			{
		    	if(alarmType == IMasterAlarm.ALARM_TYPE_MAIN)
				{
					stateText = currentCtrl.defStateTextX;
				}
		    	if(alarmType == IMasterAlarm.ALARM_TYPE_ALT)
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
