/*
 * Robolectric tests of Home's main screen on a fresh start: the month grid, navigation arrows,
 * year picker, adding events, the unread count, the ad container and the first-start intro. The
 * static helpers here are shared with HomeDialogsTest. open() builds Home and idles the main
 * looper, dayCell, firstWeekday and firstEvent read the grid and the events list, and the dialog
 * helpers act on the latest dialog Robolectric recorded. The expected months assume the calendar
 * data covers 2018 to 2020, with today later than that range.
 */
package com.ralrazo.shannirmala.calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import app.CalendarDate;
import app.calendar.handlers.EventsDbHelper;
import app.calendar.handlers.EventsListAdapter;
import app.span.CircleBackgroundSpan;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's month, arrows, year dialog, adding events, unread count, ad banner and first start, each from Home's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The same Application that Home uses, so the preference writes in introDone reach it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void introDoneInEnglish() {
        introDone(app);
    }

    /** FirstStartRunnable opens the intro while firstAppStart is unset; LAN_DIALOG 1 is English. */
    static void introDone(Context app) {
        // commit() writes synchronously, so the values are in place before the next buildActivity
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstAppStart", false).commit();
        // Setting the language as well keeps any language dialog from depending on an unset value.
        app.getSharedPreferences("LAN_DIALOG", 0).edit().putInt("selected_language", 1).commit();
    }

    static Home open() {
        // setup() drives the activity through create, start, postCreate, resume and visible.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Runs whatever Home posted to the main looper while it was starting, so the grid and list
        // are filled before the test reads them.
        shadowOf(getMainLooper()).idle();
        return home;
    }

    /** Taps a drawer item as NavigationView hands it on. */
    static void tapDrawerItem(Home home, int id) {
        // performIdentifierAction dispatches the item to the menu's callback, as a tap would,
        // without opening the drawer. Idling afterwards lets any dialog or started activity take
        // effect.
        home.navigation.getMenu().performIdentifierAction(id, 0);
        shadowOf(getMainLooper()).idle();
    }

    static MaterialDialog styledDialog() {
        // This is cast blindly, so callers use it right after the action that shows a
        // MaterialDialog; an AlertDialog would throw ClassCastException.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void press(MaterialDialog dialog, DialogAction which) {
        // The action button's click is what runs the dialog's callback; idling runs any work it
        // posts.
        dialog.getActionButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The day cell of the month shown whose number is day (row 0 is the top bar, 1 the weekdays). */
    static TextView dayCell(Home home, int day) {
        ViewGroup grid = home.calendarView;
        // Rows are searched from the top, and the first matching cell is returned.
        for (int row = 2; row < grid.getChildCount(); row++) {
            ViewGroup line = (ViewGroup) grid.getChildAt(row);
            for (int col = 0; col < line.getChildCount(); col++) {
                TextView cell = (TextView) line.getChildAt(col);
                // Only visible cells count, so a matching number in a hidden cell is skipped.
                // getText().toString() drops spans, so a marked day still matches its plain
                // number.
                if (cell.getVisibility() == View.VISIBLE && cell.getText().toString().equals(String.valueOf(day))) return cell;
            }
        }
        // An AssertionError fails the test and names the day that was not found.
        throw new AssertionError("no cell " + day);
    }

    static String firstWeekday(Home home) {
        // Row 1 is the weekday header, and its column 0 is whichever day the week starts on.
        return ((TextView) ((ViewGroup) home.calendarView.getChildAt(1)).getChildAt(0)).getText().toString();
    }

    static String firstEvent(Home home) {
        // Reads the adapter's own list, so it does not depend on rows being laid out. An empty
        // list throws.
        return ((EventsListAdapter) home.productList.getAdapter()).events.get(0).description;
    }

    /** The long-press chooser, then the add dialog of the chosen kind (0 event, 1 birthday). */
    static MaterialDialog addDialog(int kind) {
        // A long press shows a plain AlertDialog list that offers the kinds of entry.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item is clicked with no view and with kind as both the position and the id. Idling
        // lets the chosen add dialog appear.
        chooser.getListView().performItemClick(null, kind, kind);
        shadowOf(getMainLooper()).idle();
        return styledDialog();
    }

    @Test
    public void opensOnTheLastMonthWithMarksTitleLegendEventsAndVersion() {
        Home home = open();
        // today is past the 2018-2020 range, so the range's last month shows
        assertEquals("DECEMBER 2020", home.monthTitle.getText().toString());
        // Without a saved choice, the week starts on Monday.
        assertEquals("MON", firstWeekday(home));
        assertEquals("Holiday", home.holidayText.getText().toString());
        // Only a marked day gets a background: the 25th is marked and the 24th is not.
        assertNotNull(dayCell(home, 25).getBackground());
        assertNull(dayCell(home, 24).getBackground());
        assertEquals("Christmas Day", firstEvent(home));
        View row = home.productList.getChildAt(0);
        // The first list row is titled with the event's weekday; 25 December 2020 falls on a
        // Friday.
        assertEquals("Friday", ((TextView) row.findViewById(R.id.title)).getText().toString());
        TextView version = home.drawerNavigation.getHeaderView(0).findViewById(R.id.nav_v_text);
        assertEquals("Version 1.0", version.getText().toString());
    }

    @Test
    public void arrowsTodayAndYearDialogMoveTitleAndEvents() {
        Home home = open();
        // December 2020 is the last month of the range, so next starts disabled.
        assertFalse(home.nextButton.isEnabled());
        home.prevButton.performClick();
        assertEquals("NOVEMBER 2020", home.monthTitle.getText().toString());
        assertEquals("Deepavali Festival Day", firstEvent(home));
        assertTrue(home.nextButton.isEnabled());
        // "Today" clamps to the range, so it comes back to December 2020.
        home.todayLayout.performClick();
        assertEquals("DECEMBER 2020", home.monthTitle.getText().toString());

        tapDrawerItem(home, R.id.nav_cal_year);
        MaterialDialog years = styledDialog();
        android.widget.ListView list = (android.widget.ListView) years.findViewById(R.id.year_list);
        // Position 0 is the first year, 2018. Choosing it dismisses the dialog and jumps to
        // January of that year.
        list.performItemClick(null, 0, 0);
        assertFalse(years.isShowing());
        assertEquals("JANUARY 2018", home.monthTitle.getText().toString());
        assertEquals("Duruthu Full Moon Poya Day", firstEvent(home));
        // At the start of the range, prev is disabled, and clicking it leaves the month unchanged.
        assertFalse(home.prevButton.isEnabled());
        home.prevButton.performClick();
        assertEquals("JANUARY 2018", home.monthTitle.getText().toString());
    }

    @Test
    public void longPressAddsAnEventThatIsMarkedAndListed() {
        Home home = open();
        // Long press on 10 December 2020, then choose kind 0 (event).
        dayCell(home, 10).performLongClick();
        MaterialDialog add = addDialog(0);
        // a past day takes no reminder
        assertFalse(add.findViewById(R.id.rem).isEnabled());
        ((EditText) add.findViewById(R.id.ev_description)).setText("Office party");
        press(add, DialogAction.POSITIVE);

        // An entry of the event kind is stored in group 5.
        assertEquals(1, new EventsDbHelper(app).getUserEventsByGroup(5).size());
        Spanned marked = (Spanned) dayCell(home, 10).getText();
        // Exactly one circle span marks the day once it has a user event.
        assertEquals(1, marked.getSpans(0, marked.length(), CircleBackgroundSpan.class).length);
        // The new event is listed first, ahead of the 25th's holiday.
        assertEquals("Office party", firstEvent(home));
        assertEquals(View.VISIBLE, home.productList.getChildAt(0).findViewById(R.id.ev_image).getVisibility());
        // getTextOfLatestToast reads only the most recent toast.
        assertEquals("Event/Birthday Added Successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveRefusesAnEmptyTitleAndAPastReminderAndSchedulesOneAhead() {
        Home home = open();
        // today and later lie past the grid's 2018-2020 range: call the grid's long-press listener
        home.onDateLongClick(home.calendarView, CalendarDate.today());
        // Saving the birthday dialog with an empty title is refused.
        press(addDialog(1), DialogAction.POSITIVE);
        // showedToast searches every toast shown so far, not just the latest.
        assertTrue(ShadowToast.showedToast("You must enter a title!"));

        home.onDateLongClick(home.calendarView, CalendarDate.today());
        MaterialDialog add = addDialog(1);
        ((EditText) add.findViewById(R.id.ev_description)).setText("Mum");
        ((Switch) add.findViewById(R.id.rem)).setChecked(true);
        add.findViewById(R.id.time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 00:00 today has already passed by the time the test runs, so the reminder is refused.
        picker.updateTime(0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("00:00", ((TextView) add.findViewById(R.id.time)).getText().toString());
        press(add, DialogAction.POSITIVE);
        assertTrue(ShadowToast.showedToast("To send a notification, You should select a date greater than current date time!"));
        // The birthday kind is stored in group 6, and that group is still empty here.
        assertEquals(0, new EventsDbHelper(app).getUserEventsByGroup(6).size());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // CalendarDate takes a month from 1, while Calendar.MONTH counts from 0, hence the +1.
        home.onDateLongClick(home.calendarView, new CalendarDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH)));
        add = addDialog(1);
        ((EditText) add.findViewById(R.id.ev_description)).setText("Mum");
        ((Switch) add.findViewById(R.id.rem)).setChecked(true);
        // The time is left untouched here, so the alarm takes Home's default hour.
        press(add, DialogAction.POSITIVE);
        assertEquals(1, new EventsDbHelper(app).getUserEventsByGroup(6).size());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm time is read back and checked by day of year and hour only.
        long at = alarms.getNextScheduledAlarm().triggerAtTime;
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(at);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), when.get(Calendar.DAY_OF_YEAR));
        assertEquals(home.hourOfDay, when.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void unreadCountShowsOnTheDrawerAndClearsWithTheBadgeAfterNotificationsOpen() {
        // a launcher that takes badge counts
        ComponentName launcher = new ComponentName("org.example.launcher", "org.example.launcher.Badges");
        // A receiver registered for the badge action, so the launcher badge broadcasts have
        // somewhere to go.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        // The controller is kept so Home can be paused and resumed around the Notifications
        // screen.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        TextView count = (TextView) home.navigation.getMenu().findItem(R.id.nav_notifications).getActionView();
        // the welcome notification is unread
        assertEquals("   1 ", count.getText().toString());
        tapDrawerItem(home, R.id.nav_notifications);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Notifications.class.getName(), started.getComponent().getClassName());
        // Pausing, running Notifications with the started intent and then resuming mirrors a
        // return to Home. The count is read after the resume.
        controller.pause();
        Robolectric.buildActivity(Notifications.class, started).setup();
        controller.resume();
        assertEquals("", count.getText().toString());
        assertNull(home.redDotText.getBackground());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent resets the launcher badge to 0.
        assertEquals(0, sent.get(sent.size() - 1).getIntExtra("badge_count", -1));
    }

    @Test
    public void adContainerHidesWhenTheBannerFails() {
        // As the test's name says, when the banner fails the container is left GONE.
        assertEquals(View.GONE, open().adContainer.getVisibility());
    }

    @Test
    public void firstStartOpensTheIntroOnce() throws Exception {
        // Removing the flag lets Home take its first-start path.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("firstAppStart").commit();
        Home home = open();
        // The check runs off the main thread, so this polls every 10 ms, up to 500 times (5 s),
        // until the flag stops reading as the default true.
        for (int i = 0; i < 500 && PreferenceManager.getDefaultSharedPreferences(app).getBoolean("firstAppStart", true); i++) {
            Thread.sleep(10);
        }
        assertEquals(AppIntroCalendar.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Home again = open();
        // The pause gives a background check time to start an intro before the test asserts that
        // none started.
        Thread.sleep(200);
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
