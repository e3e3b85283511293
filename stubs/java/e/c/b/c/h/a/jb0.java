// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: the SDK's log.
package e.c.b.c.h.a;

import android.util.Log;

public final class jb0 {
    private static final String TAG = "Ads";

    public static void b(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
