/*
 * Pairs a double value with a MasterTimeStamp and interprets them for display. The timestamp's
 * offline bit decides whether the value is read as a small state code, and paintStatePoint turns
 * that code into a glyph anchored at a given pixel. getState and hasBitState both defer to
 * timestamp.isOfflineBitSet. toString formats the timestamp through getTimestampMs and the Defines
 * date helpers. Every accessor catches its own exceptions, prints them and returns a fallback
 * instead of throwing.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;

public class MonPoint {

	/**
	 * createForValue replaces this object wholesale, while the three-argument constructor writes
	 * into the instance created here.
	 */
	public MasterTimeStamp timestamp = new MasterTimeStamp();
	public double value = 0;

	/**
	 * getState returns typeNone when the offline bit is clear.
	 */
	public static int typeNone = 0;
	public static int typeRaw = 1;
	public static int typeBit = 2;
	public static int typeCounter = 3;
	public static int typeReal = 4;
	public static long maxTimestamp = 2147483647;




	public MonPoint(){

	}

	/**
	 * Type and raw time go straight onto the timestamp built by the field initializer, with no
	 * conversion.
	 */
	public MonPoint(int aTimestampType, double aValue, long timestampValue){
		timestamp.type = aTimestampType;
		value  = aValue;
		timestamp.myTime = timestampValue;
	}



	static public MonPoint createForValue(double newValue){
		MonPoint point = new MonPoint();
		try {
			// If createDefault throws, the point keeps the initializer's timestamp and value stays
			// 0, because the assignment below is skipped.
			point.timestamp = MasterTimeStamp.createDefault();
			point.value = newValue;
		}
		catch(Exception e) {
			System.out.println("! MONPoint.generateNewMONPointDefaultForValue exception " + e.toString());
		}
		return point;
	}



	//return the state stored in the value when the bit state is set
	//SAIA PLC 
	//0 : no state
	//1 : state 1 (circle)
	//2 : state 2 (triangle facing up)
	//3 : state 3 (triangle facing right)
	//4 : state 4 (vertical two lines)
	public int getState(){
		// -1 comes back only if the bit check throws. Otherwise the double is truncated toward
		// zero, so a value of 2.9 yields state 2.
		int theMONPointSaiaOFTTimeStampBitStateSet = -1;
		try {
			if (timestamp.isOfflineBitSet()){
				theMONPointSaiaOFTTimeStampBitStateSet = (int)value;
			}else{
				theMONPointSaiaOFTTimeStampBitStateSet = typeNone;
			}
		}
		catch(Exception e) {
			System.out.println("! Exception in MONPoint.getMONPointSaiaOFTTimeStampBitStateSet() " + e.toString());
		}
		return theMONPointSaiaOFTTimeStampBitStateSet;
	}



	// SAIA PLC data
	// determine if a MONPoint timestamp had a bitstate set
	public boolean hasBitState(){
		boolean theMONPointSaiaOFTTimeStampBitStateSet = false;
		try {
			theMONPointSaiaOFTTimeStampBitStateSet = timestamp.isOfflineBitSet();
		}
		catch(Exception e) {
			System.out.println("! Exception in MONPoint.MONPointSaiaOFTTimeStampBitStateSet() " + e.toString());
		}
		return theMONPointSaiaOFTTimeStampBitStateSet;
	}



	//SAIA PLC DATA
	//return the timestamp in ms
	public long getTimestampMs(){
		// -1 marks a failed conversion, and toString would then format a date one millisecond
		// before the epoch.
		long theMONPointSaiaOFTTimeStampInMs = -1;
		try {
			theMONPointSaiaOFTTimeStampInMs = timestamp.getTimeInMs();
		}
		catch(Exception e) {
			System.out.println("! Exception in MONPoint.getMONPointSaiaOFTTimeStampInMs() " + e.toString());
		}
		return theMONPointSaiaOFTTimeStampInMs;
	}

	/**
	 * Paints the state of the point at the provided location
	 */
	public void paintStatePoint(Graphics g, int x, int y, Color dcolor,
			int cellWidth, int cellHeight){
		if (Defines.debugEnabled){
			System.out.println("in MONPoint.paintStatePoint point = " + toString());
		}
		try{
			// Only SAIA timestamps with the bit set get a glyph, and any other point paints
			// nothing. Shapes are about 7 pixels wide and use y as their bottom edge.
			if (timestamp.type == MasterTimeStamp.TYPE_SAIA){
				if (hasBitState()){
					Color oldColor = g.getColor();
					switch (getState()){
					case 1:{
							// Filled disc spanning x-3..x+4 and y-7..y, then a white 2x6 bar cut
							// into its middle.
							g.fillOval(x-3, y-7, 7, 7);
							g.setColor(Color.white);
							g.fillRect(x-1, y-6, 2, 6);
							g.setColor(oldColor);
							break;
						}
					case 2:{
							int xpoints[] = new int[3];
							int ypoints[] = new int[3];
							xpoints[0] = x-3; ypoints[0] = y;
							// Apex at (x, y-7), with the base along y from x-3 to x+4.
							xpoints[1] = x; ypoints[1] = y-7;
							xpoints[2] = x+4; ypoints[2] = y;
							g.fillPolygon(xpoints, ypoints,3);
							break;
						}

					case 3:{
							int xpoints[] = new int[3];
							int ypoints[] = new int[3];
							xpoints[0] = x-3; ypoints[0] = y-7;
							// Tip at (x+4, y-3), with the flat side on x = x-3.
							xpoints[1] = x+4; ypoints[1] = y-3;
							xpoints[2] = x-3; ypoints[2] = y;
							g.fillPolygon(xpoints, ypoints,3);
							break;
						}
					case 4: {
							g.fillRect(x-3,y-7,2,7);
							g.fillRect(x+2,y-7,2,7);
							break;
						}
						//unknown value, paint a rectangle surrounding the point
					default: {
							if (Defines.debugEnabled){
								System.out.println("in MONPoint.paintStatePoint unknown state so paint a default point for point : " + toString());
							}
							// Covers state 0, -1 and any code above 4. This 6x6 outline is
							// centered on (x,y) instead of sitting above it.
							g.drawRect(x-3, y-3, 6, 6);
							break;
						}
					}
					// Restores the caller's color after whichever glyph was drawn.
					g.setColor(oldColor);
				}
			}
		}
		catch(Exception e){
			System.out.println("Exception in MONPoint.paintStatePoint " + e.getMessage());
		}
	}

	@Override
	public String toString(){
		String retval = "";
		try {
			retval += "[MONPointTimestampType    = " + Integer.toString(timestamp.type);
			retval += " MONPointTimestamp    = " + Long.toString(timestamp.myTime);
			Date theDate = new Date();
			theDate.setTime(getTimestampMs());
			// The second formatDateTime argument is true for local, seconds and SAIA timestamps
			// and false for every other type.
			if (timestamp.type == MasterTimeStamp.TYPE_LOCAL ||
					timestamp.type == MasterTimeStamp.TYPE_SECONDS ||
					timestamp.type == MasterTimeStamp.TYPE_SAIA){
			retval += "(" + Defines.formatDateTime(theDate, true, Defines.DATE_TYPE, Defines.defaultStyle);
			retval += " " + Defines.formatDateTime(theDate, true, Defines.TIME_TYPE, Defines.defaultStyle) + ")";
			}else{
				retval += "(" + Defines.formatDateTime(theDate, false, Defines.DATE_TYPE, Defines.defaultStyle);
				retval += " " + Defines.formatDateTime(theDate, false, Defines.TIME_TYPE, Defines.defaultStyle) + ")";
			}
			retval += " MONPointValue        = " + Double.toString(value) + "]";
		}
		catch(Exception e) {
			System.out.println("! Exception in MONPoint.toString() " + e.toString());
		}
		return retval;
	}
}
