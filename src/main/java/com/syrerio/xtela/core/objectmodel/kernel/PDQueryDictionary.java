/*
 * Keeps one process-wide dictionary of stored queries, loaded from the QDATA table and keyed by
 * query name. The static initializer sets up tracing and then calls instance(), so the table is
 * read when the class loads, and construction requires a local management server. refresh reloads
 * into a fresh map and swaps it in. locateByName is the checked lookup.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.AssertionException;
import com.syrerio.xtela.core.util.Trace;
import com.syrerio.xtela.core.util.TraceService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;

public class PDQueryDictionary extends DBManager
{
    static final private String _id = "@(#)63 1.2 99/07/30 12:33:22";

    /**
     * Volatile, so a map swapped in by initFromDB is seen by get and put, which take no lock.
     * Entries added with put last only until the next reload.
     */
    volatile Hashtable queries = null;
    private static    PDQueryDictionary  theDictionary = null;
    private static    TraceService fgTraceService = null;

    static
    {
        fgTraceService = Trace.getTraceService( "kernel", "Queries", "PDQueryDictionary" );
        // Must follow the trace setup, because instance() and the constructor log through
        // fgTraceService. A failure here surfaces as ExceptionInInitializerError when the class
        // loads.
        instance();
    }

    private PDQueryDictionary()
    {
          if ( !isMgmtSrvLocal() )
          {
	      throw new IllegalArgumentException( "MgmtSrv has to be local" );
          }

          initFromDB();
    }


    private void initFromDB()
    {
        fgTraceService.log( 2, 1, "enter initFromDB()" );

          // Rows go into a new map, and queries is replaced only after every row has loaded, so a
          // failed refresh leaves the previous queries in place. A repeated qname keeps its last
          // row.
          Hashtable newQueries = new Hashtable( 300 );

          dbConnect();

          try
          {
              Statement stmt = m_conn.createStatement();
        
              ResultSet rset = stmt.executeQuery( "select qversion, qname, qbody from QDATA" );
                          
              while ( rset.next() )
              {
                  String qv = rset.getString( 1 );
                  Assert.assert_( !rset.wasNull(), "version was null" );
          
                  String qn = rset.getString( 2 );
                  Assert.assert_( !rset.wasNull(), "query name was null" );

                  String qb = rset.getString( 3 );
                  Assert.assert_( !rset.wasNull(), "query body was null" );

                  fgTraceService.log( 1, 3, "loaded query: " + qn );

                  // key => PDQuery
                  newQueries.put( qn, new PDQuery( qv, qn, qb ) );
              }

          }
          catch( AssertionException e )
          {
              fgTraceService.log( 3, 3, "Internal error: " + e.getMessage() );
              throw e;
          }
          catch( SQLException e )
          {
              // SQL failures mark the manager's exception status and are rethrown as
              // IllegalArgumentException, so callers see only unchecked exceptions.
              setExceptionStatus();

              fgTraceService.log( 3, 3, "Problem loading queries, due to: " + e.getMessage() );

              throw new IllegalArgumentException( "Trouble loading queries due to: " + e.getMessage() );
          }
          finally
          {
              // Runs on success and failure alike, releasing the connection taken by dbConnect.
              dbRelease();
          }


          queries = newQueries;

          fgTraceService.log( 2, 1, "exit initFromDB()" );
    }

    public static synchronized PDQueryDictionary instance()
    {
        fgTraceService.log( 2, 1, "enter instance()" );
        if ( theDictionary == null)
        {
	        theDictionary = new PDQueryDictionary();
        }

        fgTraceService.log( 2, 1, "exit instance()" );
        return theDictionary;
    }

    /**
     * Shares the class lock with instance(), so a reload cannot overlap first construction or
     * another refresh.
     */
    public static synchronized PDQueryDictionary refresh()
    {
        fgTraceService.log( 2, 1, "enter refresh()" );
        PDQueryDictionary aDict = instance();

        aDict.initFromDB();
        fgTraceService.log( 2, 1, "exit refresh()" );

        return aDict;
    }

    public PDQuery get( String key )
    {
        if ( queries == null )
        {
	        throw new IllegalArgumentException( "Queries not initialized" );
        }
        else
        {
	        return (PDQuery) queries.get( key );
        }
    }

    public void put( String key, PDQuery q )
    {
        if ( queries == null )
        {
	        throw new IllegalArgumentException( "Queries not initialized" );
        }
        else
        {
	        queries.put( key, q );
        }
    }     
      
    /**
     * Enumerates whichever map is current at the call; a later refresh swaps in a new map and
     * leaves an enumeration already returned on the old one.
     */
    public synchronized Enumeration elements()
    {
        PDQueryDictionary mainDict = PDQueryDictionary.instance();
        return mainDict.queries.elements();
    }  

    /**
     * Unlike get, which returns null for a missing key, this throws IllegalArgumentException for
     * an unknown name and NullPointerException for a null one.
     */
    public static PDQuery locateByName(String  queryName)
    {
        if(queryName == null)
        {
            throw new NullPointerException("null queryName");
        }

        PDQueryDictionary mainDict =PDQueryDictionary.instance();

        // name to value mapping..
        PDQuery  o = mainDict.get(queryName);

        if(o == null)
        {
            throw new IllegalArgumentException("Unknown query name: " +
                                               queryName);
        }
        return o;
    }

    public static void main(String[] args) {
    try {
        PDQueryDictionary qd = PDQueryDictionary.instance();
        System.out.println(qd.queries);
    } catch (Exception e) {
        e.printStackTrace();
    }
    }
}
