package com.syrerio.xtela.core.objectmodel.kernel;

/**
 * A typed column value of a persistent object, as getFormatValues() hands it out. format() gives
 * the SQL literal for a database; null stands for no value.
 */
public abstract class PDAttribute
{
    private Object m_value = null;

    protected PDAttribute()
    {
    }

    public Object getValue()
    {
        return m_value;
    }

    protected void setValue( Object value )
    {
        m_value = value;
    }

    public abstract String format( DBTranslator converter );

    public String toString()
    {
        return String.valueOf( m_value );
    }
}
