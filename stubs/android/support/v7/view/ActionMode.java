// Stand-in for the support library's ActionMode, under the names the app calls;
// FrameworkActionMode hands them on to a framework android.view.ActionMode.
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public abstract class ActionMode {
    public abstract void finish();

    public abstract MenuInflater getMenuInflater();

    // The activity hands the framework action-mode callbacks on to these.
    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
