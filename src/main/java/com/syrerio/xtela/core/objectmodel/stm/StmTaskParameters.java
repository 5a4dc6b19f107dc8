package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.objectmodel.resources.ProxyParametersIF;
import com.syrerio.xtela.core.task.TaskParameters;
import com.syrerio.xtela.core.util.StringCompare;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * STM Task Parameters persistent object.
 * @see PersistentObject
 */
public class StmTaskParameters extends TaskParameters implements PersistentObject
{
	/**
	 * Never null after the no-argument or UUID-only constructors, which set it to ""; the
	 * two-argument constructor and the setter store whatever they are given.
	 */
	protected String m_XmlTransDefUrl; // the URL of the XML transaction definition
	/**
	 * Static, so one cached reference is shared by every instance. It stays null until a lookup
	 * succeeds, and a null is never cached, so each later call tries the lookup again.
	 */
	protected static ProxyParametersIF m_ProxyParameters = null;

	public void DBG_println()
	{
		System.out.println("[StmTaskParameters]");
		System.out.println("UUID: " + m_UUID);
		System.out.println("XmlTransDefUrl: " + m_XmlTransDefUrl);
	}

	/**
	 * <code>StmTaskParameters</code> constructor.
	 */
	public StmTaskParameters()
	{
		super();
		this.m_XmlTransDefUrl = "";
	}

	/**
	 * <code>StmTaskParameters</code> constructor.
	 * @param uuid uuid
	 * @param url XmlTransDefUrl
 	 */
	public StmTaskParameters(String uuid, String url)
	{
		super(uuid);
		m_XmlTransDefUrl = url;
	}

	/**
	 * <code>StmTaskParameters</code> constructor.
	 * @param uuid uuid
	 */
	public StmTaskParameters(String uuid)
	{
		super(uuid);
		m_XmlTransDefUrl = "";
	}

	/**
	 * Get XML transaction definition URL.
	 * @return m_XmlTransDefUrl
	 */
	public String getXmlTransDefUrl()
	{
		return m_XmlTransDefUrl;
	}

	/**
	 * Set XML transaction definition URL.
	 * @param url new URL
	 */
	public void setXmlTransDefUrl(String url)
	{
		m_XmlTransDefUrl = url;
	}

