package com.valvizo.osce.billing;

/** The outcome of a billing call: response 0 is success, anything else a failure. */
public class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFailure() {
        return response != 0;
    }
}
