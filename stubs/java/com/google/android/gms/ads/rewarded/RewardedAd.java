// Stand-in for the Google Mobile Ads SDK, which no registry serves: a rewarded ad.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd extends FullScreenAd {
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(listener);
    }
}
