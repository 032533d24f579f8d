package app.format;

import app.CalendarDate;

/**
 * Implementations define how a day of the month label is formatted.
 */
public interface DayOfMonthFormatter {

  /**
   * Shared default instance, a DayOfMonthPatternFormatter.
   */
  DayOfMonthFormatter DEFAULT = new DayOfMonthPatternFormatter();

  String formatDay(CalendarDate calendarDate);
}
