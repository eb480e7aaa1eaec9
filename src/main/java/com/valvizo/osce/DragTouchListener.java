/*
 * Starts dragging a row as soon as a finger goes down on its handle image, without waiting for a
 * long press.
 */
package com.valvizo.osce;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {
    final CustomEditorAdapter adapter;
    final EditorViewHolder holder;

    DragTouchListener(CustomEditorAdapter adapter, EditorViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
            adapter.dragStarter.startDrag(holder);
        }
        // Returning false leaves the touch event to other handlers as well.
        return false;
    }
}
