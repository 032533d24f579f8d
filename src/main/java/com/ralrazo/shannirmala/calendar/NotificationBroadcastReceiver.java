package com.ralrazo.shannirmala.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.calendar.handlers.EventsDbHelper;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Receives "notification_cancelled", the delete intent of the posted notifications, and sets the
 * launcher badge to the unread count, as the push service does.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("notification_cancelled".equals(intent.getAction())) {
            Log.d("Notification Receiver", "Notification dismissed!");
            ShortcutBadger.applyCount(context, new EventsDbHelper(context).countUnreadNotifications());
        }
    }
}
