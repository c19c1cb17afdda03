/*
 * Handles the second step of the in-app review. When the review request succeeds and the activity
 * still exists, it runs onReviewShown and launches the review flow with the returned info. It then
 * chains ReviewClosedListener for the flow's end. A failed request or a collected activity ends
 * the chain after the log, so neither callback runs.
 */
package app.fragment

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import java.lang.ref.WeakReference
import timber.log.Timber

class ReviewCompleteListener(
    private val weakActivity: WeakReference<out Activity>,
    private val onReviewShown: () -> Unit,
    private val reviewManager: ReviewManager,
    private val onReviewClosed: () -> Unit,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        Timber.d("launchGooglePlayRateReview() requestReviewFlow success=${task.isSuccessful}")
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val activity = weakActivity.get()
            if (activity != null) {
                Timber.d("launchGooglePlayRateReview() launchReviewFlow")
                onReviewShown()
                reviewManager.launchReviewFlow(activity, reviewInfo)
                    .addOnCompleteListener(ReviewClosedListener(onReviewClosed))
            }
        }
    }
}
