/*
 * Checks that rollback undoes work done through the DBContext that the base class hands out. The
 * test uses the table and actions in DBFixture, and the caller's own factory builds each context.
 */
package com.belvonia.core.db.test;

import com.belvonia.core.db.DBConnectionException;
import com.belvonia.core.db.DBContext;
import com.belvonia.core.db.DBContextFactory;
import com.belvonia.core.db.DBTransactionContext;

/**
 * A caller's test on DBTransactionTestCase, with the caller's own DBContextFactory.
 */
public class RollbackTransactionTest extends DBTransactionTestCase
{
  /**
   * Each call builds a new context from DBFixture's settings: a DBTransactionContext once
   * setTransactionSupport(true) has been called, otherwise a plain DBContext.
   */
  private static class Factory implements DBContextFactory
  {
    private boolean _transactions;

    public void setTransactionSupport(boolean flag)
    { _transactions = flag; }

    public DBContext getDBContext() throws DBConnectionException
    {
      return _transactions ? new DBTransactionContext(DBFixture.getProperties())
                           : new DBContext(DBFixture.getProperties());
    }
  }

  public DBContextFactory getDBContextFactory()
  { return new Factory(); }

  /**
   * The table and sequence are created and committed through a separate context, whose pool is
   * closed before the base class's setUp runs. A connection failure fails the test here.
   */
  public void setUp()
  {
    try
    { DBFixture.createTables(); }
    catch (DBConnectionException e)
    { fail("Cannot create the test table: " + e); }
    super.setUp();
  }

  public void testWorkUndoneAfterRollback() throws Exception
  {
    // The time-based name keeps rows left by earlier runs out of the counts.
    String name = "tx-" + System.currentTimeMillis();
    getContext().doTransaction(DBFixture.insert(name, null));
    assertEquals(1, DBFixture.count(getContext(), name));
    // Both counts go through getContext(), as the insert does. The row must count 1 before the
    // rollback and 0 after it.
    getContext().rollback();
    assertEquals(0, DBFixture.count(getContext(), name));
  }

  public RollbackTransactionTest(String name)
  { super(name); }
}
