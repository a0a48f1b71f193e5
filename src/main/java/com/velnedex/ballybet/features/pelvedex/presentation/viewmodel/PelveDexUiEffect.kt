/*
 * One-shot navigation requests the view model emits: two carry a target URL and two carry no data.
 */
package com.velnedex.ballybet.features.pelvedex.presentation.viewmodel

sealed class PelveDexUiEffect {
    data class NavigateToHelpUrl(val helpUrl: String) : PelveDexUiEffect()
    data class NavigateToFAQNoAccessPhoneNumber(val noAccessPhoneNumberUrl: String) : PelveDexUiEffect()
    object NavigateBack : PelveDexUiEffect()
    object NavigateClose : PelveDexUiEffect()
}
