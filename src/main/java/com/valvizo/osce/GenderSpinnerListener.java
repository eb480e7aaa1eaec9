/*
 * Makes up a new patient name whenever the gender spinner changes. Position 0 draws a random first
 * name from the male list and any other position draws from the female list, followed by a random
 * surname.
 */
package com.valvizo.osce;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class GenderSpinnerListener implements AdapterView.OnItemSelectedListener {
    final TextView nameLabel;
    final TimerSetupFragment resolver;

    GenderSpinnerListener(TimerSetupFragment resolver, TextView nameLabel) {
        this.resolver = resolver;
        this.nameLabel = nameLabel;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        nameLabel.setText(resolver.pickRandom(position == 0 ? R.array.male : R.array.female) + " " + resolver.pickRandom(R.array.surname));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
