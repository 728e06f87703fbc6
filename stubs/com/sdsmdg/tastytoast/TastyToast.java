// Stand-in for the TastyToast library (not served by Maven Central): shows a plain android
// Toast. The type (1 success, 3 error, 4 info, 6 confusing...) chose the library's animated
// icon, which the stand-in leaves out.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public final class TastyToast {

    private TastyToast() {
    }

    /**
     * Shows the message and returns its Toast.
     *
     * @param length {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     * @param type   the icon kind, not shown by the stand-in
     */
    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length);
        toast.show();
        return toast;
    }
}
