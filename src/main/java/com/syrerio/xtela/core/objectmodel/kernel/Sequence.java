/*
 * Fetches the next value of a named database sequence as a String, choosing the SQL dialect from
 * the pool's database kind and running the query on a pooled connection.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Next values of database sequences.
 */
public class Sequence
{
    public static String nextvalStr( String seqName ) throws DBPersistException
    {
        // Only "DB2" picks the VALUES form; any other value, null included, gives the SELECT ...
        // FROM DUAL form.
        String sql = "DB2".equals( DBConnectionPool.getDBInterp() )
            ? "VALUES NEXTVAL FOR " + seqName
            : "SELECT " + seqName + ".NEXTVAL FROM DUAL";
        try
        {
            ResultSet rs = DBManager.query( sql );
            try
            {
                rs.next();
                return rs.getString( 1 );
            }
            finally
            {
                rs.close();
            }
        }
        catch ( SQLException e )
        {
            // Any SQLException from the query or from reading the row becomes a DBPersistException
            // naming the sequence, and that exception's constructor also logs the message.
            throw new DBPersistException( "Cannot read sequence " + seqName + ": " + e.getMessage() );
        }
    }
}
