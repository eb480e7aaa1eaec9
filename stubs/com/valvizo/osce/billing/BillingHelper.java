// Stand-in for the in-app billing helper that talks to the store. There is no store here: set-up succeeds, the inventory holds nothing and purchases end unpaid, unless a test grants a SKU.
package com.valvizo.osce.billing;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class BillingHelper {
    private static final Set<String> grantedForTest = new LinkedHashSet<String>();

    public BillingHelper(Context context) {
    }

    public void startSetup(SetupListener listener) {
        listener.onIabSetupFinished(new BillingResult(0, "Setup successful"));
    }

    public void queryInventory(InventoryListener listener) {
        Inventory inventory = new Inventory();
        synchronized (grantedForTest) {
            for (String sku : grantedForTest) {
                inventory.addPurchase(new Purchase(sku));
            }
        }
        listener.onInventoryQueried(new BillingResult(0, "Inventory refresh successful"), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener) {
        boolean granted;
        synchronized (grantedForTest) {
            granted = grantedForTest.contains(sku);
        }
        if (granted) {
            listener.onIabPurchaseFinished(new BillingResult(0, "Purchase successful"), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new BillingResult(1, "Purchase not completed: no store here"), null);
        }
    }

    /** For tests only: makes the stand-in answer that this SKU is owned. */
    public static void grantForTest(String sku) {
        synchronized (grantedForTest) {
            grantedForTest.add(sku);
        }
    }

    /** For tests only: back to answering unpaid. */
    public static void resetForTest() {
        synchronized (grantedForTest) {
            grantedForTest.clear();
        }
    }
}
