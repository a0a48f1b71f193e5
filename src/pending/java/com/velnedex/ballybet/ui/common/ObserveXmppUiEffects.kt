package com.velnedex.ballybet.ui.common

import kotlinx.coroutines.flow.consumeAsFlow

/**
 * Observes XMPP UI effects, as delivered over the [BaseVerticalActivityViewModel.xmppUiEffects].
 */
suspend fun BaseVerticalActivity.observeXmppUiEffects() {
  // consumeAsFlow lets the channel be collected only once, so a second collection throws.
  viewModel.xmppUiEffects.consumeAsFlow().collect(XmppEffectCollector(this))
}
