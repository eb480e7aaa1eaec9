/*
 * Ends the owner's current action mode whenever another pager page is selected, so a selection
 * made on one page does not carry over.
 */
package com.valvizo.osce;

import android.support.v4.view.ViewPager;

class ViewPagerPageListener extends ViewPager.SimpleOnPageChangeListener {
    final SpecialtyFragment owner;

    ViewPagerPageListener(SpecialtyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        if (owner.actionMode != null) {
            owner.actionMode.finish();
        }
    }
}
