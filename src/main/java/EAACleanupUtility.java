import com.syrerio.xtela.core.objectmodel.common.GenericEventlog;
import com.syrerio.xtela.core.objectmodel.eaa.EAAStatistics;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.text.MessageFormat;

/**
 * DBPurge (EAA extension) implementation
 *
 */
class EAACleanupUtility extends CleanupUtility {
	private String cmdName;
	private String utilOper;
	private String beginDate;

	/**
	 * Class constructor.
	 *
	 * @param p_cmdName Name of the executable script from the command line.
	 * @param p_utilOper Operation (-delete, -stats or -help)
	 * @param p_beginDate Delete records before date (optional)
	 */
	EAACleanupUtility(String p_cmdName, String p_utilOper, String p_beginDate) {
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

		// The header is printed before the option is checked, so it appears for every operation,
		// including help.
		System.out.println(EAA_STATS + " Admin Utility ");

		// *** Examine option
		if (utilOper.equalsIgnoreCase(OPT_NAME_HELP)) {
			// MessageFormat treats the single quotes as quoting, so the date pattern prints
			// without them. {0} and {1} fill both example lines.
			MessageFormat msgf = new MessageFormat("Examples:\n  {0} {1} -stats [-before 'YYYY-MM-DD HH:mm:ss']\n  {0} {1} -delete [-before 'YYYY-MM-DD HH:mm:ss']");
			Object commandLineArgs[] = new Object[2];
			commandLineArgs[0] = DBPURGE_CLI;
			commandLineArgs[1] = cmdName;
			System.out.println(msgf.format(commandLineArgs));
			return;
		}

		// *** Delete EAA statistics
		if (utilOper.equalsIgnoreCase(OPT_NAME_DELETE)) {
			try {
				int count;
				// Statistics rows are deleted first. If the event log delete then fails, those
				// rows are already gone and no count is reported.
				count  = EAAStatistics.deleteByDate(beginDate);
				// Event id 8 matches the id in the stats count below, so delete and count cover
				// the same log rows.
				count += GenericEventlog.deleteEventidByDate(8, beginDate);
				reportEntriesDeleted(count, EAA_STATS);
			}
			catch (DBDeleteException e) {
				throw new DBDeleteException("*** Unable to delete due to error: " + e);
			}
		}

		// *** Count EAA statistics
		else if (utilOper.equalsIgnoreCase(OPT_NAME_STATS)) {
			try {
				int count = EAAStatistics.countEntries(beginDate);
				count += GenericEventlog.countEventidByDate(8, beginDate);
				System.out.println("There are " + count + " " + EAA_STATS + " entries.");
			}
			catch (DBSyncException e) {
				throw new DBSyncException("*** Could not read statistics due to error: " + e);
			}
		}

		// *** ??? Not recognized ???
		else {
			// Help returns early, so only an operation other than help, delete or stats reaches
			// here.
			throw new IllegalArgumentException("Unknown utility operation: " + utilOper);
		}

	}
}
