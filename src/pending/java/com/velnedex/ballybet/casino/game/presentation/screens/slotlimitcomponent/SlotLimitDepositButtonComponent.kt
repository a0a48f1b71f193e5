/*
 * Supplies the deposit button label as a composable lambda with a RowScope receiver. That receiver
 * matches the content slot of a Material Button, so the caller can pass it straight in.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velnedex.compose.theme.Paddings

/**
 * The styling matches the back-to-home label: onPrimary color, the button typography and small
 * vertical padding. This keeps the two buttons consistent.
 */
val depositButtonComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.game_loss_limit_dialog_deposit_money),
        color = MaterialTheme.colors.onPrimary,
        style = MaterialTheme.typography.button,
        modifier = Modifier.padding(vertical = Paddings.SmallPadding),
    )
}
