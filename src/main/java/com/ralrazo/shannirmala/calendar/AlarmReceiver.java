/*
 * Schedules one exact wake-up broadcast per event through AlarmManager, and on delivery turns that
 * event into a stored notification row and a posted system notification. scheduleAlarm puts the
 * event id in the intent as a string extra and also uses it as the PendingIntent request code;
 * onReceive parses the extra, loads the event from EventsDbHelper, inserts a notification row and
 * shows a notification that opens the Notifications activity with that row's id. cancelAlarm
 * rebuilds an intent with the same component and request code to remove the alarm. scheduleAlarm
 * enables BootReceiver each time it runs, and cancelAlarm disables it once no user events remain.
 * The public fields are scratch state that these methods overwrite on each call.
 */
package com.ralrazo.shannirmala.calendar;

import android.support.v4.app.NotificationCompat;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.calendar.handlers.EventItem;
import app.calendar.handlers.EventsDbHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Holds the row id returned by insertNotification; onReceive uses it both as the activity
     * PendingIntent request code and as the "notification_id" extra.
     */
    public int id;
    public String dayName;
    public String dateTimeText;
    public String eventTitle;
    public String eventInfo;
    public int eventKind;
    public PendingIntent pendingIntent;
    public EventsDbHelper database;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder mBuilder;
    public Notification notification;
    public int year, month, dayOfMonth;
    public AlarmManager alarmManager;

    /**
     * The calendar must hold the wall-clock fire time; a time that is not in the future is only
     * logged and no alarm is set. Calling again with the same eventID replaces the earlier alarm,
     * because the rebuilt PendingIntent matches the old one and FLAG_CANCEL_CURRENT cancels it.
     */
    public void scheduleAlarm(Context context, Calendar calendar, int eventID) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Stored as a string; onReceive reads it back with Integer.parseInt.
        intent.putExtra("ID", Integer.toString(eventID));
        // Extras are ignored when PendingIntents are matched, so the request code eventID is what
        // keeps alarms for different events apart.
        pendingIntent = PendingIntent.getBroadcast(context, eventID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar calendarShould = Calendar.getInstance();
        long timeNow = calendarShould.getTimeInMillis();
        // From API 19 plain set() may be deferred and batched by the system, so setExact is used
        // there; below 19, set() already fires at the given time. The M and KITKAT branches here
        // run identical code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The comparison is in milliseconds, and a target equal to the current time counts as
            // already passed.
            if (timeNow >= calendar.getTimeInMillis()) {
                Log.d("Alarm Setting:", "Alarm Date Passed!, ID:" + eventID);
            } else {
                try {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                    Log.d("Alarm Setting:", "Alarm Setted Succesfully!, ID:" + eventID);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Alarm Setting:", "Alarm Setting Failed!, ID:" + eventID);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (timeNow >= calendar.getTimeInMillis()) {
                Log.d("Alarm Setting:", "Alarm Setting Failed!, Time passed, ID:" + eventID);
            } else {
                try {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                    Log.d("Alarm Setting:", "Alarm Setted Succesfully!, ID:" + eventID);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Alarm Setting:", "Alarm Setting Failed!, ID:" + eventID);
                }
            }
        } else {
            if (timeNow >= calendar.getTimeInMillis()) {
                Log.d("Alarm Setting:", "Alarm Setting Failed!, Time passed, ID:" + eventID);
            } else {
                try {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                    Log.d("Alarm Setting:", "Alarm Setted Succesfully!, ID:" + eventID);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Alarm Setting:", "Alarm Setting Failed!, ID:" + eventID);
                }
            }
        }
        // Runs after every call, whether or not an alarm was actually set.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Builds the delete intent that sends the "notification_cancelled" broadcast to
     * NotificationBroadcastReceiver when the user dismisses the notification. Every call uses
     * request code 0, so FLAG_CANCEL_CURRENT replaces any earlier PendingIntent of this kind.
     */
    public PendingIntent createCancelIntent(Context context) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        PendingIntent cancel = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return cancel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Alarm Receiver", "Alarm OnReceive Called!");
        // Stays 0 if the extra is missing or is not a number, and the lookup below then runs with
        // id 0.
        int userEventID = 0;
        try {
            userEventID = Integer.parseInt(intent.getStringExtra("ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("Received ID", String.valueOf(userEventID));
        database = new EventsDbHelper(context);
        // If the lookup throws, eventTitle, eventInfo and eventKind are left unchanged and the
        // notification is built from those values.
        try {
            EventItem eventItem = database.getUserEvent(userEventID);
            eventTitle = eventItem.description;
            eventInfo = eventItem.info;
            eventKind = eventItem.category;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Full weekday name in the default locale, for example "Monday"; it is joined with
        // dateTimeText to form the stored description.
        dayName = new SimpleDateFormat("EEEE").format(new Date());
        dateTimeText = DateFormat.getDateTimeInstance().format(new Date());
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is why month + 1 is stored below.
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        String currentTime = null;
        Date date_string = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        try {
            currentTime = dateFormat.format(date_string);
        } catch (Exception e) {
            e.printStackTrace();
            currentTime = "?";
        }
        // Keeps the value inside the positive int range before the cast; for example, 2147483650
        // ms gives 2147483650 % 2147483647 = 3.
        long id = System.currentTimeMillis() % Integer.MAX_VALUE;
        int notifyID = (int) id;
        try {
            // The returned long row id is cast to int. If the insert throws, this.id keeps its
            // previous value.
            this.id = (int) database.insertNotification(notifyID, 0, eventTitle, eventInfo, eventKind, year, month + 1, dayOfMonth, currentTime, dayName + " " + dateTimeText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // FLAG_UPDATE_CURRENT with request code this.id gives each stored row its own
        // PendingIntent, and a matching earlier one has its extras replaced.
        Intent intent1 = new Intent(context, Notifications.class);
        intent1.putExtra("notification_id", this.id);
        pendingIntent = PendingIntent.getActivity(context, this.id, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Android O and later requires a channel; Lollipop to N uses the framework builder; older
        // versions use NotificationCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset it; once created, the user and
            // the system control its importance, lights and vibration.
            NotificationChannel notificationChannel = new NotificationChannel("Event Channel", "Events", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Events Notifications");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.canShowBadge();
            notificationChannel.setShowBadge(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 300, 200, 300});
            notificationManager.createNotificationChannel(notificationChannel);
            // On O and later, the priority, sound and defaults set here are overridden by the
            // channel's settings.
            Notification channelNotification = new Notification.Builder(context, "Event Channel")
                    .setShowWhen(true)
                    .setContentTitle(eventTitle)
                    .setContentText(eventInfo)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(soundUri)
                    .setColor(context.getResources().getColor(R.color.event))
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setNumber(5)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.notification_white)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true)
                    .setDeleteIntent(createCancelIntent(context))
                    .build();
            // The event id is the notification id, so a new alarm for the same event replaces its
            // notification if it is still shown.
            notificationManager.notify(userEventID, channelNotification);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification = new Notification.Builder(context)
                    .setShowWhen(true)
                    .setContentTitle(eventTitle)
                    .setContentText(eventInfo)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setColor(context.getResources().getColor(R.color.event))
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSmallIcon(R.mipmap.notification_lolipop)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setLights(Color.WHITE, 1000, 1000)
                    .setDeleteIntent(createCancelIntent(context))
                    .build();
            notificationManager.notify(userEventID, notification);
        } else {
            // A null channel id is accepted because channels do not exist on these versions.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, null);
            builder.setShowWhen(true);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(eventTitle);
            builder.setContentText(eventInfo);
            builder.setAutoCancel(true);
            builder.setSound(soundUri);
            builder.setColor(context.getResources().getColor(R.color.event));
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            builder.setContentIntent(pendingIntent);
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            builder.setLights(Color.WHITE, 1000, 1000);
            PendingIntent cancelIntent = createCancelIntent(context);
            builder.setDeleteIntent(cancelIntent);
            mBuilder = builder;
            notificationManager.notify(userEventID, mBuilder.build());
        }
    }

    /**
     * An intent with the same component and the same request code matches the PendingIntent made
     * in scheduleAlarm. With flags 0, getBroadcast creates a new one when none exists, and cancel
     * then has nothing to remove.
     */
    public void cancelAlarm(Context context, int eventID) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            Intent intent = new Intent(context, AlarmReceiver.class);
            pendingIntent = PendingIntent.getBroadcast(context, eventID, intent, 0);
            alarmManager.cancel(pendingIntent);
            Log.d("Alarm Delete Function", "Alarm Delete Successfully!");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Alarm Delete Function", "Alarm Delete Failed!");
        }
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // Disabled only when no event with a reminder is left for it to schedule again.
        if (new EventsDbHelper(context).getUserEvents().isEmpty())
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
    }

}
