package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PDVarChar;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.security.ClientCrypto;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.security.ProxyCredentials;
import com.syrerio.xtela.core.security.ProxyCredentialsIF;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * This class encapsulates the proxy parameters for a single domain.
 *
 */
public class ProxyParameters implements PersistentObject, ProxyParametersIF, ProxyCredentialsIF
{
	/**
	 * The no-argument and two-argument constructors and load() leave every string non-null.
	 * sync(), persist() and delete() call length() on endpointid and domain, and getFormatValues()
	 * calls it on the password.
	 */
	protected String	m_endpointid;
	protected String	m_domain;
	protected String	m_realm;
	protected String	m_proxytype;
	protected String	m_username;
	protected String	m_passwd;
	protected String	m_passwdhash;
	/**
	 * This flag decides whether persist() inserts or updates. It is set by sync() and by the first
	 * persist(), and cleared by delete().
	 */
	protected boolean	m_exists_indb;

	/**
	 * Constructs a ProxyParameters object, setting the fields to the
	 * empty string.
	 *
	 */
	public ProxyParameters()
	{
		m_endpointid	= "";
		m_domain		= "";
		m_realm			= "";
		m_proxytype		= "";
		m_username		= "";
		m_passwd		= "";
		m_passwdhash	= "";
		m_exists_indb	= false;
	}

	/**
	 * Constructs a ProxyParameters object for the endpoint and domain
	 * identified by the arguments. 
	 *
	 * @param endpointid    the endpointid identifying the endpoint of interest
	 * @param domain        the domain for which the proxy credentials are being defined
	 */
	public ProxyParameters(String endpointid, String domain)
	{
		m_endpointid	= endpointid;
		m_domain		= domain;
		m_realm			= "";
		m_proxytype		= "";
		m_username		= "";
		m_passwd		= "";
		m_passwdhash	= "";
		m_exists_indb	= false;
	}

	/**
	 * Constructs a ProxyParameters object.
	 *
	 * @param endpointid    the endpointid identifying the endpoint of interest
	 * @param domain        the domain for which the proxy credentials are being defined
	 */
	public ProxyParameters(String endpointid, String domain, String username, String passwd)
	{
		m_endpointid	= endpointid;
		m_domain		= domain;
		m_realm			= "";
		m_proxytype		= "";
		m_username		= username;
		m_passwd		= passwd;
		m_passwdhash	= "";
		m_exists_indb	= false;
	}

	/**
	 * Constructs a ProxyParameters object.
	 *
	 * @param endpointid    the endpointid identifying the endpoint of interest
	 * @param domain        the domain for which the proxy credentials are being defined
	 * @param realm         the realm associated with the credentials
	 * @param proxytype     the proxytype associated with the credentials
	 * @param username      the username associated with the credentials
	 * @param passwd        the password associated with the credentials
	 */
	public ProxyParameters(String endpointid, String domain, String realm, String proxytype, String username, String passwd)
	{
		m_endpointid	= endpointid;
		m_domain		= domain;
		m_realm			= realm;
		m_proxytype		= proxytype;
		m_username		= username;
		m_passwd		= passwd;
		m_passwdhash	= "";
		m_exists_indb	= false;
	}

	/**
	 * Returns the endpointid.
	 *
	 * @return String - the endpointid of the endpoint associated with
	 *                  this ProxyCredentials instance
	 */
	public String getEndPointID()
	{
		return m_endpointid;
	}

	/**
	 * Returns the domain.
	 *
	 * @return String - the domain associated with this ProxyCredentials
	 *                  instance
	 */
	public String getDomainName()
	{
		return m_domain;
	}

	/**
	 * Returns the realm.
	 *
	 * @return String - the realm associated with this instance
	 */
	public String getRealm()
	{
		return m_realm;
	}

	/**
	 * Sets the realm.
	 *
	 * @param realm     the realm to be set
	 */
	public void setRealm(String realm)
	{
		m_realm = realm;
	}

	/**
	 * Returns the proxytype.
	 *
	 * @return String - the proxytype associated with this instance
	 */
	public String getProxyType()
	{
		return m_proxytype;
	}

