/*
 * Asks the panel's ad view to load a new ad with the shared request held in StationUtils.
 */
package com.valvizo.osce;

class AdRetryRunnable implements Runnable {
    final AdRotator imagePanel;

    AdRetryRunnable(AdRotator imagePanel) {
        this.imagePanel = imagePanel;
    }

    @Override
    public void run() {
        imagePanel.adView.loadAd(StationUtils.adRequest);
    }
}
