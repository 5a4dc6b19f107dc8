package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Row linking an ACL name, element name, role id and mgmtsrvid. There is no separate key: the
 * fields themselves identify the row, and with no setters they change only through the constructor
 * or sync.
 */
public class PermissionRoleMap implements PersistentObject {

    /*-- PersistentObject INTERFACE RELATED DATA AND METHODS --*/
    
    /** Debugging routine which prints on screen the data
     * members of this object.
     */
    public void DBG_println() {
	System.out.println("[PermissionRoleMap]");
	System.out.println( "aclname: " + m_aclname );
	System.out.println( "elementname: " + m_elementname );
	System.out.println( "roleid: " + m_roleid );
	System.out.println( "mgmtsrvid: " + m_mgmtsrvid );
    }


    /** Mediator object to perform DB operations related to objects of
     * class PermissionRoleMap.
     */
    private ACL_DBManager m_ACL_DBManager ;

    /*-- DB MAPPED DATA MEMBERS --*/
    private String m_aclname ;
    private String m_elementname ;
    private int m_roleid ;
    private String m_mgmtsrvid ;

    /* ----------------- DB Management state --------------------- */
    /** Indicates whether this object is coherent, i.e. all members
     * are set to the current values belonging to the associated
     * record in the DB.
     */
    private boolean m_insync_withdb ;

    /** This member holds information about whether a DB record
     * associated to this object exists in the database or not.
     */
    private boolean m_exists_indb ;



    /** This method initializes the fields of the class with the values
     * pointed by the parameters. Their value is copied locally.
     */
    public PermissionRoleMap ( String aclname, String elementname, int roleid, String mgmtsrvid) {
	m_aclname = aclname ;
	m_elementname = elementname ;
	m_roleid = roleid ;
	m_mgmtsrvid = mgmtsrvid ;
	m_insync_withdb = false ;
	m_exists_indb = false ;
	m_ACL_DBManager = ACL_DBManager.instance() ;
    }



    /** Accessor method for the field aclname
     * @return String aclname
     */
    public String getAclname( ) {
	return m_aclname ;
    }




    /** Accessor method for the field elementname
     * @return String elementname
     */
    public String getElementname( ) {
	return m_elementname ;
    }




    /** Accessor method for the field roleid
     * @return int roleid
     */
    public int getRoleid( ) {
	return m_roleid ;
    }




    /** Accessor method for the field mgmtsrvid
     * @return String mgmtsrvid
     */
    public String getMgmtsrvid( ) {
	return m_mgmtsrvid ;
    }





    /** Accessor method for the field m_exists_indb
     */
    boolean get_exists_indb( ) {
	return m_exists_indb ;
    }

    void set_exists_indb( boolean flag ) {
	m_exists_indb = flag ;
    }

    boolean get_insync_withdb( ) {
	return m_insync_withdb ;
    }

    
    void set_insync_withdb( boolean flag ) {
	m_insync_withdb = flag ;
    }



    public boolean sync( )
	throws DBSyncException,
	    DBNoSuchElementException {
	ResultSet rset = null;
	try {
	    // All four fields are passed as the lookup key. On success they are overwritten with the
	    // row's values.
	    rset = m_ACL_DBManager.readPermissionRoleMap( m_aclname,  m_elementname,  m_roleid,  m_mgmtsrvid ) ;
	    //Should get a single register, since we read on the primary key
	    if ( !rset.next() ) {
		throw new DBNoSuchElementException();
	    }
	    // Extract the fields from the tuple.
	    m_aclname = rset.getString( 1 );
	    m_elementname = rset.getString( 2 );
	    m_roleid = rset.getInt( 3 );
	    m_mgmtsrvid = rset.getString( 4 );
	} catch(SQLException e) {
	    throw new DBSyncException() ;
	} finally {
		try {
			if(rset!=null) rset.close();
		} catch(SQLException e) {
			throw new DBSyncException() ;
		}
	}
	//no exception thrown: the record exists in the DB
	m_exists_indb = true ;
	m_insync_withdb = true ;
	return true ;
    }


    public void persist( )
	throws DBPersistException {
	// With no public setters, the flag is cleared again only by package code calling
	// set_insync_withdb.
	if( m_insync_withdb )
	    return ;
	if( m_exists_indb ) {
	    m_ACL_DBManager.updatePermissionRoleMap( m_aclname,  m_elementname,  m_roleid,  m_mgmtsrvid );
	} else {
	    // No generated key comes back, so unlike CERTIFICATE no cache entry needs re-keying.
	    m_ACL_DBManager.persistPermissionRoleMap( m_aclname,  m_elementname,  m_roleid,  m_mgmtsrvid );
	    m_exists_indb = true ;
	}
	m_insync_withdb = true ;
    }



    public void delete( )
	throws DBDeleteException {
	// Only the exists flag is cleared, so a delete after sync leaves persist returning early
	// without writing.
	m_ACL_DBManager.deletePermissionRoleMap( m_aclname,  m_elementname,  m_roleid,  m_mgmtsrvid );
	m_exists_indb = false ;
    }

}
