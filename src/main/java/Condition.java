/*
 * Holds one comparison between two operands, loads it from a binary stream and evaluates it. A
 * loader (loadFromIFormat4 for multibyte fields, loadFrom4 for single-byte fields) reads flags,
 * then an operator code that it maps to one of the operator name constants, then both operands.
 * Operands of page type are swapped for an entry shared through Defines.pageHashtable. evaluate()
 * later dispatches on operatorName. It uses parseDoubles or parseLongs to fill the private numeric
 * fields that the comparisons read, and falls back to string tests when an operand is not numeric.
 */
import java.io.DataInputStream;
import java.util.Vector;

public class Condition implements ConditionInterface
{
	/**
	 * Default flags value; both loaders overwrite it with the value read from the stream.
	 */
	public int flags=3;	
	
	
	public InfoSourceNDestination operandA=new InfoSourceNDestination();
	public InfoSourceNDestination operandB=new InfoSourceNDestination();
	
	//fixed operation codes:
	public  String operatorName=new String(noConditionOp); //keinen Conditions Operator setzen
	/**
	 * Replaced by a fresh Vector in the constructor; after construction it lists the fourteen
	 * names from equalOp to noConditionOp, without undefinedOp.
	 */
	public  Vector operatorNames=new Vector();
	public static final String equalOp=new String("EQUAL");
	public static final String notEqualOp=new String("NOT EQUAL");
	public static final String greaterOp=new String("GREATER THAN");
	public static final String greaterEqualOp=new String("GREATER OR EQUAL THAN");
	public static final String lessOp=new String("LESSER THAN");
	public static final String lessEqualOp=new String("LESSER OR EQUAL THAN");
	public static final String andEqualOp=new String("AND EQUAL");
	public static final String andEqual0Op=new String("AND EQUAL0");
	public static final String andNotEqual0Op=new String("AND NOTEQUAL0"); // ist zu (andEqual0Op) gegensätzlich 
	public static final String equalIgnoreCaseOp=new String("EQUAL IGNORE CASE");
	public static final String notEqualIgnoreCaseOp=new String("NOT EQUAL IGNORE CASE");
	public static final String isIntOp=new String("IS INT");
	public static final String isFloatOp=new String("IS FLOAT");
	/**
	 * evaluate() returns true for this operator and for undefinedOp alike.
	 */
	public static final String noConditionOp=new String("NO CONDITION"); //sollte immer <true> liefern
	/**
	 * Loaders keep this name when the stream holds an operator code outside 0x01 to 0x0e, so such
	 * a condition evaluates like no condition.
	 */
	public static final String undefinedOp=new String("UNDEFINED");
	
	/**
	 * Numeric operand values written by parseDoubles and read by evaluate(); evaluate() resets
	 * them before each run.
	 */
	private double valueA=-3.0;
	private double valueB=-4.0;
	/**
	 * Integer operand values written only by parseLongs.
	 */
	private long longA=-3L;
	private long longB=-4L;

	public Condition()
	{

	   operatorNames=new Vector();
	   operatorNames.addElement(Condition.equalOp);
	   operatorNames.addElement(Condition.notEqualOp);
	   operatorNames.addElement(Condition.greaterOp);
	   operatorNames.addElement(Condition.greaterEqualOp);
	   operatorNames.addElement(Condition.lessOp);
	   operatorNames.addElement(Condition.lessEqualOp);
	   operatorNames.addElement(Condition.andEqualOp);
	   operatorNames.addElement(Condition.andEqual0Op);
	   operatorNames.addElement(Condition.andNotEqual0Op);
	   operatorNames.addElement(Condition.equalIgnoreCaseOp);
	   operatorNames.addElement(Condition.notEqualIgnoreCaseOp);
	   operatorNames.addElement(Condition.isIntOp);
	   operatorNames.addElement(Condition.isFloatOp);
	   operatorNames.addElement(Condition.noConditionOp);
	   
	   // Both operands get the same list of five value type names.
	   operandA.elements=new Vector();
	   operandA.elements.addElement(InfoSourceNDestination.containerType);
	   operandA.elements.addElement(InfoSourceNDestination.htmlTagType);
	   operandA.elements.addElement(InfoSourceNDestination.ppoType);
	   operandA.elements.addElement(InfoSourceNDestination.stringType);
	   operandA.elements.addElement(InfoSourceNDestination.undefinedType);
	   
	   operandB.elements=new Vector();
	   operandB.elements.addElement(InfoSourceNDestination.containerType);
	   operandB.elements.addElement(InfoSourceNDestination.htmlTagType);
	   operandB.elements.addElement(InfoSourceNDestination.ppoType);
	   operandB.elements.addElement(InfoSourceNDestination.stringType);	
	   operandB.elements.addElement(InfoSourceNDestination.undefinedType);	
	}

