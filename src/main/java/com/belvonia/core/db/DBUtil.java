package com.belvonia.core.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBUtil {

  /**
   * Close the <code>ResultSet</code> argument silently.
   */
  static public void close(ResultSet rs) {
    try { if (rs != null) rs.close(); } catch (SQLException ignore) { }
  }
  
  /**
   * Close the <code>Statement</code> argument silently.
   */
  static public void close(Statement s) {
    try { if (s != null) s.close(); } catch (SQLException ignore) { }
  }
  
  /**
   * Close the <code>Connection</code> argument silently.
   */
  static public void close(Connection c) {
    try { if (c != null) c.close(); } catch (SQLException ignore) { }
  }

  /**
   * Commit and close the <code>Connection</code> argument silently.
   */
  static public void closeAndCommit(Connection c) {
    try 
      { 
        if (c != null) 
          { 
            // A failed commit is reported like a failed close, and the connection is still closed.
            try { c.commit(); } catch (SQLException e) { e.printStackTrace(); }
            c.close(); 
          } 
      } 
    catch (SQLException e) 
      { 
        e.printStackTrace();
      }
  }

  /**
   * If the string value is not null, use setString, else setNull
   */
  static public void setStringOrNull(PreparedStatement ps,
      int index,
      String val)
    throws SQLException
  {
    // Passes null as typed SQL NULL, because setString with null is handled differently by
    // different drivers.
    if (val == null)
      ps.setNull(index, java.sql.Types.VARCHAR);
    else
      ps.setString(index, val);
  }

  /**
   * Get the next value from a named postgres sequence.
   */
  static public int getNextSeq(Connection c, String seqName)
      throws SQLException
  {
    int result = 0;
    ResultSet rs = null;
    PreparedStatement ps = null;

    try
    {
      // The sequence name is bound as a parameter, which keeps it out of the SQL text. It must
      // match the sequence name exactly as the database stores it.
      ps = c.prepareStatement("select nextval(?)");
      ps.setString(1, seqName);

      rs = ps.executeQuery();
      if (!rs.next())
      {
        throw new SQLException("Unable to get next sequence value from " + seqName);
      }
      result = rs.getInt(1);
    }
    finally
    {
      close(rs);
      close(ps);
    }
    return result;
  }
}
