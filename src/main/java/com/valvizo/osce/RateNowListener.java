/*
 * Opens the app's store page through a market link, records hasRated as true so the rating card is
 * no longer added as a list header, and hides the card at once.
 */
package com.valvizo.osce;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class RateNowListener implements View.OnClickListener {
    SharedPreferences.Editor prefsEditor;
    SectionListFragment fragment;
    View rateView;

    RateNowListener(SectionListFragment fragment, SharedPreferences.Editor prefsEditor, View rateView) {
        this.fragment = fragment;
        this.prefsEditor = prefsEditor;
        this.rateView = rateView;
    }

    public void onClick(View view) {
        fragment.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.valvizo.osce")));
        // The editor is shared with SectionListFragment, which has already committed its launch
        // counters.
        prefsEditor.putBoolean("hasRated", true).commit();
        rateView.findViewById(R.id.cvRate).setVisibility(View.GONE);
    }
}
