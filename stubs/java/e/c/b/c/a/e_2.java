// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: an ad request (a, the request it carries) and its builder.
package e.c.b.c.a;

import com.google.android.gms.ads.AdRequest;

public final class e_2 {
    public final AdRequest a;

    public e_2(a builder) {
        this.a = builder.build();
    }

    public static final class a extends AdRequest.Builder {
    }
}
