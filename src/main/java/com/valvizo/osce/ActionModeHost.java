/*
 * Lets a child fragment hand its host the current action mode, or null once it ends.
 */
package com.valvizo.osce;

import android.support.v7.view.ActionMode;

public interface ActionModeHost {
    void setActionMode(ActionMode mode);
}
