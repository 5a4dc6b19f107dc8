package com.syrerio.xtela.core;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;

import java.lang.reflect.Field;
import java.sql.Connection;

/**
 * The test database (src/test/resources/dbconfig.properties, in the build directory): install()
 * empties it and installs the schema once per JVM, through DBInstaller's own stages and the
 * dbinstallOracle8 components. Call it first in every test that touches the database.
 */
public final class TestDB
{
	private static boolean installed = false;

	public static synchronized void install() throws Exception
	{
		if (installed)
			return;
		Connection c = DBConnectionPool.getConnection();
		try {
			c.createStatement().execute("DROP ALL OBJECTS");
			Class<?> installer = Class.forName("DBInstaller");
			Field interp = installer.getDeclaredField("fgDBInterp");
			interp.setAccessible(true);
			interp.set(null, DBConnectionPool.getDBInterp());
			installer.getMethod("loadClassesStage").invoke(null);
			installer.getMethod("installStage", Connection.class).invoke(null, c);
			c.commit();
		} finally {
			c.setAutoCommit(true);
			DBConnectionPool.releaseConnection(c);
		}
		installed = true;
	}
}
