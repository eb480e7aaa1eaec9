/*
 * Receives the result of the purchase lookup and passes MainScreen.saveStartupState one flag per
 * product: premium, ads and specialty, in that order.
 */
package com.valvizo.osce;

import com.valvizo.osce.billing.BillingResult;
import com.valvizo.osce.billing.Inventory;
import com.valvizo.osce.billing.InventoryListener;

class BillingInventoryListener implements InventoryListener {
    MainScreen screen;

    BillingInventoryListener(MainScreen screen) {
        this.screen = screen;
    }

    public void onInventoryQueried(BillingResult result, Inventory purchases) {
        // On failure all three flags are saved as false, and the error text is left in
        // pendingImport and pendingTag.
        if (result.isFailure()) {
            screen.pendingImport = "Error whilst looking up purchases";
            screen.pendingTag = result.getMessage();
            screen.saveStartupState(false, false, false);
            return;
        }
        screen.saveStartupState(purchases.hasPurchase("osce_premium"), purchases.hasPurchase("osce_ads"), purchases.hasPurchase("osce_specialty"));
    }
}
