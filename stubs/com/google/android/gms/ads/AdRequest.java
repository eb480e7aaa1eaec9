// Stand-in for Google Mobile Ads' AdRequest, under the name the app calls. A plain request object; there is no ad network here.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public AdRequest() {
    }
}
