/*
 * Opens the emergency numbers screen on a freshly prepared database and checks that the list holds
 * six rows with Police Emergency and 119 first, that tapping the row's call button leaves 119 on
 * the clipboard, and that the help menu item opens a showing dialog.
 */
package com.ralrazo.shannirmala.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.calendar.handlers.EventsDbHelper;

@RunWith(RobolectricTestRunner.class)
public class EmergencyNumbersTest {

    @Test
    public void listsNumbersAndCopiesOne() {
        // The app's first start copies Events.db from the assets.
        new EventsDbHelper(RuntimeEnvironment.getApplication()).checkDatabase();
        EmergencyNumbers activity = Robolectric.buildActivity(EmergencyNumbers.class).setup().get();
        // Idling the main looper lets the list lay out, so getChildAt(0) returns a row view.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.emergency_rec_view);
        assertEquals(6, list.getAdapter().getItemCount());
        // getChildAt returns the first laid-out row view, whose child views are then looked up by
        // id.
        View first = list.getChildAt(0);
        assertEquals("Police Emergency", ((TextView) first.findViewById(R.id.emergency_title)).getText().toString());
        assertEquals("119", ((TextView) first.findViewById(R.id.emergency_number)).getText().toString());

        first.findViewById(R.id.call_emergency).performClick();
        // After the click, the clipboard's first clip item must read 119.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("119", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.help);
        // getLatestDialog returns the most recently shown dialog, here the one the help item
        // opened.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
    }
}
