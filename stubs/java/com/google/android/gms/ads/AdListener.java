// Stand-in for the Google Mobile Ads SDK, which no registry serves: a banner's load listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
