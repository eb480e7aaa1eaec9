/*
 * Saves the station timer settings entered in the dialog. It converts the four hour and minute
 * fields through TimeFormat.toMillis and stores the values either under the station's title keys
 * or as subject-wide values. It then reports both values to analytics and updates the timer menu
 * title. All preference edits go through one editor and are committed together after the analytics
 * hits are sent.
 */
package com.valvizo.osce;

import android.content.DialogInterface;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import com.google.android.gms.analytics.HitBuilders;

class DurationSaveListener implements DialogInterface.OnClickListener {
    EditText durationHoursEdit;
    EditText durationMinutesEdit;
    EditText warningHoursEdit;
    EditText warningMinutesEdit;
    SwitchCompat globalSwitch;
    HistoryTimerDialogFragment owner;

    DurationSaveListener(HistoryTimerDialogFragment owner, EditText durationHoursEdit, EditText durationMinutesEdit, EditText warningHoursEdit, EditText warningMinutesEdit, SwitchCompat globalSwitch) {
        this.owner = owner;
        this.durationHoursEdit = durationHoursEdit;
        this.durationMinutesEdit = durationMinutesEdit;
        this.warningHoursEdit = warningHoursEdit;
        this.warningMinutesEdit = warningMinutesEdit;
        this.globalSwitch = globalSwitch;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        History.timerElapsed = TimeFormat.toMillis(durationHoursEdit.getText().toString(), durationMinutesEdit.getText().toString());
        History.timerDuration = TimeFormat.toMillis(warningHoursEdit.getText().toString(), warningMinutesEdit.getText().toString());
        // timerDuration, taken from the warning fields, is capped at timerElapsed, taken from the
        // duration fields; for example, a 10 minute duration with a 15 minute warning saves a 10
        // minute warning.
        if (History.timerDuration > History.timerElapsed) {
            History.timerDuration = History.timerElapsed;
        }
        // Per-station values are stored under the title followed by D for the duration and by W
        // for the warning.
        owner.getHistory().prefsEditor.putInt(owner.getHistory().title + "D", History.timerElapsed).putInt(owner.getHistory().title + "W", History.timerDuration);
        if (globalSwitch.isChecked()) { // make change apply to whole subject
            owner.getHistory().prefsEditor.putInt("global_duration", History.timerElapsed).putInt("global_warning", History.timerDuration);
            // Removing the D and W keys of every examination, procedure and diagnosis-history
            // entry means no station keeps its own override alongside the new global values.
            for (String entry : owner.getResources().getStringArray(R.array.examinations_spec))
                owner.getHistory().prefsEditor.remove(entry + "D").remove(entry + "W");
            for (String entry : owner.getResources().getStringArray(R.array.procedures_spec))
                owner.getHistory().prefsEditor.remove(entry + "D").remove(entry + "W");
            for (String entry : owner.getResources().getStringArray(R.array.histories_diagnosis_spec))
                owner.getHistory().prefsEditor.remove(entry + "D").remove(entry + "W");
        }
        String slug = owner.getHistory().title;
        // The analytics category is the station title in upper case, or ALL when the change
        // applies to the whole subject.
        if (globalSwitch.isChecked()) slug = "All";
        owner.getHistory().tracker.send(new HitBuilders.TimingBuilder().setCategory(slug.toUpperCase()).setVariable("DURATION").setValue(History.timerElapsed).build());
        owner.getHistory().tracker.send(new HitBuilders.TimingBuilder().setCategory(slug.toUpperCase()).setVariable("WARNING").setValue(History.timerDuration).build());
        owner.getHistory().prefsEditor.commit();
        owner.getHistory().timerItem.setTitle(TimeFormat.formatClock(History.timerElapsed));
    }
}
