package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.MaxFieldExceededException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.security.ClientCrypto;
import com.syrerio.xtela.core.task.TaskParameters;
import com.syrerio.xtela.core.util.BASE64Decoder;
import com.syrerio.xtela.core.util.BASE64Encoder;
import com.syrerio.xtela.core.util.StringCompare;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * CrawlerTaskParameters is a TaskParameters implementation holding the
 * parameters associated with the Crawler subsystem.
 */
public class CrawlerTaskParameters extends TaskParameters implements PersistentObject
{
	private String m_rootURL;
	private String m_userName;
	private String m_password;
	private String m_proxyUserName;
	private String m_proxyPassword;
	private String m_realmList;
	private String m_domainList;
	private String m_userExclusions;
	private int m_nodeDepthLimit;
	private int m_nodeLimit;
	private int m_timeLimit;
	private int m_eventThrottle;

	/**
	 * Value of the delimiter character; also marks an encrypted realm list
	 */
	private static final int delimValue = 21;

	/**
	 * Delimiter string used in delimited String array conversions
	 */
	private String delim =
		new String(new char[] { ',', (char) delimValue });

	/**
	 * Used in m_eventThrottle to indicate no events should be generated
	 * by the crawler
	 */
	public static final int NOTHING = 13;

	/**
	 * Used in m_eventThrottle to indicate all events should be generated
	 * by the crawler
	 */
	public static final int EVERYTHING = 15;

	public static final String realmDelimiter = new String(new char[] { '\6' });

	/**
	 * Maximum size of Realm List
	 */
	public static final int MAX_REALMLIST = 3072;

	/**
	 * Maximum size of Domain List
	 */
	public static final int MAX_DOMAINLIST = 3072;

	/**
	 * Maximum size of Exclusion List
	 */
	public static final int MAX_EXCLUSIONS = 3072;

	private boolean m_insync_withdb;

	public void DBG_println()
	{
		System.out.println("[CrawlerTaskParameters]");
		System.out.println("UUID: " + m_UUID);
		System.out.println("rootURL: " + m_rootURL);
		System.out.println("userName: " + m_userName);
		// Non-empty passwords are masked. Null or empty values are printed as they are.
		System.out.println("password: " + (m_password == null || m_password.length() == 0 ? m_password : "****"));
		System.out.println("proxyUserName: " + m_proxyUserName);
		System.out.println("proxyPassword: " + (m_proxyPassword == null || m_proxyPassword.length() == 0 ? m_proxyPassword : "****"));
		System.out.println("realmList: " + m_realmList);
		System.out.println("domainList: " + m_domainList);
		System.out.println("userExclusions: " + m_userExclusions);
		System.out.println("nodeDepthLimit: " + m_nodeDepthLimit);
		System.out.println("nodeLimit: " + m_nodeLimit);
		System.out.println("timeLimit: " + m_timeLimit);
		System.out.println("eventThrottle: " + m_eventThrottle);
	}
	/**
	 * Creates a new CrawlerTaskParameter with default values.
	 */
	public CrawlerTaskParameters()
	{
		super();
		m_rootURL = m_userName = m_password = m_proxyUserName = m_proxyPassword =
						m_realmList = m_domainList = m_userExclusions = "";
		// Defaults are a depth limit of 500, node and time limits of 0, and all events enabled.
		// String fields start as "" rather than null, so persist() and the length checks never
		// meet null.
		m_nodeDepthLimit = 500;
		m_nodeLimit = 0;
		m_timeLimit = 0;
		m_eventThrottle = EVERYTHING;
	}

	/**
	 * Creates a new CrawlerTaskParameter for the UUID specified using 
	 * specific parameters
	 * @param uuid The UUID of this object
	 * @param rootURL Crawler rootURL
	 * @param userName Target URL user credential
	 * @param password Target URL password credential
	 * @param proxyUserName Proxy User Name credential
	 * @param proxyPassword Proxy Password credential
	 * @param realmList Monitor URL realm list credential
	 * @param domainList Monitor URL domain list credential
	 * @param userExclusions User Exclusions list credential
	 * @param nodeDepthLimit Node Depth Limit credential
	 * @param nodeLimit Node Limit credential
	 * @param timeLimit Time Limit credential
	 * @param eventThrottle Event Throttle credential
	 */
	public CrawlerTaskParameters(
		String uuid,
		String rootURL,
		String userName,
		String password,
		String proxyUserName,
		String proxyPassword,
		String realmList,
		String domainList,
		String userExclusions,
		int nodeDepthLimit,
		int nodeLimit,
		int timeLimit,
		int eventThrottle)
	{
		super(uuid);
		m_rootURL = rootURL;
		m_userName = userName;
		m_password = password;
		m_proxyUserName = proxyUserName;
		m_proxyPassword = proxyPassword;
		m_realmList = realmList;
		m_domainList = domainList;
		m_userExclusions = userExclusions;
		m_nodeDepthLimit = nodeDepthLimit;
		m_nodeLimit = nodeLimit;
		m_timeLimit = timeLimit;
		m_eventThrottle = eventThrottle;
	}

