package com.velnedex.ballybet.ui.common

import kotlinx.coroutines.flow.receiveAsFlow

/** Observes navigation channel effects and applies them to the host [BaseVerticalActivity]. */
internal suspend fun BaseVerticalActivity.observeNavigationUiEffects() {
    // Receiving flow: a pause ends the collection but leaves the channel open for the next resume.
    viewModel.navigationChannel.receiveAsFlow().collect(NavigationEffectCollector(this))
}
