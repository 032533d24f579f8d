/*
 * Robolectric tests that drive Home's drawer items and its back-press rate prompt, then check what
 * each choice leaves behind: shared preferences, the redrawn screen, started intents and toasts.
 * Every test starts with the intro marked done and English selected, so Home opens straight onto
 * the calendar. Helpers imported from HomeJobsTest open Home, tap drawer items, fetch the latest
 * dialog and press its buttons, and each of them idles the main looper afterwards. Several tests
 * build a second Home to prove that a choice is read back from preferences on the next start.
 */
package com.ralrazo.shannirmala.calendar;

import static com.ralrazo.shannirmala.calendar.HomeJobsTest.dayCell;
import static com.ralrazo.shannirmala.calendar.HomeJobsTest.firstEvent;
import static com.ralrazo.shannirmala.calendar.HomeJobsTest.firstWeekday;
import static com.ralrazo.shannirmala.calendar.HomeJobsTest.open;
import static com.ralrazo.shannirmala.calendar.HomeJobsTest.press;
import static com.ralrazo.shannirmala.calendar.HomeJobsTest.styledDialog;
import static com.ralrazo.shannirmala.calendar.HomeJobsTest.tapDrawerItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Home's drawer dialogs (language, first day, theme, notifications, feedback, share, about) and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    /**
     * The same Application that the activities use, so the preferences read here are the ones Home
     * writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void introDoneInEnglish() {
        // Without this, Home's first start would launch the intro, and no language would be stored
        // yet.
        HomeJobsTest.introDone(app);
    }

    /**
     * Opens a drawer dialog, checks one radio button and confirms. The radio has to be checked
     * before POSITIVE is pressed, because the choice only takes effect through that button. The
     * dialog is returned so a caller can inspect it afterwards.
     */
    private MaterialDialog choose(Home home, int item, int radio) {
        tapDrawerItem(home, item);
        MaterialDialog dialog = styledDialog();
        ((RadioButton) dialog.findViewById(radio)).setChecked(true);
        press(dialog, DialogAction.POSITIVE);
        return dialog;
    }

    private String startedUri(Home home) {
        // getNextStartedActivity removes the oldest recorded intent, so successive clicks must be
        // checked in the order they happened. String.valueOf(Object) turns a null Uri into "null"
        // instead of throwing.
        return String.valueOf(shadowOf(home).getNextStartedActivity().getData());
    }

    /** A browser for http(s) links only; an intent that nothing answers then throws. */
    private void onlyABrowser() {
        // Registers a single activity, which makes it the only thing able to answer web links in
        // the tests that call this.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is needed because startActivity only resolves implicit intents to
        // filters that carry it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
        // Once this is on, Robolectric throws ActivityNotFoundException for an intent that no
        // filter matches, as a device would. A mailto intent therefore fails after this call.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void languageIsSavedAndAppliedWithTheTamilWarning() {
        Home home = open();
        // The third radio stores index 2, while introDone stored 1 for English.
        choose(home, R.id.nav_language, R.id.rb3);
        assertEquals(2, app.getSharedPreferences("LAN_DIALOG", 0).getInt("selected_language", -1));
        // The month title, weekday header, holiday legend and first event are all redrawn in the
        // new language on the same Home, without reopening it.
        assertEquals("\u0b9f\u0bbf\u0b9a\u0bae\u0bcd\u0baa\u0bb0\u0bcd 2020", home.monthTitle.getText().toString());
        assertEquals("\u0ba4\u0bbf\u0b99\u0bcd", firstWeekday(home));
        assertEquals("\u0bb5\u0bbf\u0b9f\u0bc1\u0bae\u0bc1\u0bb1\u0bc8", home.holidayText.getText().toString());
        assertEquals("\u0ba8\u0ba4\u0bcd\u0ba4\u0bbe\u0bb0\u0bcd \u0ba4\u0bbf\u0ba9\u0bae\u0bcd", firstEvent(home));
        // The warning is shown after the choice dialog closes, so it is the latest dialog.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warning.findViewById(android.R.id.message)).getText().toString().startsWith("Language Warning!"));

        // A fresh Home has to read the stored language to produce the same title.
        Home again = open();
        assertEquals(home.monthTitle.getText().toString(), again.monthTitle.getText().toString());
        tapDrawerItem(again, R.id.nav_language);
        // The dialog preselects the value that was stored, not the default.
        assertTrue(((RadioButton) styledDialog().findViewById(R.id.rb3)).isChecked());
    }

    @Test
    public void firstDayIsSavedAndApplied() {
        Home home = open();
        // The second radio selects Sunday as the first day of the week.
        choose(home, R.id.nav_first_day, R.id.rb2);
        assertEquals("SUN", firstWeekday(home));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Sunday"));
        Home again = open();
        // This is checked on the reopened Home, so the day grid itself follows the saved first
        // day, not just the header.
        assertEquals("SUN", firstWeekday(again));
        // Tuesday 1 December stands in the first week's third column
        assertSame(dayCell(again, 1), ((ViewGroup) again.calendarView.getChildAt(2)).getChildAt(2));
    }

    @Test
    public void themeConfirmationSavesAndAppliesTheDarkTheme() {
        Home home = open();
        // In the theme dialog the third radio stores 1, and the assertions below show that value
        // means the dark theme.
        choose(home, R.id.nav_themes, R.id.rb3);
        int black = ContextCompat.getColor(app, R.color.matte_black);
        assertEquals(1, app.getSharedPreferences("THEME", 0).getInt("selected_theme", -1));
        // The top bar and the events list both take the dark colour.
        assertEquals(black, ((ColorDrawable) home.topBar.getBackground()).getColor());
        assertEquals(black, ((ColorDrawable) home.productList.getBackground()).getColor());
        Home again = open();
        assertEquals(black, ((ColorDrawable) again.topBar.getBackground()).getColor());
        tapDrawerItem(again, R.id.nav_themes);
        assertTrue(((RadioButton) styledDialog().findViewById(R.id.rb3)).isChecked());
    }

    @Test
    public void notificationSwitchConfirmationSavesItAndFollowsTheTopic() {
        Home home = open();
        // This reads the messaging library's own preference file, where the subscribed topics are
        // kept. A normal start has already subscribed to "test".
        SharedPreferences topics = app.getSharedPreferences("firebase_messaging", 0);
        assertTrue(topics.getStringSet("topics", null).contains("test"));
        tapDrawerItem(home, R.id.nav_notification_settings);
        MaterialDialog dialog = styledDialog();
        ((Switch) dialog.findViewById(R.id.switch_notifications)).setChecked(false);
        // Clearing the switch alone saves nothing; only the positive button writes the value and
        // unsubscribes.
        press(dialog, DialogAction.POSITIVE);
        // The default here is true, so reading false proves that false was actually written.
        assertFalse(app.getSharedPreferences("notificationswitch", 0).getBoolean("switch", true));
        assertFalse(topics.getStringSet("topics", null).contains("test"));
        // A new start must not subscribe again while the saved switch is off.
        open();
        assertFalse(topics.getStringSet("topics", null).contains("test"));
    }

    @Test
    public void feedbackMailsAndShareOffersAChooser() {
        Home home = open();
        tapDrawerItem(home, R.id.nav_share);
        // The share intent arrives wrapped in a chooser, and the real intent sits in EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the store link built from this app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));
        tapDrawerItem(home, R.id.nav_feedback);
        Intent mail = shadowOf(home).getNextStartedActivity();
        // Feedback uses SENDTO with a mailto Uri so that only mail apps match.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // Activity checking is off until this call, which is why the mail intent above could
        // start. Now only http(s) resolves, so feedback has to fall back to a toast.
        onlyABrowser();
        tapDrawerItem(home, R.id.nav_feedback);
        assertEquals("No email applications found in your device!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePagesOnTheWeb() {
        Home home = open();
        // The browser is registered before the about dialog is opened, so every link it starts
        // must resolve.
        onlyABrowser();
        tapDrawerItem(home, R.id.nav_about);
        MaterialDialog about = styledDialog();
        // The about dialog shows the version with a leading "v", while the drawer header shows
        // "Version 1.0".
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.ab1)).getText().toString());
        about.findViewById(R.id.facebook).performClick();
        assertEquals(Home.facebookUrl, startedUri(home));
        about.findViewById(R.id.instagram).performClick();
        assertEquals("http://instagram.com/example_account", startedUri(home));
        about.findViewById(R.id.twitter).performClick();
        assertEquals("https://twitter.com/example_account", startedUri(home));
        about.findViewById(R.id.btn_rate).performClick();
        // The about dialog's rate button uses an http store link. The rate prompt's button instead
        // uses the market scheme, as the last test shows.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), startedUri(home));
    }

    /**
     * The back press either shows the rate prompt or finishes the activity, so the latest dialog
     * is only the prompt when one was shown.
     */
    private Dialog ratePromptOnBack(Home home) {
        home.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void remindLaterResetsTheCountAndRaisesTheThreshold() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The count is seeded at 9 so that this single open() is enough for the back press to show
        // the prompt.
        prefs.edit().putLong("launch_count", 9).commit();
        Home home = open();
        Dialog rate = ratePromptOnBack(home);
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btn_remlater).performClick();
        assertFalse(rate.isShowing());
        // "Remind later" resets the count to 0, raises the threshold to 20 and records one
        // later-click.
        assertEquals(0, prefs.getLong("launch_count", -1));
        assertEquals(20, prefs.getInt("launchesuntilprompt", -1));
        assertEquals(1, prefs.getInt("laterclickcount", -1));
        // The count was reset and the threshold raised, so this back press finishes Home without a
        // prompt.
        Home next = open();
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }

    @Test
    public void noThanksAndRateNowStopThePrompt() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putLong("launch_count", 9).commit();
        // "No thanks" sets the flag that stops the prompt.
        ratePromptOnBack(open()).findViewById(R.id.btn_nothanks).performClick();
        assertTrue(prefs.getBoolean("dontshowagain", false));

        // clear() also wipes firstAppStart, so it must be put back or the intro would open. The
        // count is seeded again for a second prompt.
        prefs.edit().clear().putBoolean("firstAppStart", false).putLong("launch_count", 9).commit();
        Home home = open();
        ratePromptOnBack(home).findViewById(R.id.btn_rate).performClick();
        assertTrue(prefs.getBoolean("dontshowagain", false));
        // The prompt's rate button opens the store with the market scheme and also sets
        // dontshowagain.
        assertEquals("market://details?id=" + app.getPackageName(), startedUri(home));
    }
}
