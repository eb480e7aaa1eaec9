// Stand-in for Google Mobile Ads' InterstitialAd, under the name the app calls. There is no ad network here: it never loads, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String id) {
        adUnitId = id;
    }

    /** Load: nothing loads without a network. */
    public void a(AdRequest request) {
    }

    /** Is loaded: always false. */
    public boolean a() {
        return false;
    }

    /** Show: does nothing, as nothing is ever loaded. */
    public void b() {
    }
}
