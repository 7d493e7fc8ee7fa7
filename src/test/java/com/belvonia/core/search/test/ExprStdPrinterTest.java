/*
 * Round-trips each expression through ExprParser and ExprStdPrinter and requires the output to
 * equal the input exactly, including parentheses and spacing.
 */
package com.belvonia.core.search.test;

import com.belvonia.core.search.Expr;
import com.belvonia.core.search.ExprParser;
import com.belvonia.core.search.ExprStdPrinter;

import junit.framework.Assert;
import junit.framework.TestCase;

public class ExprStdPrinterTest extends TestCase
{
  // each expression must print back exactly as written
  private static final String[] EXPRS = new String[] {
    "wxy",
    "a or b",
    "(a or b) and (c or d)",
    "not (a or b)",
    "Luo and Luo",
    "Luo",
  };

  public void testGenerateStdForm()
  {
    try
    {
      for (int i = 0; i < EXPRS.length; i++)
      {
        Expr ex = ExprParser.parseAndGenerate(EXPRS[i]);
        Assert.assertEquals(EXPRS[i],
            ExprStdPrinter.generateStdForm(ex));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Assert.fail("ERR: " + e);
    }
    
  }

  public ExprStdPrinterTest(String name)
  { super(name); }
}
