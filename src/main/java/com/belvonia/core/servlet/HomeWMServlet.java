/*
 * Provides a base WebMacro servlet with helpers for loading templates, reporting errors and
 * dumping request headers. loadTemplate asks getTemplate for a named template and, on
 * ResourceException, returns whatever the error helper produces instead. Both error overloads
 * first log a one-line message through logError, then render the exception's stack trace into a
 * string and pass it to error(context, String). As a result the page carries the full trace, while
 * the servlet log gets only the message and the exception's toString. printHeaders writes every
 * request header value to standard error between two marker lines.
 */
package com.belvonia.core.servlet;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.webmacro.ResourceException;
import org.webmacro.Template;
import org.webmacro.servlet.WMServlet;
import org.webmacro.servlet.WebContext;

/**
 * Base servlet that adds template loading and error handling
 * helpers to WMServlet.
 */
public abstract class HomeWMServlet extends WMServlet
{
  /**
   * Loads the specified template or returns error template if not found.
   */
  protected Template loadTemplate(String name, WebContext ctx)
  {
    Template tmpl;

    try
    {
      tmpl = getTemplate(name);
    }
    catch (ResourceException e)
    {
      // The message is the template name plus " not found", so a missing "home.wm" produces
      // "home.wm not found:" followed by the trace.
      tmpl = error(ctx, name + " not found", e);
    }

    return tmpl;
  }

  protected final Template error(WebContext context, Throwable e) {
    // No description is available here, so the log line reads "*** Servlet Error: (no details
    // provided) (...) ***".
    logError("(no details provided)", e);

    StringWriter sw = new StringWriter();
    e.printStackTrace(new PrintWriter(sw));

    return error(context, sw.toString());
  }

  protected final Template error(WebContext context, String error, Throwable e) {
    logError(error, e);

    StringWriter sw = new StringWriter();
    e.printStackTrace(new PrintWriter(sw));

    // The colon and newline keep the caller's message on its own line above the trace.
    return error(context, error +":\n"+ sw.toString());
  }

  protected final void printHeaders(HttpServletRequest req) {
    Enumeration e = req.getHeaderNames();
    System.err.println("-- SERVLET REQUEST --");
    while(e.hasMoreElements()) {
      String h = (String)e.nextElement();
      // getHeaders is used so that a header sent several times prints once per value.
      Enumeration e2 = req.getHeaders(h);
      while(e2.hasMoreElements())
        System.err.println(h + ": " + e2.nextElement());
    }
    System.err.println("-- SERVLET REQUEST --\n");
  }

  /**
   * Only msg and t.toString() reach the log; the stack trace goes to the returned template.
   */
  private final void logError(String msg, Throwable t) {
    log("*** Servlet Error: " + msg + " (" + t.toString() + ") ***");
  }
}
