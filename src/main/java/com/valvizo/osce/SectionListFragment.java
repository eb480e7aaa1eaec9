/*
 * Shows one section of stations as a list, with the section number taken from the fragment
 * arguments. When the activity is created, it first counts launches for the rate prompt, which may
 * add a rating card as a list header. It then builds a SectionAdapter after reading whether the
 * specialty pack is unlocked. Tapping a row either shows a buy prompt for a locked specialty entry
 * or starts Exams_Proc or History with the section, row index and title.
 */
package com.valvizo.osce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SectionListFragment extends android.support.v4.app.ListFragment {
    /**
     * Set by buildAdapter and checked on each row tap.
     */
    boolean specialtyUnlocked;

    public SectionListFragment() {
        specialtyUnlocked = false;
    }

    /**
     * Rebuilds the adapter through buildAdapter(), which also re-reads specialtyUnlocked from preferences.
     */
    public void refreshList() {
        setListAdapter(null);
        setListAdapter(buildAdapter());
    }

    void showRatePromptIfDue() {
        SharedPreferences appRater = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Each call with dontshowagain unset counts one launch and stamps the first-launch time if
        // none is stored; the counters are committed even when no card is shown.
        if (!appRater.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = appRater.edit();
            long launchCount = appRater.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launchCount);
            long dateFirstLaunch = appRater.getLong("date_firstlaunch", 0);
            if (dateFirstLaunch == 0) {
                dateFirstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", dateFirstLaunch);
            }
            boolean hasRated = appRater.getBoolean("hasRated", false);
            // at least 7 launches and 3 days since the first one
            if (launchCount >= 7 && System.currentTimeMillis() >= dateFirstLaunch + 259200000) {
                View rateView = View.inflate(getActivity(), R.layout.row_rate_me, null);
                rateView.findViewById(android.R.id.text1).setOnClickListener(new RateNowListener(this, editor, rateView));
                rateView.findViewById(R.id.ibCross).setOnClickListener(new RateDismissListener(this, rateView, editor));
                // Both card listeners share this editor; the card is added as an unselectable
                // header, and only while hasRated is false.
                if (!hasRated) getListView().addHeaderView(rateView, null, false);
            }
            editor.commit();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_screen, container, false);
    }

    public ArrayList getItems(boolean specUnlocked, int section) {
        // The new StationData is discarded, so it is created only for its constructor's effect
        // before getTitles is read.
        new StationData(getActivity());
        return StationData.getTitles(section);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MainScreen) activity).setSectionTitle(getArguments().getInt("section"));
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
        // The id from SectionAdapter.getItemId stays the table index even when the rate header
        // shifts positions; a first-column value of 1 blocks the row until specialtyUnlocked is
        // true.
        if ((getArguments().getInt("section") == 0 ? StationData.stations[(int) id][0]
                : getArguments().get("section") == Integer.valueOf(1) ? StationData.procedures[(int) id][0] : StationData.histories[(int) id][0]) == 1 & !specialtyUnlocked) {
            Snackbar.make(getListView(), "Buy the specialty pack to unlock", Snackbar.LENGTH_SHORT).setAction("Buy", new SpecialtyBuyListener(this)).show();
            return;
        }
        Intent i;
        Bundle args = new Bundle();
        switch (getArguments().getInt("section")) {
            case 0:
                i = new Intent(getActivity(), Exams_Proc.class);
                args.putInt("section", 0);
                break;
            case 1:
                i = new Intent(getActivity(), Exams_Proc.class);
                args.putInt("section", 1);
                break;
            case 2:
                i = new Intent(getActivity(), History.class);
                args.putInt("section", 2);
                break;
            // Sections other than 0, 1 and 2 ignore the tap.
            default:
                return;
        }
        args.putInt("id", (int) id);
        args.putString("title", ((TextView) v.findViewById(android.R.id.text1)).getText().toString());
        i.putExtras(args);
        startActivity(i);
    }

    public ListAdapter buildAdapter() {
        // Re-read on every build, so refreshList picks up a changed isFirstUseDone value.
        specialtyUnlocked = StationUtils.isFirstUseDone(getActivity().getSharedPreferences("Prefs", Context.MODE_PRIVATE));
        ArrayList themeItems = getItems(specialtyUnlocked, getArguments().getInt("section"));
        return new SectionAdapter(this, themeItems);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is added before the adapter is set, which ListView required before Android
        // 4.4.
        showRatePromptIfDue();
        refreshList();
    }
}
