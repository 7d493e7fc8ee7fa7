/*
 * Holds a servlet request as a requestor, a command and string parameters, read from or written as
 * a servlet-request XML document. parse and the Document constructor pull the values out of a
 * parsed tree and keep that tree. The requestor/command constructor starts with no tree and
 * collects parameters through addParam. writeXML prints the kept tree as it was parsed, or builds
 * one from the fields when there is none.
 */
package com.belvonia.core.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlServletRequest
{
  /**
   * Resolves every external entity or DTD to empty content, so no outside resource is fetched.
   */
  private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver()
  {
    public InputSource resolveEntity(String publicId, String systemId)
    { return new InputSource(new StringReader("")); }
  };

  public static XmlServletRequest parse(InputStream xml)
    throws IOException, MalformedXMLMessageException
  {
    SAXBuilder builder = new SAXBuilder(false);
    builder.setEntityResolver(EMPTY_ENTITY_RESOLVER);

    try
    {
      Document doc = builder.build(xml);
      return new XmlServletRequest(doc);
    }
    catch (JDOMException e)
    { throw new MalformedXMLMessageException("XML Parsing error", e); }
  }

  /**
   * A repeated name overwrites the earlier value.
   */
  public void addParam(String name, String value)
  { _params.put(name, value); }

  public String getRequestor()
  { return _requestor; }

  public String getCommand()
  { return _command; }

  public boolean containsParam(String name)
  { return _params.containsKey(name); }

  public String getParam(String name)
  { return (String )_params.get(name); }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();

    buf.append("XmlServletRequest {");
    buf.append("requestor=").append(getRequestor());
    buf.append(", command=").append(getCommand());
    buf.append(", params= [");

    // Parameters appear in HashMap iteration order, not insertion order.
    Iterator i = _params.keySet().iterator();
    while (i.hasNext())
    {
      String k = (String )i.next();
      buf.append(k).append("=").append(_params.get(k));
      if (i.hasNext())
        buf.append(", ");
    }

    buf.append("] } ");
    return buf.toString();
  }

  public void writeXML(boolean pretty, OutputStream stream)
    throws IOException
  {
    XMLOutputter out = new XMLOutputter();



    if (pretty)
    {
      out.setIndent("  ");
      out.setNewlines(true);
    }
    else
      out.setTextNormalize(true);


    // _doc is null only for requests built from scratch; for parsed ones the original tree is
    // written and _params is not consulted.
    if (_doc == null)   // from scratch!
    {
      Element root = new Element("servlet-request");
      Document doc = new Document(root);

      Element el;

      el = new Element("requestor"); el.setText(_requestor); root.addContent(el);
      el = new Element("command"); el.setText(_command); root.addContent(el);

      Element paramEl, param;

      paramEl = new Element("params");
      // Writes one param element per map entry, each with param-name then param-value, matching
      // what the Document constructor reads.
      Iterator i = _params.keySet().iterator();
      while (i.hasNext())
      {
        param = new Element("param");

        String pname = (String )i.next();
        el = new Element("param-name"); el.setText(pname); param.addContent(el);
        el = new Element("param-value"); el.setText((String )_params.get(pname)); param.addContent(el);

        paramEl.addContent(param);
      }
      root.addContent(paramEl);

      out.output(doc, stream);

      return;
    }

    out.output(_doc, stream);
  }

  public String toXmlString()
    throws IOException
  {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // Always pretty-printed, and the bytes are decoded with the platform default charset.
    writeXML(true, os);
    return os.toString();
  }

  // ------------------------------------------------------------------

  private Document _doc;
  private Element _root;

  /**
   * Maps parameter names to values; during parsing, a later duplicate param-name replaces an
   * earlier one.
   */
  private HashMap _params;
  private String _requestor;
  private String _command;

  public XmlServletRequest(String requestor, String command)
  {
    // doc and root stay null
    _requestor = requestor;
    _command = command;
    _params = new HashMap();
  }

  /**
   * Requires requestor and command children and accepts a missing params block; element text is
   * taken raw, so an empty requestor element yields an empty string.
   */
  public XmlServletRequest(Document doc)
    throws MalformedXMLMessageException
  {
    _doc = doc;
    _root = doc.getRootElement();

    Element e = _root.getChild("requestor");
    if (e == null)
      throw new MalformedXMLMessageException("Missing requestor");

    _requestor = e.getText();

    e = _root.getChild("command");
    if (e == null)
      throw new MalformedXMLMessageException("Missing command");

    _command = e.getText();

    _params = new HashMap();

    Element params = _root.getChild("params");

    if (params != null)
    {
      // Only direct param children of params are read; other children are ignored.
      List plist = params.getChildren("param");
      Iterator i = plist.iterator();
      while (i.hasNext())
      {
        Element p = (Element )i.next();
        Element pname = p.getChild("param-name");
        Element pvalue = p.getChild("param-value");

        if (pname == null)
          throw new MalformedXMLMessageException("Null param-name");

        _params.put(pname.getText(), pvalue.getText());
      }
    }
  }

}
