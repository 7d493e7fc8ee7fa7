/*
 * Keeps one pooled connection open across several actions so they commit or roll back together.
 * Calls must go beginTransaction, then doTransaction any number of times and optionally rollback,
 * then endTransaction; the conn field is the shared state that enforces this order. Actions run
 * here are never committed individually, only by endTransaction.
 */
package com.belvonia.core.db;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * A DBContext that keeps one connection open between beginTransaction
 * and endTransaction.  There is no guarantee that a single instance of
 * the class can be safely used by multiple threads.
 *
 */
public class DBTransactionContext extends DBContext
{
  /**
   * Null means no transaction is open.
   */
  private Connection conn = null;

  public void beginTransaction()
    throws DBConnectionException
  {
    if (conn != null)
    {
      throw new DBConnectionException(
        "Cannot begin a new transaction before finishing the current one.");
    }

    try
    {
      if (pool == null)
      {
        throw new DBConnectionException("pool does not exist");
      }
      conn = pool.getConnection();
      // Auto-commit off holds every action's changes until endTransaction commits.
      conn.setAutoCommit(false);
    }
    catch (SQLException e)
    {
      throw new DBConnectionException(e);
    }
  }

  public void endTransaction()
    throws DBConnectionException
  {
    if (conn == null)
    {
      throw new DBConnectionException(
        "Cannot end a transaction before it begins. (At least not in this time coordinate.)");
    }

    try
    {
      conn.commit();
      conn.close();
      // Cleared only after commit and close both succeed; if either throws, conn stays set and
      // beginTransaction refuses a new transaction.
      conn = null;
    }
    catch (SQLException e)
    {
      throw new DBConnectionException(e);
    }
  }

  public void rollback()
    throws DBConnectionException
  {
    if (conn == null)
    {
      throw new DBConnectionException(
        "Cannot roll back a transaction that does not exist.");
    }

    try
    {
      // Leaves conn open and set, so endTransaction is still needed to release it.
      conn.rollback();
    }
    catch (SQLException e)
    {
      throw new DBConnectionException(e);
    }
  }

  public Object doTransaction(DBActionI action)
    throws DBConnectionException
  {
    Object res = null;

    if (conn == null)
    {
      throw new DBConnectionException(
        "You must begin a transaction before executing actions.");
    }

    try
    {
      res = action.doTransaction(conn);
    }
    catch (SQLException e)
    {
      // A failed rollback is ignored so the action's own SQLException is the one reported; a
      // DBConnectionException from the action passes through with no rollback.
      try { conn.rollback(); } catch (SQLException g) {}
      throw new DBConnectionException(e);
    }

    return res;
  }

  /**
   * Uses DBContext's protected constructor, then builds the pool the same way.
   */
  public DBTransactionContext(Properties dbprops)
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
