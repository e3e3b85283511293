// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: a flag with its value.
package e.c.b.c.h.a;

public class jr<T> {
    private final T value;

    public jr(T value) {
        this.value = value;
    }

    public T e() {
        return value;
    }
}
