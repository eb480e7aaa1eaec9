// Stand-in for the support library's Fragment under the second short name the app calls (ae):
// the same Fragment, with no members of its own.
package android.support.v4.app;

public class ae extends Fragment {
}
