/*
 * Holds the rating pop-up's collaborators. ReviewFlowListener reads reviewManager from here and
 * passes the coordinator on to ReviewFlowCompleteListener.
 */
package rating

import com.google.android.play.core.review.ReviewManager
import tracking.storage.BehaviorTrackerHolder
import tracking.storage.StorageHolder

class RatingPopUpCoordinator(
    internal val shouldShowRatingPopUpUseCase: RatingPopUpDeps,
    internal val repository: StorageHolder,
    internal val reviewManager: ReviewManager,
    internal val ratingPopUpTracker: BehaviorTrackerHolder
)
