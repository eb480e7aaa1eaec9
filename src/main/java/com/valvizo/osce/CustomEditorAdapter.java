/*
 * Drives the station editor list, where each row's title and star rating sit at the same index in
 * two parallel lists shared with the caller. Positions below titles.size() are editable entries,
 * and one extra trailing row is the add button. Child listeners write edits straight into titles
 * and ratings. Moves and swipe-dismissals keep both lists in step and notify the RecyclerView, and
 * a dismissal offers undo through a Snackbar.
 */
package com.valvizo.osce;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvizo.osce.touch.ItemTouchAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class CustomEditorAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
    final DragStartListener dragStarter;
    private final Context context;
    /**
     * Star counts as Integer, index-aligned with titles; every add, remove or swap must touch both
     * lists, or rows pair with the wrong rating.
     */
    final ArrayList ratings;
    private final RecyclerView recyclerView;
    final ArrayList titles;

    public CustomEditorAdapter(Context context, RecyclerView recyclerView, DragStartListener dragStartListener, ArrayList titles, ArrayList ratings) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.dragStarter = dragStartListener;
        this.titles = titles;
        this.ratings = ratings;
    }

    // One extra row at the end for the "add" button.
    @Override
    public int getItemCount() {
        return this.titles.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is an entry row and type 3 the add row, the same codes createRow checks; with two
        // titles, positions 0 and 1 are type 2 and position 2 is type 3.
        return position < this.titles.size() ? 2 : 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createRow(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindRow((EditorViewHolder) viewHolder, position);
    }

    public void bindRow(final EditorViewHolder holder, final int position) {
        // The add row sits at position titles.size() and needs no binding.
        if (this.titles.size() != position) {
            // The position travels in the tag so NameFocusListener knows which title to overwrite.
            holder.titleField.setTag(Integer.valueOf(position));
            holder.titleField.setOnFocusChangeListener(new NameFocusListener(this, holder));
            holder.titleField.setText((CharSequence) this.titles.get(position), TextView.BufferType.EDITABLE);
            // The bar shows as many stars as the rating, all filled, and is display-only; the
            // spinner is what changes it.
            holder.ratingBar.setNumStars(((Integer) this.ratings.get(position)).intValue());
            holder.ratingBar.setStepSize(0.5f);
            holder.ratingBar.setRating((float) ((Integer) this.ratings.get(position)).intValue());
            holder.ratingBar.setIsIndicator(true);
            ArrayAdapter createFromResource = ArrayAdapter.createFromResource(this.context, R.array.star_spinner, R.layout.spinner_star);
            createFromResource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.starSpinner.setAdapter(createFromResource);
            holder.starSpinner.setOnItemSelectedListener(new StarSpinnerListener(this, holder, position));
            // Spinner indexes are zero-based, so rating 3 selects index 2; StarSpinnerListener
            // adds the 1 back.
            holder.starSpinner.setSelection(((Integer) this.ratings.get(position)).intValue() - 1);
            holder.imageView.setOnTouchListener(new DragTouchListener(this, holder));
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both lists are swapped so each title keeps its rating.
        Collections.swap(this.titles, fromPosition, toPosition);
        Collections.swap(this.ratings, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public EditorViewHolder createRow(ViewGroup viewGroup, int viewType) {
        View inflate;
        if (viewType == 2) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_custom_editor_main_gv, viewGroup, false);
        } else {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_add, viewGroup, false);
            // Only the add row gets a click listener on its root view.
            inflate.setOnClickListener(new AddRowClickListener(this));
        }
        return new EditorViewHolder(this, inflate);
    }

    @Override
    public void onItemDismiss(int position) {
        // Title and rating are captured before removal so undo can put them back at position.
        String title = (String) this.titles.get(position);
        int rating = ((Integer) this.ratings.get(position)).intValue();
        View.OnClickListener undoRemoveListener = new UndoRemoveListener(this, position, title, rating);
        Snackbar.make(this.recyclerView, "Item removed", Snackbar.LENGTH_LONG).setAction("Undo", undoRemoveListener).show();
        this.titles.remove(position);
        this.ratings.remove(position);
        notifyItemRemoved(position);
    }
}
