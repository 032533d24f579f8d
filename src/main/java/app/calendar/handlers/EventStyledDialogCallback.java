/*
 * Button callback for a styled dialog on the events screen. It ignores the screen passed in and
 * only writes a debug log line when a button is pressed.
 */
package app.calendar.handlers;

import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrazo.shannirmala.calendar.MyEvents;

public class EventStyledDialogCallback implements MaterialDialog.SingleButtonCallback {
    public EventStyledDialogCallback(MyEvents events) {

    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Log.d("MaterialStyledDialogs", "Do something!");
    }
}
