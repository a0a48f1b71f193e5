/*
 * Builds the lazy list for a supported geo state. It adds a close/back icon, an icon row, a row
 * with a selector button for the current state, two text items, then one StateComponent per other
 * selectable state. The current state is matched by comparing each entry's name with
 * geoState.name. That same name test later drops the current state from the rows below.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import stateselection.StateInfo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import com.velnedex.ballybet.shared.models.navigation.StateSelectorParentScreen
import com.velnedex.compose.components.ButtonStateSelector
import com.velnedex.compose.theme.Paddings
import java.util.ArrayList

internal class SupportedLazyContent(
    private val states: ArrayList<StateInfo>,
    private val onBack: () -> Unit,
    private val parentScreen: StateSelectorParentScreen,
    private val enabled: Boolean,
    private val geoState: GeoState,
    private val viewModel: StateConfirmingViewModel,
    private val extraFlag: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            CloseBackIcon(onBack, parentScreen, enabled)
        }
        lazyColumn.item {
            iconRowItem()
        }
        lazyColumn.item {
            // Takes the first entry whose name equals geoState.name. If none matches, the result
            // is null, and orEmpty below gives the button an empty list.
            val currentStateItems = states.find { candidate -> candidate.name == geoState.name }?.items

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Paddings.LargePadding,
                        end = Paddings.LargePadding,
                        top = Paddings.XLargePadding,
                        bottom = Paddings.SmallPadding
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ButtonStateSelector(
                    text = geoState.name,
                    enabled = true,
                    items = currentStateItems.orEmpty(),
                    onClick = {}
                )
            }
        }
        lazyColumn.item {
            topPaddedItemText()
        }
        lazyColumn.item {
            smallTopPaddedItemText()
        }
        // Other states only, leaving out the current one and those not supported
        val selectableStates = arrayListOf<StateInfo>()
        // Entries are checked in list order, so selectableStates keeps the order of states.
        states.map { state ->
            if (state.name != geoState.name && GeoState.fromName(state.name).name != "not supported") {
                selectableStates.add(state)
            }
        }
        selectableStates.forEach { stateItem ->
            lazyColumn.item {
                StateComponent(
                    geoState = GeoState.fromName(stateItem.name),
                    stateInfo = selectableStates.find { candidate -> candidate.name == stateItem.name },
                    viewModel = viewModel,
                    enabled = extraFlag
                )
            }
        }
    }
}
