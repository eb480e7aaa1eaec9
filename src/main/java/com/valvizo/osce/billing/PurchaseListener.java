package com.valvizo.osce.billing;

/** Told the result of a purchase flow; info is null when nothing was bought. */
public interface PurchaseListener {
    void onIabPurchaseFinished(BillingResult result, Purchase info);
}
