package com.valvizo.osce.billing;

/** Told when billing set-up has finished. */
public interface SetupListener {
    void onIabSetupFinished(BillingResult result);
}
