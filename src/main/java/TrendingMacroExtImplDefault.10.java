import java.awt.Color;
import java.util.Date;
import java.util.Vector;

public class TrendingMacroExtImplDefault implements TrendingMacroExt {

	public boolean hasMaxStoredTime = false;
	public boolean active = false;
	public boolean dynamicMode = false;
	public boolean disabled = false;
	protected String onTrendValue4 = "";
	protected String lastSource = "";

	public Vector items = new Vector();

	/** info source whose value keys the shared curve list */
	protected InfoSourceNDestination context = null;

	/** curves listed in the first cursor table */
	public Vector trendCurves = new Vector();

	public InfoSourceNDestination baseTrendInfo = new InfoSourceNDestination();

	public InfoSourceNDestination baseTrendSource = new InfoSourceNDestination();

	/** receives the first cursor table */
	public InfoSourceNDestination historyInfoTarget = new InfoSourceNDestination();

	/** gives the text put in front of the first cursor table */
	public InfoSourceNDestination historyInfoSource = new InfoSourceNDestination();

	/** curves listed in the second cursor table */
	public Vector availableCurves = new Vector();
	/** curves holding the data for the second cursor table */
	public Vector availableCurves2 = new Vector();

	/** receives the second cursor table */
	public InfoSourceNDestination analysisInfoTarget = new InfoSourceNDestination();

	/** gives the text put in front of the second cursor table */
	public InfoSourceNDestination analysisInfoSource = new InfoSourceNDestination();

	public boolean analysisAutoYAxis = false;

	/** curves listed in the third cursor table */
	public Vector curvesListC = new Vector();

	/** curves holding the data for the third cursor table */
	public Vector availableCurves4 = new Vector();

	/** receives the third cursor table */
	public InfoSourceNDestination dynamicInfoTarget = new InfoSourceNDestination();
	/** gives the text put in front of the third cursor table */
	public InfoSourceNDestination dynamicInfoSource = new InfoSourceNDestination();
	public boolean dynamicAutoYAxis = false;

	public boolean disabledAutoYAxis = false;
	public boolean historyAutoYAxis = false;

	public boolean clicTrackingEnabled = false;
	protected Date scratchDate = new Date();
	public long clicTime = -1;
	public Color cursorColor = Color.green;

