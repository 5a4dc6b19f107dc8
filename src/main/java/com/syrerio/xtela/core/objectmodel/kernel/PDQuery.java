/*
 * Holds a named, versioned query text and expands it into a statement by replacing each "?<name"
 * placeholder with the matching attribute, formatted by a DBTranslator. The text is split on the
 * characters in QUERY_DELIM, which also come back as tokens. A three-state loop tracks whether it
 * is reading plain text, has just seen a "?", or expects a name. Names resolve through the
 * caller's Hashtable, whose values must be PDAttribute objects.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

/* This class instanciates a stored query */
public class  PDQuery
              implements Serializable {
    static final private String _id = "@(#)53 1.3 99/09/14 16:28:44";

    public static final String DEFAULT_VERSION = "1.0";

    /**
     * Each character here is a delimiter: question mark, less-than, space, comma, both parentheses
     * and percent. A placeholder name therefore ends at the first of them, so in "?<id>" the name
     * read is "id>".
     */
    private static final String QUERY_DELIM = "?< ,(), %";

    private static final String TOKENQ = "?";
    private static final String TOKENLT = "<";
    private static final String TOKENSP = " ";
    private static final String TOKENCOM = ",";
    private static final String TOKENLPAREN = "(";
    private static final String TOKENRPAREN = ")";

    private String version;
    private String name;
    private String text;

    private static TraceService fgTraceService = null;

    static
    {
        fgTraceService = Trace.getTraceService( "kernel",
                                                "Queries",
                                                "PDQuery" );
    }

    public PDQuery( String _version,
            String _name,
            String _text )
    {
        version = _version;
        name = _name;
        text = _text;
    }


    public PDQuery( String _name,
            String _text )
    {
        version = DEFAULT_VERSION;
        name = _name;
        text = _text;
    }


    /**
        format query with the given data values
        @param xlator  DBTranslator used to format any strings or chars
        @param dataValues Hashtable containing the values to substitute
                       The keys are strings and the values must be 
                       PDAttribute
    */ 
    public String format( DBTranslator xlator,
                Hashtable dataValues )
    {
        fgTraceService.log( 2, 1, "enter format()" );

        // The third argument returns delimiters as tokens, so "?" and "<" can be matched, and
        // spaces and commas are copied back verbatim.
        StringTokenizer parser = new StringTokenizer( text, QUERY_DELIM, true);

        // 0 -> normal text
        // 1 -> seen ?
        // 2 -> processing keyname ...
        int currentState = 0;

        fgTraceService.log( 1, 3, "Q= " + this + ", v= " + dataValues );

        StringBuffer buf = new StringBuffer( text.length() );

        while ( parser.hasMoreTokens() )
        {
            String t = parser.nextToken();

            fgTraceService.log( 1, 1, "STATE: "
                                 + currentState
                                 + ", TOKEN ("
                                 + t
                                 + ")" );

            // For "a = ?<id" the tokens are "a", " ", "=", " ", "?", "<", "id", and only "id" is
            // replaced, by dataValues.get("id").format(xlator).
            switch ( currentState )
            {
            case 0:
                if ( t.equals( TOKENQ ) )
                {
                    currentState = 1;
                }
                else
                {
                    buf.append( t );
                }
                break;


            // A second "?" emits one "?" and stays in this state, so "??<a" gives "?" followed by
            // the value of a. Any other token emits "?" plus itself, which leaves text such as
            // "?," unchanged.
            case 1:
                if ( t.equals( TOKENLT ) )
                {
                    currentState = 2;
                }
                else if ( t.equals(TOKENQ) )
                {
                    buf.append( "?" );
                }
                else
                {
                    buf.append( "?" );
                    buf.append( t );
                    currentState = 0;
                }
                break;


            case 2:
                // The single token after "<" is the whole name, whatever it is. With dataValues
                // null or no entry for it, the call throws IllegalArgumentException and returns
                // nothing.
                String    name    = t;
                PDAttribute  attr = null;

                // Resolve name..
                if ( dataValues != null )
                {
                    attr = (PDAttribute) dataValues.get( name );
                }

                // Fail if the value isnt found
                if ( attr == null )
                {
                    IllegalArgumentException e = new IllegalArgumentException( "Unknown value for " + name );

                    fgTraceService.log( 3, 3, "Likely format error, unknown value: " + name );

                    throw e;
                }


                // Emit the attribute ready to go into the statement
                buf.append( attr.format( xlator ) );

                // state = 0 (normal text)
                currentState = 0;

                break;

            }

        }

        // If we're still in state 1, just emit the '?'
        if ( currentState == 1 )
        {
            buf.append( "?" );
        }

        // The concatenated message is built only when checkSwitchLevel(1, 2) returns true.
        if ( fgTraceService.checkSwitchLevel( 1, 2 ) )
        {
            fgTraceService.log( 1, 2, "returning: " + buf.toString() );
        }

        fgTraceService.log( 2, 1, "exit format()" );

        return buf.toString();
    }

    /**
     * Renders as {version|name|text}, the form that appears in format's trace output.
     */
    public String toString()
    {
        return "{" + version +
            "|" + name +
            "|" + text +
            "}";
    }

}
