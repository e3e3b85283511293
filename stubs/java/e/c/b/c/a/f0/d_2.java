// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: the background task that loads a rewarded ad.
package e.c.b.c.a.f0;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import e.c.b.c.h.a.b80;

public final class d_2 implements Runnable {
    private final Context context;
    private final String adUnitId;
    private final AdRequest request;
    private final RewardedAdLoadCallback callback;

    public d_2(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        new b80(context, adUnitId).c(request.a, callback);
    }
}
