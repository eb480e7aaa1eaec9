/*
 * A LinearLayout that keeps its own checked flag for Checkable, so a list's choice mode can mark
 * it, and paints the checked_row colour behind itself while checked.
 */
package com.valvizo.osce.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.valvizo.osce.R;

/**
 * A row that can be checked; a checked row is highlighted.
 */
public class LinearLayoutCheckable extends LinearLayout implements Checkable {
    private boolean checked;

    public LinearLayoutCheckable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // A colour of 0 is fully transparent, so unchecking removes the highlight instead of
        // painting a colour.
        setBackgroundColor(checked ? getResources().getColor(R.color.checked_row) : 0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
