/*
 * Holds one endpoint record as sixteen columns, from UUID to version, and moves it to and from the
 * database through EndPoint_DBManager. Two flags steer persistence: m_exists_indb makes persist
 * update rather than insert, and m_insync_withdb is cleared by most setters and set again by sync
 * or by the static readers. delete only sets the state to RECORDED and persists it, while destroy
 * removes the task mappings and the record, and both then drop the PrincipalFactory cache entry.
 * The static readers build objects through EndPointFactory.createEndPointNoSync and hide the
 * endpoint whose UUID is "0". The features int packs capability, flavor, heartbeat, OS and locale
 * bit fields, defined at the end of the class.
 */
package com.syrerio.xtela.core.objectmodel.resources;

import com.syrerio.xtela.core.objectmodel.common.Task_DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.security.PrincipalFactory;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.util.DateUtility;
import com.syrerio.xtela.core.util.StringCompare;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Sixteen column values plus two state flags; setFeatures and setAppData change fields without
 * clearing m_insync_withdb, while the other setters and the bit-field helpers clear it.
 */
public class EndPoint extends PrincipalResource implements PersistentObject
{

    /**
     * Prints every field to standard output for debugging, masking the password.
     */
    public void DBG_println()
    {
        System.out.println("[EndPoint]");
        System.out.println("UUID: " + m_UUID);
        System.out.println("name: " + m_name);
        System.out.println("description: " + m_description);
        System.out.println("adminDomainName: " + m_adminDomainName);
        System.out.println("ipaddress: " + m_ipaddress);
        System.out.println("owner_userID: " + m_owner_userID);
        System.out.println("owner_mgmtsrvID: " + m_owner_mgmtsrvID);
        System.out.println("password: ********");
        System.out.println("certificateID: " + m_certificateID);
        System.out.println("creator: " + m_creator);
        // The timestamp is read as milliseconds since the epoch, so an endpoint that was never
        // persisted prints the epoch start.
        System.out.println("creationTimestamp: " + new Date(m_creationTimestamp));
        System.out.println("features: " + m_features);
        System.out.println("appData: " + m_appData);
        System.out.println("state: " + m_state);
    }

    /**
     * A new, unsaved endpoint: because m_exists_indb is false, the first persist takes the insert
     * path.
     */
    public EndPoint()
    {
        m_UUID = "";
        m_name = "";
        m_description = "";
        m_adminDomainName = "";
        m_ipaddress = "";
        m_owner_userID = "";
        m_owner_mgmtsrvID = "";
        m_password = "";
        m_certificateID = 0;
        m_creator = "";
        m_creationTimestamp = 0;
        m_features = 0;
        m_state = "INITIAL";
        m_appData = "";
        m_offsetFromGMT = "";
        m_version = "";

        m_insync_withdb = false;
        m_exists_indb = false;
    }

    /**
     * The UUID given here is passed to persistEndPoint on the first persist, and m_UUID is then
     * replaced by whatever that call returns.
     */
    public EndPoint(String UUID, String name, String description, String adminDomainName, String ipaddress,
                    String owner_userID, String owner_mgmtsrvID, String password, int certificateID, String creator)
    {
        m_UUID = UUID;
        m_name = name;
        m_description = description;
        m_adminDomainName = adminDomainName;
        m_ipaddress = ipaddress;
        m_owner_userID = owner_userID;
        m_owner_mgmtsrvID = owner_mgmtsrvID;
        m_password = password;
        m_certificateID = certificateID;
        m_creator = creator;
        m_creationTimestamp = 0;
        m_features = 0;
        m_state = "INITIAL";
        m_appData = "";
        m_offsetFromGMT = "";
        m_version = "";

        m_insync_withdb = false;
        m_exists_indb = false;
    }

    /**
     * Leaves the UUID empty, so the insert path of persist passes "" to persistEndPoint and stores
     * the UUID it returns.
     */
    public EndPoint(String name, String description, String adminDomainName, String ipaddress, String owner_userID,
                    String owner_mgmtsrvID, String password, int certificateID, String creator)
    {
        m_UUID = "";
        m_name = name;
        m_description = description;
        m_adminDomainName = adminDomainName;
        m_ipaddress = ipaddress;
        m_owner_userID = owner_userID;
        m_owner_mgmtsrvID = owner_mgmtsrvID;
        m_password = password;
        m_certificateID = certificateID;
        m_creator = creator;
        m_creationTimestamp = 0;
        m_features = 0;
        m_state = "INITIAL";
        m_appData = "";
        m_offsetFromGMT = "";
        m_version = "";

        m_insync_withdb = false;
        m_exists_indb = false;
    }

