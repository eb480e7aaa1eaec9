/*
 * A long press toggles a row in the fragment's selectedPositions and in its checked look. It
 * starts the action mode on the first selection and finishes it when the selection becomes empty.
 */
package com.valvizo.osce;

import android.view.View;
import android.widget.AdapterView;

import com.valvizo.osce.views.LinearLayoutCheckable;

import java.util.ArrayList;

class MarksItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final MarksFragment fragment;

    MarksItemLongClickListener(MarksFragment f) {
        fragment = f;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.selectedPositions == null) {
            fragment.selectedPositions = new ArrayList<>();
        }
        if (!fragment.selectedPositions.contains(position)) {
            ((LinearLayoutCheckable) view.findViewById(R.id.checkable)).setChecked(true);
            fragment.selectedPositions.add(position);
        } else {
            // The index is looked up first because remove with an int argument removes by index;
            // passing the position directly would drop the wrong entry.
            int index = fragment.selectedPositions.indexOf(position);
            fragment.selectedPositions.remove(index);
            ((LinearLayoutCheckable) view.findViewById(R.id.checkable)).setChecked(false);
        }
        if (fragment.actionMode == null) {
            // The mode is started on the host activity and reported to the parent fragment, so the
            // parent can finish it on a page change or on detach.
            fragment.actionMode = MarksFragment.hostActivity.startSupportActionMode(fragment.actionModeCallback);
            fragment.actionModeHost.setActionMode(fragment.actionMode);
        }
        // Removing the last selection finishes the action mode.
        if (fragment.selectedPositions.size() == 0) {
            fragment.actionMode.finish();
        }
        return true;
    }
}
