package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Row linking a role, by role id and rolemgmtsrvid, to a resource described by resourceid,
 * mgmtsrvid and resourcetype. All five fields together act as the key. With no setters, they
 * change only through the constructor or sync.
 */
public class PrincipalRoleMap implements PersistentObject {

    /*-- PersistentObject INTERFACE RELATED DATA AND METHODS --*/
    
    /** Debugging routine which prints on screen the data
     * members of this object.
     */
    public void DBG_println() {
	System.out.println("[PrincipalRoleMap]");
	System.out.println( "roleid: " + m_roleid );
	System.out.println( "rolemgmtsrvid: " + m_rolemgmtsrvid );
	System.out.println( "resourceid: " + m_resourceid );
	System.out.println( "mgmtsrvid: " + m_mgmtsrvid );
	System.out.println( "resourcetype: " + m_resourcetype );
    }


    /** Mediator object to perform DB operations related to objects of
     * class PrincipalRoleMap.
     */
    private ROLE_DBManager m_ROLE_DBManager;

    /*-- DB MAPPED DATA MEMBERS --*/
    private int m_roleid ;
    private String m_rolemgmtsrvid ;
    private String m_resourceid ;
    private String m_mgmtsrvid ;
    private String m_resourcetype ;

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
    public PrincipalRoleMap ( int roleid, String rolemgmtsrvid, String resourceid, String mgmtsrvid, String resourcetype) {
	m_roleid = roleid ;
	m_rolemgmtsrvid = rolemgmtsrvid ;
	m_resourceid = resourceid ;
	m_mgmtsrvid = mgmtsrvid ;
	m_resourcetype = resourcetype ;
	m_insync_withdb = false ;
	m_exists_indb = false ;
	m_ROLE_DBManager = ROLE_DBManager.instance() ;
    }



    /** Accessor method for the field roleid
     * @return int roleid
     */
    public int getRoleid( ) {
	return m_roleid ;
    }




    /** Accessor method for the field rolemgmtsrvid
     * @return String rolemgmtsrvid
     */
    public String getRolemgmtsrvid( ) {
	return m_rolemgmtsrvid ;
    }




    /** Accessor method for the field resourceid
     * @return String resourceid
     */
    public String getResourceid( ) {
	return m_resourceid ;
    }




    /** Accessor method for the field mgmtsrvid
     * @return String mgmtsrvid
     */
    public String getMgmtsrvid( ) {
	return m_mgmtsrvid ;
    }




    /** Accessor method for the field resourcetype
     * @return String resourcetype
     */
    public String getResourcetype( ) {
	return m_resourcetype ;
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
	    // All five fields are passed as the lookup key, so a change to any of them addresses a
	    // different row.
	    rset = m_ROLE_DBManager.readPrincipalRoleMap( m_roleid,  m_rolemgmtsrvid,  m_resourceid,  m_mgmtsrvid,  m_resourcetype ) ;
	    //Should get a single register, since we read on the primary key
	    if ( !rset.next() ) {
		throw new DBNoSuchElementException();
	    }
	    // Extract the fields from the tuple.
	    m_roleid = rset.getInt( 1 );
	    m_rolemgmtsrvid = rset.getString( 2 );
	    m_resourceid = rset.getString( 3 );
	    m_mgmtsrvid = rset.getString( 4 );
	    m_resourcetype = rset.getString( 5 );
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
	// After a successful sync or persist, further calls write nothing unless package code clears
	// the flag through set_insync_withdb.
	if( m_insync_withdb )
	    return ;
	if( m_exists_indb ) {
	    m_ROLE_DBManager.updatePrincipalRoleMap( m_roleid,  m_rolemgmtsrvid,  m_resourceid,  m_mgmtsrvid,  m_resourcetype );
	} else {
	    // No generated key is returned. The object's fields are already its full key, so nothing
	    // else needs updating after the insert.
	    m_ROLE_DBManager.persistPrincipalRoleMap( m_roleid,  m_rolemgmtsrvid,  m_resourceid,  m_mgmtsrvid,  m_resourcetype );
	    m_exists_indb = true ;
	}
	m_insync_withdb = true ;
    }



    public void delete( )
	throws DBDeleteException {
	// All five fields select the row to remove. Only the exists flag is cleared, so a delete after
	// sync leaves persist returning early without writing.
	m_ROLE_DBManager.deletePrincipalRoleMap( m_roleid,  m_rolemgmtsrvid,  m_resourceid,  m_mgmtsrvid,  m_resourcetype );
	m_exists_indb = false ;
    }

}