    /**
     * A handle to an existing row: m_exists_indb is true and the other fields are blank, so call
     * sync before using it; a persist without sync would send these blank values to
     * updateEndPoint.
     */
    public EndPoint(String UUID)
    {
        m_UUID = UUID;

        m_name = "";
        m_description = "";
        m_adminDomainName = "";
        m_ipaddress = "";
        m_owner_userID = "";
        m_owner_mgmtsrvID = "";
        m_password = "";
        m_certificateID = 0;
        m_creator = "";
        m_creationTimestamp = 0;
        m_features = 0;
        m_state = "INITIAL";
        m_appData = "";
        m_offsetFromGMT = "";
        m_version = "";

        m_insync_withdb = false;
        m_exists_indb = true;
    }

    /**
     * The cursor must already sit on a row, because load reads columns 1 to 16 without calling
     * next; both flags are then set, as the object mirrors that row.
     */
    public EndPoint(ResultSet rset) throws SQLException
    {
        load(rset);
        m_insync_withdb = true;
        m_exists_indb = true;
    }

    /**
     * Returns true if objects are equal
     ** @param   inEndPoint EndPoint object to use in the comparison
     **/
    public boolean equals(EndPoint inEndPoint)
    {
        // This overloads equals rather than overriding equals(Object), so collections and hashing
        // never call it.
        return equals(inEndPoint, false);
    }

    /**
     * Returns true if objects are equal
     * @param   inEndPoint EndPoint object to use in the comparison
     * @param   ignoreVolatileFields if set, ignore UUID, creator, creation
     *          timestamp and state
     **/
    public boolean equals(EndPoint inEndPoint, boolean ignoreVolatileFields)
    {
        // With ignoreVolatileFields false, UUID, creator, creation timestamp and state must match
        // first; a null inEndPoint throws NullPointerException at the first field access.
        if (ignoreVolatileFields == false)
        {
            if (!(StringCompare.equalsIgnoreCase(inEndPoint.m_UUID, m_UUID)
                    && StringCompare.equalsIgnoreCase(inEndPoint.m_creator, m_creator)
                    && (inEndPoint.m_creationTimestamp == m_creationTimestamp)
                    && StringCompare.equalsIgnoreCase(inEndPoint.m_state, m_state)
                    ))
            {
                return false;
            }
        }
        // Name and password are compared case-sensitively, and every other string
        // case-insensitively, through StringCompare.
        if (StringCompare.equals(inEndPoint.m_name, m_name)
                && StringCompare.equalsIgnoreCase(inEndPoint.m_description, m_description)
                && StringCompare.equalsIgnoreCase(inEndPoint.m_adminDomainName, m_adminDomainName)
                && StringCompare.equalsIgnoreCase(inEndPoint.m_ipaddress, m_ipaddress)
                && StringCompare.equalsIgnoreCase(inEndPoint.m_owner_userID, m_owner_userID)
                && StringCompare.equalsIgnoreCase(inEndPoint.m_owner_mgmtsrvID, m_owner_mgmtsrvID)
                && StringCompare.equals(inEndPoint.m_password, m_password)
                && (inEndPoint.m_certificateID == m_certificateID) && (inEndPoint.m_features == m_features)
                && StringCompare.equalsIgnoreCase(inEndPoint.m_appData, m_appData)
                && StringCompare.equalsIgnoreCase(inEndPoint.m_offsetFromGMT, m_offsetFromGMT)
                && StringCompare.equalsIgnoreCase(inEndPoint.m_version, m_version))
            return true;

        return false;
    }

    public String getUUID()
    {
        return m_UUID;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        // Like most setters, marks the object out of sync so the change is known to differ from
        // the stored row until the next persist or sync.
        m_name = name;
        m_insync_withdb = false;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
        m_insync_withdb = false;
    }

    public String getAdminDomainName()
    {
        return m_adminDomainName;
    }

    public void setAdminDomainName(String adminDomainName)
    {
        m_adminDomainName = adminDomainName;
        m_insync_withdb = false;
    }

    public String getIpaddress()
    {
        return m_ipaddress;
    }

    public void setIpaddress(String ipaddress)
    {
        m_ipaddress = ipaddress;
        m_insync_withdb = false;
    }

    public String getOwner_userID()
    {
        return m_owner_userID;
    }

    public void setOwner_userID(String owner_userID)
    {
        m_owner_userID = owner_userID;
        m_insync_withdb = false;
    }

    public String getOwner_mgmtsrvID()
    {
        return m_owner_mgmtsrvID;
    }

    public void setOwner_mgmtsrvID(String owner_mgmtsrvID)
    {
        m_owner_mgmtsrvID = owner_mgmtsrvID;
        m_insync_withdb = false;
    }

