/*
 * Emits the same six layoutId-tagged children as ConstraintLayoutContentStatic, but on every pass
 * that is not skipped it first writes Unit into selectedTabState, before measurer.c runs.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.V_2
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.constraintlayout.compose.b_2
import casinogames.CasinoGameItem
import navstate.CategoryState
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel

class ConstraintLayoutContentWithState(
    private val selectedTabState: V_2<Any>,
    private val measurer: b_2,
    private val selectedIndex: Int,
    private val viewModel: InGameNavViewModel,
    private val tabState: CategoryState,
    private val changedFlags: Int,
    private val sections: SnapshotStateList<CasinoGameItem.Game>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedInt: Int) {
        if ((changedInt and 0b11) != 0b10 || !composer.skipping) {
            // Marks the content as changed so the layout is measured again
            selectedTabState.value = Unit
            measurer.c(0, composer)
            composer.startReplaceGroup(907357519)
            // Each layoutId string can be read back from the child's Measurable, so any code that
            // matches children by these ids must change along with them.
            InGameNavBackground(Modifier.layoutId("InGameNavBarBackground"), composer, 6)
            HomeIconButton(6, composer, Modifier.layoutId("HomeIconButton"), HomeClickAction(viewModel))
            SearchIconButton(6, composer, Modifier.layoutId("SearchIconButton"), SearchClickAction(viewModel))
            TitleTabStripBackground(Modifier.layoutId("TitleTabStripBackground"), selectedIndex.toFloat(), composer, 6)
            // Kotlin's shl, and, and or bind equally and run left to right, so the flags are
            // ((changedFlags shl 3) and 112) or 6 or ((changedFlags shl 3) and 896); changedFlags
            // 6 gives 48 or 6 or 0 = 54.
            TitleTabStrip(
                Modifier.layoutId("TitleTabStrip"),
                viewModel,
                tabState,
                selectedIndex,
                composer,
                changedFlags shl 3 and 112 or 6 or (changedFlags shl 3 and 896)
            )
            // Here changedFlags and 896 keeps the unshifted bits; with changedFlags 6 that part is
            // 0, and the result is again 54.
            InGameNavGameList(
                Modifier.layoutId("SectionList"),
                viewModel,
                sections,
                composer,
                changedFlags and 896 or (changedFlags shl 3 and 112 or 6)
            )
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
