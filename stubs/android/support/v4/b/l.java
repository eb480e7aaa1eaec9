// Stand-in for the support library's CursorLoader, under the short name the app calls (l): it
// keeps the query it is given; nothing in the app starts it.
package android.support.v4.b;

import android.content.Context;
import android.net.Uri;

public class l extends s {
    final Uri uri;
    final String[] projection;
    final String selection;
    final String[] selectionArgs;
    final String sortOrder;

    public l(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context);
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }
}
