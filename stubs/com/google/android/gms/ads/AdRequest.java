/*
 * Stand-in for the Google Mobile Ads request (an ad service, not rebuilt): it carries nothing,
 * as the stand-in AdView has no server to send it to.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
