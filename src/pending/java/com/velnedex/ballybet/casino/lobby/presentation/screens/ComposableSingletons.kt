/*
 * Holds two shared composable lambdas for LazyItemScope items, one drawing a spacer and one
 * drawing nothing.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens

import androidx.compose.foundation.layout.e
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velnedex.compose.theme.Paddings
import ui.insets.Spacer

/**
 * The spacer's modifier takes Paddings.XLargePadding through Modifier.e.
 */
internal val spacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.e(Paddings.XLargePadding))
}

/**
 * Its body is empty, so the item emits no UI.
 */
internal val placeholderLambda: @Composable LazyItemScope.() -> Unit = {}
