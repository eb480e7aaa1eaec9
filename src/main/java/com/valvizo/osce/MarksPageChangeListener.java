package com.valvizo.osce;

import android.support.v4.view.ViewPager;

/**
 * Finishes any open action mode when the page changes, because selections belong to one page.
 */
class MarksPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MarksPagerFragment fragment;

    MarksPageChangeListener(MarksPagerFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (fragment.actionMode != null) {
            fragment.actionMode.finish();
        }
    }
}
