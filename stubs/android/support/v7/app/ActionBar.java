// Stand-in for the support library's ActionBar, under the name and short member names the app
// calls; android.support.v7.a.a hands these on to the framework android.app.ActionBar.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

public abstract class ActionBar {
    public static final int NAVIGATION_MODE_TABS = 2;

    /** setDisplayHomeAsUpEnabled */
    public abstract void a(boolean showHomeAsUp);

    /** setDisplayShowTitleEnabled */
    public abstract void b(boolean showTitle);

    /** setHomeButtonEnabled */
    public abstract void c(boolean enabled);

    /** setNavigationMode */
    public abstract void c(int mode);

    /** setTitle */
    public abstract void a(CharSequence title);

    /** setTitle(resId) */
    public abstract void b(int titleRes);

    /** newTab */
    public abstract Tab c();

    /** addTab */
    public abstract void a(Tab tab);

    /** setSelectedNavigationItem */
    public abstract void a(int position);

    /** getSelectedNavigationIndex */
    public abstract int a();

    /** getThemedContext */
    public abstract Context d();

    public static abstract class Tab {
        /** setText */
        public abstract Tab a(CharSequence text);

        /** setTabListener */
        public abstract Tab a(TabListener listener);

        public abstract int getPosition();
    }

    public interface TabListener {
        /** Tab selected. */
        void a(Tab tab, FragmentTransaction transaction);

        /** Tab unselected. */
        void b(Tab tab, FragmentTransaction transaction);

        /** Tab reselected. */
        void c(Tab tab, FragmentTransaction transaction);
    }
}
