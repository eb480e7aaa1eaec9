/*
 * Opens the website through the host MainScreen, then stores WEBSITE as true and commits it
 * immediately.
 */
package com.valvizo.osce;

import android.content.DialogInterface;

class WebsiteVisitListener implements DialogInterface.OnClickListener {
    WebsiteDialogFragment fragment;

    WebsiteVisitListener(WebsiteDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        ((MainScreen) fragment.getActivity()).openWebsite();
        ((MainScreen) fragment.getActivity()).prefsEditor.putBoolean("WEBSITE", true).commit();
    }
}
