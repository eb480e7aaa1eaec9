/*
 * Implemented by SpecialtyFragment's activity, which is called when importing is refused.
 */
package com.valvizo.osce;

public interface SpecialtyCallback {
    void onSectionsRefreshed();
}
