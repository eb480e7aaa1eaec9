/*
 * Completes billing setup: on success it queries owned purchases through screen.inventoryListener,
 * and on failure or a null result it records an error message and sets billingHelper to null.
 */
package com.valvizo.osce;

import com.valvizo.osce.billing.BillingResult;
import com.valvizo.osce.billing.SetupListener;

class BillingSetupListener implements SetupListener {
    MainScreen screen;

    BillingSetupListener(MainScreen screen) {
        this.screen = screen;
    }

    public void onIabSetupFinished(BillingResult result) {
        if (result == null || result.isFailure()) {
            screen.pendingImport = "Problem setting up in-app billing";
            if (result != null)
                screen.pendingTag = result.getMessage();
            screen.billingHelper = null;
        } else
            screen.billingHelper.queryInventory(screen.inventoryListener);
    }
}
