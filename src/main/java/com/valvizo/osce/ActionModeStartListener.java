package com.valvizo.osce;

import android.support.v7.view.ActionMode;

/**
 * Told of the action mode a custom stations page starts, or null when it ends, so the parent can
 * end it when the page turns or the screen goes.
 */
public interface ActionModeStartListener {
    void onActionModeStarted(ActionMode actionMode);
}