	/**
	 * Sets the proxytype.
	 *
	 * @param proxytype     the proxytype to be set
	 */
	public void setProxyType(String proxytype)
	{
		m_proxytype = proxytype;
	}

	/**
	 * Returns the username.
	 *
	 * @return String - the username associated with this instance
	 */
	public String getUsername()
	{
		return m_username;
	}

	/**
	 * Sets the username.
	 *
	 * @param username  the username to be set
	 */
	public void setUsername(String username)
	{
		m_username = username;
	}

	/**
	 * Returns the password.
	 *
	 * @return String - the password associated with this instance
	 */
	public String getPlainTextPassword()
	{
		return m_passwd;
	}

	/**
	 * Sets the password. Also calculates and sets the password hash.
	 *
	 * @param password  the password to be set
	 */
	public void setPlainTextPassword(String password)
	{
		m_passwd	= password;
		// The hash is set only here and by load(); constructors that take a password leave it
		// empty. A null password throws NullPointerException from the hashing.
		m_passwdhash	= getCryptographicHash(m_passwd);
	}

	/**
	 * Returns the password hash.
	 *
	 * @return String - the password hash associated with this instance
	 */
	public String getPasswordHash()
	{
		return m_passwdhash;
	}

	/**
	 * Refreshes this instance's fields from the database, using this
	 * instance's endpointid and domain to select the appropriate database
	 * entry. Returns true if successful. Throws DBSyncException in the
	 * case of a database SELECT error, or DBNoSuchElementException if there
	 * is no database entry associated with this instance's endpointid and
	 * domain.
	 *
	 * @return boolean - true if successful
	 *
	 * @exception DBSyncException          The process does not occur because 
	 *                                     of a JDBC error.
	 * @exception DBNoSuchElementException The process does not occur because
	 *                                     an entry is targeted for data that
	 *                                     doesn't exist in the database.
	 *
	 */
	public boolean sync()
		throws DBSyncException, DBNoSuchElementException
		
	{
		// Both key parts must be non-empty. A null endpointid or domain throws
		// NullPointerException rather than DBSyncException.
		if ((0 != m_endpointid.length()) && (0 != m_domain.length()))
		{
			ResultSet rset =
			            ProxyParameters_DBManager.instance().readEntry(m_endpointid, m_domain);
			try
			{
				// Only the first row is loaded; endpointid and domain together are treated as
				// selecting a single entry.
				if (rset.next())
					load(rset);
				else
					throw new DBNoSuchElementException("No " +
						"ProxyParameters with endpointid= " + m_endpointid + ", domain = " + m_domain);
				rset.close();
			}
			catch (SQLException sqle)
			{
				throw new DBSyncException(sqle.getMessage());
			}
			// This is reached only after a row was loaded, because the no-row branch throws.
			m_exists_indb = true;
			return true;
		}
		else
		{
			throw new DBSyncException("ProxyParameters must have a non-zero length endpointid "
			                          + "and domain to be read.");
		}
	}

	/**
	 * If this ProxyParameters object does not yet exist in the database, then a database
	 * entry is added using the values set specified for this object, and this object
	 * is marked as existing in the database. If this object has already been created in
	 * the database, then the database entry is updated. Throws DBPersistException if
	 * the endpointid or domain is empty.
	 *
	 * @exception DBPersistException The process does not occur because of a
	 *                               JDBC error in the INSERT query process.
	 *
	 */
	public void persist()
		throws DBPersistException
	{
		if ((0 != m_endpointid.length()) && (0 != m_domain.length()))
		{
			// The flag, not a database lookup, picks insert or update. A new object for a key that
			// is already stored reaches insertEntry unless sync() ran first.
			if (false == m_exists_indb)
			{
				ProxyParameters_DBManager.instance().insertEntry(this);
				m_exists_indb = true;
			}
			else
			{
				ProxyParameters_DBManager.instance().updateEntry(this);
			}
		}
		else
		{
			throw new DBPersistException("ProxyParameters must have a non-zero length endpointid "
			                            + "and domain to be persisted.");
		}
	}

