/*
 * Composable wrapper that holds one cell's modifier, text, index and active flag, and draws
 * OtpCodeDigitCell with them when invoked.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class OtpCodeComponentKtOtpCodeDigitCell1(
    private val  modifier: Modifier,
    private val  text: String,
    private val  index: Int,
    private val  active: Boolean
) {

    @Composable
    operator fun invoke() {
                OtpCodeDigitCell(modifier, text, index, active)
    }
}
