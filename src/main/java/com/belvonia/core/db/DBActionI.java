package com.belvonia.core.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Classes which implement this interface describe operations to be
 * performed against persistent store.
 *
 * <pre>
 *
 * Example Implementation
 * ----------------------
 * String _key;
 *
 * public MyAction(String key)
 * {
 *   _key = key;
 * }
 *
 * public Object doTransaction(Connection conn)
 *   throws SQLException, DBConnectionException
 * {
 *   PreparedStatement stmt =
 *     conn.prepareStatement(
 *       "select foo from bar where id = ?");
 *
 *   stmt.setString(1, _key);
 *
 *   ResultSet rs = stmt.executeQuery();
 *   rs.next();
 *
 *   String result = rs.getString("foo");
 *
 *   rs.close();
 *   stmt.close();
 *
 *   return result;
 * }
 *
 * ------------------------
 *
 * Recommended Usage
 * -----------------
 * MyAction act = new MyAction("010110101");
 * List result = (List)context.doTransaction(act);
 *
 * </pre>
 */
public interface DBActionI
{
  /**
   * Runs one unit of work on a connection it does not own. The caller commits, rolls back and
   * closes the connection, so an implementation should not close it.
   */
  public Object doTransaction(Connection conn)
    throws SQLException, DBConnectionException;
}
