/*
 * Declining the terms finishes the host activity without storing an answer, so EULA stays unset.
 */
package com.valvizo.osce;

import android.content.DialogInterface;

class TermsDeclineListener implements DialogInterface.OnClickListener {
    TermsDialogFragment fragment;

    TermsDeclineListener(TermsDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.getActivity().finish();
    }
}
