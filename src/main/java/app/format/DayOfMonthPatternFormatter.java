package app.format;

import app.CalendarDate;

import e.a.a.b.a_2;

import java.util.Locale;

/**
 * Displays the day of the month using the "d" pattern in the default locale.
 */
public class DayOfMonthPatternFormatter implements DayOfMonthFormatter {

  /**
   * The locale is captured once here, so later changes to the default are not picked up.
   */
  public final a_2 formatter = a_2.ofPattern(
      "d", Locale.getDefault());

  public String formatDay(CalendarDate calendarDate) {
    return formatter.j(calendarDate.date);
  }
}
