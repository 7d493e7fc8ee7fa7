/*
 * Describes one named command-line option, holding both its configuration and the value a parse
 * stored in it. Builder methods return the same instance so they can be chained. Whether the
 * option is required depends on the defined state of other Options linked to it through unless and
 * notWith.
 */
package com.belvonia.core.console;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class Option {
  
  /*======================================================================
   *  FIELDS
   *====================================================================*/
  private String _name;
  private String _value;
  private int _intVal;
  /**
   * These are Options named by unless(), and they are compared by identity because no equals is
   * defined here.
   */
  private HashSet depends;
  /**
   * This set is filled from both sides by notWith, so each of the two options lists the other.
   */
  private HashSet exclusive;
  private boolean _isOptional;
  private boolean _isDefined = false;
  private boolean _isInt = false;
  private boolean _isFlag = false;
  private boolean _urgent = false;
  

  /*======================================================================
   *  PUBLIC METHODS
   *====================================================================*/
  public Option setRequired() {
    _isOptional = false; 
    return this;
  }
  
  public Option unless(Option o) {
    depends.add(o);
    return this;
  }
  
  public Option notWith(Option o) {
    exclusive.add(o);
    o.exclusive.add(this);
    return this;
  }
  
  public Option asInt() { 
    _isInt = true;
    return this;
  }

  public Option asFlag() {
    _isFlag = true;
    return this;
  }
  
  public Option setUrgent() {
    _urgent = true;
    return this;
  }
  
  public boolean isUrgent() {
    return _urgent;
  }
  
  /**
   * If any linked option is defined, the answer flips. An option with setRequired() plus unless(f)
   * becomes optional once f is set. A default optional option with unless(b) becomes required once
   * b is set.
   */
  public boolean isRequired() {
    if (checkDefined(depends) || checkDefined(exclusive)) {
      return _isOptional;
    }
    return !_isOptional;
  }
  
  public boolean isDefined(){
    return _isDefined;
  }
  
  public String getName() {
    return _name;
  }
  
  /**
   * Flags store the text SET as their value.
   */
  public void set() {
    set("SET");
  }
  
  /**
   * For an int option the number is parsed first, so a bad number throws before value or defined
   * state change.
   */
  public void set(String v) {
    if(_isInt) {
      _intVal = Integer.parseInt(v);
    }
    _value = v;
    _isDefined = true;
  }
  
  public String getValue() {
    return _value;
  }
  
  public int intValue() {
    return _intVal;
  }
  
  public boolean isFlag() {
    return _isFlag;
  }
  
  /**
   * The last parsed number is kept, so intValue still returns it.
   */
  public void unSet() {
    _value = null;
    _isDefined = false;
  }

  /**
   * Reports whether any Option in the collection is defined. An empty collection gives false.
   */
  private final boolean checkDefined(Collection c) {
    Iterator i = c.iterator();
    Option o;
    while(i.hasNext()) {
      o = (Option) i.next();
      if(o.isDefined()) {
        return true;
      }
    }
    
    return false;
  }
  
  
  /*======================================================================
   *  CTOR
   *====================================================================*/
  public Option(String name) {
    _name = name;
    _value = null;
    // Options start optional, with no links.
    _isOptional = true;
    depends = new HashSet();
    exclusive = new HashSet();
  }
}
