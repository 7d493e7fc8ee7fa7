/*
 * Round-trips responses through writeXML and parse and checks that each getter sees what the
 * builder set.
 */
package com.belvonia.core.xml.test;

import com.belvonia.core.xml.FaultCode;
import com.belvonia.core.xml.ServletResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import junit.framework.TestCase;

import org.jdom.Element;

public class ServletResponseTest extends TestCase
{
  public void testParse()
  {
    try
    {
      ServletResponse orig = new ServletResponse("the_actor", "the_action");
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      orig.writeXML(true, out);

      ServletResponse res = ServletResponse.parse(new ByteArrayInputStream(out.toByteArray()));
      assertEquals("the_actor", res.getActor());
      // The two-argument constructor defaults success to true.
      assertTrue(res.isSuccess());
      assertEquals("the_action", res.getAction());

      // Second pass: a failed response with a fault and a result, reusing the cleared output
      // buffer.
      orig = new ServletResponse("the_actor", "the_action", false);
      orig.setFaultData("factor", FaultCode.AUTH_ERROR, "fstring", "fdetail");
      orig.setResultElement(new Element("spam"));

      out.reset();
      orig.writeXML(true, out);

      res = ServletResponse.parse(new ByteArrayInputStream(out.toByteArray()));
      assertEquals("the_actor", res.getActor());
      assertTrue(!res.isSuccess());
      assertEquals("the_action", res.getAction());
      assertEquals("factor", res.getFaultActor());
      assertEquals("fstring", res.getFaultString());
      assertEquals("fdetail", res.getFaultDetail());      
      assertEquals(FaultCode.AUTH_ERROR.toString(), res.getFaultCode());

      // setResultElement wrapped spam inside the result element, so it is found one level down.
      assertTrue(res.getResultElement().getChild("spam") != null);
    }
    catch (Exception e)
    {
      // Any exception fails the test with its message after printing the trace.
      e.printStackTrace();
      fail("ERR: " + e);
    }
  }

  public ServletResponseTest(String name)
  { super(name); }

}
