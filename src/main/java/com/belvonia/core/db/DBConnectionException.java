/*
 * Checked failure raised by the db classes for pool, connection and transaction errors.
 */
package com.belvonia.core.db;

import com.belvonia.core.err.AMException;

public class DBConnectionException extends AMException
{
  /**
   * Keeps only the cause's toString as the message, not the cause itself.
   */
  public DBConnectionException(Exception e)
  {
    this(e.toString());
  }

  public DBConnectionException(String msg)
  {
    super(msg);
  }

  public DBConnectionException(String msg, Throwable nested)
  {
    super(msg, nested);
  }
}
