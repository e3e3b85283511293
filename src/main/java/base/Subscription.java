package base;

/**
 * Something that can be released once.
 */
public interface Subscription {
    boolean isUnsubscribed();

    void unsubscribe();
}
