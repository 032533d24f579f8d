package com.ralrazo.shannirmala.calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Switch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The notification settings dialog of Home's drawer: its positive button saves the switch and
 * drops the topic subscription that Home.onCreate made.
 */
@RunWith(RobolectricTestRunner.class)
public class StyledDialogTest {

    @Test
    public void notificationSettingsPositiveSavesSwitchAndUnsubscribes() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
                .getStringSet("topics", null).contains("test"));

        home.drawerNavigation.getMenu().performIdentifierAction(R.id.nav_notification_settings, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((Switch) dialog.findViewById(R.id.switch_notifications)).setChecked(false);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(home.getSharedPreferences("notificationswitch", Context.MODE_PRIVATE).getBoolean("switch", true));
        assertFalse(home.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
                .getStringSet("topics", null).contains("test"));
    }
}
