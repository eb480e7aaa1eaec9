/*
 * Toggles between two panels of the CustomEditor screen when an action bar tab is selected: tab 0
 * shows the first panel and hides the second, tab 1 does the reverse, and any other position
 * changes nothing. Unselect and reselect events do nothing, so visibility changes only when a new
 * tab is chosen.
 */
package com.valvizo.osce;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.View;

class PanelSwitchListener implements ActionBar.TabListener {
    final CustomEditor editor;
    final View firstPanel;
    final View secondPanel;

    PanelSwitchListener(CustomEditor editor, View firstPanel, View secondPanel) {
        this.editor = editor;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
        switch (tab.getPosition()) {
            case 0:
                firstPanel.setVisibility(View.VISIBLE);
                secondPanel.setVisibility(View.GONE);
                return;
            case 1:
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
    }
}
