// Stand-in for the support library's action bar implementation, under the short name the app
// calls (a): it hands every call on to the activity's framework android.app.ActionBar, tabs
// included (a call does nothing when the activity has no action bar).
package android.support.v7.a;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;

public class a extends ActionBar {
    private final Activity activity;

    public a(Activity activity) {
        this.activity = activity;
    }

    private android.app.ActionBar bar() {
        return activity.getActionBar();
    }

    @Override
    public void a(boolean showHomeAsUp) {
        if (bar() != null) bar().setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public void b(boolean showTitle) {
        if (bar() != null) bar().setDisplayShowTitleEnabled(showTitle);
    }

    @Override
    public void c(boolean enabled) {
        if (bar() != null) bar().setHomeButtonEnabled(enabled);
    }

    @Override
    public void c(int mode) {
        if (bar() != null) bar().setNavigationMode(mode);
    }

    @Override
    public void a(CharSequence title) {
        if (bar() != null) bar().setTitle(title);
    }

    @Override
    public void b(int titleRes) {
        if (bar() != null) bar().setTitle(titleRes);
    }

    @Override
    public Tab c() {
        return new FrameworkTab(bar() != null ? bar().newTab() : null);
    }

    @Override
    public void a(Tab tab) {
        if (bar() != null && tab instanceof FrameworkTab && ((FrameworkTab) tab).tab != null) {
            bar().addTab(((FrameworkTab) tab).tab);
        }
    }

    @Override
    public void a(int position) {
        if (bar() != null) bar().setSelectedNavigationItem(position);
    }

    @Override
    public int a() {
        return bar() != null ? bar().getSelectedNavigationIndex() : -1;
    }

    @Override
    public Context d() {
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
        public Tab a(CharSequence text) {
            if (tab != null) tab.setText(text);
            return this;
        }

        @Override
        public Tab a(TabListener tabListener) {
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
            if (listener != null) listener.a(this, null);
        }

        @Override
        public void onTabUnselected(android.app.ActionBar.Tab t, android.app.FragmentTransaction ft) {
            if (listener != null) listener.b(this, null);
        }

        @Override
        public void onTabReselected(android.app.ActionBar.Tab t, android.app.FragmentTransaction ft) {
            if (listener != null) listener.c(this, null);
        }
    }
}
