/*
 * Emits the six children of a constraint layout after a measurer.c call: background, home and
 * search buttons, tab strip background, tab strip and game list, each tagged with a layoutId
 * string. The button callbacks forward NavAction values to viewModel, and the tab strip and game
 * list receive viewModel with bits of changedFlags moved into their flag arguments.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.constraintlayout.compose.b_2
import casinogames.CasinoGameItem
import navstate.CategoryState
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel

class ConstraintLayoutContentStatic(
    private val measurer: b_2,
    private val selectedIndex: Int,
    private val viewModel: InGameNavViewModel,
    private val tabState: CategoryState,
    private val changedFlags: Int,
    private val sections: SnapshotStateList<CasinoGameItem.Game>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedInt: Int) {
        // Skips only when the low two bits of changedInt are 0b10 and the composer is skipping;
        // changedInt 3 always re-emits.
        if ((changedInt and 0b11) != 0b10 || !composer.skipping) {
            measurer.c(0, composer)
            composer.startReplaceGroup(907357519)
            InGameNavBackground(Modifier.layoutId("InGameNavBarBackground"), composer, 6)
            HomeIconButton(6, composer, Modifier.layoutId("HomeIconButton"), HomeClickAction(viewModel))
            SearchIconButton(6, composer, Modifier.layoutId("SearchIconButton"), SearchClickAction(viewModel))
            // The Float argument is selectedIndex itself, so index 3 passes 3.0f.
            TitleTabStripBackground(Modifier.layoutId("TitleTabStripBackground"), selectedIndex.toFloat(), composer, 6)
            TitleTabStrip(Modifier.layoutId("TitleTabStrip"), viewModel, tabState, selectedIndex, composer, changedFlags shl 3 and 112 or 6 or (changedFlags shl 3 and 896))
            InGameNavGameList(Modifier.layoutId("SectionList"), viewModel, sections, composer, changedFlags and 896 or (changedFlags shl 3 and 112 or 6))
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
