package support

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import rating.RatingPopUpCoordinator

/** Ends the in-app review: the time it was shown is stored, so the popup waits a month before the next. */
class ReviewFlowCompleteListener(private val owner: RatingPopUpCoordinator) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        owner.repository.storage.put(System.currentTimeMillis(), "rating_last_open")
    }
}