	/**
	 * Creates a new CrawlerTaskParameter using specific parameters
	 * @param rootURL Crawler rootURL
	 * @param userName Target URL user credential
	 * @param password Target URL password credential
	 * @param proxyUserName Proxy User Name credential
	 * @param proxyPassword Proxy Password credential
	 * @param realmList Monitor URL realm list credential
	 * @param domainList Monitor URL domain list credential
	 * @param userExclusions User Exclusions list credential
	 * @param nodeDepthLimit Node Depth Limit credential
	 * @param nodeLimit Node Limit credential
	 * @param timeLimit Time Limit credential
	 * @param eventThrottle Event Throttle credential
	 */
	public CrawlerTaskParameters(
		String rootURL,
		String userName,
		String password,
		String proxyUserName,
		String proxyPassword,
		String realmList,
		String domainList,
		String userExclusions,
		int nodeDepthLimit,
		int nodeLimit,
		int timeLimit,
		int eventThrottle)
	{
		// The UUID starts empty. The object is not marked as existing, so persist() inserts and
		// takes the UUID returned by the insert.
		super();
		m_UUID = "";
		m_rootURL = rootURL;
		m_userName = userName;
		m_password = password;
		m_proxyUserName = proxyUserName;
		m_proxyPassword = proxyPassword;
		m_realmList = realmList;
		m_domainList = domainList;
		m_userExclusions = userExclusions;
		m_nodeDepthLimit = nodeDepthLimit;
		m_nodeLimit = nodeLimit;
		m_timeLimit = timeLimit;
		m_eventThrottle = eventThrottle;
	}

	/**
	 * Creates a new CrawlerTaskParameter for the UUID specified
	 * @param uuid The ULO (Universal Logical Object) UUID
	 */
	public CrawlerTaskParameters(String uuid)
	{
		super(uuid);
		m_UUID = uuid;
		m_rootURL = m_userName = m_password = m_proxyUserName = m_proxyPassword =
						m_realmList = m_domainList = m_userExclusions = "";
		// Same defaults as the no-argument constructor.
		m_nodeDepthLimit = 500;
		m_nodeLimit = 0;
		m_timeLimit = 0;
		m_eventThrottle = EVERYTHING;
	}
	
	/**
	 * This overloads Object.equals(Object) rather than overriding it, so callers holding an Object
	 * reference, such as collections, do not use it. A null argument throws NullPointerException.
	 */
	public boolean equals(CrawlerTaskParameters crawlerTaskParameters)
	{
		return equals(crawlerTaskParameters, false);
	}

	/**
	 * Fields are compared one by one with StringCompare for the strings and == for the limits. All
	 * twelve must match, and the UUID too unless ignoreUUID is set.
	 */
	public boolean equals(CrawlerTaskParameters ctp, boolean ignoreUUID)
	{
		if ((ignoreUUID || StringCompare.equals(ctp.m_UUID, m_UUID)) && StringCompare.equals(ctp.m_rootURL, m_rootURL) && StringCompare.equals(ctp.m_userName, m_userName) && StringCompare.equals(ctp.m_password, m_password) && StringCompare.equals(ctp.m_proxyUserName, m_proxyUserName) && StringCompare.equals(ctp.m_proxyPassword, m_proxyPassword) && StringCompare.equals(ctp.m_realmList, m_realmList) && StringCompare.equals(ctp.m_domainList, m_domainList) && StringCompare.equals(ctp.m_userExclusions, m_userExclusions))
			if (	ctp.m_nodeDepthLimit == m_nodeDepthLimit && ctp.m_nodeLimit == m_nodeLimit && ctp.m_timeLimit == m_timeLimit && ctp.m_eventThrottle == m_eventThrottle)
				return true;
		return false;
	}

	/**
	 * Get the Crawler rootURL parameter.
	 * @return the Crawler's root URL as a String.
	 */
	public String getRootURL()
	{
		return m_rootURL;
	}

