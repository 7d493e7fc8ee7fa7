/*
 * Signals a malformed search expression found while tokenizing or building its tree.
 */
package com.belvonia.core.search;

import com.belvonia.core.err.AMException;

public class ExprFormatException extends AMException {

    public ExprFormatException(String msg) { super(msg); }
}
