/*
 * JUnit base class that runs each test inside one DBTransactionContext transaction, begun in setUp
 * and rolled back in tearDown, so tests leave no database changes. Subclasses supply the factory
 * through getDBContextFactory.
 */
package com.belvonia.core.db.test;

import com.belvonia.core.db.DBContextFactory;
import com.belvonia.core.db.DBTransactionContext;

import junit.framework.Assert;
import junit.framework.TestCase;

public
abstract
class DBTransactionTestCase extends TestCase
{
  private boolean _disabled;
  private DBTransactionContext _context;
  private DBContextFactory _fac;

  public void setUp()
  {
    _disabled = false;
    _fac = getDBContextFactory();
    // Set before getDBContext so the factory can hand back a transaction-capable context.
    _fac.setTransactionSupport(true);

    try
    {
      // A factory returning a plain DBContext fails here with ClassCastException, which fails the
      // test.
      _context = (DBTransactionContext)_fac.getDBContext();
      _context.beginTransaction();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Assert.fail("SETUP Error: " + e);
    }
  }

  public void tearDown()
  {
    if (!_disabled && _context != null)
    {
      try
      {
        // Rolling back first means endTransaction's commit has nothing left to commit.
        _context.rollback();
      }
      catch (Exception e)
      {
        System.err.println(
          "*** ERROR OCCURED DURING ROLLBACK ***");

        e.printStackTrace();
      }

      // Separate try so the connection is still released when rollback fails.
      try
      {
        _context.endTransaction();
      }
      catch (Exception e)
      {
        System.err.println(
          "*** ERROR OCCURED DURING END TRANSACTION ***");

        e.printStackTrace();
      }
      // With _context null, a second tearDown takes the else branch.
      _context = null;

      _fac.setTransactionSupport(false);
    }
    else
    {
      System.err.println(
        "DBTransactionTestCase: transaction support disabled");
    }

  }

  /**
   * Returns null after disableTransactions.
   */
  public DBTransactionContext getContext()
  {
    return _context;
  }

  /**
   * Ends the test transaction early, so later work in the test is committed. The framework's own
   * tearDown then finds no _context and only reports that transaction support is disabled.
   */
  public void disableTransactions()
  {
    tearDown();
    _fac.setTransactionSupport(false);
  }

  public abstract DBContextFactory getDBContextFactory();

  public DBTransactionTestCase(String name)
  {
    super(name);
  }
}
