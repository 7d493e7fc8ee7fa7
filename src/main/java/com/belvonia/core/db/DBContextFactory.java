package com.belvonia.core.db;

/**
 * This class defines a simple interface for managed creation
 * of DBContext objects.
 *
 */
public interface DBContextFactory
{
  /**
   * Implementations decide from this flag whether getDBContext returns a DBTransactionContext,
   * which DBTransactionTestCase relies on through its cast.
   */
  public void setTransactionSupport(boolean flag);
  public DBContext getDBContext() throws DBConnectionException;
}
