/*
 * Supplies one row per file in the fragment's list. Each row gets a letter avatar, the file name,
 * a checked state taken from the shared selection, and an edit button tagged with its position.
 */
package com.valvizo.osce;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvizo.osce.views.LinearLayoutCheckable;

import java.io.File;

/**
 * One row per station file of a custom stations page, with its edit button and selection.
 */
class CustomStationsAdapter extends BaseAdapter {
    final CustomStationsFragment fragment;

    CustomStationsAdapter(CustomStationsFragment fragment) {
        this.fragment = fragment;
    }

    public int getCount() {
        return fragment.files.size();
    }

    public Object getItem(int position) {
        return fragment.files.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field below, including the checked state and the tag, is set
        // again for each position.
        if (convertView == null) {
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.row_custom_station, parent, false);
        }
        String name = ((File) getItem(position)).getName();
        // The avatar colour comes from the name's hash, so a file keeps its colour across
        // refreshes.
        StationUtils.bindLetterAvatar((TextView) convertView.findViewById(R.id.tvLetter), name, fragment.getActivity());
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
        ((LinearLayoutCheckable) convertView.findViewById(R.id.checkable)).setChecked(fragment.selected != null && fragment.selected.contains(position));
        // The edit button finds its station through its tag.
        View edit = convertView.findViewById(R.id.ibEdit);
        // A click listener that reads this tag as an index into the fragment's files, as
        // CustomStationEditClickListener does, finds this row's file.
        edit.setTag(position);
        edit.setOnClickListener(fragment.footerClickListener);
        return convertView;
    }
}
