package com.valvizo.osce;

import android.support.v7.view.b;

/**
 * Receives the current action mode, or null when it ends.
 */
public interface ActionModeHost {
    void setActionMode(b mode);
}
