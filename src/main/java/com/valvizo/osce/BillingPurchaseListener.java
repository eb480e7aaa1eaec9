/*
 * Reacts to a finished purchase by calling MainScreen.saveStartupState with the bought product's
 * flags set to true and the remaining positions filled from the StationUtils readers over the
 * screen's preferences.
 */
package com.valvizo.osce;

import com.valvizo.osce.billing.BillingResult;
import com.valvizo.osce.billing.Purchase;
import com.valvizo.osce.billing.PurchaseListener;

class BillingPurchaseListener implements PurchaseListener {
    MainScreen screen;

    BillingPurchaseListener(MainScreen screen) {
        this.screen = screen;
    }

    public void onIabPurchaseFinished(BillingResult result, Purchase info) {
        // A failed purchase or an unrecognised SKU changes nothing; premium is the only product
        // that sets both the first and second flags.
        if (result.isFailure())
            return;
        else if (info.getSku().equals("osce_premium"))
            screen.saveStartupState(true, true, StationUtils.isFirstUseDone(screen.sharedPrefs()));
        else if (info.getSku().equals("osce_ads"))
            screen.saveStartupState(StationUtils.isHelperDone(screen.sharedPrefs()), true, StationUtils.isFirstUseDone(screen.sharedPrefs()));
        else if (info.getSku().equals("osce_specialty"))
            screen.saveStartupState(StationUtils.isHelperDone(screen.sharedPrefs()), StationUtils.isDisclaimerAccepted(screen.sharedPrefs()), true);
    }
}
