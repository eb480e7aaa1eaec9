/*
 * Drives the contextual bar that long clicks start. Its menu deletes every selected file. Ending
 * the mode clears the fragment's action mode, tells the host it ended and unchecks all rows.
 */
package com.valvizo.osce;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;

/**
 * The action mode of a custom stations page: deletes the selected station files.
 */
class CustomStationsActionCallback implements ActionMode.Callback {
    final CustomStationsFragment fragment;

    CustomStationsActionCallback(CustomStationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.context_custom, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Selected positions index the current file list, so the files must be deleted before
            // refreshFiles reloads that list.
            for (Object position : fragment.selected) {
                ((File) fragment.files.get((Integer) position)).delete();
            }
            // The search index is rebuilt without them.
            fragment.getActivity().getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putBoolean("upgrade", true).commit();
            // Finishing ends the mode through onDestroyActionMode below, which clears the
            // selection before the list is reloaded.
            mode.finish();
            fragment.refreshFiles();
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Nulling the mode lets the next long click start a fresh one.
        fragment.actionMode = null;
        fragment.actionModeHost.onActionModeStarted(null);
        fragment.selected.clear();
        // Redraws the rows so their checks disappear.
        fragment.adapter.notifyDataSetChanged();
    }
}
