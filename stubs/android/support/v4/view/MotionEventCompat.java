// Stand-in for the support library's MotionEventCompat, under the name the app calls:
// getActionMasked(event) hands on to the framework's.
package android.support.v4.view;

import android.view.MotionEvent;

public class MotionEventCompat {
    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }
}
