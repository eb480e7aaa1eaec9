/*
 * Backs the snackbar's Buy action by calling MainScreen.onSectionsRefreshed on the fragment's host
 * activity.
 */
package com.valvizo.osce;

import android.view.View;

class SpecialtyBuyListener implements View.OnClickListener {
    SectionListFragment fragment;

    SpecialtyBuyListener(SectionListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        ((MainScreen) fragment.getActivity()).onSectionsRefreshed();
    }
}
