// Stand-in for the support library's FragmentPagerAdapter, under the name the app calls: it
// gives the ViewPager the page count, each page's fragment and its title.
package android.support.v4.app;

public abstract class FragmentPagerAdapter {
    private final android.app.FragmentManager manager;

    public FragmentPagerAdapter(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment of page position. */
    public abstract Fragment getItem(int position);

    /** The page count. */
    public abstract int getCount();

    /** The title of page position. */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** The fragment manager the pages are added to. */
    public android.app.FragmentManager getManager() {
        return manager;
    }
}
