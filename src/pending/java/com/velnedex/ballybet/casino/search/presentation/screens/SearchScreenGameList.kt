/*
 * Supplies the search results as a LazyListScope builder. Each game becomes a SearchGameItem row
 * whose callbacks send clicks, jackpot subscription changes and click analytics to the
 * SearchViewModel. Rows read games by index, so the list passed in is the one shown.
 */
package com.velnedex.ballybet.casino.search.presentation.screens

import casinoevent.CasinoEventProperties
import androidx.compose.foundation.lazy.LazyListScope
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty
import com.velnedex.ballybet.casino.search.presentation.viewmodels.SearchViewModel
import games.CasinoGameItem

internal class SearchScreenGameList(
    private val games: List<CasinoGameItem.Game>,
    private val viewModel: SearchViewModel
) : (LazyListScope) -> Unit {
    /**
     * Every result click event has the same category, action and label. Only the name changes,
     * built as a raw value from what the row passes to casinoTrack.
     */
    override fun invoke(scope: LazyListScope) {
        // Keys include the index as well as the id, so a game that moves to another position gets
        // a different key and its row state is not carried over.
        scope.items(games.size, key = { games[it].id + it }) { index ->
            SearchGameItem(
                game = games[index],
                showLoader = { viewModel.onCasinoClick(it) },
                showJackpotInfo = viewModel::subscribeToJackpot,
                hideJackpotInfo = viewModel::unsubscribeFromJackpot,
                casinoTrack = {
                    viewModel.casinoTrackerHandler.track(
                        event = CasinoFireBaseEventProperty.EventName.CLICK_SEARCH_RESULTS,
                        properties = CasinoEventProperties(
                            label = CasinoFireBaseEventProperty.Label.SEARCH_RESULTS,
                            category = CasinoFireBaseEventProperty.Category.APP_SEARCH,
                            action = CasinoFireBaseEventProperty.Action.CLICK,
                            name = CasinoFireBaseEventProperty.Name.RawValue(it)
                        ),
                    )
                }
            )
        }
    }
}
