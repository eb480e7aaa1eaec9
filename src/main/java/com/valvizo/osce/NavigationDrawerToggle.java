/*
 * Drawer toggle for NavigationDrawerFragment that, while the fragment is added, rebuilds the
 * options menu whenever the drawer opens or closes. The first opening also records
 * navigation_drawer_learned in the default shared preferences and sets the fragment's
 * userLearnedDrawer.
 */
package com.valvizo.osce;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class NavigationDrawerToggle extends ActionBarDrawerToggle {
    private final NavigationDrawerFragment fragment;

    NavigationDrawerToggle(NavigationDrawerFragment f, Activity activity,
                           DrawerLayout drawerLayout, int ddid, int dlod, int dcd) {
        super(activity, drawerLayout, ddid, dlod, dcd);
        fragment = f;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Nothing further happens unless fragment.isAdded() is true.
        if (!fragment.isAdded()) {
            return;
        }
        // Only the first opening writes the flag; later openings find it already set.
        if (!fragment.userLearnedDrawer) {
            fragment.userLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(fragment.getActivity());
            // commit writes synchronously before the menu is invalidated.
            sp.edit().putBoolean("navigation_drawer_learned", true).commit();
        }
        // invalidateOptionsMenu makes the activity recreate its options menu.
        fragment.getActivity().invalidateOptionsMenu();
    }


    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getActivity().invalidateOptionsMenu();
    }
}
