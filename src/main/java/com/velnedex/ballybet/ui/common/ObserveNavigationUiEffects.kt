package com.velnedex.ballybet.ui.common

import kotlinx.coroutines.flow.consumeAsFlow

/** Observes navigation channel effects and applies them to the host [BaseVerticalActivity]. */
internal suspend fun BaseVerticalActivity.observeNavigationUiEffects() {
    // Consuming flow: it may be collected only once, and ending collection cancels the channel.
    viewModel.navigationChannel.consumeAsFlow().collect(NavigationEffectCollector(this))
}
