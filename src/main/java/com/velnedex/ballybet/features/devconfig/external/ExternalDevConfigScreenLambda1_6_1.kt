/*
 * Website selection callback: it stores the picked index, which the save callback reads later,
 * then hides the dropdown in the same call.
 */
package com.velnedex.ballybet.features.devconfig.external

import androidx.compose.runtime.MutableState

class ExternalDevConfigScreenLambda1_6_1(
    private val selectedWebsiteIndex: MutableState<Int>,
    private val websiteDropdownVisible: MutableState<Boolean>,
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        selectedWebsiteIndex.value = index
        websiteDropdownVisible.value = false
    }
}
