/*
 * Lists the saved mark-sheet files from one folder, given as the PATH argument; a tap views a
 * sheet and a long press selects it. The tapped sheet's contents are parsed into static fields
 * that MarkSheetDialogFragment and MarkSheetDialogAdapter read, and currentInstance lets the
 * dialog reach this fragment's preferences and interstitial state. Selection lives in
 * selectedPositions, shared with MarksItemLongClickListener, MarksActionModeCallback and
 * MarksListAdapter, and the action mode is reported to the parent fragment through ActionModeHost.
 */
package com.valvizo.osce;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MarksFragment extends android.support.v4.app.ListFragment {
    /**
     * These fields are static, so the last tapped sheet is shared across all instances;
     * onListItemClick writes them and the dialog reads them.
     */
    static ArrayList<String> criteriaNames;
    static ArrayList<Float> criteriaRatings;
    static ArrayList<Integer> criteriaMaxima;
    static String comments;
    static String title = "";
    static AppCompatActivity hostActivity;

    static MarksFragment currentInstance;

    MarksListAdapter adapter;
    private String path;
    List<File> files;
    ArrayList<Integer> selectedPositions;
    ActionModeHost actionModeHost;
    ActionMode actionMode;
    InterstitialAd interstitialAd;

    SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;

    /**
     * Holds the count last read from INST_COUNT_MF; the dialog increments from this value when it
     * is dismissed.
     */
    int launchCount;

    final ActionMode.Callback actionModeCallback = new MarksActionModeCallback(this);

    public MarksFragment() {
    }

    public void maybeShowInterstitialAd() {
        // For example, a stored count of 4, with the user not ad-free and fullscreen_ads on (the
        // default is true), loads a new interstitial; a stored count of 3 does nothing and leaves
        // the previous interstitialAd field as it was.
        launchCount = prefs.getInt("INST_COUNT_MF", 0);
        boolean adFree = StationUtils.isAdsFree(prefs);
        boolean showFullScreenAds = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("fullscreen_ads", true);
        if (!adFree & launchCount > 3 & showFullScreenAds) {
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitialAd.loadAd(StationUtils.adRequest);
        }
    }

    public void loadFiles() {
        File[] files = new File(path).listFiles();

        // Sorting is skipped for zero or one file; a missing folder gives null, and nothing is
        // added.
        if (files != null && files.length > 1) {
            Arrays.sort(files, new MarksFileComparator(this));
        }

        if (this.files == null) {
            this.files = new ArrayList<>();
        }

        boolean hasFiles = files != null;
        boolean listEmpty = this.files.size() == 0;
        // Files are added only to an empty list, so a repeat call keeps the current contents; the
        // reverse makes the list run opposite to MarksFileComparator's order.
        if (hasFiles & listEmpty) {
            Collections.addAll(this.files, files);
            Collections.reverse(this.files);
        }

        // The adapter is created and bound once; later calls only pass the list to setFiles.
        if (adapter == null) {
            adapter = new MarksListAdapter(this, this.files);
            setListAdapter(adapter);
        } else {
            adapter.setFiles(this.files);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_marks, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Whatever getParentFragment() returns must implement ActionModeHost, or attaching fails with this
            // message.
            actionModeHost = (ActionModeHost) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement SetActionModeCallback and SpecialtyButtonCallback.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whichever MarksFragment is created last overwrites these static fields.
        hostActivity = (AppCompatActivity) getActivity();
        currentInstance = this;
        Bundle args = getArguments();
        path = args.getString("PATH");

        loadFiles();

        // prefs and prefsEditor must be set before maybeShowInterstitialAd, which reads prefs, and
        // before any dialog dismissal uses prefsEditor.
        prefs = getActivity().getSharedPreferences("Prefs", android.content.Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        maybeShowInterstitialAd();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDivider(null);

        getListView().setOnItemLongClickListener(new MarksItemLongClickListener(this));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        title = ((TextView) v.findViewById(R.id.tvTitle)).getText().toString();
        MarkSheetDialogFragment dialog = new MarkSheetDialogFragment();
        // show() commits a fragment transaction that runs later, and the dialog reads the static
        // fields filled below only when it builds its view.
        dialog.show(getActivity().getFragmentManager(), null);

        // The lists are fresh and comments is null, so a failed read shows an empty sheet rather
        // than the previous one.
        criteriaNames = new ArrayList<>();
        criteriaRatings = new ArrayList<>();
        criteriaMaxima = new ArrayList<>();
        comments = null;

        File file = files.get(position);

        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);
            fis.close();
            String data = StationUtils.xorWithDefaultKey(new String(bytes));

            Collections.addAll(criteriaNames, TagParser.extractNotes(data));
            // The ratings and maxima lists are replaced by the parser's lists, not added to.
            criteriaRatings = TagParser.extractFloats(data);
            criteriaMaxima = TagParser.extractIntegerList(data);
            comments = TagParser.extractComment(data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
