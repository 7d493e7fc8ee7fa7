/*
 * Checks that parsing bytes that do not form a valid servlet request or response throws
 * MalformedXMLMessageException. Any other exception, or none at all, fails the test.
 */
package com.belvonia.core.xml.test;

import com.belvonia.core.xml.MalformedXMLMessageException;
import com.belvonia.core.xml.ServletResponse;
import com.belvonia.core.xml.XmlServletRequest;

import java.io.ByteArrayInputStream;

import junit.framework.TestCase;

public class MalformedMessageTest extends TestCase
{
  public void testRequestsRejected() throws Exception
  {
    // In order: no requestor, no command, a param without a param-name, and a document whose root
    // is never closed.
    String[] bad = {
      "<servlet-request><command>c</command></servlet-request>",
      "<servlet-request><requestor>r</requestor></servlet-request>",
      "<servlet-request><requestor>r</requestor><command>c</command>"
        + "<params><param><param-value>v</param-value></param></params></servlet-request>",
      "<servlet-request><requestor>r</requestor>",
    };
    for (int i = 0; i < bad.length; i++)
    {
      try
      {
        XmlServletRequest.parse(new ByteArrayInputStream(bad[i].getBytes()));
        fail("Accepted " + bad[i]);
      }
      catch (MalformedXMLMessageException e) { }
    }
  }

  public void testResponsesRejected() throws Exception
  {
    // A complete servlet-request document, which is not a response, and text that is not XML at
    // all.
    String[] bad = {
      "<servlet-request><requestor>r</requestor><command>c</command></servlet-request>",
      "not xml",
    };
    for (int i = 0; i < bad.length; i++)
    {
      try
      {
        ServletResponse.parse(new ByteArrayInputStream(bad[i].getBytes()));
        fail("Accepted " + bad[i]);
      }
      catch (MalformedXMLMessageException e) { }
    }
  }

  public MalformedMessageTest(String name)
  { super(name); }
}
