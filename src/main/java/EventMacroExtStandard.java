// the event macro FileViewerP creates for an event list repaint container
public class EventMacroExtStandard extends EventMacroExtImplDefault
{
	public EventMacroExtStandard()
	{
		eventList = new EventListData(this);
	}
}
