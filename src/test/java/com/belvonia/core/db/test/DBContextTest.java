/*
 * Runs DBContext, DBTransactionContext and DBUtil against a live database through DBFixture
 * helpers. Each test instance writes rows under its own time-based name. setUp creates the tables
 * and a pooled context. tearDown deletes that name's rows through the same context and then closes
 * the pool, so the delete needs the pool still open. Failures are checked both by the exception
 * thrown and by counting rows afterwards.
 */
package com.belvonia.core.db.test;

import com.belvonia.core.db.DBActionI;
import com.belvonia.core.db.DBConnectionException;
import com.belvonia.core.db.DBContext;
import com.belvonia.core.db.DBTransactionContext;
import com.belvonia.core.db.DBUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import junit.framework.TestCase;

/**
 * Runs against the PostgreSQL database that .ci/run starts.
 */
public class DBContextTest extends TestCase
{
  private DBContext _context;
  /**
   * JUnit makes a new instance for each test, so every test gets its own row name.
   */
  private String _name = "row-" + System.currentTimeMillis();

  public void setUp() throws Exception
  {
    DBFixture.createTables();
    _context = new DBContext(DBFixture.getProperties());
  }

  public void tearDown() throws Exception
  {
    _context.doTransaction(new DBFixture.Update("delete from db_test_rows where name = ?",
                                                new String[] { _name }));
    _context.closePool();
  }

  public void testCommitsAction() throws Exception
  {
    // Inserts one row with a null note.
    _context.doTransaction(DBFixture.insert(_name, null));
    assertEquals(1, DBFixture.count(_context, _name));
  }

  public void testRollsBackFailedAction() throws Exception
  {
    try
    {
      _context.doTransaction(new DBFixture.Update(
        "insert into db_test_rows (name, note) values (?, ?)", new String[] { _name, "x" })
        {
          public Object doTransaction(Connection conn) throws SQLException
          {
            // The insert succeeds before the throw, so a row count of zero afterwards shows it was
            // rolled back.
            super.doTransaction(conn);
            throw new SQLException("after the insert");
          }
        });
      fail("No DBConnectionException");
    }
    catch (DBConnectionException e)
    {
      // The context wraps the action's SQLException as the cause.
      assertEquals("after the insert", e.getCause().getMessage());
    }
    assertEquals(0, DBFixture.count(_context, _name));
  }

  /**
   * An action that cuts its own connection makes the rollback fail too; the connection still goes
   * back to the pool, so more such failures than the pool holds leave it usable.
   */
  public void testConnectionReturnedWhenRollbackFails() throws Exception
  {
    // Runs one more failing action than the pool's maxConns; if any connection were kept back, the
    // last call would find none left.
    int maxConns = Integer.parseInt(DBFixture.getProperties().getProperty("maxConns"));
    for (int i = 0; i <= maxConns; i++)
    {
      try
      {
        _context.doTransaction(new DBFixture.Update(
          "insert into db_test_rows (name, note) values (?, ?)", new String[] { _name, "x" })
          {
            public Object doTransaction(Connection conn) throws SQLException
            {
              super.doTransaction(conn);
              // Ending the session's own backend makes this query fail and leaves nothing to roll
              // back on.
              return conn.createStatement().executeQuery("select pg_terminate_backend(pg_backend_pid())");
            }
          });
        fail("No DBConnectionException");
      }
      catch (DBConnectionException e)
      {
        assertTrue(e.getMessage(), e.getMessage().indexOf("ROLLBACK PROBABLY FAILED") >= 0);
      }
    }
    assertEquals(0, DBFixture.count(_context, _name));
  }

  public void testEndTransactionCommitsAll() throws Exception
  {
    DBTransactionContext tx = new DBTransactionContext(DBFixture.getProperties());
    tx.beginTransaction();
    tx.doTransaction(DBFixture.insert(_name, "first"));
    tx.doTransaction(DBFixture.insert(_name, "second"));
    // Counted through the separate _context, which cannot see tx's rows until they are committed.
    assertEquals(0, DBFixture.count(_context, _name));
    tx.endTransaction();
    tx.closePool();
    assertEquals(2, DBFixture.count(_context, _name));
  }

  public void testNextSeqGivesSuccessiveValues() throws Exception
  {
    int[] values = (int[])_context.doTransaction(new DBActionI()
      {
        public Object doTransaction(Connection conn) throws SQLException
        {
          return new int[] { DBUtil.getNextSeq(conn, "db_test_seq"),
                             DBUtil.getNextSeq(conn, "db_test_seq") };
        }
      });
    // Both values come from one connection in one action, so they differ by one if the sequence
    // steps by one.
    assertEquals(values[0] + 1, values[1]);
  }

  /**
   * A commit that fails, here on a deferred unique constraint, is reported, and the connection is
   * closed all the same.
   */
  public void testCloseAndCommitReportsFailedCommit() throws Exception
  {
    Properties props = DBFixture.getProperties();
    Connection c = DriverManager.getConnection(props.getProperty("url"), props);
    c.setAutoCommit(false);
    // A deferred unique constraint lets the duplicate insert pass and fails only at commit.
    c.createStatement().execute("create temp table deferred_test"
                                + " (id int unique deferrable initially deferred)");
    c.createStatement().execute("insert into deferred_test values (1), (1)");
    PrintStream err = System.err;
    ByteArrayOutputStream report = new ByteArrayOutputStream();
    // Captures standard error to see that closeAndCommit reported the failure; the finally block
    // always restores it.
    System.setErr(new PrintStream(report, true));
    try
    { DBUtil.closeAndCommit(c); }
    finally
    { System.setErr(err); }
    assertTrue("commit failure not reported", report.size() > 0);
    assertTrue(c.isClosed());
  }

  public void testMissingDriver() throws Exception
  {
    Properties props = DBFixture.getProperties();
    // A driver class that cannot be loaded should make the constructor fail.
    props.setProperty("driver", "no.such.Driver");
    try
    {
      new DBContext(props);
      fail("No DBConnectionException");
    }
    catch (DBConnectionException e) { }
  }

  public DBContextTest(String name)
  { super(name); }
}
