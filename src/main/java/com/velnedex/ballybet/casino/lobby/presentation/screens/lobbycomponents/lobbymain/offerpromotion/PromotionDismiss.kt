/*
 * Dismiss handler usable as a plain function; it sets the shared expanded flow to false.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import kotlinx.coroutines.flow.MutableStateFlow

class PromotionDismiss (private val expanded: MutableStateFlow<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
