// Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad request; a is what the loader reads of it.
package com.google.android.gms.ads;

public class AdRequest {
    public final Builder a;

    public AdRequest(Builder builder) {
        this.a = builder;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
