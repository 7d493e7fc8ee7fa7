/*
 * Checks that XmlServletRequest parses hand-written XML, keeps CDATA content as literal text, and
 * reads back what it writes when built from scratch.
 */
package com.belvonia.core.xml.test;

import com.belvonia.core.xml.XmlServletRequest;

import java.io.ByteArrayInputStream;

import junit.framework.TestCase;

public class XmlServletRequestTest extends TestCase
{
  public void testParse()
  {
    try
    {
      // Whitespace between elements does not reach the getters, which read only the text inside
      // each element.
      String XML =
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
      "<servlet-request>\n" +
      " <requestor>sidebar</requestor>\n" +
      "<command>read-comment</command>\n" +
      " <params>\n" +
      "   <param>\n" +
      "    <param-name>cid</param-name>\n" +
      "     <param-value>101</param-value>\n" +
      "   </param>\n" +
      "   <param>\n" +
      "    <param-name>outputFormat</param-name>\n" +
      "    <param-value>RDF</param-value>\n" +
      "   </param>\n" +
      " </params>\n" +
      "</servlet-request>\n";

      // getBytes uses the platform default charset, which works here because the text is
      // ASCII-only despite the UTF-8 declaration.
      ByteArrayInputStream in = new ByteArrayInputStream(XML.getBytes());

      XmlServletRequest req = XmlServletRequest.parse(in);



      // Each parameter becomes a map entry keyed by its param-name text.
      assertEquals("Failed to parse command", "read-comment", req.getCommand());
      assertEquals("Failed to parse requestor", "sidebar", req.getRequestor());
      assertTrue("Failed to parse param cid", req.containsParam("cid"));
      assertEquals("Failed to parse value for cid", "101", req.getParam("cid"));
      assertTrue("Failed to parse param outputFormat", req.containsParam("outputFormat"));
      assertEquals("Failed to parse value for outputFormat", "RDF", req.getParam("outputFormat"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("ERR: " + e);
    }
  }

  public void testParseWithCdata()
  {
    try
    {
      // Same request, except the outputFormat value is wrapped in a CDATA section.
      String XML =
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
      "<servlet-request>\n" +
      " <requestor>sidebar</requestor>\n" +
      "<command>read-comment</command>\n" +
      " <params>\n" +
      "   <param>\n" +
      "    <param-name>cid</param-name>\n" +
      "     <param-value>101</param-value>\n" +
      "   </param>\n" +
      "   <param>\n" +
      "    <param-name>outputFormat</param-name>\n" +
      "    <param-value><![CDATA[<pony>my little one</pony>]]></param-value>\n" +
      "   </param>\n" +
      " </params>\n" +
      "</servlet-request>\n";

      ByteArrayInputStream in = new ByteArrayInputStream(XML.getBytes());
      XmlServletRequest req = XmlServletRequest.parse(in);


      // getText returns CDATA content as plain text, so the markup inside comes back as a literal
      // string rather than as child elements.
      String data = req.getParam("outputFormat");
      assertEquals("Failed to parse CDATA properly", "<pony>my little one</pony>", data);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      fail("ERR: " + e);
    }
  }

  public void testCreateFromScratch()
  {
    try
    {
      // A scratch request has no document, so writeXML builds one from the fields.
      XmlServletRequest req = new XmlServletRequest("yomomma", "slap me");
      req.addParam("location", "my ass");

      assertEquals("Bad requestor", "yomomma", req.getRequestor());
      assertEquals("Bad command", "slap me", req.getCommand());
      assertEquals("Missed param", "my ass", req.getParam("location"));

      // toXmlString pretty-prints, and parse must recover the same requestor, command and
      // parameter, including values that contain spaces.
      ByteArrayInputStream in = new ByteArrayInputStream(req.toXmlString().getBytes());
      XmlServletRequest parsed = XmlServletRequest.parse(in);

      assertEquals("Bad parsed requestor", "yomomma", parsed.getRequestor());
      assertEquals("Bad parsed command", "slap me", parsed.getCommand());
      assertEquals("Parsed missed param", "my ass", parsed.getParam("location"));
    }
    catch (Exception e)
    {
      // Any exception fails the test after printing its trace.
      e.printStackTrace();
      fail("ERR: " + e);
    }
  }

  /**
   * Passes the test name to TestCase, as the junit.framework runner expects.
   */
  public XmlServletRequestTest(String name)
  { super(name); }

}
