// Stand-in for the support library's NavUtils, under the name the app calls: up navigation to
// the parent activity named in the manifest.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public class NavUtils {
    public static void navigateUpFromSameTask(Activity activity) {
        Intent up = activity.getParentActivityIntent();
        if (up != null) {
            activity.navigateUpTo(up);
        } else {
            activity.finish();
        }
    }
}
