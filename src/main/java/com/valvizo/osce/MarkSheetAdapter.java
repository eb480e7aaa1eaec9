/*
 * Supplies the mark sheet list with one row per entry of MarkSheet.itemNames. Each row has a
 * rating bar whose star count, current mark and change listener come from the sheet's itemTotals,
 * itemMarks and ratingListener at the same position.
 */
package com.valvizo.osce;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

public class MarkSheetAdapter extends BaseAdapter {
    MarkSheet sheet;

    public MarkSheetAdapter(MarkSheet sheet) {
        super();
        this.sheet = sheet;
    }

    public String getCriterionName(int position) {
        return MarkSheet.itemNames[position];
    }

    public int getCount() {
        return MarkSheet.itemNames.length;
    }

    public Object getItem(int position) {
        return getCriterionName(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Every row is its own view type, matching getViewTypeCount, so a recycled view is only ever
     * handed back to the position that built it.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = sheet.getLayoutInflater().inflate(R.layout.row_mark_sheet, parent, false);
        ((TextView) convertView.findViewById(R.id.textView)).setText(getCriterionName(position));
        RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
        ratingBar.setNumStars(sheet.itemTotals[position]);
        ratingBar.setStepSize(0.5f);
        ratingBar.setRating(sheet.itemMarks[position]);
        // The tag carries the row index that RatingChangeListener uses to pick the itemMarks slot;
        // with a step of 0.5, a 3-star item takes marks 0, 0.5 and so on up to 3.
        ratingBar.setTag(position);
        ratingBar.setOnRatingBarChangeListener(sheet.ratingListener);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return MarkSheet.itemNames.length;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Rows are disabled while beginStation is true.
     */
    @Override
    public boolean isEnabled(int position) {
        return !sheet.beginStation;
    }
}
