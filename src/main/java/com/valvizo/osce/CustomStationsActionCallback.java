package com.valvizo.osce;

import android.support.v7.view.b;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;

/**
 * The action mode of a custom stations page: deletes the selected station files.
 */
class CustomStationsActionCallback implements android.support.v7.view.c {
    final CustomStationsFragment fragment;

    CustomStationsActionCallback(CustomStationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(b mode, Menu menu) {
        mode.a().inflate(R.menu.context_custom, menu);
        return true;
    }

    @Override
    public boolean b(b mode, Menu menu) {
        return true;
    }

    @Override
    public boolean a(b mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            for (Object position : fragment.selected) {
                ((File) fragment.files.get((Integer) position)).delete();
            }
            // The search index is rebuilt without them.
            fragment.getActivity().getSharedPreferences("Prefs", 0).edit().putBoolean("upgrade", true).commit();
            mode.c();
            fragment.refreshFiles();
        }
        return true;
    }

    @Override
    public void a(b mode) {
        fragment.actionMode = null;
        fragment.actionModeHost.onActionModeStarted(null);
        fragment.selected.clear();
        fragment.adapter.notifyDataSetChanged();
    }
}
