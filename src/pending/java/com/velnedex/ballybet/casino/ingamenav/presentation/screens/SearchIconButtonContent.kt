/*
 * Calls SearchIconButton again with the captured modifier, onClick and flags, ignoring changedInt.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class SearchIconButtonContent(
    private val changedFlags: Int,
    private val modifier: Modifier,
    private val onClick: () -> Unit
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changedInt: Int
    ) {
        // As with HomeIconButton, flags come first; the lowest bit is set before
        // updateChangedFlags, and a null composer is passed as is.
        SearchIconButton(updateChangedFlags(changedFlags or 0b1), composer, modifier, onClick)
    }
}
