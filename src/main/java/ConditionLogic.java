/*
 * Holds one node of a boolean condition tree: an operator name plus up to two ExpressionCondition
 * operands, which may themselves wrap further ConditionLogic nodes. Two loaders fill the node from
 * a stream. loadFromIFormat uses multibyte values and reads only the operands the operator needs,
 * while loadFrom uses single bytes and always reads both operands. isConditionProoved then
 * combines the operands' isProved results through the operator. Loading must come before
 * evaluation, because the operands start as empty expressions that evaluate to false.
 */
import java.io.DataInputStream;
import java.util.Vector;

public class ConditionLogic implements ConditionInterface
{
	/**
	 * Read first from the stream; the defaultBitFlag64 bit decides whether extra parameters follow
	 * it.
	 */
	public int				flags			= 3;
	public ExpressionCondition		firstExpr		= new ExpressionCondition();
	public ExpressionCondition		secondExpr		= new ExpressionCondition();
	/**
	 * Compared only with equals, never by identity, so a separately built string with the same
	 * text counts as the same operator.
	 */
	public String				operator		= new String(UNDEFINED);
	public Vector				operators		= new Vector();

	public static final String		ONE			= new String("ONE");
	public static final String		AND			= new String("AND");
	public static final String		OR			= new String("OR");
	public static final String		NOT			= new String("NOT");
	public static final String		UNDEFINED		= new String("UNDEFINED");
	public static final String 	XOR                     = new String("XOR");

	public ConditionLogic()
	{
		operators = new Vector();
		operators.addElement(AND);
		operators.addElement(OR);
		operators.addElement(XOR);
		operators.addElement(NOT);
		operators.addElement(ONE);
		operators.addElement(UNDEFINED);		
	}

	public void loadFromIFormat(DataInputStream dis)
	{
		int temp = -1;
		String logicalOp = new String(UNDEFINED);
		try
		{
			this.flags = (int) TeqFileReader.readMultibyteValue(dis);
                        // The extra-parameter block must be skipped before the operator code is
                        // read, otherwise its bytes would be taken as the code.
                        if ((this.flags & Defines.defaultBitFlag64) == Defines.defaultBitFlag64) TeqFileReader.skipExtraParameters(dis);
			temp = (int) TeqFileReader.readMultibyteValue(dis);
			

			// Codes map as 0 ONE, 1 AND, 2 OR, 3 NOT, 4 UNDEFINED and 5 XOR; any other code keeps
			// UNDEFINED, so for example 9 loads no operands at all.
			if (temp == 0)
				logicalOp = ONE;
			if (temp == 1)
				logicalOp = AND;
			else if (temp == 2)
				logicalOp = OR;
			else if (temp == 3)
				logicalOp = NOT;
			else if (temp == 4)
				logicalOp = UNDEFINED;
			else if( temp == 5 )
			    logicalOp = XOR;
			this.operator = logicalOp;
			
			// Only the operands the operator uses are read: none for UNDEFINED, one for ONE and
			// NOT, two for AND, OR and XOR. This keeps the stream aligned for whatever follows
			// this node.
			if( !operator.equals(UNDEFINED))
			{
			    // get exprssions
			    this.firstExpr.loadFromIFormat(dis);
			    if( operator.equals(AND) || operator.equals(OR) ||  operator.equals(XOR))
			        this.secondExpr.loadFromIFormat(dis);
			    
			}
		}
		catch (Exception e)
		{
			// A read failure is only printed; fields keep whatever was set before it, so a partly
			// loaded node can remain.
			System.out.println("Exception in ConditionLogic loadFromIFormat() " + e.getMessage());
		}

	}

	/**
	 * In this single-byte variant an unknown code, including 0, defaults to ONE rather than
	 * UNDEFINED, and both operands are read whatever the operator is.
	 */
	public void loadFrom(DataInputStream dis)
	{
		try
		{
			byte temp = dis.readByte();
			// A byte above 127 becomes negative here, for example 0xFF gives -1, because
			// Byte.intValue sign-extends.
			this.flags = new Byte(temp).intValue();
			String logicalOp = new String(ONE);
			temp = dis.readByte();


			if (temp == 1)
				logicalOp = AND;
			else if (temp == 2)
				logicalOp = OR;
			else if (temp == 3)
				logicalOp = NOT;
			else if (temp == 4)
				logicalOp = UNDEFINED;
			else if( temp == 5 )
			    logicalOp = XOR;
			this.operator = logicalOp;
			
			// get exprssions
			this.firstExpr.loadFrom(dis);
			this.secondExpr.loadFrom(dis);
		}
		catch (Exception e)
		{
			System.out.println("Exception in ConditionLogic loadFrom() " + e.getMessage());
		}

	}

	/**
	 * Without Defines.applet every condition counts as proved. Otherwise the result starts false,
	 * so a null operand or an unknown operator yields false, while UNDEFINED yields true.
	 */
	public boolean isConditionProoved()
	{
		boolean result = true;

		if (Defines.applet != null)
		{
		    result = false;

			if (operator.equals(UNDEFINED))
				result = true;
			else if (operator.equals(ONE))
			{
				if (firstExpr != null)
					result = firstExpr.isProved();
				else
					System.out.println("ERROR in ConditionLogic.isConditionProoved (NONE) expr1 is null but shouldn't so returns false");
			}
			else if (operator.equals(NOT))
			{
				if (firstExpr != null)
					result = !firstExpr.isProved();
				else
					System.out.println("ERROR in ConditionLogic.isConditionProoved (NOT) expr1 is null but shouldn't so returns false");
			}
			else if (operator.equals(AND))
			{
				if (firstExpr != null && secondExpr != null)
					result = firstExpr.isProved() && secondExpr.isProved();
				else
					System.out.println("ERROR in ConditionLogic.isConditionProoved (AND) expr1 or expr2 is null but shouldn't so returns false");
			}
			else if (operator.equals(OR))
			{
				if (firstExpr != null && secondExpr != null)
					result = firstExpr.isProved() || secondExpr.isProved();
				else
					System.out.println("ERROR in ConditionLogic.isConditionProoved (OR) expr1 or expr2 is null but shouldn't so returns false");
			}
			else if( operator.equals(XOR))
			{
			    if( firstExpr != null && secondExpr != null )
			    {
			    	// Exactly one operand must be proved: true and false give true, both true give
			    	// false. isProved runs again for each term, so an operand may be evaluated
			    	// more than once.
			    	result = (firstExpr.isProved() && !secondExpr.isProved()) || (secondExpr.isProved() && !firstExpr.isProved() );
			    }
			    else
					System.out.println("ERROR in ConditionLogic.isConditionProoved (OR) expr1 or expr2 is null but shouldn't so returns false");
			}
		}

		return result;
	}
}
