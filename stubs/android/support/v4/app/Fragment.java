// Stand-in for the support library's Fragment, under the name the app calls: the framework
// android.app.Fragment, whose lifecycle and calls the app uses under their own names.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
