// Marker of the expressions an ExpressionCondition holds: a Condition or a ConditionLogic
public interface ConditionInterface {
}