	/**
	 * Set the Crawler rootURL parameter.
	 * @param rootURL The Crawler's root URL to be set.
	 */
	public void setRootURL(String rootURL)
	{
		m_rootURL = rootURL;
	}

	/**
	 * Get the User Name credential used to authenticate against the Crawler's target URLs.
	 * @return String containing user name
	 */
	public String getUserName()
	{
		return m_userName;
	}

	/**
	 * Set the User Name credential used to authenticate agains the Crawler's target URLs.
	 * @param userName String containing user name
	 */
	public void setUserName(String userName)
	{
		m_userName = userName;
	}

	/**
	 * Get the Password credential used to authenticate against the Crawlers target URLs.
	 * @return String containing authentication password
	 */
	public String getPassword()
	{
		return m_password;
	}

	/**
	 * Set the Password credential used to authenticate against the Crawlers target URLs.
	 * @param password String containing authentication password
	 */
	public void setPassword(String password)
	{
		m_password = password;
	}

	/**
	 * Get the Proxy Server's User Name credential used to authenticate against a proxy server.
	 * @return String containing proxy user name
	 */
	public String getProxyUserName()
	{
		return m_proxyUserName;
	}

	/**
	 * Set the Proxy Server's User Name credential used to authenticate against a proxy server.
	 * @param proxyUserName String containing proxy user name
	 */
	public void setProxyUserName(String proxyUserName)
	{
		m_proxyUserName = proxyUserName;
	}

	/**
	 * Get the Proxy Server's Password credential used to authenticate against a proxy server.
	 * @return String containing proxy user password
	 */
	public String getProxyPassword()
	{
		return m_proxyPassword;
	}

	/**
	 * Set the Proxy Server's Password credential used to authenticate against a proxy server.
	 * @param proxyPassword String containing proxy user password
	 */
	public void setProxyPassword(String proxyPassword)
	{
		m_proxyPassword = proxyPassword;
	}

	/**
	 * Get the monitor realm list credential used to authenticate against a 
	 * challenging server (authentication server)
	 * @return String[] containing Realm List
	 */
	public String[] getRealmList()
	{
		// Splits on the same two-character delim used by the String[] setter, so an entry that
		// itself contains it comes back as more than one entry.
		return StringtoStringArray.stringtoStringArray(m_realmList, delim);
	}

	/**
	 * Private mutator to set m_realmList as a umodified String
	 */
	private void setRealmList(String realmList)
	{
		m_realmList = realmList;
	}

	/**
	 * Set the monitor realm list credential used to authenticate against a 
	 * challenging server (authentication server)
	 * @param list String[] containing realm List
	 */
	public void setRealmList(String[] list)
	{
		/**
		 * Check for exceeding maximum size
		 */
		int cumulativeSize = 0;
		// The delimiter is two characters (a comma plus delimValue), so each entry adds 2. The
		// last entry is counted too, so {"ab","c"} counts 4 + 3 = 7 against the 3072 limit. A null
		// list or null entry throws NullPointerException here, before anything is stored.
		for (int i = 0; i < list.length; i++)
		{
			cumulativeSize += list[i].length() + 2;
		};

		if (cumulativeSize > MAX_REALMLIST)
			throw new MaxFieldExceededException("Max size exceeded: " + MAX_REALMLIST);

		/**
		 * Convert to delimited string
		 */
		m_realmList = StringtoStringArray.stringArraytoString(list, delim);
	}

	/**
	 * Get the Domain List crawler credential that limits crawling
	 * depth to the domains listed in this field.
	 * @return String[] containing Domain List
	 */
	public String[] getDomainList()
	{
		return StringtoStringArray.stringtoStringArray(m_domainList, delim);
	}

	/**
	 * Private mutator to domain List
	 */
	private void setDomainList(String list)
	{
		m_domainList = list;
	}

	/**
	 * Set the crawler Domain List credential that limits crawling
	 * depth to the domains listed in this field.
	 * @param list String[] containing domain List
	 */
	public void setDomainList(String[] list)
	{
		/**
		 * Check for exceeding maximum size
		 */
		int cumulativeSize = 0;
		// This uses the same size rule as setRealmList: each entry's length plus 2, checked
		// against MAX_DOMAINLIST.
		for (int i = 0; i < list.length; i++)
		{
			cumulativeSize += list[i].length() + 2;
		};

		if (cumulativeSize > MAX_DOMAINLIST)
			throw new MaxFieldExceededException("Max size exceeded: " + MAX_DOMAINLIST);

		/**
		 * Convert to delimited string
		 */
		m_domainList = StringtoStringArray.stringArraytoString(list, delim);
	}

