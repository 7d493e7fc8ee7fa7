/*
 * Checks that StringArrayIterator returns each string of an array in order and then reports no
 * more elements. It covers arrays of three, one and zero elements.
 */
package com.belvonia.core.util.test;

import com.belvonia.core.util.StringArrayIterator;

import junit.framework.Assert;
import junit.framework.TestCase;

public class StringArrayIteratorTest extends TestCase {
    public void testIterator() {
        try {
            String[] arr = { "one", "two", "three" };
            
            StringArrayIterator it = new StringArrayIterator(arr);
            
            compare(it, arr);

            arr = new String[] { "one" };
            compare(new StringArrayIterator(arr), arr);

            arr = new String[] { };
            // With an empty array the loop in compare never runs, so only the final hasNext check
            // applies.
            compare(new StringArrayIterator(arr), arr);
            
        } catch (Exception e) {
            e.printStackTrace();
            Assert.fail("ERR: " + e);
        }
    }

    private final void compare(StringArrayIterator it, String[] arr) {
        for (int i = 0; i < arr.length; ++i) {
            String s = it.nextString();
            Assert.assertEquals("Bad index " + i, arr[i], s);
        }

        // This runs after the last expected element, so an iterator with extra items fails here.
        Assert.assertTrue("Too many elements in iterator", ! it.hasNext());
    }

    public StringArrayIteratorTest(java.lang.String testName) {
        super(testName);
    }
}
