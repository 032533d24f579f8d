package app.calendar.handlers;

import android.util.Log;

import com.ralrazo.shannirmala.calendar.Home;

/**
 * Dialog callback that only writes a log line.
 */
public class HomeNoOpDialogAction implements c.a.a.h.k {

    public HomeNoOpDialogAction(Home activity) {
    }

    @Override
    public void a(c.a.a.h materialDialog, c.a.a.b_2 dialogAction) {
        Log.d("MaterialStyledDialogs", "Do something!");
    }
}
