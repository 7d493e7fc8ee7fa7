package com.belvonia.core.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Typesafe enumeration of calendar periods relative to the current time, which is read at each
 * call to within. A week starts on the Calendar's first day of the week.
 */
public class Timeslice
{
  public static final Timeslice TODAY     = new Timeslice(1, 0);
  public static final Timeslice YESTERDAY = new Timeslice(1, 1);
  public static final Timeslice THIS_WEEK = new Timeslice(7, 0);
  public static final Timeslice LAST_WEEK = new Timeslice(7, 1);

  /**
   * True when date falls in this period: from its first midnight up to, but not including, the
   * next period's.
   */
  public boolean within(Date date)
  {
    Calendar start = Calendar.getInstance();
    start.set(Calendar.HOUR_OF_DAY, 0);
    start.set(Calendar.MINUTE, 0);
    start.set(Calendar.SECOND, 0);
    start.set(Calendar.MILLISECOND, 0);
    if (_days == 7)
    {
      // Steps back to the week's first day: Wednesday (4) with weeks starting Sunday (1) gives (4
      // - 1 + 7) % 7 = 3 days back; the +7 keeps the value non-negative.
      start.add(Calendar.DAY_OF_YEAR,
                -((start.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek() + 7) % 7));
    }
    // LAST_WEEK moves 7 more days back and YESTERDAY 1; the current periods move 0.
    start.add(Calendar.DAY_OF_YEAR, -_days * _periodsBack);

    Calendar end = (Calendar)start.clone();
    end.add(Calendar.DAY_OF_YEAR, _days);

    // Half-open: a date exactly at end belongs to the next period.
    return !date.before(start.getTime()) && date.before(end.getTime());
  }

  // -------------------------------------------------------------------

  private int _days;
  private int _periodsBack;

  private Timeslice(int days, int periodsBack)
  {
    _days = days;
    _periodsBack = periodsBack;
  }
}
