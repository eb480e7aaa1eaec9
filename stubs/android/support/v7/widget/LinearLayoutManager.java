// Stand-in for the support library's LinearLayoutManager, under the name the app calls: the
// RecyclerView stand-in always lays its rows out in a vertical list, so this only marks that.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
