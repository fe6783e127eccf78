import java.awt.Color;
import java.util.Date;

/**
 * One trend curve: its data source, its y range and the recorded points, which are kept in
 * ascending timestamp order.
 */
public class TrendCurve
{
	public InfoSourceNDestinationExtended dataSource=new InfoSourceNDestinationExtended();
	public MoftObject style=new MoftObject();
	/**
	 * Only type 1 can record points through readAndAddPoint().
	 */
	public int type=1; // 1=online trend
	/**
	 * Resume position for getCurveBufferLine() between calls.
	 */
	public int lastIndex=-1;
	/**
	 * Result of the last successful search, reused as a starting point by the next one.
	 */
	public int firstDisplayIndex=-1;   
	public double yMin=0;
	public double yMax=100;
	public String yMinStr="0";
	public String yMaxStr="100";
	public Color color=Color.black;
	public int pointCount=0;
	public boolean recording=true; 
	public double yLog=0; // log value parsed from the y max string
	public PointList2 points=new PointList2();
	Date createdDate=new Date();
	
	public TrendCurve()
	{
		try
		{
			recording=true; 
		}
		catch(Exception e)
		{System.out.println("! Exception in IGraphMACROTrendCurve constructor "+e.toString());}
	}
	
	/**
	 * Returns the index of the first point to display in the actually displayed time range. 
	 * The method performs a binary search.
	 * @param minTime : min timestamp of the actually displayed time range in ms
	 * @param maxTime : max timestamp of the actually displayed time range in ms
	 * @return the first index in the list to use in the time range 
	 */
	public int getFirstToDisplayIndex(double minTime, double maxTime)
	{
		int firstIndex=0;
		try
		{		
			if(this.points.size()>0)
			{
				firstIndex=0;
				boolean found=false;
				MonPoint first=(MonPoint)this.points.elementAt(0);
				MonPoint last=(MonPoint)this.points.elementAt(this.points.size()-1);				
				if(!found&&first.timestamp.getTimeInMs()>maxTime)
				{
					firstIndex=this.points.size()-1;
					found=true;
				}
				if(!found&&last.timestamp.getTimeInMs()<minTime)
				{
					firstIndex=this.points.size()-1;
					found=true;
				}
				if(!found&&first.timestamp.getTimeInMs()<=maxTime&&first.timestamp.getTimeInMs()>=minTime)
				{
					firstIndex=0;
					found=true;
				}
				if(!found&&first.timestamp.getTimeInMs()<=maxTime)
				{
					if(firstDisplayIndex<0) firstDisplayIndex=0;	
					
					// see if the value of the last displayed set is also the value of the current needed index -> done this to avoid searching the complete points
					int upperIndex=0;
					// The names are inverted: upperIndex holds the low end of the search range and
					// lowerIndex the high end.
					int lowerIndex=this.points.size()-1;
					// The cached index can narrow the range only if its timestamp is not after
					// minTime.
					if(firstDisplayIndex<this.points.size())
					{
						MonPoint last2=(MonPoint)this.points.elementAt(firstDisplayIndex);
						if(last2.timestamp.getTimeInMs()<=minTime)
						{
							upperIndex=firstDisplayIndex;
							if(last2.timestamp.getTimeInMs()==minTime)
							{
								found=true;
								firstIndex=upperIndex;								
								// Steps back to the first of equal timestamps, e.g. 10,20,20,20,30
								// with minTime 20 gives 1.
								while(upperIndex>0&&last2.timestamp.getTimeInMs()==minTime) // deduct the index if more than one equal values have been detected
								{
									upperIndex--;
									last2=(MonPoint)this.points.elementAt(upperIndex);
									if(last2.timestamp.getTimeInMs()==minTime) firstIndex=upperIndex; 
								}							
							}							
						}
					}									
					// The midpoint rounds up, e.g. range 3..4 gives 4, so setting upperIndex=index
					// always shrinks the range.
					int index=upperIndex+(lowerIndex+1-upperIndex)/2;
					if(index>this.points.size()) index=this.points.size()-1; // to avoid exception in case of the curve.points Vector has changed
					while(!found&&lowerIndex>upperIndex)
					{
						MonPoint p=(MonPoint)this.points.elementAt(index);
						if(p.timestamp.getTimeInMs()==minTime)
						{
							found=true;
							firstIndex=index;							
							while(index>0&&p.timestamp.getTimeInMs()==minTime) // deduct the index if more than one equal value have been detected
							{
								index--;
								p=(MonPoint)this.points.elementAt(index);
								if(p.timestamp.getTimeInMs()==minTime) firstIndex=index; 								
							}							
						}
						else 
						{
							if(p.timestamp.getTimeInMs()>minTime) // binary search for the timestamp					
							{
								lowerIndex=index-1;
								index=upperIndex+(lowerIndex+1-upperIndex)/2;
							}
							else if(p.timestamp.getTimeInMs()<minTime) // binary search for the timestamp					
							{
								upperIndex=index;
								index=upperIndex+(lowerIndex+1-upperIndex)/2;
							}
						}
						if(index>this.points.size()) index=this.points.size()-1; // to avoid exception in case of the curve.points Vector has changed
					}					
					// Without an exact match the nearest point before minTime is used, e.g.
					// 10,20,30 with minTime 25 gives index 1.
					if(!found) // find nearest value lower than minTime
					{				
						if(upperIndex>lowerIndex) upperIndex=lowerIndex;
						if(upperIndex>this.points.size()) upperIndex=this.points.size()-1;
						if(upperIndex<0) upperIndex=0;
												
						MonPoint upper=(MonPoint)this.points.elementAt(upperIndex);
						if(upper.timestamp.getTimeInMs()<=minTime)
						{
							firstIndex=upperIndex;
							found=true;							
							while(upperIndex>0&&upper.timestamp.getTimeInMs()==minTime) // deduct the index if more than one equal values have been detected
							{
								upperIndex--;
								upper=(MonPoint)this.points.elementAt(upperIndex);
								if(upper.timestamp.getTimeInMs()==minTime) firstIndex=upperIndex; 								
							}							
						}
					}
				}											
				if(firstIndex<0) firstIndex=0;
				// The index is cached only when a point was actually found.
				if(found) firstDisplayIndex=firstIndex;
			}
		}
		catch(Exception e)
		{System.out.println("! Exception in IGraphMACROTrendCurve getFirstToDisplayIndexForTimeRange "+e.toString());}
		return firstIndex;
	}	
	
