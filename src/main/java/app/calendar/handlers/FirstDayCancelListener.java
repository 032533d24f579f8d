/*
 * Dialog button callback whose click only writes a debug log line under the tag
 * MaterialStyledDialogs. The Home passed in is not stored, so no app state changes.
 */
package app.calendar.handlers;

import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;

import com.ralrazo.shannirmala.calendar.Home;

public class FirstDayCancelListener implements MaterialDialog.SingleButtonCallback {

    public FirstDayCancelListener(Home homeActivity) {
    }

    @Override
    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        Log.d("MaterialStyledDialogs", "Do something!");
    }
}