    public String getPassword()
    {
        return m_password;
    }

    public void setPassword(String password)
    {
        m_password = password;
        m_insync_withdb = false;
    }

    public int getCertificateID()
    {
        return m_certificateID;
    }

    public void setCertificateID(int certificateID)
    {
        m_certificateID = certificateID;
        m_insync_withdb = false;
    }

    public String getCreator()
    {
        return m_creator;
    }

    public void setCreator(String creator)
    {
        m_creator = creator;
        m_insync_withdb = false;
    }

    public long getCreationTimestamp()
    {
        return m_creationTimestamp;
    }

    public String getCreationTimestampString()
    {
        // DateUtility formats the raw millisecond value; a value of 0 is passed through unchanged.
        return DateUtility.timestampToString(m_creationTimestamp);
    }

    public void setCreationTimestamp(long creationTimestamp)
    {
        m_creationTimestamp = creationTimestamp;
        m_insync_withdb = false;
    }

    public int getFeatures()
    {
        return m_features;
    }

    public void setFeatures(int features)
    {
        // Unlike setLocaleID and setHeartbeatMissingBit, this leaves m_insync_withdb untouched.
        m_features = features;
    }

    public String getAppData()
    {
        return m_appData;
    }

    public void setAppData(String appData)
    {
        m_appData = appData;
    }

    public String getState()
    {
        return m_state;
    }

    public void setState(String state)
    {
        m_state = state;
        m_insync_withdb = false;
    }

    public String getGMTOffset()
    {
        return m_offsetFromGMT;
    }

    public void setGMTOffset(String in_offset)
    {
        // A null offset is stored as an empty string so the field never holds null through this
        // setter.
        m_offsetFromGMT = in_offset == null ? "" : in_offset;
        m_insync_withdb = false;
    }

    /**
    * Version of the endpoint
    */
    public String getVersion()
    {
        return m_version;
    }

    public void setVersion(String in_version)
    {
        // A null version becomes an empty string, as in setGMTOffset.
        m_version = in_version == null ? "" : in_version;
        m_insync_withdb = false;
    }

    public int getLocaleID()
    {
        // The unsigned shift keeps the top byte positive: features 0x05010000 masks to 0x05000000
        // and shifts to 5, and a top byte of 0xFF gives 255 rather than -1.
        return (m_features & LOCALEMASK) >>> LOCALESHIFT;
    }

    public void setLocaleID(int in_locale_id)
    {
        // Only the low 8 bits survive: 0x1FF becomes 0xFF. With features 0x00010800 and locale 6,
        // the result is 0x06000000 | 0x00010800 = 0x06010800, leaving the lower 24 bits intact.
        in_locale_id &= 0xFF;
        in_locale_id <<= LOCALESHIFT;
        m_features &= LOCALECLEARMASK;
        m_features |= in_locale_id;
        m_insync_withdb = false;
    }

    /**
     * Package-level flag accessors let the static readers mark factory-built objects as stored and
     * in sync.
     */
    boolean get_exists_indb()
    {
        return m_exists_indb;
    }

    void set_exists_indb(boolean flag)
    {
        m_exists_indb = flag;
    }

    boolean get_insync_withdb()
    {
        return m_insync_withdb;
    }

    void set_insync_withdb(boolean flag)
    {
        m_insync_withdb = flag;
    }

    public boolean isHeartbeatMissingEnabled()
    {
        // Tests bit 11 (0x800, 2048) of features.
        return (m_features & HEARTBEATENABLE) == HEARTBEATENABLE;
    }

    public void setHeartbeatMissingBit(boolean enable)
    {
        if (enable)
        {
            m_features |= HEARTBEATENABLE;
        } else
        {
            // ANDing with HEARTBEATDISABLE, the complement of bit 11, clears that bit alone and
            // keeps every other bit.
            m_features &= HEARTBEATDISABLE;
        }
        m_insync_withdb = false;
    }

