package com.syrerio.xtela.core.objectmodel.kernel;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the managers of traffic statistics records, whose dateStamp column holds
 * "yyyy-MM-dd HH:mm:ss" text.
 */
public abstract class Statistics_DBManager extends Table_DBManager
{
    protected Statistics_DBManager( String table, String cols )
    {
        super( table, cols );
    }

    /** Deletes the records stamped before date ("yyyy-MM-dd HH:mm:ss"); returns how many. */
    public int bulkDeleteEntriesByDate( String date ) throws DBSyncException, DBDeleteException
    {
        return remove( "DELETE FROM " + m_table + " WHERE dateStamp < ?", date );
    }

    /** Counts the records stamped before date ("yyyy-MM-dd HH:mm:ss"). */
    public ResultSet countEntries( String date ) throws DBSyncException
    {
        return read( "SELECT COUNT(*) FROM " + m_table + " WHERE dateStamp < ?", date );
    }

    /** As bulkDeleteEntriesByDate, the date taken in this JVM's zone as the listeners stamp it. */
    public int deleteBeforeDate( Date date ) throws DBDeleteException
    {
        try { return bulkDeleteEntriesByDate( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( date ) ); }
        catch ( DBSyncException e ) { throw new DBDeleteException( e.getMessage() ); }
    }
}
