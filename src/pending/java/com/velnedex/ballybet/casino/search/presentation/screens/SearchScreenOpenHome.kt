/*
 * A callback that only writes OpenHome into the view model's selectedCasino value; it performs no
 * navigation itself.
 */
package com.velnedex.ballybet.casino.search.presentation.screens

import com.velnedex.ballybet.casino.search.presentation.viewmodels.SearchViewModel
import app.navigation2.GameNavigationTarget

internal class SearchScreenOpenHome(
    private val viewModel: SearchViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.selectedCasino.value = GameNavigationTarget.OpenHome
    }
}
