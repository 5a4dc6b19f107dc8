/*
 * Singleton gateway to the CRAWLERTASKPARAMS table, one row per UUID. Each row holds a crawl
 * task's root URL, login and proxy login, realm and domain lists, exclusions and four integer
 * limits. Reads, inserts and updates go straight to the inherited Table_DBManager helpers, and no
 * value is checked or transformed here.
 */
package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.Table_DBManager;

import java.sql.ResultSet;

/**
 * Rows of CrawlerTaskParameters; passwords and the realm list arrive encoded by the caller.
 */
public class CrawlerTaskParameters_DBManager extends Table_DBManager
{
	/**
	 * Built when the class loads; the private constructor leaves instance() as the only way to
	 * reach it.
	 */
	private static final CrawlerTaskParameters_DBManager s_instance = new CrawlerTaskParameters_DBManager();

	private CrawlerTaskParameters_DBManager()
	{
		// Thirteen columns. The persist and update methods pass thirteen values in exactly this
		// order, so a new column means editing this list and both argument lists together.
		super("CRAWLERTASKPARAMS", "UUID,rootURL,userName,password,proxyUserName,proxyPassword,realmList,"
			+ "domainList,userExclusions,nodeDepthLimit,nodeLimit,timeLimit,eventThrottle");
	}

	public static CrawlerTaskParameters_DBManager instance()
	{
		return s_instance;
	}

	public ResultSet readCrawlerTaskParameters(String uuid) throws DBSyncException
	{
		return readEntry(uuid);
	}

	public ResultSet readAllTaskParameters() throws DBSyncException
	{
		return select("");
	}

	/**
	 * Unlike updateCrawlerTaskParameters, this passes back the String result of insertRow.
	 */
	public String persistCrawlerTaskParameters(String uuid, String rootURL, String userName, String password,
		String proxyUserName, String proxyPassword, String realmList, String domainList, String userExclusions,
		int nodeDepthLimit, int nodeLimit, int timeLimit, int eventThrottle) throws DBPersistException
	{
		return insertRow(uuid, rootURL, userName, password, proxyUserName, proxyPassword, realmList, domainList,
			userExclusions, nodeDepthLimit, nodeLimit, timeLimit, eventThrottle);
	}

	public void updateCrawlerTaskParameters(String uuid, String rootURL, String userName, String password,
		String proxyUserName, String proxyPassword, String realmList, String domainList, String userExclusions,
		int nodeDepthLimit, int nodeLimit, int timeLimit, int eventThrottle) throws DBPersistException
	{
		updateRow(uuid, rootURL, userName, password, proxyUserName, proxyPassword, realmList, domainList,
			userExclusions, nodeDepthLimit, nodeLimit, timeLimit, eventThrottle);
	}
}
