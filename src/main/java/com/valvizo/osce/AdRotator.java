/*
 * Holds an ad banner view and a fallback image for one activity and controls their visibility,
 * their loading and a repeating task. loadAd attaches an AdFallbackListener before requesting
 * StationUtils.adRequest, and startRotation and stopRotation post and cancel rotationTask on one
 * Handler.
 */
package com.valvizo.osce;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;

public final class AdRotator {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the AdRotator, so
     * rotationTask runs on that thread.
     */
    final Handler handler = new Handler();
    final AdView adView;
    final Runnable rotationTask = new AdRetryRunnable(this);
    final int[] adDrawables = {R.drawable.adview1, R.drawable.adview2, R.drawable.adview3};
    final ImageView adImage;
    final Activity activity;
    final Tracker tracker;

    public AdRotator(AdView view, ImageView imageView, Activity currentActivity) {
        adView = view;
        adImage = imageView;
        activity = currentActivity;
        // Requires the activity's Application to be MyApplication, or the cast throws.
        tracker = ((MyApplication) currentActivity.getApplication()).getTracker(TrackerType.APP_TRACKER);
    }

    public void hideAd() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        if (adImage != null) {
            adImage.setVisibility(View.GONE);
        }
    }

    public void loadAd() {
        adView.setAdListener(new AdFallbackListener(this));
        adView.loadAd(StationUtils.adRequest);
    }

    public void stopRotation() {
        handler.removeCallbacks(rotationTask);
    }

    public void startRotation() {
        handler.post(rotationTask);
    }
}
