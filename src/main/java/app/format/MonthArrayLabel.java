package app.format;

import android.text.SpannableStringBuilder;

import app.CalendarDate;

/**
 * Displays the month label from a custom array of labels. The labels must be ordered by January to
 * December.
 */
public class MonthArrayLabel implements MonthLabel {

  public final CharSequence[] labels;

  /**
   * @param labels An array containing the month names, from January to December
   */
  public MonthArrayLabel(CharSequence[] labels) {
    if (labels == null) {
      throw new IllegalArgumentException("Label array cannot be null");
    }
    // Only a minimum length is checked, so longer arrays are accepted.
    if (labels.length < 12) {
      throw new IllegalArgumentException("Label array is too short");
    }
    this.labels = labels;
  }

  @Override
  public CharSequence formatMonthYear(CalendarDate calendarDate) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    // month is 1-based here, so month 1 reads labels[0].
    builder.append(labels[calendarDate.date.getMonthValue() - 1]);
    builder.append(" ");
    // For month 3 the result is labels[2], a space, then the year digits.
    builder.append(String.valueOf(calendarDate.date.getYear()));
    return builder;
  }
}
