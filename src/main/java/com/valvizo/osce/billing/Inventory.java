/*
 * Keeps the user's owned purchases keyed by SKU, in the order they were added; adding a purchase
 * whose SKU is already held replaces the earlier one.
 */
package com.valvizo.osce.billing;

import java.util.LinkedHashMap;
import java.util.Map;

/** The purchases a user owns, by SKU. */
public class Inventory {
    private final Map<String, Purchase> purchases = new LinkedHashMap<String, Purchase>();

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
