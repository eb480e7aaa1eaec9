// Stand-in for the support library's action mode wrapper, under the short name the app calls
// (b): it wraps the framework android.view.ActionMode the activity started.
package android.support.v7.view;

import android.app.Activity;
import android.view.MenuInflater;

public class b extends ActionMode {
    private final Activity activity;
    private android.view.ActionMode mode;

    public b(Activity activity) {
        this.activity = activity;
    }

    /** Sets the framework action mode this one wraps. */
    public void setFrameworkMode(android.view.ActionMode frameworkMode) {
        mode = frameworkMode;
    }

    @Override
    public void c() {
        if (mode != null) {
            mode.finish();
        }
    }

    @Override
    public MenuInflater a() {
        return activity.getMenuInflater();
    }
}
