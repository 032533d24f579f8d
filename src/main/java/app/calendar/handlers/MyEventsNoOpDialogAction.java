/*
 * Dialog button callback that only writes a debug log line. The MyEvents activity given to the
 * constructor is neither stored nor used.
 */
package app.calendar.handlers;

import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.ralrazo.shannirmala.calendar.MyEvents;

public class MyEventsNoOpDialogAction implements MaterialDialog.SingleButtonCallback {

    public MyEventsNoOpDialogAction(MyEvents activity) {
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        Log.d("MaterialStyledDialogs", "Do something!");
    }
}
