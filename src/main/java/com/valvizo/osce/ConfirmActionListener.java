/*
 * Forwards a dialog button press to StationUtils.importStation, along with the activity, label,
 * SpecialtyFragment callback and extra string captured when the dialog was built.
 */
package com.valvizo.osce;

import android.app.Activity;
import android.content.DialogInterface;

final class ConfirmActionListener implements DialogInterface.OnClickListener {
    Activity activity;
    SpecialtyFragment callback;
    String extra;
    String label;

    ConfirmActionListener(Activity activity, String label, SpecialtyFragment callback, String extra) {
        this.activity = activity;
        this.label = label;
        this.callback = callback;
        this.extra = extra;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the pressed button's index and is passed on unchanged.
        StationUtils.importStation(i, activity, label, callback, extra);
    }
}
