/*
 * Robolectric tests of the banner container that loads its own ad. The launched main screen shows
 * a 320-wide banner, and detaching the container is checked afterwards. A land-half container gets
 * no ad in portrait or without attributes, and gets half of what the square leaves in landscape.
 * The container is hidden while the keyboard is open.
 */
package com.lib.ads.banner

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.R
import game.number.merge.block2048.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDisplay
import game.number.merge.block2048.R as AppR

@RunWith(RobolectricTestRunner::class)
class AutoLoadBannerAdContainerTest {
    /**
     * Each test instance launches a full MainActivity, so the banner container from its layout is
     * present.
     */
    private val activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Runs the main looper one second ahead so that ad callbacks posted there are delivered.
     */
    private fun waitForAds() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Builds a container from an attribute set holding only the attributes given, attaches it to
     * the content view and returns the width of the banner it loaded.
     */
    private fun loadedWidth(adSize: String?, adUnitId: String?): Int? {
        val attrs = Robolectric.buildAttributeSet()
        adUnitId?.let { attrs.addAttribute(R.attr.adUnitId, it) }
        adSize?.let { attrs.addAttribute(R.attr.adSize, it) }
        val container = AutoLoadBannerAdContainer(activity, attrs.build())
        activity.findViewById<ViewGroup>(android.R.id.content).addView(container)
        waitForAds()
        // The nullable cast turns an empty container into null here instead of throwing.
        return (container.getChildAt(0) as AdView?)?.adSize?.width
    }

    @Test
    fun theLaunchedPageLoadsAnAdaptiveBannerAndDetachDestroysIt() {
        val container = activity.findViewById<ViewGroup>(AppR.id.banner_container)
        waitForAds()
        val adView = container.getChildAt(0) as AdView
        assertEquals(320, adView.adSize.width)
        (container.parent as ViewGroup).removeView(container)
        assertNull(adView.o.i)
    }

    @Test
    fun portraitScreensAndMissingIdsGetNoAd() {
        assertNull(loadedWidth("AD_SIZE_LAND_HALF_1", "land-half"))
        assertNull(loadedWidth(null, null))
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land")
    fun landHalfIsHalfOfWhatTheSquareLeaves() {
        // With an 800 by 400 dp landscape screen, a 400-high square leaves 800 − 400 = 400, and
        // half of that is 200.
        assertEquals(200, loadedWidth("AD_SIZE_LAND_HALF_1", "land-half"))
    }

    @Test
    fun hidesWhileTheKeyboardIsOpen() {
        val container = activity.findViewById<View>(AppR.id.banner_container)
        val display = shadowOf(ShadowDisplay.getDefaultDisplay())
        val root = activity.window.decorView
        val height = root.height
        // Halving the display height shrinks the visible frame, so the listener, dispatched by
        // hand next, sees the keyboard as open; restoring the height closes it.
        display.setHeight(height / 2)
        root.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.GONE, container.visibility)
        display.setHeight(height)
        root.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.VISIBLE, container.visibility)
    }
}
