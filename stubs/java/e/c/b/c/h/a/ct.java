// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: the flags; i switches background loading, off here.
package e.c.b.c.h.a;

public final class ct {
    public static final jr<Boolean> i = new jr<>(false);
}
