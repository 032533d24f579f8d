package app.format;

import app.CalendarDate;

import e.a.a.b.a_2;

/**
 * This is the default label for a month. This will use the "LLLL yyyy"
 * pattern. For a custom label implement the {@link MonthLabel}.
 */
public class MonthYearLabel implements MonthLabel {

  /**
   * Built once without a locale argument and reused for every call.
   */
  public final a_2 formatter = a_2.ofPattern("LLLL yyyy");

  @Override
  public CharSequence formatMonthYear(CalendarDate calendarDate) {
    return formatter.j(calendarDate.date);
  }
}
