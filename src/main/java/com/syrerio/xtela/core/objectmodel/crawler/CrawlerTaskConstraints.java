/*
 * Holds a crawler's page-size bounds and three lists, each list kept as one joined string, and
 * moves them to and from a database row through CrawlerTaskConstraints_DBManager. The array
 * setters check the size and join the items; the getters split the string back into an array. sync
 * loads the row for m_UUID and sets m_exists_indb, which makes the next persist an update instead
 * of an insert. delete clears that flag, and getTaskConstraints builds one instance per row of the
 * whole table.
 */
package com.syrerio.xtela.core.objectmodel.crawler;

import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.MaxFieldExceededException;
import com.syrerio.xtela.core.objectmodel.kernel.PersistentObject;
import com.syrerio.xtela.core.task.TaskConstraints;
import com.syrerio.xtela.core.util.StringCompare;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class CrawlerTaskConstraints extends TaskConstraints implements PersistentObject{
	/**
	 * Prints each list in its stored joined form, not split into items.
	 */
	public void DBG_println(){
		System.out.println("[CrawlerTaskConstraints]");
		System.out.println("UUID: " + m_UUID);
		System.out.println("minPageSize: " + m_minPageSize);
		System.out.println("maxPageSize: " + m_maxPageSize);
		System.out.println("verificationList: " + m_verificationList);
		System.out.println("constraintList: " + m_constraintList);
		System.out.println("responseCodeList: " + m_responseCodeList);
	}
	/**
	 * The no-argument and UUID-only constructors default the bounds to 0 and Integer.MAX_VALUE.
	 */
	private int m_minPageSize;
	private int m_maxPageSize;
	/**
	 * The three lists are stored joined, in the form written to the database: verification and
	 * constraint lists use delimiter, and response codes use a single space.
	 */
	private String m_verificationList;
	private String m_constraintList;
	private String m_responseCodeList;
	
	// list separator: a comma followed by the control character 0x15
	private static final String delimiter = new String(new char [] {',', 0x15}) ;
	
	/**
	 * m_UUID starts empty; on the first persist it is replaced by the value that
	 * persistCrawlerTaskConstraints returns.
	 */
	public CrawlerTaskConstraints() {
		super();
		m_UUID = "";
		m_minPageSize = 0;
		m_maxPageSize = Integer.MAX_VALUE;
		m_verificationList = "";
		m_constraintList = "";
		m_responseCodeList = "";
	}

	public CrawlerTaskConstraints(String uuid,
			int minPageSize,
			int maxPageSize,
			String verificationList,
			String constraintList,
			String responseCodeList) {
		super(uuid);
		// m_UUID is set here as well as in super, because the database methods below read m_UUID.
		m_UUID = uuid;
		m_minPageSize = minPageSize;
		m_maxPageSize = maxPageSize;
		m_verificationList = verificationList;
		m_constraintList = constraintList;
		m_responseCodeList = responseCodeList;
	}


	/**
	 * The list arguments are taken as already-joined strings, so the size checks of the array
	 * setters do not apply.
	 */
	public CrawlerTaskConstraints(int minPageSize,
			int maxPageSize,
			String verificationList,
			String constraintList,
			String responseCodeList) {
		super();
		m_UUID = "";
		m_minPageSize = minPageSize;
		m_maxPageSize = maxPageSize;
		m_verificationList = verificationList;
		m_constraintList = constraintList;
		m_responseCodeList = responseCodeList;
	}
	
	public CrawlerTaskConstraints(String uuid) {
		super(uuid);
		m_UUID = uuid;
		m_minPageSize = 0;
		m_maxPageSize = Integer.MAX_VALUE;
		m_verificationList = "";
		m_constraintList = "";
		m_responseCodeList = "";
	}
	
	public boolean equals(CrawlerTaskConstraints ct) {
		return equals(ct, false);
	}
	
	/**
	 * strictCheck does not change the result, and UUIDs are not compared, so two rows with equal
	 * values match. This overloads rather than overrides equals(Object), so collections will not
	 * call it.
	 */
	public boolean equals(CrawlerTaskConstraints ct, boolean strictCheck) {

		/* CrawlerTaskConstraints elements */
		if (
				(ct.m_minPageSize == this.m_minPageSize) &&
				(ct.m_maxPageSize == this.m_maxPageSize) &&
				StringCompare.equals(ct.m_verificationList,this.m_verificationList) &&
				StringCompare.equals(ct.m_constraintList, this.m_constraintList) &&
				StringCompare.equals(ct.m_responseCodeList, this.m_responseCodeList)
		)
			return true;
		else
		return false;
	}
	//	 Getters & Setters 
	public int getMinPageSize() {
		return this.m_minPageSize;
	}

	public void setMinPageSize(int minPageSize) {
		this.m_minPageSize = minPageSize;
	}

	public int getMaxPageSize() {
		return this.m_maxPageSize;
	}

	public void setMaxPageSize(int maxPageSize) {
		this.m_maxPageSize = maxPageSize;
	}

	public String[] getVerificationList() {
		// Splits the stored string on the two-character delimiter.
		return StringtoStringArray.stringtoStringArray (m_verificationList, delimiter);
	}

	/**
	 * Used by getTaskConstraints to store a database value as it is, with no splitting and no size
	 * check.
	 */
	private void setVerificationList(String verificationList) {
		this.m_verificationList = verificationList;
	}
	
	public static final int MAX_VERLIST = 1024;
	
	public void setVerificationList(String[] verificationList) {
		// Each item counts its length plus 2 for the delimiter; for example, three 10-character
		// items count as 36 against MAX_VERLIST. The check runs before the assignment, so an
		// oversized array leaves the old value in place.
		int length = 0;
		for (int i=0; i<verificationList.length; i++)
			length += verificationList[i].length() + 2;
		if (length > MAX_VERLIST)
			throw new MaxFieldExceededException("Max size exceeded: " + MAX_VERLIST);
		this.m_verificationList = StringtoStringArray.stringArraytoString(verificationList, delimiter);
	}

	public String[] getConstraintList() {
		return StringtoStringArray.stringtoStringArray (m_constraintList, delimiter);
	}

	private void setConstraintList(String constraintList) {
		this.m_constraintList = constraintList;
	}
	
	public static final int MAX_CONSTLIST = 1024;
	
	/**
	 * Same size estimate as the verification list, checked against MAX_CONSTLIST.
	 */
	public void setConstraintList(String[] constraintList) {
		int length = 0;
		for (int i=0; i<constraintList.length; i++)
			length += constraintList[i].length() + 2;
		if (length> MAX_CONSTLIST)
			throw new MaxFieldExceededException("Max size exceeded: " + MAX_CONSTLIST);
		this.m_constraintList = StringtoStringArray.stringArraytoString(constraintList, delimiter);
	}

	public String[] getResponseCodeList() {
		// Response codes are split on a single space, so a code that contains a space comes back
		// as two items.
		return StringtoStringArray.stringtoStringArray (m_responseCodeList, " ");
	}

	private void setResponseCodeList(String responseCodeList) {
		this.m_responseCodeList = responseCodeList;
	}
	
	public static final int MAX_RESLIST = 1024;
	
	/**
	 * Each item still adds 2 even though the separator here is one space, so the limit is slightly
	 * stricter than the joined length.
	 */
	public void setResponseCodeList(String[] responseCodeList) {
		int length = 0;
		for (int i=0; i<responseCodeList.length; i++)
			length += responseCodeList[i].length() + 2;
		if (length> MAX_RESLIST)
			throw new MaxFieldExceededException("Max size exceeded: " + MAX_RESLIST);
		this.m_responseCodeList = StringtoStringArray.stringArraytoString(responseCodeList, " ");
	}

	//************************************************************************************
	//							PersistentObject methods
	//************************************************************************************
	
	public boolean sync() throws DBSyncException,DBNoSuchElementException {
		// Starts as null so that finally only closes a result set that was actually obtained.
		ResultSet rs=null;
		try{
			CrawlerTaskConstraints_DBManager co_dbmgr=CrawlerTaskConstraints_DBManager.instance();
			rs = co_dbmgr.readCrawlerTaskConstraints(m_UUID);
			if (rs.next()){
				// Columns 1 to 6 are read in the order uuid, min, max, verification, constraint,
				// response; a null list becomes "" so the getters split an empty string rather
				// than null.
				if(null==(m_UUID=rs.getString(1))){ m_UUID="";}
				m_minPageSize=rs.getInt(2);
				m_maxPageSize=rs.getInt(3);
				if(null==(m_verificationList=rs.getString(4))){m_verificationList="";}
				if(null==(m_constraintList=rs.getString(5))){m_constraintList="";}
				if(null==(m_responseCodeList=rs.getString(6))){m_responseCodeList="";}
			}else{
				// When no row exists, m_exists_indb is left unchanged.
				throw new DBNoSuchElementException("No CrawlerTaskConstraints with uuid = " + m_UUID);
			}
		}catch(SQLException e){
			throw new DBSyncException(e.getMessage());
		}finally{
			try {
				if (rs!=null) rs.close();
			}catch(SQLException e) {
				// A failure while closing is reported as DBSyncException and replaces any
				// exception already thrown in the try block.
				throw new DBSyncException(e.getMessage());
			}
		}
		// This is reached only after a row was read, so a later persist updates that row.
		this.m_exists_indb=true;
		return true;
	}
	public void persist() throws DBPersistException {   // The first time an 'insert' will be used, all later
														 // calls will be 'updates'.
		CrawlerTaskConstraints_DBManager co_dbmgr=CrawlerTaskConstraints_DBManager.instance();
		if(m_exists_indb){ // performs an update to the db
			co_dbmgr.updateCrawlerTaskConstraints(m_UUID,m_minPageSize,m_maxPageSize,m_verificationList,m_constraintList,m_responseCodeList);
		}else{ // inserts as new entry
			// Inserting can replace m_UUID, for example the empty UUID set by the no-argument
			// constructor.
			m_UUID=co_dbmgr.persistCrawlerTaskConstraints(m_UUID,m_minPageSize,m_maxPageSize,m_verificationList,m_constraintList,m_responseCodeList);
			this.m_exists_indb=true;
		}
	}
	
	public void delete() throws DBDeleteException{
		CrawlerTaskConstraints_DBManager co_dbmgr=CrawlerTaskConstraints_DBManager.instance();
		co_dbmgr.deleteEntry(m_UUID);
		// Clearing the flag means a later persist inserts the row again.
		m_exists_indb=false;
	}
	
	/**
	 * Returns every stored row as a CrawlerTaskConstraints; an empty table gives an empty
	 * enumeration, not DBNoSuchElementException.
	 */
	public static Enumeration getTaskConstraints() throws DBSyncException,DBNoSuchElementException
	{
		Vector _objs = new Vector();

		ResultSet rs = null;
		try{
			CrawlerTaskConstraints_DBManager co_dbmgr=CrawlerTaskConstraints_DBManager.instance();
			rs = co_dbmgr.readAllTaskConstraints();
			while (rs.next()){
				String UUID=rs.getString(1);
				int minPageSize=rs.getInt(2);
				int maxPageSize=rs.getInt(3);
				String verificationList = rs.getString(4);
				String constraintList = rs.getString(5);
				String responseCodeList = rs.getString(6);
				// The private string setters store each database value already joined, with nulls
				// turned into "".
				CrawlerTaskConstraints ct = new CrawlerTaskConstraints(UUID);
				ct.setMinPageSize(minPageSize);
				ct.setMaxPageSize(maxPageSize);
				ct.setVerificationList(verificationList!=null? verificationList:"");
				ct.setConstraintList(constraintList!=null? constraintList:"");
				ct.setResponseCodeList(responseCodeList!=null? responseCodeList:"");
				_objs.addElement(ct);
			}
		}catch(SQLException e){
			throw new DBSyncException(e.getMessage());
		}finally{
			try {
				if (rs!=null) rs.close();
			}catch(SQLException e) {
				throw new DBSyncException(e.getMessage());
			}
		}
	    // The instances are built from the row data alone, so their m_exists_indb stays as the
	    // UUID constructor left it.
	    return _objs.elements();
	}
}
