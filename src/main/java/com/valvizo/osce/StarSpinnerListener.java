/*
 * Applies a star-count choice from a row's spinner, where item index pos means pos+1 stars, so
 * index 0 gives 1 star. It updates both the rating bar and the adapter's ratings at the bound
 * position.
 */
package com.valvizo.osce;

import android.view.View;
import android.widget.AdapterView;

class StarSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CustomEditorAdapter adapter;
    final EditorViewHolder holder;
    final int position;

    StarSpinnerListener(CustomEditorAdapter adapter, EditorViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        holder.ratingBar.setNumStars(pos + 1);
        holder.ratingBar.setRating((float) (pos + 1));
        adapter.ratings.set(this.position, Integer.valueOf(pos + 1));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