    /**
    * Retrieve result of database query to populate members.
    *
    **/
    public void processResultSet(ResultSet rset) throws SQLException
    {
        // Reads the current row in the same column order as load, turning null strings into ""; it
        // neither moves the cursor nor touches the flags, which sync sets.
        String nonnullcheck;

        m_UUID = (nonnullcheck = rset.getString(1)) == null ? "" : nonnullcheck;
        m_name = (nonnullcheck = rset.getString(2)) == null ? "" : nonnullcheck;
        m_description = (nonnullcheck = rset.getString(3)) == null ? "" : nonnullcheck;
        m_adminDomainName = (nonnullcheck = rset.getString(4)) == null ? "" : nonnullcheck;
        m_ipaddress = (nonnullcheck = rset.getString(5)) == null ? "" : nonnullcheck;
        m_owner_userID = (nonnullcheck = rset.getString(6)) == null ? "" : nonnullcheck;
        m_owner_mgmtsrvID = (nonnullcheck = rset.getString(7)) == null ? "" : nonnullcheck;
        m_password = (nonnullcheck = rset.getString(8)) == null ? "" : nonnullcheck;
        m_certificateID = rset.getInt(9);
        m_creator = (nonnullcheck = rset.getString(10)) == null ? "" : nonnullcheck;
        m_creationTimestamp = rset.getLong(11);
        m_features = rset.getInt(12);
        m_appData = (nonnullcheck = rset.getString(13)) == null ? "" : nonnullcheck;
        m_state = (nonnullcheck = rset.getString(14)) == null ? "" : nonnullcheck;
        m_offsetFromGMT = (nonnullcheck = rset.getString(15)) == null ? "" : nonnullcheck;
        m_version = (nonnullcheck = rset.getString(16)) == null ? "" : nonnullcheck;
    }

    /**
    * Synchronize object data with database.
    *
    **/
    public boolean sync() throws DBSyncException, DBNoSuchElementException
    {
        ResultSet rset = null;

        try
        {
            // Looks up the row by m_UUID; an empty result throws DBNoSuchElementException, which
            // the SQLException handler does not catch, so it propagates after finally closes the
            // result set.
            rset = EndPoint_DBManager.instance().readEndPoint(m_UUID);
            if (false == rset.next())
                throw new DBNoSuchElementException();

            processResultSet(rset);
        }
        catch (SQLException sqle)
        {
            // Any SQL error while reading becomes DBSyncException, and the original exception is
            // dropped.
            throw new DBSyncException();
        }
        finally
        {
            try
            {
                if (rset != null)
                    rset.close();
            }
            catch (SQLException sqle)
            {
                // A failure while closing also throws DBSyncException, replacing any exception
                // already thrown from the try block.
                throw new DBSyncException();
            }
        }

        // The flags are set only after a row was read without error, so a failed sync leaves them
        // as they were.
        m_exists_indb = true;
        m_insync_withdb = true;
        return true;
    }

    /**
    * Store EndPoint information in Database.
    *
    **/
    public void persist() throws DBPersistException
    {
        // Neither branch sets m_insync_withdb, so after persist the flag keeps whatever value the
        // setters left.
        if (m_exists_indb)
        {
            //
            // EndPoint already exists 'ondisk' so update the current record.
            //
            EndPoint_DBManager.instance().updateEndPoint(m_UUID, m_name, m_description, m_adminDomainName, m_ipaddress,
                            m_owner_userID, m_owner_mgmtsrvID, m_password, m_certificateID, m_creator,
                            m_creationTimestamp, m_features, m_appData, m_state, m_offsetFromGMT, m_version);
        } else
        {
            //
            // EndPoint does not exist 'ondisk' therefore create a new record in the DB.
            //
            if ("".equals(m_name))
            {
                throw new DBPersistException("An anonymous EndPoint cannot be persisted");
            }
            // An insert always overwrites the state with INSTALLED and the creation timestamp with
            // the current time, discarding any values set earlier.
            m_state = INSTALLED;
            m_creationTimestamp = System.currentTimeMillis();
            m_UUID = EndPoint_DBManager.instance().persistEndPoint(m_UUID, m_name, m_description, m_adminDomainName,
                            m_ipaddress, m_owner_userID, m_owner_mgmtsrvID, m_password, m_certificateID, m_creator,
                            m_creationTimestamp, m_features, m_appData, m_state, m_offsetFromGMT, m_version);
            // From here on, a further persist on this object takes the update path.
            m_exists_indb = true;
        }
    }

    /**
    * Logic to 'delete' an EndPoint
    *
    * It is not truly deleted from the database, but just flagged as such.
    **/
    public void delete() throws DBDeleteException
    {
        // On an object whose m_exists_indb is false, persist takes the insert path, which
        // overwrites this RECORDED state with INSTALLED.
        m_state = RECORDED;

        try
        {
            persist();
        }
        catch (DBPersistException dbpe)
        {
            // The persist failure message is carried into the DBDeleteException, and the cache
            // entry is then left in place.
            throw new DBDeleteException(dbpe.getMessage());
        }

        // The cache entry is removed only after the state change has been stored.
        PrincipalFactory.deleteCacheEntry(m_UUID);
    }

