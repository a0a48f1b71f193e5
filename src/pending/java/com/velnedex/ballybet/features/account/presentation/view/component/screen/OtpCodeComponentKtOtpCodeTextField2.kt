/*
 * Composable that takes an inner composable and draws a centered row of OtpCodeDigitCell entries
 * from the stored code and focus state.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class OtpCodeComponentKtOtpCodeTextField2 (
    private val  code: String,
    private val  focused: MutableState<Boolean>
){

    // Only the digit cells are drawn; the inner text field passed in is not placed.
    @Composable
    operator fun invoke(it: @Composable () -> Unit) {
                Row(horizontalArrangement = Arrangement.Center) {
            // The count of six is fixed here rather than taken from code.length; each cell gets
            // the full code plus its index from 0 to 5, and weight(1f) splits the row width
            // equally.
            repeat(6) { currentIndex ->
                OtpCodeDigitCell(
                    modifier = Modifier.weight(1f),
                    text = code,
                    index = currentIndex,
                    active = focused.value
                )
            }
        }
    }
}
