/*
 * No-argument callback that opens the environment dropdown by setting the shared visibility flag
 * true.
 */
package com.velnedex.ballybet.features.devconfig.external

import androidx.compose.runtime.MutableState

class ExternalDevConfigScreenLambda1_1_1(
    private val environmentDropdownVisible: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        environmentDropdownVisible.value = true
    }
}
