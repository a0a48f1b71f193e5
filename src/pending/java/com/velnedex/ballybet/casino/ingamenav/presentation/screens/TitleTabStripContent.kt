/*
 * Calls TitleTabStrip again with the modifier, viewModel, tabState and selectedIndex captured at
 * construction, ignoring changedInt.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import navstate.CategoryState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel

internal class TitleTabStripContent(
    private val modifier: Modifier,
    private val viewModel: InGameNavViewModel,
    private val tabState: CategoryState,
    private val selectedIndex: Int,
    private val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changedInt: Int) {
        // Composer and flags go last here; the stored changedFlags get their lowest bit set before
        // updateChangedFlags, and a null composer is passed through.
        TitleTabStrip(
            modifier,
            viewModel,
            tabState,
            selectedIndex,
            composer,
            updateChangedFlags(changedFlags or 0b1)
        )
    }
}
