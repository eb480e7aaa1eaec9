// Stand-in for the support library's NavUtils, under the short name the app calls (bq): up
// navigation to the parent activity named in the manifest.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public class bq {
    public static void a(Activity activity) {
        Intent up = activity.getParentActivityIntent();
        if (up != null) {
            activity.navigateUpTo(up);
        } else {
            activity.finish();
        }
    }
}
