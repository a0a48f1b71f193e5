package com.velnedex.core.managers

import android.app.Activity
import com.velnedex.core.preferences.SharedPreferencesHelper
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * fallBack runs when either the review-info request or the launch fails. A successful launch
 * resets the login counter.
 */
class GoogleInAppReviewManager(private val activity: Activity, private val fallBack: () -> Unit) {

    fun displayGoogleAppReview() {
        // create ReviewManager instance
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { req ->
            if (req.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = req.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnFailureListener {
                    // There was some problem, continue regardless of the result.
                    fallBack()
                }
                // Success means the flow finished, not that a review was shown or submitted.
                flow.addOnSuccessListener {
                    SharedPreferencesHelper.resetLoginCounterAndChangeThreshold(false)
                }
            } else {
                // There was some problem, continue regardless of the result.
                fallBack()
            }
        }
    }
}
