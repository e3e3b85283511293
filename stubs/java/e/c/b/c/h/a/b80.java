// Stand-in for the Google Mobile Ads SDK, which no registry serves, under the shrunk name that the code calls: the ad loader. A load answers on the main thread
// after a short delay, as a network would: a blank ad, or no fill where a test asked for it.
package e.c.b.c.h.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.function.IntConsumer;

public final class b80 {
    public static final long ANSWER_DELAY_MS = 1000;
    private static Integer noFillCode;

    private final Context context;
    private final String adUnitId;

    public b80(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** For tests alone: every later load answers no fill with this error code; null serves ads again. */
    public static void setNoFill(Integer code) {
        noFillCode = code;
    }

    public void c(AdRequest.Builder request, RewardedAdLoadCallback callback) {
        jb0.b("load " + adUnitId + " for " + context.getPackageName());
        answer(() -> callback.onAdLoaded(new RewardedAd()), code -> callback.onAdFailedToLoad(new LoadAdError(code)));
    }

    public static void answer(Runnable loaded, IntConsumer noFill) {
        Integer code = noFillCode;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (code == null) {
                loaded.run();
            } else {
                noFill.accept(code);
            }
        }, ANSWER_DELAY_MS);
    }
}
