/**
 * Title entry ("#t") of an IGraphicP chart file.
 */
public class ChartTitle extends ChartElement {
}
