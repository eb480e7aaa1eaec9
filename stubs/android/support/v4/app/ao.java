// Stand-in for the support library's fragment manager implementation, under the short name the
// app calls (ao): a FragmentManager wrapping the framework one.
package android.support.v4.app;

public class ao extends FragmentManager {
    public ao(android.app.FragmentManager framework) {
        super(framework);
    }
}
