/*
 * Compose UI for choosing a state from a list of StateInfo entries, offered as two list layouts
 * (supported and not supported) that share the same row, divider and close-icon pieces. Each row
 * is a StateComponent that turns a button click into a view-model call, either directly or, in
 * play-in-account mode, only after a confirmation AlertDialog. Each row keeps its own remembered
 * flag for showing that dialog, and the dialog's dismissal resets it. The top-level screen wraps
 * separate content in BallyTheme and passes the UI state, view model and close callback through
 * unchanged.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import com.velnedex.ballybet.shared.models.navigation.StateSelectorParentScreen
import com.velnedex.compose.components.ButtonStateSelector
import com.velnedex.compose.theme.BallyTheme
import com.velnedex.compose.theme.Paddings.HugePadding
import com.velnedex.compose.theme.Paddings.LargePadding
import com.velnedex.compose.theme.Paddings.NoPadding
import stateselector.StateConfirmationInfo
import stateselector.StateInfo

/**
 * Entry point that hands the UI state, view model and close callback to stateSelectorContent
 * inside BallyTheme.
 */
@Composable
fun StateSelectorScreen(
    uiState: StateConfirmationInfo,
    viewModelInputs: StateConfirmingViewModel,
    closeAction: () -> Unit
) {
    BallyTheme {
        // Composing inside BallyTheme makes theme values read by the content come from that theme.
        stateSelectorContent(uiState, viewModelInputs, closeAction)
    }
}


/**
 * List layout for the user's current state, labelled with its name and passing it to every row as
 * the user state.
 */
@Composable
@Suppress("unused")
fun SupportedStateSelectorScreen(
    userState: GeoState,
    stateInfoEntities: ArrayList<StateInfo>,
    stateConfirmingViewModelInputs: StateConfirmingViewModel,
    removeSupportedContext: Boolean,
    screenStateSelectorParentScreen: StateSelectorParentScreen,
    isPlayInAccount: Boolean,
    onCloseClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.primary),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .padding(
                    bottom = LargePadding,
                )
        ) {
            // Intro text and header are dropped only when removeSupportedContext is true and
            // isPlayInAccount is false; with both true they still show.
            if (!removeSupportedContext || isPlayInAccount) {

                item {
                    supportedStateText(userState.name)
                }
                item {
                    stateListHeader()
                }
            }

            // One row plus divider per entry, in list order; an empty list leaves only the
            // optional header items and the close icon.
            items(stateInfoEntities) { stateItem ->
                Column(modifier = Modifier.fillMaxSize()) {
                    StateComponent(userState, stateItem, stateConfirmingViewModelInputs, isPlayInAccount)
                    stateDivider()
                }
            }

            // The icon is the last list item, so it sits below all rows and scrolls with them
            // rather than staying pinned.
            item {
                CloseBackIcon(onCloseClick, screenStateSelectorParentScreen, isPlayInAccount)
            }
        }
    }
}

/**
 * Same layout as the supported screen, but with not-allowed intro text and no user state supplied.
 */
@Composable
@Suppress("unused")
fun NotSupportedStateSelectorScreen(
    stateInfoEntities: ArrayList<StateInfo>,
    removeSupportedContext: Boolean,
    stateConfirmingViewModelInputs: StateConfirmingViewModel,
    screenStateSelectorParentScreen: StateSelectorParentScreen,
    isPlayInAccount: Boolean,
    onCloseClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.primary),
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .padding(
                    bottom = LargePadding,
                )
        ) {
            // Same visibility rule as the supported screen: hidden only when
            // removeSupportedContext is true and isPlayInAccount is false.
            if (!removeSupportedContext || isPlayInAccount) {
                item {
                    notAllowedStateText()
                }
                item {
                    stateListHeader()
                }
            }
            items(stateInfoEntities) { stateItem ->
                Column(modifier = Modifier.fillMaxSize()) {
                    // No user state is passed in here, so a default-constructed GeoState is the
                    // state passed on selection (the row's own state is what gets stored).
                    StateComponent(GeoState(), stateItem, stateConfirmingViewModelInputs, isPlayInAccount)
                    stateDivider()
                }
            }
            item {
                CloseBackIcon(onCloseClick, screenStateSelectorParentScreen, isPlayInAccount)
            }
        }
    }
}

