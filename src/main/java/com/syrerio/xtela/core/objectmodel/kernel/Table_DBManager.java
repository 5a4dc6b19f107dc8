package com.syrerio.xtela.core.objectmodel.kernel;

import java.sql.ResultSet;
import java.util.Arrays;

/**
 * Base of the managers of one table whose first column is the key. Values are bound as
 * parameters. A manager names its columns in the order its readers read them ("*" when the
 * columns come from getFormatValues(), whose first key is "UUID").
 */
public abstract class Table_DBManager extends DBManager
{
    protected final String m_table;
    protected final String m_cols;

    protected Table_DBManager( String table, String cols )
    {
        m_table = table;
        m_cols = cols;
    }

    private String key()
    {
        return m_cols.equals( "*" ) ? "UUID" : m_cols.substring( 0, m_cols.indexOf( ',' ) );
    }

    /** The rows matching where ("" for all), columns in reader order. */
    protected ResultSet select( String where, Object... params ) throws DBSyncException
    {
        return read( "SELECT " + m_cols + " FROM " + m_table + where, params );
    }

    public ResultSet readEntry( String id ) throws DBSyncException
    {
        return select( " WHERE " + key() + " = ?", id );
    }

    public void deleteEntry( String id ) throws DBDeleteException
    {
        remove( "DELETE FROM " + m_table + " WHERE " + key() + " = ?", id );
    }

    /** Inserts the values of cols (key first); an empty key takes the next "taskid". Returns the key. */
    private String insert( String cols, Object[] values ) throws DBPersistException
    {
        if ( "".equals( values[0] ) )
            values[0] = Sequence.nextvalStr( "taskid" );
        write( "INSERT INTO " + m_table + " (" + cols + ") VALUES (" + marks( values ) + ")", values );
        return String.valueOf( values[0] );
    }

    /** Sets the values of cols in the row whose key is the first value. */
    private void set( String cols, Object[] values ) throws DBPersistException
    {
        Object[] params = Arrays.copyOf( values, values.length + 1 );
        params[values.length] = values[0];
        write( "UPDATE " + m_table + " SET " + cols.replace( ",", " = ?, " ) + " = ? WHERE "
               + cols.substring( 0, cols.indexOf( ',' ) ) + " = ?", params );
    }

    protected String insertRow( Object... values ) throws DBPersistException
    {
        return insert( m_cols, values );
    }

    protected void updateRow( Object... values ) throws DBPersistException
    {
        set( m_cols, values );
    }

    /** Pattern of the wcm managers: the columns are the getFormatValues() keys, the values their attributes. */
    public void insertEntry( PersistentObject o ) throws DBPersistException
    {
        Object[] fv = o.getFormatValues();
        insert( names( fv ), values( fv ) );
    }

    public void updateEntry( PersistentObject o ) throws DBPersistException
    {
        Object[] fv = o.getFormatValues();
        set( names( fv ), values( fv ) );
    }
}
