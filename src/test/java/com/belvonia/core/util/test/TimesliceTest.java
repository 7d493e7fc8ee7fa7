/*
 * Tests the fixed Timeslice ranges by comparing the current time with a moment one day or seven
 * days earlier. Each test asserts that one date falls inside the slice and the other falls
 * outside. The results depend on the clock when the test runs.
 */
package com.belvonia.core.util.test;

import com.belvonia.core.util.Timeslice;

import java.util.Calendar;
import java.util.Date;

import junit.framework.Assert;
import junit.framework.TestCase;

public class TimesliceTest extends TestCase {
    public void testTodaysTimeslice() {

        Timeslice slice = Timeslice.TODAY;

        Date date = new java.util.Date();

        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(date);
        // Adding a day of -1 rolls back across month and year boundaries, so on January 1 this
        // gives December 31 of the prior year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        
        Assert.assertTrue(date.toString() + " should be within today's timeslice",
                          slice.within(date));

        Assert.assertTrue(yesterday.toString() + " should NOT be within today's timeslice",
                          ! slice.within(yesterday.getTime()));
    }
    
    public void testYesterdaysTimeslice() {

        Timeslice slice = Timeslice.YESTERDAY;

        Date date = new java.util.Date();

        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(date);
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        
        Assert.assertTrue(date.toString() + " should NOT be within yesterday's timeslice",
                          ! slice.within(date));

        Assert.assertTrue(yesterday.toString() + " should be within yesterday's timeslice",
                          slice.within(yesterday.getTime()));
    }

    public void testThisWeeksTimeslice() {

        Timeslice slice = Timeslice.THIS_WEEK;

        Date date = new java.util.Date();

        Calendar lastweek = Calendar.getInstance();
        // Adding -7 to DAY_OF_WEEK moves the date back seven whole days. getInstance already holds
        // the current time, so no setTime is needed.
        lastweek.add(Calendar.DAY_OF_WEEK, -7);
        
        Assert.assertTrue(date.toString() + " should be within this week's timeslice",
                          slice.within(date));

        Assert.assertTrue(lastweek.getTime().toString() + " should NOT be within this week's timeslice",
                          ! slice.within(lastweek.getTime()));
    }
    
    public void testLastWeeksTimeslice() {

        Timeslice slice = Timeslice.LAST_WEEK;

        Date date = new java.util.Date();

        Calendar lastweek = Calendar.getInstance();
        lastweek.add(Calendar.DAY_OF_WEEK, -7);
        
        // The slice is LAST_WEEK, so the current time must fall outside it while seven days ago
        // must fall inside it.
        Assert.assertTrue(date.toString() + " should NOT be within this week's timeslice",
                          ! slice.within(date));

        Assert.assertTrue(lastweek.getTime().toString() + " should be within this week's timeslice",
                          slice.within(lastweek.getTime()));
    }
    
    public TimesliceTest(java.lang.String testName) {
        super(testName);
    }
}
