// Stand-in for AndroidX's ContextCompat, holding only the method TapTargetView calls. The real
// androidx.core clashes with the support libraries, so this hands on to the support library's
// android.support.v4.content.ContextCompat.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return android.support.v4.content.ContextCompat.getColor(context, id);
    }
}
