// Part of the stand-in for the support library's action bar: the implementation that
// AppCompatActivity.getSupportActionBar returns. It hands every call on to the activity's framework
// android.app.ActionBar, tabs included (a call does nothing when the activity has no action bar).
package android.support.v7.app;

import android.app.Activity;
import android.content.Context;

class FrameworkActionBar extends ActionBar {
    private final Activity activity;

    FrameworkActionBar(Activity activity) {
        this.activity = activity;
    }

    private android.app.ActionBar bar() {
        return activity.getActionBar();
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (bar() != null) bar().setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean showTitle) {
        if (bar() != null) bar().setDisplayShowTitleEnabled(showTitle);
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        if (bar() != null) bar().setHomeButtonEnabled(enabled);
    }

    @Override
    public void setNavigationMode(int mode) {
        if (bar() != null) bar().setNavigationMode(mode);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (bar() != null) bar().setTitle(title);
    }

    @Override
    public void setTitle(int titleRes) {
        if (bar() != null) bar().setTitle(titleRes);
    }

    @Override
    public Tab newTab() {
        // Without a framework bar the tab wraps null, so its setters do nothing and getPosition
        // gives -1.
        return new FrameworkTab(bar() != null ? bar().newTab() : null);
    }

    @Override
    public void addTab(Tab tab) {
        if (bar() != null && tab instanceof FrameworkTab && ((FrameworkTab) tab).tab != null) {
            bar().addTab(((FrameworkTab) tab).tab);
        }
    }

    @Override
    public void setSelectedNavigationItem(int position) {
        if (bar() != null) bar().setSelectedNavigationItem(position);
    }

    @Override
    public int getSelectedNavigationIndex() {
        return bar() != null ? bar().getSelectedNavigationIndex() : -1;
    }

    @Override
    public Context getThemedContext() {
        return bar() != null ? bar().getThemedContext() : activity;
    }

    // A tab handing on to a framework tab; the framework's tab callbacks reach the app's listener
    // with this tab.
    static class FrameworkTab extends Tab implements android.app.ActionBar.TabListener {
        final android.app.ActionBar.Tab tab;
        private TabListener listener;

        FrameworkTab(android.app.ActionBar.Tab tab) {
            this.tab = tab;
        }

        @Override
        public Tab setText(CharSequence text) {
            if (tab != null) tab.setText(text);
            return this;
        }

        @Override
        public Tab setTabListener(TabListener tabListener) {
            listener = tabListener;
            if (tab != null) tab.setTabListener(this);
            return this;
        }

        @Override
        public int getPosition() {
            return tab != null ? tab.getPosition() : -1;
        }

        @Override
        public void onTabSelected(android.app.ActionBar.Tab t, android.app.FragmentTransaction ft) {
            // The transaction passed on is always null here, while the library gives a support
            // FragmentTransaction when the activity is a FragmentActivity.
            if (listener != null) listener.onTabSelected(this, null);
        }

        @Override
        public void onTabUnselected(android.app.ActionBar.Tab t, android.app.FragmentTransaction ft) {
            if (listener != null) listener.onTabUnselected(this, null);
        }

        @Override
        public void onTabReselected(android.app.ActionBar.Tab t, android.app.FragmentTransaction ft) {
            if (listener != null) listener.onTabReselected(this, null);
        }
    }
}
