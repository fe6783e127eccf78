/**
 * Text entry ("#d") of an IGraphicP chart file.
 */
public class ChartText extends ChartElement {
	public boolean leftAligned = false;
}
