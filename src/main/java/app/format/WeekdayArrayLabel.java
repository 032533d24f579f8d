package app.format;

/** Displays the day of the week label from a custom array of labels. */
public class WeekdayArrayLabel implements WeekdayLabel {

  public final CharSequence[] labels;

  /**
   * @param labels An array containing exactly 7 day of the week labels.
   */
  public WeekdayArrayLabel(CharSequence[] labels) {
    if (labels == null) {
      throw new IllegalArgumentException("Cannot be null");
    }
    if (labels.length != 7) {
      throw new IllegalArgumentException("Array must contain exactly 7 elements");
    }
    this.labels = labels;
  }

  @Override public CharSequence formatWeekday(org.threeten.bp.DayOfWeek day) {
    // Subtracts one from getValue(), so a value of 1 reads labels[0]; anything outside 1 to 7
    // throws an index exception.
    return labels[day.getValue() - 1];
  }
}