	/**
	 * "100log10" sets yMax 100, yMaxStr "100" and yLog 10. Without "log", yLog is unchanged. A
	 * non-numeric max gives yMax 0. yMaxStr keeps the untrimmed text before "log".
	 */
	public void setYMaxFromString(String val) 
	{
		try
		{					
			double dval=0;			
			String tmps=val;
			String folValTmps="0";
			int divisorPos=tmps.indexOf("log");
			if(divisorPos>=0)
			{
				tmps=tmps.substring(0, divisorPos);
				folValTmps=val.substring(divisorPos+"log".length());				
				try
				{
					yLog=Double.valueOf(folValTmps.trim()).doubleValue();
				}
				catch(Exception e)
				{System.out.println("!!ERROR in IGraphMACROTrendCurve.updateCurvesYMaxNLogDisplayValueForMaxStr() while converting defined curve y max log value to double so sets it to default 0 "+val);}										
			}
			try
			{dval=Double.valueOf(tmps.trim()).doubleValue();}
			catch(Exception e)
			{System.out.println("!!ERROR in IGraphMACROTrendCurve.updateCurvesYMaxNLogDisplayValueForMaxStr() while converting defined curve y max value to double so sets it to default 0 "+val);}
			setYMax(dval);
			setYMaxStr(tmps);			
		}
		catch(Exception e)
		{System.out.println("! IGraphMACROTrendCurve.updateCurvesYMaxNLogDisplayValueForMaxStr exception "+e.toString());}
	}	
	
	public void setStyle(MoftObject s) {this.style=s;}
	public MoftObject getStyle() {return this.style;}
	
	public InfoSourceNDestinationExtended getDataSource() {return this.dataSource;}
	public void setColor(Color col) {this.color=col;}
	public Color getColor() {return this.color;}
	public void setType(int type) {this.type=type;}
	public int getType() {return this.type;}
	public void setYMin(double min) {this.yMin=min;}
	public double getYMin() {return this.yMin;}
	public void setYMax(double max) {this.yMax=max;}	
	public double getYMax() {return this.yMax;}
	public void setYMinStr(String min) {this.yMinStr=min;}
	public String getYMinStr() {return this.yMinStr;}
	public void setYMaxStr(String max) {this.yMaxStr=max;}
	public String getYMaxStr() {return this.yMaxStr;}	
	public void pauseRecording() {this.recording=false;}
	public void resumeRecording() {this.recording=true;}
	
	public void clearPoints()
	{
		try
		{
			if(this.points!=null) this.points.removeAllElements();
		}
		catch(Exception e)
		{System.out.println("! IGraphMACROTrendCurve.clearLogs exception "+e.toString());}
	}
	
	/**
	 * Does nothing while paused. Empty values are skipped, and non-numeric values are logged
	 * without adding a point.
	 */
	public void readAndAddPoint() 
	{
		/**
		 * Updates the given curve according to its defined data source value.
		 * Works only for a IGraphMACROTrendCurve of the type ONLINETREND!!
		 */
		try
		{	
			if(this.type!=1) // must be a onlinetrend type
			{
				System.out.println("!Error in IGraphMACROTrendCurve readInfoAndUpdateCurvePoint this method can only be used for an onlinetrend type! ");
				return;
			}
			if(recording&&this.dataSource!=null)
			{
				String val=this.dataSource.getSourceValue2();
				try // the value may not be numeric, therefore convert it inside a try-catch and log it
				{
					if(val.length()>0) 
					{
						double y=Double.valueOf(val.trim()).doubleValue();
						this.points.addPoint(MonPoint.createForValue(y));
					}
				}
				catch(Exception e)
				{System.out.println("! Exception in IGraphMACROTrendCurve readInfoAndUpdateCurvePoint while converting read val to double "+e.getMessage());}	
			}			
		}
		catch(Exception e)
		{System.out.println("! IGraphMACROTrendCurve.readInfoAndUpdateCurvePoint exception "+e.toString());}		
	}
	
