// Stand-in for Google Mobile Ads' AdRequest, under the name the app calls. A plain request object; there is no ad network here.
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest() {
    }
}
