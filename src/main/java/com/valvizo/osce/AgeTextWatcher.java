package com.valvizo.osce;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class AgeTextWatcher implements TextWatcher {
    final TextView ageLabel;
    final TimerSetupFragment resolver;

    AgeTextWatcher(TimerSetupFragment resolver, TextView ageLabel) {
        this.resolver = resolver;
        this.ageLabel = ageLabel;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    // Shows the approximate date of birth for the entered age in years.
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Shown when the text does not parse as a number, which includes an empty field.
        String birthDate = "(Invalid)";
        try {
            // A year counts as 365.25 days, so an age of 2 subtracts 63,115,200,000 ms from now.
            // Decimal ages are accepted.
            birthDate = "(" + DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(new Date(Calendar.getInstance().getTimeInMillis() - ((long) (Float.valueOf(charSequence.toString()).floatValue() * 365.25 * 24.0 * 60.0 * 60.0 * 1000.0)))) + ")";
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ageLabel.setText(birthDate);
    }
}
