package com.valvizo.osce;

import com.google.android.gms.ads.AdListener;

import java.util.Random;

class AdFallbackListener extends AdListener {
    final AdRotator imagePanel;

    AdFallbackListener(AdRotator imagePanel) {
        this.imagePanel = imagePanel;
    }

    // On a network error, show one of the fallback images and retry the ad later.
    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // Other error codes leave both views exactly as they are.
        if (i == 2) {
            imagePanel.adView.setVisibility(8);
            // Gives 0 to 2, so adDrawables needs at least three entries.
            int nextInt = new Random().nextInt(3);
            imagePanel.adImage.setVisibility(0);
            imagePanel.adImage.setImageResource(imagePanel.adDrawables[nextInt]);
            imagePanel.adImage.setOnClickListener(new AdImageClickListener(this, nextInt));
            // Removing first keeps a single pending retry when failures repeat.
            imagePanel.handler.removeCallbacks(imagePanel.rotationTask);
            imagePanel.handler.postDelayed(imagePanel.rotationTask, 30000L);
        }
    }

    @Override
    public void onAdLoaded() {
        // Reverses the fallback: hides the image, drops its click listener and shows the ad view
        // again.
        super.onAdLoaded();
        imagePanel.adImage.setVisibility(8);
        imagePanel.adImage.setOnClickListener(null);
        imagePanel.adView.setVisibility(0);
    }
}
