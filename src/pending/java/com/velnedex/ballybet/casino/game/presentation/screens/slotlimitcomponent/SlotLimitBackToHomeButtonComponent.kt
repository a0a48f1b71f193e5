/*
 * Supplies the back-to-home button label as a composable lambda with a RowScope receiver. That
 * receiver matches the content slot of a Material Button, so the caller can pass it straight in.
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
 * The onPrimary text color contrasts with a primary-colored button background. The small vertical
 * padding adds height above and below the label.
 */
val backToHomeButtonComposable: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.game_loss_limit_dialog_back_to_home),
        color = MaterialTheme.colors.onPrimary,
        style = MaterialTheme.typography.button,
        modifier = Modifier.padding(vertical = Paddings.SmallPadding),
    )
}
