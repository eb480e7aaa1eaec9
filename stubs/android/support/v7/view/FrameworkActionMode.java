// Part of the stand-in for the support library's ActionMode: the one that
// AppCompatActivity.startSupportActionMode returns, wrapping the framework android.view.ActionMode
// the activity started.
package android.support.v7.view;

import android.app.Activity;
import android.view.MenuInflater;

public class FrameworkActionMode extends ActionMode {
    private final Activity activity;
    private android.view.ActionMode mode;

    public FrameworkActionMode(Activity activity) {
        this.activity = activity;
    }

    /** Sets the framework action mode this one wraps. */
    public void setFrameworkMode(android.view.ActionMode frameworkMode) {
        mode = frameworkMode;
    }

    @Override
    public void finish() {
        if (mode != null) {
            mode.finish();
        }
    }

    @Override
    public MenuInflater getMenuInflater() {
        return activity.getMenuInflater();
    }
}
