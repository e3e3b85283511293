/*
 * Wraps one interstitial ad unit. load stores the loaded ad and reports to the listener, and show
 * takes the stored ad, clears it and reports when the ad is dismissed or fails to show. The widget
 * can be loaded again after a show, and isLoaded only tells whether an ad is waiting.
 */
package app.core.ads.widget

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.lib.listener.AdResultListener
import lib.log.core.Logger

/**
 * An interstitial ad: loaded once, shown once.
 */
class AdWidget(private val adUnitId: String) {
    companion object {
        private const val TG = "AdWidget"
    }

    /**
     * Set only by a successful load and cleared by show; null means there is nothing to show.
     */
    private var ad: InterstitialAd? = null

    /**
     * Each call starts its own request, and a load that succeeds replaces any ad still stored.
     */
    fun load(activity: Activity, listener: AdResultListener?) {
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Logger.d(TG, "load onAdLoaded $adUnitId")
                ad = interstitialAd
                listener?.onSuccess()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Logger.e(TG, "load onAdFailedToLoad $adUnitId $error")
                listener?.onFailed(error.toString())
            }
        })
    }

    fun isLoaded(): Boolean = ad != null

    fun show(activity: Activity, listener: AdResultListener?) {
        val loaded = ad
        if (loaded == null) {
            Logger.e(TG, "show not loaded $adUnitId")
            listener?.onFailed("not loaded")
            return
        }
        // Cleared before showing, so a second show without a new load answers "not loaded" instead
        // of showing the same ad again.
        ad = null
        loaded.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Logger.d(TG, "show dismissed $adUnitId")
                listener?.onSuccess()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                Logger.e(TG, "show failed $adUnitId $error")
                listener?.onFailed(error.toString())
            }
        })
        loaded.show(activity)
    }
}
