// Stand-in for Google Analytics' GoogleAnalytics under the short name the app also uses. Same single instance as GoogleAnalytics.getInstance.
package com.google.android.gms.analytics;

import android.content.Context;

public class j extends GoogleAnalytics {
    j() {
    }

    public static j a(Context context) {
        return (j) GoogleAnalytics.getInstance(context);
    }
}
