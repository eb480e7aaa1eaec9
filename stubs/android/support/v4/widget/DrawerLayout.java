// Stand-in for the support library's DrawerLayout, under the name the app calls: a plain drawer,
// a FrameLayout whose first child is the content and whose second child is the drawer, hidden
// while closed and shown on top while open.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private DrawerListener listener;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (indexOfChild(child) == 1) {
            child.setVisibility(GONE); // the drawer starts closed
        }
    }

    /** Drawer shadow: not drawn here. */
    public void setDrawerShadow(int shadowRes, int gravity) {
    }

    public void openDrawer(View drawer) {
        View child = childHolding(drawer);
        if (child == null || child.getVisibility() == VISIBLE) {
            return;
        }
        child.setVisibility(VISIBLE);
        child.bringToFront();
        if (listener != null) {
            listener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawer(View drawer) {
        View child = childHolding(drawer);
        if (child == null || child.getVisibility() != VISIBLE) {
            return;
        }
        child.setVisibility(GONE);
        if (listener != null) {
            listener.onDrawerClosed(drawer);
        }
    }

    public boolean isDrawerOpen(View drawer) {
        View child = childHolding(drawer);
        return child != null && child.getVisibility() == VISIBLE;
    }

    public void setDrawerListener(DrawerListener drawerListener) {
        listener = drawerListener;
    }

    // The direct child of this layout that holds view (the view itself when it is not inside).
    private View childHolding(View view) {
        if (view == null) {
            return null;
        }
        View child = view;
        ViewParent parent = child.getParent();
        while (parent instanceof View && parent != this) {
            child = (View) parent;
            parent = child.getParent();
        }
        return parent == this ? child : view;
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
