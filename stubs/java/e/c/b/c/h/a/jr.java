// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: a flag with its value.
package e.c.b.c.h.a;

public class jr {
    private final Object value;

    public jr(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
