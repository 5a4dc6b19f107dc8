package com.syrerio.xtela.core.objectmodel.kernel;

/**
 * 64-bit integer attribute; formats as its unquoted decimal text.
 */
public class PDInt64 extends PDAttribute
{
    PDInt64( long newVal )
    {
        super();
        setValue( Long.valueOf( newVal ) );
    }

    public static PDAttribute toValue( long newVal )
    {
        return new PDInt64( newVal );
    }

    public String format( DBTranslator converter )
    {
        return getValue().toString();
    }
}
