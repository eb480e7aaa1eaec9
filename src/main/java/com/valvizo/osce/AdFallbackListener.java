/*
 * Switches an AdRotator between its ad view and a local fallback image, depending on how an ad
 * load turns out. Only a network error shows a random image with a click handler and schedules
 * rotationTask to run in 30 seconds. Any successful load hides the image and restores the ad view.
 */
package com.valvizo.osce;

import android.view.View;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.Random;

class AdFallbackListener extends AdListener {
    final AdRotator imagePanel;

    AdFallbackListener(AdRotator imagePanel) {
        this.imagePanel = imagePanel;
    }

    // On a network error, show one of the fallback images and retry the ad later.
    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            imagePanel.adView.setVisibility(View.GONE);
            // nextInt(3) yields 0 to 2, so adDrawables needs at least three entries.
            int imageIndex = new Random().nextInt(3);
            imagePanel.adImage.setVisibility(View.VISIBLE);
            imagePanel.adImage.setImageResource(imagePanel.adDrawables[imageIndex]);
            imagePanel.adImage.setOnClickListener(new AdImageClickListener(this, imageIndex));
            // Cancelling first leaves only one pending retry after repeated failures.
            imagePanel.handler.removeCallbacks(imagePanel.rotationTask);
            imagePanel.handler.postDelayed(imagePanel.rotationTask, 30000L);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        imagePanel.adImage.setVisibility(View.GONE);
        imagePanel.adImage.setOnClickListener(null);
        imagePanel.adView.setVisibility(View.VISIBLE);
    }
}
