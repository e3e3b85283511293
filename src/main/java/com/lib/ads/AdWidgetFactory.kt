package com.lib.ads

import app.core.ads.widget.AdWidget
import com.lib.ads.reward.RewardADWidget

/**
 * Makes the ad widgets. The script loads an ad in one call and shows it in a later one, so the
 * widgets for the script are kept by ad id.
 */
object AdWidgetFactory {
    private val interstitials = HashMap<String, AdWidget>()
    private val rewards = HashMap<String, RewardADWidget>()

    fun create(adId: String): AdWidget = AdWidget(adId)

    fun getInterstitial(id: String): AdWidget = interstitials.getOrPut(id) { create(id) }

    fun getReward(id: String): RewardADWidget = rewards.getOrPut(id) { RewardADWidget(id) }
}
