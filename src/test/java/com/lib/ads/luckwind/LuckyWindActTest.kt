/*
 * Tests the lucky wind screen with the Choreographer paused, so time is driven by advancing the
 * main looper. The first test opens the tips-only screen with a pending tip. It checks that the
 * emoji rain starts with the tip hidden, and that after the wait the pending tip shows once, with
 * the shared typeface, a listed background colour and no AdWidget logs. A second opening shows a
 * tip from the list and closes on a tap. The other test opens screens until the draw picks an ad,
 * then checks the ad was loaded and dismissed.
 */
package com.lib.ads.luckwind

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.ads.lucky.LuckyWindDataMgr
import game.number.merge.block2048.R
import java.time.Duration
import lib.common.util.FontHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LuckyWindActTest {
    init {
        // frames come as the clock advances, so the rain and the 5 s wait take their time
        ShadowChoreographer.setPaused(true)
    }

    /**
     * The flag is passed under the extra "is_force_show_tips".
     */
    private fun open(forceTips: Boolean) = Robolectric.buildActivity(
        LuckyWindAct::class.java, Intent().putExtra("is_force_show_tips", forceTips)
    ).setup().get()

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Keeps only the message text of lines logged under AdWidget's tag, to show which ad steps
     * ran.
     */
    private fun adLogs() = ShadowLog.getLogsForTag("AdWidget").map { it.msg }

    @Test
    fun tipsOnlyRainsThenShowsAPendingTipOnceAndClosesOnATap() {
        LuckyWindDataMgr.pendingTips = "A tip left for this opening"
        LuckyWindDataMgr.hasPendingTips = true
        val screen = open(forceTips = true)
        val tips = screen.findViewById<View>(R.id.fl_tips)
        advance(500)
        assertTrue(LuckyWindDataMgr.emojiResId in LuckyWindDataMgr.emojiResIds)
        assertTrue(screen.findViewById<ViewGroup>(R.id.group_emoji_container).childCount > 0)
        assertEquals(View.GONE, tips.visibility)
        advance(5000)
        assertEquals(View.VISIBLE, tips.visibility)
        val tip = screen.findViewById<TextView>(R.id.tv_tips)
        assertEquals("A tip left for this opening", tip.text.toString())
        // Showing the pending tip consumes it, so the next opening shows a tip drawn from the
        // list.
        assertFalse(LuckyWindDataMgr.hasPendingTips)
        assertNotNull(FontHolder.typeface)
        assertEquals(FontHolder.typeface, tip.typeface)
        val color = (screen.findViewById<View>(R.id.rl_tips_bg).background as ColorDrawable).color
        assertTrue(color in LuckyWindDataMgr.bgColors)
        assertTrue(adLogs().isEmpty())

        val next = open(forceTips = true)
        advance(5500)
        val nextTip = next.findViewById<TextView>(R.id.tv_tips).text.toString()
        assertTrue(nextTip in LuckyWindDataMgr.loadTipsList())
        next.findViewById<View>(R.id.fl_tips).performClick()
        assertTrue(next.isFinishing)
    }

    @Test
    fun anAdIsLoadedAndShownWhenTheDrawSaysSo() {
        // The draw is random, so screens keep being opened until one leaves
        // LuckyWindDataMgr.isShowAd set.
        do {
            open(forceTips = false)
        } while (!LuckyWindDataMgr.isShowAd)
        advance(5500)
        // substringBeforeLast drops the ad unit id that AdWidget appends to each message, and
        // distinct collapses repeated lines.
        assertEquals(listOf("load onAdLoaded", "show dismissed"), adLogs().map { it.substringBeforeLast(" ") }.distinct())
    }
}
