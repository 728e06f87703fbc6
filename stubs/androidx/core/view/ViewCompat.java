// Stand-in for AndroidX's ViewCompat, holding only the method TapTargetView calls. The real
// androidx.core clashes with the support libraries, so this hands on to the support library's
// android.support.v4.view.ViewCompat.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {

    private ViewCompat() {
    }

    public static boolean isLaidOut(View view) {
        return android.support.v4.view.ViewCompat.isLaidOut(view);
    }
}
