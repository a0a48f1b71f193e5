/*
 * Click handler that opens a drop-down by setting the shared expanded state to true.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.runtime.MutableState

internal class ExpandDropDown(private val expanded: MutableState<Boolean>): Function0<Unit> {
    override fun invoke() {
        expanded.value = true
    }
}
