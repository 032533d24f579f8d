package com.ralrazo.shannirmala.calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.CalendarDate;
import app.calendar.handlers.YearItemClickListener;
import app.span.CircleBackgroundSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 6: Home's month grid, its marks from Events.db, its range and first day of week. */
@RunWith(RobolectricTestRunner.class)
public class HomeCalendarTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void introDone() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstAppStart", false).commit();
    }

    @Test
    public void monthShowsEachDayWithItsDecoration() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        // a user event on 5 April 2018; the decorators are built again on resume
        SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath("Events.db").getPath(), null, 0);
        db.execSQL("INSERT INTO USER_EVENTS (STATUS, TITLE, YEAR, MONTH, DAY, EVENTGROUP) VALUES (1, 'x', 2018, 4, 5, 5)");
        db.close();
        controller.pause().resume();
        home.calendarView.setCurrentDate(new CalendarDate(2018, 3, 1));
        home.nextButton.performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(new CalendarDate(2018, 4, 1), home.calendarView.getCurrentDate());
        assertBackground(home, R.drawable.bank, cell(home, 13));
        assertBackground(home, R.drawable.festival, cell(home, 14));
        assertBackground(home, R.drawable.poyaday, cell(home, 29));
        assertBackground(home, R.drawable.bank, cell(home, 30));
        assertNull(cell(home, 5).getBackground());
        assertEquals(1, spans(cell(home, 5), CircleBackgroundSpan.class).length);
        assertNull(cell(home, 10).getBackground());
        assertEquals(0, spans(cell(home, 10), Object.class).length);
        // Saturday 14: the weekend colour, then the Saturday colour over it
        ForegroundColorSpan[] colors = spans(cell(home, 14), ForegroundColorSpan.class);
        assertEquals(home.getResources().getColor(R.color.Saturday), colors[colors.length - 1].getForegroundColor());

        home.nextButton.performClick();
        assertBackground(home, R.drawable.holiday, cell(home, 1));
        assertEquals(1, spans(cell(home, 1), ForegroundColorSpan.class).length);
        assertNull(cell(home, 14).getBackground());
    }

    @Test
    public void rangeEndsAtBothEdgesAndTheWeekStartsOnTheSavedDay() {
        app.getSharedPreferences("LAN_DIALOG", 0).edit().putInt("selected_language", 1).commit();
        app.getSharedPreferences("FIRSTDAY_DIALOG", 0).edit().putInt("selected_firstday", 1).commit();
        Home home = Robolectric.buildActivity(Home.class).setup().get();

        // today is past the range, so the last month shows; Tuesday 1 December sits under TUE
        assertEquals(new CalendarDate(2020, 12, 1), home.calendarView.getCurrentDate());
        String[] labels = home.getResources().getStringArray(R.array.weekdays_english);
        ViewGroup header = (ViewGroup) home.calendarView.getChildAt(1);
        assertEquals(labels[6], ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals(labels[1], ((TextView) header.getChildAt(2)).getText().toString());
        assertSame(cell(home, 1), ((ViewGroup) home.calendarView.getChildAt(2)).getChildAt(2));
        assertFalse(home.calendarView.canGoForward());
        home.nextButton.performClick();
        assertEquals(new CalendarDate(2020, 12, 1), home.calendarView.getCurrentDate());

        new YearItemClickListener(home, new Dialog(home)).onItemClick(null, null, 0, 0);
        assertEquals(new CalendarDate(2018, 1, 1), home.calendarView.getCurrentDate());
        assertFalse(home.prevButton.isEnabled());
        home.prevButton.performClick();
        assertEquals(new CalendarDate(2018, 1, 1), home.calendarView.getCurrentDate());
        assertEquals("JANUARY 2018", home.monthTitle.getText().toString());
    }

    private static void assertBackground(Home home, int drawable, TextView cell) {
        assertSame(home.getResources().getDrawable(drawable).getConstantState(), cell.getBackground().getConstantState());
    }

    private static <T> T[] spans(TextView cell, Class<T> type) {
        return ((Spanned) cell.getText()).getSpans(0, cell.length(), type);
    }

    /** The visible day cell of the month shown whose number is day. */
    private static TextView cell(Home home, int day) {
        for (int row = 2; row < home.calendarView.getChildCount(); row++) {
            ViewGroup line = (ViewGroup) home.calendarView.getChildAt(row);
            for (int col = 0; col < 7; col++) {
                TextView cell = (TextView) line.getChildAt(col);
                if (cell.getVisibility() == View.VISIBLE && cell.getText().toString().equals(String.valueOf(day))) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no cell " + day);
    }
}
