/*
 * Offers the website: "Check it out" opens it through MainScreen.openWebsite and "Not now" does
 * not, but both buttons store WEBSITE as true in MainScreen's preferences.
 */
package com.valvizo.osce;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

public class WebsiteDialogFragment extends android.support.v4.app.DialogFragment {
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setTitle("Check out our website")
                .setMessage("You can print off mark sheets contained here from our website! Perfect for the friends that are missing out :)")
                .setPositiveButton("Check it out", new WebsiteVisitListener(this))
                .setNegativeButton("Not now", new WebsiteNotNowListener(this));
        return build.create();
    }
}
