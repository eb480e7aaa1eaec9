// Stand-in for the support library's SimpleCursorAdapter, under the short name the app calls
// (bj): the framework android.widget.SimpleCursorAdapter does the work.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

public class bj extends android.widget.SimpleCursorAdapter {
    public bj(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
    }
}
