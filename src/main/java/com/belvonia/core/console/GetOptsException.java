package com.belvonia.core.console;

/**
 * the command line could not be parsed
 */
public class GetOptsException extends Exception {
  /**
   * Thrown for unknown options, missing or non-integer values, and unmet required options.
   */
  public GetOptsException(String s) {
    super(s);
  }
}
