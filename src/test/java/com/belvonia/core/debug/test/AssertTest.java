/*
 * Checks that Assert passes silently on a true condition or a non-null object. Otherwise it throws
 * AssertionFailedException with the given message, or with a fixed message when none is given.
 */
package com.belvonia.core.debug.test;

import com.belvonia.core.debug.Assert;
import com.belvonia.core.debug.AssertionFailedException;

import junit.framework.TestCase;

public class AssertTest extends TestCase {

    public void testAssertions() {
        Assert.assertTrue(true);
        Assert.assertTrue("not thrown", true);
        Assert.assertNotNull("not thrown", new Object());

        try {
            Assert.assertTrue("condition failed", false);
            fail("false condition passed");
        } catch (AssertionFailedException e) {
            assertEquals("condition failed", e.getMessage());
        }

        // The catch is for Error, so the test passes only if AssertionFailedException is an Error.
        // Without a message, its text is "Object is null".
        try {
            Assert.assertNotNull(null);
            fail("null passed");
        } catch (Error e) {
            assertTrue(e instanceof AssertionFailedException);
            assertEquals("Object is null", e.getMessage());
        }
    }

    public AssertTest(String name) {
        super(name);
    }
}
