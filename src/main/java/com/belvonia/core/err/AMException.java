package com.belvonia.core.err;

/**
 * A checked exception for conditions callers are expected to handle; the nested form keeps the
 * underlying cause.
 */
public class AMException extends Exception
{
  public AMException(String reason)
  {
    super(reason);
  }

  /**
   * getCause returns nested, so the underlying failure stays in stack traces.
   */
  public AMException(String reason, Throwable nested)
  {
    super(reason, nested);
  }
}
