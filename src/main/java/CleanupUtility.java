/*
 * Command-line entry point that parses purge options, prompts for anything still missing, logs in,
 * and then runs one per-product subclass instance for each selected product. main builds a bare
 * instance, and getArgs fills username, password, utilOper, beginDate and prodApps from the
 * arguments and, when needed, from a dialog. loginToMgmtServer needs those resolved credentials,
 * so it must come after getArgs. makeUtility then turns prodApps into subclass instances that
 * share the same operation and date, and main calls xsExecute on each in turn. Product names,
 * option spellings and the command name all come from the cleanup resource bundle loaded at class
 * initialization.
 */
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PDDateTime;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;
import com.syrerio.xtela.core.util.XSiteCmdUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Utility command for removing obsolete database entries.
 */

public class CleanupUtility extends XSiteCmdUtility
{
  // utility commands
  protected static final String UTIL_EVENTS    = "Event";
  protected static final String UTIL_SITESCAN  = "SiteScan";
  protected static final String UTIL_ALERT     = "Alert";
  protected static final String UTIL_AVAILAGENT= "AvailAgent";


  // properties
  protected static String STM_STATS=null;
  protected static String EAA_STATS=null;
  protected static String CRAWLER_STATS=null;
  protected static String CSWI_STATS=null;
  protected static String MGMTSRV_STATS=null;
  protected static String DBPURGE_CLI=null;
  protected static String OPT_NAME_STATS=null;
  protected static String OPT_NAME_DELETE=null;
  protected static String OPT_NAME_USER=null;
  protected static String OPT_NAME_PASSWD=null;
  protected static String OPT_NAME_BEGIN=null;
  protected static String OPT_NAME_HELP=null;

  

  // -- static data members

  protected static final String STM_PROD = "stm_prod";
  protected static final String EAA_PROD = "eaa_prod";
  protected static final String CRAWLER_PROD = "crawler_prod";
  protected static final String CSWI_PROD = "cswi_prod";
  protected static final String MGMTSRV_PROD = "mgmtsrv_prod";

  protected static final String DBPURGE_NAME = "dbpurge_cli";

  /**
   * Keys looked up in the cleanup bundle; the option names a user actually types are the looked-up
   * values, not these strings.
   */
  protected static final String OPT_STATS = "opt_stats";
  protected static final String OPT_DELETE = "opt_delete";
  protected static final String OPT_USER = "opt_user";
  protected static final String OPT_PASSWD = "opt_passwd";
  protected static final String OPT_BEGIN = "opt_begin";
  protected static final String OPT_HELP = "opt_help";

  /**
   * Bit flags OR-ed into fieldFlags in getArgs to tell the prompt dialog which fields to ask for:
   * 0x1 asks for login, 0x2 for the date, and 0x3 for both.
   */
  public static final int PURGEDB_USER_PW = 0x1;
  public static final int PURGEDB_DELETE_DATE = 0x2;

  String username = null;
  String password = null;
  String utilOper = null; // one of OPT_NAME_DELETE or OPT_NAME_STATS or OPT_NAME_HELP
  /**
   * Normalized timestamp, either the begin option reformatted by verifyTS or the date returned by
   * the dialog; passed unchanged to every subclass instance.
   */
  String beginDate = null;
  
  Vector prodApps = new Vector(); // any of STM_STATS or EAA_STATS or CRAWLER_STATS 
                                  // or CSWI_STATS or MGMTSRV_STATS;
                                  // empty means all of them

  // -- Initializer
 
