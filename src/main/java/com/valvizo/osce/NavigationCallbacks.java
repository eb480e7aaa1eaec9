package com.valvizo.osce;

public interface NavigationCallbacks {
    /**
     * The argument is the drawer position of the section.
     */
    void onSectionSelected(int position);

    void onSectionsRefreshed();

    boolean onSearchRequested();

    void onSearchClosed();
}
