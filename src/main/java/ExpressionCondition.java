/*
 * Wraps one operand of a condition tree, where a type tag selects whether the wrapped object is a
 * leaf Condition or a nested ConditionLogic. Both loaders read flags and a type code, build the
 * matching object and let it read its own part of the stream. A ConditionLogic node and its
 * operands therefore load recursively through this class. isProved dispatches on the same tag,
 * calling Condition.evaluate or ConditionLogic.isConditionProoved.
 */
import java.io.DataInputStream;
import java.util.Vector;

public class ExpressionCondition 
{
    /**
     * Starts as UNDEFINED, for which isProved returns false and the loaders read nothing further.
     */
    public String          type = UNDEFINED;
    public int          flags = 3;
    /**
     * Must hold an instance matching type; isProved prints an error and returns false when it is
     * null or of the other kind.
     */
    public ConditionInterface    condition;
    
    public static final String CONDITION = new String("CONDITION");
    public static final String CONDITIONLOGIC = new String("CONDITIONLOGIC");
    public static final String UNDEFINED = new String("UNDEFINED");
    
    public Vector types = new Vector();
    
    
    public ExpressionCondition()
    {
    	this.types = new Vector();
    	this.types.addElement(CONDITION);
    	this.types.addElement(CONDITIONLOGIC);
    	this.types.addElement(UNDEFINED);    
    }
    
    /**
     * The result stays false for UNDEFINED, a missing condition or a condition of the wrong class;
     * only a matching object supplies a real result.
     */
    public  boolean isProved()
    {
    	boolean res =  false;
    	if( this.type.equals(CONDITION) )
    	{
    		if( this.condition != null )
    		{
    			if( this.condition instanceof Condition )
    			{
   					res = ((Condition)this.condition).evaluate();
    			}
    			else
    			 System.out.println("ERROR in ExpressionCondition it should be a condition and isn't ");
    		}
    		else
    			 System.out.println("ERROR in ExpressionCondition (Condition) it is null and shouldn't ");
    	}
    	else if( this.type.equals(CONDITIONLOGIC) )
    	{
    		if( this.condition != null )
    		{
    			if( this.condition instanceof ConditionLogic )
    				res = ((ConditionLogic)this.condition).isConditionProoved();
    			else
    			 System.out.println("ERROR in ExpressionCondition it should be a ConditionLogic and isn't ");
    		}
    		else
    			 System.out.println("ERROR in ExpressionCondition (ConditionLogic) it is null and shouldn't ");
    	}
    	return res;
    }

    public void loadFromIFormat( DataInputStream dis ) 
    {
    	// This local shadows the field; the field is set from it once the code is decoded.
    	String type = new String(UNDEFINED);
    	int temp = -1;
    	try 
    	{
    		this.flags = (int) TeqFileReader.readMultibyteValue(dis);
    	    // Extra parameters flagged by defaultBitFlag64 sit between the flags and the type code
    	    // and must be passed over first.
    	    if ((this.flags & Defines.defaultBitFlag64) == Defines.defaultBitFlag64) TeqFileReader.skipExtraParameters(dis);
            temp = (int)TeqFileReader.readMultibyteValue(dis);
    		
    		
    	    // Code 1 gives CONDITION and 2 gives CONDITIONLOGIC; anything else keeps UNDEFINED and
    	    // leaves condition unchanged.
    	    if( temp == 1 ) 
    			type = CONDITION;
    		else if( temp == 2 ) 
    			type = CONDITIONLOGIC;
    		this.type = type;
    		
    		//load expression
    		if( this.type.equals(CONDITION) )
    		{
    			// The Condition reads its body with loadFromIFormat4, the multibyte counterpart of
    			// this method.
    			Condition condition = new Condition();
    			condition.loadFromIFormat4(dis);
    			this.condition = condition;
    		}
    		else if( this.type.equals(CONDITIONLOGIC) )
    		{
    			ConditionLogic conditionLogic = new ConditionLogic();
    			conditionLogic.loadFromIFormat(dis);
    			this.condition = conditionLogic;
    		}

    	} 
    	catch (Exception e) 
    	{
    		// A failure is only printed; type may already be set while condition still holds its
    		// earlier value, because condition is assigned only after a nested load succeeds.
    		System.out.println("Exception in ExpressionCondition loadFromIFormat() "+e.getMessage());
    	}
    }

    public void loadFrom( DataInputStream dis ) 
    {
    	try 
    	{
            // In this single-byte format, flags and type code take one byte each, and the nested
            // objects use their byte-based loaders loadFrom4 and loadFrom.
            byte temp = dis.readByte();
            this.flags = new Byte(temp).intValue();
    		String type = new String(UNDEFINED);
            temp = dis.readByte();
    		
    		if( temp == 1 ) 
    			type = CONDITION;
    		else if( temp == 2 ) 
    			type = CONDITIONLOGIC;
    		this.type = type;
    		
    		//load expression
    		if( this.type.equals(CONDITION) )
    		{
    			Condition condition = new Condition();
    			condition.loadFrom4(dis);
    			this.condition = condition;
    		}
    		else if( this.type.equals(CONDITIONLOGIC) )
    		{
    			ConditionLogic conditionLogic = new ConditionLogic();
    			conditionLogic.loadFrom(dis);
    			this.condition = conditionLogic;
    		}

    	} 
    	catch (Exception e) 
    	{
    		System.out.println("Exception in ExpressionCondition loadFrom() "+e.getMessage());
    	}
    }
}
