/**
 * Pairs a painter with its layout and a z-order, and points the layout back at this pair through
 * setPainterInfo. copy() builds a separate pair: an EPainter copies itself, and any other painter
 * is recreated by class name through PainterLoader. The new layout is built from this layout's
 * values with the copy as its owner. containsCoordinates() tests a point against the layout box,
 * shifted and enlarged by an EPainter's offsets.
 */
public class PainterInfo {

	protected Painter painter;

	protected PainterLayout layout;
	public int zOrder = 0 ;

	public PainterInfo(Painter painter, PainterLayout layout)
	{
		this.painter = painter;
		this.layout = layout;
		this.layout.setPainterInfo(this);
		this.zOrder = 0 ;
	}

	public PainterInfo()
	{
		this.painter = new XRectangleP();
		this.layout = new PainterLayout();
		this.layout.setPainterInfo(this);
		this.zOrder = 0 ;
	}

	public PainterInfo copy() {
		PainterInfo copy = new PainterInfo();
		Painter painter=null;

		Object initArray=null;
		if (this.painter instanceof EPainter)
		{
			painter=((EPainter) this.painter).createCopy();
		} else if(this.painter instanceof Painter)
		{
			// A painter other than an EPainter is recreated from its class name; if loading
			// throws, the copy's painter is null.
			try {

				PainterLoader loader= new PainterLoader();
				loader.setClassName(this.painter.getClass().getName());
				loader.load();
				painter = loader.getPainter();
			}
			catch (Exception ex) {
				painter = null;
			}
		}
		PainterLayout layout = new PainterLayout(this.layout.getWidth(), this.layout.getY(), this.layout.getX(),
												 this.layout.getParamH(), this.layout.getParamI(), this.layout.getParamJ(),
												 this.layout.getParamK(), this.layout.getParamL(), this.layout.getParamM(),
												 this.layout.getParamD(), copy, this.layout.getHeight());
		// Replaces the default rectangle painter and layout that the no-argument constructor
		// created.
		copy.setPainter(painter);
		copy.setLayout(layout);
		copy.zOrder = this.zOrder;
		return copy;
	}

	public Painter getPainter()
	{
		return painter;
	}

	public void setPainter(Painter painter) {
		this.painter = painter;
	}

	public PainterLayout getLayout()
	{
		return layout;
	}

	public void setLayout(PainterLayout layout) {
		this.layout = layout;
	}

	/**
	 * Tests whether the given point lies inside the layout's bounding box,
	 * including the offsets of an EPainter.
	 * @param px x coordinate to test
	 * @param py y coordinate to test
	 * @return true if the point lies inside the bounding box
	 */
	public boolean containsCoordinates(int px, int py)
	{
		boolean contains = false;
		int offsetX = 0, offsetY = 0, widthOffset = 0, heightOffset = 0;

		try
		{
			if ( (painter != null) && (Defines.applet != null))
			{
				if(painter instanceof EPainter)
				{
					EPainter epainter=(EPainter)painter;
					// Called before the offset getters, so any update it makes is seen by them.
					epainter.checkPaintersPosNSizeOffsetRepaints();
					offsetX=epainter.getXOffset()+epainter.getBaseX();
					offsetY=epainter.getYOffset()+epainter.getBaseY();
					widthOffset=epainter.getWOffset();
					heightOffset=epainter.getHOffset();
				}
			}
			// Both edges are inclusive: with x=10, width=20 and no offsets, any px from 10 to 30
			// passes.
			contains = px >= layout.x+offsetX;
			contains = contains && px <= layout.x+offsetX+layout.width+widthOffset;
			contains = contains && py >= layout.y+offsetY;
			contains = contains && py <= layout.y+offsetY+layout.height+heightOffset;
		}
		catch (Exception ex)
		{
			System.out.println("! Excetion in PainterInfo.containsCoordinates() "+ ex.getMessage());
		}
		return contains;
	}
}
