// Stand-in for the support library's ViewPager.OnPageChangeListener, under the short name the
// app calls (ej): a(position) is called when a page is selected.
package android.support.v4.view;

public class ej {
    public void a(int position) {
    }
}
