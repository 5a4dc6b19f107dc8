import com.syrerio.xtela.core.objectmodel.common.GenericEventlog;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.text.MessageFormat;

/**
 * DBPurge (Management Server extension) implementation
 *
 */
class EventCleanupUtility extends CleanupUtility {
	private String cmdName;
	private String utilOper;
	private String beginDate;

	/**
	 * Class constructor.
	 *
	 * @param p_cmdName Name of the executable script from the command line.
	 * @param p_utilOper Operation (-delete, -stats, or -help)
	 * @param p_beginDate Delete records before date (optional)
	 */
	EventCleanupUtility(String p_cmdName, String p_utilOper, String p_beginDate) {
		cmdName   = p_cmdName;
		utilOper  = p_utilOper;
		beginDate = p_beginDate;
	}

	/**
	 * Execute the utility
	 *
	 * @exception com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException
	 * @exception com.syrerio.xtela.core.objectmodel.kernel.DBSyncException
	 */
	public void xsExecute()
				throws DBDeleteException, DBSyncException {

		// The header prints for every operation. An operation other than help, delete or stats
		// matches no branch and ends after this line.
		System.out.println(MGMTSRV_STATS + " Admin Utility ");

		// *** Examine option
		if (utilOper.equalsIgnoreCase(OPT_NAME_HELP)) {
			// MessageFormat treats the single quotes as quoting, so the date pattern prints
			// without them.
			MessageFormat msgf = new MessageFormat("Examples:\n  {0} {1} -stats [-before 'YYYY-MM-DD HH:mm:ss']\n  {0} {1} -delete [-before 'YYYY-MM-DD HH:mm:ss']");
			Object commandLineArgs[] = new Object[2];
			commandLineArgs[0] = DBPURGE_CLI;
			commandLineArgs[1] = cmdName;
			System.out.println(msgf.format(commandLineArgs));
			return;
		}

		// *** Delete management server statistics
		if (utilOper.equalsIgnoreCase(OPT_NAME_DELETE)) {
			// With no try here, a DBDeleteException reaches the caller unwrapped. Event id 2 is
			// the same id the count below uses.
			int count = GenericEventlog.deleteEventidByDate(2, beginDate);
			reportEntriesDeleted(count, MGMTSRV_STATS);
		}

		// *** Count statistics
		else if (utilOper.equalsIgnoreCase(OPT_NAME_STATS)) {
			try {
				// This total is only event log rows with id 2, filtered by beginDate.
				int count = GenericEventlog.countEventidByDate(2, beginDate);
				System.out.println("There are " + count + " " + MGMTSRV_STATS + " entries.");
			}
			catch (DBSyncException e) {
				throw new DBSyncException("*** Could not read statistics due to error: " + e);
			}
		}

	}

}
