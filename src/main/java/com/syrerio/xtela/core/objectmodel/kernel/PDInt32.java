package com.syrerio.xtela.core.objectmodel.kernel;

/**
 * 32-bit integer attribute; formats as its unquoted decimal text.
 */
public class PDInt32 extends PDAttribute
{
    PDInt32( int newVal )
    {
        super();
        setValue( Integer.valueOf( newVal ) );
    }

    public static PDAttribute toValue( int newVal )
    {
        return new PDInt32( newVal );
    }

    public String format( DBTranslator converter )
    {
        return getValue().toString();
    }
}
