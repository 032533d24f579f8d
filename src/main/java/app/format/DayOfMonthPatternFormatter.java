package app.format;

import app.CalendarDate;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.Locale;

/**
 * Displays the day of the month using the "d" pattern in the default locale.
 */
public class DayOfMonthPatternFormatter implements DayOfMonthFormatter {

  /**
   * The locale is captured once here, so later changes to the default are not picked up.
   */
  public final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(
      "d", Locale.getDefault());

  public String formatDay(CalendarDate calendarDate) {
    return formatter.format(calendarDate.date);
  }
}
