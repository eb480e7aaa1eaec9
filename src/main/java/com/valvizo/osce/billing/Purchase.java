package com.valvizo.osce.billing;

/** One owned in-app product, named by its SKU. */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
