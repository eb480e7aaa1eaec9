/*
 * Saves a title edit into the adapter's list when the row's text field loses focus.
 */
package com.valvizo.osce;

import android.view.View;
import android.widget.EditText;

class NameFocusListener implements View.OnFocusChangeListener {
    final CustomEditorAdapter adapter;
    final EditorViewHolder holder;

    NameFocusListener(CustomEditorAdapter adapter, EditorViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            holder.titleField.setFocusable(true);
            // The tag that bindRow set is parsed from its string form back to the list index.
            adapter.titles.set(Integer.valueOf(holder.titleField.getTag().toString()).intValue(), ((EditText) view).getText().toString());
        }
    }
}
