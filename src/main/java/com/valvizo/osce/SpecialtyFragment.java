/*
 * Hosts a three-page ViewPager of CustomStationsFragment lists, plus the import menu. The pager
 * adapter records each page it creates in fragments, so refreshAll can rescan them. Child pages
 * report their action mode through onActionModeStarted, and that mode is finished when the page
 * changes or this fragment detaches. Importing depends on StationUtils.isFirstUseDone; when
 * allowed, it launches a content picker whose result goes to StationUtils.importFromUri.
 */
package com.valvizo.osce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class SpecialtyFragment extends Fragment implements ActionModeStartListener {
    ActionMode actionMode;
    SpecialtyCallback callback;
    /**
     * A slot stays null until the pager creates that page, so refreshAll skips empty ones.
     */
    final CustomStationsFragment[] fragments = new CustomStationsFragment[3];
    SharedPreferences prefs;
    private ViewPager pager;
    private SpecialtyPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        setHasOptionsMenu(true);
        this.prefs = getActivity().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        View inflate = layoutInflater.inflate(R.layout.fragment_viewpager, viewGroup, false);
        // Uses the child fragment manager because the pages are nested in this fragment.
        this.pagerAdapter = new SpecialtyPagerAdapter(this, getChildFragmentManager());
        this.pager = (ViewPager) inflate.findViewById(R.id.pager);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(new ViewPagerPageListener(this));
        return inflate;
    }

    public void refreshAll() {
        for (CustomStationsFragment customStationsFragment : this.fragments) {
            if (customStationsFragment != null) {
                customStationsFragment.refreshFiles();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 5 is the request code of the import picker below.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            StationUtils.importFromUri(getActivity(), data.getData(), this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MainScreen) activity).setSectionTitle(getArguments().getInt("section"));
        try {
            this.callback = (SpecialtyCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement SpecialtyCallback.");
        }
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        this.actionMode = actionMode;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_custom_parent, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_import) {
            // When the check fails, the activity is notified, a toast says importing is locked,
            // and the event counts as handled.
            if (!StationUtils.isFirstUseDone(this.prefs)) {
                this.callback.onSectionsRefreshed();
                Toast.makeText(getActivity(), "Buy the specialty pack to unlock importing your custom stations", Toast.LENGTH_LONG).show();
                return true;
            }
            // Any file type can be picked; request code 5 routes the result back to
            // onActivityResult.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 5);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDetach() {
        // Finishing an open action mode here keeps it from outliving the pages it acted on.
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        super.onDetach();
    }
}
