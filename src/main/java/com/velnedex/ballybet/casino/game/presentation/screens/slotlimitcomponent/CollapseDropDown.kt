/*
 * Click handler that closes a drop-down by setting the shared expanded state to false.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.runtime.MutableState

internal class CollapseDropDown(private val expanded: MutableState<Boolean>): Function0<Unit> {
    override fun invoke() {
        expanded.value = false
    }
}