 static
  {
    utilityInit();
    // verifyTS logs through this, so it must be set before any date is parsed.
    fgTraceService = Trace.getTraceService("tcmdutil", "cleanutil");

    // getString throws MissingResourceException for an absent key; inside a static initializer
    // that aborts loading of this class and every subclass, so the bundle must define all twelve
    // keys.
    ResourceBundle cleanupRB = ResourceBundle.getBundle("cleanup");
    STM_STATS = cleanupRB.getString(STM_PROD);
    EAA_STATS = cleanupRB.getString(EAA_PROD);
    CRAWLER_STATS = cleanupRB.getString(CRAWLER_PROD);
    CSWI_STATS = cleanupRB.getString(CSWI_PROD);
    MGMTSRV_STATS = cleanupRB.getString(MGMTSRV_PROD);
    DBPURGE_CLI = cleanupRB.getString(DBPURGE_NAME);
    OPT_NAME_STATS = cleanupRB.getString(OPT_STATS);
    OPT_NAME_DELETE = cleanupRB.getString(OPT_DELETE);
    OPT_NAME_USER = cleanupRB.getString(OPT_USER);
    OPT_NAME_PASSWD = cleanupRB.getString(OPT_PASSWD);
    OPT_NAME_BEGIN = cleanupRB.getString(OPT_BEGIN);
    OPT_NAME_HELP = cleanupRB.getString(OPT_HELP);

  }

  protected static TraceService fgTraceService;
  protected static SimpleDateFormat sdf;
  static {
     // Shared by every verifyTS call. Non-lenient parsing rejects out-of-range field values
     // instead of rolling them over, and GMT makes parse and format use the same zone, so the
     // round trip never shifts the time by a local offset.
     sdf = new SimpleDateFormat(PDDateTime.dbDateFormat);
     sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
     sdf.setLenient(false);
  }

  /**
   * Package-private; main calls it directly, and each subclass constructor calls it implicitly,
   * which gives every instance its own empty prodApps.
   */
  CleanupUtility()
  {
  }

 // UI: display usage, help
  private void usage(String prefix)
  {

    // Option part of the usage text; the product list built next is printed between the command
    // name and these options.
    String options =
      "          [ -" + OPT_NAME_USER + " user -" + OPT_NAME_PASSWD + " passwd ] \n" +
      "          [ -" + OPT_NAME_STATS + " [ -before 'YYYY-MM-DD HH:mm:ss' ] |\n" +
      "            -" + OPT_NAME_DELETE + " [ -before 'YYYY-MM-DD HH:mm:ss' ] |\n" +
      "            -" + OPT_NAME_HELP + " ]";

    String cmdlist = 
      " [ " + STM_STATS + " ] [ " + EAA_STATS + " ] [ " + CSWI_STATS + " ] [ " + 
	 CRAWLER_STATS + " ] [ " + MGMTSRV_STATS + " ]\n";

    System.out.println("\n" + prefix + " " + DBPURGE_CLI + cmdlist + options + "\n");
    return;

  }

  /**
   * Only the subclasses do real work. This form, like the no-argument one below, just fails an
   * assertion, and main only calls xsExecute on the subclass instances built by makeUtility.
   */
  public void xsExecute(String[] args, BufferedReader rdr)
  {
    Assert.assert_(false, "CleanupUtility.xsExecute(args,rdr) should never be invoked");
    return;
  }

  public void xsExecute() throws DBDeleteException, DBSyncException
  {
    Assert.assert_(false, "CleanupUtility.xsExecute() should never be invoked");
    return;
  }

