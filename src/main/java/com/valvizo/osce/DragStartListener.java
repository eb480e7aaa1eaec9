/*
 * Lets the editor adapter ask its host to begin dragging a given row.
 */
package com.valvizo.osce;

import android.support.v7.widget.RecyclerView;

public interface DragStartListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
