/*
 * Stand-in for WebMacro's ResourceException, which Maven Central does not serve: a template
 * that cannot be loaded.
 */
package org.webmacro;

public class ResourceException extends Exception
{
  public ResourceException(String msg)
  { super(msg); }
}
