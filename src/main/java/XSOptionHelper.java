/**
 * Reads the command-line options of the tools: each option found is taken out of the
 * argument array (set to null), so that what is left over can be refused.
 */
public class XSOptionHelper
{
  /** The value after <code>-name</code>, or null when the option is absent. */
  public static String getOption(String[] args, String name)
  {
    for (int i = 0; i < args.length - 1; i++)
      if (("-" + name).equals(args[i]) && args[i + 1] != null)
	{
	  String value = args[i + 1];
	  args[i] = null;
	  args[i + 1] = null;
	  return value;
	}
    return null;
  }

  /** True when <code>-name</code> is given. */
  public static boolean getToggleOption(String[] args, String name)
  {
    return getToggleNonOption(args, "-" + name);
  }

  /** True when the bare word is given. */
  public static boolean getToggleNonOption(String[] args, String word)
  {
    for (int i = 0; i < args.length; i++)
      if (word.equals(args[i]))
	{
	  args[i] = null;
	  return true;
	}
    return false;
  }
}
