/*
 * Error type for malformed XML that only forwards a detail message and an optional nested cause to
 * its base class.
 */
package com.belvonia.core.xml;

import com.belvonia.core.err.AMException;

public class MalformedXMLException
extends AMException
{
  public MalformedXMLException(String detail)
  {
    super(detail);
  }

  public MalformedXMLException(String detail, Throwable nested)
  {
    super(detail, nested);
  }

}
