/*
 * Banner container that reads an ad unit id and a size mode from XML attributes, then builds and
 * loads a fresh AdView on each attach to a window and drops it on detach. The ad size comes from
 * an AdSizeStrategy chosen by the size mode. The strategy gets the app screen width minus this
 * view's horizontal margins, and the app screen height. A missing id or a null size stops loading.
 * Inside an Activity, construction also checks the window's soft-input mode and hooks
 * keyboard-visibility listeners onto the root view.
 */
package com.lib.ads.banner

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.core.ads.banner.AdContainerListener
import app.core.ads.banner.LoadAdStateListener
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.R
import e.c.b.c.h.a.jb0
import lib.log.core.Logger
import ui.keyboard.visibility.event.KeyboardLayoutListener
import ui.keyboard.visibility.event.KeyboardLifecycleCallback
import ui.keyboard.visibility.event.KeyboardUnregistrar

class AutoLoadBannerAdContainer(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
    private var adUnitId: String?
    private var adSizeMode: String?
    private var adView: AdView? = null


    init {

        // Both values stay null when the attributes are absent; onAttachedToWindow handles that.
        val attributes = resources.obtainAttributes(attrs, R.styleable.AdsAttrs)

        adUnitId = attributes.getString(R.styleable.AdsAttrs_adUnitId)
        adSizeMode = attributes.getString(R.styleable.AdsAttrs_adSize)

        Logger.debug("AutoLoadBannerAdContainer", "init adId=$adUnitId $adSizeMode")
        if (context is Activity) {
            val listener = AdContainerListener(this)
            val activityWindow = context.window
            // Throws IllegalArgumentException during inflation when the window's adjust bits equal
            // SOFT_INPUT_ADJUST_NOTHING, because the infix and calls bind tighter than !=;
            // SOFT_INPUT_ADJUST_RESIZE, for example, passes.
            require(
                activityWindow.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST and
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            ) {
                "Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized"
            }
            // Watch the activity's root view layout for keyboard visibility changes
            val rootView = (context.findViewById<View>(android.R.id.content) as ViewGroup).rootView
            val layoutListener = KeyboardLayoutListener(context, listener)
            rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            val unregistrar = KeyboardUnregistrar(context, layoutListener)
            context.application.registerActivityLifecycleCallbacks(
                KeyboardLifecycleCallback(unregistrar, context, context)
            )
        }

        attributes.recycle()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val adId = adUnitId
        val adSizeType = adSizeMode
        if (adId.isNullOrEmpty()) {
            Logger.error("AutoLoadBannerAdContainer", "loadAndShow failed adId=$adId")
            return
        }
        // Only the exact string "AD_SIZE_LAND_HALF_1" selects the half-landscape strategy; null or
        // any other mode falls back to the adaptive one.
        val sizeStrategy =
            when (adSizeType) {
                "AD_SIZE_LAND_HALF_1" -> LandHalfAdSize()
                else -> AdaptiveAdSize()
            }
        // Margins count only when the layout params are MarginLayoutParams, otherwise they add 0;
        // for example, screen width 1080 with 16 px margins on each side gives widthPx 1048.
        val marginWidth =
            ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) +
                    ((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)

        val widthPx = ScreenUtils.getAppScreenWidth() - marginWidth
        val heightPx = ScreenUtils.getAppScreenHeight()

        val adSize = sizeStrategy.computeAdSize(context, widthPx, heightPx)
        Logger.debug(
            "AutoLoadBannerAdContainer",
            "widthPx=$widthPx, heightPx=$heightPx, marginWidthSum=$marginWidth adSize=$adSize ${sizeStrategy::class.java}"
        )
        if (adSize == null) {
            Logger.error("AutoLoadBannerAdContainer", "loadAndShow failed adSize=null adSizeMode=$adSizeType")
            return
        }

        // A new AdView is built on every attach and kept in the field so onDetachedFromWindow can
        // reach it.
        val adView = AdView(context)
        adView.adUnitId = adId
        adView.adSize = adSize
        adView.adListener = LoadAdStateListener(this, adView)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        this.adView = adView
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val adView1 = adView
        if (adView1 != null) {
            // Call the ad view's remote client; remote failures are only logged
            val client = adView1.o
            try {
                client.i?.C()
            } catch (e: RemoteException) {
                jb0.i("#007 Could not call remote method.", e)
            }
        }
        // Cleared so a later reattach builds a new view instead of reusing this one.
        adView = null
    }

    interface AdSizeStrategy {
        /**
         * Returns null when no usable size exists, which makes the caller log and skip loading.
         */
        fun computeAdSize(context: Context, widthPx: Int, heightPx: Int): AdSize?
    }

    private class AdaptiveAdSize : AdSizeStrategy {
        /**
         * Converts the pixel width to dp and asks for an anchored adaptive banner; for example,
         * 1048 px at density 2.75 becomes 381 dp.
         */
        override fun computeAdSize(context: Context, widthPx: Int, heightPx: Int): AdSize? {
            val adWidth =
                ConvertUtils.px2dp(widthPx.toFloat())

            return if (adWidth > 0) AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth) else null
        }
    }

    private class LandHalfAdSize : AdSizeStrategy {
        override fun computeAdSize(context: Context, widthPx: Int, heightPx: Int): AdSize? {
            // Half of the width left after subtracting the height, so it is positive only when
            // width exceeds height; for example, 2340 by 1080 gives 630 px.
            val halfWidthPx = (widthPx - heightPx) / 2
            if (halfWidthPx <= 0) {
                Logger.error("AutoLoadBannerAdContainer", "computeWidth failed widthPx=$halfWidthPx")
                return null
            }
            val adWidth =
                ConvertUtils.px2dp(halfWidthPx.toFloat())

            // Widths below 120 dp give null; 630 px at density 2.625 is 240 dp and passes.
            return if (adWidth >= 120) AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth) else null
        }

    }
}
