/*
 * Static checks that throw AssertionFailedException, an Error, when a condition is false or a
 * reference is null.
 */
package com.belvonia.core.debug;

/**
 * Debugging utility for asserting pre-conditions, runtime
 * assumptions, etc.
 */
public class Assert {

    public static void assertTrue(boolean condition) {
        if( ! condition ) {
            throw new AssertionFailedException();
        }
    }

    public static void assertTrue(String msg, boolean condition) {
        if( ! condition ) {
            throw new AssertionFailedException(msg);
        }
    }

    /**
     * Falls back to the message "Object is null".
     */
    public static void assertNotNull(Object o) {
	Assert.assertNotNull("Object is null", o);
    }

    public static void assertNotNull(String msg, Object o) {
	if( o == null ){
	    throw new AssertionFailedException(msg);
	}
    }
}
