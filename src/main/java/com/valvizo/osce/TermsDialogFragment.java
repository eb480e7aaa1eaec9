package com.valvizo.osce;

import android.app.Dialog;
import android.os.Bundle;

public class TermsDialogFragment extends android.support.v4.app.DialogFragment {
    public Dialog onCreateDialog(Bundle prefs1) {
        android.support.v7.a.u build = new android.support.v7.a.u(getActivity());
        // The body is R.string.TERMS directly followed by R.string.EULA, with no separator added.
        build.a("Terms of Service").b(getString(R.string.TERMS) + getString(R.string.EULA))
                .a("Accept", new TermsAcceptListener(this))
                .b("Decline", new TermsDeclineListener(this));
        return build.b();
    }
}
