/*
 * Receives Firebase Cloud Messaging data messages and turns each into a stored notification record
 * plus a system notification. onMessageReceived reads the title, text and eventgroup keys; only
 * when all three are present does it stamp the current date and time, insert a row through
 * EventsDbHelper and use the returned value as the notification id. With an id other than -1 it
 * refreshes the launcher badge with the unread count and then builds the notification on one of
 * three Android-version paths. Tapping opens the Notifications activity with that id, and
 * dismissing sends a broadcast to NotificationBroadcastReceiver.
 */
package com.ralrazo.shannirmala.calendar;

import android.support.v4.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.calendar.handlers.EventsDbHelper;
import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessagingService;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyFirebaseMessangingService extends FirebaseMessagingService {

    /**
     * Every one of these fields is overwritten on each received message, so between messages they
     * hold only the last message's values.
     */
    public EventsDbHelper database;
    public PendingIntent contentIntent;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder mBuilder;

    public Notification notification;
    public NotificationChannel notificationChannel;
    public CharSequence name;
    public String channelId,title,text,eventGroup,dateTime,dayName;
    public int importance,id,year,month,day;

    @Override
    public void onNewToken(String token) {
        // The new registration token is only logged; this code neither stores nor sends it.
        Log.e("NEW_TOKEN", "New token received");
    }

    /**
     * Builds the intent fired when a notification is dismissed. Request code 0 and the fixed
     * action make every call match the same PendingIntent, and FLAG_CANCEL_CURRENT cancels the
     * existing one before a new one is created.
     */
    public PendingIntent createCancelIntent(){
        Intent cancelIntent = new Intent(this,NotificationBroadcastReceiver.class);
        cancelIntent.setAction("notification_cancelled");
        PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(this, 0,cancelIntent,PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntentCancel;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("FCM Receiver","FCM ONMSG RECEIVED Called");
        // A new database helper is created for each message.
        database =  new EventsDbHelper(this);

        // Only data payloads are handled; a message without data is just logged.
        if(remoteMessage.getData().size() > 0){

            Object mtitle = remoteMessage.getData().get("title");
            Object mtext= remoteMessage.getData().get("text");
            Object eventgroup = remoteMessage.getData().get("eventgroup");

            // If any of the three keys is missing, the message is dropped with no log and no
            // insert.
            if(mtitle != null && mtext != null && eventgroup != null){
                title = mtitle.toString();
                text = mtext.toString();
                eventGroup = eventgroup.toString();

                /*Date and time module*/
                dayName = new SimpleDateFormat("EEEE").format(new Date());
                // dateAndTime joins the weekday name with the default-locale date and time and is
                // stored alongside the numeric date.
                dateTime = DateFormat.getDateTimeInstance().format(new Date());
                String dateAndTime = dayName + " " + dateTime;
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is 0-based; the insert below adds 1, so March (2) is stored as 3.
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                Date dt = new Date();
                // HH:mm gives a 24-hour time such as 14:05; if formatting throws, "?" is stored
                // instead.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                String time = "";

                try {
                    time = sdf.format(dt);
                } catch (Exception e) {
                    e.printStackTrace();
                    time = "?";
                }

                try {
                    // The modulo keeps the first argument within int range: 1,700,000,000,000 ms
                    // gives 1,340,435,223. A non-numeric eventgroup throws NumberFormatException,
                    // which is caught here and counts as a failed insert.
                    id = (int) database.insertNotification((int) (System.currentTimeMillis() % Integer.MAX_VALUE),0,title,text,Integer.parseInt(eventGroup),year,month+1,day,time,dateAndTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    id = -1;
                }

                // id is -1 when the insert threw here or returned -1, and in that case neither the
                // badge nor the notification is updated.
                if(id != -1){

                    /*
                     * Sets the badge number
                     */

                    try{
                        // The unread count is read after the insert, so it includes this message;
                        // a badge error is swallowed so the notification is still posted.
                        ShortcutBadger.applyCount(this, database.countUnreadNotifications());
                    } catch (Exception e){
                    }

                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    // Carries the inserted row's id as the notification_id extra for the
                    // Notifications activity.
                    Intent repeatIntent = new Intent(this, Notifications.class);
                    repeatIntent.putExtra("notification_id",id);

                    // Using id as the request code gives each notification its own PendingIntent,
                    // and FLAG_UPDATE_CURRENT replaces the extras if an id repeats.
                    contentIntent = PendingIntent.getActivity(this,id, repeatIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    // There are three paths: Android O and up need a channel, Lollipop through
                    // Nougat use Notification.Builder without one, and older versions use
                    // NotificationCompat; the last condition is always true whenever it is
                    // reached.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The channel is created on every message with the same id; Android keeps
                        // the sound, vibration and light settings of an existing channel, while
                        // its description follows this message's title.
                        channelId = "channelid";
                        name = "Holiday Reminder Notifications";
                        importance = NotificationManager.IMPORTANCE_HIGH;
                        notificationChannel = new NotificationChannel(channelId, name, importance);
                        notificationChannel.setDescription(title);
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.GREEN);
                        notificationChannel.enableVibration(true);
                        notificationChannel.setVibrationPattern(new long[]{100, 300, 200, 300});
                        notificationManager.createNotificationChannel(notificationChannel);
                        notification = new Notification.Builder(this, channelId)
                                .setShowWhen(true)
                                .setContentTitle(title)
                                .setContentText(text)
                                .setAutoCancel(true)
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setSound(alarmSound)
                                .setColor(getResources().getColor(R.color.icondef))
                                .setStyle(new Notification.BigTextStyle().bigText(text))
                                .setDefaults(Notification.DEFAULT_VIBRATE)
                                .setContentIntent(contentIntent)
                                .setSmallIcon(R.mipmap.notification_white)
                                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                                .setDeleteIntent(createCancelIntent())
                                .build();
                        // Notifying with the row id lets each stored message post its own
                        // notification rather than replacing the previous one.
                        notificationManager.notify(id,notification);

                    } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        notification = new Notification.Builder(this) .setShowWhen(true)
                                .setContentTitle(title)
                                .setContentText(text)
                                .setAutoCancel(true)
                                .setSound(alarmSound)
                                .setColor(getResources().getColor(R.color.icondef))
                                .setDefaults(Notification.DEFAULT_VIBRATE)
                                .setStyle(new Notification.BigTextStyle().bigText(text))
                                .setPriority(Notification.PRIORITY_HIGH)
                                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                                .setContentIntent(contentIntent)
                                .setSmallIcon(R.mipmap.notification_lolipop)
                                .setLights(Color.WHITE,1000,1000)
                                .setDeleteIntent(createCancelIntent())
                                .build();

                        notificationManager.notify(id, notification);

                    } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                        // A null channel id is passed here because channels do not exist below
                        // Android O.
                        mBuilder = new NotificationCompat.Builder(getApplicationContext(), null);
                        mBuilder.setShowWhen(true);
                        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                        mBuilder.setContentTitle(title);
                        mBuilder.setContentText(text);
                        mBuilder.setAutoCancel(true);
                        mBuilder.setSound(alarmSound);

                        mBuilder.setColor(getResources().getColor(R.color.icondef));
                        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
                        NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
                        s.bigText(text);
                        mBuilder.setStyle(s);
                        mBuilder.setPriority(Notification.PRIORITY_HIGH);
                        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                        mBuilder.setLights(Color.WHITE,1000,1000);

                        mBuilder.setContentIntent(contentIntent);
                        mBuilder.setDeleteIntent(createCancelIntent());
                        notificationManager.notify(id, mBuilder.build());
                    }

                } else{
                    Log.d("FCM Receiver","Error with the db insertion!");
                }
            }
        } else {
            Log.d("FCM Receiver","FCM ONMSG RECEIVED Called but remote message has no data!");
        }
    }
}