	/**
	 * Get the crawler Exculsion List crawler credential that defines areas
	 * the crawler must avoid crawling.
	 * @return String[] containing exclusion List
	 */
	public String[] getUserExclusions()
	{
		return StringtoStringArray.stringtoStringArray(m_userExclusions, delim);
	}

	/**
	 * Private mutator to user Exculsion List 
	 */
	private void setUserExclusions(String exclusions)
	{
		m_userExclusions = exclusions;
	}

	/**
	 * Set the crawler Exculsion List crawler credential that defines areas
	 * the crawler must avoid crawling.
	 * @param list String[] containing exclusion List
	 */
	public void setUserExclusions(String[] list)
	{
		/**
		 * Check for exceeding maximum size
		 */
		int cumulativeSize = 0;
		// This uses the same size rule as setRealmList: each entry's length plus 2, checked
		// against MAX_EXCLUSIONS.
		for (int i = 0; i < list.length; i++)
		{
			cumulativeSize += list[i].length() + 2;
		};

		if (cumulativeSize > MAX_EXCLUSIONS)
			throw new MaxFieldExceededException("Max size exceeded: " + MAX_EXCLUSIONS);

		/**
		 * Convert to delimited string
		 */
		m_userExclusions = StringtoStringArray.stringArraytoString(list, delim);
	}

	/**
	 * Get the Node Depth Limit credential for a crawler configuration.
	 * @return integer indicating the crawler depth limit to search.
	 */
	public int getNodeDepthLimit()
	{
		return m_nodeDepthLimit;
	}

	/**
	 * Set the Node Depth Limit credential for a crawler configuration.
	 * @param nodeDepthLimit Integer indicating the crawler depth limit to search.
	 */
	public void setNodeDepthLimit(int nodeDepthLimit)
	{
		m_nodeDepthLimit = nodeDepthLimit;
	}

	/**
	* Get the Node Limit credential for a crawler configuration.
	* @return integer indicating the maximum number of nodes to crawl.
	*/
	public int getNodeLimit()
	{
		return m_nodeLimit;
	}

	/**
	 * Set the Node Limit credential for a crawler configuration.
	 * @param nodeLimit Integer indicating the reference crawler node count limit.
	 */
	public void setNodeLimit(int nodeLimit)
	{
		m_nodeLimit = nodeLimit;
	}

	/**
	 * Get the Time Limit credential for a crawler configuration.
	 * @return int indicating the interval
	 */
	public int getTimeLimit()
	{
		return m_timeLimit;
	}

	/**
	 * Set the Time Limit credential for a crawler configuration.
	 * @param timeLimit Integer indicating the interval
	 */
	public void setTimeLimit(int timeLimit)
	{
		m_timeLimit = timeLimit;
	}

	/**
	 * Get the Event Throttle credential for a crawler configuration.
	 * @return int indicating the CrawlEvent generation flags. See {@link #EVERYTHING}, {@link #NOTHING}.
	 */
	public int getEventThrottle()
	{
		return (m_eventThrottle);
	}

	/**
	 * Set the Event Throttle credential for a crawler configuration.
	 * @param eventThrottle Integer reference of the Event Throttle limits on this task.
	 */
	public void setEventThrottle(int eventThrottle)
	{
		m_eventThrottle = eventThrottle;
	}

	/**
	 * Get the exists in database flag for this crawlerTaskParameters object.
	 * @return boolean indicating if crawlerTaskParameters exists in DB
	 */
	protected boolean get_exists_indb()
	{
		return m_exists_indb;
	}

	/**
	 * Set the exists in database flag for this crawlerTaskParameters object.
	 * @param val boolean indicating if crawlerTaskParameters exists in DB
	 */
	protected void set_exists_indb(boolean val)
	{
		m_exists_indb = val;
	}

