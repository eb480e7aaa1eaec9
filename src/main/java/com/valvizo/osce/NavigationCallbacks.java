package com.valvizo.osce;

public interface NavigationCallbacks {
    /**
     * The argument is a string resource id for the section title.
     */
    void onSectionSelected(int sectionTitleResourceId);

    void onSectionsRefreshed();

    boolean onSearchRequested();

    void onSearchClosed();
}
