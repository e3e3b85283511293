// Stand-in for the Google Mobile Ads SDK, which no registry serves: what a full-screen ad does when shown. An ad
// shows once: it reports that it showed, that the reward was earned (rewarded ads) and that it
// was dismissed; a second show fails.
package com.google.android.gms.ads;

import com.google.android.gms.common.internal.Preconditions;

public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
    };
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    protected void present(OnUserEarnedRewardListener rewardListener) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        if (shown) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            return;
        }
        shown = true;
        fullScreenContentCallback.onAdShowedFullScreenContent();
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward();
        }
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
