/*
 * Handles the answer to a review-flow request. A failed request or a destroyed owner ends with an
 * error log; otherwise the review flow is launched with the granted info, and the global counter
 * "count_guided_review" goes up by one.
 */
package app.common.review

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.common.prefs.GlobalSPUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import lib.log.core.Logger

/**
 * Launches the review flow once it is granted, while the owner lives, and counts it in the global
 * preference "count_guided_review".
 */
class ReviewCompleteListener(
    private val lifecycleOwner: LifecycleOwner,
    private val manager: ReviewManager,
    private val activity: Activity,
) : OnCompleteListener<ReviewInfo> {
    companion object {
        private const val TG = "ReviewCompleteListener"
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        if (!task.isSuccessful) {
            Logger.e(TG, "requestReviewFlow failed", task.exception)
            return
        }
        // This is checked before launching, so the counter grows only when launchReviewFlow is
        // actually called.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            Logger.e(TG, "owner destroyed, no review")
            return
        }
        manager.launchReviewFlow(activity, task.result)
        val sp = GlobalSPUtil.getSP()
        // The read and the write use the same preferences file. A missing counter counts as 0, so
        // the first launch stores 1.
        sp.edit().putInt("count_guided_review", sp.getInt("count_guided_review", 0) + 1).apply()
    }
}
