/*
 * Unchecked error that carries only a reason message.
 */
package com.belvonia.core.err;

public class AMError extends Error
{
  public AMError(String reason)
  {
    super(reason);
  }
}
