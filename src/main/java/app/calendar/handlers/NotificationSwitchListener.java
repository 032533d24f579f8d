/*
 * Runs when the notification dialog's button is pressed: it reads the switch as it stands at that
 * moment, stores it under "switch" in the "notificationswitch" preferences, then subscribes to or
 * leaves the "test" topic to match.
 */
package app.calendar.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Switch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ralrazo.shannirmala.calendar.Home;

/**
 * Saves the notification switch where Home.onCreate reads it and follows it with the topic
 * subscription.
 */
public class NotificationSwitchListener implements MaterialDialog.SingleButtonCallback {

    public final Home homeActivity;
    public final Switch notificationSwitch;

    public NotificationSwitchListener(Home homeActivity, Switch notificationSwitch) {
        this.homeActivity = homeActivity;
        this.notificationSwitch = notificationSwitch;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The state is read once, so the saved flag and the topic choice cannot disagree.
        boolean on = notificationSwitch.isChecked();
        SharedPreferences.Editor editor = homeActivity.getSharedPreferences("notificationswitch", Context.MODE_PRIVATE).edit();
        editor.putBoolean("switch", on);
        // commit writes before it returns, so the saved value is in place before the topic call
        // starts.
        editor.commit();
        if (on) {
            FirebaseMessaging.getInstance().subscribeToTopic("test");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("test");
        }
    }
}
