package app.format;

/**
 * Implementations define how the day of the week labels are formatted.
 */
public interface WeekdayLabel {

  /**
   * Shared default instance, a ShortWeekdayLabel using the default locale.
   */
  WeekdayLabel DEFAULT = new ShortWeekdayLabel();

  CharSequence formatWeekday(org.threeten.bp.DayOfWeek day);
}
