/*
 * Parses infix boolean expressions and compares the Lisp-style form from ExprLispPrinter with an
 * expected string. Any throwable, including an assertion failure, is printed and re-reported as
 * "ERR: ".
 */
package com.belvonia.core.search.test;

import com.belvonia.core.search.Expr;
import com.belvonia.core.search.ExprLispPrinter;
import com.belvonia.core.search.ExprParser;

import junit.framework.Assert;
import junit.framework.TestCase;

public class ExprParserTest extends TestCase
{
  /**
   * The entries are input/output pairs. "a or b or c" becomes "(or a (or b c))", which shows that
   * "or" groups to the right. The fifth pair shows that "and" binds tighter than "or". Extra
   * spaces collapse, and a lone word prints bare.
   */
  private static final String[] DATA = new String[] {
    "x or y", "(or x y)",
    "x      or   y", "(or x y)",
    "x and y", "(and x y)",

    "a or b or c", "(or a (or b c))",
    "a or b or c and not e" ,"(or a (or b (and c (not e))))", 
    "a or (b or c) and (not e)", "(or a (and (or b c) (not e)))",

    "x and (not y)", "(and x (not y))",
    "(not y) and x", "(and (not y) x)",
    "zbsd", "zbsd",
    "rqdere and falke", "(and rqdere falke)",
  };

  public void testParseAndGenerate()
  {
    try
    {
      // Pair i is DATA[2i] and DATA[2i+1]. For example, i=1 checks "x      or   y" against "(or x
      // y)".
      for (int i = 0; i < DATA.length / 2; i++)
      {
        String input = DATA[i * 2];
        String output = DATA[(i * 2) + 1];

        Expr ex = ExprParser.parseAndGenerate(input);
        String lisp = ExprLispPrinter.generateLispForm(ex);

        Assert.assertEquals("Bad lisp", output, lisp);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      Assert.fail("ERR: " + e);
    }
  }

  public ExprParserTest(String name)
  { super(name); }
}