/**
 * One selectable row; its click either selects at once or opens a confirmation dialog, depending
 * on isPlayInAccount.
 */
@Composable
@Suppress("CyclomaticComplexMethod", "LongMethod")
internal fun StateComponent(
    userState: GeoState,
    stateInfo: StateInfo?,
    stateConfirmingViewModelInputs: StateConfirmingViewModel,
    isPlayInAccount: Boolean,
) {
    // Remembered per row, so each row owns its own dialog flag across recompositions; true
    // composes the dialog below.
    val visibleState = remember { mutableStateOf(false) }

    if (visibleState.value) {
        AlertForStates(visibleState, userState, stateConfirmingViewModelInputs, stateInfo)
    }

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = LargePadding,
                bottom = NoPadding,
                start = LargePadding,
                end = LargePadding,
            )
    ) {
        // With a null stateInfo the row gets an empty district list and falls back to the user
        // state's name as its label.
        val districtList = stateInfo?.districts ?: listOf()
        // Each row shows its own state's name (the user's state was shown on every row).
        ButtonStateSelector(
            stateInfo?.name ?: userState.name,
            false,
            districtList
        ) {
            // Outside play-in-account mode the selection goes straight to the view model, and a
            // null stateInfo makes the click do nothing; in play-in-account mode it only opens the
            // dialog, whose confirm button receives the same view model, state and row.
            if (!isPlayInAccount) {
                stateInfo?.run {
                    stateConfirmingViewModelInputs.onSelectedState(
                        stateInfo,
                        userState,
                    )
                }
            } else {
                visibleState.value = true
            }
        }
    }
}

/**
 * Optional icon row whose icon and side depend on the parent screen.
 */
@Composable
@Suppress("LongMethod")
private fun CloseBackIcon(
    onClose: () -> Unit, screen: StateSelectorParentScreen, isPlayInAccount: Boolean
) {
    // Any other parent screen, and geo verification in play-in-account mode, render no icon row at
    // all.
    val isSideMenu = screen == StateSelectorParentScreen.SIDE_MENU
    val showBackArrow = screen == StateSelectorParentScreen.GEO_VERIFICATION && !isPlayInAccount
    if (isSideMenu || showBackArrow) {
        // Side menu shows a close icon at the end; geo verification shows a back arrow at the start
        var arrangement: Arrangement.Horizontal = Arrangement.End
        var icon = Icons.Filled.Close
        if (showBackArrow) {
            arrangement = Arrangement.Start
            icon = Icons.AutoMirrored.Filled.ArrowBack
        }
        Row(
            horizontalArrangement = arrangement,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = HugePadding,
                ),
        ) {
            IconButton(onClick = onClose) {
                Icon(imageVector = icon, contentDescription = null)
            }
        }
    }
}

/**
 * Confirmation dialog for a row in play-in-account mode, shown while visibleState is true.
 */
@Composable
private fun AlertForStates(
    visibleState: MutableState<Boolean>,
    geoState: GeoState,
    viewModel: StateConfirmingViewModel,
    stateItem: StateInfo?
) {
    // One color set shared by both dialog buttons.
    val buttonStyle = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.onSecondary, contentColor = MaterialTheme.colors.secondaryVariant
    )
    // Dismissing by tapping outside or pressing back clears the row's flag, so StateComponent
    // stops composing the dialog; both buttons are also given that same flag.
    AlertDialog(
        onDismissRequest = {
            visibleState.value = false
        },
        confirmButton = {
            alertForStatesConfirmButton(
                buttonStyle, viewModel, geoState, stateItem, visibleState
            )
        }, dismissButton = {
            alertForStatesDismissButton(buttonStyle, visibleState)

        },
        title = {
            alertForStatesTitle()
        },
        text = {
            alertForStatesText()
        })
}
