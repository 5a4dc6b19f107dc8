/*
 * Unchecked exception with an optional message, so methods throwing it need not declare it;
 * nothing is traced.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

public class MaxFieldExceededException extends RuntimeException
    {
    public MaxFieldExceededException(String message)
        {
        super(message);
        }

    public MaxFieldExceededException()
        {
        super();
        }
    }
