// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: the argument and thread checks.
package e.c.b.c.d;

import android.os.Looper;

public final class h_2 {
    /** Throws when the argument is null. */
    public static <T> T j(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Throws when not called on the main thread. */
    public static void e(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
