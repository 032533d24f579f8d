package app.format;

import org.threeten.bp.format.TextStyle;

import java.util.Locale;

/**
 * The default label for a day of the week: its short text in the default locale.
 */
public final class ShortWeekdayLabel implements WeekdayLabel {

  @Override public CharSequence formatWeekday(org.threeten.bp.DayOfWeek day) {
    // The locale is read on every call, so a changed default applies to the next label.
    return day.getDisplayName(TextStyle.SHORT, Locale.getDefault());
  }
}
