/*
 * Paints a chart component. It loads chart elements and axis units from a '#'-tagged text format,
 * which it reads from local files, cached zip entries, URLs or a source value string. It also
 * appends live numeric values to scrolling trend curves, lays out the plot and axes, and draws
 * each element scaled into the plot. configure drives every paint: it normalises the user ranges,
 * reloads sources when due and fills the interior, then calls initPaint, which sets the plot
 * rectangle and scales, before paintCurves, which reads them. loadCurveData empties the shared
 * curve and label lists and parseCurveStream refills them, while loadDataPoints keeps one curve
 * per live source in dataSources and re-adds it after such a reset. A trending macro extension,
 * resolved after loading, can take over painting and receives clicks and focus changes.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class IGraphicP extends MPainter implements EPainter {

	/**
	 * Counts configure calls since the last reload check that passed; it is compared with
	 * reloadFilePeriodSeconds to decide when sources are read again, and reset to 0 when that
	 * check passes.
	 */
	public int paintCount = 0;
	/**
	 * Receives references to the loaded controls, entries and settings at the end of each load.
	 */
	protected PainterState curveState = new PainterState();
	protected Frame frame = null;
	/**
	 * Static, so every instance shares it; paintCurves resets it to 0 and advances it once per
	 * painted element.
	 */
	protected static int colorIndex = 0;
	/**
	 * Top-left corner, offsets included, of the most recent paint.
	 */
	public int paintX = 0;
	public int paintY = 0;
	/**
	 * Plot rectangle computed by initPaint; plotY is the bottom edge, so the plot spans plotY -
	 * plotHeight to plotY. paintCurves reads these, so initPaint must run first.
	 */
	public int plotX, plotY, labelHeight = 0, plotWidth = 0, plotHeight = 0;
	/**
	 * Pixels per data unit; initPaint sets them from the user range and paintCurves overwrites
	 * them per element, so after painting they hold the last element's scale.
	 */
	public double xScale = 1.0D, yScale = 1.0D;
	/**
	 * While true, the next paint reloads all sources; configure leaves it true only when there is
	 * no applet, so the editor reloads on every paint.
	 */
	public boolean needsRefresh = true;
	/**
	 * Set by loadCurveData after it replaces curves and cleared at the start of each paint with
	 * repaintStatus 1; it tells loadDataPoints to add its live curves to the new list.
	 */
	public boolean resetPending = false;
	public boolean xAutoRange = false, yAutoRange = false;	// set by the trend macros
	/**
	 * Elements to paint: the parsed chart elements plus one live curve per data source.
	 */
	public Vector curves = new Vector();
	public Vector primaryCurves = new Vector();
	public Vector labelRows = new Vector();		// horizontal axis units
	public Vector labelColumns = new Vector();	// vertical axis units
	/**
	 * Line style indices from a lineattr settings entry; they stay -1 until one is read and are
	 * copied into each element parsed after it.
	 */
	public int yLineStyle = -1;
	public int xLineStyle = -1;
	/**
	 * defaultColor comes from a color settings entry and goes to later elements and axis units;
	 * overrideColor, from the 'b' form of that entry, replaces the interior fill colour.
	 */
	public Color defaultColor = null;
	public Color overrideColor = null;
	/**
	 * Range given to each element parsed after an r entry; loadCurveData resets it to 0..100 on
	 * both axes.
	 */
	public double xMin = 0;
	public double xMax = 100;
	public double yMin = 0;
	public double yMax = 100;
	public int lineCounter = 0;
    /**
     * When set, initPaint draws full-length grid lines instead of short ticks at the zero line.
     */
    public boolean alignBottom = false, alignRight = false;
    public long lastTime = -1;
    public Color defaultLineColor = Color.green;

    /**
     * Optional extension resolved by checkMacroTrendingExt; when present it may paint the whole
     * component, and it changes how paintCurves scales curves.
     */
    public TrendingMacroExt 	macroTrendingExt = null;
    
    /**
     * hashtable containing the state of each live data source, keyed by the target value
     */
    protected Hashtable dataSources = new Hashtable();
    
    /**
     * Shared by all data sources: only the first time any window jumps past userXMaxValue is it
     * aligned to the elapsed time; later jumps move by the latest interval.
     */
    boolean firstUpdate = true;

