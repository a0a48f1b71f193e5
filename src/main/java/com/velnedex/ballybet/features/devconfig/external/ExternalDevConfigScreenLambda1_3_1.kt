/*
 * Environment selection callback: it stores the picked index in shared state, then hides the
 * dropdown, so one tap both picks and closes.
 */
package com.velnedex.ballybet.features.devconfig.external

import androidx.compose.runtime.MutableState

class ExternalDevConfigScreenLambda1_3_1(
    private val selectedEnvironmentIndex: MutableState<Int>,
    private val environmentDropdownVisible: MutableState<Boolean>,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        selectedEnvironmentIndex.value = index
        environmentDropdownVisible.value = false
    }
}
