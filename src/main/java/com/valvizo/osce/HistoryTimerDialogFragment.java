/*
 * Shows the current station duration and warning, each split into minute and second fields. It
 * hands those fields and the global switch to DurationSaveListener, which runs only on OK; Cancel
 * closes without change. Both values are looked up by the host activity's title in its prefs.
 */
package com.valvizo.osce;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/**
 * The station timer dialog of Exams_Proc and History: the duration and the warning, in minutes and
 * seconds, for this station or, with the switch on, for all stations.
 */
public class HistoryTimerDialogFragment extends android.support.v4.app.DialogFragment {
    /**
     * The cast needs the dialog to be hosted by Exams_Proc or a subclass such as History; any
     * other activity throws ClassCastException here.
     */
    Exams_Proc getHistory() {
        return (Exams_Proc) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_timer, null);
        int duration = PrefsHelper.getDuration(getHistory().title, getHistory().prefs);
        int warning = PrefsHelper.getWarning(getHistory().title, getHistory().prefs);
        DurationSaveListener saveListener = new DurationSaveListener(this,
                field(view, R.id.etDurationMin, TimeFormat.minutesPart(duration)), field(view, R.id.etDurationSec, TimeFormat.secondsPart(duration)),
                field(view, R.id.etWarningMin, TimeFormat.minutesPart(warning)), field(view, R.id.etWarningSec, TimeFormat.secondsPart(warning)),
                (SwitchCompat) view.findViewById(R.id.switchGlobal));
        return new AlertDialog.Builder(getActivity()).setTitle("Station timer").setView(view).setPositiveButton(android.R.string.ok, saveListener).setNegativeButton(android.R.string.cancel, null).create();
    }

    /**
     * Fills the field with the value and returns it, so the constructor call above can take it
     * directly.
     */
    private static EditText field(View view, int id, int value) {
        EditText field = (EditText) view.findViewById(id);
        field.setText(String.valueOf(value));
        return field;
    }
}
