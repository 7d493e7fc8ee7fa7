/*
 * Builds and reads a servlet-response XML document holding actor and action text, a success
 * attribute, an optional fault block and an optional result block. A response is either made by
 * the actor/action constructors and filled through the setters, or read by parse, which wraps a
 * JDOM document. Every setter edits the shared root in place, so writeXML prints the current
 * state, and the getters return null for absent elements.
 */
package com.belvonia.core.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 *  The <code>ServletResponse</code> class
 *  assists the creation of standardized servlet responses in XML.
 */
public class ServletResponse
{
  /**
   * Answers every external entity or DTD lookup with empty content, so parsing fetches no outside
   * resource.
   */
  private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver()
  {
    public InputSource resolveEntity(String publicId, String systemId)
    { return new InputSource(new StringReader("")); }
  };

  public static ServletResponse parse(InputStream in)
    throws MalformedXMLMessageException, IOException
  {
    SAXBuilder builder = new SAXBuilder(false);
    builder.setEntityResolver(EMPTY_ENTITY_RESOLVER);

    try
    {
      Document doc = builder.build(in);
      return new ServletResponse(doc);
    }
    catch (JDOMException e)
    { throw new MalformedXMLMessageException("XML Parsing error", e); }
  }

  // ------------------------------------------------------------------

  public void setSuccess(boolean b)
  { _root.setAttribute("success", (b) ? "true" : "false"); }

  public void setFaultData(String faultactor,
                           FaultCode faultcode,
                           String faultstring,
                           Throwable t)
  {
    StringWriter buf = new StringWriter();
    PrintWriter out = new PrintWriter(buf);
    t.printStackTrace(out);
    setFaultData(faultactor, faultcode, faultstring, buf.toString());
    out.close();
  }

  public void setFaultData(String faultactor,
                           FaultCode faultcode,
                           String faultstring,
                           String faultdetail)
  {
    // Drops an earlier fault (the first one found), so repeated calls replace the fault rather
    // than stacking faults.
    _root.removeChild("fault");

    Element fault = new Element("fault");
    Element factor = new Element("faultactor"); factor.setText(faultactor);
    Element fcode = new Element("faultcode"); fcode.setText(faultcode.toString());
    Element fstring = new Element("faultstring"); fstring.setText(faultstring);
    Element fdetail = new Element("faultdetail"); fdetail.setText(faultdetail);

    fault.addContent(factor);
    fault.addContent(fcode);
    fault.addContent(fstring);
    fault.addContent(fdetail);

    _root.addContent(fault);
    // Setting a fault also marks the response failed, even if it was created with success true.
    setSuccess(false);
  }

  public void setResultElement(Element result)
  {
    // Replaces any earlier result block; JDOM rejects an element that already has a parent, so the
    // argument must be detached.
    _root.removeChild("result");

    Element eresult = new Element("result");
    eresult.addContent(result);
    _root.addContent(eresult);
  }

  /**
   * Appends to the existing result block, creating it when absent, so unlike setResultElement this
   * keeps earlier content; each list entry must be an Element or the cast fails.
   */
  public void addResultContent(List elements)
  {
    Element res = _root.getChild("result");
    
    if (res == null)
    {
        res = new Element("result");
        _root.addContent(res);
    }
    
    Iterator i = elements.iterator();

    while (i.hasNext())
    {
      Element el = (Element )i.next();
      res.addContent(el);
    }
  }

  /**
   * Parses the string as XML and installs a copy of its root as the result; the bytes come from
   * the platform default charset.
   */
  public void setResultElement(String result)
  {
    InputStream is = null;
    Element resultAsElement = null;

    try
    {
      is = new ByteArrayInputStream(result.getBytes());
      DOMBuilder domBuilder = new DOMBuilder();
      Document document = domBuilder.build(is);
      resultAsElement = (Element )document.getRootElement().clone();
      // Removal happens only after a successful parse and a clone that detaches the root, so on
      // bad input the old result stays and the error is only printed.
      _root.removeChild("result");

      Element eresult = new Element("result");
      eresult.addContent(resultAsElement);
      _root.addContent(eresult);
    }
    catch (Exception e) { System.err.println("setResultElement() threw exception: " + e.getMessage()); e.printStackTrace();}
    finally
    { try { is.close(); } catch (Exception e) {} }
  }

  /**
   * Replaces the result with a single message element holding the given text.
   */
  public void setResultMessage(String msg)
  {
    Element emsg = new Element("message");
    emsg.setText(msg);
    setResultElement(emsg);
  }

  public void writeXML(boolean pretty, OutputStream stream)
    throws IOException
  {
    XMLOutputter out = new XMLOutputter();



    // Pretty output indents by two spaces with newlines; otherwise text is normalized, trimming
    // and collapsing whitespace inside text content.
    if (pretty)
    {
      out.setIndent("  ");
      out.setNewlines(true);
    }
    else
      out.setTextNormalize(true);


    out.output(_doc, stream);
  }

  public boolean isSuccess()
  {
    String v = _root.getAttributeValue("success");
    // A missing attribute or any value other than exactly true counts as failure.
    return (v != null && v.equals("true"));
  }

  public String getActor()
  { return _root.getChildText("actor"); }

  public String getAction()
  { return _root.getChildText("action"); }

  public String getFaultActor()
  { return getDeeperChildText("fault", "faultactor"); }

  public String getFaultCode()
  { return getDeeperChildText("fault", "faultcode"); }

  public String getFaultString()
  { return getDeeperChildText("fault", "faultstring"); }

  public String getFaultDetail()
  { return getDeeperChildText("fault", "faultdetail"); }

  public Element getResultElement()
  { return _root.getChild("result"); }

  /**
   * Null when either the child or the grandchild is missing; for example, with no fault element
   * all four fault getters return null.
   */
  private final String getDeeperChildText(String child, String grandChild)
  {
    Element c = _root.getChild(child);

    return (c != null) ? c.getChildText(grandChild) : null;
  }

  // ------------------------------------------------------------------

  private Document _doc;
  private Element _root;
  /**
   * Accepts any document whose root is named servlet-response; the getters then return null for
   * whatever elements it lacks.
   */
  public ServletResponse(Document doc)
    throws MalformedXMLMessageException
  {
    _doc = doc;
    _root = doc.getRootElement();
    if (!_root.getName().equals("servlet-response"))
      throw new MalformedXMLMessageException("Not a <servlet-response> node");
  }

  public ServletResponse(String actor, String action)
  { this(actor, action, true); }

  /**
   * The success attribute is set on the root before it joins the document, and actor and action
   * are always the first two children.
   */
  public ServletResponse(String actor, String action, boolean success)
  {
    _root = new Element("servlet-response");
    setSuccess(success);
    _doc = new Document(_root);

    Element eactor = new Element("actor");
    eactor.setText(actor);

    Element eaction = new Element("action");
    eaction.setText(action);

    _root.addContent(eactor);
    _root.addContent(eaction);
  }

}
