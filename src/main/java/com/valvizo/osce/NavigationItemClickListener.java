/*
 * Forwards a drawer row click to the fragment's selectItem with the row's list position, ignoring
 * the view and the row id.
 */
package com.valvizo.osce;

import android.view.View;
import android.widget.AdapterView;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {
    private final NavigationDrawerFragment fragment;

    NavigationItemClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        fragment = navigationDrawerFragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        fragment.selectItem(position);
    }
}
