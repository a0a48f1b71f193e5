package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import Uj.j_2

class PromotionDismiss (private val expanded: j_2<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
