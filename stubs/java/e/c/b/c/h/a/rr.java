// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: the flag store; E7 allows loading rewarded ads in
// the background, c(context) sets the flags up (they have fixed values here), a(flag) reads one.
package e.c.b.c.h.a;

import android.content.Context;

public final class rr {
    public static final jr<Boolean> E7 = new jr<>(true);

    public static void c(Context context) {
    }

    public <T> T a(jr<T> flag) {
        return flag.e();
    }
}
