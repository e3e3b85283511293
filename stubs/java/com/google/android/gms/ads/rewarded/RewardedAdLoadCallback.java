// Stand-in for the Google Mobile Ads SDK, which no registry serves: a rewarded ad's load callback.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(RewardedAd ad) {
    }
}
