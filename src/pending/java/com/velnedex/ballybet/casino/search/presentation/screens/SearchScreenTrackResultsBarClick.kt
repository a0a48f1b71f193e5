/*
 * A no-argument callback that passes a results bar click straight to the view model's
 * trackSearchResultsBarClick.
 */
package com.velnedex.ballybet.casino.search.presentation.screens

import com.velnedex.ballybet.casino.search.presentation.viewmodels.SearchViewModel

internal class SearchScreenTrackResultsBarClick(
    private val viewModel: SearchViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.trackSearchResultsBarClick()
    }
}