	/**
	 * Return a reference to shared ProxyParameters object.
	 * @return ProxyParametersIF instance.
	 */
	public synchronized ProxyParametersIF getProxyParametersReference()
	{
		//after fetch it once, keep it
		if (m_ProxyParameters != null)
			return m_ProxyParameters;

		Object serverAccessMgr = null;

		//when running as a remote object, get the proxy parameters through
		//the endpoint's ServerAccessMgr (looked up by reflection) instead of JNDI
		if (MgmtServer.isRemoteObject()) {
			try {

				// Loaded by name, so this class has no compile-time reference to ServerAccessMgr.
				// If the class is missing, the catch below handles it and the method returns null.
				Class serverAccessMgrClass = Class.forName("com.syrerio.xtela.core.endpoint.ServerAccessMgr");
				java.lang.reflect.Method[] Amethods = serverAccessMgrClass.getMethods();

				for (int j=0;j<Amethods.length;j++)
				{
					//look for the static getInstance() method
					if (Amethods[j].getName().equals("getInstance")) {
						// The empty parameter-type array doubles as the empty argument list for
						// the static call. If several zero-argument getInstance methods are found,
						// the last one wins.
						Class[] parameter_types = Amethods[j].getParameterTypes();
						//no parameters
						if (parameter_types.length == 0)
							serverAccessMgr = Amethods[j].invoke(null,parameter_types);
					}

				}

				if (serverAccessMgr != null) {
					// getMethods lists only public methods, inherited ones included. If none is
					// named getProxyParametersIF with no parameters, control falls through and
					// null is returned.
					Method[] methods = serverAccessMgr.getClass().getMethods();
					for (int i=0;i<methods.length;i++) {
						if (methods[i].getName().equals("getProxyParametersIF"))	{
							Class[] parameter_types = methods[i].getParameterTypes();
							if (parameter_types.length == 0) //no parameters
							{
								m_ProxyParameters = (ProxyParametersIF) methods[i].invoke(serverAccessMgr, parameter_types);
								return m_ProxyParameters;
							}
						}
					}
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		else {
			MgmtServer localms = null;

			try
			{
				localms = MgmtServer.getLocalMgmtServer();
			}
			catch (DBNoSuchElementException e) { return null; }
			catch (DBSyncException e) { return null; }

			String mgmtsrvID = localms.getMgmtsrvID();
			Hashtable properties = new Hashtable();
			// The JNDI principal is the local management server's ID.
			properties.put("java.naming.security.principal", mgmtsrvID);
			InitialContext initialContext = null;
			try {
				initialContext = new InitialContext(properties);
				m_ProxyParameters = (ProxyParametersIF) (initialContext.lookup("proxy_parameters"));
				return m_ProxyParameters;
			}
			catch (NamingException e) {
				e.printStackTrace();
			}
			finally {
				if (initialContext != null) {
					try {
						initialContext.close();
					}
					catch (NamingException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return m_ProxyParameters;
	}

	/**
	 * Read this object from the database.
	 * The actual read is performed by the
	 * StmTaskParameters_DBManager class.
	 * @return true if the operation succeeded.
	 * @exception DBSyncException
	 * @exception DBNoSuchElementException
	 * @see StmTaskParameters_DBManager#readStmTaskParameters
	 */
	public boolean sync() throws DBSyncException, DBNoSuchElementException
	{
		ResultSet resultSet = null;

		try
		{
			// Only the first matching row is read. No row raises DBNoSuchElementException with the
			// UUID in its message.
			resultSet = StmTaskParameters_DBManager.instance().readStmTaskParameters(m_UUID);
			if (resultSet.next())
			{
				m_UUID = resultSet.getString(1);
				this.m_XmlTransDefUrl = resultSet.getString(2);
			}
			else
				throw new DBNoSuchElementException("No StmTaskParameters with uuid = " + m_UUID);
		}
		catch (SQLException sqle)
		{
			throw new DBSyncException(sqle.getMessage());
		}
		finally
		{
			// An SQLException on close replaces any exception already thrown from the try block.
			try {
				if (resultSet != null)
					resultSet.close();
			}
			catch (SQLException sqle) {
				throw new DBSyncException(sqle.getMessage());
			}
		}
		// Reached only after a row was read, so a failed sync leaves the flag as it was.
		m_exists_indb = true;

		return true;
	}

	/**
	 * Persist this object to DB.
	 * The actual persist operation is performed by the
	 * StmTaskParameters_DBManager class.
	 * @exception DBPersistException
	 * @see StmTaskParameters_DBManager#persistStmTaskParameters
	 */
	public void persist() throws DBPersistException
	{

		// The flag picks update versus insert. An insert returns the stored UUID, which replaces
		// the one held here.
		if (m_exists_indb)
			StmTaskParameters_DBManager.instance().updateStmTaskParameters(	m_UUID , this.m_XmlTransDefUrl);
		else {
			m_UUID = StmTaskParameters_DBManager.instance().persistStmTaskParameters(m_UUID , this.m_XmlTransDefUrl);
			m_exists_indb =  true;
		}
	}

	/**
	 * Delete this STM task parameters object.
	 * The actual delete is performed by the
	 * StmTaskParameters_DBManager class.
	 * @exception DBDeleteException
	 * @see StmTaskParameters_DBManager#deleteEntry
	 */
	public void delete() throws DBDeleteException
	{
		StmTaskParameters_DBManager.instance().deleteEntry(m_UUID);
		// Cleared so that a later persist inserts the row again instead of updating a deleted one.
		m_exists_indb = false;
	}

	/**
	 * Check if the XML transaction definition URLs are equal.
	 * It performs a case insensitive comparison.
	 * @param stmTp, the stmTaskParameter
	 * @return boolean, true if all the params are equals, false otherwise.
	 */
	public boolean equals(StmTaskParameters stmTp)
	{
		// This is an overload, not an override of Object.equals, so equals(Object) callers and
		// hash-based collections do not use it. Only the URL is compared, case-insensitively.
		return equals(stmTp, false);
	}

	/**
	 * Check if the XML transaction definition URLs are equal.
	 * It performs a case insensitive comparison.
	 * @param stmTp, the stmTaskParameter
	 * @param compare_UUID, not used
	 * @return boolean, true if all the params are equals, false otherwise.
	 */
	public boolean equals(StmTaskParameters stmTp, boolean compare_UUID)
	{

		if ((! StringCompare.equalsIgnoreCase(stmTp.m_XmlTransDefUrl, m_XmlTransDefUrl)) )
			return false;

		return true;
	}

	public static Enumeration getTaskParameters() throws DBSyncException, DBNoSuchElementException
	{
		Vector tps = new Vector();
		ResultSet resultSet = null;
		String uuid = null;
		String url = null;

		try
		{
			// No rows yields an empty enumeration, not DBNoSuchElementException.
			resultSet = StmTaskParameters_DBManager.instance().readAllTaskParameters();
			while (resultSet.next())
			{
				uuid = resultSet.getString(1);
				// SQL NULL columns become "", so callers always get non-null UUID and URL values.
				if (uuid == null)  uuid = "";
				url = resultSet.getString(2);
				if (url == null)  url = "";
				StmTaskParameters stp = new StmTaskParameters(uuid);
				stp.setXmlTransDefUrl(url);
				tps.addElement(stp);
			}
		}
		catch (SQLException sqle)
		{
			throw new DBSyncException(sqle.getMessage());
		}
		finally
		{
			try {
				if (resultSet != null)
					resultSet.close();
			}
			catch (SQLException sqle) {
				throw new DBSyncException(sqle.getMessage());
			}
		}
		return(tps.elements());
	}


}
