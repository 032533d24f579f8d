/*
 * Posts a one-time welcome notification for the intro screen and then records that it was shown.
 * It builds a PendingIntent that opens the notifications screen with the screen's notification id.
 * It then picks a builder by API level: a channel plus the framework builder on O and later, the
 * framework builder alone from Lollipop, and the compat builder below that. The result is posted
 * under that same id, and firstStartNotify is set to false in the screen's preferences. Every
 * intermediate object is stored on the screen's public fields instead of in locals.
 */
package app.calendar.handlers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ralrazo.shannirmala.calendar.AppIntroCalendar;
import com.ralrazo.shannirmala.calendar.Notifications;
import com.ralrazo.shannirmala.calendar.R;

public class WelcomeNotificationTask implements Runnable {
    private final AppIntroCalendar calendar;
    public WelcomeNotificationTask(AppIntroCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void run() {
        // Nothing is posted and the preference is left unchanged when firstStart is false.
        if (calendar.firstStart) {
            // The default notification sound is set on every builder. On O and later the channel's
            // settings decide the sound and importance instead.
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent intent = new Intent(calendar, Notifications.class);
            // The same id goes into this extra and is also the id the notification is posted under
            // below.
            intent.putExtra("notification_id", calendar.notificationId);
            //Set the content intent, that will be executed when user click on the notification
            calendar.pendingIntent = PendingIntent.getActivity(calendar, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The manager is fetched before the version split, so all three branches post through
            // it.
            calendar.notificationManager = (NotificationManager) calendar.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The builder below names this same channel id. Creating a channel whose id
                // already exists does not change its importance or vibration settings.
                calendar.notificationChannel = new NotificationChannel("id", "Welcome Notification", NotificationManager.IMPORTANCE_HIGH);
                calendar.notificationChannel.setDescription("Welcome to Sinhala Calendar 2019!");
                calendar.notificationChannel.enableLights(true);
                calendar.notificationChannel.setLightColor(Color.GREEN);
                calendar.notificationChannel.enableVibration(true);
                // The pattern alternates wait and vibrate times in milliseconds: wait 100, vibrate
                // 300, wait 200, vibrate 300.
                calendar.notificationChannel.setVibrationPattern(new long[]{100, 300, 200, 300});
                calendar.notificationManager.createNotificationChannel(calendar.notificationChannel);
                // On O and later the builder's setPriority is ignored in favour of the channel's
                // high importance. The delete intent from createCancelIntent fires when the user
                // dismisses the notification.
                calendar.notification = new Notification.Builder(calendar, "id")
                        .setShowWhen(true)
                        .setContentTitle("Welcome to Sinhala Calendar 2019!")
                        .setContentText(calendar.getResources().getString(R.string.welcome_notification))
                        .setAutoCancel(true)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSound(alarmSound)
                        .setColor(calendar.getResources().getColor(R.color.icondef))
                        .setStyle(new Notification.BigTextStyle().bigText(calendar.getResources().getString(R.string.welcome_notification)))
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setContentIntent(calendar.pendingIntent)
                        .setSmallIcon(R.mipmap.notification_white)
                        .setLargeIcon(BitmapFactory.decodeResource(calendar.getResources(), R.mipmap.ic_launcher))
                        .setDeleteIntent(calendar.createCancelIntent())
                        .build();
                calendar.notificationManager.notify(calendar.notificationId, calendar.notification);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // For Lollipop up to but not including O, no channel is used and the lights are
                // set on the builder: white, 1000 ms on and 1000 ms off.
                calendar.notification = new Notification.Builder(calendar)
                        .setShowWhen(true)
                        .setContentTitle("Welcome to Sinhala Calendar 2019!")
                        .setContentText(calendar.getResources().getString(R.string.welcome_notification))
                        .setAutoCancel(true)
                        .setSound(alarmSound)
                        .setColor(calendar.getResources().getColor(R.color.icondef))
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setStyle(new Notification.BigTextStyle().bigText(calendar.getResources().getString(R.string.welcome_notification)))
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setLargeIcon(BitmapFactory.decodeResource(calendar.getResources(), R.mipmap.ic_launcher))
                        .setSmallIcon(R.mipmap.notification_lolipop)
                        .setContentIntent(calendar.pendingIntent)
                        .setLights(Color.WHITE, 1000, 1000)
                        .setDeleteIntent(calendar.createCancelIntent())
                        .build();
                calendar.notificationManager.notify(calendar.notificationId, calendar.notification);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Context context = calendar.getApplicationContext();
                // Below Lollipop the compat builder gets a null channel id, which has no effect on
                // these versions, and the launcher icon serves as the small icon.
                calendar.mBuilder = new NotificationCompat.Builder(context, null);
                calendar.mBuilder
                        .setShowWhen(true)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Welcome to Sinhala Calendar 2019!")
                        .setContentText(calendar.getResources().getString(R.string.welcome_notification))
                        .setAutoCancel(true)
                        .setSound(alarmSound)
                        .setColor(calendar.getResources().getColor(R.color.icondef))
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(calendar.getResources().getString(R.string.welcome_notification)))
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setContentIntent(calendar.pendingIntent)
                        .setLargeIcon(BitmapFactory.decodeResource(calendar.getResources(), R.mipmap.ic_launcher))
                        .setLights(Color.WHITE, 1000, 1000)
                        .setDeleteIntent(calendar.createCancelIntent());
                calendar.notificationManager.notify(calendar.notificationId, calendar.mBuilder.build());
            }
            // Runs after whichever branch posted. apply saves the flag asynchronously, so this
            // call does not block.
            SharedPreferences.Editor editor = calendar.preferences.edit();
            editor.putBoolean("firstStartNotify", false);
            editor.apply();
        }
    }
}
