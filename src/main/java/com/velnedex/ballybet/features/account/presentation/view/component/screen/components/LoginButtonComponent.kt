/*
 * Draws the login action as the shared primary button with the login label, passing the enabled
 * and loading flags and the click handler through unchanged; the caller owns both flags and
 * decides what a click does.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import com.velnedex.ballybet.R
import com.velnedex.compose.components.buttons.defaults.PrimaryButton

@Composable
fun LoginButton(modifier: Modifier, isLoginEnabled: Boolean, isLoading: Boolean, onClick: () -> Unit) {
    PrimaryButton(
        modifier = modifier,
        text = stringResource(R.string.LoginPageButton),
        enabled = isLoginEnabled,
        loading = isLoading,
        onClick = onClick
    )
}
