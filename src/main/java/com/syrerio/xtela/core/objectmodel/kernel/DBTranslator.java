package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.StringtoStringArray;

/**
 * Writes values as SQL literals for one database kind (dbinterp: DB2, Oracle7, Oracle8; any other
 * value, null included, is taken as Oracle, as DBDeleteKey does).
 */
public class DBTranslator
{
    private final String m_dbinterp;

    protected DBTranslator( String dbinterp )
    {
        m_dbinterp = dbinterp == null ? "" : dbinterp;
    }

    public static DBTranslator getTranslator( String dbinterp )
    {
        return new DBTranslator( dbinterp );
    }

    /** A quoted string literal, quotes doubled. */
    public String formatChar( String value )
    {
        return DBManager.quoteStr( value );
    }

    /** The array as one quoted string: each element (null as __null__) followed by \u0000. */
    public String formatStringArray( String[] value )
    {
        return formatChar( StringtoStringArray.stringArraytoString( value ) );
    }

    /** The inverse of formatStringArray, for the column text it stored; null gives an empty array. */
    public String[] readStringArray( String value )
    {
        return StringtoStringArray.stringtoStringArray( value );
    }

    /** The value as is: it is SQL text already. */
    public String formatLiteral( String value )
    {
        return value;
    }

    /** A date-time literal for "yyyy-MM-dd HH:mm:ss"; null gives NULL. */
    public String formatDateTime( String value )
    {
        if ( value == null )
            return "NULL";
        if ( m_dbinterp.equals( "DB2" ) )
            return formatChar( value );
        return "TO_DATE(" + formatChar( value ) + ", 'YYYY-MM-DD HH24:MI:SS')";
    }
}
