package com.syrerio.xtela.core.util;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * This class will try to connect to the designated database. Upon successful connection it will exit with
 * return code zero. If any failure occurs it will return a -1.
 * The intent is with the return code coming back a batch/shell script can be easily written around this to do
 * something specific such as fail the associated process, etc.
 */

public class DatabaseTablespaceTest
{
    /**
     * Class constructor DatabaseTablespaceTest
     */
    public DatabaseTablespaceTest()
    {
    }

    /**
     * Will try to connect to a database using the specified parameters
     */
    public boolean tableSpaceTest(String driverClass,
                                  String database,
                                  String username,
                                  String password)
        throws SQLException, ClassNotFoundException
    {
        Connection connection = null;

        // Load the driverClass
        Class.forName(driverClass);

        connection = DriverManager.getConnection(database, username, password);

        connection.getCatalog();

        // Need to grab some meta data
        DatabaseMetaData meta = connection.getMetaData();
        String driverVersion = meta.getDriverVersion();
        String rdbmsVersion = meta.getDatabaseProductVersion();
        String rdbmsProduct = meta.getDatabaseProductName();

        System.out.println("Connected to " + rdbmsProduct + " (" + rdbmsVersion + ")");
        System.out.println("JDBC Driver version: " + driverVersion);

        // Terminate connection
        connection.close();

        return true;
    }

    public void printUsage()
    {
        System.out.println("Usage:");
        System.out.println("======");
        System.out.println("java com.syrerio.xtela.core.util.DatabaseTablespaceTest [class] [connectstr] [user] [pass]");
        System.out.println("");
        System.out.println("Return Codes:");
        System.out.println("=============");
        System.out.println("If the connection is successful - the return code is 0.");
        System.out.println("If the connection is not successful - the return code is -1.");       
        System.out.println("");
        System.out.println("Example:");
        System.out.println("========");
        System.out.println("java com.syrerio.xtela.core.util.DatabaseTablespaceTest oracle.jdbc.driver.OracleDriver jdbc:oracle:oci8:@v804 xtela xtela");
        System.out.println("");
    }

    /**
     * Runs the connection test with the four command-line arguments and exits with its return code.
     */
    public static void main(String[] args)
    {
        DatabaseTablespaceTest dtt = new DatabaseTablespaceTest();

        if (args.length != 4) {
            dtt.printUsage();
        }
        else {

            System.out.println("======================");
            System.out.println("** RDBMS TEST BEGIN **");
            System.out.println("======================");

            try {                
                if (dtt.tableSpaceTest(args[0],
                                      args[1],
                                      args[2],
                                      args[3]) == true) {
                    System.out.println("Success.");
                    System.exit(0);
                }
                else {
                    System.out.println("Failure.");
                    System.exit(-1);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                System.out.println("Failure.");
                System.exit(-1);
            }
        }
        System.exit(-1);
    }
}
