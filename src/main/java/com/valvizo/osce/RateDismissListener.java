/*
 * Hides the rating card and clears every key in the preferences behind the editor, which
 * SectionListFragment takes from the apprater file. This resets the launch count, first-launch
 * time and hasRated, so the prompt can return once the thresholds are met again.
 */
package com.valvizo.osce;

import android.content.SharedPreferences;
import android.view.View;

class RateDismissListener implements View.OnClickListener {
    SharedPreferences.Editor prefsEditor;
    SectionListFragment fragment;
    View rateView;

    RateDismissListener(SectionListFragment fragment, View rateView, SharedPreferences.Editor prefsEditor) {
        this.fragment = fragment;
        this.rateView = rateView;
        this.prefsEditor = prefsEditor;
    }

    public void onClick(View view) {
        rateView.findViewById(R.id.cvRate).setVisibility(View.GONE);
        prefsEditor.clear().commit();
    }
}
