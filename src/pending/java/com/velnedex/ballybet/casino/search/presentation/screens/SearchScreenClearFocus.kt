/*
 * A keyboard action handler that calls b() on the held I0_2; when that is null it does nothing.
 */
package com.velnedex.ballybet.casino.search.presentation.screens

import androidx.compose.foundation.text.KeyboardActionScope
import v0.I0_2

internal class SearchScreenClearFocus(private val focusManager: I0_2?) : (KeyboardActionScope) -> Unit {

    override fun invoke(scope: KeyboardActionScope) {
        focusManager?.b()
    }
}
