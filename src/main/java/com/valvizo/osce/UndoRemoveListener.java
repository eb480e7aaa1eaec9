/*
 * Restores a dismissed editor row by putting its saved title and rating back at the index it was
 * removed from, which keeps the two lists aligned.
 */
package com.valvizo.osce;

import android.view.View;

class UndoRemoveListener implements View.OnClickListener {
    final CustomEditorAdapter adapter;
    final int position;
    final int rating;
    final String title;

    UndoRemoveListener(CustomEditorAdapter adapter, int position, String title, int rating) {
        this.adapter = adapter;
        this.position = position;
        this.title = title;
        this.rating = rating;
    }

    @Override
    public void onClick(View view) {
        adapter.titles.add(position, title);
        adapter.ratings.add(position, Integer.valueOf(rating));
        adapter.notifyItemInserted(position);
    }
}
