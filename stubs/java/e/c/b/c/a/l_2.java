// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: a load error; b is its code.
package e.c.b.c.a;

import com.google.android.gms.ads.AdError;

public final class l_2 extends AdError {
    public final int b;

    public l_2(int code) {
        super(code, "No fill.");
        this.b = code;
    }
}
