/*
 * Dialog click listener with an empty onClick. The Home passed to the constructor is not stored,
 * so a click changes no app state.
 */
package app.calendar.handlers;

import android.content.DialogInterface;

import com.ralrazo.shannirmala.calendar.Home;

public class LanguageWarningOkListener implements DialogInterface.OnClickListener {

    public LanguageWarningOkListener(Home homeActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
