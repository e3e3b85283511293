/*
 * Checks that RefCountSubscription releases its source exactly once, and only after the parent and
 * every inner subscription taken from it are released, in either order.
 */
package rx.subscriptions

import base.Subscription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RefCountSubscriptionTest {
    private var released = 0
    private val parent = RefCountSubscription(object : Subscription {
        override fun isUnsubscribed() = released > 0

        override fun unsubscribe() {
            released++
        }
    })

    @Test
    fun theLastInnerReleasesTheSourceOnce() {
        val first = parent.get()
        val second = parent.get()
        first.unsubscribe()
        // A repeated unsubscribe of the same inner counts once, so the source stays held by
        // second.
        first.unsubscribe()
        parent.unsubscribe()
        assertEquals(0, released)
        // Once the parent is released, a newly taken inner is already unsubscribed.
        assertTrue(parent.get().isUnsubscribed)
        second.unsubscribe()
        parent.unsubscribe()
        assertEquals(1, released)
    }

    @Test
    fun theParentReleasesTheSourceWhenItComesLast() {
        val inner = parent.get()
        inner.unsubscribe()
        assertEquals(0, released)
        parent.unsubscribe()
        assertEquals(1, released)
    }
}
