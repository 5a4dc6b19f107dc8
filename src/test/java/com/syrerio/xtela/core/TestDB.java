package com.syrerio.xtela.core;

import com.syrerio.xtela.core.objectmodel.kernel.DBConnectionPool;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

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

	/** Runs sql on the test database with values bound; gives back the first column of its rows, or its update count. */
	public static List<String> sql(String sql, Object... values) throws Exception
	{
		Connection c = DBConnectionPool.getConnection();
		try (PreparedStatement s = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) s.setObject(i + 1, values[i]);
			List<String> rows = new ArrayList<>();
			if (!s.execute()) rows.add("" + s.getUpdateCount());
			else for (ResultSet rs = s.getResultSet(); rs.next(); ) rows.add(rs.getString(1));
			return rows;
		} finally {
			DBConnectionPool.releaseConnection(c);
		}
	}
}
