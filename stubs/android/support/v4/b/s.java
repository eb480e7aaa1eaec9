// Stand-in for the support library's Loader, under the short name the app calls (s): a plain
// holder of its context; nothing in the app starts it.
package android.support.v4.b;

import android.content.Context;

public class s {
    private final Context context;

    public s(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