    /**
    * Hard 'delete' an EndPoint
    *
    * The endpoint's task mappings and its database record are deleted.
    **/
    public void destroy() throws DBDeleteException
    {
        // Task mappings are removed before the endpoint record, so if the second call fails the
        // mappings are already gone. The principal cache entry is dropped once the record is deleted.
        Task_DBManager.instance().deleteTaskMapByEndpointID(m_UUID);
        EndPoint_DBManager.instance().deleteEndPoint(m_UUID);
        PrincipalFactory.deleteCacheEntry(m_UUID);
    }

    /**
     * Returns the resource ID of this resource 
     */
    public String getResourceID()
    {
        return m_UUID;
    }

    /**
     * Returns the resource server ID of this resource 
     */
    public String getResourceSrvID()
    {
        // Every resource server ID is "NONE"; new String makes a distinct instance, so callers
        // must compare it with equals, not ==.
        return new String("NONE");
    }

    /**
     * Returns the resource type of this resource 
     */
    public String getResourceType()
    {
        return Resource.ENDPOINT;
    }

    /**
     * Tests if the endpoint exists 
     */
    public static boolean exists(String UUID)
    {
        // Builds a UUID-only handle and syncs it; any exception, including a database failure
        // rather than a missing row, makes the method return false.
        EndPoint e = new EndPoint(UUID);
        try
        {
            e.sync();
            return true;
        }
        catch (Exception x)
        {
        }

        return false;

    }

    /**
     * Get an Enumerator containing all EndPoint's in the database.
     *
     **/
    public static Enumeration getEndPoints() throws DBSyncException, DBNoSuchElementException
    {
        // Builds one EndPoint per row, in the order the result set returns them.
        Vector endPoint_vect = new Vector();
        ResultSet rset = null;

        try
        {
            rset = EndPoint_DBManager.instance().readAllEndPoints();

            while (rset.next())
            {
                String nonnullcheck;

                // Same sixteen columns and null-to-"" mapping as load and processResultSet; the
                // four must change together if the query's columns change.
                String UUID = (nonnullcheck = rset.getString(1)) == null ? "" : nonnullcheck;
                String name = (nonnullcheck = rset.getString(2)) == null ? "" : nonnullcheck;
                String description = (nonnullcheck = rset.getString(3)) == null ? "" : nonnullcheck;
                String adminDomainName = (nonnullcheck = rset.getString(4)) == null ? "" : nonnullcheck;
                String ipaddress = (nonnullcheck = rset.getString(5)) == null ? "" : nonnullcheck;
                String owner_userID = (nonnullcheck = rset.getString(6)) == null ? "" : nonnullcheck;
                String owner_mgmtsrvID = (nonnullcheck = rset.getString(7)) == null ? "" : nonnullcheck;
                String password = (nonnullcheck = rset.getString(8)) == null ? "" : nonnullcheck;
                int certificateID = rset.getInt(9);
                String creator = (nonnullcheck = rset.getString(10)) == null ? "" : nonnullcheck;
                long creationTimestamp = rset.getLong(11);
                int features = rset.getInt(12);
                String appData = (nonnullcheck = rset.getString(13)) == null ? "" : nonnullcheck;
                String state = (nonnullcheck = rset.getString(14)) == null ? "" : nonnullcheck;
                String offsetFromGMT = (nonnullcheck = rset.getString(15)) == null ? "" : nonnullcheck;
                String version = (nonnullcheck = rset.getString(16)) == null ? "" : nonnullcheck;

                // Each setter below clears the sync flag, so set_exists_indb and set_insync_withdb
                // are called last to mark the object as matching its row.
                EndPoint endPoint = EndPointFactory.createEndPointNoSync(UUID);
                endPoint.setName(name);
                endPoint.setDescription(description);
                endPoint.setAdminDomainName(adminDomainName);
                endPoint.setIpaddress(ipaddress);
                endPoint.setOwner_userID(owner_userID);
                endPoint.setOwner_mgmtsrvID(owner_mgmtsrvID);
                endPoint.setPassword(password);
                endPoint.setCertificateID(certificateID);
                endPoint.setCreator(creator);
                endPoint.setCreationTimestamp(creationTimestamp);
                endPoint.setFeatures(features);
                endPoint.setAppData(appData);
                endPoint.setState(state);
                endPoint.setGMTOffset(offsetFromGMT);
                endPoint.setVersion(version);
                endPoint.set_exists_indb(true);
                endPoint.set_insync_withdb(true);

                // The object for UUID "0" is still built, but it is never added to the result.
                if (!UUID.equals("0"))
                { // never return the endpoint with UUID "0"
                    endPoint_vect.addElement(endPoint);
                }
            }
        }
        catch (SQLException e)
        {
            // An SQL error discards any endpoints read so far and throws DBSyncException instead
            // of returning a partial list.
            throw new DBSyncException();
        }
        finally
        {
            try
            {
                if (rset != null)
                    rset.close();
            }
            catch (SQLException e)
            {
                throw new DBSyncException();
            }
        }

        // An empty table gives an empty enumeration, not an exception.
        return endPoint_vect.elements();
    }

