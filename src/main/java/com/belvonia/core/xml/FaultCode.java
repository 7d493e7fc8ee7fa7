/*
 * Defines a closed set of fault codes as shared constant instances; the private constructor and
 * factory mean no other code can create new ones. Each instance carries only the text that
 * toString returns, which ServletResponse writes into a faultcode element.
 */
package com.belvonia.core.xml;

public class FaultCode
{
  public static final FaultCode EXCEPTION             = gen("exception");

  public static final FaultCode DATABASE_FAILED_RETRY = gen("database_failed_retry");
  public static final FaultCode DATABASE_FAILED_PERM  = gen("database_failed_perm");
  public static final FaultCode DATABASE_DOWN         = gen("database_down");

  public static final FaultCode BAD_DATA_SENT         = gen("bad_data_sent");

  public static final FaultCode ROW_NOT_FOUND         = gen("row_not_found");

  public static final FaultCode NO_USER_ID            = gen("no_user_id");
  public static final FaultCode NO_SUCH_USER          = gen("no_such_user");
  public static final FaultCode INVALID_PASSWORD      = gen("invalid_password");

  public static final FaultCode NOT_LOGGED_IN         = gen("not_logged_in");
  public static final FaultCode AUTH_ERROR            = gen("auth_error");

  /**
   * Returns the text written into the faultcode element; a parsed response exposes its code only
   * as a string, so compare against this value.
   */
  public String toString()
  { return _code; }

  // -------------------------------------------------------------------

  private String _code;

  private static final FaultCode gen(String code)
  { return new FaultCode(code); }

  private FaultCode(String code)
  {
    _code = code;
  }

}
