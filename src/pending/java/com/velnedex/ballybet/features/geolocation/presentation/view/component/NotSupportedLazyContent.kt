/*
 * Builds the lazy list for the not-supported screen. It adds a close/back icon item and two text
 * items, then one StateComponent item per entry in states, in list order. The enabled flag only
 * reaches the icon, while every state row receives extraFlag.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import stateselection.StateInfo
import androidx.compose.foundation.lazy.LazyListScope
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import com.velnedex.ballybet.shared.models.navigation.StateSelectorParentScreen
import java.util.ArrayList

internal class NotSupportedLazyContent(
    private val states: ArrayList<StateInfo>,
    private val onBack: () -> Unit,
    private val parentScreen: StateSelectorParentScreen,
    private val enabled: Boolean,
    private val viewModel: StateConfirmingViewModel,
    private val extraFlag: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            CloseBackIcon(onBack, parentScreen, enabled)
        }
        lazyColumn.item {
            altTopPaddedItemText()
        }
        lazyColumn.item {
            headerItemText()
        }
        // Every entry gets a row here, with no filtering, unlike in SupportedLazyContent.
        states.forEach { stateItem ->
            lazyColumn.item {
                val geoState = GeoState.fromName(stateItem.name)
                // The search returns the first entry with this name, which is stateItem itself
                // unless an earlier entry has the same name. Duplicate names therefore all render
                // the first entry's info.
                val stateInfo = states.find { candidate -> candidate.name == stateItem.name }
                // extraFlag fills StateComponent's enabled parameter.
                StateComponent(geoState, stateInfo, viewModel, extraFlag)
            }
        }
    }
}
