/*
 * Opens CustomEditor for a new station and passes along this fragment's own section argument
 * unchanged.
 */
package com.valvizo.osce;

import android.content.Intent;
import android.view.View;

class AddStationClickListener implements View.OnClickListener {
    final CustomStationsFragment fragment;

    AddStationClickListener(CustomStationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), CustomEditor.class).putExtra("section", fragment.getArguments().getInt("section")));
    }
}
