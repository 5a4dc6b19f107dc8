/*
 * Wraps a string attribute value of at most 4000 characters. Null is accepted and stored as is,
 * and formatting hands the raw string to the translator's formatLiteral.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

public class PDLiteral extends PDAttribute
{
        private static int MAX_PRECISION = 4000;

        public int getPrecision()
        {
            return MAX_PRECISION;
        }

        PDLiteral()
        {
            super();
            setValue(null);
        }

        PDLiteral(String newVal)
        {
            super();
            if (newVal == null) // must allow null
            {
                setValue(newVal);
            }
            else
       {
                // Length is checked against getPrecision, so a 4001-character string throws while
                // one of exactly 4000 is kept.
                if (newVal.length() > getPrecision())
                    throw new IllegalArgumentException("PDLiteral input length (" +
                                                       newVal.length() +
                                                       ") exceeds max");
                setValue(newVal);
            }
        }

        public static PDAttribute toValue(String newVal)
        {
            return new PDLiteral(newVal);
        }

        public String format(DBTranslator converter)
        {
            // A null value is passed to formatLiteral unchanged.
            return converter.formatLiteral((String)getValue());
        }

        public String toString()
        {
            return (String)getValue();
        }
}
