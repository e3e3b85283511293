// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: the executor of background loads.
package e.c.b.c.h.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class xa0 {
    public static final Executor b = Executors.newSingleThreadExecutor();
}
