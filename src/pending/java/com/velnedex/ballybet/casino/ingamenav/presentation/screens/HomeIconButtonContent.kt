/*
 * Calls HomeIconButton again with the modifier, onClick and flags captured at construction;
 * changedInt is ignored.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class HomeIconButtonContent(
    private val changedFlags: Int,
    private val modifier: Modifier,
    private val onClick: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changedInt: Int
    ) {
        // HomeIconButton takes flags first and composer second; ORing in 0b1 sets the lowest bit
        // before the value goes through updateChangedFlags.
        HomeIconButton(
            updateChangedFlags(changedFlags or 0b1),
            composer,
            modifier,
            onClick
        )
    }
}
