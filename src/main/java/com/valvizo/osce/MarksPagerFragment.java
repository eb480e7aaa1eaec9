/*
 * Hosts the three mark-sheet pages in a ViewPager and receives each page's action mode through
 * ActionModeHost, finishing that mode on a page change and on detach. The selected page is kept in
 * a static field across view recreation.
 */
package com.valvizo.osce;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MarksPagerFragment extends android.support.v4.app.Fragment implements ActionModeHost {

    private ViewPager pager;
    private MarksPagerAdapter pagerAdapter;
    /**
     * Static, so the page survives recreation of this fragment and is shared by every instance;
     * the saved Bundle is not used for it.
     */
    private static int savedPage = 0;
    ActionMode actionMode;

    public MarksPagerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(
                R.layout.fragment_viewpager, container, false);
        // The child fragment manager makes this fragment the getParentFragment of each
        // MarksFragment, which casts it to ActionModeHost in its onAttach.
        pagerAdapter = new MarksPagerAdapter(this, getChildFragmentManager());
        // Set up the ViewPager, attaching the adapter.
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new MarksPageChangeListener(this));

        return rootView;
    }

    /**
     * Requires the host activity to be MainScreen and the arguments to carry section, which sets
     * the screen title.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MainScreen) activity).setSectionTitle(getArguments().getInt("section"));
    }

    @Override
    public void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
    }

    @Override
    public void onDetach() {
        // Finishes any open action mode before super.onDetach().
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the page saved by onSaveInstanceState, or page 0 on first use.
        pager.setCurrentItem(savedPage);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        savedPage = pager.getCurrentItem();
        super.onSaveInstanceState(outState);
    }
}
