/*
 * Checks that DRSQuery sorts the terms of a parsed boolean expression into required, shunned and
 * desired lists. Each case parses a query with ExprParser.parseAndGenerate and builds a DRSQuery
 * from the resulting Expr. It then checks the sizes of the three lists and confirms that each
 * expected term is in the right list. Terms keep their double quotes, so membership is tested
 * against strings such as "\"osama\"". Any throwable, including a failed assertion, is printed and
 * reported again through Assert.fail.
 */
package com.belvonia.core.search.test;

import com.belvonia.core.search.DRSQuery;
import com.belvonia.core.search.Expr;
import com.belvonia.core.search.ExprParser;

import java.util.Iterator;
import java.util.List;

import junit.framework.Assert;
import junit.framework.TestCase;

public class DRSQueryTest extends TestCase
{
  public void testQueryInterpretation()
  {
    try
    {
      Expr ex = ExprParser.parseAndGenerate("\"osama\" or \"ben laden\"");
      DRSQuery drs = new DRSQuery(ex);

      // An "or" of two terms gives no required or shunned items and two desired ones.
      checkRequiredShunnedDesired(drs, 0, 0, 2);
      // Prints the desired items to standard error and asserts nothing.
      dumpList(drs.getDesired());
      assertDesires(drs, new String[] { "\"osama\"", "\"ben laden\"" });
      // osama -stevens "ben laden"

      ex = ExprParser.parseAndGenerate("(\"osama\" or \"ben laden\") and (not \"stevens\")");
      drs = new DRSQuery(ex);

      // The "not" clause inside the "and" becomes one shunned term, and the "or" group stays
      // desired.
      checkRequiredShunnedDesired(drs, 0, 1, 2);
      assertDesires(drs, new String[] { "\"osama\"", "\"ben laden\"" });
      assertShuns(drs, new String[] { "\"stevens\"" });

      // +osama +"cat stevens"
      ex = ExprParser.parseAndGenerate("\"osama\" and \"cat stevens\"");
      drs = new DRSQuery(ex);

      // A plain "and" of two terms makes both of them required.
      checkRequiredShunnedDesired(drs, 2, 0, 0);
      assertRequires(drs, new String[] { "\"osama\"", "\"cat stevens\"" });
    }
    catch (Throwable t)
    {
      t.printStackTrace();
      Assert.fail("ERR: " + t);
    }
  }

  private final void dumpList(List l)
  {
    Iterator i = l.iterator();

    while (i.hasNext())
    {
      System.err.println("  " + i.next());
    }
  }

  /**
   * The expected counts follow the argument order: required, shunned, desired.
   */
  private final void checkRequiredShunnedDesired(DRSQuery drs, int r, int s, int d)
  {
    Assert.assertEquals("Wrong number of required items", r, drs.getRequired().size());
    Assert.assertEquals("Wrong number of shunned items", s, drs.getShunned().size());
    Assert.assertEquals("Wrong number of desired items", d, drs.getDesired().size());
  }

  /**
   * This checks membership only; together with the size check, two distinct values in a list of
   * two fix its exact contents.
   */
  private final void assertDesires(DRSQuery drs, String[] vals)
  {
    for (int i = 0; i < vals.length; i++)
    {
      Assert.assertTrue("Failed to desire '" + vals[i] + "'",
          drs.getDesired().contains(vals[i]));
    }
  }

  private final void assertRequires(DRSQuery drs, String[] vals)
  {
    for (int i = 0; i < vals.length; i++)
    {
      Assert.assertTrue("Failed to require '" + vals[i] + "'",
          drs.getRequired().contains(vals[i]));
    }
  }

  private final void assertShuns(DRSQuery drs, String[] vals)
  {
    for (int i = 0; i < vals.length; i++)
    {
      Assert.assertTrue("Failed to shun '" + vals[i] + "'",
          drs.getShunned().contains(vals[i]));
    }
  }

  public DRSQueryTest(String name)
  {
    super(name);
  }
}
