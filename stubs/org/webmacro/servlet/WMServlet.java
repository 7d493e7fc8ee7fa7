/*
 * Stand-in for WebMacro's WMServlet, which Maven Central does not serve; written from
 * HomeWMServlet's calls. Templates are plain text files on the class path, written out as they
 * are: there is no template language.
 */
package org.webmacro.servlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.webmacro.ResourceException;
import org.webmacro.Template;

public abstract class WMServlet extends HttpServlet
{
  /**
   * Returns the page to answer the request with; a null Template answers with an empty page.
   */
  protected abstract Template handle(WebContext context);

  /**
   * Loads the text of the class path resource name.
   */
  public Template getTemplate(String name) throws ResourceException
  {
    InputStream in = getClass().getClassLoader().getResourceAsStream(name);
    if (in == null)
      throw new ResourceException("No template " + name + " on the class path");

    try
    {
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      byte[] b = new byte[4096];
      for (int n; (n = in.read(b)) > 0; )
        buf.write(b, 0, n);
      in.close();
      return new Template(buf.toString("UTF-8"));
    }
    catch (IOException e)
    { throw new ResourceException("Cannot read template " + name + ": " + e); }
  }

  /**
   * A page holding the error text.
   */
  protected Template error(WebContext context, String error)
  { return new Template(error); }

  protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException
  {
    Template t = handle(new WebContext(req));
    resp.setContentType("text/html; charset=UTF-8");
    if (t != null)
      resp.getWriter().write(t.toString());
  }

  protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException
  { doGet(req, resp); }
}
