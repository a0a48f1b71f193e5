/*
 * Composable wrapper that holds the code and its change callback and passes both unchanged to
 * OtpCodeTextField when invoked.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen

import androidx.compose.runtime.Composable

internal class OtpCodeComponentKtOtpCodeTextField3 (
    private val code: String,
    private val  onValueChange: (String) -> Unit,
){

    @Composable
    operator fun invoke() {
                OtpCodeTextField(code, onValueChange)
    }
}
