/*
 * Builds a JDBC connection pool from a Properties map and closes pools built that way.
 * getConnectionPool reads the keys driver, url, user, password, minConns, maxConns and logFile,
 * loads the driver class and configures a JDBCPoolDataSource, then returns it as a plain
 * DataSource.
 */
package com.belvonia.core.db;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import org.jboss.pool.jdbc.JDBCPoolDataSource;

/**
 * Utility for creating a connection pool.
 */
public class ConnectionPoolFactory
{
  /**
   * Only pools created by getConnectionPool may be passed, since the argument is cast to
   * JDBCPoolDataSource; null is ignored.
   */
  public static void closePool(DataSource pool)
  {
    if (pool != null)
    {
      ((JDBCPoolDataSource)pool).close();
    }
  }

  public static DataSource getConnectionPool(Properties props)
    throws IOException, DBConnectionException
  {
    JDBCPoolDataSource pool = null;

    String driver = (String)props.get("driver");
    String url = (String)props.get("url");
    String user = (String)props.get("user");
    String password = (String)props.get("password");
    // A missing or non-numeric minConns or maxConns throws NumberFormatException before any pool
    // exists.
    int minConns = Integer.parseInt((String)props.get("minConns"));
    int maxConns = Integer.parseInt((String)props.get("maxConns"));
    String logFile = (String)props.get("logFile");

    try
    {
      pool = new JDBCPoolDataSource();

      Class.forName(driver);
      pool.setJDBCURL(url);
      // The URL doubles as the pool name.
      pool.setPoolName(url);
      pool.setJDBCUser(user);
      pool.setJDBCPassword(password);
      pool.setMinSize(minConns);
      pool.setMaxSize(maxConns);
      // FileOutputStream truncates an existing log file, and a bad path throws
      // FileNotFoundException, which reaches the caller as IOException.
      pool.setLogWriter(new PrintWriter(new FileOutputStream(new File(
        logFile))));
      // Login timeout is in seconds.
      pool.setLoginTimeout(5);

    }
    catch(ClassNotFoundException e)
    {
      throw new DBConnectionException("Error loading DB driver class", e);
    }
    catch(SQLException e)
    {
      throw new DBConnectionException("SQL Error", e);
    }

    return pool;
  }

}
