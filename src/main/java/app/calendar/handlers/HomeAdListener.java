/*
 * Ad listener that shows Home's adContainer once an ad loads and sets it to GONE if loading fails,
 * so no layout space is left for a missing ad. Open, close and leave events do nothing.
 */
package app.calendar.handlers;

import android.view.View;

import com.ralrazo.shannirmala.calendar.Home;

public class HomeAdListener extends com.google.android.gms.ads.AdListener {
    public final Home homeActivity;

    public HomeAdListener(Home homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdFailedToLoad(int i) {
        homeActivity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        homeActivity.adContainer.setVisibility(View.VISIBLE);
    }
}
