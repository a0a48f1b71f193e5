/*
 * Defines four composable icon contents for game buttons. Each one centres a single image in a box
 * that fills the available space and labels it with a localized description for screen readers.
 * They differ only in drawable, description string, size and, for the two rotate icons, an
 * explicit contentScale.
 */
package com.velnedex.ballybet.casino.game.presentation.screens

import Z.c_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.f_2
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ui.insets.D_2

/**
 * Each icon is a top-level val, so every caller reuses one lambda instance instead of a new one
 * per composition.
 */
internal val buttonIconLambda1: @Composable D_2.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = c_2.a_2.e
    ) {
        // stringResource resolves when composed, so the description follows the current locale.
        Image(
            painter = painterResource(id = R.drawable.ic_20px_info_outline_gray_white),
            contentDescription = stringResource(
                id = R.string.casino_mobile_tile_html_more_info
            ),
            modifier = Modifier.size(infoIconSize)
        )
    }
}

internal val buttonIconLambda2: @Composable D_2.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = c_2.a_2.e
    ) {
        // The 50px rotate drawable is drawn at rotateIconSize with the given contentScale; the
        // info and deposit icons keep Image's default Fit scaling.
        Image(
            painter = painterResource(id = R.drawable.ic_50px_rotate_black_white),
            contentDescription = stringResource(
                id = R.string.casino_mobile_game_html_rotate_phone
            ),
            modifier = Modifier.size(rotateIconSize),
            contentScale = f_2.a_2.b
        )
    }
}

internal val buttonIconLambda3: @Composable D_2.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = c_2.a_2.e
    ) {
        // Its description uses the cancel-rotation string, so screen readers announce the action
        // rather than the image.
        Image(
            painter = painterResource(id = R.drawable.ic_20px_rotate_Back_black_white),
            contentDescription = stringResource(
                id = R.string.casino_mobile_tile_html_cancel_rotation
            ),
            modifier = Modifier.size(rotateBackIconSize),
            contentScale = f_2.a_2.b
        )
    }
}

internal val buttonIconLambda4: @Composable D_2.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = c_2.a_2.e
    ) {
        // This icon's description is the deposit string, which names what the button does.
        Image(
            painter = painterResource(id = R.drawable.ic_35px_lightning_black_white),
            contentDescription = stringResource(
                id = R.string.casino_mobile_deposit
            ),
            modifier = Modifier.size(depositIconSize)
        )
    }
}
