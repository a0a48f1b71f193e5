/*
 * No-argument callback that closes the website dropdown by setting the shared visibility flag
 * false.
 */
package com.velnedex.ballybet.features.devconfig.external

import androidx.compose.runtime.MutableState

class ExternalDevConfigScreenLambda1_5_1(
    private val websiteDropdownVisible: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        websiteDropdownVisible.value = false
    }
}
