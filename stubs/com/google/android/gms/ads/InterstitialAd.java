// Stand-in for Google Mobile Ads' InterstitialAd, under the name the app calls. There is no ad network here: it never loads, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    /** Nothing loads without a network. */
    public void loadAd(AdRequest request) {
    }

    /** Always false. */
    public boolean isLoaded() {
        return false;
    }

    /** Does nothing, as nothing is ever loaded. */
    public void show() {
    }
}
