/*
 * Calls TitleTabStripBackground again with the captured modifier, width and flags, ignoring
 * changedInt.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class TitleTabStripBackgroundContent(
    private val modifier: Modifier,
    private val width: Float,
    private val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changedInt: Int) {
        // The stored flags get their lowest bit set before updateChangedFlags, and a null composer
        // is passed through.
        TitleTabStripBackground(
            modifier,
            width,
            composer,
            updateChangedFlags(changedFlags or 0b1)
        )
    }
}
