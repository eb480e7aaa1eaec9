// Stand-in for the support library's FragmentPagerAdapter, under the short name the app calls
// (az): it gives the ViewPager the page count b(), each page's fragment a(int) and title c(int).
package android.support.v4.app;

public abstract class az {
    private final FragmentManager manager;

    public az(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment of page position. */
    public abstract Fragment a(int position);

    /** The page count. */
    public abstract int b();

    /** The title of page position. */
    public CharSequence c(int position) {
        return null;
    }

    /** The fragment manager the pages are added to. */
    public FragmentManager getManager() {
        return manager;
    }
}
