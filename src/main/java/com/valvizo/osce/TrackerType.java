/*
 * Kinds of analytics tracker; AdRotator requests APP_TRACKER from MyApplication.getTracker.
 */
package com.valvizo.osce;

public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
}
