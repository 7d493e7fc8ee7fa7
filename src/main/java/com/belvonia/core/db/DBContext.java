/*
 * Runs DBActionI work on a connection taken from a pooled DataSource, one connection per call,
 * committing on success and rolling back on any exception.
 */
package com.belvonia.core.db;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

public class DBContext
{
  /**
   * Null after closePool or the protected constructor, until a subclass sets it.
   */
  protected DataSource pool = null;

  /**
   * Closes and deletes the connection pool.
   */
  public void closePool()
  {
    if (pool != null)
    {
      ConnectionPoolFactory.closePool(pool);
      pool = null;
    }
  }

  /**
   * Executes the doTransaction method of
   * a given DBActionI
   */
  public Object doTransaction(DBActionI action)
    throws DBConnectionException
  {
    Connection c = null;

    Object res = null;

    try
    {
      // Thrown inside the try, so it is caught below and rewrapped; c is still null, so no
      // rollback is tried.
      if (pool == null)
      {
        throw new DBConnectionException("pool does not exist");
      }
      c = pool.getConnection();

      res = action.doTransaction(c);
      // The commit must come before close, or the action's work is not kept.
      c.commit();
      c.close();
      return res;
    }
    catch (Exception e)
    {
      // Catches every Exception, including DBConnectionException and runtime errors from the
      // action.
      StringBuffer err =
        new StringBuffer("An error has occured in a DBAction.");

      try
      {
        if (c != null)
        {
          c.rollback();
        }
      }
      catch (SQLException g)
      {
        err.append("  AND ROLLBACK PROBABLY FAILED: ")
           .append(g.getMessage());
      }
      finally
      {
        // Closed even when the rollback fails, so the connection goes back to the pool.
        DBUtil.close(c);
      }

      // The first failure is kept as the cause, whatever happened during rollback.
      throw new DBConnectionException(err.toString(), e);
    }
  }

  /**
   * Leaves pool null for subclasses to set.
   */
  protected DBContext()
  {
  }

  public DBContext(Properties dbprops)
    throws DBConnectionException
  {
    try
    {
      pool = ConnectionPoolFactory.getConnectionPool(dbprops);
    }
    catch (IOException e)
    {
      throw new DBConnectionException("i/o error", e);
    }
  }
}
