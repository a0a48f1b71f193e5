/*
 * Flips a shared Boolean visibility state on each call, so two calls in a row restore its original
 * value.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import androidx.compose.runtime.MutableState

internal class AlertForStatesToggle(
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibleState.value = !visibleState.value
    }
}
