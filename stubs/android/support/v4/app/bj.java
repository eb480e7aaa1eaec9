// Stand-in for the support library's ListFragment under the short name the app calls (bj): the
// same ListFragment, with no members of its own.
package android.support.v4.app;

public class bj extends ListFragment {
}
