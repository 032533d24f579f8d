/*
 * Runs the app's main calendar screen: a MaterialCalendarView limited to January 2018 through
 * December 2020, decorated with poya days, holidays, festivals, bank holidays and user events read
 * through EventsDbHelper, with a list of the shown month's events below it. onCreate reads the
 * language, year, first-day and theme indexes from SharedPreferences, binds the views, applies the
 * theme and sets the range, then adds decorators and loads events. onResume repeats the decorator
 * and event steps and refreshes the unread-notification badge. Month changes and long clicks come
 * back through the listener interfaces this activity implements. The drawer menu opens dialogs
 * whose button actions are handler classes that receive this activity and its public fields.
 */
package com.ralrazo.shannirmala.calendar;

import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.calendar.handlers.EventListItem;
import app.calendar.handlers.EventsDbHelper;
import app.calendar.handlers.EventsListAdapter;
import app.calendar.handlers.FacebookClickListener;
import app.calendar.handlers.FirebaseTokenListener;
import app.calendar.handlers.FirstDayCancelListener;
import app.calendar.handlers.FirstDayConfirmListener;
import app.calendar.handlers.FirstStartRunnable;
import app.calendar.handlers.HomeAdListener;
import app.calendar.handlers.HomeEventSaver;
import app.calendar.handlers.HomeNoOpDialogAction;
import app.calendar.handlers.HomeNextMonthListener;
import app.calendar.handlers.HomePreviousMonthListener;
import app.calendar.handlers.HomeTimeSetListener;
import app.calendar.handlers.HomeTodayClickListener;
import app.calendar.handlers.HomeMenuClickListener;
import app.calendar.handlers.InstagramOpenListener;
import app.calendar.handlers.LanguageCancelListener;
import app.calendar.handlers.LanguageConfirmListener;
import app.calendar.handlers.LanguageWarningOkListener;
import app.calendar.handlers.NoThanksClickListener;
import app.calendar.handlers.NotificationSwitchListener;
import app.calendar.handlers.RateAppClickListener;
import app.calendar.handlers.RateConfirmListener;
import app.calendar.handlers.RateDismissListener;
import app.calendar.handlers.ReminderSwitchListener;
import app.calendar.handlers.ReminderTypeClickListener;
import app.calendar.handlers.RemindLaterClickListener;
import app.calendar.handlers.ThemeConfirmListener;
import app.calendar.handlers.TwitterClickListener;
import app.calendar.handlers.EventTimeClickListener;
import app.calendar.handlers.YearItemClickListener;
import app.CalendarDate;
import app.span.CircleBackgroundSpan;

import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.iid.FirebaseInstanceId;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateLongClickListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import org.threeten.bp.DayOfWeek;
import me.leolin.shortcutbadger.ShortcutBadger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Implements the long-click, month-change and navigation-item listener interfaces itself, so
 * onCreate registers this one instance on the calendar and on the drawer menu rather than separate
 * listener objects.
 */
