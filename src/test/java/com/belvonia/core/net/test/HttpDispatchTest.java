package com.belvonia.core.net.test;

import com.belvonia.core.net.HttpDispatch;
import com.belvonia.core.xml.ServletResponse;
import com.belvonia.core.xml.XmlServletRequest;

import java.net.URL;
import java.util.List;

import junit.framework.TestCase;

import org.jdom.Element;

import com.sun.net.httpserver.HttpServer;

import xmlservlet.XmlServletStandIn;

/**
 * Talks to the XML servlet stand-in from stubs/, on a free port of 127.0.0.1.
 */
public class HttpDispatchTest extends TestCase
{
  private HttpServer _server;
  private String _base;

  public void setUp() throws Exception
  {
    _server = XmlServletStandIn.start(0);
    _base = "http://127.0.0.1:" + _server.getAddress().getPort();
  }

  public void tearDown()
  {
    _server.stop(0);
  }

  public void testGet() throws Exception
  {
    ServletResponse res = HttpDispatch.sendRequest(new URL(_base + "/comments/list"));
    assertTrue(res.isSuccess());
    assertEquals("GET", res.getActor());
    assertEquals("/comments/list", res.getAction());
  }

  public void testPostRequest() throws Exception
  {
    XmlServletRequest req = new XmlServletRequest("sidebar", "read-comment");
    req.addParam("cid", "101");
    req.addParam("outputFormat", "RDF");

    ServletResponse res = HttpDispatch.sendRequest(req, new URL(_base + "/"));
    assertTrue(res.isSuccess());
    assertEquals("sidebar", res.getActor());
    assertEquals("read-comment", res.getAction());

    // Each echoed param is looked up by name in the original request, so the check does not depend
    // on the order of the params.
    List params = res.getResultElement().getChild("servlet-request").getChild("params")
      .getChildren("param");
    assertEquals(2, params.size());
    for (int i = 0; i < params.size(); i++)
    {
      Element p = (Element)params.get(i);
      assertEquals(req.getParam(p.getChildText("param-name")), p.getChildText("param-value"));
    }
  }

  public HttpDispatchTest(String name)
  { super(name); }
}
