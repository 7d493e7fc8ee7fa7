/*
 * Exercises GetOpts.getOpts with JUnit 3 test cases covering ints, strings, extras, flags, unknown
 * options, missing values and conditional requirements. Each test builds Options, parses an array,
 * then checks the Options' stored state or expects a GetOptsException. Any other exception reaches
 * the outer catch and fails the test. Because parsing writes into the Option objects, reusing them
 * across calls needs unSet first.
 */
package com.belvonia.core.console.test;

import com.belvonia.core.console.GetOpts;
import com.belvonia.core.console.GetOptsException;
import com.belvonia.core.console.Option;

import junit.framework.TestCase;

public class GetOptsTest extends TestCase {
  
  public void testGetOpts1() {
    try {
      String[] args = { "-a", "1", "-b", "2", "-c", "3", "extra" };
      Option oA = new Option("a").setRequired().asInt();
      // Option defines no toString, so this prints the default Object text.
      System.err.println("OPTION A IS: " + oA);
      Option oB = new Option("b").setRequired().asInt();
      Option oC = new Option("c").setRequired().asInt();
      // Each value is parsed as an int, and the trailing word is returned as the only extra.
      String[] ex = GetOpts.getOpts(new Option[] { oA, oB, oC }, args);
      assertEquals("Option a mismatch", 1, oA.intValue());
      assertEquals("Option b mismatch", 2, oB.intValue());
      assertEquals("Option c mismatch", 3, oC.intValue());
      assertEquals("Wrong amount of extra stuff returned", 1, ex.length);
      assertEquals("Extra stuff mismatch", "extra", ex[0]);
    }
    catch(Exception e) {
      e.printStackTrace();
      fail("ERR: " + e);
    }
  }
  
  public void testGetOpts2() {
    try {
      String[] args = { "-a", "1", "extra1", "-b", "2", "-c", "house", "extra2" };
      Option oA = new Option("a").setRequired().asInt();
      Option oB = new Option("b").setRequired().asInt();
      Option oC = new Option("c").setRequired();
      Option oD = new Option("house");
      // "house" is consumed as the value of -c, so option house stays unset. It is optional, so no
      // error is raised.
      String[] ex = GetOpts.getOpts(new Option[] { oA, oB, oC, oD }, args);
      assertEquals("Option a mismatch", 1, oA.intValue());
      assertEquals("Option b mismatch", 2, oB.intValue());
      assertEquals("Option c mismatch", "house", oC.getValue());
      assertEquals("Wrong amount of extra stuff returned", 2, ex.length);
      assertEquals("Extra stuff mismatch", "extra1", ex[0]);
      assertEquals("Extra stuff mismatch", "extra2", ex[1]);
    }
    catch(Exception e) {
      e.printStackTrace();
      fail("ERR: " + e);
    }
  }
  
  public void testGetOpts3() {
    try {
      String[] args = { "-a", "1", "extra1", "-b", "2", "-c", "house", "extra2" };
      Option oA = new Option("a").setRequired().asInt();
      Option oB = new Option("b").setRequired().asInt();
      Option oC = new Option("c").setRequired();
      Option oD = new Option("house").setRequired();
      
      try {
        // The text house appears only as the value of -c, so the required house option is never
        // defined and the required check throws.
        GetOpts.getOpts(new Option[] { oA, oB, oC, oD }, args);
        fail("Faild to error when required option 'house' missing!");
      }
      catch(GetOptsException e) { }
    }
    catch(Exception e) {
      e.printStackTrace();
      fail("ERR: " + e);
    }
  }
  
  public void testGetOpts4() {
    try {
      String[] args = { "-a", "1", "extra1", "-b", "2", "-c", "house", "extra2", "-err" };
      Option oA = new Option("a").setRequired().asInt();
      Option oB = new Option("b").setRequired().asInt();
      Option oC = new Option("c").setRequired();
      
      try {
        // -err has no matching Option, which raises an unknown-option error.
        GetOpts.getOpts(new Option[] { oA, oB, oC }, args);
        fail("Faild to error when extra option present!");
      }
      catch(GetOptsException e) { }
    }
    catch(Exception e) {
      e.printStackTrace();
      fail("ERR: " + e);
    }
  }
  
