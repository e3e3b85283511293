// Stand-in for the Google Mobile Ads SDK, which no registry serves: an interstitial ad and its load.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.common.internal.Preconditions;

import e.c.b.c.h.a.b80;

/**
 * Shows without drawing anything: the activity passed to show is ignored, unlike the real SDK,
 * which displays the ad over it.
 */
public final class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Preconditions.checkNotNull(request, "AdRequest cannot be null.");
        Preconditions.checkNotNull(loadCallback, "LoadCallback cannot be null.");
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        b80.answer(() -> loadCallback.onAdLoaded(new InterstitialAd()), code -> loadCallback.onAdFailedToLoad(new LoadAdError(code)));
    }

    public void show(Activity activity) {
        present(null);
    }
}
