/*
 * Stores WEBSITE as true and commits it without opening anything; the host activity must be a
 * MainScreen.
 */
package com.valvizo.osce;

import android.content.DialogInterface;

class WebsiteNotNowListener implements DialogInterface.OnClickListener {
    WebsiteDialogFragment fragment;

    WebsiteNotNowListener(WebsiteDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        ((MainScreen) fragment.getActivity()).prefsEditor.putBoolean("WEBSITE", true).commit();
    }
}
