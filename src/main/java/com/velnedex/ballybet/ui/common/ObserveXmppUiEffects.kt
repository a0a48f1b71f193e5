package com.velnedex.ballybet.ui.common

import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Observes XMPP UI effects, as delivered over the view model's [BaseVerticalViewModel.sessionEventChannel].
 */
suspend fun BaseVerticalActivity.observeXmppUiEffects() {
  // receiveAsFlow leaves the channel open when the activity goes, so a recreated one collects it again.
  viewModel.sessionEventChannel.receiveAsFlow().collect(XmppEffectCollector(this))
}
