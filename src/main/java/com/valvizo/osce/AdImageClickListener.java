package com.valvizo.osce;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A tap on a fallback banner image: reports which image it was and opens the app's store page.
 */
class AdImageClickListener implements View.OnClickListener {
    final AdFallbackListener listener;
    final int imageIndex;

    AdImageClickListener(AdFallbackListener listener, int imageIndex) {
        this.listener = listener;
        this.imageIndex = imageIndex;
    }

    @Override
    public void onClick(View view) {
        listener.imagePanel.tracker.a(new com.google.android.gms.analytics.n().a("AD_FALLBACK").b("CLICK").c("IMAGE " + imageIndex).a());
        listener.imagePanel.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valvizo.osce")));
    }
}
