package com.belvonia.core.debug;

/**
 * Unlike IllegalArgumentException and NullPointerException, Assertion
 * errors denote programming errors, and therefore this class subclasses
 * Error.  (These runtime errors should be uncommon enough that there are
 * no performance penalties.)
 */
public class AssertionFailedException extends Error {
    /**
     * Extends Error so that broken assumptions propagate past the catch(Exception) handlers used
     * throughout this code.
     */
    public AssertionFailedException() {}
    public AssertionFailedException(String msg) { super(msg); }
}
