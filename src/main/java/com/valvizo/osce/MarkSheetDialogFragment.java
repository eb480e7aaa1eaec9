/*
 * Dialog that shows the mark sheet MarksFragment last loaded: its title, a criteria list through
 * MarkSheetDialogAdapter and, when present, the comments as a list footer. Dismissal drives
 * MarksFragment's interstitial counter, stored under INST_COUNT_MF, through
 * MarksFragment.currentInstance, which must already be set.
 */
package com.valvizo.osce;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class MarkSheetDialogFragment extends android.support.v4.app.DialogFragment {

    public MarkSheetDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(MarksFragment.title);
        View v = inflater.inflate(R.layout.activity_mark_sheet_dialog, container, false);
        ListView listView = (ListView) v.findViewById(R.id.listView);
        listView.setAdapter(new MarkSheetDialogAdapter());
        // The footer is added only for non-null, non-empty comments; an empty string adds no row.
        if (MarksFragment.comments != null && MarksFragment.comments.length() > 0) {
            View footer = LayoutInflater.from(getActivity()).inflate(R.layout.row_comment, null, false);
            ((TextView) footer.findViewById(android.R.id.text1)).setText(MarksFragment.comments);
            listView.addFooterView(footer);
        }
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When the ad check passes, the ad's show() is called and the counter restarts at zero.
        // Otherwise it goes up by one from launchCount.
        if (MarksFragment.currentInstance.interstitialAd != null && MarksFragment.currentInstance.interstitialAd.isLoaded()) {
            MarksFragment.currentInstance.interstitialAd.show();
            MarksFragment.currentInstance.prefsEditor.putInt("INST_COUNT_MF", 0);
        } else {
            MarksFragment.currentInstance.prefsEditor.putInt("INST_COUNT_MF", MarksFragment.currentInstance.launchCount + 1);
        }
        // The counter is written before maybeShowInterstitialAd re-reads it, so once the stored
        // count reaches 4 or more, and ads are allowed, a new interstitial is loaded for the next
        // dismissal.
        MarksFragment.currentInstance.prefsEditor.commit();

        MarksFragment.currentInstance.maybeShowInterstitialAd();
        super.onDismiss(dialog);
    }
}
