package com.belvonia.core.servlet.test;

import com.belvonia.core.servlet.HomeWMServlet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;

import junit.framework.TestCase;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.webmacro.Template;
import org.webmacro.servlet.WebContext;

public class HomeWMServletTest extends TestCase
{
  /**
   * A caller's servlet: answers /pages/NAME with the template NAME, and dumps the request
   * headers.
   */
  public static class PageServlet extends HomeWMServlet
  {
    public Template handle(WebContext ctx)
    {
      printHeaders(ctx.getRequest());
      // Path info keeps its leading slash. So /pages/hello.wm gives "/hello.wm", and substring(1)
      // gives the template name "hello.wm".
      return loadTemplate(ctx.getRequest().getPathInfo().substring(1), ctx);
    }
  }

  private Server _server;
  private String _base;

  public void setUp() throws Exception
  {
    _server = new Server();
    // No port is set on the connector. The real port is read from getLocalPort only after start
    // has bound it.
    ServerConnector connector = new ServerConnector(_server);
    connector.setHost("127.0.0.1");
    _server.addConnector(connector);
    ServletContextHandler context = new ServletContextHandler();
    context.addServlet(PageServlet.class, "/pages/*");
    _server.setHandler(context);
    _server.start();
    _base = "http://127.0.0.1:" + connector.getLocalPort() + "/pages/";
  }

  public void tearDown() throws Exception
  {
    _server.stop();
  }

  public void testTemplateAndErrorPage() throws Exception
  {
    PrintStream err = System.err;
    ByteArrayOutputStream dump = new ByteArrayOutputStream();
    // Auto-flush pushes the dump into the buffer as it is written. The finally block puts the real
    // System.err back even if the request fails.
    System.setErr(new PrintStream(dump, true));
    String page;
    try
    {
      page = get("hello.wm");
    }
    finally
    {
      System.setErr(err);
    }
    assertEquals("Hello from a template.\n", page);
    assertTrue(dump.toString(), dump.toString().indexOf("-- SERVLET REQUEST --") >= 0);
    assertTrue(dump.toString(), dump.toString().indexOf("Host: 127.0.0.1") >= 0);

    // A missing template still answers 200, with the not-found exception and its stack trace in
    // the page body. The check indexOf > 0 also needs some text before them.
    page = get("nosuch.wm");
    assertTrue(page, page.indexOf("nosuch.wm not found:\norg.webmacro.NotFoundException") > 0);
    assertTrue(page, page.indexOf("at org.webmacro.servlet.WMServlet.getTemplate") > 0);
  }

  private String get(String name) throws Exception
  {
    HttpURLConnection con = (HttpURLConnection)new URL(_base + name).openConnection();
    // A status other than 200 fails here, before the body is read. The body is then read a byte at
    // a time and decoded as UTF-8.
    assertEquals(200, con.getResponseCode());
    InputStream in = con.getInputStream();
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    for (int b; (b = in.read()) >= 0; )
      buf.write(b);
    in.close();
    return buf.toString("UTF-8");
  }

  public HomeWMServletTest(String name)
  { super(name); }
}
