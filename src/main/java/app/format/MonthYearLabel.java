package app.format;

import app.CalendarDate;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * This is the default label for a month. This will use the "LLLL yyyy"
 * pattern. For a custom label implement the {@link MonthLabel}.
 */
public class MonthYearLabel implements MonthLabel {

  /**
   * Built once without a locale argument and reused for every call.
   */
  public final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("LLLL yyyy");

  @Override
  public CharSequence formatMonthYear(CalendarDate calendarDate) {
    return formatter.format(calendarDate.date);
  }
}
