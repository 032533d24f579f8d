package app.format;

import e.a.a.b.o;

import java.util.Locale;

/**
 * The default label for a day of the week: its short text in the default locale.
 */
public final class ShortWeekdayLabel implements WeekdayLabel {

  @Override public CharSequence formatWeekday(e.a.a.b_2 day) {
    // The locale is read on every call, so a changed default applies to the next label.
    return day.a(o.SHORT, Locale.getDefault());
  }
}
