/*
 * Parses a command-line array against a set of Option objects, writing each result into the
 * matching Option. An argument starting with a dash names an option once that dash is removed. A
 * flag is marked set, any other option takes the next argument as its value, and everything else
 * is returned as extra text in its original order. An urgent option ends parsing early.
 */
package com.belvonia.core.console;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * a simple command-line option parser.
 *
 */
public class GetOpts {
  
  /**
   * parse options.
   */
  public static String[] getOpts(Option[] options, String[] args)
    throws GetOptsException
  {
    HashMap optMap = new HashMap();
    ArrayList extra = new ArrayList();
    int i;
    
    for (i = 0; i < options.length; i++) {
      // A later Option with the same name replaces an earlier one in this lookup.
      optMap.put(options[i].getName(), options[i]);
    }
    
    for (i = 0; i < args.length; i++) {
      if (!args[i].startsWith("-")) {
        extra.add(args[i]);
      }
      else {
        String cur = args[i].substring(1);  
      
        if (!optMap.containsKey(cur)) {
          throw new GetOptsException("Unknown option " + cur);
        }
        else {
          Option o = (Option) optMap.get(cur);
      
          if(o.isFlag()) {
            o.set();
          }
          else {
            if ( i + 1 >= args.length ) {
              throw new GetOptsException("Option '" + o.getName() + "' requires a value");
            }
            else {
              try {
                // The next argument is taken even if it starts with a dash, so for an int option
                // "-a -b" fails in parseInt and is reported as an illegal value.
                o.set(removeQuotes(args[++i]));
              }
              catch (NumberFormatException e) {
                throw new GetOptsException("Illegal value for -" + cur);
              }
            }
          }
          
          // This returns the original args rather than the extras, and the required-option check
          // below is skipped.
          if (o.isUrgent()) {
            return args;
          }
        }
      }
    }
    
    /* everything OK so far, let's make sure that all the constraints are 
     * maintained
     */
    for (i = 0; i < options.length; i++) {
      if (options[i].isRequired() && !options[i].isDefined()) {
        throw new GetOptsException("Option -" + options[i].getName() + " is required.");
      }
    }
    
    String[] arr = new String[extra.size()];
    for (i = 0; i < arr.length; i++) {
      arr[i] = (String) extra.get(i);
    }
    return arr;
  }
  
  private static final String removeQuotes(String s) {
    // Strips one pair of enclosing double quotes, so "abc" in quotes becomes abc, while a lone
    // quote character is left unchanged.
    if (s.length() > 1 && s.startsWith("\"") && s.lastIndexOf('\"') == s.length()-1) {
      return s.substring(1, s.length()-1);
    }
    
    return s;
  }
}
