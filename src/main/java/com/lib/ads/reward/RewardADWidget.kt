/*
 * Loads a rewarded ad for one ad unit and keeps the result as a timestamped cache, so a later load
 * call can answer at once. On a cache miss, load registers the caller's listener with the shared
 * Callbacks object. It then builds a load callback that stores the new ad and reports the outcome
 * through Callbacks, and starts the request. CachedAd decides, each time it is read, whether the
 * stored ad is still fresh.
 */
package com.lib.ads.reward

import android.app.Activity
import com.ads.callback.Callbacks
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.common.internal.Preconditions
import com.lib.listener.AdResultListener
import e.c.b.c.a.f0.d_2
import e.c.b.c.a.z.a.u
import e.c.b.c.h.a.b80
import e.c.b.c.h.a.ct
import e.c.b.c.h.a.jb0
import e.c.b.c.h.a.rr
import e.c.b.c.h.a.xa0
import lib.log.core.Logger

class RewardADWidget(private val adUnitId: String) {

    interface RewardCallback {
        fun onLoaded()
        fun onCompleted(reason: CompletedReason)
        fun isReady(): Boolean
    }

    enum class CompletedReason {
        LOAD_ERROR, HAD_SHOW_BEFORE, USER_SEE_ENDED
    }

    /**
     * Listeners are added here on each cache miss, and the load callback reports success or
     * failure through this object rather than straight to the listener passed in.
     */
    private val callbacks = Callbacks()

    /**
     * Set only when a load succeeds; a stale entry is never cleared here, getValidAd just returns
     * null for it.
     */
    var cachedAd: CachedAd? = null


    fun load(activity: Activity, callback: AdResultListener) {
        // 假如已经有缓存就直接通知加载成功
        this.cachedAd?.getValidAd()?.let {
            callback.onSuccess()
            Logger.d("RewardADWidget", "load1 has cached $it")
            return
        }
        callbacks.listeners.add(callback)
        val adRequest = AdRequest(AdRequest.Builder())
        val loadCallback = object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                callbacks.onAdFailedToLoad(adError.code)
                Logger.e("RewardADWidget", "load2 onAdFailedToLoad $adError")
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                Logger.d("RewardADWidget", "load3 onAdLoaded1 $rewardedAd")
                // This timestamp is what getValidAd later compares against.
                cachedAd = CachedAd(rewardedAd, System.currentTimeMillis())
                callbacks.onAdLoaded()
            }
        }
        // Validate the arguments, then load in the background when enabled, else on the UI thread
        Preconditions.checkNotNull(activity, "Context cannot be null.")
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.")
        Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.")
        Preconditions.checkNotNull(loadCallback, "LoadCallback cannot be null.")
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.")
        rr.c(activity)
        if (ct.i.e()) {
            if (u.d.c.a(rr.E7)) {
                xa0.b.execute(d_2(activity, adUnitId, adRequest, loadCallback))
                return
            }
        }
        jb0.b("Loading on UI thread")
        b80(activity, adUnitId).c(adRequest.a, loadCallback)
    }

    data class CachedAd(
        val cachedRewardedAd: RewardedAd,
        val timeLoaded: Long
    ) {
        // A cached ad stays valid for one hour
        fun getValidAd(): RewardedAd? {
            val now = System.currentTimeMillis()
            // The limit is 3,600,000 ms: an ad loaded at t=0 is returned up to t=3,599,999 and
            // null from t=3,600,000 on.
            return if (now - timeLoaded < 1 * 60 * 60 * 1000) cachedRewardedAd else null
        }

        override fun toString(): String =
            "RewardedAdWrapper(cachedRewardedAd=$cachedRewardedAd, timeLoaded=$timeLoaded)"
    }

}
