/*
 * Picks a new patient name and job on click. The name follows the gender spinner's current
 * selection, with the male list at position 0 and the female list otherwise, plus a random
 * surname; the job comes from its own array.
 */
package com.valvizo.osce;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

class PatientSummaryClickListener implements View.OnClickListener {
    final Spinner genderSpinner;
    final TextView jobLabel;
    final TextView nameLabel;
    final TimerSetupFragment resolver;

    PatientSummaryClickListener(TimerSetupFragment resolver, Spinner genderSpinner, TextView nameLabel, TextView jobLabel) {
        this.resolver = resolver;
        this.genderSpinner = genderSpinner;
        this.nameLabel = nameLabel;
        this.jobLabel = jobLabel;
    }

    @Override
    public void onClick(View view) {
        nameLabel.setText(resolver.pickRandom(this.genderSpinner.getSelectedItemPosition() == 0 ? R.array.male : R.array.female) + " " + resolver.pickRandom(R.array.surname));
        jobLabel.setText(resolver.pickRandom(R.array.job));
    }
}
