/*
 * Formats the date picked in a DatePickerDialog as a zero-padded year-month-day string and shows
 * it in the owning Birthdays screen's dateEdit field. It also stores the picked year, month and
 * day in that screen's public fields for later use.
 */
package app.calendar.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ralrazo.shannirmala.calendar.Birthdays;

public class DatePickedListener implements DatePickerDialog.OnDateSetListener
{

    private final Birthdays owner;

    public DatePickedListener(Birthdays owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // DatePicker months arrive 0-based, so one is added for display: a picker value of 2
        // becomes 3 and is written as "03".
        monthOfYear=monthOfYear+1;
        String y = "";
        y += year;
        String m = "";
        m += "" + monthOfYear;
        String d = "";
        d += "" + dayOfMonth;
        // Month and day get a leading zero below 10, so both are always two characters; the year
        // is used as given.
        if (monthOfYear < 10)
        {
            m = "";
            m += "0" + monthOfYear;

        }
        if (dayOfMonth < 10)
        {
            d = "";
            d += "0" + dayOfMonth;
        }
        String result = y + "-" + m + "-" + d;
        owner.dateEdit.setText(result);
        owner.year=year;
        // month keeps the picker's 0-based month, matching Calendar.MONTH.
        owner.month=monthOfYear-1;
        owner.dayOfMonth=dayOfMonth;
    }
}