/*************************************************************************************************
 * Implementation of Painter Abstract Class for IGraphic components
 *************************************************************************************************/

	@Override
	public int getXOffset() {
		return super.getXOffset();
	}

	@Override
	public int getYOffset() {
		return super.getYOffset();
	}

	/**
	 * The base point is fixed at the origin; positions come from the offsets.
	 */
	@Override
	public int getBaseX() {
		return 0;
	}

	@Override
	public int getBaseY() {
		return 0;
	}

	@Override
	public int getWOffset() {
		return super.getWOffset();
	}
	
	@Override
	public int getHOffset() {
		return super.getHOffset();
	}	
	
	@Override
	public void checkPaintersPosNSizeOffsetRepaints() {
		super.checkPaintersPosNSizeOffsetRepaints();
	}
	
	/**
	 * Paints into a child graphics context translated and clipped to the offset bounds, so all
	 * drawing below uses coordinates relative to 0,0. Reloading and curve drawing happen only when
	 * repaintStatus is 1 and at least one target exists; with no targets only the interior and
	 * outline are drawn. Any exception is printed and the rest of the paint is abandoned.
	 */
	@Override
	public void configure(Graphics g, int x, int y, int w, int h, Color borderColor, Color fillColor, boolean useBorder, boolean useTitle, Component comp, int repaintStatus, int cornerRadius, int cornerRadiusStatus) {
		super.configure(g, x, y, w, h, borderColor, fillColor, useBorder, useTitle, comp, repaintStatus, cornerRadius, cornerRadiusStatus);
		// Adds the offsets held by the superclass to the given bounds, e.g. x 10 with xOffset 5
		// paints from 15.
		int xx = x + xOffset;
		int yy = y + yOffset;
		int ww = w + wOffset;
		int hh = h + hOffset;
		// In the applet nothing is painted unless busyFlag is set; this return comes before the
		// child context is created.
		if (Defines.applet != null && !Defines.busyFlag) {
			return;
		}
		this.paintX = xx;
		this.paintY = yy;
		Graphics g2 = g.create(xx, yy, ww, hh);
		try {
			// The count rises before the hide check, so hidden paints still move toward the next
			// reload.
			paintCount++;
			if (this.hidePainter || this.hidePainterGroup)
				return;
			// If the extension reports that it painted the component, the built-in chart drawing
			// is skipped entirely.
			if (this.macroTrendingExt != null) {
				if (this.macroTrendingExt.doRepaintTrendingMacroExt(g2, xx, yy, ww, hh, cornerRadius, this.outlineWidth, this)) {
					this.needsRefresh = (Defines.applet == null);
					// free the resources used by the graphic context
					g2.dispose();
					return;
				}
			}
			// Normalises the user ranges so that max lies above min: swapped bounds are exchanged
			// and equal bounds get a span of 1, e.g. 50..20 becomes 20..50 and 5..5 becomes 5..6.
			// This keeps the divisions in initPaint finite and positive.
			if (this.userYMaxValue < this.userYMinValue) {
				double d = this.userYMaxValue;
				this.userYMaxValue = this.userYMinValue;
				this.userYMinValue = d;
			}
			if (this.userYMaxValue == this.userYMinValue)
				this.userYMaxValue = this.userYMinValue + 1.0D;
			if (this.userXMaxValue < this.userXMinValue) {
				double d = this.userXMaxValue;
				this.userXMaxValue = this.userXMinValue;
				this.userXMinValue = d;
			}
			if (this.userXMaxValue == this.userXMinValue)
				this.userXMaxValue = this.userXMinValue + 1.0D;
			if (this.targets.isEmpty()) {
				if(this.hasInteriorOnCondition) {
					if(this.overrideColor != null)
						g2.setColor(this.overrideColor);
					else
						g2.setColor(this.interiorColor);
					g2.fillRect(this.outlineWidth, this.outlineWidth, ww - 2 * this.outlineWidth, hh - 2 * this.outlineWidth);
				}
			}else if(repaintStatus == 1) {
				// Cleared before any loading, so only a loadCurveData call during this paint can
				// ask for live curves to be re-added.
				this.resetPending = false;
				// Reloads when forced or when the paint count reaches the period, e.g. a period of
				// 5 reloads on every fifth paint. A negative period passes this test every time,
				// but the next test then loads only when needsRefresh is set.
				if (this.needsRefresh || this.paintCount >= this.reloadFilePeriodSeconds) {
					this.paintCount = 0;
					// This test uses the primaryTarget left over from the previous paint, before
					// the loops below reassign it.
					if ((this.reloadFilePeriodSeconds >= 0 || this.needsRefresh) && this.primaryTarget.isRequiredForRead()) {
						// File targets are loaded first because loadCurveData replaces the curve
						// list; live sources loaded afterwards then re-add their curves to that
						// new list.
						for (int i = 0; i < this.targets.size(); i++) {
							this.primaryTarget = (InfoSourceNDestination) this.targets.elementAt(i);
							if(this.primaryTarget.valueType.equals(InfoSourceNDestination.fileType))
								loadCurveData(this.primaryTarget);    
						}
						// Value targets whose text begins with #!crv carry chart definitions and
						// are parsed like a file; any other value is read as a number and appended
						// to a trend curve.
						for (int i = 0; i < this.targets.size(); i++) {  
							this.primaryTarget = (InfoSourceNDestination) this.targets.elementAt(i);
							if(this.primaryTarget.valueType.equals(InfoSourceNDestination.containerType) || 
									this.primaryTarget.valueType.equals(InfoSourceNDestination.htmlTagType) || 
									this.primaryTarget.valueType.equals(InfoSourceNDestination.ppoType) || 
									this.primaryTarget.valueType.equals(InfoSourceNDestination.stringType))	
							{
								if(this.primaryTarget.getSourceValue2().startsWith("#!crv"))
									loadCurveData(this.primaryTarget);				    	    	    	    
								else
									loadDataPoints(this.primaryTarget);
							}
						}
					}
				}
				// In the applet, reloads after the first paint wait for the period; without an
				// applet the flag stays true.
				this.needsRefresh = (Defines.applet == null);
				if (this.hasInteriorOnCondition) {
					if (this.overrideColor != null)
						g2.setColor(this.overrideColor);
					else
						g2.setColor(this.interiorColor);
					// innerFillRect keeps the fill inside the outline width; otherwise the whole
					// area is filled and the outline is drawn over it later.
					if (this.innerFillRect)
						g2.fillRect(this.outlineWidth, this.outlineWidth, ww - 2 * this.outlineWidth, hh - 2 * this.outlineWidth);
					else
						g2.fillRect(0, 0, ww, hh);
				}
				// Once the loops above have run, primaryTarget is the last entry of targets.
				// initPaint must come before paintCurves because it computes the plot rectangle
				// and scales they share.
				if (this.primaryTarget.isRequiredForRead()) {
					initPaint(g2, 0, 0, ww, hh, this.interiorColor, this.outlineColor);
					paintCurves(g2, cornerRadius, this.outlineWidth);
				}
			}
			// The outline is drawn last so it lies on top of the fill and the curves.
			if (this.hasOutlineOnCondition) {
				g2.setColor(this.outlineColor);
				Defines.drawFrame(g2, 0, 0, ww, hh, this.outlineColor, cornerRadius, this.outlineWidth);
			}
			// free the resources used by the graphic context
			g2.dispose();
		} catch (Exception ex) {
			System.out.println("! IGraphicP.paint() failed, "+ex.toString());
		}
	}



	/**
	 * Appends the current value of a data source as a new point of its trend curve.
	 * @param target
	 */
	protected void loadDataPoints(InfoSourceNDestination target) {
		if(Defines.applet == null){
			return; // no functionality in editor
		}
		double oldYMinValue = this.userYMinValue;
		try {
			// The target's current source value must parse as a number, e.g. ' 42.5 ' gives 42.5
			// after trimming; anything else is reported and no point is added.
			String pointname = target.getSourceValue2();
			double doubleValue;
			try{
				doubleValue = Double.valueOf(pointname.trim()).doubleValue();
			} catch (Exception ne) {
				System.out.println("! IGraphicP.readDataServerPoints() can't convert the point String '"+ne.getMessage()+"' into a double value ");
				return;
			}
			// Axis units parsed from a curve file are dropped on every live update.
			this.labelRows = new Vector();

			// Per-source state: the source's curve, the seconds elapsed since the source was first
			// seen, and the clock reading at the previous update. Every call declares the same
			// local class, so instances stored in dataSources can be cast back.
			class DataSourceState{
				public Curve curve = null;
				public double time = 0;
				public long oldTime = 0;
			}

			// The first value from a source creates its curve, sized to definedNbPoint and ranged
			// on the current user window, and adds it to curves; later values reuse it, looked up
			// by target.value.
			DataSourceState dsState = (DataSourceState) this.dataSources.get(target.value);
			if(dsState == null){
				dsState = new DataSourceState();
				dsState.curve = new Curve(new PointList(this.definedNbPoint), new Region( this.userXMinValue, 
						this.userXMaxValue, 
						this.userYMinValue, 
						this.userYMaxValue),
						true);
				this.curves.addElement(dsState.curve);
				dsState.oldTime = new Date().getTime();
				this.dataSources.put(target.value, dsState);
			}else{
				// When loadCurveData has replaced curves during this paint, the existing live
				// curve must be added to the new list or it would no longer be painted.
				if(this.resetPending){
					this.curves.addElement(dsState.curve);  
				}
			}

			// Keeps at most definedNbPoint points by dropping the oldest before adding, e.g. with
			// 3 points held and a limit of 3, point 0 is removed and the new point becomes the
			// third.
			if(dsState.curve.getPoints().getCount() >= this.definedNbPoint)
				dsState.curve.removePoint(0);

			// Elapsed time is wall-clock time between updates in seconds, e.g. 1500 ms gives 1.5.
			long newTime = new Date().getTime();
			double timeDiff = ((double)(newTime - dsState.oldTime))/1000;
			dsState.time += timeDiff;
			dsState.oldTime = newTime;
			double xJumpGap = 0;
			// Once the elapsed time passes the window's right edge, the window slides right: by
			// the overshoot on the very first jump, then by each later interval. E.g. window
			// 0..100 and time 103.5 first give a gap of 3.5 and window 3.5..103.5; an update 1.5 s
			// later, at 105, gives 5..105.
			if(dsState.time > this.userXMaxValue){
				xJumpGap = timeDiff;
				if(this.firstUpdate){
					this.firstUpdate = false;
					xJumpGap = dsState.time - this.userXMaxValue;
				}
				this.userXMaxValue += xJumpGap;
				this.userXMinValue += xJumpGap;
			}
			// The x value is the elapsed time truncated to whole seconds, e.g. 103.5 becomes 103.
			MonPoint point = new MonPoint(MasterTimeStamp.TYPE_UNSET, doubleValue, (long)dsState.time);
			dsState.curve.addPoint(point);

		} catch (Exception ex) {
			System.out.println("! IGraphicP.readDataServerPoints() failed, "+ex.toString());
			ex.printStackTrace();
		}
	}
	
    /**
     * Empties the chart elements, axis units, colours, line styles and element range, then parses
     * the target. A file target may name several files separated by ';', resolved through
     * resolveInfo and loaded in order into the same list; for any other target its source value
     * text is parsed directly. Each call starts from an empty list, so elements from a target
     * loaded earlier are discarded, while resetPending lets live curves come back.
     */
    public void loadCurveData(InfoSourceNDestination target) {
    	// reset the original curves
        this.resetPending = true;
        this.curves = new Vector();
        this.labelColumns = new Vector();
        this.labelRows = new Vector();
        this.defaultColor = null;
        this.overrideColor = null;
        this.yLineStyle = -1;
        this.xLineStyle = -1;
        this.xMin = 0.0D;
        this.xMax = 100.0D;
        this.yMin = 0.0D;
        this.yMax = 100.0D;
        try {
            if (target.valueType.equals(InfoSourceNDestination.fileType)) {
            	// get all files separated by ';'
            	InfoSourceNDestinationExtended sourceInfo = InfoSourceNDestinationExtended.resolveInfo(target.value);
            	StringTokenizer stc = new StringTokenizer(sourceInfo.resolvedName, ";");
            	while( stc.hasMoreTokens()){
            		loadCurveFile(stc.nextToken(), null);
            	}
            } else {
            	loadCurveFile(null, target);
            }
        } catch (Exception ex) {
            System.out.println("! IGraphicP.parseTextFiles() failed, "+ex.toString());
        }
    }
    

	/**
	 * Parses the tagged chart format: each entry starts with '#', the next character selects its
	 * kind, and its text runs to the next '#' or the end. Element entries create curves, texts and
	 * titles; settings, unit and range entries change state that applies to the elements after
	 * them, so their order in the stream matters. isZipped is true for nested streams; FILE,
	 * CONTAINER, PPO and HTML references are followed only from a top-level stream, which limits
	 * inclusion to one level.
	 */
	protected void parseCurveStream(DataInputStream stream, boolean isZipped) {
		boolean zipped = false;
		try {
			if(stream != null) {
				int b;
				// Anything before the first '#' is ignored, and a read error counts as the end of
				// the stream.
				do
					try {
						b = stream.read();//read until #
					} catch (Exception ex) {
						System.out.println("! IGraphicP.parseFile().1 failed, "+ex.toString());
						b = -1;
					}
				while(b != -1 && b != '#');
				// Each pass handles one entry; the '#' that ends an entry is consumed, so the next
				// read returns the next entry's kind character.
				while(b != -1) 
				{
					StringBuffer tempbuffer = new StringBuffer();
					ChartElement zt = null;
					String tag = "";
					// the character following '#' selects the kind of entry
					int tagChar = stream.read();
					// An x entry reads one more byte and produces neither an element nor a
					// setting; its tag stays empty, so no branch below matches.
					if(tagChar == 'x'){
						b = stream.read();
					}else{
						// The tag keeps '#' and the kind character, e.g. '#c;...' gives a tag
						// starting with #c, which is why the substring offsets below skip these
						// two characters plus a separator.
						tempbuffer.append('#');
						tempbuffer.append((char)tagChar);
						do {
							b = stream.read();
							if(b == -1 || b == '#')
								break;
							tempbuffer.append((char)b);
						} while(true);
						tag = new String(tempbuffer);
					}    		

					int result = -1;
					// A FILE entry names another file, e.g. '#FILE;more.txt' loads more.txt: it is
					// looked up first in the cached zip archives, then by URL, and parsed as a
					// nested stream. Only the applet follows it, and any failure here is swallowed
					// so the outer parse goes on.
					if(tag.startsWith("#FILE;")) {
						zt = null;
						String filename = "";
						try {
							StringTokenizer tok2 = new StringTokenizer(tag, ";\r\n");
							tok2.nextToken();//read "FILE" token
							filename = tok2.nextToken();  
							if(!isZipped){
								if(Defines.applet != null){
									HttpURLConnection urlConnection = null;
									InputStream urlInput = null;
									DataInputStream createdstream = null;
									try {
										if(filename.length() > 0){
											if(Defines.noIndex >= 0 && Defines.ppoVectorCache != null ) {
												zipped = false;
												// search the translated text file in all the previous ppo's
												// with noIndex <= Defines.noIndex
												for(int fileZipIndex = 0; fileZipIndex <= Defines.noIndex && !zipped; fileZipIndex++){
													SpiderZip myPartialZip = (SpiderZip) Defines.ppoVectorCache.get(fileZipIndex);
													if(myPartialZip != null)
														if (myPartialZip.entryNames.contains(filename.toLowerCase()) ){
															zipped = true;
															byte[] bytes = myPartialZip.getFileUnzippedBytes(filename);
															if(bytes != null) {
																if(Defines.debugEnabled) {
																	System.out.println("IMaster: unziping "+filename);
																}
																createdstream = new DataInputStream(new BufferedInputStream(new ByteArrayInputStream(bytes)));
															}
														}
												}
											}                                        
											if(!zipped){
												URL url = null;
												// With editor settings and a non-empty current page,
												// the URL is the protocol, '//', the current page,
												// '/' and the file name; otherwise the name is
												// resolved against the applet's document base.
												if((Defines.spiderEditorSettings != null ) && (Defines.currentPage != null && Defines.currentPage.length() > 0)){
													String tmpDocBase = Defines.spiderEditorSettings.protocol + "//" + Defines.currentPage + "/" + filename;
													url = new URL(tmpDocBase);
												}
												if(url == null)
													url = new URL( Defines.applet.getDocumentBase(), filename );
												if(url != null){
													urlConnection = (HttpURLConnection) url.openConnection();
													if(urlConnection != null) {
														try {
															// Caching is turned off so that each reload fetches
															// the current file contents.
															urlConnection.setUseCaches(false);
														}catch(Exception e) {
															System.out.println("IGraphicP.parseInputStream for "+ filename + " ) Exception during set url connection caching to false "+e.getMessage());
														}
														urlConnection.connect();
														if(urlConnection != null) {
															try {
																// A failing getInputStream leaves urlInput null,
																// which is then reported as a failed load.
																urlInput = urlConnection.getInputStream(); 
															} catch(Throwable  th) {
															}
															if (urlInput != null) {
																System.out.println("IMaster: Loading "+filename);
																createdstream = new DataInputStream(new BufferedInputStream(urlInput)); 
															}      
														}
													}
												}
											}
											// true marks the stream as nested, so references
											// inside it are not followed.
											if(createdstream != null)
												parseCurveStream(createdstream, true);
											else
												System.out.println("! IGraphicP.RecursiveParseCurveFile() failed for "+filename);
										}
									} 
									catch (Exception e) {
										System.out.println("! IGraphicP.RecursiveParseCurveFile() failed, "+e.toString());
									} finally {
										// Streams and the connection are closed in the finally
										// block, so they are released whether or not parsing
										// succeeded.
										if(createdstream != null)
											try{
												createdstream.close();
												createdstream = null;
											} catch (Exception e) {
												//ignore these errors; 
											}
										if(urlInput != null)
											try{
												urlInput.close();
												urlInput = null;
											} catch (Exception e) {
												//ignore these errors; 
											}
										if(urlConnection != null)
											try{
												urlConnection.disconnect();
												urlConnection = null;
											} catch (Exception e) {
												//ignore these errors; 
											}
									}             		        		         		
								}
							}else{
								System.out.println("Double recursive loading for file/ppo/container/htmlTag load not allowed  for file "+filename);
							}
						} catch(Exception ee) {
						}
					} else if(tag.startsWith("#CONTAINER;") || tag.startsWith("#PPO;") || tag.startsWith("#HTML;")){
						// CONTAINER, PPO and HTML entries name a value source; its current text is
						// read through getSourceValue2 and parsed as a nested stream.
						zt = null;
						String containerName = "";
						try {
							StringTokenizer tok2 = new StringTokenizer(tag, ";\r\n");
							tok2.nextToken();//read "CONTAINER" token
							containerName = tok2.nextToken();          
							if(!isZipped){
								if(Defines.applet != null){
									DataInputStream createdstream = null;
									try {
										if(containerName.length() > 0){
											InfoSourceNDestination tmpText = new InfoSourceNDestination();

											if(tmpText != null){
												tmpText.direction = "SOURCE";
												if(tag.startsWith("#CONTAINER;"))
													tmpText.valueType = InfoSourceNDestination.containerType;
												else if(tag.startsWith("#PPO;")){
													// A PPO name is registered in pageHashtable if it is
													// not there yet; a twin of the registered entry then
													// receives this source's fields, so the text is read
													// through the shared page entry.
													tmpText.valueType = InfoSourceNDestination.ppoType;
													tmpText.value = containerName;
													if(Defines.pageHashtable != null) {
														if (!Defines.pageHashtable.containsKey(tmpText.value)){
															InfoSourceNDestinationExtended tmpInfo = new InfoSourceNDestinationExtended();	
															tmpText.copyTo(tmpInfo);
															tmpInfo.alias = tmpInfo.value;
															Defines.pageHashtable.put(tmpInfo.value, tmpInfo);
														}
														if(Defines.pageHashtable.containsKey(tmpText.value)){ 
															InfoSourceNDestinationExtended tmpText2 = (InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended) Defines.pageHashtable.get(tmpText.value)).twin();
															tmpText.copyTo(tmpText2);
															tmpText = tmpText2;
														}
													}
												}
												else if(tag.startsWith("#HTML;"))
													tmpText.valueType = InfoSourceNDestination.htmlTagType;
												tmpText.value = containerName;

												String stenc = tmpText.getSourceValue2();
												if(stenc != null){
													// getBytes uses the platform's default charset.
													byte[] bytes = stenc.getBytes();
													if(bytes != null)
														createdstream = new DataInputStream(new ByteArrayInputStream(bytes));
												}
											}
										}
										if(createdstream != null)
											parseCurveStream(createdstream, true);

									} catch (Exception e) {
										System.out.println("! IGraphicP.RecursiveParseCurveInfo() failed, "+e.toString());
									} finally {
										if(createdstream != null)
											try{
												createdstream.close();
												createdstream = null;
											} catch (Exception e) {
												//ignore these errors; 
											}
									}             		        		         		
								}
							}else{
								System.out.println("Double recursive loading for file/ppo/container/htmlTag load not allowed  for container "+containerName);
							}
						} catch(Exception ee) {
						}
					}else if(tagChar == 'c') {
						try {
							// A c entry is a curve; the text from index 3, after '#c' and one
							// separator, goes to Curve.load, whose result decides below whether
							// the curve is kept.
							zt = new Curve();
							result = zt.load(tag.substring(3));
						} catch(Exception ee) {
						}
					}else if(tagChar == 'd') {
						try {
							// A d entry is a text; the character at index 3 marks left alignment
							// when it is 'l', and the text to load starts at index 5.
							zt = new ChartText();
							((ChartText)zt).leftAligned = (tag.charAt(3) == 'l');
							result = zt.load(tag.substring(5));
						} catch(Exception ee) {
						}
					}else if(tagChar == 'S') {
						try {
							// An S entry is a setting split on commas, semicolons, '=' and line
							// breaks, and its second token picks the kind. E.g.
							// '#S;color=b,255,0,0' makes the fill red and '#S;lineattr=1,2' sets x
							// style 1 and y style 2.
							StringTokenizer tok2 = new StringTokenizer(tag, ",;=\r\n");
							tok2.nextToken();//read "S" token                
							String targetValueType = tok2.nextToken();
							if(targetValueType.equals(InfoSourceNDestination.ppoType) || targetValueType.equals(InfoSourceNDestination.containerType)) {
								// A ppo or container setting writes a value to that destination:
								// the third token names it and the fourth is the value.
								InfoSourceNDestination tmpText = new InfoSourceNDestination();
								tmpText.direction = "DESTINATION";
								tmpText.valueType = targetValueType;
								tmpText.value = tok2.nextToken();
								if((tmpText.valueType.equals(InfoSourceNDestination.ppoType) || tmpText.valueType.equals(InfoSourceNDestination.passwordPpoType)) && Defines.pageHashtable != null) {
									if (!Defines.pageHashtable.containsKey(tmpText.value)){
										InfoSourceNDestinationExtended tmpInfo = new InfoSourceNDestinationExtended();
										tmpText.copyTo(tmpInfo);
										tmpInfo.alias = tmpInfo.value;
										Defines.pageHashtable.put(tmpInfo.value, tmpInfo);
									}
									if(Defines.pageHashtable.containsKey(tmpText.value)){ 
										InfoSourceNDestinationExtended tmpText2 = (InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended) Defines.pageHashtable.get(tmpText.value)).twin();
										tmpText.copyTo(tmpText2);
										tmpText = tmpText2;
									}
								}
								tmpText.setSourceValue2(tok2.nextToken(), "", "", "", "");
							}else if(targetValueType.equalsIgnoreCase("lineattr")) {
								try {
									xLineStyle = Integer.parseInt(tok2.nextToken().trim());
									yLineStyle = Integer.parseInt(tok2.nextToken().trim());
								} catch (Exception e) {
									System.out.println("! IGraphicP.parseFile() failed in line attribut style,with "+e);
								}
							}else if(targetValueType.equalsIgnoreCase("color")) {
								try {
									// 'b' selects overrideColor, used for the interior fill; any
									// other letter sets defaultColor for the elements and units
									// parsed after it.
									boolean bg = tok2.nextToken().equalsIgnoreCase("b");
									int r = Integer.parseInt(tok2.nextToken().trim());
									int g = Integer.parseInt(tok2.nextToken().trim());
									int bl = Integer.parseInt(tok2.nextToken().trim());
									if(bg)
										overrideColor = new Color(r, g, bl);
									else
										defaultColor = new Color(r, g, bl);
								} catch (Exception e) {
									System.out.println("! IGraphicP.parseFile() failed in Color r,g,b, "+e);
								}
							}                     
						} catch(Exception ee) {
						}
					}else if(tagChar == 'U') {
						try {
							// A U entry describes an axis unit, split on tabs, line breaks and
							// semicolons, with fields for orientation, min, max and name. Each
							// unit starts with the current defaultColor.
							AxisUnit tui = new AxisUnit();
							tui.setColor(defaultColor);
							tui.valid = false;
							StringTokenizer tok2 = new StringTokenizer(tag, "\t\n\r;");
							tok2.nextToken();//read "U" token
							// 'x' marks the unit vertical, which puts it in labelRows, drawn below
							// the plot; any other value puts it in labelColumns, drawn beside the
							// plot.
							tui.vertical = tok2.nextToken().equalsIgnoreCase("x");
							boolean ft = true;

							//remember min, max and step

							String min = tok2.nextToken();
							String max = tok2.nextToken();
							// With both bounds given, the label step is a tenth of the span, e.g.
							// min 0 and max 50 give a step of 5. The unit counts as integral only
							// when both min and the step parse as integral. A blank bound leaves
							// the unit invalid, so initPaint draws its name but no values.
							if(min.trim().length() > 0 && max.trim().length() > 0 ) {
								double startValue = Double.parseDouble(min.trim());
								double scopeValue = Double.parseDouble(max.trim());

								// start and startInt are read from floatValue and intValue right
								// after parsing min.
								boolean minIntegral = tui.parseIntegral(min);
								tui.startInt = tui.intValue;
								tui.start = tui.floatValue;
								double stepValue = (scopeValue - startValue) / 10;

								ft = tui.parseIntegral(String.valueOf(stepValue));
								tui.stepInt = (int)stepValue;
								tui.step = (float)stepValue;
								tui.integral = minIntegral && ft;

								if (!tui.vertical) {
									tui.setMinText(min);
									tui.setMaxText(max);
								}
								tui.valid = true;
							}                         

							//remember name
							String token = tok2.nextToken();
							if(token.trim().length() > 0 )
								tui.name = token;

							if (tui.vertical)
								this.labelRows.addElement(tui);
							else
								this.labelColumns.addElement(tui);
						} catch(Exception ee) {
						}
					}else if(tagChar == 't') {
						try {
							// A t entry is a title loaded from the text after '#t'.
							zt = new ChartTitle();
							result = zt.load(tag.substring(2));
						} catch(Exception ee) {
						}
					}else if(tagChar == 'r') {
						try {   
							// An r entry sets the range for later elements as four comma-separated
							// numbers, e.g. '#r;0,60,-10,10' gives x 0..60 and y -10..10.
							StringTokenizer tok = new StringTokenizer(tag, "\t\n\r\f;");
							tok.nextToken();//read "R" token
							String range = tok.nextToken();
							StringTokenizer tok2 = new StringTokenizer(range, ",");

							float xMin = Float.valueOf(tok2.nextToken().trim()).floatValue();
							float xMax = Float.valueOf(tok2.nextToken().trim()).floatValue();
							float yMin = Float.valueOf(tok2.nextToken().trim()).floatValue();
							float yMax = Float.valueOf(tok2.nextToken().trim()).floatValue();

							this.xMin = xMin;
							this.xMax = xMax;
							this.yMin = yMin;
							this.yMax = yMax;
						} catch(Exception ee) {
						}
					}
					// Each created element takes the current colour, line styles and range,
					// assigned after its load, and is added only when that load did not return -1.
					if(zt != null) {
						zt.setColor(defaultColor);
						zt.lineXIndex = xLineStyle;
						zt.lineYIndex = yLineStyle;
						zt.getRange().minX = xMin;
						zt.getRange().maxX = xMax;
						zt.getRange().minY = yMin;
						zt.getRange().maxY = yMax;

						if(result != -1) {
							this.curves.addElement(zt);
						}
					}
				} 
			}
		} catch(Exception e) {
			System.out.println("! IGraphicP.parseInputStream() failed, "+e.toString());
		}
	}


    /**
     * Opens one curve source and parses it as a top-level stream. Without an applet, a file name
     * is read from disk, relative to the editor's directory when one is known; in the applet it is
     * read from the cached zip archives or a URL. When a target is given, its source value text is
     * parsed instead. All streams and the connection are closed in finally.
     */
    protected void loadCurveFile(String filepathname, InfoSourceNDestination target) {   
		HttpURLConnection urlConnection = null;
		InputStream urlInput = null;
		DataInputStream createdstream = null;
        boolean zipped = false;
        try {
    		if(filepathname != null){
        		// A leading '[P]' or '[p]' is removed before the name is used, e.g. '[P]trend.txt'
        		// becomes 'trend.txt'.
        		if(filepathname.startsWith("[P]") || filepathname.startsWith("[p]"))
        			filepathname = filepathname.substring(3);
        		if(Defines.applet == null){
        			File directory = null;
        			if(Defines.editorToolKit != null)
        				directory = Defines.editorToolKit.getDirectory(); 
    				// With no editor tool kit the directory is null and the name is used as given,
    				// relative to the working directory.
    				File f = new File(directory, filepathname);
    				// A missing file is reported and nothing is parsed, so the curve list stays as
    				// empty as loadCurveData left it.
    				if(!f.exists()) {
    					System.out.println("!!! IGraphicP.parseFile() failed, the file "+f.getAbsolutePath() + " does not exist.");
    					return; 
    				}
    	            createdstream = new DataInputStream(new FileInputStream(f));
        		}else{
    				if(Defines.noIndex >= 0 && Defines.ppoVectorCache != null ) {
    					zipped = false;
    					// search the translated text file in all the previous ppo's
    					// with noIndex <= Defines.noIndex
    					for(int fileZipIndex = 0; fileZipIndex <= Defines.noIndex && !zipped; fileZipIndex++){
    						SpiderZip myPartialZip = (SpiderZip) Defines.ppoVectorCache.get(fileZipIndex);
                             if(myPartialZip != null)
                                if (myPartialZip.entryNames.contains(filepathname.toLowerCase()) ){
                                   zipped = true;
                                   byte[] bytes = myPartialZip.getFileUnzippedBytes(filepathname);
                                   if(bytes != null) {
                                      if(Defines.debugEnabled) {
                                         System.out.println("IMaster: unziping "+filepathname);
                                      }
                                      createdstream = new DataInputStream(new BufferedInputStream(new ByteArrayInputStream(bytes)));
                                   }
                                }
    					}
    				}                        
    				if(!zipped){
						URL url = null;
						if((Defines.spiderEditorSettings != null ) && (Defines.currentPage != null && Defines.currentPage.length() > 0)){
							String tmpDocBase = Defines.spiderEditorSettings.protocol + "//" + Defines.currentPage + "/" + filepathname;
							url = new URL(tmpDocBase);
						}
						if(url == null)
							url = new URL( Defines.applet.getDocumentBase(), filepathname );
						if(url != null){
							urlConnection = (HttpURLConnection) url.openConnection();
							if(urlConnection != null) {
								try {
									urlConnection.setUseCaches(false);
								}catch(Exception e) {
									System.out.println("IGraphicP.parseFile for "+ filepathname + " ) Exception during set url connection caching to false "+e.getMessage());
								}
								urlConnection.connect();
								if(urlConnection != null) {
									try {
										urlInput = urlConnection.getInputStream(); 
									} catch(Throwable  th) {
									}
									if (urlInput != null) {
										createdstream = new DataInputStream(new BufferedInputStream(urlInput)); 
									}			
								}
							}
						}
    				}
    			}
    		}
			if(target != null){
				String stenc = target.getSourceValue2();
				if(stenc != null){
					byte[] bytes = stenc.getBytes();
					if(bytes != null)
						createdstream = new DataInputStream(new ByteArrayInputStream(bytes));
				}
			}
			// false marks the stream as top-level, so the FILE, CONTAINER, PPO and HTML entries
			// inside it are followed one level deep.
			if(createdstream != null)
				parseCurveStream(createdstream, false);
			else
				System.out.println("! IGraphicP.parseFile("+filepathname+" , "+target+") failed ! ");
			
        } catch (Exception e) {
           System.out.println("! IGraphicP.parseFile() failed, "+e.toString());
           e.printStackTrace();
        } finally {
            if (createdstream != null) {
                try {
                	createdstream.close();
					createdstream = null;
                } catch (Exception e2) {
                }
            }
            if (urlInput != null) {
                try {
                	urlInput.close();
                	urlInput = null;
                } catch (Exception e2) {
                }
            }
            if (urlConnection != null) {
                try {
                	urlConnection.disconnect();
                } catch (Exception e2) {
                }
            }       
        }
     }
    /**
     * Draws primaryCurves and then curves, in list order. The two int arguments are the default x
     * and y line styles handed to each element; configure passes its corner radius and outline
     * width here. Every element takes its colour from getCurveColor, and the static colorIndex
     * advances once per element.
     */
    protected void paintCurves(Graphics g, int xLineStyle, int yLineStyle) {
    	IGraphicP.colorIndex = 0;
    	Rectangle oldClipBounds = g.getClipBounds();
    	Rectangle newClipBounds = g.getClipBounds();
    	// The widened clip is intersected at once with the starting bounds, so the clip in effect
    	// is the starting area made one pixel wider, and also 4 pixels shorter when label columns
    	// exist.
    	g.setClip(newClipBounds.x, newClipBounds.y, newClipBounds.width + 1, newClipBounds.height + 26);
    	
    	/** calculate and set expanded clipBounds for Additional x Axes, in order to draw values smaler axes trees than one segment
    	 */
    	if(this.labelColumns.size() > 0)
    		g.clipRect(oldClipBounds.x, oldClipBounds.y, oldClipBounds.width + 1, oldClipBounds.height - 4);
    	else
    		g.clipRect(oldClipBounds.x, oldClipBounds.y, oldClipBounds.width + 1, oldClipBounds.height);
    	// With the extension, only Curve entries are painted, each scaled to its own range; closed
    	// curves use the given line styles and open ones use styles 0 and 1. Without the
    	// extension, every entry is painted over the user range with the scales from initPaint.
    	for (int i = 0; i < this.primaryCurves.size(); i++) {
    		ChartElement ze = (ChartElement) this.primaryCurves.elementAt(i);
    		if(this.macroTrendingExt != null){
    			if(ze instanceof Curve){
    				Curve tmpCurve = (Curve)ze;

    				// The scale maps the curve's range onto the plot, e.g. a plot 200 pixels wide
    				// and a range of 0..50 give 4 pixels per unit; a zero span counts as 1, and a
    				// zero scale is replaced by 1.
    				double realWidth = tmpCurve.getRange().maxX - tmpCurve.getRange().minX;
    				if(realWidth == 0)
    					realWidth = 1;
    				this.xScale = plotWidth / realWidth;
    				double realHeight = tmpCurve.getRange().maxY - tmpCurve.getRange().minY;

    				if(realHeight == 0)
    					realHeight = 1;
    				this.yScale = plotHeight / realHeight;
    				if(this.xScale == 0)
    					this.xScale = 1.0D;
    				if(this.yScale == 0)
    					this.yScale = 1.0D;
    				if(tmpCurve.closed)
    					tmpCurve.paint(g, this.xScale, this.yScale, this.plotX, this.plotY, tmpCurve.getRange().minX, tmpCurve.getRange().minY, tmpCurve.getRange().maxX, tmpCurve.getRange().maxY, this.getCurveColor(IGraphicP.colorIndex++), xLineStyle, yLineStyle, this.plotWidth, this.plotHeight);
    				else
    					tmpCurve.paint(g, this.xScale, this.yScale, this.plotX, this.plotY, tmpCurve.getRange().minX, tmpCurve.getRange().minY, tmpCurve.getRange().maxX, tmpCurve.getRange().maxY, this.getCurveColor(IGraphicP.colorIndex++), 0, 1, this.plotWidth, this.plotHeight);
    			}
    		}else
    			ze.paint(g, this.xScale, this.yScale, this.plotX, this.plotY, this.userXMinValue, this.userYMinValue, this.userXMaxValue, this.userYMaxValue, this.getCurveColor(IGraphicP.colorIndex++), xLineStyle, yLineStyle, this.plotWidth, this.plotHeight);
    	}
    	g.setClip(oldClipBounds.x, oldClipBounds.y, oldClipBounds.width, oldClipBounds.height);
    	// Later elements are clipped to the plot rectangle plus one pixel; its top is plotY -
    	// plotHeight because plotY is the bottom edge.
    	g.clipRect(this.plotX, this.plotY - this.plotHeight, this.plotWidth + 1, this.plotHeight + 1);
    	for (int i = 0; i < this.curves.size(); i++) {
    		ChartElement ze = (ChartElement) this.curves.elementAt(i);
    		int auxOffset1 = yLineStyle;
    		int auxOffset2 = xLineStyle;
    		// An element's own line styles replace the defaults: the x style when it is 0 or more,
    		// the y style only when it is above 0.
    		if(ze.lineXIndex >= 0)
    			auxOffset2 = ze.lineXIndex;
    		if(ze.lineYIndex > 0)
    			auxOffset1 = ze.lineYIndex;
    		if(this.macroTrendingExt != null){
    			if(ze instanceof Curve){
    				Curve tmpCurve = (Curve)ze;

    				double realWidth = tmpCurve.getRange().maxX - tmpCurve.getRange().minX;
    				if(realWidth == 0)
    					realWidth = 1;
    				this.xScale = plotWidth / realWidth;
    				double realHeight = tmpCurve.getRange().maxY - tmpCurve.getRange().minY;

    				if(realHeight == 0)
    					realHeight = 1;
    				this.yScale = plotHeight / realHeight;
    				if(this.xScale == 0)
    					this.xScale = 1.0D;
    				if(this.yScale == 0)
    					this.yScale = 1.0D;
    				tmpCurve.paint(g, this.xScale, this.yScale, this.plotX, this.plotY, tmpCurve.getRange().minX, tmpCurve.getRange().minY, tmpCurve.getRange().maxX, tmpCurve.getRange().maxY, this.getCurveColor(IGraphicP.colorIndex++), auxOffset2, auxOffset1, this.plotWidth, this.plotHeight);
    			}
    		}else{
    			// Each element is scaled to its own range, so it uses the range it was given when
    			// parsed or created; afterwards xScale and yScale keep the last element's values.
    			if (ze instanceof ChartElement) {
    				ChartElement ze2 = (ChartElement) ze;

    				double realWidth = ze2.getRange().maxX - ze2.getRange().minX;
    				if(realWidth == 0)
    					realWidth = 1;
    				this.xScale = plotWidth / realWidth;
    				double realHeight = ze2.getRange().maxY - ze2.getRange().minY;

    				if(realHeight == 0)
    					realHeight = 1;
    				this.yScale = plotHeight / realHeight;
    				if(this.xScale == 0)
    					this.xScale = 1.0D;
    				if(this.yScale == 0)
    					this.yScale = 1.0D;
    				ze.paint(g, this.xScale, this.yScale, this.plotX, this.plotY, ze2.getRange().minX, ze2.getRange().minY, ze2.getRange().maxX, ze2.getRange().maxY, this.getCurveColor(IGraphicP.colorIndex++), auxOffset2, auxOffset1, this.plotWidth, this.plotHeight);
    			}else{
    				ze.paint(g, this.xScale, this.yScale, this.plotX, this.plotY, this.userXMinValue, this.userYMinValue, this.userXMaxValue, this.userYMaxValue,  this.getCurveColor(IGraphicP.colorIndex++), auxOffset2, auxOffset1, this.plotWidth, this.plotHeight);
    			}
    		}
    	}
    	// Restores the clip in place on entry, so the outline drawn next is not cut off.
    	g.setClip(oldClipBounds.x, oldClipBounds.y, oldClipBounds.width, oldClipBounds.height);
    }
 
    /**
     * All curves are painted in the outline colour.
     */
    protected Color getCurveColor(int ix) {
    	return this.outlineColor;
    }

    /**
     * Lays out the plot area and draws the axes, the axis labels and the grid.
     */
    protected void initPaint(Graphics g, int x, int y, int w, int h, Color fillColor, Color borderColor) {
    	try {
    	    // Computes the plot rectangle from the number of axis units and the scales from the
    	    // user range, then draws the axes, unit labels and ticks, keeping every result in
    	    // fields for paintCurves. Example: w 300, h 200, one label column and two label rows
    	    // give xInc 15 and yInc 13, plotWidth 300-30-30-30 = 210, plotHeight 200-26-26 = 148,
    	    // plotX 45 and plotY 161.
    	    double zeroX = 0.0D, zeroY = 0.0D;
    	    double realUserYMaxValue = this.userYMaxValue;
    	    double realUserYMinValue = this.userYMinValue;
    	    double realyLabelStep = this.yScaleSpacing;
    	    
    	    // When the extension asks for its own y axis description, labels and ticks are laid
    	    // out on a fixed 0..100 range with a step of 10; the real values saved above are put
    	    // back at the end.
    	    if(this.macroTrendingExt != null && this.macroTrendingExt.needsYAxisDescr(this)){
    	    	this.userYMaxValue = 100.0D;
    	    	this.userYMinValue = 0.0D;
    	    	this.yScaleSpacing = 10.0;
    	    }
    	    int xInc = 0, yInc = 1;
    	    if (this.labelColumns.size() > 0) {
    	        xInc = 15;
    	        yInc = 13;
    	    }
    	    this.plotWidth = w - 2 * xInc;
    	    this.plotWidth -= 30 * this.labelColumns.size();
    	    
    	    // With fewer than two label columns, room is still kept on the right, where the row
    	    // unit names are drawn.
    	    if(this.labelColumns.size() < 2 && !this.labelRows.isEmpty())
    	        this.plotWidth -= 30;
    	    	
    	    this.plotHeight = h - 2 * yInc;
    	    if (this.labelRows.size() > 1)
    	        this.plotHeight -= 26 * (this.labelRows.size() - 1);
    	    this.plotX = x + xInc;
    	    if(this.labelColumns.size() > 0)
    	        this.plotX += 30;
    	    // plotY is the bottom edge of the plot, so data y values are drawn upward from it.
    	    this.plotY = y + this.plotHeight + yInc;
    	    double realWidth = this.userXMaxValue - this.userXMinValue;
    	    if(realWidth == 0)
    	        realWidth = 1;
    	    this.xScale = this.plotWidth / realWidth;
    	    double realHeight = this.userYMaxValue - this.userYMinValue;
    	    
    	    if(realHeight == 0)
    	        realHeight = 1;
    	    this.yScale = this.plotHeight / realHeight;
    	    if(this.xScale == 0)
    	        this.xScale = 1.0D;
    	    if(this.yScale == 0)
    	        this.yScale = 1.0D;
    	    FontMetrics fm = g.getFontMetrics();
    	    // Label height leaves out the descent, so adding half of it to a baseline centres the
    	    // label on its tick.
    	    this.labelHeight = fm.getHeight() - fm.getDescent();

    	    g.setColor(this.outlineColor);
    	    // When the range crosses zero, zeroX is the pixel offset of x = 0 from plotX, e.g. min
    	    // -20 and scale 2 give 40; an all-negative range puts it at the right edge.
    	    if (this.userXMinValue < 0 && this.userXMaxValue >= 0) {
    	        zeroX = Math.round(0 - this.userXMinValue * this.xScale);
    	    }
    	    if (this.userXMinValue < 0 && this.userXMaxValue < 0)
    	        zeroX = this.plotWidth;
    	    
    	    if(!this.hideYAxis)
    	        g.drawLine(this.plotX, this.plotY, this.plotX, this.plotY - this.plotHeight);
    	    
    	    // zeroY is negative and measured upward from plotY: min -10 and scale 2 give -20, so
    	    // the ticks sit 20 pixels above the bottom; a range ending at or below zero puts them
    	    // at the top.
    	    if (this.userYMinValue < 0 && this.userYMaxValue > 0) {
    	        zeroY = Math.round(this.userYMinValue * this.yScale);
    	    }
    	    if (this.userYMinValue < 0 && this.userYMaxValue <= 0)
    	        zeroY = 0 - this.plotHeight;
    	    
    	    if(!this.hideXAxis)
    	        g.drawLine(this.plotX, this.plotY, this.plotX + this.plotWidth, this.plotY);
    	    
    	    int n = 0, stepcount2 = 0;
    	    Rectangle oldClipRect = g.getClipBounds();
    	    // The first label column is drawn left of the plot: its name at the top, then a value
    	    // every yScaleSpacing data units from the bottom while the offset stays below
    	    // plotHeight. An unnamed unit also gets a label at the top when the next step lands on
    	    // or below it.
    	    if(!this.labelColumns.isEmpty()) {
    	        AxisUnit tui = (AxisUnit)this.labelColumns.elementAt(0);
    	        if(tui.getColor() != null)
    	            g.setColor(tui.getColor());
    	        else
    	            g.setColor(this.outlineColor);
    	        n = this.plotX - 30 - xInc/2;
    	        
    	        g.drawString(tui.name, n, this.plotY - this.labelHeight - this.plotHeight + fm.getLeading() + fm.getMaxAscent());
    	        if ( tui.valid && this.yScaleSpacing > 0) {
    	            stepcount2 = 0;
    	            int localUnitCount = 0;
    	            while(( localUnitCount =  (int)Math.round(this.yScale * stepcount2 * this.yScaleSpacing)) < this.plotHeight ){
    	                g.drawString(tui.getUnitAt(stepcount2), n, this.plotY - localUnitCount + this.labelHeight/2);
    	                stepcount2++;
    	            }
    	            if(tui.name.length() <= 0 && (localUnitCount =  (int)Math.round(this.yScale * stepcount2 * this.yScaleSpacing)) <= this.plotHeight){
    	                g.drawString(tui.getUnitAt(stepcount2), n, this.plotY - localUnitCount + this.labelHeight/2);
    	            }
    	        } 
    	    }
    	    g.setClip(oldClipRect.x, oldClipRect.y, oldClipRect.width, oldClipRect.height);
    	    
    	    // Further label columns are stacked to the right of the plot, 30 pixels apart, with
    	    // the same labelling rules.
    	    for (int i = 1; i < this.labelColumns.size(); i++) {
    	        AxisUnit tui = (AxisUnit)this.labelColumns.elementAt(i);
    	        if(tui.getColor() != null)
    	            g.setColor(tui.getColor());
    	        else
    	            g.setColor(this.outlineColor);
    	        n = this.plotX + this.plotWidth + 30 * (i-1) + xInc/2;
    	        g.drawString(tui.name, n, this.plotY - this.labelHeight - this.plotHeight + fm.getLeading() + fm.getMaxAscent());
    	        if ( tui.valid && this.yScaleSpacing > 0) {
    	            stepcount2 = 0;
    	            int localUnitCount = 0;
    	            while(( localUnitCount =  (int)Math.round(this.yScale * stepcount2 * this.yScaleSpacing)) < this.plotHeight ){
    	                g.drawString(tui.getUnitAt(stepcount2), n, this.plotY - localUnitCount + this.labelHeight/2);
    	                stepcount2++;
    	            }
    	            if(tui.name.length() <= 0 && (localUnitCount =  (int)Math.round(this.yScale * stepcount2 * this.yScaleSpacing)) <= this.plotHeight){
    	                g.drawString(tui.getUnitAt(stepcount2), n, this.plotY - localUnitCount + this.labelHeight/2);
    	            }
    	        }                          
    	    }
    	    g.setClip(oldClipRect.x, oldClipRect.y, oldClipRect.width, oldClipRect.height);
    	    // Each label row sits 26 pixels below the one before it under the plot, with a value
    	    // every xScaleSpacing data units, moved 13 pixels left to centre it on its tick.
    	    for (int i = 0; i < this.labelRows.size(); i++) {
    	        AxisUnit tui = (AxisUnit)this.labelRows.elementAt(i);
    	        if(tui.getColor() != null)
    	            g.setColor(tui.getColor());
    	        else
    	            g.setColor(this.outlineColor);
    	        n = this.plotY + 26 * i + fm.getLeading() + fm.getMaxAscent();
    	        if (tui.valid && this.xScaleSpacing > 0) {                
    	            int coorX;
    	            for (int unitIndex = 0; (coorX = (int)Math.round(this.xScale * unitIndex * this.xScaleSpacing)) <= this.plotWidth; unitIndex++) {
    	                g.drawString(tui.getUnitAt(unitIndex), this.plotX + coorX - 13, n);
    	            }
    	        }
    	        // The row name goes to the right of the plot and is moved left when it would pass
    	        // the component's right edge, e.g. with x+w at 300 and a 50-pixel name it starts
    	        // at 250 at most.
    	        int nameX = this.plotX + this.plotWidth + 30;
    	        int nameWidth = fm.stringWidth(tui.name);
    	        if(nameX + nameWidth > x + w){	//DO NOT scale the name
    	            nameX = x + w - nameWidth;	
    	        }
    	        g.drawString(tui.name, nameX, n);    
    	    }
    	    
    	    g.setColor(this.outlineColor);
    	    int xIncr = 0, yIncr = 0;
    	    // X ticks come every xScaleSpacing units: full-height grid lines when alignBottom is
    	    // set, otherwise short ticks yInc/4 pixels tall at the zero line, e.g. 3 pixels when
    	    // yInc is 13; a last tick marks the right edge.
    	    if (this.showXScale && this.xScaleSpacing > 0 && this.xScaleSpacing > 0) {
    	        int auxY1 = this.plotY;
    	        int auxY2 = this.plotY - this.plotHeight;
    	        if(!this.alignBottom){
    	            auxY1 = (int)(this.plotY + zeroY);	//inverse value, because plotY is in bottom corner
    	            auxY2 = (int)(this.plotY + zeroY - yInc/4);	//inverse value, because plotY is in bottom corner
    	        }
    	        int gridX;
    	        while((gridX =  (int)Math.round(this.xScale * xIncr * this.xScaleSpacing)) < this.plotWidth){
    	            g.drawLine(this.plotX + gridX, auxY1, this.plotX + gridX, auxY2);
    	            xIncr++;
    	        }
    	        g.drawLine(this.plotX + this.plotWidth, auxY1, this.plotX + this.plotWidth, auxY2);
    	    }
    	    // Y ticks work the same way: full-width lines when alignRight is set, otherwise ticks
    	    // xInc/4 wide at the x zero position, which shrink to a single point when xInc is 0.
    	    if (this.showYScale && this.yScaleSpacing > 0 && this.yScaleSpacing > 0) {
    	        int auxX1 = this.plotX;
    	        int auxX2 = this.plotX + this.plotWidth;
    	        if(!this.alignRight){
    	            auxX1 = (int)(this.plotX + zeroX);
    	            auxX2 = (int)(this.plotX + zeroX + xInc/4);
    	        }
    	        int gridY;
    	        while((gridY =  (int)Math.round(this.yScale * yIncr * this.yScaleSpacing)) < this.plotHeight){
    	            g.drawLine(auxX1, this.plotY - gridY, auxX2, this.plotY - gridY);
    	            yIncr++;
    	        }
    	        g.drawLine(auxX1, this.plotY - this.plotHeight, auxX2, Math.round(this.plotY - this.plotHeight));
    	    }

    	    // Puts back the real y range and step saved at the start, so the fixed layout values
    	    // do not remain in the fields.
    	    if(this.macroTrendingExt != null) 
    	    	if(this.macroTrendingExt.needsYAxisDescr(this)){
    	    		this.userYMaxValue = realUserYMaxValue;
    	    		this.userYMinValue = realUserYMinValue;
    	    		this.yScaleSpacing = realyLabelStep;
    	    	}
   		} catch(Exception ee) {
    	    System.out.println("! IGraphicP.InitPaint() failed, "+ee.toString());
    	    ee.printStackTrace();
    	}        
    }
	/**
	 * Finds the trend macro extension for this painter from its repaint entries and stops at the
	 * first one resolved. Only editor or paint entries of container type with a non-empty value
	 * are considered, and the value's prefix selects the implementation. Instances are cached in
	 * ppoProperties under that value, so painters naming the same container share one extension.
	 */
	public void checkMacroTrendingExt() {
		try {
			// Without a master nothing is resolved and macroTrendingExt keeps its current value.
			if (Defines.master == null)
				return;
				for (int rpi = 0; rpi < this.entries.getCount() && this.macroTrendingExt == null; rpi++){
					RuntimeRepaint re = this.entries.get(rpi);
					/**
					 * only the containers from editor or paint entries will be checked
					 */
					if((re.source.equals(RuntimeRepaint.editSource) || re.source.equals(RuntimeRepaint.paintSource)) && 
							re.painter.valueType.equals(InfoSourceNDestination.containerType) && re.painter.value.length() > 0) {
						if(re.painter.value.startsWith(Defines.ROFST_PREFIX)) {
							if(Defines.ppoProperties.containsKey(re.painter.value)) {
								this.macroTrendingExt = (TrendingMacroExt)Defines.ppoProperties.get(re.painter.value);
							}else {
								// create new symbol property handler from implementation 
								try {
									
									// The implementation is created by class name through
									// reflection; any failure, a missing class included, is
									// printed and leaves the field null.
									this.macroTrendingExt = (TrendingMacroExt) (Class.forName("TrendingMacro")).newInstance();
									if(this.macroTrendingExt != null){
										this.macroTrendingExt.setRepaintInfoSource(re.painter);
									}								
								}catch (Exception e) {
									System.out.println("! Exception in IGraphicP.checkIfMacroTrendingExt while generating ROFSTTrendingMacroExtImplDefault myTrendingMacroExt   "+ e.getMessage());
								}catch (Throwable  th) {
									System.out.println("! Trowable error in IGraphicP.checkIfMacroTrendingExt while generating ROFSTTrendingMacroExtImplDefault myTrendingMacroExt "+ th.getMessage());
								}
								// The result is cached under the container value for later
								// painters.
								Defines.ppoProperties.put(re.painter.value, this.macroTrendingExt);
							}
							// Setting the index to the count ends the loop once an entry with a
							// known prefix has been handled.
							rpi = this.entries.getCount();		
						}else if(re.painter.value.startsWith(Defines.PREFIX_A) || re.painter.value.startsWith(Defines.PREFIX_B) || re.painter.value.startsWith(Defines.PREFIX_C)) {
							// For the other three prefixes, master's macroExtEnabled and then
							// cacheEnabled flags choose between two specialised implementations,
							// and a default one is used otherwise.
							if(Defines.ppoProperties.containsKey(re.painter.value)){
								TrendingMacroExt tmpObj = (TrendingMacroExt)Defines.ppoProperties.get(re.painter.value);
								this.macroTrendingExt = tmpObj; 
							}else {
								// create new symbol property handler from implementation 
								if(Defines.master.macroExtEnabled){
									try {
										
										this.macroTrendingExt = (TrendingMacroExt) (Class.forName("TrendingMacroExtSaia")).newInstance();
										if(this.macroTrendingExt != null){
											this.macroTrendingExt.setRepaintInfoSource(re.painter);
										}								
									}catch (Exception e) {
										System.out.println("! Exception in IGraphicP.checkIfMacroTrendingExt while generating acme myTrendingMacroExt   "+ e.getMessage());
									}catch (Throwable  th) {
										System.out.println("! Trowable error in IGraphicP.checkIfMacroTrendingExt while generating acme myTrendingMacroExt "+ th.getMessage());
									}
								}else if(Defines.master.cacheEnabled){
									try {
										
										this.macroTrendingExt = (TrendingMacroExt) (Class.forName("TrendingMacroExtSaiaXX7")).newInstance();
										if(this.macroTrendingExt != null){
											this.macroTrendingExt.setRepaintInfoSource(re.painter);
										}								
									}catch (Exception e) {
										System.out.println("! Exception in IGraphicP.checkIfMacroTrendingExt while generating acmeXX7 myTrendingMacroExt   "+ e.getMessage());
									}catch (Throwable  th) {
										System.out.println("! Trowable error in IGraphicP.checkIfMacroTrendingExt while generating acmeXX7 myTrendingMacroExt "+ th.getMessage());
									}
								}else{
									try {

										this.macroTrendingExt = (TrendingMacroExt) (Class.forName("TrendingMacroExtImplDefault")).newInstance();
										if(this.macroTrendingExt != null){
											this.macroTrendingExt.setRepaintInfoSource(re.painter);
										}								
									}catch (Exception e) {
										System.out.println("! Exception in IGraphicP.checkIfMacroTrendingExt while generating acmeXX7 myTrendingMacroExt   "+ e.getMessage());
									}catch (Throwable  th) {
										System.out.println("! Trowable error in IGraphicP.checkIfMacroTrendingExt while generating acmeXX7 myTrendingMacroExt "+ th.getMessage());
									}									
								}
								Defines.ppoProperties.put(re.painter.value, this.macroTrendingExt);
							}
							rpi = this.entries.getCount();		
						}
					}
				} 
			}catch (Exception e) {
				System.out.println("! Exception in IGraphicP.checkIfMacroTrendingExt(), "+ e.getMessage());
			}
	}
	/**
	 * After the superclass has read the stored data, this resolves the extension from the loaded
	 * entries, which is why it must follow super.loadFromIFormat. It then lets the extension
	 * refresh its four kinds of trend containers and, while busyFlag is set, report this painter's
	 * curves. Finally curveState is pointed at the loaded controls, entries and settings.
	 */
	@Override
	public void loadFromIFormat(DataInputStream dis) {
		try {
			super.loadFromIFormat(dis);
			this.checkMacroTrendingExt();
			if(this.macroTrendingExt != null) { 
				this.macroTrendingExt.updateOnTrendContainers();
				this.macroTrendingExt.updateOftTrendContainers();
				this.macroTrendingExt.updateOfstTrendContainers();
				this.macroTrendingExt.updateRofstTrendContainers();
				/**
				 * inform the macro extension about new painter(symbol) creation, only if editor handler
				 */
				if(Defines.busyFlag){
					this.macroTrendingExt.updateAvailableCurves(this);
				}
			}
			this.curveState.controls = this.controls;
			this.curveState.entries = this.entries;
			this.curveState.settings = this.settings;

		} catch(IOException e) {
			System.out.println("ERROR in IGraphicP.loadFromIFormat(): "+e.toString());
		}
	}

	/**
	 * Same sequence as loadFromIFormat for the other stored format; any exception, not only
	 * IOException, is printed and swallowed.
	 */
	@Override
	public void loadFrom(DataInputStream dis) throws IOException {
		try {
			super.loadFrom(dis);
			this.checkMacroTrendingExt();
			if(this.macroTrendingExt != null) { 
				this.macroTrendingExt.updateOnTrendContainers();
				this.macroTrendingExt.updateOftTrendContainers();
				this.macroTrendingExt.updateOfstTrendContainers();
				this.macroTrendingExt.updateRofstTrendContainers();
				/**
				 * inform the macro extension about new painter(symbol) creation, only if editor handler
				 */
				if(Defines.busyFlag){
					this.macroTrendingExt.updateAvailableCurves(this);
				}
			}
			this.curveState.controls = this.controls;
			this.curveState.entries = this.entries;
			this.curveState.settings = this.settings;

		} catch(Exception e) {
			System.out.println("! IGraphicP.loadFrom() failed, "+e.toString());
		}
	}

	/**
	 * Only while busyFlag is set does losing focus let the extension check for an update action;
	 * the result is always 0.
	 */
	@Override
	public int viewLostFocus2() {
		int retval = 0;
		try {
			if(!Defines.busyFlag)
				return retval;
			if(this.macroTrendingExt != null)
				this.macroTrendingExt.checkUpdateAction(this);
		} catch(Exception e) {
			System.out.println("Exception in IGraphicP viewLostFocus() " + e.getMessage());
		}
		return retval;
	}

	/**
	 * this method handles the graphics mouse down behaviour
	 * this method should be implemented individual underlying graphic components
	 * @return int
	 */
	@Override
	public int runtimeMouseDown2(int rawX, int rawY) {
		int retval = 0;
		try {
			super.refreshState(rawX, rawY);
			// Click coordinates are shifted by the painter offsets before the extension sees them,
			// e.g. a click at 10,20 with offsets 5,0 is reported as 15,20. The extension is told
			// before the disabled check, so it receives clicks even on a disabled painter; the
			// result is always 0.
			int mrawX = rawX + this.xOffset;
			int mrawY = rawY + this.yOffset;
			if(this.macroTrendingExt != null) 
				this.macroTrendingExt.updateUserClicInfo(mrawX, mrawY, this);
			if(this.disabledOnCondition || this.disabledGroupOnCondition)
				return retval;			
		} catch(Exception e) {
			System.out.println("Exception in IGraphicP runtimeMouseDown() " + e.getMessage());
		}
		return retval;
	}

	/**
	 * this method handles the graphics mouse Up behaviour
	 * this method should be implemented individual underlying graphic components
	 * @return int
	 */
	@Override
	public int runtimeMouseUp2(int rawX, int rawY) {
		int retval = 0;
		try {
			// Refreshes state from the release position; the extension is not informed and the
			// result is always 0.
			super.refreshState(rawX, rawY);
			int mrawX = rawX + this.xOffset;
			int mrawY = rawY + this.yOffset;
			if(this.disabledOnCondition || this.disabledGroupOnCondition)
				return retval;

		} catch(Exception e) {
			System.out.println("Exception in IGraphicP runtimeMouseUp() " + e.getMessage());
		}
		return retval;
	}
}
