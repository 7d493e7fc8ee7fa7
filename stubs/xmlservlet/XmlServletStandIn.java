/*
 * Stand-in for the XML servlet that HttpDispatch is a client of; no such server is part of the
 * project. It answers each request with a <servlet-response> built by the project's own xml
 * classes from what it received:
 *   POST: the body read as an XmlServletRequest; actor = its requestor, action = its command,
 *         and the request itself, with all its params, as the result. A body that does not parse
 *         gets a bad_data_sent fault.
 *   GET:  actor = "GET", action = the request's path.
 * Start it with: java -cp "target/classes:target/lib/*" xmlservlet.XmlServletStandIn PORT
 */
package xmlservlet;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.belvonia.core.xml.FaultCode;
import com.belvonia.core.xml.ServletResponse;
import com.belvonia.core.xml.XmlServletRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class XmlServletStandIn implements HttpHandler
{
  public void handle(HttpExchange ex) throws IOException
  {
    String path = ex.getRequestURI().getPath();
    ServletResponse resp;

    if (ex.getRequestMethod().equals("POST"))
    {
      try
      {
        XmlServletRequest req = XmlServletRequest.parse(ex.getRequestBody());
        resp = new ServletResponse(req.getRequestor(), req.getCommand());
        resp.setResultElement(req.toXmlString());
      }
      catch (Exception e)
      {
        resp = new ServletResponse("xml-servlet", path, false);
        resp.setFaultData("xml-servlet", FaultCode.BAD_DATA_SENT, "Cannot read the request", e);
      }
    }
    else
      resp = new ServletResponse(ex.getRequestMethod(), path);

    ex.getResponseHeaders().set("Content-Type", "text/xml");
    ex.sendResponseHeaders(200, 0);
    OutputStream out = ex.getResponseBody();
    resp.writeXML(true, out);
    out.close();
  }

  /**
   * Serves on 127.0.0.1 at port; port 0 takes a free one, which the returned server's address
   * tells.
   */
  public static HttpServer start(int port) throws IOException
  {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", new XmlServletStandIn());
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException
  {
    HttpServer server = start(Integer.parseInt(args[0]));
    System.out.println("XML servlet stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }
}
