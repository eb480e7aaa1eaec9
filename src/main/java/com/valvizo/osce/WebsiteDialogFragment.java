package com.valvizo.osce;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Both buttons record "WEBSITE" as true. Only "Check it out" also opens the website.
 */
public class WebsiteDialogFragment extends android.support.v4.app.DialogFragment {
    public Dialog onCreateDialog(Bundle prefs1) {
        android.support.v7.a.u build = new android.support.v7.a.u(getActivity());
        build.a("Check out our website")
                .b("You can print off mark sheets contained here from our website! Perfect for the friends that are missing out :)")
                .a("Check it out", new WebsiteVisitListener(this))
                .b("Not now", new WebsiteNotNowListener(this));
        return build.b();
    }
}
