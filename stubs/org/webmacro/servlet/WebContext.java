/*
 * Stand-in for WebMacro's WebContext, which Maven Central does not serve: the request a
 * WMServlet is handling.
 */
package org.webmacro.servlet;

import javax.servlet.http.HttpServletRequest;

public class WebContext
{
  private HttpServletRequest _request;

  public HttpServletRequest getRequest()
  { return _request; }

  public WebContext(HttpServletRequest request)
  { _request = request; }
}
