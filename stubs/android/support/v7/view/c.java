// Stand-in for the support library's ActionMode.Callback, under the short name the app calls
// (c): the activity hands the framework action-mode callbacks on to these.
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuItem;

public interface c {
    /** The mode is created. */
    boolean a(b mode, Menu menu);

    /** The mode is prepared. */
    boolean b(b mode, Menu menu);

    /** An item of the mode was clicked. */
    boolean a(b mode, MenuItem item);

    /** The mode is destroyed. */
    void a(b mode);
}
