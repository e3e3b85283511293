/*
 * Unsubscribes the wrapped source only after the outer unsubscribe has been called and every
 * counted inner subscription has been released. The flag and the count live together in one
 * immutable State, which every method replaces through a compare-and-set retry loop, so both
 * change together without locks. Each InnerSubscription keeps its own 0/1 flag, so its release
 * lowers the shared count at most once.
 */
package rx.subscriptions;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import base.Subscription;

/**
 * A Subscription that unsubscribes its source once it has been unsubscribed itself
 * and its reference count has dropped to zero.
 */
public final class RefCountSubscription implements Subscription {
    /**
     * Starts at INITIAL_STATE, which is not unsubscribed and has count zero, and is only ever
     * replaced by a whole new State.
     */
    public final AtomicReference<State> state = new AtomicReference<State>(INITIAL_STATE);
    public final Subscription source;

    public RefCountSubscription(Subscription source) {
        this.source = source;
    }

    @Override
    public boolean isUnsubscribed() {
        return state.get().unsubscribed;
    }

    /**
     * Hands out an inner subscription counted in the reference count. Once this is unsubscribed,
     * what it hands out is already unsubscribed and not counted.
     */
    public Subscription get() {
        State oldState, newState;
        do {
            oldState = state.get();
            // Once the outer subscription is unsubscribed the count must not grow again. The inner
            // one returned here is pre-marked with 1, so its isUnsubscribed is true and its
            // unsubscribe does nothing.
            if (oldState.unsubscribed) {
                InnerSubscription released = new InnerSubscription(this);
                released.set(1);
                return released;
            }
            // A failed compareAndSet means another thread changed the state, so the loop rereads
            // it and retries. For example, count 2 becomes 3 only if the state read is still
            // current.
            newState = new State(false, oldState.count + 1);
        } while (!state.compareAndSet(oldState, newState));
        return new InnerSubscription(this);
    }

    @Override
    public void unsubscribe() {
        State oldState, newState;
        do {
            oldState = state.get();
            if (oldState.unsubscribed) {
                return;
            } else {
                // Keeps the current count. With two live inner subscriptions the state becomes
                // (true, 2), and the source stays subscribed until both are released.
                newState = new State(true, oldState.count);
            }
        } while (!state.compareAndSet(oldState, newState));

        // Holds here only when no inner subscription was outstanding; otherwise the release that
        // brings the count to zero unsubscribes the source.
        if (newState.unsubscribed && newState.count == 0) {
            source.unsubscribe();
        }
    }

    public static final State INITIAL_STATE = new State(false, 0);

    public static final class State {
        public final boolean unsubscribed;

        public final int count;

        public State(boolean unsubscribed, int count) {
            this.unsubscribed = unsubscribed;
            this.count = count;
        }
    }

    /**
     * Uses the AtomicInteger value as a flag, where 0 means live and 1 means released.
     */
    public static final class InnerSubscription extends AtomicInteger
    implements Subscription {
		private static final long serialVersionUID = 7005765588239987643L;

		public final RefCountSubscription parent;

        public InnerSubscription(RefCountSubscription parent) {
            this.parent = parent;
        }

        @Override
        public boolean isUnsubscribed() {
            return get() != 0;
        }

        @Override
        public void unsubscribe() {
            // Moving from 0 to 1 succeeds only once, so repeated calls lower the parent count a
            // single time.
            if (compareAndSet(0, 1)) {
                final RefCountSubscription p = parent;

                final AtomicReference<State> ref = p.state;
                State oldState, newState;
                do {
                    oldState = ref.get();
                    newState = new State(oldState.unsubscribed, oldState.count - 1);
                } while (!ref.compareAndSet(oldState, newState));

                // Only the release that drops the count to zero after the outer unsubscribe
                // reaches this call; for example (true, 1) becomes (true, 0).
                if (newState.unsubscribed && newState.count == 0) {
                    p.source.unsubscribe();
                }
            }
        }
    }
}
