package com.lib.ads.callback

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.lib.ads.reward.RewardADWidget
import lib.log.core.Logger

/**
 * The rewarded ad's full-screen content callback: an ad that cannot be shown, as one shown before,
 * completes the callback.
 */
class RewardFullScreenCallback(private val callback: RewardADWidget.RewardCallback) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        Logger.e("RewardADWidget", "show failed $error")
        callback.onCompleted(RewardADWidget.CompletedReason.HAD_SHOW_BEFORE)
    }
}
