// Stand-in for the support library's FragmentManager, under the name the app calls: it only
// carries the framework android.app.FragmentManager that does the work.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager framework;

    public FragmentManager(android.app.FragmentManager framework) {
        this.framework = framework;
    }

    /** The framework fragment manager this one wraps. */
    public android.app.FragmentManager getFrameworkManager() {
        return framework;
    }
}
