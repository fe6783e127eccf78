/**
 * Adds nothing to IMaster: init only calls the inherited init.
 */
public class IMaster6_30_02 extends IMaster
{

	@Override
	public void init()
	{
		super.init();
   }
}
