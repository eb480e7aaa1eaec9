/*
 * Tapping a mark sheet row raises its rating by half a star and wraps to zero after the maximum,
 * so a 2-star item cycles 0, 0.5, 1, 1.5, 2, 0.
 */
package com.valvizo.osce;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;

class StarTapListener implements AdapterView.OnItemClickListener {
    MarkSheet sheet;

    StarTapListener(MarkSheet sheet) {
        this.sheet = sheet;
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        RatingBar rb = (RatingBar) view.findViewById(R.id.ratingBar);
        rb.setRating(rb.getRating() == (float) rb.getNumStars() ? 0 : rb.getRating() + 0.5f);
    }
}
