// Stand-in for the support library's AppCompatActivity, under the name the app calls: a framework
// android.app.Activity with the support action bar and action mode calls the app makes.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.view.ActionMode;
import android.support.v7.view.FrameworkActionMode;
import android.view.Menu;
import android.view.MenuItem;

public class AppCompatActivity extends Activity {
    private ActionBar actionBar;

    /** The action bar. */
    public ActionBar getSupportActionBar() {
        if (actionBar == null) {
            actionBar = new FrameworkActionBar(this);
        }
        return actionBar;
    }

    /** Starts an action mode; the same mode is passed to every callback call. */
    public ActionMode startSupportActionMode(final ActionMode.Callback callback) {
        final FrameworkActionMode mode = new FrameworkActionMode(this);
        android.view.ActionMode started = startActionMode(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode m, Menu menu) {
                mode.setFrameworkMode(m);
                return callback.onCreateActionMode(mode, menu);
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode m, Menu menu) {
                return callback.onPrepareActionMode(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode m, MenuItem item) {
                return callback.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode m) {
                callback.onDestroyActionMode(mode);
            }
        });
        if (started != null) {
            mode.setFrameworkMode(started);
        }
        return mode;
    }
}
