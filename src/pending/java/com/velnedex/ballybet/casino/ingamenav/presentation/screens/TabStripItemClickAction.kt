/*
 * Click callback that first runs the supplied onClick, then reports index and tab.id to
 * viewModel.onCategorySelected; if onClick throws, the selection is not reported.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import section.model.InGameNavCategoryEntity
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel

internal class TabStripItemClickAction(
    private val onClick: () -> Unit,
    private val viewModel: InGameNavViewModel,
    private val index: Int,
    private val tab: InGameNavCategoryEntity
) : Function0<Unit> {
    override fun invoke() {
        onClick()
        viewModel.onCategorySelected(index, tab.id)
    }
}
