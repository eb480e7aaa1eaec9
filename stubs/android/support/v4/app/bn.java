// Stand-in for the support library's LoaderManager.LoaderCallbacks, under the short name the app
// calls (bn). Nothing in the app starts a loader, so this only has to be implementable.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.b.s;

public interface bn {
    s a(int id, Bundle args);

    void a(s loader);

    void a(s loader, Object data);
}
