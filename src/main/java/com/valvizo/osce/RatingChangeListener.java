/*
 * Writes each rating bar change into sheet.itemMarks at the row index held in the bar's tag,
 * whether the change came from the user or from code.
 */
package com.valvizo.osce;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    MarkSheet sheet;

    RatingChangeListener(MarkSheet sheet) {
        this.sheet = sheet;
    }

    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        sheet.itemMarks[Integer.valueOf(ratingBar.getTag() + "")] = v;
    }
}