	/**
	 * A start of 0 returns the source value plus ";" as a header, seeds the next timestamp and
	 * rewinds lastIndex. Otherwise it returns the value of the point stamped exactly at start, or
	 * " ;" if there is none. Next is moved to the earliest timestamp after start.
	 */
	public String getCurveBufferLine(MasterTimeStamp MasterTimeStampStart, MasterTimeStamp MasterTimeStampNext)
	{
		/**
		 * Returns this curve's buffer line part for the given start timestamp
		 * and updates the next timestamp to the following point.
		 */						
		String val=" ;";
		int i=0;
		boolean end=false;
		try
		{								
			if(MasterTimeStampStart.getTimeInMs()==0) // no start timestamp: take info of the first point
			{				
				val=this.dataSource.value+";";
				if(this.points.size()>0)
				{
					MonPoint point=(MonPoint)this.points.elementAt(i);
					if(point!=null)
					{
						if(MasterTimeStampNext.getTimeInMs()==0) 
						{
							// at first take info of the first list point !
							MasterTimeStampNext.myTime=point.timestamp.myTime; 
							MasterTimeStampNext.type=point.timestamp.type; 						
						}						
						if(MasterTimeStampNext.getTimeInMs()>point.getTimestampMs()&&point.getTimestampMs()!=MasterTimeStampStart.getTimeInMs()) // if the current point timestamp is lower than assinged next point
						{
							MasterTimeStampNext.myTime=point.timestamp.myTime;
							MasterTimeStampNext.type=point.timestamp.type;
						}						
					}					
				}
				lastIndex=0; 				
			}			
			else
			{
				if(lastIndex<this.points.size())
				{
					MonPoint pointTestLastIndex=(MonPoint)this.points.elementAt(lastIndex);
					if(pointTestLastIndex!=null)
					{
						// A cached index past the start would skip the wanted point, so the scan
						// restarts from 0 instead.
						if(pointTestLastIndex.getTimestampMs()<=MasterTimeStampStart.getTimeInMs()) i=lastIndex; // if this last index point is not after the start timestamp then start there, otherwise just start at zero!
					}
				}
				for(i=i;i<this.points.size()&&!end;i++)
				{
					MonPoint point=(MonPoint)this.points.elementAt(i);
					if(point!=null)
					{
						if(point.getTimestampMs()>=MasterTimeStampStart.getTimeInMs())
						{
							end=true;
							lastIndex=i;	
							if(point.getTimestampMs()==MasterTimeStampStart.getTimeInMs()) // if equal add point!
							{
								val="";
								if(point.timestamp.type==MasterTimeStamp.TYPE_SAIA&&point.hasBitState()) val+="S=";
								
								String val2=Double.toString(point.value); 
								// The value uses the configured decimal separator, e.g. 12.5
								// becomes "12,5;" when the comma is chosen.
								if(Defines.decSymbol.equals(Defines.decimalCommaText)) val2=val2.replace(Defines.decimalPointChar,Defines.decimalCommaChar);
								else val2=val2.replace(Defines.decimalCommaChar,Defines.decimalPointChar);
								val+=val2+";";	
								// Once a point is emitted, the following point is the candidate
								// for the next timestamp.
								if(i+1<this.points.size()) point=(MonPoint)this.points.elementAt(i+1); // if not last point take next to get next timestamp value
							}
						}						
						if(point!=null)
						{
							if(MasterTimeStampNext.getTimeInMs()==0) // no next timestamp yet: take this point
							{								
								MasterTimeStampNext.myTime=point.timestamp.myTime; 
								MasterTimeStampNext.type=point.timestamp.type; 						
							}
							if(MasterTimeStampNext.getTimeInMs()<=MasterTimeStampStart.getTimeInMs()) // if the next time stamp not yet set or equal to current then take new one
							{
								MasterTimeStampNext.myTime=point.timestamp.myTime;
								MasterTimeStampNext.type=point.timestamp.type;
							}
							if(MasterTimeStampNext.getTimeInMs()>point.getTimestampMs()&&point.getTimestampMs()>MasterTimeStampStart.getTimeInMs()) // if the current point timestamp is lower than assinged next point
							{
								MasterTimeStampNext.myTime=point.timestamp.myTime;
								MasterTimeStampNext.type=point.timestamp.type;								
							}						
						}
					}
				}
			}		
		}
		catch(Exception e)
		{System.out.println("! IGraphMACROTrendCurve.getCurveBufferLineStrForTimeStampNUpdateNextTimestamp Exception "+e.toString());}		
		return val;
	}
	
	@Override
	public String toString()
	{
		// "\\n" is a literal backslash followed by n, not a line break.
		String res="IGraphMACROTrendCurve \\n"+this.dataSource.value+": [ ";
		res+=this.yMin+" , ";
		res+=this.yMax+" , ";
		res+=this.color.toString()+" ]\\n";
		return res;
	}
	
	
}