  // classes currently interested: STM_STATS, EAA_STATS, CRAWLER_STATS, CSWI_STATS,  
  //                               MGMTSRV_STATS
  public void getArgs(String[] args) throws Exception
  {
    // Collects PURGEDB_USER_PW and PURGEDB_DELETE_DATE bits for whatever still has to be prompted
    // for; zero at the end means the command line was complete.
    int fieldFlags = 0x0;
    username = XSOptionHelper.getOption(args, OPT_NAME_USER);
    password = XSOptionHelper.getOption(args, OPT_NAME_PASSWD);
    // Product words are bare arguments, not dash options. Each one found adds its name to
    // prodApps, and if none is given, makeUtility falls back to all five products.
    if (XSOptionHelper.getToggleNonOption(args, STM_STATS))
      prodApps.addElement(STM_STATS);
    if (XSOptionHelper.getToggleNonOption(args, EAA_STATS))
      prodApps.addElement(EAA_STATS);
    if (XSOptionHelper.getToggleNonOption(args, CRAWLER_STATS))
      prodApps.addElement(CRAWLER_STATS);
    if (XSOptionHelper.getToggleNonOption(args, CSWI_STATS))
      prodApps.addElement(CSWI_STATS);
    if (XSOptionHelper.getToggleNonOption(args, MGMTSRV_STATS))
      prodApps.addElement(MGMTSRV_STATS);
    
    // Only one operation is taken, tested in the order stats, help, delete; when none is given the
    // command defaults to help.
    if (XSOptionHelper.getToggleOption(args, OPT_NAME_STATS))
      { 
	utilOper = OPT_NAME_STATS;
	beginDate = XSOptionHelper.getOption(args,OPT_NAME_BEGIN);
	// With no begin value the date is requested from the dialog, not treated as unlimited.
	if (beginDate == null)
	  fieldFlags |= PURGEDB_DELETE_DATE;
	else
	  {
	    // verifyTS returns null for unparsable input; on success the user's text is replaced by
	    // its normalized form.
	    beginDate = verifyTS(beginDate, sdf);
	    if (beginDate == null)
	      throw new IllegalArgumentException("*** begin date format not understood, try '" + PDDateTime.dbDateFormat + "'");
	  }
      }
    else if (XSOptionHelper.getToggleOption(args, OPT_NAME_HELP))
      utilOper = OPT_NAME_HELP;
    else if (XSOptionHelper.getToggleOption(args, OPT_NAME_DELETE))
      {
	utilOper = OPT_NAME_DELETE;
	beginDate = XSOptionHelper.getOption(args,OPT_NAME_BEGIN);
	if (beginDate == null)
	  fieldFlags |= PURGEDB_DELETE_DATE;
	else
	  {
	    beginDate = verifyTS(beginDate, sdf);
	    if (beginDate == null)
	      throw new IllegalArgumentException("*** begin date format not understood, try '" + PDDateTime.dbDateFormat + "'");
	  }
      }
    else
      utilOper = OPT_NAME_HELP;

    // check for non-specified arguments
    for (int i=0; i<args.length; i++)
      {
	// Any element still non-null after all the lookups is treated as unrecognized and rejected
	// before any prompt is shown.
	if (args[i] != null)	  
	  throw new IllegalArgumentException("Illegal argument: " + args[i]);
      }

    // prompt for any missing required information!
    if (username == null || password == null)
      fieldFlags |= PURGEDB_USER_PW;
    // Help can reach here too: help without user and password still sets PURGEDB_USER_PW, so login
    // details are requested even when the command only prints usage.
    if (fieldFlags != 0)
      {
	PurgeInfoGui pInfoGui = new PurgeInfoGui();
	// A null result fails for whichever required field was requested. The login check runs first,
	// so when both bits are set, the missing-login message is the one thrown.
	NamePwDateVal purgeInfo = pInfoGui.purgeInfoDlg(fieldFlags);
	if ((fieldFlags & PURGEDB_USER_PW) != 0)
	  {
	    if (purgeInfo == null)
	      throw new IllegalArgumentException("Missing TIMS login information");
	    else
	      {
		username = purgeInfo.getUserName();
		password = purgeInfo.getUserPasswd();
	      }
	  }
	if ((fieldFlags & PURGEDB_DELETE_DATE) != 0)
	  {
	    if (purgeInfo == null)
	      throw new IllegalArgumentException("Before date not specified");
	    else
	      beginDate = purgeInfo.getBeforeDate();
	  }
      }
    

  }

  /**
   * Validates and normalizes a timestamp by parsing it and formatting the parsed Date back with
   * the same formatter. The first parse throws ParseException on bad input, which is caught and
   * logged and yields null. The second parse, with a ParsePosition, returns null instead of
   * throwing. Both parses stop at the end of a valid timestamp, so trailing text after it is
   * dropped from the returned string.
   */
  protected static String verifyTS(String dateString, SimpleDateFormat formatter)
  {
    Date newDate = null;
    try
      {
	newDate = formatter.parse(dateString);
	fgTraceService.log(1, 3, "Date parsed "+newDate);
	ParsePosition pos = new ParsePosition(0);
	newDate = formatter.parse(dateString,pos); 
      }
    catch (Exception e) 
      { fgTraceService.log(3, 3, "Date parse exception on user input " + dateString); newDate = null; }       
    if (newDate != null)
      {
	return(formatter.format(newDate));
      }
    else
      return null;
  }

