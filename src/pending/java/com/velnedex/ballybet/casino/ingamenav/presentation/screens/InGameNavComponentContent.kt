/*
 * Re-invokes InGameNavComponent with the sections list, viewModel and tabState captured at
 * construction, so the same arguments are reused on each call.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import casinogames.CasinoGameItem
import navstate.CategoryState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel

internal class InGameNavComponentContent(
    private val changedFlags: Int,
    private val sections: SnapshotStateList<CasinoGameItem.Game>,
    private val viewModel: InGameNavViewModel,
    private val tabState: CategoryState
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changedInt: Int) {
        // changedInt is ignored; the stored changedFlags, with the lowest bit set and then passed
        // through updateChangedFlags, are used instead, and a null composer is passed on
        // unchanged.
        InGameNavComponent(
            updateChangedFlags(changedFlags or 0b1),
            composer,
            sections,
            viewModel,
            tabState
        )
    }
}
