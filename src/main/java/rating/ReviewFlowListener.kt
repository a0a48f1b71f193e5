/*
 * Handles the result of a review-info request. On success, it launches the in-app review flow on
 * the given activity and passes the coordinator to ReviewFlowCompleteListener, which is notified
 * when the flow finishes. On failure, it logs an error and launches nothing.
 */
package rating

import logging.Logger
import support.ReviewFlowCompleteListener
import util.text.StringFormatter
import com.velnedex.ballybet.ui.common.BaseVerticalActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener

class ReviewFlowListener(
    private val owner: RatingPopUpCoordinator,
    private val activity: BaseVerticalActivity
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            // task.result is read only after isSuccessful is true, because reading it from a
            // failed task throws.
            val reviewInfo = task.result
            val flow = owner.reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener(ReviewFlowCompleteListener(owner))
        } else {
            // The exception or its message may be null, so the formatter can receive a null
            // message argument.
            val errorMessage = StringFormatter.format("REVIEW ERROR: ", task.exception?.message)
            Logger.error(errorMessage)
        }
    }
}
