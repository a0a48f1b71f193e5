/*
 * A no-argument click callback that sends NavAction.Search to viewModel.onNavAction on every call,
 * holding no state of its own.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import navstate.NavAction
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel

internal class SearchClickAction(private val viewModel: InGameNavViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.onNavAction(NavAction.Search)
    }
}
