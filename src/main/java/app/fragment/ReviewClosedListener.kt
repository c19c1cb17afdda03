/*
 * Logs the end of the review flow and then runs onReviewClosed, whether or not the task succeeded.
 */
package app.fragment

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import timber.log.Timber

class ReviewClosedListener(
    private val onReviewClosed: () -> Unit
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        Timber.d("launchGooglePlayRateReview() launchReviewFlow complete")
        onReviewClosed()
    }
}
