import java.awt.Color;
import java.util.Date;
import java.util.Vector;

/**
 * Default extension used by the Trending graphic object. It builds the curves,
 * grid bars, cursor line and Y axis labels drawn for the stored, static,
 * dynamic and remote trends.
 */
public class TrendingMacroExtImplDefault implements TrendingMacroExt
{

	public boolean hasMaxStoredTime = false;
	public boolean active = false;
	public boolean dynamicMode = false;
	public boolean disabled = false;
	public Vector items = new Vector();
	String suffix = "0";

	public Vector activeTrends = new Vector();

	public InfoSourceNDestination baseTrendInfo = new InfoSourceNDestination();
	public InfoSourceNDestination baseTrendSource = new InfoSourceNDestination();
	public InfoSourceNDestination auxInfo = new InfoSourceNDestination();
	public InfoSourceNDestination auxSource = new InfoSourceNDestination();
	public InfoSourceNDestination auxDestination = new InfoSourceNDestination();

	public Vector availableCurves = new Vector();
	public Vector availableCurves2 = new Vector();
	public InfoSourceNDestination staticXMinValue = new InfoSourceNDestination(); // x min value
	public InfoSourceNDestination staticXMaxValue = new InfoSourceNDestination(); // x max value
	public InfoSourceNDestination staticXMinDate = new InfoSourceNDestination(); // x min date string
	public InfoSourceNDestination staticXMaxDate = new InfoSourceNDestination(); // x max date string
	public InfoSourceNDestination staticXMinTime = new InfoSourceNDestination(); // x min time string
	public InfoSourceNDestination staticXMaxTime = new InfoSourceNDestination(); // x max time string

	public boolean showStaticGrid = false;
	public boolean showStaticYAxis = false;

	protected boolean availableLoaded = false;

	public Vector dynamicCurves = new Vector();
	public Vector availableCurves4 = new Vector();
	public InfoSourceNDestination dynamicXMinValue = new InfoSourceNDestination(); // x min value
	public InfoSourceNDestination dynamicXMaxValue = new InfoSourceNDestination(); // x max value
	public InfoSourceNDestination dynamicXMinDate = new InfoSourceNDestination(); // x min date string
	public InfoSourceNDestination dynamicXMaxDate = new InfoSourceNDestination(); // x max date string
	public InfoSourceNDestination dynamicXMinTime = new InfoSourceNDestination(); // x min time string
	public InfoSourceNDestination dynamicXMaxTime = new InfoSourceNDestination(); // x max time string

	public boolean showDynamicGrid = false;
	public boolean showDynamicYAxis = false;
	protected boolean dynamicLoaded = false;

	public Vector availableCurves5; // remote trend curves

	public boolean showRemoteGrid = false;
	public boolean showRemoteYAxis = false;
	public boolean showStoredGrid = false;
	public boolean showStoredYAxis = false;

	public boolean clicTrackingEnabled = false;
	protected InfoSourceNDestination context = null;
	protected Date scratchDate = new Date();
	public long clicTime = -1;
	public Color clicCursorColor = Color.green;

