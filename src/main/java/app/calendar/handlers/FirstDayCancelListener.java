package app.calendar.handlers;

import android.util.Log;

import c.a.a.h;

import com.ralrazo.shannirmala.calendar.Home;

/**
 * Only logs; no setting or preference changes.
 */
public class FirstDayCancelListener implements h.k {

    public FirstDayCancelListener(Home homeActivity) {
    }

    @Override
    public void a(h dialog, c.a.a.b_2 which) {
        Log.d("MaterialStyledDialogs", "Do something!");
    }
}
