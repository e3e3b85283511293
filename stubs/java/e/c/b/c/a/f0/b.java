// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: a rewarded ad's load callback: a(error) or b(ad).
package e.c.b.c.a.f0;

import e.c.b.c.a.l_2;

public abstract class b {
    public void a(l_2 error) {
    }

    public void b(a ad) {
    }
}
