/*
 * Drains the switch-vertical channel into a GeneralUiEffectCollector; each sent item reaches only
 * one receiver.
 */
package com.velnedex.ballybet.ui.common

import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun BaseVerticalActivity.observeGeneralUiEffects() {
    viewModel.switchVerticalChannel.receiveAsFlow().collect(
        collector = GeneralUiEffectCollector(activity = this)
    )
}
