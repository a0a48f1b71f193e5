/*
 * No-argument callback that closes the environment dropdown by setting the shared visibility flag
 * false.
 */
package com.velnedex.ballybet.features.devconfig.external

import androidx.compose.runtime.MutableState

class ExternalDevConfigScreenLambda1_2_1(
    private val environmentDropdownVisible: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        environmentDropdownVisible.value = false
    }
}
