// Stand-in for Google Mobile Ads' AdView, under the name the app calls. There is no ad network here: every load fails with a network error.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Load: reports a network error to the listener, posted on this view. */
    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        post(new Runnable() {
            public void run() {
                AdListener current = listener;
                if (!destroyed && current != null) {
                    current.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    /** No callbacks after this. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
