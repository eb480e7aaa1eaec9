/*
 * Lists the titles of one section and picks each row's layout from the first column of that
 * section's StationData table: stations for section 0, procedures for 1 and histories otherwise. A
 * value of 0 gives the plain letter row and any other value the specialty variant; every row gets
 * a letter avatar from StationUtils.
 */
package com.valvizo.osce;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SectionAdapter extends ArrayAdapter {
    final SectionListFragment fragment;
    final ArrayList items;

    public SectionAdapter(SectionListFragment fragment, ArrayList items) {
        super(fragment.getActivity(), R.layout.row_simple_list_item_letter, android.R.id.text1, items);
        this.fragment = fragment;
        this.items = items;
    }

    public String getItemName(int position) {
        return (String) items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getItemName(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, section 0 at position 3 returns stations[3][0]; because getViewTypeCount is
        // 2, these values must be 0 or 1.
        return fragment.getArguments().getInt("section") == 0 ?
                StationData.stations[position][0] : fragment.getArguments().get("section") == Integer.valueOf(1) ? StationData.procedures[position][0] : StationData.histories[position][0];
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is chosen only when no view is recycled; a recycled view comes back for the
        // same view type, so it already has the right layout.
        if (convertView == null)
            if (getItemViewType(position) == 0)
                convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.row_simple_list_item_letter, parent, false);
            else
                convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.row_simple_list_item_letter_spec, parent, false);
        StationUtils.bindLetterAvatar((TextView) convertView.findViewById(R.id.tvLetter), getItemName(position), fragment.getActivity());
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItemName(position));
        return convertView;
    }

    /**
     * Ids equal positions, and SectionListFragment uses them as indexes into the section tables.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }
}
