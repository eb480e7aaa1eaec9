package com.valvizo.osce.billing;

/** Told the result of an inventory query. */
public interface InventoryListener {
    void onInventoryQueried(BillingResult result, Inventory inventory);
}
