package com.valvizo.osce;

import android.app.Dialog;
import android.os.Bundle;

public class TermsDialogFragment extends android.support.v4.app.ad {
    public Dialog c(Bundle prefs1) {
        android.support.v7.a.u build = new android.support.v7.a.u(i());
        // The body is R.string.TERMS directly followed by R.string.EULA, with no separator added.
        build.a("Terms of Service").b(a(R.string.TERMS) + a(R.string.EULA))
                .a("Accept", new TermsAcceptListener(this))
                .b("Decline", new TermsDeclineListener(this));
        return build.b();
    }
}
