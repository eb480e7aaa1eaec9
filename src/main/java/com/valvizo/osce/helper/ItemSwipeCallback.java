package com.valvizo.osce.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.valvizo.osce.touch.ItemTouchAdapter;

/**
 * Hands drags and swipes of the editor's station rows to the adapter. Only station rows (view type
 * 2) move; the add row stays last.
 */
public class ItemSwipeCallback extends ItemTouchHelper.Callback {
    private final ItemTouchAdapter adapter;

    public ItemSwipeCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getItemViewType() == 2 ? 1 : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target) {
        adapter.onItemMove(dragged.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
