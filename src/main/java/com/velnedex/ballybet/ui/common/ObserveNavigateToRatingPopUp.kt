/*
 * Runs RatingPopUpCollector for each refresh event, suspending while it collects.
 */
package com.velnedex.ballybet.ui.common

internal suspend fun BaseVerticalActivity.observeNavigateToRatingPopUp() {
    viewModel.refreshEvents.collect(
        collector = RatingPopUpCollector(this)
    )
}
