package com.valvizo.osce;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the options menu as the feedback text changes, so Send shows only with text.
 */
class FeedbackTextWatcher implements TextWatcher {
    final ReportErrorFragment fragment;

    FeedbackTextWatcher(ReportErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.getActivity().invalidateOptionsMenu();
    }
}
