// Stand-in for the support library's ActionBarDrawerToggle, under the short name the app calls
// (a): it listens to the DrawerLayout and toggles the drawer when the home item is selected.
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class a implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;

    public a(Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDescRes, int closeDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
    }

    /** The drawer opened. */
    @Override
    public void a(View drawerView) {
    }

    /** The drawer closed. */
    @Override
    public void b(View drawerView) {
    }

    /** Toggles the drawer for the home item; false for any other item. */
    public boolean a(MenuItem item) {
        if (item == null || item.getItemId() != android.R.id.home) {
            return false;
        }
        if (drawerLayout != null && drawerLayout.getChildCount() > 1) {
            View drawer = drawerLayout.getChildAt(1);
            if (drawerLayout.j(drawer)) {
                drawerLayout.i(drawer);
            } else {
                drawerLayout.h(drawer);
            }
        }
        return true;
    }

    public void a(Configuration newConfig) {
    }
}
