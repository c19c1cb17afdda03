package app.fragment

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import nj.a_2

class ReviewClosedListener(
    private val onReviewClosed: () -> Unit
) : OnCompleteListener<Void> {
    /**
     * Runs on any completion, success or failure, so onReviewClosed always fires.
     */
    override fun onComplete(task: Task<Void>) {
        a_2.a.a("launchGooglePlayRateReview() launchReviewFlow complete")
        onReviewClosed()
    }
}
