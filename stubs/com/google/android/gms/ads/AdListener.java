// Stand-in for Google Mobile Ads' AdListener, under the names the app calls. Both callbacks do nothing by default.
package com.google.android.gms.ads;

public class AdListener {
    /** An ad failed to load; 2 means a network error. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** An ad loaded. */
    public void onAdLoaded() {
    }
}