	/**
	 * update active trends and curves plotted onto the graphic object or to be
	 * displayed by this macro
	 * 
	 * @param background colour used for the grid bars
	 * @param width      size of the graphic this instance is associated with
	 * @param height     size of the graphic this instance is associated with
	 * @param graphic    the internal graphics object we extend
	 */
	public void updateActiveCurvesPoints(Color background, int width, int height, IGraphicP graphic)
	{
		try
		{
			if (graphic == null)
				return;

			// start from the current x range
			double myMin = graphic.xMin;
			double myMax = graphic.xMax;

			graphic.resetPending = true;
			graphic.curves = new Vector();
			graphic.primaryCurves = new Vector();
			graphic.labelColumns = new Vector();
			graphic.labelRows = new Vector();
			// Update static trend plotting elements

			if ((this.active) && availableLoaded)
			{
				if ((availableCurves2 != null) && (availableCurves != null) && (availableCurves2.size() > 0) && (availableCurves.size() > 0))
				{
					availableLoaded = false;
					myMin = Double.MAX_VALUE;
					myMax = 0;
					for (int m = 0; (m < availableCurves.size()) && (!availableLoaded); m++)
					{
						IGraphMACROTrendCurve myMacroCurveCC = null;
						if (availableCurves.elementAt(m) instanceof IGraphMACROTrendCurve)
							myMacroCurveCC = (IGraphMACROTrendCurve) availableCurves.elementAt(m);
						else
							System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
						if ((myMacroCurveCC != null) && (availableCurves2 != null))
							for (int k = 0; (k < availableCurves2.size()) && (!availableLoaded); k++)
							{
								IGraphMACROTrendCurve myMacroCurveAA = null;
								if (availableCurves2.elementAt(k) instanceof IGraphMACROTrendCurve)
									myMacroCurveAA = (IGraphMACROTrendCurve) availableCurves2.elementAt(k);
								else
									System.out.println("ERROR updateActiveCurvesPoints.updateActiveCurvesPoints() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
								if ((myMacroCurveAA != null) && (myMacroCurveAA.getDataSource() != null) && (myMacroCurveCC.getDataSource() != null) && (myMacroCurveAA.getDataSource().value.equals(myMacroCurveCC.getDataSource().value)))
								{
									if ((myMacroCurveAA.style.kind == 2) || (myMacroCurveAA.style.kind == 1) || (myMacroCurveAA.style.kind == 4))
									{
										availableLoaded = true;
									}
									k = availableCurves2.size();
									// take the x range from the first and last points of the matching curve
									if (myMacroCurveAA.points != null)
										if (myMacroCurveAA.points.size() > 0)
										{
											myMin = Math.min(myMin, ((MonPoint) myMacroCurveAA.points.elementAt(0)).getTimestampMs());
											myMax = Math.max(myMax, ((MonPoint) myMacroCurveAA.points.elementAt(myMacroCurveAA.points.size() - 1)).getTimestampMs());
										}
								}
							}
					}
				}

				if (myMin > myMax)
				{ // no points found: fall back to a default range
					myMin = 0;
					myMax = 1000;
				}

				if (!availableLoaded)
				{
					graphic.xMin = myMin;
					graphic.xMax = myMax;

					try
					{
						staticXMinValue.setSourceValue2(Long.toString((long) myMin), "", "", "", "");
						staticXMaxValue.setSourceValue2(Long.toString((long) myMax), "", "", "", "");
						scratchDate.setTime((long) myMin);
						staticXMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
						staticXMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");
						scratchDate.setTime((long) myMax);
						staticXMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
						staticXMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");

						updateSplitTimes((long) myMin, (long) myMax);

					} catch (Exception exc)
					{
						System.out.println("! updateActiveCurvesPoints.updateActiveCurvesPoints() exception while trying to convert Xmax , Xmin value into date and time string, " + exc.toString());
					}
				}

			}

			// Update dynamic trend plotting elements
			if (dynamicMode && dynamicLoaded)
			{

				if ((availableCurves4 != null) && (dynamicCurves != null) && (availableCurves4.size() > 0) && (dynamicCurves.size() > 0))
				{
					dynamicLoaded = false;
					myMin = Double.MAX_VALUE;
					myMax = 0;
					for (int m = 0; (m < dynamicCurves.size()) && (!dynamicLoaded); m++)
					{
						IGraphMACROTrendCurve myMacroCurveCC = null;
						if (dynamicCurves.elementAt(m) instanceof IGraphMACROTrendCurve)
							myMacroCurveCC = (IGraphMACROTrendCurve) dynamicCurves.elementAt(m);
						else
							System.out.println("ERROR TrendingMacroExtImplDefault.checkNUpdateMOFTSaiaActiveCurvesSpecialObj() myMOFSTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
						if ((myMacroCurveCC != null) && (availableCurves4 != null))
							for (int k = 0; (k < availableCurves4.size()) && (!dynamicLoaded); k++)
							{
								IGraphMACROTrendCurve myMacroCurveAA = null;
								if (availableCurves4.elementAt(k) instanceof IGraphMACROTrendCurve)
									myMacroCurveAA = (IGraphMACROTrendCurve) availableCurves4.elementAt(k);
								else
									System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() myMOFSTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
								if ((myMacroCurveAA != null) && (myMacroCurveAA.getDataSource() != null) && (myMacroCurveCC.getDataSource() != null) && (myMacroCurveAA.getDataSource().value.equals(myMacroCurveCC.getDataSource().value)))
								{
									if ((myMacroCurveAA.style.kind == 2) || (myMacroCurveAA.style.kind == 1) || (myMacroCurveAA.style.kind == 4))
									{
										dynamicLoaded = true;
									}
									k = availableCurves4.size();
									// take the x range from the first and last points of the matching curve
									if (myMacroCurveAA.points != null)
										if (myMacroCurveAA.points.size() > 0)
										{
											myMin = Math.min(myMin, ((MonPoint) myMacroCurveAA.points.elementAt(0)).getTimestampMs());
											myMax = Math.max(myMax, ((MonPoint) myMacroCurveAA.points.elementAt(myMacroCurveAA.points.size() - 1)).getTimestampMs());
										}
								}
							}
					}
				}
				if (!dynamicLoaded)
				{
					graphic.xMin = myMin;
					graphic.xMax = myMax;

					try
					{
						dynamicXMinValue.setSourceValue2(Long.toString((long) myMin), "", "", "", "");
						dynamicXMaxValue.setSourceValue2(Long.toString((long) myMax), "", "", "", "");
						scratchDate.setTime((long) myMin);
						dynamicXMinDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
						dynamicXMinTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");
						scratchDate.setTime((long) myMax);
						dynamicXMaxDate.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.DATE_TYPE, Defines.defaultStyle), "", "", "", "");
						dynamicXMaxTime.setSourceValue2(Defines.formatDateTime(scratchDate, true, Defines.TIME_TYPE, Defines.defaultStyle), "", "", "", "");

						updateSplitTimes((long) myMin, (long) myMax);

					} catch (Exception exc)
					{
						System.out.println("! TrendingMacroExtImplDefault.updateActiveCurvesPoints() exception while trying to convert Xmax , Xmin value into date and time string, " + exc.toString());
					}
				}

			}

			// Draw the vertical and horizontal grid bars as curves
			if ((hasMaxStoredTime && showStoredGrid) || (disabled && showRemoteGrid) || (active && showStaticGrid) || (dynamicMode && showDynamicGrid))
			{
				for (int iGrid = 0; iGrid * 10 <= 100; iGrid++)
				{
					Curve myCurve = new Curve();
					myCurve.setColor(background);
					myCurve.getBounds().minX = graphic.xMin;
					myCurve.getBounds().maxX = graphic.xMax;
					myCurve.getBounds().minY = 0;
					myCurve.getBounds().maxY = 100;
					myCurve.reservePoints(2);
					MonPoint myPT = null;
					// vertical grid bars
					if (iGrid % 2 == 0)
						myPT = new MonPoint(MasterTimeStamp.TYPE_UNSET, -50, (long) (graphic.xMin + iGrid * 10 * (graphic.xMax - graphic.xMin) / 100.0));
					else
						myPT = new MonPoint(MasterTimeStamp.TYPE_UNSET, 0, (long) (graphic.xMin + iGrid * 10 * (graphic.xMax - graphic.xMin) / 100.0));
					myCurve.addPoint(myPT);
					myPT = new MonPoint(MasterTimeStamp.TYPE_UNSET, 100, (long) (graphic.xMin + iGrid * 10 * (graphic.xMax - graphic.xMin) / 100.0));
					myCurve.addPoint(myPT);
					graphic.primaryCurves.addElement(myCurve);

					// horizontal grid bars
					Curve myCurveH = new Curve();
					myCurveH.setColor(background);
					myCurveH.getBounds().minX = graphic.xMin;
					myCurveH.getBounds().maxX = graphic.xMax;
					myCurveH.getBounds().minY = 0;
					myCurveH.getBounds().maxY = 100;
					myCurveH.reservePoints(2);
					MonPoint myPTH = new MonPoint(MasterTimeStamp.TYPE_UNSET, iGrid * 10 * (myCurveH.getBounds().maxY - myCurveH.getBounds().minY) / (100.0), (long) graphic.xMin);
					myCurveH.addPoint(myPTH);
					myPTH = new MonPoint(MasterTimeStamp.TYPE_UNSET, iGrid * 10 * (myCurveH.getBounds().maxY - myCurveH.getBounds().minY) / (100.0), (long) graphic.xMax);
					myCurveH.addPoint(myPTH);
					graphic.primaryCurves.addElement(myCurveH);
				}
			}
			// vertical cursor line at the clicked time
			if ((hasMaxStoredTime || this.active || dynamicMode || disabled) && clicTrackingEnabled && (clicTime > 0))
			{
				Curve myCurveStart = new Curve();
				myCurveStart.closed = true;

				myCurveStart.setColor(clicCursorColor);
				myCurveStart.getBounds().minX = graphic.xMin;
				myCurveStart.getBounds().maxX = graphic.xMax;
				myCurveStart.getBounds().minY = 0;
				myCurveStart.getBounds().maxY = 100;
				myCurveStart.reservePoints(2);
				MonPoint myPTStart = new MonPoint(MasterTimeStamp.TYPE_UNSET, -50, clicTime);
				myCurveStart.addPoint(myPTStart);
				myPTStart = new MonPoint(MasterTimeStamp.TYPE_UNSET, 100, clicTime);
				myCurveStart.addPoint(myPTStart);
				graphic.primaryCurves.addElement(myCurveStart);
			}

			// Now, look at trends: stored, static, dynamic, then remote

			// stored trends
			if (hasMaxStoredTime)
			{
				for (int iT = 0; iT < activeTrends.size(); iT++)
				{
					IGraphMACROTrendCurve tCurve = (IGraphMACROTrendCurve) activeTrends.elementAt(iT);
					if (tCurve != null)
					{
						if (showStoredYAxis)
						{
							// display Y value	
							AxisUnit unitY = new AxisUnit();
							unitY.setColor(tCurve.color);
							unitY.name = "";
							unitY.logBase = tCurve.yLog;
							unitY.vertical = true;//to draw vertically
							boolean okStart = unitY.parseIntegral(String.valueOf(tCurve.yMin));
							unitY.startInt = unitY.intValue;
							unitY.start = unitY.floatValue;
							boolean okStep = unitY.parseIntegral(String.valueOf((tCurve.yMax - tCurve.yMin) / 10.0));
							unitY.stepInt = unitY.intValue;
							unitY.step = unitY.floatValue;
							unitY.integral = okStart && okStep;

							unitY.setMinText(tCurve.getYMinStr());
							unitY.setMaxText(tCurve.getYMaxStr());
							graphic.labelColumns.addElement(unitY);
						}
						//create a curve for each active trend
						Curve myCurve = new Curve();
						myCurve.setColor(tCurve.color);
						myCurve.getBounds().minX = graphic.xMin;
						myCurve.getBounds().maxX = graphic.xMax;
						myCurve.getBounds().minY = tCurve.yMin;
						myCurve.getBounds().maxY = tCurve.yMax;
						myCurve.binary = tCurve.pointCount == 1;
						if ((tCurve.yLog != 0) && (tCurve.yLog > 0) && (tCurve.yMin > 0) && (tCurve.yMax > 0))
						{
							myCurve.getBounds().minY = Math.log(tCurve.yMin) / Math.log(tCurve.yLog);
							myCurve.getBounds().maxY = Math.log(tCurve.yMax) / Math.log(tCurve.yLog);
						}
						if ((Vector) (Defines.cgiProperties.get(context.value)) == null)
						{
							Vector myVector = new Vector();
							Defines.cgiProperties.put(context.value, myVector);
						}
						Vector myTempContentA = (Vector) (Defines.cgiProperties.get(context.value));
						if (myTempContentA != null)
						{
							for (int ma = 0; ma < myTempContentA.size(); ma++)
							{
								IGraphMACROTrendCurve myMacroCurveB = (IGraphMACROTrendCurve) myTempContentA.elementAt(ma);
								if ((myMacroCurveB != null) && (myMacroCurveB.getDataSource() != null) && (tCurve.getDataSource() != null) && (myMacroCurveB.getDataSource().value.equals(tCurve.getDataSource().value)))
								{
									ma = myTempContentA.size();
									if (myMacroCurveB.points != null)
										if (myMacroCurveB.points.size() > 0)
										{

											// Positionner nbre points affiches dans Courbe
											int index = myMacroCurveB.getFirstToDisplayIndex(graphic.xMin, graphic.xMax);
											myCurve.reservePoints(myMacroCurveB.points.size() - index + 1);
											int flagStop = 0;
											for (int k = index; k < myMacroCurveB.points.size() && flagStop == 0; k++)
											{
												MonPoint tempPoint = (MonPoint) myMacroCurveB.points.elementAt(k);
												MonPoint tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);
												if ((tempPointToAdd.timestamp.getTimeInMs() >= graphic.xMin))
												{
													if (tempPointToAdd.timestamp.getTimeInMs() <= graphic.xMax)
													{
														if (tCurve.yLog == 0)
														{
															myCurve.addPoint(tempPointToAdd);
														}
														else
														{
															if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
															{
																tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
															}
															else
															{
																System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
															}
															myCurve.addPoint(tempPointToAdd);
														}

													}
													else
													{
														flagStop = 1;
													}
												}
											}//end FOR 2
										}
								}
							}//end FOR 1
						}//if myTempContentA != null
						graphic.curves.addElement(myCurve);
					}// if tCurve != null
				}// for each active trend
			}

			// static sources
			if (active && !availableLoaded)
			{
				for (int iD = 0; iD < availableCurves.size(); iD++)
				{
					IGraphMACROTrendCurve tCurve = (IGraphMACROTrendCurve) availableCurves.elementAt(iD);

					// draw Y axis labels of the curve, if any
					if (tCurve != null)
					{
						if (showStaticYAxis)
						{
							// display Y value	

							AxisUnit unitY = new AxisUnit();
							unitY.setColor(tCurve.color);
							unitY.name = "";
							unitY.logBase = tCurve.yLog;
							unitY.vertical = true;//to draw vertically
							boolean okStart = unitY.parseIntegral(String.valueOf(tCurve.yMin));
							unitY.startInt = unitY.intValue;
							unitY.start = unitY.floatValue;
							boolean okStep = unitY.parseIntegral(String.valueOf((tCurve.yMax - tCurve.yMin) / 10.0));
							unitY.stepInt = unitY.intValue;
							unitY.step = unitY.floatValue;
							unitY.integral = okStart && okStep;
							unitY.setMinText(tCurve.getYMinStr());
							unitY.setMaxText(tCurve.getYMaxStr());
							graphic.labelColumns.addElement(unitY);

						}

						// draw XY curve - create new curve, set color and range, add it to the graph
						Curve myCurve = new Curve();
						myCurve.setColor(tCurve.color);
						myCurve.getBounds().minX = graphic.xMin;
						myCurve.getBounds().maxX = graphic.xMax;
						myCurve.getBounds().minY = tCurve.yMin;
						myCurve.getBounds().maxY = tCurve.yMax;
						myCurve.binary = tCurve.pointCount == 1;
						if ((tCurve.yLog != 0) && (tCurve.yLog > 0) && (tCurve.yMin > 0) && (tCurve.yMax > 0))
						{
							myCurve.getBounds().minY = Math.log(tCurve.yMin) / Math.log(tCurve.yLog);
							myCurve.getBounds().maxY = Math.log(tCurve.yMax) / Math.log(tCurve.yLog);
						}
						if (availableCurves2 != null)
							for (int k = 0; k < availableCurves2.size(); k++)
							{
								IGraphMACROTrendCurve myMacroCurveAA = null;
								if (availableCurves2.elementAt(k) instanceof IGraphMACROTrendCurve)
									myMacroCurveAA = (IGraphMACROTrendCurve) availableCurves2.elementAt(k);
								else
									System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() myMOFTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
								if ((myMacroCurveAA != null) && (myMacroCurveAA.getDataSource() != null) && (tCurve.getDataSource() != null) && (myMacroCurveAA.getDataSource().value.equals(tCurve.getDataSource().value)))
								{
									k = availableCurves2.size();
									if ((myMacroCurveAA.style.kind == 2) || (myMacroCurveAA.style.kind == 1) || (myMacroCurveAA.style.kind == 4))
									{
										availableLoaded = true;
									}
									if (myMacroCurveAA.points != null)
										if (myMacroCurveAA.points.size() > 0)
										{

											// Positionner nbre points affiches dans Courbe
											int index = myMacroCurveAA.getFirstToDisplayIndex(graphic.xMin, graphic.xMax);
											myCurve.reservePoints(myMacroCurveAA.points.size() - index + 1);
											int flagStop = 0;
											for (int k2 = index; k2 < myMacroCurveAA.points.size() && flagStop == 0; k2++)
											{
												MonPoint tempPoint = (MonPoint) myMacroCurveAA.points.elementAt(k2);
												MonPoint tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);
												if ((tempPointToAdd.timestamp.getTimeInMs() >= graphic.xMin))
												{
													if (tempPointToAdd.timestamp.getTimeInMs() <= graphic.xMax)
													{
														// first visible point: also add the point before it
														if (myCurve.getPointCount() <= 0 && k2 > 0)
														{
															if (tCurve.yLog == 0)
															{
																myCurve.addPoint((MonPoint) myMacroCurveAA.points.elementAt(k2 - 1));
															}
															else
															{
																MonPoint tempPointA = (MonPoint) myMacroCurveAA.points.elementAt(k2 - 1);
																MonPoint tempPointToAddA = new MonPoint(tempPointA.timestamp.type, tempPointA.value, tempPointA.timestamp.myTime);
																if ((tempPointToAddA.value > 0) && (tCurve.yLog > 0))
																{
																	tempPointToAddA.value = Math.log(tempPointToAddA.value) / Math.log(tCurve.yLog);
																}
																else
																{
																	System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
																}
																myCurve.addPoint(tempPointToAddA);
															}
														}
														if (tCurve.yLog == 0)
														{
															myCurve.addPoint(tempPointToAdd);

														}
														else
														{
															if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
															{
																tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
															}
															else
															{
																System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
															}
															myCurve.addPoint(tempPointToAdd);
														}
														k2++;
														if (k2 < myMacroCurveAA.points.size())
														{
															tempPoint = (MonPoint) myMacroCurveAA.points.elementAt(k2);
															tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);
															if (tCurve.yLog == 0)
															{
																myCurve.addPoint(tempPointToAdd);
															}
															else
															{
																if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
																{
																	tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
																}
																else
																{
																	System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
																}
																myCurve.addPoint(tempPointToAdd);
															}

														}
													}
													else
													{
														flagStop = 1;
													}
												}
											}//end FOR 2
										}
								}
							}//end FOR 1
						graphic.curves.addElement(myCurve);

					}// if tCurve != null

				}// for each available curve
			}// end static sources

			// dynamic sources
			if (dynamicMode && !dynamicLoaded)
			{
				for (int iD = 0; iD < dynamicCurves.size(); iD++)
				{
					IGraphMACROTrendCurve tCurve = (IGraphMACROTrendCurve) dynamicCurves.elementAt(iD);

					// draw Y axis labels of the curve, if any
					if (tCurve != null)
					{
						if (showDynamicYAxis)
						{
							// display Y value	

							AxisUnit unitY = new AxisUnit();
							unitY.setColor(tCurve.color);
							unitY.name = "";
							unitY.logBase = tCurve.yLog;
							unitY.vertical = true;//to draw vertically
							boolean okStart = unitY.parseIntegral(String.valueOf(tCurve.yMin));
							unitY.startInt = unitY.intValue;
							unitY.start = unitY.floatValue;
							boolean okStep = unitY.parseIntegral(String.valueOf((tCurve.yMax - tCurve.yMin) / 10.0));
							unitY.stepInt = unitY.intValue;
							unitY.step = unitY.floatValue;
							unitY.integral = okStart && okStep;

							unitY.setMinText(tCurve.getYMinStr());
							unitY.setMaxText(tCurve.getYMaxStr());
							graphic.labelColumns.addElement(unitY);
						}

						// draw XY curve - create new curve, set color and range, add it to the graph
						Curve myCurve = new Curve();
						myCurve.setColor(tCurve.color);
						myCurve.getBounds().minX = graphic.xMin;
						myCurve.getBounds().maxX = graphic.xMax;
						myCurve.getBounds().minY = tCurve.yMin;
						myCurve.getBounds().maxY = tCurve.yMax;
						if ((tCurve.yLog != 0) && (tCurve.yLog > 0) && (tCurve.yMin > 0) && (tCurve.yMax > 0))
						{
							myCurve.getBounds().minY = Math.log(tCurve.yMin) / Math.log(tCurve.yLog);
							myCurve.getBounds().maxY = Math.log(tCurve.yMax) / Math.log(tCurve.yLog);
						}
						if (availableCurves4 != null)
							for (int k = 0; k < availableCurves4.size(); k++)
							{
								IGraphMACROTrendCurve myMacroCurveAA = null;
								if (availableCurves4.elementAt(k) instanceof IGraphMACROTrendCurve)
									myMacroCurveAA = (IGraphMACROTrendCurve) availableCurves4.elementAt(k);
								else
									System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() myMOFSTAvailableTrendsCurvesList.elementAt(m) no instance of IGraphMACROTrendCurve so returns !!");
								if ((myMacroCurveAA != null) && (myMacroCurveAA.getDataSource() != null) && (tCurve.getDataSource() != null) && (myMacroCurveAA.getDataSource().value.equals(tCurve.getDataSource().value)))
								{
									k = availableCurves4.size();
									if ((myMacroCurveAA.style.kind == 2) || (myMacroCurveAA.style.kind == 1) || (myMacroCurveAA.style.kind == 4))
									{
										dynamicLoaded = true;
									}
									if (myMacroCurveAA.points != null)
										if (myMacroCurveAA.points.size() > 0)
										{
											// Positionner nbre points affiches dans Courbe
											int index = myMacroCurveAA.getFirstToDisplayIndex(graphic.xMin, graphic.xMax);
											myCurve.reservePoints(myMacroCurveAA.points.size() - index + 1);
											int flagStop = 0;
											for (int k2 = index; k2 < myMacroCurveAA.points.size() && flagStop == 0; k2++)
											{
												MonPoint tempPoint = (MonPoint) myMacroCurveAA.points.elementAt(k2);
												MonPoint tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);
												if ((tempPointToAdd.timestamp.getTimeInMs() >= graphic.xMin))
												{
													if (tempPointToAdd.timestamp.getTimeInMs() <= graphic.xMax)
													{
														// first visible point: also add the point before it
														if (myCurve.getPointCount() <= 0 && k2 > 0)
														{
															MonPoint tempPointA = (MonPoint) myMacroCurveAA.points.elementAt(k2 - 1);
															MonPoint tempPointToAddA = new MonPoint(tempPointA.timestamp.type, tempPointA.value, tempPointA.timestamp.myTime);
															if (tCurve.yLog == 0)
															{
																myCurve.addPoint(tempPointToAddA);
															}
															else
															{
																if ((tempPointToAddA.value > 0) && (tCurve.yLog > 0))
																{
																	tempPointToAddA.value = Math.log(tempPointToAddA.value) / Math.log(tCurve.yLog);
																}
																else
																{
																	System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
																}
																myCurve.addPoint(tempPointToAddA);
															}
														}
														if (tCurve.yLog == 0)
														{
															myCurve.addPoint(tempPointToAdd);

														}
														else
														{
															if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
															{
																tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
															}
															else
															{
																System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
															}
															myCurve.addPoint(tempPointToAdd);
														}
														k2++;
														if (k2 < myMacroCurveAA.points.size())
														{
															tempPoint = (MonPoint) myMacroCurveAA.points.elementAt(k2);
															tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);
															if (tCurve.yLog == 0)
															{
																myCurve.addPoint(tempPointToAdd);
															}
															else
															{
																if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
																{
																	tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
																}
																else
																{
																	System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
																}
																myCurve.addPoint(tempPointToAdd);
															}

														}

													}
													else
													{
														flagStop = 1;
													}
												}
											}//end FOR 2
										}
								}
							}//end FOR 1

						graphic.curves.addElement(myCurve);

					}// if tCurve != null

				}// for each dynamic curve
			}// end dynamic sources

			// remote sources
			if (disabled)
			{
				for (int iD = 0; iD < availableCurves5.size(); iD++)
				{
					RemoteTrendCurve tCurve = (RemoteTrendCurve) availableCurves5.elementAt(iD);

					if (tCurve != null)
					{
						tCurve.updateRuntimeParams();
						if (tCurve.enabled)
						{
							// draw Y axis labels of the curve, if any
							if (showRemoteYAxis)
							{
								// display Y value	

								AxisUnit unitY = new AxisUnit();
								unitY.setColor(tCurve.color);
								unitY.name = "";
								unitY.logBase = tCurve.yLog;
								unitY.vertical = true;//to draw vertically
								boolean okStart = unitY.parseIntegral(String.valueOf(tCurve.yMin));
								unitY.startInt = unitY.intValue;
								unitY.start = unitY.floatValue;
								boolean okStep = unitY.parseIntegral(String.valueOf((tCurve.yMax - tCurve.yMin) / 10.0));
								unitY.stepInt = unitY.intValue;
								unitY.step = unitY.floatValue;
								unitY.integral = okStart && okStep;

								unitY.setMinText(tCurve.getYMinStr());
								unitY.setMaxText(tCurve.getYMaxStr());
								graphic.labelColumns.addElement(unitY);
							}

							// draw XY curve - create new curve, set color and range, add it to the graph
							Curve myCurve = new Curve();
							myCurve.setColor(tCurve.color);
							myCurve.getBounds().minX = graphic.xMin;
							myCurve.getBounds().maxX = graphic.xMax;
							myCurve.getBounds().minY = tCurve.yMin;
							myCurve.getBounds().maxY = tCurve.yMax;
							myCurve.binary = tCurve.pointCount == 1;
							if ((tCurve.yLog != 0) && (tCurve.yLog > 0) && (tCurve.yMin > 0) && (tCurve.yMax > 0))
							{
								myCurve.getBounds().minY = Math.log(tCurve.yMin) / Math.log(tCurve.yLog);
								myCurve.getBounds().maxY = Math.log(tCurve.yMax) / Math.log(tCurve.yLog);
							}
							if (tCurve.points != null)
								if (tCurve.points.size() > 0)
								{
									// Positionner nbre points [index..end]; index = time based
									int index = tCurve.getFirstToDisplayIndex(graphic.xMin, graphic.xMax);
									myCurve.reservePoints(tCurve.points.size() - index + 1);
									int flagStop = 0;
									for (int k2 = index; k2 < tCurve.points.size() && flagStop == 0; k2++)
									{
										MonPoint tempPoint = (MonPoint) tCurve.points.elementAt(k2);
										MonPoint tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);

										if ((tempPointToAdd.timestamp.getTimeInMs() >= graphic.xMin))
										{
											if (tempPointToAdd.timestamp.getTimeInMs() <= graphic.xMax)
											{
												// first visible point: also add the point before it
												if (myCurve.getPointCount() <= 0 && k2 > 0)
												{
													MonPoint tempPointA = (MonPoint) tCurve.points.elementAt(k2 - 1);
													MonPoint tempPointToAddA = new MonPoint(tempPointA.timestamp.type, tempPointA.value, tempPointA.timestamp.myTime);
													if (tCurve.yLog == 0)
													{
														myCurve.addPoint(tempPointToAddA);
													}
													else
													{
														if ((tempPointToAddA.value > 0) && (tCurve.yLog > 0))
														{
															tempPointToAddA.value = Math.log(tempPointToAddA.value) / Math.log(tCurve.yLog);
														}
														else
														{
															System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
														}
														myCurve.addPoint(tempPointToAddA);
													}
												}
												if (tCurve.yLog == 0)
												{
													myCurve.addPoint(tempPointToAdd);

												}
												else
												{
													if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
													{
														tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
													}
													else
													{
														System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
													}
													myCurve.addPoint(tempPointToAdd);
												}
												k2++;
												if (k2 < tCurve.points.size())
												{
													tempPoint = (MonPoint) tCurve.points.elementAt(k2);
													tempPointToAdd = new MonPoint(tempPoint.timestamp.type, tempPoint.value, tempPoint.timestamp.myTime);
													if (tCurve.yLog == 0)
													{
														myCurve.addPoint(tempPointToAdd);
													}
													else
													{
														if ((tempPointToAdd.value > 0) && (tCurve.yLog > 0))
														{
															tempPointToAdd.value = Math.log(tempPointToAdd.value) / Math.log(tCurve.yLog);
														}
														else
														{
															System.out.println("ERROR TrendingMacroExtImplDefault.updateActiveCurvesPoints() defined with log displaying range but found neg value !!");
														}
														myCurve.addPoint(tempPointToAdd);
													}

												}
											}
											else
											{
												flagStop = 1;
											}
										}
									}//end FOR 2
								}
							graphic.curves.addElement(myCurve);
						}//curve enabled
					}// if tCurve != null
				}// for each remote curve
			}// end remote sources

		} catch (Exception exc)
		{
			System.out.println("! TrendingMacroExtImplDefault.updateActiveCurvesPoints() failed, " + exc.toString());
		}
	}

}
