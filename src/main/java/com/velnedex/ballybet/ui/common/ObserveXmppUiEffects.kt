package com.velnedex.ballybet.ui.common

import kotlinx.coroutines.flow.consumeAsFlow

/**
 * Observes XMPP UI effects, as delivered over the view model's [BaseVerticalViewModel.sessionEventChannel].
 */
suspend fun BaseVerticalActivity.observeXmppUiEffects() {
  // consumeAsFlow lets the channel be collected only once, so a second collection throws.
  viewModel.sessionEventChannel.consumeAsFlow().collect(XmppEffectCollector(this))
}
