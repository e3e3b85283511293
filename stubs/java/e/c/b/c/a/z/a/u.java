// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: the client that holds the flag store c.
package e.c.b.c.a.z.a;

import e.c.b.c.h.a.rr;

public final class u {
    public static final u d = new u();
    public final rr c = new rr();
}