	/**
	 * Deletes the database entry associated with this instance and marks
	 * this instance as not existing in the database. Throws
	 * DBDeleteException if the endpointid or domain is empty.
	 *
	 * @exception DBDeleteException The process does not occur because of a
	 *                              JDBC error in the DELETE query process.
	 *
	 */
	public void delete()
		throws DBDeleteException
	{
		if ((0 != m_endpointid.length()) && (0 != m_domain.length()))
		{
			ProxyParameters_DBManager.instance().deleteEntry(m_endpointid, m_domain);
			// Cleared so that a later persist() inserts the entry again.
			m_exists_indb = false;
		}
		else
		{
			throw new DBDeleteException("ProxyParameters must have a non-zero length endpointid "
			                            + "and domain to be deleted.");
		}
	}

	/**
	 * Deletes all entries in the PROXYPARAMETERS table matching the given endpoint ID.
	 * Throws DBDeleteException in the case of a database DELETE error.
	 *
	 *
	 * @exception DBDeleteException The process does not occur because of a
	 *                            JDBC error in the DELETE query process.
	 *
	 */
	public static void deleteAllForEndpointID(String endpointID)
		throws DBDeleteException
	{
		if ((null == endpointID) || (0 == endpointID.length()))
		{
			throw new DBDeleteException("deleteAllForEndpointID requires " + 
				"a valid, non-zero length endpointid.");
		}
		ProxyParameters_DBManager.instance().deleteAllForEndpointID(endpointID);
	}

	protected boolean get_exists_indb()
	{
		return m_exists_indb;
	}

	protected void set_exists_indb(boolean exists_indb)
	{
		m_exists_indb = exists_indb;
	}

	/**
	  * Load values into data members from a result set
	  *
	  * @param set ResultSet to load from
	  * @return int number of fields loaded
	  * @exception SQLException sql exception
	  */
	public int load(ResultSet set)
		throws SQLException
	{
		// The column order is fixed: endpointid, domain, realm, proxytype, username, encrypted
		// password, hash. The returned count is 7. Null columns become empty strings, and
		// m_exists_indb is left unchanged.
		String temp = null;
		int col = 0;

		col++;
		temp			= set.getString(col);
		m_endpointid	= (null != temp) ? temp : "";

		col++;
		temp			= set.getString(col);
		m_domain		= (null != temp) ? temp : "";

		col++;
		temp			= set.getString(col);
		m_realm			= (null != temp) ? temp : "";

		col++;
		temp			= set.getString(col);
		m_proxytype		= (null != temp) ? temp : "";

		col++;
		temp			= set.getString(col);
		m_username		= (null != temp) ? temp : "";

		col++;
		temp			= set.getString(col);
		m_passwd		= (null != temp) ? temp : "";
		// The key comes from the local domain id, the same one getFormatValues() uses to encrypt,
		// so a stored password only decrypts under that id.
		ClientCrypto crypto = new ClientCrypto(LocalDomain.instance().getId());
		// An empty stored password skips decryption and stays empty.
		if ( m_passwd.length() > 0)
		{
			try
			{
				m_passwd	= crypto.decrypt(m_passwd);
			}
			catch (IOException ioe)
			{
				// unable to decrypt, set password to empty string
				m_passwd = "";
			}
		}

		col++;
		temp			= set.getString(col);
		m_passwdhash	= (null != temp) ? temp : "";

		return col;
	}

	/**
	  * Returns the data members in a name-value pairing for SQL format
	  *
	  * @return Object[] the current data members
	  */
	public Object[] getFormatValues()
	{
		String temp = "";
		// The passwd column receives the ciphertext, never m_passwd itself. An empty password, or
		// one that fails to encrypt, is written as an empty string.
		ClientCrypto crypto = new ClientCrypto(LocalDomain.instance().getId());
		if ( m_passwd.length() > 0)
		{
			try
			{
				temp	= crypto.encrypt(m_passwd);
			}
			catch (IOException ioe)
			{
				// unable to encrypt, set value to empty string
				temp = "";
			}
		}
		
		// Column names alternate with their values. m_passwdhash is written unencrypted.
		return new Object[] { "endpoint_id",	PDVarChar.toValue(m_endpointid),
							  "domain",			PDVarChar.toValue(m_domain),
							  "realm",			PDVarChar.toValue(m_realm),
							  "proxytype",		PDVarChar.toValue(m_proxytype),
							  "username",		PDVarChar.toValue(m_username),
							  "passwd",			PDVarChar.toValue(temp),
							  "passwdhash",		PDVarChar.toValue(m_passwdhash) };
	}

