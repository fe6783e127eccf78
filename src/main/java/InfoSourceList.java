/*
 * Reads a count-prefixed run of InfoSourceNDestination records from a stream into infoSources,
 * through one of two readers. loadFromIFormat takes the count from
 * TeqFileReader.readMultibyteValue, while loadFrom first reads a format-version byte and then a
 * one-byte count. Each ppo-type record is matched against the shared Defines.pageHashtable by
 * value, so records with the same value share one registered entry. A read failure is printed, and
 * infoSources keeps the records added before it.
 */
import java.io.DataInputStream;
import java.util.Vector;

public class InfoSourceList {

	public int formatVersion = 2;
	
	public String label = "";
	public Vector infoSources = new Vector();	// of InfoSourceNDestination
	public Vector templateSources = new Vector();
		
	/**
	 * Starts with an empty list; templateSources then refers to the elements Vector of a new
	 * InfoSourceNDestination itself, replacing the one made at its declaration.
	 */
	public InfoSourceList() {
		infoSources = new Vector();
		templateSources = (new InfoSourceNDestination()).elements;
	}
		

	public void loadFromIFormat(DataInputStream param0) {
		
		InfoSourceNDestination isnd = null;
		InfoSourceNDestinationExtended copy = null;
		
		int sum = 0;
		int i = 0;
				
        try {
        	infoSources = new Vector();
        	
        	int vecSize = (int)TeqFileReader.readMultibyteValue(param0);
		 	for (i=0; i<vecSize; i++) {

				isnd = new InfoSourceNDestination();
				isnd.loadFromIFormat(param0);
				
				//for newly encountered non-null ppo info sources
				//put it in pageHashtable if is it not already there
				//get from pageHashtable if is it already there
				
				if (isnd.valueType.equals(InfoSourceNDestination.ppoType) && (Defines.pageHashtable != null)) {
					// The first ppo record seen for a value is registered as an extended copy
					// whose alias starts out equal to that value.
					if (!Defines.pageHashtable.containsKey(isnd.value)) {
						copy = new InfoSourceNDestinationExtended();
						isnd.copyTo(copy);
						copy.alias = copy.value;
						Defines.pageHashtable.put(copy.value, copy);
					}
					
					// After the insert above this test passes for every ppo record, so each one
					// becomes a twin() of the shared entry with this record's own fields copied
					// onto it.
					if (Defines.pageHashtable.containsKey(isnd.value)) {
						copy = (InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)Defines.pageHashtable.get(isnd.value)).twin();
						isnd.copyTo(copy);
						isnd = copy;
					}
				}
				
				infoSources.addElement(isnd);
			}
		}
        catch (Exception e7) {
        	System.out.println("Exception in InfoSourceNDestinationList loadFromIFormat "+e7.getMessage());
        }

	}
	
	public void loadFrom(DataInputStream param0) {
		
		InfoSourceNDestination isnd = null;
		InfoSourceNDestinationExtended copy = null;
		
		int sum = 0;
		int i = 0;
				
        try {
		 	Byte bt = new Byte(param0.readByte());		 	
		 	this.formatVersion = bt.intValue();
		 	
        	infoSources = new Vector();
        	// The mask gives a count of 0..255, so byte 0xC8 means 200 records, not -56; the
        	// version byte above stays signed.
        	int vecSize = (int)(param0.readByte()&0xff);
        	
		 	for (i=0; i<vecSize; i++) {

				isnd = new InfoSourceNDestination();
				isnd.loadFrom(param0);
				
				//for newly encountered non-null ppo info sources
				//put it in pageHashtable if is it not already there
				//get from pageHashtable if is it already there
				
				if (isnd.valueType.equals(InfoSourceNDestination.ppoType) && (Defines.pageHashtable != null)) {
					if (!Defines.pageHashtable.containsKey(isnd.value)) {
						copy = new InfoSourceNDestinationExtended();
						isnd.copyTo(copy);
						copy.alias = copy.value;
						Defines.pageHashtable.put(copy.value, copy);
					}
					
					if (Defines.pageHashtable.containsKey(isnd.value)) {
						copy = (InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)Defines.pageHashtable.get(isnd.value)).twin();
						isnd.copyTo(copy);
						isnd = copy;
					}
				}
				
				infoSources.addElement(isnd);
			}
		}
        catch (Exception e7) {
        	System.out.println("Exception in InfoSourceNDestinationList loadFrom "+e7.getMessage());
        }

	}

	public InfoSourceNDestination getInfoSource(int i) {

		InfoSourceNDestination isnd= null;
		
		try {
			// An out-of-range index throws inside elementAt and is caught here, so the caller gets
			// null instead of an exception.
			isnd = (InfoSourceNDestination)infoSources.elementAt(i);
		}
		catch (Exception e) {
			System.out.println("eil6 "+e.getMessage());
		}
		
		return isnd;
	}

	public int getCount() {
		
		int i=0;
		
		try {
			i = infoSources.size();
		}
		catch (Exception e) {
			System.out.println("eil8 "+e.getMessage());
		}
		
		return i;
	}

}
