package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBEnumerateException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.objectmodel.kernel.XSiteDateFormat;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Persistent certificate record keyed by the int certificateid. Two flags drive persistence:
 * m_exists_indb chooses update or insert, and m_insync_withdb lets persist skip the write.
 */
public class CERTIFICATE implements PersistentObject {

    public String toString() {
	return m_certificatename ;
    }

    /*-- PersistentObject INTERFACE RELATED DATA AND METHODS --*/
    
    /** Debugging routine which prints on screen the data
     * members of this object.
     */
    public void DBG_println() {
	System.out.println("[CERTIFICATE]");
	System.out.println( "certificateid: " + m_certificateid );
	System.out.println( "certificatename: " + m_certificatename );
	System.out.println( "certificatetype: " + m_certificatetype );
	System.out.println( "issuer: " + m_issuer );
	System.out.println( "contents: " + m_contents );
	System.out.println( "expiry_date: " + m_expiry_date );
    }


    /** Mediator object to perform DB operations related to objects of
     * class CERTIFICATE.
     */
    private CERTIFICATE_DBManager m_CERTIFICATE_DBManager ;

    /*-- DB MAPPED DATA MEMBERS --*/
    private int m_certificateid ;
    private String m_certificatename ;
    private String m_certificatetype ;
    private String m_issuer ;
    private String m_contents ;
    private String m_expiry_date ;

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
    public CERTIFICATE ( int certificateid, String certificatename, String certificatetype, String issuer, String contents, String expiry_date) {
	m_certificateid = certificateid ;
	m_certificatename = certificatename ;
	m_certificatetype = certificatetype ;
	m_issuer = issuer ;
	m_contents = contents ;
	m_expiry_date = expiry_date ;
	m_insync_withdb = false ;
	m_exists_indb = false ;
	m_CERTIFICATE_DBManager = CERTIFICATE_DBManager.instance() ;
    }

    /** This method initializes the fields of the class with the values
     * pointed by the parameters. Their value is copied locally.
     */
    public CERTIFICATE ( String certificatename, String certificatetype, String issuer, String contents, String expiry_date) {
	// Objects built here have no key yet (0). persist inserts them and replaces the 0 with the id
	// returned by persistCERTIFICATE.
	m_certificateid = 0 ;
	m_certificatename = certificatename ;
	m_certificatetype = certificatetype ;
	m_issuer = issuer ;
	m_contents = contents ;
	m_expiry_date = expiry_date ;
	m_insync_withdb = false ;
	m_exists_indb = false ;
	m_CERTIFICATE_DBManager = CERTIFICATE_DBManager.instance() ;
    }

    /** Accepts a primary key and initializes a data member with that
     * key. The rest of the data members are set to empty values.
     */
    public CERTIFICATE ( int certificateid ) {
	m_certificateid = certificateid ;
	m_certificatename = "" ;
	m_certificatetype = "" ;
	m_issuer = "" ;
	m_contents = "" ;
	m_expiry_date = "" ;
	m_insync_withdb = false ;
	// Only the key is known, so the record is assumed to exist and persist will update rather than
	// insert. The other fields stay empty strings until sync loads them.
	m_exists_indb = true ;
	m_CERTIFICATE_DBManager = CERTIFICATE_DBManager.instance() ;
    }

    /** Accessor method for the field certificateid
     * @return int certificateid
     */
    public int getCertificateid( ) {
	return m_certificateid ;
    }




    /** Accessor method for the field certificatename
     * @return String certificatename
     */
    public String getCertificatename( ) {
	return m_certificatename ;
    }

    /** Modifies the field certificatename of this object and sets the
     * dirty flag to indicate this object is no longer synchronized with
     * the database.
     */
    public void setCertificatename( String certificatename ) {
	m_certificatename = certificatename ;
	m_insync_withdb = false ;
    }


    /** Accessor method for the field certificatetype
     * @return String certificatetype
     */
    public String getCertificatetype( ) {
	return m_certificatetype ;
    }

    /** Modifies the field certificatetype of this object and sets the
     * dirty flag to indicate this object is no longer synchronized with
     * the database.
     */
    public void setCertificatetype( String certificatetype ) {
	m_certificatetype = certificatetype ;
	m_insync_withdb = false ;
    }


    /** Accessor method for the field issuer
     * @return String issuer
     */
    public String getIssuer( ) {
	return m_issuer ;
    }

    /** Modifies the field issuer of this object and sets the
     * dirty flag to indicate this object is no longer synchronized with
     * the database.
     */
    public void setIssuer( String issuer ) {
	m_issuer = issuer ;
	m_insync_withdb = false ;
    }


    /** Accessor method for the field contents
     * @return String contents
     */
    public String getContents( ) {
	return m_contents ;
    }

    /** Modifies the field contents of this object and sets the
     * dirty flag to indicate this object is no longer synchronized with
     * the database.
     */
    public void setContents( String contents ) {
	m_contents = contents ;
	m_insync_withdb = false ;
    }


    /** Accessor method for the field expiry_date
     * @return String expiry_date
     */
    public String getExpiry_date( ) {
	return m_expiry_date ;
    }

