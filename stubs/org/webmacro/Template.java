/*
 * Stand-in for WebMacro's Template, which Maven Central does not serve; written from
 * HomeWMServlet's calls. There is no template language: a Template is its text.
 */
package org.webmacro;

public class Template
{
  private String _text;

  public String toString()
  { return _text; }

  public Template(String text)
  { _text = text; }
}
