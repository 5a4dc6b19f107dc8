/*
 * Wraps a string, or an array of strings, as an attribute value and formats it for a statement
 * through a DBTranslator. Every constructor accepts null, and the form taking a limit truncates
 * instead of rejecting.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

public class  PDVarChar
              extends PDAttribute
{
    static final private String _id = "@(#)85 1.8 01/10/08 15:17:05";

    private static int MAX_PRECISION = Integer.MAX_VALUE;

    public  int getPrecision()
    {
      return MAX_PRECISION;
    }

    PDVarChar()
    {
        super();
        setValue( null );
    }


    PDVarChar( String newVal )
    {
        super();

        if ( newVal == null ) // must allow null
        {
            setValue( newVal );
        }
        else
        {
            if ( newVal.length() > getPrecision() )
            {
                throw new IllegalArgumentException( "PDVarChar input length (" + newVal.length() + ") exceeds max" );
            }

            setValue( newVal );
        }
    }

    /**
     * The array is stored as given, with no length check.
     */
    PDVarChar( String[] newVal )
    {
        super();
        setValue( newVal );
    }


    PDVarChar( String newVal, int limit )
    {
        super();

        if ( newVal == null ) // must allow null
        {
            setValue( newVal );
        }
        else
        {
            // Truncates rather than throws: "abcdef" with limit 3 stores "abc". A negative limit
            // makes substring throw StringIndexOutOfBoundsException.
            if ( newVal.length() > limit )
            {
        newVal = newVal.substring(0, limit);
            }

            setValue( newVal );
        }
    }


    public static PDAttribute toValue( String newVal )
    {
        return new PDVarChar( newVal );
    }

    public static PDAttribute toValue( String[] newVal )
    {
        return new PDVarChar( newVal );
    }


    public static PDAttribute toValue( String newVal, int limit )
    {
    return new PDVarChar( newVal, limit );
    }


    public String  format( DBTranslator converter )
    {
        String      retVal = null;
        Object      value = getValue();

        // A null value yields the two-quote text '' directly, without calling the translator. A
        // value of any type other than String or String[] yields null.
        if ( null == value )
        {
        return "''";
        }
        else if ( value instanceof String )
        {
            retVal = converter.formatChar( (String)value );
        }
        else if ( value instanceof String[] )
        {
            retVal = converter.formatStringArray( (String[]) value );
        }

        return retVal;
    }
}
