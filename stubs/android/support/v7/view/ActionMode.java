// Stand-in for the support library's ActionMode, under the name and short member names the app
// calls; android.support.v7.view.b hands them on to a framework android.view.ActionMode.
package android.support.v7.view;

import android.view.MenuInflater;

public abstract class ActionMode {
    /** finish */
    public abstract void c();

    /** getMenuInflater */
    public abstract MenuInflater a();
}
