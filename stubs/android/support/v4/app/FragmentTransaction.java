// Stand-in for the support library's FragmentTransaction, under the name the app calls: the app
// only uses it as a parameter type of the tab callbacks (where it is always null).
package android.support.v4.app;

public class FragmentTransaction {
}
