/*
 * Stand-in for the JBoss pool's JDBCPoolDataSource, which Maven Central does not serve; written
 * from ConnectionPoolFactory's calls. The pooling is handed on to commons-dbcp2.
 */
package org.jboss.pool.jdbc;

import java.sql.SQLException;
import java.time.Duration;

import org.apache.commons.dbcp2.BasicDataSource;

/**
 * Its connections come with auto-commit off: DBContext commits and rolls back itself.
 */
public class JDBCPoolDataSource extends BasicDataSource
{
  public void setJDBCURL(String url)
  { setUrl(url); }

  /** The name only labels the pool, and dbcp2 needs none. */
  public void setPoolName(String name)
  { }

  public void setJDBCUser(String user)
  { setUsername(user); }

  public void setJDBCPassword(String password)
  { setPassword(password); }

  public void setMinSize(int size)
  { setMinIdle(size); }

  public void setMaxSize(int size)
  { setMaxTotal(size); }

  /** How long getConnection waits for a free connection. */
  public void setLoginTimeout(int seconds)
  { setMaxWait(Duration.ofSeconds(seconds)); }

  public void close()
  {
    try
    { super.close(); }
    catch (SQLException e)
    { throw new IllegalStateException("Cannot close the pool: " + e); }
  }

  public JDBCPoolDataSource()
  { setDefaultAutoCommit(Boolean.FALSE); }
}