	/**
	 * Displays values of this ProxyParameters instance.
	 *
	 */
	public void display()
	{
		System.out.println("\n[ProxyParameters]");
		System.out.println("  endpointid = " + m_endpointid);
		System.out.println("  domain     = " + m_domain);
		System.out.println("  realm      = " + m_realm);
		System.out.println("  proxytype  = " + m_proxytype);
		System.out.println("  username   = " + m_username);
		// The password is masked, but the hash is printed as stored.
		System.out.println("  passwd     = " + "********");
		System.out.println("  passwdhash = " + getPasswordHash() + "\n");
		System.out.flush();
	}

	/**
	 * Find all the ProxyParameters in the database.
	 *
	 * @return Vector - contains ProxyParameters objects for each entry in 
	 *                  the database
	 *
	 * @exception DBSyncException
	 *
	 */
	public static Vector getAllProxyParameters()
		throws DBSyncException
	{
		ResultSet rset = null;
		Vector pp_vec = new Vector();

		try
		{
			rset = ProxyParameters_DBManager.instance().findAllProxyParameters();
			while (rset.next())
			{
				ProxyParameters pp = new ProxyParameters();
				pp.load(rset);
				pp.set_exists_indb(true);
				pp_vec.addElement(pp);
			}
		} catch (SQLException sqle)
		{
			throw new DBSyncException(sqle.getMessage());
		} finally
		{
			// The finally block closes the set on success and on failure. An exception from
			// close() replaces any exception already in flight.
			try
			{
				if (null != rset)
					rset.close();
			}
			catch (SQLException sqle)
			{
				throw new DBSyncException(sqle.getMessage());
			}
		}
		return pp_vec;
	}

	/**
	 * Implements ProxyParametersIF.getProxyParameters(). Returns a
	 * a Map containing the domain/ProxyCredentials key value pairs
	 * for the given endpointid.
	 *
	 * @param endpointid    the endpointid of the endpoint in question
	 *
	 * @return Map - key value pairs are the domain and proxy credentials
	 *               for the given endpointid
	 *
	 * @exception DBSyncException
	 * @exception RemoteException
	 *
	 */
	public Map getProxyParameters(String endpointid)
		throws DBSyncException, RemoteException
	{
		ResultSet rset = null;
		Hashtable ppTable = new Hashtable();

		try
		{
			rset = ProxyParameters_DBManager.instance().findAllProxyParametersForEndpointID(endpointid);
			while (rset.next())
			{
				ProxyParameters pp = new ProxyParameters();
				pp.load(rset);
				ProxyCredentials pc = new ProxyCredentials(pp.m_username, pp.m_passwd);
				// The map is keyed by domain, so a later row with the same domain replaces an
				// earlier one. The credentials hold the decrypted password.
				ppTable.put(pp.m_domain, pc);
			}
		}
		catch (SQLException sqle)
		{
			throw new DBSyncException(sqle.getMessage());
		}
		finally
		{
			try
			{
				if (rset != null) rset.close();
			}
			catch (SQLException e2)
			{
				throw new DBSyncException(e2.getMessage());
			}
		}
		return ppTable;
	}

