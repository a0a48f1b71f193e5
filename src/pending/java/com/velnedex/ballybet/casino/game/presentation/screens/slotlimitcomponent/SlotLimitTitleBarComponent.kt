/*
 * Supplies the title bar icon as a composable lambda that takes no arguments.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velnedex.compose.theme.ballyTheme
import N.TitleBarIcons

/**
 * The content description lets screen readers announce the icon. The tint comes from ballyTheme,
 * not MaterialTheme.
 */
val titleBarComposable: @Composable () -> Unit = {
    Icon(
        TitleBarIcons.icon(),
        contentDescription = stringResource(id = R.string.game_loss_limit_dialog_cross_icon),
        tint = ballyTheme.colors.iconTint,
    )
}
