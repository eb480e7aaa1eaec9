/*
 * Shows the terms dialog, whose message is the TERMS string followed directly by the EULA string;
 * Accept records EULA through TermsAcceptListener, and Decline finishes the activity.
 */
package com.valvizo.osce;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

public class TermsDialogFragment extends android.support.v4.app.DialogFragment {
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setTitle("Terms of Service").setMessage(getString(R.string.TERMS) + getString(R.string.EULA))
                .setPositiveButton("Accept", new TermsAcceptListener(this))
                .setNegativeButton("Decline", new TermsDeclineListener(this));
        return build.create();
    }
}
