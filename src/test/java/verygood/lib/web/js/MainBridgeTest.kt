/*
 * Tests MainBridge calls made by name on a newly launched MainActivity. The uid is created once,
 * stored under "android_id" in the global preferences and read back when the cache is empty.
 * Starting an undeclared page returns false and logs an ActivityNotFoundException under
 * FirebaseCrashlytics. vibrate reaches the system vibrator. A granted review raises the count that
 * getReviewedCount reports, while a failed request leaves it at 0.
 */
package verygood.lib.web.js

import android.content.ActivityNotFoundException
import android.os.Looper
import android.os.Vibrator
import app.common.prefs.GlobalSPUtil
import app.common.review.ReviewCompleteListener
import com.blankj.utilcode.util.Utils
import com.google.android.play.core.review.testing.FakeReviewManager
import com.lib.ads.luckwind.LuckyWindAct
import game.number.merge.block2048.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainBridgeTest {
    init {
        // each test is a new start of the app: utilcode's Utils holds the app of the last one
        Utils.init(RuntimeEnvironment.getApplication())
    }

    /**
     * This is built after the init block's Utils.init, because Kotlin runs property initializers
     * and init blocks in declaration order.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun reviewedCount() = CocosBridgeManager.callReturnInt("MainBridge", "getReviewedCount", "[]")

    @Test
    fun uidIsCreatedOnceStoredAndKept() {
        // Clears the cached id so that the first call must create one.
        GlobalSPUtil.androidId = ""
        val uid = CocosBridgeManager.callReturnString("MainBridge", "getUid", "[]")
        assertFalse(uid.isNullOrEmpty())
        assertEquals(uid, CocosBridgeManager.callReturnString("MainBridge", "getUid", "[]"))
        assertEquals(uid, GlobalSPUtil.getSP().getString("android_id", null))
        // a new launch has no cached id: the stored one is read back
        GlobalSPUtil.androidId = ""
        assertEquals(uid, CocosBridgeManager.callReturnString("MainBridge", "getUid", "[]"))
    }

    @Test
    fun pagesStartOrFailWithACrashReport() {
        // From here on, starting an activity that no app declares throws, as it does on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertTrue(CocosBridgeManager.callReturnBool("MainBridge", "startInnerPage",
            "[\"com.lib.ads.luckwind.LuckyWindAct\",\"android.intent.action.MAIN\",\"\"]"))
        assertEquals(LuckyWindAct::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(CocosBridgeManager.callReturnBool("MainBridge", "startPage",
            "[\"com.example.absent\",\"com.example.absent.Main\",\"android.intent.action.MAIN\",\"\"]"))
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").any { it.throwable is ActivityNotFoundException })
    }

    @Test
    fun vibratesForTheGivenMilliseconds() {
        CocosBridgeManager.callReturnVoid("MainBridge", "vibrate", "[300]")
        val vibrator = shadowOf(activity.getSystemService(Vibrator::class.java))
        val end = System.currentTimeMillis() + 5000
        // The duration may not be recorded yet when the call returns, so this polls for up to 5
        // seconds.
        while (vibrator.milliseconds != 300L && System.currentTimeMillis() < end) {
            Thread.sleep(10)
        }
        assertEquals(300L, vibrator.milliseconds)
    }

    @Test
    fun aGrantedReviewIsLaunchedAndCounted() {
        assertEquals(0, reviewedCount())
        val manager = FakeReviewManager(activity)
        // Calls onComplete directly with the fake's granted request, so the flow launches and the
        // count goes from 0 to 1.
        ReviewCompleteListener(activity, manager, activity).onComplete(manager.requestReviewFlow())
        assertEquals(1, reviewedCount())
    }

    @Test
    fun aFailedReviewRequestIsNotCounted() {
        // the Play Store is missing here, so the request fails
        CocosBridgeManager.callReturnVoid("MainBridge", "tryReview", "[]")
        shadowOf(Looper.getMainLooper()).idle()
        // The failure shows only in the log, and the count stays at 0.
        assertTrue(ShadowLog.getLogsForTag("ReviewCompleteListener").any { it.msg == "requestReviewFlow failed" })
        assertEquals(0, reviewedCount())
    }
}