public class Home extends AppCompatActivity implements
        OnDateLongClickListener, OnMonthChangedListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Web address that facebookPageUrl returns when the package it checks for is not installed.
     */
    static public String facebookUrl ="https://www.facebook.com/examplepage";
    /**
     * Page id appended to the app link that facebookPageUrl returns when that package is
     * installed.
     */
    static public String facebookPageId ="YOUR_FACEBOOK_PAGE_ID";

    /**
     * Reassigned in onCreate to several preference files in turn (notificationswitch, LAN_DIALOG,
     * YEAR_DIALOG, FIRSTDAY_DIALOG, THEME), so once onCreate finishes it points at THEME.
     */
    public SharedPreferences prefs;

    public MaterialCalendarView calendarView;
    /**
     * Enabled, disabled and tinted by updateNavArrows and onMonthChanged according to the shown
     * month and themeIndex.
     */
    public ImageView prevButton,nextButton;
    public TextView monthTitle;
    public EditText dateInput;
    public LinearLayout todayLayout;
    public TextView currentDateText,poyaDayText,holidayText,festivalText,bankText,eventText;

    /**
     * currentMonth is 1-based: onCreate takes it from Calendar.MONTH plus one.
     */
    public int currentYear,currentMonth,currentDay;

    public Typeface sinhalaBoldTypeface,sinhalaBoldTypeface2;
    /**
     * Replaced by new instances in onCreate, onResume and showEvents; other methods use whichever
     * instance was set last.
     */
    public EventsDbHelper dbHelper;

    /**
     * The five decorator source lists stay null until addDecorators fills them. A null list means
     * its database call failed or was never reached, while an empty list means there are no dates
     * of that kind.
     */
    public List<CalendarDate> userEvents = null;
    public List<CalendarDate> bankHolidays = null;
    public List<CalendarDate> festivals = null;
    public List<CalendarDate> holidays = null;
    public List<CalendarDate> poyaDays = null;


    public DrawerLayout drawerLayout;
    public NavigationView drawerNavigation;
    public EditText time;

    public LinearLayout  topBar,helpBarLine;
    public ImageButton menuButton;

    /**
     * languageIndex 0, 1 and 2 pick the weekdays_sinhala, weekdays_english and weekdays_tamil
     * label arrays; themeIndex 0 is light and 1 is dark; firstDayIndex 0 starts weeks on Monday
     * and 1 on Sunday; yearIndex is read from YEAR_DIALOG.
     */
    public int languageIndex,themeIndex,yearIndex,firstDayIndex;
    /**
     * Reset to the current hour and minute by showTimePicker and showAddEventDialog before a
     * picker or form uses them.
     */
    public int hourOfDay;
    public int minuteOfHour;
    /**
     * Read from R.integer.screen_type in onCreate. In the theme methods, 0 selects the plain text
     * styles, 1 the _tablet styles and any other value the _tabletx styles.
     */
    public int screenType = 0;

    /**
     * Rate-prompt counters. onCreate overwrites launchesUntilPrompt and laterClickCount from the
     * default preferences and increments launchCount. onBackPressed then compares launchCount
     * against launchesUntilPrompt.
     */
    public int launchesUntilPrompt = 10;
    public long launchCount =0;
    public int laterClickCount=0;

    public ActionBarDrawerToggle drawerToggle;

    public SharedPreferences launchPrefs;
    public SharedPreferences sharedPreferences;
    public boolean flag;

    /**
     * RecyclerView holding the shown month's events, refilled by showEvents.
     */
    public RecyclerView productList;
    public NavigationView navigation;
    public TextView redDotText;

    public LinearLayout adContainer;
    public FrameLayout historyFrame;
    /**
     * Holds versionName from the package manager, or null when the lookup fails; the drawer header
     * hides its version label when it is null.
     */
    public String version=null;

    public AdView adView;

    /**
     * Seeds hourOfDay and minuteOfHour with the current time and opens a 24-hour picker at that
     * time; the chosen time goes to HomeTimeSetListener, which receives this activity.
     */
    public void showTimePicker() {
        final Calendar calendar = Calendar.getInstance();
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minuteOfHour = calendar.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and show it
        TimePickerDialog reminderTimePicker = new TimePickerDialog(Home.this,R.style.reminderDialogTheme,new HomeTimeSetListener(this), hourOfDay, minuteOfHour, true);
        reminderTimePicker.show();
    }

    /**
     * Adds the today and weekend decorators, then loads the five date lists from the database and
     * adds one decorator for each non-empty list. The first four queries take type codes 1 to 4
     * plus languageIndex, and user events take 5 and 6.
     */
    public final void addDecorators() {

        //add decorators to show various events on calendar view
        calendarView.addDecorators(
                new TodayDecorator(this),
                new SundayDecorator(this),
                new SaturdayDecorator(this)
        );

        // All five queries share one try block. If one throws, that field and the ones after it
        // keep what they held before: null on the first call from onCreate, and the previous lists
        // on later calls from onResume.
        try {
            poyaDays= dbHelper.listPoya(1,languageIndex);
            holidays= dbHelper.listHolidays(2,languageIndex);
            festivals=dbHelper.listFestivals(3,languageIndex);
            bankHolidays=dbHelper.listBankHolidays(4,languageIndex);
            userEvents=dbHelper.listUserEventDates(5,6);
        }catch (Exception e){
            e.printStackTrace();
            Log.d("Home: add_decorators","error getting decorator list!");
        }

        // Every list follows the same rule: a non-empty list gets a decorator, an empty list is
        // skipped silently, and only null raises a toast.
        if (festivals!=null&&festivals.size()>0) {
            calendarView.addDecorators(
                    new FestivalDecorator(festivals,this));
        }else if (festivals==null){
            Toast.makeText(this, "Error while retrieving festival days!", Toast.LENGTH_SHORT).show();
        }

        if (bankHolidays!=null&&bankHolidays.size()>0) {
            calendarView.addDecorators(
                    new BankHolidayDecorator(bankHolidays,this));
        }else if (bankHolidays==null){
            Toast.makeText(this, "Error while retrieving special bank holidays!", Toast.LENGTH_SHORT).show();
        }

        if (holidays!=null&&holidays.size()>0) {
            calendarView.addDecorators(new HolidayDecorator(holidays,this));
        }else if (holidays==null){
            Toast.makeText(this, "Error while retrieving holidays!", Toast.LENGTH_SHORT).show();
        }

        if (poyaDays!=null&&poyaDays.size()>0) {
            calendarView.addDecorators(
                    new PoyaDayDecorator(poyaDays,this));
        }else if (poyaDays==null){
            Toast.makeText(this, "Error while retrieving poya days!", Toast.LENGTH_SHORT).show();
        }

        if (userEvents!=null&&userEvents.size()>0){
            calendarView.addDecorators(new UserEventDecorator(userEvents,this));
        }else if (userEvents==null){
            Toast.makeText(this, "Error while retrieving user events!", Toast.LENGTH_SHORT).show();
        }

        // Shown in addition to the per-list toasts, and only when all five lists are null.
        if (poyaDays==null&&holidays==null&&festivals==null&&bankHolidays==null&&userEvents==null){
            Log.d("Home: add_decorators","DB error cannot get any dec lists!");
            Toast.makeText(this,"Error with the database!, Please contact the developer using send feedback option in the menu.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * True only when an active network exists and is connected or connecting; a null active
     * network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Builds the language picker from the select_language layout. The first and third radio
     * buttons get asset typefaces; before Lollipop they also get fixed text sizes, and from
     * Lollipop on they keep the layout's sizes.
     */
    public void showLanguageDialog(){

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_language, null);

        final MaterialStyledDialog.Builder languageDialogBuilder = new MaterialStyledDialog.Builder(this);
        languageDialogBuilder.setCustomView(view);
        RadioButton r1 = (RadioButton) view.findViewById(R.id.rb1);
        RadioButton r2 = (RadioButton) view.findViewById(R.id.rb2);
        RadioButton r3 = (RadioButton) view.findViewById(R.id.rb3);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            r3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf"));
            r3.setTextSize(18);

            r1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/sinhala1.otf"));
            r1.setTextSize(22);

        } else {
            r3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Bamini.ttf"));
            r1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/sinhala2.ttf"));

        }

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg1);

        // Radio state comes from boolean keys in the Language preference file, which is separate
        // from the LAN_DIALOG int that onCreate reads. With nothing stored, only the first button
        // is checked.
        SharedPreferences languageDialogPreferences = this.getSharedPreferences("Language", Context.MODE_PRIVATE);
        r1.setChecked(languageDialogPreferences.getBoolean("Sinhala",true));
        r2.setChecked(languageDialogPreferences.getBoolean("English",false));
        r3.setChecked(languageDialogPreferences.getBoolean("\u0ba4\u0bae\u0bbf\u0bb4\u0bcd",false));

        languageDialogBuilder.setHeaderColor(R.color.icondef);
        languageDialogBuilder.setIcon(R.mipmap.language);
        languageDialogBuilder.withIconAnimation(false);
        languageDialogBuilder.setPositiveText(R.string.button);
        languageDialogBuilder.setNegativeText(R.string.button2);
        languageDialogBuilder.withDialogAnimation(true);
        languageDialogBuilder.withDivider(true);
        // LanguageConfirmListener receives all three buttons so it can tell which one is checked
        // when the positive button is pressed.
        languageDialogBuilder.onPositive(new LanguageConfirmListener(this,r1,r2,r3));
        languageDialogBuilder.onNegative(new LanguageCancelListener(this));
        languageDialogBuilder.setCancelable(true);
        languageDialogBuilder.autoDismiss(true);
        languageDialogBuilder.show();

    }

    /**
     * Switches the calendar, top bar, legend labels, event list, drawer and ad strip to matte
     * black with white text. Date and weekday styles are picked by screenType and by whether the
     * device runs Lollipop or later.
     */
    public void applyDarkTheme(){
        calendarView.setBackgroundColor(getResources().getColor(R.color.matte_black));
        if (screenType==0) {
            calendarView.setDateTextAppearance(R.style.date_black);
        } else if (screenType==1) {
            calendarView.setDateTextAppearance(R.style.date_black_tablet);
        } else {
            calendarView.setDateTextAppearance(R.style.date_black_tabletx);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (screenType==0) {
                calendarView.setWeekDayTextAppearance(R.style.weekday_black);
            } else if (screenType==1) {
                calendarView.setWeekDayTextAppearance(R.style.weekday_black_tablet);
            } else {
                calendarView.setWeekDayTextAppearance(R.style.weekday_black_tabletx);
            }
        } else {
            if (screenType==0) {
                calendarView.setWeekDayTextAppearance(R.style.weekday_prelolipop_black);
            } else if (screenType==1) {
                calendarView.setWeekDayTextAppearance(R.style.weekday_prelolipop_black_tablet);
            } else {
                calendarView.setWeekDayTextAppearance(R.style.weekday_prelolipop_black_tabletx);
            }
        }
        topBar.setBackgroundColor(getResources().getColor(R.color.matte_black));
        monthTitle.setTextColor(getResources().getColor(R.color.White));
        // Arrow tints depend on themeIndex, so themeIndex must already be 1 for the arrows to turn
        // white here.
        updateNavArrows();
        menuButton.setBackground(getResources().getDrawable(R.drawable.slide_menu_btn_black2));
        menuButton.setImageResource(R.mipmap.options_24dp_black);
        todayLayout.setBackground(getResources().getDrawable(R.mipmap.today_24dp_black));
        helpBarLine.setBackground(getResources().getDrawable(R.drawable.border_black2));
        poyaDayText.setTextColor(getResources().getColor(R.color.White));
        holidayText.setTextColor(getResources().getColor(R.color.White));
        festivalText.setTextColor(getResources().getColor(R.color.White));
        bankText.setTextColor(getResources().getColor(R.color.White));
        eventText.setTextColor(getResources().getColor(R.color.White));
        productList.setBackgroundColor(getResources().getColor(R.color.matte_black));
        navigation.setBackgroundColor(getResources().getColor(R.color.matte_black));
        adContainer.setBackgroundColor(getResources().getColor(R.color.matte_black));
        // All three states map to white, so drawer item text and icons are white in every state.
        int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_checked}, {android.R.attr.state_pressed}};
        ColorStateList colorStateList = new ColorStateList(states, new int[]{Color.WHITE, Color.WHITE, Color.WHITE});
        navigation.setItemTextColor(colorStateList);
        navigation.setItemIconTintList(colorStateList);
        // The status bar color can only be set from Lollipop on; older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.matte_black));
        }
    }

    /**
     * Light counterpart of applyDarkTheme: the same views get white backgrounds with black or
     * light_black text, and the same screenType and Lollipop style choices apply.
     */
    public void applyLightTheme(){
        calendarView.setBackgroundColor(getResources().getColor(R.color.White));
        if (screenType==0) {
            calendarView.setDateTextAppearance(R.style.date);
        } else if (screenType==1) {
            calendarView.setDateTextAppearance(R.style.date_tablet);
        } else {
            calendarView.setDateTextAppearance(R.style.date_tabletx);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (screenType==0) {
                calendarView.setWeekDayTextAppearance(R.style.weekday);
            } else if (screenType==1) {
                calendarView.setWeekDayTextAppearance(R.style.weekday_tablet);
            } else {
                calendarView.setWeekDayTextAppearance(R.style.weekday_tabletx);
            }
        } else {
            if (screenType==0) {
                calendarView.setWeekDayTextAppearance(R.style.weekday_prelolipop);
            } else if (screenType==1) {
                calendarView.setWeekDayTextAppearance(R.style.weekday_prelolipop_tablet);
            } else {
                calendarView.setWeekDayTextAppearance(R.style.weekday_prelolipop_tabletx);
            }
        }
        topBar.setBackgroundColor(getResources().getColor(R.color.White));
        monthTitle.setTextColor(getResources().getColor(R.color.Black));
        updateNavArrows();
        menuButton.setBackground(getResources().getDrawable(R.drawable.slide_menu_btn_white));
        menuButton.setImageResource(R.mipmap.options_24dp);
        todayLayout.setBackground(getResources().getDrawable(R.mipmap.today_24dp));
        helpBarLine.setBackground(getResources().getDrawable(R.drawable.border_white));
        poyaDayText.setTextColor(getResources().getColor(R.color.Black));
        holidayText.setTextColor(getResources().getColor(R.color.Black));
        festivalText.setTextColor(getResources().getColor(R.color.Black));
        bankText.setTextColor(getResources().getColor(R.color.Black));
        eventText.setTextColor(getResources().getColor(R.color.Black));
        productList.setBackgroundColor(getResources().getColor(R.color.White));
        navigation.setBackgroundColor(getResources().getColor(R.color.White));
        adContainer.setBackgroundColor(getResources().getColor(R.color.White));
        int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_checked}, {android.R.attr.state_pressed}};
        int[] colors = {getResources().getColor(R.color.light_black), getResources().getColor(R.color.light_black),
                getResources().getColor(R.color.light_black)};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        navigation.setItemTextColor(colorStateList);
        navigation.setItemIconTintList(colorStateList);
        int sdkInt = Build.VERSION.SDK_INT;
        // From Marshmallow on, the status bar turns white with dark icons through
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. On Lollipop, where that flag does not exist, the bar
        // takes the divider color instead.
        if (sdkInt >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.divider));
        }
    }

    /**
     * Enables and tints the previous and next arrows for the page the calendar shows. January 2018
     * disables previous and December 2020 disables next, matching the range onCreate sets, and a
     * disabled arrow takes the disable color. A themeIndex other than 0 or 1 leaves the arrows
     * untouched.
     */
    public void updateNavArrows(){

        // Example: with the calendar on January 2018 and themeIndex 1, previous becomes grey and
        // disabled while next is white and enabled.
        if (calendarView.getCurrentDate().date.getYear() == 2018&&calendarView.getCurrentDate().date.getMonthValue()==1) {

            if(themeIndex==0) {
                prevButton.setEnabled(false);
                nextButton.setEnabled(true);
                prevButton.setColorFilter(ContextCompat.getColor(this, R.color.disable), PorterDuff.Mode.SRC_IN);
                nextButton.setColorFilter(ContextCompat.getColor(this, R.color.Black), PorterDuff.Mode.SRC_IN);
            }
            else if (themeIndex==1) {
                prevButton.setEnabled(false);
                nextButton.setEnabled(true);
                prevButton.setColorFilter(ContextCompat.getColor(this, R.color.disable), PorterDuff.Mode.SRC_IN);
                nextButton.setColorFilter(ContextCompat.getColor(this, R.color.White), PorterDuff.Mode.SRC_IN);
            }
        }
        else if (calendarView.getCurrentDate().date.getYear() == 2020&&calendarView.getCurrentDate().date.getMonthValue()==12) {

            if(themeIndex==0) {
                nextButton.setEnabled(false);
                prevButton.setEnabled(true);
                nextButton.setColorFilter(ContextCompat.getColor(this, R.color.disable), PorterDuff.Mode.SRC_IN);
                prevButton.setColorFilter(ContextCompat.getColor(this, R.color.Black), PorterDuff.Mode.SRC_IN);
            }
            else if (themeIndex==1) {
                nextButton.setEnabled(false);
                prevButton.setEnabled(true);
                nextButton.setColorFilter(ContextCompat.getColor(this, R.color.disable), PorterDuff.Mode.SRC_IN);
                prevButton.setColorFilter(ContextCompat.getColor(this, R.color.White), PorterDuff.Mode.SRC_IN);
            }

        }
        else {

            if (themeIndex==0) {
                nextButton.setEnabled(true);
                prevButton.setEnabled(true);
                nextButton.setColorFilter(ContextCompat.getColor(this, R.color.Black), PorterDuff.Mode.SRC_IN);
                prevButton.setColorFilter(ContextCompat.getColor(this, R.color.Black), PorterDuff.Mode.SRC_IN);
            }
            else if (themeIndex==1) {
                nextButton.setEnabled(true);
                prevButton.setEnabled(true);
                nextButton.setColorFilter(ContextCompat.getColor(this, R.color.White), PorterDuff.Mode.SRC_IN);
                prevButton.setColorFilter(ContextCompat.getColor(this, R.color.White), PorterDuff.Mode.SRC_IN);
            }
        }

    }

    /**
     * Shows a non-cancelable notice about Tamil display; LanguageWarningOkListener handles the OK
     * press.
     */
    public void showLanguageWarning(){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage("Language Warning!\n\nSometimes Tamil Language will not work properly with your android version. If you can't change the language properly, please select the sinhala or english as default!");
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("OK", new LanguageWarningOkListener(this));
        alertBuilder.create().show();

    }

    /**
     * Runs on each page change. It updates the title and event list for the new month, then
     * re-enables both arrows in the theme color before disabling one at the ends of the range. For
     * example, paging to December 2020 leaves next grey and disabled.
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDate date) {

        setMonthTitle(date.date.getYear(), date.date.getMonthValue(), languageIndex);
        showEvents(date.date.getMonthValue(), languageIndex, date.date.getYear());

        // Both arrows are re-enabled first, so an arrow disabled on an edge month comes back once
        // the user pages away from that month.
        prevButton.setEnabled(true);
        nextButton.setEnabled(true);

        if (themeIndex==0) {
            prevButton.setColorFilter(ContextCompat.getColor(this, R.color.Black), PorterDuff.Mode.SRC_IN);
            nextButton.setColorFilter(ContextCompat.getColor(this, R.color.Black), PorterDuff.Mode.SRC_IN);
        }
        else if (themeIndex==1) {
            prevButton.setColorFilter(ContextCompat.getColor(this, R.color.White), PorterDuff.Mode.SRC_IN);
            nextButton.setColorFilter(ContextCompat.getColor(this, R.color.White), PorterDuff.Mode.SRC_IN);
        }
        if (date.date.getYear()==2018&&date.date.getMonthValue()==1) {
            prevButton.setEnabled(false);
            prevButton.setColorFilter(ContextCompat.getColor(this, R.color.disable), PorterDuff.Mode.SRC_IN);
        }else if (date.date.getYear()==2020&&date.date.getMonthValue()==12){
            nextButton.setEnabled(false);
            nextButton.setColorFilter(ContextCompat.getColor(this, R.color.disable), PorterDuff.Mode.SRC_IN);
        }

    }

    /**
     * A long press on a day offers an event or birthday reminder. The year, the 1-based month, the
     * day and the day-of-week enum name (for example "MONDAY") go to ReminderTypeClickListener.
     */
    @Override
    public void onDateLongClick(MaterialCalendarView widget, CalendarDate date) {
        final String selectedDate = String.valueOf(date.date.getDayOfWeek());

        final int year = date.date.getYear();
        final int month = date.date.getMonthValue();
        final int day = date.date.getDayOfMonth();

                // The event entry is at index 0 and the birthday entry at index 1, the same order
                // as eventType 0 and 1 in showAddEventDialog.
                String[] items={"Add Event Reminder","Add Birthday Reminder"};
                AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);

                builder.setItems(items, new ReminderTypeClickListener(this,year, month, day, selectedDate));
                builder.create().show();

    }


    /**
     * Returns an app link built from facebookPageId whenever the checked package is installed,
     * whatever its version code. If the lookup throws NameNotFoundException, it returns
     * facebookUrl instead.
     */
    public String facebookPageUrl(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://page/" + facebookPageId;
            } else { //older versions of fb app
                return "fb://page/" + facebookPageId;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return facebookUrl; //normal web url
        }
    }

    /**
     * Sets the five legend labels under the calendar for languageIndex 0, 1 or 2; any other index
     * leaves their text as it was.
     */
    public  void setHelpLabels(int languageIndex){

        if (languageIndex==0) {
            poyaDayText.setText("\u0db4\u0ddc\u0dc4\u0ddc\u0dba\n\u0daf\u0dd2\u0db1");
            holidayText.setText("\u0db1\u0dd2\u0dc0\u0dcf\u0da9\u0dd4\n\u0daf\u0dd2\u0db1");
            festivalText.setText("\u0d8b\u0dad\u0dca\u0dc3\u0dc0/\n\u0dc3\u0dd0\u0db8\u0dbb\u0dd4\u0db8\u0dca ");
            bankText.setText("\u0dc0\u0dd2\u0dc1\u0dda\u0dc2\n\u0db6\u0dd0\u0d82\u0d9a\u0dd4 \u0db1\u0dd2.");
            eventText.setText("\u0dc0\u0dd0\u0da9\u0dc3\u0da7\u0dc4\u0db1\u0dca/\n\u0d8b\u0db4\u0db1\u0dca \u0daf\u0dd2\u0db1");

        }else if (languageIndex==1){
            poyaDayText.setText("Poya\nDay");
            holidayText.setText("Holiday");
            festivalText.setText("Festival/\nCelebration");
            bankText.setText("Special Bank\nHoliday");
            eventText.setText("Events/\nBirthdays");
        }else if (languageIndex==2){
            poyaDayText.setText("\u0baa\u0bcb\u0baf\u0bbe\n\u0ba4\u0bbf\u0ba9\u0bae\u0bcd");
            holidayText.setText("\u0bb5\u0bbf\u0b9f\u0bc1\u0bae\u0bc1\u0bb1\u0bc8");
            festivalText.setText("\u0ba4\u0bbf\u0bb0\u0bc1\u0bb5\u0bbf\u0bb4\u0bbe/\n\u0b95\u0bc6\u0bbe\u0ba3\u0bcd\u0b9f\u0bbe\u0b9f\u0bcd\u0b9f\u0bae\u0bcd");
            bankText.setText("\u0bb5\u0b99\u0bcd\u0b95\u0bbf\n\u0bb5\u0bbf\u0b9f\u0bc1\u0bae\u0bc1\u0bb1\u0bc8");
            eventText.setText("\u0ba8\u0bbf\u0b95\u0bb4\u0bcd\u0bb5\u0bc1\u0b95\u0bb3\u0bcd/\n\u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0ba8\u0bbe\u0bb3\u0bcd");
        }
    }

    /**
     * Stores one setting so that onCreate can restore it. Type 1 writes languageIndex to
     * LAN_DIALOG, 2 writes yearIndex to YEAR_DIALOG, 3 writes firstDayIndex to FIRSTDAY_DIALOG and
     * 4 writes themeIndex to THEME; any other type stores nothing. Callers must update the field
     * before calling.
     */
    public void saveSelection(int type){

        SharedPreferences languageDialogPreferences;
        SharedPreferences yearDialogPreferences;
        SharedPreferences firstDayDialogPreferences;
        SharedPreferences themeDialogPreferences;

        if (type==1) {
            languageDialogPreferences = this.getSharedPreferences("Language", Context.MODE_PRIVATE);
            SharedPreferences preferences = this.getSharedPreferences("LAN_DIALOG", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("selected_language", languageIndex);
            // commit writes synchronously, so the value is on disk before a recreated activity
            // reads it in onCreate.
            editor.commit();
        }else if (type==2) {
            yearDialogPreferences = this.getSharedPreferences("Year", Context.MODE_PRIVATE);
            SharedPreferences preferences = this.getSharedPreferences("YEAR_DIALOG", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("selected_year", yearIndex);
            editor.commit();
        }else if (type==3){
            firstDayDialogPreferences = this.getSharedPreferences("Firstday", Context.MODE_PRIVATE);
            SharedPreferences preferences = this.getSharedPreferences("FIRSTDAY_DIALOG", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("selected_firstday", firstDayIndex);
            editor.commit();
        }else if (type==4){
            themeDialogPreferences = this.getSharedPreferences("Firstday", Context.MODE_PRIVATE);
            SharedPreferences preferences = this.getSharedPreferences("THEME", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("selected_theme", themeIndex);
            editor.commit();
        }
    }

    /**
     * Back first closes an open drawer. Otherwise it either shows the rate dialog or leaves the
     * screen, and the dialog's buttons receive an editor on the default preferences.
     */
    @Override
    public void onBackPressed() {

        // Reread on each back press, so a value stored since onCreate is seen.
        launchPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        final SharedPreferences.Editor editor=launchPrefs.edit();
        if(drawerLayout.isDrawerOpen(Gravity.START|Gravity.LEFT)){
            drawerLayout.closeDrawer(Gravity.START|Gravity.LEFT);
        }else {

            // The prompt is skipped for good once dontshowagain is true. Otherwise it appears when
            // the launch count has reached the threshold: launchCount 10 with launchesUntilPrompt
            // 10 shows the dialog and the screen stays open.
            if (!launchPrefs.getBoolean("dontshowagain", false)) {

                if (launchCount >= launchesUntilPrompt) {
                    showRateDialog(editor);
                } else super.onBackPressed();
            } else super.onBackPressed();
        }
    }

    /**
     * Order matters here. The screen type, database and preference indexes are read first, and
     * views are bound before any theme or label code touches them. The calendar range is set
     * before the month title, decorators and event list read the current page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        try {
            // If the resource lookup throws, screenType keeps 0 and the phone styles are used.
            screenType = getResources().getInteger(R.integer.screen_type);
        }catch (Exception e){
            e.printStackTrace();
        }

        adView = (AdView)findViewById(R.id.adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        AdRequest adRequest = adRequestBuilder.build();
        // The ad request is issued before the views are bound; HomeAdListener is attached later in
        // this method.
        adView.loadAd(adRequest);

        dbHelper = new EventsDbHelper(this);
        try {
            // checkDatabase runs before any query, and a failure is only logged; later queries
            // then fail and show their toasts in addDecorators.
            dbHelper.checkDatabase();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Token handling is left to FirebaseTokenListener, registered with this activity so the
        // callback follows the activity's lifecycle.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new FirebaseTokenListener(this));

        try {
             version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // FirstStartRunnable runs on its own thread, at the same time as the rest of onCreate.
        Thread thread2=new Thread(
                new FirstStartRunnable(this)) ;
        thread2.start();

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Must be set before addDecorators, because UserEventDecorator reads density to size its
        // dots.
        density = displayMetrics.densityDpi;

        sinhalaBoldTypeface = Typeface.createFromAsset(getAssets(), "fonts/sinhala1bold.otf");
        sinhalaBoldTypeface2 = Typeface.createFromAsset(getAssets(), "fonts/sinhala2bold.ttf");

        prefs = getSharedPreferences("notificationswitch", Context.MODE_PRIVATE);
        // The topic subscription follows the stored switch and defaults to subscribed when nothing
        // is stored; the notification settings dialog reads the same key.
        Boolean switchchbx = prefs.getBoolean("switch", true);
        if (switchchbx==true) {
            //if the value is true, means turn on the notifications.
            FirebaseMessaging.getInstance().subscribeToTopic("test");
        }else {
            //if the value is false, means turn off the notifications.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("test");
        }


        prefs= getSharedPreferences("LAN_DIALOG", Context.MODE_PRIVATE);
        languageIndex = prefs.getInt("selected_language",0);

        prefs= getSharedPreferences("YEAR_DIALOG", Context.MODE_PRIVATE);

        // yearIndex is read only in 2018 or 2019, with defaults 0 and 1 that match those years'
        // positions in the year dialog; in any other year it keeps the field default 0.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (currentYear==2018) yearIndex = prefs.getInt("selected_year",0);
        else if (currentYear==2019)yearIndex = prefs.getInt("selected_year",1);


        prefs= getSharedPreferences("FIRSTDAY_DIALOG", Context.MODE_PRIVATE);

        firstDayIndex = prefs.getInt("selected_firstday",0);

        prefs= getSharedPreferences("THEME", Context.MODE_PRIVATE);

        themeIndex= prefs.getInt("selected_theme",0);

        launchPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Launch counting stops once dontshowagain is set. Example: a stored count of 9 becomes
        // launchCount 10 and is written back.
        if (!launchPrefs.getBoolean("dontshowagain", false)) {

            launchesUntilPrompt =launchPrefs.getInt("launchesuntilprompt",10);
            laterClickCount=launchPrefs.getInt("laterclickcount",0);

            SharedPreferences.Editor editor = launchPrefs.edit();
            // Increment launch counter
            launchCount =launchPrefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launchCount);
            editor.commit();
        }

        calendarView = findViewById(R.id.calendarView);
        nextButton = findViewById(R.id.btn_next);
        prevButton = findViewById(R.id.btn_prev);
        monthTitle = findViewById(R.id.month_title);
        todayLayout= findViewById(R.id.curentdate_rel);
        poyaDayText= findViewById(R.id.poya_day);
        holidayText=   findViewById(R.id.holiday);
        festivalText=  findViewById(R.id.festival);
        bankText=      findViewById(R.id.bank);
        eventText=     findViewById(R.id.event);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerNavigation = findViewById(R.id.navs);
        topBar = findViewById(R.id.topbar);
        menuButton= findViewById(R.id.btn_slide_menu);
        helpBarLine= findViewById(R.id.helpbarline);
        productList=findViewById(R.id.product_list);

        // navigation and drawerNavigation are bound to the same view id.
        navigation = findViewById(R.id.navs);
        redDotText= findViewById(R.id.red_dot_notify);

        adContainer = findViewById(R.id.ll_ad);
        historyFrame= findViewById(R.id.history);

        adView.setAdListener(new HomeAdListener(this));
        // Themes are applied after all views are bound, because both theme methods write to views
        // found above, including productList, navigation and adContainer.
        if (themeIndex==0){
            applyLightTheme();
        }
        else if (themeIndex==1){
            applyDarkTheme();
        }

        if (languageIndex==0){
            calendarView.setWeekDayLabels(R.array.weekdays_sinhala);
        }else if (languageIndex==1) {
            calendarView.setWeekDayLabels(R.array.weekdays_english);
        }else if (languageIndex==2){
            calendarView.setWeekDayLabels(R.array.weekdays_tamil);
        }

        // Before Lollipop the month title and legend use fixed sp sizes and the sinhala1bold font;
        // later versions keep the layout sizes and use sinhala2bold.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){

            monthTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            poyaDayText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            holidayText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            festivalText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            bankText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            eventText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

            monthTitle.setTypeface(sinhalaBoldTypeface);
            poyaDayText.setTypeface(sinhalaBoldTypeface);
            holidayText.setTypeface(sinhalaBoldTypeface);
            festivalText.setTypeface(sinhalaBoldTypeface);
            bankText.setTypeface(sinhalaBoldTypeface);
            eventText.setTypeface(sinhalaBoldTypeface);

        }

        else {
            monthTitle.setTypeface(sinhalaBoldTypeface2);
            poyaDayText.setTypeface(sinhalaBoldTypeface2);
            holidayText.setTypeface(sinhalaBoldTypeface2);
            festivalText.setTypeface(sinhalaBoldTypeface2);
            bankText.setTypeface(sinhalaBoldTypeface2);
            eventText.setTypeface(sinhalaBoldTypeface2);

        }

        //get current time!, time needed for highlighting current date!
        Calendar calendar = Calendar.getInstance();
        currentDay=calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so March gives 2 and is stored as 3.
        currentMonth = calendar.get(Calendar.MONTH)+1;
        currentYear=calendar.get(Calendar.YEAR);
        String todayDate=String.valueOf(currentDay);

        currentDateText= findViewById(R.id.curentdate);
        currentDateText.setText(todayDate);

        prevButton.setOnClickListener(new HomePreviousMonthListener(this));
        nextButton.setOnClickListener(new HomeNextMonthListener(this));
        todayLayout.setOnClickListener(new HomeTodayClickListener(this));

        // Both branches set the same January 2018 to December 2020 range and differ only in the
        // first day of the week; any other firstDayIndex leaves the calendar's range unset.
        if (firstDayIndex==0) {
            setCalendarRange(2018, 1, 1, 2020, 12, 31, 0);
        } else if (firstDayIndex==1) {
            setCalendarRange(2018, 1, 1, 2020, 12, 31, 1);
        }

        // The page is read after the range is applied, so the title and arrows match the page the
        // calendar actually shows.
        setMonthTitle(calendarView.getCurrentDate().date.getYear(),calendarView.getCurrentDate().date.getMonthValue(),languageIndex);
        updateNavArrows();
        drawerToggle=new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);

        // sync the drawer indicator with the current drawer state
        drawerToggle.syncState();

        drawerNavigation.setNavigationItemSelectedListener(this);
        calendarView.setOnDateLongClickListener(this);
        // monthTitle, prevButton and nextButton carry the month name and paging on this screen,
        // kept in step through onMonthChanged.
        calendarView.setTopbarVisible(false);
        calendarView.setOnMonthChangedListener(this);

        TextView v= (TextView) drawerNavigation.getHeaderView(0).findViewById(R.id.nav_v_text);
        if (version!=null) v.setText("Version "+version);
        else v.setVisibility(View.GONE);

        // Decorators and the event list load last, after density, languageIndex and the range are
        // set.
        addDecorators();
        menuButton.setOnClickListener(new HomeMenuClickListener(this));
        setHelpLabels(languageIndex);
        showEvents(calendarView.getCurrentDate().date.getMonthValue(),languageIndex, calendarView.getCurrentDate().date.getYear());

    }

    /**
     * Runs after onCreate and each time this screen returns. Decorators are removed before being
     * added again so repeated calls do not stack them, and the list and notification badge are
     * refreshed from the database.
     */
    @Override
    public void onResume() {
        calendarView.removeDecorators();
        addDecorators();
        showEvents(calendarView.getCurrentDate().date.getMonthValue(),languageIndex,calendarView.getCurrentDate().date.getYear());
        super.onResume();
        int mNotifCount=0;

        // The notifications menu item's action view holds the unread-count text.
        MenuItem menuItem = navigation.getMenu().findItem(R.id.nav_notifications);
            TextView actionView = (TextView) menuItem.getActionView();


        try {
            dbHelper = new EventsDbHelper(this);
            // A failed count query leaves mNotifCount at 0, which clears the badge.
            mNotifCount = dbHelper.countUnreadNotifications();
        }catch (Exception e){
            e.printStackTrace();
        }

        if (mNotifCount>0) {
            redDotText.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_circle));
            if (mNotifCount != 0) {
                String x= Integer.toString(mNotifCount);
                // The count gets three leading spaces and one trailing space, and the spans cover
                // the last count-length-plus-two characters. Example: 3 gives "   3 " of length 5,
                // so the spans run from index 2 to 5 and color " 3 " white on red.
                String y="   " + x + " ";
                SpannableString spannableString = new SpannableString(y);
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.RED);
                spannableString.setSpan(backgroundColorSpan, spannableString.toString().length()-(x.length()+2), spannableString.toString().length(), 0);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
                spannableString.setSpan(foregroundColorSpan, spannableString.toString().length()-(x.length()+2), spannableString.toString().length(), 0);
                actionView.setText(spannableString);
            }
        }else
        {
            redDotText.setBackgroundDrawable(null);
            actionView.setText(null);



            try {
                // Resets the launcher badge to zero when nothing is unread; any exception from the
                // call is ignored.
                ShortcutBadger.applyCount(this,0);
            }catch (Exception e){}

        }

    }

    public Calendar selectedDate;

    /**
     * pos is the 1-based month, and the title is that month's name in the chosen language followed
     * by the year. A pos outside 1 to 12 or a languageIndex outside 0 to 2 leaves the title
     * unchanged.
     */
    public void setMonthTitle(int year,int pos, int languageIndex){
        String yearText= String.valueOf(year);
        if (languageIndex==0){
            if (pos == 1) monthTitle.setText("\u0da2\u0db1\u0dc0\u0dcf\u0dbb\u0dd2 "+yearText);
            else if (pos == 2) monthTitle.setText("\u0db4\u0dd9\u0db6\u0dbb\u0dc0\u0dcf\u0dbb\u0dd2 "+yearText);
            else if (pos == 3) monthTitle.setText("\u0db8\u0dcf\u0dbb\u0dca\u0dad\u0dd4 "+yearText);
            else if (pos == 4) monthTitle.setText("\u0d85\u0db4\u0dca\u200d\u0dbb\u0dda\u0dbd\u0dca "+yearText);
            else if (pos == 5) monthTitle.setText("\u0db8\u0dd0\u0dba\u0dd2 "+yearText);
            else if (pos == 6) monthTitle.setText("\u0da2\u0dd4\u0db1\u0dd2 "+yearText);
            else if (pos == 7) monthTitle.setText("\u0da2\u0dd6\u0dbd\u0dd2 "+yearText);
            else if (pos == 8) monthTitle.setText("\u0d85\u0d9c\u0dd9\u0dcf\u0dca\u0dc3\u0dca\u0dad\u0dd4 "+yearText);
            else if (pos == 9) monthTitle.setText("\u0dc3\u0dd0\u0db4\u0dca\u0dad\u0dd0\u0db8\u0dca\u0db6\u0dbb\u0dca "+yearText);
            else if (pos == 10) monthTitle.setText("\u0d94\u0d9a\u0dca\u0dad\u0dd9\u0dcf\u0dca\u0db6\u0dbb\u0dca "+yearText);
            else if (pos == 11) monthTitle.setText("\u0db1\u0dd9\u0dcf\u0dc0\u0dd0\u0db8\u0dca\u0db6\u0dbb\u0dca "+yearText);
            else if (pos == 12) monthTitle.setText("\u0daf\u0dd9\u0dc3\u0dd0\u0db8\u0dca\u0db6\u0dbb\u0dca "+yearText);
        }
        else if (languageIndex==1){
            if (pos == 1) monthTitle.setText("JANUARY "+yearText);
            else if (pos == 2) monthTitle.setText("FEBRUARY "+yearText);
            else if (pos == 3) monthTitle.setText("MARCH "+yearText);
            else if (pos == 4) monthTitle.setText("APRIL "+yearText);
            else if (pos == 5) monthTitle.setText("MAY "+yearText);
            else if (pos == 6) monthTitle.setText("JUNE "+yearText);
            else if (pos == 7) monthTitle.setText("JULY "+yearText);
            else if (pos == 8) monthTitle.setText("AUGUST "+yearText);
            else if (pos == 9) monthTitle.setText("SEPTEMBER "+yearText);
            else if (pos == 10) monthTitle.setText("OCTOBER "+yearText);
            else if (pos == 11) monthTitle.setText("NOVEMBER "+yearText);
            else if (pos == 12) monthTitle.setText("DECEMBER "+yearText);
        }else if (languageIndex==2){
            if (pos == 1) monthTitle.setText("\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf "+yearText);
            else if (pos == 2) monthTitle.setText("\u0baa\u0bbf\u0baa\u0bcd\u0bb0\u0bb5\u0bb0\u0bbf "+yearText);
            else if (pos == 3) monthTitle.setText("\u0bae\u0bbe\u0bb0\u0bcd\u0b9a\u0bcd "+yearText);
            else if (pos == 4) monthTitle.setText("\u0b8f\u0baa\u0bcd\u0bb0\u0bb2\u0bcd "+yearText);
            else if (pos == 5) monthTitle.setText("\u0bae\u0bc7 "+yearText);
            else if (pos == 6) monthTitle.setText("\u0b9c\u0bc2\u0ba9\u0bcd "+yearText);
            else if (pos == 7) monthTitle.setText("\u0b9c\u0bc2\u0bb2\u0bc8 "+yearText);
            else if (pos == 8) monthTitle.setText("\u0b86\u0b95\u0bb8\u0bcd\u0b9f\u0bcd "+yearText);
            else if (pos == 9) monthTitle.setText("\u0b9a\u0bc6\u0baa\u0bcd\u0b9f\u0bae\u0bcd\u0baa\u0bb0\u0bcd "+yearText);
            else if (pos == 10) monthTitle.setText("\u0b85\u0b95\u0bcd\u0b9f\u0bc7\u0bbe\u0baa\u0bb0\u0bcd "+yearText);
            else if (pos == 11) monthTitle.setText("\u0ba8\u0bb5\u0bae\u0bcd\u0baa\u0bb0\u0bcd "+yearText);
            else if (pos == 12) monthTitle.setText("\u0b9f\u0bbf\u0b9a\u0bae\u0bcd\u0baa\u0bb0\u0bcd "+yearText);
        }

    }

    /**
     * Rebuilds the calendar state through its edit builder and restricts selection and paging to
     * the given inclusive min and max dates in MONTHS mode. firstDayOfWeek 0 starts weeks on
     * Monday and 1 on Sunday. Any other value returns without calling commit, so the
     * previous range and first day stay in effect.
     */
    public final void setCalendarRange(int fromYear,int fromMonth,int fromDate,int toYear, int toMonth,int toDate,int firstDayOfWeek) {

        if (firstDayOfWeek == 0) {
            MaterialCalendarView.StateBuilder builder = calendarView.state().edit();
            builder.setMinimumDate(new CalendarDate(fromYear, fromMonth, fromDate));
            builder.setMaximumDate(new CalendarDate(toYear, toMonth, toDate));
            builder.setCalendarDisplayMode(CalendarMode.MONTHS);
            // This matches the "Monday" and "Sunday" radio buttons in the first-day dialog.
            builder.setFirstDayOfWeek(DayOfWeek.MONDAY);
            builder.commit();
        } else if (firstDayOfWeek == 1) {
            MaterialCalendarView.StateBuilder builder = calendarView.state().edit();
            builder.setMinimumDate(new CalendarDate(fromYear, fromMonth, fromDate));
            builder.setMaximumDate(new CalendarDate(toYear, toMonth, toDate));
            builder.setCalendarDisplayMode(CalendarMode.MONTHS);
            builder.setFirstDayOfWeek(DayOfWeek.SUNDAY);
            builder.commit();
        }
    }

    /**
     * Handles drawer selections. Most items open a styled dialog whose confirm and cancel actions
     * come from handler classes, and the rest start activities or intents. Returning true marks
     * the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();
        if (id == R.id.nav_language) {
            showLanguageDialog();

        } else if (id == R.id.nav_notifications) {
            Intent intent_sel = new Intent(this, Notifications.class);
            startActivity(intent_sel);

        } else if (id == R.id.nav_cal_year) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.select_year, null);
            final MaterialStyledDialog.Builder alertDialog = new MaterialStyledDialog.Builder(this);
            alertDialog.setCustomView(view);
            ListView listview = (ListView) view.findViewById(R.id.year_list);

            alertDialog.setHeaderColor(R.color.icondef);
            alertDialog.withIconAnimation(false);
            alertDialog.setIcon(R.mipmap.year);
            alertDialog.withDialogAnimation(true);
            alertDialog.withDivider(true);
            alertDialog.setNegativeText(R.string.button2);
            alertDialog.onNegative(new HomeNoOpDialogAction(this));
            alertDialog.setCancelable(true);
            alertDialog.autoDismiss(true);

            // show() returns the dialog, which is passed to YearItemClickListener. The adapter is
            // attached after showing, and list positions 0, 1 and 2 stand for 2018, 2019 and 2020.
            MaterialStyledDialog yearDialog = alertDialog.show();
            String[] yearArray={"Year 2018", "Year 2019","Year 2020"};
            final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.activity_list_view, R.id.textview, yearArray);
            listview.setAdapter(adapter);

            listview.setOnItemClickListener(new YearItemClickListener(this,yearDialog));

        }  else if (id == R.id.nav_first_day) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.select_first_day, null);
            final MaterialStyledDialog.Builder firstDayDialogBuilder = new MaterialStyledDialog.Builder(this);
            firstDayDialogBuilder.setCustomView(view);

            RadioButton r1 = (RadioButton) view.findViewById(R.id.rb1);

            RadioButton r2 = (RadioButton) view.findViewById(R.id.rb2);

            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg1);

            // Radio state comes from booleans in the Firstday file and defaults to Monday; the
            // FIRSTDAY_DIALOG int is a separate record.
            SharedPreferences languageDialogPreferences = this.getSharedPreferences("Firstday", Context.MODE_PRIVATE);
            r1.setChecked(languageDialogPreferences.getBoolean("Monday",true));
            r2.setChecked(languageDialogPreferences.getBoolean("Sunday",false));

            firstDayDialogBuilder.setHeaderColor(R.color.icondef);
            firstDayDialogBuilder.setIcon(R.mipmap.date);
            firstDayDialogBuilder.withIconAnimation(false);
            firstDayDialogBuilder.setPositiveText(R.string.button);
            firstDayDialogBuilder.setNegativeText(R.string.button2);
            firstDayDialogBuilder.withDialogAnimation(true);
            firstDayDialogBuilder.withDivider(true);
            firstDayDialogBuilder.onPositive(new FirstDayConfirmListener(this,r1,r2));
            firstDayDialogBuilder.onNegative(new FirstDayCancelListener(this));
            firstDayDialogBuilder.setCancelable(true);
            firstDayDialogBuilder.autoDismiss(true);
            firstDayDialogBuilder.show();

        } else if (id == R.id.nav_my_events) {

        Intent i = new Intent(Home.this, MyEvents.class);
        startActivity(i);

    } else if (id == R.id.nav_birthdays) {

        Intent i2 = new Intent(Home.this, Birthdays.class);
        startActivity(i2);

    } else if (id == R.id.nav_themes) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.select_theme, null);
            final MaterialStyledDialog.Builder themeDialogBuilder = new MaterialStyledDialog.Builder(this);
            themeDialogBuilder.setCustomView(view);

            RadioButton light = (RadioButton) view.findViewById(R.id.rb1);

            RadioButton dark= (RadioButton) view.findViewById(R.id.rb3);

            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg1);

            // Light and Dark booleans in the Theme file seed the radios, defaulting to Light.
            SharedPreferences languageDialogPreferences = this.getSharedPreferences("Theme", Context.MODE_PRIVATE);
            light.setChecked(languageDialogPreferences.getBoolean("Light",true));
            dark.setChecked(languageDialogPreferences.getBoolean("Dark",false));

            themeDialogBuilder.setHeaderColor(R.color.icondef);
            themeDialogBuilder.setIcon(R.mipmap.app_theme);
            themeDialogBuilder.withIconAnimation(false);
            themeDialogBuilder.setPositiveText(R.string.button);
            themeDialogBuilder.setNegativeText(R.string.button2);
            themeDialogBuilder.withDialogAnimation(true);
            themeDialogBuilder.withDivider(true);
            themeDialogBuilder.onPositive(new ThemeConfirmListener(this,light,dark));
            themeDialogBuilder.onNegative(new HomeNoOpDialogAction(this));
            themeDialogBuilder.setCancelable(true);
            themeDialogBuilder.autoDismiss(true);
            themeDialogBuilder.show();

        } else if (id == R.id.nav_notification_settings) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.notification_settings, null);
            final Switch switchbx = (Switch) v.findViewById(R.id.switch_notifications);

            // Seeded from the same notificationswitch key that onCreate uses for the topic
            // subscription, default on.
            switchbx.setChecked(getSharedPreferences("notificationswitch", Context.MODE_PRIVATE).getBoolean("switch", true));

            final MaterialStyledDialog.Builder dialogBuilder = new MaterialStyledDialog.Builder(this);
            dialogBuilder.setCustomView(v,0,0,0,0);

            dialogBuilder.setHeaderColor(R.color.icondef);
            dialogBuilder.setIcon(R.mipmap.notification_icon);
            dialogBuilder.withIconAnimation(false);
            dialogBuilder.withDialogAnimation(true);
            dialogBuilder.withDivider(true);
            dialogBuilder.setPositiveText(R.string.button);
            dialogBuilder.setNegativeText(R.string.button2);
            // NotificationSwitchListener receives the switch so it can read its state when the
            // positive button is pressed.
            dialogBuilder.onPositive(new NotificationSwitchListener(this,switchbx));
            dialogBuilder.onNegative(new HomeNoOpDialogAction(this));
            dialogBuilder.setCancelable(true);
            dialogBuilder.autoDismiss(true);
            dialogBuilder.show();

        } else if (id == R.id.nav_feedback) {

            // ACTION_SENDTO with a mailto URI offers only email apps. When none is installed,
            // startActivity throws ActivityNotFoundException and a toast is shown.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:?subject=Sinhala Calendar 2019 | Feedback&body=\n\n\nvia Sinhala Calendar&to=support@feedback.example"));
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException ex){
                Toast.makeText(getApplicationContext(), "No email applications found in your device!", Toast.LENGTH_SHORT).show();

            }

        }  else if (id == R.id.nav_share) {

            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Sinhala Calendar 2019");
                // The store link is built from this app's own package name.
                share.putExtra(Intent.EXTRA_TEXT, "\nA Simple Sri Lankan Calendar with Tribhasha Support\n\n" + "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + "\n\n");
                startActivity(Intent.createChooser(share, "Share"));
            }catch (Exception e){}

        }else if (id == R.id.nav_about) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.about_dialog, null);
            Button btn2=(Button)view.findViewById(R.id.btn_rate);
            final TextView vrsn = (TextView)view.findViewById(R.id.ab1);

            ImageView f=(ImageView) view.findViewById(R.id.facebook);
            ImageView i=(ImageView) view.findViewById(R.id.instagram);
            ImageView t=(ImageView) view.findViewById(R.id.twitter);

            f.setOnClickListener(new FacebookClickListener(this));
            i.setOnClickListener(new InstagramOpenListener(this));
            t.setOnClickListener(new TwitterClickListener(this));

            try {
                // The version is looked up again here. On failure the version field keeps its
                // earlier value, and the fallback label is used only when it is null.
                version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (version!=null) vrsn.setText("v"+version);
            else vrsn.setText("Daredevil Version");

            btn2.setOnClickListener(new RateAppClickListener(this));

            final MaterialStyledDialog.Builder dialogBuilder = new MaterialStyledDialog.Builder(this);
            dialogBuilder.setCustomView(view,0,0,0,0);

            dialogBuilder.setHeaderColor(R.color.icondef);
            dialogBuilder.setIcon(R.mipmap.ic_launcher);
            dialogBuilder.withDialogAnimation(true);
            dialogBuilder.withIconAnimation(false);
            dialogBuilder.setCancelable(true);
            dialogBuilder.autoDismiss(true);
            dialogBuilder.show();
        }
        // Runs for every item, including ones that opened a dialog or started another activity.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Shows the custom rate dialog. Each of the three buttons receives the same preferences editor
     * and the dialog, and RateDismissListener runs whenever the dialog is dismissed.
     */
    public void showRateDialog(final SharedPreferences.Editor editor){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.rate_dialog);

        Button btnRemLater = (Button) dialog.findViewById(R.id.btn_remlater);
        Button btnNoThanks = (Button) dialog.findViewById(R.id.btn_nothanks);
        Button btnRateNow = (Button) dialog.findViewById(R.id.btn_rate);

        // listener for "Remind me later" button
        btnRemLater.setOnClickListener(new RemindLaterClickListener(this,editor,dialog));

        // listener for "No, thanks" button
        btnNoThanks.setOnClickListener(new NoThanksClickListener(this,editor,dialog));

        // listener for "Rate Now" button
        btnRateNow.setOnClickListener(new RateConfirmListener(this,editor,dialog));

        dialog.setOnDismissListener(new RateDismissListener(this));
        // This later call overrides setCancelable(false) above, so the back key can cancel the
        // dialog.
        dialog.setCancelable(true);
        dialog.onBackPressed();
        // finally show dialog box
        dialog.show();


    }

    /**
     * Marks the current date with red, bold, 10% larger text; the context argument is not kept.
     */
    public class TodayDecorator implements DayViewDecorator {

        public TodayDecorator(Context context){
        }

        @Override public void decorate(DayViewFacade view) {
            view.addSpan(new ForegroundColorSpan(Color.RED));
            view.addSpan(new StyleSpan(Typeface.BOLD));
            view.addSpan(new RelativeSizeSpan(1.1f));
        }

        @Override public boolean shouldDecorate(CalendarDate date) {
            // Compares against CalendarDate.today() each time the library asks, so the mark
            // follows the date at the moment the view is decorated.
            return date.equals(CalendarDate.today());
        }
    }

    // colors weekend days (Saturday and Sunday)
    public class SundayDecorator implements DayViewDecorator{

        public SundayDecorator(Home home){

        }

        @Override
        public void decorate(DayViewFacade view) {
            // Reads resources through the outer activity, which is reachable because this is a
            // non-static inner class.
            view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.Sunday)));
        }

        @Override
        public boolean shouldDecorate(CalendarDate date) {
            DayOfWeek dayOfMYWeek = date.date.getDayOfWeek();
            if (dayOfMYWeek == DayOfWeek.SATURDAY
                    ||dayOfMYWeek == DayOfWeek.SUNDAY
                    ) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Adds the Saturday color on Saturdays, on top of the span SundayDecorator already gives those
     * days, since addDecorators adds it after SundayDecorator.
     */
    public class SaturdayDecorator implements DayViewDecorator{

        public SaturdayDecorator(Home home){

        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.Saturday)));
        }

        @Override
        public boolean shouldDecorate(CalendarDate date) {
                DayOfWeek dayOfWeek = date.date.getDayOfWeek();
                if (dayOfWeek == DayOfWeek.SATURDAY) {
                    return true;
                } else {
                    return false;
                }
            }
        }

    /**
     * Paints the festival background on each date in the collection it is given.
     */
    public class FestivalDecorator implements DayViewDecorator {

        public Context context;

        public Drawable drawable;

        public HashSet<CalendarDate> eventDates;

        public FestivalDecorator(Collection<CalendarDate> eventDates,Context context){
            this.context=context;
            // The dates are copied into a HashSet, so each day cell costs one hash lookup based on
            // CalendarDate's equals and hashCode, and duplicates collapse.
            this.eventDates = new HashSet<>(eventDates);
            // One drawable instance is loaded here and handed to every matching cell.
            drawable = this.context.getResources().getDrawable(R.drawable.festival);
        }

        @Override public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(drawable);
        }

        @Override public boolean shouldDecorate(CalendarDate date) {
            return eventDates.contains(date);
        }

    }

    /**
     * Works like FestivalDecorator but uses the holiday background and also sets white text on
     * those days.
     */
    public class HolidayDecorator implements DayViewDecorator {

        public Context context;

        public Drawable drawable;


        public HashSet<CalendarDate> eventDates;


        public HolidayDecorator(Collection<CalendarDate> eventDates,Context context) {
            this.context=context;
            this.eventDates = new HashSet<>(eventDates);
            drawable = this.context.getResources().getDrawable(R.drawable.holiday);
        }

        @Override
        public boolean shouldDecorate(CalendarDate date) {
            return eventDates.contains(date);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(drawable);
            view.addSpan(new ForegroundColorSpan(Color.WHITE));
        }

    }

    /**
     * Same set lookup as the other date decorators, painting only the bank background.
     */
    public class BankHolidayDecorator implements DayViewDecorator {

        public Context context;

        public Drawable drawable;

        public HashSet<CalendarDate> eventDates;

        public BankHolidayDecorator(Collection<CalendarDate> eventDates,Context context) {
            this.context=context;
            this.eventDates = new HashSet<>(eventDates);
            drawable = this.context.getResources().getDrawable(R.drawable.bank);
        }

        @Override
        public boolean shouldDecorate(CalendarDate date) {
            return eventDates.contains(date);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(drawable);

        }

    }

    /**
     * Same set lookup as the other date decorators, painting only the poya background.
     */
    public class PoyaDayDecorator implements DayViewDecorator {

        public Context context;

        public Drawable drawable;

        public HashSet<CalendarDate> eventDates;

        public PoyaDayDecorator(Collection<CalendarDate> eventDates,Context context) {
            this.context=context;
            this.eventDates = new HashSet<>(eventDates);
            drawable = this.context.getResources().getDrawable(R.drawable.poyaday);
        }

        @Override
        public boolean shouldDecorate(CalendarDate date) {
            return eventDates.contains(date);

        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(drawable);


        }

    }


    /**
     * Marks each user event date with a colored circle span rather than a background, leaving the
     * cell background to the other decorators.
     */
    public class UserEventDecorator implements DayViewDecorator{

        public HashSet<CalendarDate> eventDates;

        public UserEventDecorator(Collection<CalendarDate> eventDates, Context context){
            this.eventDates = new HashSet<>(eventDates);
        }
        /**
         * The size argument comes from the outer density: above 600 dpi gives 12, above 320 gives
         * 8, otherwise 4. For example, 480 dpi gives 8 and exactly 320 gives 4.
         */
        @Override
        public void decorate(DayViewFacade view) {
            // dot size depends on the screen density
            if (density>600)
                view.addSpan(new CircleBackgroundSpan(12, getResources().getColor(R.color.color5)));
            else if (density> 320)
                view.addSpan(new CircleBackgroundSpan(8, getResources().getColor(R.color.color5)));
            else
                view.addSpan(new CircleBackgroundSpan(4, getResources().getColor(R.color.color5)));
        }

        @Override
        public boolean shouldDecorate(CalendarDate date) {
            return eventDates.contains(date);
        }

    }

        /**
         * The display's densityDpi, set in onCreate before any decorator is built.
         */
        public float density;

        /**
         * Replaces the event list with the rows EventsDbHelper returns for the given 1-based
         * month, language and year. Each call creates a fresh vertical LinearLayoutManager and a
         * new adapter.
         */
        public void showEvents(int month,int languageIndex,int year) {

            dbHelper= new EventsDbHelper(this);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Home.this, LinearLayoutManager.VERTICAL, false);
            productList.setLayoutManager(layoutManager);
            productList.setHasFixedSize(true);
            dbHelper =new EventsDbHelper(this);
            List<EventListItem> rowItems = new ArrayList<>();

            // If the query throws, rowItems stays the empty list created above and the screen
            // shows the no-events state.
            try {
                rowItems = dbHelper.listEvents(month,languageIndex,year);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (rowItems.size()>0) {
                Log.d("Home: listevents", "has data!");
                //there are events
                productList.setVisibility(View.VISIBLE);
                EventsListAdapter eventsListAdapter = new EventsListAdapter(this, rowItems);
                productList.setAdapter(eventsListAdapter);
            } else {
                Log.d("Home: listevents", "list is empty!");

                //no events to be shown currently
                productList.setVisibility(View.INVISIBLE);


                // INVISIBLE keeps the list's space, and the frame behind it takes the theme
                // background: white for 0, matte black for 1.
                if (themeIndex==0){
                    historyFrame.setBackgroundColor(getResources().getColor(R.color.White));
                }else if (themeIndex==1){
                    historyFrame.setBackgroundColor(getResources().getColor(R.color.matte_black));
                }
            }
        }

        /**
         * Opens the form for eventType 0 (event layout) or 1 (birthday layout) on the given date,
         * prefilled with that date and the current time.
         */
        public void showAddEventDialog(final int year, final int month, final int day,final String dayOfWeek, final int eventType){
            final Calendar calendar = Calendar.getInstance();
            hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            minuteOfHour = calendar.get(Calendar.MINUTE);

            View dialogLayout = null;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (eventType==0){
                dialogLayout = inflater.inflate(R.layout.add_user_event_sepearate, null);

            }else if(eventType==1){
                dialogLayout = inflater.inflate(R.layout.add_birthday_seperate,null);

            }

            final MaterialStyledDialog.Builder dialog2Builder = new MaterialStyledDialog.Builder(Home.this);

            dialog2Builder.setCustomView(dialogLayout);
            final EditText eventDescription=(EditText) dialogLayout.findViewById(R.id.ev_description);
            final EditText eventInfo=(EditText) dialogLayout.findViewById(R.id.eve_info);
            TextInputLayout inputLayout = (TextInputLayout) dialogLayout.findViewById(R.id.timeer);
            final Switch switchbx = (Switch) dialogLayout.findViewById(R.id.rem);
            // Stored in activity fields rather than locals, so they can be reached through the
            // activity passed to the listeners below.
            dateInput= (EditText) dialogLayout.findViewById(R.id.date);

            time = (EditText) dialogLayout.findViewById(R.id.time);

            // get current date
            SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
            Date dates = new Date();
            String date = formate.format(dates);

            // get current time
            Date newDate = new Date();
            SimpleDateFormat formate1 = new SimpleDateFormat("HH:mm");
            String timeee = formate1.format(newDate);

            switchbx.setOnCheckedChangeListener(new ReminderSwitchListener(this));

            // Month and day are not zero-padded, so 5 March 2019 shows as 2019-3-5; the field
            // cannot be edited.
            dateInput.setText(year+"-"+month+"-"+day);
            dateInput.setEnabled(false);

            // The initial text is the current time in 24-hour HH:mm, the same moment hourOfDay and
            // minuteOfHour were taken from above.
            time.setText(timeee);
            time.setOnClickListener(new EventTimeClickListener(this));

            // Today is formatted and parsed back, which turns it into today's midnight, and the
            // selected date also parses to its midnight, so choosing today does not count as past.
            // The lenient default parsing of SimpleDateFormat accepts the unpadded form such as
            // 2019-3-5.
            Date now = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = df.format(now);
            String selectedDate = year+"-"+month+"-"+day;
            Date formattedCurrentDate = null;
            Date formattedSelectedDate=null;

            try {
                formattedCurrentDate = df.parse(currentDate);
                formattedSelectedDate= df.parse(selectedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // reminders cannot be set for past dates
            if (formattedSelectedDate.before(formattedCurrentDate)) {
                // Example: with today 10 June 2019, selecting 2019-6-9 turns the switch off and
                // locks it, while selecting 2019-6-10 leaves it usable.
                switchbx.setChecked(false);
                switchbx.setEnabled(false);
            }

            dialog2Builder.setHeaderColor(R.color.icondef);
            if (eventType==0)dialog2Builder.setIcon(R.mipmap.present);
             else if(eventType==1)dialog2Builder.setIcon(R.mipmap.birthday);
            dialog2Builder.withIconAnimation(false);
            dialog2Builder.withDialogAnimation(true);
            dialog2Builder.withDivider(true);
            dialog2Builder.setPositiveText(R.string.button);
            dialog2Builder.setNegativeText(R.string.button2);
            // HomeEventSaver receives the month before the year and day, along with the
            // description, info field, reminder switch and eventType, and runs on the positive
            // button.
            dialog2Builder.onPositive(new HomeEventSaver(this,month,year,day,eventDescription,switchbx,eventType,eventInfo));
            dialog2Builder.onNegative(new HomeNoOpDialogAction(this));
            dialog2Builder.setCancelable(true);
            dialog2Builder.autoDismiss(true);
            dialog2Builder.show();
        }

}
