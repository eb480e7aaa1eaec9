/*
 * Caches the views of one editor row for CustomEditorAdapter. Both the entry layout and the
 * add-row layout use this holder, and bindRow skips these fields for the add row.
 */
package com.valvizo.osce;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;

public class EditorViewHolder extends RecyclerView.ViewHolder {
    final CustomEditorAdapter adapter;
    public final ImageView imageView;
    public final EditText titleField;
    public final RatingBar ratingBar;
    public final Spinner starSpinner;

    public EditorViewHolder(CustomEditorAdapter customEditorAdapter, View view) {
        super(view);
        this.adapter = customEditorAdapter;
        this.imageView = (ImageView) view.findViewById(R.id.imageView);
        // The editable title is looked up under the id textView.
        this.titleField = (EditText) view.findViewById(R.id.textView);
        this.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        this.starSpinner = (Spinner) view.findViewById(R.id.spinner_stars);
    }
}
