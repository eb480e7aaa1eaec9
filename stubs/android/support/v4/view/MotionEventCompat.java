// Stand-in for the support library's MotionEventCompat, under the name the app calls: a(event)
// is the framework's getActionMasked().
package android.support.v4.view;

import android.view.MotionEvent;

public class MotionEventCompat {
    public static int a(MotionEvent event) {
        return event.getActionMasked();
    }
}