	/**
	 * Implements ProxyParametersIF.getProxyParameters(). Returns a
	 * a Map containing the domain/ProxyCredentials key value pairs
	 * for the given endpointid and domains.
	 *
	 * @param endpointId    the endpointid of the endpoint in question
	 * @param domains       the domains of interest
	 *
	 * @return Map - key value pairs are the domain and proxy credentials
	 *               for the given endpointid
	 *
	 * @exception DBSyncException
	 * @exception RemoteException
	 *
	 */
	public Map getProxyParameters(String endpointId, String[] domains)
		throws DBSyncException, RemoteException
	{
		Hashtable ppTable = new Hashtable();

		// A null array yields an empty map without touching the database.
		if (domains == null)
		{
			return ppTable;
		}

		Vector domainVector = new Vector();
		for (int i = 0; i < domains.length; i++)
		{
			domainVector.add(domains[i]);
			// Every requested domain is preset with empty credentials, so it appears in the result
			// even without a stored row. Duplicate domains collapse to one key, and a null element
			// makes Hashtable.put throw NullPointerException.
			ppTable.put(domains[i], new ProxyCredentials("", ""));
		}

		ResultSet rset = null;

		try
		{
			rset = ProxyParameters_DBManager.instance().findAllProxyParametersForEndpointID(endpointId);
			while (rset.next())
			{
				ProxyParameters pp = new ProxyParameters();
				pp.load(rset);
				// Rows for domains that were not requested are dropped.
				if (domainVector.contains(pp.m_domain))
				{
					ProxyCredentials pc = new ProxyCredentials(pp.m_username, pp.m_passwd);
					ppTable.put(pp.m_domain, pc);
				}
			}
		}
		catch (SQLException sqle)
		{
			throw new DBSyncException(sqle.getMessage());
		}
		finally
		{
			try
			{
				if (rset != null) rset.close();
			}
			catch (SQLException e2)
			{
				throw new DBSyncException(e2.getMessage());
			}
		}
		return ppTable;
	}

	/**
	 * Implements ProxyParametersIF.setProxyParameter(). Sets the proxy parameter
	 * defined by the parameters to the value of the ProxyCredentials.
	 *
	 * @param endpointid            the endpointid of the endpoint in question
	 * @param domain                the domain associated with the proxy parameter
	 * @param proxyCredentials      the proxy credentials
	 *
	 * @exception DBPersistException
	 * @exception RemoteException
	 *
	 */
	public void setProxyParameter(String endpointId, String domain, ProxyCredentials proxyCredentials)
		throws DBPersistException, RemoteException
	{
		ProxyParameters pp = new ProxyParameters(endpointId, domain);
		try
		{
			// sync() runs first so that an existing row is loaded and m_exists_indb is set, which
			// makes persist() update instead of insert. Realm and proxytype from the stored row
			// are kept.
			pp.sync();
		} catch (DBSyncException dbse)
		{
			throw new DBPersistException(dbse.getMessage());
		} catch (DBNoSuchElementException dbnse)
		{
			// The object doesn't yet exist in the db.
		}
		// Only username and password are replaced; setting the password also renews its hash.
		pp.m_username = proxyCredentials.getUsername();
		pp.setPlainTextPassword(proxyCredentials.getPlainTextPassword());
		pp.persist();
	}

    static byte[] computeCryptoHash(String clearPhrase)
    {
        byte[] encodedPhrase = null;
        MessageDigest sha = null;

        try {
            // SHA-1 over the UTF-8 bytes gives 20 bytes. Null is returned if the algorithm or the
            // encoding is unavailable.
            sha = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
          return null;
        }

        try {
            encodedPhrase = clearPhrase.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e2) {
          return null;
        }

        sha.update(encodedPhrase, 0, encodedPhrase.length);

        return sha.digest();
    }

    static String getCryptographicHash(String clearPhrase)
    {
        String hash = null;
        byte[] bHash;

        bHash = computeCryptoHash(clearPhrase);
        hash = byte2hexasc(bHash);

        return hash;
    }

	/**
	 * Writes two lowercase hex digits per byte, high nibble first. For example, byte 0x0A becomes
	 * "0a", and a 20-byte SHA-1 digest becomes 40 characters.
	 */
	static String byte2hexasc(byte[] arg)
	{
		char[] ba = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		StringBuffer sb = new StringBuffer("");

		for (int i = 0; i < arg.length; i++)
		{
			// arg[i] is widened to int with sign extension, and masking keeps only bits 4 to 7, so
			// the index stays in 0 to 15. For byte -1 this gives 0xf0 >> 4 = 15 ('f'), and arg[i]
			// & 0xf is also 15, so the pair is "ff".
			char[] best = { ba[(arg[i] & 0xf0) >> 4], ba[arg[i] & 0xf] };
			sb.append(new String(best));
		}
		return sb.toString();
	}
}
