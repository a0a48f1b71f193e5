/*
 * On each refresh event, decides whether to start the in-app review flow. At least one full
 * calendar month must have passed since the stored last-open time, and a feature flag must be on.
 * When both hold, it requests the review flow and hands completion to ReviewFlowListener with the
 * coordinator and activity. Exceptions thrown by that request are logged and recorded in
 * Crashlytics.
 */
package com.velnedex.ballybet.ui.common

import app.features.appFeatures
import com.velnedex.ballybet.config.AppFeatures
import com.google.firebase.crashlytics.FirebaseCrashlytics
import core.features.isFeatureEnabled
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import rating.ReviewFlowListener

internal class RatingPopUpCollector(
    private val activity: BaseVerticalActivity,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val showRatingPopUpUseCase = activity.ratingPopUpCoordinator
        val repository = showRatingPopUpUseCase.repository
        val lastOpenTimestamp =
            repository.storage.get<Long>("rating_last_open") ?: 0L
        val lastOpenDate = Instant.ofEpochMilli(lastOpenTimestamp)
            .atZone(ZoneId.systemDefault()).toLocalDate()

        // Compute today's date in the same time zone
        val today = Instant.now().atZone(ZoneId.systemDefault()).toLocalDate()

        // Counts whole months between the two dates: Jan 15 to Feb 15 gives 1, while Jan 31 to Feb
        // 28 gives 0.
        val showPopUpAfterAtLeastOneMonth =
            ChronoUnit.MONTHS
                .between(lastOpenDate, today) >= 1

        val shouldShowRatingPopUp =
            showPopUpAfterAtLeastOneMonth
                    && isFeatureEnabled(showRatingPopUpUseCase.shouldShowRatingPopUpUseCase.sdk.appFeatures(), AppFeatures.RATING_POP_UP_AFTER_WITHDRAWAL)

        if (shouldShowRatingPopUp) {
            try {
                val reviewManager = showRatingPopUpUseCase.reviewManager

                // Fetch the task
                val request = reviewManager.requestReviewFlow()

                request.addOnCompleteListener(
                    ReviewFlowListener(
                        showRatingPopUpUseCase,
                        activity
                    )
                )
            } catch (e: Exception) {
                Logger.error(e)
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.recordException(e)
            }
        }
    }
}
