// Stand-in for the support library's ActionBar, under the names the app calls; FrameworkActionBar
// hands these on to the framework android.app.ActionBar.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

/**
 * Holds only a small part of the library ActionBar's abstract methods.
 */
public abstract class ActionBar {
    public static final int NAVIGATION_MODE_STANDARD = 0;
    public static final int NAVIGATION_MODE_TABS = 2;

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract void setDisplayShowTitleEnabled(boolean showTitle);

    public abstract void setHomeButtonEnabled(boolean enabled);

    public abstract void setNavigationMode(int mode);

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int titleRes);

    public abstract Tab newTab();

    public abstract void addTab(Tab tab);

    public abstract void setSelectedNavigationItem(int position);

    public abstract int getSelectedNavigationIndex();

    public abstract Context getThemedContext();

    public static abstract class Tab {
        public abstract Tab setText(CharSequence text);

        public abstract Tab setTabListener(TabListener listener);

        public abstract int getPosition();
    }

    public interface TabListener {
        void onTabSelected(Tab tab, FragmentTransaction transaction);

        void onTabUnselected(Tab tab, FragmentTransaction transaction);

        void onTabReselected(Tab tab, FragmentTransaction transaction);
    }
}