    public static EndPoint getEndPointByUUID(String uuid) throws DBSyncException
    {
        ResultSet rset = null;
        EndPoint endPoint = null;
        // Returns null at once for "0"; a null uuid throws NullPointerException here.
        if (uuid.equals("0"))
        { // never return the endpoint with UUID "0"
            return endPoint;
        }

        try
        {
            rset = EndPoint_DBManager.instance().readEndPoint(uuid);

            // Only the first row is used; if no row exists the method returns null rather than
            // throwing DBNoSuchElementException as sync does.
            if (rset.next())
            {
                String nonnullcheck;

                String UUID = (nonnullcheck = rset.getString(1)) == null ? "" : nonnullcheck;
                String name = (nonnullcheck = rset.getString(2)) == null ? "" : nonnullcheck;
                String description = (nonnullcheck = rset.getString(3)) == null ? "" : nonnullcheck;
                String adminDomainName = (nonnullcheck = rset.getString(4)) == null ? "" : nonnullcheck;
                String ipaddress = (nonnullcheck = rset.getString(5)) == null ? "" : nonnullcheck;
                String owner_userID = (nonnullcheck = rset.getString(6)) == null ? "" : nonnullcheck;
                String owner_mgmtsrvID = (nonnullcheck = rset.getString(7)) == null ? "" : nonnullcheck;
                String password = (nonnullcheck = rset.getString(8)) == null ? "" : nonnullcheck;
                int certificateID = rset.getInt(9);
                String creator = (nonnullcheck = rset.getString(10)) == null ? "" : nonnullcheck;
                long creationTimestamp = rset.getLong(11);
                int features = rset.getInt(12);
                String appData = (nonnullcheck = rset.getString(13)) == null ? "" : nonnullcheck;
                String state = (nonnullcheck = rset.getString(14)) == null ? "" : nonnullcheck;
                String offsetFromGMT = (nonnullcheck = rset.getString(15)) == null ? "" : nonnullcheck;
                String version = (nonnullcheck = rset.getString(16)) == null ? "" : nonnullcheck;

                endPoint = EndPointFactory.createEndPointNoSync(UUID);
                endPoint.setName(name);
                endPoint.setDescription(description);
                endPoint.setAdminDomainName(adminDomainName);
                endPoint.setIpaddress(ipaddress);
                endPoint.setOwner_userID(owner_userID);
                endPoint.setOwner_mgmtsrvID(owner_mgmtsrvID);
                endPoint.setPassword(password);
                endPoint.setCertificateID(certificateID);
                endPoint.setCreator(creator);
                endPoint.setCreationTimestamp(creationTimestamp);
                endPoint.setFeatures(features);
                endPoint.setAppData(appData);
                endPoint.setState(state);
                endPoint.setGMTOffset(offsetFromGMT);
                endPoint.setVersion(version);
                endPoint.set_exists_indb(true);
                endPoint.set_insync_withdb(true);
            }
        }
        catch (SQLException e)
        {
            throw new DBSyncException();
        }
        finally
        {
            try
            {
                if (rset != null)
                    rset.close();
            }
            catch (SQLException e)
            {
                throw new DBSyncException();
            }
        }

        return endPoint;
    }

    /**
    * Obtain the tasks associated with the endpoint.
    *
    **/
    public Enumeration getTasks() throws DBSyncException, DBNoSuchElementException
    {
        // Delegates to Task.getTasks with this endpoint, so the UUID must identify the stored row.
        return Task.getTasks(this);
    }

    /**
    * Obtain the tasks associated with the endpoint filtered by tasktype.
    *
    **/
    public Enumeration getTasks(String tasktype) throws DBSyncException, DBNoSuchElementException
    {
        // Same as getTasks() with a task-type filter passed through to Task.
        return Task.getTasks(this, tasktype);
    }

    /**
    * Refresh dynamic properties of the endpoint:
    * the locale ID (features bits 24-31), GMT offset and version.
    *
    **/
    public void refreshDynamicProperties(int locale_id, String timeZoneOffset, String version)
    {
        // Packs the locale exactly as setLocaleID does, but the offset and version are stored
        // without the null-to-"" mapping that setGMTOffset and setVersion apply.
        locale_id &= 0xFF;
        locale_id <<= LOCALESHIFT;
        m_features &= LOCALECLEARMASK;
        m_features |= locale_id;
        m_offsetFromGMT = timeZoneOffset;
        m_version = version;
        m_insync_withdb = false;
    }

