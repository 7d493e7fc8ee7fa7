/*
 * Parses search expressions with ExprParser and checks each one's match result on sample text. It
 * also checks that malformed expressions are refused with ExprFormatException.
 */
package com.belvonia.core.search.test;

import com.belvonia.core.search.Expr;
import com.belvonia.core.search.ExprFormatException;
import com.belvonia.core.search.ExprParser;

import junit.framework.TestCase;

public class ExprEvaluateTest extends TestCase
{
  /**
   * Triples of expression, text, and whether the expression matches the text.
   */
  private static final Object[] DATA = new Object[] {
    "osama and laden", "Osama bin Laden", Boolean.TRUE,
    "osama and stevens", "Osama bin Laden", Boolean.FALSE,
    "stevens or LADEN", "Osama bin Laden", Boolean.TRUE,
    "osama and not stevens", "osama bin laden", Boolean.TRUE,
    "osama and not (stevens or laden)", "osama bin laden", Boolean.FALSE,
    "\"ben laden\"", "Osama BEN Laden", Boolean.TRUE,
    "\"ben laden\"", "laden ben", Boolean.FALSE,
  };

  public void testEvaluate() throws Exception
  {
    // Steps through DATA three entries at a time. The rows show that matching ignores case and
    // that a quoted phrase matches only with its words in that order.
    for (int i = 0; i < DATA.length; i += 3)
    {
      Expr ex = ExprParser.parseAndGenerate((String)DATA[i]);
      assertEquals(DATA[i] + " on " + DATA[i + 1],
                   ((Boolean)DATA[i + 2]).booleanValue(), ex.evaluate((String)DATA[i + 1]));
    }
  }

  public void testMalformedExpressions()
  {
    // In order: two terms without an operator, a dangling "and", a bare "not", and an unmatched
    // closing parenthesis.
    String[] bad = { "a b", "a and", "not", "a)" };
    for (int i = 0; i < bad.length; i++)
    {
      // Reaching fail means the input was accepted. The expected exception is swallowed, while any
      // other exception escapes and fails the test.
      try
      {
        ExprParser.parseAndGenerate(bad[i]);
        fail("Accepted " + bad[i]);
      }
      catch (ExprFormatException e) { }
    }
  }

  public ExprEvaluateTest(String name)
  { super(name); }
}
