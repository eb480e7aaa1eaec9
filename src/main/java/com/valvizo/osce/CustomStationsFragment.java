/*
 * Lists the custom station files of one section from a directory under the app's files dir, sorted
 * by name; the section comes from the "section" argument. The list is rebuilt on every resume.
 * Tapping a row opens the station in Exams_Proc, or in History for section 2, with the file's name
 * and path as extras. The parent fragment must implement ActionModeStartListener, and long-press
 * and action-mode handling go to helper classes that share this fragment's fields.
 */
package com.valvizo.osce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CustomStationsFragment extends ListFragment {
    /**
     * Static, so every instance shares the activity of the most recently created one.
     */
    static AppCompatActivity host;
    CustomStationsAdapter adapter;
    ActionModeStartListener actionModeHost;
    final ActionMode.Callback actionModeCallback = new CustomStationsActionCallback(this);
    ActionMode actionMode;
    private String directoryPath;
    /**
     * Holds File objects in name order; list positions index it directly.
     */
    List files;
    final View.OnClickListener footerClickListener = new CustomStationEditClickListener(this);
    ArrayList selected;
    /**
     * Stays -1 when the section argument is outside 0 to 2.
     */
    int sectionIndex = -1;
    String title;

    public void refreshFiles() {
        File[] listFiles = new File(this.directoryPath).listFiles();
        // Files are sorted by name with FileNameComparator; zero or one file needs no sort.
        if (listFiles != null && listFiles.length > 1) {
            Arrays.sort(listFiles, new FileNameComparator(this));
        }
        if (this.files == null) {
            this.files = new ArrayList();
        }
        // Rebuilt from the directory on each call. A missing directory keeps the previous list.
        if (listFiles != null) {
            this.files.clear();
            Collections.addAll(this.files, listFiles);
        }
        // The adapter is created on the first refresh only; later calls just notify it.
        if (this.adapter == null) {
            this.adapter = new CustomStationsAdapter(this);
            setListAdapter(this.adapter);
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_custom_stations, viewGroup, false);
        ((Button) inflate.findViewById(R.id.fab_add)).setOnClickListener(new AddStationClickListener(this));
        return inflate;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The value of getParentFragment() must implement ActionModeStartListener, or attaching fails.
            this.actionModeHost = (ActionModeStartListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement SetActionModeCallback.");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        host = (AppCompatActivity) getActivity();
        // Sections 0, 1 and 2 map to the exams, proc and hist subdirectories with matching titles;
        // other values set nothing.
        switch (getArguments().getInt("section")) {
            case 0:
                this.directoryPath = getActivity().getFilesDir().getAbsolutePath() + "/custom/exams";
                this.title = "Examinations";
                this.sectionIndex = 0;
                return;
            case 1:
                this.directoryPath = getActivity().getFilesDir().getAbsolutePath() + "/custom/proc";
                this.title = "Procedures";
                this.sectionIndex = 1;
                return;
            case 2:
                this.directoryPath = getActivity().getFilesDir().getAbsolutePath() + "/custom/hist";
                this.title = "Histories";
                this.sectionIndex = 2;
                return;
            default:
                return;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getListView().setDivider(null);
        // The footer adds one last row, which onListItemClick ignores.
        getListView().addFooterView(getActivity().getLayoutInflater().inflate(R.layout.row_empty, null, false));
        getListView().setOnItemLongClickListener(new CustomStationLongClickListener(this));
    }

    // The last row is the empty footer and opens nothing.
    @Override
    public void onListItemClick(ListView listView, View view, int i, long j) {
        if (i != listView.getCount() - 1) {
            Class cls = Exams_Proc.class;
            if (getArguments().getInt("section") == 2) {
                cls = History.class;
            }
            // Position i indexes files directly because the footer comes after every file row. The
            // opened screen gets section 3, while TYPE carries this fragment's own section.
            startActivity(new Intent(getActivity(), cls).putExtra("section", 3).putExtra("title", ((File) this.files.get(i)).getName()).putExtra("id", i).putExtra("TYPE", getArguments().getInt("section")).putExtra("PATH", ((File) this.files.get(i)).getAbsolutePath()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanning here picks up files changed while another activity was in front.
        refreshFiles();
    }
}
