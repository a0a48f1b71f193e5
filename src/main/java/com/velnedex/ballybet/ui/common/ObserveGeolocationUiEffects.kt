/*
 * Drains the vertical channel into a GeolocationEffectCollector, suspending until the channel is
 * closed or collection is cancelled.
 */
package com.velnedex.ballybet.ui.common

import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun BaseVerticalActivity.observeGeolocationUiEffects() {
    viewModel.verticalChannel.receiveAsFlow().collect(
        collector = GeolocationEffectCollector(activity = this)
    )
}