	//m-----------------------------------------------------------------
	@Override
	public void updateUserClicInfo(int arg1, int arg2, IGraphicP painter) {
		if(painter == null) return;
		try {
			//Each table line has the format "#sfc;<r,g,b>#\t<time>\t<value>"
			String result = "";
			String sUTCTime = "";
			String sValue = "0,0,0";
			String sTimeLocal = "*";
			String sValueLocal = "*";
			String sColor = "*";
			String sCritVal = "*";
			TrendCurve lCurve = null;
			Vector v = null;
			
			if(clicTrackingEnabled == false) return;
			if(hasMaxStoredTime || active || dynamicMode || disabled){
				
				clicTime = getMacroTrendsTimeStampForX(arg1, painter);

				if(disabled){
				}

				if(hasMaxStoredTime){
					if(historyInfoSource!= null) result = historyInfoSource.getSourceValue2();

					sValue = "0,0,0";
					sTimeLocal = "*";
					sValueLocal = "*";
					sCritVal = "*";
					//header line: cursor colour, clicked time and marker
					sColor = ""+cursorColor.getRed()+","+cursorColor.getGreen()+","+cursorColor.getBlue();
					sUTCTime = "#sfc;"+sColor+"#"+"\\t";
					if(clicTime >= 0){
						scratchDate.setTime(clicTime);
						sTimeLocal = Defines.formatDateTime(scratchDate, false, Defines.DATETIME_TYPE, Defines.defaultStyle);
						sCritVal = "USER !";
					}
					sUTCTime += sTimeLocal + "\\t" + sCritVal;
					
					if(sUTCTime.length() > 0) result += sUTCTime;
					if(sUTCTime.length() > 0) result += "\\n";
					
					for(int i=0; i<trendCurves.size(); i++) {
						sUTCTime = "";
						sValue = "*";
						sTimeLocal = "*";
						sValueLocal = "*";
						lCurve = (TrendCurve) trendCurves.elementAt(i);
						if(lCurve !=null){
							sColor = ""+lCurve.color.getRed()+","+lCurve.color.getGreen()+","+lCurve.color.getBlue();
							sUTCTime = "#sfc;"+sColor+"#"+"\\t";
							//the shared curve list is created on first use
							v = (Vector)Defines.cgiProperties.get(context.value);
							if(v== null){
								v = new Vector();
								Defines.cgiProperties.put(context.value, v);
							}
							v = (Vector)Defines.cgiProperties.get(context.value);
							if(v != null){
								for(int j=0;j<v.size();j++){
									TrendCurve tc = (TrendCurve) v.elementAt(j);
									if(tc != null && tc.getDataSource() != null && lCurve.getDataSource() != null && tc.getDataSource().value.equals(lCurve.getDataSource().value)) {
										MonPoint p = tc.points.getPointAt(clicTime);
										if(p != null){
											scratchDate.setTime(p.getTimestampMs());
											sTimeLocal = Defines.formatDateTime(scratchDate, false, Defines.DATETIME_TYPE, Defines.defaultStyle);
											sCritVal = "";

											if ((p.timestamp.type == MasterTimeStamp.TYPE_STATUS) && p.hasBitState())
												sCritVal += "S=";
										
											//Translate value-string to the local decimal symbol
											sValueLocal = ""+p.value;
											if (Defines.decSymbol.equals(Defines.decimalCommaText)) 
												sValueLocal = sValueLocal.replace(Defines.decimalPointChar,Defines.decimalCommaChar);
											else
												sValueLocal = sValueLocal.replace(Defines.decimalCommaChar,Defines.decimalPointChar);

											sValue = sCritVal +	sValueLocal;
										}
									}
								}
							}
							result += (sUTCTime + sTimeLocal + "\\t" + sValue);
							if(i < (trendCurves.size()-1)) result += "\\n"; //avoid last newline
						}
					}
					historyInfoTarget.setSourceValue2(result, "", "", "", "");
				}

				if(this.active){
					if(analysisInfoSource!= null) result = analysisInfoSource.getSourceValue2();

					sValue = "0,0,0";
					sTimeLocal = "*";
					sValueLocal = "*";
					sCritVal = "*";
					//header line: cursor colour, clicked time and marker
					sColor = ""+cursorColor.getRed()+","+cursorColor.getGreen()+","+cursorColor.getBlue();
					sUTCTime = "#sfc;"+sColor+"#"+"\\t";
					if(clicTime >= 0){
						scratchDate.setTime(clicTime);
						sTimeLocal = Defines.formatDateTime(scratchDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
						sCritVal = "USER !";
					}
					sUTCTime += sTimeLocal + "\\t" + sCritVal;
					
					if(sUTCTime.length() > 0) result += sUTCTime;
					if(sUTCTime.length() > 0) result += "\\n";
					
					for(int i=0; i<availableCurves.size(); i++) {
						sUTCTime = "";
						sValue = "*";
						sTimeLocal = "*";
						sValueLocal = "*";
						lCurve = (TrendCurve) availableCurves.elementAt(i);
						if(lCurve !=null){
							sColor = ""+lCurve.color.getRed()+","+lCurve.color.getGreen()+","+lCurve.color.getBlue();
							sUTCTime = "#sfc;"+sColor+"#"+"\\t";
							v = availableCurves2;
							for(int j=0;j<v.size();j++){
								TrendCurve tc = (TrendCurve) v.elementAt(j);
								if(tc != null && tc.getDataSource() != null && lCurve.getDataSource() != null && tc.getDataSource().value.equals(lCurve.getDataSource().value)) {
									MonPoint p = tc.points.getPointAt(clicTime);
									if(p != null){
										scratchDate.setTime(p.getTimestampMs());
										sTimeLocal = Defines.formatDateTime(scratchDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
										sCritVal = "";
										
										if ((p.timestamp.type == MasterTimeStamp.TYPE_STATUS) && p.hasBitState())
											sCritVal += "S=";
									
										//Translate value-string to the local decimal symbol
										sValueLocal = ""+p.value;
										if (Defines.decSymbol.equals(Defines.decimalCommaText)) 
											sValueLocal = sValueLocal.replace(Defines.decimalPointChar,Defines.decimalCommaChar);
										else
											sValueLocal = sValueLocal.replace(Defines.decimalCommaChar,Defines.decimalPointChar);
										sValue = sCritVal +	sValueLocal;
									}
								}
							}
							result += (sUTCTime + sTimeLocal + "\\t" + sValue);
							if(i < (availableCurves.size()-1)) result += "\\n"; //avoid last newline
						}
					}
					analysisInfoTarget.setSourceValue2(result, "", "", "", "");
				}

				if(dynamicMode){
					if(dynamicInfoSource!= null) result = dynamicInfoSource.getSourceValue2();

					sValue = "0,0,0";
					sTimeLocal = "*";
					sValueLocal = "*";
					sCritVal = "*";
					//header line: cursor colour, clicked time and marker
					sColor = ""+cursorColor.getRed()+","+cursorColor.getGreen()+","+cursorColor.getBlue();
					sUTCTime = "#sfc;"+sColor+"#"+"\\t";
					if(clicTime >= 0){
						scratchDate.setTime(clicTime);
						sTimeLocal = Defines.formatDateTime(scratchDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
						sCritVal = "USER !";
					}
					sUTCTime += sTimeLocal + "\\t" + sCritVal;
					
					if(sUTCTime.length() > 0) result += sUTCTime;
					if(sUTCTime.length() > 0) result += "\\n";
					
					for(int i=0; i<curvesListC.size(); i++) {
						sUTCTime = "";
						sValue = "*";
						sTimeLocal = "*";
						sValueLocal = "*";
						lCurve = (TrendCurve) curvesListC.elementAt(i);
						if(lCurve !=null){
							sColor = ""+lCurve.color.getRed()+","+lCurve.color.getGreen()+","+lCurve.color.getBlue();
							sUTCTime = "#sfc;"+sColor+"#"+"\\t";
							v = availableCurves4;
							for(int j=0;j<v.size();j++){
								TrendCurve tc = (TrendCurve) v.elementAt(j);
								if(tc != null && tc.getDataSource() != null && lCurve.getDataSource() != null && tc.getDataSource().value.equals(lCurve.getDataSource().value)) {
									MonPoint p = tc.points.getPointAt(clicTime);
									if(p != null){
										scratchDate.setTime(p.getTimestampMs());
										sTimeLocal = Defines.formatDateTime(scratchDate, true, Defines.DATETIME_TYPE, Defines.defaultStyle);
										sCritVal = "";
										
										if ((p.timestamp.type == MasterTimeStamp.TYPE_STATUS) && p.hasBitState())
											sCritVal += "S=";
									
										//Translate value-string to the local decimal symbol
										sValueLocal = ""+p.value;
										if (Defines.decSymbol.equals(Defines.decimalCommaText)) 
											sValueLocal = sValueLocal.replace(Defines.decimalPointChar,Defines.decimalCommaChar);
										else
											sValueLocal = sValueLocal.replace(Defines.decimalCommaChar,Defines.decimalPointChar);
										sValue = sCritVal +	sValueLocal;
									}
								}
							}
							result += (sUTCTime + sTimeLocal + "\\t" + sValue);
							if(i < (curvesListC.size()-1)) result += "\\n"; //avoid last newline
						}
					}
					dynamicInfoTarget.setSourceValue2(result, "", "", "", "");
				}
				
			}
		} catch(Exception e){
			System.out.println("! TrendingMacroExtImplDefault.macroTrendUserClicUpdateInfo() failed, "+e.toString());
		}
	}

	//m-----------------------------------------------------------------
	@Override
	public boolean needsYAxisDescr(IGraphicP painter) {
		if(painter == null) return false;
		boolean lNeedsDescr = false;
		try {
			lNeedsDescr = (
					(hasMaxStoredTime && historyAutoYAxis) ||
					(active && analysisAutoYAxis) ||
					(dynamicMode && dynamicAutoYAxis) ||
					(disabled && disabledAutoYAxis)
			);
		} catch(Exception e) {
			System.out.println("! TrendingMacroExtImplDefault.needsAutoYAxeDescr() failed, "+e.toString());
		}
		return lNeedsDescr;
	}
	
	//m-----------------------------------------------------------------
	@Override
	public void setRepaintInfoSource(InfoSourceNDestination info) {
		try {
			context = info;
		} catch(Exception e){
			System.out.println("! Exception in TrendingMacroExtImplDefault.setMyTrendingMacroRepaintInfoSource()"+e.toString());
		}
	}

}