	/**
		 * Synchronize the local data in this PersistentObject with a copy in the database.
		 */
	public boolean sync() throws DBSyncException, DBNoSuchElementException
	{
		ResultSet rs = null;
		try
		{
			rs = CrawlerTaskParameters_DBManager.instance().readCrawlerTaskParameters(m_UUID);
			// If no row matches this UUID, DBNoSuchElementException is thrown and m_exists_indb is
			// left unchanged.
			if (!rs.next())
				throw new DBNoSuchElementException("No CrawlerTaskParameters with uuid = " + m_UUID);
			// Null columns become "" so the length() checks below never meet null. Columns are
			// read by position, so 1 to 13 must stay in the order the DB manager returns them.
			if (null == (m_UUID = rs.getString(1)))
				m_UUID = "";
			if (null == (m_rootURL = rs.getString(2)))
				m_rootURL = "";
			if (null == (m_userName = rs.getString(3)))
				m_userName = "";
			if (null == (m_password = rs.getString(4)))
				m_password = "";
			if (null == (m_proxyUserName = rs.getString(5)))
				m_proxyUserName = "";
			if (null == (m_proxyPassword = rs.getString(6)))
				m_proxyPassword = "";
			if (null == (m_realmList = rs.getString(7)))
				m_realmList = "";
			if (null == (m_domainList = rs.getString(8)))
				m_domainList = "";
			if (null == (m_userExclusions = rs.getString(9)))
				m_userExclusions = "";
			m_nodeDepthLimit = rs.getInt(10);
			m_nodeLimit = rs.getInt(11);
			m_timeLimit = rs.getInt(12);
			m_eventThrottle = rs.getInt(13);

			/**
			 * Decrypt Data
			 */

			ClientCrypto crypto;
			crypto = new ClientCrypto("ENCRYPTION_KEY_PLACEHOLDER");

			// persist() never encrypts an empty password, so empty values are not decrypted
			// either.
			if (m_password.length() > 0)
				m_password = crypto.decrypt(m_password);

			if (m_proxyPassword.length() > 0)
				m_proxyPassword = crypto.decrypt(m_proxyPassword);

			String testRealmList = new String(new char[] { (char) delimValue });
			if (m_realmList.length() > 0 && m_realmList.startsWith(testRealmList))
			{
				// substring(1) drops the one-character marker added by persist(). Decryption uses
				// the same key string as persist().
				m_realmList = crypto.decrypt(m_realmList.substring(1));
				BASE64Decoder b64Dec = new BASE64Decoder();
				m_realmList = new String(b64Dec.decodeBuffer(m_realmList));
			}
		}
		catch (SQLException sqle)
		{
			throw new DBSyncException();
		}
		catch (IOException ioe)
		{
			throw new DBSyncException(ioe.getMessage());
		}
		finally
		{
			// An exception thrown from this finally block replaces any exception already leaving
			// the try block.
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (SQLException sqle)
			{
				throw new DBSyncException();
			}
		}
		// This is only reached once the row was read and decoded. The object is then marked as
		// existing, so the next persist() updates rather than inserts.
		m_exists_indb = true;
		return true;
	}

	/**
	 * Persist this persistent object to the database
	 */
	public void persist() throws DBPersistException
	{
		/**
		 * Encrypt Data
		 */

		ClientCrypto crypto = new ClientCrypto("ENCRYPTION_KEY_PLACEHOLDER");
		// the stored values are encoded; the in-memory ones stay plain
		String password = m_password, proxyPassword = m_proxyPassword, realmList = m_realmList;

		try
		{
			// Empty values are left empty.
			if (password.length() > 0)
				password = crypto.encrypt(password);
			if (proxyPassword.length() > 0)
				proxyPassword = crypto.encrypt(proxyPassword);
			if (realmList.length() > 0)
			{
				BASE64Encoder b64Enc = new BASE64Encoder();
				// The order is Base64, then encrypt, then add the marker. The readers undo it in
				// reverse: strip the marker, decrypt, then Base64-decode.
				realmList = b64Enc.encodeBuffer(realmList.getBytes());
				realmList = crypto.encrypt(realmList);
				// The leading delimValue character marks the realm list as encoded. sync() and
				// getTaskParameters() decode only values that start with it, so rows without the
				// marker are returned as stored.
				realmList = new String(new char[] { (char) delimValue }) + realmList;
			}
		}
		catch (IOException e)
		{
			throw new DBPersistException(e.getMessage());
		}

		// The flag picks update or insert. An insert returns the UUID the row was stored under,
		// which replaces m_UUID.
		if (m_exists_indb)
			CrawlerTaskParameters_DBManager.instance().updateCrawlerTaskParameters(
				m_UUID,
				m_rootURL,
				m_userName,
				password,
				m_proxyUserName,
				proxyPassword,
				realmList,
				m_domainList,
				m_userExclusions,
				m_nodeDepthLimit,
				m_nodeLimit,
				m_timeLimit,
				m_eventThrottle);
		else
		{
			// The returned UUID is kept even when an empty one was passed in.
			m_UUID = CrawlerTaskParameters_DBManager.instance().persistCrawlerTaskParameters(
				m_UUID,
				m_rootURL,
				m_userName,
				password,
				m_proxyUserName,
				proxyPassword,
				realmList,
				m_domainList,
				m_userExclusions,
				m_nodeDepthLimit,
				m_nodeLimit,
				m_timeLimit,
				m_eventThrottle);
			m_exists_indb = true;
		}
		m_insync_withdb = true;
	}

