/*
 * Finishes the helper header once its animation ends: the flipper stops, the header is removed
 * from the list, and the ms_helper counter is saved as helperCount plus one.
 */
package com.valvizo.osce;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.ViewFlipper;

class HelperAnimationListener implements Animation.AnimationListener {
    final int helperCount;
    View helperView;
    ListView helperList;
    SharedPreferences prefs;
    MarkSheet sheet;

    HelperAnimationListener(MarkSheet sheet, View helperView, ListView helperList, SharedPreferences prefs, int helperCount) {
        this.sheet = sheet;
        this.helperView = helperView;
        this.helperList = helperList;
        this.prefs = prefs;
        this.helperCount = helperCount;
    }

    public void onAnimationEnd(Animation animation) {
        ((ViewFlipper) helperView.findViewById(R.id.viewFlipper)).stopFlipping();
        helperList.removeHeaderView(helperView);
        // The stored value is the constructor's helperCount plus one, so a count of 2 is saved as
        // 3; the start and repeat callbacks do nothing.
        prefs.edit().putInt("ms_helper", helperCount + 1).commit();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
