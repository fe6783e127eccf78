/*
 * Holds one function-key event (flags and a target string) and fills it from either of two binary
 * stream layouts; a read error is only logged and leaves later fields at their previous values.
 */
import java.io.DataInputStream;

public class FKeyTargetEvent
{
	public int flags = 0x03;
	public String eventName = "";
	public String eventTarget = "";

	public FKeyTargetEvent()
	{}
	
	public FKeyTargetEvent(String name, String value)
	{
		eventName = name;
		eventTarget = value;
	}
	
	public void loadFromIFormat(DataInputStream dis)
	{
		try
		{
			flags = (int)TeqFileReader.readMultibyteValue(dis);
			if((flags & Defines.defaultBitFlag64) == Defines.defaultBitFlag64)
			{
				TeqFileReader.skipExtraParameters(dis);
			}
			eventTarget = dis.readUTF();
		}
		catch (Exception e)
		{
			System.out.println("Exception in FKeyTargetEvent loadFromIFormat "+e.getMessage());
		}
	}
	
	public void loadFrom(DataInputStream dis)
	{
		try
		{
			// A signed byte, so flag values 0x80 to 0xFF come out negative.
			byte iTmp = dis.readByte();
			Byte bTmp = new Byte(iTmp);
			flags = bTmp.intValue();
			eventTarget = dis.readUTF();
		}
		catch (Exception e)
		{
			System.out.println("Exception in FKeyTargetEvent loadFrom "+e.getMessage());
		}
	}
}
