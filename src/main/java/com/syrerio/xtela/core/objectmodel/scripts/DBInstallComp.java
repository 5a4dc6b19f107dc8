/*
 * Gives database components a way to run their own install scripts: subclasses implement
 * install(Connection, ResourceBundle), and the shared overload runs an array of SQL strings in
 * array order through one Statement. priority() and name() report level and name, which subclasses
 * can set. The two setters decide whether a failing statement ends the run and whether each
 * statement is echoed to standard output.
 */
package com.syrerio.xtela.core.objectmodel.scripts;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

/**
 * 
 * XTela component that manages its own database scripts
 * 
 */
public abstract class DBInstallComp
{
    /**
     * Used as the level when a subclass assigns none; priority() returns level.
     */
    public static final int DEFAULT_LEVEL = 99;
    protected int level = DEFAULT_LEVEL;
    protected String name = "unknown";
    protected boolean fStopOnErrors = true;
    protected boolean fVerbose = false;
    
    public DBInstallComp()
    {
        super();
    }

    public int priority()
    { return level; }
    public String name()
    { return name; }
    public void setStopOnErrors( boolean fStopOnErrors )
    { this.fStopOnErrors = fStopOnErrors; }
    public void setVerbose( boolean fVerbose )
    { this.fVerbose = fVerbose; }
    
    public abstract int install( Connection c, ResourceBundle bundle )
        throws SQLException;

    /**
     * Returns how many array slots were passed over, which is statements.length whenever no
     * exception escapes; null slots and failures that were not rethrown are counted too. For
     * example, three statements with the second failing and stop-on-errors off return 3, and an
     * empty array returns 0.
     */
    public int install( Connection c, String[] statements )
        throws SQLException
    {
        Statement s = c.createStatement();
        int i;
        try
        {
            for ( i=0; i<statements.length; ++i)
            {
                try
                {
                    if (fVerbose) {
                        System.out.println( "SQL ["+i+"] "+ statements[i] );
                    }
                    if (statements[i] != null) {
                        s.execute( statements[i] );
                    }
                }
                catch( SQLException e )
                {
                    System.out.println( "SQL error processing: "+statements[i]+"\nSQL ERROR: "+e.getMessage() );
                    // With stop-on-errors on, the first failure ends the loop so later statements
                    // never run, and the finally block still closes the Statement.
                    if ( fStopOnErrors ) throw e;
                }
            }
        }
        finally { s.close(); }
        return i;
    }
    
}