	public void loadFromIFormat4(DataInputStream is)
	{
		String sOpRead=new String(Condition.undefinedOp);
		int nOpRead=-1;
		
		try
		{
			// flags and the operator code are read as multibyte values here, unlike loadFrom4,
			// which reads one byte for each.
			flags=(int)TeqFileReader.readMultibyteValue(is);
			// When defaultBitFlag64 is set, extra parameters follow the flags and must be skipped
			// before the operator code can be read.
			if((flags&Defines.defaultBitFlag64)==Defines.defaultBitFlag64) TeqFileReader.skipExtraParameters(is);
			nOpRead=(int)TeqFileReader.readMultibyteValue(is);
			
			// The codes do not follow the order of operatorNames: for example 0x02 is no condition
			// and 0x03 is not equal.
			if(nOpRead==0x01)
			{
				sOpRead=Condition.equalOp;
			}
			else if(nOpRead==0x02)
			{
				sOpRead=Condition.noConditionOp;
			}
			else if(nOpRead==0x03)
			{
				sOpRead=Condition.notEqualOp;
			}
			else if(nOpRead==0x04)
			{
				sOpRead=Condition.greaterOp;
			}
			else if(nOpRead==0x05)
			{
				sOpRead=Condition.greaterEqualOp;
			}
			else if(nOpRead==0x06)
			{
				sOpRead=Condition.lessOp;
			}
			else if(nOpRead==0x07)
			{
				sOpRead=Condition.lessEqualOp;
			}
			else if(nOpRead==0x08)
			{
				sOpRead=Condition.andEqualOp;
			}
			else if(nOpRead==0x09)
			{
				sOpRead=Condition.andEqual0Op;
			}
			else if(nOpRead==0x0a)
			{
				sOpRead=Condition.andNotEqual0Op;
			}
			else if(nOpRead==0x0b)
			{
				sOpRead=Condition.equalIgnoreCaseOp;
			}
			else if(nOpRead==0x0c)
			{
				sOpRead=Condition.notEqualIgnoreCaseOp;
			}
			else if(nOpRead==0x0d)
			{
				sOpRead=Condition.isIntOp;
			}
			else if(nOpRead==0x0e)
			{
				sOpRead=Condition.isFloatOp;
			}
			
			this.operatorName=sOpRead;
			
			// Operand A is read before operand B, so the stream must hold them in that order.
			operandA.loadFromIFormat(is);
			operandB.loadFromIFormat(is);			
			// The first time a page value is seen, an extended entry whose alias equals its value
			// is stored in the shared table under that value. The operand is then replaced by the
			// result of twin() on the stored entry, with the operand's own loaded data copied onto
			// it, so conditions naming the same page start from the same stored entry.
			if(operandA.valueType.equals(InfoSourceNDestination.ppoType)&&Defines.pageHashtable!=null) // if operand A is a page - check if its already in the Hashtable of pages and take the existing if so
			{
				if(!Defines.pageHashtable.containsKey(operandA.value))
				{
					InfoSourceNDestinationExtended entry=new InfoSourceNDestinationExtended();
					operandA.copyTo(entry);
					entry.alias=entry.value;
					Defines.pageHashtable.put(entry.value,entry);
				}				
				// Once the entry has been stored above, the key is present and this replacement is
				// taken.
				if(Defines.pageHashtable.containsKey(operandA.value)) 
				{
					InfoSourceNDestinationExtended entry=(InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)Defines.pageHashtable.get(operandA.value)).twin();
					operandA.copyTo(entry);
					operandA=entry; 
				}
			}			
			if(operandB.valueType.equals(InfoSourceNDestination.ppoType)&&Defines.pageHashtable!=null) // if operand B is a page - check if its already in the Hashtable of pages and take the existing if so
			{
				if(!Defines.pageHashtable.containsKey(operandB.value))
				{
					InfoSourceNDestinationExtended entry=new InfoSourceNDestinationExtended();
					operandB.copyTo(entry);
					entry.alias=entry.value;
					Defines.pageHashtable.put(entry.value,entry);
				}				
				if(Defines.pageHashtable.containsKey(operandB.value)) 
				{
					InfoSourceNDestinationExtended entry=(InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)Defines.pageHashtable.get(operandB.value)).twin();
					operandB.copyTo(entry);
					operandB=entry;
				}
			}			
		}
		catch(Exception e)
		{System.out.println("Exception in Condition loadFromIFormat() "+e.getMessage());}
	}
	
	public void loadFrom4(DataInputStream is)
	{
		try
		{
			byte flagvalue=0;
			Byte cFlags;
			// Byte.intValue keeps the sign, so a flags byte of 0x80 or above gives a negative
			// value, e.g. 0xFF becomes -1.
			flagvalue=is.readByte();
			cFlags=new Byte(flagvalue);
    		flags=cFlags.intValue();
    		
			String sOpRead=new String(Condition.undefinedOp);
			byte nOpRead=0;
			// Same code table as loadFromIFormat4, but read as one byte and with no skipping of
			// extra parameters.
			nOpRead=is.readByte();
			if(nOpRead==0x01) sOpRead=Condition.equalOp;
			else if(nOpRead==0x02) sOpRead=Condition.noConditionOp;
			else if(nOpRead==0x03) sOpRead=Condition.notEqualOp;
			else if(nOpRead==0x04) sOpRead=Condition.greaterOp;
			else if(nOpRead==0x05) sOpRead=Condition.greaterEqualOp;
			else if(nOpRead==0x06) sOpRead=Condition.lessOp;
			else if(nOpRead==0x07) sOpRead=Condition.lessEqualOp;
			else if(nOpRead==0x08) sOpRead=Condition.andEqualOp;
			else if(nOpRead==0x09) sOpRead=Condition.andEqual0Op;
			else if(nOpRead==0x0a) sOpRead=Condition.andNotEqual0Op;
			else if(nOpRead==0x0b) sOpRead=Condition.equalIgnoreCaseOp;
			else if(nOpRead==0x0c) sOpRead=Condition.notEqualIgnoreCaseOp;
			else if(nOpRead==0x0d) sOpRead=Condition.isIntOp;
			else if(nOpRead==0x0e) sOpRead=Condition.isFloatOp;
			this.operatorName=sOpRead;
			operandA.loadFrom(is);
			operandB.loadFrom(is);			
			// Same sharing of page operands through Defines.pageHashtable as in loadFromIFormat4.
			if(operandA.valueType.equals(InfoSourceNDestination.ppoType)&&Defines.pageHashtable!=null) // if operand A is a page - check if its already in the Hashtable of pages and take the existing if so
			{
				if(!Defines.pageHashtable.containsKey(operandA.value))
				{
					InfoSourceNDestinationExtended entry=new InfoSourceNDestinationExtended();
					operandA.copyTo(entry);
					entry.alias=entry.value;
					Defines.pageHashtable.put(entry.value,entry);
				}				
				if(Defines.pageHashtable.containsKey(operandA.value)) 
				{
					InfoSourceNDestinationExtended entry=(InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)Defines.pageHashtable.get(operandA.value)).twin();
					operandA.copyTo(entry);
					operandA=entry; 
				}
			}			
			if(operandB.valueType.equals(InfoSourceNDestination.ppoType)&&Defines.pageHashtable!=null) // if operand B is a page - check if its already in the Hashtable of pages and take the existing if so
			{
				if(!Defines.pageHashtable.containsKey(operandB.value))
				{
					InfoSourceNDestinationExtended entry=new InfoSourceNDestinationExtended();
					operandB.copyTo(entry);
					entry.alias=entry.value;
					Defines.pageHashtable.put(entry.value,entry);
				}				
				if(Defines.pageHashtable.containsKey(operandB.value)) 
				{
					InfoSourceNDestinationExtended entry=(InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)Defines.pageHashtable.get(operandB.value)).twin();
					operandB.copyTo(entry);
					operandB=entry;
				}
			}			
		}
		catch(Exception e)
		{System.out.println("Exception in Condition loadFrom() "+e.getMessage());}
	}
	
	/**
	 * Parses the trimmed source value of lm as a long into longA when lm matches operandA, and
	 * into longB when it matches operandB. It returns false if parsing throws and leaves that
	 * field unchanged. Example: " 42 " gives 42, while "4.2" returns false.
	 */
	public boolean parseLongs(InfoSourceNDestination lm)
	{
		boolean ok=true;
		try
		{
			if(lm.matches(this.operandA))
			{
				this.longA=Long.valueOf(lm.getSourceValue2().trim()).longValue();
			}
			if(lm.matches(this.operandB))
			{
				this.longB=Long.valueOf(lm.getSourceValue2().trim()).longValue();
			}
		}
		catch(Exception e)
		{
			ok=false;
		}
		return ok;
	}
	
	/**
	 * Works like parseLongs but uses Double.valueOf into valueA and valueB, so "4.2" and "1e3"
	 * succeed and "abc" returns false.
	 */
	public boolean parseDoubles(InfoSourceNDestination lm)
	{
		boolean ok=true;
		try
		{
			if(lm.matches(this.operandA))
			{
				this.valueA=Double.valueOf(lm.getSourceValue2().trim()).doubleValue();
			}
			if(lm.matches(this.operandB))
			{
				this.valueB=Double.valueOf(lm.getSourceValue2().trim()).doubleValue();
			}
		}
		catch(Exception e)
		{
			ok=false;
		}
		return ok;
	}

	

	/**
	 * Each call re-reads both operands through getSourceValue2(), so the result follows the
	 * operands' current values.
	 */
	public boolean evaluate() // will return the evaluation result of the condition
	{
		boolean totalResult=true;

		// Reset before each evaluation; a successful parse overwrites them.
		valueA=-1.0;
		valueB=-2.0;
		longA=-1L;
		longB=-2L;
		// Without Defines.applet every operator yields true. With it, the result starts as false
		// and each branch sets true only when its test passes, so a name matching no branch gives
		// false.
		if(Defines.applet!=null)
		{
			totalResult=false;
			if(this.operatorName.equals(Condition.noConditionOp)||this.operatorName.equals(Condition.undefinedOp))
			{
				totalResult=true;
			}
			else if(this.operatorName.equals(Condition.equalOp))
			{
				if(this.operandA!=null&&this.operandB!=null)
				{
					// Compares numerically when both parse as doubles, otherwise by exact string
					// equality: "1.0" and "1" are equal, "a" and "A" are not.
					if(this.parseDoubles(this.operandA)&&this.parseDoubles(this.operandB))
					{
						if(valueA==valueB) totalResult=true;
					}				
					else if(this.operandA.getSourceValue2().equals(this.operandB.getSourceValue2())) totalResult=true;
					
				}
			}
			else if(this.operatorName.equals(Condition.notEqualOp))
			{
				if(this.operandA!=null&&this.operandB!=null)
				{
					if(this.parseDoubles(this.operandA)&&this.parseDoubles(this.operandB))
					{
						if(valueA!=valueB) totalResult=true;
					}				
					else if(!this.operandA.getSourceValue2().equals(this.operandB.getSourceValue2())) totalResult=true;
				}
			}
			else if(this.operatorName.equals(Condition.greaterOp))
			{
				if(this.operandA!=null&&this.operandB!=null)
				{
					// Non-numeric operands fall back to comparing string lengths, e.g. "abc" is
					// greater than "zz" because 3 > 2.
					if(this.parseDoubles(this.operandA)&&this.parseDoubles(this.operandB)) totalResult=(valueA>valueB);				
					else if(this.operandA.getSourceValue2().length() > this.operandB.getSourceValue2().length() ) totalResult=true;
				}
			}
			else if(this.operatorName.equals(Condition.greaterEqualOp))
			{
				if(this.operandA!=null&&this.operandB!=null)
				{
					if(this.parseDoubles(this.operandA)&&this.parseDoubles(this.operandB)) totalResult=(valueA>=valueB);
					else if(this.operandA.getSourceValue2().length() >= this.operandB.getSourceValue2().length() ) totalResult=true;
				}
			}
			else if(this.operatorName.equals(Condition.lessOp))
			{
				if(this.operandA!=null&&this.operandB!=null)
				{
					if(this.parseDoubles(this.operandA)&&this.parseDoubles(this.operandB)) totalResult=valueA<valueB;				
					else if(this.operandA.getSourceValue2().length() < this.operandB.getSourceValue2().length() ) totalResult=true;
				}
			}
			else if(this.operatorName.equals(Condition.lessEqualOp))
			{
				if(this.operandA!=null&&this.operandB!=null)
				{
					if(this.parseDoubles(this.operandA)&&this.parseDoubles(this.operandB)) totalResult=(valueA<=valueB);				
					else if(this.operandA.getSourceValue2().length() <= this.operandB.getSourceValue2().length() ) totalResult=true;
				}
			}
			else if(this.operatorName.equals(Condition.andEqualOp))
			{
				if(this.operandA!=null&&this.operandB!=null)
				{
					// Bitmask test on the values cast to int, true when every bit of B is set in
					// A: A=7, B=5 gives 7&5=5, so true. Non-numeric operands leave the result
					// false.
					if(this.parseDoubles(this.operandA)&&this.parseDoubles(this.operandB)) totalResult=((int)valueA&(int)valueB)==(int)valueB;
				}
			}
			else if(this.operatorName.equals(Condition.andEqual0Op))
			{
				if(this.operandA!=null&&this.operandB!=null)
				{
					// True when A and B share no set bit, e.g. 8&5=0.
					if(this.parseDoubles(this.operandA)&&this.parseDoubles(this.operandB)) totalResult=((int)valueA&(int)valueB)==0;
				}
			}
			else if(this.operatorName.equals(Condition.andNotEqual0Op))
			{
				if(this.operandA!=null&&this.operandB!=null)
				{
					// Opposite of the previous test, true when at least one bit is shared, e.g.
					// 6&3=2.
					if(this.parseDoubles(this.operandA)&&this.parseDoubles(this.operandB)) totalResult=((int)valueA&(int)valueB)!=0;
				}
			}
			else if(this.operatorName.equals(Condition.equalIgnoreCaseOp))
			{
				// Compares the strings only, never numerically.
				if(this.operandA!=null&&this.operandB!=null) totalResult=this.operandA.getSourceValue2().equalsIgnoreCase(this.operandB.getSourceValue2());
			}
			else if(this.operatorName.equals(Condition.notEqualIgnoreCaseOp))
			{
				if(this.operandA!=null&&this.operandB!=null) totalResult=!this.operandA.getSourceValue2().equalsIgnoreCase(this.operandB.getSourceValue2());
			}
			else if(this.operatorName.equals(Condition.isIntOp))
			{
				// Only operand A is tested; true when its trimmed value parses as a long, so "3.5"
				// fails here but passes isFloatOp.
				if(this.operandA!=null) totalResult=this.parseLongs(this.operandA);
			}
			else if(this.operatorName.equals(Condition.isFloatOp))
			{
				if(this.operandA!=null) totalResult=this.parseDoubles(this.operandA);
			}
		}
		return totalResult;
	}

}
