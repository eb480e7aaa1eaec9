/*
 * Appends a blank title with a rating of 1 to the editor's parallel lists, then reports the insert
 * at the new last index.
 */
package com.valvizo.osce;

import android.view.View;

class AddRowClickListener implements View.OnClickListener {
    final CustomEditorAdapter adapter;

    AddRowClickListener(CustomEditorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.titles.add("");
        adapter.ratings.add(Integer.valueOf(1));
        adapter.notifyItemInserted(adapter.titles.size() - 1);
    }
}
