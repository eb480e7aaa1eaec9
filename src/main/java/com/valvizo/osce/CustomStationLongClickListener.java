/*
 * Toggles row selection on long click for a custom stations page. The selection list and action
 * mode live on the fragment and are shared with CustomStationsActionCallback, which clears both
 * when the mode ends.
 */
package com.valvizo.osce;

import android.view.View;
import android.widget.AdapterView;

import com.valvizo.osce.views.LinearLayoutCheckable;

import java.util.ArrayList;

/**
 * Each long click toggles a station's selection; the first starts the action mode and removing the
 * last ends it.
 */
class CustomStationLongClickListener implements AdapterView.OnItemLongClickListener {
    final CustomStationsFragment fragment;

    CustomStationLongClickListener(CustomStationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row holds no station.
        if (position >= fragment.files.size()) {
            return false;
        }
        if (fragment.selected == null) {
            fragment.selected = new ArrayList();
        }
        // Removing by Integer object, not by int index, takes the position itself out of the list;
        // if it was absent it is added, so a second long click on row 2 deselects it.
        if (!fragment.selected.remove(Integer.valueOf(position))) {
            fragment.selected.add(position);
        }
        ((LinearLayoutCheckable) view.findViewById(R.id.checkable)).setChecked(fragment.selected.contains(position));
        if (fragment.actionMode == null) {
            fragment.actionMode = CustomStationsFragment.host.startSupportActionMode(fragment.actionModeCallback);
            fragment.actionModeHost.onActionModeStarted(fragment.actionMode);
        }
        // Finishing runs the callback's onDestroyActionMode, which nulls the mode and clears the
        // selection.
        if (fragment.selected.isEmpty()) {
            fragment.actionMode.finish();
        }
        return true;
    }
}
