package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.StringtoStringArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * Base of every *_DBManager. Connections come from DBConnectionPool. The query helpers return
 * detached results (CachedRowSet): the caller only walks and closes them.
 */
public abstract class DBManager
{
    /** Set by dbConnect, given back by dbRelease. */
    protected Connection m_conn = null;
    private boolean m_exceptionStatus = false;

    /** Work done on one pooled connection, for inTransaction. */
    public interface Work
    {
        Object run( Connection conn ) throws SQLException;
    }

    protected DBManager()
    {
    }

    public static boolean isMgmtSrvLocal()
    {
        return DBConnectionPool.isMgmtSrvLocal();
    }

    /** Takes a pooled connection into m_conn; a failure is thrown unchecked. */
    protected void dbConnect()
    {
        m_exceptionStatus = false;
        try
        {
            m_conn = connect();
        }
        catch ( SQLException e )
        {
            throw new IllegalStateException( e.getMessage(), e );
        }
    }

    /** Marks m_conn as bad: dbRelease then purges it instead of giving it back. */
    protected void setExceptionStatus()
    {
        m_exceptionStatus = true;
    }

    protected void dbRelease()
    {
        if ( m_conn != null )
            giveBack( m_conn, m_exceptionStatus );
        m_conn = null;
        m_exceptionStatus = false;
    }

    /** A quoted SQL string literal with its quotes doubled; null gives ''. */
    public static String quoteStr( String s )
    {
        return "'" + ( s == null ? "" : s.replace( "'", "''" ) ) + "'";
    }

    // Each helper below without a Connection argument takes one from the pool and gives it back
    // (purged after an error).

    /** Runs a SELECT with the parameters bound in order; the result is detached. */
    protected static ResultSet query( final String sql, final Object... params ) throws SQLException
    {
        return (ResultSet) run( new Work()
        {
            public Object run( Connection c ) throws SQLException
            {
                return query( c, sql, params );
            }
        } );
    }

    /** Runs an INSERT, UPDATE or DELETE with the parameters bound in order; returns the row count. */
    protected static int update( final String sql, final Object... params ) throws SQLException
    {
        return ( (Integer) run( new Work()
        {
            public Object run( Connection c ) throws SQLException
            {
                return new Integer( update( c, sql, params ) );
            }
        } ) ).intValue();
    }

    /** query, with a failure thrown as DBSyncException. */
    protected static ResultSet read( String sql, Object... params ) throws DBSyncException
    {
        try { return query( sql, params ); }
        catch ( SQLException e ) { throw new DBSyncException( e.getMessage() ); }
    }

    /** update, with a failure thrown as DBPersistException. */
    protected static int write( String sql, Object... params ) throws DBPersistException
    {
        try { return update( sql, params ); }
        catch ( SQLException e ) { throw new DBPersistException( e.getMessage() ); }
    }

    /** update, with a failure thrown as DBDeleteException. */
    protected static int remove( String sql, Object... params ) throws DBDeleteException
    {
        try { return update( sql, params ); }
        catch ( SQLException e ) { throw new DBDeleteException( e.getMessage() ); }
    }

    /** The column names of getFormatValues() pairs, comma separated. */
    protected static String names( Object[] fv )
    {
        StringBuffer b = new StringBuffer();
        for ( int i = 0; i < fv.length; i += 2 )
            b.append( i == 0 ? "" : ", " ).append( fv[i] );
        return b.toString();
    }

    /** One parameter mark per value, comma separated. */
    protected static String marks( Object[] v )
    {
        StringBuffer b = new StringBuffer( "?" );
        for ( int i = 1; i < v.length; i++ )
            b.append( ", ?" );
        return b.toString();
    }

    /** The values of getFormatValues() pairs. */
    protected static Object[] values( Object[] fv )
    {
        Object[] v = new Object[fv.length / 2];
        for ( int i = 0; i < v.length; i++ )
            v[i] = fv[2 * i + 1];
        return v;
    }

    protected static ResultSet query( Connection conn, String sql, Object... params ) throws SQLException
    {
        PreparedStatement ps = prepare( conn, sql, params );
        try
        {
            ResultSet rs = ps.executeQuery(); // closed with ps
            CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
            crs.populate( rs );
            return crs;
        }
        finally
        {
            ps.close();
        }
    }

    protected static int update( Connection conn, String sql, Object... params ) throws SQLException
    {
        PreparedStatement ps = prepare( conn, sql, params );
        try
        {
            return ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }

    /** Runs work in one transaction on one pooled connection: committed if it returns, rolled back if it throws. */
    protected static Object inTransaction( final Work work ) throws SQLException
    {
        return run( new Work()
        {
            public Object run( Connection c ) throws SQLException
            {
                c.setAutoCommit( false );
                boolean done = false;
                try
                {
                    Object result = work.run( c );
                    c.commit();
                    done = true;
                    return result;
                }
                finally
                {
                    if ( !done )
                        c.rollback();
                    c.setAutoCommit( true );
                }
            }
        } );
    }

    /**
     * A parameter may be any JDBC value, or a PDAttribute (its value), a String[] (stored as
     * DBTranslator.formatStringArray stores it), a java.util.Date or PDDateTime (a timestamp).
     */
    private static PreparedStatement prepare( Connection conn, String sql, Object[] params ) throws SQLException
    {
        PreparedStatement ps = conn.prepareStatement( sql );
        boolean bound = false;
        try
        {
            for ( int i = 0; i < params.length; i++ )
            {
                Object p = params[i];
                if ( p instanceof PDDateTime )
                    p = p.toString() == null ? null : Timestamp.valueOf( p.toString() );
                else if ( p instanceof PDAttribute )
                    p = ( (PDAttribute) p ).getValue();
                if ( p instanceof String[] )
                    p = StringtoStringArray.stringArraytoString( (String[]) p );
                else if ( p instanceof java.util.Date && !( p instanceof Timestamp ) )
                    p = new Timestamp( ( (java.util.Date) p ).getTime() );
                ps.setObject( i + 1, p );
            }
            bound = true;
        }
        finally
        {
            if ( !bound )
            {
                try { ps.close(); }
                catch ( SQLException ignored ) { }
            }
        }
        return ps;
    }

    private static Object run( Work work ) throws SQLException
    {
        Connection c = connect();
        boolean failed = true;
        try
        {
            Object result = work.run( c );
            failed = false;
            return result;
        }
        finally
        {
            giveBack( c, failed );
        }
    }

    private static Connection connect() throws SQLException
    {
        try
        {
            return DBConnectionPool.getConnection();
        }
        catch ( DBNoConnectionsException e )
        {
            throw new SQLException( "No database connection: " + e, e );
        }
        catch ( ClassNotFoundException e )
        {
            throw new SQLException( "No database connection: " + e, e );
        }
    }

    private static void giveBack( Connection c, boolean bad )
    {
        if ( bad )
            DBConnectionPool.purgeConnection( c );
        else
            DBConnectionPool.releaseConnection( c );
    }
}
