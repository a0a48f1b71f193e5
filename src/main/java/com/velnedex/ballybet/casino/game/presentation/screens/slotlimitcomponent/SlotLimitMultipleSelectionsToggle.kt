/*
 * Click handler that flips the shared checked state on every call, true to false and back.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.runtime.MutableState

internal class SlotLimitMultipleSelectionsToggle(private val checked: MutableState<Boolean>): Function0<Unit> {
    override fun invoke() {
        checked.value = !checked.value
    }
}
