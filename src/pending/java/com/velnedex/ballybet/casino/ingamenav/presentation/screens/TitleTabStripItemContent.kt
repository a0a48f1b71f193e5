/*
 * Content for one lazy-row item: it picks tabs[index] and emits TabStripItem with a
 * TitleTabStripScrollAction as its click callback, so a click scrolls listState to that same
 * index.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import navstate.CategoryState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope
import section.model.InGameNavCategoryEntity
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel

internal class TitleTabStripItemContent(
    private val tabs: List<InGameNavCategoryEntity>,
    private val index: Int,
    private val tabState: CategoryState,
    private val viewModel: InGameNavViewModel,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val offset: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changedInt: Int
    ) {
        // The mask 0b1010001 tests bits 0, 4 and 6, and only 0b10000 while skipping skips;
        // changedInt 16 skips, while 17 and 80 re-emit.
        if ((changedInt and 0b1010001) != 0b10000 || !composer.skipping) {
            // tabState must be a CategoryState.Item or the cast throws ClassCastException, and
            // index must lie within tabs.
            TabStripItem(
                tabs[index],
                index,
                tabState as CategoryState.Item,
                viewModel,
                TitleTabStripScrollAction(scope, listState, index, offset),
                composer,
                520
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