    /** Modifies the field expiry_date of this object and sets the
     * dirty flag to indicate this object is no longer synchronized with
     * the database.
     */
    public void setExpiry_date( String expiry_date ) {
	m_expiry_date = expiry_date ;
	m_insync_withdb = false ;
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



    /**
     * Reloads every field from the record with this id and marks the object as existing and in
     * sync. A missing row throws DBNoSuchElementException and any SQLException becomes
     * DBSyncException; in both cases the flags keep their earlier values.
     */
    public boolean sync( )
	throws DBSyncException,
	    DBNoSuchElementException {
	ResultSet rset = null;
	try {
	    rset = m_CERTIFICATE_DBManager.readCERTIFICATE( m_certificateid ) ;
	    //Should get a single register, since we read on the primary key
	    if ( !rset.next() ) {
		throw new DBNoSuchElementException();
	    }
	    // Extract the fields from the tuple.
	    m_certificateid = rset.getInt( 1 );
	    m_certificatename = rset.getString( 2 );
	    m_certificatetype = rset.getString( 3 );
	    m_issuer = rset.getString( 4 );
	    m_contents = rset.getString( 5 );
	    // Column 6 is read as a timestamp and kept as the string produced by XSiteDateFormat, the
	    // same form getAllCERTIFICATES stores.
	    m_expiry_date = XSiteDateFormat.format(rset.getTimestamp(6));
	} catch(SQLException e) {
	    throw new DBSyncException() ;
	} finally {
		try {
			if(rset!=null) rset.close();
		} catch(SQLException e) {
			// Throwing here discards any exception already raised in the try block, so a close
			// failure hides the original cause.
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
	// Objects just synced or loaded by getAllCERTIFICATES write nothing until a setter clears the
	// flag.
	if( m_insync_withdb )
	    return ;
	if( m_exists_indb ) {
	    m_CERTIFICATE_DBManager.updateCERTIFICATE( m_certificateid,  m_certificatename,  m_certificatetype,  m_issuer,  m_contents,  m_expiry_date );
	} else {
	    // The returned id replaces the one passed in, which is 0 for objects built without a key.
	    m_certificateid = m_CERTIFICATE_DBManager.persistCERTIFICATE( m_certificateid,  m_certificatename,  m_certificatetype,  m_issuer,  m_contents,  m_expiry_date );
	    m_exists_indb = true ;
	    // Need to change the hashkey for this object in the factory.
	    CERTIFICATEFactory.instance() ;
	    // This must follow the id assignment above so that the cache entry is stored under the new
	    // key.
	    CERTIFICATEFactory.cacheReference( this ) ;
	}
	// This is reached only if the DB call returned. On DBPersistException neither flag changes, so
	// a retry repeats the same insert or update.
	m_insync_withdb = true ;
    }



    public void delete( )
	throws DBDeleteException {
	m_CERTIFICATE_DBManager.deleteCERTIFICATE( m_certificateid );
	m_exists_indb = false ;
	// With both flags cleared, a later persist inserts the object again as a new record.
	m_insync_withdb = false ;
	// Remove the reference in the cache when we delete
	// a database entry.
	CERTIFICATEFactory.instance() ;
	CERTIFICATEFactory.removeReference( this ) ;
	
    }




    /*-- FACTORY METHODS --*/

    public static Vector getAllCERTIFICATES() throws DBEnumerateException {
	// Returns one object per record, or an empty Vector when there are none. Any failure aborts
	// the whole enumeration and no partial result is returned.
	Vector certvect = new Vector();
	ResultSet rset = null;
	try {
	    rset = CERTIFICATE_DBManager.instance().readAllCERTIFICATES();
	    while (rset.next()) {
		//get all the attributes
		int certificateid = rset.getInt( 1);
		String certificatename = rset.getString( 2);
		String certificatetype = rset.getString( 3);
		String issuer = rset.getString( 4);
		String contents = rset.getString( 5);
		String expiry_date = XSiteDateFormat.format(rset.getTimestamp(6));
		// create a new object
		CERTIFICATE certref = CERTIFICATEFactory.createCERTIFICATENoSync( certificateid );
		// Records for which the factory returns null are left out of the result.
		if(certref!=null){
			certref.setCertificatename(certificatename);
			certref.setCertificatetype(certificatetype);
			certref.setIssuer(issuer);
			certref.setContents(contents);
			certref.setExpiry_date(expiry_date);
			// Each setter above clears the sync flag, so this must come after all of them or the
			// loaded objects would look dirty.
			certref.set_insync_withdb(true);
			certvect.addElement(certref);
		}
	    } 
	} catch (SQLException e) {
	    e.printStackTrace() ;
	    throw new DBEnumerateException() ;
	} catch (DBSyncException e) {
	    e.printStackTrace() ;
	    throw new DBEnumerateException() ;
	} finally {
		try {
			if(rset!=null) rset.close();
		} catch(SQLException e) {
	    	e.printStackTrace() ;
	    	throw new DBEnumerateException() ;
		}
	}
	return certvect;
    }

}
