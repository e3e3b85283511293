// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: a rewarded ad.
package e.c.b.c.a.f0;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class a extends FullScreenAd {
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(listener);
    }
}
