/*
 * Draws the back-to-home button: a Material button tinted with the theme's primary button
 * background and labelled from a string resource. It passes each tap unchanged to the caller's
 * onClick and takes all layout from the caller's modifier.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velnedex.compose.theme.ballyColors

@Composable
fun backToHomeButton(onClick: () -> Unit, modifier: Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(backgroundColor = ballyColors().primaryButtonBackground),
    ) {
        Text(text = stringResource(id = com.velnedex.ballybet.R.string.btn_back_to_home))
    }
}
