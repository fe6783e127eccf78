/** The lists a painter loaded: mouse actions, repaints, F-key targets. */
public class PainterState {
	public MouseActionList controls;
	public debugLabel entries;
	public EventList settings;
}
