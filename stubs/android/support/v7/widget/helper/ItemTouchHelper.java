// Stand-in for the support library's ItemTouchHelper, under the name the app calls: it sees the
// RecyclerView's touch events first; while a row is being dragged (after startDrag) moving over
// another movable row calls onMove, and without a drag a sideways move of more than a third of a
// movable row's width calls onSwiped once.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class ItemTouchHelper {
    public static final int LEFT = 4;
    public static final int RIGHT = 8;

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder dragged;
    private RecyclerView.ViewHolder touchedRow;
    private float downX;
    private float downY;
    private boolean swiped;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView view) {
        if (recyclerView != null) {
            recyclerView.setTouchInterceptor(null);
        }
        recyclerView = view;
        if (recyclerView != null) {
            recyclerView.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onTouchEvent(event);
                }
            });
        }
    }

    /**
     * Drags start only through this call, while the library by default also starts one on a long
     * press.
     */
    public void startDrag(RecyclerView.ViewHolder holder) {
        if (recyclerView == null || holder == null || callback.getMovementFlags(recyclerView, holder) == 0) {
            return;
        }
        recyclerView.clearRowFocus();
        dragged = holder;
    }

    private boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                swiped = false;
                downX = event.getX();
                downY = event.getY();
                touchedRow = recyclerView.findViewHolderUnder(event.getY());
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    moveOver(recyclerView.findViewHolderUnder(event.getY()));
                    return true;
                }
                if (!swiped && touchedRow != null) {
                    trySwipe(event.getX() - downX, event.getY() - downY);
                }
                return swiped;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = dragged != null || swiped;
                dragged = null;
                touchedRow = null;
                swiped = false;
                return handled;
            default:
                return dragged != null || swiped;
        }
    }

    private void moveOver(RecyclerView.ViewHolder target) {
        if (target == null || target == dragged || callback.getMovementFlags(recyclerView, target) == 0) {
            return;
        }
        int to = target.getAdapterPosition();
        if (callback.onMove(recyclerView, dragged, target)) {
            // The rows were rebuilt: the dragged item now sits where the target was.
            RecyclerView.ViewHolder moved = recyclerView.findViewHolderForAdapterPosition(to);
            if (moved != null) {
                dragged = moved;
            }
        }
    }

    private void trySwipe(float dx, float dy) {
        View row = touchedRow.itemView;
        // A third of the row's width is the threshold here, while the library's default is half
        // the width, and it also takes a fast fling as a swipe.
        if (Math.abs(dx) <= row.getWidth() / 3f || Math.abs(dx) <= Math.abs(dy)) {
            return;
        }
        // Only zero versus non-zero flags counts here, while the library checks the flags' LEFT
        // and RIGHT swipe bits for the direction.
        if (touchedRow.getAdapterPosition() < 0 || callback.getMovementFlags(recyclerView, touchedRow) == 0) {
            return;
        }
        swiped = true;
        recyclerView.clearRowFocus();
        callback.onSwiped(touchedRow, dx < 0 ? LEFT : RIGHT);
    }

    public static abstract class Callback {
        /** 0 when the row can be neither dragged nor swiped. */
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder holder, int direction);
    }
}
