package com.belvonia.core.db.test;

import com.belvonia.core.db.DBActionWithArgs;
import com.belvonia.core.db.DBConnectionException;
import com.belvonia.core.db.DBContext;
import com.belvonia.core.db.DBUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The test database's settings and the actions the db tests run. The settings come from the
 * system properties db.url, db.user and db.password; the defaults are the role and database that
 * .ci/run creates.
 */
class DBFixture
{
  /**
   * Each call reads the system properties anew, so a -Ddb.url set before the call takes effect.
   * minConns 1 and maxConns 4 keep the test pool small.
   */
  static Properties getProperties()
  {
    Properties p = new Properties();
    p.setProperty("driver", "org.postgresql.Driver");
    p.setProperty("url", System.getProperty("db.url", "jdbc:postgresql://localhost:5432/belvonia_test"));
    p.setProperty("user", System.getProperty("db.user", "belvonia"));
    p.setProperty("password", System.getProperty("db.password", "belvonia"));
    p.setProperty("minConns", "1");
    p.setProperty("maxConns", "4");
    p.setProperty("logFile", "target/dbpool.log");
    return p;
  }

  /** Creates the test table and sequence, committed, if they are not there yet. */
  static void createTables() throws DBConnectionException
  {
    // A context of its own whose pool is closed once the table and sequence exist; the test's
    // context is built later from the same settings.
    DBContext context = new DBContext(getProperties());
    // "if not exists" lets every run after the first find the table already there without failing.
    context.doTransaction(new Update("create table if not exists db_test_rows"
                                     + " (name varchar(64) not null, note varchar(64))", new String[0]));
    context.doTransaction(new Update("create sequence if not exists db_test_seq", new String[0]));
    context.closePool();
  }

  /** Runs its SQL with its string arguments, which may be null, as parameters. */
  static class Update extends DBActionWithArgs
  {
    private String _sql;
    private int _argCount;

    public Object doTransaction(Connection conn) throws SQLException
    {
      PreparedStatement ps = conn.prepareStatement(_sql);
      // Binds one parameter per argument, numbered from 1 as JDBC requires, so the SQL must hold
      // exactly args.length placeholders.
      for (int i = 0; i < _argCount; i++)
        DBUtil.setStringOrNull(ps, i + 1, (String)getActionArg(i));
      ps.executeUpdate();
      DBUtil.close(ps);
      return null;
    }

    /**
     * args must not be null; an empty array runs the SQL with no parameters.
     */
    Update(String sql, String[] args)
    {
      super(args);
      _sql = sql;
      _argCount = args.length;
    }
  }

  static Update insert(String name, String note)
  {
    return new Update("insert into db_test_rows (name, note) values (?, ?)",
                      new String[] { name, note });
  }

  /** Counts the rows of a name. */
  static class Count extends DBActionWithArgs
  {
    public Object doTransaction(Connection conn) throws SQLException
    {
      PreparedStatement ps = conn.prepareStatement(
        "select count(*) from db_test_rows where name = ?");
      // A null name binds NULL, and "name = NULL" matches no row in SQL, so the count is 0.
      ps.setString(1, (String)getActionArg(0));
      ResultSet rs = ps.executeQuery();
      // count(*) always gives exactly one row, so the result of next() is not checked.
      rs.next();
      Integer n = new Integer(rs.getInt(1));
      DBUtil.close(rs);
      DBUtil.close(ps);
      return n;
    }

    Count(String name)
    { super(new Object[] { name }); }
  }

  static int count(DBContext context, String name) throws DBConnectionException
  {
    return ((Integer)context.doTransaction(new Count(name))).intValue();
  }
}
