package com.belvonia.core.console.test;

import com.belvonia.core.console.GetOpts;
import com.belvonia.core.console.GetOptsException;
import com.belvonia.core.console.Option;

import junit.framework.TestCase;

public class OptionRulesTest extends TestCase {

  /**
   * Of two required options that exclude each other, either one is enough, but not neither.
   */
  public void testNotWith() throws Exception {
    Option oA = new Option("a").setRequired();
    Option oB = new Option("b").setRequired().notWith(oA);
    GetOpts.getOpts(new Option[] { oA, oB }, new String[] { "-a", "x" });
    assertEquals("x", oA.getValue());

    // Fresh options for each case, since getOpts leaves parsed values on the Option objects.
    oA = new Option("a").setRequired();
    oB = new Option("b").setRequired().notWith(oA);
    GetOpts.getOpts(new Option[] { oA, oB }, new String[] { "-b", "y" });
    assertEquals("y", oB.getValue());

    oA = new Option("a").setRequired();
    oB = new Option("b").setRequired().notWith(oA);
    try {
      // Only a plain argument, so neither required option is given.
      GetOpts.getOpts(new Option[] { oA, oB }, new String[] { "extra" });
      fail("Neither a nor b given");
    }
    catch (GetOptsException e) { }
  }

  /**
   * An urgent option stops parsing: the required checks are skipped and the arguments come back
   * untouched.
   */
  public void testUrgent() throws Exception {
    Option oHelp = new Option("help").asFlag().setUrgent();
    Option oA = new Option("a").setRequired();
    // "-unknown" would otherwise fail parsing, and the required -a is absent.
    String[] args = { "-help", "-unknown" };
    // The very same array object comes back.
    assertSame(args, GetOpts.getOpts(new Option[] { oHelp, oA }, args));
    assertTrue(oHelp.isDefined());
  }

  public OptionRulesTest(String name) {
    super(name);
  }
}
