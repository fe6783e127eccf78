/** An external action, run by CALL EXTERN CLASS ACTION (the class named by the source). */
public interface RuntimeMouseActionExt {
	void doExternAction(InfoSourceNDestination destination, InfoSourceList actionInfos);
}
