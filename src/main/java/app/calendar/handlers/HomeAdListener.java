package app.calendar.handlers;

import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

public class HomeAdListener extends c.e.b.a.a.b_2 {
    public final Home homeActivity;

    public HomeAdListener(Home homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void V() {
    }

    @Override
    public void x() {
    }

    @Override
    public void q() {
    }

    /**
     * Hides the ad container whatever the int argument.
     */
    @Override
    public void f(int i) {
        homeActivity.adContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the container again; the other overrides change nothing.
     */
    @Override
    public void C() {
        homeActivity.adContainer.setVisibility(View.VISIBLE);
    }
}
