// Stand-in for the Google Mobile Ads SDK, which no registry serves: an interstitial ad and its load.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

import e.c.b.c.a.l_2;
import e.c.b.c.d.h_2;
import e.c.b.c.h.a.b80;

public final class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        h_2.j(context, "Context cannot be null.");
        h_2.j(adUnitId, "AdUnitId cannot be null.");
        h_2.j(request, "AdRequest cannot be null.");
        h_2.j(loadCallback, "LoadCallback cannot be null.");
        h_2.e("#008 Must be called on the main UI thread.");
        b80.answer(() -> loadCallback.onAdLoaded(new InterstitialAd()), code -> loadCallback.onAdFailedToLoad(new l_2(code)));
    }

    public void show(Activity activity) {
        present(null);
    }
}
