/*
 * Accepting the terms stores EULA as true through MainScreen's prefsEditor and commits it at once;
 * the host must be a MainScreen.
 */
package com.valvizo.osce;

import android.content.DialogInterface;

class TermsAcceptListener implements DialogInterface.OnClickListener {
    TermsDialogFragment fragment;

    TermsAcceptListener(TermsDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        ((MainScreen) fragment.getActivity()).prefsEditor.putBoolean("EULA", true).commit();
    }
}
