package com.lib.ads.callback

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.lib.ads.reward.RewardADWidget

/**
 * Given to the rewarded ad's show: earning the reward completes the callback.
 */
class RewardEarnedListener(private val callback: RewardADWidget.RewardCallback) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward() {
        callback.onCompleted(RewardADWidget.CompletedReason.USER_SEE_ENDED)
    }
}
