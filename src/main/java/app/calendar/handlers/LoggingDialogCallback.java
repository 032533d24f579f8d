/*
 * Serves where a material-dialogs button needs a callback: onClick ignores the dialog and which
 * button was pressed and writes one debug line under the MaterialStyledDialogs tag.
 */
package app.calendar.handlers;

import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.ralrazo.shannirmala.calendar.Birthdays;

/**
 * Dialog button callback that only logs the click.
 */
public class LoggingDialogCallback implements MaterialDialog.SingleButtonCallback
{


    public LoggingDialogCallback(final Birthdays birthdays)
    {

    }


    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction which)
    {

        Log.d("MaterialStyledDialogs", "Do something!");

    }
}
