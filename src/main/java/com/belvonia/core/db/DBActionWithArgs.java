package com.belvonia.core.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * <p>
 * This class provides a minimal implementation of DBActionI
 * that wraps arguments to DB transactions in a object array
 * for future reference.  This object array is made available via
 * the (protected) getActionArg method.  It would have been nice
 * if java had constructs to allow the natural specification of
 * unbounded parameter lists, but alas, this is not the case.
 * Therefore, this class may be used to specify action parameters
 * any way that you like.
 * </p>
 * <p>
 * The burden is on the developer, however, who is responsible
 * for writing consumption code, which gets and casts arguments
 * stored in the object array.  For example,
 *
 * <code type="java">
 * public class MyDBAction extends DBActionWithArgs
 * {
 *   public MyDBAction(int arg)
 *   {
 *     super(new Object[] { new Integer(arg) } );
 *   }
 *
 *   public Object doTransaction(Connection conn)
 *   {
 *     int intArg = ((Integer)getActionArg(0)).intValue();
 *     // additional argument error checking goes here
 *     // ...
 *   }
 * }
 * </code>
 * </p>
 * <p>
 * OR, you could consume the action argument in your constructor and
 * simply store it as a private member variable.
 * </p>
 * <code type="java">
 * public class MyDBAction extends DBActionWithArgs
 * {
 *   private int _intArg;
 *
 *   public MyDBAction(int arg)
 *   {
 *     super(null);
 *     _intArg = arg;
 *   }
 *
 *   public Object doTransaction(Connection conn)
 *   {
 *     // additional argument error checking goes here
 *     // ...
 *   }
 * }
 * </code>
 * <p>
 * This way, you can pass null to super(); and deal your action
 * parameters in any way you wish.
 * </p>
 */
public abstract class DBActionWithArgs implements DBActionI
{
  /**
   * May be null when a subclass keeps its arguments itself. In that case getActionArg throws
   * NullPointerException rather than returning null.
   */
  private Object[] _args;

  /**
   * Returns the parameter at the given index.  If the index is out of
   * range then null is returned.
   */
  protected Object getActionArg(int i)
  {
    // Bounds-checked, so an index of -1 or length returns null. An argument stored as null also
    // returns null, so the two cases look the same to the caller.
    if (i < _args.length && i >= 0) return _args[i];
    return null;
  }

  public abstract Object doTransaction(Connection conn)
    throws SQLException, DBConnectionException;

  /**
   * Consumers may supply an array of objects as action arguments
   * (parameters) to be passed into the transaction.
   */
  public DBActionWithArgs(Object[] args)
  {
    // The array is kept by reference, so later changes the caller makes to it show up in
    // getActionArg.
    _args = args;
  }
}
