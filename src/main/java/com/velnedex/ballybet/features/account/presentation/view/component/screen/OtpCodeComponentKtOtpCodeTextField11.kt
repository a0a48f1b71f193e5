/*
 * Focus callback: each call copies FocusState.isFocused into the held MutableState, so Compose
 * readers of that state recompose when it changes.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class OtpCodeComponentKtOtpCodeTextField11(
    private val  hasFocus: MutableState<Boolean>
) : (FocusState) -> Unit {

      override operator fun invoke(it: FocusState) {
        hasFocus.value = it.isFocused
    }
}
