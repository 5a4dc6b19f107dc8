/*
 * Per-product worker for the CSWI product that touches only event-log rows with event id 18. Help
 * prints example command lines, delete removes those rows for the date and reports the count, and
 * stats prints how many there are.
 */
import com.syrerio.xtela.core.objectmodel.common.GenericEventlog;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.text.MessageFormat;

class CswiCleanupUtility extends CleanupUtility
{
  /**
   * Private copies that hide the inherited fields of the same names, so xsExecute uses the
   * constructor arguments.
   */
  private String cmdName = null;
  private String utilOper = null;
  private String beginDate = null;

  CswiCleanupUtility(String p_cmdName, String p_utilOper, String p_beginDate)
  {
    cmdName = p_cmdName;
    utilOper = p_utilOper;
    beginDate = p_beginDate;
  }

  // Methods to actually perform the operation of interest

  public void xsExecute() throws DBDeleteException, DBSyncException
  {
    int count;
    System.out.println (CSWI_STATS + " Admin Utility ");

    if (utilOper.equalsIgnoreCase(OPT_NAME_HELP))
      {
	MessageFormat msgf1 = new MessageFormat("Examples:\n  {0} {1} -stats [-before 'YYYY-MM-DD HH:mm:ss']\n  {0} {1} -delete [-before 'YYYY-MM-DD HH:mm:ss']");
	Object[] fmtargs = new Object[2];
	fmtargs[0] = DBPURGE_CLI;
	fmtargs[1] = cmdName;
	System.out.println(msgf1.format(fmtargs));
	return;
      }
    else if (utilOper.equalsIgnoreCase(OPT_NAME_DELETE))
      {
        // event id 18: CSWI events
        count = GenericEventlog.deleteEventidByDate(18, beginDate); 
	reportEntriesDeleted(count, CSWI_STATS);
	return;
      }
    // Reached only for stats or an unknown operation, since the help and delete branches return.
    if (utilOper.equalsIgnoreCase(OPT_NAME_STATS))
      {
        try
        {
          // Counts with the same event id and date that delete uses, so the number shown is what a
          // delete with the same date would target.
          count = GenericEventlog.countEventidByDate(18, beginDate);
          System.out.println("There are " + count + " " + CSWI_STATS + " entries.");
        }
        catch (DBSyncException e)
        { throw new DBSyncException("*** Could not read statistics"
                + " due to error: " + e); }

	return;
      }
    else 
      throw new IllegalArgumentException ("Unknown utility operation: " + utilOper);
  }
}
