package com.valvizo.osce;

import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    private final SearchActivity activity;

    SearchResultClickListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Passes the row id, not the list position, to showResult.
        activity.showResult(id);
    }
}
