// Stand-in for the support library's RecyclerView, under the name the app calls: a plain
// ScrollView holding one vertical LinearLayout of rows. On setAdapter and on every adapter
// notification it rebuilds all rows: one view holder per position, created and bound by the
// adapter. An ItemTouchHelper may see its touch events first.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private View.OnTouchListener touchInterceptor;
    private boolean gestureTaken;
    private boolean rebuilding;
    private boolean rebuildAgain;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.recyclerView = null;
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Helper for the ItemTouchHelper stand-in: the row holder at position, or null. */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (ViewHolder holder : holders) {
            if (holder.getAdapterPosition() == position) {
                return holder;
            }
        }
        return null;
    }

    /** Helper for the ItemTouchHelper stand-in: the row holder under y (this view's coordinates). */
    public ViewHolder findViewHolderUnder(float y) {
        float rowsY = y + getScrollY() - rows.getTop();
        for (ViewHolder holder : holders) {
            View row = holder.itemView;
            if (row.getParent() == rows && rowsY >= row.getTop() && rowsY < row.getBottom()) {
                return holder;
            }
        }
        return null;
    }

    /** Helper for the ItemTouchHelper stand-in: sees every touch event first; true takes the gesture. */
    public void setTouchInterceptor(View.OnTouchListener interceptor) {
        touchInterceptor = interceptor;
    }

    /**
     * Helper for the ItemTouchHelper stand-in: moves focus out of the rows onto this view, so a
     * row field loses focus (and its focus listener runs) while the adapter's data still matches
     * the rows.
     */
    public void clearRowFocus() {
        View focused = rows.findFocus();
        if (focused == null) {
            return;
        }
        int descendantFocus = getDescendantFocusability();
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        setFocusableInTouchMode(true);
        requestFocus();
        setDescendantFocusability(descendantFocus);
        if (focused.hasFocus()) {
            focused.clearFocus();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureTaken = false;
        }
        boolean taken = touchInterceptor != null && touchInterceptor.onTouch(this, event);
        if (gestureTaken) {
            return true;
        }
        if (taken) {
            // The helper takes the rest of this gesture: the rows and the scrolling get a cancel.
            gestureTaken = true;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    void rebuild() {
        if (rebuilding) {
            rebuildAgain = true;
            return;
        }
        rebuilding = true;
        try {
            do {
                rebuildAgain = false;
                clearRowFocus();
                rows.removeAllViews();
                holders.clear();
                int count = adapter == null ? 0 : adapter.getItemCount();
                for (int position = 0; position < count; position++) {
                    int viewType = adapter.getItemViewType(position);
                    ViewHolder holder = adapter.onCreateViewHolder(rows, viewType);
                    holder.recyclerView = this;
                    holder.position = position;
                    holder.viewType = viewType;
                    adapter.onBindViewHolder(holder, position);
                    if (holder.itemView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
                    }
                    rows.addView(holder.itemView);
                    holders.add(holder);
                }
            } while (rebuildAgain);
        } finally {
            rebuilding = false;
        }
    }

    public static abstract class LayoutManager {
    }

    public static abstract class ViewHolder {
        public final View itemView;
        RecyclerView recyclerView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The current index of this row among the rows, or -1 when it is not shown. */
        public int getAdapterPosition() {
            return recyclerView == null ? -1 : recyclerView.rows.indexOfChild(itemView);
        }

        public int getItemViewType() {
            return viewType;
        }
    }

    public static abstract class Adapter {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public void notifyDataSetChanged() {
            changed();
        }

        public void notifyItemInserted(int position) {
            changed();
        }

        public void notifyItemRemoved(int position) {
            changed();
        }

        public void notifyItemMoved(int fromPosition, int toPosition) {
            changed();
        }

        private void changed() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }
    }
}
