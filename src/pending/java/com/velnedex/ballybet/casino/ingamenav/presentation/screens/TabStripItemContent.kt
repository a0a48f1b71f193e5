/*
 * Re-invokes TabStripItem with the tab, index, item state, viewModel and onClick captured at
 * construction.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import navstate.CategoryState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import section.model.InGameNavCategoryEntity
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel

internal class TabStripItemContent(
    private val tab: InGameNavCategoryEntity,
    private val index: Int,
    private val tabState: CategoryState.Item,
    private val viewModel: InGameNavViewModel,
    private val onClick: () -> Unit,
    private val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changedInt: Int) {
        // Unlike the button wrappers, TabStripItem takes composer and flags last; changedInt is
        // ignored, and the stored flags get their lowest bit set before updateChangedFlags.
        TabStripItem(
            tab,
            index,
            tabState,
            viewModel,
            onClick,
            composer,
            updateChangedFlags(changedFlags or 0b1)
        )
    }
}
