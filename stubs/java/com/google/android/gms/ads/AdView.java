// Stand-in for the Google Mobile Ads SDK, which no registry serves: the banner view. A load answers on the main thread
// with a blank ad of the requested size; o.i is the loaded ad, whose C() destroys it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.common.internal.Preconditions;

import e.c.b.c.h.a.b80;

/**
 * Imitates a banner view: after the loader's delay, loadAd adds a blank light-grey view of the
 * requested size scaled to pixels, where the real SDK fetches and renders an ad.
 */
public class AdView extends FrameLayout {
    public final Client o = new Client();
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Preconditions.checkNotNull(adUnitId, "The ad unit ID must be set on AdView before loadAd is called.");
        Preconditions.checkNotNull(adSize, "The ad size must be set on AdView before loadAd is called.");
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        b80.answer(() -> {
            View blank = new View(getContext());
            blank.setBackgroundColor(Color.LTGRAY);
            float density = getResources().getDisplayMetrics().density;
            addView(blank, new LayoutParams(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density)));
            o.i = new LoadedAd(blank);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, code -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(code));
            }
        });
    }

    public static final class Client {
        public LoadedAd i;
    }

    public final class LoadedAd {
        private final View blank;

        LoadedAd(View blank) {
            this.blank = blank;
        }

        public void C() {
            removeView(blank);
            o.i = null;
        }
    }
}
