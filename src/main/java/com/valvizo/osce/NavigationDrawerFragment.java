/*
 * Drives a navigation drawer built on a ListView. The host activity must implement
 * NavigationCallbacks. It calls setUp with its DrawerLayout and populateSectionList with which
 * optional rows to hide, and a click listener is attached to the list. selectItem maps a chosen
 * row to a fixed ten-row numbering. It sends rows 7, 8 and 9 of that numbering to their own
 * callbacks, and makes any other row the current section. The current section is checked in the
 * list, saved across recreation under one bundle key and reported through onSectionSelected. The
 * toggle built in setUp also gets home-button presses and configuration changes.
 */
package com.valvizo.osce;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class NavigationDrawerFragment extends android.support.v4.app.Fragment {
    /**
     * Created in setUp only when a DrawerLayout is given, which is why each use below checks
     * drawerLayout for null first.
     */
    ActionBarDrawerToggle drawerToggle;
    private NavigationCallbacks callbacks;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View fragmentContainerView;
    /**
     * An index in the full ten-row numbering, not in the shown list; rows 7, 8 and 9 are never
     * stored here, and it starts at row 0.
     */
    private int currentSelectedPosition = 0;
    /**
     * Set when onCreate finds saved state, which stops setUp from opening the drawer by itself.
     */
    private boolean fromSavedInstanceState;
    boolean userLearnedDrawer;
    /**
     * Which optional rows populateSectionList left out, so selectItem can map shown rows back to
     * the full numbering.
     */
    private boolean historyRemoved, proModeRemoved;
    AdRotator adRotator;

    // Return the actionbar object
    private ActionBar getSupportActionBar() {
        // A host that is not an AppCompatActivity throws ClassCastException here.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Called only while the drawer is open; puts the app name back as the title in standard
     * navigation mode.
     */
    private void showGlobalContextActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.app_name);
    }

    // Select an item
    void selectItem(int position) {
        // A row left out by populateSectionList moves the rows below it up, so their list
        // positions are moved back to the full list's first.
        if (historyRemoved && position >= 7) position++;
        // Example with both rows removed: the shown list has eight rows, and its last row 7
        // becomes 8 above and 9 here, reaching onSearchClosed; with only pro mode removed, shown
        // row 8 becomes 9.
        if (proModeRemoved && position >= 8) position++;
        // These three rows fire their callbacks but leave currentSelectedPosition unchanged, so
        // the check and onSectionSelected below still name the previous section.
        if (position == 8) {
            if (callbacks != null) {
                callbacks.onSearchRequested();
            }
        }
        else if (position == 7) {
            if (callbacks != null) {
                callbacks.onSectionsRefreshed();
            }
        }
        else if (position == 9) {
            if (callbacks != null) {
                callbacks.onSearchClosed();
            }
        }
        else {
            currentSelectedPosition = position;
        }
        // The null checks let this run before onCreateView and setUp, and after onDetach.
        if (drawerListView != null) {
            drawerListView.setItemChecked(currentSelectedPosition, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        if (callbacks != null) {
            callbacks.onSectionSelected(currentSelectedPosition);
        }
    }

    // Create view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container and returned as the whole fragment view; the
        // check restores the position onCreate read.
        drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerListView.setOnItemClickListener(new NavigationItemClickListener(this));
        drawerListView.setItemChecked(currentSelectedPosition, true);
        return drawerListView;
    }

    // Set up the drawer
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Needs the activity's views, so setUp must run after the activity has set its content;
        // this view is the one opened and closed as the drawer.
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        if (this.drawerLayout != null) {
            this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            drawerToggle = new NavigationDrawerToggle(this, getActivity(), this.drawerLayout, R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            // The drawer opens by itself only on a fresh start, while the stored preference says
            // the drawer is not yet learned.
            if (!userLearnedDrawer && !fromSavedInstanceState) {
                this.drawerLayout.openDrawer(fragmentContainerView);
            }
            // Posted to the drawer's queue, so AdHideTask runs after the current work rather than
            // inside setUp.
            this.drawerLayout.post(new AdHideTask(this));
            this.drawerLayout.setDrawerListener(drawerToggle);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // onAttach runs before onCreate, so the callbacks are in place when onCreate calls
            // selectItem.
            callbacks = (NavigationCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks, RemoveAdsCallback, AddSpecialtyCallback.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userLearnedDrawer = sp.getBoolean("navigation_drawer_learned", false);
        if (savedInstanceState != null) {
            currentSelectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            fromSavedInstanceState = true;
        }
        // Reports the restored or default section to the host at once; this runs before
        // onCreateView, so no list row is checked yet.
        selectItem(currentSelectedPosition);
    }

    // Inflate the menu global menu when the drawer is open
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The global menu and app-name title appear only while the drawer is open.
        if (drawerLayout != null && isDrawerOpen()) {
            inflater.inflate(R.menu.global, menu);
            showGlobalContextActionBar();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressWarnings("unchecked")
    public final void populateSectionList(boolean removeProMode, boolean removeHistory) {
        // Populate the list with data
        historyRemoved = removeHistory;
        proModeRemoved = removeProMode;
        // Seven fixed rows, then the optional rows 8 and 9, then the last row: eight to ten rows
        // in all.
        ArrayList<String> stations = new ArrayList<String>();
        stations.add(getString(R.string.title_section1));
        stations.add(getString(R.string.title_section2));
        stations.add(getString(R.string.title_section3));
        stations.add(getString(R.string.title_section4));
        stations.add(getString(R.string.title_section5));
        stations.add(getString(R.string.title_section6));
        stations.add(getString(R.string.title_section7));
        if (!removeHistory)
            stations.add(getString(R.string.title_section8));
        if (!removeProMode)
            stations.add(getString(R.string.title_section9));
        stations.add(getString(R.string.title_section10));

        // The action bar's themed context styles the rows; drawerListView must exist, so this
        // needs onCreateView to have run.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getSupportActionBar().getThemedContext(), R.layout.row_simple_list_item_no_card, android.R.id.text1, stations);
        drawerListView.setAdapter(adapter);
    }

    public boolean isDrawerOpen() {
        // Without a DrawerLayout the drawer counts as closed.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    // Handle drawer menu item clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // drawerToggle is set whenever drawerLayout is, because setUp sets both; the toggle
        // consumes the home button press.
        if (drawerLayout != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so selectItem stops calling into a detached activity.
        callbacks = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this the fragment's menu callbacks are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putInt("selected_navigation_drawer_position", currentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerLayout != null) {
            // Keeps the toggle in step with the new configuration.
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
