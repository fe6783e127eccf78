// alarm states and the tokens of the alarm server's list lines
public interface IMasterAlarm
{
	public final static int NOT_ACK_STATE = 0;
	public final static int ACK_STATE = 1;
	// last token of a definition or history line
	public final static String NOT_ACK_TOKEN = "0";
	public final static String ACK_TOKEN = "1";
	public final static String DEFAULT_COLOR = "255,255,255";
	public final static String EMPTY_FIELD = "--";
}
