package com.valvizo.osce;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.google.android.gms.analytics.HitBuilders;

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
        listener.imagePanel.tracker.send(new HitBuilders.EventBuilder().setCategory("AD_FALLBACK").setAction("CLICK").setLabel("IMAGE " + imageIndex).build());
        listener.imagePanel.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valvizo.osce")));
    }
}
