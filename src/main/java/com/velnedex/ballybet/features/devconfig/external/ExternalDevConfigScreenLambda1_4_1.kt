/*
 * No-argument callback that opens the website dropdown by setting the shared visibility flag true.
 */
package com.velnedex.ballybet.features.devconfig.external

import androidx.compose.runtime.MutableState

class ExternalDevConfigScreenLambda1_4_1(
    private val websiteDropdownVisible: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        websiteDropdownVisible.value = true
    }
}
