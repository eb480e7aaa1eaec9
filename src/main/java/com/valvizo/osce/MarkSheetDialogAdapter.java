/*
 * Lists the criteria of the mark sheet currently loaded into MarksFragment's static lists, one row
 * per criterion, each with a read-only star bar. Each row reads criteriaNames, criteriaMaxima and
 * criteriaRatings at the same position, so the three lists must be the same length.
 */
package com.valvizo.osce;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

class MarkSheetDialogAdapter extends BaseAdapter {
    public MarkSheetDialogAdapter() {
    }

    public int getCount() {
        // The row count follows criteriaNames alone.
        return MarksFragment.criteriaNames.size();
    }

    public String getTitle(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        // getTitle returns null, so every item is null.
        return getTitle(position);
    }

    public boolean hasStableIds() {
        return true;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = MarksFragment.hostActivity.getLayoutInflater().inflate(R.layout.row_mark_sheet_dialog, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.textView);
        tv.setText(MarksFragment.criteriaNames.get(position));

        // The number of stars equals the criterion's maximum and the rating moves in half steps;
        // the bar only displays and takes no input.
        RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
        ratingBar.setIsIndicator(true);
        ratingBar.setClickable(false);
        ratingBar.setNumStars(MarksFragment.criteriaMaxima.get(position));
        ratingBar.setStepSize(0.5f);
        ratingBar.setRating(MarksFragment.criteriaRatings.get(position));
        // A criterion short of full marks shows its name in red, for example 2.5 of 3 stars; 3 of
        // 3 uses the dialog text colour.
        if (ratingBar.getRating() < ratingBar.getNumStars()) {
            tv.setTextColor(Color.RED);
        } else {
            tv.setTextColor(MarksFragment.hostActivity.getResources().getColor(R.color.dialog_text_color));
        }
        return convertView;
    }
}