    /** Populates the members from the current row; returns the number of columns read. **/
    public int load(ResultSet rset) throws SQLException
    {
        String testStr;
        // Post-increment reads column index and then advances it, so each field takes the next
        // column from 1 upward.
        int index = 1;

        testStr = rset.getString(index++);
        m_UUID = testStr == null ? "" : testStr;
        testStr = rset.getString(index++);
        m_name = testStr == null ? "" : testStr;
        testStr = rset.getString(index++);
        m_description = testStr == null ? "" : testStr;
        testStr = rset.getString(index++);
        m_adminDomainName = testStr == null ? "" : testStr;
        testStr = rset.getString(index++);
        m_ipaddress = testStr == null ? "" : testStr;
        testStr = rset.getString(index++);
        m_owner_userID = testStr == null ? "" : testStr;
        testStr = rset.getString(index++);
        m_owner_mgmtsrvID = testStr == null ? "" : testStr;
        testStr = rset.getString(index++);
        m_password = testStr == null ? "" : testStr;
        m_certificateID = rset.getInt(index++);
        testStr = rset.getString(index++);
        m_creator = testStr == null ? "" : testStr;
        m_creationTimestamp = rset.getLong(index++);
        m_features = rset.getInt(index++);
        testStr = rset.getString(index++);
        m_appData = testStr == null ? "" : testStr;
        testStr = rset.getString(index++);
        m_state = testStr == null ? "" : testStr;
        testStr = rset.getString(index++);
        m_offsetFromGMT = testStr == null ? "" : testStr;
        testStr = rset.getString(index++);
        m_version = testStr == null ? "" : testStr;
        // index ends at 17 after sixteen reads, so this returns 16; a query with extra columns
        // after these can continue reading at the returned value plus one.
        return index - 1;
    }

    /**
     * Empty until an insert assigns it from persistEndPoint's return value, unless a constructor
     * or row supplied it.
     */
    private String m_UUID;
    private String m_name;
    private String m_description;
    private String m_adminDomainName;
    private String m_ipaddress;
    private String m_owner_userID;
    private String m_owner_mgmtsrvID;
    private String m_password;
    private int m_certificateID;
    private String m_creator;
    private long m_creationTimestamp;
    /**
     * A packed bit field; the masks, shifts and values below give its layout.
     */
    private int m_features;
    private String m_appData;
    private String m_state;
    private String m_offsetFromGMT;
    private String m_version;

    /***********************************************************************
    ** Definitions of "Features" bit field
    ***********************************************************************/
    // The Right Most Byte (0 - 7)
    public static final int APPLICATIONMASK = 0x000000FF;
    /**
     * Each CLEARMASK is the complement of its MASK, used to zero one field before ORing in a new
     * value. Several capability names share a value (1, 2 or 4), so a set bit cannot tell them
     * apart from features alone.
     */
    public static final int APPLICATIONCLEARMASK = 0xFFFFFF00;
    public static final int APPLICATIONSHIFT = 0;
    public static final int CRAWLERCAPABLE = 0x01 << APPLICATIONSHIFT; // 1
    public static final int SICAPABLE = 0x01 << APPLICATIONSHIFT; // 1
    public static final int WSICAPABLE = 0x01 << APPLICATIONSHIFT; // 1
    public static final int EAACAPABLE = 0x02 << APPLICATIONSHIFT; // 2
    public static final int QoSCAPABLE = 0x02 << APPLICATIONSHIFT; // 2
    public static final int QoSMCAPABLE = 0x02 << APPLICATIONSHIFT; // 2
    public static final int STMCAPABLE = 0x04 << APPLICATIONSHIFT; // 4
    public static final int STICAPABLE = 0x04 << APPLICATIONSHIFT; // 4
    public static final int CSWACAPABLE = 0x08 << APPLICATIONSHIFT; // 8
    public static final int TECCAPABLE = 0x10 << APPLICATIONSHIFT; // 16
    public static final int WCMCAPABLE = 0x20 << APPLICATIONSHIFT; // 32

    // Bits 8-11
    public static final int FLAVORMASK = 0x00000F00;
    /**
     * Bits 8 to 11; bit 11 is also the heartbeat bit, so clearing the flavor field with
     * FLAVORCLEARMASK also clears the heartbeat flag.
     */
    public static final int FLAVORCLEARMASK = 0xFFFFF0FF;
    public static final int FLAVORSHIFT = 8;

