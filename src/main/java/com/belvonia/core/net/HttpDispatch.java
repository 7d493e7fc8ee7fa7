package com.belvonia.core.net;

import com.belvonia.core.xml.MalformedXMLMessageException;
import com.belvonia.core.xml.ServletResponse;
import com.belvonia.core.xml.XmlServletRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpDispatch {

  /**
   * Send an empty request (GET) to the URL given on the
   * command-line and write the response to System.out.
   */
  public static final void main(String[] args) {
    try {
      URL u = new URL(args[0]);
      ServletResponse r = sendRequest(null, u);
      // Writes the parsed XML response to standard output. A missing args[0] throws
      // ArrayIndexOutOfBoundsException, which is caught and printed.
      r.writeXML(true, System.out);
    } catch( Exception e ) {
      e.printStackTrace();
    }
  }

  /**
   * This method does a GET request on the given URL,
   * and returns the parsed response from the server.
   */
  public static ServletResponse sendRequest(URL url)
    throws IOException, MalformedXMLMessageException
  {
    return sendRequest(null, url);
  }
  
  /**
   * This method does a POST request on the given URL with
   * the parameters (en-XML <xml-request>) provided.
   * It then returns the parsed response from the server.
   */
  public static ServletResponse sendRequest(
    XmlServletRequest req, URL url)
    throws IOException, MalformedXMLMessageException {
    
    ServletResponse resp = null;
    
    // A non-null req needs an http URL, because the cast to HttpURLConnection fails for other
    // protocols.
    URLConnection        con = url.openConnection();
    con.setDoInput(true);
    if (req != null) {
      con.setDoOutput(true);
      ((HttpURLConnection)con).setRequestMethod("POST");
    }
    
    OutputStream out = null;
    InputStream  in = null;
    
    try
      {
        // Headers and the method must be set before connect, since they cannot change once the
        // connection is open.
        con.connect();
        if (req != null) {
          out = con.getOutputStream();
          req.writeXML(true, out);
          out.flush();
        }
        
        in = con.getInputStream();
        // Parsing happens before the finally block closes the stream, so the whole response is
        // read first. Errors on close are ignored.
        resp = ServletResponse.parse(in);
        
      }
    catch( IOException e ) {
      throw e;
    }
    finally
      {
        if (out != null) try { out.close(); } catch( Exception ignore ) {}
        if (in != null) try { in.close(); } catch( Exception ignore ) {}
      }
    
    return resp;
  }

}
