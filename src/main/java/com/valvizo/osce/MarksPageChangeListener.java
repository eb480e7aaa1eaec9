package com.valvizo.osce;

import android.support.v4.view.ej;

/**
 * Calls c() on any open action mode when the page changes, because selections belong to one page.
 */
class MarksPageChangeListener extends ej {
    private final MarksPagerFragment fragment;

    MarksPageChangeListener(MarksPagerFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void a(int position) {
        super.a(position);
        if (fragment.actionMode != null) {
            fragment.actionMode.c();
        }
    }
}
