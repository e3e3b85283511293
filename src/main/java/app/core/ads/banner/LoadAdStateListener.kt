/*
 * Ad callbacks for one banner: on load, the container is emptied and then given the ad view; on
 * failure, only an error is logged and the container is left as it was.
 */
package app.core.ads.banner

import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import lib.log.core.Logger

/**
 * Puts the banner's ad view into its container once the ad has loaded.
 */
class LoadAdStateListener(private val container: ViewGroup, private val adView: AdView) : AdListener() {
    companion object {
        private const val TG = "LoadAdStateListener"
    }

    override fun onAdLoaded() {
        Logger.d(TG, "onAdLoaded ${adView.adUnitId}")
        container.removeAllViews()
        container.addView(adView)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Logger.e(TG, "onAdFailedToLoad ${adView.adUnitId} $error")
    }
}
