package com.syrerio.xtela.core.objectmodel.stm;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
* STM Task Parameters. This class stores information about the mandatory
* transdef url. 
*/

public class STMRTaskParameters extends StmTaskParameters{
    
    /**
     * Prints the task parameters onto the system console
     */
    public void DBG_println() {
        // Debug output only; prints the UUID and the transdef url held in memory.
        System.out.println("[STMRTaskParameters]");
        System.out.println("UUID: " + m_UUID);
        System.out.println("XmlTransDefUrl: " + m_XmlTransDefUrl);
    }
    
    /**
       Creates a new Parameters-Object.
    */
    public STMRTaskParameters(){
        super();
    }
    
    /**
       Creates a new Parameters-Object.
       @param UUID
    */
    
    public STMRTaskParameters(String UUID){
        super(UUID); 
    }
    
    
    /**
    * @return Enumeration. Returns enumeration of all STMR Task Parameters persisted in the database.
    * @exception throws DBSyncException when the synchronizatin of the enumeration fails.
    */
    public static Enumeration getTaskParameters() throws DBSyncException,
            DBNoSuchElementException {
        
        // Columns: 1 UUID, 2 transdef url. Returns an empty Enumeration when there are no rows.
        String UUID, xmltransdeffileID;
        StmTaskParameters parameterRef;
        Vector parametervect = new Vector();
        ResultSet rset = null;
        
        try{
            rset = StmTaskParameters_DBManager.instance().
                    readAllSTMRTaskParameters();
            while ( rset.next() ){
                UUID = rset.getString(1);
                xmltransdeffileID = rset.getString(2);
                // Each element is built as StmTaskParameters from the row alone; sync() is not
                // called.
                parameterRef = new StmTaskParameters(UUID);
                parameterRef.setXmlTransDefUrl(xmltransdeffileID);
                parametervect.addElement(parameterRef);
            }
            
            
        } catch (SQLException sqle){
            throw new DBSyncException(sqle.getMessage());
        } finally {
            try {
                if (rset != null)
                    rset.close();
            } catch(SQLException e) {
                // A close failure replaces any exception already being thrown.
                throw new DBSyncException(e.getMessage());
            }
        }
        
        return parametervect.elements();
    }
    
    
    
}