  /**
   * Used by the subclasses' delete branches; label is the product name, producing lines such as
   * "Deleted 12 <product> entries."
   */
  protected static void reportEntriesDeleted(int count, String label)
  {
    System.out.println("Deleted " + count + " " + label + " entries.");
  }

  /**
   * Exit status is 0 on success, 2 for any Exception (including argument errors and failed
   * deletes) and 3 for any other Throwable; each failure prints its message and stack trace first.
   */
  public static void main(String[] args)
  {
    try
    {

      // Parse args
      CleanupUtility context = new CleanupUtility();
      context.getArgs(args);

      //
      // Create the UserSession & MgmtServer login objects,
      // passing in the user name and password found on the
      // command line or entered at the prompt
      //
      XSiteCmdUtility.loginToMgmtServer(context.username, context.password);

      //
      // Construct utility objects
      //
      
      Vector cleanupVec = context.makeUtility();
      // Utilities run in the order makeUtility added them. Because the loop sits inside the single
      // try, an exception in one skips all the later ones.
      Enumeration cleanupEnum = cleanupVec.elements();

      // execute the utilities
      while (cleanupEnum.hasMoreElements())
	{
	  CleanupUtility util = (CleanupUtility)cleanupEnum.nextElement();
	  util.xsExecute();
	}

    } // end of body of main
    catch (Exception e)
    {
      String msg = e.getMessage();
      System.out.println("Failure occurred: " + ((msg==null) ? "operation could not be performed" : msg));
      e.printStackTrace();
      System.exit(2);
    }
    catch (Throwable t)
    {
      String msg = t.getMessage();
      System.out.println("Failure occurred: " + ((msg==null) ? "operation could not be performed" : msg));
      t.printStackTrace();
      System.exit(3);
    }

    System.exit(0);
  }

  /**
   * Factory that builds one subclass instance per prodApps entry, each given the same utilOper and
   * beginDate; the management-server product maps to EventCleanupUtility. Each product appears at
   * most once, because getArgs tests each product word only once.
   */
  private Vector makeUtility()
                       throws IOException
  {
    
    // factory time

    Vector cleanupVec = new Vector();

    // For help, the general usage is printed here and each created utility later prints its own
    // examples. The reference comparison matches because getArgs assigns this same static string.
    if (utilOper == OPT_NAME_HELP)
      usage("Usage: ");

    Enumeration prodAppsEnum = prodApps.elements();

    if (prodAppsEnum.hasMoreElements())
      {
	while (prodAppsEnum.hasMoreElements())
	  {
	    String prodApp = (String)prodAppsEnum.nextElement();
	    if (prodApp.equals(STM_STATS))
	      cleanupVec.addElement(new StmCleanupUtility(STM_STATS, utilOper, beginDate));
	    if (prodApp.equals(EAA_STATS))
	      cleanupVec.addElement(new EAACleanupUtility(EAA_STATS, utilOper, beginDate));
	    if (prodApp.equals(CRAWLER_STATS))
	      cleanupVec.addElement(new CrawlerCleanupUtility(CRAWLER_STATS, utilOper, beginDate));
	    if (prodApp.equals(CSWI_STATS))
	      cleanupVec.addElement(new CswiCleanupUtility(CSWI_STATS, utilOper, beginDate));
	    if (prodApp.equals(MGMTSRV_STATS))
	      cleanupVec.addElement(new EventCleanupUtility(MGMTSRV_STATS, utilOper, beginDate));
	  }
      }
    else // add all as default
      {
	// With no product words, all five utilities are created in this fixed order.
	cleanupVec.addElement(new StmCleanupUtility(STM_STATS, utilOper, beginDate));
	cleanupVec.addElement(new EAACleanupUtility(EAA_STATS, utilOper, beginDate));
	cleanupVec.addElement(new CrawlerCleanupUtility(CRAWLER_STATS, utilOper, beginDate));
	cleanupVec.addElement(new CswiCleanupUtility(CSWI_STATS, utilOper, beginDate));
	cleanupVec.addElement(new EventCleanupUtility(MGMTSRV_STATS, utilOper, beginDate));
     }

    return cleanupVec;
  }
}
