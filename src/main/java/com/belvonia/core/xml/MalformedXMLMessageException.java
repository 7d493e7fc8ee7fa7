/*
 * Signals an XML message that fails to parse or lacks required structure; both constructors only
 * forward to the base class.
 */
package com.belvonia.core.xml;

import com.belvonia.core.err.AMException;

public class MalformedXMLMessageException
extends AMException
{
  public MalformedXMLMessageException(String msg)
  { super(msg); }

  public MalformedXMLMessageException(String msg, Throwable nested)
  { super(msg, nested); }

}
