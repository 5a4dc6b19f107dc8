/*
 * Per-product worker for the crawler product. makeUtility creates it with the shared operation and
 * date, and main calls xsExecute. That method prints examples for help; otherwise it deletes or
 * counts, for the date, crawler statistics rows together with event-log rows of event id 16.
 */
import com.syrerio.xtela.core.objectmodel.common.GenericEventlog;
import com.syrerio.xtela.core.objectmodel.crawler.CrawlerStatistics;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.text.MessageFormat;

class CrawlerCleanupUtility extends CleanupUtility
{
  /**
   * These private fields hide the inherited utilOper and beginDate, so xsExecute reads the values
   * given to this constructor.
   */
  private String cmdName = null;
  private String utilOper = null;
  private String beginDate = null;

  CrawlerCleanupUtility(String p_cmdName, String p_utilOper, String p_beginDate)
  {
    cmdName = p_cmdName;
    utilOper = p_utilOper;
    beginDate = p_beginDate;
  }

  // Methods to actually perform the operation of interest

  public void xsExecute() throws DBDeleteException, DBSyncException
  {
    int count;
    System.out.println (CRAWLER_STATS + " Admin Utility ");

    // Compares against the bundle's option names. getArgs assigns utilOper on every path, so
    // instances built by makeUtility never reach this with null.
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
        try
        {
          // The reported total is statistics rows plus event-log rows. This branch returns, so
          // control never reaches the stats check below.
          count = CrawlerStatistics.deleteByDate(beginDate);
          // event id 16: crawler events
          count += GenericEventlog.deleteEventidByDate(16, beginDate); 
	  reportEntriesDeleted(count, CRAWLER_STATS);
	  return;
        }
        catch (DBDeleteException e)
        { throw new DBDeleteException ("*** Unable to delete" + " due to error: " + e); }
      }
    // A separate if, reached only when the operation is neither help nor delete: stats prints the
    // combined count and ends, and any other value throws.
    if (utilOper.equalsIgnoreCase(OPT_NAME_STATS))
      {
        try
        {
          count =  CrawlerStatistics.countEntries(beginDate);  
          count += GenericEventlog.countEventidByDate(16, beginDate);
          System.out.println("There are " + count + " " + CRAWLER_STATS + " entries.");
        }
        catch (DBSyncException e)
        { throw new DBSyncException("*** Could not read statistics"
                + " due to error: " + e); }

      }
    else 
      throw new IllegalArgumentException ("Unknown utility operation: " + utilOper);
  }
}