    public static final int DEMO = 0x01 << FLAVORSHIFT; // 256
    public static final int EXPORT = 0x02 << FLAVORSHIFT; // 512

    // Bits 12-15
    public static final int APPATTRIBUTEMASK = 0x0000F000;
    /**
     * STMUSINGHTTPS and STI_RECAVAIL below share the value 4096, bit 12.
     */
    public static final int APPATTRIBUTECLEARMASK = 0xFFFF0FFF;
    public static final int APPATTRIBUTESHIFT = 12;

    public static final int STMUSINGHTTPS = 0x1 << APPATTRIBUTESHIFT; // 4096
    public static final int STI_RECAVAIL = 0x1 << APPATTRIBUTESHIFT; // 4096

    // Bit 11
    public static final int HEARTBEATENABLE = 0x08 << FLAVORSHIFT; // 2048
    /**
     * HEARTBEATENABLE is 0x08 shifted by FLAVORSHIFT, bit 11 (2048); HEARTBEATDISABLE is its
     * complement, with every bit set except bit 11.
     */
    public static final int HEARTBEATDISABLE = ~(0x08 << FLAVORSHIFT);

    // Bits 16 - 23
    public static final int INTERPMASK = 0x00FF0000;
    /**
     * The OS value in bits 16 to 23 is a number, not a set of flags: AIX is 3, not WINDOWS |
     * SOLARIS. UNKNOWNOS and UNKNOWN are the same value.
     */
    public static final int INTERPCLEARMASK = 0xFF00FFFF;
    public static final int INTERPSHIFT = 16;

    public static final int WINDOWS = 0x01 << INTERPSHIFT; // 65536
    public static final int SOLARIS = 0x02 << INTERPSHIFT; // 131072
    public static final int AIX = 0x03 << INTERPSHIFT; // 196608
    public static final int LINUX = 0x04 << INTERPSHIFT; // 262144
    public static final int HPUX = 0x05 << INTERPSHIFT; // 327680
    public static final int UNKNOWNOS = 0xFF << INTERPSHIFT; // 16711680
    public static final int UNKNOWN = 0xFF << INTERPSHIFT; // 16711680

    // Bits 24 - 31
    public static final int LOCALEMASK = 0xFF000000;
    /**
     * LOCALEMASK and LOCALEUNKNOWN set the sign bit, so they are negative ints; getLocaleID relies
     * on the unsigned shift for this.
     */
    public static final int LOCALECLEARMASK = 0x00FFFFFF;
    public static final int LOCALESHIFT = 24;

    /**
     * Locale constants are already shifted into the top byte, so compare them with m_features &
     * LOCALEMASK, or compare getLocaleID with the unshifted number. US and EN share the value 1.
     */
    public static final int US = 0x01 << LOCALESHIFT; // _ENUS
    public static final int EN = 0x01 << LOCALESHIFT; // _ENUS
    public static final int CANADA = 0x02 << LOCALESHIFT;// _ENCA
    public static final int CANADA_FRENCH = 0x03 << LOCALESHIFT; // _FRCA
    public static final int CHINESE = 0x04 << LOCALESHIFT;// _ZHCN
    public static final int FRENCH = 0x05 << LOCALESHIFT; // _FRFR
    public static final int GERMAN = 0x06 << LOCALESHIFT; // _DEDE
    public static final int ITALIAN = 0x07 << LOCALESHIFT; // _ITIT
    public static final int JAPANASE = 0x08 << LOCALESHIFT; // _JAJP
    public static final int KOREAN = 0x09 << LOCALESHIFT; // _KOKR
    public static final int PRC = 0x0A << LOCALESHIFT; // _ZHCN
    public static final int SIMPLIFIED_CHINESE = 0x0B << LOCALESHIFT;// _ZHCN
    public static final int TAIWAN = 0x0C << LOCALESHIFT; // _ZHTW
    public static final int TRADITIONAL_CHINESE = 0x0D << LOCALESHIFT;// _ZHTW
    public static final int UK = 0x0E << LOCALESHIFT; // _ENGB
    public static final int LOCALEUNKNOWN = 0xFF << LOCALESHIFT;
    /**
     * Set by the constructors, sync, persist and the static readers; see persist for how
     * m_exists_indb chooses between insert and update.
     */
    private boolean m_insync_withdb;
    private boolean m_exists_indb;

    /**
     * State strings: the constructors start with INITIAL, an insert by persist sets INSTALLED, and
     * delete sets RECORDED.
     */
    public static final String RECORDED = "RECORDED";
    public static final String INSTALLED = "INSTALLED";
    public static final String INITIAL = "INITIAL";
}
