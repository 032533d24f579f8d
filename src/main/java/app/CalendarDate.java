package app;

import org.threeten.bp.LocalDate;

/**
 * One day of the month calendar. Equal days are equal objects, so the decorators can keep them in
 * hash sets.
 */
public final class CalendarDate {

    public final LocalDate date;

    /**
     * @param month 1-based, so 1 is January
     */
    public CalendarDate(int year, int month, int day) {
        this.date = LocalDate.of(year, month, day);
    }

    public static CalendarDate today() {
        LocalDate now = LocalDate.now();
        return new CalendarDate(now.getYear(), now.getMonthValue(), now.getDayOfMonth());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDate && date.equals(((CalendarDate) o).date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }
}
