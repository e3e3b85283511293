// Stand-in for the Google Mobile Ads SDK, which no registry serves: a load error.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code) {
        super(code, "No fill.");
    }
}