  public void testGetOpts5() {
    try {
      String[] args = { "-a", "1", "extra1", "-b" };
      Option oA = new Option("a").setRequired().asInt();
      Option oB = new Option("b").setRequired().asFlag();
     
      // A flag at the end needs no following value.
      GetOpts.getOpts(new Option[] { oA, oB }, args);
      assertTrue("Failed to set flag", oB.isDefined());
    }
    catch(Exception e) {
      e.printStackTrace();
      fail("ERR: " + e);
    }
  }
  
  public void testGetOpts6() {
    try {
      String[] args = { "-a", "-b", "2", "-c", "3", "extra" };
      Option oA = new Option("a").setRequired().asInt();
      Option oB = new Option("b").setRequired().asInt();
      Option oC = new Option("c").setRequired().asInt();
      
      try {
        // -a takes "-b" as its value, and parseInt fails on it, which surfaces as an illegal value
        // error.
        GetOpts.getOpts(new Option[] { oA, oB, oC }, args);
        fail("Failed to report missing value!");
      }
      catch(GetOptsException e) { System.err.println(e); }
    }
    catch(Exception e) {
      e.printStackTrace();
      fail("ERR: " + e);
    }
  }
  
  public void testGetOpts7() {
    try {
      String[] args = { "extra", "-a" };
      Option oA = new Option("a").setRequired();
      
      try {
        // -a is not a flag and is the last argument, so no value is left for it.
        GetOpts.getOpts(new Option[] { oA }, args);
        fail("Failed to report missing value!");
      }
      catch(GetOptsException e) { System.err.println(e); }
    }
    catch(Exception e) {
      e.printStackTrace();
      fail("ERR: " + e);
    }
  }
  
  public void testGetOpts8() {
    try {
      Option oF = new Option("flag").asFlag();
      // a is required unless flag is defined.
      Option oA = new Option("a").setRequired().unless(oF).asFlag();
      Option oB = new Option("b").setRequired().asFlag();
    
      try {
        String[] args = { "-flag", "-b" };
        dump(args);
        // a is excused here because flag is defined.
        GetOpts.getOpts(new Option[] { oF, oA, oB }, args);
        
        // All three are cleared so state from the previous parse cannot satisfy the next one.
        oF.unSet(); oA.unSet(); oB.unSet();
        args = new String[] { "-a", "-b" };
        dump(args);
        GetOpts.getOpts(new Option[] { oF, oA, oB }, args);
        
        oF.unSet(); oA.unSet(); oB.unSet();
        args = new String[] { "-flag", "-a", "-b" };
        dump(args);
        GetOpts.getOpts(new Option[] { oF, oA, oB }, args);
        
        oF.unSet(); oA.unSet(); oB.unSet();
      }
      catch(GetOptsException e) { fail("Unexpected exception raised to good options!"); }
    
      try {
        String[] args = { "-b" };
        dump(args);
        // Nothing excuses a, so the required check throws.
        GetOpts.getOpts(new Option[] { oF, oA, oB }, args);
        fail("Error should have occured");
      }
      catch(GetOptsException e) { System.err.println(e); }
    }
    catch(Exception e) {
      e.printStackTrace();
      fail("ERR: " + e);
    }
  }
  
  public void testGetOpts9() {
    try {
      String[] args = { "-b", "-c" };
      Option oB = new Option("b").asFlag();
      Option oC = new Option("c").unless(oB).asFlag();
      // c is optional, but once b is defined c becomes required. Here it is also given, so the
      // parse passes.
      GetOpts.getOpts(new Option[] { oB, oC }, args);
      
      args = new String[] { "-b" };
      // Fresh Options are built instead of calling unSet.
      oB = new Option("b").asFlag();
      oC = new Option("c").unless(oB).asFlag();
      
      try {
        // b is defined without c, and c is now required, so the parse throws.
        GetOpts.getOpts(new Option[] { oB, oC }, args);
        fail("'c' should now be required!");
      }
      catch(GetOptsException e) { System.err.println(e); }
    }
    catch(Exception e) {
      e.printStackTrace();
      fail("ERR: " + e);
    }
  }
   
  /**
   * Prints the array to standard error as one brace-enclosed, comma-separated line.
   */
  private final void dump(String[] arr) {
    System.err.print("String array: { ");
    for(int i = 0; i < arr.length; i++) {
      System.err.print(arr[i]);
      if (i < arr.length-1) {
        System.err.print(", ");
      }
    }
    System.err.println(" }");
  }
  
  public GetOptsTest(String name) {
    super(name);
  }
}
