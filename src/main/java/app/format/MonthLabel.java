package app.format;

import app.CalendarDate;

/**
 * Implementations define how the month title is formatted.
 */
public interface MonthLabel {

  MonthLabel DEFAULT = new MonthYearLabel();

  /**
   * Returns the title text for the month that holds the given date.
   */
  CharSequence formatMonthYear(CalendarDate calendarDate);
}
