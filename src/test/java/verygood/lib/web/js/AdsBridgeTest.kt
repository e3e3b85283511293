/*
 * Calls the GGBridge ad methods by name and records each callback id with its result code. The
 * codes seen here are 1 for success, -1 for a failed load or a show with nothing loaded, -2 for a
 * blank ad id and -3 for a load that outlasts its timeout. A reward loaded once answers later
 * loads at once and can be shown only once.
 */
package verygood.lib.web.js

import android.os.Looper
import e.c.b.c.h.a.b80
import game.number.merge.block2048.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsBridgeTest {
    private val answers = mutableListOf<Pair<String?, Int>>()

    @Before
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Replaces the activity as the bridges' result channel, so the answers come to this list
        // instead of the page.
        CocosBridgeManager.init(activity, activity) { callbackId, result -> answers += callbackId to result.result }
    }

    private fun call(method: String, params: String) {
        CocosBridgeManager.callReturnBool("GGBridge", method, params)
        // Runs the results posted to the main looper before the next call.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun interstitialLoadsAndShows() {
        call("loadInterstitial", "[\"i1\",\"c1\"]")
        advance(1000)
        call("showInterstitial", "[\"i1\",\"c2\"]")
        call("showInterstitial", "[\"never-loaded\",\"c3\"]")
        call("loadInterstitial", "[\" \",\"c4\"]")
        assertEquals(listOf("c1" to 1, "c2" to 1, "c3" to -1, "c4" to -2), answers)
    }

    @Test
    fun rewardIsCachedAndShownOnce() {
        call("loadReward", "[\"r1\",\"c1\"]")
        advance(1000)
        call("loadReward", "[\"r1\",\"c2\"]")
        call("showReward", "[\"r1\",\"c3\"]")
        call("showReward", "[\"r1\",\"c4\"]")
        assertEquals(listOf("c1" to 1, "c2" to 1, "c3" to 1, "c4" to -1), answers)
    }

    @Test
    fun timedLoadAnswersOnce() {
        call("loadReward", "[\"r2\",\"c1\",100]")
        // The third param is a timeout in ms. At 100 the load answers -3; at 5000 it has not timed
        // out, so the success is the only answer.
        call("loadReward", "[\"r3\",\"c2\",5000]")
        advance(6000)
        assertEquals(listOf("c1" to -3, "c2" to 1), answers)
    }

    @Test
    fun noFillFailsTheLoads() {
        b80.setNoFill(3)
        try {
            call("loadInterstitial", "[\"i9\",\"c1\"]")
            call("loadReward", "[\"r9\",\"c2\"]")
            advance(1000)
        } finally {
            b80.setNoFill(null)
        }
        assertEquals(listOf("c1" to -1, "c2" to -1), answers)
    }
}
