// Stand-in for Google Mobile Ads' InterstitialAd under the short name the app also uses. Never loads: there is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;

public class j extends InterstitialAd {
    public j(Context context) {
        super(context);
    }
}
