/*
 * Checks Home's month grid. With the first-start flag cleared, it inserts a user event on 5 April
 * 2018, moves from March to April with the next button and checks each day cell's background
 * drawable and text spans, then moves on to May. HomeJobsTest.dayCell finds a day's cell;
 * assertBackground compares drawables by constant state, and spans collects a cell's spans of one
 * type.
 */
package com.ralrazo.shannirmala.calendar;

import static android.os.Looper.getMainLooper;
import static com.ralrazo.shannirmala.calendar.HomeJobsTest.dayCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.CalendarDate;
import app.span.CircleBackgroundSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home's month grid and its marks from Events.db. */
@RunWith(RobolectricTestRunner.class)
public class HomeCalendarTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void introDone() {
        // Stored before each test so Home starts with firstAppStart false.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstAppStart", false).commit();
    }

    @Test
    public void monthShowsEachDayWithItsDecoration() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        // a user event on 5 April 2018; the decorators are built again on resume
        SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath("Events.db").getPath(), null, 0);
        // Group 5 marks a user event; its day should get a circle span rather than a background.
        db.execSQL("INSERT INTO USER_EVENTS (STATUS, TITLE, YEAR, MONTH, DAY, EVENTGROUP) VALUES (1, 'x', 2018, 4, 5, 5)");
        db.close();
        controller.pause().resume();
        // From 1 March 2018 one press of next lands on 1 April, the month the checks below use.
        home.calendarView.setCurrentDate(new CalendarDate(2018, 3, 1));
        home.nextButton.performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(new CalendarDate(2018, 4, 1), home.calendarView.getCurrentDate());
        // Days 13, 14, 29 and 30 April carry the bank, festival, poya and bank backgrounds.
        assertBackground(home, R.drawable.bank, dayCell(home, 13));
        assertBackground(home, R.drawable.festival, dayCell(home, 14));
        assertBackground(home, R.drawable.poyaday, dayCell(home, 29));
        assertBackground(home, R.drawable.bank, dayCell(home, 30));
        assertNull(dayCell(home, 5).getBackground());
        assertEquals(1, spans(dayCell(home, 5), CircleBackgroundSpan.class).length);
        // Tuesday 10 April has no event: no background and no span at all, not even a weekend
        // colour.
        assertNull(dayCell(home, 10).getBackground());
        assertEquals(0, spans(dayCell(home, 10), Object.class).length);
        // Saturday 14: the weekend colour, then the Saturday colour over it
        ForegroundColorSpan[] colors = spans(dayCell(home, 14), ForegroundColorSpan.class);
        assertEquals(home.getResources().getColor(R.color.Saturday), colors[colors.length - 1].getForegroundColor());

        home.nextButton.performClick();
        // 1 May 2018 has the holiday background and a single colour span, while day 14 of May has
        // no background.
        assertBackground(home, R.drawable.holiday, dayCell(home, 1));
        assertEquals(1, spans(dayCell(home, 1), ForegroundColorSpan.class).length);
        assertNull(dayCell(home, 14).getBackground());
    }

    private static void assertBackground(Home home, int drawable, TextView cell) {
        // Drawables from one resource share a constant state, so this matches the resource even
        // though each getDrawable call returns a new Drawable.
        assertSame(home.getResources().getDrawable(drawable).getConstantState(), cell.getBackground().getConstantState());
    }

    private static <T> T[] spans(TextView cell, Class<T> type) {
        // The cast needs the cell text to be Spanned; getSpans over the whole text returns every
        // span of the type, or an empty array.
        return ((Spanned) cell.getText()).getSpans(0, cell.length(), type);
    }
}
