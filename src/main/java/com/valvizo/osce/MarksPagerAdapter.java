/*
 * Three-page adapter that gives each page a new MarksFragment for one subfolder of the app's files
 * directory, with matching tab titles. getItem builds the PATH argument, and getPageTitle names
 * the same index.
 */
package com.valvizo.osce;

import android.os.Bundle;

public class MarksPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final MarksPagerFragment fragment;

    public MarksPagerAdapter(MarksPagerFragment f, android.app.FragmentManager fm) {
        super(fm);
        fragment = f;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int i) {
        android.support.v4.app.Fragment fragment = new MarksFragment();
        Bundle args = new Bundle();
        String filespath = "";
        switch (i) {
            case 0:
                // Pages 0, 1 and 2 map to marksheets/exams, proc and hist; any other index passes
                // an empty PATH.
                filespath = this.fragment.getActivity().getFilesDir().getAbsolutePath()
                        + "/marksheets/exams";
                break;
            case 1:
                filespath = this.fragment.getActivity().getFilesDir().getAbsolutePath()
                        + "/marksheets/proc";
                break;
            case 2:
                filespath = this.fragment.getActivity().getFilesDir().getAbsolutePath()
                        + "/marksheets/hist";
                break;
        }
        args.putString("PATH", filespath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // This must stay in step with the cases in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indices outside 0 to 2 get the title OSCE.
        String title = "OSCE";
        switch (position) {
            case 0:
                title = "Examinations";
                break;
            case 1:
                title = "Procedures";
                break;
            case 2:
                title = "Histories";
                break;
        }
        return title;
    }
}
