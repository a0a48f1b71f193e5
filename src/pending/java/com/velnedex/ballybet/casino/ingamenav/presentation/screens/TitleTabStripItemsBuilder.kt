/*
 * Fills a lazy row with one item per tab, each wrapping a TitleTabStripItemContent that shares
 * tabs, tabState, viewModel, scope, listState and offset and differs only by index. No item key is
 * given, so items are identified by position.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import navstate.CategoryState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlinx.coroutines.CoroutineScope
import section.model.InGameNavCategoryEntity
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel

internal class TitleTabStripItemsBuilder(
    private val tabs: List<InGameNavCategoryEntity>,
    private val tabState: CategoryState,
    private val viewModel: InGameNavViewModel,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val offset: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        // An empty tabs list adds no items, and indices stay in range for the tabs[index] lookup
        // inside each item.
        for (index in tabs.indices) {
            // composableLambdaInstance wraps the content with a fixed key and tracking enabled;
            // the cast gives it the LazyItemScope content lambda type that item expects.
            lazyRow.item(
                content = composableLambdaInstance(
                    1950640216,
                    true,
                    TitleTabStripItemContent(
                        tabs,
                        index,
                        tabState,
                        viewModel,
                        scope,
                        listState,
                        offset
                    )
                ) as @Composable LazyItemScope.() -> Unit
            )
        }
    }
}
