/*
 * Dialog button callback that only writes a debug log line. The Home activity passed to the
 * constructor is neither kept nor used.
 */
package app.calendar.handlers;

import android.util.Log;

import com.ralrazo.shannirmala.calendar.Home;

public class HomeNoOpDialogAction implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    public HomeNoOpDialogAction(Home activity) {
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        Log.d("MaterialStyledDialogs", "Do something!");
    }
}
