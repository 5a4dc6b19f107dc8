import com.syrerio.xtela.core.patch.PatchComponent;
import com.syrerio.xtela.core.patch.PatchException;

/** An example patch step: Patch runs it when examplepatch.properties names it. */
public class ExamplePatch implements PatchComponent
{
	public void patch() throws PatchException
	{
		System.out.println("ExamplePatch: applied");
	}
}
