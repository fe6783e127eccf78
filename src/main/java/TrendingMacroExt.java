import java.awt.Graphics;

/**
 * Trend macro of an IGraphicP (MON, OFT, OFST: TrendingMacroExtImplDefault; ROFST: TrendingMacro).
 */
public interface TrendingMacroExt {
	// paints the graphic; true when the macro painted everything
	public boolean doRepaintTrendingMacroExt(Graphics g, int x, int y, int width, int height, int outlineStyle, int borderWidth, IGraphicP graphic);
	public boolean needsYAxisDescr(IGraphicP graphic);
	public void setRepaintInfoSource(InfoSourceNDestination info);
	/**
	 * There is one update for each trend kind named above: On, OFT, OFST and ROFST.
	 */
	public void updateOnTrendContainers();
	public void updateOftTrendContainers();
	public void updateOfstTrendContainers();
	public void updateRofstTrendContainers();
	public void updateAvailableCurves(IGraphicP graphic);
	public void checkUpdateAction(IGraphicP graphic);
	public void updateUserClicInfo(int x, int y, IGraphicP graphic);
}