	/**
		 * Delete the database entry that this PersistentObject represents.
		 * Failure to delete the entry will result in an exception. 
		 */
	public void delete() throws DBDeleteException
	{
		CrawlerTaskParameters_DBManager.instance().deleteEntry(m_UUID);
		// Clearing the flag makes a later persist() insert a new row instead of updating.
		m_exists_indb = false;
	}

	/**
		 * Get an enumeration of all CrawlerTaskParameters stored in the database
		 * @return An enumeration of all CrawlerTaskParameters
		 */
	public static Enumeration getTaskParameters() throws DBSyncException, DBNoSuchElementException
	{
		String uuid, rootURL, userName, password, proxyUserName, proxyPassword, realmList, domainList, userExclusions;
		int nodeDepthLimit, nodeLimit, timeLimit, eventThrottle;
		Vector returnList = new Vector();

		ResultSet rs = null;
		try
		{
			rs = CrawlerTaskParameters_DBManager.instance().readAllTaskParameters();
			// Each row is decoded the same way as in sync(). An empty result yields an empty
			// enumeration.
			while (rs.next())
			{
				if (null == (uuid = rs.getString(1)))
					uuid = "";
				if (null == (rootURL = rs.getString(2)))
					rootURL = "";
				if (null == (userName = rs.getString(3)))
					userName = "";
				if (null == (password = rs.getString(4)))
					password = "";
				if (null == (proxyUserName = rs.getString(5)))
					proxyUserName = "";
				if (null == (proxyPassword = rs.getString(6)))
					proxyPassword = "";
				if (null == (realmList = rs.getString(7)))
					realmList = "";
				if (null == (domainList = rs.getString(8)))
					domainList = "";
				if (null == (userExclusions = rs.getString(9)))
					userExclusions = "";
				nodeDepthLimit = rs.getInt(10);
				nodeLimit = rs.getInt(11);
				timeLimit = rs.getInt(12);
				eventThrottle = rs.getInt(13);

				/**
				 * Decrypt Data
				 */
				ClientCrypto crypto;
				// A new ClientCrypto is built for each row, with the same key string as persist().
				crypto = new ClientCrypto("ENCRYPTION_KEY_PLACEHOLDER");

				if (password.length() > 0)
					password = crypto.decrypt(password);

				if (proxyPassword.length() > 0)
					proxyPassword = crypto.decrypt(proxyPassword);

				String testRealmList = new String(new char[] { (char) delimValue });
				// Realm lists without the leading marker are passed through undecoded.
				if (realmList.length() > 0 && realmList.startsWith(testRealmList))
				{
					realmList = crypto.decrypt(realmList.substring(1));
					BASE64Decoder b64Dec = new BASE64Decoder();
					realmList = new String(b64Dec.decodeBuffer(realmList));
				}

				// The uuid constructor fills the defaults first; every field is then overwritten
				// from the row.
				CrawlerTaskParameters ctp =
					new CrawlerTaskParameters(uuid);
				ctp.setRootURL(rootURL);
				ctp.setUserName(userName);
				ctp.setPassword(password);
				ctp.setProxyUserName(proxyUserName);
				ctp.setProxyPassword(proxyPassword);
				// The column already holds the delimited form, so the private String setters are
				// used. They skip the size check and do not re-join the value.
				ctp.setRealmList(realmList);
				ctp.setDomainList(domainList);
				ctp.setUserExclusions(userExclusions);
				ctp.setNodeDepthLimit(nodeDepthLimit);
				ctp.setNodeLimit(nodeLimit);
				ctp.setTimeLimit(timeLimit);
				ctp.setEventThrottle(eventThrottle);

				returnList.addElement(ctp);
			}
		}
		catch (SQLException sqle)
		{
			throw new DBSyncException(sqle.getMessage());
		}
		catch (IOException ioe)
		{
			throw new DBSyncException(ioe.getMessage());
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (SQLException sqle)
			{
				throw new DBSyncException(sqle.getMessage());
			}
		}

		return returnList.elements();
	}
}
