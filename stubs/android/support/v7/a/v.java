// Stand-in for the support library's AppCompatActivity, under the short name the app calls (v):
// a framework android.app.Activity with the short-named action bar and action mode calls the app
// makes.
package android.support.v7.a;

import android.app.Activity;
import android.support.v7.view.b;
import android.support.v7.view.c;
import android.view.Menu;
import android.view.MenuItem;

public class v extends Activity {
    private a actionBar;

    /** The action bar. */
    public a h() {
        if (actionBar == null) {
            actionBar = new a(this);
        }
        return actionBar;
    }

    /** Starts an action mode reporting to callback; the same b is passed to every callback call. */
    public b b(final c callback) {
        final b mode = new b(this);
        android.view.ActionMode started = startActionMode(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode m, Menu menu) {
                mode.setFrameworkMode(m);
                return callback.a(mode, menu);
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode m, Menu menu) {
                return callback.b(mode, menu);
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode m, MenuItem item) {
                return callback.a(mode, item);
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode m) {
                callback.a(mode);
            }
        });
        if (started != null) {
            mode.setFrameworkMode(started);
        }
        return mode;
    }
}
