/*
 * Opens a tapped row's station file in CustomEditor. The button's tag holds the row position,
 * which indexes the fragment's file list, and the file's path goes under "LOAD" with the page's
 * section.
 */
package com.valvizo.osce;

import android.content.Intent;
import android.view.View;

import java.io.File;

/**
 * A row's edit button: opens its station file in CustomEditor.
 */
class CustomStationEditClickListener implements View.OnClickListener {
    final CustomStationsFragment fragment;

    CustomStationEditClickListener(CustomStationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        File file = (File) fragment.files.get((Integer) view.getTag());
        fragment.startActivity(new Intent(fragment.getActivity(), CustomEditor.class).putExtra("section", fragment.sectionIndex).putExtra("LOAD", file.getAbsolutePath()));
    }
}
